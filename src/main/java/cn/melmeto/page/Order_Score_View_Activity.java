/*
 * Shows one points-order's details and lets the user act on it, choosing the action panel from the
 * "i_act" extra and loading data by the order number from the "i_sn" extra. onCreate binds every
 * row to a "--" placeholder, wires click handlers and two image grids, then posts one request
 * whose response goes to OrderScoreBind. The Act2To3 panel has switch rows that show or hide the
 * remark input and the editable picture grid. Its confirm uses one of two callback pairs, chosen
 * by whether the picture switch reads "1". The phone row runs callPhone, which may request
 * CALL_PHONE and resume from onRequestPermissionsResult.
 */
package cn.melmeto.page;

import android.Manifest;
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.action.OrderScoreBind;
import app.action.OrderScoreCopyCallback;
import app.action.OrderScoreSubmitCallback;
import app.action.OrderScoreSuccessListener;
import app.action.OrderScoreViewCallback;
import app.action.OrderScoreViewCallback2;
import app.action.OrderScoreViewCallback3;
import app.action.ScoreItemClickListener;
import app.action.ScoreOrderAction;
import app.action.ScoreOrderCancelCallback;
import app.action.ScoreViewClickListener;
import app.callback.DebouncedClickListener;
import app.callback.IntListener;
import app.callback.KeyboardHeightListener;
import app.callback.PictureSelectorHelper;
import app.callback.dialog.SuccessCallback;
import app.callback.picture.ImagePicker;
import app.model.OptionItem;
import app.model.PicItem2;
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
 * Most state is public so that the helper classes built with this activity, such as the bind,
 * confirm and click callbacks, can read and change it after the response arrives.
 */
public class Order_Score_View_Activity extends BaseActivity {
    /**
     * Holds this activity, set first in onCreate, so that anonymous listeners and UiHelper calls
     * share one context reference.
     */
    public Context context;
    public ImagePicker picAdapter;
    public RecyclerView picRecyclerView;
    /**
     * The "0" default is replaced in onCreate by the "i_sn" extra, which is also the only request
     * parameter and the text copied to the clipboard.
     */
    public String orderSn = "0";
    /**
     * onCreate calls equals on this value as soon as it reads the extra, so the launching intent
     * must supply "i_act"; only "Act2To3" and "Act2To5" reveal a panel.
     */
    public String action = "0";
    public ArrayList<PicItem2> items = new ArrayList<>();
    public ArrayList<OptionItem> companies = new ArrayList<>();
    /**
     * Sent as the "id" extra when the member row is tapped; it stays "0" unless other code assigns
     * it.
     */
    public String memberId = "0";
    /**
     * Kept with its "tel:" scheme so Uri.parse yields a dial URI, while callPhone strips the
     * prefix to show the bare number in its prompt.
     */
    public String telUri = "tel:";

