/*
 * End-to-end Robolectric tests, run against the stub server through AppTest's helpers, that walk
 * through the application forms, a spokesperson's fans, commissions, withdrawals and top-ups, and
 * a teacher's profile, panel and family service. Most tests build their people first. store() logs
 * in a new owner, creates a store and keeps that session in ownerSession. member() logs in another
 * user and adds a Member record to the owner's store. use() swaps the stored BaseUser session,
 * which post() and the screens read. A member() call therefore leaves that member logged in, and
 * ownerSession is set only once store() has run.
 */
package cn.melmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.Manifest;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.melmeto.page.Common_Map_Activity;
import cn.melmeto.page.User_Agent_Member_Activity;
import cn.melmeto.page.User_Agent_Money_Add_Activity;
import cn.melmeto.page.User_Agent_Money_Get_Activity;
import cn.melmeto.page.User_Agent_Money_Out_Act_Activity;
import cn.melmeto.page.User_Agent_Money_Out_Activity;
import cn.melmeto.page.User_Apply_Agent_Activity;
import cn.melmeto.page.User_Apply_City_Activity;
import cn.melmeto.page.User_Apply_Teacher_Activity;
import cn.melmeto.page.User_Teacher_Service_Apply_Activity;
import cn.melmeto.page.User_Teacher_Service_List_Activity;
import cn.melmeto.page.User_Teacher_Service_View_Activity;
import cn.melmeto.page.User_Teacher_Set_Activity;
import cn.melmeto.page.User_Apply_Activity;
import cn.melmeto.page.User_Apply_Store_Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Applications, the spokesperson's fans, commissions and money, the teacher's profile and services. */
public class ApplyTest extends AppTest {

    @Test
    public void hubOpensTheThreeFormsAndTheirArticles() throws Exception {
        login();
        // The hub is started once; each click records a started screen that is checked without
        // being opened.
        User_Apply_Activity hub = start(User_Apply_Activity.class);
        int[] ids = {R.id.i_apply_store_act, R.id.i_apply_teacher_act, R.id.i_apply_city_act, R.id.i_apply_teacher_view};
        String[] opened = {"User_Apply_Store_Activity", "User_Apply_Teacher_Activity", "User_Apply_City_Activity", "View_News_Activity"};
        for (int i = 0; i < ids.length; i++) {
            click(hub, ids[i]);
            // getNextStartedActivity takes the intent off Robolectric's list, so each pass sees
            // only the screen its own click asked for.
            Intent next = shadowOf(app()).getNextStartedActivity();
            // The short class name is relative to the app package, e.g.
            // ".page.User_Apply_Store_Activity", so removing ".page." leaves the bare class name
            // to compare.
            assertEquals(opened[i], next.getComponent().getShortClassName().replace(".page.", ""));
        }
    }

    @Test
    public void hubArticleTellsAboutTheStoreApplication() throws Exception {
        login();
        click(start(User_Apply_Activity.class), R.id.i_apply_store_view);
        // next() opens the article screen the click asked for, and texts() collects every shown
        // text and hint so the two phrases can be found anywhere on it.
        String article = texts(next());
        assertTrue(article.contains("门店入驻说明"));
        assertTrue(article.contains("完成门店认证后可使用商城"));
    }

