/* Stand-in for Android-PickerView (com.bigkoo.pickerview), a library that is not served. */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

import cn.melmeto.R;

/**
 * Up to three columns (R.id.options1..3) of items shown by toString(). setPicker links them (the
 * second list depends on the first pick, the third on both); setNPicker keeps them apart. An
 * empty or null list hides its column, which then reports index 0.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker[] columns = new NumberPicker[3];
    private List<T> items1, items2, items3;
    private List<List<T>> linked2;
    private List<List<List<T>>> linked3;
    private boolean linkage;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        int[] ids = {R.id.options1, R.id.options2, R.id.options3};
        for (int i = 0; i < 3; i++) {
            final int col = i;
            columns[i] = addColumn(ids[i]);
            columns[i].setOnValueChangedListener((picker, oldVal, newVal) -> changed(col));
        }
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        linkage = true;
        items1 = options1Items;
        linked2 = options2Items;
        linked3 = options3Items;
        refresh();
    }

    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        linkage = false;
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        refresh();
    }

    public void setSelectOptions(int option1) {
        mPickerOptions.option1 = option1;
        refresh();
    }

    public void setSelectOptions(int option1, int option2) {
        mPickerOptions.option1 = option1;
        mPickerOptions.option2 = option2;
        refresh();
    }

    private void refresh() {
        fill(0, items1, mPickerOptions.option1, mPickerOptions.cyclic1);
        fill(1, second(), mPickerOptions.option2, mPickerOptions.cyclic2);
        fill(2, third(), mPickerOptions.option3, mPickerOptions.cyclic3);
    }

    private List<T> second() {
        return linkage ? at(linked2, index(0)) : items2;
    }

    private List<T> third() {
        return linkage ? at(at(linked3, index(0)), index(1)) : items3;
    }

    private static <E> E at(List<E> list, int i) {
        return list == null || i >= list.size() ? null : list.get(i);
    }

    private void fill(int col, List<T> items, int selected, boolean cyclic) {
        NumberPicker column = columns[col];
        if (items == null || items.isEmpty()) {
            column.setVisibility(View.GONE);
            return;
        }
        String[] names = new String[items.size()];
        // Items are named with String.valueOf alone in this stub, while the library's wheel uses
        // getPickerViewText() for items that implement its IPickerViewData interface.
        for (int i = 0; i < names.length; i++) names[i] = String.valueOf(items.get(i));
        column.setVisibility(View.VISIBLE);
        column.setDisplayedValues(null);
        column.setMinValue(0);
        column.setMaxValue(names.length - 1);
        column.setDisplayedValues(names);
        column.setValue(Math.max(0, Math.min(selected, names.length - 1)));
        column.setWrapSelectorWheel(cyclic);
    }

    private int index(int col) {
        return columns[col].getVisibility() == View.VISIBLE ? columns[col].getValue() : 0;
    }

    private void changed(int col) {
        if (linkage && col == 0) fill(1, second(), mPickerOptions.isRestoreItem ? 0 : index(1), mPickerOptions.cyclic2);
        if (linkage && col <= 1) fill(2, third(), mPickerOptions.isRestoreItem ? 0 : index(2), mPickerOptions.cyclic3);
        if (mPickerOptions.optionsSelectChangeListener != null) {
            mPickerOptions.optionsSelectChangeListener.onOptionsSelectChanged(index(0), index(1), index(2));
        }
    }

    @Override
    protected void returnData(View v) {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(index(0), index(1), index(2), v);
        }
    }
}
