/*
 * Edits the user's own name and avatar. onCreate binds the two rows and requests the current
 * values for StoreSetMeCallback. The header apply button trims pictures to the entries matching
 * the i_pic value and passes them to Uploader with a StoreSetMeSubmit for this activity.
 */
package cn.melmeto.page;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.action.StoreSetMeCallback;
import app.action.StoreSetMeSubmit;
import app.callback.DebouncedClickListener;
import app.callback.KeyboardHeightListener;
import app.callback.Uploader;
import app.util.UiHelper;
import app.model.PicItem2;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Store_Set_Me_Activity extends BaseActivity {

    /**
     * Assigned in onCreate and used by the listeners for UiHelper calls.
     */
    public Context context ;

    public void Back(View view){
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_store_set_me);
        context = this ;

        //标题
        UiHelper.setupTitleBar(this, "我的信息");

        //软键盘
        new KeyboardHeightListener(this);

        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setVisibility(View.VISIBLE);
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setOnClickListener(new DebouncedClickListener(){
            @Override
            public void onDebouncedClick() {

                // Appends an entry for the i_pic value unless one with the same path already
                // exists; an empty i_pic adds nothing.
                Boolean isExist = false ;
                if(!TextUtils.isEmpty(UiHelper.getValueText(context, R.id.i_pic))){
                    for(PicItem2 item:pictures) {
                        if (item.path.equals(UiHelper.getValueText(context, R.id.i_pic))) {
                            isExist = true;
                        }
                    }
                    if(!isExist){
                        // The path goes in as both leading arguments; the rest are fixed strings.
                        PicItem2 picItem = new PicItem2(UiHelper.getValueText(context, R.id.i_pic),UiHelper.getValueText(context, R.id.i_pic),"200","200","0","0");
                        pictures.add(picItem) ;
                    }
                }

                // Keeps only entries whose path equals i_pic. The index steps back after each removal
                // so the next element is not skipped.
                for(int i=0;i<pictures.size();i++) {
                    // After the append, a non-empty i_pic leaves at least one entry. An empty
                    // i_pic keeps only entries with an empty path, which may be none.
                    if(!pictures.get(i).path.equals(UiHelper.getValueText(context, R.id.i_pic))){
                        pictures.remove(i);
                        i = i-1 ;
                    }
                }

                //上传图片
                new Uploader().uploadImages(context, pictures ,new StoreSetMeSubmit(Store_Set_Me_Activity.this));
            }
        });

        UiHelper.bindInputItem(context,R.id.i_name,"", "我的姓名", "", "点此输入我的姓名");
        UiHelper.bindPicItem(context, R.id.i_pic, "我的头像", 120, 120, "建议图像尺寸200*200像素", "") ;

        findViewById(R.id.i_pic).findViewById(R.id.i_item);

        HashMap<String, String> paramsMap = new HashMap<String,String>();
        // Sent with an empty map. The handler receives this activity and can reach pictures
        // because that field is public.
        UiHelper.postRequest(context, "https://api.shop-admin.example/BaseApiUser/MemberSetUserPre", paramsMap,new StoreSetMeCallback(Store_Set_Me_Activity.this));
    }

    //存放列表图片数据
    public ArrayList<PicItem2> pictures = new ArrayList<>();
}
