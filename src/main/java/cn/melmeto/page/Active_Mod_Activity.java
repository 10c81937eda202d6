/*
 * Edits one published activity. onCreate binds empty form rows for name, fee, hotline, address,
 * sign-up limits, date range, map position, cover image, video and description, then posts the
 * "id" extra to the pre-edit endpoint and passes the response to ModLoadCallback with this
 * activity. The header apply button trims imageItems down to the current cover image and hands
 * them to Uploader, whose completion goes to SaveResultCallback. The description and map rows both
 * open child screens under request code 1001, and onActivityResult separates their replies by
 * result code: 1003 for a map position, 1099 for edited text items.
 */
package cn.melmeto.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.util.UiHelper;
import app.helper.ViewHelper;
import core.app.callback.ModLoadCallback;
import core.app.callback.SaveResultCallback;
import app.callback.Uploader;
import app.callback.KeyboardHeightListener;
import app.callback.DebouncedClickListener;
import app.model.ContentItem;
import app.model.PicItem2;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

//我的活动做编辑
public class Active_Mod_Activity extends BaseActivity {
    public Context context;
    public String activeId="0";

    //上传图片的相关变量
    public ArrayList<PicItem2> imageItems = new ArrayList<>();
    //活动描述的内容项
    public ArrayList<ContentItem> textItems = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_mod);

        context=this;
        // Constructed with no reference kept, so whatever it does must work through the activity
        // passed in.
        new KeyboardHeightListener(this);
        activeId=getIntent().getStringExtra("id");
        UiHelper.setupTitleBar(this,"活动编辑");
        //活动申请按钮
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setVisibility(View.VISIBLE);
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                //提交表单的情况
                boolean hasIt = false;

                // With an empty cover value nothing is added, and the loop below then drops every
                // entry whose path is not empty.
                if(!TextUtils.isEmpty(UiHelper.getValueText(context,R.id.i_pic))){
                    for(PicItem2 tem : imageItems){
                        if(tem.path.equals(UiHelper.getValueText(context,R.id.i_pic))){
                            hasIt=true;
                        }
                    }
                    if (!hasIt) {
                        // The cover path fills both of the first two fields; 900 by 500 matches
                        // the size hint shown on the cover row.
                        PicItem2 soluItem = new PicItem2(UiHelper.getValueText(context,R.id.i_pic), UiHelper.getValueText(context,R.id.i_pic), "900", "500", "0", "0");
                        imageItems.add(soluItem);
                    }
                }


                // With imageItems [a, b] and cover b, nothing is added and a is removed, leaving
                // [b]; with cover c, c is appended and then a and b are removed, leaving [c]. The
                // i-- keeps the index on the element that slid into the removed slot.
                for (int i = 0; i < imageItems.size(); i++) {
                   if(!imageItems.get(i).path.equals(UiHelper.getValueText(context,R.id.i_pic))){
                        imageItems.remove(i);
                        i--;
                    }
                }
                new Uploader().uploadImages(context, imageItems, new SaveResultCallback(Active_Mod_Activity.this));
            }
        });

        UiHelper.bindInputItem(context,R.id.i_name,"","活动名称","","点此输入活动名称");
        UiHelper.bindInputItem(context,R.id.i_money,"number","报名费用","","点此输入报名费用");
        UiHelper.bindInputItem(context,R.id.i_tel,"phone","活动热线(选填)","","点此输入活动热线");
        UiHelper.bindInputItem(context,R.id.i_area,"","活动地址(选填)","","点此输入活动地址");

        // Per the hints shown to the user, 0 in any of the three limits means no limit.
        UiHelper.bindInputItem(context,R.id.i_apply_num,"number","报名总人数限制","","点此输入人数限制(0为不限制)");
        UiHelper.bindInputItem(context,R.id.i_apply_num_weixin,"number","同个微信号报名限制","","点此输入人数限制(0为不限制)");
        UiHelper.bindInputItem(context,R.id.i_apply_num_tel,"number","同个手机号报名限制","","点此输入人数限制(0为不限制)");

        //时间控件
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = ViewHelper.shiftCalendar(startDate,1, -1,1,1);
        // Both date pickers receive the same start and end bounds, today through the shifted
        // endDate.
        UiHelper.bindDateItemWithPicker(context,R.id.i_otime_begin,"报名开始日期",startDate,endDate,"请选择","");
        UiHelper.bindDateItemWithPicker(context,R.id.i_otime_end,"报名截止日期",startDate,endDate,"请选择","");
        // The default value has the same x|y|area shape that onActivityResult writes after a map
        // pick.
        UiHelper.bindTitleNameValueVisible(context,R.id.i_xy,"导航位置(选填)","尚未选择","0|0|尚未选择");
        UiHelper.bindPicItem(context,R.id.i_pic,"封面图片",200,125,"建议图像尺寸900*500像素","");
        UiHelper.bindVideoItemWithActions(context,R.id.i_video_file,"视频介绍",0,0);

        UiHelper.bindTitleNameValueVisible(context,R.id.i_content,"活动描述","设置","");
        findViewById(R.id.i_content).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent1=new Intent(Active_Mod_Activity.this, Common_Text_Activity.class);
                intent1.putParcelableArrayListExtra("i_data", textItems);
                startActivityForResult(intent1, 1001);
            }
        });

        //选择导航地址
        findViewById(R.id.i_xy).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent1=new Intent(Active_Mod_Activity.this, Common_Map_Activity.class);
                // Shares request code 1001 with the description screen; only the result code tells
                // the two replies apart.
                startActivityForResult(intent1, 1001);
            }
        });

        //抓取内容
        HashMap<String, String> RequestPara=new HashMap<>();
        RequestPara.put("id",activeId);
        UiHelper.postRequest(context, "https://api.service.example/BaseApiUser/ListActiveActPre", RequestPara, new ModLoadCallback(this));
    }

    public void Back(View view) {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == 1003) {
            // The row shows the area name while its value joins x, y and area with "|", so x
            // "1.5", y "2" and area "A" give "1.5|2|A".
            UiHelper.bindNameAndValueSimple(context,R.id.i_xy,data.getStringExtra("i_area"),data.getStringExtra("i_x")+"|"+data.getStringExtra("i_y")+"|"+data.getStringExtra("i_area"));
        }

        if (requestCode == 1001 && resultCode == 1099) {
            // Replaces the reference outright, so the next tap on the description row sends this
            // returned list.
            this.textItems = data.getParcelableArrayListExtra("i_data");
        }
    }
}
