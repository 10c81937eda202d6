/*
 * Collects the fields for a new activity and submits them. onCreate binds text, number, date,
 * location, cover image, video and description rows through UiHelper. The header apply button
 * trims a_pic down to the current cover image and passes it to Uploader with a SubmitCallback. The
 * location picker and the description editor both open with request code 1001, and
 * onActivityResult tells them apart by result code: 1003 for the location and 1099 for the
 * description.
 */
package cn.melmeto.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.util.UiHelper;
import app.model.ContentItem;
import app.model.PicItem2;
import common.core.listener.SubmitCallback;
import app.callback.Uploader;
import app.callback.KeyboardHeightListener;
import app.callback.DebouncedClickListener;
import app.helper.ViewHelper;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.Calendar;

public class Active_Add_Activity extends BaseActivity {
    /**
     * Images handed to the uploader; after each apply tap it holds only entries whose path equals
     * the current cover value.
     */
    public ArrayList<PicItem2> a_pic=new ArrayList<>();
    public Context context;
    public ArrayList<ContentItem> extraItems=new ArrayList<>();
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_add);
        new KeyboardHeightListener(this);
        context=this;

        UiHelper.setupTitleBar(this, "活动添加");

        final ArrayList dataList = new ArrayList<>();

        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setVisibility(View.VISIBLE);
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                //加入封面图片
                boolean ffff=true;
                if (!TextUtils.isEmpty(UiHelper.getValueText(context,R.id.i_pic))){
                    for(PicItem2 item:a_pic){
                        if (item.path.equals(UiHelper.getValueText(context,R.id.i_pic))){
                            ffff=false;
                        }
                    }
                    if (ffff){
                        // The cover value is passed as both path arguments, with 900 and 500
                        // matching the suggested size shown on the cover row.
                        PicItem2 temp=new PicItem2(UiHelper.getValueText(context,R.id.i_pic),UiHelper.getValueText(context,R.id.i_pic),"900","500","0","0");
                        a_pic.add(temp);
                    }

                }

                //移除与当前封面不一致的图片
                for (int i=0;i<a_pic.size();i++){
                    if (!a_pic.get(i).path.equals(UiHelper.getValueText(context, R.id.i_pic))){
                        a_pic.remove(i);
                        i--;
                    }
                }

                Uploader activeSaver=new Uploader();
                activeSaver.uploadImages(context,a_pic,new SubmitCallback(Active_Add_Activity.this));
            }
        });

        UiHelper.bindInputItem(context, R.id.i_name, "", "活动名称", "", "点此输入活动名称");
        UiHelper.bindInputItem(context, R.id.i_money, "", "报名费用", "", "点此输入报名费用");
        UiHelper.bindInputItem(context, R.id.i_tel, "phone", "活动热线(选填)", "", "点此输入活动热线");
        UiHelper.bindInputItem(context, R.id.i_area, "", "活动地址(选填)", "", "点此输入活动地址");
        UiHelper.bindInputItem(context, R.id.i_apply_num, "number", "报名总人数限制", "", "点此输入人数限制(0为不限制)");
        UiHelper.bindInputItem(context, R.id.i_apply_num_weixin, "number", "同个微信号报名限制", "", "点此输入人数限制(0为不限制)");
        UiHelper.bindInputItem(context, R.id.i_apply_num_tel, "number", "同个手机号报名限制", "", "点此输入人数限制(0为不限制)");


        Calendar nowClar = Calendar.getInstance();
        Calendar dateClar = ViewHelper.shiftCalendar(nowClar, 1, -1, 1, 1);
        // Both date pickers share the same nowClar and dateClar arguments.
        UiHelper.bindDateItemWithPicker(context, R.id.i_otime_begin, "报名开始日期", nowClar, dateClar, "请选择", "");
        UiHelper.bindDateItemWithPicker(context, R.id.i_otime_end, "报名截止日期", nowClar, dateClar, "请选择", "");

        // The stored value takes the form x|y|area; onActivityResult writes the picked location
        // back in the same form.
        UiHelper.bindTitleNameValueVisible(context, R.id.i_xy, "导航位置(选填)", "尚未选择", "0|0|尚未选择");

        UiHelper.bindPicItem(context, R.id.i_pic, "封面图片", 200, 125, "建议图像尺寸900*500像素", "");

        UiHelper.bindVideoItemWithActions(context, R.id.i_video_file, "视频介绍", 0,0);

        UiHelper.bindTitleNameValueVisible(context, R.id.i_content, "活动描述", "设置", "");
        findViewById(R.id.i_content).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                //打开活动描述编辑页
                Intent intent = new Intent(context, Common_Text_Activity.class);
                // Passing the current extraItems makes the editor open with the description saved
                // earlier.
                intent.putParcelableArrayListExtra("i_data", extraItems);
                startActivityForResult(intent, 1001);

            }
        });

        findViewById(R.id.i_xy).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                //打开地图选择导航位置
                Intent intent = new Intent(Active_Add_Activity.this, Common_Map_Activity.class);
                startActivityForResult(intent, 1001);

            }
        });


    }
    /*返回操作*/
    public void Back(View v) {
        this.finish();
    }

    /*接收地图与活动描述页面的返回结果*/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==1001&&resultCode==1003){
            // The location screen returns i_x, i_y and i_area; the area becomes the visible name,
            // and all three joined with "|" become the stored value.
            UiHelper.bindNameAndValueSimple(context, R.id.i_xy, data.getStringExtra("i_area"), data.getStringExtra("i_x")+"|"+data.getStringExtra("i_y")+"|"+data.getStringExtra("i_area"));
        }
        if(requestCode==1001&&resultCode==1099){
            // Replaces the stored description, so the next editor launch starts from this result.
            extraItems =data.getParcelableArrayListExtra("i_data");
        }
    }


}
