/*
 * Exercises the member and order screens the Store tab opens, starting each screen directly with
 * the extras the tab passes: i_sort "100" for members, an i_step value for orders. store() logs in
 * a member and a store owner, registers the store, buys the service and adds that member, so most
 * tests open the first row of the member list. Child screens are opened with next() or open() and
 * returned through done() or back(). These feed the child's result into the parent's
 * onActivityResult with request code 1001. order() inserts orders straight into the server
 * records; their type and step decide which action buttons a row shows.
 */
package cn.melmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.melmeto.page.Member_Activity;
import cn.melmeto.page.Order_Activity;

import org.junit.Test;

import java.time.Duration;

/** The Store tab's members and orders, from the screens the tab opens (its figures and order counters). */
public class MembersTest extends AppTest {
    /**
     * Set by store() from the owner's login and used by order() and the server calls that add
     * records under that owner.
     */
    private String owner;

    @Test
    public void listSearchOpenAndCall() throws Exception {
        store();
        Member_Activity list = members();
        assertTrue(texts(list).contains("小明"));
        click(list, R.id.i_type_show_all);
        choose(1); // Vip members only
        // The empty-page view must show once the filter leaves no rows.
        assertTrue(list.findViewById(R.id.i_page_null).isShown());
        click(list, R.id.i_header_search);
        // A search key that matches nobody, then a second filter choice; both must leave the
        // empty-page view shown.
        type(list, R.id.i_serach_key, "没有这个人");
        click(list, R.id.i_search_goto);
        click(list, R.id.i_type_show_all);
        choose(2); // the others
        assertTrue(list.findViewById(R.id.i_page_null).isShown());
        click(list, R.id.i_header_search);
        // Resetting the search brings the full list back, so row 0 is the member added by store().
        click(list, R.id.i_search_reset);
        Activity view = open(list, 0, R.id.i_item);
        assertTrue(texts(view).contains("小明"));
        click(view, R.id.i_tel);
        // Tapping the telephone row must open a dialog rather than leave the screen as it was.
        assertTrue(dialog().isShowing());
    }

    @Test
    public void editNameFaceAndRemark() throws Exception {
        store();
        Activity view = memberView();
        // The name screen also holds the face picture, so one submit saves both.
        Activity set = next(view, R.id.i_name);
        type(set, R.id.i_name, "小红");
        pick(set.findViewById(R.id.i_pic).findViewById(R.id.i_picgkun));
        done(view, set, R.id.i_apply);
        Activity remark = next(view, R.id.i_remark);
        type(remark, R.id.i_remark, "周末来上课");
        done(view, remark, R.id.i_apply);
        assertTrue(texts(view).contains("小红"));
        assertTrue(texts(view).contains("周末来上课"));
        set = next(view, R.id.i_name);
        // The picture is read back on a newly opened name screen, and its value must start with
        // server.url().
        assertTrue(value(set, R.id.i_pic).startsWith(server.url()));
    }

    @Test
    public void sendAndDeleteMessage() throws Exception {
        store();
        Activity view = memberView();
        Activity list = next(view, R.id.i_num_message);
        Activity add = next(list, R.id.i_header_add);
        type(add, R.id.i_content, "本周六停课");
        done(list, add, R.id.i_apply);
        assertTrue(texts(list).contains("本周六停课"));
        // i_del_2 is the delete control on a message row; ok() confirms it, and the list must then
        // lack the message.
        click(row(list, 0), R.id.i_del_2);
        ok();
        assertFalse(texts(list).contains("本周六停课"));
    }

    @Test
    public void adjustStoredValue() throws Exception {
        // adjust() serves both the stored-value and points tests; only the row opened, the amount
        // and the unit text expected on the member page differ.
        adjust(R.id.i_money, "50", "50元");
    }

    @Test
    public void adjustPoints() throws Exception {
        adjust(R.id.i_score, "30", "30分");
    }

    @Test
    public void adjustmentNeedsAnAmount() throws Exception {
        store();
        // Two screens are chained: the stored-value history from the member page, then its add
        // form.
        Activity act = next(next(memberView(), R.id.i_money), R.id.i_header_add);
        // choose(0) sets the adjustment type but no value is typed, so the submit below must fail
        // with the value prompt.
        click(act.findViewById(R.id.i_sort), R.id.i_item);
        choose(0);
        click(act.findViewById(R.id.i_apply), R.id.i_item);
        assertEquals("请输入正确的数值", message());
    }

