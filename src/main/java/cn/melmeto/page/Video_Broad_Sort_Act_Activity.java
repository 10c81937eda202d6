/*
 * Form for adding or editing a category entry, opened with an "id" extra ("0" when adding).
 * onCreate posts that id with VideoSortCallback as the handler. Picking a parent in the i_area row
 * calls loadSubSorts, which rebuilds the two-level picker data (sortList, subSortGroups) and
 * typeInfoList. The chosen sub-category's file flag decides whether the license picture, the
 * qualification picture grid and the intro text are shown. On apply, the grid's pictures and the
 * license path are merged into licenseList, which is handed to Uploader with a VideoSortSubmit for
 * this activity.
 */
package cn.melmeto.page;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.action.VideoBroadSortClickListener;
import app.action.VideoSortCallback;
import app.action.VideoSortItemClick;
import app.action.VideoSortSubmit;
import app.callback.DebouncedClickListener;
import app.callback.DimensionsListener;
import app.callback.IntListener;
import app.callback.JsonCallback;
import app.callback.KeyboardHeightListener;
import app.callback.PictureSelectorHelper;
import app.callback.Uploader;
import app.callback.picture.ImagePicker;
import app.model.OptionItem;
import app.model.PicItem2;
import app.bean.SortDetail;
import app.util.UiHelper;

import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.tools.ScreenUtils;

