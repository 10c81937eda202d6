/*
 * A form screen for a product record: the user picks a brand, a category, a subcategory that
 * depends on the category, and up to nine pictures, then uploads and submits. onCreate sets up the
 * pickers and the picture grid, and posts the id from the intent, handing the response to
 * VideoBroadProductCallback2. Choosing a category calls loadSortOptions, which rebuilds the
 * subcategory lists. The subcategory picker reads those lists, and each option's file flag decides
 * whether the picture section and its intro text show. The apply button matches selectedProducts
 * to the pictures held by pictureAdapter, then gives them to Uploader with
 * VideoBroadProductSubmit.
 */
package cn.melmeto.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.action.VideoBroadProductCallback2;
import app.action.VideoBroadProductClickListener;
import app.action.VideoBroadProductSubmit;
import app.action.VideoProductItemClick;
import app.model.OptionItem;
import app.model.PicItem2;
import app.bean.SortDetail;
import app.callback.DebouncedClickListener;
import app.callback.DimensionsListener;
import app.callback.IntListener;
import app.callback.JsonCallback;
import app.callback.KeyboardHeightListener;
import app.callback.PictureSelectorHelper;
import app.callback.Uploader;
import app.callback.picture.ImagePicker;
import app.util.UiHelper;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.tools.ScreenUtils;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;
import cn.melmeto.tool.ui.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Video_Broad_Product_Act_Activity extends BaseActivity {
    public Context context;
    /**
     * Options for the brand and category pickers. The id of the chosen entry becomes the field's
     * stored value, and "0" stands for nothing chosen.
     */
    public ArrayList<OptionItem> categoryList = new ArrayList<>();
    public ArrayList<OptionItem> brandList = new ArrayList<>();
    /**
     * The group at index i in sortTopList owns the child list at index i in sortSubLists. Index 0
     * of both holds a placeholder with id "0", so the two stay aligned.
     */
    public ArrayList<OptionItem> sortTopList = new ArrayList<>();
    public ArrayList<ArrayList<OptionItem>> sortSubLists = new ArrayList<>();
    /**
     * A flat record of every child option's id, file flag and intro text, looked up by id when a
     * child is picked.
     */
    public ArrayList<SortDetail> sortDetailList = new ArrayList<>();
    public String productId = "0";
    /**
     * Pictures to upload; the apply handler makes it match the pictures in pictureAdapter.
     */
    public ArrayList<PicItem2> selectedProducts = new ArrayList<>();
    public RecyclerView recyclerView;
    public ImagePicker pictureAdapter;
    /**
     * The adapter that the picture selector fills; pictureListener sets it before opening the
     * selector.
     */
    public ImagePicker currentPictureAdapter;
    /**
     * For tag "i_pic", maxCount is 9 minus the pictures already held; for example, 3 held gives 6.
     * Another tag, or more than 9 held, leaves it at 0, and the selector gets whatever adapter
     * currentPictureAdapter last held.
     */
    public ImagePicker.PickListener pictureListener = new ImagePicker.PickListener() {
        @Override
        public void onPick(String tag) {
            int maxCount = 0;
            if (tag.equals("i_pic")) {
                ImagePicker adapter = pictureAdapter;
                currentPictureAdapter = adapter;
                if (9 - adapter.getData().size() >= 0) {
                    maxCount = 9 - pictureAdapter.getData().size();
                }
            }
            PictureSelectorHelper.openSelector(context, currentPictureAdapter, maxCount);
        }
    };

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        // For request code 1, each result entry is handled on its own: a granted one (value 0)
        // clears the picture cache, and any other one shows the permission toast.
        if (i == 1) {
            int i2 = 0;
            while (i2 < iArr.length) {
                if (iArr[i2] == 0) {
                    PictureFileUtils.deleteCacheDirFile(context, 1);
                } else {
                    Toast.makeText(this, getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                }
                i2++;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_broad_product_act);
        context = this;
        new KeyboardHeightListener(this);
        productId = getIntent().getStringExtra("id");
        View apply = findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply);
        apply.setVisibility(View.VISIBLE);
        apply.setOnClickListener(new DebouncedClickListener() {
            public void onDebouncedClick() {
                // Sync the upload list with the currently selected pictures before uploading
                List<com.luck.picture.lib.entity.LocalMedia> selectedItems = pictureAdapter.getData();
                // First pass: each picked path not yet in selectedProducts is added with fixed
                // values for the other constructor arguments.
                for (com.luck.picture.lib.entity.LocalMedia localMedia : selectedItems) {
                    boolean hasItem = false;
                    for (PicItem2 item : selectedProducts) {
                        if (item.path.equals(localMedia.getPath())) {
                            hasItem = true;
                        }
                    }
                    if (hasItem == false) {
                        String path = localMedia.getPath();
                        selectedProducts.add(new PicItem2( path,  path, "1200", "0", "0", "0"));
                    }
                }
                // Second pass: entries whose path is no longer picked are removed. Stepping i back
                // after a removal checks the element that shifted into slot i; with [a, b, c] and
                // b removed, c moves to index 1 and is still checked.
                for (int i = 0; i < selectedProducts.size(); i++) {
                    boolean hasItem = false;
                    for (com.luck.picture.lib.entity.LocalMedia localMedia : selectedItems) {
                        if (selectedProducts.get(i).path.equals(localMedia.getPath())) {
                            hasItem = true;
                        }
                    }
                    if (hasItem == false) {
                        selectedProducts.remove(i);
                        i -= 1;
                    }
                }
                // The upload starts only after both passes, so the list holds exactly the picked
                // paths with no duplicates added.
                new Uploader().uploadImages(context, selectedProducts, new VideoBroadProductSubmit(Video_Broad_Product_Act_Activity.this));
            }
        });
        UiHelper.setupTitleBar(this, getIntent().getStringExtra("i_title"));
        // The brand and category fields start with value "0", which the category handler treats as
        // nothing chosen.
        UiHelper.bindTitleNameValueVisible(context, R.id.i_brand, "所属品牌", "请选择", "0");
        UiHelper.bindTitleNameValueVisible(context, R.id.i_area, "所属类目", "请选择", "0");
        ((TextView) findViewById(R.id.i_pic).findViewById(R.id.i_titlegkun)).setText("资质图片");
        findViewById(R.id.i_brand).setOnClickListener(new DebouncedClickListener() {
            public void onDebouncedClick() {
                // Preselects the option whose id equals the stored value; if several match, the
                // last one wins, and with no match it falls back to index 0.
                int initialIndex = 0;
                for (int i = 0; i < brandList.size(); i++) {
                    if (brandList.get(i).id.equals(UiHelper.getValueText(context, R.id.i_brand))) {
                        initialIndex = i;
                    }
                }
                UiHelper.showOptionPicker(context, "所属品牌", brandList, initialIndex, "", new IntListener() {
                    public void onValue(int i) {
                        // The bounds check keeps a picker index outside the list from being bound.
                        if (brandList.size() > i) {
                            UiHelper.bindNameAndValueSimple(context, R.id.i_brand, brandList.get(i).name, brandList.get(i).id);
                        }
                    }
                });
            }
        });
        findViewById(R.id.i_area).setOnClickListener(new DebouncedClickListener() {
            public void onDebouncedClick() {
                int initialIndex = 0;
                for (int i = 0; i < categoryList.size(); i++) {
                    if (categoryList.get(i).id.equals(UiHelper.getValueText(context, R.id.i_area))) {
                        initialIndex = i;
                    }
                }
                UiHelper.showOptionPicker(context, "所属类目", categoryList, initialIndex, "", new IntListener() {
                    public void onValue(int i) {
                        if (categoryList.size() > i) {
                            UiHelper.bindNameAndValueSimple(context, R.id.i_area, categoryList.get(i).name, categoryList.get(i).id);
                            // Reads back the value just bound: the placeholder "0" hides the
                            // subcategory row, and any other id shows it and reloads its options
                            // for that category.
                            String originalValue = UiHelper.getValueText(context, R.id.i_area);
                            if (originalValue.equals("0")) {
                                findViewById(R.id.i_sort).setVisibility(View.GONE);
                            } else {
                                findViewById(R.id.i_sort).setVisibility(View.VISIBLE);
                                loadSortOptions();
                            }
                        }
                    }
                });
            }
        });
        // The subcategory row also starts at "0"; loadSortOptions later binds it or resets it.
        UiHelper.bindTitleNameValueVisible(context, R.id.i_sort, "下级类目", "请选择", "0");
        findViewById(R.id.i_sort).setOnClickListener(new DebouncedClickListener() {
            public void onDebouncedClick() {
                int initialIndex = 0;
                int subInitialIndex = 0;
                // Searches every group for the stored subcategory id to get both the group index
                // and the child index for preselection.
                for (int i = 0; i < sortSubLists.size(); i++) {
                    for (int j = 0; j < sortSubLists.get(i).size(); j++) {
                        if (sortSubLists.get(i).get(j).id.equals(UiHelper.getValueText(context, R.id.i_sort))) {
                            initialIndex = i;
                            subInitialIndex = j;
                        }
                    }
                }
                UiHelper.showTwoLevelPicker(context, "选择类目", sortTopList, sortSubLists, initialIndex, subInitialIndex, "清空", new DimensionsListener() {
                    public void onSize(int i, int j) {
                        // Guards both levels, since a group index can be valid while the child
                        // index is past the end of that group's list.
                        if (sortTopList.size() > i && sortSubLists.size() > i && sortSubLists.get(i).size() > j) {
                            UiHelper.bindNameAndValueSimple(context, R.id.i_sort, sortSubLists.get(i).get(j).name, sortSubLists.get(i).get(j).id);
                            TextView intronTextView = findViewById(R.id.i_type_intr);
                            // Finds the picked child in sortDetailList by id. A file flag of "1"
                            // shows the picture section and the intro text, and any other value
                            // hides both.
                            for (int k = 0; k < sortDetailList.size(); k++) {
                                if (sortDetailList.get(k).id.equals(sortSubLists.get(i).get(j).id)) {
                                    intronTextView.setText(sortDetailList.get(k).intr);
                                    if (sortDetailList.get(k).file.equals("1")) {
                                        findViewById(R.id.i_pic).setVisibility(View.VISIBLE);
                                        findViewById(R.id.i_type_intr).setVisibility(View.VISIBLE);
                                    } else {
                                        findViewById(R.id.i_pic).setVisibility(View.GONE);
                                        findViewById(R.id.i_type_intr).setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                });
            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("id", productId);
        UiHelper.postRequest(context, "https://api.sample-app.example/BaseApiUser/ListVideoBroadActPre", params, new VideoBroadProductCallback2(this));
        // The picture grid uses 4 columns with 8dp spacing.
        recyclerView = findViewById(R.id.i_pic).findViewById(R.id.i_valuegkun);
        recyclerView.setLayoutManager(new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.addItemDecoration(new com.luck.picture.lib.decoration.GridSpacingItemDecoration(4, ScreenUtils.dip2px(this, 8.0F), false));
        // Tag "i_pic" routes this adapter to the matching branch of pictureListener, and its limit
        // of 9 matches the 9 used there.
        pictureAdapter = new ImagePicker(context, pictureListener, "i_pic");
        pictureAdapter.maxCount = 9;
        recyclerView.setAdapter(pictureAdapter);
        pictureAdapter.itemClickListener = new VideoBroadProductClickListener(this);
        pictureAdapter.itemClickListener2 = new VideoProductItemClick(this);
    }

    /**
     * Posts the current category value. The response rebuilds the group, child and detail lists,
     * starting with the placeholder pair at index 0. A child whose id equals the current
     * subcategory value is bound again, and its file flag sets the picture section and intro
     * visibility. With no such child, the field resets to "0" and both are hidden.
     */
    public void loadSortOptions() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", UiHelper.getValueText(context, R.id.i_area));
        UiHelper.postRequest(context, "https://api.sample-app.example/BaseApiUser/ListVideoBroadActSortSecondThird", params, new JsonCallback() {
            public void onResponse(JSONObject data) {
                sortTopList.clear();
                sortSubLists.clear();
                sortDetailList = new ArrayList<>();
                sortTopList.add(new OptionItem("0", "请选择"));
                ArrayList<OptionItem> defaultList = new ArrayList<>();
                defaultList.add(new OptionItem("0", "请选择"));
                sortSubLists.add(defaultList);
                JSONArray sortArray = data.optJSONArray("i_sort_list");
                boolean matched = false;
                // An empty array hides the subcategory row; matched stays false, so the value is
                // reset below.
                if (sortArray.length() == 0) {
                    findViewById(R.id.i_sort).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.i_sort).setVisibility(View.VISIBLE);
                    int j = 0;
                    while (j < sortArray.length()) {
                        sortTopList.add(new OptionItem(sortArray.optJSONObject(j).optString("id"), sortArray.optJSONObject(j).optString("i_name")));
                        ArrayList<OptionItem> itemList = new ArrayList<>();
                        int k = 0;
                        while (k < sortArray.optJSONObject(j).optJSONArray("i_list").length()) {
                            itemList.add(new OptionItem(sortArray.optJSONObject(j).optJSONArray("i_list").optJSONObject(k).optString("id"), sortArray.optJSONObject(j).optJSONArray("i_list").optJSONObject(k).optString("i_name")));
                            sortDetailList.add(new SortDetail(sortArray.optJSONObject(j).optJSONArray("i_list").optJSONObject(k).optString("id"), sortArray.optJSONObject(j).optJSONArray("i_list").optJSONObject(k).optString("i_file"), sortArray.optJSONObject(j).optJSONArray("i_list").optJSONObject(k).optString("i_file_intr")));
                            // Keeps the current subcategory chosen when the new category still
                            // offers it.
                            if (sortArray.optJSONObject(j).optJSONArray("i_list").optJSONObject(k).optString("id").equals(UiHelper.getValueText(context, R.id.i_sort))) {
                                UiHelper.bindNameAndValueSimple(context, R.id.i_sort, sortArray.optJSONObject(j).optJSONArray("i_list").optJSONObject(k).optString("i_name"), sortArray.optJSONObject(j).optJSONArray("i_list").optJSONObject(k).optString("id"));
                                matched = true;
                                TextView introTextView = findViewById(R.id.i_type_intr);
                                introTextView.setText(sortArray.optJSONObject(j).optJSONArray("i_list").optJSONObject(k).optString("i_file_intr"));
                                if (sortArray.optJSONObject(j).optJSONArray("i_list").optJSONObject(k).optString("i_file").equals("1")) {
                                    findViewById(R.id.i_pic).setVisibility(View.VISIBLE);
                                    findViewById(R.id.i_type_intr).setVisibility(View.VISIBLE);
                                } else {
                                    findViewById(R.id.i_pic).setVisibility(View.GONE);
                                    findViewById(R.id.i_type_intr).setVisibility(View.GONE);
                                }
                            }
                            k = k + 1;
                        }
                        sortSubLists.add(itemList);
                        j = j + 1;
                    }
                }
                // Reached when the new lists lack the stored subcategory id, so no stale choice
                // survives a category change.
                if (!matched) {
                    UiHelper.bindNameAndValueSimple(context, R.id.i_sort, "请选择", "0");
                    findViewById(R.id.i_pic).setVisibility(View.GONE);
                    findViewById(R.id.i_type_intr).setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Returns result code 2222 with appBackNeedRefresh set to true, then finishes.
     */
    public void Back(View view) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("appBackNeedRefresh", true);
        this.setResult(2222, resultIntent);
        finish();
    }
}
