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
        void onSuccess(String dateString);
    }

    /** 时间选择器弹窗 */
    public static void showDatePicker(Context context, String title, Calendar startTime, Calendar endTime, String selected,
                                      DateSelectCallback callback) {
        // Pattern "yyyy-M-d" also accepts zero-padded input, such as the "yyyy-MM-dd" strings this
        // class produces.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d");
        Date selectedDate = new Date();
        // An empty or unparsable string leaves selectedDate at the current time.
        try {
            selectedDate = dateFormat.parse(selected);
        } catch (ParseException e) {
        }
        String cancelLabel;
        int cancelColor;
        // With no current value the label reads "取消" in opaque grey (0xFF666666). Otherwise it
        // reads "清空" in opaque red (0xFFDF3030).
        if (TextUtils.isEmpty(selected)) {
            cancelLabel = "取消";
            cancelColor = 0xFF666666;
        } else {
            cancelLabel = "清空";
            cancelColor = 0xFFDF3030;
        }
        Calendar selectedCalendar = Calendar.getInstance();
        selectedCalendar.setTime(selectedDate);
        c.b.a.c.d_2 ls = new c.b.a.c.d_2() {
            @Override
            public void a(Date date, View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DATE);
                DecimalFormat df = new DecimalFormat("00");
                // Month is zero-based, hence the +1. Month and day are always two digits, for
                // example "-03-05".
                String newValue = (year) + "-" + df.format((month + 1)) + "-" + df.format(day);
                callback.onSuccess(newValue);
            }
        };
        c.b.a.b.a_2 options = new c.b.a.b.a_2(2);
        options.y = context;
        options.b = ls;
        options.l = new boolean[]{true, true, true, false, false, false};
        options.P = 7;
        options.z = "确定";
        options.A = cancelLabel;
        options.B = title;
        options.H = 16;
        options.I = 18;
        options.E = 0xFF000000;
        options.C = 0xFF4FAAA8;
        options.D = cancelColor;
        options.G = 0xFFF0F0F0;
        options.F = 0xFFFFFFFF;
        options.J = 16;
        options.L = false;
        options.p = false;
        options.m = selectedCalendar;
        options.n = startTime;
        options.o = endTime;
        options.q = "年";
        options.r = "月";
        options.s = "日";
        options.t = "时";
        options.u = "分";
        options.v = "秒";
        options.M = false;
        options.K = false;
        // Reports an empty string through the same callback that receives picked dates.
        options.c = new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                callback.onSuccess("");
            }
        };
        new c.b.a.e.e_2(options).h();
    }
}
