/*
 * Runs a membership screen where the user either buys a priced plan or redeems an activation code
 * along with contact details. onCreate wires the form fields, pickers, tab switch and buttons,
 * then calls loadPrices. loadPrices fetches the plan list, the user's membership status, which
 * extra fields are required and a two-level city list, and fills priceList, cityList and
 * cityList2, which the adapter and pickers read. selectedIndex and agreeState are shared by the
 * adapter rows and the two submit buttons. Payment results arrive as a "gkmsgpay" broadcast to
 * PayResultReceiver, and the SMS flow relies on loadCodeImage having stored codeKey first.
 */
package cn.melmeto.page;

import app.util.UiHelper;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.action.UserVipCallback;
import app.action.UserVipEmptyCallback;
import app.action.UserVipEmptyListener;
import app.action.VipBuyCallback;
import app.action.VipExchangeCallback;
import app.action.VipSelectClickListener;
import app.action.VipSmsCodeCallback;
import app.action.VipSuccessCallback;
import app.callback.DebouncedClickListener;
import app.callback.DimensionsListener;
import app.callback.IntListener;
import app.callback.JsonCallback;
import app.callback.KeyboardHeightListener;
import app.callback.dialog.SuccessCallback;

import app.model.OptionItem;
import app.model.VipPriceItem;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.squareup.picasso.RequestCreator;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;
import cn.melmeto.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import app.helper.ViewHelper;

public class User_Vip_Activity extends BaseActivity {

