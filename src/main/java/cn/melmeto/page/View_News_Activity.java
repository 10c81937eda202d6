/*
 * Shows the detail of one discover entry, loaded by the intent's "id" extra, as a list of text and
 * image blocks with header, store and action views. loadNews fills the list and the fields
 * storeId, actValue, wxAppCode, picUrl and storeName. The click handlers depend on those fields,
 * so before the first response they still hold their initial values. The response's "i_act"
 * decides which single action button is visible: phone call, mini-program launch or share. The
 * phone path runs callPhone, then a CALL_PHONE permission request (code 1005), then
 * onRequestPermissionsResult, which calls callPhone again once the permission is granted. A
 * broadcast receiver registered in onCreate reports the outcome of a share, and scrolling past 44
 * dp puts the store name in the title bar.
 */
package cn.melmeto.page;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.ContextCompat;

import app.action.ShareMiniProgramCallback;
import app.action.ViewNewsLoveHandler;
import app.callback.DebouncedClickListener;
import app.callback.DefaultValues;
import app.callback.JsonCallback;
import app.callback.KeyboardHeightListener;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;

import app.model.ContentItem;

import app.helper.ViewHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;
import cn.melmeto.tool.MyScrollView;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查看发现内容详情
 */

public class View_News_Activity extends BaseActivity implements MyScrollView.OnScrollListener {

