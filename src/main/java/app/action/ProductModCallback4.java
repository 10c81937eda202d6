/*
 * When the product edit save returns a response, shows a success toast. When the toast reports
 * success, the page closes with result code 1002.
 */
package app.action;

import android.content.Intent;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;
import cn.melmeto.page.Product_Mod_Activity;

import org.json.JSONObject;

/**
 * ProductModCallback4：商品修改保存成功回调。
 * 提示后以结果码 1002 关闭页面。
 */
public class ProductModCallback4 implements JsonCallback {
    public final Product_Mod_Activity activity;

    public ProductModCallback4(Product_Mod_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject s) {
        UiHelper.showSuccessToast(this.activity.context, "", new SuccessCallback() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent();
                // The result is set before finish() so that the caller can see code 1002 and react
                // to the saved edit.
                ProductModCallback4.this.activity.setResult(1002, intent);
                ProductModCallback4.this.activity.finish();
            }
        });
    }
}
