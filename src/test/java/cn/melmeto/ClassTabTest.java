/*
 * Robolectric tests of the Class tab of MainActivity and of the month, class and subscription
 * screens it opens. Most tests begin with tab(months), which logs in a new user, posts a boy's
 * birthday that many months back and starts MainActivity. month() then taps the row that monthRow
 * finds and takes the screen the tap starts, and firstClass goes one level further, to the first
 * class of month 5. paid() creates and settles an order for the phone number kept in tel, so a
 * login must have set tel before it runs. The assertions compare visible texts and alerts with the
 * expected Chinese strings.
 */
package cn.melmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import cn.melmeto.page.User_Vip_Activity;
import cn.melmeto.page.View_Class_Activity;
import cn.melmeto.page.View_Month_Activity;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The Class tab: the months of courses, the baby's state, the month service, classes and the subscription. */
public class ClassTabTest extends AppTest {
    /**
     * Phone number returned by login(). It is set by tab() or by the test itself, and read by
     * paid() and the subscription test when they call server.markPaid, so it must be assigned
     * before either of them runs.
     */
    private String tel;

    @Test
    public void classTabShowsTheBabyTheServiceAndTheMonths() throws Exception {
        MainActivity main = tab(5);
        assertTrue(texts(main).contains("5个月\n会员ID:"));
        assertEquals("您尚未订阅育儿服务", text(main, R.id.i_vip_date));
        // Rows are found by the month number they display, not by their position, so months 4, 6
        // and 5 can be checked in any order.
        assertEquals("上月服务", text(monthRow(main, 4), R.id.i_status_name));
        assertEquals("下月服务", text(monthRow(main, 6), R.id.i_status_name));
        assertEquals("本月服务", text(monthRow(main, 5), R.id.i_status_name));
        assertTrue(texts(month(main, 5)).contains("5 至 6月龄趣早教服务"));
        // The banner's listener can sit on a descendant, so clickable() searches depth first for
        // the first view with a click listener, and that view is tapped.
        tap(clickable(main.findViewById(R.id.banner)));
        assertTrue(next() instanceof User_Vip_Activity);
    }

    @Test
    public void laterMonthsAreLockedAndEarlierOnesEnded() throws Exception {
        MainActivity main = tab(5);
        // With the baby five months old, month 7 lies ahead of the age: it shows the unlock mask,
        // and tapping it only raises an alert.
        assertEquals("宝宝月龄达到自动解锁", text(monthRow(main, 7), R.id.i_mask_msg));
        tap(monthRow(main, 7).findViewById(R.id.i_item));
        assertEquals("宝宝月龄尚未达到，请学习当前课程！", alert());
        // getNextStartedActivity returning null shows that the locked row started no screen.
        assertNull(shadowOf(app()).getNextStartedActivity());
        // Month 2 lies behind the age: its mask says the course has ended, yet the next line can
        // still open it.
        assertEquals("课程已结束，请学习新课程", text(monthRow(main, 2), R.id.i_mask_msg));
        assertTrue(texts(month(main, 2)).contains("2 至 3月龄趣早教服务"));
    }

    @Test
    public void babyStateAndBirthdayAreSetOnTheClassTab() throws Exception {
        // The user logs in with no birthday posted, so the panel on the tab is the only way to set
        // one.
        tel = login();
        MainActivity main = start(MainActivity.class);
        click(main, R.id.i_user_set_birthday);
        // Applying with nothing chosen checks the baby state first; once i_sex_2 is picked, the
        // same apply checks the birthday.
        click(main, R.id.i_user_set_birthdday_apply);
        assertEquals("请选择宝宝状态！", alert());
        click(main, R.id.i_sex_2);
        click(main, R.id.i_user_set_birthdday_apply);
        assertEquals("请选择宝宝宝生日！", alert());
        pickBirthday(main);
        // pickBirthday accepts the picker's preset date one month back. LocalDate.toString gives
        // the ISO yyyy-MM-dd form the alert must contain, and i_sex_2 shows as a girl.
        assertEquals("确定设置生日为" + LocalDate.now().minusMonths(1) + "的女孩？", alert());
        second();
        // After the confirm, both the age header and the current-month label move to month 1.
        assertTrue(texts(main).contains("1个月\n会员ID:"));
        assertEquals("本月服务", text(monthRow(main, 1), R.id.i_status_name));
    }

