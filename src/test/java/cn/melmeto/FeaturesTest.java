/*
 * Robolectric tests of the store owner's feature screens. Each test signs in as a store through
 * store(). It then drives the screens with start, with next(parent, view) to open a child screen
 * from a tapped view, and with back(parent, child) to return that child's result. What was saved
 * is checked by restarting the screen or by asking the backend with post. Tests that need
 * customers create them with login() before store(), then add their records under owner with
 * server.addRecord, whose returned map carries the record id. List screens switch groups through
 * the i_sort_* tabs, and row(list, n) gives the n-th row.
 */
package cn.melmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.melmeto.page.Ad_Activity;
import cn.melmeto.page.Agent_Member_Activity;
import cn.melmeto.page.Agent_Money_Activity;
import cn.melmeto.page.Agent_Money_Out_Activity;
import cn.melmeto.page.Agent_Set_Activity;
import cn.melmeto.page.Member_View_Activity;
import cn.melmeto.page.Member_Vip_Right_Activity;
import cn.melmeto.page.News_Activity;
import cn.melmeto.page.Set_Money_Activity;
import cn.melmeto.page.Set_Money_Add_Activity;
import cn.melmeto.page.Set_Money_History_Activity;
import cn.melmeto.page.Share_Page_Pic_Activity;
import cn.melmeto.page.Store_Open_Class_Activity;
import cn.melmeto.page.Store_Set_Mall_Remark_Activity;

import org.junit.Test;

/** The Store tab's feature screens (VIP rights, ads, news, stored value, courses, distribution). */
public class FeaturesTest extends StoreScreens {

    @Test
    public void vipRights() throws Exception {
        store();
        Activity a = start(Member_Vip_Right_Activity.class);
        type(a, R.id.i_vip_cut_mall, "95");
        type(a, R.id.i_vip_score_mall, "2");
        // Header apply saves the values and must close the screen; reopening the screen shows the
        // stored values.
        tap(a.findViewById(R.id.i_header_apply));
        closes(a);
        a = start(Member_Vip_Right_Activity.class);
        assertEquals("95", value(a, R.id.i_vip_cut_mall));
        assertEquals("2", value(a, R.id.i_vip_score_mall));
    }

    @Test
    public void orderRemarkPrompt() throws Exception {
        store();
        Activity a = start(Store_Set_Mall_Remark_Activity.class);
        type(a, R.id.i_mall_remark_alert, "请写明送货时间");
        // A tapped option reads back as 1.
        click(a, R.id.i_mall_remark_alert_must);
        tap(a.findViewById(R.id.i_header_apply));
        closes(a);
        a = start(Store_Set_Mall_Remark_Activity.class);
        assertEquals("请写明送货时间", value(a, R.id.i_mall_remark_alert));
        assertEquals("1", value(a, R.id.i_mall_remark_alert_must));
    }