    @Test
    public void giveRedeemAndDeleteCoupon() throws Exception {
        store();
        Activity view = memberView();
        Activity list = next(view, R.id.i_num_ticket);
        Activity add = next(list, R.id.i_header_add);
        type(add, R.id.i_name, "开学礼券");
        type(add, R.id.i_money, "20");
        // The first entry of the form's check list is ticked before the coupon is given.
        click(row(add.findViewById(R.id.CheckListView), 0), R.id.i_item);
        done(list, add, R.id.i_apply);
        assertTrue(texts(list).contains("开学礼券"));
        // open() taps the redeem control on the first coupon and returns the redemption screen it
        // starts.
        Activity used = open(list, 0, R.id.i_act_used);
        assertTrue(texts(used).contains("开学礼券"));
        type(used, R.id.i_used_sn, "XF1001");
        click(used.findViewById(R.id.i_apply), R.id.i_item);
        // Button id 0 tells done() the submit was already tapped and its confirm is open, so
        // done() answers it with ok().
        done(list, used, 0);
        assertTrue(texts(list).contains("消费单号：XF1001"));
        click(row(list, 0), R.id.i_del_2);
        ok();
        assertFalse(texts(list).contains("开学礼券"));
    }

    @Test
    public void setVipAndAgentLevel() throws Exception {
        store();
        // An agent group is created first so that the agent screen has a second option for
        // choose(1).
        post("AgentSetGroupAdd", "i_name", "金牌推广");
        Activity view = memberView();
        Activity vip = next(view, R.id.i_vip);
        click(vip, R.id.i_service);
        choose(1);
        click(vip.findViewById(R.id.i_apply), R.id.i_item);
        done(view, vip, 0);
        Activity agent = next(view, R.id.i_agent);
        click(agent, R.id.i_service);
        choose(1);
        click(agent.findViewById(R.id.i_apply), R.id.i_item);
        done(view, agent, 0);
        // After both saves, the member page shows a yes value for VIP and the new group's name for
        // the agent level.
        assertTrue(texts(view).contains("是"));
        assertTrue(texts(view).contains("金牌推广"));
    }

    @Test
    public void shipAndHandleReturns() throws Exception {
        store();
        // Rows list newest first, so in the step "0" list row 0 is M3 (step 8), row 1 M2 (step 6)
        // and row 2 M1 (step 2); each gets the action its step offers.
        order("1", "2", "M1");
        order("1", "6", "M2");
        order("1", "8", "M3");
        Activity list = orders("0");
        Activity ship = open(list, 2, R.id.MallAct2To3);
        click(ship.findViewById(R.id.i_Express_Company), R.id.i_item);
        choose(1);
        type(ship, R.id.i_Express_Sn, "SF123");
        click(ship.findViewById(R.id.i_apply_Act2To3), R.id.i_item);
        done(list, ship, 0);
        Activity accept = open(list, 1, R.id.MallAct6To7);
        type(accept, R.id.i_return_address, "门店前台");
        click(accept.findViewById(R.id.i_apply_Act6To7), R.id.i_item);
        done(list, accept, 0);
        // The rows keep the same positions after each return, so M3 is still row 0 after the first
        // two submits.
        Activity received = open(list, 0, R.id.MallAct8To10);
        click(received.findViewById(R.id.i_apply_Act8To10), R.id.i_item);
        done(list, received, 0);
        String shown = texts(list);
        // Each of the three orders must now show the state label for the action taken on it.
        assertTrue(shown.contains("已发货") && shown.contains("待退货") && shown.contains("已退款"));
    }

    @Test
    public void shipScoreOrder() throws Exception {
        store();
        order("3", "2", "S1");
        // The score order must show in the step "11" list before shipping; once it ships, that
        // list shows the empty view.
        Activity list = orders("11");
        Activity ship = open(list, 0, R.id.ScoreAct2To3);
        click(ship.findViewById(R.id.i_Express_Company), R.id.i_item);
        choose(1);
        click(ship.findViewById(R.id.i_apply_Act2To3), R.id.i_item);
        done(list, ship, 0);
        assertTrue(list.findViewById(R.id.i_page_null).isShown());
    }

    @Test
    public void eachStepShowsItsButtons() throws Exception {
        store();
        order("1", "2", "A");
        order("1", "6", "B");
        order("1", "8", "C");
        order("3", "2", "D");
        order("1", "3", "E");
        Activity list = orders("0");
        // shown[i] lists the buttons row i must show, in newest-first order: row 0 is E (type 1,
        // step 3) with none, row 1 is D (type 3), row 4 is A (type 1, step 2).
        int[][] shown = {{}, {R.id.ScoreAct2To3, R.id.ScoreAct2To5}, {R.id.MallAct8To10, R.id.MallAct8To9},
                {R.id.MallAct6To7, R.id.MallAct6To9}, {R.id.MallAct2To3, R.id.MallAct2To5}};
        int[] all = {R.id.MallAct2To3, R.id.MallAct2To5, R.id.MallAct6To7, R.id.MallAct6To9, R.id.MallAct8To10,
                R.id.MallAct8To9, R.id.ScoreAct2To3, R.id.ScoreAct2To5};
        for (int i = 0; i < shown.length; i++) {
            int visible = 0;
            // Counting visible buttons over all eight ids and comparing the count with
            // shown[i].length catches extra buttons, which the check below alone would miss.
            for (int id : all) if (row(list, i).findViewById(id).isShown()) visible++;
            assertEquals(shown[i].length, visible);
            for (int id : shown[i]) assertTrue(row(list, i).findViewById(id).isShown());
        }
    }

