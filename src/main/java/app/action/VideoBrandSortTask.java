/*
 * On a debounced click on a brand row, opens the category screen with that brand's id and the
 * title "update category". It starts the screen for a result with request code 1001.
 */
package app.action;

import android.content.Intent;

import cn.melmeto.page.Video_Broad_Brand_List_Activity;
import cn.melmeto.page.Video_Broad_Sort_Act_Activity;

import app.callback.DebouncedClickListener;

public class VideoBrandSortTask extends DebouncedClickListener {

    public final Video_Broad_Brand_List_Activity.BrandAdapter holder;
    public final int position;

    public VideoBrandSortTask(Video_Broad_Brand_List_Activity.BrandAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onDebouncedClick() {
        Video_Broad_Brand_List_Activity activity = holder.activity;
        Intent intent = new Intent(activity.context, Video_Broad_Sort_Act_Activity.class);
        // The brand is read at click time, so position must still index into brands.
        intent.putExtra("id", activity.brands.get(position).id);
        intent.putExtra("i_title", "更新类目");
        activity.startActivityForResult(intent, 1001);
    }
}
