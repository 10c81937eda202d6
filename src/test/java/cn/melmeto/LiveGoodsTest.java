/*
 * Drives the Store tab's live-goods screens end to end. Each test calls store(), starts
 * MainActivity and walks from an entry view to a list with next(). It then opens the list's add
 * form, fills and saves it, and checks the list text. Validation is tested by tapping the header
 * apply button before a required field is set, matching the prompt from message(), and dismissing
 * it with ok() before going on. Store products come from post(), and states reached outside the
 * app come from server.addRecord().
 */
package cn.melmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

/** The live goods library (categories, brands, products) and the live help articles, from the Store tab. */
public class LiveGoodsTest extends StoreScreens {

    @Test
    public void categoryIsSentForPreReviewOnceChosen() throws Exception {
        store();
        Activity main = start(MainActivity.class);
        // The category list is opened from the main screen's sort entry and the form from the
        // list's header add button, so save(list, act) can return the form's result to that list.
        Activity list = next(main, main.findViewById(R.id.i_livebig_sort));
        Activity act = next(list, list.findViewById(R.id.i_header_add));
        // Applying before any category is chosen must stop on the category prompt; ok() closes it
        // so the later taps reach the form.
        tap(act.findViewById(R.id.i_header_apply));
        assertEquals("请选择商品类目", message());
        ok();
        tap(act.findViewById(R.id.i_area));
        choose(1);
        tap(act.findViewById(R.id.i_sort));
        // Two indices pick a nested entry; the list then shows the chosen path joined with " > ",
        // as the last check expects.
        choose(1, 0);
        save(list, act);
        assertTrue(texts(list).contains("母婴\n"));
        assertTrue(texts(list).contains("婴童用品 > 婴儿推车"));
    }

    @Test
    public void brandNeedsItsLicenceAndCertificate() throws Exception {
        store();
        Activity main = start(MainActivity.class);
        Activity list = next(main, main.findViewById(R.id.i_livebig_brand));
        Activity act = next(list, list.findViewById(R.id.i_header_add));
        tap(act.findViewById(R.id.i_brand_audit_type));
        choose(0);
        // Choosing the first audit type makes the trademark certificate section visible, which the
        // later pick inside that section depends on.
        assertTrue(act.findViewById(R.id.i_trademark_registration_certificate).isShown());
        type(act, R.id.i_brand_wording, "小树苗");
        type(act, R.id.i_trademark_registrant_nu, "58812345");
        type(act, R.id.i_trademark_registrant, "王芳");
        tap(act.findViewById(R.id.i_header_apply));
        // The licence is checked before the certificate, so the two prompts come in this order and
        // each must be answered before the next apply.
        assertEquals("请上传营业执照", message());
        ok();
        pick(act.findViewById(R.id.i_license).findViewById(R.id.i_picgkun));
        tap(act.findViewById(R.id.i_header_apply));
        assertEquals("请上传商标注册证书", message());
        ok();
        // row(..., 0) takes the first slot of the certificate's value list, so one picture is
        // enough to pass the second check.
        pick(row(act.findViewById(R.id.i_trademark_registration_certificate).findViewById(R.id.i_valuegkun), 0));
        save(list, act);
        assertTrue(texts(list).contains("小树苗"));
        // The list line shows the registrant and the registration number joined with " > ".
        assertTrue(texts(list).contains("王芳 > 58812345"));
    }

    @Test
    public void storeProductAddedToTheLiveLibrary() throws Exception {
        store();
        // The product is posted straight to the server so the store-product picker has a row to
        // choose; i_price is sent as a pipe-separated string.
        post("ListProductAdd", "i_name", "积木", "i_price", "0|0||99|10|120", "i_price_style_1", "|");
        Activity main = start(MainActivity.class);
        Activity list = next(main, main.findViewById(R.id.i_livebig_mall));
        Activity pre = next(list, list.findViewById(R.id.i_header_add));
        // Three screens are stacked here: the live list, the store-product picker (pre) and the
        // form for its first row; save and back hand results down that stack in order.
        Activity act = next(pre, row(pre, 0).findViewById(R.id.i_item));
        assertTrue(texts(act).contains("积木"));
        tap(act.findViewById(R.id.i_area));
        choose(2);
        tap(act.findViewById(R.id.i_sort));
        choose(1, 0);
        save(pre, act);
        back(list, pre);
        // The new entry is counted under the i_order_b tab, so the tab is switched before
        // count(list) is read.
        click(list, R.id.i_order_b);
        assertEquals(1, count(list));
        assertTrue(texts(list).contains("积木"));
    }

    @Test
    public void approvedProductIsDelistedAndListedAgain() throws Exception {
        store();
        post("ListProductAdd", "i_name", "拼图", "i_price", "0|0||59|10|80", "i_price_style_1", "|");
        String id = post("ListProduct", "I_p_1", "1", "I_p_2", "10").getJSONArray("I_List").getJSONObject(0).getString("id");
        // WeChat's review of the product is made outside the app
        server.addRecord(owner, "VideoBroad", "id", id, "i_status", "5", "i_sort", "212");
        Activity main = start(MainActivity.class);
        Activity list = next(main, main.findViewById(R.id.i_livebig_mall));
        tap(row(list, 0).findViewById(R.id.i_del_1));
        ok();
        second();
        // A delisted row leaves the current list; it is then found under i_order_c, relisted with
        // i_del_0, and expected back under i_order_a.
        assertEquals(0, count(list));
        click(list, R.id.i_order_c);
        tap(row(list, 0).findViewById(R.id.i_del_0));
        ok();
        second();
        click(list, R.id.i_order_a);
        assertEquals(1, count(list));
    }

    @Test
    public void liveHelpArticlesOpenFromTheStoreTab() throws Exception {
        store();
        Activity main = start(MainActivity.class);
        // entries and titles are paired by index, so both arrays must keep the same length and
        // order.
        int[] entries = {R.id.i_live_room, R.id.i_live_person, R.id.i_live_mall, R.id.i_video_broad_create};
        String[] titles = {"直播间创建说明", "主播设置说明", "直播商品说明", "视频直播创建说明"};
        for (int i = 0; i < entries.length; i++) {
            assertTrue(texts(next(main, main.findViewById(entries[i]))).contains(titles[i]));
        }
    }
}