    @Test
    public void refusedReturnNeedsAReason() throws Exception {
        store();
        order("1", "6", "R1");
        // The refusal starts from the step "22" list; the refused order is then found as row 0 of
        // the step "44" list, whose detail must show the reason.
        Activity list = orders("22");
        Activity refuse = open(list, 0, R.id.MallAct6To9);
        click(refuse.findViewById(R.id.i_apply_Act6To9), R.id.i_item);
        // The apply raises a confirm first; accepting it with no reason typed brings up the reason
        // prompt.
        ok();
        assertEquals("请输入拒退理由", message());
        ok();
        type(refuse, R.id.i_reason_6_9, "商品已拆封");
        click(refuse.findViewById(R.id.i_apply_Act6To9), R.id.i_item);
        done(list, refuse, 0);
        Activity view = open(orders("44"), 0, R.id.i_item);
        assertTrue(texts(view).contains("商品已拆封"));
    }

    // ---- the way there ----

    /** A store owner with a certified store (paid through the test's own call) and one member. */
    private void store() throws Exception {
        // The member's login result becomes the telephone of the member record added at the end;
        // the second login, with i_store_manage, signs in the owner.
        String member = login();
        owner = login("i_store_manage", "1");
        post("StoreRegSms_StoreAdd", "i_name", "小树苗早教中心");
        post("SetServiceVipBuyApp", "id", "1");
        // markPaid must return 1, the payment started by SetServiceVipBuyApp just above.
        assertEquals(1, server.markPaid(owner));
        server.addRecord(owner, "Member", "i_tel", member, "i_name", "小明");
    }

    /**
     * Every order gets the same paid amount and address; only type, step and product name vary.
     */
    private void order(String type, String step, String name) {
        server.addRecord(owner, "Order", "i_type", type, "i_step", step, "i_product_name", name, "i_money_pay", "99",
                "i_address_name", "王女士", "i_address_tel", "13900000000");
    }

    /** The member list as the Store tab's member figures open it. */
    private Member_Activity members() {
        // Starting Member_Activity directly with i_sort "100" gives the same list the tab's member
        // figures open.
        return start(Member_Activity.class, new Intent(app(), Member_Activity.class).putExtra("i_sort", "100"));
    }

    private Activity memberView() {
        return open(members(), 0, R.id.i_item);
    }

    /** The order list as the Store tab's order counters open it. */
    private Activity orders(String step) {
        // Step "0" lists every order, which the button and return tests rely on; other steps
        // narrow the list.
        return start(Order_Activity.class, new Intent(app(), Order_Activity.class).putExtra("i_step", step));
    }

    /**
     * Opens the history for rowId, adds an adjustment of amount with the first type, and checks
     * the history line and, back on the member page, the unit text in shown.
     */
    private void adjust(int rowId, String amount, String shown) throws Exception {
        store();
        Activity view = memberView();
        Activity history = next(view, rowId);
        Activity act = next(history, R.id.i_header_add);
        click(act.findViewById(R.id.i_sort), R.id.i_item);
        choose(0);
        type(act, R.id.i_value, amount);
        type(act, R.id.i_name, "活动奖励");
        done(history, act, R.id.i_apply);
        // With the first type the history shows the amount with a plus sign, e.g. "+50" for amount
        // "50".
        assertTrue(texts(history).contains("+" + amount));
        back(view, history);
        assertTrue(texts(view).contains(shown));
    }

    /** Taps a view of the list's row at position, then opens the screen that asked for. */
    private Activity open(Activity list, int position, int id) {
        // click() starts a screen from the row's view, and the no-argument next() returns the
        // activity it started.
        click(row(list, position), id);
        return next();
    }

    private Activity next(Activity from, int id) {
        click(from, id);
        return next();
    }

    /** Submits the form (its button, or a confirm already open), waits out the success toast and hands the result back. */
    private void done(Activity parent, Activity child, int buttonId) {
        // A zero buttonId means a confirm is already open, so ok() submits instead.
        if (buttonId != 0) click(child.findViewById(buttonId), R.id.i_item);
        else ok();
        // Up to 50 rounds of 200 ms (10 s of looper time) are allowed for the child to finish,
        // because its uploads complete off the request queue rather than at once.
        for (int i = 0; i < 50 && !child.isFinishing(); i++) { // uploads run off the request queue
            pause();
            settle();
        }
        // A child that never finishes fails the test here rather than letting a half-done submit
        // pass.
        assertTrue(child.isFinishing());
        back(parent, child);
    }

    private static void pause() {
        // idleFor moves the main looper's clock on by 200 ms and runs any posted tasks that fall
        // due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private void back(Activity parent, Activity child) {
        // finish() is only called if the child has not closed itself, as when a screen is just
        // read and left.
        if (!child.isFinishing()) child.finish();
        // every screen here opens the next with request code 1001
        shadowOf(parent).callOnActivityResult(1001, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }
}
