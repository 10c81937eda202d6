package app.action;

import app.callback.PictureSelectorHelper;
import app.helper.ViewHelper;
import cn.melmeto.page.Product_Mod_Activity;

public class ProductModPicUploadDone implements PictureSelectorHelper.SingleResultCallback {

    private final Product_Mod_Activity activity;
    private final int position;

    public ProductModPicUploadDone(Product_Mod_Activity _outer, int position) {
        this.activity = _outer;
        this.position = position;
    }

    @Override
    public void onSuccess(String compressPath) {
        String value = ViewHelper.concat("file://", compressPath);
        // ProductModSubmit later compares this stored picPath with each sku path to find the
        // group's uploaded URL.
        activity.styleGroups.get(position).picPath = value;
        activity.priceAdapter.notifyDataSetChanged();
    }
}
