/*
 * Exercises the store owner's dashboard and the screens it opens: certification payment, store
 * details, staff, statistics and page QR codes. Most tests set up with store(), start MainActivity
 * and open a child screen with next(). Children opened from the dashboard return through result(),
 * which matches the child's own starting intent. Children opened from other screens return through
 * back() or save(), which use request code 1001. server.markPaid and server.addRecord set payments
 * and records on the server directly.
 */
package cn.melmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cn.melmeto.page.Member_View_Activity;
import cn.melmeto.page.Store_Set_Vip_Activity;
import cn.melmeto.page.User_Apply_Store_Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The Store tab's dashboard and its gate, certification, store information, staff, statistics, page codes. */
public class StoreTabTest extends StoreScreens {

    @Test
    public void uncertifiedStoreIsMaskedUntilItsCertificationIsPaid() throws Exception {
        // The owner logs in without store()'s payment, so the store starts out uncertified.
        owner = login("i_store_manage", "1");
        // paid state a client posts counts for nothing
        post("StoreRegSms_StoreAdd", "i_name", "小树苗早教中心", "i_vip", "1", "i_vip_end", "2099-12-31");
        post("StoreMod", "i_vip", "1", "i_vip_end", "2099-12-31");
        // an earlier attempt left unpaid: the one payment pays the latest order only
        post("SetServiceVipBuyApp", "id", "1");
        Activity main = start(MainActivity.class);
        // An uncertified store shows 去认证 as its step, with the dashboard blocks masked.
        assertTrue(texts(main).contains("小树苗早教中心\nSN:"));
        assertEquals("去认证", text(main, R.id.i_store_step_date));
        assertTrue(main.findViewById(R.id.i_main_block_video_broad_mask).isShown());
        Store_Set_Vip_Activity vip = (Store_Set_Vip_Activity) next(main, main.findViewById(R.id.i_store_step_apply));
        // The certification screen hides the current-level field. Applying on the first plan asks
        // to confirm 1980元 and then ends at the install-client message.
        assertFalse(vip.findViewById(R.id.i_vip).isShown());
        tap(row(vip, 0).findViewById(R.id.i_apply));
        assertEquals("确定支付1980元进行“标准版认证”认证么？", message());
        ok();
        assertEquals("请您预先安装微信客户端！", message());
        ok();
        // Going through the dialogs alone does not lift the masks.
        assertTrue(main.findViewById(R.id.i_main_block_order_mask).isShown());
        // markPaid is expected to settle exactly one of the owner's orders.
        assertEquals(1, server.markPaid(owner));
        // WeChat's answer comes back through WXPayEntryActivity's "gkmsgpay" broadcast
        vip.receiver.onReceive(vip, new Intent("gkmsgpay").putExtra("msg", "1"));
        // Once the paid broadcast has closed the certification screen, its result makes the
        // dashboard reload. The step then ends with 截止, both masks are gone, and a fresh
        // certification screen names the bought level.
        result(main, vip);
        assertTrue(text(main, R.id.i_store_step_date).endsWith("截止"));
        assertEquals("标准版认证", text(start(Store_Set_Vip_Activity.class), R.id.i_vip));
        assertFalse(main.findViewById(R.id.i_main_block_video_broad_mask).isShown());
        assertFalse(main.findViewById(R.id.i_main_block_order_mask).isShown());
    }

