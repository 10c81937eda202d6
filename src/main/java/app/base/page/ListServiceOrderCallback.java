/*
 * Fills the service order page from the order detail reply. It writes text rows and the customer's
 * phone URI, then hides amount and payment rows that are zero. Last it rebuilds the attachment
 * picture list and refreshes its adapter. It reads and writes the page's public fields, so the
 * page must have its views and expressPicAdapter ready before the reply arrives.
 */
package app.base.page;

import android.text.TextUtils;
import android.view.View;

import app.callback.DefaultValues;
import app.callback.JsonCallback;
import app.util.UiHelper;

import cn.melmeto.R;
import cn.melmeto.page.Order_Service_View_Activity;

import com.luck.picture.lib.entity.LocalMedia;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills the service order page from ListServiceOrderView: order, customer, booking, acceptance,
 * amounts and payment rows, and the attachment pictures (i_file).
 */
public class ListServiceOrderCallback implements JsonCallback {
    public final Order_Service_View_Activity page;

    public ListServiceOrderCallback(Order_Service_View_Activity page) {
        this.page = page;
    }

    @Override
    public void onResponse(JSONObject json) {
        // Stored on the page, which later uses it for the member row's "查看" action.
        page.userId = json.optString("i_user");
        // The order number comes from the page, not the reply, so it shows even if the reply lacks
        // it.
        UiHelper.setValueText(page.context, R.id.i_sn, page.orderSn);
        UiHelper.setValueText(page.context, R.id.i_step_name, json.optString("i_step_name"));
        UiHelper.setValueText(page.context, R.id.i_otime, json.optString("i_otime"));
        // An empty user id shows "无" instead of a blank value.
        UiHelper.bindTitleNameValueText(page.context, R.id.i_user, "会员ID", TextUtils.isEmpty(page.userId) ? "无" : page.userId, "查看");
        UiHelper.setValueText(page.context, R.id.i_user_name, json.optString("i_user_name"));
        UiHelper.bindTitleNameValueText(page.context, R.id.i_user_tel, "联系电话", json.optString("i_user_tel"), "拨打");
        // Sets the shared DefaultValues.EMPTY_TEXT static as well as page.telUri; other readers of
        // that static see this order's number afterwards. A missing phone gives just "tel:".
        DefaultValues.EMPTY_TEXT = "tel:" + json.optString("i_user_tel");
        page.telUri = DefaultValues.EMPTY_TEXT;
        UiHelper.setValueText(page.context, R.id.i_user_remark, json.optString("i_user_remark"));
        UiHelper.setValueText(page.context, R.id.i_service_name, json.optString("i_service_name"));
        UiHelper.setValueText(page.context, R.id.i_service_price_name, json.optString("i_service_price_name"));
        // The date row is only ever made visible here; with an empty date it keeps the visibility
        // set in the layout.
        if (!TextUtils.isEmpty(json.optString("i_service_date"))) {
            UiHelper.setValueText(page.context, R.id.i_service_date, json.optString("i_service_date"));
            page.findViewById(R.id.i_service_date).setVisibility(View.VISIBLE);
        }
        UiHelper.setValueText(page.context, R.id.i_notice_msg_receipt_show, json.optString("i_notice_msg_receipt"));
        UiHelper.setValueText(page.context, R.id.i_apply_remark_show, json.optString("i_Express_Remark"));
        // The unit is appended as is: a missing amount shows only "元", because optString returns
        // an empty string for absent keys.
        UiHelper.setValueText(page.context, R.id.i_money_service, json.optString("i_money_service") + "元");
        UiHelper.setValueText(page.context, R.id.i_money_ticket, json.optString("i_money_ticket") + "元");
        UiHelper.setValueText(page.context, R.id.i_money_pay, json.optString("i_money_pay") + "元");
        UiHelper.setValueText(page.context, R.id.i_money_score, json.optString("i_money_score") + "积分");
        UiHelper.setValueText(page.context, R.id.i_pay_otime, json.optString("i_pay_otime"));
        UiHelper.setValueText(page.context, R.id.i_pay_money_weixin, json.optString("i_pay_money_weixin") + "元");
        UiHelper.setValueText(page.context, R.id.i_pay_money_user, json.optString("i_pay_money_user") + "元");
        UiHelper.setValueText(page.context, R.id.i_pay_sn_weixin, json.optString("i_pay_sn_weixin"));
        UiHelper.setValueText(page.context, R.id.i_pay_sn_user, json.optString("i_pay_sn_user"));
        UiHelper.setValueText(page.context, R.id.i_cancel_reason_show, json.optString("i_cancel_reason"));
        UiHelper.setValueText(page.context, R.id.i_remark_complete_show, json.optString("i_remark_complete"));
        // Rows for amounts of "0" (or absent) stay hidden; each payment channel shows amount and number together.
        showIf(!json.optString("i_money_ticket", "0").equals("0"), R.id.i_money_ticket);
        // The "0" default makes a missing amount count as zero and hides its rows;
        // i_pay_money_weixin "12.50" shows both the amount and the transaction number rows.
        showIf(!json.optString("i_pay_money_weixin", "0").equals("0"), R.id.i_pay_money_weixin, R.id.i_pay_sn_weixin);
        showIf(!json.optString("i_pay_money_user", "0").equals("0"), R.id.i_pay_money_user, R.id.i_pay_sn_user);
        // Cleared first so a repeated reply does not append duplicate pictures.
        page.picItems.clear();
        JSONArray files = json.optJSONArray("i_file");
        // The null check covers a missing or non-array i_file, which optJSONArray returns as null;
        // then no pictures are added.
        for (int i = 0; files != null && i < files.length(); i++) {
            LocalMedia item = new LocalMedia();
            item.setPath(files.optString(i));
            // Only the path is set, and the item is marked checked.
            item.setChecked(true);
            page.picItems.add(item);
        }
        // The attachment section is hidden when the list is empty but never re-shown here when
        // pictures exist.
        if (page.picItems.isEmpty()) {
            page.findViewById(R.id.i_Express_Pic).setVisibility(View.GONE);
        }
        // Full refresh after the list is rebuilt, since items may have been both removed and
        // added.
        page.expressPicAdapter.notifyDataSetChanged();
    }

    /**
     * Applies one visibility to every given id, which keeps an amount row and its
     * transaction-number row in step.
     */
    private void showIf(boolean show, int... ids) {
        for (int id : ids) {
            page.findViewById(id).setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
