package app.action;

import app.callback.PictureSelectorHelper.SingleResultCallback;
import app.helper.ViewHelper;
import cn.melmeto.page.Product_Add_Activity;

/**
 * ProductUploadCallback：商品单图选择回调。
 * 选择成功后将 specs[position] 的图片设为 file://path 并刷新价格适配器。
 */
public class ProductUploadCallback implements SingleResultCallback {
    public final Product_Add_Activity activity;
    public final int position;

    public ProductUploadCallback(Product_Add_Activity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess(String f_path) {
        this.activity.specs.get(this.position).picPath = ViewHelper.concat("file://", f_path);
        this.activity.priceAdapter.notifyDataSetChanged();
    }
}