    /**
     * The second picture grid shows expressPics read-only, unlike picRecyclerView, which edits
     * pictures through ImagePicker.
     */
    public RecyclerView expressPicRecyclerView;
    public PicAdapter expressPicAdapter;
    public List<com.luck.picture.lib.entity.LocalMedia> expressPics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_score_view);
        context = this;
        // The instance is not stored; the activity is passed in and nothing here reads it again.
        new KeyboardHeightListener(Order_Score_View_Activity.this);
        UiHelper.setupTitleBar(this, "订单信息");

        Intent intentM = getIntent();
        orderSn = intentM.getStringExtra("i_sn");
        action = intentM.getStringExtra("i_act");

        // Copies the current orderSn, so it copies the extra's value even before the response has
        // loaded.
        findViewById(R.id.i_sn).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("Label", orderSn));
                UiHelper.showSuccessToast(context, "单号复制成功", new OrderScoreCopyCallback(Order_Score_View_Activity.this));
            }
        });

        findViewById(R.id.i_user).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intentMember = new Intent(context, Member_View_Activity.class);
                intentMember.putExtra("id", memberId);
                // Request code 1001 is used here, but this activity does not override
                // onActivityResult.
                startActivityForResult(intentMember, 1001);
            }
        });

        // The Act2To3 and Act2To5 panels start hidden and at most one of them is shown, since
        // action can equal only one of the two strings.
        if (action.equals("Act2To3")) {
            findViewById(R.id.Act2To3).setVisibility(View.VISIBLE);
        }

        // The remark input is bound, then hidden until its switch row reads "1"; bindSwitchItem
        // starts that switch at "0".
        UiHelper.bindInputItem(context, R.id.i_Express_Remark, "", "", "", "点此输入发货备注");
        findViewById(R.id.i_Express_Remark).setVisibility(View.GONE);
        findViewById(R.id.i_Express_Sn).setVisibility(View.GONE);
        UiHelper.bindSwitchItem(context, R.id.i_Express_Remark_open, "发货备注", "0");
        findViewById(R.id.i_Express_Remark).setVisibility(View.GONE);
        findViewById(R.id.i_Express_Remark_open).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // The switch is toggled before it is read, so the visibility check sees the new
                // value: "0" becomes "1" and shows the input.
                UiHelper.toggleSwitch(context, R.id.i_Express_Remark_open);
                if (UiHelper.getValueText(context, R.id.i_Express_Remark_open).equals("1")) {
                    findViewById(R.id.i_Express_Remark).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.i_Express_Remark).setVisibility(View.GONE);
                }
            }
        });

        UiHelper.bindInputItem(context, R.id.i_Express_Sn, "", "快递单号", "", "点此输入快递单号");
        // Starts with id "0", which the picker treats like "1" by hiding the tracking-number
        // input.
        UiHelper.bindTitleNameValueVisible(context, R.id.i_Express_Company, "物流公司", "请选择", "0");

        TextView ExpressPicHead = findViewById(R.id.i_content_pic).findViewById(R.id.i_titlegkun);
        UiHelper.bindSwitchItem(context, R.id.i_content_pic_open, "图片附件", "0");
        findViewById(R.id.i_content_pic).setVisibility(View.GONE);
        findViewById(R.id.i_content_pic_open).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Same toggle-then-read order as the remark switch; the value read here also
                // decides which confirm callbacks the apply button uses.
                UiHelper.toggleSwitch(context, R.id.i_content_pic_open);
                if (UiHelper.getValueText(context, R.id.i_content_pic_open).equals("1")) {
                    findViewById(R.id.i_content_pic).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.i_content_pic).setVisibility(View.GONE);
                }
            }
        });
        ExpressPicHead.setVisibility(View.GONE);


        picRecyclerView = findViewById(R.id.i_content_pic).findViewById(R.id.i_valuegkun);
        picRecyclerView = findViewById(R.id.i_content_pic).findViewById(R.id.i_valuegkun);
        // Four columns with 8dp gaps and no outer edge gap; the decoration's span count must match
        // the manager's 4 or the spacing is miscomputed.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false);
        picRecyclerView.setLayoutManager(manager);
        int spanCount = 4;
        int spacing = ScreenUtils.dip2px(context, 8.0F);
        boolean includeEdge = false;
        picRecyclerView.addItemDecoration(new com.luck.picture.lib.decoration.GridSpacingItemDecoration(spanCount, spacing, includeEdge));
        // picListener is a field initializer, so it is already set when onCreate passes it here.
        picAdapter = new ImagePicker(context, picListener, "i_content_pic");
        picAdapter.maxCount = 99;
        picRecyclerView.setAdapter(picAdapter);
        picAdapter.itemClickListener = new ScoreItemClickListener(Order_Score_View_Activity.this);
        picAdapter.itemClickListener2 = new ScoreViewClickListener(Order_Score_View_Activity.this);

        // The loop keeps the last company whose id equals the current value, or 0 if none match.
        // Example: ids "0","1","5" with value "5" give index 2, so the picker opens on the third
        // entry.
        findViewById(R.id.i_Express_Company).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                int index = 0;
                for (int i = 0; i < companies.size(); i++) {
                    if (companies.get(i).id.equals(UiHelper.getValueText(context, R.id.i_Express_Company))) {
                        index = i;
                    }
                }
                UiHelper.showOptionPicker(context, "物流公司", companies, index, "", new IntListener() {
                    @Override
                    public void onValue(int index) {
                        // Guards against an index beyond the list, for instance when the company
                        // list is still empty before the response fills it.
                        if (companies.size() > index) {
                            UiHelper.bindNameAndValueSimple(context, R.id.i_Express_Company, companies.get(index).name, companies.get(index).id);
                            // Ids "1" and "0" hide the tracking-number row; any other id shows it.
                            // Example: picking id "5" shows the row.
                            if (companies.get(index).id.equals("1") || companies.get(index).id.equals("0")) {
                                findViewById(R.id.i_Express_Sn).setVisibility(View.GONE);
                            } else {
                                findViewById(R.id.i_Express_Sn).setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }
        });

        ((TextView) findViewById(R.id.i_apply_Act2To3).findViewById(R.id.i_item)).setText("确定发货");
        findViewById(R.id.i_apply_Act2To3).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Reads the picture switch at tap time, so turning it off after adding pictures
                // selects the pair without picture handling.
                if (UiHelper.getValueText(context, R.id.i_content_pic_open).equals("1")) {
                    UiHelper.showConfirm(context, "是否确定发货？",
                            new OrderScoreViewCallback(Order_Score_View_Activity.this),
                            new OrderScoreViewCallback2(Order_Score_View_Activity.this)
                    );
                } else {
                    UiHelper.showConfirm(context, "是否确定发货？",
                            new OrderScoreSubmitCallback(Order_Score_View_Activity.this),
                            new OrderScoreViewCallback3(Order_Score_View_Activity.this)
                    );
                }
            }
        });

        // Both cancel buttons only close the activity without setting a result, unlike Back, which
        // returns 1002.
        findViewById(R.id.i_cancel_Act2To3).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                finish();
            }
        });

        if (action.equals("Act2To5")) {
            findViewById(R.id.Act2To5).setVisibility(View.VISIBLE);
        }
        // The cancel-reason input is bound whatever the action is, but it is only visible inside
        // the Act2To5 panel.
        UiHelper.bindInputItem(context, R.id.i_cancel_reason, "", "取消原因", "", "点此输入取消原因");

        ((TextView) findViewById(R.id.i_apply_Act2To5).findViewById(R.id.i_item)).setText("取消订单");
        findViewById(R.id.i_apply_Act2To5).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                UiHelper.showConfirm(context, "是否取消订单，请取后请手动操作退还积分！",
                        new ScoreOrderCancelCallback(Order_Score_View_Activity.this),
                        new OrderScoreSuccessListener(Order_Score_View_Activity.this)

                );
            }
        });
        findViewById(R.id.i_cancel_Act2To5).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                finish();
            }
        });

        // Every display row gets a "--" placeholder so the screen is complete before the response
        // arrives; OrderScoreBind is expected to fill in the real values.
        UiHelper.bindTitleValue(context, R.id.i_mall_title, "商品信息", "--");
        UiHelper.bindTitleValue(context, R.id.i_order_title, "订单信息", "--");
        UiHelper.bindTitleValue(context, R.id.i_sn, "订单编号", "--");
        UiHelper.bindTitleValue(context, R.id.i_step_name, "订单状态", "--");
        UiHelper.bindTitleValue(context, R.id.i_otime, "下单时间", "--");
        UiHelper.bindTitleValue(context, R.id.i_address_title, "收货信息", "--");
        UiHelper.bindTitleValue(context, R.id.i_user, "会员ID", "--");
        UiHelper.bindTitleValue(context, R.id.i_user_name, "收货人", "--");
        UiHelper.bindTitleNameValueText(context, R.id.i_user_tel, "联系电话", "--", "拨打");
        // The whole phone row is the click target, not just its trailing text.
        findViewById(R.id.i_user_tel).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                callPhone();
            }
        });
        UiHelper.bindTitleValue(context, R.id.i_user_address, "收货地址", "--");
        UiHelper.bindTitleValue(context, R.id.i_user_remark, "客户备注", "--");
        UiHelper.bindTitleValue(context, R.id.i_Express_title, "物流信息", "--");
        UiHelper.bindTitleValue(context, R.id.i_Express_Company_name, "快递公司", "--");
        UiHelper.bindTitleValue(context, R.id.i_Express_Sn_Show, "快递单号", "--");
        UiHelper.bindTitleValue(context, R.id.i_Express_Remark_Show, "发货备注", "--");
        UiHelper.bindTitleValue(context, R.id.i_Express_Pic, "图片附件", "--");

        UiHelper.bindTitleValue(context, R.id.i_name, "商品名称", "--");
        UiHelper.bindTitleValue(context, R.id.i_score_per, "单件积分", "--");
        UiHelper.bindTitleValue(context, R.id.i_num, "兑换件数", "--");
        UiHelper.bindTitleValue(context, R.id.i_score, "积分总额", "--");
        UiHelper.bindTitleValue(context, R.id.i_cancel_reason_show, "取消原因", "--");

        // Three-column staggered grid over expressPics; this list starts empty and is shown only
        // after other code fills it and notifies expressPicAdapter.
        expressPicRecyclerView = findViewById(R.id.i_Express_Pic).findViewById(R.id.PicListView);
        expressPics = new ArrayList<>();
        expressPicAdapter = new PicAdapter();
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        // turn off change animations of the item animator
        ((androidx.recyclerview.widget.SimpleItemAnimator) expressPicRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        expressPicRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        expressPicRecyclerView.setAdapter(expressPicAdapter);

        // The request runs last, after all views and adapters exist, so the bind callback can fill
        // rows and lists that are already set up.
        HashMap<String, String> paramLogin = new HashMap<String, String>();
        paramLogin.put("i_sn", orderSn);
        UiHelper.postRequest(context, "https://api.mall.example/BaseApiUser/ListScoreOrderView", paramLogin, new OrderScoreBind(Order_Score_View_Activity.this));
    }

    public void Back(View v) {
        // Sends result code 1002 with an empty intent so the caller can tell this exit from the
        // cancel buttons, which set no result.
        setResult(1002, new Intent());
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        String AlertText;
        // Only request 1005 from callPhone is handled; an empty grantResults, as when the prompt
        // is dismissed, does nothing.
        if (requestCode == 1005 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // The rationale flag tells a plain refusal (true) from one where the system will
                // no longer prompt (false); both alerts open the app's permission settings on
                // confirm and differ only in text.
                if (shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
                    AlertText = "您已拒绝电话权限，无法拨打！";
                    UiHelper.showAlert(context, AlertText, new SuccessCallback() {
                        @Override
                        public void onSuccess() {
                            UiHelper.openPermissionSettings(Order_Score_View_Activity.this.context);
                        }
                    });
                } else {
                    AlertText = "必须允许电话权限再操作！";
                    UiHelper.showAlert(context, AlertText, new SuccessCallback() {
                        @Override
                        public void onSuccess() {
                            UiHelper.openPermissionSettings(Order_Score_View_Activity.this.context);
                        }
                    });
                }
            } else {
                // Once the permission is granted, the flow restarts through callPhone, so the user
                // confirms the number again before the call is placed.
                callPhone();
            }

        }
    }

    /**
     * Asks for confirmation first; on confirm it places the call directly if CALL_PHONE is held,
     * otherwise it requests it with code 1005 and onRequestPermissionsResult resumes.
     */
    public void callPhone() {
        String AlertText = new StringBuilder("确定要拨打电话")
                .append(telUri.replace("tel:", ""))
                .append("么？")
                .toString();
        UiHelper.showConfirm(context, AlertText, new SuccessCallback() {
            @Override
            public void onSuccess() {
                int rc = checkSelfPermission(Manifest.permission.CALL_PHONE);
                if (rc != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1005);
                } else {
                    // ACTION_CALL dials straight away without the dialer screen, which is why
                    // CALL_PHONE must be checked just before it.
                    Intent dialIntent = new Intent(Intent.ACTION_CALL, Uri.parse(telUri));
                    startActivity(dialIntent);
                }
            }
        }, new SuccessCallback() {
            @Override
            public void onSuccess() {
                //不拔打电话
            }
        });
    }


    /**
     * Inner class so it can read the activity's expressPics directly; its item count is that
     * list's size, so any change to the list needs a notify call on this adapter.
     */
    public class PicAdapter extends RecyclerView.Adapter {
        /**
         * Exposes the enclosing activity to whatever receives the adapter, such as
         * ScoreOrderAction.
         */
        public Order_Score_View_Activity activity = Order_Score_View_Activity.this;
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_item_pic_item, parent, false);
            PicViewHolder holder = new PicViewHolder(itemView);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            PicViewHolder holder = (PicViewHolder) viewHolder;
            // position indexes expressPics directly, so the list must not shrink without notifying
            // the adapter, or get throws an out-of-range error.
            com.luck.picture.lib.entity.LocalMedia message = expressPics.get(position);
            // An empty or null path skips loading, and the holder's image view is left as it was.
            if (!TextUtils.isEmpty(message.getPath())) {
                RequestCreator request = Picasso.get().load(message.getPath());
                request.placeholder(R.mipmap.space_pic);
                // Picasso shows the space_pic placeholder until the image loads; the null callback
                // means no success or error handling.
                request.into(holder.picView, null);
            }
            // A new listener is attached on every bind, carrying this adapter and the position of
            // this bind.
            holder.picView.setOnClickListener(new ScoreOrderAction(this, position));
        }

        @Override
        public int getItemCount() {
            return expressPics.size();
        }
    }

    /**
     * Holds only the image view that onBindViewHolder loads pictures into and attaches the click
     * listener to.
     */
    public class PicViewHolder extends RecyclerView.ViewHolder {
        public ImageView picView;


        public PicViewHolder(View view) {
            super(view);
            picView = view.findViewById(R.id.i_show_pic_item);
        }
    }

    /**
     * The info argument is ignored; each pick request opens the selector for picAdapter with 9
     * passed as its count argument, while picAdapter.maxCount is set to 99 in onCreate.
     */
    public ImagePicker.PickListener picListener = new ImagePicker.PickListener() {
        @Override
        public void onPick(String info) {
            PictureSelectorHelper.openSelector(context, picAdapter, 9);
        }
    };


}
