/*
 * Drives the app's screens under Robolectric through helpers inherited from AppTest, working
 * against its server object. Assertions look at the screens started, alerts, toasts, fragment
 * views and stored preferences. Most tests begin with login() and reach the Center tab through
 * centerTab or center, which start MainActivity, press its Center button and look up the fragment
 * tagged MainCenter. Sign-in state is read from the BaseUser preferences, chiefly i_key and id.
 * Server-side effects are checked by posting directly to endpoints such as user_login_tel_psd or
 * MemberSetUserPre, and WeChat answers are replayed through weixinAnswers.
 */
package cn.melmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import cn.melmeto.page.Base_Login_Activity;
import cn.melmeto.page.Base_Reg_Activity;
import cn.melmeto.page.Base_Reg_Psd_Activity;
import cn.melmeto.wxapi.WXEntryActivity;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The account (registration, logins, password reset, agreement, home switch, push rings) and the Center tab
 * (profile, phone, password, alerts, WeChat, QR, update, service call, scan).
 */
public class AccountTest extends AppTest {

    /**
     * Full path for a new number: register by SMS, choose a password and land on MainActivity.
     * Then, with the key cleared, a wrong password must leave the login screen in place with no
     * screen started, and only the right one reaches the main screen and stores a key again.
     */
    @Test
    public void registerBySmsThenLogInWithPassword() throws Exception {
        String tel = "13900001111";
        Activity reg = register(tel);
        // On the registration screen this button submits the typed SMS code and leads to the
        // password screen.
        click(reg, R.id.login_button);
        Activity psd = next();
        type(psd, R.id.PasswordNew, "abc12345");
        type(psd, R.id.PasswordConfirm, "abc12345");
        // The apply control is a compound view, so the click goes to its inner i_item child.
        click(psd.findViewById(R.id.i_apply), R.id.i_item);
        // Advances the main looper one second so that a posted or delayed step can start the next
        // screen before next() looks for it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(next() instanceof MainActivity);

        // Empties the stored key so that the login below cannot ride on the session from
        // registration.
        app().getSharedPreferences("BaseUser", 0).edit().putString("i_key", "").commit();
        Activity login = start(Base_Login_Activity.class);
        type(login, R.id.i_tel, tel);
        type(login, R.id.i_psd, "wrong1");
        click(login, R.id.login_button);
        assertEquals("手机号或密码错误", alert());
        assertFalse(login.isFinishing());
        assertEquals(null, shadowOf(app()).getNextStartedActivity());

        type(login, R.id.i_psd, "abc12345");
        click(login, R.id.login_button);
        assertTrue(next() instanceof MainActivity);
        assertTrue(login.isFinishing());
        assertFalse(app().getSharedPreferences("BaseUser", 0).getString("i_key", "").isEmpty());
    }

    /**
     * On first launch the agreement panel covers the login screen. Backing out of the cancel
     * prompt keeps the screen open, and accepting stores a device id, writes i_read as 1 and keeps
     * the panel gone on later launches.
     */
    @Test
    public void agreementPanelGatesTheLoginScreen() throws Exception {
        Activity login = start(Base_Login_Activity.class);
        assertTrue(login.findViewById(R.id.ui_show_read).isShown());
        click(login, R.id.i_read_2);
        Activity privacy = next();
        // The privacy page must show the same content the server returns for MemberReadPrivacy.
        assertTrue(texts(privacy).contains(post("MemberReadPrivacy").getString("i_content")));
        click(login, R.id.i_apply_cancel);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(login.isFinishing());
        assertEquals("", app().getSharedPreferences("Store", 0).getString("i_deviceID", ""));
        click(login, R.id.i_apply_ok);
        assertFalse(app().getSharedPreferences("Store", 0).getString("i_deviceID", "").isEmpty());
        assertFalse(login.findViewById(R.id.ui_show_read).isShown());
        assertEquals("1", app().getSharedPreferences("BaseUser", 0).getString("i_read", ""));
        // A new login screen must set the panel to GONE itself; checking visibility here rules out
        // the panel being merely off screen, which isShown alone would not.
        assertTrue(start(Base_Login_Activity.class).findViewById(R.id.ui_show_read).getVisibility() == View.GONE);
    }

