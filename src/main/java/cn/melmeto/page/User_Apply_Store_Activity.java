/*
 * Collects a merchant's application: company and store names, service hotline, address, industry,
 * map position, area and an icon, each bound to an included form item through UiHelper. onCreate
 * wires the items, then posts to StoreAddPre with a UserApplyStoreLoader holding this activity.
 * The industry and area pickers read sortOptions and the three nested region lists when clicked,
 * so they offer only what those lists hold at that moment. Submitting merges the icon path into
 * imageList, drops every other path, and hands the list to Uploader with an ApplyStoreSubmit for
 * this activity. The map item returns its choice through onActivityResult.
 */
package cn.melmeto.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.action.ApplyStoreSubmit;
import app.action.UserApplyStoreLoader;
import app.callback.DebouncedClickListener;
import app.callback.IntListener;
import app.callback.KeyboardHeightListener;
import app.callback.NoOpTimeChangeListener;
import app.callback.NoOpTimeChangeListenerAlt;
import app.callback.OptionsPickerListener;
import app.callback.PickerHost;
import app.callback.Uploader;
import app.callback.UserApplyStoreClickListener;
import app.util.UiHelper;

import app.model.OptionItem;
import app.model.PicItem2;

import com.bigkoo.pickerview.view.OptionsPickerView;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.HashMap;