    /**
     * Registered in onCreate and unregistered in onDestroy, so the two calls must stay paired.
     */
    public PayResultReceiver payResultReceiver;
    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public PriceAdapter priceAdapter;
    /**
     * Replaced by a new list on every reload; the adapter reads this field on each call, so it
     * sees the new list once notifyDataSetChanged runs.
     */
    public List<VipPriceItem> priceList;
    public Context context;
    /**
     * "1" while the agreement box is ticked, "0" otherwise; toggled by i_read and checked before
     * both the purchase and the redemption.
     */
    public String agreeState = "0";
    /**
     * 999999 means no plan is chosen; the pay button checks for it before indexing priceList, and
     * loadPrices resets it on every reload.
     */
    public int selectedIndex = 999999;
    /**
     * First picker level: index 0 is the "请选择" placeholder with id "0", followed by the server's
     * cities in response order.
     */
    public ArrayList<OptionItem> cityList = new ArrayList<>();
    /**
     * Second picker level, kept parallel to cityList: entry i holds the children of cityList entry
     * i, so both lists must always have the same length.
     */
    public ArrayList<ArrayList<OptionItem>> cityList2 = new ArrayList<>();
    /**
     * Gender options filled once in onCreate; ids "1" and "2" make the birthday row visible.
     */
    public ArrayList<OptionItem> sexList = new ArrayList<>();
    /**
     * Key that comes with the last image code; it is sent back with the SMS request. It stays
     * empty until loadCodeImage gets a reply.
     */
    public String codeKey = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_vip);
        context = this;
        new KeyboardHeightListener(this);
        UiHelper.setupTitleBar(this, "会员服务");
        // Registered as not exported, so only broadcasts from this app reach the payment receiver.
        payResultReceiver = new PayResultReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("gkmsgpay");
        ContextCompat.registerReceiver(this, payResultReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // Added in id order, so for these five options a picker position equals its numeric id.
        ViewHelper.addOption("0", "请选择", sexList);
        ViewHelper.addOption("1", "男孩", sexList);
        ViewHelper.addOption("2", "女孩", sexList);
        ViewHelper.addOption("3", "怀孕中", sexList);
        ViewHelper.addOption("4", "备孕中", sexList);
        //绑定控件
        UiHelper.bindInputItem(context, R.id.i_code, "number", "短信验证码", "", "点此输入短信验证码");
        UiHelper.bindInputItem(context, R.id.i_tel, "phone", "手机号码", "", "请输入手机号码");
        UiHelper.bindInputItem(context, R.id.i_name, "", "您的姓名", "", "请输入您的姓名");
        UiHelper.bindInputItem(context, R.id.i_code_1, "number", "", "", "");
        UiHelper.bindInputItem(context, R.id.i_code_2, "number", "", "", "");
        UiHelper.bindInputItem(context, R.id.i_code_3, "number", "", "", "");
        // calendar is now and calendar2 is six years earlier; together they bound the birthday
        // picker's range.
        Calendar calendar = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        calendar2.add(Calendar.YEAR, -6);
        UiHelper.bindDateItemWithPicker(context, R.id.i_birthday, "宝宝生日", calendar2, calendar, "请选择", "");
        // Both pickers start on the placeholder value "0"; loadPrices resets them the same way.
        UiHelper.bindTitleNameValueVisible(context, R.id.i_city, "所在城市", "请选择", "0");
        UiHelper.bindTitleNameValueVisible(context, R.id.i_sex, "宝宝性别", "请选择", "0");
        findViewById(R.id.i_city).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Searches both levels for the current city value so the picker opens on it; with
                // no match, or for value "0", it lands on 0,0, the placeholder. If an id repeats,
                // the last match wins.
                int locationfirst = 0;
                int locationsec = 0;
                for (int i = 0; i < cityList2.size(); i++) {
                    for (int k = 0; k < cityList2.get(i).size(); k++) {
                        if (cityList2.get(i).get(k).id.equals(UiHelper.getValueText(context, R.id.i_city))) {
                            locationfirst = i;
                            locationsec = k;
                        }
                    }
                }
                //调用联动选择器
                UiHelper.showTwoLevelPicker(context, "选择类目", cityList, cityList2, locationfirst, locationsec, "清空", new DimensionsListener() {
                    @Override
                    public void onSize(int o, int t) {
                        //点击城市要执行的
                        if (cityList.size() > o && cityList2.size() > o && cityList2.get(o).size() > t) {
                            String oname = cityList.get(o).name;
                            // When the child name equals the parent name, only one name is shown;
                            // otherwise the label is "parent > child", so parent "A" with child
                            // "B" shows "A > B".
                            String tname = oname;
                            if (!cityList2.get(o).get(t).name.equals(oname)) {
                                tname = ViewHelper.newBuilder(oname, " > ").append(cityList2.get(o).get(t).name).toString();
                            }
                            // Shows the label but stores the child's id, which is the value later
                            // sent as i_city.
                            UiHelper.bindNameAndValueSimple(context, R.id.i_city, tname, cityList2.get(o).get(t).id);
                        }
                    }
                });
            }
        });
        findViewById(R.id.i_sex).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Same positioning rule as the city picker, over a single level; it falls back to
                // index 0 when nothing matches.
                int locationfirst = 0;
                for (int i = 0; i < sexList.size(); i++) {
                    if (sexList.get(i).id.equals(UiHelper.getValueText(context, R.id.i_sex))) {
                        locationfirst = i;
                    }
                }
                //调用选择器
                UiHelper.showOptionPicker(context, "请选择", sexList, locationfirst, "", new IntListener() {
                    @Override
                    public void onValue(int o) {
                        //选择事件
                        if (sexList.size() > o) {
                            UiHelper.bindNameAndValueSimple(context, R.id.i_sex, sexList.get(o).name, sexList.get(o).id);
                            // Birthday applies only to ids "1" and "2" (boy, girl); any other
                            // choice hides the row.
                            if (UiHelper.getValueText(context, R.id.i_sex).equals("1") || UiHelper.getValueText(context, R.id.i_sex).equals("2")) {
                                findViewById(R.id.i_birthday).setVisibility(View.VISIBLE);
                            } else {
                                findViewById(R.id.i_birthday).setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }
        });
        //绑定图片
        ImageView i_vip_pic_main = findViewById(R.id.i_vip_pic_main);
        // Banner image requested at the 300 by 225 design size (4:3), scaled by the screen-width
        // helper; the placeholder shows until it loads.
        RequestCreator main_c = com.squareup.picasso.Picasso.get().load("https://www.kidlearn.example/VipIntr/class_main.png");
        main_c.placeholder(R.mipmap.space_service);
        main_c.centerCrop();
        //设置显示大小
        int w_main = UiHelper.scaleByScreenWidth(context, 300);
        int h_main = UiHelper.scaleByScreenWidth(context, 225);
        main_c.resize(w_main, h_main);
        //获取图片
        main_c.into(i_vip_pic_main, null);
        //切换
        findViewById(R.id.i_view_height).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                TextView intent = findViewById(R.id.i_view_height);
                TextView female_marriage = findViewById(R.id.i_view_weight);
                ViewHelper.setTextColors("#ffffff", intent, "#666666", female_marriage);
                intent.setBackground(context.getDrawable(R.drawable.radius_color_10_color_main));
                female_marriage.setBackground(context.getDrawable(R.drawable.radius_color_10));
                View i_act_pay_show = findViewById(R.id.i_act_pay_show);
                View i_act_code_show = findViewById(R.id.i_act_code_show);
                i_act_pay_show.setVisibility(View.VISIBLE);
                i_act_code_show.setVisibility(View.GONE);
                View i_apply_pay = findViewById(R.id.i_apply_pay);
                View i_apply_code = findViewById(R.id.i_apply_code);
                i_apply_pay.setVisibility(View.VISIBLE);
                i_apply_code.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.i_view_weight).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                TextView intent = findViewById(R.id.i_view_height);
                TextView female_marriage = findViewById(R.id.i_view_weight);
                ViewHelper.setTextColors("#666666", intent, "#ffffff", female_marriage);
                intent.setBackground(context.getDrawable(R.drawable.radius_color_10));
                female_marriage.setBackground(context.getDrawable(R.drawable.radius_color_10_color_main));
                View i_act_pay_show = findViewById(R.id.i_act_pay_show);
                View i_act_code_show = findViewById(R.id.i_act_code_show);
                i_act_pay_show.setVisibility(View.GONE);
                i_act_code_show.setVisibility(View.VISIBLE);
                View i_apply_pay = findViewById(R.id.i_apply_pay);
                View i_apply_code = findViewById(R.id.i_apply_code);
                i_apply_pay.setVisibility(View.GONE);
                i_apply_code.setVisibility(View.VISIBLE);
            }
        });
        // The shared action bar's header button is not used on this screen.
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setVisibility(View.GONE);
        //读取缓存头像
        String i_face = context.getSharedPreferences("BaseUser", Context.MODE_PRIVATE).getString("i_face", "");
        if (!TextUtils.isEmpty(i_face)) {
            //创建控件
            ImageView i_user_face = (ImageView) findViewById(R.id.i_user_face);
            //获取数据
            RequestCreator faceRequest = com.squareup.picasso.Picasso.get().load(i_face);
            //设置默认图
            faceRequest.placeholder(R.mipmap.nomall);
            faceRequest.centerCrop();
            //设置显示大小
            int width = UiHelper.scaleByScreenWidth(context, 80);
            int height = UiHelper.scaleByScreenWidth(context, 80);
            // Square 80 by 80 design size, passed through the helper together with the extra
            // argument 1.
            ViewHelper.resize(faceRequest, width, height, 1);
            //获取图片
            faceRequest.into(i_user_face, null);
        }
        //读取用户姓名
        String i_name = context.getSharedPreferences("BaseUser", Context.MODE_PRIVATE).getString("i_name", "");
        // Name from the same preferences; the layout text stays if it is empty.
        if (!TextUtils.isEmpty(i_name)) {
            TextView i_user_name = findViewById(R.id.i_user_name);
            i_user_name.setText(i_name);
        }
        findViewById(R.id.i_read).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Flips the flag and its icon together, so the icon always matches agreeState.
                if (agreeState.equals("1")) {
                    agreeState = "0";
                    ((ImageView) findViewById(R.id.i_read_icon)).setImageResource(R.mipmap.check_0_0);
                } else {
                    agreeState = "1";
                    ((ImageView) findViewById(R.id.i_read_icon)).setImageResource(R.mipmap.check_0_1);
                }
            }
        });
        findViewById(R.id.i_user_read).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, User_Vip_Read_Activity.class);
                // Opens the agreement page with request code 1001.
                startActivityForResult(intent, 1001);
            }
        });

        findViewById(R.id.i_apply_pay).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Checks run in order: a plan must be picked, then the agreement ticked, then a
                // confirm dialog built from the selected plan. For example, price "99" and name
                // "X" read "确定支付¥99开通X会员服务么？？"; VipBuyCallback handles the confirmation.
                if (selectedIndex == 999999) {
                    UiHelper.showAlert(context, "请选择购买服务！", new UserVipEmptyCallback(User_Vip_Activity.this));
                } else {
                    if (agreeState.equals("0")) {
                        UiHelper.showAlert(context, "请阅读并同意《童乐园用户服务协议》！", new UserVipCallback(User_Vip_Activity.this));
                    } else {
                        UiHelper.showConfirm(context, ViewHelper.appendAndBuild(ViewHelper.newBuilder("确定支付¥").append(priceList.get(selectedIndex).price).append("开通"), priceList.get(selectedIndex).name, "会员服务么？？"), new VipBuyCallback(User_Vip_Activity.this), new UserVipEmptyListener(User_Vip_Activity.this));
                    }
                }
            }
        });
        findViewById(R.id.i_apply_code).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Redemption checks only the agreement; no plan selection is needed.
                if (agreeState.equals("0")) {
                    UiHelper.showAlert(context, "请阅读并同意《童乐园用户服务协议》！", new VipSuccessCallback(User_Vip_Activity.this));
                } else {
                    HashMap<String, String> map = new HashMap<String, String>();
                    // The three code boxes are joined in order into one code, so "1234", "5678",
                    // "9012" become "123456789012". Every field is sent with its current value,
                    // even ones the server flags have hidden.
                    map.put("i_code_act", UiHelper.getValueText(context, R.id.i_code_1) + UiHelper.getValueText(context, R.id.i_code_2) + UiHelper.getValueText(context, R.id.i_code_3));
                    map.put("i_name", UiHelper.getValueText(context, R.id.i_name));
                    map.put("i_tel", UiHelper.getValueText(context, R.id.i_tel));
                    map.put("i_city", UiHelper.getValueText(context, R.id.i_city));
                    map.put("i_sex", UiHelper.getValueText(context, R.id.i_sex));
                    map.put("i_birthday", UiHelper.getValueText(context, R.id.i_birthday));
                    map.put("i_code", UiHelper.getValueText(context, R.id.i_code));
                    UiHelper.postRequest(context, "https://api.kidlearn.example/BaseApiUser/Member_Buy_Class_Code", map,new VipExchangeCallback(User_Vip_Activity.this));
                }
            }
        });
        // Both the send button inside the SMS row and a tap on the image fetch a new image code,
        // which also replaces codeKey.
        findViewById(R.id.i_code).findViewById(R.id.i_sendgkun).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                loadCodeImage();
            }
        });
        findViewById(R.id.i_code_img).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                loadCodeImage();
            }
        });
        // Cancel only hides the image-code overlay; codeKey and the typed code remain.
        findViewById(R.id.i_code_num_cancel).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                findViewById(R.id.i_code_img_view).setVisibility(View.GONE);
            }
        });
        findViewById(R.id.i_code_num_send).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Sends the phone number, the typed image code and codeKey together, so
                // loadCodeImage has to have run first for the key to match the shown image.
                EditText i_code_num = ((EditText) findViewById(R.id.i_code_num));
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("i_tel", UiHelper.getValueText(context, R.id.i_tel));
                map.put("i_code_num", String.valueOf(i_code_num.getText()));
                map.put("i_code_key", codeKey);
                UiHelper.postRequest(context, "https://api.kidlearn.example/BaseApiUser/Send_Sms", map,new VipSmsCodeCallback(User_Vip_Activity.this));
            }
        });
        //初始化控件
        refreshLayout = (RefreshLayout) this.findViewById(R.id.refreshLayout);
        // Pull-to-refresh reloads prices; load-more is disabled and its listener does nothing.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        //绑定监听事件
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Passes the layout so loadPrices can end the refresh animation.
                loadPrices(refreshLayout);
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
        });
        recyclerView = (RecyclerView) this.findViewById(R.id.List_Tool_View);
        //创建集合
        priceList = new ArrayList<VipPriceItem>();
        //创建控件
        priceAdapter = new PriceAdapter();
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this);
        //设置布局
        recyclerView.setLayoutManager(gridLayoutManager);
        //绑定控件
        recyclerView.setAdapter(priceAdapter);
        //读取列表
        loadPrices(null);
    }

    public void Back(View view) {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(payResultReceiver);
        Intent closeIntent = new Intent();
        closeIntent.setClass(this, WXPayEntryActivity.class);
        stopService(closeIntent);
    }

    //获取列表数据
    public void loadPrices(RefreshLayout refreshLayout) {
        // Ends the refresh animation right away, before the request goes out, rather than waiting
        // for the reply.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh(true);
        }
        // The request carries no parameters.
        HashMap<String, String> map = new HashMap<String, String>();
        UiHelper.postRequestWithCallback(context, refreshLayout, "https://api.kidlearn.example/BaseApiUser/MemberPrice", map, new JsonCallback() {
            @Override
            public void onResponse(JSONObject json) {
                //绑定标题
                if (json.optString("i_user_vip").equals("1")) {
                    ((TextView) findViewById(R.id.i_user_vip)).setText(ViewHelper.appendOptString(json, "i_user_vip_end", ViewHelper.newBuilder("会员"), "到期"));
                } else {
                    ((TextView) findViewById(R.id.i_user_vip)).setText("您不是VIP会员");
                }
                // Each server flag equal to "1" shows its field; any other value, including a
                // missing key, hides it.
                if (json.optString("i_need_sex").equals("1")) {
                    findViewById(R.id.i_sex).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.i_sex).setVisibility(View.GONE);
                }
                // Birthday is hidden on every reload, because gender is reset to the placeholder
                // below.
                findViewById(R.id.i_birthday).setVisibility(View.GONE);
                if (json.optString("i_need_city").equals("1")) {
                    findViewById(R.id.i_city).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.i_city).setVisibility(View.GONE);
                }
                if (json.optString("i_need_tel_code").equals("1")) {
                    findViewById(R.id.i_code).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.i_code).setVisibility(View.GONE);
                }
                UiHelper.setValueText(context, R.id.i_name, json.optString("i_name"));
                UiHelper.setValueText(context, R.id.i_tel, json.optString("i_tel"));
                //绑定数组
                priceList = new ArrayList<VipPriceItem>();
                selectedIndex = 999999;
                JSONArray receiveList = json.optJSONArray("i_list");
                for (int i = 0; i < receiveList.length(); i++) {
                    // Every field is read with optString, so a missing key gives an empty string
                    // instead of an exception.
                    VipPriceItem item = new VipPriceItem(receiveList.optJSONObject(i).optString("id"), //ID
                            receiveList.optJSONObject(i).optString("i_name"),  //名称
                            receiveList.optJSONObject(i).optString("i_price"), //价格
                            receiveList.optJSONObject(i).optString("i_price_normal"), //原价
                            receiveList.optJSONObject(i).optString("i_intr"), //描述
                            receiveList.optJSONObject(i).optString("i_alert") //警告
                    );
                    priceList.add(item);
                }
                priceAdapter.notifyDataSetChanged();
                // Both levels are rebuilt with a placeholder at index 0, which keeps cityList and
                // cityList2 index-aligned.
                cityList.clear();
                cityList2.clear();
                cityList.add(new OptionItem("0", "请选择"));
                ArrayList<OptionItem> firstSubList = new ArrayList<>();
                ViewHelper.addOption("0", "请选择", firstSubList);
                cityList2.add(firstSubList);
                //绑定城市
                UiHelper.bindTitleNameValueVisible(context, R.id.i_city, "所在城市", "请选择", "0");
                UiHelper.bindTitleNameValueVisible(context, R.id.i_sex, "宝宝性别", "请选择", "0");
                JSONArray list = json.optJSONArray("i_list_city");
                for (int i = 0; i < list.length(); i++) {
                    cityList.add(new OptionItem(list.optJSONObject(i).optString("id"), list.optJSONObject(i).optString("i_name")));
                    ArrayList<OptionItem> subList = new ArrayList<>();
                    for (int k = 0; k < list.optJSONObject(i).optJSONArray("i_list").length(); k++) {
                        // Prefills the city when a child id equals the server's saved i_city,
                        // using the same labeling rule as the picker.
                        if (ViewHelper.optNestedString(list, i, "i_list", k, "id").equals(json.optString("i_city"))) {
                            //判断名称是否一致，一致则用以前的，不一致则用新的
                            String oname = list.optJSONObject(i).optString("i_name");
                            String tname = oname;
                            if (!ViewHelper.optNestedString(list, i, "i_list", k, "i_name").equals(oname)) {
                                tname = ViewHelper.newBuilder(oname, " > ").append(ViewHelper.optNestedString(list, i, "i_list", k, "i_name")).toString();
                            }
                            UiHelper.bindNameAndValueSimple(context, R.id.i_city, tname, ViewHelper.optNestedString(list, i, "i_list", k, "id"));
                        }
                        // Children are added in response order, so picker index k matches child k
                        // of the response.
                        subList.add(new OptionItem(ViewHelper.optNestedString(list, i, "i_list", k, "id"), ViewHelper.optNestedString(list, i, "i_list", k, "i_name")));
                    }
                    cityList2.add(subList);
                }
            }
        });
    }

    //支付详情
    public class PriceViewHolder extends RecyclerView.ViewHolder {
        /**
         * Whole row view; it receives both the background and the click listener.
         */
        public View rootView;
        public ImageView checkIcon;
        public TextView priceText;//支付金额
        public TextView normalPriceText;//原价
        public TextView nameText;//套餐名称
        public TextView introText;//介绍

        public PriceViewHolder(View v) {
            super(v);
            rootView = v.findViewById(R.id.i_item);
            //绑定控件
            nameText = v.findViewById(R.id.i_name_class);
            priceText = v.findViewById(R.id.i_price);
            normalPriceText = v.findViewById(R.id.i_price_normal);
            checkIcon = v.findViewById(R.id.i_pic);
            introText = v.findViewById(R.id.i_intr);
        }
    }

    /**
     * Reads priceList and selectedIndex from the enclosing activity each time, so it needs no data
     * of its own.
     */
    public class PriceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Reference to the owning activity.
         */
        public final User_Vip_Activity activity = User_Vip_Activity.this;
        @Override
        public int getItemCount() {
            // Follows whatever list priceList currently holds.
            return priceList.size();
        }

        public PriceAdapter() {
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            // The cast holds because onCreateViewHolder only ever creates PriceViewHolder.
            PriceViewHolder viewHolder = (PriceViewHolder) holder;
            //展示数据
            VipPriceItem item = priceList.get(position);
            viewHolder.nameText.setText(item.name);
            viewHolder.introText.setText(item.intro);
            TextView priceText = viewHolder.priceText;
            // Shows price and original price with "元" appended.
            ViewHelper.appendAndSetText(new StringBuilder(), item.price, "元", priceText);
            TextView normalPriceText = viewHolder.normalPriceText;
            ViewHelper.appendAndSetText(new StringBuilder(), item.priceNormal, "元", normalPriceText);
            // ORs the strike-through flag onto the existing flags, so other paint flags are kept.
            viewHolder.normalPriceText.setPaintFlags(viewHolder.normalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // Every color and background is set in both branches, because recycled holders would
            // otherwise keep the previous row's selected look. Selected rows get white text on the
            // main-color background.
            if (selectedIndex == position) {
                viewHolder.checkIcon.setImageResource(R.mipmap.check_0_3);
                viewHolder.priceText.setTextColor(Color.parseColor("#ffffff"));
                viewHolder.nameText.setTextColor(Color.parseColor("#ffffff"));
                viewHolder.normalPriceText.setTextColor(Color.parseColor("#ffffff"));
                viewHolder.introText.setTextColor(Color.parseColor("#ffffff"));
                viewHolder.rootView.setBackgroundResource(R.drawable.radius_color_10_color_main);
            } else {
                viewHolder.checkIcon.setImageResource(R.mipmap.check_0_0);
                viewHolder.priceText.setTextColor(Color.parseColor("#333333"));
                viewHolder.nameText.setTextColor(Color.parseColor("#000000"));
                viewHolder.normalPriceText.setTextColor(Color.parseColor("#666666"));
                viewHolder.introText.setTextColor(Color.parseColor("#666666"));
                viewHolder.rootView.setBackgroundResource(R.drawable.radius_color_10);
            }
            // A new listener is built on each bind, carrying this adapter and the row position.
            viewHolder.rootView.setOnClickListener(new VipSelectClickListener(this, position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
            // Passes false so the adapter attaches the row itself.
            View view = ViewHelper.inflate(parent, R.layout.activity_user_vip_price_item, parent, false);
            PriceViewHolder vh = new PriceViewHolder(view);
            return vh;
        }
    }

    public class PayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only msg "1" counts as success: the toast's callback sets result 1002 and closes the
            // screen. Anything else shows a retry alert whose callback does nothing, so the user
            // stays here.
            if (intent.getStringExtra("msg").equals("1")) {
                UiHelper.showSuccessToast(context, "支付成功", new SuccessCallback() {
                    @Override
                    public void onSuccess() {
                        User_Vip_Activity.this.setResult(1002, new Intent());
                        User_Vip_Activity.this.finish();
                    }
                });
            } else {
                UiHelper.showAlert(context, "支付失败，请重试！", new SuccessCallback() {
                    @Override
                    public void onSuccess() {
                    }
                });
            }
        }
    }
    /**
     * Requests an image code for the current phone number, stores the returned key, loads the
     * image when a URL comes back and then shows the overlay.
     */
    public void loadCodeImage() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("i_tel", UiHelper.getValueText(context, R.id.i_tel));
        UiHelper.postRequest(context, "https://api.kidlearn.example/BaseApiUser/Get_Code_Img", map,new JsonCallback() {
            @Override
            public void onResponse(JSONObject json) {
                ImageView i_code_img = (ImageView) findViewById(R.id.i_code_img);
                // Overwritten on every reply, even with an empty string when i_key is absent.
                codeKey = json.optString("i_key");
                //获取图片
                if (!TextUtils.isEmpty(json.optString("i_url"))) {
                    RequestCreator codeRequest = com.squareup.picasso.Picasso.get().load(json.optString("i_url"));
                    codeRequest.placeholder(R.mipmap.space_code);
                    codeRequest.centerCrop();
                    // 120 by 30 design size, a 4:1 strip sized for the code image.
                    int width = UiHelper.scaleByScreenWidth(context, 120);
                    int height = UiHelper.scaleByScreenWidth(context, 30);
                    codeRequest.resize(width, height);
                    //获取图片
                    codeRequest.into(i_code_img, null);

                }
                // The overlay opens even without a URL, so the placeholder image is shown in that
                // case.
                findViewById(R.id.i_code_img_view).setVisibility(View.VISIBLE);
            }
        });
    }

}
