/*
 * Drives a certified store's product and marketing screens through their forms and checks both the
 * list rows the screens render and the records the server returns. Each test first calls store(),
 * then either opens a list screen's add or edit form with next() or seeds a product by posting to
 * the server directly. save() taps the form's title-bar button, waits for the form to close and
 * passes its result back to the list, which then shows the change. Assertions match the screen's
 * texts line by line, count adapter rows, or read JSON back through post(); product() reads the
 * first product the server lists.
 */
package cn.melmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.melmeto.page.Product_Activity;
import cn.melmeto.page.Product_Add_Activity;
import cn.melmeto.page.Product_Cut_Activity;
import cn.melmeto.page.Product_Express_Activity;
import cn.melmeto.page.Product_Mod_Activity;
import cn.melmeto.page.Product_Seckill_Activity;
import cn.melmeto.page.Product_Sort_Activity;

import org.json.JSONObject;
import org.junit.Test;

/** Products, categories, shipping fees, spend-and-reduce and flash sales, from the Store tab's feature menu. */
public class ProductsTest extends StoreScreens {

    @Test
    public void addAndEditProduct() throws Exception {
        store();
        Activity list = start(Product_Activity.class);
        // The header add button starts the add form, and next() returns that started form.
        Activity add = next(list, list.findViewById(R.id.i_header_add));
        type(add, R.id.i_name, "积木");
        // Picking into the first cell of the picture grid gives the product an image, which the
        // later i_pic check expects under the server's media path.
        pick(row(add.findViewById(R.id.i_pic).findViewById(R.id.i_valuegkun), 0));
        // The price cell sits three lists deep: the first group of PriceView, then the first row
        // of its rcl_item list. The dialog fields act_i_price and act_i_num are then filled and
        // applied.
        tap(row(row(add.findViewById(R.id.PriceView), 0).findViewById(R.id.rcl_item), 0).findViewById(R.id.i_price));
        type(add, R.id.act_i_price, "99");
        type(add, R.id.act_i_num, "10");
        tap(add.findViewById(R.id.i_set_price_apply));
        // The content field opens its own text editor. A line is added there and its text is set
        // straight on the view.
        Activity text = next(add, add.findViewById(R.id.i_content).findViewById(R.id.i_item));
        tap(text.findViewById(R.id.i_add));
        ((TextView) text.findViewById(R.id.i_set_text_value)).setText("适合3岁以上");
        tap(text.findViewById(R.id.i_set_text_act).findViewById(R.id.i_apply));
        // The text editor is saved into the add form before the add form is saved into the list,
        // so the content is part of the product when it is posted.
        save(add, text);
        save(list, add);
        // The new row shows the 99 price and 10 stock from the dialog, with zero views and zero
        // sales.
        assertTrue(texts(list).contains("积木\n99元\n浏览0次 | 销售0件 | 库存10件"));
        assertTrue(product().getString("i_pic").contains("/media.example/"));
        // The edit form is filled from the server, including the content line typed earlier, which
        // it holds as its first contentItems entry.
        Activity mod = next(list, row(list, 0).findViewById(R.id.i_mod));
        assertEquals("积木", value(mod, R.id.i_name));
        assertEquals("适合3岁以上", ((Product_Mod_Activity) mod).contentItems.get(0).value);
        type(mod, R.id.i_name, "彩色积木");
        save(list, mod);
        assertTrue(texts(list).contains("彩色积木\n99元"));
        // A search for a name no product has must leave the list with no rows.
        tap(list.findViewById(R.id.i_header_search));
        type(list, R.id.i_serach_key, "拼图");
        tap(list.findViewById(R.id.i_search_goto));
        assertEquals(0, count(list));
    }

    @Test
    public void removingAStyleKeepsEveryGroupsOtherPrices() throws Exception {
        store();
        Product_Add_Activity add = start(Product_Add_Activity.class);
        // Switching to the second pricing mode and adding a style in the first group sets up
        // several styles. Deleting the second style row must then leave exactly one price in each
        // of the first two spec groups.
        tap(add.findViewById(R.id.i_price_title).findViewById(R.id.i_act_2));
        tap(row(add.findViewById(R.id.PriceView), 0).findViewById(R.id.i_add));
        tap(row(add.findViewById(R.id.PriceStyleView), 1).findViewById(R.id.i_del));
        assertEquals(1, add.specs.get(0).prices.size());
        assertEquals(1, add.specs.get(1).prices.size());
    }