    /**
     * Here alert() is called only to get past the cancel prompt, after which the login screen must
     * be finishing.
     */
    @Test
    public void cancellingTheAgreementClosesTheApp() {
        Activity login = start(Base_Login_Activity.class);
        click(login, R.id.i_apply_cancel);
        alert();
        assertTrue(login.isFinishing());
    }

    /**
     * SMS login checks the phone number before the captcha and keeps the captcha panel open after
     * a wrong answer. For a number not registered in this test, it goes on to the password screen
     * rather than the main one.
     */
    @Test
    public void smsLoginChecksTheCaptchaThenAsksForAPassword() throws Exception {
        Activity login = start(Base_Login_Activity.class);
        click(login, R.id.i_lgoin_type);
        Activity sms = next();
        click(sms, R.id.i_get);
        // The right captcha is typed but no number, so the number check must fail first.
        type(sms, R.id.i_code_num, server.lastCaptcha());
        click(sms, R.id.i_code_num_send);
        assertEquals("请输入正确的手机号码", alert());
        type(sms, R.id.i_tel, "13900002222");
        type(sms, R.id.i_code_num, "x");
        click(sms, R.id.i_code_num_send);
        assertEquals("图形验证码错误，请重新输入", alert());
        assertTrue(sms.findViewById(R.id.i_code_img_view).isShown());
        // The captcha is fetched again after the failed try, so the answer typed next comes from a
        // fresh lastCaptcha() read.
        click(sms, R.id.i_code_img);
        type(sms, R.id.i_code_num, server.lastCaptcha());
        click(sms, R.id.i_code_num_send);
        type(sms, R.id.i_code, server.lastSmsCode("13900002222"));
        click(sms, R.id.login_button);
        assertTrue(next() instanceof Base_Reg_Psd_Activity);
    }

    /**
     * Gives the account a known password, then resets it from the login screen by captcha and SMS
     * code. A mismatched confirmation is refused before the matching one finishes the screen.
     */
    @Test
    public void forgottenPasswordIsResetBySmsCode() throws Exception {
        String tel = login();
        // Sets the old password through the server, so the reset below replaces a real one.
        post("user_set_psd", "PasswordNew", "old12345", "PasswordConfirm", "old12345");
        Activity login = start(Base_Login_Activity.class);
        click(login, R.id.i_forget);
        Activity reset = next();
        type(reset, R.id.i_tel, tel);
        // The send control sits inside the i_code row, so the click targets its i_sendgkun child.
        click(reset.findViewById(R.id.i_code), R.id.i_sendgkun);
        type(reset, R.id.i_code_num, server.lastCaptcha());
        click(reset, R.id.i_code_num_send);
        type(reset, R.id.i_code, server.lastSmsCode(tel));
        type(reset, R.id.PasswordNew, "new12345");
        type(reset, R.id.PasswordConfirm, "new54321");
        click(reset.findViewById(R.id.i_apply), R.id.i_item);
        assertEquals("两次输入的密码不一致", alert());
        type(reset, R.id.PasswordConfirm, "new12345");
        click(reset.findViewById(R.id.i_apply), R.id.i_item);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(reset.isFinishing());
        // Signs in through the server with the MD5 hex of the new password, rather than through
        // the screens.
        post("user_login_tel_psd", "i_tel", tel, "i_psd", md5("new12345"));
    }

    /**
     * With a password already set, the change screen asks for the old one. A wrong old password is
     * refused, and a right one ends in the login screen with the key cleared.
     */
    @Test
    public void centerTabChangesPasswordThenAsksToLogInAgain() throws Exception {
        login();
        post("user_set_psd", "PasswordNew", "old12345", "PasswordConfirm", "old12345");
        Activity psd = center(R.id.i_set_psd);
        assertTrue(psd.findViewById(R.id.PasswordOld).isShown());
        type(psd, R.id.PasswordOld, "bad12345");
        type(psd, R.id.PasswordNew, "new12345");
        type(psd, R.id.PasswordConfirm, "new12345");
        click(psd.findViewById(R.id.i_apply), R.id.i_item);
        assertEquals("原登录密码错误", alert());
        type(psd, R.id.PasswordOld, "old12345");
        click(psd.findViewById(R.id.i_apply), R.id.i_item);
        assertEquals("设置成功，请重新登录！", alert());
        assertTrue(next() instanceof Base_Login_Activity);
        // The default here is "-", so this passes only if i_key was written as an empty string,
        // not merely removed.
        assertEquals("", app().getSharedPreferences("BaseUser", 0).getString("i_key", "-"));
    }

