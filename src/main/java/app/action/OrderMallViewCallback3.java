/*
 * Renders one mall order's detail screen from the server reply. The "i_step" code first decides
 * which step-dependent sections become visible. Text fields are then bound section by section
 * (user, address, store, delivery, payment, cancel, return), and zero-amount payment rows are
 * hidden. The page's lists of express companies, express photos, products and agent payouts are
 * rebuilt from arrays in the reply, and their adapters are notified. Along the way it stores
 * memberId, addressInfo and telUri on the page for later use, and it switches to the
 * store-information layout when "i_address_type" is "1".
 */
package app.action;

import android.text.TextUtils;
import android.view.View;

import app.callback.DefaultValues;
import app.callback.JsonCallback;
import app.util.UiHelper;
import app.model.AgentMoney;
import app.model.OptionItem;
import app.model.Product;
import com.luck.picture.lib.entity.LocalMedia;
import cn.melmeto.R;
import cn.melmeto.page.Order_Mall_View_Activity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderMallViewCallback3 implements JsonCallback {
    public final Order_Mall_View_Activity page;

    public OrderMallViewCallback3(Order_Mall_View_Activity page) {
        this.page = page;
    }

    @Override
    public void onResponse(JSONObject jSONObject) {
        // The step is compared as a string, and a missing key gives a value that matches no case
        // below, so no step section is turned on.
        String step = jSONObject.optString("i_step");
        // These blocks only set sections VISIBLE and never hide them, so each section's visibility
        // from the layout is the default. For example, step "9" shows four sections (i_step_9 plus
        // the three range sections), step "5" shows only i_step_5, and step "1" shows none.
        if (step.equals("5")) {
            page.findViewById(R.id.i_step_5).setVisibility(View.VISIBLE);
        }
        if (step.equals("9")) {
            page.findViewById(R.id.i_step_9).setVisibility(View.VISIBLE);
        }
        if (step.equals("6") || step.equals("7") || step.equals("8") || step.equals("9") || step.equals("10") || step.equals("11")) {
            page.findViewById(R.id.i_step_6_7_8_9_10_11).setVisibility(View.VISIBLE);
        }

        // Step 5 is not in this range or the next, so for step 5 only the i_step_5 section
        // appears.
        if (step.equals("2") || step.equals("3") || step.equals("4") || step.equals("6") || step.equals("7") || step.equals("8") || step.equals("9") || step.equals("10") || step.equals("11")) {
            page.findViewById(R.id.i_step_2_3_4_6_7_8_9_10_11).setVisibility(View.VISIBLE);
        }

        if (step.equals("3") || step.equals("4") || step.equals("6") || step.equals("7") || step.equals("8") || step.equals("9") || step.equals("10") || step.equals("11")) {
            page.findViewById(R.id.i_step_3_4_6_7_8_9_10_11).setVisibility(View.VISIBLE);
        }

        //User
        page.memberId = jSONObject.optString("i_user");
        // The order number comes from the page's own orderSn, not from the reply; memberId has
        // just been taken from "i_user".
        UiHelper.setValueText(page.context, R.id.i_sn, page.orderSn);
        UiHelper.setValueText(page.context, R.id.i_step_name, jSONObject.optString("i_step_name"));
        UiHelper.setValueText(page.context, R.id.i_otime, jSONObject.optString("i_otime"));
        // When "i_user" is empty, the member row shows "无" in place of an ID, next to the action
        // label "查看".
        UiHelper.bindTitleNameValueText(page.context, R.id.i_user, "会员ID", TextUtils.isEmpty(jSONObject.optString("i_user")) ? "无" : jSONObject.optString("i_user"), "查看");
        //Address
        UiHelper.setValueText(page.context, R.id.i_address_name, jSONObject.optString("i_address_name"));
        // The phone row has the action label "拨打"; the number it uses comes from telUri, which is
        // set below.
        UiHelper.bindTitleNameValueText(page.context, R.id.i_address_tel, "联系电话", jSONObject.optString("i_address_tel"), "拨打");
        // addressInfo is always four newline-separated parts (name, phone, address, remark); a
        // missing key gives an empty part, so the count stays four.
        page.addressInfo = jSONObject.optString("i_address_name") + "\n" + jSONObject.optString("i_address_tel") + "\n" + jSONObject.optString("i_address_info") + "\n" + jSONObject.optString("i_user_remark");
        //Section --Store
        UiHelper.bindTitleValue(page.context, R.id.i_address_store_name, "门店名称", jSONObject.optString("i_address_store_name"));
        UiHelper.bindTitleValue(page.context, R.id.i_address_store_tel, "门店电话", jSONObject.optString("i_address_store_tel"));
        UiHelper.bindTitleValue(page.context, R.id.i_address_store_info, "门店地址", jSONObject.optString("i_address_store_info"));
        // The value goes into a shared static and into this screen's telUri, which callPhone dials.
        DefaultValues.EMPTY_TEXT = "tel:" + jSONObject.optString("i_address_tel");
        // telUri takes the same "tel:" value just written to the shared static, so both hold the
        // phone of the most recently loaded order.
        page.telUri = DefaultValues.EMPTY_TEXT;
        //Section --Address
        UiHelper.setValueText(page.context, R.id.i_address_info, jSONObject.optString("i_address_info"));
        UiHelper.setValueText(page.context, R.id.i_user_remark, jSONObject.optString("i_user_remark"));
        //Section --Delivery
        UiHelper.setValueText(page.context, R.id.i_Express_Company_name, jSONObject.optString("i_Express_Company_name"));
        UiHelper.setValueText(page.context, R.id.i_Express_Sn_Show, jSONObject.optString("i_Express_Sn"));
        UiHelper.setValueText(page.context, R.id.i_Express_Remark_Show, jSONObject.optString("i_Express_Remark"));
        //Section --Pay
        UiHelper.setValueText(page.context, R.id.i_money_product, jSONObject.optString("i_money_product") + "元");
        UiHelper.setValueText(page.context, R.id.i_money_fee, jSONObject.optString("i_money_fee") + "元");
        UiHelper.setValueText(page.context, R.id.i_money_cut, jSONObject.optString("i_money_cut") + "元");
        UiHelper.setValueText(page.context, R.id.i_money_ticket, jSONObject.optString("i_money_ticket") + "元");
        UiHelper.setValueText(page.context, R.id.i_money_cut_vip, jSONObject.optString("i_money_cut_vip") + "元");
        UiHelper.setValueText(page.context, R.id.i_money_cut_active, jSONObject.optString("i_money_cut_active") + "元");
        UiHelper.setValueText(page.context, R.id.i_money_pay, jSONObject.optString("i_money_pay") + "元");
        // Points use the suffix "积分" in place of the money unit.
        UiHelper.setValueText(page.context, R.id.i_money_score, jSONObject.optString("i_money_score") + "积分");
        UiHelper.setValueText(page.context, R.id.i_pay_otime, jSONObject.optString("i_pay_otime"));
        UiHelper.setValueText(page.context, R.id.i_pay_money_weixin, jSONObject.optString("i_pay_money_weixin") + "元");
        UiHelper.setValueText(page.context, R.id.i_pay_money_user, jSONObject.optString("i_pay_money_user") + "元");
        UiHelper.setValueText(page.context, R.id.i_pay_sn_weixin, jSONObject.optString("i_pay_sn_weixin"));
        UiHelper.setValueText(page.context, R.id.i_pay_sn_user, jSONObject.optString("i_pay_sn_user"));
        //Section --Cancel Order
        UiHelper.setValueText(page.context, R.id.i_cancel_reason_show, jSONObject.optString("i_cancel_reason"));
        //Section --Order Return
        UiHelper.setValueText(page.context, R.id.i_reason_return_mall_show, jSONObject.optString("i_reason_return_mall"));
        // The return fields are filled for every order, whatever its step; the step sections above
        // decide whether they are seen.
        UiHelper.setValueText(page.context, R.id.i_return_word, jSONObject.optString("i_return_word"));
        UiHelper.setValueText(page.context, R.id.i_return_money, jSONObject.optString("i_return_money") + "元");
        UiHelper.setValueText(page.context, R.id.i_return_address_show, jSONObject.optString("i_return_address"));
        // This label reads "i_Express_Company_Return_name", unlike the other return keys, which
        // start with "i_return".
        UiHelper.setValueText(page.context, R.id.i_return_Express_Company_Name, jSONObject.optString("i_Express_Company_Return_name"));
        UiHelper.setValueText(page.context, R.id.i_return_Express_Sn, jSONObject.optString("i_return_Express_Sn"));
        //Section --Pay 隐藏
        if (jSONObject.optString("i_money_cut").equals("0")) {
            // Hiding tests for the exact string "0"; a value such as "0.00" is not equal, so its
            // row stays visible.
            page.findViewById(R.id.i_money_cut).setVisibility(View.GONE);
        } else {
            page.findViewById(R.id.i_money_cut).setVisibility(View.VISIBLE);
        }
        if (jSONObject.optString("i_money_ticket").equals("0")) {
            page.findViewById(R.id.i_money_ticket).setVisibility(View.GONE);
        } else {
            page.findViewById(R.id.i_money_ticket).setVisibility(View.VISIBLE);
        }
        // Each of the two payment channels shows or hides its amount row and its serial-number row
        // together.
        if (jSONObject.optString("i_pay_money_weixin").equals("0")) {
            page.findViewById(R.id.i_pay_money_weixin).setVisibility(View.GONE);
            page.findViewById(R.id.i_pay_sn_weixin).setVisibility(View.GONE);
        } else {
            page.findViewById(R.id.i_pay_money_weixin).setVisibility(View.VISIBLE);
            page.findViewById(R.id.i_pay_sn_weixin).setVisibility(View.VISIBLE);
        }
        if (jSONObject.optString("i_pay_money_user").equals("0")) {
            page.findViewById(R.id.i_pay_money_user).setVisibility(View.GONE);
            page.findViewById(R.id.i_pay_sn_user).setVisibility(View.GONE);
        } else {
            page.findViewById(R.id.i_pay_money_user).setVisibility(View.VISIBLE);
            page.findViewById(R.id.i_pay_sn_user).setVisibility(View.VISIBLE);
        }
        //Data 物流

        page.expressCompanies = new ArrayList<>();
        // Index 0 is a placeholder option with id "0", so server companies start at index 1; for
        // example, three companies in the reply give four options.
        page.expressCompanies.add(new OptionItem("0", "请选择"));
        // "i_Express_List" has to be present as an array, because optJSONArray returns null for a
        // missing key.
        final JSONArray ecs = jSONObject.optJSONArray("i_Express_List");
        for (int i = 0; i < ecs.length(); i++) {
            page.expressCompanies.add(new OptionItem(ecs.optJSONObject(i).optString("id"),
                    ecs.optJSONObject(i).optString("i_name")));
        }
        //Data 物流 图片
        if (jSONObject.optJSONArray("i_file").length() > 0) {
            // expressPics is replaced only when the reply has photos; with none, the earlier list
            // is kept and the photo section is hidden instead.
            page.expressPics = new ArrayList<>();
            for (int i = 0; i < jSONObject.optJSONArray("i_file").length(); i++) {
                final LocalMedia item = new LocalMedia();
                // Each photo path from the reply is marked as checked when it is added.
                item.setPath(jSONObject.optJSONArray("i_file").optString(i)); item.setChecked(true);
                page.expressPics.add(item);
            }
            page.expressPicAdapter.notifyDataSetChanged();
        } else {
            page.findViewById(R.id.i_Express_Pic).setVisibility(View.GONE);

        }
        //List
        final JSONArray ja = jSONObject.optJSONArray("i_List");
        // Products are rebuilt from "i_List", with number, price and picture kept as the strings
        // the server sent.
        page.products = new ArrayList<>();
        for (int i = 0; i < ja.length(); i++) {
            final Product item = new Product(
                    ja.optJSONObject(i).optString("id"),
                    ja.optJSONObject(i).optString("i_num"),
                    ja.optJSONObject(i).optString("i_style"),
                    ja.optJSONObject(i).optString("i_name"),
                    ja.optJSONObject(i).optString("i_price"),
                    ja.optJSONObject(i).optString("i_pic"));
            page.products.add(item);
        }
        page.productAdapter.notifyDataSetChanged();
        //agent
        final JSONArray ajas = jSONObject.optJSONArray("i_list_agent");
        // Agent payout rows are rebuilt from "i_list_agent"; the adapter is notified only at the
        // very end of this method.
        page.agentMoneys = new ArrayList<>();
        for (int i = 0; i < ajas.length(); i++) {
            final AgentMoney ai = new AgentMoney(
                    ajas.optJSONObject(i).optString("i_agent"),
                    ajas.optJSONObject(i).optString("i_agent_name"),
                    ajas.optJSONObject(i).optString("i_money"),
                    ajas.optJSONObject(i).optString("i_level_name"),
                    ajas.optJSONObject(i).optString("i_status_name"));
            page.agentMoneys.add(ai);
        }
        // The empty placeholder and the list depend on the row count; zero agents shows
        // i_agent_null, and any rows hide it.
        if (page.agentMoneys.size() == 0) {
            page.findViewById(R.id.i_agent_null).setVisibility(View.VISIBLE);
        } else {
            page.findViewById(R.id.i_agent_null).setVisibility(View.GONE);
        }
        //i_address_type 为 1 时隐藏物流公司与收货地址，显示门店信息
        if (jSONObject.optString("i_address_type").equals("1")) {
            // The express company row is bound first and then hidden at once, so it holds these
            // values while not shown.
            UiHelper.bindTitleNameValueVisible(page.context, R.id.i_Express_Company, "物流公司", "请选择", "1");
            page.findViewById(R.id.i_Express_Company).setVisibility(View.GONE);
            page.findViewById(R.id.i_address_info).setVisibility(View.GONE);
            // In this layout the address title changes to "客户信息" with "--" as its value, and the
            // store title and main store section are shown.
            UiHelper.bindTitleValue(page.context, R.id.i_address_title, "客户信息", "--");
            page.findViewById(R.id.i_address_store_title).setVisibility(View.VISIBLE);
            page.findViewById(R.id.i_address_store_main).setVisibility(View.VISIBLE);
        }
        // The agent adapter is notified after the address-type block, using the list filled
        // earlier in this method.
        page.agentAdapter.notifyDataSetChanged();
    }
}
