/*
 * Fills the measurement screen from a server reply. It parses the allowed begin and end dates and
 * binds a date picker limited to that range, with the reply's current date preset. It then
 * switches the shared settings view into measure mode by showing only the measure action and
 * setting the common title.
 */
package app.action;

import android.view.View;
import android.widget.TextView;

import app.callback.JsonCallback;
import app.util.UiHelper;

import cn.melmeto.R;
import cn.melmeto.page.View_Month_Activity;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class MeasureDateCallback implements JsonCallback {
	public final View_Month_Activity activity;

	public MeasureDateCallback(View_Month_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject res) {
		SimpleDateFormat format;
		format = new SimpleDateFormat("yyyy-MM-dd");
		ParsePosition pos11 = new ParsePosition(0);
		// parse with a ParsePosition returns null instead of throwing on a mismatch, so
		// i_date_begin and i_date_end must be present in yyyy-MM-dd form before they reach
		// setTime.
		Date date11 = format.parse(res.optString("i_date_begin"), pos11);
		Calendar begin = Calendar.getInstance();
		begin.setTime(date11);
		ParsePosition pos1 = new ParsePosition(0);
		Date date1 = format.parse(res.optString("i_date_end"), pos1);
		Calendar end = Calendar.getInstance();
		end.setTime(date1);
		UiHelper.bindDateItemWithPicker(activity.context, R.id.i_measure_value_date, "测量日期", begin, end, "请选择", res.optString("i_date"));
		//所有常规设置视图显示
		activity.findViewById(R.id.i_set_common_view).setVisibility(View.VISIBLE);
		View  i_act_cancel = activity.findViewById(R.id.i_act_cancel);
		View i_act_mod =  activity.findViewById(R.id.i_act_mod);
		View i_act_complete =  activity.findViewById(R.id.i_act_complete);
		View i_act_measure =  activity.findViewById(R.id.i_act_measure);
		View i_act_test =  activity.findViewById(R.id.i_act_test);
		// Of the five action buttons, only i_act_measure is left visible.
		i_act_mod.setVisibility(View.GONE);
		i_act_cancel.setVisibility(View.GONE);
		i_act_complete.setVisibility(View.GONE);
		i_act_measure.setVisibility(View.VISIBLE);
		i_act_test.setVisibility(View.GONE);
		//设置统一标题
		((TextView) activity.findViewById(R.id.i_set_common_title)).setText("发育记录");
	}
}