    @Test
    public void recommendShelveAndDeleteProduct() throws Exception {
        store();
        // The product is posted directly rather than through the form, so the list opens with one
        // row.
        post("ListProductAdd", "i_name", "积木", "i_price", "0|0||99|10|120", "i_price_style_1", "|");
        Activity list = start(Product_Activity.class);
        // i_good_0 and i_new_0 switch recommend and new on. The row then shows i_good_1, and the
        // server reports i_new as "1".
        tap(row(list, 0).findViewById(R.id.i_good_0));
        tap(row(list, 0).findViewById(R.id.i_new_0));
        assertTrue(row(list, 0).findViewById(R.id.i_good_1).isShown());
        assertEquals("1", product().getString("i_new"));
        // Taking the product off the shelf, once confirmed, empties the default list. The show-all
        // filter's choose(4) lists it again, labelled 下架.
        tap(row(list, 0).findViewById(R.id.i_del_1));
        ok();
        assertEquals(0, count(list));
        tap(list.findViewById(R.id.i_type_show_all));
        choose(4);
        assertTrue(texts(list).contains("下架"));
        // i_del_2 deletes it outright: the empty-page view shows and the server's type 5 listing
        // returns nothing.
        tap(row(list, 0).findViewById(R.id.i_del_2));
        ok();
        assertTrue(list.findViewById(R.id.i_page_null).isShown());
        assertEquals(0, post("ListProduct", "i_type", "5").getJSONArray("I_List").length());
    }

    @Test
    public void viewInMiniProgramAndShareQrCode() throws Exception {
        store();
        post("ListProductAdd", "i_name", "积木", "i_price", "0|0||99|10|120", "i_price_style_1", "|");
        Activity list = start(Product_Activity.class);
        // Viewing in the mini program is expected to stop at the install-client message.
        tap(row(list, 0).findViewById(R.id.i_view));
        assertEquals("请您预先安装微信客户端！", message());
        // Share opens a dialog and records the QR image path, which lies under the server's qr
        // media folder.
        tap(row(list, 0).findViewById(R.id.i_share));
        assertTrue(dialog().isShowing());
        assertTrue(((Product_Activity) list).imagePath.contains("/media.example/qr/"));
        // the storage prompt was dismissed: Android hands back no result
        list.onRequestPermissionsResult(1008, new String[0], new int[0]);
        // An answer with no permissions and no results must leave the share dialog open.
        assertTrue(dialog().isShowing());
    }

    @Test
    public void twoLevelCategories() throws Exception {
        store();
        Activity list = start(Product_Sort_Activity.class);
        // A top-level category gets a name and a picture, and a subcategory is then added from the
        // first row's i_add.
        Activity add = next(list, list.findViewById(R.id.i_header_add));
        type(add, R.id.i_name, "玩具");
        pick(add.findViewById(R.id.i_pic).findViewById(R.id.i_picgkun));
        save(list, add);
        Activity sub = next(list, row(list, 0).findViewById(R.id.i_add));
        type(sub, R.id.i_name, "积木");
        save(list, sub);
        // The server's first top-level entry carries the uploaded picture.
        JSONObject top = post("ListProductSortList").getJSONArray("i_list").getJSONObject(0);
        assertTrue(top.getString("i_pic").contains("/media.example/"));
        // The parent row renders its name, its add-subclass and action labels, then the child's
        // name below them.
        assertTrue(texts(list).contains("玩具\n添加子类\n操作\n积木"));
        // The child's action menu is reached through the first row's nested Page_RV_Second list.
        // i_act_mod then opens an edit form filled with the child's name.
        tap(row(row(list, 0).findViewById(R.id.Page_RV_Second), 0).findViewById(R.id.i_act));
        Activity mod = next(list, list.findViewById(R.id.i_act_mod));
        assertEquals("积木", value(mod, R.id.i_name));
        type(mod, R.id.i_name, "拼图");
        save(list, mod);
        assertTrue(texts(list).contains("拼图"));
        // Deleting from the parent row's action menu, once confirmed, leaves no rows at all.
        tap(row(list, 0).findViewById(R.id.i_act));
        tap(list.findViewById(R.id.i_act_del));
        ok();
        assertEquals(0, count(list));
    }

