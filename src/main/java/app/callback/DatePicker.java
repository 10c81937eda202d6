/*
 * Shows a year-month-day wheel picker dialog from the pickerview library and reports the outcome
 * through one DateSelectCallback. The incoming selected string sets where the wheels start. A
 * confirmed choice is formatted as year-MM-dd and passed to onSuccess, while the cancel button
 * always passes an empty string. The cancel button's label and colour depend on whether a value
 * was already selected, so for filled fields it acts as a clear button.
 */
package app.callback;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DatePicker {
    /** 时间选择回调函数列表 */
    public interface DateSelectCallback {
        /**
         * Receives a year-MM-dd string on confirm or an empty string from the cancel button, so an
         * empty value means the user dismissed or cleared the choice.
         */
        void onSuccess(String dateString);
    }

    /** 时间选择器弹窗 */
    public static void showDatePicker(Context context, String title, Calendar startTime, Calendar endTime, String selected,
                                      DateSelectCallback callback) {
        // The pattern accepts unpadded month and day, so it reads this picker's own padded output
        // as well as shorter forms.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d");
        // Kept as the current moment when selected cannot be parsed, such as an empty string; the
        // ParseException is swallowed.
        Date selectedDate = new Date();
        try {
            selectedDate = dateFormat.parse(selected);
        } catch (ParseException e) {
        }
        String cancelLabel;
        int cancelColor;
        // An empty selection gets a grey cancel label and a non-empty one gets a red clear label,
        // but both buttons send "" to the callback.
        if (TextUtils.isEmpty(selected)) {
            cancelLabel = "取消";
            cancelColor = 0xFF666666;
        } else {
            cancelLabel = "清空";
            cancelColor = 0xFFDF3030;
        }
        Calendar selectedCalendar = Calendar.getInstance();
        selectedCalendar.setTime(selectedDate);
        com.bigkoo.pickerview.listener.OnTimeSelectListener ls = new com.bigkoo.pickerview.listener.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                int year = calendar.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, hence month + 1 below: MONTH 2 and DATE 5 become
                // "03" and "05".
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DATE);
                DecimalFormat df = new DecimalFormat("00");
                String newValue = (year) + "-" + df.format((month + 1)) + "-" + df.format(day);
                callback.onSuccess(newValue);
            }
        };
        com.bigkoo.pickerview.configure.PickerOptions options = new com.bigkoo.pickerview.configure.PickerOptions(2);
        options.context = context;
        options.timeSelectListener = ls;
        // Only the year, month and day wheels are switched on; hours, minutes and seconds stay
        // off.
        options.type = new boolean[]{true, true, true, false, false, false};
        options.itemsVisibleCount = 7;
        options.textContentConfirm = "确定";
        options.textContentCancel = cancelLabel;
        options.textContentTitle = title;
        options.textSizeSubmitCancel = 16;
        options.textSizeTitle = 18;
        options.textColorTitle = 0xFF000000;
        options.textColorConfirm = 0xFF4FAAA8;
        options.textColorCancel = cancelColor;
        options.bgColorTitle = 0xFFF0F0F0;
        options.bgColorWheel = 0xFFFFFFFF;
        options.textSizeContent = 16;
        options.cancelable = false;
        options.cyclic = false;
        // The wheels start at the parsed selection, or at now, within the range given by startTime
        // and endTime.
        options.date = selectedCalendar;
        options.startDate = startTime;
        options.endDate = endTime;
        options.label_year = "年";
        options.label_month = "月";
        options.label_day = "日";
        options.label_hours = "时";
        options.label_minutes = "分";
        options.label_seconds = "秒";
        options.isCenterLabel = false;
        options.isDialog = false;
        // Cancel reports an empty string rather than leaving the callback uncalled, so the caller
        // can clear its stored date.
        options.cancelListener = new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                callback.onSuccess("");
            }
        };
        new com.bigkoo.pickerview.view.TimePickerView(options).show();
    }
}
