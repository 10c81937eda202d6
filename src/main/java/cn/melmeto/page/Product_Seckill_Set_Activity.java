/*
 * Edits a product's seckill settings: purchase limit, seckill price, a begin date and hour, and an
 * end date with hour and minute, for the product id passed in the "id" extra. onCreate binds the
 * input and date items and builds three option lists: begin hours as "HH:00", end hours as "HH",
 * and minutes as "mm". The begin hour is chosen in a one-column picker whose result is written to
 * the view. The end time uses a two-column OptionsPickerView whose picks are kept in endHour and
 * endMinute, so the next opening starts on them. The header apply button posts all fields, and a
 * request at the end of onCreate fetches data handled by SeckillDetailCallback.
 */
package cn.melmeto.page;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.util.UiHelper;

import app.helper.ViewHelper;
import com.bigkoo.pickerview.view.OptionsPickerView;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import app.action.SeckillDetailCallback;
import app.action.SeckillSetSaveCallback;
import app.callback.ClickTarget;
import app.callback.DebouncedClickListener;
import app.callback.IntListener;
import app.callback.KeyboardHeightListener;
import app.callback.NoOpTimeChangeListener;
import app.callback.NoOpTimeChangeListenerAlt;
import app.callback.ProductSetClickListener;
import app.callback.ItemClickAdapterListener;
import app.model.OptionItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class Product_Seckill_Set_Activity extends BaseActivity {

    /** The end-time picker's listener: it gets the picked hour and minute columns. */
    public static class PickerClick {
        /**
         * Extends ClickTarget so the same object can be handed to both ItemClickAdapterListener
         * and ProductSetClickListener.
         */
        public interface OnPicked extends ClickTarget {
            void onPicked(int option1, int option2);
        }
    }

    public Context context;
    public String productId = "0";
    /**
     * Each entry uses "HH:00" as both id and name, so the begin-hour view value already carries
     * minutes.
     */
    public ArrayList<OptionItem> beginHours = new ArrayList<>();
    public ArrayList<OptionItem> endHours = new ArrayList<>();
    public ArrayList<OptionItem> minutes = new ArrayList<>();
    /**
     * Last confirmed end hour and minute. They start at "00", so the first opening of the end
     * picker starts at index 0 in both columns.
     */
    public String endHour = "00";
    public String endMinute = "00";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_seckill_set);
        context = this;
        productId = getIntent().getStringExtra("id");
        UiHelper.setupTitleBar(this, "秒杀设置");
        new KeyboardHeightListener(this);
        // The apply button is shown before its click handler is attached.
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setVisibility(View.VISIBLE);
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                HashMap<String, String> params = new HashMap<>();
                params.put("id", productId);
                params.put("i_num_buy", UiHelper.getValueText(context, R.id.i_num_buy));
                params.put("i_price_active", UiHelper.getValueText(context, R.id.i_price_active));
                // The date value, a space, the hour value and ":00" are joined. A begin hour
                // "08:00" on date D gives "D 08:00:00", and an end time "14:30" gives "D
                // 14:30:00".
                params.put("i_otime_begin", UiHelper.getValueText(context, R.id.i_otime_begin_1) + " " + UiHelper.getValueText(context, R.id.i_otime_begin_2) + ":00");
                params.put("i_otime_end", UiHelper.getValueText(context, R.id.i_otime_end_1) + " " + UiHelper.getValueText(context, R.id.i_otime_end_2) + ":00");
                UiHelper.postRequest(context, "https://api.app.example/BaseApiUser/list_product_seckill_set", params, new SeckillSetSaveCallback(Product_Seckill_Set_Activity.this));
            }
        });

        // The label says 0 means no limit, the same value the price list shows as 不限制.
        UiHelper.bindInputItem(context, R.id.i_num_buy, "", "限购数量(输入0为不限制)", "", "点此输入限购数量");
        UiHelper.bindInputItem(context, R.id.i_price_active, "", "秒杀价格", "", "点此输入秒杀价格");
        Calendar currentTime = Calendar.getInstance();
        Calendar endTime = ViewHelper.shiftCalendar(currentTime, 1, -1, 1, 1);
        UiHelper.bindDateItemWithPicker(context, R.id.i_otime_begin_1, "开始时间", currentTime, endTime, "选择日期", "");
        UiHelper.bindTitleNameValueVisible(context, R.id.i_otime_begin_2, " ", "选择时间", "");

        UiHelper.bindDateItemWithPicker(context, R.id.i_otime_end_1, "截止时间", currentTime, endTime, "选择日期", "");
        UiHelper.bindTitleNameValueVisible(context, R.id.i_otime_end_2, " ", "选择时间", "");

        // Values below 10 get a leading "0", so 7 becomes "07" and 15 stays "15".
        for (int i = 0; i < 24; i++) {
            String hh = i < 10 ? ViewHelper.concat("0", i) : String.valueOf(i);
            beginHours.add(new OptionItem(ViewHelper.concat(hh, ":00"), ViewHelper.concat(hh, ":00")));
        }
        for (int i = 0; i < 24; i++) {
            String hh = i < 10 ? ViewHelper.concat("0", i) : String.valueOf(i);
            // End hours keep a bare "HH" id so that it can be joined with a minute as "HH:mm".
            endHours.add(new OptionItem(hh, ViewHelper.concat(hh, "时")));
        }
        for (int i = 0; i < 60; i++) {
            String mm = i < 10 ? ViewHelper.concat("0", i) : String.valueOf(i);
            minutes.add(new OptionItem(mm, ViewHelper.concat(mm, "分")));
        }
        findViewById(R.id.i_otime_begin_2).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Starts the picker on the entry whose id equals the view's current value. With no
                // match, for example before any choice, it stays at 0.
                int select = 0;
                for (int i = 0; i < beginHours.size(); i++) {
                    if (beginHours.get(i).id.equals(UiHelper.getValueText(context, R.id.i_otime_begin_2))) {
                        select = i;
                    }
                }
                UiHelper.showOptionPicker(context, "选择时间", beginHours, select, "", new IntListener() {
                    @Override
                    public void onValue(int select) {
                        // Writes only when the index is inside the list; otherwise the view keeps
                        // its value.
                        if (beginHours.size() > select) {
                            UiHelper.bindNameAndValueSimple(context, R.id.i_otime_begin_2, beginHours.get(select).name, beginHours.get(select).id);
                        }
                    }
                });
            }
        });
        findViewById(R.id.i_otime_end_2).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // The start indices come from endHour and endMinute, not from the view text.
                int hour_index = 0;
                for (int i = 0; i < endHours.size(); i++) {
                    if (endHours.get(i).id.equals(endHour)) {
                        hour_index = i;
                    }
                }
                int minute_index = 0;
                for (int i = 0; i < minutes.size(); i++) {
                    if (minutes.get(i).id.equals(endMinute)) {
                        minute_index = i;
                    }
                }
                String cancelText = "清空";
                ClickTarget selectListener = new PickerClick.OnPicked() {
                    @Override
                    public void onPicked(int select_one, int select_two) {
                        // Both name and value become "HH:mm". For example, select_one 9 and
                        // select_two 5 give "09:05".
                        if (endHours.size() > select_one && minutes.size() > select_two) {
                            endHour = endHours.get(select_one).id;
                            endMinute = minutes.get(select_two).id;
                            UiHelper.bindNameAndValueSimple(context, R.id.i_otime_end_2, endHour + ":" + endMinute, endHour + ":" + endMinute);
                        }
                    }
                };
                // The cancel button reads "清空" only once an hour after the first one is selected
                int cancelColor;
                if (!TextUtils.isEmpty("清空") && hour_index > 0) {
                    // Only hour_index picks the branch. An end hour of "00" gives index 0, so the
                    // button shows 取消 with the other color.
                    cancelColor = -2150352;
                } else {
                    cancelColor = -10066330;
                    cancelText = "取消";
                }
                ItemClickAdapterListener optionSelectListener = new ItemClickAdapterListener(selectListener);
                // A new options object is filled field by field on every click, so the cancel text
                // and the start indices reflect the current state.
                com.bigkoo.pickerview.configure.PickerOptions options = new com.bigkoo.pickerview.configure.PickerOptions(1);
                options.context = context;
                options.optionsSelectListener = optionSelectListener;
                options.optionsSelectChangeListener = new NoOpTimeChangeListenerAlt();
                options.itemsVisibleCount = 7;
                options.textContentConfirm = "确定";
                options.textContentCancel = cancelText;
                options.textContentTitle = "选择时间";
                options.textSizeSubmitCancel = 16;
                options.textSizeTitle = 18;
                options.textColorTitle = -16777216;
                options.textColorConfirm = -11556184;
                options.textColorCancel = cancelColor;
                options.bgColorTitle = -986896;
                options.bgColorWheel = -1;
                options.textSizeContent = 16;
                options.isCenterLabel = false;
                options.cyclic1 = false;
                options.cyclic2 = false;
                options.cyclic3 = false;
                // Opens on the indices found above.
                options.option1 = hour_index;
                options.option2 = minute_index;
                options.cancelable = false;
                options.isDialog = false;
                options.isRestoreItem = true;
                // This second assignment to options.optionsSelectChangeListener replaces the one made above.
                options.optionsSelectChangeListener = new NoOpTimeChangeListener();
                // The cancel button gets a ProductSetClickListener that wraps the same
                // selectListener used for confirm.
                options.cancelListener = new ProductSetClickListener(selectListener);
                OptionsPickerView picker = new OptionsPickerView<>(options);
                // Passing null for the third list leaves two columns, whose indices reach onPicked
                // as select_one and select_two.
                picker.setNPicker(endHours, minutes, null);
                picker.show();
            }
        });

        // Runs after all the items are bound. The response goes to SeckillDetailCallback, which is
        // given this activity.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", productId);
        UiHelper.postRequest(context, "https://api.app.example/BaseApiUser/list_product_seckill_set_pre", params, new SeckillDetailCallback(this));
    }

    public void Back(View view) {
        finish();
    }
}