    @Test
    public void monthServiceIsMaskedUntilSubscribed() throws Exception {
        // There is no paid() call, so the month screen keeps its subscription mask and the 99-yuan
        // button, which leads to User_Vip_Activity.
        View_Month_Activity month = month(tab(5), 5);
        assertTrue(month.findViewById(R.id.i_vip_mask).isShown());
        assertEquals("仅需99元，立即体验", text(month, R.id.i_vip_apply));
        click(month, R.id.i_vip_apply);
        assertTrue(next() instanceof User_Vip_Activity);
    }

    @Test
    public void monthServiceIsBookedGivenUpAndGrowthRecorded() throws Exception {
        // paid() runs before the month screen opens, so the screen loads in the subscribed state;
        // tab(5) is evaluated first, so tel is already set.
        View_Month_Activity month = month(paid(tab(5)), 5);
        // Booking needs the parent's name and phone; once it is applied, the status becomes in
        // service.
        click(month, R.id.i_user_tel_act_view);
        type(month, R.id.i_parent_name, "王妈妈");
        type(month, R.id.i_parent_tel, "13900001111");
        click(month, R.id.Apply_ClassMemberSet);
        second();
        assertEquals("服务中", text(month, R.id.i_status_name));
        // Giving up the month needs a reason and a confirm, after which the status reads
        // cancelled.
        click(month, R.id.i_user_cancel_view);
        type(month, R.id.i_content_cancel, "外出旅行");
        click(month, R.id.Apply_ClassMemberCancel);
        assertEquals("确定要放弃本月服务记录么？", alert());
        second();
        assertEquals("已取消", text(month, R.id.i_status_name));
        // Height 66 and weight 7.5 come back on the record screen as the fifth-month measurement
        // in cm and kg.
        click(month, R.id.i_measure_add);
        type(month, R.id.i_measure_value_height, "66");
        type(month, R.id.i_measure_value_weight, "7.5");
        click(month, R.id.Apply_MemberMeasureMod);
        second();
        click(month, R.id.i_measure_view);
        assertTrue(texts(next()).contains("第5月龄测量：身高66cm，体重7.5kg"));
    }

    @Test
    public void abilityTestIsAnsweredAndItsResultShown() throws Exception {
        View_Month_Activity month = month(paid(tab(5)), 5);
        click(month, R.id.i_test_add);
        assertEquals("能力测评", text(month, R.id.i_set_common_title));
        // The first answer is No and every later one is Yes, so the result screen must contain
        // both a failed and a passed item.
        click(month, R.id.Apply_Test_Add_No);
        // Answers until the question panel hides, so the number of rounds follows how many
        // questions the screen serves.
        while (month.findViewById(R.id.i_set_common_view).isShown()) {
            click(month, R.id.Apply_Test_Add_Yes);
            second();
        }
        click(month, R.id.i_test_view);
        String result = texts(next());
        assertTrue(result.contains("未通过") && result.contains("已通过"));
    }

