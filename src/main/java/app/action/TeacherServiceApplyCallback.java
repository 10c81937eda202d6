/*
 * Fills the service application screen from a server response: status, parent contact, child name,
 * age and member id, status text, avatar, service month range and dates. Every text comes from
 * optString, so a missing key shows as empty text. The service month range is the one derived
 * value, and it needs i_month to be empty or an integer string.
 */
package app.action;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import app.callback.DefaultValues;
import app.callback.JsonCallback;
import app.helper.ViewHelper;
import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.User_Teacher_Service_Apply_Activity;

import org.json.JSONObject;

public class TeacherServiceApplyCallback implements JsonCallback {
    private final User_Teacher_Service_Apply_Activity activity;

    public TeacherServiceApplyCallback(User_Teacher_Service_Apply_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject data) {
        TextView statusName = activity.findViewById(R.id.i_status_name);
        statusName.setText(data.optString("i_status_name"));
        TextView tel = activity.findViewById(R.id.i_user_tel_view);
        // Shown as "name | tel". A missing value leaves its side empty: no name and tel 123 give "
        // | 123".
        tel.setText(data.optString("i_parent_name") + " | " + data.optString("i_parent_tel"));
        // Stored as a tel: URI in a shared static field and in this screen's telUri, which
        // callPhone dials; overwritten on every response. An empty phone number gives just "tel:".
        DefaultValues.EMPTY_TEXT = "tel:" + data.optString("i_parent_tel");
        activity.telUri = DefaultValues.EMPTY_TEXT;
        TextView name = activity.findViewById(R.id.i_user_name);
        name.setText(data.optString("i_user_name"));
        TextView age = activity.findViewById(R.id.i_user_age);
        // The label is put in front of the value, so an age of 6 reads "月龄 6"; the member id line
        // below works the same way.
        age.setText(ViewHelper.newBuilder("月龄 ").append(data.optString("i_user_age")).toString());
        TextView id = activity.findViewById(R.id.i_user_id);
        id.setText(ViewHelper.newBuilder("会员ID ").append(data.optString("i_user")).toString());
        TextView statusIntr = activity.findViewById(R.id.i_status_intr);
        statusIntr.setText(data.optString("i_status_intr"));
        ImageView face = activity.findViewById(R.id.i_user_face);
        // Without a face URL the image view keeps whatever it already shows.
        if (!TextUtils.isEmpty(data.optString("i_user_face"))) {
            com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(data.optString("i_user_face"));
            request.placeholder(R.mipmap.noface);
            request.centerCrop();
            // 50 is scaled by screen width for both sides, so the avatar stays square.
            int widthA = UiHelper.scaleByScreenWidth(activity.context, 50);
            int heightA = UiHelper.scaleByScreenWidth(activity.context, 50);
            ViewHelper.resize(request, widthA, heightA, 1);
            request.into(face, null);
        }
        TextView month = activity.findViewById(R.id.i_month_view);
        String monthA;
        // An empty month falls back to "0", so the range below starts at month 0.
        if (TextUtils.isEmpty(data.optString("i_month"))) {
            monthA = "0";
        } else {
            monthA = data.optString("i_month");
        }
        // The range ends one month after the start: "3" gives an end of 4. parseInt needs an
        // integer string here, and any other text throws NumberFormatException.
        month.setText(ViewHelper.newBuilder(monthA, " 至 ").append(String.valueOf(Integer.parseInt(monthA) + 1)).append("月龄乐成长服务").toString());
        TextView date = activity.findViewById(R.id.i_date);
        date.setText(data.optString("i_date_begin") + " 至 " + data.optString("i_date_end"));
    }
}
