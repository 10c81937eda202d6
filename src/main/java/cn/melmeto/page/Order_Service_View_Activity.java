/*
 * Shows one service order fetched from the server by its order number and, depending on the action
 * extra, offers a panel to accept, cancel or complete it. onCreate binds every row with a "--"
 * placeholder, wires the switches that reveal optional remark, notice and picture inputs, and only
 * then posts the detail request. The request and confirm-dialog callbacks are built with this
 * activity as argument, so its public fields (order number, user id, phone URI, picture lists and
 * adapters) are the state they share with it. Calling the customer runs through a confirm dialog
 * and the CALL_PHONE runtime permission, with onRequestPermissionsResult re-entering
 * callCustomerPhone once the permission is granted.
 */
package cn.melmeto.page;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.model.PicItem2;
import app.base.page.AcceptNoPicsCancel;
import app.base.page.AcceptNoPicsConfirm;
import app.base.page.AcceptWithPicsCancel;
import app.base.page.AcceptWithPicsConfirm;
import app.base.page.AddPicCallback;
import app.base.page.CancelOrderCancel;
import app.base.page.CancelOrderConfirm;
import app.base.page.CompleteServiceCancel;
import app.base.page.CompleteServiceConfirm;
import app.base.page.DeletePicCallback;
import app.base.page.ListServiceOrderCallback;
import app.base.page.CopySnToast;
import app.base.page.PicClick;
import app.callback.PictureSelectorHelper;
import app.callback.KeyboardHeightListener;
import app.callback.picture.ImagePicker;
import app.callback.dialog.SuccessCallback;
import app.callback.DebouncedClickListener;

import com.luck.picture.lib.tools.ScreenUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.util.UiHelper;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;
import cn.melmeto.tool.ui.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fields are public, so any object handed this activity, such as the request and dialog callbacks
 * created in onCreate, can read or replace them.
 */
