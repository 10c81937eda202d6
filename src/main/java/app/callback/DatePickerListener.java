/*
 * Turns a date chosen on a pickerview wheel into a zero-padded year-MM-dd string. It then writes
 * that string into the row recorded by the host's outer RowClick, using its context and item id.
 */
package app.callback;

import android.view.View;

import app.util.UiHelper;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

public class DatePickerListener implements com.bigkoo.pickerview.listener.OnTimeSelectListener {
    public final DatePickerHost host;
    public DatePickerListener(DatePickerHost host) { this.host = host; }

    @Override
    public void onTimeSelect(Date dateSelected, View view) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateSelected);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);

        DecimalFormat df = new DecimalFormat("00");
        // The zero-based month is shifted by one and padded, so MONTH 0 and DATE 9 give "01" and
        // "09".
        String newValue = (year) + "-" + df.format((month + 1)) + "-" + df.format(day);

        // The host must be a UiHelper.DateBinding; any other DatePickerHost makes this cast throw
        // ClassCastException.
        UiHelper.DateBinding binding = (UiHelper.DateBinding) host; // 直接强转
        UiHelper.RowClick outer = binding.outer;
        UiHelper.bindNameAndValueSimple(outer.context, outer.itemId, newValue, newValue);
    }
}