    @Test
    public void storeApplicationWithPlaceFromTheMap() throws Exception {
        login();
        click(start(User_Apply_Activity.class), R.id.i_apply_store_act);
        User_Apply_Store_Activity form = next();
        type(form, R.id.i_name, "小树苗教育科技有限公司");
        type(form, R.id.i_name_simple, "小树苗早教中心");
        type(form, R.id.i_address, "东城区东四十条1号");
        type(form, R.id.i_tel_show, "01064001234");
        click(form, R.id.i_sort);
        // The sort picker's wheel is turned with its change listener fired, then its submit button
        // is tapped through tap() so the form settles.
        turn(ShadowDialog.getLatestDialog(), 1);
        tap(dialog().findViewById(R.id.btnSubmit));
        click(form, R.id.i_area);
        Dialog area = ShadowDialog.getLatestDialog();
        // The area picker has three wheels, set in layout order. Its submit is pressed with
        // performClick and no settle, and the row is read at once.
        turn(area, 1, 0, 0);
        area.findViewById(R.id.btnSubmit).performClick();
        assertEquals("北京市 > 东城区", shown(form, R.id.i_area));

        // The map row is clicked on its i_item child, and next() then opens the map screen the row
        // asked for.
        form.findViewById(R.id.i_xy).findViewById(R.id.i_item).performClick();
        Common_Map_Activity map = next();
        WebView web = map.findViewById(R.id.webView);
        // The map page's callback URL is handed straight to the web view client, as the page would
        // load it. The form's row is expected to show the address it carries.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.baidu.com/?name=%E4%B8%9C%E5%9B%9B"
                + "&latng=39.93,116.42&addr=%E5%8C%97%E4%BA%AC%E5%B8%82%E4%B8%9C%E5%9F%8E%E5%8C%BA%E4%B8%9C%E5%9B%9B&city=&module=locationPicker");
        click(map, R.id.i_header_apply);
        // Robolectric does not carry a result between separately built screens. The map's result
        // code and intent are therefore given to the form by hand, as Android would when the map
        // finishes.
        shadowOf(form).receiveResult(new Intent(form, Common_Map_Activity.class), shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertEquals("北京市东城区东四", shown(form, R.id.i_xy));

        choosePicture(form, R.id.i_pic);
        button(form, R.id.i_apply);
        assertEquals("提交成功，请到首页创建小程序！", alert());
        // Reopening the form after a successful submit makes the stub report an existing store, so
        // an alert appears instead of an empty form.
        start(User_Apply_Store_Activity.class);
        assertEquals("您已经创建了门店", message());
    }

    @Test
    public void teacherCertificationWithCertificates() throws Exception {
        login();
        click(start(User_Apply_Activity.class), R.id.i_apply_teacher_act);
        User_Apply_Teacher_Activity form = next();
        type(form, R.id.i_name, "王老师");
        type(form, R.id.i_tel, "13900001111");
        type(form, R.id.i_content, "十年早教经验");
        choosePicture(form, R.id.i_face);
        click(form, R.id.i_birthday);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(1990, 4, 1);
        // Confirms the date dialog with its positive button.
        ok();
        // The first child of the certificate list opens the album. Two pictures are picked at
        // once.
        pick(form.recyclerView.getChildAt(0), picture(), picture());
        // Two picked pictures give a count of three, so the list keeps one item beside the
        // pictures.
        assertEquals(3, form.recyclerView.getAdapter().getItemCount());
        button(form, R.id.i_apply);
        assertEquals("提交成功，请等待审核！", alert());
        start(User_Apply_Teacher_Activity.class);
        // A second visit after submitting shows a pending-review alert rather than the form.
        assertEquals("您的申请已提交，请等待审核", message());
    }

    @Test
    public void cityPartnerApplication() throws Exception {
        login();
        click(start(User_Apply_Activity.class), R.id.i_apply_city_act);
        User_Apply_City_Activity form = next();
        type(form, R.id.i_name, "李先生");
        type(form, R.id.i_tel, "13900002222");
        type(form, R.id.i_content, "本地母婴连锁");
        button(form, R.id.i_apply);
        assertEquals("提交成功，请等待回复！", alert());
        // 1002 is the result code each of these screens sets once the server accepts the form.
        assertEquals(1002, shadowOf(form).getResultCode());
    }

    @Test
    public void spokespersonApplication() throws Exception {
        // member(store()) leaves the new member logged in, so the form is sent as that member.
        member(store());
        User_Apply_Agent_Activity form = start(User_Apply_Agent_Activity.class);
        type(form, R.id.i_content, "宝妈社群");
        button(form, R.id.i_apply);
        assertEquals("申请成功，谢谢！", alert());
        assertEquals(1002, shadowOf(form).getResultCode());
    }

