/*
 * Shows one mall order, fetched by the order number passed in the i_sn extra, and lets staff act
 * on it through one of several panels (ship, cancel, accept or refuse a return, finish a return),
 * chosen by the i_act extra. onCreate binds every row with a "--" placeholder and wires the
 * switches, pickers and buttons. It sets up three lists backed by the products, agentMoneys and
 * expressPics fields, then posts the order number to the server with OrderMallViewCallback3 as the
 * response handler. Click handlers read shared fields such as orderSn, addressInfo, telUri,
 * memberId and expressCompanies at click time, so they see whatever values those fields hold then.
 * Phone calls and scanning pass through permission checks that onRequestPermissionsResult resumes,
 * and a scan result returns through onActivityResult into the express number field.
 */
package cn.melmeto.page;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.action.OrderMallViewNoOpCallback;
import app.action.EmptyOrderMallCallback;
import app.action.MemberViewOpenAction;
import app.action.OrderCancelCallback;
import app.action.OrderMallReasonSubmitListener;
import app.action.OrderMallSubmitCallback2;
import app.action.OrderMallRejectSubmit;
import app.action.OrderMallSubmitCallback;
import app.action.OrderMallSubmitExpress;
import app.action.OrderMallSuccessCallback;
import app.action.OrderMallViewCallback;
import app.action.OrderMallViewCallback2;
import app.action.OrderMallViewCallback3;
import app.action.OrderMallViewCallback4;
import app.action.OrderMallViewCallback5;
import app.action.OrderMallViewDoneListener;
import app.action.OrderMallViewItemClick;
import app.action.OrderMallViewLongClick;
import app.action.OrderMallViewNoopCallback;
import app.action.OrderMallViewPicPreviewAction;
import app.action.OrderViewCallback;

import app.callback.DebouncedClickListener;
import app.callback.IntListener;
import app.callback.KeyboardHeightListener;
import app.callback.PictureSelectorHelper;
import app.callback.dialog.SuccessCallback;
import app.callback.picture.ImagePicker;

import app.model.AgentMoney;
import app.model.OptionItem;
import app.model.PicItem2;
import app.model.Product;

import app.util.UiHelper;

import com.luck.picture.lib.tools.ScreenUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;
import cn.melmeto.tool.ui.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Most handlers and the nested adapters read this activity's public fields directly rather than
 * receiving values as arguments.
 */
public class Order_Mall_View_Activity extends BaseActivity {

    /**
     * Assigned in onCreate before any UiHelper call; it is null until then, so helpers and
     * picListener must not run earlier.
     */
    public Context context;

    /**
     * Starts as "0" and is replaced from the intent in onCreate; the copy-number button copies
     * whatever value it holds when clicked.
     */
    public String orderSn = "0";
    public String action = "0";
    /**
     * Text the copy-address button puts on the clipboard; it stays "0" until something assigns it.
     */
    public String addressInfo = "0";
    /**
     * Holds a full dial URI; callPhone strips the "tel:" prefix for the prompt and parses the
     * whole string for the call, so "tel:12345" shows as "12345". Left at bare "tel:", the prompt
     * shows an empty number.
     */
    public String telUri = "tel:";

    public RecyclerView productList;
    public RecyclerView agentList;
    /**
     * The adapters read this list live through size() and get(), so they must be notified after
     * the contents change.
     */
    public List<Product> products;
    public List<AgentMoney> agentMoneys;
    public ProductAdapter productAdapter;
    public AgentMoneyAdapter agentAdapter;

    public RecyclerView picRecycler;
    public ImagePicker picAdapter;
    public ArrayList<PicItem2> unusedList = new ArrayList<>();
    /**
     * Ignores the afterPics argument and asks PictureSelectorHelper to open the selector bound to
     * picAdapter, passing 9 as its last argument.
     */
    public ImagePicker.PickListener picListener = new ImagePicker.PickListener() {
        @Override
        public void onPick(String afterPics) {
            PictureSelectorHelper.openSelector(context, picAdapter, 9);
        }
    };

    // 选择物流后，显示快递单号编辑框
    public ArrayList<OptionItem> expressCompanies = new ArrayList<>();

    // 平台发货的图片列表
    public RecyclerView expressPicList;
    /**
     * Backs PicAdapter, which reads it live through size() and get().
     */
    public List<com.luck.picture.lib.entity.LocalMedia> expressPics;
    public PicAdapter expressPicAdapter;