import app.helper.ViewHelper;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;
import cn.melmeto.tool.ui.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Video_Broad_Sort_Act_Activity extends BaseActivity {
    /**
     * Options for the i_area parent picker. The picker returns an index into this list, and the
     * row stores that entry's id as its value.
     */
    public ArrayList<OptionItem> areaList = new ArrayList<>();
    public ArrayList<OptionItem> sortList = new ArrayList<>();
    /**
     * Flat list with one entry per sub-category (id, file flag, intro). The sub picker looks an
     * entry up here by id to set the intro text and the visibility of the picture fields.
     */
    public ArrayList<SortDetail> typeInfoList = new ArrayList<>();
    /**
     * Parallel to sortList: index i holds the children of sortList entry i. Index 0 of both is a
     * placeholder with id "0", so picker indexes line up across the two lists.
     */
    public ArrayList<ArrayList<OptionItem>> subSortGroups = new ArrayList<>();
    /**
     * Rebuilt on each apply so that it holds exactly the grid's paths plus the license path, with
     * no duplicate paths.
     */
    public ArrayList<PicItem2> licenseList = new ArrayList<>(); // 资质图片与营业执照
    public String sortId = "0"; // 当前编辑的类目 id（0=新增）
    public Context context;

    public RecyclerView picRecycler;
    public ImagePicker picAdapter;
    /**
     * Set in onPick to the adapter that the picture selector should fill.
     */
    public ImagePicker selectedPicAdapter;
    /**
     * Caps the selection at what the grid can still hold. With 4 pictures already chosen, 9 - 4 =
     * 5 more may be picked; a negative result is clamped to 0. For any tag other than "i_pic", the
     * limit stays 0.
     */
    public ImagePicker.PickListener picListener = new ImagePicker.PickListener() {
        @Override
        public void onPick(String s) {
            int maxSelectNum = 0;
            if (s.equals("i_pic")) {
                selectedPicAdapter = picAdapter;
                maxSelectNum = 9 - selectedPicAdapter.getData().size();
                if (maxSelectNum < 0) maxSelectNum = 0;
            }
            PictureSelectorHelper.openSelector(context, selectedPicAdapter, maxSelectNum);
        }
    };

    /**
     * Returns result code 2222 with an empty intent, then closes the screen.
     */
    public void Back(View removeView) {
        setResult(2222, new Intent());
        finish();
    }

    /**
     * Only delegates; picture results are not handled here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_broad_sort_act);
        context = Video_Broad_Sort_Act_Activity.this;
        new KeyboardHeightListener(Video_Broad_Sort_Act_Activity.this);
        // Overwrites the "0" default. The list screen passes "0" when adding a new entry.
        sortId = getIntent().getStringExtra("id");
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setVisibility(View.VISIBLE);
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Step 1 of the merge: each grid picture whose path is not yet in licenseList is
                // appended, with its path passed as both of the first two PicItem2 arguments.
                List<com.luck.picture.lib.entity.LocalMedia> picListTmp = picAdapter.getData();
                for (com.luck.picture.lib.entity.LocalMedia picItem : picListTmp) {
                    boolean itemExists = false;
                    for (PicItem2 something : licenseList) {
                        if (something.path.equals(picItem.getPath()))
                            itemExists = true;
                    }
                    if (!itemExists) {
                        PicItem2 something = new PicItem2(picItem.getPath(), picItem.getPath(),"1200","0","0","0");
                        licenseList.add(something);
                    }
                }
                // Step 2: the license picture's value text is added the same way, but only if it
                // is non-empty and not already present.
                if (!TextUtils.isEmpty(UiHelper.getValueText(context, R.id.i_license))) {
                    boolean itemExists = false;
                    for (PicItem2 something : licenseList) {
                        if (something.path.equals(UiHelper.getValueText(context, R.id.i_license)))
                            itemExists = true;
                    }
                    if (!itemExists) {
                        PicItem2 something = new PicItem2(UiHelper.getValueText(context, R.id.i_license), UiHelper.getValueText(context, R.id.i_license),"1200","0","0","0");
                        licenseList.add(something);
                    }
                }
                // Step 3 prunes entries whose path is neither in the grid nor the license value.
                // After a removal, i-- re-checks the slot the next element shifted into. For
                // example, in [a, b, c] with b stale, b is removed at index 1, c moves to index 1,
                // and i goes to 0, then back to 1.
                for (int i = 0; i < licenseList.size(); i++) {
                    boolean itemExists = false;
                    for (com.luck.picture.lib.entity.LocalMedia picItem : picListTmp) {
                        if (licenseList.get(i).path.equals(picItem.getPath()))
                            itemExists = true;
                    }
                    if (licenseList.get(i).path.equals(UiHelper.getValueText(context, R.id.i_license)))
                        itemExists = true;
                    if (!itemExists) {
                        licenseList.remove(i);
                        i--;
                    }
                }

                // Uploads the whole merged list. The VideoSortSubmit gets this activity so it can
                // use the form once the upload finishes.
                new Uploader().uploadImages(context, licenseList, new VideoSortSubmit(Video_Broad_Sort_Act_Activity.this));
            }
        });
        //页面标题
        String i_title = getIntent().getStringExtra("i_title");
        UiHelper.setupTitleBar(Video_Broad_Sort_Act_Activity.this, i_title);
        // 父级类目
        UiHelper.bindTitleNameValueVisible(context, R.id.i_area, "所属类目", "请选择", "0");
        // 营业执照
        UiHelper.bindPicItem(context, R.id.i_license, "营业执照", 240, 180, "", "");

        ((TextView) findViewById(R.id.i_pic).findViewById(R.id.i_titlegkun)).setText("资质图片");

        // 点击事件
        findViewById(R.id.i_area).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Preselects the entry whose id equals the row's current value. The last match
                // wins, and the picker opens at index 0 if none matches.
                int curSelect = 0;
                for (int i = 0; i < areaList.size(); i++) {
                    if (areaList.get(i).id.equals(UiHelper.getValueText(context, R.id.i_area))) {
                        curSelect = i;
                    }
                }
                UiHelper.showOptionPicker(context, "所属类目", areaList, curSelect, "", new IntListener() {
                    @Override
                    public void onValue(int A) {
                        // Ignores an index outside areaList. Choosing a parent whose id is "0"
                        // hides the sub row; any other parent shows it and reloads its children.
                        if (areaList.size() > A) {
                            UiHelper.bindNameAndValueSimple(context, R.id.i_area, areaList.get(A).name, areaList.get(A).id);
                            if (UiHelper.getValueText(context, R.id.i_area).equals("0")) {
                                findViewById(R.id.i_sort).setVisibility(View.GONE);
                            } else {
                                findViewById(R.id.i_sort).setVisibility(View.VISIBLE);
                                loadSubSorts();
                            }
                        }
                    }
                });
            }
        });
        UiHelper.bindTitleNameValueVisible(context, R.id.i_sort, "下级类目", "请选择", "0");
        findViewById(R.id.i_sort).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Finds the group and child indexes of the current sub value. If none is found
                // they stay at 0/0, the placeholder.
                int X = 0;
                int Y = 0;
                for (int i = 0; i < subSortGroups.size(); i++) {
                    for (int j = 0; j < subSortGroups.get(i).size(); j++) {
                        if (subSortGroups.get(i).get(j).id.equals(UiHelper.getValueText(context, R.id.i_sort))) {
                            X = i;
                            Y = j;
                        }
                    }
                }
                UiHelper.showTwoLevelPicker(context, "选择类目", sortList, subSortGroups, X, Y, "清空", new DimensionsListener() {
                    @Override
                    public void onSize(int A, int B) {
                        // Checks both levels are in range before binding the chosen child as the
                        // row's name and value.
                        if (sortList.size() > A && subSortGroups.size() > A && subSortGroups.get(A).size() > B) {
                            UiHelper.bindNameAndValueSimple(context, R.id.i_sort, subSortGroups.get(A).get(B).name, subSortGroups.get(A).get(B).id);
                            TextView i_type_intr = (TextView) findViewById(R.id.i_type_intr);
                            // Looks the chosen id up in typeInfoList. A file flag of "1" shows the
                            // license, picture grid and intro; any other value hides all three.
                            for (int k = 0; k < typeInfoList.size(); k++) {
                                if (typeInfoList.get(k).id.equals(subSortGroups.get(A).get(B).id)) {
                                    i_type_intr.setText(typeInfoList.get(k).intr);
                                    if (typeInfoList.get(k).file.equals("1")) {
                                        findViewById(R.id.i_license).setVisibility(View.VISIBLE);
                                        findViewById(R.id.i_pic).setVisibility(View.VISIBLE);
                                        findViewById(R.id.i_type_intr).setVisibility(View.VISIBLE);
                                    } else {
                                        findViewById(R.id.i_license).setVisibility(View.GONE);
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


        // Asks for the data of the entry being edited, keyed by sortId.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", sortId);
        UiHelper.postRequest(context, "https://api.service.example/BaseApiUser/ListVideoBroadSortActPre", params, new VideoSortCallback(Video_Broad_Sort_Act_Activity.this));

        // The picture grid lives inside the i_pic row: 4 columns with 8dp spacing.
        picRecycler = (RecyclerView) findViewById(R.id.i_pic).findViewById(R.id.i_valuegkun);
        FullyGridLayoutManager picLayoutManager = new FullyGridLayoutManager(Video_Broad_Sort_Act_Activity.this, 4, GridLayoutManager.VERTICAL, false);
        picRecycler.setLayoutManager(picLayoutManager);

        FullyGridLayoutManager manager = new FullyGridLayoutManager(Video_Broad_Sort_Act_Activity.this, 4, GridLayoutManager.VERTICAL, false);
        picRecycler.addItemDecoration(new com.luck.picture.lib.decoration.GridSpacingItemDecoration(4, ScreenUtils.dip2px(Video_Broad_Sort_Act_Activity.this, 8.0F), false));
        picAdapter = new ImagePicker(context, picListener, "i_pic");
        // Matches the 9 used by onPick to work out how many more pictures may be selected.
        picAdapter.maxCount = 9;
        picRecycler.setAdapter(picAdapter);
        picAdapter.itemClickListener = new VideoBroadSortClickListener(Video_Broad_Sort_Act_Activity.this);
        picAdapter.itemClickListener2 = new VideoSortItemClick(Video_Broad_Sort_Act_Activity.this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each permission result is handled on its own, so several grants call
        // PictureFileUtils.deleteCacheDirFile several times and several denials show several toasts.
        if (requestCode == 1) {
            for (int i = 0; i < grantResults.length; i++) {
                int grantResult = grantResults[i];
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    PictureFileUtils.deleteCacheDirFile(context, 1);
                } else {
                    Toast.makeText(Video_Broad_Sort_Act_Activity.this, getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    // 加载二级分类
    public void loadSubSorts() {
        // Requests the children of the parent currently stored in the i_area row.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", UiHelper.getValueText(context, R.id.i_area));
        UiHelper.postRequest(context, "https://api.service.example/BaseApiUser/ListVideoBroadActPreThird", params, new JsonCallback() {
            @Override
            public void onResponse(JSONObject jsonData) {
                // Clears both picker lists. typeInfoList is replaced with a new list rather than
                // cleared.
                sortList.clear();
                subSortGroups.clear();
                typeInfoList = new ArrayList<>();
                // Re-adds the "0" placeholder at index 0 of both lists so that sortList and
                // subSortGroups stay index-aligned.
                sortList.add(new OptionItem("0", "请选择"));
                ArrayList<OptionItem> defaultSub = new ArrayList<>();
                ViewHelper.addOption("0", "请选择", defaultSub);
                subSortGroups.add(defaultSub);

                JSONArray i_sort_list = jsonData.optJSONArray("i_sort_list");
                // An empty result hides the sub row, leaving only the placeholders.
                if (i_sort_list.length() == 0) {
                    findViewById(R.id.i_sort).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.i_sort).setVisibility(View.VISIBLE);
                    boolean flag = false;
                    // Each top-level entry adds one sortList option and one child group, so both
                    // lists grow by one per entry. Every child is also recorded in typeInfoList.
                    for (int s1 = 0; s1 < i_sort_list.length(); s1++) {
                        sortList.add(new OptionItem(i_sort_list.optJSONObject(s1).optString("id"), i_sort_list.optJSONObject(s1).optString("i_name")));
                        ArrayList<OptionItem> sub = new ArrayList<>();
                        for (int s2 = 0; s2 < i_sort_list.optJSONObject(s1).optJSONArray("i_list").length(); s2++) {
                            sub.add(new OptionItem(ViewHelper.optNestedString(i_sort_list, s1, "i_list", s2, "id"), ViewHelper.optNestedString(i_sort_list, s1, "i_list", s2, "i_name")));
                            typeInfoList.add(new SortDetail(ViewHelper.optNestedString(i_sort_list, s1, "i_list", s2, "id"), ViewHelper.optNestedString(i_sort_list, s1, "i_list", s2, "i_file"), ViewHelper.optNestedString(i_sort_list, s1, "i_list", s2, "i_file_intr")));
                            // If a child's id equals the sub row's current value (for example, one
                            // already set while editing), the row is rebound to it and its file
                            // flag sets the visibility. flag records that a match was found.
                            if (i_sort_list.optJSONObject(s1).optJSONArray("i_list").optJSONObject(s2).optString("id").equals(UiHelper.getValueText(context, R.id.i_sort))) {
                                flag = true;
                                UiHelper.bindNameAndValueSimple(context, R.id.i_sort, ViewHelper.optNestedString(i_sort_list, s1, "i_list", s2, "i_name"), ViewHelper.optNestedString(i_sort_list, s1, "i_list", s2, "id"));
                                TextView i_type_intr = (TextView) findViewById(R.id.i_type_intr);
                                i_type_intr.setText(ViewHelper.optNestedString(i_sort_list, s1, "i_list", s2, "i_file_intr"));
                                if (i_sort_list.optJSONObject(s1).optJSONArray("i_list").optJSONObject(s2).optString("i_file").equals("1")) {
                                    findViewById(R.id.i_license).setVisibility(View.VISIBLE);
                                    findViewById(R.id.i_pic).setVisibility(View.VISIBLE);
                                    findViewById(R.id.i_type_intr).setVisibility(View.VISIBLE);
                                } else {
                                    findViewById(R.id.i_license).setVisibility(View.GONE);
                                    findViewById(R.id.i_pic).setVisibility(View.GONE);
                                    findViewById(R.id.i_type_intr).setVisibility(View.GONE);
                                }
                            }
                        }
                        subSortGroups.add(sub);
                    }
                    // No child matched, so the picture grid and intro are hidden and the row
                    // resets to "0". The license view's visibility is left as it was.
                    if (!flag) {
                        findViewById(R.id.i_pic).setVisibility(View.GONE);
                        findViewById(R.id.i_type_intr).setVisibility(View.GONE);
                        UiHelper.bindNameAndValueSimple(context, R.id.i_sort, "请选择", "0");
                    }
                }
            }
        });
    }

}
