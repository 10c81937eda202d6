/*
 * Edits a teacher profile made of name, phone, introduction and avatar. onCreate binds the form
 * rows through UiHelper, then posts an empty map to TeacherSetMePre and passes the reply, with
 * this activity, to FillTeacherSetCallback. The apply button trims the pictures list to the
 * current i_pic value and hands it to Uploader, whose result goes to TeacherSetSaveListener.
 */
package cn.melmeto.page;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.action.FillTeacherSetCallback;
import app.action.TeacherSetSaveListener;
import app.callback.DebouncedClickListener;
import app.callback.KeyboardHeightListener;
import app.callback.Uploader;
import app.model.PicItem2;
import app.util.UiHelper;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.HashMap;

public class User_Teacher_Set_Activity extends BaseActivity {
    public Context context;
    /**
     * Pictures handed to Uploader; each apply tap trims it to entries whose path equals the
     * current i_pic value.
     */
    public ArrayList<PicItem2> pictures = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_teacher_set);

        // 保存Context对象
        context = this;

        // 注册动作条事件
        UiHelper.setupTitleBar(this, "我的信息");

        new KeyboardHeightListener(this);

        // 注册动作条按钮
        View rightActionBar = findViewById(R.id.i_action_bar);
        View rightButton = rightActionBar.findViewById(R.id.i_header_apply);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // 获取原始的图片路径（如原始的图片路径大于0且图片文件名在列表中不存在，那么需要手动添加一次图片）
                if (!TextUtils.isEmpty(UiHelper.getValueText(context, R.id.i_pic))) {
                    // Scans the whole list, so a matching path anywhere in it stops a second entry
                    // from being added.
                    boolean isExist = false;
                    for (PicItem2 pictureItem : pictures) {
                        if (pictureItem.path.equals(UiHelper.getValueText(context, R.id.i_pic))) {
                            isExist = true;
                        }
                    }
                    if (!isExist) {
                        PicItem2 pictureItem = new PicItem2(UiHelper.getValueText(context, R.id.i_pic), UiHelper.getValueText(context, R.id.i_pic), "200", "200", "0", "0");
                        pictures.add(pictureItem);
                    }
                }
                // 清洗图片集合中的项目，将路径与 i_pic 的值不同的图片排除
                for (int i = 0; i < pictures.size(); i++) {
                    if (!pictures.get(i).path.equals(UiHelper.getValueText(context, R.id.i_pic))) {
                        pictures.remove(i);
                        i--;
                    }
                }
                // 开始上传图片
                new Uploader().uploadImages(context, pictures, new TeacherSetSaveListener(User_Teacher_Set_Activity.this));
            }
        });

        // 用户昵称
        UiHelper.bindInputItem(context, R.id.i_name, "", "您的姓名", "", "点此输入您的姓名");
        // 用户注册手机号
        UiHelper.bindInputItem(context, R.id.i_tel, "phone", "手机号码", "", "点此输入手机号码");
        // 用户简介
        UiHelper.bindInputItem(context, R.id.i_intr, "", "个人介绍", "", "请输入个人介绍(140字内)");
        // 用户头像
        UiHelper.bindPicItem(context, R.id.i_pic, "您的头像", 120, 120, "建议图像尺寸200*200像素", "");

        // 获取布局
        View view = findViewById(R.id.i_pic);
        view.findViewById(R.id.i_item);

        // Left empty, so the prefill request carries no parameters.
        HashMap<String, String> values = new HashMap<String, String>();

        // 请求服务器
        UiHelper.postRequest(context, "https://api.app.example/BaseApiUser/TeacherSetMePre", values, new FillTeacherSetCallback(User_Teacher_Set_Activity.this));
    }

    /**
     * Takes a View so it fits the click-handler signature; it only closes the activity.
     */
    public void Back(View v) {
        finish();
    }
}
