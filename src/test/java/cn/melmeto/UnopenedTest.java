/*
 * Starts shop-owner screens directly from intents, drives each one through add, edit, pay, copy or
 * delete steps, and checks what the screens, toasts, clipboard and server queries show afterwards.
 * Every test first calls store(), and one calls login() before it, so a shop exists before any
 * screen starts. Payments cannot finish because no WeChat client is installed, so the tests settle
 * orders with server.markPaid(owner) and then start the reading screen again. Server state is also
 * seeded and read back with post() and server.addRecord().
 */
package cn.melmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.melmeto.page.Active_Activity;
import cn.melmeto.page.Class_Member_Activity;
import cn.melmeto.page.Mini_Intr_Activity;
import cn.melmeto.page.Mini_Set_Block_Service_Activity;
import cn.melmeto.page.Mini_Set_Block_Service_List_Activity;
import cn.melmeto.page.Mini_Set_Block_Service_List_Select_Activity;
import cn.melmeto.page.Order_Service_View_Activity;
import cn.melmeto.page.Poster_Add_Activity;
import cn.melmeto.page.Product_Agent_Activity;
import cn.melmeto.page.Service_Activity;
import cn.melmeto.page.Service_Sort_Activity;
import cn.melmeto.page.Member_Class_Activity;
import cn.melmeto.page.Store_Card_Activity;
import cn.melmeto.page.Store_Card_Buy_Activity;
import cn.melmeto.page.Store_Money_Add_Activity;
import cn.melmeto.page.Store_Money_Out_Activity;
import cn.melmeto.page.Store_Money_Out_History_Activity;
import cn.melmeto.page.Store_Money_Service_Activity;


import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The screens no button of this version opens, started by their intents. */
public class UnopenedTest extends StoreScreens {

    @Test
    public void signUpActivityAddEditAndItsSignUps() throws Exception {
        store();
        Activity list = start(Active_Activity.class);
        Activity add = next(list, list.findViewById(R.id.i_header_add));
        type(add, R.id.i_name, "亲子运动会");
        type(add, R.id.i_money, "30");
        // save() takes the list as well as the add screen because the list is checked right after
        // the new row is saved.
        save(list, add);
        assertTrue(texts(list).contains("亲子运动会"));
        Activity mod = next(list, row(list, 0).findViewById(R.id.i_mod));
        // The edit screen shows the 30 typed on the add screen, so the money value went to the
        // server and came back on reload.
        assertEquals("30", value(mod, R.id.i_money));
        type(mod, R.id.i_name, "亲子运动会2");
        save(list, mod);
        assertTrue(texts(list).contains("亲子运动会2"));
        // A new sign-up activity has no entries yet, so its sign-up list opens on the empty-page
        // view.
        Activity applies = next(list, row(list, 0).findViewById(R.id.i_list));
        assertTrue(applies.findViewById(R.id.i_page_null).isShown());
    }

    @Test
    public void activationCardsBoughtByWeChatPayShowUnusedWhenPaid() throws Exception {
        store();
        Activity buy = start(Store_Card_Buy_Activity.class);
        click(buy, R.id.i_apply_pay);
        assertEquals("请选择购买卡类别！", message());
        // Tapping the first card type sets the pay button's label to that type's price, "支付
        // 60.00元", replacing the earlier prompt.
        tap(((androidx.recyclerview.widget.RecyclerView) buy.findViewById(R.id.List_Tool_View)).getLayoutManager().findViewByPosition(0).findViewById(R.id.i_item));
        assertEquals("支付 60.00元", ((android.widget.TextView) buy.findViewById(R.id.i_apply_pay)).getText().toString());
        click(buy, R.id.i_read);
        click(buy, R.id.i_apply_pay);
        // After confirming, the pay step stops with the install-WeChat message, so the StoreCode
        // query below still finds no cards of sort 1.
        ok();
        assertEquals("请您预先安装微信客户端！", message());
        assertEquals(0, post("StoreCode", "i_sort", "1").getJSONArray("I_List").length());
        // One order belonging to owner is marked paid. The card screen is then opened with the
        // same i_sort "1" as the StoreCode query.
        assertEquals(1, server.markPaid(owner));
        Activity cards = start(Store_Card_Activity.class, new Intent(app(), Store_Card_Activity.class).putExtra("i_sort", "1"));
        assertTrue(texts(cards).contains("未使用"));
        tap(row(cards, 0).findViewById(R.id.i_copy));
        ClipboardManager cmb = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the card's code on the clipboard, and the code is 12 characters
        // long.
        assertEquals(12, cmb.getPrimaryClip().getItemAt(0).getText().length());
    }