    @Test
    public void myFansAndMyCommissions() throws Exception {
        String owner = store();
        // The agent is a member with i_agent set; its id is the one login() stored from the
        // reply's i_user.
        Map<String, ?> agent = member(owner, "i_agent", "1");
        String agentId = (String) agent.get("id");
        // The fan's member record points at the agent through i_parent, at level 1.
        String fan = member(owner, "i_parent", agentId, "i_level", "1").get("id").toString();
        // One commission with i_sort 1 for the agent, so the tab opened with i_sort "1" lists it
        // and the second tab is empty.
        server.addRecord(owner, "AgentIncome", "i_user", agentId, "i_money", "36.5", "i_name", "育儿课程订单", "i_sort", "1");
        // The fan's member() call left the fan logged in; this switches back to the agent before
        // the screens open.
        use(agent);
        User_Agent_Member_Activity fans = start(User_Agent_Member_Activity.class, new Intent(app(), User_Agent_Member_Activity.class).putExtra("i_sort", "0"));
        assertTrue(texts(fans).contains("ID：" + fan));
        User_Agent_Money_Get_Activity money = start(User_Agent_Money_Get_Activity.class, new Intent(app(), User_Agent_Money_Get_Activity.class).putExtra("i_sort", "1"));
        assertTrue(texts(money).contains("36.5元"));
        click(money, R.id.i_sort_2);
        assertTrue(money.findViewById(R.id.i_page_null).isShown());
    }

    @Test
    public void withdrawToWeChatAndSeeTheRecord() throws Exception {
        String owner = store();
        Map<String, ?> agent = member(owner, "i_agent", "1");
        // The income carries i_status "2", which is the status the withdrawal screen is expected
        // to count as 200 available.
        server.addRecord(owner, "AgentIncome", "i_user", (String) agent.get("id"), "i_money", "200", "i_status", "2");
        User_Agent_Money_Out_Act_Activity out = start(User_Agent_Money_Out_Act_Activity.class);
        assertTrue(texts(out).contains("200"));
        type(out, R.id.i_money, "20");
        button(out, R.id.i_apply_weixin);
        // alert() reads the confirmation and presses its OK, which sends the withdrawal.
        assertEquals("确定要提现20元到微信零钱么？", alert());
        // A second of the app's clock lets the delayed success callback run and set the result.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1002, shadowOf(out).getResultCode());
        out = start(User_Agent_Money_Out_Act_Activity.class);
        // 200 available minus the 20 just withdrawn leaves 180 on a fresh screen.
        assertTrue(texts(out).contains("180"));
        button(out, R.id.i_history);
        User_Agent_Money_Out_Activity history = next();
        // The history screen's first tab is where this withdrawal is expected to appear.
        click(history, R.id.i_sort_1);
        assertTrue(texts(history).contains("20元"));
    }

    @Test
    public void withdrawToABankCardAfterTheRealNameCheck() throws Exception {
        String owner = store();
        Map<String, ?> agent = member(owner, "i_agent", "1");
        server.addRecord(owner, "AgentIncome", "i_user", (String) agent.get("id"), "i_money", "200", "i_status", "2");
        User_Agent_Money_Out_Act_Activity out = start(User_Agent_Money_Out_Act_Activity.class);
        click(out, R.id.i_card_select_view);
        // Choosing a card before the real-name check raises this alert; pressing OK shows the name
        // and ID fields used next.
        assertEquals("为了账户安全，请实名认证！！", alert());
        type(out, R.id.i_true_name, "张三");
        type(out, R.id.i_true_card, "110101199001011234");
        click(out, R.id.i_true_apply);
        // Idling a second runs the delayed step after the check, and settle() then waits for any
        // requests it sends.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        settle();
        click(out, R.id.i_card_add_button);
        click(out, R.id.i_add_card_bank);
        // Picks the bank on the first wheel, then submits through tap() so the form settles.
        turn(ShadowDialog.getLatestDialog(), 1);
        tap(dialog().findViewById(R.id.btnSubmit));
        type(out, R.id.i_add_card_number, "6222020200114321");
        click(out, R.id.i_card_add_apply);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        settle();
        RecyclerView cards = out.findViewById(R.id.MusicListView);
        cards.getChildAt(0).findViewById(R.id.i_item).performClick();
        // The selected card shows the bank name and the last four digits of 6222020200114321.
        assertEquals("中国工商银行(4321)", ((TextView) out.findViewById(R.id.i_card_select)).getText().toString());
        type(out, R.id.i_money, "50");
        button(out, R.id.i_apply);
        // Worked numbers for 50 yuan: 2.00 fee, leaving 50 − 2.00 = 48.00 paid out. Pressing OK
        // sends it, and the screen then sets 1002.
        assertEquals("提现50元，其中手续费2.00元，实际到账48.00元，是否继续提现？", alert());
        assertEquals(1002, shadowOf(out).getResultCode());
    }

