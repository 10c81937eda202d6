/*
 * Loads an authorization page in a WebView. The page address includes a store id taken from the
 * launching intent. JavaScript is enabled, zoom is turned off, and link navigation stays inside
 * the WebView. The header apply button returns result 1002 and closes, which the launching screen
 * treats as a signal to reload its status.
 */
package cn.melmeto.page;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.callback.DebouncedClickListener;
import app.util.UiHelper;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

public class Mini_Open_Verify_Activity extends BaseActivity {
    /**
     * Used as is when the launching intent carries no i_store extra.
     */
    public String storeId = "0";

    public void Back(View view) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_verify);

        // When present, the i_store extra replaces the default "0" and becomes a path segment of
        // the authorization URL.
        String extraStore = getIntent().getStringExtra("i_store");
        if (extraStore != null) storeId = extraStore;
        UiHelper.setupTitleBar(this, "微信授权");
        // 申请
        TextView bar = ((TextView) findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply));
        bar.setVisibility(View.VISIBLE);
        bar.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Result 1002 is returned with an empty intent no matter what happened in the
                // page. Mini_Open_Activity reacts to this code by re-requesting its status.
                setResult(1002, new Intent());
                finish();
            }
        });

        /*********************************** 设置webview  ********************************/
        // 初始化
        WebView webView = (WebView) findViewById(R.id.webView);
        WebSettings wSet = webView.getSettings();
        wSet.setJavaScriptEnabled(true);
        // 支持缩放
        wSet.setSupportZoom(false);
        // Both zoom flags are false, so pinch zoom and the on-screen zoom controls are disabled.
        wSet.setBuiltInZoomControls(false);
        //适配屏幕
        wSet.setUseWideViewPort(false);
        wSet.setLoadWithOverviewMode(true);
        // 允许自动
        wSet.setJavaScriptCanOpenWindowsAutomatically(true);

        // 在当前WebView中加载链接
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false from both overloads makes the WebView load each navigated URL
                // itself instead of passing it to another app. The String overload covers older
                // API levels that call only that variant.
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });


        Log.e("url", "https://api.store.example/BaseApiThird/Verify/id/" + storeId + "/key/MiniApp");
        // storeId becomes one path segment. For example, "12" gives a path ending in
        // /id/12/key/MiniApp, and the default gives /id/0/key/MiniApp.
        webView.loadUrl("https://api.store.example/BaseApiThird/Verify/id/" + storeId + "/key/MiniApp");
    }


}
