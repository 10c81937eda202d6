/*
 * Lets the user pick a location in an embedded web map picker and returns it to the caller. The
 * WebView intercepts the picker's redirect to its back URL and takes the coordinates and address
 * from the query string into posX, posY and area. It also recolors the header button to show that
 * a choice exists, and tapping that button returns the values under result code 1003.
 */
package cn.melmeto.page;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.callback.DebouncedClickListener;
import app.util.UiHelper;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;


/**
 * 腾讯地图选址
 */
public class Common_Map_Activity extends BaseActivity {
    /**
     * "0" means nothing has been picked yet; the header button compares posX against it before
     * returning a result.
     */
    public String posX = "0";
    public String posY = "0";
    public String area = "0";
    
	public void Back(View v) {
        finish();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_map);
        UiHelper.setupTitleBar(this, "选择地址");
		TextView rightButton = findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply);
		rightButton.setVisibility(View.VISIBLE);
        // Grey while no location is chosen; the redirect handler switches the button to the active
        // color.
        rightButton.setTextColor(Color.parseColor("#999999"));
        rightButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
				if (!posX.equals("0")) {
					Intent resultIntent = new Intent();
					resultIntent.putExtra("i_x", posX);
					resultIntent.putExtra("i_y", posY);
					resultIntent.putExtra("i_area", area);
					setResult(1003, resultIntent);
					finish();
				}
            }
        });
		
		
		WebView webView = findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 加载腾讯地图的网页
        webView.loadUrl("https://3gimg.qq.com/lightmap/components/locationPicker2/index.html?search=1&type=0&backurl=https://www.baidu.com&key=YOUR_TENCENT_MAP_KEY&referer=myapp");

        // 设置 WebViewClient 以处理链接的点击
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Only redirects to the configured back URL carry a selection; the method returns
                // true for every URL, so the WebView never navigates anywhere on its own.
                if (url.startsWith("https://www.baidu.com")) {
                        // The URL is parsed as received, and each query value is percent-decoded
                        // once when it is read.
                        Uri uri = Uri.parse(url);
                        // 获取 latng 参数
                        String latng = uri.getQueryParameter("latng");
                        // 拆分经度和纬度
                        String[] latitudeLongitudeArray = latng.split(",");
                        // latng holds two comma-separated values, so for example "39.9,116.4"
                        // gives posX "39.9" and posY "116.4".
                        posX = latitudeLongitudeArray[0];
                        posY = latitudeLongitudeArray[1];
                        // 获取 addr 参数
                        area = uri.getQueryParameter("addr");
                        rightButton.setTextColor(Color.parseColor("#399997"));

                }
                // 返回 true 表示拦截并处理点击事件
                return true;
            }
        });
    }
}