public class User_Apply_Store_Activity extends BaseActivity {
    /**
     * Set to this activity in onCreate before any handler can run; every UiHelper call and
     * listener uses it as the context.
     */
    public Context pageContext;
    /**
     * Industry choices for the i_sort picker; an option's id becomes the item's stored value and
     * its name the shown text.
     */
    public ArrayList<OptionItem> sortOptions = new ArrayList<>();
    /**
     * Three parallel levels for the area picker: cityList.get(p) holds the cities of
     * provinceList.get(p), and districtList.get(p).get(c) the districts of that city. The
     * selection handler checks all three sizes, so mismatched lengths are ignored rather than
     * throwing.
     */
    public ArrayList<OptionItem> provinceList = new ArrayList<>();
    public ArrayList<ArrayList<OptionItem>> cityList = new ArrayList<>();
    public ArrayList<ArrayList<ArrayList<OptionItem>>> districtList = new ArrayList<>();
    /**
     * Images queued for upload; after the pruning loop in the submit handler every entry's path
     * equals the current icon value.
     */
    public ArrayList<PicItem2> imageList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_apply_store);
        pageContext = this;
        new KeyboardHeightListener(this);
        UiHelper.setupTitleBar(this, "商家信息");
        TextView applyButton = (TextView) findViewById(R.id.i_apply).findViewById(R.id.i_item);
        applyButton.setText("提交");
        findViewById(R.id.i_apply).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // With an empty icon value nothing is added, and the pruning below then drops
                // every entry whose path differs from that value.
                if (!TextUtils.isEmpty(UiHelper.getValueText(pageContext, R.id.i_pic))) {
                    // Comparing paths first keeps repeated submits from queuing the same icon
                    // twice.
                    boolean isExist = false;
                    for (PicItem2 item : imageList) {
                        if (item.path.equals(UiHelper.getValueText(pageContext, R.id.i_pic))) {
                            isExist = true;
                        }
                    }
                    if (!isExist) {
                        PicItem2 picItem = new PicItem2(UiHelper.getValueText(pageContext, R.id.i_pic), UiHelper.getValueText(pageContext, R.id.i_pic), "200", "200", "0", "0");
                        imageList.add(picItem);
                    }
                }

                // Keep only the current store icon in the upload list
                for (int i = 0; i < imageList.size(); i++) {
                    if (!imageList.get(i).path.equals(UiHelper.getValueText(pageContext, R.id.i_pic))) {
                        imageList.remove(i);
                        // Stepping i back after a removal keeps the element that shifted into slot
                        // i from being skipped; with paths [a, b, icon], removing a at 0 moves b
                        // to 0, and i returns to 0 to check it.
                        i--;
                    }
                }

                // The upload result goes to an ApplyStoreSubmit built on this activity; this
                // handler only prepares the list.
                new Uploader().uploadImages(pageContext, imageList, new ApplyStoreSubmit(User_Apply_Store_Activity.this));
            }
        });

        findViewById(R.id.i_cancel).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                finish();
            }
        });

        UiHelper.bindInputItem(pageContext, R.id.i_name, "", "公司名称", "", "点此输入公司名称");
        UiHelper.bindInputItem(pageContext, R.id.i_name_simple, "", "门店名称", "", "点此输入门店名称");
        // Only the hotline item gets the phone argument; the other inputs pass an empty string.
        UiHelper.bindInputItem(pageContext, R.id.i_tel_show, "phone", "客服热线", "", "点此输入客服热线");
        UiHelper.bindInputItem(pageContext, R.id.i_address, "", "门店地址", "", "点此输入门店地址");
        UiHelper.bindTitleNameValueVisible(pageContext, R.id.i_sort, "所属行业", "请选择", "0");
        // The map item's value is stored as x|y|label, starting at 0|0|尚未选择; onActivityResult
        // writes the same three-part format.
        UiHelper.bindTitleNameValueVisible(pageContext, R.id.i_xy, "导航位置", "尚未选择", "0|0|尚未选择");
        UiHelper.bindPicItem(pageContext, R.id.i_pic, "商家图标", 125, 125, "建议图像尺寸200*200像素", "");
        // The area value starts as 0, so on first open no district id matches and the wheels start
        // at index 0.
        UiHelper.bindTitleNameValueVisible(pageContext, R.id.i_area, "所在区域", "请选择", "0");

        findViewById(R.id.i_area).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Preselect the district that is currently chosen
                int provinceIndex = 0;
                int cityIndex = 0;
                int districtIndex = 0;
                // The scan has no early exit, so if several districts share the id the last match
                // wins.
                for (int i = 0; i < districtList.size(); i++) {
                    for (int j = 0; j < districtList.get(i).size(); j++) {
                        for (int k = 0; k < districtList.get(i).get(j).size(); k++) {
                            if (districtList.get(i).get(j).get(k).id.equals(UiHelper.getValueText(pageContext, R.id.i_area))) {
                                provinceIndex = i;
                                cityIndex = j;
                                districtIndex = k;
                            }
                        }
                    }
                }
                // Receives the three wheel indices and ignores any combination that falls outside
                // the lists instead of throwing.
                PickerClick.OptionsBinding selectListener = new PickerClick.OptionsBinding() {
                    public void onOptionsSelected(int option1, int option2, int option3) {
                        if (provinceList.size() > option1 && cityList.size() > option1 && districtList.size() > option1 &&
                                cityList.get(option1).size() > option2 && districtList.get(option1).size() > option2 && districtList.get(option1).get(option2).size() > option3) {
                            String tx = "";
                            // The label collapses repeated names: the province is dropped when it
                            // equals the city, and the district is appended only when it differs
                            // from the city. Province A, city A, district B gives "A > B";
                            // province A, city C, district C gives "A > C".
                            if (provinceList.get(option1).name.equals(cityList.get(option1).get(option2).name)) {
                                tx = cityList.get(option1).get(option2).name;
                            } else {
                                tx = provinceList.get(option1).name + " > " + cityList.get(option1).get(option2).name;
                            }
                            if (!districtList.get(option1).get(option2).get(option3).name.equals(cityList.get(option1).get(option2).name)) {
                                tx += " > " + districtList.get(option1).get(option2).get(option3).name;
                            }
                            // Only the district id is stored as the value; province and city are
                            // recovered from it by the index search at the top of this handler.
                            UiHelper.bindNameAndValueSimple(pageContext, R.id.i_area, tx, districtList.get(option1).get(option2).get(option3).id);
                        }
                    }
                };

                // The cancel button reads 清空 in red only when provinceIndex is above 0; index 0
                // covers both no match and a match in the first province, which both get 取消 in
                // grey.
                String cancelText = "清空";
                int cancelColor = 0xffdf3030;
                if (TextUtils.isEmpty("清空") || provinceIndex <= 0) {
                    cancelColor = 0xff666666;
                    cancelText = "取消";
                }
                OptionsPickerListener optionsListener = new OptionsPickerListener(selectListener);
                com.bigkoo.pickerview.configure.PickerOptions pvOptions = new com.bigkoo.pickerview.configure.PickerOptions(1);
                pvOptions.context = pageContext;
                pvOptions.optionsSelectListener = optionsListener;
                pvOptions.optionsSelectChangeListener = new NoOpTimeChangeListenerAlt();
                pvOptions.itemsVisibleCount = 7;
                pvOptions.textContentConfirm = "确定";
                pvOptions.textContentCancel = cancelText;
                pvOptions.textContentTitle = "所在城市";
                pvOptions.textSizeSubmitCancel = 16;
                pvOptions.textSizeTitle = 18;
                pvOptions.textColorTitle = 0xff000000;
                pvOptions.textColorConfirm = 0xff4faaa8;
                pvOptions.textColorCancel = cancelColor;
                pvOptions.bgColorTitle = 0xfff0f0f0;
                pvOptions.bgColorWheel = 0xffffffff;
                pvOptions.textSizeContent = 16;
                pvOptions.isCenterLabel = false;
                pvOptions.cyclic1 = false;
                pvOptions.cyclic2 = false;
                pvOptions.cyclic3 = false;
                // These three place the wheels on the indices found by the search above.
                pvOptions.option1 = provinceIndex;
                pvOptions.option2 = cityIndex;
                pvOptions.option3 = districtIndex;
                pvOptions.cancelable = false;
                pvOptions.isDialog = false;
                pvOptions.isRestoreItem = true;
                pvOptions.optionsSelectChangeListener = new NoOpTimeChangeListener();
                // The cancel button gets its own listener wrapping the same selectListener, so its
                // result goes through the same bounds-checked labeling.
                pvOptions.cancelListener = new UserApplyStoreClickListener(selectListener);
                OptionsPickerView pickerView = new OptionsPickerView(pvOptions);
                // The wheels are filled straight from the three fields.
                pickerView.setPicker(provinceList, cityList, districtList);
                pickerView.show();
            }
        });

        findViewById(R.id.i_xy).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(pageContext, Common_Map_Activity.class);
                // 1001 is the request code onActivityResult checks for.
                startActivityForResult(intent, 1001);
            }
        });

        findViewById(R.id.i_sort).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Falls back to the first option when the stored value matches no id.
                int current = 0;
                for (int i = 0; i < sortOptions.size(); i++) {
                    if (sortOptions.get(i).id.equals(UiHelper.getValueText(pageContext, R.id.i_sort))) {
                        current = i;
                    }
                }
                UiHelper.showOptionPicker(pageContext, "请选择", sortOptions, current, "", new IntListener() {
                    @Override
                    public void onValue(int option) {
                        if (sortOptions.size() > option) {
                            UiHelper.bindNameAndValueSimple(pageContext, R.id.i_sort, sortOptions.get(option).name, sortOptions.get(option).id);
                        }
                    }
                });
            }
        });

        HashMap<String, String> params = new HashMap<>();
        // Sent with empty params; the response is handled by a UserApplyStoreLoader holding this
        // activity.
        UiHelper.postRequest(pageContext, "https://api.app.example/BaseApiUser/StoreAddPre", params, new UserApplyStoreLoader(this));
    }

    /** The area picker's listener: OK reports the three indices, 清空 reports 0, 0, 0 (the "请选择" placeholder). */
    public static class PickerClick {
        public interface OnPicked {
            void onPicked(int option1, int option2, int option3);
        }

        /**
         * Implementers supply only onOptionsSelected; the default onPicked forwards to it, so
         * calls through either interface reach the same code.
         */
        public interface OptionsBinding extends PickerHost, OnPicked {
            void onOptionsSelected(int option1, int option2, int option3);

            @Override
            default void onPicked(int option1, int option2, int option3) {
                onOptionsSelected(option1, option2, option3);
            }
        }
    }

    /**
     * Public with a single View parameter, the signature Android uses for an onClick handler named
     * in a layout; it just closes the page.
     */
    public void Back(View view) {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the map request returning result code 1003 is handled; any other result, such as a
        // cancel, leaves the item unchanged.
        if (requestCode == 1001 && resultCode == 1003) {
            // The label from i_area is shown, and the value packs x, y and that label as
            // x|y|label, matching the initial 0|0|尚未选择.
            UiHelper.bindNameAndValueSimple(pageContext, R.id.i_xy, data.getStringExtra("i_area"), data.getStringExtra("i_x") + "|" + data.getStringExtra("i_y") + "|" + data.getStringExtra("i_area"));
        }
    }
}