    @Test
    public void classIsWatchedLikedAskedAndCheckedIn() throws Exception {
        View_Class_Activity cls = firstClass(paid(tab(5)));
        assertTrue(cls.findViewById(R.id.act_testmovie_videolayout).isShown());
        ((RefreshLayout) cls.findViewById(R.id.Page_Refresh_Main)).autoRefresh();
        second();
        assertEquals(cls.picList.size(), cls.picMetaList.size());
        // One like takes the counter to 1.
        click(cls, R.id.i_good_1_act);
        assertEquals("1", text(cls, R.id.i_good_1));
        click(cls, R.id.i_ask);
        type(cls, R.id.i_content_text, "宝宝不爱翻身怎么办？");
        click(cls, R.id.Apply_ClassReplyAdd);
        assertEquals("提问成功，审核后显示！", alert());
        // Check-in asks for a confirm and then shows the completed mark.
        click(cls, R.id.i_study);
        assertEquals("确定要完成本次课程打卡么？", alert());
        assertTrue(cls.findViewById(R.id.i_study_complete).isShown());
        // Sharing without the WeChat client installed ends in an alert.
        click(cls, R.id.i_weixin_act);
        assertEquals("请您预先安装微信客户端！", alert());
        // A new instance started with the same intent reloads the class, and its text must include
        // the question just asked.
        assertTrue(texts(start(View_Class_Activity.class, cls.getIntent())).contains("宝宝不爱翻身怎么办？"));
    }

    @Test
    public void classWithoutSubscriptionOffersIt() throws Exception {
        // Without a subscription, the video placeholder raises an alert and then opens
        // User_Vip_Activity.
        click(firstClass(tab(5)), R.id.i_video_null);
        assertEquals("开通会员后可学习本课程", alert());
        assertTrue(next() instanceof User_Vip_Activity);
    }

    @Test
    public void classAsksForTheBirthdayFirst() throws Exception {
        tel = login();
        // paid() ignores its argument and returns it, so null is accepted here; the user is now
        // subscribed but has no birthday.
        paid(null);
        // The class is opened directly through its id extra rather than from the tab.
        View_Class_Activity cls = start(View_Class_Activity.class, new Intent(app(), View_Class_Activity.class).putExtra("id", "101"));
        click(cls, R.id.i_video_null);
        assertEquals("请先设置宝宝生日", alert());
        // i_sex_1 makes the confirm text name a boy. After the confirm, the video layout replaces
        // the birthday prompt.
        click(cls, R.id.i_sex_1);
        pickBirthday(cls);
        assertEquals("确定设置生日为" + LocalDate.now().minusMonths(1) + "的男孩？", alert());
        second();
        assertTrue(cls.findViewById(R.id.act_testmovie_videolayout).isShown());
    }

    @Test
    public void subscriptionNeedsAPlanAndTheAgreementThenWeChatPays() throws Exception {
        MainActivity main = tab(5);
        click(main, R.id.i_vip_act);
        User_Vip_Activity vip = next();
        // Pay is refused in a fixed order: first when no plan is chosen, then when the agreement
        // is unread. Only with both in place does the confirm appear.
        click(vip, R.id.i_apply_pay);
        assertEquals("请选择购买服务！", alert());
        tap(((ViewGroup) vip.findViewById(R.id.List_Tool_View)).getChildAt(0));
        click(vip, R.id.i_apply_pay);
        assertEquals("请阅读并同意《童乐园用户服务协议》！", alert());
        click(vip, R.id.i_read);
        click(vip, R.id.i_apply_pay);
        assertEquals("确定支付¥99开通月度会员会员服务么？？", alert());
        // After the payment confirm, the missing WeChat client is reported, so no payment happens
        // inside the app.
        assertEquals("请您预先安装微信客户端！", alert());
        // Setting VIP fields through MemberSetUser must not grant a subscription: a fresh
        // MainActivity still reports none.
        post("MemberSetUser", "i_user_vip", "1", "i_user_vip_end", "2099-12-31");
        assertTrue(texts(start(MainActivity.class)).contains("您尚未订阅育儿服务"));
        // WeChat tells the backend, and the app through WXPayEntryActivity's broadcast
        assertEquals(1, server.markPaid(tel));
        // Sends the same action and extra that the payment callback broadcasts; setPackage limits
        // delivery to this app's receivers.
        app().sendBroadcast(new Intent("gkmsgpay").putExtra("msg", "1").setPackage(app().getPackageName()));
        second();
        // Hands vip's result code to main as the result of the activity main started for result.
        // main then reloads and shows the date the service ends.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, shadowOf(vip).getResultCode(), null);
        settle();
        assertTrue(text(main, R.id.i_vip_date).startsWith("您的服务将于"));
    }

