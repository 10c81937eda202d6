/*
 * Covers the store's mini program screens: creating it from company details or authorising an
 * existing one, the app secret and pay keys, and the home-page block design. Each test starts with
 * store() and checks results two ways: by the texts on the screens and by reading the server back
 * through post() (StoreIndex, StoreRegSms_StoreVerdify, SetWXAPPStylePre). Blocks and products are
 * often posted directly so the design screen opens with rows in place. Changes made on child
 * screens reach the parent only through save() or back().
 */
package cn.melmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import cn.melmeto.page.Mini_Key_Appid_Activity;
import cn.melmeto.page.Mini_Key_Pay_Activity;
import cn.melmeto.page.Mini_Open_Activity;
import cn.melmeto.page.Mini_Open_SetCompany_Activity;
import cn.melmeto.page.Mini_Set_Activity;

import org.junit.Test;

import java.net.URL;

/** The store's WeChat mini program: create or authorise it, its keys, its page design. */
public class MiniTest extends StoreScreens {

    @Test
    public void createMiniProgramWithCompanyDetails() throws Exception {
        store();
        Mini_Open_Activity open = start(Mini_Open_Activity.class);
        // Before any details are set, the open screen offers the authorise link.
        assertTrue(texts(open).contains("去授权"));
        Activity form = next(open, open.findViewById(R.id.i_open));
        type(form, R.id.i_com_name, "小树苗教育科技有限公司");
        type(form, R.id.i_com_code, "91310000MA1FL0000X");
        type(form, R.id.i_user_name, "王芳");
        type(form, R.id.i_user_weixin, "wangfang88");
        type(form, R.id.i_user_tel, "13800001111");
        save(open, form);
        assertTrue(texts(open).contains("已授权"));
        assertTrue(texts(start(Mini_Open_SetCompany_Activity.class)).contains("小树苗教育科技有限公司"));
        // Saving the form moves i_weixin_app_status to "3"; companyNameIsRequired checks that a
        // refused form leaves it at "1".
        assertEquals("3", post("StoreIndex").getString("i_weixin_app_status"));
    }

    @Test
    public void companyNameIsRequired() throws Exception {
        store();
        Activity form = start(Mini_Open_SetCompany_Activity.class);
        tap(form.findViewById(R.id.i_header_apply));
        assertEquals("请输入公司全称", message());
        assertEquals("1", post("StoreIndex").getString("i_weixin_app_status"));
    }

    @Test
    public void authoriseAnExistingMiniProgram() throws Exception {
        store();
        Mini_Open_Activity open = start(Mini_Open_Activity.class);
        Activity verify = next(open, open.findViewById(R.id.i_verify));
        // the user confirms on WeChat's authorisation page, which the stand-in serves
        URL page = new URL(shadowOf((WebView) verify.findViewById(R.id.webView)).getLastLoadedUrl());
        // Only the path of the loaded URL is kept, so the request goes to server.url(), with ok=1
        // as the user's confirmation, before the apply tap.
        new URL(server.url() + page.getPath() + "?ok=1").openStream().close();
        tap(verify.findViewById(R.id.i_header_apply));
        back(open, verify);
        assertTrue(texts(open).contains("已授权"));
    }

    @Test
    public void setAppSecretAndPayKeys() throws Exception {
        store();
        Activity keys = start(Mini_Key_Appid_Activity.class);
        // The AppID on the key screen must match the one the server returns for
        // StoreRegSms_StoreVerdify.
        assertTrue(texts(keys).contains(post("StoreRegSms_StoreVerdify").getString("i_WXAPP_AppID")));
        type(keys, R.id.i_WXAPP_AppSecret, "9ff3bcff2243182040e21a35f4d81590");
        tap(keys.findViewById(R.id.i_item));
        // Each screen is expected to close after a good save; both values are then checked on
        // newly started screens.
        closes(keys);
        Activity pay = start(Mini_Key_Pay_Activity.class);
        type(pay, R.id.i_WXAPP_PayId, "1600001234");
        type(pay, R.id.i_WXAPP_PayKey, "a1b2c3d4e5f6a7b8c9d0e1f2a3b4c5d6");
        tap(pay.findViewById(R.id.i_item));
        closes(pay);
        assertTrue(texts(start(Mini_Key_Appid_Activity.class)).contains("9ff3bcff2243182040e21a35f4d81590"));
        assertTrue(texts(start(Mini_Key_Pay_Activity.class)).contains("1600001234"));
    }

    @Test
    public void emptySecretIsRefused() throws Exception {
        store();
        Activity keys = start(Mini_Key_Appid_Activity.class);
        tap(keys.findViewById(R.id.i_item));
        assertEquals("请输入小程序密钥", message());
        // A refused save must leave the key screen open.
        assertFalse(keys.isFinishing());
    }

