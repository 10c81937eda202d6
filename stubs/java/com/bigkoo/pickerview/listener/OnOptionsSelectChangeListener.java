/* Stand-in for Android-PickerView (com.bigkoo.pickerview), a library that is not served. */
package com.bigkoo.pickerview.listener;

/** Gets the indices of the columns each time the user turns one of them. */
public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
