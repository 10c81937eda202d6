/* Stand-in for Android-PickerView (com.bigkoo.pickerview), a library that is not served. */
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Gets the picked index of each column when the confirm button is pressed. */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
