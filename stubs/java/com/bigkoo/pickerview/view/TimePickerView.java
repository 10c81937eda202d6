/* Stand-in for Android-PickerView (com.bigkoo.pickerview), a library that is not served. */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

import cn.melmeto.R;

/**
 * Columns R.id.year, month (1-12), day, hour, min, second, shown where the options' type says so,
 * each value followed by its label. Opens at options.date (or now); years run from startDate to
 * endDate (default 1900-2100) and the picked date is kept inside that range.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] columns = new NumberPicker[6];

    public TimePickerView(PickerOptions options) {
        super(options);
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        int[] ids = {R.id.year, R.id.month, R.id.day, R.id.hour, R.id.min, R.id.second};
        String[] labels = {options.label_year, options.label_month, options.label_day,
                options.label_hours, options.label_minutes, options.label_seconds};
        int[] min = {options.startDate != null ? options.startDate.get(Calendar.YEAR) : 1900, 1, 1, 0, 0, 0};
        int[] max = {options.endDate != null ? options.endDate.get(Calendar.YEAR) : 2100, 12, 31, 23, 59, 59};
        for (int i = 0; i < 6; i++) {
            final String label = labels[i] == null ? "" : labels[i];
            NumberPicker column = columns[i] = addColumn(ids[i]);
            column.setMinValue(min[i]);
            column.setMaxValue(max[i]);
            column.setValue(date.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            column.setFormatter(value -> value + label);
            column.setWrapSelectorWheel(options.cyclic);
            column.setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
        }
        columns[0].setOnValueChangedListener((p, o, n) -> fitDays());
        columns[1].setOnValueChangedListener((p, o, n) -> fitDays());
        fitDays();
    }

    private Calendar picked() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(columns[0].getValue(), columns[1].getValue() - 1, 1);
        c.set(Calendar.DAY_OF_MONTH, Math.min(columns[2].getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        for (int i = 3; i < 6; i++) c.set(FIELDS[i], columns[i].getValue());
        return c;
    }

    /** The day column ends at the last day of the picked month. */
    private void fitDays() {
        Calendar c = picked();
        columns[2].setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void returnData(View v) {
        Calendar c = picked();
        if (mPickerOptions.startDate != null && c.before(mPickerOptions.startDate)) c = mPickerOptions.startDate;
        if (mPickerOptions.endDate != null && c.after(mPickerOptions.endDate)) c = mPickerOptions.endDate;
        if (mPickerOptions.timeSelectListener != null) mPickerOptions.timeSelectListener.onTimeSelect(c.getTime(), v);
    }
}