    @Test
    public void serviceFeeTopUpRecordsAndWithdraw() throws Exception {
        store();
        Activity add = start(Store_Money_Add_Activity.class);
        // The tappable part of the apply button is the i_item view inside the i_apply include.
        // With no amount typed, the tap gives the enter-amount prompt.
        tap(add.findViewById(R.id.i_apply).findViewById(R.id.i_item));
        assertEquals("请输入充值金额！", message());
        type(add, R.id.i_money, "100");
        tap(add.findViewById(R.id.i_apply).findViewById(R.id.i_item));
        ok();
        assertEquals("请您预先安装微信客户端！", message());
        assertEquals(1, server.markPaid(owner));
        Activity records = start(Store_Money_Service_Activity.class, new Intent(app(), Store_Money_Service_Activity.class).putExtra("i_sort", "1"));
        // The record joins the signed amount and its label with a newline.
        assertTrue(texts(records).contains("+100元\n服务费充值"));
        Activity out = start(Store_Money_Out_Activity.class);
        // The withdraw screen shows the 100 credited by the top-up above as the available balance.
        assertEquals("100", text(out, R.id.i_money_have));
        // A "gkmsg" broadcast, limited to this package and sent with no extras, makes the screen
        // show the failed top-up toast once second() has passed.
        app().sendBroadcast(new Intent("gkmsg").setPackage(app().getPackageName()));
        second();
        assertEquals("充值失败，请重试！", ShadowToast.getTextOfLatestToast());
        type(out, R.id.i_money, "30");
        type(out, R.id.i_card_number, "6222020202020202");
        tap(out.findViewById(R.id.i_apply).findViewById(R.id.i_item));
        ok();
        second();
        // Withdrawing 30 from the 100 leaves 70 on screen after the confirm, so the balance is
        // reloaded after the request.
        assertEquals("70", text(out, R.id.i_money_have));
        Activity history = start(Store_Money_Out_History_Activity.class);
        // The single withdrawal is counted under the first tab of the history.
        assertEquals("1", text(history, R.id.i_sort_1_num));
    }

    @Test
    public void serviceOpenedForAMemberFromTheServiceFee() throws Exception {
        login();
        // login() stores the signed-in user's id in the BaseUser preferences, and that id is then
        // used as the member whose service is opened.
        String member = app().getSharedPreferences("BaseUser", 0).getString("id", "");
        store();
        Intent intent = new Intent(app(), Member_Class_Activity.class).putExtra("id", member);
        Activity open = start(Member_Class_Activity.class, intent);
        tap(open.findViewById(R.id.i_service));
        // btnSubmit is the confirm button of the picker dialog that i_service opens, so the
        // picker's current choice is kept.
        tap(dialog().findViewById(R.id.btnSubmit));
        type(open, R.id.i_name, "王芳");
        type(open, R.id.i_tel, "13900001111");
        tap(open.findViewById(R.id.i_apply).findViewById(R.id.i_item));
        ok();
        // With no service fee balance the open is refused. The top-up below is posted straight to
        // the server and then marked paid.
        assertEquals("服务费余额不足，请先充值", message());
        post("SetServiceMoneyAppBuy", "i_money", "100");
        server.markPaid(owner);
        // The screen is started again because the first instance still holds the old zero balance.
        open = start(Member_Class_Activity.class, intent);
        assertEquals("100元", value(open, R.id.i_money));
        tap(open.findViewById(R.id.i_service));
        tap(dialog().findViewById(R.id.btnSubmit));
        type(open, R.id.i_name, "王芳");
        type(open, R.id.i_tel, "13900001111");
        tap(open.findViewById(R.id.i_apply).findViewById(R.id.i_item));
        ok();
        closes(open);
        Activity records = start(Class_Member_Activity.class);
        assertTrue(texts(records).contains("13900001111"));
        // A record shows the name directly followed by "(", and the phone number as a separate
        // text.
        assertTrue(texts(records).contains("王芳("));
    }