public class Order_Service_View_Activity extends BaseActivity {
    /**
     * Both start as "0" and are overwritten in onCreate by the "i_sn" and "i_act" extras; action
     * decides which of the three operation panels becomes visible.
     */
    public String orderSn = "0",action = "0";
    public ArrayList<PicItem2> items = new ArrayList<>();
    public Context context;
    public RecyclerView picRecycler,expressPicRecycler;
    /**
     * Grid of pictures the user attaches when accepting; it is also the adapter handed to the
     * picture selector in picClickListener.
     */
    public ImagePicker picGridAdapter;
    public PicAdapter expressPicAdapter;
    /**
     * Backing list of PicAdapter, created empty in onCreate, so the attachment grid shows nothing
     * until this list is filled and the adapter told of the change.
     */
    public List<com.luck.picture.lib.entity.LocalMedia> picItems;
    /**
     * Sent as the "id" extra when the member row is tapped; until something replaces it, that
     * extra is "0".
     */
    public String userId = "0";
    /**
     * Holds a complete tel: URI; with only the "tel:" prefix, the call prompt in callCustomerPhone
     * shows an empty number.
     */
    public String telUri = "tel:";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_service_view);
        context = this;
        new KeyboardHeightListener(this);
        UiHelper.setupTitleBar(this,"订单信息");
        orderSn = getIntent().getStringExtra("i_sn");
        action = getIntent().getStringExtra("i_act");
        //订单编号
        View sn = findViewById(R.id.i_sn);
        // Tapping the order-number row copies orderSn as plain text under the clip label "Label",
        // then shows a success toast.
        sn.findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);//获取系统剪贴板
                ClipData clipData = ClipData.newPlainText("Label", orderSn);//创建剪贴内容
                cm.setPrimaryClip(clipData);//把数据设置到剪贴板上
                UiHelper.showSuccessToast(context,"单号复制成功",new CopySnToast(Order_Service_View_Activity.this));
            }
        });
        //会员ID
        View user = findViewById(R.id.i_user);
        user.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, Member_View_Activity.class);
                intent.putExtra("id",userId);
                // Request code 1001 tags this launch so its result can be told apart from other
                // started activities.
                startActivityForResult(intent,1001);
            }
        });
        //操作区域
        if(action.equals("Act2To3"))findViewById(R.id.Act2To3).setVisibility(View.VISIBLE);
        UiHelper.bindInputItem(context,R.id.i_Express_Remark, "", "","", "点此输入接单备注");
        findViewById(R.id.i_Express_Remark).setVisibility(View.GONE);
        findViewById(R.id.i_notice_msg_receipt).setVisibility(View.GONE);
        // The switch starts at "0", matching the remark input hidden just above; the click handler
        // below keeps the two in step.
        UiHelper.bindSwitchItem(context,R.id.i_Express_Remark_open,"接单备注", "0");
        //用户通知
        findViewById(R.id.i_Express_Remark).setVisibility(View.GONE);
        UiHelper.bindSwitchItem(context,R.id.i_notice_msg_receipt_open,"通知客户", "0");
        findViewById(R.id.i_notice_msg_receipt_open).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Toggle first, then read: the read must see the new value, so "1" after toggling
                // means the switch was just turned on and the notice input is shown.
                UiHelper.toggleSwitch(context,R.id.i_notice_msg_receipt_open);
                if(UiHelper.getValueText(context,R.id.i_notice_msg_receipt_open).equals("1")){
                    findViewById(R.id.i_notice_msg_receipt).setVisibility(View.VISIBLE);
                }else{
                    findViewById(R.id.i_notice_msg_receipt).setVisibility(View.GONE);
                }
            }
        });
        findViewById(R.id.i_Express_Remark_open).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Same toggle-then-read pattern as the notice switch, here revealing the accept
                // remark input.
                UiHelper.toggleSwitch(context,R.id.i_Express_Remark_open);
                if(UiHelper.getValueText(context,R.id.i_Express_Remark_open).equals("1")){
                    findViewById(R.id.i_Express_Remark).setVisibility(View.VISIBLE);
                }else{
                    findViewById(R.id.i_Express_Remark).setVisibility(View.GONE);
                }
            }
        });
        UiHelper.bindInputItem(context,R.id.i_notice_msg_receipt, "", "","", "点此输入通知内容");
        //图片配置
        View pic = findViewById(R.id.i_content_pic);
        TextView title = (TextView) pic.findViewById(R.id.i_titlegkun);
        // The picture section starts hidden with its switch at "0"; the accept button below checks
        // this switch to decide which confirm callbacks run.
        UiHelper.bindSwitchItem(context,R.id.i_content_pic_open,"图片附件", "0");
        findViewById(R.id.i_content_pic).setVisibility(View.GONE);
        findViewById(R.id.i_content_pic_open).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                UiHelper.toggleSwitch(context,R.id.i_content_pic_open);
                if(UiHelper.getValueText(context,R.id.i_content_pic_open).equals("1")){
                    findViewById(R.id.i_content_pic).setVisibility(View.VISIBLE);
                }else{
                    findViewById(R.id.i_content_pic).setVisibility(View.GONE);
                }
            }
        });
        // Hides the picture row's own title, leaving only the grid inside the section.
        title.setVisibility(View.GONE);
        picRecycler = (RecyclerView) pic.findViewById(R.id.i_valuegkun);
        // 图片
        picRecycler = (RecyclerView) pic.findViewById(R.id.i_valuegkun);
        // 网格布局管理器：4列，纵向排列
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        // Four columns, matching the span count given to the spacing decoration on the next line,
        // with 8dp converted to pixels for this screen.
        picRecycler.setLayoutManager(layoutManager);
        picRecycler.addItemDecoration(new com.luck.picture.lib.decoration.GridSpacingItemDecoration(4, ScreenUtils.dip2px(this, 8), false));
        // 创建图片适配器
        picGridAdapter = new ImagePicker(context, picClickListener,"i_content_pic");
        picGridAdapter.maxCount = 99;
        picRecycler.setAdapter(picGridAdapter);
        ImagePicker adapter = picGridAdapter;
        // Tap and long-press handlers for grid items each receive this activity, apart from the
        // add-picture listener passed to the constructor.
        adapter.itemClickListener = new AddPicCallback(this);
        adapter.itemLongClickListener = new DeletePicCallback(this);
        //支付明细
        findViewById(R.id.i_money_ticket).setVisibility(View.GONE);
        findViewById(R.id.i_pay_money_weixin).setVisibility(View.GONE);
        findViewById(R.id.i_pay_sn_weixin).setVisibility(View.GONE);
        findViewById(R.id.i_pay_money_user).setVisibility(View.GONE);
        findViewById(R.id.i_pay_sn_user).setVisibility(View.GONE);
        //接单操作界面配置
        ((TextView)findViewById(R.id.i_apply_Act2To3).findViewById(R.id.i_item)).setText("确定接单");
        findViewById(R.id.i_apply_Act2To3).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // With the picture switch on ("1"), the with-pictures confirm and cancel callbacks
                // are used; otherwise the no-pictures pair, so an order accepted without the
                // switch ignores any grid contents.
                if(UiHelper.getValueText(context,R.id.i_content_pic_open).equals("1")){
                    UiHelper.showConfirm(context, "是否确定接单？", new AcceptWithPicsConfirm(Order_Service_View_Activity.this), new AcceptWithPicsCancel(Order_Service_View_Activity.this));
                }else{
                    UiHelper.showConfirm(context, "是否确定接单？", new AcceptNoPicsConfirm(Order_Service_View_Activity.this), new AcceptNoPicsCancel(Order_Service_View_Activity.this));
                }
            }
        });
        // Backing out of a panel only finishes the activity and sets no result, unlike Back.
        findViewById(R.id.i_cancel_Act2To3).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                //返回指引
                finish();
            }
        });
        //取消订单操作界面配置
        if(action.equals("Act2To6"))findViewById(R.id.Act2To6).setVisibility(View.VISIBLE);
        // Cancel-reason input for the Act2To6 panel; it is not hidden behind a switch like the
        // other remarks.
        UiHelper.bindInputItem(context,R.id.i_cancel_reason, "", "取消原因", "","点此输入取消原因");
        ((TextView)findViewById(R.id.i_apply_Act2To6).findViewById(R.id.i_item)).setText("取消订单");
        findViewById(R.id.i_apply_Act2To6).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Both dialog outcomes are handled by callback objects given this activity; this
                // listener does nothing more itself.
                UiHelper.showConfirm(context, "是否取消订单，请取后请手动操作退款！", new CancelOrderConfirm(Order_Service_View_Activity.this), new CancelOrderCancel(Order_Service_View_Activity.this));
            }
        });
        findViewById(R.id.i_cancel_Act2To6).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                //返回指引
                finish();
            }
        });
        // Completion panel, shown only for action "Act3To4", with its remark behind a switch that
        // starts at "0" like the others.
        if(action.equals("Act3To4"))findViewById(R.id.Act3To4).setVisibility(View.VISIBLE);
        UiHelper.bindInputItem(context,R.id.i_remark_complete, "", "服务备注","", "点此输入服务备注");
        UiHelper.bindSwitchItem(context,R.id.i_remark_complete_open,"服务备注", "0");
        findViewById(R.id.i_remark_complete).setVisibility(View.GONE);
        findViewById(R.id.i_remark_complete_open).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                UiHelper.toggleSwitch(context,R.id.i_remark_complete_open);
                if(UiHelper.getValueText(context,R.id.i_remark_complete_open).equals("1")){
                    findViewById(R.id.i_remark_complete).setVisibility(View.VISIBLE);
                }else{
                    findViewById(R.id.i_remark_complete).setVisibility(View.GONE);
                }
            }
        });
        ((TextView)findViewById(R.id.i_apply_Act3To4).findViewById(R.id.i_item)).setText("服务完成");
        // The completion button always asks for confirmation first; the work happens in the
        // confirm callback.
        findViewById(R.id.i_apply_Act3To4).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                UiHelper.showConfirm(context, "确定服务完成了么？", new CompleteServiceConfirm(Order_Service_View_Activity.this), new CompleteServiceCancel(Order_Service_View_Activity.this));
            }
        });
        findViewById(R.id.i_cancel_Act3To4).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                //返回指引
                finish();
            }
        });
        //详情默认显示内容
        UiHelper.bindTitleValue(context, R.id.i_order_title, "订单信息", "--");
        UiHelper.bindTitleValue(context, R.id.i_sn, "订单编号", "--");
        UiHelper.bindTitleValue(context, R.id.i_step_name, "订单状态", "--");
        UiHelper.bindTitleValue(context, R.id.i_otime, "下单时间", "--");
        UiHelper.bindTitleValue(context, R.id.i_address_title, "客户信息", "--");
        UiHelper.bindTitleValue(context, R.id.i_user, "会员ID", "--");
        UiHelper.bindTitleValue(context, R.id.i_user_name, "客户姓名", "--");
        // The phone row carries an action label beside its value; tapping anywhere on the row
        // starts the call flow.
        UiHelper.bindTitleNameValueText(context, R.id.i_user_tel, "联系电话", "--","拨打");
        findViewById(R.id.i_user_tel).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                callCustomerPhone();
            }
        });
        UiHelper.bindTitleValue(context, R.id.i_user_remark, "客户备注", "--");
        UiHelper.bindTitleValue(context, R.id.i_service_title, "预约信息", "--");
        UiHelper.bindTitleValue(context, R.id.i_Express_title, "接单信息", "--");
        UiHelper.bindTitleValue(context, R.id.i_service_name, "服务名称", "--");
        UiHelper.bindTitleValue(context, R.id.i_service_price_name, "服务项目", "--");
        UiHelper.bindTitleValue(context, R.id.i_service_date, "预约时间", "--");
        // The appointment time row starts hidden, though it is styled below in bold red.
        findViewById(R.id.i_service_date).setVisibility(View.GONE);
        UiHelper.bindTitleValue(context, R.id.i_notice_msg_receipt_show, "通知消息", "--");
        UiHelper.bindTitleValue(context, R.id.i_apply_remark_show, "接单备注", "--");
        UiHelper.bindTitleValue(context, R.id.i_Express_Pic, "图片附件", "--");
        UiHelper.bindTitleValue(context, R.id.i_money_title, "订单金额", "--");
        UiHelper.bindTitleValue(context, R.id.i_money_service, "订单金额", "--");
        UiHelper.bindTitleValue(context, R.id.i_money_ticket, "优惠券金额", "--");
        UiHelper.bindTitleValue(context, R.id.i_money_pay, "实付金额", "--");
        UiHelper.bindTitleValue(context, R.id.i_money_score, "赠送积分", "--");
        UiHelper.bindTitleValue(context, R.id.i_pay_title, "付款信息", "--");
        UiHelper.bindTitleValue(context, R.id.i_pay_otime, "付款时间", "--");
        UiHelper.bindTitleValue(context, R.id.i_pay_money_weixin, "微信支付", "--");
        UiHelper.bindTitleValue(context, R.id.i_pay_money_user, "余额支付", "--");
        UiHelper.bindTitleValue(context, R.id.i_pay_sn_weixin, "微信交易号", "--");
        UiHelper.bindTitleValue(context, R.id.i_pay_sn_user, "余额交易号", "--");
        UiHelper.bindTitleValue(context, R.id.i_cancel_reason_show, "取消原因", "--");
        UiHelper.bindTitleValue(context, R.id.i_remark_complete_show, "完成备注", "--");

        // Reuses the pic variable for the appointment row so its value text can be restyled.
        pic = findViewById(R.id.i_service_date);
        TextView service_date = (TextView) pic.findViewById(R.id.i_valuegkun);
        service_date.setTextColor(Color.parseColor("#df3030"));
        service_date.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // Second picture grid, for pictures listed in the order details, backed by picItems
        // through PicAdapter in three staggered vertical columns.
        expressPicRecycler = (RecyclerView) findViewById(R.id.i_Express_Pic).findViewById(R.id.PicListView);
        picItems = new ArrayList<>();
        expressPicAdapter = new PicAdapter();
        // 第一步：创建你的交错式布局管理器(StaggeredGridLayoutManager)，参数：3，代表3列，
        //         方向： 后面参数代表 StaggeredGridLayoutManager.HORIZONTAL 横向排列， StaggeredGridLayoutManager.VERTICAL 纵向排列。
        StaggeredGridLayoutManager layoutManager1 = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        // 第二步：关闭RecyclerView的Item变化动画
        ((SimpleItemAnimator) expressPicRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        expressPicRecycler.setLayoutManager(layoutManager1);
        // 第三步：为RecyclerView安装适配器
        expressPicRecycler.setAdapter(expressPicAdapter);
        //请求订单详情
        HashMap<String, String> ma = new HashMap<String, String>();
        // The detail request carries only the order number under "i_sn"; it is posted after every
        // view is bound, so the callback finds all rows ready.
        ma.put("i_sn",orderSn);
        UiHelper.postRequest(context,"https://api.service-app.example/BaseApiUser/ListServiceOrderView",ma,new ListServiceOrderCallback(Order_Service_View_Activity.this));
    }
    // 点击添加图片跳转
    public ImagePicker.PickListener picClickListener = new ImagePicker.PickListener() {
        @Override
        public void onPick(String name) {
            // 调用我们封装的PicHelper
            PictureSelectorHelper.openSelector(context, picGridAdapter,9);
        }
    };
    /**
     * Reads picItems directly rather than holding its own copy, so whoever changes that list must
     * notify this adapter.
     */
    public class PicAdapter extends RecyclerView.Adapter{
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_item_pic_item, parent, false);
            return new Order_Service_View_Activity.PicViewHolder(view);
        }
        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holderOrigin, final int position) {
            Order_Service_View_Activity.PicViewHolder holder = (Order_Service_View_Activity.PicViewHolder) holderOrigin;
            // Position indexes straight into picItems; getItemCount returns the same list's size,
            // so the two stay consistent while the list is unchanged between notifications.
            com.luck.picture.lib.entity.LocalMedia data = picItems.get(position);
            // An empty path starts no load, so the ImageView keeps whatever drawable it already
            // had.
            if(!TextUtils.isEmpty(data.getPath())) {
                // 进行网络图片请求
                RequestCreator request = Picasso.get().load(data.getPath());
                // The placeholder shows until Picasso delivers the image; the null callback means
                // load success or failure is not reported here.
                request.placeholder(R.mipmap.space_pic);
                ImageView target = holder.imageView;
                request.into(target, null);
            }
            // A new PicClick is made on each bind with the position at that moment, so it carries
            // this adapter and that index.
            holder.imageView.setOnClickListener(new PicClick(this,position));
        }

        @Override
        public int getItemCount() {
            return picItems.size();
        }
    }
    /**
     * Keeps the image view found once at creation so binding does not search the item layout
     * again.
     */
    public class PicViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public PicViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.i_show_pic_item);
        }
    }
    //返回结果数据
    public void Back(View view){
        // Result code 1002 with an empty Intent tells the caller this screen was left through
        // Back; it has the View-parameter signature used by layout click attributes.
        setResult(1002,new Intent());
        finish();
    }
    //权限申请结果
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1005 is the code used by requestPermissions in callCustomerPhone; an empty grantResults
        // array, as after an interrupted request, is ignored.
        if (requestCode == 1005 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // True when the user has denied before but can still be asked again; false
                // typically after a permanent denial. Both branches offer the app's permission
                // settings, differing only in message.
                if (shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
                    UiHelper.showAlert(context,"您已拒绝电话权限，无法拨打！",new SuccessCallback() {
                        @Override
                        public void onSuccess() {
                            UiHelper.openPermissionSettings(context);
                        }
                    });
                } else {
                    UiHelper.showAlert(context,"必须允许电话权限再操作！",new SuccessCallback() {
                        @Override
                        public void onSuccess() {
                            UiHelper.openPermissionSettings(context);
                        }
                    });
                }
            } else {
                // Once granted, the call flow restarts from the confirm dialog, so the user
                // confirms again before dialling.
                callCustomerPhone();
            }
        }
    }
    //拨打电话
    public void callCustomerPhone(){
        // The number shown and dialled comes from telUri, set from i_user_tel by the order response,
        // with "tel:" stripped for display.
        UiHelper.showConfirm(context, "确定要拨打电话" + telUri.replace("tel:","") + "么？", new SuccessCallback() {
            @Override
            public void onSuccess() {
                // ACTION_CALL dials without further user interaction and needs CALL_PHONE; without
                // it, the permission is requested and the answer arrives in
                // onRequestPermissionsResult.
                if (checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(telUri));
                    startActivity(intent);
                } else {
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1005);
                }
            }
        },new SuccessCallback(){
            // Declining the dialog runs this empty callback, so no call is placed and nothing else
            // changes.
            @Override
            public void onSuccess() {
            }
        });
    }
}
