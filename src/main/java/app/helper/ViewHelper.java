package app.helper;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.callback.RoundCornerTransform;
import app.model.BlockItem;
import app.model.OptionItem;
import app.util.UiHelper;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Small static helpers for the steps the screens repeat: building texts, filling request maps,
 * saving response fields, inflating rows and loading pictures.
 */
public class ViewHelper {

	public static StringBuilder newBuilder(String first) {
		return new StringBuilder(first);
	}

	public static StringBuilder newBuilder(String first, String second) {
		return new StringBuilder(first).append(second);
	}

	public static String concat(String first, String second) {
		return first + second;
	}

	public static String concat(String prefix, int value) {
		return prefix + value;
	}

	/**
	 * For example ("a.jpg", "|", "b.jpg") gives "a.jpg|b.jpg".
	 */
	public static String join(String first, String separator, String second) {
		return first + separator + second;
	}

	public static String appendAndBuild(StringBuilder builder, Object value, String suffix) {
		return builder.append(value).append(suffix).toString();
	}

	/**
	 * Appends text with every target replaced by replacement, then the suffix; for example the
	 * text "tel:123" without "tel:" after "拨打" gives "拨打123么？".
	 */
	public static String appendReplaced(String text, String target, String replacement, StringBuilder builder, String suffix) {
		return builder.append(text.replace(target, replacement)).append(suffix).toString();
	}

	public static void appendAndSetText(StringBuilder builder, Object value, TextView view) {
		view.setText(builder.append(value).toString());
	}

	public static void appendAndSetText(StringBuilder builder, Object value, String suffix, TextView view) {
		view.setText(builder.append(value).append(suffix).toString());
	}

	public static String appendOptString(JSONObject json, String key, StringBuilder builder, String suffix) {
		return builder.append(json.optString(key)).append(suffix).toString();
	}

	/**
	 * A WeChat request transaction: the prefix in the builder followed by the current time.
	 */
	public static String buildTransactionId(StringBuilder prefix) {
		return prefix.append(System.currentTimeMillis()).toString();
	}

	public static IntentFilter createFilter(String action) {
		IntentFilter filter = new IntentFilter();
		filter.addAction(action);
		return filter;
	}

	public static HashMap<String, String> mapOf(String key, String value) {
		HashMap<String, String> map = new HashMap<>();
		map.put(key, value);
		return map;
	}

	/**
	 * Puts the text of the field with the given id under fieldKey, and value under key.
	 */
	public static void putFieldAndValue(Context context, int id, HashMap<String, String> map, String fieldKey, String key, String value) {
		map.put(fieldKey, UiHelper.getValueText(context, id));
		map.put(key, value);
	}

	/**
	 * Stores the response field jsonKey ("" when missing) under prefKey.
	 */
	public static void saveJsonField(JSONObject json, String jsonKey, SharedPreferences.Editor editor, String prefKey) {
		editor.putString(prefKey, json.optString(jsonKey)).apply();
	}

	/**
	 * Shows the field key of the object objectKey in the response.
	 */
	public static void setNestedText(JSONObject json, String objectKey, String key, TextView view) {
		view.setText(json.optJSONObject(objectKey).optString(key));
	}

	/**
	 * The field key of the index-th entry in listKey of the position-th object.
	 */
	public static String optNestedString(JSONArray array, int position, String listKey, int index, String key) {
		return array.optJSONObject(position).optJSONArray(listKey).optJSONObject(index).optString(key);
	}

	public static void setTextColors(String firstColor, TextView first, String secondColor, TextView second) {
		first.setTextColor(Color.parseColor(firstColor));
		second.setTextColor(Color.parseColor(secondColor));
	}

	public static void addOption(String id, String name, List<OptionItem> options) {
		options.add(new OptionItem(id, name));
	}

	public static void addBlockItem(String title, String key, List<BlockItem> blocks) {
		blocks.add(new BlockItem(title, key));
	}

	public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
		return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
	}

	public static RequestCreator loadImage(Picasso picasso, String url, int placeholder) {
		return picasso.load(url).placeholder(placeholder);
	}

	/**
	 * Resizes the picture and rounds its corners: radii are the size divided by roundness, so 1
	 * gives a round picture and 10 slightly rounded corners.
	 */
	public static void resize(RequestCreator request, int width, int height, int roundness) {
		request.resize(width, height).transform(new RoundCornerTransform(roundness));
	}

	/**
	 * Moves start by startAmount of startField and returns now moved by endAmount of endField, e.g.
	 * (now, YEAR, -1, YEAR, 1) gives a picker range from a year ago to a year ahead.
	 */
	public static Calendar shiftCalendar(Calendar start, int startField, int startAmount, int endField, int endAmount) {
		start.add(startField, startAmount);
		Calendar end = Calendar.getInstance();
		end.add(endField, endAmount);
		return end;
	}
}
