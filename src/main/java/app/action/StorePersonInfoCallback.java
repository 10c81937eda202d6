/*
 * Responds to a user lookup on the add-staff screen. It reveals the user, divider and type rows,
 * then sets the store-manage and role rows from the form's current type and store-manage values,
 * not from the response. When the response carries a face URL the face is loaded with Picasso, and
 * when it carries a name the name is shown. Empty values leave those views unchanged.
 */
package app.action;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.callback.JsonCallback;
import app.helper.ViewHelper;
import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.Store_Person_Add_Activity;

import org.json.JSONObject;

public class StorePersonInfoCallback implements JsonCallback {
    private final Store_Person_Add_Activity activity;

    public StorePersonInfoCallback(Store_Person_Add_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject data) {
        View user = activity.findViewById(R.id.i_user_view);
        View userLine = activity.findViewById(R.id.i_user_line);
        View type = activity.findViewById(R.id.i_type);
        user.setVisibility(View.VISIBLE);
        userLine.setVisibility(View.VISIBLE);
        type.setVisibility(View.VISIBLE);
        View storeManage = activity.findViewById(R.id.i_store_manage);
        View roleShow = activity.findViewById(R.id.i_role_show);
        // Types "1" and "2" hide both store management and roles. Any other type shows store
        // management, and roles appear only when store management is "1".
        if (UiHelper.getValueText(activity.context, R.id.i_type).equals("1") || UiHelper.getValueText(activity.context, R.id.i_type).equals("2")) {
            storeManage.setVisibility(View.GONE);
            roleShow.setVisibility(View.GONE);
        } else {
            storeManage.setVisibility(View.VISIBLE);
            if (UiHelper.getValueText(activity.context, R.id.i_store_manage).equals("1")) {
                roleShow.setVisibility(View.VISIBLE);
            } else {
                roleShow.setVisibility(View.GONE);
            }
        }
        if (!TextUtils.isEmpty(data.optString("i_face"))) {
            ImageView face = activity.findViewById(R.id.i_user_face);
            // The no-mall image stands in while the face loads, and the image is center-cropped to
            // fill the view.
            com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(data.optString("i_face"));
            request.placeholder(R.mipmap.nomall);
            request.centerCrop();
            // Both sides come from the same call with 80, so the thumbnail stays square at a size
            // scaled to the screen width.
            int widthA = UiHelper.scaleByScreenWidth(activity.context, 80);
            int heightA = UiHelper.scaleByScreenWidth(activity.context, 80);
            ViewHelper.resize(request, widthA, heightA, 1);
            request.into(face, null);
        }
        if (!TextUtils.isEmpty(data.optString("i_name"))) {
            TextView name = activity.findViewById(R.id.i_user_name);
            name.setText(data.optString("i_name"));
        }
    }
}
