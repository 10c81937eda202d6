/*
 * Runs after uploads finish on the store info screen and picks the uploaded url for the chosen
 * picture. If that url is still local, it shows an alert with StoreSetInfoCallback. Otherwise it
 * posts the store fields to StoreMod, and StoreSetInfoCallback2 handles the reply.
 */
package app.action;

import app.callback.Uploader;
import app.util.UiHelper;
import app.model.PicItem2;
import app.helper.ViewHelper;
import cn.melmeto.R;
import cn.melmeto.page.Store_Set_Info_Activity;

import java.util.HashMap;

public class StoreInfoSave implements Uploader.SuccessCallback {
    public final Store_Set_Info_Activity activity;

    public StoreInfoSave(Store_Set_Info_Activity activity) { this.activity = activity; }

    @Override
    public void onSuccess() {
        // The url comes from the picture whose path equals the i_pic field. The last match wins;
        // with no match pic stays empty.
        String pic = "";
        for(PicItem2 item: this.activity.pictures){
            if(item.path.equals(UiHelper.getValueText(this.activity.context,R.id.i_pic))){
                pic = item.url;
            }
        }

        // A local path means the chosen picture never got a remote url, so the form is not sent.
        if(Uploader.isLocalPath(pic)){
            UiHelper.showAlert(this.activity.context,"您有上传未成功的图片！",new StoreSetInfoCallback(this.activity));
        }else{
            HashMap<String,String> map = new HashMap<>();
            map.put("i_name",UiHelper.getValueText(this.activity.context,R.id.i_name));
            map.put("i_name_simple",UiHelper.getValueText(this.activity.context,R.id.i_name_simple));
            map.put("i_tel_show",UiHelper.getValueText(this.activity.context,R.id.i_tel_show));
            map.put("i_address",UiHelper.getValueText(this.activity.context,R.id.i_address));
            // ViewHelper.putFieldAndValue is given the i_area view, the keys i_area and i_face,
            // and pic.
            ViewHelper.putFieldAndValue(this.activity.context,R.id.i_area,map,"i_area","i_face",pic);
            // i_xy must hold at least three '|'-separated parts: "a|b|c" gives i_address_x=a,
            // i_address_y=b and i_address_xy_area=c, and fewer parts throw
            // ArrayIndexOutOfBoundsException.
            map.put("i_address_x",UiHelper.getValueText(this.activity.context,R.id.i_xy).split("\\|")[0]);
            map.put("i_address_y",UiHelper.getValueText(this.activity.context,R.id.i_xy).split("\\|")[1]);
            map.put("i_address_xy_area",UiHelper.getValueText(this.activity.context,R.id.i_xy).split("\\|")[2]);

            UiHelper.postRequest(this.activity.context,"https://api.shop.example/BaseApiUser/StoreMod",map,new StoreSetInfoCallback2(this.activity));
        }
    }
}
