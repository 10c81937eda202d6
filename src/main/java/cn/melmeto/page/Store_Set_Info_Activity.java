/*
 * Edits the store profile. onCreate binds the form rows and sends a load request whose response
 * goes to StoreSetInfoLoadHandler. It also wires the header apply button, the area picker and the
 * map picker. The area picker reads the areas list. The map result comes back through
 * onActivityResult as an x|y|area value on i_xy. On apply, pictures is cut down to the entries
 * matching the i_pic value and handed to Uploader with a StoreInfoSave for this activity.
 */
package cn.melmeto.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.util.UiHelper;
import app.action.StoreInfoSave;
import app.action.StoreSetInfoLoadHandler;
import app.callback.DebouncedClickListener;
import app.callback.IntListener;
import app.callback.KeyboardHeightListener;
import app.callback.Uploader;
import app.model.OptionItem;
import app.model.PicItem2;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Store_Set_Info_Activity extends BaseActivity {

    /**
     * Set to this activity in onCreate; the anonymous listeners use it for every UiHelper lookup.
     */
    public Context context ;

    public void Back(View view){
        finish();
    }

    /**
     * Options for the area picker. This class only reads the list, so it stays empty until
     * something holding the activity fills it. With an empty list the picker opens at index 0 and
     * the size check drops any choice.
     */
    public ArrayList<OptionItem> areas = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_store_set_info);
        context = this ;

        //软键盘
        new KeyboardHeightListener(this);

        //标题
        UiHelper.setupTitleBar(this, "门店信息");

        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setVisibility(View.VISIBLE);
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setOnClickListener(new DebouncedClickListener(){
            @Override
            public void onDebouncedClick() {

                // First makes sure the current i_pic value has an entry. One is appended only if
                // no existing entry has that exact path, so repeated taps add no duplicates.
                Boolean isExist = false ;
                if(!TextUtils.isEmpty(UiHelper.getValueText(context, R.id.i_pic))){
                    for(PicItem2 item:pictures) {
                        if (item.path.equals(UiHelper.getValueText(context, R.id.i_pic))) {
                            isExist = true;
                        }
                    }
                    if(!isExist){
                        // The i_pic value is passed as both of the first two arguments, followed
                        // by fixed strings.
                        PicItem2 picItem = new PicItem2(UiHelper.getValueText(context, R.id.i_pic),UiHelper.getValueText(context, R.id.i_pic),"200","200","0","0");
                        pictures.add(picItem) ;
                    }
                }

                // Then every entry whose path differs from the current i_pic value is removed. If
                // i_pic is empty, only entries whose path is also empty stay.
                for(int i=0;i<pictures.size();i++) {
                    if(!pictures.get(i).path.equals(UiHelper.getValueText(context, R.id.i_pic))){
                        pictures.remove(i);
                        // Stepping back keeps the scan on the element that slid into the removed
                        // slot. For [a, b] with i_pic b: at i=0 a is removed and i drops to -1,
                        // then rises to 0, and b is kept.
                        i = i-1 ;
                    }
                }

                //上传图片
                new Uploader().uploadImages(context, pictures ,new StoreInfoSave(Store_Set_Info_Activity.this));

            }
        });

        UiHelper.bindInputItem(context,R.id.i_name,"", "商家全称", "", "点此输入商家全称");
        UiHelper.bindInputItem(context,R.id.i_name_simple,"", "商家简称", "", "点此输入商家简称");

        UiHelper.bindInputItem(context,R.id.i_tel_show,"phone", "客服热线", "", "点此输入客服热线");

        UiHelper.bindInputItem(context,R.id.i_address,"", "门店地址", "", "点此输入门店地址");
        // The starting value uses the same x|y|area layout that onActivityResult writes.
        UiHelper.bindTitleNameValueVisible(context,R.id.i_xy,"导航位置","尚未选择","0|0|尚未选择");

        UiHelper.bindPicItem(context, R.id.i_pic, "商家头像", 125, 125, "建议图像尺寸200*200像素", "") ;

        UiHelper.bindTitleNameValueVisible(context,R.id.i_area,"所在区域","请选择","0");
        findViewById(R.id.i_area).setOnClickListener(new DebouncedClickListener(){
            @Override
            public void onDebouncedClick() {
                // Preselects the option whose id equals the current i_area value. It stays at 0
                // when nothing matches, and the last match wins if several do.
                int selectedIndex = 0;
                for(int i=0;i<areas.size();i++) {
                    if(areas.get(i).id.equals(UiHelper.getValueText(context, R.id.i_area))){
                        selectedIndex = i ;
                    }
                }

                UiHelper.showOptionPicker(context, "所在区域",areas, selectedIndex, "", new IntListener(){
                    @Override
                    public void onValue(int i) {
                        // Shows the option name and stores its id, which is what the preselect
                        // loop compares on the next open.
                        if(areas.size() > i) UiHelper.bindNameAndValueSimple(context, R.id.i_area,areas.get(i).name,areas.get(i).id) ;
                    }
                });
            }
        });



        findViewById(R.id.i_xy).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {

                Intent intent=new Intent(context, Common_Map_Activity.class);
                // Request code 1001 is the one onActivityResult waits for.
                startActivityForResult(intent,1001);

            }
        });






        HashMap<String, String> paramsMap = new HashMap<>();

        UiHelper.postRequest(context,"https://api.shop-admin.example/BaseApiUser/StoreModPre",paramsMap,new StoreSetInfoLoadHandler(this));
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a map result with code 1003 is taken; any other return leaves i_xy unchanged. With
        // i_x 120.1, i_y 30.2 and i_area A, the row shows A and its value becomes 120.1|30.2|A.
        if(1001==requestCode  && 1003==resultCode){
            // i_x|i_y|i_area
            UiHelper.bindNameAndValueSimple(context, R.id.i_xy,data.getStringExtra("i_area"),data.getStringExtra("i_x") + "|" + data.getStringExtra("i_y") + "|" + data.getStringExtra("i_area")) ;
        }

    }

    //存放列表图片数据
    public ArrayList<PicItem2> pictures = new ArrayList<>();

}
