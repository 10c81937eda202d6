package cn.melmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import cn.melmeto.page.Active_Activity;
import cn.melmeto.page.Class_Member_Activity;
import cn.melmeto.page.Member_Class_Activity;
import cn.melmeto.page.Store_Card_Activity;
import cn.melmeto.page.Store_Card_Buy_Activity;
import cn.melmeto.page.Store_Money_Add_Activity;
import cn.melmeto.page.Store_Money_Out_Activity;
import cn.melmeto.page.Store_Money_Out_History_Activity;
import cn.melmeto.page.Store_Money_Service_Activity;


import org.junit.Test;

/** Z1–Z8: the screens no button of this version opens, started by their intents. */
public class UnopenedTest extends StoreScreens {

    @Test
    public void signUpActivityAddEditAndItsSignUps() throws Exception {
        store();
        Activity list = start(Active_Activity.class);
        Activity add = next(list, list.findViewById(R.id.i_header_add));
        type(add, R.id.i_name, "亲子运动会");
        type(add, R.id.i_money, "30");
        save(list, add);
        assertTrue(texts(list).contains("亲子运动会"));
        Activity mod = next(list, row(list, 0).findViewById(R.id.i_mod));
        assertEquals("30", value(mod, R.id.i_money));
        type(mod, R.id.i_name, "亲子运动会2");
        save(list, mod);
        assertTrue(texts(list).contains("亲子运动会2"));
        Activity applies = next(list, row(list, 0).findViewById(R.id.i_list));
        assertTrue(applies.findViewById(R.id.i_page_null).isShown());
    }

    @Test
    public void activationCardsBoughtByWeChatPayShowUnusedWhenPaid() throws Exception {
        store();
        Activity buy = start(Store_Card_Buy_Activity.class);
        click(buy, R.id.i_apply_pay);
        assertEquals("请选择购买卡类别！", message());
        tap(((androidx.recyclerview.widget.RecyclerView) buy.findViewById(R.id.List_Tool_View)).getLayoutManager().findViewByPosition(0).findViewById(R.id.i_item));
        assertEquals("支付 60.00元", ((android.widget.TextView) buy.findViewById(R.id.i_apply_pay)).getText().toString());
        click(buy, R.id.i_read);
        again();
        click(buy, R.id.i_apply_pay);
        ok();
        assertEquals("请您预先安装微信客户端！", message());
        assertEquals(0, post("StoreCode", "i_sort", "1").getJSONArray("I_List").length());
        assertEquals(1, server.markPaid(owner));
        Activity cards = start(Store_Card_Activity.class, new Intent(app(), Store_Card_Activity.class).putExtra("i_sort", "1"));
        assertTrue(texts(cards).contains("未使用"));
        tap(row(cards, 0).findViewById(R.id.i_copy));
        ClipboardManager cmb = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(12, cmb.getPrimaryClip().getItemAt(0).getText().length());
    }

    @Test
    public void serviceFeeTopUpRecordsAndWithdraw() throws Exception {
        store();
        Activity add = start(Store_Money_Add_Activity.class);
        tap(add.findViewById(R.id.i_apply).findViewById(R.id.i_item));
        assertEquals("请输入充值金额！", message());
        type(add, R.id.i_money, "100");
        again();
        tap(add.findViewById(R.id.i_apply).findViewById(R.id.i_item));
        ok();
        assertEquals("请您预先安装微信客户端！", message());
        assertEquals(1, server.markPaid(owner));
        Activity records = start(Store_Money_Service_Activity.class, new Intent(app(), Store_Money_Service_Activity.class).putExtra("i_sort", "1"));
        assertTrue(texts(records).contains("+100元\n服务费充值"));
        Activity out = start(Store_Money_Out_Activity.class);
        assertEquals("100", text(out, R.id.i_money_have));
        type(out, R.id.i_money, "30");
        type(out, R.id.i_card_number, "6222020202020202");
        tap(out.findViewById(R.id.i_apply).findViewById(R.id.i_item));
        ok();
        second();
        Activity history = start(Store_Money_Out_History_Activity.class);
        assertEquals("1", text(history, R.id.i_sort_1_num));
    }

    /** A button takes a second tap only a second after the first (DebouncedClickListener). */
    private static void again() throws InterruptedException {
        Thread.sleep(1001);
    }

    private static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    private static String message() {
        return String.valueOf(shadowOf((AlertDialog) dialog()).getMessage());
    }
}