    @Test
    public void storedValueRulesAndHistory() throws Exception {
        String member = login();
        store();
        // The member's record under the store. Its id is compared later with the extra passed by
        // the history row.
        Object user = server.addRecord(owner, "Member", "i_tel", member).get("id");
        Activity set = start(Set_Money_Activity.class);
        click(set, R.id.i_user_money);
        // Choosing fixed amounts reveals the options list.
        click(set, R.id.i_user_money_add_select);
        assertTrue(set.findViewById(R.id.i_money_show_select).isShown());
        Activity add = next(set, set.findViewById(R.id.i_add));
        type(add, R.id.i_money, "100");
        type(add, R.id.i_send, "20");
        // The new option appears on the set screen as the amount and the bonus on adjacent lines.
        back(set, add, add.findViewById(R.id.i_apply).findViewById(R.id.i_item));
        assertTrue(texts(set).contains("100\n20"));
        click(set, R.id.i_user_money_add_input);
        // Only the minimum is entered, so the upper bound of 5000 in the summary is the default
        // one.
        Activity range = next(set, set.findViewById(R.id.i_user_money_add_input_view).findViewById(R.id.i_item));
        type(range, R.id.i_user_money_add_input_min, "10");
        back(set, range, range.findViewById(R.id.i_apply).findViewById(R.id.i_item));
        assertTrue(texts(set).contains("充值范围为10至5000元"));
        // A top-up of 120 seeded directly in the backend shows in the history as +120.
        server.addRecord(owner, "MemberMoney", "i_user", user.toString(), "i_sort", "1", "i_value", "120", "i_name", "微信充值");
        Activity history = start(Set_Money_History_Activity.class);
        assertTrue(texts(history).contains("+120"));
        tap(row(history, 0).findViewById(R.id.i_item));
        // assertEquals compares with equals, so the extra must match the record id exactly, type
        // included.
        assertEquals(user, shadowOf(history).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void topUpOptionNeedsAnAmount() throws Exception {
        store();
        Activity add = start(Set_Money_Add_Activity.class);
        type(add, R.id.i_send, "20");
        // A bonus without an amount is refused with a message, and the form stays open.
        tap(add.findViewById(R.id.i_apply).findViewById(R.id.i_item));
        assertEquals("请输入充值金额", message());
        assertFalse(add.isFinishing());
    }

    @Test
    public void addAndEditAdWithPictureAndLink() throws Exception {
        store();
        Activity list = start(Ad_Activity.class);
        Activity add = next(list, list.findViewById(R.id.i_header_add));
        // pick fills the picture field, and the first check row then sets a placement.
        pick(add.findViewById(R.id.i_pic).findViewById(R.id.i_picgkun));
        tap(row(add.findViewById(R.id.CheckListView), 0).findViewById(R.id.i_item));
        // Item 1 of group 0 in the link picker fills the link field with the mall page path.
        link(add, R.id.i_link, 0, 1);
        assertEquals("/pages/mall/index", value(add, R.id.i_link));
        save(list, add);
        assertEquals(1, count(list));
        Activity mod = next(list, row(list, 0).findViewById(R.id.i_mod));
        // The edit form loads the uploaded picture path, the link label and the check mark set
        // when the ad was added.
        assertTrue(value(mod, R.id.i_pic).contains("/media.example/"));
        assertTrue(texts(mod).contains("商城"));
        assertTrue(row(mod.findViewById(R.id.CheckListView), 0).findViewById(R.id.i_check_1).isShown());
        // Switches the link to a phone number: first the picker's top level, then the phone entry
        // screen.
        Activity first = next(mod, mod.findViewById(R.id.i_link).findViewById(R.id.i_item));
        Activity tel = next(first, first.findViewById(R.id.i_tel).findViewById(R.id.i_item));
        // Apply with an empty number keeps the screen open; with a number it closes, and both
        // levels then return.
        tap(tel.findViewById(R.id.i_apply).findViewById(R.id.i_item));
        assertFalse(tel.isFinishing());
        type(tel, R.id.i_tel, "4001234567");
        tap(tel.findViewById(R.id.i_apply).findViewById(R.id.i_item));
        back(first, tel);
        back(mod, first);
        save(list, mod);
        mod = next(list, row(list, 0).findViewById(R.id.i_mod));
        // After saving, reopening the ad shows the phone label with the number.
        assertTrue(texts(mod).contains("拨打电话：4001234567"));
    }

    @Test
    public void orderRemoveRestoreAndDeleteAds() throws Exception {
        store();
        post("ListAdsAdd", "i_pic", "/media.example/ph/a.png");
        post("ListAdsAdd", "i_pic", "/media.example/ph/b.png");
        Activity list = start(Ad_Activity.class);
        // Each end of the list hides the move button that would go past it: row 0 has no up, and
        // the last row has no down.
        assertFalse(row(list, 0).findViewById(R.id.i_up).isShown());
        assertFalse(row(list, 1).findViewById(R.id.i_down).isShown());
        // Moving row 1 up swaps the two ads, so the backend's first ad in group 1 is then b.png.
        tap(row(list, 1).findViewById(R.id.i_up));
        list = start(Ad_Activity.class);
        assertTrue(post("ListAd", "i_sort", "1").getJSONArray("I_List").getJSONObject(0).getString("i_pic").endsWith("b.png"));
        // i_del_1 moves a row out of group 1, leaving one ad there, and group 2's badge counts the
        // moved ad.
        tap(row(list, 0).findViewById(R.id.i_del_1));
        ok();
        assertEquals(1, count(list));
        tap(list.findViewById(R.id.i_sort_2));
        // TextView is not imported in this file, hence the full class name.
        assertEquals("1", ((android.widget.TextView) list.findViewById(R.id.i_sort_2_num)).getText().toString());
        // i_del_0 in group 2 restores the ad to group 1, which is back to two rows.
        tap(row(list, 0).findViewById(R.id.i_del_0));
        ok();
        tap(list.findViewById(R.id.i_sort_1));
        assertEquals(2, count(list));
        // The ad is moved out again, and i_del_2 then deletes it from group 2. Group 2 ends empty
        // and the backend's group 1 keeps one ad.
        tap(row(list, 0).findViewById(R.id.i_del_1));
        ok();
        tap(list.findViewById(R.id.i_sort_2));
        tap(row(list, 0).findViewById(R.id.i_del_2));
        ok();
        assertTrue(list.findViewById(R.id.i_page_null).isShown());
        assertEquals(1, post("ListAd", "i_sort", "1").getJSONArray("I_List").length());
    }

    @Test
    public void addEditHideAndRestoreNews() throws Exception {
        store();
        Activity list = start(News_Activity.class);
        Activity add = next(list, list.findViewById(R.id.i_header_add));
        type(add, R.id.i_name, "六一亲子活动");
        type(add, R.id.i_intr, "报名从周一开始");
        Activity text = next(add, add.findViewById(R.id.i_content).findViewById(R.id.i_item));
        // The content editor adds a text block. Its apply sets the value, and save returns the
        // block to the form.
        tap(text.findViewById(R.id.i_add));
        ((EditText) text.findViewById(R.id.i_set_text_value)).setText("活动当天请带好水杯");
        tap(text.findViewById(R.id.i_set_text_act).findViewById(R.id.i_apply));
        save(add, text);
        pick(add.findViewById(R.id.i_pic).findViewById(R.id.i_picgkun));
        // Item 0 of group 0 is the home page, whose label the edit form shows.
        link(add, R.id.i_page, 0, 0);
        save(list, add);
        assertTrue(texts(list).contains("六一亲子活动"));
        Activity mod = next(list, row(list, 0).findViewById(R.id.i_mod));
        assertTrue(texts(mod).contains("首页"));
        assertTrue(value(mod, R.id.i_pic).contains("/media.example/"));
        type(mod, R.id.i_name, "六一亲子活动（更新）");
        save(list, mod);
        assertTrue(texts(list).contains("六一亲子活动（更新）"));
        // The backend's content list keeps the text block's value.
        String id = post("ListNews").getJSONArray("I_List").getJSONObject(0).getString("id");
        assertEquals("活动当天请带好水杯", post("ListNewsActPre", "id", id).getJSONArray("i_content_list").getJSONObject(0).getString("i_value"));
        // Hiding the only article empties group 1, and restoring it from group 2 brings it back
        // there.
        tap(row(list, 0).findViewById(R.id.i_del_1));
        ok();
        assertTrue(list.findViewById(R.id.i_page_null).isShown());
        tap(list.findViewById(R.id.i_sort_2));
        tap(row(list, 0).findViewById(R.id.i_del_0));
        ok();
        assertEquals(1, post("ListNews", "i_sort", "1").getJSONArray("I_List").length());
    }

    @Test
    public void openCourseForMemberPaidByTheStore() throws Exception {
        String member = login();
        store();
        Object user = server.addRecord(owner, "Member", "i_tel", member).get("id");
        Activity list = start(Store_Open_Class_Activity.class);
        Activity open = next(list, list.findViewById(R.id.i_header_add));
        type(open, R.id.i_user_id, user.toString());
        // i_sendgkun looks up the typed member id and shows that member's info.
        tap(open.findViewById(R.id.i_user_id).findViewById(R.id.i_sendgkun));
        assertTrue(open.findViewById(R.id.i_user_info).isShown());
        // Apply without a service type is refused. choose(0) picks the first type, priced at 60
        // yuan for one month.
        tap(open.findViewById(R.id.i_apply));
        assertEquals("请选择开通服务类型！", message());
        ok();
        tap(open.findViewById(R.id.i_type));
        choose(0);
        type(open, R.id.i_name, "王妈妈");
        tap(open.findViewById(R.id.i_apply));
        assertEquals("确定开通60元｜1个月么？", message());
        ok();
        // With no WeChat client installed, the order stays unpaid and is listed in group 2 with a
        // pay button.
        assertEquals("请您预先安装微信客户端！", message());
        list = start(Store_Open_Class_Activity.class);
        tap(list.findViewById(R.id.i_sort_2));
        assertTrue(texts(list).contains("立即付款"));
        tap(row(list, 0).findViewById(R.id.i_pay));
        assertEquals("确定支付60元开通1个月么？", message());
        ok();
        assertEquals("请您预先安装微信客户端！", message());
        // markPaid settles the owner's one open order. A second call finds nothing left and
        // returns 0.
        assertEquals(1, server.markPaid(owner));
        assertEquals(0, server.markPaid(owner));
        list = start(Store_Open_Class_Activity.class);
        assertTrue(texts(list).contains("已付款"));
        assertTrue(texts(list).contains("1个月"));
    }

    @Test
    public void distributionSettings() throws Exception {
        store();
        Activity set = start(Agent_Set_Activity.class);
        // Each setting opens its own screen from the matching row, is saved by header apply and is
        // returned with back; the set screen then summarizes all four settings.
        Activity open = next(set, set.findViewById(R.id.i_agent_show));
        click(open, R.id.i_agent_show);
        click(open, R.id.i_agent_open_pay);
        back(set, open, open.findViewById(R.id.i_header_apply));
        Activity funs = next(set, set.findViewById(R.id.i_agent_open_funs));
        click(funs, R.id.i_agent_open_funs);
        back(set, funs, funs.findViewById(R.id.i_header_apply));
        Activity intr = next(set, set.findViewById(R.id.i_agent_intr));
        type(intr, R.id.i_agent_intr, "推荐好友下单可得返利");
        back(set, intr, intr.findViewById(R.id.i_header_apply));
        Activity out = next(set, set.findViewById(R.id.i_money_out));
        type(out, R.id.i_agent_money_out_min, "20");
        click(out, R.id.i_agent_money_out_pass);
        back(set, out, out.findViewById(R.id.i_header_apply));
        String shown = texts(set);
        assertTrue(shown.contains("交易后可申请"));
        assertTrue(shown.contains("可开通一级粉丝分销权限"));
        assertTrue(shown.contains("已设置"));
        // The summary shows the minimum of 20, the default maximum of 5000 and review switched on.
        assertTrue(shown.contains("20-5000元,需要审核"));
    }

    @Test
    public void distributionGroups() throws Exception {
        store();
        Activity set = start(Agent_Set_Activity.class);
        Activity groups = next(set, set.findViewById(R.id.i_group));
        Activity add = next(groups, groups.findViewById(R.id.i_header_add));
        // Saving with no name is refused.
        tap(add.findViewById(R.id.i_header_apply));
        assertEquals("请输入分销名称", message());
        ok();
        type(add, R.id.i_name, "金牌推广");
        back(groups, add, add.findViewById(R.id.i_header_apply));
        Activity name = next(groups, row(groups, 0).findViewById(R.id.i_set_view));
        type(name, R.id.i_name, "钻石推广");
        back(groups, name, name.findViewById(R.id.i_header_apply));
        Activity per = next(groups, row(groups, 0).findViewById(R.id.i_per_view));
        type(per, R.id.i_per_1, "10");
        // An empty second level is refused even though the first level is filled.
        type(per, R.id.i_per_2, "");
        tap(per.findViewById(R.id.i_header_apply));
        assertEquals("请输入提成比例", message());
        ok();
        type(per, R.id.i_per_2, "5");
        type(per, R.id.i_per_3, "2");
        back(groups, per, per.findViewById(R.id.i_header_apply));
        Activity auto = next(groups, row(groups, 0).findViewById(R.id.i_auto_view));
        // Turns auto upgrade on with a threshold of 1000.
        click(auto, R.id.i_auto);
        type(auto, R.id.i_money, "1000");
        back(groups, auto, auto.findViewById(R.id.i_header_apply));
        String shown = texts(groups);
        assertTrue(shown.contains("钻石推广") && shown.contains("10%") && shown.contains("已开启"));
        // Toggling i_open and confirming closes the group, which the backend then reports as 0.
        tap(row(groups, 0).findViewById(R.id.i_open));
        ok();
        assertEquals("0", post("AgentSetGroupList").getJSONArray("i_list").getJSONObject(0).getString("i_open"));
    }

    @Test
    public void distributorsApplicationsAndResults() throws Exception {
        // Three fresh members, each created by phone number: an agent, an applicant and a fan.
        String agent = login(), applicant = login(), fan = login();
        store();
        post("AgentSetGroupAdd", "i_name", "金牌推广");
        String group = post("AgentSetGroupList").getJSONArray("i_list").getJSONObject(0).getString("id");
        // The agent belongs to the group. The fan's parent is the agent at level 1, and the agent
        // has one 12-yuan bonus on a 120-yuan order.
        Object agentId = server.addRecord(owner, "Member", "i_tel", agent, "i_agent", group).get("id");
        server.addRecord(owner, "Member", "i_tel", applicant, "i_agent_apply", "1", "i_agent_apply_intr", "想做推广");
        server.addRecord(owner, "Member", "i_tel", fan, "i_parent", agentId.toString(), "i_level", "1", "i_name", "粉丝小李");
        server.addRecord(owner, "AgentIncome", "i_user", agentId.toString(), "i_status", "1", "i_sort", "3", "i_money", "12", "i_money_order", "120");
        // The i_sort extra 100 opens the applications view.
        Activity list = start(Agent_Member_Activity.class, new Intent(app(), Agent_Member_Activity.class).putExtra("i_sort", "100"));
        assertTrue(texts(list).contains("想做推广"));
        // Approve opens the member screen rather than approving on the spot.
        tap(row(list, 0).findViewById(R.id.i_view_pass));
        assertEquals(Member_View_Activity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // Refusing with a confirm removes the only application.
        tap(row(list, 0).findViewById(R.id.i_view_no));
        ok();
        assertTrue(list.findViewById(R.id.i_page_null).isShown());
        assertTrue(list.findViewById(R.id.i_sort_1).isShown());
        tap(list.findViewById(R.id.i_sort_1));
        // Group 1 lists the agent, whose fans and bonus screens show the seeded fan and income.
        Activity fans = next(list, row(list, 0).findViewById(R.id.i_view_user));
        assertTrue(texts(fans).contains("粉丝小李"));
        Activity money = next(list, row(list, 0).findViewById(R.id.i_view_money));
        assertTrue(texts(money).contains("返利金额：12元"));
    }

    @Test
    public void bonusesAndWithdrawalApproval() throws Exception {
        String agent = login();
        store();
        String id = server.addRecord(owner, "Member", "i_tel", agent).get("id").toString();
        server.addRecord(owner, "AgentIncome", "i_user", id, "i_status", "1", "i_sort", "3", "i_money", "12", "i_money_order", "120");
        // Two pending withdrawals, both in group 0.
        server.addRecord(owner, "AgentWithdraw", "i_user", id, "i_sort", "0", "i_money", "100", "i_money_fee", "0");
        server.addRecord(owner, "AgentWithdraw", "i_user", id, "i_sort", "0", "i_money", "50", "i_money_fee", "0");
        assertTrue(texts(start(Agent_Money_Activity.class)).contains("返利金额：12元"));
        Activity list = start(Agent_Money_Out_Activity.class);
        // Approving the first withdrawal moves it out of pending; refusing the second requires a
        // reason.
        tap(row(list, 0).findViewById(R.id.i_pass_yes));
        ok();
        Activity reason = next(list, row(list, 0).findViewById(R.id.i_pass_no));
        tap(reason.findViewById(R.id.i_apply).findViewById(R.id.i_item));
        assertEquals("请输入拒绝原因", message());
        ok();
        type(reason, R.id.i_remark, "银行卡信息有误");
        back(list, reason, reason.findViewById(R.id.i_apply).findViewById(R.id.i_item));
        // Pending ends empty, group 4 shows the refusal with its reason, and group 1 holds the
        // approved withdrawal.
        assertTrue(list.findViewById(R.id.i_page_null).isShown());
        tap(list.findViewById(R.id.i_sort_4));
        assertTrue(texts(list).contains("拒绝理由：银行卡信息有误"));
        tap(list.findViewById(R.id.i_sort_1));
        assertEquals(1, count(list));
    }

    @Test
    public void shareBackgrounds() throws Exception {
        store();
        Activity list = start(Share_Page_Pic_Activity.class);
        // The screen lists three backgrounds before any change is made.
        assertEquals(3, count(list));
        Activity act = next(list, row(list, 1).findViewById(R.id.i_mod));
        pick(act.findViewById(R.id.i_pic).findViewById(R.id.i_picgkun));
        save(list, act);
        // A delete button appears only once row 1 has its own picture, which the backend stores
        // under id 2.
        assertTrue(row(list, 1).findViewById(R.id.i_del).isShown());
        assertTrue(post("ListSharePicActPre", "id", "2").getString("i_pic").contains("/media.example/"));
        // Deleting the picture hides the button again.
        tap(row(list, 1).findViewById(R.id.i_del));
        ok();
        second();
        assertFalse(row(list, 1).findViewById(R.id.i_del).isShown());
    }

    // ---- helpers (the rest are StoreScreens' and AppTest's)

    /** Taps the button, then as {@link #back}. */
    private void back(Activity parent, Activity child, View button) {
        tap(button);
        back(parent, child);
    }

    /** Chooses a link on the two-level link picker opened from the row's i_item and brings it back to the form. */
    private void link(Activity form, int rowId, int group, int item) {
        // The form row's i_item opens the link groups, a group's i_item opens its items, and the
        // item tap makes the choice. Both screens then return in reverse order, the inner one
        // first.
        Activity first = next(form, form.findViewById(rowId).findViewById(R.id.i_item));
        Activity second = next(first, row(first, group).findViewById(R.id.i_item));
        tap(row(second, item).findViewById(R.id.i_item));
        back(first, second);
        back(form, first);
    }
}