    @Test
    public void withoutAStoreTheApplicationIsForced() throws Exception {
        // A manager with no store is told to create one, and after ok the store application screen
        // is started.
        login("i_store_manage", "1");
        start(MainActivity.class);
        assertEquals("请先创建门店信息！", message());
        ok();
        assertEquals(User_Apply_Store_Activity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storeInformationWithAvatarAndPosition() throws Exception {
        store();
        Activity main = start(MainActivity.class);
        // The info form is filled with names, a phone number, an area from the picker's choose(1),
        // a map position and an avatar.
        Activity info = next(main, main.findViewById(R.id.i_store_set));
        type(info, R.id.i_name, "小树苗早教中心（万达店）");
        type(info, R.id.i_name_simple, "小树苗");
        type(info, R.id.i_tel_show, "02088886666");
        tap(info.findViewById(R.id.i_area));
        choose(1);
        Activity map = next(info, info.findViewById(R.id.i_xy).findViewById(R.id.i_item));
        WebView web = map.findViewById(R.id.webView);
        // The map page reports a pick by navigating to a URL that carries the coordinates and
        // address. Calling the WebViewClient's override directly plays that navigation.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.baidu.com/?latng=23.12,113.32&addr=%E5%A4%A9%E6%B2%B3%E5%8C%BA");
        tap(map.findViewById(R.id.i_header_apply));
        back(info, map);
        pick(info.findViewById(R.id.i_pic).findViewById(R.id.i_picgkun));
        tap(info.findViewById(R.id.i_header_apply));
        // The info screen was opened from the dashboard, so its result goes through result()
        // rather than back(), and the shop name updates.
        result(main, info);
        assertEquals("小树苗早教中心（万达店）", text(main, R.id.i_store_name));
        // Reopening shows what the server stored: the phone, the position beginning with the
        // coordinates joined by |, and an avatar URL on the test server.
        info = next(main, main.findViewById(R.id.i_store_set));
        assertEquals("02088886666", value(info, R.id.i_tel_show));
        assertTrue(value(info, R.id.i_xy).startsWith("23.12|113.32|"));
        assertTrue(value(info, R.id.i_pic).startsWith(server.url() + "/media.example/"));
    }

    @Test
    public void staffAddedWithRightsEditedAndRemoved() throws Exception {
        login();
        // The staff member's id is taken from this first login, before store() logs in again as
        // the owner.
        String staff = app().getSharedPreferences("BaseUser", 0).getString("id", "");
        store();
        Activity main = start(MainActivity.class);
        Activity list = next(main, main.findViewById(R.id.i_store_person));
        Activity add = next(list, list.findViewById(R.id.i_header_add));
        // Entering that id in the code field and pressing its send button looks the user up and
        // shows the user panel.
        type(add, R.id.i_code, staff);
        tap(add.findViewById(R.id.i_code).findViewById(R.id.i_sendgkun));
        assertTrue(add.findViewById(R.id.i_user_view).isShown());
        // choose(2) sets the staff type. The store-manage switch then reveals the roles, and i_all
        // selects every right in the first role group.
        tap(add.findViewById(R.id.i_type));
        choose(2);
        tap(add.findViewById(R.id.i_store_manage));
        assertTrue(add.findViewById(R.id.i_role_show).isShown());
        tap(row(add.findViewById(R.id.i_role_first), 0).findViewById(R.id.i_all));
        save(list, add);
        // The second sort tab counts the one staff member added.
        click(list, R.id.i_sort_2);
        assertEquals("1", text(list, R.id.i_sort_2_num));
        Activity mod = next(list, row(list, 0).findViewById(R.id.i_mod));
        // The edit form shows the type as 店员 and keeps the roles shown. choose(3) changes the
        // type, which the server then reports as i_type 4.
        assertEquals("店员", ((TextView) mod.findViewById(R.id.i_type).findViewById(R.id.i_valuegkun)).getText().toString());
        assertTrue(mod.findViewById(R.id.i_role_show).isShown());
        tap(mod.findViewById(R.id.i_type));
        choose(3);
        save(list, mod);
        assertTrue(post("SetPerson", "i_sort", "2").toString().contains("\"i_type\":\"4\""));
        // Removing the only staff member, once confirmed, leaves the empty-page view.
        tap(row(list, 0).findViewById(R.id.i_del_1));
        ok();
        assertTrue(list.findViewById(R.id.i_page_null).isShown());
    }

    @Test
    public void statisticsOfTodayAndYesterday() throws Exception {
        store();
        String me = app().getSharedPreferences("BaseUser", 0).getString("id", "");
        // One order of 99 by the current user's own id is seeded with i_step 2, so today's money
        // reads 99 and the order count reads 1.
        server.addRecord(owner, "Order", "i_user", me, "i_money_pay", "99", "i_step", "2");
        Activity main = start(MainActivity.class);
        // The block at index 6 of the dashboard's menu is the data screen. Its label is checked
        // first, so a reordered menu fails here rather than opening another screen.
        View menu = row(main.findViewById(R.id.DefaultBlockView), 6);
        assertEquals("店铺数据", ((TextView) menu.findViewById(R.id.i_name)).getText().toString());
        Activity data = next(main, menu.findViewById(R.id.i_item));
        assertEquals("99", text(data, R.id.i_num_money));
        assertEquals("1", text(data, R.id.i_num_order));
        View buyer = row(data.findViewById(R.id.i_list_user), 0);
        assertTrue(texts(data).contains("消费99元"));
        // Tapping the buyer starts the member screen with the buyer's id as the "id" extra.
        tap(buyer);
        Intent member = shadowOf(app()).getNextStartedActivity();
        assertEquals(Member_View_Activity.class.getName(), member.getComponent().getClassName());
        assertEquals(me, member.getStringExtra("id"));
        // i_order_1 switches to yesterday: the title changes and the money reads 0, so the order
        // seeded by this test is not counted there.
        click(data, R.id.i_order_1);
        assertEquals("昨日新增数据", text(data, R.id.i_sort_title));
        assertEquals("0", text(data, R.id.i_num_money));
    }

    @Test
    public void pageMiniProgramCodeSaved() throws Exception {
        store();
        Activity main = start(MainActivity.class);
        click(main, R.id.i_mini_qrcode);
        click(main, R.id.i_code_mini);
        // The page link is chosen in two steps: the first entry of the first list, then the second
        // page.
        Activity first = next(main, main.findViewById(R.id.i_code_link));
        Activity pages = next(first, row(first, 0).findViewById(R.id.i_item));
        tap(row(pages, 1).findViewById(R.id.i_item));
        back(first, pages);
        result(main, first);
        // Once a page is chosen, the inline code view stays hidden and a preview dialog is shown
        // instead.
        assertFalse(main.findViewById(R.id.i_code_view).isShown());
        // Storage permissions are granted before the save is tapped, so saving is not stopped by a
        // permission prompt.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ViewGroup preview = (ViewGroup) shadowOf((AlertDialog) dialog()).getView();
        // The save button is found by position: the first child of the dialog view's second child.
        tap(((ViewGroup) preview.getChildAt(1)).getChildAt(0));
        // Up to 50 calls to second() are made, waiting for the toast that ends the save.
        for (int i = 0; i < 50 && ShadowToast.getLatestToast() == null; i++) second();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    /** As {@link #closes}, then Android hands the screen's result to the screen or tab that started it. */
    private void result(Activity opener, Activity child) {
        closes(child);
        // receiveResult matches the child's intent to the request the opener made, so the tab or
        // screen that started it gets the result.
        shadowOf(opener).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }

}