    @Test
    public void shippingFees() throws Exception {
        store();
        Activity a = start(Product_Express_Activity.class);
        // The fee panel stays hidden until the open switch is clicked. With free shipping on, fee
        // 8 and threshold 99 are saved by the header apply, which closes the screen.
        assertFalse(a.findViewById(R.id.i_mall_show).isShown());
        click(a, R.id.i_mall_fee_open);
        click(a, R.id.i_Mall_Fee_Free);
        type(a, R.id.i_Mall_Fee, "8");
        type(a, R.id.i_Mall_Fee_Free_Money, "99");
        tap(a.findViewById(R.id.i_header_apply));
        closes(a);
        // A fresh screen reloads the saved values. The threshold row stays visible because free
        // shipping was switched on.
        a = start(Product_Express_Activity.class);
        assertEquals("8", value(a, R.id.i_Mall_Fee));
        assertEquals("99", value(a, R.id.i_Mall_Fee_Free_Money));
        assertTrue(a.findViewById(R.id.i_Mall_Fee_Free_Money).findViewById(R.id.i_item).isShown());
    }

    @Test
    public void spendAndReduceRules() throws Exception {
        store();
        Activity list = start(Product_Cut_Activity.class);
        // A rule of spend 100, reduce 10 is read back in the row. Deleting it empties both the
        // list and the server's rule list.
        Activity add = next(list, list.findViewById(R.id.i_header_add));
        type(add, R.id.i_money, "100");
        type(add, R.id.i_money_cut, "10");
        save(list, add);
        assertTrue(texts(list).contains("消费 100\n减免 10"));
        tap(row(list, 0).findViewById(R.id.i_del));
        ok();
        assertEquals(0, count(list));
        assertEquals(0, post("ListProductSetFreeCutPre").getJSONArray("i_list").length());
    }

    @Test
    public void flashSale() throws Exception {
        store();
        post("ListProductAdd", "i_name", "积木", "i_price", "0|0||99|10|120", "i_price_style_1", "|");
        Activity list = start(Product_Seckill_Activity.class);
        // Adding a flash sale passes through three screens: the product picker, that product's
        // price list, then the settings form for the first price.
        Activity products = next(list, list.findViewById(R.id.i_header_add));
        Activity prices = next(products, row(products, 0));
        Activity set = next(prices, row(prices, 0));
        assertTrue(texts(set).contains("积木"));
        type(set, R.id.i_price_active, "59");
        type(set, R.id.i_num_buy, "2");
        // The first part of each time is confirmed as offered, and the second part is chosen from
        // a picker. The end picker's options1 wheel is set to 23 and submitted, which shows
        // "23:00".
        tap(set.findViewById(R.id.i_otime_begin_1));
        ok();
        tap(set.findViewById(R.id.i_otime_begin_2));
        choose(9);
        tap(set.findViewById(R.id.i_otime_end_1));
        ok();
        tap(set.findViewById(R.id.i_otime_end_2));
        ((NumberPicker) dialog().findViewById(R.id.options1)).setValue(23);
        tap(dialog().findViewById(R.id.btnSubmit));
        assertEquals("23:00", value(set, R.id.i_otime_end_2));
        // The saved setting shows as 59元 on the price list. A fresh flash-sale list shows the
        // name, the sale price 59 and the regular price 99.
        save(prices, set);
        assertTrue(texts(prices).contains("59元"));
        list = start(Product_Seckill_Activity.class);
        assertTrue(texts(list).contains("积木\n59\n99"));
        // After the confirmed delete, the row count is checked only once second() has run.
        tap(row(list, 0).findViewById(R.id.i_del));
        ok();
        second();
        assertEquals(0, count(list));
    }

    /**
     * First entry of the server's product list, used for fields the list rows do not show.
     */
    private JSONObject product() throws Exception {
        return post("ListProduct").getJSONArray("I_List").getJSONObject(0);
    }
}
