/*
 * Takes file paths picked through the picture selector and stores them as the value of the text
 * item at the given position, then refreshes the list.
 */
package app.action;

import cn.melmeto.page.Common_Text_Activity;

import java.util.List;

import app.callback.PictureSelectorHelper;

public class CommonTextListCallback implements PictureSelectorHelper.ListResultCallback {
    public final Common_Text_Activity activity;
    public final int position;

    public CommonTextListCallback(Common_Text_Activity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onResult(List filePath) {
        // Each path overwrites the same item, so with several paths only the last one stays. An
        // empty list leaves the value as it was but still refreshes the list.
        for (int i = 0; i < filePath.size(); i++) {
            activity.items.get(position).value = filePath.get(i).toString();
        }
        // Refresh the view
        activity.adapter.notifyDataSetChanged();
    }
}
