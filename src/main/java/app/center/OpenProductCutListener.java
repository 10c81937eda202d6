/*
 * On a debounced click, starts Product_Cut_Activity with request code 1001 from the owning
 * StoreFragment.BlockAdapter's outer activity, using its Context_This for the intent.
 */
package app.center;

import android.content.Intent;

import app.callback.DebouncedClickListener;
import cn.melmeto.page.Product_Cut_Activity;

public class OpenProductCutListener extends DebouncedClickListener {

    @Override
    public void onDebouncedClick() {
        Intent intent = new Intent(owner.outer.Context_This, Product_Cut_Activity.class);
        owner.outer.activity.startActivityForResult(intent, 1001);
    }

    public final StoreFragment.BlockAdapter owner;

    public OpenProductCutListener(StoreFragment.BlockAdapter owner){
        this.owner = owner;
    }
}