    @Test
    public void serviceCategoriesAddSubAndDelete() throws Exception {
        store();
        Activity list = start(Service_Sort_Activity.class);
        Activity add = next(list, list.findViewById(R.id.i_header_add));
        type(add, R.id.i_name, "早教课");
        // A picture is picked on the i_pic include before saving.
        pick(add.findViewById(R.id.i_pic).findViewById(R.id.i_picgkun));
        save(list, add);
        // The i_add button on the parent row opens the add screen for a sub-category under that
        // parent.
        Activity sub = next(list, row(list, 0).findViewById(R.id.i_add));
        type(sub, R.id.i_name, "音乐课");
        save(list, sub);
        // The parent row's name is followed by its "添加" action on the next line.
        assertTrue(texts(list).contains("早教课\n添加"));
        assertTrue(texts(list).contains("音乐课"));
        // Row 1 is the sub-category. Deleting it and confirming leaves only the parent, so the
        // count is 1.
        tap(row(list, 1).findViewById(R.id.i_del));
        ok();
        assertEquals(1, count(list));
    }

    @Test
    public void olderMiniProgramIntroShowsAuthorisation() throws Exception {
        store();
        Activity intro = start(Mini_Intr_Activity.class);
        assertEquals("立即授权", ((android.widget.TextView) intro.findViewById(R.id.i_verify).findViewById(R.id.i_valuegkun)).getText().toString());
        // Tapping the first link row copies the link that the assertion below expects.
        tap(intro.findViewById(R.id.i_url_1));
        ClipboardManager cmb = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://mp.weixin.qq.com", cmb.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void miniProgramServiceBlockAndItsServices() throws Exception {
        store();
        // One service is created on the server first, so the select screen below has exactly one
        // row.
        post("ListServiceAdd", "i_name", "钢琴课");
        Activity style = start(Mini_Set_Block_Service_Activity.class,
                new Intent(app(), Mini_Set_Block_Service_Activity.class).putExtra("i_block", "7").putExtra("id", "0"));
        tap(style.findViewById(R.id.i_header_apply));
        closes(style);
        // One intent carrying i_block "7" is reused for both screens; setClass retargets it before
        // each start.
        Intent block = new Intent().putExtra("i_block", "7");
        Activity select = start(Mini_Set_Block_Service_List_Select_Activity.class, block.setClass(app(), Mini_Set_Block_Service_List_Select_Activity.class));
        assertEquals(1, count(select));
        tap(row(select, 0).findViewById(R.id.i_act));
        ok();
        closes(select);
        Activity list = start(Mini_Set_Block_Service_List_Activity.class, block.setClass(app(), Mini_Set_Block_Service_List_Activity.class));
        assertTrue(texts(list).contains("钢琴课"));
        // On the block's list screen the rows sit inside PageReadListView, so the row is looked up
        // there. Removing the only service shows i_null.
        tap(row(list.findViewById(R.id.PageReadListView), 0).findViewById(R.id.i_act));
        ok();
        assertTrue(list.findViewById(R.id.i_null).isShown());
    }

    @Test
    public void serviceOrderAcceptedWithoutPictures() throws Exception {
        store();
        // addRecord returns the stored order, and its i_sn identifies the order for the view
        // screen and the final query.
        String sn = (String) server.addRecord(owner, "Order", "i_type", "2", "i_service_name", "钢琴课").get("i_sn");
        // The i_act extra "Act2To3" names the action button, i_apply_Act2To3, that the test taps.
        Activity view = start(Order_Service_View_Activity.class, new Intent(app(), Order_Service_View_Activity.class).putExtra("i_sn", sn).putExtra("i_act", "Act2To3"));
        assertEquals("钢琴课", value(view, R.id.i_service_name));
        tap(view.findViewById(R.id.i_apply_Act2To3).findViewById(R.id.i_item));
        ok();
        closes(view);
        // Accepting the order moves its i_step from 2 to 3 on the server.
        assertEquals("3", post("ListServiceOrderView", "i_sn", sn).getString("i_step"));
    }