    /**
     * After the confirmation prompt the login screen opens. Unlike the password test, the default
     * here is empty, so a removed key passes as well as a blanked one.
     */
    @Test
    public void centerTabLogsOut() throws Exception {
        login();
        click(centerTab(), R.id.i_set_out);
        assertEquals("确定要退出系统么？", alert());
        assertTrue(next() instanceof Base_Login_Activity);
        assertEquals("", app().getSharedPreferences("BaseUser", 0).getString("i_key", ""));
    }

    /**
     * The phone row shows the current number; a new number confirmed by captcha and SMS code
     * closes the screen, and the row then shows the new number.
     */
    @Test
    public void centerTabChangesThePhoneNumber() throws Exception {
        String tel = login();
        Activity set = center(R.id.i_set_tel);
        assertTrue(texts(set).contains(tel));
        type(set, R.id.i_tel, "13900003333");
        click(set.findViewById(R.id.i_code), R.id.i_sendgkun);
        type(set, R.id.i_code_num, server.lastCaptcha());
        click(set, R.id.i_code_num_send);
        type(set, R.id.i_code, server.lastSmsCode("13900003333"));
        click(set.findViewById(R.id.i_apply), R.id.i_item);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(set.isFinishing());
        // The row is reopened from a new Center tab, so the number shown must come from what was
        // saved, not from the finished screen.
        assertTrue(texts(center(R.id.i_set_tel)).contains("13900003333"));
    }

    @Test
    public void centerTabSetsTheOrderAlert() throws Exception {
        login();
        Activity set = center(R.id.i_set_notice);
        assertEquals("1", value(set, R.id.i_notice_1));
        // The choices act as one group: selecting i_notice_2 sets it to 1 and clears i_notice_1 to
        // 0.
        click(set, R.id.i_notice_2);
        assertEquals("1", value(set, R.id.i_notice_2));
        assertEquals("0", value(set, R.id.i_notice_1));
        set.onBackPressed();
        assertEquals(1002, shadowOf(set).getResultCode());
        // A newly opened screen still shows choice 2, so the choice outlasts the screen that made
        // it.
        assertEquals("1", value(center(R.id.i_set_notice), R.id.i_notice_2));
    }

    /**
     * A WeChat answer reaching the login screen opens MainActivity and stores a user id, and
     * posting the same code to user_login_weixin_app resolves to that same id.
     */
    @Test
    public void weixinLoginOpensTheMainScreen() throws Exception {
        Activity login = start(Base_Login_Activity.class);
        weixinAnswers("wxcode1");
        assertTrue(next() instanceof MainActivity);
        assertTrue(login.isFinishing());
        String user = app().getSharedPreferences("BaseUser", 0).getString("id", "");
        assertFalse(user.isEmpty());
        assertEquals(user, post("user_login_weixin_app", "i_code", "wxcode1").getString("i_user"));
    }

