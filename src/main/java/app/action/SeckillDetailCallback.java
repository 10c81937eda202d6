/*
 * Fills the product settings screen from a JSON response. Product name, style and price with a 元
 * suffix are always shown. When i_status is "1", the i_num_buy and i_price_active values and the
 * begin and end times are also filled. Both times are parsed as yyyy-MM-dd HH:mm:ss and split into
 * a year-month-day date and an hour:minute time, and the end hour and minute are also stored on
 * the activity.
 */
package app.action;

import android.widget.TextView;

import app.callback.JsonCallback;
import app.util.UiHelper;

import cn.melmeto.R;
import cn.melmeto.page.Product_Seckill_Set_Activity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class SeckillDetailCallback implements JsonCallback {
    public final Product_Seckill_Set_Activity activity;

    public SeckillDetailCallback(Product_Seckill_Set_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        TextView nameView = activity.findViewById(R.id.i_name_product);
        TextView styleView = activity.findViewById(R.id.i_name_style);

        nameView.setText(response.optString("i_name_product"));
        styleView.setText(response.optString("i_name_style"));
        ((TextView) activity.findViewById(R.id.i_price)).setText(response.optString("i_price") + "元");

        // Only a status of exactly "1" fills the fields below; for any other value they keep their
        // previous contents.
        if (response.optString("i_status").equals("1")) {
            UiHelper.setValueText(activity.context, R.id.i_num_buy, response.optString("i_num_buy"));
            UiHelper.setValueText(activity.context, R.id.i_price_active, response.optString("i_price_active"));

            // 解析日期时间
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The format uses the default locale and time zone; a value that does not match,
            // including the empty string optString returns for a missing key, throws
            // ParseException and skips every time field below.
            try {
                Date beginTime = format.parse(response.optString("i_otime_begin"));
                Date endTime = format.parse(response.optString("i_otime_end"));

                Calendar beginDate = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();
                beginDate.setTime(beginTime);
                endDate.setTime(endTime);

                // Date text has no zero padding, and Calendar.MONTH is zero-based, hence the +1; a
                // parsed month 03 and day 05 display as 3 and 5, as both name and value.
                UiHelper.bindNameAndValueSimple(activity.context, R.id.i_otime_begin_1,
                        beginDate.get(Calendar.YEAR) + "-" + (beginDate.get(Calendar.MONTH) + 1) + "-" + beginDate.get(Calendar.DATE),
                        beginDate.get(Calendar.YEAR) + "-" + (beginDate.get(Calendar.MONTH) + 1) + "-" + beginDate.get(Calendar.DATE));
                UiHelper.bindNameAndValueSimple(activity.context, R.id.i_otime_end_1,
                        endDate.get(Calendar.YEAR) + "-" + (endDate.get(Calendar.MONTH) + 1) + "-" + endDate.get(Calendar.DATE),
                        endDate.get(Calendar.YEAR) + "-" + (endDate.get(Calendar.MONTH) + 1) + "-" + endDate.get(Calendar.DATE));

                // 设置开始时间
                String beginTimeStr = (beginDate.get(Calendar.HOUR_OF_DAY) < 10 ? "0" : "") +
                        beginDate.get(Calendar.HOUR_OF_DAY) + ":" +
                        (beginDate.get(Calendar.MINUTE) < 10 ? "0" : "") +
                        beginDate.get(Calendar.MINUTE);

                // The begin time is shown only when it equals the id of some beginHours entry,
                // with padding such as 8:07 becoming "08:07"; a time not in that list leaves the
                // field unchanged.
                for (int i = 0; i < activity.beginHours.size(); i++) {
                    if (activity.beginHours.get(i).id.equals(beginTimeStr)) {
                        UiHelper.bindNameAndValueSimple(activity.context, R.id.i_otime_begin_2, beginTimeStr, beginTimeStr);
                    }
                }

                // 设置结束时间
                activity.endHour = (endDate.get(Calendar.HOUR_OF_DAY) < 10 ? "0" : "") + endDate.get(Calendar.HOUR_OF_DAY);
                activity.endMinute = (endDate.get(Calendar.MINUTE) < 10 ? "0" : "") + endDate.get(Calendar.MINUTE);
                UiHelper.bindNameAndValueSimple(activity.context, R.id.i_otime_end_2, activity.endHour + ":" + activity.endMinute, activity.endHour + ":" + activity.endMinute);


            } catch (ParseException e) {
                // A parse failure only prints the stack trace, and the fields set before the try
                // stay filled.
                e.printStackTrace();
            }
        }
    }
}
