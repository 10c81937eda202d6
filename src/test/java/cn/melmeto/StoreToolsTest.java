/*
 * Runs the Store tab's marketing tools on a certified store: red packets, reviews, posters, the
 * score mall, points and sign-in, and pickup stores. Each test opens a list screen, adds or edits
 * an entry in a child form, then returns it with save() or back(). Checks read the list's texts,
 * its tab counters, or the server's listing through post(). Reviews are seeded with
 * server.addRecord, and the map and poster tests drive the web view and the dialog view directly.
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
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cn.melmeto.page.Poster_Activity;
import cn.melmeto.page.Reply_Activity;
import cn.melmeto.page.Score_Activity;
import cn.melmeto.page.Score_Set_Activity;
import cn.melmeto.page.Store_Address_Activity;
import cn.melmeto.page.Ticket_Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Red packets, reviews, posters, the score mall, points and pickup stores, from the Store tab's feature menu. */
public class StoreToolsTest extends StoreScreens {

    @Test
    public void redPacketsRemoveRestoreAndEdit() throws Exception {
        store();
        Activity list = start(Ticket_Activity.class);
        Activity add = next(list, list.findViewById(R.id.i_header_add));
        // The packet has amount 10, 50 packets and i_date_1_num 7; the begin option is confirmed
        // as offered.
        type(add, R.id.i_name, "新人红包");
        type(add, R.id.i_money, "10");
        type(add, R.id.i_num, "50");
        type(add, R.id.i_date_1_num, "7");
        tap(add.findViewById(R.id.i_act_begin));
        ok();
        save(list, add);
        // The row shows the amount, the name and a taken count of 0.
        assertTrue(texts(list).contains("10\n新人红包\n已有0人领取"));
        // i_del_1 moves the packet to the second tab, so the counters read 0 and 1. i_del_0 there
        // puts it back on the first tab.
        tap(row(list, 0).findViewById(R.id.i_del_1));
        ok();
        click(list, R.id.i_sort_2);
        assertEquals("0|1", text(list, R.id.i_sort_1_num) + "|" + text(list, R.id.i_sort_2_num));
        tap(row(list, 0).findViewById(R.id.i_del_0));
        ok();
        click(list, R.id.i_sort_1);
        // The restored packet can still be edited, and its i_date_1_num survived the move.
        Activity mod = next(list, row(list, 0).findViewById(R.id.i_mod));
        assertEquals("7", value(mod, R.id.i_date_1_num));
        type(mod, R.id.i_money, "20");
        save(list, mod);
        assertTrue(texts(list).contains("20\n新人红包"));
    }

    @Test
    public void reviewsReplyHideAndDelete() throws Exception {
        store();
        server.addRecord(owner, "Reply", "i_name", "小明", "i_content", "老师很耐心", "i_star_1", "5", "i_star_2", "4");
        // The review list is started with i_hidden "0" in its intent, so it shows the reviews that
        // are not hidden.
        Activity list = start(Reply_Activity.class, new Intent(app(), Reply_Activity.class).putExtra("i_hidden", "0"));
        assertTrue(texts(list).contains("老师很耐心"));
        Activity remark = next(list, row(list, 0).findViewById(R.id.i_act_reply));
        type(remark, R.id.i_reply, "谢谢您的支持");
        save(list, remark);
        assertTrue(texts(list).contains("谢谢您的支持"));
        // i_del_1 hides the review, which empties the shown list. The second step tab then counts
        // 1, and i_del_2 there deletes the review, leaving the server's hidden listing empty.
        tap(row(list, 0).findViewById(R.id.i_del_1));
        ok();
        assertTrue(list.findViewById(R.id.i_page_null).isShown());
        tap(((ViewGroup) list.findViewById(R.id.i_header_step_list)).getChildAt(1));
        assertEquals("1", text(list, R.id.i_step_1_num));
        tap(row(list, 0).findViewById(R.id.i_del_2));
        ok();
        assertEquals(0, post("ListReplyStore", "i_hidden", "1").getJSONArray("I_List").length());
    }

    @Test
    public void posterWithPageQrCodeSaved() throws Exception {
        store();
        Activity list = start(Poster_Activity.class);
        // On the first poster, picking its picture and then the code option relabels its action to
        // 生成二维码.
        tap(row(list, 0).findViewById(R.id.i_pic));
        tap(row(list, 0).findViewById(R.id.i_code_code));
        assertEquals("生成二维码", ((TextView) row(list, 0).findViewById(R.id.i_act_title)).getText().toString());
        Activity first = next(list, row(list, 0).findViewById(R.id.i_code_link));
        Activity pages = next(first, row(first, 0).findViewById(R.id.i_item));
        tap(row(pages, 1).findViewById(R.id.i_item));
        back(first, pages);
        back(list, first);
        // After the page link is chosen, the server's first i_sort 101 poster reports i_num 1.
        assertEquals("1", post("StorePoster", "i_sort", "101").getJSONArray("I_List").getJSONObject(0).getString("i_num"));
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ViewGroup preview = (ViewGroup) shadowOf((AlertDialog) dialog()).getView();
        tap(((ViewGroup) preview.getChildAt(1)).getChildAt(0));
        for (int i = 0; i < 50 && ShadowToast.getLatestToast() == null; i++) second();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // After a successful save the preview dialog is closed.
        assertFalse(dialog().isShowing());
    }

