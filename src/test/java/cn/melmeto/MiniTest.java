package cn.melmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.melmeto.page.Mini_Key_Appid_Activity;
import cn.melmeto.page.Mini_Key_Pay_Activity;
import cn.melmeto.page.Mini_Open_Activity;
import cn.melmeto.page.Mini_Open_SetCompany_Activity;
import cn.melmeto.page.Mini_Set_Activity;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Collections;

/** The store's WeChat mini program (issue 16): create or authorise it, its keys, its page design. */
public class MiniTest extends AppTest {
    private String tel;

    /** A store manager whose store is certified (the test pays the certification at the stand-in). */
    private void certifiedStore() throws Exception {
        tel = login("i_store_manage", "1");
        post("StoreRegSms_StoreAdd", "i_name", "小树苗早教中心");
        post("SetServiceVipBuyApp", "id", "1");
        server.markPaid(tel);
    }

    @Test
    public void createMiniProgramWithCompanyDetails() throws Exception {
        certifiedStore();
        Mini_Open_Activity open = start(Mini_Open_Activity.class);
        assertTrue(texts(open).contains("去授权"));
        click(open, R.id.i_open);
        Mini_Open_SetCompany_Activity form = next();
        type(form, R.id.i_com_name, "小树苗教育科技有限公司");
        type(form, R.id.i_com_code, "91310000MA1FL0000X");
        type(form, R.id.i_user_name, "王芳");
        type(form, R.id.i_user_weixin, "wangfang88");
        type(form, R.id.i_user_tel, "13800001111");
        click(form, R.id.i_header_apply);
        back(open, form);
        assertTrue(texts(open).contains("已授权"));
        assertEquals("小树苗教育科技有限公司", post("StoreModPre").getString("i_com_name"));
        assertEquals("3", post("StoreIndex").getString("i_weixin_app_status"));
    }