    @Test
    public void designAPictureBlock() throws Exception {
        store();
        Mini_Set_Activity design = start(Mini_Set_Activity.class);
        assertTrue(texts(design).contains("首页"));
        // Design screen, then block chooser, then the form for block 1; save hands the new block
        // to the chooser and back passes it on to the design screen.
        Activity blocks = next(design, design.findViewById(R.id.i_Block_Act_Design));
        Activity carousel = next(blocks, blocks.findViewById(R.id.i_block_1));
        type(carousel, R.id.i_style_height, "300");
        save(blocks, carousel);
        back(design, blocks);
        View list = design.findViewById(R.id.i_Block_Design_List);
        // The picture list of the first block (row 0) is opened, and after one picture is added
        // its adapter must hold one item.
        Activity pics = next(design, row(list, 0).findViewById(R.id.i_edit_pic));
        Activity add = next(pics, pics.findViewById(R.id.i_header_add));
        pick(add.findViewById(R.id.i_pic).findViewById(R.id.i_picgkun));
        tap(add.findViewById(R.id.i_apply).findViewById(R.id.i_item));
        back(pics, add);
        assertEquals(1, ((RecyclerView) pics.findViewById(R.id.PageReadListView)).getAdapter().getItemCount());
        // pics is finished here before its result is passed back to the design screen.
        pics.finish();
        back(design, pics);
        // The block is read back from SetWXAPPStylePre under i_Block_101, and its first entry's
        // picture must hold an http address.
        assertTrue(post("SetWXAPPStylePre").getJSONArray("i_Block_101").getJSONObject(0).getJSONArray("i_list").getJSONObject(0)
                .getString("i_pic").startsWith("http"));
    }

    @Test
    public void blocksMoveWithinTheEndsAndCanBeDeleted() throws Exception {
        store();
        // Two blocks are posted so the list has a first and a last row; the first hides its up
        // control and the last its down control.
        post("SetWXAPPPageBlockAdd", "i_block", "101", "i_style_sort", "i_pic_block_1", "i_style_height", "300");
        post("SetWXAPPPageBlockAdd", "i_block", "101", "i_style_sort", "i_all", "i_style_num", "10", "i_style_direction", "2");
        Mini_Set_Activity design = start(Mini_Set_Activity.class);
        View list = design.findViewById(R.id.i_Block_Design_List);
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.i_edit_up).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.i_edit_down).getVisibility());
        // The picture block hides the product-edit control and the i_all block shows it; moving
        // row 0 down puts the i_all block first, so the control appears.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.i_edit_mall).getVisibility());
        tap(row(list, 0).findViewById(R.id.i_edit_down));
        second();
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.i_edit_mall).getVisibility());
        // Deleting row 0 after ok() leaves only the picture block, so the control is hidden again.
        tap(row(list, 0).findViewById(R.id.i_edit_del));
        ok();
        second();
        assertEquals(1, ((RecyclerView) list).getAdapter().getItemCount());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.i_edit_mall).getVisibility());
    }

    @Test
    public void aPageTemplateIsAddedOnce() throws Exception {
        store();
        Mini_Set_Activity design = start(Mini_Set_Activity.class);
        tap(design.findViewById(R.id.SetAdd));
        View temps = design.findViewById(R.id.i_Temp_List);
        // Row 0 must show i_add_null while row 2 still offers i_add; adding it shows the page and
        // stores its i_value "103" in i_Style_Block_List.
        assertTrue(row(temps, 0).findViewById(R.id.i_add_null).isShown());
        tap(row(temps, 2).findViewById(R.id.i_add));
        assertTrue(texts(design).contains("分类"));
        assertTrue(post("SetWXAPPStylePre").getJSONArray("i_Style_Block_List").toString().contains("\"i_value\":\"103\""));
    }

    @Test
    public void handPickProductsForAListBlock() throws Exception {
        store();
        post("ListProductAdd", "i_name", "积木", "i_price", "0|0||99|10|120", "i_price_style_1", "|");
        // An i_check block plus the posted product give the select screen a row; ok() confirms the
        // pick, and back() returns it to the products list.
        post("SetWXAPPPageBlockAdd", "i_block", "101", "i_style_sort", "i_check", "i_style_direction", "1");
        Mini_Set_Activity design = start(Mini_Set_Activity.class);
        Activity products = next(design, row(design.findViewById(R.id.i_Block_Design_List), 0).findViewById(R.id.i_edit_mall));
        Activity select = next(products, products.findViewById(R.id.i_header_add));
        tap(row(select, 0).findViewById(R.id.i_act));
        ok();
        back(products, select);
        assertTrue(texts(products).contains("积木"));
    }
}