    @Test
    public void aScoreItemWithoutAPictureIsRefused() throws Exception {
        store();
        Activity list = start(Score_Activity.class);
        Activity add = next(list, list.findViewById(R.id.i_header_add));
        type(add, R.id.i_name, "绘本");
        type(add, R.id.i_score, "500");
        type(add, R.id.i_num, "20");
        tap(add.findViewById(R.id.i_header_apply));
        // Applying without a picture shows this message and keeps the form open.
        assertEquals("请上传积分商品图片", message());
        assertFalse(add.isFinishing());
    }

    @Test
    public void scoreMallItems() throws Exception {
        store();
        Activity list = start(Score_Activity.class);
        Activity add = next(list, list.findViewById(R.id.i_header_add));
        // The picture goes into the first cell of the picture grid, which the preceding test shows
        // is required.
        pick(row(add.findViewById(R.id.i_pic).findViewById(R.id.i_valuegkun), 0));
        type(add, R.id.i_name, "绘本");
        type(add, R.id.i_score, "500");
        type(add, R.id.i_num, "20");
        save(list, add);
        assertTrue(texts(list).contains("绘本\n500积分"));
        Activity mod = next(list, row(list, 0).findViewById(R.id.i_mod));
        assertEquals("500", value(mod, R.id.i_score));
        type(mod, R.id.i_score, "600");
        save(list, mod);
        assertTrue(texts(list).contains("600积分"));
        // Deleting removes the item from the shown list, but the server's i_sort 2 listing still
        // holds it.
        tap(row(list, 0).findViewById(R.id.i_del_1));
        ok();
        assertEquals(0, count(list));
        assertEquals(1, post("ListScore", "i_sort", "2").getJSONArray("I_List").length());
    }

    @Test
    public void pointsAndDailySignIn() throws Exception {
        store();
        Activity a = start(Score_Set_Activity.class);
        // The points panel is hidden until i_user_score is clicked. Sign-in gets 5 points a day
        // and 50 after 7 days in a row.
        assertFalse(a.findViewById(R.id.i_score_show).isShown());
        click(a, R.id.i_user_score);
        click(a, R.id.i_user_sign);
        type(a, R.id.i_user_sign_score, "5");
        type(a, R.id.i_user_sign_through_day, "7");
        type(a, R.id.i_user_sign_through_score, "50");
        tap(a.findViewById(R.id.i_header_apply));
        closes(a);
        // A fresh screen shows the sign-in panel again with the saved 7.
        a = start(Score_Set_Activity.class);
        assertTrue(a.findViewById(R.id.i_sign_show).isShown());
        assertEquals("7", value(a, R.id.i_user_sign_through_day));
    }

    @Test
    public void pickupStoresWithMapPosition() throws Exception {
        store();
        Activity list = start(Store_Address_Activity.class);
        Activity add = next(list, list.findViewById(R.id.i_header_add));
        type(add, R.id.i_name, "万达店");
        type(add, R.id.i_tel, "02088886666");
        type(add, R.id.i_address, "天河路1号");
        Activity map = next(add, add.findViewById(R.id.i_xy).findViewById(R.id.i_item));
        // Applying before any position is picked leaves the map screen open.
        tap(map.findViewById(R.id.i_header_apply));
        assertFalse(map.isFinishing());
        WebView web = map.findViewById(R.id.webView);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.baidu.com/?latng=23.12,113.32&addr=%E5%A4%A9%E6%B2%B3%E5%8C%BA");
        tap(map.findViewById(R.id.i_header_apply));
        back(add, map);
        // The add form's position joins the coordinates and the URL's address with |.
        assertEquals("23.12|113.32|天河区", value(add, R.id.i_xy));
        save(list, add);
        assertTrue(texts(list).contains("万达店\n02088886666\n天河路1号"));
        Activity mod = next(list, row(list, 0).findViewById(R.id.i_mod));
        assertTrue(texts(mod).contains("天河区"));
        // Switching i_open during the edit moves the store out of the default list. It is listed
        // under i_sort_0, where i_del_1 removes it for good.
        click(mod, R.id.i_open);
        save(list, mod);
        assertEquals(0, count(list));
        click(list, R.id.i_sort_0);
        tap(row(list, 0).findViewById(R.id.i_del_1));
        ok();
        assertTrue(list.findViewById(R.id.i_page_null).isShown());
    }
}