    @Test
    public void companyNameIsRequired() throws Exception {
        certifiedStore();
        Mini_Open_SetCompany_Activity form = start(Mini_Open_SetCompany_Activity.class);
        click(form, R.id.i_header_apply);
        assertEquals("请输入公司全称", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("1", post("StoreIndex").getString("i_weixin_app_status"));
    }

    @Test
    public void authoriseAnExistingMiniProgram() throws Exception {
        certifiedStore();
        Mini_Open_Activity open = start(Mini_Open_Activity.class);
        click(open, R.id.i_verify);
        Activity verify = next();
        ShadowWebView web = shadowOf((android.webkit.WebView) verify.findViewById(R.id.webView));
        // the user confirms on WeChat's authorisation page (served by the stand-in)
        URL page = new URL(web.getLastLoadedUrl());
        new URL(server.url() + page.getPath() + "?ok=1").openStream().close();
        click(verify, R.id.i_header_apply);
        back(open, verify);
        assertTrue(texts(open).contains("已授权"));
    }

    @Test
    public void setAppSecretAndPayKeys() throws Exception {
        certifiedStore();
        String appId = post("StoreRegSms_StoreVerdify").getString("i_WXAPP_AppID");
        Mini_Key_Appid_Activity keys = start(Mini_Key_Appid_Activity.class);
        assertTrue(texts(keys).contains(appId));
        type(keys, R.id.i_WXAPP_AppSecret, "9f8e7d6c5b4a39281706f5e4d3c2b1a0");
        click(keys, R.id.i_item);
        waitToast();
        assertTrue(keys.isFinishing());
        Mini_Key_Pay_Activity pay = start(Mini_Key_Pay_Activity.class);
        type(pay, R.id.i_WXAPP_PayId, "1600001234");
        type(pay, R.id.i_WXAPP_PayKey, "a1b2c3d4e5f6a7b8c9d0e1f2a3b4c5d6");
        click(pay, R.id.i_item);
        waitToast();
        assertTrue(pay.isFinishing());
        assertTrue(texts(start(Mini_Key_Appid_Activity.class)).contains("9f8e7d6c5b4a39281706f5e4d3c2b1a0"));
        assertTrue(texts(start(Mini_Key_Pay_Activity.class)).contains("1600001234"));
    }

    @Test
    public void emptySecretIsRefused() throws Exception {
        certifiedStore();
        Mini_Key_Appid_Activity keys = start(Mini_Key_Appid_Activity.class);
        click(keys, R.id.i_item);
        assertEquals("请输入小程序密钥", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(!keys.isFinishing());
    }

    @Test
    public void designAPictureBlock() throws Exception {
        certifiedStore();
        Mini_Set_Activity design = start(Mini_Set_Activity.class);
        assertTrue(texts(design).contains("首页"));
        click(design, R.id.i_Block_Act_Design);
        Activity blocks = next();
        click(blocks, R.id.i_block_1);
        Activity carousel = next();
        type(carousel, R.id.i_style_height, "300");
        click(carousel, R.id.i_header_apply);
        back(blocks, carousel);
        back(design, blocks);
        RecyclerView list = design.findViewById(R.id.i_Block_Design_List);
        assertEquals(1, list.getAdapter().getItemCount());
        clickRow(design, list, 0, R.id.i_edit_pic);
        Activity pics = next();
        click(pics, R.id.i_header_add);
        Activity add = next();
        clickIn(add, R.id.i_pic, R.id.i_picgkun);
        File photo = new File(app().getCacheDir(), "banner.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        }
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getAbsolutePath());
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        clickIn(add, R.id.i_apply, R.id.i_item);
        back(pics, add);
        assertEquals(1, ((RecyclerView) pics.findViewById(R.id.PageReadListView)).getAdapter().getItemCount());
        JSONObject style = post("SetWXAPPStylePre");
        assertTrue(style.getJSONArray("i_Block_101").getJSONObject(0).getJSONArray("i_list").getJSONObject(0).getString("i_pic").startsWith("http"));
    }

    @Test
    public void blocksMoveWithinTheEndsAndCanBeDeleted() throws Exception {
        certifiedStore();
        post("SetWXAPPPageBlockAdd", "i_block", "101", "i_style_sort", "i_pic_block_1", "i_style_height", "300");
        post("SetWXAPPPageBlockAdd", "i_block", "101", "i_style_sort", "i_all", "i_style_num", "10", "i_style_direction", "2");
        Mini_Set_Activity design = start(Mini_Set_Activity.class);
        RecyclerView list = design.findViewById(R.id.i_Block_Design_List);
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.i_edit_up).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.i_edit_down).getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.i_edit_mall).getVisibility());
        clickRow(design, list, 0, R.id.i_edit_down);
        waitToast();
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.i_edit_mall).getVisibility());
        clickRow(design, list, 0, R.id.i_edit_del);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        waitToast();
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aPageTemplateIsAddedOnce() throws Exception {
        certifiedStore();
        Mini_Set_Activity design = start(Mini_Set_Activity.class);
        click(design, R.id.SetAdd);
        RecyclerView temps = design.findViewById(R.id.i_Temp_List);
        assertTrue(row(temps, 0).findViewById(R.id.i_add_null).isShown());
        clickRow(design, temps, 3, R.id.i_add);
        assertTrue(texts(design).contains("购物车"));
        assertTrue(post("SetWXAPPStylePre").getJSONArray("i_Style_Block_List").toString().contains("购物车"));
    }

    private static void type(Activity a, int row, String text) {
        ((EditText) a.findViewById(row).findViewById(R.id.i_valuegkun)).setText(text);
    }

    private void clickIn(Activity a, int row, int id) {
        a.findViewById(row).findViewById(id).performClick();
        settle();
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void clickRow(Activity a, RecyclerView list, int position, int id) {
        row(list, position).findViewById(id).performClick();
        settle();
    }

    /** The success toast's follow-up (1 s later), then whatever it sends. */
    private void waitToast() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
    }

    /** The child screen ends after its success toast; its result goes back to the screen that opened it. */
    private void back(Activity parent, Activity child) {
        waitToast();
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }
}