    public Context context;
    public Activity activity;
    /**
     * Each of these is overwritten by loadNews. actValue serves as the phone number for the call
     * action and as the mini-program path for the page action.
     */
    public String id="0", wxAppCode="", actValue="";
    /**
     * picUrl is the first entry of "i_pic" and stays "" if that array is empty. It is the image
     * the share buttons download before sharing.
     */
    public String newsName="", newsIntro="", picUrl="";
    public int picCount = 0;
    /**
     * Set from "i_store_id" and passed as the "id" extra when either store header or footer is
     * tapped.
     */
    public String storeId = "0";
    public IWXAPI wxApi;
    public List<ContentItem> contentList;
    public NewsAdapter contentAdapter;
    public RecyclerView contentListView;
    public RefreshLayout refreshLayout;
    public ShareReceiver shareReceiver;
    public MyScrollView scrollView;
    public String storeName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_news);

        context = View_News_Activity.this;
        activity = View_News_Activity.this;

        KeyboardHeightListener keyboardHeightListener = new KeyboardHeightListener(View_News_Activity.this);

        Intent intent = getIntent();
        id = intent.getStringExtra("id");

        UiHelper.setupTitleBar(View_News_Activity.this, "");

        // Registered once here and unregistered in onDestroy, which also nulls the field.
        shareReceiver = new View_News_Activity.ShareReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("gkmsgshare");
        // Only broadcasts with action "gkmsgshare" from within the app reach the receiver, because
        // it is registered as not exported.
        ContextCompat.registerReceiver(this, shareReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        scrollView = findViewById(R.id.content);
        scrollView.setOnScrollListener(this);

        // 分享页面
        findViewById(R.id.i_share_act).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Both share buttons do the same thing. A loading indicator is shown first, and
                // ShareMiniProgramCallback receives this activity along with the downloaded picUrl
                // bitmap.
                UiHelper.showLoading(activity, "");
                UiHelper.downloadBitmap(context, picUrl, new ShareMiniProgramCallback(
                        View_News_Activity.this
                ));
            }
        });

        // 分享页面
        findViewById(R.id.i_apply_share).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                UiHelper.showLoading(activity, "");
                UiHelper.downloadBitmap(context, picUrl, new ShareMiniProgramCallback(
                        View_News_Activity.this
                ));
            }
        });

        // 拨打电话
        findViewById(R.id.i_apply_tel).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                callPhone();
            }
        });

        // 喜欢按钮
        findViewById(R.id.i_good_act).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                HashMap<String, String> params = new HashMap<>();
                params.put("id", id);
                params.put("i_type", "2");
                // Sends this entry's id with i_type "2"; ViewNewsLoveHandler is given this
                // activity to handle the reply.
                UiHelper.postRequest(context, "https://api.service.example/BaseApiUser/SetGood", params, new ViewNewsLoveHandler(
                        View_News_Activity.this
                ));
            }
        });

        // 点击店铺
        findViewById(R.id.i_store_header).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, View_Store_Activity.class);
                intent.putExtra("id", storeId);
                // Opens the store with request code 1001; onActivityResult only calls super, so
                // the result is not used here.
                startActivityForResult(intent, 1001);
            }
        });

        // 点击店铺
        findViewById(R.id.i_store_footer).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, View_Store_Activity.class);
                intent.putExtra("id", storeId);
                startActivityForResult(intent, 1001);
            }
        });

        // 打开小程序
        findViewById(R.id.i_apply_page).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // The API object is created and registered again on each tap, before checking
                // whether WeChat is installed.
                wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
                wxApi.registerApp("YOUR_WECHAT_APP_ID");

                if(wxApi.isWXAppInstalled()) {
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    // Launches the release build of the mini-program named by "i_wxapp_code", at
                    // the path held in actValue.
                    req.userName = wxAppCode;
                    req.path = actValue;
                    req. miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                    wxApi.sendReq(req);
                }
                else {
                    // Without WeChat installed, only an alert is shown and its callback does
                    // nothing.
                    UiHelper.showAlert(context, "请您预先安装微信客户端！", new SuccessCallback() {
                        @Override
                        public void onSuccess() {

                        }
                    });
                }
            }
        });

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        // Only pull-to-refresh is active; load-more is disabled and its listener is empty.
        refreshLayout.setEnableLoadMore(false);

        //刷新数据
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadNews(refreshlayout);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
            }
        });

        contentListView = findViewById(R.id.List_Tool_View);
        contentList = new ArrayList<>();
        contentAdapter = new View_News_Activity.NewsAdapter();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(View_News_Activity.this);
        contentListView.setLayoutManager(linearLayoutManager);

        // 设置适配器
        contentListView.setAdapter(contentAdapter);

        // Initial load with no refresh layout, so no indicator is finished.
        loadNews(null);
    }

    // 返回
    public void Back(View view) {
        finish();
    }

    @Override
    public void onVerticalScrolled(int scrollY) {

        UiHelper.setupTitleBar(View_News_Activity.this, scrollY > UiHelper.dpToPx(context, 44) ? storeName : "");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Result of the CALL_PHONE request made in callPhone.
            case 1005:
                // 请求被中断时结果为空
                if (grantResults.length == 0) {
                    break;
                }
                // Only the first result is checked, since one permission is requested.
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // A true rationale result means the permission can still be requested, so only
                    // an alert is shown. Otherwise the alert's confirm opens the app's permission
                    // settings, since a new request would not prompt the user.
                    if (shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
                        UiHelper.showAlert(context, "您已拒绝电话权限，无法拨打！", new SuccessCallback() {
                            @Override
                            public void onSuccess() {

                            }
                        });
                    }
                    else {
                        UiHelper.showAlert(context, "必须允许电话权限再操作！", new SuccessCallback() {
                            @Override
                            public void onSuccess() {
                                UiHelper.openPermissionSettings(context);
                            }
                        });
                    }
                }
                else {
                    // Granting leads back through callPhone, so the confirmation dialog appears a
                    // second time before the call starts.
                    callPhone();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows a toast or an alert for each "gkmsgshare" broadcast, using the receiver's own context.
     */
    public class ShareReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // "1" means success, and any other value, or a missing "msg" extra, is reported as
            // failure.
            if("1".equals(intent.getStringExtra("msg"))) {
                UiHelper.showSuccessToast(context, "分享成功", new SuccessCallback() {
                    @Override
                    public void onSuccess() {

                    }
                });
            }
            else {
                UiHelper.showAlert(context, "分享失败", new SuccessCallback() {
                    @Override
                    public void onSuccess() {

                    }
                });
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 只注销一次，避免再次停止时重复注销
        if (shareReceiver != null) {
            unregisterReceiver(shareReceiver);
            shareReceiver = null;
        }
    }

    // 打电话
    public void callPhone() {
        // The number comes from this screen's own actValue, set by loadNews, shown without its
        // "tel:" prefix.
        final String telUri = ViewHelper.newBuilder("tel:").append(actValue).toString();
        // The dialog shows the bare number by stripping "tel:" from the URI built above.
        UiHelper.showConfirm(context, ViewHelper.newBuilder("确定要拨打电话").append(telUri.replace("tel:", "")).append("么？").toString(), new SuccessCallback() {
            @Override
            public void onSuccess() {
                // Without the permission, the call is not placed here; onRequestPermissionsResult
                // with code 1005 continues the flow.
                if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    String[] permissions = {Manifest.permission.CALL_PHONE};
                    requestPermissions(permissions, 1005);
                }
                else {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(telUri));
                    startActivity(intent);
                }
            }
        }, new SuccessCallback() {
            @Override
            public void onSuccess() {

            }
        });
    }

    // 加载页面
    public void loadNews(RefreshLayout refreshLayout) {

        // 加载数据
        if(refreshLayout != null) {
            // The refresh indicator is closed before the request starts, and the layout (or null)
            // is handed to the request helper.
            refreshLayout.finishRefresh(true);
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);

        UiHelper.postRequestWithCallback(context, refreshLayout, "https://api.service.example/BaseApiUser/discover_view", params, new JsonCallback() {
            @Override
            public void onResponse(JSONObject response) {
                // The response must carry "i_content_list" and "i_pic" arrays. Each content
                // element supplies "i_sort" as the block type and "i_value" as its text or image
                // URL.
                contentList = new ArrayList<>();
                JSONArray iContetnList = response.optJSONArray("i_content_list");
                for(int i = 0; i < iContetnList.length(); i++) {
                    ContentItem item = new ContentItem(
                            iContetnList.optJSONObject(i).optString("i_sort"),
                            iContetnList.optJSONObject(i).optString("i_value")
                    );
                    contentList.add(item);
                }
                contentAdapter.notifyDataSetChanged();

                ((TextView) findViewById(R.id.i_name)).setText(response.optString("i_name"));
                ((TextView) findViewById(R.id.i_otime)).setText(response.optString("i_otime"));

                storeName = response.optString("i_store_name");
                ((TextView) findViewById(R.id.i_store_name)).setText(storeName);


                ((ImageView) findViewById(R.id.i_good_stauts)).setImageResource(response.optString("i_favorite").equals("1") ? R.mipmap.list_love_1 : R.mipmap.list_love_0);

                TextView iApplyTel = findViewById(R.id.i_apply_tel);
                TextView iApplyShare = findViewById(R.id.i_apply_share);
                TextView iApplyPage = findViewById(R.id.i_apply_page);
                iApplyTel.setText(response.optString("i_act_name"));
                iApplyPage.setText(response.optString("i_act_name"));
                // "i_tel" shows the phone button and "i_page" the mini-program button. Any other
                // value, including a missing one, shows the share button. The phone and page
                // buttons both take "i_act_name" as their label.
                if(response.optString("i_act").equals("i_tel")) {
                    iApplyTel.setVisibility(View.VISIBLE);
                    iApplyShare.setVisibility(View.GONE);
                    iApplyPage.setVisibility(View.GONE);
                }
                else if(response.optString("i_act").equals("i_page")) {
                    iApplyTel.setVisibility(View.GONE);
                    iApplyShare.setVisibility(View.GONE);
                    iApplyPage.setVisibility(View.VISIBLE);
                }
                else {
                    iApplyTel.setVisibility(View.GONE);
                    iApplyShare.setVisibility(View.VISIBLE);
                    iApplyPage.setVisibility(View.GONE);
                }
                DefaultValues.EMPTY_TEXT = ViewHelper.newBuilder("tel:").append(response.optString("i_act_value")).toString();

                storeId = response.optString("i_store_id");

                actValue = response.optString("i_act_value");

                wxAppCode = response.optString("i_wxapp_code");

                newsName = response.optString("i_name");

                // When "i_intr" is empty, the entry name is used in its place.
                newsIntro = TextUtils.isEmpty(response.optString("i_intr")) ? response.optString("i_name") : response.optString("i_intr");

                // picUrl and picCount change only when there is at least one picture; otherwise
                // they keep their earlier values.
                if(response.optJSONArray("i_pic").length() > 0) {
                    picUrl = response.optJSONArray("i_pic").optString(0);
                    picCount = response.optJSONArray("i_pic").length();
                }

                // The store face is loaded only when a URL is present. It is resized to 35 dp
                // square and centre-cropped into the footer image, with the nomall placeholder
                // shown while it loads.
                if(!TextUtils.isEmpty(response.optString("i_store_face"))) {
                    ImageView iApplyFace = findViewById(R.id.i_store_face_footer);
                    RequestCreator request = Picasso.get().load(response.optString("i_store_face"));
                    request.placeholder(R.mipmap.nomall);
                    request.centerCrop();
                    int width = UiHelper.dpToPx(context, 35);
                    int height = UiHelper.dpToPx(context, 35);
                    ViewHelper.resize(request, width, height, 1);
                    request.into(iApplyFace, null);
                }

                //介绍
                TextView iIntr = findViewById(R.id.i_intr);
                iIntr.setText(response.optString("i_intr"));
                // The intro view is hidden when "i_intr" is empty.
                if(TextUtils.isEmpty(response.optString("i_intr"))) {
                    iIntr.setVisibility(View.GONE);
                }
                else {
                    iIntr.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    // 内容列表
    public class NewsAdapter extends RecyclerView.Adapter<NewsViewHolder> {

        @NonNull
        @Override
        public NewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = ViewHelper.inflate(parent, R.layout.activity_common_text_item_view, parent, false);
            return new NewsViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull NewsViewHolder holder, int position) {
            ContentItem item = contentList.get(position);
            // "text" shows only the text and "image" shows only the picture; the comparisons are
            // case-sensitive.
            if(item.type.equals("text")) {
                holder.textView.setText(item.value);
                holder.textView.setVisibility(View.VISIBLE);
                holder.imageView.setVisibility(View.GONE);
            }
            else if(item.type.equals("image")) {
                holder.textView.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.VISIBLE);
                // An empty image URL leaves the view visible with the placeholder and starts no load.
                if(!TextUtils.isEmpty(item.value)) {
                    RequestCreator request = Picasso.get().load(item.value);
                    request.placeholder(R.mipmap.space);
                    request.into(holder.imageView, null);
                }
                else {
                    // Cancelling any pending load keeps an earlier request on a recycled view from
                    // replacing the placeholder.
                    Picasso.get().cancelRequest(holder.imageView);
                    holder.imageView.setImageResource(R.mipmap.space);
                }
            }
        }

        @Override
        public int getItemCount() {
            return contentList.size();
        }

    }

    /**
     * Caches the two child views of a content row.
     */
    public class NewsViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public ImageView imageView;
        public NewsViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.i_value_text);
            imageView = itemView.findViewById(R.id.i_value_img);
        }
    }

}
