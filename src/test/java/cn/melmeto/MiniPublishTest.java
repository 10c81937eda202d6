/*
 * Walks the mini program's publish buttons on the Store tab. After SetWXAPPOpen the tab shows the
 * submit view, verifying turns it into the refresh view, and refreshing brings it back. Once
 * server.wechatReview has run, a refresh brings up the publish button, and publishing is checked
 * through the tab's text and the alert after the live-create request.
 */
package cn.melmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The mini program's publishing on the Store tab: the buttons follow i_weixin_app_status. */
public class MiniPublishTest extends StoreScreens {

    @Test
    public void publishFromTheStoreTab() throws Exception {
        store();
        post("SetWXAPPOpen", "i_com_name", "小树苗教育科技有限公司", "i_com_code", "91310000MA1FL0000X", "i_user_name", "王芳",
                "i_user_weixin", "wangfang88", "i_user_tel", "13800001111");
        Activity main = start(MainActivity.class);
        assertTrue(main.findViewById(R.id.Apply_Submit_Info_View).isShown());
        tap(main.findViewById(R.id.Apply_Submit_Info_Verify));
        ok();
        second();
        assertTrue(main.findViewById(R.id.Apply_Submit_Info_Refresh).isShown());
        tap(main.findViewById(R.id.Apply_Submit_Info_Refresh));
        ok();
        assertTrue(main.findViewById(R.id.Apply_Submit_Info_View).isShown());
        tap(main.findViewById(R.id.Apply_Submit_Info_Verify));
        ok();
        second();
        server.wechatReview(owner);
        ((RefreshLayout) main.findViewById(R.id.refreshLayout)).autoRefresh();
        View publish = main.findViewById(R.id.Apply_Submit_Info_Publish);
        for (int i = 0; i < 30 && !publish.isShown(); i++) second();
        tap(publish);
        ok();
        assertTrue(texts(main).contains("小程序已发布"));
        tap(main.findViewById(R.id.Apply_Live_Create));
        ok();
        assertEquals("提交已经申请，请等待腾讯审核！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
