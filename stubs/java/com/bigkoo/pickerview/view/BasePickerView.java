/* Stand-in for Android-PickerView (com.bigkoo.pickerview), a library that is not served. */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import cn.melmeto.R;

/**
 * A bottom dialog: a title bar (R.id.btnCancel, R.id.tvTitle, R.id.btnSubmit) over a row of
 * NumberPicker columns. Confirm hands the picked values to the subclass, cancel calls the
 * options' cancelListener; both close the dialog.
 */
public abstract class BasePickerView {
    protected final PickerOptions mPickerOptions;
    protected final LinearLayout wheels;
    private final LinearLayout root;
    private final Dialog dialog;

    public BasePickerView(PickerOptions options) {
        mPickerOptions = options;
        Context context = options.context;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(options.bgColorTitle);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = text(R.id.btnCancel, options.textContentCancel, options.textColorCancel, options.textSizeSubmitCancel);
        TextView title = text(R.id.tvTitle, options.textContentTitle, options.textColorTitle, options.textSizeTitle);
        title.setGravity(Gravity.CENTER);
        TextView submit = text(R.id.btnSubmit, options.textContentConfirm, options.textColorConfirm, options.textSizeSubmitCancel);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        wheels = new LinearLayout(context);
        wheels.setBackgroundColor(options.bgColorWheel);
        root.addView(bar);
        root.addView(wheels);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(options.cancelable);
        if (dialog.getWindow() != null) dialog.getWindow().setGravity(Gravity.BOTTOM);
        cancel.setOnClickListener(v -> {
            if (mPickerOptions.cancelListener != null) mPickerOptions.cancelListener.onClick(v);
            dialog.dismiss();
        });
        submit.setOnClickListener(v -> {
            returnData(v);
            dialog.dismiss();
        });
    }

    /** Hands the current column values to the listener; v is the confirm button. */
    protected abstract void returnData(View v);

    private TextView text(int id, String s, int color, int size) {
        TextView tv = new TextView(mPickerOptions.context);
        tv.setId(id);
        tv.setText(s);
        tv.setTextColor(color);
        tv.setTextSize(size);
        tv.setPadding(30, 20, 30, 20);
        return tv;
    }

    /** Adds an empty column with the given id and weight 1. */
    protected NumberPicker addColumn(int id) {
        NumberPicker column = new NumberPicker(mPickerOptions.context);
        column.setId(id);
        column.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheels.addView(column, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return column;
    }

    public View findViewById(int id) {
        return root.findViewById(id);
    }

    public void show() {
        dialog.show();
    }
}
