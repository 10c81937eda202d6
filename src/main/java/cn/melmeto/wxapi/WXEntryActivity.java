package cn.melmeto.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The WeChat app calls back here with the answer to a login (SendAuth) or a share. A login sends
 * "gkmsgweixinlogin" with msg "1001" and the code, or "1002"; a share sends "gkmsgshare" with
 * msg "1" on success, else "2". Other answers (mini program returns) only close this page.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Intent intent = null;
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            intent = new Intent("gkmsgweixinlogin");
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                intent.putExtra("msg", "1001");
                intent.putExtra("code", ((SendAuth.Resp) resp).code);
            } else {
                intent.putExtra("msg", "1002");
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            intent = new Intent("gkmsgshare");
            intent.putExtra("msg", resp.errCode == BaseResp.ErrCode.ERR_OK ? "1" : "2");
        }
        if (intent != null) {
            // The receivers are registered not exported, so the broadcast stays in this app.
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        }
        finish();
    }
}
