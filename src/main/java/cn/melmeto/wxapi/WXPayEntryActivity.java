package cn.melmeto.wxapi;

import android.content.Intent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * The WeChat app calls back here with the result of a payment (PayReq): "gkmsgpay" goes out with
 * msg "1" when it was paid, else "2". The set-up is WXEntryActivity's.
 */
public class WXPayEntryActivity extends WXEntryActivity {
    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent = new Intent("gkmsgpay");
            intent.putExtra("msg", resp.errCode == BaseResp.ErrCode.ERR_OK ? "1" : "2");
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        }
        finish();
    }
}
