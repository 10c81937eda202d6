/*
 * Collects a teacher's certification form: avatar, name, phone, birthday, introduction, and a grid
 * of qualification images shown by an ImagePicker adapter. The adapter's pick callback opens the
 * picture selector on that adapter, which holds the chosen LocalMedia items. On submit the avatar
 * value and each selected grid image are merged into imageList without duplicate paths, entries
 * matching neither are pruned, and the list goes to Uploader with a TeacherApplySubmit for this
 * activity. onCreate also posts to MemberTeacherAddPre with an ApplyTeacherCallback holding this
 * activity.
 */
package cn.melmeto.page;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.action.ApplyTeacherCallback;
import app.action.ApplyTeacherItemClickListener;
import app.action.TeacherApplySubmit;
import app.action.UserApplyTeacherItemClickListener;
import app.callback.DebouncedClickListener;
import app.callback.KeyboardHeightListener;
import app.callback.PictureSelectorHelper;
import app.callback.Uploader;
import app.callback.picture.ImagePicker;
import app.util.UiHelper;

import app.model.PicItem2;

import com.luck.picture.lib.tools.ScreenUtils;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;
import cn.melmeto.tool.ui.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class User_Apply_Teacher_Activity extends BaseActivity {
    public Context pageContext;
    /**
     * Grid adapter that holds the selected images; the submit handler reads them through
     * getData().
     */
    public ImagePicker photoAdapter;
    public RecyclerView recyclerView;
    /**
     * Upload queue, brought in line on each submit with the avatar value and the adapter's current
     * selection.
     */
    public ArrayList<PicItem2> imageList = new ArrayList<>();

    /**
     * Reads pageContext and photoAdapter when it is called, so it relies on onCreate having set
     * both.
     */
    public ImagePicker.PickListener uploadListener = new ImagePicker.PickListener() {
        @Override
        public void onPick(String url) {
            PictureSelectorHelper.openSelector(pageContext, photoAdapter, 9);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_apply_teacher);
        pageContext = this;
        new KeyboardHeightListener(this);
        UiHelper.setupTitleBar(this, "认证信息");
        TextView applyButton = (TextView) findViewById(R.id.i_apply).findViewById(R.id.i_item);
        applyButton.setText("提交");
        findViewById(R.id.i_apply).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // With an empty avatar value nothing is added here; the pruning below then keeps
                // only entries that match a selected image.
                if (!TextUtils.isEmpty(UiHelper.getValueText(pageContext, R.id.i_face))) {
                    // Comparing paths first keeps repeated submits from queuing the avatar twice.
                    boolean isExist = false;
                    for (PicItem2 item : imageList) {
                        if (item.path.equals(UiHelper.getValueText(pageContext, R.id.i_face))) {
                            isExist = true;
                        }
                    }
                    if (!isExist) {
                        PicItem2 picItem = new PicItem2(UiHelper.getValueText(pageContext, R.id.i_face), UiHelper.getValueText(pageContext, R.id.i_face), "200", "200", "0", "0");
                        imageList.add(picItem);
                    }
                }
                List<com.luck.picture.lib.entity.LocalMedia> selectList = photoAdapter.getData();
                // Each selected image is queued by its getPath() unless an entry whose path equals
                // it is already present.
                for (com.luck.picture.lib.entity.LocalMedia media : selectList) {
                    boolean isExist = false;
                    for (PicItem2 item : imageList) {
                        if (item.path.equals(media.getPath())) {
                            isExist = true;
                        }
                    }
                    if (!isExist) {
                        // Certificate images are built with 750, 0, 0, 0 where the avatar uses
                        // 200, 200, 0, 0; the path again fills both path arguments.
                        PicItem2 picItem = new PicItem2(media.getPath(), media.getPath(), "750", "0", "0", "0");
                        imageList.add(picItem);
                    }
                }
                // Keep only the avatar and the currently selected certificate images
                for (int i = 0; i < imageList.size(); i++) {
                    boolean isExist = false;
                    for (com.luck.picture.lib.entity.LocalMedia media : selectList) {
                        if (imageList.get(i).path.equals(media.getPath())) {
                            isExist = true;
                        }
                    }
                    // The avatar entry is kept even though it is not among the grid's selected
                    // images.
                    if (imageList.get(i).path.equals(UiHelper.getValueText(pageContext, R.id.i_face))) {
                        isExist = true;
                    }
                    if (!isExist) {
                        imageList.remove(i);
                        // Stepping i back keeps the element that shifted into slot i from being
                        // skipped, so an image removed from the grid since the last submit is also
                        // dropped from the queue.
                        i--;
                    }
                }
                // The upload result goes to a TeacherApplySubmit built on this activity.
                new Uploader().uploadImages(pageContext, imageList, new TeacherApplySubmit(User_Apply_Teacher_Activity.this));
            }
        });

        findViewById(R.id.i_cancel).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                finish();
            }
        });

        UiHelper.bindPicItem(pageContext, R.id.i_face, "您的头像", 125, 125, "建议图像尺寸200*200像素", "");
        UiHelper.bindInputItem(pageContext, R.id.i_name, "", "您的姓名", "", "点此输入您的姓名");
        UiHelper.bindInputItem(pageContext, R.id.i_tel, "phone", "手机号码", "", "点此输入手机号码");

        // Birthday range: from 45 years ago to 21 years ago
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.add(Calendar.YEAR, -45);
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.YEAR, -21);

        UiHelper.bindDateItemWithPicker(pageContext, R.id.i_birthday, "您的生日", selectedDate, startDate, "请选择", "");
        UiHelper.bindInputItem(pageContext, R.id.i_content, "", "个人介绍", "", "请输入个人介绍(140字内)");

        ((TextView) findViewById(R.id.i_content_pic).findViewById(R.id.i_titlegkun)).setText("相关资质");
        ((TextView) findViewById(R.id.i_content_pic).findViewById(R.id.i_intrgkun)).setText("身份证/教师资格证书/幼教资格证");
        recyclerView = (RecyclerView) findViewById(R.id.i_content_pic).findViewById(R.id.i_valuegkun);
        // Four columns; spanCount repeats that number for the 8 dp spacing decoration, so change
        // both together.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        int spanCount = 4;
        recyclerView.addItemDecoration(new com.luck.picture.lib.decoration.GridSpacingItemDecoration(spanCount, ScreenUtils.dip2px(this, 8.0F), false));
        photoAdapter = new ImagePicker(pageContext, uploadListener, "i_content_pic");
        // Grid limit stored on the adapter; the picker callback above passes its own count to the
        // selector.
        photoAdapter.maxCount = 99;
        recyclerView.setAdapter(photoAdapter);
        // Both item listeners are built on this activity.
        photoAdapter.itemClickListener = new ApplyTeacherItemClickListener(this);
        photoAdapter.itemClickListener2 = new UserApplyTeacherItemClickListener(this);

        HashMap<String, String> params = new HashMap<>();
        // Sent with empty params; the response is handled by an ApplyTeacherCallback holding this
        // activity.
        UiHelper.postRequest(pageContext, "https://api.app.example/BaseApiUser/MemberTeacherAddPre", params, new ApplyTeacherCallback(this));
    }

    /**
     * Public with a single View parameter, the signature Android uses for an onClick handler named
     * in a layout; it just closes the page.
     */
    public void Back(View view) {
        finish();
    }
}
