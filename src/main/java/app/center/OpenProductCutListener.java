package app.center;

import android.content.Intent;

import app.callback.DebouncedClickListener;
import cn.melmeto.page.Product_Cut_Activity;

/**
 * Starts Product_Cut_Activity with request code 1001 from the owner's outer activity, so the
 * result returns to that activity.
 */
public class OpenProductCutListener extends DebouncedClickListener {

    @Override
    public void onDebouncedClick() {
        Intent intent = new Intent(owner.outer.context, Product_Cut_Activity.class);
        owner.outer.activity.startActivityForResult(intent, 1001);
    }

    public final PosterActivity.PosterMenuHolder owner;

    public OpenProductCutListener(PosterActivity.PosterMenuHolder owner){
        this.owner = owner;
    }
}
