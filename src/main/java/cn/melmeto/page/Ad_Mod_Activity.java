/*
 * Runs the form for editing an existing ad with the same layout pieces and flow as the add form,
 * but seeded from the id in the launch intent. onCreate sets up the three-column grid of checkable
 * display fields, the apply button and the link row, then posts that id and passes the reply to
 * AdModDataHandler along with this activity. On apply, the picture field's current value becomes
 * the only entry in selectedAds, which is uploaded and handed to AdModSubmitAction. The link
 * picker reports back through result code 1003.
 */
package cn.melmeto.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import common.core.model.CheckableItem;
import app.model.PicItem2;
import app.core.model.LinkItem;

import app.action.AdModDataHandler;
import app.action.AdModSubmitAction;
import app.action.AdModToggleTask;
import app.callback.DebouncedClickListener;
import app.callback.Uploader;

import app.util.UiHelper;
import app.helper.ViewHelper;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Ad_Mod_Activity extends BaseActivity {
    public Context context;
    public RecyclerView fieldList;
    public List<CheckableItem> fieldItems;
    public ModFieldAdapter fieldAdapter;
    /**
     * Starts as an empty list, unlike the add form, so the picker is always handed a list.
     */
    public ArrayList<LinkItem> linkList = new ArrayList<>();
    /**
     * onCreate overwrites this with the intent's id extra before the preload request is sent.
     */
    public String adId = "0";
    public ArrayList<PicItem2> selectedAds = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_mod);
        context = this;
        // This id goes out with the preload request at the end of onCreate.
        adId = getIntent().getStringExtra("id");
        UiHelper.setupTitleBar(this, "编辑广告");
        fieldList = findViewById(R.id.i_field_list).findViewById(R.id.CheckListView);
        fieldItems = new ArrayList<>();
        fieldAdapter = new ModFieldAdapter();
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        ((androidx.recyclerview.widget.SimpleItemAnimator) fieldList.getItemAnimator()).setSupportsChangeAnimations(false);
        // Change animations were turned off on the line above, so rebinding a toggled cell swaps
        // its check icons without a cross-fade.
        fieldList.setLayoutManager(layoutManager);
        fieldList.setAdapter(fieldAdapter);
        View actionBar = findViewById(R.id.i_action_bar);
        actionBar.findViewById(R.id.i_header_apply).setVisibility(View.VISIBLE);
        actionBar.findViewById(R.id.i_header_apply).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // An empty picture field adds nothing, and the loop below then keeps only entries
                // whose url equals that empty value.
                boolean textChanged = !TextUtils.isEmpty(UiHelper.getValueText(context, R.id.i_pic));
                if (textChanged) {
                    boolean itemExists = false;
                    // Scanning continues after a match; the flag only decides whether the field's
                    // url is appended.
                    for (PicItem2 item : selectedAds) {
                        if (item.url.equals(UiHelper.getValueText(context, R.id.i_pic))) {
                            itemExists = true;
                        }
                    }
                    if (!itemExists) {
                        PicItem2 picItem = new PicItem2(
                                UiHelper.getValueText(context, R.id.i_pic),
                                UiHelper.getValueText(context, R.id.i_pic),
                                "750", "320", "0", "0");
                        selectedAds.add(picItem);
                    }
                }
                // Keep only the image that is currently set in the picture field
                for (int i = 0; i < selectedAds.size(); i++) {
                    // Stepping i back after a removal makes the element that shifts into slot i
                    // get checked as well; e.g. urls [x, y] with field value y: x is removed, i
                    // returns to 0, and y is kept.
                    if (!selectedAds.get(i).url.equals(UiHelper.getValueText(context, R.id.i_pic))) {
                        selectedAds.remove(i);
                        i--;
                    }
                }
                // The upload uses the trimmed list, and its result goes to AdModSubmitAction,
                // which is built with this activity.
                new Uploader().uploadImages(context, selectedAds, new AdModSubmitAction(Ad_Mod_Activity.this));
            }
        });
        UiHelper.bindPicItem(context, R.id.i_pic, "广告图片", 210, 90, "建议图像尺寸750*320像素", "");
        ((TextView) findViewById(R.id.i_field_list).findViewById(R.id.i_title)).setText("显示领域");
        UiHelper.bindTitleNameValueVisible(context, R.id.i_link, "点击操作", "无任何操作", "");
        findViewById(R.id.i_link).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent linkIntent = new Intent(context, Ad_Select_First_Activity.class);
                linkIntent.putParcelableArrayListExtra("LinkList", linkList);
                // i_tel is the link value with every servicetel removed when it contains that
                // text, or else empty.
                linkIntent.putExtra("i_tel", UiHelper.getValueText(context, R.id.i_link).contains("servicetel") ?
                        UiHelper.getValueText(context, R.id.i_link).replace("servicetel", "") : "");
                // Only the picker's 1003 result for this request code is handled in
                // onActivityResult.
                startActivityForResult(linkIntent, 1001);
            }
        });
        HashMap<String, String> params = new HashMap<>();
        // Sends the intent's id, where the add form sends "0".
        params.put("id", adId);
        UiHelper.postRequest(context, "https://api.example/BaseApiUser/ListAdActPre", params, new AdModDataHandler(this));
    }

    public void Back(View view) {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's returned name and link replace what the link row shows.
        if (requestCode == 1001 && resultCode == 1003) {
            UiHelper.bindNameAndValueSimple(context, R.id.i_link,
                    data.getStringExtra("i_name"), data.getStringExtra("i_link"));
        }
    }

    public class ModFieldViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public View item;
        public ImageView check0;
        public ImageView check1;

        public ModFieldViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.i_name);
            item = view.findViewById(R.id.i_item);
            check0 = view.findViewById(R.id.i_check_0);
            check1 = view.findViewById(R.id.i_check_1);
        }
    }

    /**
     * Draws fieldItems as checkable cells, showing check1 when an item is checked and check0 when
     * it is not.
     */
    public class ModFieldAdapter extends RecyclerView.Adapter {
        /**
         * AdModToggleTask receives this adapter and can reach the activity through this field.
         */
        public final Ad_Mod_Activity activity = Ad_Mod_Activity.this;
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = ViewHelper.inflate(parent, R.layout.item_edit_radio_item, parent, false);
            return new ModFieldViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ModFieldViewHolder holder = (ModFieldViewHolder) viewHolder;
            CheckableItem fieldItem = fieldItems.get(position);
            holder.name.setText(fieldItem.name);
            holder.check0.setVisibility(fieldItem.checked ? View.GONE : View.VISIBLE);
            holder.check1.setVisibility(fieldItem.checked ? View.VISIBLE : View.GONE);
            // The listener is rebuilt on each bind, so a recycled cell toggles the item now at
            // this position.
            holder.item.setOnClickListener(new AdModToggleTask(this, position));
        }

        @Override
        public int getItemCount() {
            // Starts at zero, since fieldItems begins empty in onCreate.
            return fieldItems.size();
        }
    }
}
