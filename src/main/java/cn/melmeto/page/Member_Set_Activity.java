/*
 * Edits a member's name and avatar. onCreate binds both fields and posts the member id to a
 * prefill endpoint, passing the response to MemberInfoCallback. Save reconciles selectedPics with
 * the avatar field, uploads them with Uploader and leaves the submit to MemberSetSubmit.
 */
package cn.melmeto.page;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.action.MemberInfoCallback;
import app.action.MemberSetSubmit;
import app.callback.DebouncedClickListener;
import app.callback.KeyboardHeightListener;
import app.callback.Uploader;
import app.util.UiHelper;

import app.model.PicItem2;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Member_Set_Activity extends BaseActivity {
    public Context context;
    public String memberId = "0";
    /**
     * After a save tap this holds only entries whose path equals the current avatar field value.
     */
    public ArrayList<PicItem2> selectedPics = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_set);
        context = this;
        new KeyboardHeightListener(this);
        memberId = getIntent().getStringExtra("id");
        // 设置标题
        UiHelper.setupTitleBar(this, "会员信息");

        View btn = findViewById(R.id.i_apply).findViewById(R.id.i_item);
        btn.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                //头像图片
                if (!TextUtils.isEmpty(UiHelper.getValueText(context, R.id.i_pic))) {
                    boolean isIn = false;
                    for (PicItem2 s:selectedPics) {
                        if (s.path.equals(UiHelper.getValueText(context, R.id.i_pic))) {
                            isIn=true;
                        }
                    }
                    if(isIn==false){
                        PicItem2 item = new PicItem2(UiHelper.getValueText(context, R.id.i_pic), UiHelper.getValueText(context, R.id.i_pic), "200", "200","0","0");
                        selectedPics.add(item);
                    }
                }

                //只保留当前选择的头像
                for (int i = 0; i < selectedPics.size(); i++) {
                    if (!selectedPics.get(i).path.equals(UiHelper.getValueText(context, R.id.i_pic))) {
                        selectedPics.remove(i);
                        i=i-1;
                    }
                }
                // The upload result goes to MemberSetSubmit, which is given this activity.
                new Uploader().uploadImages(context, selectedPics, new MemberSetSubmit(Member_Set_Activity.this));
            }
        });

        //取消
        View cancelBtn = findViewById(R.id.i_cancel).findViewById(R.id.i_item);
        cancelBtn.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                finish();
            }
        });

        UiHelper.bindInputItem(context, R.id.i_name, "", "宝宝姓名",
                "", "点此输入宝宝姓名");
        UiHelper.bindPicItem(context, R.id.i_pic, "会员头像", 80, 80, "建议图像尺寸200*200像素", "");
        ((TextView) findViewById(R.id.i_apply).findViewById(R.id.i_item)).setText("保存");
        findViewById(R.id.i_pic).findViewById(R.id.i_item);
        //页面初始化
        HashMap<String, String> params = new HashMap<>();
        params.put("id", memberId);
        // MemberInfoCallback is given this activity along with the prefill response for the member
        // id.
        UiHelper.postRequest(this.context, "https://api.service.example/BaseApiUser/ListMemberModPre", params, new MemberInfoCallback(Member_Set_Activity.this));
    }

    public void Back(View view) {
        finish();
    }
}
