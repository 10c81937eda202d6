/*
 * Shows the privacy policy fetched from MemberReadPrivacy on a pull-to-refresh page. onCreate
 * whitens the title bar, turns off load-more, and loads once; every pull-down reloads through the
 * same loadContent. Each load posts a fixed id parameter with the refresh layout. On a JSON reply
 * it stops the refresh and puts the i_content field into the text view.
 */
package cn.melmeto.page;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.callback.JsonCallback;
import app.callback.KeyboardHeightListener;
import app.callback.TouchListener;
import app.helper.ViewHelper;
import app.util.UiHelper;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class User_Vip_Read_Privacy_Activity extends BaseActivity {
    /**
     * Set in onCreate before the first load, because the reply handler calls finishRefresh(true)
     * on it.
     */
    public RefreshLayout refreshLayout;
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_vip_read_privacy);

        // 保存Context对象
        context = this;

        new KeyboardHeightListener(this);

        // 注册动作条事件
        UiHelper.setupTitleBar(this, "星苗隐私政策");

        // 设置动作条背景为白色
        View action_bar = findViewById(R.id.i_action_bar);
        action_bar.setBackgroundColor(Color.parseColor("#ffffff"));

        // 注册刷新布局
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);// 获取刷新布局对象
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener(){// 设置刷新监听器
            @Override public void onRefresh(RefreshLayout refreshLayout) {// 刷新时触发
                loadContent();
            }
        });

        // 加载页面列表
        loadContent();
    }

    public User_Vip_Read_Privacy_Activity() {
        new ArrayList<>();
    }

    public void Back(View v) {
        finish();
    }

    public void loadContent() {
        // 请求参数
        HashMap values = ViewHelper.mapOf(
                "id", "id"
        );

        // 读取页面内容
        UiHelper.postRequestWithCallback(context, refreshLayout, "https://api.app.example/BaseApiUser/MemberReadPrivacy", values, new JsonCallback() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // 结束加载
                refreshLayout.finishRefresh(true);

                //获取最终数据
                TextView textView = findViewById(R.id.textview);
                new HashMap<>();
                // Escaped line breaks, a backslash followed by n, become real newlines. A missing
                // i_content yields an empty string from optString and blanks the text.
                textView.setText(jsonObject.optString("i_content").replaceAll("\\\\n", "\n"));
                // A fresh TouchListener is set on every reply, replacing the one from the previous
                // load.
                textView.setOnTouchListener(new TouchListener());
            }
        });
    }
}