    /**
     * With the Center tab showing, a WeChat answer binds the code to the signed-in account. After
     * unbinding, the bind row returns and the code resolves to some other user.
     */
    @Test
    public void weixinBoundInTheCenterTabLogsItsUserInUntilUnbound() throws Exception {
        login();
        String me = app().getSharedPreferences("BaseUser", 0).getString("id", "");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.ButtonCenter);
        // The fragment view is kept once so that the same view can be checked both before and
        // after unbinding.
        View center = main.getSupportFragmentManager().findFragmentByTag("MainCenter").getView();
        weixinAnswers("wxcode2");
        assertTrue(center.findViewById(R.id.i_set_weixinlogin_cancel).isShown());
        assertEquals(me, post("user_login_weixin_app", "i_code", "wxcode2").getString("i_user"));
        click(center, R.id.i_set_weixinlogin_cancel);
        ok();
        second();
        assertTrue(center.findViewById(R.id.i_set_weixinlogin).isShown());
        assertNotEquals(me, post("user_login_weixin_app", "i_code", "wxcode2").getString("i_user"));
    }

    /**
     * Binds wxcode3 to the account signed in first, then calls login() again for the account under
     * test. The second bind must be refused with a toast, and the bind row must stay in place.
     */
    @Test
    public void weixinHeldByAnotherUserIsNotBound() throws Exception {
        login();
        post("user_login_weixin_app_bind", "i_code", "wxcode3");
        login();
        MainActivity main = start(MainActivity.class);
        click(main, R.id.ButtonCenter);
        weixinAnswers("wxcode3");
        // the receiver's context is not the screen, so the server's message shows as a toast
        assertEquals("该微信已绑定其他账号", ShadowToast.getTextOfLatestToast());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("MainCenter").getView().findViewById(R.id.i_set_weixinlogin).isShown());
    }

    /** The WeChat app hands its sign-in answer with this code to WXEntryActivity, which passes it on and closes. */
    private void weixinAnswers(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        Bundle b = new Bundle();
        // Writes the answer into a bundle with the SDK's own serializer, so the receiving side
        // reads it back as a SendAuth response.
        resp.toBundle(b);
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = b;
        // MMessageActV2.send delivers the bundle to the class named in args, here WXEntryActivity
        // in the app's own package.
        MMessageActV2.send(app(), args);
        // The entry screen must already be finishing; settle() is then called so that follow-up
        // work can run before callers assert.
        assertTrue(next().isFinishing());
        settle();
    }

    /**
     * Sends two push broadcasts, types 0 and 4. Only one media player may be created, it must be
     * started, and its source must be the service-order ring.
     */
    @Test
    public void pushNotificationPlaysTheRingOfItsType() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Turns each file-descriptor source into the text of its offset, the same form that is
        // rebuilt at the end for comparison.
        DataSource.setFileDescriptorTransform((fd, offset) -> String.valueOf(offset));
        // Gives every source a 500 ms duration with no preparation delay, so that the shadow
        // player can start at once.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // Collects each player's shadow as it is created, so the count below covers both
        // broadcasts.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        for (String type : new String[] {"0", "4"}) {
            HashMap<String, String> extras = new HashMap<>();
            extras.put("i_type", type);
            // The broadcast is limited to the app's package, and the notification type travels as
            // i_type inside the extraMap extra.
            app().sendBroadcast(new Intent(MessageReceiver.ACTION_RECEIVE).setPackage(app().getPackageName())
                    .putExtra("title", "新订单").putExtra("summary", "您有新的服务订单").putExtra("extraMap", extras));
            settle();
        }
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        // the ring of type 4 (service order), told apart by where its raw file lies in the package
        long offset = app().getResources().openRawResourceFd(R.raw.ring_order_service).getStartOffset();
        assertEquals(DataSource.toDataSource(String.valueOf(offset)), players.get(0).getDataSource());
    }

    /**
     * Renames the user and picks a new face picture, saves, and checks that both reach the server
     * and come back on a new profile screen.
     */
    @Test
    public void centerTabEditsTheProfile() throws Exception {
        login();
        Activity me = center(R.id.i_set);
        type(me, R.id.i_name, "王小明");
        pick(me.findViewById(R.id.i_pic).findViewById(R.id.i_picgkun));
        click(me.findViewById(R.id.i_action_bar), R.id.i_header_apply);
        // Saving takes several rounds of background work and delayed posts, so the loop settles
        // and advances the clock up to 100 times, stopping as soon as the screen finishes.
        for (int i = 0; i < 100 && !me.isFinishing(); i++) {
            settle();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertTrue(me.isFinishing());
        JSONObject profile = post("MemberSetUserPre");
        assertEquals("王小明", profile.getString("i_name"));
        // The face must now be a URL on the test server, which shows that the picked image was
        // sent there.
        assertTrue(profile.getString("i_face").startsWith(server.url()));
        Activity again = center(R.id.i_set);
        assertEquals("王小明", value(again, R.id.i_name));
        assertEquals(profile.getString("i_face"), value(again, R.id.i_pic));
    }

    @Test
    public void managersSwitchBetweenStoreAndClassHome() throws Exception {
        // The account is signed in with i_store_manage set to 1 and given a store, so the main
        // screen offers both the store home and the class home, with a switch between them.
        login("i_store_manage", "1");
        post("StoreRegSms_StoreAdd", "i_name", "小树苗早教中心");
        MainActivity main = start(MainActivity.class);
        click(tab(main, "MainStore"), R.id.i_header_change);
        assertTrue(tab(main, "MainClass").isShown());
        click(tab(main, "MainClass"), R.id.i_header_change);
        assertTrue(tab(main, "MainStore").isShown());
    }

    @Test
    public void parentsHaveNoStoreHome() throws Exception {
        login();
        MainActivity main = start(MainActivity.class);
        // Without the manager flag the class home must not show its switch control.
        assertFalse(tab(main, "MainClass").findViewById(R.id.i_header_change).isShown());
    }

    @Test
    public void centerTabDownloadsAForcedUpdate() throws Exception {
        login();
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View center = centerTab();
        click(center, R.id.i_set_version);
        assertEquals("当前已是最新版！", alert());
        // Version 2 with the flag true is a forced update, which hides the close button. The
        // download URL points at a file on the test server, and only a non-zero length of the
        // saved file is checked.
        server.setAndroidVersion(2, true, server.url() + "/media.example/qr/U1.png");
        click(center, R.id.i_set_version);
        assertTrue(center.findViewById(R.id.i_update_view).isShown());
        assertFalse(center.findViewById(R.id.i_update_close).isShown());
        click(center, R.id.i_update_apply);
        // Repeats settle() up to 100 times and stops as soon as the update panel is hidden, which
        // happens once the download is done.
        for (int i = 0; i < 100 && center.findViewById(R.id.i_update_view).isShown(); i++) settle();
        assertFalse(center.findViewById(R.id.i_update_view).isShown());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "app_update.apk").length() > 0);
    }

    @Test
    public void anUpdateNotForcedCanBeClosed() throws Exception {
        login();
        // With the flag false, the same panel offers a close button that hides it.
        server.setAndroidVersion(2, false, server.url() + "/media.example/qr/U1.png");
        View center = centerTab();
        click(center, R.id.i_set_version);
        click(center, R.id.i_update_close);
        assertFalse(center.findViewById(R.id.i_update_view).isShown());
    }

    /**
     * Native graphics mode gives bitmaps real pixels, which decoding the picked QR image needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void centerTabScansACouponToRedeemIt() throws Exception {
        String tel = login("i_store_manage", "1");
        post("StoreRegSms_StoreAdd", "i_name", "小树苗早教中心");
        // Stores a coupon for this user on the test server; its record id is what the redeem
        // screen must receive.
        Map<String, Object> ticket = server.addRecord(tel, "MemberTicket", "i_sn", "880001", "i_name", "满100减20", "i_value", "20");
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        ((AudioManager) app().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.ButtonCenter);
        click(tab(main, "MainCenter"), R.id.i_set_scan);
        // Peeks, without consuming, the intent that opened the scanner, so that its result can be
        // fed back to MainActivity later.
        Intent request = shadowOf(app()).peekNextStartedActivity();
        Activity scan = next();
        // Picks from the album a QR image encoding T followed by the coupon's sn, 880001.
        pick(scan.findViewById(R.id.i_album), qr("T880001"));
        assertTrue(scan.isFinishing());
        // Robolectric does not route results between activities by itself, so the scanner's result
        // code and intent are handed to MainActivity by hand.
        shadowOf(main).receiveResult(request, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        settle();
        Intent used = shadowOf(app()).peekNextStartedActivity();
        // The started screen must carry the coupon's record id, found from the scanned sn.
        assertEquals(String.valueOf(ticket.get("id")), used.getStringExtra("id"));
        assertTrue(texts(next()).contains("满100减20"));
    }

    /**
     * Defaults for a plain signed-in user: the alert row shows the default ring name and the agent
     * application row is offered, while the agent, teacher, store and WeChat-unbind rows stay
     * hidden.
     */
    @Test
    public void centerTabShowsTheOverview() throws Exception {
        login();
        View center = centerTab();
        assertEquals("默认铃声", ((TextView) center.findViewById(R.id.i_set_notice).findViewById(R.id.i_valuegkun)).getText().toString());
        assertTrue(center.findViewById(R.id.i_set_agent_apply).isShown());
        assertFalse(center.findViewById(R.id.i_agent_view).isShown());
        assertFalse(center.findViewById(R.id.i_teacher_view).isShown());
        assertFalse(center.findViewById(R.id.i_set_store).isShown());
        assertFalse(center.findViewById(R.id.i_set_weixinlogin_cancel).isShown());
    }

    /**
     * The store row first shows the store's name. With no WeChat client installed in the test
     * environment, both the store row and the bind row stop at the same alert.
     */
    @Test
    public void weixinBindAndMyStoreNeedTheWeixinApp() throws Exception {
        login("i_store_manage", "1");
        post("StoreRegSms_StoreAdd", "i_name", "小树苗早教中心");
        View center = centerTab();
        assertEquals("小树苗早教中心", ((TextView) center.findViewById(R.id.i_set_store).findViewById(R.id.i_valuegkun)).getText().toString());
        click(center, R.id.i_set_store);
        assertEquals("请您预先安装微信客户端！", alert());
        click(center, R.id.i_set_weixinlogin);
        assertEquals("请您预先安装微信客户端！", alert());
    }

    @Test
    public void centerTabCallsCustomerService() throws Exception {
        login();
        // Granting CALL_PHONE first lets the screen start ACTION_CALL itself after the
        // confirmation, and the number in the intent must match the one in the prompt.
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        View center = centerTab();
        click(center, R.id.i_set_com);
        assertEquals("确定要拨打电话4005550100么？", alert());
        Intent call = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4005550100", call.getDataString());
    }

    @Test
    public void centerTabSavesTheRecommendQr() throws Exception {
        login();
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(centerTab(), R.id.i_set_share);
        AlertDialog preview = (AlertDialog) ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        // The preview's save button is found by its visible text.
        preview.getWindow().getDecorView().findViewsWithText(found, "保存图片", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        // Saving finishes asynchronously, so settle() repeats up to 100 times until the success
        // toast appears.
        for (int i = 0; i < 100 && !"保存成功".equals(ShadowToast.getTextOfLatestToast()); i++) settle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    /** The Center tab of the main screen, opened by its button. */
    private View centerTab() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.ButtonCenter);
        return tab(main, "MainCenter");
    }

    /** The view of the main screen's tab fragment with this tag. */
    private static View tab(MainActivity main, String tag) {
        // findFragmentByTag returns null for a tag that has not been added, and getView() is null
        // before the fragment creates its view; either case makes this line throw
        // NullPointerException.
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** Opens the Center tab of the main screen and taps one of its rows; returns the screen it opens. */
    private Activity center(int row) {
        // Goes through centerTab each time, so a row opened after a save is read from a newly
        // started MainActivity.
        click(centerTab(), row);
        return next();
    }

    /**
     * Hex-encodes the MD5 digest of the string's bytes in the default charset. Each of the 16
     * bytes becomes two lowercase digits through %02x, so a byte of 10 prints as 0a and the result
     * is 32 characters long.
     */
    private static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(s.getBytes())) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    /** From the login screen to registration, a captcha solved, the SMS sent and its code typed. */
    private Activity register(String tel) throws Exception {
        Activity login = start(Base_Login_Activity.class);
        click(login, R.id.i_reg);
        Activity reg = next();
        assertTrue(reg instanceof Base_Reg_Activity);
        type(reg, R.id.i_tel, tel);
        // Tapping i_get first opens the captcha panel; solving the captcha hides the panel and
        // sends the SMS, whose code is then read back from the server.
        click(reg, R.id.i_get);
        assertTrue(reg.findViewById(R.id.i_code_img_view).isShown());
        type(reg, R.id.i_code_num, server.lastCaptcha());
        click(reg, R.id.i_code_num_send);
        assertFalse(reg.findViewById(R.id.i_code_img_view).isShown());
        type(reg, R.id.i_code, server.lastSmsCode(tel));
        return reg;
    }
}
