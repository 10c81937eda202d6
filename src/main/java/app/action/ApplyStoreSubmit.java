/*
 * Runs after image uploads finish on the store application form. It finds the uploaded url for the
 * picture chosen in i_pic. Then it either shows an alert about a still-local path, or posts the
 * form fields to StoreRegSms_StoreAdd, where UserApplyStoreCallback handles the reply. All form
 * values are read from the page's views at call time.
 */
package app.action;

import app.callback.Uploader;
import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.User_Apply_Store_Activity;
import app.helper.ViewHelper;
import app.model.PicItem2;

import java.util.HashMap;

public class ApplyStoreSubmit implements Uploader.SuccessCallback {
    public final User_Apply_Store_Activity activity;

    public ApplyStoreSubmit(User_Apply_Store_Activity activity) { this.activity = activity; }

    @Override
    public void onSuccess() {
        String pic = "";
        // Takes the url of the imageList entry whose path equals the i_pic value; with several
        // matches the last one wins, and with none pic stays empty.
        for(PicItem2 item: this.activity.imageList){
            if(item.path.equals(UiHelper.getValueText(this.activity.pageContext,R.id.i_pic))){
                pic = item.url;
            }
        }

        // A url still marked as local means that picture's upload did not finish, so nothing is
        // sent.
        if(Uploader.isLocalPath(pic)){
            UiHelper.showAlert(this.activity.pageContext,"您有上传未成功的图片！",new UserApplyStoreEmptyCallback(this.activity));
        }else{
            HashMap<String,String> map = new HashMap<>();
            map.put("i_name",UiHelper.getValueText(this.activity.pageContext,R.id.i_name));
            map.put("i_name_simple",UiHelper.getValueText(this.activity.pageContext,R.id.i_name_simple));
            map.put("i_area",UiHelper.getValueText(this.activity.pageContext,R.id.i_area));
            map.put("i_tel_show",UiHelper.getValueText(this.activity.pageContext,R.id.i_tel_show));
            ViewHelper.putFieldAndValue(this.activity.pageContext,R.id.i_address,map,"i_address","i_face",pic);
            // i_xy must hold at least three '|'-separated parts: "a|b|c" gives a, b and c for
            // these three keys, and fewer parts throw ArrayIndexOutOfBoundsException.
            map.put("i_address_x",UiHelper.getValueText(this.activity.pageContext,R.id.i_xy).split("\\|")[0]);
            map.put("i_address_y",UiHelper.getValueText(this.activity.pageContext,R.id.i_xy).split("\\|")[1]);
            map.put("i_address_xy_area",UiHelper.getValueText(this.activity.pageContext,R.id.i_xy).split("\\|")[2]);
            map.put("i_sort",UiHelper.getValueText(this.activity.pageContext,R.id.i_sort));

            UiHelper.postRequest(this.activity.pageContext,"https://api.shop.example/BaseApiUser/StoreRegSms_StoreAdd",map,new UserApplyStoreCallback(this.activity));
        }
    }
}
