/*
 * Opens a store's verification page in a WebView and lets the user confirm from the header. The
 * store id comes from the "i_store" extra and is placed in the page URL. The header apply button
 * returns result code 1002 with an empty intent and closes the screen.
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

import app.util.UiHelper;
import app.callback.DebouncedClickListener;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

public class Mini_Verify_Activity extends BaseActivity {

    public String storeId = "0";


    public void Back(View view) {
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_verify);

        // If the extra is absent this is null, and string concatenation then puts "null" into the
        // URL.
        storeId = getIntent().getStringExtra("i_store");

        UiHelper.setupTitleBar(this, "微信授权");

        TextView headerApply = findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply);
        headerApply.setVisibility(View.VISIBLE);
        headerApply.setOnClickListener(new DebouncedClickListener() {
            public void onDebouncedClick() {
                // 1002 is the result code that the block screens in this package check before they
                // reload.
                setResult(1002, new Intent());
                finish();
            }
        });


        WebView webView = (WebView) findViewById(R.id.webView);

        //启用JavaScript
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);//不出现放大缩小按钮
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Both overloads return false, so links followed inside the page load in this WebView and
        // are not handed to another app; the String form covers older Android versions.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                return false;
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                return false;
            }
        });
        Log.e("url", "https://api.service.example/BaseApiThird/Verify/id/" + storeId + "/key/MiniApp");
        webView.loadUrl("https://api.service.example/BaseApiThird/Verify/id/" + storeId + "/key/MiniApp");
    }
}