    @Test
    public void activationCodesNeedTheAgreementAndAreRefused() throws Exception {
        tel = login();
        User_Vip_Activity vip = start(User_Vip_Activity.class);
        // Tapped before the three code fields are filled.
        click(vip, R.id.i_view_weight);
        type(vip, R.id.i_code_1, "1234");
        type(vip, R.id.i_code_2, "5678");
        type(vip, R.id.i_code_3, "9012");
        click(vip, R.id.i_apply_code);
        assertEquals("请阅读并同意《童乐园用户服务协议》！", alert());
        // The agreement link opens a page with the user agreement text, and i_read then marks the
        // agreement as accepted.
        click(vip, R.id.i_user_read);
        assertTrue(texts(next()).contains("用户使用协议"));
        click(vip, R.id.i_read);
        click(vip, R.id.i_apply_code);
        // A made-up code is refused, and the VIP line still says the user is not VIP.
        assertEquals("激活码无效或已被使用", alert());
        assertEquals("您不是VIP会员", text(vip, R.id.i_user_vip));
    }

    /** A new user with a boy of this many months, on the Class tab. */
    private MainActivity tab(int months) throws Exception {
        tel = login();
        // The birthday is the given number of months back plus two more days, so the age sits past
        // the month mark rather than on the day it changes. For tab(5), the baby is five months
        // and two days old.
        post("MemberSetBirthday", "i_sex", "1", "i_birthday", LocalDate.now().minusMonths(months).minusDays(2).toString());
        return start(MainActivity.class);
    }

    /** The user's own order of the month plan, marked paid by the test's call to the stand-in. */
    private MainActivity paid(MainActivity main) throws Exception {
        // Creates the user's order for plan 1. markPaid then settles the orders for tel, which
        // tab() or the test has already set.
        post("Member_Buy_Class_App", "id", "1");
        server.markPaid(tel);
        return main;
    }

    private View_Month_Activity month(MainActivity main, int m) {
        // Returns whatever activity the tap started; a locked month starts none.
        tap(monthRow(main, m).findViewById(R.id.i_item));
        return next();
    }

    private View_Class_Activity firstClass(MainActivity main) {
        ViewGroup groups = month(main, 5).findViewById(R.id.PageListView);
        // PageListView holds one group per child, each with its own rcl_item list; the first item
        // of the first group is tapped.
        tap(((ViewGroup) groups.getChildAt(0).findViewById(R.id.rcl_item)).getChildAt(0).findViewById(R.id.i_item));
        return next();
    }

    /** Opens the birthday picker (a month ago), confirms it, then applies the panel. */
    private void pickBirthday(Activity a) {
        click(a, R.id.i_birthday_select);
        // The picker is a dialog; btnSubmit accepts its preset date before the panel's apply is
        // tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        click(a, R.id.i_user_set_birthdday_apply);
    }

    private static View monthRow(Activity a, int m) {
        ViewGroup list = a.findViewById(R.id.DefaultBlockView);
        // Scans the rows in order and compares each i_month_1 text with String.valueOf(m), so
        // month 5 matches a row showing exactly "5". The first match wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.i_month_1).equals(String.valueOf(m))) return list.getChildAt(i);
        }
        // Fails with the missing month number rather than a NullPointerException in the caller.
        throw new AssertionError("no row of month " + m);
    }

    /** The first view under v that answers a tap (a banner's picture). */
    private static View clickable(View v) {
        // Pre-order search: a view with its own listener is returned before its children are
        // checked. A leaf ends the loop at once and yields null.
        if (v.hasOnClickListeners()) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View c = clickable(((ViewGroup) v).getChildAt(i));
            if (c != null) return c;
        }
        return null;
    }

    private static String text(View v, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if no
        // view with that id sits under v.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

}
