/*
 * Robolectric tests of the Find tab's article feed, the screens reached from it, and the Message
 * tab. tab() starts a new MainActivity, taps a bottom-bar button and returns the view of the
 * fragment registered under the given tag, so each call sees freshly loaded data. article()
 * prepares a store with an address and one article, then logs in a new user to read it.
 * userAndStore() and signIn() let a store owner act on a user's behalf and then restore that
 * user's session from the BaseUser preferences.
 */
package cn.melmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import cn.melmeto.page.View_Map_Activity;
import cn.melmeto.page.View_News_Activity;
import cn.melmeto.page.View_News_Url_Activity;
import cn.melmeto.page.View_Store_Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The Find tab (discover feed, articles, store pages) and the Message tab. */
public class FindTest extends StoreScreens {

    /** The bottom bar's tab button tapped on the main screen; returns the tab's view. */
    private View tab(int button, String tag) {
        // Starts a new MainActivity on every call. The tag must match the fragment's tag, or the
        // lookup returns null.
        MainActivity main = start(MainActivity.class);
        tap(main.findViewById(button));
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** The banner's tappable picture. */
    private static View banner(View v) {
        // Depth-first search in which only an ImageView with a click listener counts, so the
        // banner's picture is tapped rather than its container.
        if (v instanceof ImageView && v.hasOnClickListeners()) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = banner(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** A store in Guangzhou with one article, then a fresh user. */
    private void article() throws Exception {
        store();
        // The address and coordinates place the store in Guangzhou for the nearby feed, and the
        // article goes into group 2.
        post("StoreMod", "i_address", "广东省广州市天河路1号", "i_address_x", "23.13", "i_address_y", "113.32", "i_tel_show", "02088886666");
        post("ListNewsAdd", "i_name", "亲子阅读课", "i_intr", "周末开课", "i_sort", "2", "i_content", "text|欢迎来玩");
        // Leaves a new user signed in in place of the owner.
        login();
    }

    @Test
    public void feedAllAndNearby() throws Exception {
        article();
        View find = tab(R.id.ButtonFind, "MainFind");
        assertTrue(row(find.findViewById(R.id.PageListView), 0).findViewById(R.id.i_intr).isShown());
        tap(banner(find.findViewById(R.id.banner))); // the stand-in's banner leads to the VIP page
        assertTrue(shadowOf(app()).getNextStartedActivity().getComponent().getClassName().endsWith("User_Vip_Activity"));
        // Liking the first item sets its count to 1.
        tap(row(find.findViewById(R.id.PageListView), 0).findViewById(R.id.i_favorite_act));
        assertEquals("1", ((TextView) row(find.findViewById(R.id.PageListView), 0).findViewById(R.id.i_num_good)).getText().toString());
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The location comes through a system property that is set only around the tap and cleared
        // right after it, so no later test sees it.
        System.setProperty("tencent.location", "113.30|23.12|广东省广州市天河区体育西路");
        tap(find.findViewById(R.id.i_base_city));
        System.clearProperty("tencent.location");
        // The city button then names the located city.
        assertEquals("广州市", ((TextView) find.findViewById(R.id.i_base_city)).getText().toString());
        assertTrue(row(find.findViewById(R.id.PageListView), 0).isShown());
    }

    /** Located in Guangzhou, the nearby feed has the Guangzhou store's article, not the Beijing store's. */
    @Test
    public void nearbyFeedHasTheArticlesOfStoresNearby() throws Exception {
        // A second store, in Beijing, is created first, by a manager account.
        login("i_store_manage", "1");
        post("StoreRegSms_StoreAdd", "i_name", "北京早教中心");
        post("StoreMod", "i_address", "北京市东城区长安街1号", "i_address_x", "39.91", "i_address_y", "116.40");
        post("ListNewsAdd", "i_name", "北京亲子课", "i_sort", "2", "i_content", "text|欢迎来玩");
        article();
        MainActivity main = start(MainActivity.class);
        click(main, R.id.ButtonFind);
        View find = main.getSupportFragmentManager().findFragmentByTag("MainFind").getView();
        // Before locating, the feed holds the articles of both stores.
        assertEquals(2, ((RecyclerView) find.findViewById(R.id.PageListView)).getAdapter().getItemCount());
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        System.setProperty("tencent.location", "113.30|23.12|广东省广州市天河区体育西路");
        click(find, R.id.i_base_city);
        System.clearProperty("tencent.location");
        // After locating in Guangzhou, only one article remains, and the Guangzhou store's name is
        // shown.
        assertEquals(1, ((RecyclerView) find.findViewById(R.id.PageListView)).getAdapter().getItemCount());
        assertTrue(texts(main).contains("小树苗早教中心"));
    }

    @Test
    public void emptyFeedShowsEmptyView() throws Exception {
        login();
        View find = tab(R.id.ButtonFind, "MainFind");
        assertTrue(find.findViewById(R.id.i_page_null).isShown());
    }

    @Test
    public void articleLikeStoreAndMap() throws Exception {
        article();
        View find = tab(R.id.ButtonFind, "MainFind");
        tap(row(find.findViewById(R.id.PageListView), 0).findViewById(R.id.i_item));
        Activity news = next();
        assertTrue(news instanceof View_News_Activity);
        assertTrue(texts(news).contains("亲子阅读课"));
        // Two taps toggle the like, first liked and then cancelled, each with its own toast.
        tap(news.findViewById(R.id.i_good_act));
        assertEquals("喜欢成功", ShadowToast.getTextOfLatestToast());
        tap(news.findViewById(R.id.i_good_act));
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());
        Activity store = next(news, news.findViewById(R.id.i_store_footer));
        assertTrue(store instanceof View_Store_Activity);
        assertTrue(texts(store).contains("02088886666"));
        // The store's page button needs the WeChat client and reports that it is missing.
        tap(store.findViewById(R.id.i_store_page));
        assertEquals("请您预先安装微信客户端！", message());
        Activity map = next(store, store.findViewById(R.id.i_map_act));
        assertTrue(map instanceof View_Map_Activity);
        assertTrue(texts(map).contains("广东省广州市天河路1号"));
    }

    /** An article whose content is a web page, and whose action calls the store. */
    @Test
    public void webArticleCallsTheStore() throws Exception {
        store();
        // i_url makes this a web article, and i_page gives it an action that calls the number
        // after the prefix.
        post("ListNewsAdd", "i_name", "门店官网", "i_sort", "1", "i_url", "https://example.com/", "i_page", "servicetel02088886666");
        login();
        tap(row(tab(R.id.ButtonFind, "MainFind").findViewById(R.id.PageListView), 0).findViewById(R.id.i_item));
        Activity web = next();
        assertTrue(web instanceof View_News_Url_Activity);
        assertEquals("拨打电话", ((TextView) web.findViewById(R.id.i_apply_tel)).getText().toString());
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(web.findViewById(R.id.i_apply_tel));
        // With CALL_PHONE granted and the confirm accepted, the dial intent carries tel: followed
        // by the number.
        ok();
        assertEquals("tel:02088886666", shadowOf(app()).getNextStartedActivity().getDataString());
    }

    /** A store owner invites the user as staff; the user refuses on the Message tab. */
    @Test
    public void refusedApplication() throws Exception {
        String[] user = userAndStore();
        // The owner invites the user, by id, as staff.
        post("SetPersonAdd", "i_user_act", user[1], "i_type", "1", "i_store_manage", "0", "i_role", "");
        signIn(user);
        View inbox = tab(R.id.ButtonMessage, "MainMessage");
        // Message type 4 holds the invite, with its accept and refuse actions.
        tap(inbox.findViewById(R.id.i_type_4));
        View message = row(inbox.findViewById(R.id.PageListView), 0);
        assertTrue(message.findViewById(R.id.i_act).isShown());
        tap(message.findViewById(R.id.i_act_no));
        ok();
        second();
        // The row now reads refused, and the backend's message says so as well.
        assertEquals("拒绝", ((TextView) row(inbox.findViewById(R.id.PageListView), 0).findViewById(R.id.i_apply_name)).getText().toString());
        assertTrue(post("MemberMessage", "i_type", "0").toString().contains("已拒绝"));
        // Clearing the inbox marks the messages as read.
        tap(inbox.findViewById(R.id.i_header_clear));
        ok();
        assertTrue(post("MemberMessage", "i_type", "0").toString().contains("\"i_read\":\"1\""));
    }

    @Test
    public void messagesLoadPageByPage() throws Exception {
        String[] user = userAndStore();
        // Eleven messages, one more than a page of ten.
        for (int i = 0; i < 11; i++) post("ListMemberMessageAdd", "i_user", user[1], "i_content", "本周六停课");
        signIn(user);
        View inbox = tab(R.id.ButtonMessage, "MainMessage");
        RecyclerView list = inbox.findViewById(R.id.PageListView);
        assertEquals(10, list.getAdapter().getItemCount());
        ((RefreshLayout) inbox.findViewById(R.id.Page_Refresh_Main)).autoLoadMore();
        second();
        assertEquals(11, list.getAdapter().getItemCount());
    }

    /** A new user (its session key and id), then a store owner signed in. */
    private String[] userAndStore() throws Exception {
        login();
        // Read before store() runs, so the user's key and id are kept once the owner signs in.
        String[] user = {app().getSharedPreferences("BaseUser", 0).getString("i_key", ""), app().getSharedPreferences("BaseUser", 0).getString("id", "")};
        store();
        return user;
    }

    private static void signIn(String[] user) {
        // commit writes synchronously, so the next MainActivity already sees the user's key and
        // id.
        app().getSharedPreferences("BaseUser", 0).edit().putString("i_key", user[0]).putString("id", user[1]).commit();
    }
}
