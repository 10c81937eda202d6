/*
 * Builds the request fields for the add and edit forms. onSuccess posts a new activity with them
 * after the cover upload, and SaveResultCallback reuses form for edits.
 */
package common.core.listener;

import android.content.Context;
import android.text.TextUtils;

import app.callback.Uploader;
import app.model.ContentItem;
import app.model.PicItem2;
import app.util.UiHelper;
import b.a.d.SortAddCallback;
import base.app.handler.ApplyModCallback;
import cn.melmeto.R;
import cn.melmeto.page.Active_Add_Activity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Runs after the cover upload: sends the new sign-up activity to ListActiveAdd and, after the
 * success toast, returns 1002 to the list.
 */
public class SubmitCallback implements Uploader.SuccessCallback {
    public final Active_Add_Activity activity;

    public SubmitCallback(Active_Add_Activity activity) {
        this.activity = activity;
    }

    /** The form of Active_Add/Active_Mod as request fields; the cover is sent by its uploaded URL. */
    public static HashMap<String, String> form(Context context, ArrayList<PicItem2> pics, ArrayList<ContentItem> content) {
        HashMap<String, String> params = new HashMap<>();
        for (int id : new int[] {R.id.i_name, R.id.i_money, R.id.i_tel, R.id.i_area, R.id.i_apply_num, R.id.i_apply_num_weixin,
                R.id.i_apply_num_tel, R.id.i_otime_begin, R.id.i_otime_end, R.id.i_video_file}) {
            // Each field is keyed by its view id's resource entry name, so R.id.i_name is sent as
            // i_name.
            params.put(context.getResources().getResourceEntryName(id), UiHelper.getValueText(context, id));
        }
        // The location value is stored as x|y|area. The two extra bars and the -1 limit keep at
        // least three parts: an empty value gives three empty strings, and 30.1|120.2|A gives
        // 30.1, 120.2 and A.
        String[] xy = (UiHelper.getValueText(context, R.id.i_xy) + "||").split("\\|", -1);
        params.put("i_x", xy[0]);
        params.put("i_y", xy[1]);
        params.put("i_xy_area", xy[2]);
        params.put("i_pic", SortAddCallback.picUrl(context, pics));
        String text = "";
        for (ContentItem item : content) {
            if (!TextUtils.isEmpty(item.value)) {
                // Entries with an empty value are dropped, and the rest are joined as type|value
                // with {|} between them; for example (1,a), (2,empty), (1,b) give 1|a{|}1|b.
                text = text + (TextUtils.isEmpty(text) ? "" : "{|}") + item.type + "|" + item.value;
            }
        }
        params.put("i_content", text);
        return params;
    }

    @Override
    public void onSuccess() {
        UiHelper.postRequest(activity.context, "https://api.service.example/BaseApiUser/ListActiveAdd",
                form(activity.context, activity.a_pic, activity.extraItems), new ApplyModCallback(activity));
    }
}