    // 当前页面用户Id
    public String memberId = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below, or every lookup returns null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_mall_view);
        context = Order_Mall_View_Activity.this;

        // Only constructed with the activity; no reference to it is kept here.
        new KeyboardHeightListener(this);

        UiHelper.setupTitleBar(this, "订单信息");

        // Callers must supply i_act, because every action.equals check below dereferences it.
        orderSn = getIntent().getStringExtra("i_sn");
        action = getIntent().getStringExtra("i_act");

        // Opens the member page for the current memberId with request code 1001.
        findViewById(R.id.i_user).setOnClickListener(new app.callback.DebouncedClickListener(){
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, cn.melmeto.page.Member_View_Activity.class);
                intent.putExtra("id", memberId);
                startActivityForResult(intent, 1001);
            }
        });

        // Each Act panel is shown only when action equals its name, so at most one panel becomes
        // visible. All panel buttons are wired anyway, since the hidden ones cannot be tapped.
        if(action.equals("Act2To3")){
            findViewById(R.id.Act2To3).setVisibility(View.VISIBLE);
        }
        // 发货备注
        UiHelper.bindInputItem(context, R.id.i_Express_Remark, "", "", "",  "点此输入发货备注");
        // The remark input starts hidden and only appears when its switch is turned on.
        findViewById(R.id.i_Express_Remark).setVisibility(View.GONE);
        findViewById(R.id.i_Express_Sn).setVisibility(View.GONE);

        // The switch starts at "0"; the click handler toggles it and then reads the value back,
        // treating "1" as on.
        UiHelper.bindSwitchItem(context, R.id.i_Express_Remark_open, "发货备注", "0");
        findViewById(R.id.i_Express_Remark).setVisibility(View.GONE);
        findViewById(R.id.i_Express_Remark_open).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                UiHelper.toggleSwitch(context, R.id.i_Express_Remark_open);
                // Reads the value after toggleSwitch, so the visibility follows the new state
                // rather than the old one.
                if(UiHelper.getValueText(context, R.id.i_Express_Remark_open).equals("1")){
                    findViewById(R.id.i_Express_Remark).setVisibility(View.VISIBLE);
                } else{
                    findViewById(R.id.i_Express_Remark).setVisibility(View.GONE);
                }
            }
        });

        // 快递单号
        UiHelper.bindInputItem(context, R.id.i_Express_Sn, "", "快递单号", "", "点此输入快递单号");
        // 物流列表
        UiHelper.bindTitleNameValueVisible(context, R.id.i_Express_Company, "物流公司", "请选择", "0");
        // The title view inside the picture row is hidden further down, so the image grid fills
        // the row.
        TextView picTitel = findViewById(R.id.i_content_pic).findViewById(R.id.i_titlegkun);
        UiHelper.bindSwitchItem(context, R.id.i_content_pic_open, "图片附件", "0");
        findViewById(R.id.i_content_pic).setVisibility(View.GONE);
        findViewById(R.id.i_content_pic_open).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                UiHelper.toggleSwitch(context, R.id.i_content_pic_open);
                if(UiHelper.getValueText(context, R.id.i_content_pic_open).equals("1")){
                    findViewById(R.id.i_content_pic).setVisibility(View.VISIBLE);
                } else{
                    findViewById(R.id.i_content_pic).setVisibility(View.GONE);
                }
            }
        });
        picTitel.setVisibility(View.GONE);
        picRecycler = findViewById(R.id.i_content_pic).findViewById(R.id.i_valuegkun);
        picRecycler = findViewById(R.id.i_content_pic).findViewById(R.id.i_valuegkun);
        // A four-column vertical grid; the spacing decoration converts 8dp to pixels for the
        // current screen.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, RecyclerView.VERTICAL, false);
        picRecycler.setLayoutManager(manager);
        int spanCount = 4;
        picRecycler.addItemDecoration(new com.luck.picture.lib.decoration.GridSpacingItemDecoration(spanCount, ScreenUtils.dip2px(this, 8.0F), false));
        // 图片列表
        picAdapter = new ImagePicker(context, picListener, "i_content_pic");
        picAdapter.maxCount = 99;
        picRecycler.setAdapter(picAdapter);
        picAdapter.itemClickListener = new OrderMallViewItemClick(this);
        picAdapter.itemLongClickListener = new OrderMallViewLongClick(this);

        // These discount and payment rows start hidden, but the binding calls further down still
        // fill their labels.
        findViewById(R.id.i_money_cut).setVisibility(View.GONE);
        findViewById(R.id.i_money_ticket).setVisibility(View.GONE);

        findViewById(R.id.i_pay_money_weixin).setVisibility(View.GONE);
        findViewById(R.id.i_pay_sn_weixin).setVisibility(View.GONE);

        findViewById(R.id.i_pay_money_user).setVisibility(View.GONE);
        findViewById(R.id.i_pay_sn_user).setVisibility(View.GONE);

        // 物流显示
        findViewById(R.id.i_Express_Company).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener(){
            @Override
            public void onDebouncedClick() {
                int nowSex = 0;
                // The loop keeps the last matching index and falls back to 0 when nothing matches,
                // such as the initial value "0" when no option has id "0".
                for(int i=0; i<expressCompanies.size(); i++){
                    if(expressCompanies.get(i).id.equals(UiHelper.getValueText(context, R.id.i_Express_Company))){
                        nowSex = i;
                    }
                }
                UiHelper.showOptionPicker(context, "物流公司", expressCompanies, nowSex, "", new IntListener() {
                    @Override
                    public void onValue(int i) {
                        // Guards against an index past the list end, such as any index when the
                        // list is empty.
                        if(expressCompanies.size() > i){
                            UiHelper.bindNameAndValueSimple(context, R.id.i_Express_Company, expressCompanies.get(i).name, expressCompanies.get(i).id);
                            // Ids "0" and "1" hide the express number input; any other id shows
                            // it. For example, choosing an option with id "3" reveals the number
                            // field.
                            if(!expressCompanies.get(i).id.equals("1") && !expressCompanies.get(i).id.equals("0")){
                                findViewById(R.id.i_Express_Sn).setVisibility(View.VISIBLE);
                            } else{
                                findViewById(R.id.i_Express_Sn).setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }
        });

        // 发货
        ((TextView) findViewById(R.id.i_apply_Act2To3).findViewById(R.id.i_item)).setText("确定发货");
        findViewById(R.id.i_apply_Act2To3).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // The callback pair depends on the picture switch at click time: with attachments
                // on, OrderMallSubmitCallback and OrderMallSuccessCallback are passed; otherwise
                // OrderMallSubmitExpress and OrderViewCallback are passed.
                if(UiHelper.getValueText(context, R.id.i_content_pic_open).equals("1")){
                    UiHelper.showConfirm(context, "是否确定发货？", new OrderMallSubmitCallback(Order_Mall_View_Activity.this), new OrderMallSuccessCallback(Order_Mall_View_Activity.this));
                } else{
                    UiHelper.showConfirm(context, "是否确定发货？", new OrderMallSubmitExpress(Order_Mall_View_Activity.this), new OrderViewCallback(Order_Mall_View_Activity.this));
                }
            }
        });
        // Closes the page without setting a result, unlike Back, which sets 1002 first.
        findViewById(R.id.i_cancel_Act2To3).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                finish();
            }
        });

        if(action.equals("Act2To5")){
            findViewById(R.id.Act2To5).setVisibility(View.VISIBLE);
        }
        // 取消原因
        UiHelper.bindInputItem(context, R.id.i_cancel_reason, "", "取消原因", "", "点此输入取消原因");
        ((TextView) findViewById(R.id.i_apply_Act2To5).findViewById(R.id.i_item)).setText("取消订单");
        findViewById(R.id.i_apply_Act2To5).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // The prompt warns that refunds must be handled manually after cancelling;
                // OrderCancelCallback and OrderMallViewNoopCallback are passed as the two dialog
                // callbacks.
                UiHelper.showConfirm(context, "是否取消订单，请取后请手动操作退款！", new OrderCancelCallback(Order_Mall_View_Activity.this), new OrderMallViewNoopCallback(Order_Mall_View_Activity.this));
            }
        });

        // 扫描快递单号
        findViewById(R.id.i_Express_Sn).findViewById(R.id.i_scangkun).setOnClickListener(new DebouncedClickListener(){
            @Override
            public void onDebouncedClick() {
                startScan();
            }
        });

        findViewById(R.id.i_cancel_Act2To5).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                finish();
            }
        });

        if(action.equals("Act6To7")){
            findViewById(R.id.Act6To7).setVisibility(View.VISIBLE);
        }
        // 退货地址
        UiHelper.bindInputItem(context, R.id.i_return_address, "", "退货地址", "", "点此输入退货地址");
        ((TextView) findViewById(R.id.i_apply_Act6To7).findViewById(R.id.i_item)).setText("同意退货请求");
        findViewById(R.id.i_apply_Act6To7).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Accepting a return passes OrderMallSubmitCallback2 and OrderMallViewDoneListener
                // as the two dialog callbacks.
                UiHelper.showConfirm(context, "是否同意退货申请？", new OrderMallSubmitCallback2(Order_Mall_View_Activity.this), new OrderMallViewDoneListener(Order_Mall_View_Activity.this));
            }
        });

        findViewById(R.id.i_cancel_Act6To7).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                finish();
            }
        });
        if(action.equals("Act6To9")){
            findViewById(R.id.Act6To9).setVisibility(View.VISIBLE);
        }
        // 拒退理由
        UiHelper.bindInputItem(context, R.id.i_reason_6_9, "", "拒退理由", "", "点此输入拒退理由");
        ((TextView) findViewById(R.id.i_apply_Act6To9).findViewById(R.id.i_item)).setText("拒绝退货请求");
        findViewById(R.id.i_apply_Act6To9).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                UiHelper.showConfirm(context, "是否拒绝退货请求？", new OrderMallReasonSubmitListener(Order_Mall_View_Activity.this), new OrderMallViewCallback4(Order_Mall_View_Activity.this));
            }
        });

        findViewById(R.id.i_cancel_Act6To9).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                finish();
            }
        });

        // Act8To10 has no input row; its panel only confirms that the goods came back.
        if(action.equals("Act8To10")){
            findViewById(R.id.Act8To10).setVisibility(View.VISIBLE);
        }
        ((TextView) findViewById(R.id.i_apply_Act8To10).findViewById(R.id.i_item)).setText("完成退货");
        findViewById(R.id.i_apply_Act8To10).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // The confirm text states that the returned goods have arrived;
                // OrderMallViewCallback5 and OrderMallViewCallback2 are the dialog callbacks.
                UiHelper.showConfirm(context, "退回商品已经收到，退货已经完成！", new OrderMallViewCallback5(Order_Mall_View_Activity.this), new OrderMallViewCallback2(Order_Mall_View_Activity.this));
            }
        });

        findViewById(R.id.i_cancel_Act8To10).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                finish();
            }
        });

        if(action.equals("Act8To9")){
            findViewById(R.id.Act8To9).setVisibility(View.VISIBLE);
        }
        // 拒退理由
        UiHelper.bindInputItem(context, R.id.i_reason_8_9, "", "拒退理由", "", "点此输入拒退理由");
        ((TextView) findViewById(R.id.i_apply_Act8To9).findViewById(R.id.i_item)).setText("拒绝退货请求");
        findViewById(R.id.i_apply_Act8To9).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                UiHelper.showConfirm(context, "是否拒绝退货请求？", new OrderMallRejectSubmit(Order_Mall_View_Activity.this), new OrderMallViewCallback(Order_Mall_View_Activity.this));
            }
        });

        findViewById(R.id.i_cancel_Act8To9).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                finish();
            }
        });

        // 商品信息
        UiHelper.bindTitleValue(context, R.id.i_mall_title, "商品信息", "--");
        // 分销奖励
        UiHelper.bindTitleValue(context, R.id.i_agent_title, "分销奖励", "--");
        // 基本信息
        UiHelper.bindTitleValue(context, R.id.i_order_title, "订单信息", "--");

        ((TextView) findViewById(R.id.i_order_title).findViewById(R.id.i_actgkun)).setText("复制单号");
        // Copies orderSn as plain text and shows a success toast, with EmptyOrderMallCallback
        // passed to the toast.
        findViewById(R.id.i_order_title).findViewById(R.id.i_actgkun).setOnClickListener(new DebouncedClickListener(){
            @Override
            public void onDebouncedClick() {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("Label", orderSn));
                UiHelper.showSuccessToast(context, "复制成功", new EmptyOrderMallCallback(Order_Mall_View_Activity.this));
            }
        });

        UiHelper.bindTitleValue(context, R.id.i_sn, "订单编号", "--");
        UiHelper.bindTitleValue(context, R.id.i_step_name, "订单状态", "--");
        UiHelper.bindTitleValue(context, R.id.i_otime, "下单时间", "--");

        UiHelper.bindTitleValue(context, R.id.i_address_title, "收货信息", "--");
        ((TextView) findViewById(R.id.i_address_title).findViewById(R.id.i_actgkun)).setText("复制信息");
        // Copies addressInfo as it stands at click time.
        findViewById(R.id.i_address_title).findViewById(R.id.i_actgkun).setOnClickListener(new DebouncedClickListener(){
            @Override
            public void onDebouncedClick() {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("Label", addressInfo));
                UiHelper.showSuccessToast(context, "复制成功", new OrderMallViewNoOpCallback(Order_Mall_View_Activity.this));
            }
        });

        UiHelper.bindTitleValue(context, R.id.i_user, "会员ID", "--");
        UiHelper.bindTitleValue(context, R.id.i_address_name, "客户姓名", "--");
        // Binds the phone row with an extra action label; tapping anywhere on the row runs
        // callPhone.
        UiHelper.bindTitleNameValueText(context, R.id.i_address_tel, "联系电话", "--", "拨打");
        UiHelper.bindTitleValue(context, R.id.i_address_store_title, "自提门店", "--");
        UiHelper.bindTitleValue(context, R.id.i_address_store_name, "门店名称", "--");
        UiHelper.bindTitleValue(context, R.id.i_address_store_tel, "门店电话", "--");
        UiHelper.bindTitleValue(context, R.id.i_address_store_info, "门店地址", "--");
        // callPhone asks for confirmation before checking the call permission.
        findViewById(R.id.i_address_tel).setOnClickListener(new DebouncedClickListener(){
            @Override
            public void onDebouncedClick() {
                callPhone();
            }
        });
        UiHelper.bindTitleValue(context, R.id.i_address_info, "收货地址", "--");

        UiHelper.bindTitleValue(context, R.id.i_user_remark, "客户备注", "--");

        UiHelper.bindTitleValue(context, R.id.i_Express_title, "物流信息", "--");
        UiHelper.bindTitleValue(context, R.id.i_Express_Company_name, "快递公司", "--");
        UiHelper.bindTitleValue(context, R.id.i_Express_Sn_Show, "快递单号", "--");
        UiHelper.bindTitleValue(context, R.id.i_Express_Remark_Show, "发货备注", "--");
        UiHelper.bindTitleValue(context, R.id.i_Express_Pic, "图片附件", "--");

        UiHelper.bindTitleValue(context, R.id.i_money_title, "订单金额", "--");
        UiHelper.bindTitleValue(context, R.id.i_money_product, "商品金额", "--");
        UiHelper.bindTitleValue(context, R.id.i_money_fee, "运费金额", "--");
        UiHelper.bindTitleValue(context, R.id.i_money_cut, "满减金额", "--");
        UiHelper.bindTitleValue(context, R.id.i_money_ticket, "优惠券金额", "--");
        UiHelper.bindTitleValue(context, R.id.i_money_pay, "实付金额", "--");
        UiHelper.bindTitleValue(context, R.id.i_money_score, "赠送积分", "--");
        UiHelper.bindTitleValue(context, R.id.i_money_cut_vip, "会员减免", "--");
        UiHelper.bindTitleValue(context, R.id.i_money_cut_active, "活动减免", "--");
        UiHelper.bindTitleValue(context, R.id.i_pay_title, "付款信息", "--");

        UiHelper.bindTitleValue(context, R.id.i_pay_otime, "付款时间", "--");
        UiHelper.bindTitleValue(context, R.id.i_pay_money_weixin, "微信支付", "--");
        UiHelper.bindTitleValue(context, R.id.i_pay_money_user, "余额支付", "--");
        UiHelper.bindTitleValue(context, R.id.i_pay_sn_weixin, "微信交易号", "--");
        UiHelper.bindTitleValue(context, R.id.i_pay_sn_user, "余额交易号", "--");

        UiHelper.bindTitleValue(context, R.id.i_cancel_reason_show, "取消原因", "--");
        UiHelper.bindTitleValue(context, R.id.i_reason_return_mall_show, "拒退理由", "--");
        UiHelper.bindTitleValue(context, R.id.i_return_word, "退货理由", "--");
        UiHelper.bindTitleValue(context, R.id.i_return_money, "退款金额", "--");
        UiHelper.bindTitleValue(context, R.id.i_return_address_show, "退货地址", "--");
        UiHelper.bindTitleValue(context, R.id.i_return_Express_Company_Name, "退货快递公司", "--");
        UiHelper.bindTitleValue(context, R.id.i_return_Express_Sn, "退货快递单号", "--");

        // 发货图片列表
        expressPicList = findViewById(R.id.i_Express_Pic).findViewById(R.id.PicListView);
        expressPics = new ArrayList<>();
        expressPicAdapter = new PicAdapter();
        StaggeredGridLayoutManager expressPicManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        ((androidx.recyclerview.widget.SimpleItemAnimator) expressPicList.getItemAnimator()).setSupportsChangeAnimations(false);
        expressPicList.setLayoutManager(expressPicManager);
        expressPicList.setAdapter(expressPicAdapter);

        productList = findViewById(R.id.i_list);
        products = new ArrayList<>();
        productAdapter = new ProductAdapter();
        LinearLayoutManager productManager = new LinearLayoutManager(this);
        productList.setLayoutManager(productManager);
        productList.setAdapter(productAdapter);

        agentList = findViewById(R.id.i_list_agent);
        agentMoneys = new ArrayList<>();
        agentAdapter = new AgentMoneyAdapter();
        LinearLayoutManager agentManager = new LinearLayoutManager(this);
        agentList.setLayoutManager(agentManager);
        agentList.setAdapter(agentAdapter);

        // Only the order number is posted; the rows keep their "--" placeholders until the
        // response is handled by OrderMallViewCallback3.
        HashMap<String, String> postData = new HashMap<>();
        postData.put("i_sn", orderSn);
        UiHelper.postRequest(context, "https://api.mall.example/BaseApiUser/ListProductOrderView", postData, new OrderMallViewCallback3(Order_Mall_View_Activity.this));
    }

    /**
     * Its public signature taking a View fits a layout android:onClick handler. It returns result
     * code 1002 with an empty intent and then closes.
     */
    public void Back(View view) {
        Intent intent = new Intent();
        setResult(1002, intent);
        finish();
    }

    // 扫码结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1001 with result 1009 is handled; it reads "qr_scan_result" from the extras
        // and writes it into the express number input.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1001 && resultCode == 1009) {
            Bundle bundle = data.getExtras();
            String code = bundle.getString("qr_scan_result");
            UiHelper.setValueText(context, R.id.i_Express_Sn, code);
        }
    }
    // 权限申请结果
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Android delivers empty result arrays when a permission request is interrupted, so there
        // is nothing to read.
        if (grantResults.length == 0) {
            return;
        }
        // Codes 1005, 1006 and 1007 match the requests made in callPhone and startScan for the
        // phone, storage and camera permissions.
        switch (requestCode) {
            case 1005: {
                // Anything other than denied counts as granted, so the original action is retried:
                // callPhone shows its confirmation again.
                if(grantResults[0] != PackageManager.PERMISSION_DENIED){
                    callPhone();
                } else{
                    // The rationale check separates a plain denial from one where the system will
                    // no longer ask; both phone branches open the app's permission settings once
                    // the alert is acknowledged.
                    if(shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)){
                        UiHelper.showAlert(context, "您已拒绝电话权限，无法拨打！", new SuccessCallback() {
                            @Override
                            public void onSuccess() {
                                UiHelper.openPermissionSettings(Order_Mall_View_Activity.this.context);
                            }
                        });
                    } else{
                        UiHelper.showAlert(context, "必须允许电话权限再操作！", new SuccessCallback() {
                            @Override
                            public void onSuccess() {
                                UiHelper.openPermissionSettings(Order_Mall_View_Activity.this.context);
                            }
                        });
                    }
                }
                return;
            }
            case 1006: {
                if(grantResults[0] != PackageManager.PERMISSION_DENIED){
                    // startScan re-checks both permissions in order, so a user who grants storage
                    // but still lacks the camera gets the camera explanation next.
                    startScan();
                } else{
                    // In the rationale branch the alert callback is empty, so only the other
                    // branch leads to the settings page.
                    if(shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)){
                        UiHelper.showAlert(context, "您已拒绝文件读取权限，无法扫码！", new SuccessCallback() {
                            @Override
                            public void onSuccess() {

                            }
                        });
                    } else{
                        UiHelper.showAlert(context, "必须允许文件读取权限再操作！", new SuccessCallback() {
                            @Override
                            public void onSuccess() {
                                UiHelper.openPermissionSettings(Order_Mall_View_Activity.this.context);
                            }
                        });
                    }
                }
                return;
            }
            case 1007: {
                if(grantResults[0] != PackageManager.PERMISSION_DENIED){
                    // After the camera is granted, startScan moves on to the storage check, and it
                    // opens the scanner only when both are granted.
                    startScan();
                } else{
                    if(shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)){
                        UiHelper.showAlert(context, "您已拒绝相机权限，无法扫码！", new SuccessCallback() {
                            @Override
                            public void onSuccess() {

                            }
                        });
                    } else{
                        UiHelper.showAlert(context, "必须允许相机权限再操作！", new SuccessCallback() {
                            @Override
                            public void onSuccess() {
                                UiHelper.openPermissionSettings(Order_Mall_View_Activity.this.context);
                            }
                        });
                    }
                }
                return;
            }
        }
    }

    // 拨打电话
    public void callPhone() {
        // The first callback runs when the user confirms the prompt, and the second, empty one
        // runs on dismissal. A missing permission turns into a request with code 1005, after which
        // the confirmation is shown again.
        UiHelper.showConfirm(
                context,
                "确定要拨打电话" + telUri.replace("tel:", "") +  "么？",
                new SuccessCallback() {

                    @Override
                    public void onSuccess() {
                        // Uses the full telUri, including its "tel:" prefix, because Uri.parse
                        // needs the scheme.
                        String phoneNum =  telUri;
                        int REQUEST_CODE_CONTACT = 1005;
                        String[] permissions = {Manifest.permission.CALL_PHONE};
                        //验证是否许可权限
                        boolean getPermission = true;
                        // Checks every listed permission, here just one; any permission not
                        // granted clears the flag.
                        for (String str : permissions) {
                            int ret = checkSelfPermission(str);
                            if (ret != PackageManager.PERMISSION_GRANTED) {
                                getPermission = false;
                            }
                        }
                        // 如果没有获取相应权限，申请权限
                        if(!getPermission){
                            requestPermissions(permissions, REQUEST_CODE_CONTACT);
                        } else{
                            //用intent启动拨打电话
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(phoneNum));
                            startActivity(intent);
                        }
                    }
                },
                new SuccessCallback() {
                    @Override
                    public void onSuccess() {

                    }
                }
        );
    }

    /**
     * Builds one row per agentMoneys entry showing the agent name, the amount followed by "元", the
     * level and the status.
     */
    public class AgentMoneyAdapter extends RecyclerView.Adapter {
        /**
         * Exposes the enclosing activity to code that holds only an adapter reference.
         */
        public Order_Mall_View_Activity activity = Order_Mall_View_Activity.this;
        @Override
        public int getItemCount() {
            return agentMoneys.size();
        }
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AgentMoneyViewHolder viewHolder = (AgentMoneyViewHolder) holder;
            AgentMoney agentMoney = agentMoneys.get(position);
            viewHolder.nameView.setText(agentMoney.agentName);
            viewHolder.moneyView.setText(agentMoney.money + "元");
            viewHolder.levelView.setText(agentMoney.levelName);
            viewHolder.statusView.setText(agentMoney.statusName);
            // The click listener goes on the i_item child, not the row root, and gets this adapter
            // along with the bound entry.
            viewHolder.itemView.setOnClickListener(new MemberViewOpenAction(this, agentMoney));
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layoutRes = R.layout.activity_order_agent_money_item;
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
            return new AgentMoneyViewHolder(view);
        }

    }
    // 分销佣金
    public class AgentMoneyViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView moneyView;
        public TextView levelView;
        public TextView statusView;

        /**
         * Shadows RecyclerView.ViewHolder.itemView; this field holds the i_item child, while
         * super.itemView stays the inflated root.
         */
        public View itemView;
        public AgentMoneyViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.i_agent_name);
            moneyView = (TextView) itemView.findViewById(R.id.i_money);
            levelView = (TextView) itemView.findViewById(R.id.i_level_name);
            statusView= (TextView) itemView.findViewById(R.id.i_status_name);
            this.itemView = itemView.findViewById(R.id.i_item);
        }
    }

    /**
     * Builds one row per products entry with a name, a summary line and a thumbnail.
     */
    public class ProductAdapter extends RecyclerView.Adapter {
        @Override
        public int getItemCount() {
            return products.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ProductViewHolder viewHolder = (ProductViewHolder) holder;
            Product product = products.get(position);
            viewHolder.nameView.setText(product.name);
            // The summary reads count "件 | " price "元", plus " | " spec only when a spec is
            // present. For example, count 2, price 9.9 and spec "红" give "2件 | 9.9元 | 红", and an
            // empty spec gives "2件 | 9.9元".
            viewHolder.introView.setText(product.count + "件 | " + product.price + "元"+ (TextUtils.isEmpty(product.spec) ? "" : " | " + product.spec));
            if (!TextUtils.isEmpty(product.pic)) {
                RequestCreator request = Picasso.get().load(product.pic);
                request.placeholder(R.mipmap.space_order_mall);
                // Both sides scale the same base of 50 by screen width, so the thumbnail is
                // square.
                int width = UiHelper.scaleByScreenWidth(context, 50);
                int height = UiHelper.scaleByScreenWidth(context, 50);
                request.resize(width,height);
                request.into(viewHolder.picView, null);
            } else {
                // Cancelling any pending load keeps a recycled holder from later receiving an
                // earlier product's image over the placeholder.
                Picasso.get().cancelRequest(viewHolder.picView);
                viewHolder.picView.setImageResource(R.mipmap.space_order_mall);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layoutRes = R.layout.activity_order_mall_product_item;
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
            return new ProductViewHolder(view);
        }
    }
    // 订单商品
    public class ProductViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView picView;
        public TextView introView;

        public ProductViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.i_name);
            picView = (ImageView) itemView.findViewById(R.id.i_pic);
            introView = (TextView) itemView.findViewById(R.id.i_intr);
        }
    }

    // ===========================扫描二维码===================================
    public final void startScan(){
        if(androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            String titleText = "相机拍摄权限申请";
            String msgText = "为了满足移动应用程序最基本的正常运行，示例应用需要您授权使用相机拍摄权限，您若不同意，不影响使用其他功能。";
            UiHelper.showTitledConfirm(context, titleText, msgText, new SuccessCallback() {
                @Override
                public void onSuccess() {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 1007);
                }
            }, new SuccessCallback() {
                @Override
                public void onSuccess() {

                }
            });
            // Returns here so at most one permission prompt is pending at a time.
            return;
        }
        if(androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            String titleText = "文件存储权限申请";
            String msgText = "为了满足移动应用程序最基本的正常运行，示例应用需要您授权使用文件存储权限，您若不同意，不影响使用其他功能。";
            UiHelper.showTitledConfirm(context, titleText, msgText, new SuccessCallback() {
                @Override
                public void onSuccess() {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1006);
                }
            }, new SuccessCallback() {
                @Override
                public void onSuccess() {

                }
            });
            return;
        }

        Intent intent = new Intent(context, CaptureActivity.class);
        startActivityForResult(intent, 1001);
    }



    /**
     * Shows delivery pictures from expressPics by their local path, with a placeholder while
     * loading.
     */
    public class PicAdapter extends RecyclerView.Adapter {
        /**
         * Exposes the enclosing activity to code that holds only this adapter.
         */
        public Order_Mall_View_Activity activity = Order_Mall_View_Activity.this;
        @Override
        public int getItemCount() {
            return expressPics.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final @SuppressLint("RecyclerView") int position) {
            PicViewHolder viewHolder = (PicViewHolder) holder;
            com.luck.picture.lib.entity.LocalMedia localMedia = expressPics.get(position);
            // When the path is empty nothing is loaded, and the holder keeps whatever image it
            // last showed.
            if (!TextUtils.isEmpty(localMedia.getPath())) {
                RequestCreator request = Picasso.get().load(localMedia.getPath());
                request.placeholder(R.mipmap.space_pic);
                request.into(viewHolder.image, null);
            }
            // The preview action captures the position at bind time, which is why the lint warning
            // about a fixed position is suppressed.
            viewHolder.image.setOnClickListener(new OrderMallViewPicPreviewAction(this, position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layoutRes = R.layout.item_view_item_pic_item;
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
            return new PicViewHolder(view);
        }
    }

    /**
     * Holds the single image view of a delivery picture cell.
     */
    public class PicViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public PicViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.i_show_pic_item);
        }
    }
}
