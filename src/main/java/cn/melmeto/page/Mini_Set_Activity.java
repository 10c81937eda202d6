/*
 * Edits a page's style: a tab bar of style blocks along the bottom, a header color scheme, each
 * block's header text, footer text and icon, and, for blocks whose value is "101" or "102", a
 * vertical list of picture and mall design blocks. loadStyle fetches the whole configuration in
 * one request, rebuilds the shared lists and notifies the adapters. User edits change styleBlocks,
 * selectedBlock, headerStyleId or headerShow, and saveStyle posts the serialized state back.
 * selectedBlock ties the views together: the footer adapter, the icon adapter and applyHeaderStyle
 * all read it to decide what is highlighted and which preview is shown. Every successful save sets
 * resultCode to 1002, and the back buttons hand that code to the caller.
 */
package cn.melmeto.page;

import app.action.BlockListOpenTask;
import app.action.MiniBlockMallOpen;
import app.action.MiniDeleteBlockTask;
import app.action.MiniSetAddClickListener;
import app.action.MiniSetBlockMallOpenAction;
import app.action.MiniSetBlockPicAction;
import app.action.MiniSetCallback;
import app.action.MiniSetBlockSelectClick;
import app.action.MiniSetDeleteDone;
import app.action.MiniSetMoveDownAction;
import app.action.MiniSetMoveUpAction;
import app.action.MiniSetPicOpenAction;
import app.action.MiniSetSelectClick;
import app.action.MiniSetUpdateAction;
import app.action.OpenBlockPicAction;
import app.action.StartBlockPic2Action;
import app.action.StartBlockPic3Action;
import app.action.MiniSetBlockPicAction2;
import app.callback.DebouncedClickListener;
import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.model.BlockPicItem;
import core.common.model.AdItem;
import app.model.HeaderStyle;
import app.model.IconItem;
import app.model.StyleBlock;
import app.model.TempItem;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Mini_Set_Activity extends BaseActivity {
    /**
     * Holds the activity itself once onCreate runs. The request callbacks and the adapters use it
     * to load resources and send requests.
     */
    public Context context;
    /**
     * Stays 0 until a save succeeds. saveStyle and saveBlockOrder then set it to 1002, and both
     * back buttons pass it to setResult so the caller can tell that something changed.
     */
    public int resultCode = 0;
    public RecyclerView footerList;
    public RecyclerView headerStyleList;
    public RecyclerView iconList;
    public RecyclerView designList;
    public RecyclerView tempList;
    public RefreshLayout refreshLayout;
    /**
     * One adapter per list. Each adapter reads the activity's list fields at bind time instead of
     * keeping its own copy, so replacing a list and then calling notify is enough to show new
     * data.
     */
    public FooterBlockAdapter footerAdapter;
    public HeaderColorAdapter headerStyleAdapter;
    public IconAdapter iconAdapter;
    public TempAdapter tempAdapter;
    public DesignAdapter designAdapter;
    /**
     * Each of these lists is replaced with a new instance on every load rather than cleared. Code
     * that kept a reference to an old list would therefore not see reloaded data.
     */
    public List<HeaderStyle> headerStyles = new ArrayList<>();
    public List<StyleBlock> styleBlocks = new ArrayList<>();
    public List<TempItem> temps = new ArrayList<>();
    public List<IconItem> icons = new ArrayList<>();
    /**
     * Design blocks for the style blocks whose value is "101" and "102". They are parsed from
     * separate arrays in the load response.
     */
    public List<BlockPicItem> blocks101 = new ArrayList<>();
    public List<BlockPicItem> blocks102 = new ArrayList<>();

    /**
     * Points at blocks101 or blocks102 itself, not at a copy, whenever the selected tab is "101"
     * or "102". DesignAdapter renders whatever this field refers to.
     */
    public List<BlockPicItem> currentBlocks = new ArrayList<>();

    /**
     * Filled from the header-style row whose id matches the chosen scheme. Until a load has done
     * that they are empty. applyHeaderStyle and the adapters pass footerColor and headerColor to
     * Color.parseColor, so they must hold a parseable color before those run.
     */
    public String footerColor = "";
    public String headerColor = "";
    public String headerStyle = "";
    /**
     * Id of the chosen color scheme. It is replaced by the server value on each load and compared
     * with HeaderStyle.id to place the check mark.
     */
    public String headerStyleId = "1";
    /**
     * Flag kept as the string "1" or "0". The header-show switch flips it, and saveStyle sends it.
     */
    public String headerShow = "1";
    /**
     * Holds the value of the active style block, not its list index. Several loops match blocks
     * against it by value.
     */
    public String selectedBlock = "0";

    /**
     * Status bar height in pixels. It sizes the status-bar spacer views and is added to the normal
     * header height.
     */
    public int statusBarHeight;
    /**
     * Screen width in pixels. The footer tabs divide it evenly between them.
     */
    public int screenWidth = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_set);
        context = this;
        getIntent().getStringExtra("id");

        // Reads the display width once. Later rotation or resizing is not picked up.
        WindowManager wm = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        statusBarHeight = UiHelper.getStatusBarHeight(context);
        // Both status-bar spacer views get the status bar height as their width and their height.
        // The header content then starts below the transparent status bar that applyHeaderStyle
        // sets up.
        findViewById(R.id.i_header_status_bar).setLayoutParams(new LinearLayout.LayoutParams(statusBarHeight, statusBarHeight));
        findViewById(R.id.i_header_status_bar_design).setLayoutParams(new LinearLayout.LayoutParams(statusBarHeight, statusBarHeight));


        // Builds the fixed icon catalog of 20 items, with ids "1" through "20". The upper bound is
        // exclusive, so i runs from 1 to 20.
        for (int i = 1; i < 21; i++) {
            icons.add(new IconItem(String.valueOf(i), String.valueOf(i)));
        }

        refreshLayout = (RefreshLayout) findViewById(R.id.i_Block_Main);
        // Pull-to-refresh re-runs loadStyle. Load-more is turned off because everything arrives in
        // the single load response.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadStyle();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
        });
        // Returns the current resultCode with an empty intent before finishing. A caller that
        // started this screen for a result sees 1002 if any save succeeded.
        findViewById(R.id.i_back_view).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent in = new Intent();
                setResult(resultCode, in);
                finish();
            }
        });
        findViewById(R.id.SetName).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Copies both edit fields into every style block whose value equals selectedBlock.
                // It then refreshes the header title and the footer tabs and saves with a success
                // toast.
                EditText SetHeader = findViewById(R.id.i_name_header);
                EditText SetFooter = findViewById(R.id.i_name_footer);
                for (int i = 0; i < styleBlocks.size(); i++) {
                    if (styleBlocks.get(i).value.equals(selectedBlock)) {
                        styleBlocks.get(i).headerText = SetHeader.getText() + "";
                        styleBlocks.get(i).footerText = SetFooter.getText() + "";
                    }
                }
                applyHeaderStyle();
                footerAdapter.notifyDataSetChanged();
                saveStyle(true);

            }
        });
        findViewById(R.id.SetDel).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Shows a confirmation dialog. The confirm and cancel handling both live in the
                // two action objects, which receive this activity.
                UiHelper.showConfirm(context, "确定要删除此页面么？", new MiniSetDeleteDone(Mini_Set_Activity.this), new MiniSetCallback(Mini_Set_Activity.this));
            }
        });
        findViewById(R.id.i_hide_temp).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // The mask still carries the fill-after fade, so the animation is detached before
                // the mask and the template panel are hidden.
                findViewById(R.id.i_view_temp_mask).setAnimation(null);
                findViewById(R.id.i_view_temp_mask).setVisibility(View.GONE);
                findViewById(R.id.i_view_temp).setVisibility(View.GONE);
            }
        });
        findViewById(R.id.SetAdd).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Rebinds the template list before the panel opens, so each item's add state
                // reflects the current styleBlocks. The mask then fades from transparent to half
                // opacity over 300 ms and keeps that alpha because of fillAfter.
                tempAdapter.notifyDataSetChanged();
                AlphaAnimation aa = new AlphaAnimation(0.0f, 0.5f);
                aa.setDuration(300);
                aa.setFillAfter(true);
                findViewById(R.id.i_view_temp_mask).setVisibility(View.VISIBLE);
                findViewById(R.id.i_view_temp_mask).startAnimation(aa);
                findViewById(R.id.i_view_temp).setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.i_view_first_act).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // The same template panel opened from the first-use view, which loadStyle shows
                // when there are no style blocks.
                tempAdapter.notifyDataSetChanged();
                AlphaAnimation aa = new AlphaAnimation(0.0f, 0.5f);
                aa.setDuration(300);
                aa.setFillAfter(true);
                findViewById(R.id.i_view_temp_mask).setVisibility(View.VISIBLE);
                findViewById(R.id.i_view_temp_mask).startAnimation(aa);
                findViewById(R.id.i_view_temp).setVisibility(View.VISIBLE);

            }
        });
        findViewById(R.id.SetAct).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                ((ImageView) findViewById(R.id.i_color_header_show_set)).setImageResource(headerShow.equals("1") ? R.mipmap.switch_blue_on : R.mipmap.switch_blue_off);
                AlphaAnimation aa = new AlphaAnimation(0.0f, 0.5f);
                aa.setDuration(300);
                aa.setFillAfter(true);
                findViewById(R.id.i_view_temp_mask).setVisibility(View.VISIBLE);
                findViewById(R.id.i_view_temp_mask).startAnimation(aa);
                findViewById(R.id.i_view_set).setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.i_color_header_show_set).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                ((ImageView) findViewById(R.id.i_color_header_show_set)).setImageResource(headerShow.equals("1") ? R.mipmap.switch_blue_off : R.mipmap.switch_blue_on);
                headerShow = headerShow.equals("1") ? "0" : "1";

                saveStyle(true);

            }
        });
        findViewById(R.id.i_hide_set).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Hides the settings panel and the shared mask the same way the template panel is
                // hidden.
                findViewById(R.id.i_view_temp_mask).setAnimation(null);
                findViewById(R.id.i_view_temp_mask).setVisibility(View.GONE);
                findViewById(R.id.i_view_set).setVisibility(View.GONE);
            }
        });
        findViewById(R.id.SetColor).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Opens the color-scheme panel over the same half-opacity mask.
                AlphaAnimation aa = new AlphaAnimation(0.0f, 0.5f);
                aa.setDuration(300);
                aa.setFillAfter(true);
                findViewById(R.id.i_view_temp_mask).setVisibility(View.VISIBLE);
                findViewById(R.id.i_view_temp_mask).startAnimation(aa);
                findViewById(R.id.i_view_color).setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.i_hide_color).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Detaches the fade before hiding the mask, then hides the color panel.
                findViewById(R.id.i_view_temp_mask).setAnimation(null);
                findViewById(R.id.i_view_temp_mask).setVisibility(View.GONE);
                findViewById(R.id.i_view_color).setVisibility(View.GONE);
            }
        });
        findViewById(R.id.i_header_back).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Second back control, with the same result handling as the first.
                Intent in = new Intent();
                setResult(resultCode, in);
                finish();
            }
        });


        // Footer tabs sit in a horizontal list. Turning off change animations stops the frequent
        // notifyDataSetChanged calls from cross-fading the tabs. The drag helper lets a long press
        // reorder them.
        footerList = findViewById(R.id.i_Style_Block_List);//底部
        footerAdapter = new FooterBlockAdapter();
        LinearLayoutManager footerLayoutManager = new LinearLayoutManager(this);
        footerLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ((SimpleItemAnimator) footerList.getItemAnimator()).setSupportsChangeAnimations(false);
        footerList.setLayoutManager(footerLayoutManager);
        footerList.setAdapter(footerAdapter);
        dragHelper.attachToRecyclerView(footerList);

        headerStyleList = findViewById(R.id.i_Header_Style_List);//色彩方案
        headerStyleAdapter = new HeaderColorAdapter();
        // Color schemes are laid out six per row.
        StaggeredGridLayoutManager colorLayoutManager = new StaggeredGridLayoutManager(6, LinearLayoutManager.VERTICAL);
        ((SimpleItemAnimator) headerStyleList.getItemAnimator()).setSupportsChangeAnimations(false);
        headerStyleList.setLayoutManager(colorLayoutManager);
        headerStyleList.setAdapter(headerStyleAdapter);

        iconList = findViewById(R.id.i_Block_Icon_List);//图标
        iconAdapter = new IconAdapter();
        // Icons are laid out five per row.
        StaggeredGridLayoutManager iconLayoutManager = new StaggeredGridLayoutManager(5, LinearLayoutManager.VERTICAL);
        ((SimpleItemAnimator) iconList.getItemAnimator()).setSupportsChangeAnimations(false);
        iconList.setLayoutManager(iconLayoutManager);
        iconList.setAdapter(iconAdapter);

        tempList = findViewById(R.id.i_Temp_List);//插件
        tempAdapter = new TempAdapter();
        LinearLayoutManager tempLayoutManager = new LinearLayoutManager(this);
        tempLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ((SimpleItemAnimator) tempList.getItemAnimator()).setSupportsChangeAnimations(false);
        tempList.setLayoutManager(tempLayoutManager);
        tempList.setAdapter(tempAdapter);

        // Vertical list of design blocks. It is refreshed from the footer adapter when a "101" or
        // "102" tab is selected, not from loadStyle.
        designList = findViewById(R.id.i_Block_Design_List);//设计列表
        designAdapter = new DesignAdapter();
        LinearLayoutManager designLayoutManager = new LinearLayoutManager(this);
        ((SimpleItemAnimator) designList.getItemAnimator()).setSupportsChangeAnimations(false);
        designList.setLayoutManager(designLayoutManager);
        designList.setAdapter(designAdapter);

        // The first load runs only after every adapter exists, because the load callback notifies
        // all of them.
        loadStyle();
    }

    /**
     * Finishes without calling setResult, unlike the back controls, so the caller gets whatever
     * result was last set; by default that is canceled.
     */
    public void Back(View view) {
        finish();
    }


    /**
     * Created as a field initializer, before onCreate. It only reaches other fields from its
     * callbacks, which fire after it is attached to the footer list.
     */
    public ItemTouchHelper dragHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int actionState) {

        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // Tints the tab grey while it is dragged. clearView sets the background back to 0
            // (transparent) when the drag ends.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder.itemView.setBackgroundColor(Color.parseColor("#ededed"));
            }
        }

        @Override
        public boolean isLongPressDragEnabled() {
            // Dragging starts on a long press, with no separate drag handle.
            return true;
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
            // 得到拖动ViewHolder的position
            int fromPosition = source.getAdapterPosition();
            // 得到目标ViewHolder的position
            int toPosition = target.getAdapterPosition();
            // Moves the dragged block with adjacent swaps so styleBlocks matches the on-screen
            // order. For example, dragging from 0 to 2 runs swap(0,1) and then swap(1,2). The
            // block from index 0 ends at 2, and the blocks that were at 1 and 2 each shift down by
            // one.
            if (fromPosition < toPosition) {
                // 分别把中间所有的item的位置重新交换
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(styleBlocks, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(styleBlocks, i, i - 1);
                }
            }
            // notifyItemMoved keeps the dragged view attached and animates the move. A full rebind
            // here would interrupt the gesture.
            footerAdapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            viewHolder.itemView.setBackgroundColor(0);
            // Saves the new order silently when the drag ends. This also happens when the tab was
            // picked up and dropped without moving.
            saveStyle(false);
            // A full rebind 100 ms later refreshes every tab. Each tab's click listener holds the
            // position it was bound at, so moved tabs would otherwise select the wrong block.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    footerAdapter.notifyDataSetChanged();
                }
            }, 100L);
        }

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            // Tabs can be dragged left and right only. The swipe flags are 0, so swiping is
            // disabled.
            return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        }
    });

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the screen started with request code 1001 returns 1002. The resultCode
        // parameter hides the field of the same name, so the field is not touched here.
        if (requestCode == 1001 && resultCode == 1002) {
            loadStyle();
        }
    }

    /**
     * Converts the tapped position into the block's value. Rebinding the footer moves the
     * highlight and updates the preview and editors. Rebinding the icons moves the red highlight
     * to the new block's icon.
     */
    public void selectBlock(int position) {
        selectedBlock = styleBlocks.get(position).value;
        footerAdapter.notifyDataSetChanged();
        iconAdapter.notifyDataSetChanged();
    }


    /**
     * Posts the block id and the action string to the order endpoint. On success it marks the
     * result as changed and reloads everything once the success toast reports completion.
     */
    public void saveBlockOrder(String id, String act) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("i_act", act);
        UiHelper.postRequest(context, "https://api.miniapp.example/BaseApiUser/SetWXAPPPageBlockOrder", params, new JsonCallback() {
            @Override
            public void onResponse(JSONObject json) {
                resultCode = 1002;
                UiHelper.showSuccessToast(context, "", new SuccessCallback() {
                    @Override
                    public void onSuccess() {
                        loadStyle();
                    }
                });

            }
        });
    }

    /**
     * Colors the header and sets the status bar to match. It also sets the header title from the
     * selected block and needs headerColor to be parseable.
     */
    public void applyHeaderStyle() {

        findViewById(R.id.i_Block_Header).setBackgroundColor(Color.parseColor(headerColor));

        TextView headerNameView = findViewById(R.id.i_Block_Header_Name);
        ImageView headerBack = findViewById(R.id.i_header_back_icon);

        Window window = getWindow();
        View decorView = window.getDecorView();
        int option;
        // The "white" style gets white title text and a light back icon. Any other value,
        // including empty, turns on the light-status-bar flag for dark status icons and uses black
        // text.
        if (headerStyle.equals("white")) {
            option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            headerNameView.setTextColor(Color.parseColor("#ffffff"));
            headerBack.setImageResource(R.mipmap.backffffff);
        } else {
            option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            headerNameView.setTextColor(Color.parseColor("#000000"));
            headerBack.setImageResource(R.mipmap.back);
        }
        // Translucency is cleared and system-bar backgrounds enabled so the transparent status bar
        // color takes effect. The layout-fullscreen flags let the colored header draw underneath
        // it.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        decorView.setSystemUiVisibility(option);

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);

        // If several blocks share the selected value, the last match sets the title.
        for (int i = 0; i < styleBlocks.size(); i++) {
            if (styleBlocks.get(i).value.equals(selectedBlock)) {
                headerNameView.setText(styleBlocks.get(i).headerText);
            }
        }

    }

    public void saveStyle(boolean show) {

        // blocks are joined with "$", fields of a block with "|"
        String style = "";
        // The separator is added only before the second and later blocks, because style is still
        // empty on the first pass. For example, blocks (101, Home, Home, 3) and (5, Me, Me, 7)
        // become "101|Home|Home|3$5|Me|Me|7". An empty list sends an empty string.
        for (int i = 0; i < styleBlocks.size(); i++) {
            if (!TextUtils.isEmpty(style)) {
                style = style + "$";
            }
            style = style + styleBlocks.get(i).value + "|" + styleBlocks.get(i).headerText + "|"
                    + styleBlocks.get(i).footerText + "|" + styleBlocks.get(i).icon;
        }

        HashMap<String, String> params = new HashMap<>();
        // The request carries the scheme id, the header-show flag and the serialized blocks in
        // their current list order, which is how a drag is persisted.
        params.put("i_color_header_style", headerStyleId);
        params.put("i_color_header_show", headerShow);
        params.put("i_style", style);
        UiHelper.postRequest(context, "https://api.miniapp.example/BaseApiUser/SetWXAPPStyle", params, new JsonCallback() {
            @Override
            public void onResponse(JSONObject json) {
                // Every successful save marks the result as changed. show only decides whether the
                // toast appears.
                resultCode = 1002;
                if (show) {
                    UiHelper.showSuccessToast(context, "", new SuccessCallback() {
                        @Override
                        public void onSuccess() {
                        }
                    });
                }
            }
        });

    }


    public void loadStyle() {

        HashMap<String, String> params = new HashMap<>();
        // Sends no parameters. Every list and setting on the screen is rebuilt from this single
        // response.
        UiHelper.postRequest(context, "https://api.miniapp.example/BaseApiUser/SetWXAPPStylePre", params, new JsonCallback() {
            @Override
            public void onResponse(JSONObject data) {

                // Ends the pull-to-refresh spinner once a response arrives.
                refreshLayout.finishRefresh(true);

                headerStyleId = data.optString("i_color_header_style");
                headerShow = data.optString("i_color_header_show");

                // The response must include every array read below, because optJSONArray returns
                // null for a missing key and each loop calls length() on the result.
                JSONArray headerStyleRows = data.optJSONArray("i_Header_Style_List");
                headerStyles = new ArrayList<>();
                for (int i = 0; i < headerStyleRows.length(); i++) {
                    headerStyles.add(new HeaderStyle(
                            headerStyleRows.optJSONObject(i).optString("id"),
                            headerStyleRows.optJSONObject(i).optString("i_color_header"),
                            headerStyleRows.optJSONObject(i).optString("i_color_footer"),
                            headerStyleRows.optJSONObject(i).optString("i_color_main"),
                            headerStyleRows.optJSONObject(i).optString("i_style")
                    ));
                    // Takes the three colors from the row whose id matches the chosen scheme. If
                    // no row matches, the previous values stay, which are empty on the first load.
                    if (headerStyleRows.optJSONObject(i).optString("id").equals(data.optString("i_color_header_style"))) {
                        footerColor = headerStyleRows.optJSONObject(i).optString("i_color_footer");
                        headerColor = headerStyleRows.optJSONObject(i).optString("i_color_header");
                        headerStyle = headerStyleRows.optJSONObject(i).optString("i_style");
                    }
                }

                JSONArray styleBlockRows = data.optJSONArray("i_Style_Block_List");

                styleBlocks = new ArrayList<>();

                // Records whether the block selected before the reload still exists, so a refresh
                // keeps the user's tab.
                boolean hasCheckedValue = false;
                for (int i = 0; i < styleBlockRows.length(); i++) {
                    if (selectedBlock.equals(styleBlockRows.optJSONObject(i).optString("i_value"))) {
                        hasCheckedValue = true;
                    }
                    styleBlocks.add(new StyleBlock(
                            styleBlockRows.optJSONObject(i).optString("id"),
                            styleBlockRows.optJSONObject(i).optString("i_icon"),
                            styleBlockRows.optJSONObject(i).optString("i_header_text"),
                            styleBlockRows.optJSONObject(i).optString("i_footer_text"),
                            styleBlockRows.optJSONObject(i).optString("i_back_img"),
                            styleBlockRows.optJSONObject(i).optString("i_value")
                    ));
                }

                JSONArray tempRows = data.optJSONArray("i_Temp_List");
                temps = new ArrayList<>();
                for (int i = 0; i < tempRows.length(); i++) {
                    temps.add(new TempItem(
                            tempRows.optJSONObject(i).optString("id"),
                            tempRows.optJSONObject(i).optString("i_name"),
                            tempRows.optJSONObject(i).optString("i_title"),
                            tempRows.optJSONObject(i).optString("i_icon"),
                            tempRows.optJSONObject(i).optString("i_pic")
                    ));
                }

                JSONArray blockPicRows101 = data.optJSONArray("i_Block_101");
                blocks101 = new ArrayList<>();
                for (int i = 0; i < blockPicRows101.length(); i++) {
                    ArrayList<AdItem> blockPicture = new ArrayList<>();
                    JSONArray pics = blockPicRows101.optJSONObject(i).optJSONArray("i_list");
                    // Picture entries are parsed only for the five picture styles. Other styles,
                    // such as the mall ones, get an empty picture list even if the row carries
                    // i_list.
                    if (blockPicRows101.optJSONObject(i).optString("i_style_sort").equals("i_pic_block_0") ||
                            blockPicRows101.optJSONObject(i).optString("i_style_sort").equals("i_pic_block_1") ||
                            blockPicRows101.optJSONObject(i).optString("i_style_sort").equals("i_pic_block_2") ||
                            blockPicRows101.optJSONObject(i).optString("i_style_sort").equals("i_pic_block_3") ||
                            blockPicRows101.optJSONObject(i).optString("i_style_sort").equals("i_pic_block_4")
                    ) {
                        for (int j = 0; j < pics.length(); j++) {
                            blockPicture.add(new AdItem(
                                    pics.optJSONObject(j).optString("id"),
                                    pics.optJSONObject(j).optString("i_pic")
                            ));
                        }

                    }

                    // Keeps every row, whatever its style. The picture list is empty for the
                    // non-picture styles.
                    blocks101.add(new BlockPicItem(
                            blockPicRows101.optJSONObject(i).optString("id"),
                            blockPicRows101.optJSONObject(i).optString("i_style_sort"),
                            blockPicRows101.optJSONObject(i).optString("i_num_pic"),
                            blockPicRows101.optJSONObject(i).optString("i_style_num"),
                            blockPicRows101.optJSONObject(i).optString("i_style_value"),
                            blockPicRows101.optJSONObject(i).optString("i_style_height"),
                            blockPicRows101.optJSONObject(i).optString("i_style_direction"),
                            blockPicRows101.optJSONObject(i).optString("i_style_num_row"),
                            blockPicRows101.optJSONObject(i).optString("i_style_num_column"),
                            blockPicture
                    ));
                }
                // Parsed exactly like the "101" array, but into blocks102.
                JSONArray blockPicRows102 = data.optJSONArray("i_Block_102");
                blocks102 = new ArrayList<>();
                for (int i = 0; i < blockPicRows102.length(); i++) {
                    ArrayList<AdItem> blockPicture = new ArrayList<>();
                    JSONArray pics = blockPicRows102.optJSONObject(i).optJSONArray("i_list");
                    if (blockPicRows102.optJSONObject(i).optString("i_style_sort").equals("i_pic_block_0") ||
                            blockPicRows102.optJSONObject(i).optString("i_style_sort").equals("i_pic_block_1") ||
                            blockPicRows102.optJSONObject(i).optString("i_style_sort").equals("i_pic_block_2") ||
                            blockPicRows102.optJSONObject(i).optString("i_style_sort").equals("i_pic_block_3") ||
                            blockPicRows102.optJSONObject(i).optString("i_style_sort").equals("i_pic_block_4")
                    ) {
                        for (int j = 0; j < pics.length(); j++) {
                            blockPicture.add(new AdItem(
                                    pics.optJSONObject(j).optString("id"),
                                    pics.optJSONObject(j).optString("i_pic")
                            ));
                        }
                    }
                    blocks102.add(new BlockPicItem(
                            blockPicRows102.optJSONObject(i).optString("id"),
                            blockPicRows102.optJSONObject(i).optString("i_style_sort"),
                            blockPicRows102.optJSONObject(i).optString("i_num_pic"),
                            blockPicRows102.optJSONObject(i).optString("i_style_num"),
                            blockPicRows102.optJSONObject(i).optString("i_style_value"),
                            blockPicRows102.optJSONObject(i).optString("i_style_height"),
                            blockPicRows102.optJSONObject(i).optString("i_style_direction"),
                            blockPicRows102.optJSONObject(i).optString("i_style_num_row"),
                            blockPicRows102.optJSONObject(i).optString("i_style_num_column"),
                            blockPicture
                    ));
                }

                // Keeps the selection if it survived the reload; otherwise it falls back to the
                // first block. With no blocks the old value stays, and the first-use view is shown
                // instead.
                if (styleBlocks.size() > 0 && !hasCheckedValue) {
                    selectedBlock = styleBlocks.get(0).value;
                }

                // Must run after the colors and blocks above are set, since it reads headerColor,
                // headerStyle and the selected block's header text.
                applyHeaderStyle();

                if (styleBlocks.size() == 0) {
                    findViewById(R.id.i_view_first).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.i_view_first).setVisibility(View.GONE);
                }

                // The design list is not notified here. Rebinding the footer reaches the selected
                // tab, and for "101" or "102" that tab points currentBlocks at the fresh list and
                // notifies the design adapter.
                footerAdapter.notifyDataSetChanged();
                headerStyleAdapter.notifyDataSetChanged();
                iconAdapter.notifyDataSetChanged();
                tempAdapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * Renders one footer tab per style block. Binding the selected tab also updates the main
     * preview area outside the list: background picture, header height, editor fields and design
     * list.
     */
    public class FooterBlockAdapter extends RecyclerView.Adapter<FooterBlockAdapter.FooterBlockViewHolder> {
        public final Mini_Set_Activity activity = Mini_Set_Activity.this;
        public class FooterBlockViewHolder extends RecyclerView.ViewHolder {
            public TextView nameText;
            public ImageView icon;
            public View item;

            FooterBlockViewHolder(View view) {
                super(view);
                nameText = view.findViewById(R.id.i_name);
                icon = view.findViewById(R.id.i_icon);
                item = view.findViewById(R.id.i_item);
            }
        }

        @Override
        public int getItemCount() {
            return styleBlocks.size();
        }


        @NonNull
        @Override
        public Mini_Set_Activity.FooterBlockAdapter.FooterBlockViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_mini_set_item_footer_block, parent, false);
            return new FooterBlockAdapter.FooterBlockViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Mini_Set_Activity.FooterBlockAdapter.FooterBlockViewHolder holder, @SuppressLint("RecyclerView") int position) {

            FooterBlockViewHolder footerBlock = holder;
            StyleBlock one = styleBlocks.get(position);

            footerBlock.nameText.setText(one.footerText);

            // the blocks share the screen width evenly
            ViewGroup.LayoutParams linearLayoutParams = footerBlock.item.getLayoutParams();
            // Tabs split the screen width evenly, using integer division. For example, 1080 px
            // across 4 blocks gives each tab 270 px. Binding only happens when there is at least
            // one block, so the divisor is never zero.
            linearLayoutParams.width = screenWidth / styleBlocks.size();
            footerBlock.item.setLayoutParams(linearLayoutParams);


            // Unselected tabs load the grey icon variant.
            String url = "https://api.miniapp.example/weixin/icon/icon_" + one.icon + "_808080.png";


            if (selectedBlock.equals(one.value)) {
                // The preview picture is looked up as a mipmap resource named after the block's
                // image with ".png" removed. getIdentifier returns 0 when no such resource exists.
                int resId = context.getResources().getIdentifier(one.backImg.replace(".png", ""), "mipmap", context.getPackageName());
                ImageView imageView = findViewById(R.id.i_Block_Main_Pic);
                imageView.setImageResource(resId);
                ((EditText) findViewById(R.id.i_name_header)).setText(one.headerText);
                ((EditText) findViewById(R.id.i_name_footer)).setText(one.footerText);
                ((TextView) findViewById(R.id.i_Block_Header_Name)).setText(one.headerText);
                // The selected tab loads the icon variant in the scheme's footer color, written
                // without '#'. For example, "#ff6600" becomes "ff6600".
                url = "https://api.miniapp.example/weixin/icon/icon_" + one.icon + "_" + footerColor.replace("#", "") + ".png";


                // For the "101" and "102" blocks the header collapses to 1 px and the design list
                // replaces the static preview picture. The design area is also given a listener
                // that receives this adapter and the block.
                if (one.value.equals("101") || one.value.equals("102")) {
                    ViewGroup.LayoutParams layoutParams0 = findViewById(R.id.i_Block_Header).getLayoutParams();
                    layoutParams0.height = 1;
                    findViewById(R.id.i_Block_Header).setLayoutParams(layoutParams0);


                    findViewById(R.id.i_Block_Act_Design).setVisibility(View.VISIBLE);
                    findViewById(R.id.i_Block_Main_List).setVisibility(View.VISIBLE);

                    findViewById(R.id.i_Block_Act_Design).setOnClickListener(new BlockListOpenTask(FooterBlockAdapter.this, one));

                    findViewById(R.id.i_Block_Act).requestLayout();


                    imageView.setVisibility(View.GONE);

                    currentBlocks = new ArrayList<>();

                    // Any value other than "101" here means "102", because only those two reach
                    // this branch.
                    if (one.value.equals("101")) {
                        currentBlocks = blocks101;
                    } else {
                        currentBlocks = blocks102;
                    }

                    designAdapter.notifyDataSetChanged();

                    // The extra back control is visible only while a design list is shown.
                    findViewById(R.id.i_back_view).setVisibility(View.VISIBLE);


                } else {
                    findViewById(R.id.i_back_view).setVisibility(View.GONE);
                    ViewGroup.LayoutParams layoutParams0 = findViewById(R.id.i_Block_Header).getLayoutParams();
                    // Other blocks restore the full header: 44 design units scaled by
                    // UiHelper.scaleByScreenWidth, plus the status bar height.
                    layoutParams0.height = UiHelper.scaleByScreenWidth(context, 44) + statusBarHeight;
                    findViewById(R.id.i_Block_Header).setLayoutParams(layoutParams0);


                    findViewById(R.id.i_Block_Act_Design).setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);


                    findViewById(R.id.i_Block_Act).requestLayout();
                    findViewById(R.id.i_Block_Main_List).setVisibility(View.GONE);

                }
            }


            // The icon is resized to 24 design units square, scaled for the screen, with a
            // placeholder shown while it loads.
            com.squareup.picasso.RequestCreator imageRequest = com.squareup.picasso.Picasso.get().load(url);
            imageRequest.placeholder(R.mipmap.icon_temp);
            imageRequest.centerCrop();
            int newWidth = UiHelper.scaleByScreenWidth(Mini_Set_Activity.this.context, 24);
            int newHeight = UiHelper.scaleByScreenWidth(Mini_Set_Activity.this.context, 24);
            imageRequest.resize(newWidth, newHeight);
            imageRequest.into(footerBlock.icon, null);


            // The selected tab's label uses the footer color, which must be parseable. Other
            // labels are grey.
            footerBlock.nameText.setTextColor(Color.parseColor(selectedBlock.equals(one.value) ? footerColor : "#808080"));

            if (styleBlocks.size() == 0) {
                findViewById(R.id.i_view_first).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.i_view_first).setVisibility(View.GONE);
            }

            // A single tab collapses the footer to 1 px. Two or more get a footer 44 design units
            // tall.
            ViewGroup.LayoutParams footerParams = findViewById(R.id.i_Block_Footer).getLayoutParams();
            if (styleBlocks.size() == 1) {
                footerParams.height = 1;
            } else {
                footerParams.height = UiHelper.scaleByScreenWidth(context, 44);
            }
            findViewById(R.id.i_Block_Footer).setLayoutParams(footerParams);

            // The listener captures the position at bind time. This is why the drag helper rebinds
            // every tab after a move.
            footerBlock.item.setOnClickListener(new MiniSetBlockSelectClick(FooterBlockAdapter.this, position));


        }
    }

    /**
     * Shows one swatch per color scheme, with header, footer and main colors. The check mark sits
     * on the scheme whose id equals headerStyleId.
     */
    public class HeaderColorAdapter extends RecyclerView.Adapter<HeaderColorAdapter.HeaderColorViewHolder> {
        public final Mini_Set_Activity outer = Mini_Set_Activity.this;
        public class HeaderColorViewHolder extends RecyclerView.ViewHolder {
            public View item;
            public View mainColorView;
            public View headerColorView;
            public View footerColorView;
            public ImageView picture;

            HeaderColorViewHolder(View view) {
                super(view);
                item = view.findViewById(R.id.i_item);
                mainColorView = view.findViewById(R.id.i_color_main);
                headerColorView = view.findViewById(R.id.i_color_header);
                footerColorView = view.findViewById(R.id.i_color_footer);
                picture = view.findViewById(R.id.i_pic);
            }
        }

        @Override
        public int getItemCount() {
            return headerStyles.size();
        }

        @NonNull
        @Override
        public Mini_Set_Activity.HeaderColorAdapter.HeaderColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_mini_set_item_header_color, parent, false);
            return new HeaderColorAdapter.HeaderColorViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Mini_Set_Activity.HeaderColorAdapter.HeaderColorViewHolder holder, @SuppressLint("RecyclerView") int position) {

            HeaderColorViewHolder hcv = holder;
            HeaderStyle one = headerStyles.get(position);

            // Each of the row's three colors must be a string Color.parseColor accepts.
            hcv.headerColorView.setBackgroundColor(Color.parseColor(one.headerColor));
            hcv.footerColorView.setBackgroundColor(Color.parseColor(one.footerColor));
            hcv.mainColorView.setBackgroundColor(Color.parseColor(one.mainColor));


            hcv.picture.setImageResource(one.id.equals(headerStyleId) ? R.mipmap.color_yes : R.mipmap.color_no);
            // The tap handler receives this adapter and the position, and acts on that scheme.
            hcv.item.setOnClickListener(new MiniSetSelectClick(HeaderColorAdapter.this, position));


        }
    }

    /**
     * Shows the fixed catalog of 20 icons. The icon used by the selected block is highlighted.
     */
    public class IconAdapter extends RecyclerView.Adapter<IconAdapter.IconViewHolder> {
        public final Mini_Set_Activity activity = Mini_Set_Activity.this;
        public class IconViewHolder extends RecyclerView.ViewHolder {
            public View item;
            public ImageView icon;

            IconViewHolder(View view) {
                super(view);
                item = view.findViewById(R.id.i_item);
                icon = view.findViewById(R.id.i_icon);
            }
        }

        @Override
        public int getItemCount() {
            return icons.size();
        }

        @NonNull
        @Override
        public Mini_Set_Activity.IconAdapter.IconViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_mini_set_item_icon, parent, false);
            return new IconAdapter.IconViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Mini_Set_Activity.IconAdapter.IconViewHolder holder, @SuppressLint("RecyclerView") int position) {

            IconViewHolder iconViewHolder = holder;
            IconItem iconItem = icons.get(position);
            // The black variant is the default. The red variant replaces it when the selected
            // block's icon id equals this item's id; for example, a selected block with icon "7"
            // turns icon 7 red.
            String url = "https://api.miniapp.example/weixin/icon/icon_" + iconItem.id + "_000000.png";
            for (int i = 0; i < styleBlocks.size(); i++) {
                if (styleBlocks.get(i).value.equals(selectedBlock) && styleBlocks.get(i).icon.equals(iconItem.id)) {
                    url = "https://api.miniapp.example/weixin/icon/icon_" + iconItem.id + "_df3030.png";
                }
            }

            com.squareup.picasso.RequestCreator imageRequest = com.squareup.picasso.Picasso.get().load(url);
            imageRequest.placeholder(R.mipmap.icon_temp);
            imageRequest.centerCrop();
            int newWidth = UiHelper.scaleByScreenWidth(Mini_Set_Activity.this.context, 24);
            int newHeight = UiHelper.scaleByScreenWidth(Mini_Set_Activity.this.context, 24);
            imageRequest.resize(newWidth, newHeight);
            imageRequest.into(iconViewHolder.icon, null);
            // The update action gets the adapter and the icon's position. Rebinding through
            // selectBlock or a reload moves the highlight afterwards.
            iconViewHolder.item.setOnClickListener(new MiniSetUpdateAction(this, position));


        }
    }

    /**
     * Lists the templates that can be added as style blocks. Templates already present show a
     * different label in place of the add button.
     */
    public class TempAdapter extends RecyclerView.Adapter<TempAdapter.TempViewHolder> {
        public final Mini_Set_Activity activity = Mini_Set_Activity.this;
        public class TempViewHolder extends RecyclerView.ViewHolder {
            public TextView titleText;
            public ImageView picture;
            public TextView addText;
            public TextView addNullText;

            TempViewHolder(View view) {
                super(view);
                view.findViewById(R.id.i_item);
                titleText = view.findViewById(R.id.i_title);
                picture = view.findViewById(R.id.i_pic);
                addText = view.findViewById(R.id.i_add);
                addNullText = view.findViewById(R.id.i_add_null);
            }
        }

        @Override
        public int getItemCount() {
            return temps.size();
        }

        @NonNull
        @Override
        public Mini_Set_Activity.TempAdapter.TempViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_mini_set_item_temp, parent, false);
            return new TempAdapter.TempViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Mini_Set_Activity.TempAdapter.TempViewHolder holder, @SuppressLint("RecyclerView") int position) {

            TempViewHolder tempViewHolder = holder;
            TempItem tempItem = temps.get(position);

            // Looks up a small mipmap named after the template's picture. For example,
            // "banner.png" becomes "banner_small". If no such resource exists the id is 0.
            int resId = getResources().getIdentifier(tempItem.pic.replace(".png", "") + "_small", "mipmap", context.getPackageName());

            boolean add = false;
            // A template counts as added when any style block's value equals the template's id.
            for (int i = 0; i < styleBlocks.size(); i++) {
                if (styleBlocks.get(i).value.equals(tempItem.id)) {
                    add = true;
                }
            }

            if (add) {
                tempViewHolder.addText.setVisibility(View.GONE);
                tempViewHolder.addNullText.setVisibility(View.VISIBLE);
            } else {
                tempViewHolder.addText.setVisibility(View.VISIBLE);
                tempViewHolder.addNullText.setVisibility(View.GONE);
            }

            tempViewHolder.picture.setImageResource(resId);
            tempViewHolder.titleText.setText(tempItem.title);
            // The add listener is attached whatever the state. When the template is already added,
            // the add view is hidden, so it cannot be tapped.
            tempViewHolder.addText.setOnClickListener(new MiniSetAddClickListener(TempAdapter.this, position));


        }
    }

    /**
     * Previews the design blocks of the selected "101" or "102" tab. Each row is built for its
     * style, and its edit buttons receive the block itself.
     */
    public class DesignAdapter extends RecyclerView.Adapter<DesignAdapter.DesignViewHolder> {
        public final Mini_Set_Activity activity = Mini_Set_Activity.this;
        public class DesignViewHolder extends RecyclerView.ViewHolder {
            public View mainView;
            public ImageView picture;
            public View upButton;
            public View downButton;
            public View deleteButton;
            public View picEditButton;
            public View setButton;
            public View mallButton;
            public LinearLayout block3List;
            public RelativeLayout block4List;
            public View block3ListView;
            public View picBit;

            DesignViewHolder(View view) {
                super(view);
                view.findViewById(R.id.i_item);
                mainView = view.findViewById(R.id.i_act_main);
                picture = view.findViewById(R.id.i_pic);
                upButton = view.findViewById(R.id.i_edit_up);
                downButton = view.findViewById(R.id.i_edit_down);
                deleteButton = view.findViewById(R.id.i_edit_del);
                picEditButton = view.findViewById(R.id.i_edit_pic);
                setButton = view.findViewById(R.id.i_edit_set);
                mallButton = view.findViewById(R.id.i_edit_mall);
                block3List = view.findViewById(R.id.i_pic_block_3_list);
                block4List = view.findViewById(R.id.i_pic_block_4_list);
                block3ListView = view.findViewById(R.id.i_pic_block_3_list_view);
                picBit = view.findViewById(R.id.i_pic_bit);

            }
        }

        @Override
        public int getItemCount() {
            return currentBlocks.size();
        }

        @NonNull
        @Override
        public Mini_Set_Activity.DesignAdapter.DesignViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_mini_set_item_design, parent, false);
            return new DesignAdapter.DesignViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Mini_Set_Activity.DesignAdapter.DesignViewHolder holder, int position) {

            DesignViewHolder dvh = holder;
            BlockPicItem one = currentBlocks.get(position);


            // Alternating background colors make it easy to see where one block ends and the next
            // begins: even positions get one color, odd positions the other.
            if (position % 2 == 0) {
                dvh.mainView.setBackgroundColor(Color.parseColor("#dba978"));
            } else {
                dvh.mainView.setBackgroundColor(Color.parseColor("#78bedb"));
            }


            // Holders are recycled, so the picture views added for the previous block are removed
            // first.
            dvh.block3List.removeAllViews();
            dvh.block4List.removeAllViews();

            // Optional parts start hidden. Each style branch below shows only the parts it uses.
            dvh.block3ListView.setVisibility(View.GONE);
            dvh.block4List.setVisibility(View.GONE);
            dvh.picBit.setVisibility(View.GONE);


            if (one.styleSort.equals("i_pic_block_0")) {

                dvh.picture.setImageResource(R.mipmap.mini_block_0_11);
                dvh.picture.setVisibility(View.VISIBLE);
                dvh.picEditButton.setVisibility(View.GONE);
                dvh.mallButton.setVisibility(View.GONE);


                // The single-picture style has no picture-edit or mall button; only the settings
                // action is wired.
                dvh.setButton.setOnClickListener(new MiniSetBlockPicAction(DesignAdapter.this, one));


                if (one.pics.size() > 0) {

                    List<AdItem> pics = one.pics;

                    // the picture url carries its size as "..._width_height..."
                    String[] pic = pics.get(0).pic.split("_");

                    // Indexes 1 and 2 of the underscore split must be plain integers, so the
                    // address may contain no underscore before the width. For example, a name
                    // ending "x_750_400_a.jpg" gives w 750 and h 400.
                    int w = Integer.parseInt(pic[1]);
                    int h = Integer.parseInt(pic[2]);

                    // Scales to a 330-unit-wide preview while keeping the ratio, with integer
                    // division. For 750×400, h = 330*400/750 = 176 and w = 330.
                    h = 330 * h / w;
                    w = 330;


                    // The view gets the computed size and FIT_XY, so the picture fills exactly
                    // that box.
                    dvh.picture.setScaleType(ImageView.ScaleType.FIT_XY);
                    int newWidth = UiHelper.scaleByScreenWidth(Mini_Set_Activity.this.context, w);
                    int newHeight = UiHelper.scaleByScreenWidth(Mini_Set_Activity.this.context, h);
                    RelativeLayout.LayoutParams imageViewLayoutParams = new RelativeLayout.LayoutParams(newWidth, newHeight);
                    dvh.picture.setLayoutParams(imageViewLayoutParams);

                    com.squareup.picasso.RequestCreator imageRequest = com.squareup.picasso.Picasso.get().load(pics.get(0).pic);
                    imageRequest.placeholder(R.mipmap.space);
                    imageRequest.into(dvh.picture, null);


                }

            } else if (one.styleSort.equals("i_pic_block_1")) {

                dvh.picBit.setVisibility(View.VISIBLE);
                dvh.picEditButton.setVisibility(View.VISIBLE);
                dvh.picture.setVisibility(View.VISIBLE);
                dvh.mallButton.setVisibility(View.GONE);
                dvh.setButton.setOnClickListener(new OpenBlockPicAction(DesignAdapter.this, one));

                // This style is laid out on a 750-unit design width. A stored height of 300
                // becomes 330*300/750 = 132 preview units, with the width 330.
                int w = 750;
                int h = Integer.parseInt(one.height);

                h = 330 * h / w;
                w = 330;


                // With no pictures, a placeholder image is loaded at the computed preview size.
                // Otherwise the first picture fills that size.
                if (one.pics.size() <= 0) {
                    com.squareup.picasso.Picasso imageLoader = com.squareup.picasso.Picasso.get();
                    com.squareup.picasso.RequestCreator g1 = imageLoader.load(R.mipmap.space);
                    g1.placeholder(R.mipmap.space);
                    g1.centerCrop();
                    int newWidth = UiHelper.scaleByScreenWidth(Mini_Set_Activity.this.context, w);
                    int newHeight = UiHelper.scaleByScreenWidth(Mini_Set_Activity.this.context, h);
                    g1.resize(newWidth, newHeight);
                    g1.into(dvh.picture, null);
                } else {

                    List<AdItem> pics = one.pics;
                    dvh.picture.setScaleType(ImageView.ScaleType.FIT_XY);
                    int newWidth = UiHelper.scaleByScreenWidth(Mini_Set_Activity.this.context, w);
                    int newHeight = UiHelper.scaleByScreenWidth(Mini_Set_Activity.this.context, h);
                    RelativeLayout.LayoutParams imageViewLayoutParams = new RelativeLayout.LayoutParams(newWidth, newHeight);
                    dvh.picture.setLayoutParams(imageViewLayoutParams);


                    com.squareup.picasso.RequestCreator imageRequest = com.squareup.picasso.Picasso.get().load(pics.get(0).pic);
                    imageRequest.placeholder(R.mipmap.space);
                    imageRequest.into(dvh.picture, null);


                }

            } else if (one.styleSort.equals("i_pic_block_2")) {

                dvh.picBit.setVisibility(View.VISIBLE);
                dvh.picEditButton.setVisibility(View.VISIBLE);
                dvh.mallButton.setVisibility(View.GONE);
                dvh.picture.setVisibility(View.GONE);
                dvh.block4List.setVisibility(View.VISIBLE);
                dvh.setButton.setOnClickListener(new StartBlockPic2Action(DesignAdapter.this, one));

                List<AdItem> pics = one.pics;


                // Grid style: pictures fill a columns × rows grid and any beyond rows*columns are
                // skipped. For example, with 2 columns, 2 rows and height 375, each cell is 166 ×
                // 166 units (332/2, and 332*375/750). Picture 3 is offset one cell right and one
                // cell down.
                for (int i = 0; i < pics.size(); i++) {

                    int pn = Integer.parseInt(one.columns);
                    int picMax = Integer.parseInt(one.rows) * pn;
                    if (i >= picMax) {
                        break;
                    }
                    int w = 332 / pn;
                    int h = Integer.parseInt(one.height);

                    h = 332 * h / 750;

                    int offx = UiHelper.scaleByScreenWidth(Mini_Set_Activity.this.context, w) * (i % pn);
                    // i / pn is already integer division, so the floor does not change the value.
                    // The row index is i divided by the column count.
                    int offy = UiHelper.scaleByScreenWidth(Mini_Set_Activity.this.context, h) * ((int) Math.floor(i / pn));


                    ImageView img = new ImageView(Mini_Set_Activity.this.context);
                    img.setScaleType(ImageView.ScaleType.FIT_XY);
                    int newWidth = UiHelper.scaleByScreenWidth(Mini_Set_Activity.this.context, w);
                    int newHeight = UiHelper.scaleByScreenWidth(Mini_Set_Activity.this.context, h);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(newWidth, newHeight);
                    // Each cell is placed in the relative container by its top and left margins
                    // rather than by a row layout.
                    layoutParams.setMargins(offx, offy, 0, 0);
                    img.setLayoutParams(layoutParams);
                    dvh.block4List.addView(img);

                    com.squareup.picasso.RequestCreator rthis = com.squareup.picasso.Picasso.get().load(pics.get(i).pic);
                    rthis.placeholder(R.mipmap.space);
                    rthis.into(img, null);

                }

            } else if (one.styleSort.equals("i_pic_block_3")) {

                dvh.picEditButton.setVisibility(View.VISIBLE);
                dvh.block3ListView.setVisibility(View.VISIBLE);
                dvh.picEditButton.setVisibility(View.VISIBLE);
                dvh.picture.setVisibility(View.GONE);
                dvh.mallButton.setVisibility(View.GONE);
                dvh.setButton.setOnClickListener(new StartBlockPic3Action(DesignAdapter.this, one));

                List<AdItem> pics = one.pics;
                int h = Integer.parseInt(one.height);
                h = 330 * h / 750;

                // Strip style: every picture gets the same height, derived from the block height
                // over a 750 design width, and a width that keeps its own ratio. For example,
                // height 300 gives 132, and a 600×300 picture becomes 264 wide. The initial 750 is
                // always overwritten.
                for (int i = 0, w = 750; i < pics.size(); i++) {

                    // Each picture's size comes from its underscore-split address, just as in the
                    // single-picture style.
                    String[] pic = pics.get(i).pic.split("_");

                    w = Integer.parseInt(pic[1]);
                    int pH = Integer.parseInt(pic[2]);

                    w = h * w / pH;


                    ImageView img = new ImageView(Mini_Set_Activity.this.context);
                    img.setScaleType(ImageView.ScaleType.FIT_XY);
                    int newWidth = UiHelper.scaleByScreenWidth(Mini_Set_Activity.this.context, w);
                    int newHeight = UiHelper.scaleByScreenWidth(Mini_Set_Activity.this.context, h);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(newWidth, newHeight);
                    layoutParams.setMargins(0, 0, 0, 0);
                    img.setLayoutParams(layoutParams);
                    dvh.block3List.addView(img);

                    com.squareup.picasso.RequestCreator imageRequest = com.squareup.picasso.Picasso.get().load(pics.get(i).pic);
                    imageRequest.placeholder(R.mipmap.space);
                    imageRequest.into(img, null);


                }

            } else if (one.styleSort.equals("i_pic_block_4")) {

                dvh.block4List.setVisibility(View.VISIBLE);
                dvh.picEditButton.setVisibility(View.VISIBLE);
                dvh.mallButton.setVisibility(View.GONE);
                dvh.picture.setVisibility(View.GONE);
                dvh.setButton.setOnClickListener(new MiniSetBlockPicAction2(DesignAdapter.this, one));

                List<AdItem> pics = one.pics;


                // Same grid placement as the earlier grid style, but without the rows cap, so
                // every picture is drawn.
                for (int i = 0; i < pics.size(); i++) {

                    int pn = Integer.parseInt(one.columns);
                    int w = 332 / pn;
                    int h = Integer.parseInt(one.height);

                    h = 332 * h / 750;


                    int offx = UiHelper.scaleByScreenWidth(Mini_Set_Activity.this.context, w) * (i % pn);
                    int offy = UiHelper.scaleByScreenWidth(Mini_Set_Activity.this.context, h) * ((int) Math.floor(i / pn));


                    ImageView img = new ImageView(Mini_Set_Activity.this.context);
                    img.setScaleType(ImageView.ScaleType.FIT_XY);
                    int newWidth = UiHelper.scaleByScreenWidth(Mini_Set_Activity.this.context, w);
                    int newHeight = UiHelper.scaleByScreenWidth(Mini_Set_Activity.this.context, h);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(newWidth, newHeight);
                    layoutParams.setMargins(offx, offy, 0, 0);
                    img.setLayoutParams(layoutParams);
                    dvh.block4List.addView(img);

                    com.squareup.picasso.RequestCreator imageRequest = com.squareup.picasso.Picasso.get().load(pics.get(i).pic);
                    imageRequest.placeholder(R.mipmap.space);
                    imageRequest.into(img, null);

                }

            } else if (one.styleSort.equals("i_all") || one.styleSort.equals("i_good") || one.styleSort.equals("i_new") || one.styleSort.equals("i_check")) {

                dvh.picEditButton.setVisibility(View.GONE);
                dvh.mallButton.setVisibility(View.VISIBLE);
                dvh.picture.setVisibility(View.VISIBLE);

                // Mall styles show a mipmap preview named after the block's mall style, and they
                // swap the picture-edit button for the mall button.
                int resId = context.getResources().getIdentifier("mini_block_mall_" + one.mallStyle, "mipmap", context.getPackageName());

                dvh.picture.setImageResource(resId);

                dvh.setButton.setOnClickListener(new MiniBlockMallOpen(DesignAdapter.this, one));

            }


            // Up is hidden on the first block and down on the last. A single block shows neither.
            if (position == 0) {
                dvh.upButton.setVisibility(View.GONE);
            } else {
                dvh.upButton.setVisibility(View.VISIBLE);
            }

            if (position >= currentBlocks.size() - 1) {
                dvh.downButton.setVisibility(View.GONE);
            } else {
                dvh.downButton.setVisibility(View.VISIBLE);
            }


            // The move, delete and edit listeners receive the block object rather than its
            // position, so they keep acting on the same block even if the list has shifted since
            // binding.
            dvh.upButton.setOnClickListener(new MiniSetMoveUpAction(DesignAdapter.this, one));
            dvh.downButton.setOnClickListener(new MiniSetMoveDownAction(DesignAdapter.this, one));
            dvh.deleteButton.setOnClickListener(new MiniDeleteBlockTask(DesignAdapter.this, one));
            dvh.picEditButton.setOnClickListener(new MiniSetPicOpenAction(DesignAdapter.this, one));
            dvh.mallButton.setOnClickListener(new MiniSetBlockMallOpenAction(DesignAdapter.this, one));


        }
    }


}
