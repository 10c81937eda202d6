/*
 * Shows one news item fetched by the id in the launching intent: a web page, store footer, like
 * state and one action button. onCreate wires the buttons, registers a share-result receiver and
 * calls loadData; its JSON response fills the fields that the click handlers read later. A tap
 * before the first response arrives therefore works with the defaults ("" or "0"). The action
 * value does double duty, as mini-program path or as phone number. The receiver registered in
 * onCreate is released in onDestroy.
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
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import app.util.UiHelper;

import app.helper.ViewHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.action.NewsUrlLoveResponse;
import app.action.NewsUrlShareCallback;
import app.callback.DebouncedClickListener;
import app.callback.DefaultValues;
import app.callback.JsonCallback;
import app.callback.KeyboardHeightListener;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;
import cn.melmeto.tool.GKWebView;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import org.json.JSONObject;

public class View_News_Url_Activity extends BaseActivity {
    public Activity activity;
    /**
     * onCreate overwrites this with the "id" extra, which is null when the launching intent
     * carries none.
     */
    public String newsId="0";
    public GKWebView webView;
    public Context context;
    /**
     * Both mini-program fields stay "" until loadData's response sets them from i_wxapp_code and
     * i_act_value.
     */
    public String miniProgramUserName = "";
    public String miniProgramPath = "";
    public IWXAPI wxApi;//微信小程序跳转


    /**
     * Share fields are rewritten on every response, except the picture pair, which changes only
     * when i_pic is a non-empty array.
     */
    public String newsName =  "";
    public String intro =  "";
    public String firstPicUrl =  "";
    /**
     * With three pictures this becomes 3, and firstPicUrl becomes the array's first entry.
     */
    public int picCount =  0;

    /**
     * Kept so the refresh listener can hand it to loadData.
     */
    public RefreshLayout refreshLayout;
    /**
     * 接收分享结果的通知
     */
    public class ShareReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a "msg" extra equal to "1" counts as success; any other value, or no extra at
            // all, shows the failure alert.
            if("1".equals(intent.getStringExtra("msg"))){
                UiHelper.showSuccessToast(context, "分享成功",()->{

                });
            }else{
                UiHelper.showAlert(context, "分享失败",()->{

                });
            }

        }
    }
    public ShareReceiver shareReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_news_url);
        context=this;
        activity=this;
        new KeyboardHeightListener(this);
        // The id is read once here, and each later load or like request sends this same value.
        newsId=getIntent().getStringExtra("id");


        String sTitle="";
        UiHelper.setupTitleBar(this, sTitle);
        shareReceiver = new ShareReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Not a local broadcast, but registered not exported: only this app's own share result reaches it.
        intentFilter.addAction("gkmsgshare");
        //注册广播
        ContextCompat.registerReceiver(this, shareReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);


        // Both share buttons take the same path: a loading indicator first, then firstPicUrl is
        // downloaded and the result goes to NewsUrlShareCallback with this activity.
        findViewById(R.id.i_share_act).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                UiHelper.showLoading(activity,"");
                UiHelper.downloadBitmap(context,firstPicUrl,new NewsUrlShareCallback(View_News_Url_Activity.this));
            }
        });
        findViewById(R.id.i_apply_share).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                UiHelper.showLoading(activity,"");
                UiHelper.downloadBitmap(context,firstPicUrl,new NewsUrlShareCallback(View_News_Url_Activity.this));
            }
        });

        // callPhone asks for confirmation before anything is dialled.
        findViewById(R.id.i_apply_tel).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                callPhone();
            }
        });
        findViewById(R.id.i_good_act).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Sends the news id with a fixed i_type of "2"; the reply is handled by
                // NewsUrlLoveResponse with this activity.
                HashMap<String, String> serviceParams = new HashMap<>();
                serviceParams.put("id", newsId);
                serviceParams.put("i_type", "2");
                UiHelper.postRequest(context,
                        "https://api.app.example/BaseApiUser/SetGood",
                        serviceParams, new NewsUrlLoveResponse(View_News_Url_Activity.this));
            }
        });

        findViewById(R.id.i_store_footer).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, View_Store_Activity.class);
                // storeId is "0" until a response sets it from i_store_id. Request code 1001 is
                // not handled separately, as onActivityResult only defers to super.
                intent.putExtra("id",storeId);
                startActivityForResult(intent,1001);
            }
        });


        findViewById(R.id.i_apply_page).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                //通过WXAPIFactory工厂，获取IWXAPI的实例
                wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
                //将应用的appId注册到微信
                wxApi.registerApp("YOUR_WECHAT_APP_ID");

                //判断手机是否有安装微信
                if (wxApi.isWXAppInstalled()) {
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();

                    req.userName = miniProgramUserName;//小程序原始ID
                    req.path = miniProgramPath;//跳转小程序路径
                    // Always opens the release build of the mini program.
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;//跳转小程序的版本
                    wxApi.sendReq(req);
                } else {
                    UiHelper.showAlert(context, "请您预先安装微信客户端！",()->{

                    });

                }

            }
        });
        refreshLayout = ((RefreshLayout) findViewById(R.id.refreshLayout));
        refreshLayout.setEnableRefresh(true);
        // Only pull-to-refresh is active; load-more is switched off, and its listener below has an
        // empty body.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(refreshLayout);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
        });
        // The first load passes null, so there is no refresh indicator to finish.
        loadData(null);
    }

    public String storeName = "";
    public String storeId="0";

    /**
     * Closes this screen; it takes a View but does not use it.
     */
    public void Back(View view) {
        finish();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        // 1005 is the request code that callPhone uses for CALL_PHONE.
        switch(requestCode) {
            case 1005:
                if(grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
                    // On grant, callPhone runs again, so the user confirms a second time before
                    // the call is placed.
                    callPhone();
                }//否则弹出对话框，引导用户去设置中授权
                else{
                    // The rationale check separates a plain denial (true) from "don't ask again"
                    // (false), and only the second case opens the permission settings.
                    if (shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
                        //只是拒绝，没有勾选“不再提示”
                        UiHelper.showAlert(context, "您已拒绝电话权限，无法拨打！",()->{

                        });
                    } else { //选择拒绝所有权限申请，并且点击“不再提示”
                        UiHelper.showAlert(context, "必须允许电话权限再操作！",()->{
                            UiHelper.openPermissionSettings(context);
                        });
                    }
                }
                break;
            default:
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onCreate, so the receiver lives exactly as long as
        // the activity.
        unregisterReceiver(shareReceiver);
    }

    public void callPhone(){
        // The number is this screen's own i_act_value, kept in miniProgramPath, so 4001234567 reads
        // as "确定要拨打电话4001234567么？" and is dialled as "tel:4001234567".
        UiHelper.showConfirm(context, new StringBuilder("确定要拨打电话").append(miniProgramPath).append("么？").toString(),() -> {
            // The permission is checked only after the user confirms. Without it, the request is
            // sent with 1005 and this attempt stops, leaving onRequestPermissionsResult to retry.
            int permission = this.checkSelfPermission(android.Manifest.permission.CALL_PHONE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                this.requestPermissions(new String[]{android.Manifest.permission.CALL_PHONE}, 1005);
                return  ;
            }

            // ACTION_CALL places the call directly rather than opening the dialer, which is why
            // CALL_PHONE is needed.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+miniProgramPath));
            this.startActivity(intent);
        },() -> { });
    }

    /**
     * Used for both the first load and pull-to-refresh; only refreshes pass a non-null layout.
     */
    public void loadData(RefreshLayout refreshLayout){
        if (null!=refreshLayout){
            // The refresh indicator is closed right away, before the request is even sent.
            refreshLayout.finishRefresh(true);
        }
        HashMap<String, String> serviceParams = new HashMap<>();
        serviceParams.put("id", newsId);
        UiHelper.postRequestWithCallback(context, refreshLayout,
                "https://api.app.example/BaseApiUser/discover_view",serviceParams, new JsonCallback() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        ImageView imageView=findViewById(R.id.i_good_stauts);
                        // i_favorite "1" gives the filled heart; any other value, including a
                        // missing key (optString gives ""), gives the empty one.
                        imageView.setImageResource(jsonObject.optString("i_favorite").equals("1")? R.mipmap.list_love_1:R.mipmap.list_love_0);

                        TextView textViewTel = findViewById(R.id.i_apply_tel);
                        TextView textViewShare = findViewById(R.id.i_apply_share);
                        TextView textViewPage = findViewById(R.id.i_apply_page);
                        // The tel and mini-program buttons share the same i_act_name label, and
                        // only one of them is shown.
                        textViewTel.setText(jsonObject.optString("i_act_name"));
                        textViewPage.setText(jsonObject.optString("i_act_name"));

                        // i_act "i_tel" shows the call button and "i_page" the mini-program
                        // button; any other value, or none, shows the share button.
                        if(jsonObject.optString("i_act").equals("i_tel")){
                            textViewTel.setVisibility(View.VISIBLE);
                            textViewShare.setVisibility(View.GONE);
                            textViewPage.setVisibility(View.GONE);
                        }else if(jsonObject.optString("i_act").equals("i_page")){
                            textViewTel.setVisibility(View.GONE);
                            textViewShare.setVisibility(View.GONE);
                            textViewPage.setVisibility(View.VISIBLE);
                        }else{
                            textViewTel.setVisibility(View.GONE);
                            textViewShare.setVisibility(View.VISIBLE);
                            textViewPage.setVisibility(View.GONE);
                        }

                        //tel
                        DefaultValues.EMPTY_TEXT="tel:"+jsonObject.optString("i_act_value");
                        storeName = jsonObject.optString("i_store_name");
                        storeId = jsonObject.optString("i_store_id");
                        // i_act_value is read both as the mini-program path and as the phone
                        // number, so its meaning depends on i_act.
                        miniProgramPath = jsonObject.optString("i_act_value");
                        miniProgramUserName = jsonObject.optString("i_wxapp_code");

                        //分享所需数据
                        newsName =  jsonObject.optString("i_name");
                        // With i_intr missing or empty, intro falls back to i_name, so both share
                        // fields hold the title.
                        intro = TextUtils.isEmpty(jsonObject.optString("i_intr"))?jsonObject.optString("i_name"):jsonObject.optString("i_intr");
                        // When i_pic is missing or empty, both fields keep their earlier values,
                        // so a refresh cannot clear a picture loaded before.
                        if(jsonObject.optJSONArray("i_pic")!=null && jsonObject.optJSONArray("i_pic").length()>0){
                            firstPicUrl = jsonObject.optJSONArray("i_pic").optString(0);
                            picCount =  jsonObject.optJSONArray("i_pic").length();
                        }

                        //i_store_face_footer
                        if(!TextUtils.isEmpty(jsonObject.optString("i_store_face"))) {
                            ImageView imageViewFaceFooter = findViewById(R.id.i_store_face_footer);
                            RequestCreator creator = Picasso.get().load(jsonObject.optString("i_store_face"));
                            creator.placeholder(R.mipmap.nomall);
                            creator.centerCrop();
                            // Width and height use the same scaled 35, so the store face is
                            // square.
                            int szStoreFace = UiHelper.scaleByScreenWidth(context,35);
                            int szStoreFaceHeight = UiHelper.scaleByScreenWidth(context,35);
                            ViewHelper.resize(creator, szStoreFace, szStoreFaceHeight, 1);
                            creator.into(imageViewFaceFooter, null);
                        }


                        // The settings and client are applied again on every load and refresh, not
                        // only the first time.
                        webView= findViewById(R.id.webView);

                        WebSettings webSettings = webView.getSettings();

                        webSettings.setJavaScriptEnabled(true);
                        webSettings.setSupportZoom(false);
                        webSettings.setBuiltInZoomControls(false);
                        webSettings.setUseWideViewPort(false);
                        webSettings.setLoadWithOverviewMode(true);

                        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);


                        // Both overloads return false, so the WebView loads every link itself
                        // instead of passing it on; the String overload is the one that older API
                        // levels call.
                        webView.setWebViewClient(new WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                                return false;
                            }
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url){
                                return false;
                            }
                        });
                        // A missing i_url gives "" through optString.
                        webView.loadUrl(jsonObject.optString("i_url"));
                        // Each load installs a fresh listener bound to a new ScrollHolder for this
                        // activity.
                        webView.setOnScrollChangeListener(new ScrollHolder(View_News_Url_Activity.this).new NewsUrlScrollListener());
                    }
                });
    }

    /**
     * Ties the web view's scroll listener to this screen, whose title follows the scroll.
     */
    public static class ScrollHolder {
        /**
         * Lets the inner listener reach this screen through its holder.
         */
        public final View_News_Url_Activity activity;

        public ScrollHolder(View_News_Url_Activity activity) {
            this.activity = activity;
        }

        public class NewsUrlScrollListener implements GKWebView.OnScrollChangeListener {
            /**
             * Holds on to the enclosing holder, and through it to the activity.
             */
            public final ScrollHolder scrollHolder = ScrollHolder.this;
        }
    }
}
