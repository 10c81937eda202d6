/*
 * Edits a points-exchange item: its name, required points, stock, per-user limit, a video, up to 9
 * top pictures and a description. onCreate binds the fields, sets up a 4-column picture grid
 * driven by picAdapter, and posts the item id so ScoreModDataCallback can fill the form. The
 * description is edited in Common_Text_Activity, and its result replaces pictureList in
 * onActivityResult. Tapping the header apply button reconciles selectedItems with the pictures
 * currently in picAdapter, then hands them to Uploader with SubmitScoreUploadCallback, which
 * continues the save.
 */
package cn.melmeto.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.action.ScoreModClickListener;
import app.action.ScoreModClickListener2;
import app.action.ScoreModDataCallback;
import app.action.SubmitScoreUploadCallback;
import app.callback.DebouncedClickListener;
import app.callback.KeyboardHeightListener;
import app.callback.PictureSelectorHelper;
import app.callback.Uploader;
import app.callback.picture.ImagePicker;
import app.model.ContentItem;
import app.model.PicItem2;
import app.util.UiHelper;

import com.luck.picture.lib.tools.ScreenUtils;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;
import cn.melmeto.tool.ui.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Score_Mod_Activity extends BaseActivity {
    public RecyclerView picRecycler;
    /**
     * Grid adapter for the top pictures, limited to 9 items; picCallback also caps new picks by
     * its current size.
     */
    public ImagePicker picAdapter;
    /**
     * Adapter the selector delivers picks into; it is set to picAdapter only when onPick receives
     * the "i_pic" tag.
     */
    public ImagePicker selectedAdapter;

    public Context context;
    /**
     * Replaced in onCreate by the "id" intent extra before it is posted to load the item.
     */
    public String itemId = "0";
    /**
     * Upload list rebuilt from picAdapter on each apply tap; existing entries are kept so their
     * fields survive between taps.
     */
    public ArrayList<PicItem2> selectedItems = new ArrayList<>();
    /**
     * Description content sent to Common_Text_Activity and replaced by what it returns.
     */
    public ArrayList<ContentItem> pictureList = new ArrayList<>();

    /**
     * Opens the picture selector with a limit equal to the room left in the 9-slot grid, for
     * example 9 - 3 = 6 when three pictures are already shown, and 0 if the grid somehow holds
     * more than 9.
     */
    public ImagePicker.PickListener picCallback = new ImagePicker.PickListener() {
        @Override
        public void onPick(String tag) {
            int maxSelectNum = 0;
            if (tag.equals("i_pic")) {
                selectedAdapter = picAdapter;
                maxSelectNum = 9 - picAdapter.getData().size();
                if (maxSelectNum < 0) {
                    maxSelectNum = 0;
                } else {
                    maxSelectNum = 9 - picAdapter.getData().size();
                }
            }
            // For any tag other than "i_pic" the limit stays 0 and selectedAdapter keeps its
            // previous value.
            PictureSelectorHelper.openSelector(context, selectedAdapter, maxSelectNum);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_mod);
        KeyboardHeightListener keyboardHeightListener = new KeyboardHeightListener(this);
        // Assigned here, before the listeners and helpers below that read it.
        context = this;
        UiHelper.setupTitleBar(this, "商品编辑");
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setVisibility(View.VISIBLE);
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Two passes keep selectedItems in step with the picker, matching p.path against
                // l.getPath(). The first appends picked paths not yet listed. The second drops entries
                // whose path is no longer picked. Existing entries keep their place and fields.
                List<com.luck.picture.lib.entity.LocalMedia> lish1 = picAdapter.getData();
                for (com.luck.picture.lib.entity.LocalMedia l : lish1) {
                    boolean isa = false;
                    for (PicItem2 p : selectedItems) {
                        if (p.path.equals(l.getPath())) {
                            isa = true;
                        }
                    }
                    if (!isa) {
                        PicItem2 p = new PicItem2(l.getPath(), l.getPath(), "750", "750", "0", "0");
                        selectedItems.add(p);
                    }
                }
                // The index steps back after a removal because later entries shift left: removing
                // index 1 from [a, b, c] moves c to index 1, and i-- makes the next pass check it.
                for (int i = 0; i < selectedItems.size(); i++) {
                    boolean isa = false;
                    for (com.luck.picture.lib.entity.LocalMedia l : lish1) {
                        if (selectedItems.get(i).path.equals(l.getPath())) {
                            isa = true;
                        }
                    }
                    if (!isa) {
                        selectedItems.remove(i);
                        i--;
                    }
                }
                // Uploads only after the list matches the grid, so removed pictures are not sent.
                new Uploader().uploadImages(context, selectedItems, new SubmitScoreUploadCallback(Score_Mod_Activity.this));
            }
        });

        // The key read from the launching Intent must match the extra the caller sets, or itemId
        // becomes null.
        itemId = getIntent().getStringExtra("id");
        UiHelper.bindInputItem(context, R.id.i_name, "", "商品名称", "", "点此输入商品名称");
        UiHelper.bindInputItem(context, R.id.i_score, "number", "所需积分", "", "点此输入兑换所需积分");
        UiHelper.bindInputItem(context, R.id.i_num, "number", "库存数量", "", "点此输入商品库存数量");
        UiHelper.bindInputItem(context, R.id.i_num_buy, "number", "限兑数量", "", "点此输入限兑数量，输入0为不限制");

        UiHelper.bindVideoItemWithActions(context, R.id.i_video_file, "视频介绍", 0, 0);
        ((TextView) findViewById(R.id.i_pic).findViewById(R.id.i_titlegkun)).setText("顶部图片");

        UiHelper.bindTitleNameValueVisible(context, R.id.i_content, "商品描述", "设置", "");
        findViewById(R.id.i_content).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, Common_Text_Activity.class);
                intent.putParcelableArrayListExtra("i_data", pictureList);
                // Request code 1001 is matched in onActivityResult together with result code 1099.
                startActivityForResult(intent, 1001);
            }
        });

        picRecycler = findViewById(R.id.i_pic).findViewById(R.id.i_valuegkun);
        // Four columns, matching the column count passed to the spacing decoration below, which
        // adds 8 dp gaps.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        picRecycler.setLayoutManager(manager);
        picRecycler.addItemDecoration(new com.luck.picture.lib.decoration.GridSpacingItemDecoration(4, ScreenUtils.dip2px(this, 8.0F), false));
        picAdapter = new ImagePicker(context, picCallback, "i_pic");
        // Matches the 9 used by picCallback when computing how many more pictures may be picked.
        picAdapter.maxCount = 9;
        picRecycler.setAdapter(picAdapter);
        picAdapter.itemClickListener = new ScoreModClickListener(this);
        picAdapter.itemClickListener2 = new ScoreModClickListener2(this);

        HashMap<String, String> paramsPre = new HashMap<>();
        paramsPre.put("id", itemId);
        UiHelper.postRequest(context, "https://api.shop.example/BaseApiUser/ListScoreActPre", paramsPre, new ScoreModDataCallback(this));
    }

    /**
     * Result code 2222 with appBackNeedRefresh set tells the caller to reload when this screen
     * closes.
     */
    public void Back(View view) {
        Intent intent = new Intent();
        intent.putExtra("appBackNeedRefresh", true);
        this.setResult(2222, intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code leaves pictureList unchanged.
        if (requestCode==1001 && resultCode==1099){
            pictureList= data.getParcelableArrayListExtra("i_data");
        }
    }

}
