package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Store_Set_Vip_Activity;

/**
 * StoreSetVipCallback：Store_Set_Vip_Activity 的 CancelCallback。
 * 空实现。
 */
public class StoreSetVipCallback implements SuccessCallback {
    public StoreSetVipCallback(Store_Set_Vip_Activity activity) { }

    @Override
    public void onSuccess() { }
}
