/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview), a library that is not served.
 * Only the members the app uses; the pickers are a Dialog with NumberPicker columns.
 */
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/** Settings shared by OptionsPickerView (type 1) and TimePickerView (type 2). */
public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public View.OnClickListener cancelListener;
    public OnOptionsSelectChangeListener optionsSelectChangeListener;

    // options picker
    public int option1, option2, option3;
    public boolean cyclic1, cyclic2, cyclic3;
    /** When an upper column changes, the columns below go back to their first item. */
    public boolean isRestoreItem;

    // time picker: year, month, day, hours, minutes, seconds
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    public Calendar date, startDate, endDate;
    public boolean cyclic;
    public String label_year, label_month, label_day, label_hours, label_minutes, label_seconds;

    public String textContentConfirm, textContentCancel, textContentTitle;
    public int textColorConfirm, textColorCancel, textColorTitle, bgColorWheel, bgColorTitle;
    public int textSizeSubmitCancel = 17, textSizeTitle = 18, textSizeContent = 18;
    public int itemsVisibleCount = 9;
    public boolean isDialog, isCenterLabel;
    public boolean cancelable = true;

    /** buildType 1 is an options picker, 2 a time picker; the view class built from it decides which. */
    public PickerOptions(int buildType) {
    }
}