    @Test
    public void productCommissionSaved() throws Exception {
        store();
        // One agent group is added for owner before the product, and the test then expects the
        // price row's first agent column to be visible.
        server.addRecord(owner, "AgentGroup", "i_name", "一级分销");
        post("ListProductAdd", "i_name", "积木", "i_price", "0|0||99|10|120", "i_price_style_1", "|");
        // The product's id is read from the first entry of the product list, because the add call
        // above is not used for it.
        String id = post("ListProduct").getJSONArray("I_List").getJSONObject(0).getString("id");
        Activity agent = start(Product_Agent_Activity.class, new Intent(app(), Product_Agent_Activity.class).putExtra("id", id));
        View row = row(agent.findViewById(R.id.PriceView), 0);
        assertTrue(row.findViewById(R.id.i_agent_1).isShown());
        ((android.widget.EditText) row.findViewById(R.id.i_agent_1_1)).setText("5");
        tap(agent.findViewById(R.id.i_header_apply));
        closes(agent);
        // The 5 typed into the first agent field is read back from the first price row that the
        // server returns.
        assertEquals("5", post("ListProductActAgentPre", "id", id).getJSONArray("i_price").getJSONObject(0).getString("i_agent_1_1"));
    }

    @Test
    public void posterGetsTheLinkChosenForItsPicture() throws Exception {
        store();
        // i_pic points at a picture served by the test server.
        Activity poster = start(Poster_Add_Activity.class, new Intent(app(), Poster_Add_Activity.class).putExtra("i_pic", server.url() + "/p.png"));
        tap(poster.findViewById(R.id.i_apply).findViewById(R.id.i_item));
        // The apply tap starts the link picker, and the test reads that intent without running the
        // picker. Its LinkList holds one link.
        Intent links = shadowOf(app()).getNextStartedActivity();
        assertEquals(1, links.getParcelableArrayListExtra("LinkList").size());
        // The picker's answer is delivered to the poster with request code 1003. The poster then
        // finishes and passes the chosen i_link on in its own result.
        shadowOf(poster).receiveResult(links, 1003, new Intent().putExtra("i_name", "首页").putExtra("i_link", "/pages/index/index"));
        assertTrue(poster.isFinishing());
        assertEquals("/pages/index/index", shadowOf(poster).getResultIntent().getStringExtra("i_link"));
    }

    @Test
    public void serviceItemAddedWithAPriceRowShowsInTheList() throws Exception {
        store();
        Activity list = start(Service_Activity.class);
        Activity add = next(list, list.findViewById(R.id.i_header_add));
        type(add, R.id.i_name, "钢琴课");
        // Tapping the first price row's i_price opens a price field, act_i_price, and
        // i_set_price_apply applies it to the row.
        tap(row(add.findViewById(R.id.PriceView), 0).findViewById(R.id.i_price));
        ((android.widget.EditText) add.findViewById(R.id.act_i_price)).setText("80.5");
        click(add, R.id.i_set_price_apply);
        save(list, add);
        assertTrue(texts(list).contains("钢琴课"));
        // The typed 80.5 is shown with two decimals and 元, followed by a newline.
        assertTrue(texts(list).contains("80.50元\n"));
        tap(row(list, 0).findViewById(R.id.i_del_1));
        ok();
        tap(list.findViewById(R.id.i_sort_2));
        // After the i_del_1 action is confirmed and the list is switched to i_sort_2, neither
        // i_good_0 nor i_good_1 is shown on the first row.
        assertFalse(row(list, 0).findViewById(R.id.i_good_0).isShown() || row(list, 0).findViewById(R.id.i_good_1).isShown());
    }
}