    @Test
    public void withdrawalChecksAmountCardAndRange() throws Exception {
        // An agent with no income records, so only the screen's own checks are exercised.
        member(store(), "i_agent", "1");
        User_Agent_Money_Out_Act_Activity out = start(User_Agent_Money_Out_Act_Activity.class);
        // With nothing typed, both buttons stop at the amount check. The second try shows that "."
        // alone also counts as no amount.
        button(out, R.id.i_apply);
        assertEquals("请输入提现金额！", alert());
        type(out, R.id.i_money, ".");
        button(out, R.id.i_apply_weixin);
        assertEquals("请输入提现金额！", alert());
        type(out, R.id.i_money, "50");
        button(out, R.id.i_apply);
        // A valid amount with no card chosen is rejected before anything is sent.
        assertEquals("请选择提现银行卡！", alert());
        type(out, R.id.i_money, "9000");
        button(out, R.id.i_apply_weixin);
        // 9000 is accepted as a number but is out of range for a WeChat withdrawal.
        assertEquals("提现范围不正确！", alert());
    }

    @Test
    public void topUpGoesToWeChatPayAndStaysUnpaid() throws Exception {
        String tel = (String) member(store()).get("i_tel");
        User_Agent_Money_Add_Activity add = start(User_Agent_Money_Add_Activity.class);
        button(add, R.id.i_apply);
        assertEquals("请输入充值金额！", alert());
        type(add, R.id.i_money, "100");
        button(add, R.id.i_apply);
        // The first alert is the confirmation; pressing OK tries to pay and raises the
        // missing-client alert, which has no app to open under Robolectric.
        assertEquals("确定要充值100元么？", alert());
        assertEquals("请您预先安装微信客户端！", alert());
        // WeChat's answer comes back through WXPayEntryActivity's "gkmsgpay" broadcast; Android hands it to the screen's receiver
        add.payReceiver.onReceive(add, new Intent("gkmsgpay").putExtra("msg", "2"));
        // msg "2" in the broadcast makes the screen report a failed top-up.
        assertEquals("充值失败，请重试！", alert());
        // The stub is expected to find one order for this phone to mark, the one the top-up left
        // unpaid.
        assertEquals(1, server.markPaid(tel));
    }

    @Test
    public void teacherProfileIsSavedForReview() throws Exception {
        login();
        User_Teacher_Set_Activity set = start(User_Teacher_Set_Activity.class);
        type(set, R.id.i_name, "王老师");
        type(set, R.id.i_tel, "13900003333");
        type(set, R.id.i_intr, "擅长亲子阅读");
        choosePicture(set, R.id.i_pic);
        click(set, R.id.i_header_apply);
        // The profile is saved through the header's apply button, and the alert confirms it went
        // for review.
        assertEquals("提交成功，审核后可更新！", alert());
        set = start(User_Teacher_Set_Activity.class);
        assertEquals("擅长亲子阅读", shown(set, R.id.i_intr));
        // The uploaded picture's stored value points at the stub's media path under its own URL.
        assertTrue(value(set, R.id.i_pic).startsWith(server.url() + "/media.example/"));
    }

