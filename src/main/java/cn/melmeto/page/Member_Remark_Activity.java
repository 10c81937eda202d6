/*
 * Edits one member's remark. onCreate binds an empty remark input and labels the save button. It
 * then requests the current remark with the member id under "id" and hands the reply to
 * MemberRemarkResponse. Save posts the input text and the id under "i_user" and passes the reply
 * to RemarkSaveHandler. Cancel and Back simply close the screen.
 */
package cn.melmeto.page;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.util.UiHelper;

import app.action.MemberRemarkResponse;
import app.action.RemarkSaveHandler;
import app.callback.DebouncedClickListener;
import app.callback.KeyboardHeightListener;
import app.model.OptionItem;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 会员备注编辑界面
 * 用于编辑和查看会员的备注信息
 */
public class Member_Remark_Activity extends BaseActivity {

    // 数据列表
    ArrayList<OptionItem> items = new ArrayList<>();

    //基础信息
    public Context context;
    public String userId = "0";

    /**
     * 返回按钮点击事件
     * @param view 视图对象
     */
    public void Back(View view) {
        finish();
    }

    /**
     * 界面初始化方法
     * @param savedInstanceState 保存的实例状态
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_remark);
        this.context = Member_Remark_Activity.this;

        // 注册键盘监听
        final KeyboardHeightListener keyboardHeightListener = new KeyboardHeightListener(this);

        // The "id" extra is used twice: as "id" in the initial request and as "i_user" when
        // saving.
        userId = getIntent().getStringExtra("id");

        //设置标题栏
        UiHelper.setupTitleBar(this, "备注信息");

        // 设置保存按钮点击事件
        findViewById(R.id.i_apply).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                HashMap<String, String> map = new HashMap<String, String>();
                // The remark text is read when save is tapped, so it includes any edits made after
                // the initial load.
                map.put("i_remark", UiHelper.getValueText(context, R.id.i_remark));
                map.put("i_user", userId);
                UiHelper.postRequest(context, "https://api.service.example/BaseApiUser/ListMemberModRemark", map, new RemarkSaveHandler(Member_Remark_Activity.this));
            }
        });

        // 设置取消按钮点击事件
        findViewById(R.id.i_cancel).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Closes without sending anything.
                finish();
            }
        });

        //绑定数据
        UiHelper.bindInputItem(context, R.id.i_remark, "", "备注信息", "", "点此输入备注信息");
        // 设置按钮文本
        ((TextView) findViewById(R.id.i_apply).findViewById(R.id.i_item)).setText("保存");

        //获取备注信息
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", userId);
        // Issued after the input and buttons are bound. MemberRemarkResponse receives this
        // activity for handling the reply.
        UiHelper.postRequest(context, "https://api.service.example/BaseApiUser/ListMemberModPre", map, new MemberRemarkResponse(this));
    }
}