    @Test
    public void teachersPanelShowsTheirSettledCommission() throws Exception {
        String owner = store();
        Map<String, ?> teacher = member(owner);
        // Only the owner may invite, so the owner's session is restored before the request.
        use(ownerSession);
        // i_type "4" with no store role is the invitation the teacher later accepts in the inbox.
        post("SetPersonAdd", "i_user_act", (String) teacher.get("id"), "i_type", "4", "i_store_manage", "0", "i_role", "");
        server.addRecord(owner, "AgentIncome", "i_user", (String) teacher.get("id"), "i_money", "36.5", "i_status", "2");
        // A second income with i_status "1" is added; the panel's 36.50 shows that only the status
        // "2" amount is counted, formatted to two decimals.
        server.addRecord(owner, "AgentIncome", "i_user", (String) teacher.get("id"), "i_money", "10", "i_status", "1");
        use(teacher);
        // The newest inbox message is taken to be the store's invitation; accepting it makes the
        // teacher part of the store.
        String invite = post("MemberMessage", "I_p_1", "1", "I_p_2", "10").getJSONArray("I_List").getJSONObject(0).getString("id");
        post("MemberMessageAct", "id", invite, "i_act", "i_apply_yes");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.ButtonCenter);
        // The centre tab's fragment is found by its tag "MainCenter" once ButtonCenter has shown
        // it.
        View center = main.getSupportFragmentManager().findFragmentByTag("MainCenter").getView();
        assertTrue(center.findViewById(R.id.i_teacher_view).isShown());
        assertEquals("36.50", ((TextView) center.findViewById(R.id.i_teacher_money)).getText().toString());
    }

    @Test
    public void teacherAdvisesAFamilyWithAVoiceNote() throws Exception {
        String owner = store();
        Map<String, ?> teacher = member(owner);
        Map<String, ?> parent = member(owner);
        // Sent as the parent, whom the last member() call left logged in; marking the parent's
        // order paid lets the family ask for the service.
        post("Member_Buy_Class_App", "id", "1");
        server.markPaid((String) parent.get("i_tel"));
        // the store invites the teacher, who accepts in the inbox; the parent then asks for the month's service
        use(ownerSession);
        post("SetPersonAdd", "i_user_act", (String) teacher.get("id"), "i_type", "4", "i_store_manage", "0", "i_role", "");
        use(teacher);
        String invite = post("MemberMessage", "I_p_1", "1", "I_p_2", "10").getJSONArray("I_List").getJSONObject(0).getString("id");
        post("MemberMessageAct", "id", invite, "i_act", "i_apply_yes");
        use(parent);
        post("ClassMemberSet", "i_month", "3", "i_parent_name", "小明妈妈", "i_parent_tel", "13900004444");
        use(teacher);

        // i_sort "2" opens the list of families the teacher serves; its first row is the parent's
        // request.
        User_Teacher_Service_List_Activity list = start(User_Teacher_Service_List_Activity.class,
                new Intent(app(), User_Teacher_Service_List_Activity.class).putExtra("i_sort", "2"));
        RecyclerView rows = list.findViewById(R.id.PageListView);
        click(rows.getChildAt(0), R.id.i_item);
        User_Teacher_Service_Apply_Activity apply = next();
        assertTrue(texts(apply).contains("小明妈妈 | 13900004444"));
        type(apply, R.id.i_remark, "多陪宝宝读绘本");
        // Recording is only started with these permissions granted.
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View mic = apply.findViewById(R.id.i_record_act);
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Recording starts off the main thread; this waits up to about two seconds for startTime
        // to be set.
        for (int i = 0; i < 100 && apply.startTime == 0; i++) Thread.sleep(20);
        Files.write(apply.audioFile.toPath(), new byte[] {1, 2, 3, 4});  // what the microphone recorded
        Thread.sleep(3100);  // the note is held for three seconds (shorter ones are dropped)
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        for (int i = 0; i < 100 && !apply.findViewById(R.id.i_record_player_view).isShown(); i++) {
            Thread.sleep(20);
            settle();
        }
        String seconds = ((TextView) apply.findViewById(R.id.i_record_player_second)).getText().toString();
        // The shown length is one digit from 3 to 9 followed by ″, since the note was held a
        // little over three seconds.
        assertTrue(seconds.matches("[3-9]″"));
        // Robolectric's MediaPlayer needs media info for a source before it can play; this gives
        // every source a 3000 ms length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        apply.findViewById(R.id.i_record_player_act).performClick();
        // Playback starts asynchronously, so this polls for up to about two seconds.
        for (int i = 0; i < 100 && (apply.player == null || !apply.player.isPlaying()); i++) Thread.sleep(20);
        assertTrue(apply.player.isPlaying());
        button(apply, R.id.i_apply);
        // Each pass runs a second of the app's clock and settles, up to 100 times, until the
        // submit has set the result 1002.
        for (int i = 0; i < 100 && shadowOf(apply).getResultCode() != 1002; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            settle();
        }
        assertEquals(1002, shadowOf(apply).getResultCode());

        User_Teacher_Service_View_Activity record = start(User_Teacher_Service_View_Activity.class,
                new Intent(app(), User_Teacher_Service_View_Activity.class).putExtra("id", apply.userId).putExtra("i_type", "i_now"));
        assertEquals("多陪宝宝读绘本", ((TextView) record.findViewById(R.id.i_content_text)).getText().toString());
        assertEquals(seconds, ((TextView) record.findViewById(R.id.i_record_player_second)).getText().toString());
        click(record, R.id.i_audio_player_view);
        assertTrue(record.mediaPlayer.isPlaying());

        // giving the service up moves the family out of the list of families served
        click(rows.getChildAt(0), R.id.i_item);
        apply = next();
        click(apply, R.id.i_drop);
        // ok() confirms giving up; alert() then reads and closes the success message.
        ok();
        assertEquals("操作成功", alert());
        // The drop screen's result is fed back to the list by hand; after it reloads, the
        // empty-page view shows.
        shadowOf(list).receiveResult(apply.getIntent(), shadowOf(apply).getResultCode(), new Intent());
        settle();
        assertTrue(list.findViewById(R.id.i_page_null).isShown());
    }

    // ---------------------------------------------------------------- the user's part, as a helper would do it


    private Map<String, ?> ownerSession;

    /** A store opened by a new owner (left logged in); returns the owner's phone. */
    private String store() throws Exception {
        // login() registers a new phone, and the store is created under that session.
        String tel = login();
        post("StoreRegSms_StoreAdd", "i_name", "小树苗早教中心");
        // Snapshot of the owner's session after the store exists, so use(ownerSession) can act as
        // the owner later.
        ownerSession = app().getSharedPreferences("BaseUser", 0).getAll();
        return tel;
    }

    /** A new user, logged in, joined to the owner's store with these member fields; returns the user's stored session. */
    private Map<String, ?> member(String owner, String... fields) throws Exception {
        String tel = login();
        // List.of gives a fixed list, so it is copied into an ArrayList before the extra field
        // pairs are appended.
        List<String> kv = new ArrayList<>(List.of("i_tel", tel));
        kv.addAll(List.of(fields));
        // The record is added under the owner's phone, which puts the member in that owner's
        // store.
        server.addRecord(owner, "Member", kv.toArray(new String[0]));
        // login() does not store i_tel, so it is added here for tests that read the member's phone
        // from the returned session.
        app().getSharedPreferences("BaseUser", 0).edit().putString("i_tel", tel).commit();
        return app().getSharedPreferences("BaseUser", 0).getAll();
    }

    /** Switches back to a session kept by member(). */
    private static void use(Map<String, ?> session) {
        // Clearing first keeps keys of the current session, such as i_tel, out of the restored
        // one.
        SharedPreferences.Editor e = app().getSharedPreferences("BaseUser", 0).edit().clear();
        for (Map.Entry<String, ?> kv : session.entrySet()) e.putString(kv.getKey(), String.valueOf(kv.getValue()));
        e.commit();
    }

    /** The text the row shows. */
    private static String shown(Activity a, int row) {
        // An input row shows its value in the i_valuegkun child, not in the row itself.
        return ((TextView) a.findViewById(row).findViewById(R.id.i_valuegkun)).getText().toString();
    }

    /** Clicks a button block (its i_item). */
    private void button(Activity a, int block) {
        // A button block takes clicks on its i_item child; click() then lets the requests settle.
        click(a.findViewById(block), R.id.i_item);
    }

    /** Turns the dialog's NumberPickers to these positions, one after another, as a finger would. */
    private static void turn(Dialog dialog, int... positions) {
        List<NumberPicker> wheels = new ArrayList<>();
        wheels(dialog.getWindow().getDecorView(), wheels);
        for (int i = 0; i < positions.length; i++) {
            NumberPicker wheel = wheels.get(i);
            int old = wheel.getValue();
            // setValue does not notify the picker's listener, so the listener is called by hand
            // with the old and new values. Each wheel's listener has run before the next wheel is
            // set.
            wheel.setValue(positions[i]);
            NumberPicker.OnValueChangeListener l = shadowOf(wheel).getOnValueChangeListener();
            if (l != null) l.onValueChange(wheel, old, positions[i]);
        }
    }

    private static void wheels(View v, List<NumberPicker> out) {
        // Wheels are gathered depth-first in layout order, so positions[i] goes to the i-th wheel
        // found.
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) wheels(((ViewGroup) v).getChildAt(i), out);
    }

    /** Taps the picture row and picks a picture on the album it opens. */
    private void choosePicture(Activity a, int row) throws Exception {
        // The picture row's i_picgkun view opens the album, and pick() with no pictures returns
        // one new 8×8 picture.
        pick(a.findViewById(row).findViewById(R.id.i_picgkun));
    }
}
