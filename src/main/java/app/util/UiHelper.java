package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.callback.DatePickerHost;
import app.callback.DebouncedClickListener;
import app.callback.DimensionsListener;
import app.callback.ImageResultCallback;
import app.callback.ImageLoader;
import app.callback.IntListener;
import app.callback.JsonCallback;
import app.callback.ResultCallback;
import app.callback.dialog.SuccessCallback;
import app.callback.listener.ShareCallback;

import cn.melmeto.BaseApplication;
import cn.melmeto.R;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The app's form, dialog, title bar, picker, paging and request helper. A form row is an include with
 * i_titlegkun / i_valuegkun / ...; its value is kept on the row as a tag.
 */
public class UiHelper {

	/** The date row's click listener as DatePickerListener reads it: the screen and the row id. */
	public static class DateBinding implements DatePickerHost {
		public RowClick outer;
		public DateBinding(RowClick outer) { this.outer = outer; }
	}

	/** A row's click listener that knows its screen and row id. */
	public abstract static class RowClick extends DebouncedClickListener {
		public Context context;
		public int itemId;
	}

	/** Holder of the compressed-picture listener. */
	public interface CompressHost {
		interface Listener {
			void onPathSelected(String path, int width, int height);
		}
	}

	private static ProgressDialog loadingDialog;
	private static Picasso picasso;
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	// ---------------------------------------------------------------- requests

	/** Points every backend host at the one in the system property melmeto.server, keeping the path. */
	public static String serverUrl(String url) {
		String server = System.getProperty("melmeto.server");
		if (TextUtils.isEmpty(server) || url == null) return url;
		return url.replaceFirst("^[a-zA-Z][a-zA-Z0-9+.-]*://[^/]*", server.endsWith("/") ? server.substring(0, server.length() - 1) : server);
	}

	/** POSTs the fields (plus u and i_device) and hands the reply object to the callback on success. */
	public static void postRequest(Context context, String url, HashMap<String, String> params, JsonCallback callback) {
		postRequestWithCallback(context, null, url, params, callback);
	}

	/** postRequest that also ends the refresh / load-more of the list's RefreshLayout when the reply comes. */
	public static void postRequestWithCallback(final Context context, final RefreshLayout refreshLayout, String url,
			HashMap<String, String> params, final JsonCallback callback) {
		final Map<String, String> form = new HashMap<>();
		if (params != null) form.putAll(params);
		if (!form.containsKey("u")) form.put("u", context.getSharedPreferences("BaseUser", 0).getString("i_key", ""));
		if (!form.containsKey("i_device")) form.put("i_device", "2");
		Request<String> request = new Request<String>(Request.Method.POST, serverUrl(url), new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				finishRefresh(refreshLayout);
				showAlert(context, "网络连接失败，请稍后再试", null);
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return form;
			}

			@Override
			protected Response<String> parseNetworkResponse(NetworkResponse response) {
				try {
					return Response.success(new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8")),
							HttpHeaderParser.parseCacheHeaders(response));
				} catch (Exception e) {
					return Response.error(new VolleyError(e));
				}
			}

			@Override
			protected void deliverResponse(String body) {
				finishRefresh(refreshLayout);
				JSONObject json;
				try {
					json = new JSONObject(body);
				} catch (Exception e) {
					showAlert(context, "数据错误，请稍后再试", null);
					return;
				}
				String msg = json.optString("msg");
				if (msg.equals("Err_Login")) {
					context.getSharedPreferences("BaseUser", 0).edit().putString("i_key", "").apply();
					Intent intent = new Intent().setClassName(context, "cn.melmeto.page.Base_Login_Activity");
					if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				} else if (msg.equals("Success")) {
					if (callback != null) callback.onResponse(json);
				} else {
					showAlert(context, TextUtils.isEmpty(json.optString("msg_word")) ? msg : json.optString("msg_word"), null);
				}
			}
		};
		request.setShouldCache(false);
		request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1f));
		if (BaseApplication.requestQueue == null) BaseApplication.requestQueue = Volley.newRequestQueue(context.getApplicationContext());
		BaseApplication.requestQueue.add(request);
	}

	private static void finishRefresh(RefreshLayout refreshLayout) {
		if (refreshLayout != null) {
			refreshLayout.finishRefresh();
			refreshLayout.finishLoadMore();
		}
	}

	/**
	 * After a page arrives: page is the page just requested, p1/p2/p3 the reply's page, size and total pages.
	 * Shows the list or, when the first page is empty, the empty view; allows loading more while pages remain.
	 */
	public static void updateLoadMoreState(RefreshLayout refreshLayout, View listView, View emptyView, int page, double p1, double p2, double p3) {
		boolean empty = page <= 1 && !(p3 >= 1);
		if (listView != null) listView.setVisibility(empty ? View.GONE : View.VISIBLE);
		if (emptyView != null) emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
		if (refreshLayout != null) {
			finishRefresh(refreshLayout);
			refreshLayout.setEnableLoadMore(p1 < p3);
		}
	}

	// ---------------------------------------------------------------- title bar and dialogs

	/** Title in the i_action_bar header; its back button closes the screen. */
	public static void setupTitleBar(Context context, String title) {
		final Activity activity = (Activity) context;
		View bar = activity.findViewById(R.id.i_action_bar);
		((TextView) bar.findViewById(R.id.i_titlegkun)).setText(title);
		bar.findViewById(R.id.i_header_back).setOnClickListener(new DebouncedClickListener() {
			@Override
			public void onDebouncedClick() {
				activity.finish();
			}
		});
	}

	private static boolean canShow(Context context) {
		return context instanceof Activity && !((Activity) context).isFinishing();
	}

	/** Upload replies arrive on OkHttp's threads: dialogs and toasts are then shown from the main thread, in order. */
	private static boolean offMain(Runnable onMain) {
		if (Looper.myLooper() == Looper.getMainLooper()) return false;
		MAIN.post(onMain);
		return true;
	}

	/** A message with one OK button; the callback runs on OK. */
	public static void showAlert(Context context, String message, final SuccessCallback callback) {
		if (offMain(() -> showAlert(context, message, callback))) return;
		if (!canShow(context)) {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			return;
		}
		new AlertDialog.Builder(context).setMessage(message).setCancelable(false)
				.setPositiveButton("确定", (d, w) -> { if (callback != null) callback.onSuccess(); }).show();
	}

	/** A short success toast; the callback runs when it closes (after a second). */
	public static void showSuccessToast(Context context, String message, final SuccessCallback callback) {
		if (offMain(() -> showSuccessToast(context, message, callback))) return;
		Toast.makeText(context, TextUtils.isEmpty(message) ? "操作成功" : message, Toast.LENGTH_SHORT).show();
		if (callback != null) MAIN.postDelayed(callback::onSuccess, 1000);
	}

	/** A question with OK and cancel; each runs its callback (either may be null). */
	public static void showConfirm(Context context, String message, SuccessCallback ok, SuccessCallback cancel) {
		showTitledConfirm(context, null, message, ok, cancel);
	}

	/** showConfirm with a title (permission explanations and the like). */
	public static void showTitledConfirm(Context context, String title, String message, final SuccessCallback ok, final SuccessCallback cancel) {
		if (!canShow(context)) return;
		new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(false)
				.setPositiveButton("确定", (d, w) -> { if (ok != null) ok.onSuccess(); })
				.setNegativeButton("取消", (d, w) -> { if (cancel != null) cancel.onSuccess(); }).show();
	}

	public static void showLoading(Activity activity, String message) {
		if (offMain(() -> showLoading(activity, message))) return;
		hideLoading(activity);
		if (!canShow(activity)) return;
		loadingDialog = new ProgressDialog(activity);
		loadingDialog.setMessage(TextUtils.isEmpty(message) ? "加载中..." : message);
		loadingDialog.setCancelable(false);
		loadingDialog.show();
	}

	public static void hideLoading(Activity activity) {
		if (offMain(() -> hideLoading(activity))) return;
		if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
		loadingDialog = null;
	}

	/**
	 * A one-column picker over the items (shown by their toString), starting at selected; OK reports the index.
	 * cancelText labels the cancel button ("" gives 取消).
	 */
	public static void showOptionPicker(Context context, String title, ArrayList<?> items, int selected, String cancelText, final IntListener listener) {
		if (!canShow(context) || items == null || items.isEmpty()) return;
		OptionsPickerView picker = newOptionsPicker(context, title, cancelText, (o1, o2, o3, v) -> listener.onValue(o1));
		picker.setNPicker(items, null, null);
		picker.setSelectOptions(within(selected, items));
		picker.show();
	}

	/** Two linked columns: the second lists children.get(first). OK reports both indices. */
	public static void showTwoLevelPicker(Context context, String title, ArrayList<?> parents, final ArrayList<? extends List<?>> children,
			int first, int second, String cancelText, final DimensionsListener listener) {
		if (!canShow(context) || parents == null || parents.isEmpty()) return;
		OptionsPickerView picker = newOptionsPicker(context, title, cancelText, (o1, o2, o3, v) -> listener.onSize(o1, o2));
		picker.setPicker(parents, children, null);
		first = within(first, parents);
		picker.setSelectOptions(first, children != null && first < children.size() ? within(second, children.get(first)) : 0);
		picker.show();
	}

	/** index when it points into list, else 0 (the first item). */
	private static int within(int index, List<?> list) {
		return index >= 0 && list != null && index < list.size() ? index : 0;
	}

	/** The options picker in the app's colours; a changed upper column sets the one below to its first item. */
	private static OptionsPickerView newOptionsPicker(Context context, String title, String cancelText, OnOptionsSelectListener listener) {
		PickerOptions options = new PickerOptions(1);
		options.context = context;
		options.optionsSelectListener = listener;
		options.textContentTitle = title;
		options.textContentConfirm = "确定";
		options.textContentCancel = TextUtils.isEmpty(cancelText) ? "取消" : cancelText;
		options.textColorTitle = 0xff000000;
		options.textColorConfirm = 0xff4faaa8;
		options.textColorCancel = 0xff666666;
		options.bgColorTitle = 0xfff0f0f0;
		options.bgColorWheel = 0xffffffff;
		options.isRestoreItem = true;
		return new OptionsPickerView(options);
	}

	/** The picture at width x height (750-unit design) with save / WeChat friend / moments buttons. */
	public static void showPicPreview(Activity activity, String url, int width, int height, final ShareCallback callback) {
		if (!canShow(activity)) return;
		LinearLayout box = new LinearLayout(activity);
		box.setOrientation(LinearLayout.VERTICAL);
		box.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
		ImageView image = new ImageView(activity);
		box.addView(image, new LinearLayout.LayoutParams(scaleByScreenWidth(activity, width), scaleByScreenWidth(activity, height)));
		loadImage(activity, url, image);
		LinearLayout buttons = new LinearLayout(activity);
		box.addView(buttons);
		final AlertDialog dialog = new AlertDialog.Builder(activity).setView(box).create();
		String[][] actions = {{"i_album", "保存图片"}, {"i_friend", "微信好友"}, {"i_line", "朋友圈"}};
		for (final String[] action : actions) {
			Button button = new Button(activity);
			button.setText(action[1]);
			button.setOnClickListener(v -> {
				dialog.dismiss();
				callback.onSuccess(action[0]);
			});
			buttons.addView(button);
		}
		dialog.show();
	}

	/** Opens the app's page in the system settings (to grant a refused permission). */
	public static void openPermissionSettings(Context context) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
		if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	// ---------------------------------------------------------------- form rows

	private static View find(Context context, int id) {
		return ((Activity) context).findViewById(id);
	}

	private static void setTitle(View row, String title) {
		TextView titleView = row.findViewById(R.id.i_titlegkun);
		if (titleView != null) titleView.setText(title);
	}

	/** Shows text in the row's i_valuegkun and keeps value as the row's value (input rows keep their text). */
	private static void setValue(View row, String text, String value) {
		if (row instanceof TextView) {
			((TextView) row).setText(value);
			return;
		}
		View valueView = row.findViewById(R.id.i_valuegkun);
		if (valueView instanceof EditText) {
			((EditText) valueView).setText(value);
			return;
		}
		if (valueView instanceof TextView) ((TextView) valueView).setText(text);
		row.setTag(R.id.ui_value, value);
	}

	/** The row's value: what a binder kept, else the text of i_valuegkun (an input's text); a plain text view's text. */
	public static String getValueText(Context context, int id) {
		View row = find(context, id);
		if (row == null) return "";
		if (row instanceof TextView) return ((TextView) row).getText().toString();
		Object value = row.getTag(R.id.ui_value);
		if (value != null) return value.toString();
		View valueView = row.findViewById(R.id.i_valuegkun);
		return valueView instanceof TextView ? ((TextView) valueView).getText().toString() : "";
	}

	/** A video row's local file picked on this screen ("" when none). */
	public static String getPathText(Context context, int id) {
		Object path = find(context, id).getTag(R.id.ui_path);
		return path == null ? "" : path.toString();
	}

	public static void setValueText(Context context, int id, String value) {
		setValue(find(context, id), value, value);
	}

	/** Keeps value as the row's value without touching what it shows (an uploaded file's URL). */
	public static void setValueTextOnly(Context context, int id, String value) {
		find(context, id).setTag(R.id.ui_value, value);
	}

	/** An input row; type is "", "text", "number", "phone" or "password". */
	public static void bindInputItem(Context context, int id, String type, String title, String value, String hint) {
		View row = find(context, id);
		setTitle(row, title);
		EditText input = row instanceof EditText ? (EditText) row : (EditText) row.findViewById(R.id.i_valuegkun);
		switch (type) {
			case "number":
				input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
				break;
			case "phone":
				input.setInputType(InputType.TYPE_CLASS_PHONE);
				break;
			case "password":
				input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				break;
			default:
				input.setInputType(InputType.TYPE_CLASS_TEXT);
		}
		input.setHint(hint);
		input.setText(value);
	}

	/** A row showing value under a title. */
	public static void bindTitleValue(Context context, int id, String title, String value) {
		View row = find(context, id);
		setTitle(row, title);
		setValue(row, value, value);
	}

	/** A choice made: shows name, keeps value. */
	public static void bindNameAndValueSimple(Context context, int id, String name, String value) {
		setValue(find(context, id), name, value);
	}

	/** A choice row: title, the shown name and the kept value. */
	public static void bindTitleNameValueVisible(Context context, int id, String title, String name, String value) {
		View row = find(context, id);
		setTitle(row, title);
		setValue(row, name, value);
	}

	/** A row showing value with an action text (查看, 拨打, ...) in i_actgkun. */
	public static void bindTitleNameValueText(Context context, int id, String title, String value, String action) {
		View row = find(context, id);
		setTitle(row, title);
		setValue(row, value, value);
		((TextView) row.findViewById(R.id.i_actgkun)).setText(action);
	}

	/** A switch row; value "1" is on. */
	public static void bindSwitchItem(Context context, int id, String title, String value) {
		setTitle(find(context, id), title);
		setSwitchValue(context, id, value);
	}

	public static void setSwitchValue(Context context, int id, String value) {
		View row = find(context, id);
		String on = "1".equals(value) ? "1" : "0";
		row.setTag(R.id.ui_value, on);
		((ImageView) row.findViewById(R.id.i_switchgkun)).setImageResource(on.equals("1") ? R.mipmap.switch_blue_on : R.mipmap.switch_blue_off);
	}

	public static void toggleSwitch(Context context, int id) {
		setSwitchValue(context, id, "1".equals(getValueText(context, id)) ? "0" : "1");
	}

	/**
	 * A date row between min and max; a tap opens a date picker that writes yyyy-MM-dd (its 清空 button clears).
	 * An empty value shows emptyText.
	 */
	public static void bindDateItemWithPicker(Context context, int id, String title, final Calendar min, final Calendar max,
			String emptyText, String value) {
		View row = find(context, id);
		setTitle(row, title);
		setValue(row, TextUtils.isEmpty(value) ? emptyText : value, value);
		RowClick click = new RowClick() {
			@Override
			public void onDebouncedClick() {
				showDatePicker(new DateBinding(this), min, max);
			}
		};
		click.context = context;
		click.itemId = id;
		row.setOnClickListener(click);
	}

	private static void showDatePicker(final DateBinding binding, Calendar min, Calendar max) {
		final Context context = binding.outer.context;
		final int id = binding.outer.itemId;
		final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		String current = getValueText(context, id);
		Calendar selected = Calendar.getInstance();
		try {
			selected.setTime(format.parse(current));
		} catch (Exception e) {
			// no date yet: start today
		}
		DatePickerDialog dialog = new DatePickerDialog(context, (view, y, m, d) -> {
			Calendar picked = Calendar.getInstance();
			picked.set(y, m, d);
			String date = format.format(picked.getTime());
			bindNameAndValueSimple(context, id, date, date);
		}, selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
		if (min != null) dialog.getDatePicker().setMinDate(min.getTimeInMillis());
		if (max != null) dialog.getDatePicker().setMaxDate(max.getTimeInMillis());
		if (!TextUtils.isEmpty(current)) {
			dialog.setButton(DatePickerDialog.BUTTON_NEUTRAL, "清空", (d, w) -> bindNameAndValueSimple(context, id, "", ""));
		}
		dialog.show();
	}

	/** A picture row: title, size hint, picture shown width x height (750-unit design), value = its URL or path; a tap picks another. */
	public static void bindPicItem(Context context, int id, String title, int width, int height, String hint, String value) {
		View row = find(context, id);
		setTitle(row, title);
		((TextView) row.findViewById(R.id.i_intrgkun)).setText(hint);
		ImageView pic = row.findViewById(R.id.i_picgkun);
		if (width > 0 && height > 0) {
			pic.getLayoutParams().width = scaleByScreenWidth(context, width);
			pic.getLayoutParams().height = scaleByScreenWidth(context, height);
			pic.requestLayout();
		}
		showPicItem(context, id, value);
		// a tap on the picture picks one from the gallery; it is kept as the path, to be uploaded
		pic.setOnClickListener(new DebouncedClickListener() {
			@Override
			public void onDebouncedClick() {
				PictureSelector.create((Activity) context).openGallery(PictureMimeType.ofImage()).imageEngine(ImageLoader.getInstance()).selectionMode(PictureConfig.SINGLE)
						.forResult(new OnResultCallbackListener<LocalMedia>() {
							@Override
							public void onResult(List<LocalMedia> result) {
								if (result.isEmpty()) return;
								LocalMedia media = result.get(0);
								showPicItem(context, id, TextUtils.isEmpty(media.getRealPath()) ? media.getPath() : media.getRealPath());
							}

							@Override
							public void onCancel() {
							}
						});
			}
		});
	}

	/** Keeps url as the picture row's value and shows it. */
	public static void showPicItem(Context context, int id, String url) {
		View row = find(context, id);
		row.setTag(R.id.ui_value, url == null ? "" : url);
		ImageView pic = row.findViewById(R.id.i_picgkun);
		if (!TextUtils.isEmpty(url)) loadImage(context, url, pic);
		else pic.setImageResource(R.mipmap.space_pic);
	}

	/** A video row: a tap on the cover picks a video (kept as the path, to be uploaded); 删除 clears it. */
	public static void bindVideoItemWithActions(final Context context, final int id, String title, int width, int height) {
		final View row = find(context, id);
		setTitle(row, title);
		row.findViewById(R.id.i_picgkun).setOnClickListener(new DebouncedClickListener() {
			@Override
			public void onDebouncedClick() {
				PictureSelector.create((Activity) context).openGallery(PictureMimeType.ofVideo()).imageEngine(ImageLoader.getInstance()).selectionMode(PictureConfig.SINGLE)
						.forResult(new OnResultCallbackListener<LocalMedia>() {
							@Override
							public void onResult(List<LocalMedia> result) {
								if (result.isEmpty()) return;
								LocalMedia media = result.get(0);
								String path = TextUtils.isEmpty(media.getRealPath()) ? media.getPath() : media.getRealPath();
								setVideo(row, path, "", path);
							}

							@Override
							public void onCancel() {
							}
						});
			}
		});
		row.findViewById(R.id.i_actgkun).setOnClickListener(new DebouncedClickListener() {
			@Override
			public void onDebouncedClick() {
				setVideo(row, "", "", "");
			}
		});
	}

	/** Shows a stored video (url) in the row; its value and path are the url. */
	public static void bindVideoItem(Context context, int id, int width, int height, String url) {
		setVideo(find(context, id), url, url, url);
	}

	private static void setVideo(View row, String path, String value, String shown) {
		row.setTag(R.id.ui_path, path);
		row.setTag(R.id.ui_value, value);
		((TextView) row.findViewById(R.id.i_valuegkun)).setText(shown);
		row.findViewById(R.id.i_actgkun).setVisibility(TextUtils.isEmpty(path) ? View.GONE : View.VISIBLE);
	}

	/** Previews the pictures starting at position. */
	public static void openPictureSelector(Context context, int position, List<LocalMedia> pictures) {
		PictureSelector.create((Activity) context).themeStyle(R.style.picture_default_style).openExternalPreview(position, pictures);
	}

	// ---------------------------------------------------------------- panels and sizes

	/** Opens a panel over its mask. */
	public static void showWithAnimation(View panel, View mask) {
		mask.setVisibility(View.VISIBLE);
		AlphaAnimation fade = new AlphaAnimation(0f, 1f);
		fade.setDuration(200);
		mask.startAnimation(fade);
		panel.setVisibility(View.VISIBLE);
		TranslateAnimation slide = new TranslateAnimation(0, 0, -panel.getHeight(), 0);
		slide.setDuration(200);
		panel.startAnimation(slide);
	}

	/** Closes a panel and its mask. */
	public static void hideWithAnimation(View panel, View mask) {
		panel.setVisibility(View.GONE);
		mask.setVisibility(View.GONE);
	}

	/** Pixels for a size given on the 750-unit wide design. */
	public static int scaleByScreenWidth(Context context, int units) {
		return units * context.getResources().getDisplayMetrics().widthPixels / 750;
	}

	public static int dpToPx(Context context, int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}

	public static int getStatusBarHeight(Context context) {
		int res = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return res > 0 ? context.getResources().getDimensionPixelSize(res) : 0;
	}

	/** On a touch outside the focused input, hides the soft keyboard and clears the focus. */
	public static void hideKeyboardOutside(MotionEvent event, View focused, Activity activity) {
		if (!(focused instanceof EditText)) return;
		int[] at = new int[2];
		focused.getLocationInWindow(at);
		float x = event.getX(), y = event.getY();
		if (x < at[0] || x > at[0] + focused.getWidth() || y < at[1] || y > at[1] + focused.getHeight()) {
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focused.getWindowToken(), 0);
			focused.clearFocus();
		}
	}

	// ---------------------------------------------------------------- pictures

	private static void loadImage(Context context, String url, ImageView view) {
		if (picasso == null) picasso = new Picasso.Builder(context.getApplicationContext()).build();
		if (url.startsWith("http")) picasso.load(serverUrl(url)).placeholder(R.mipmap.space_pic).into(view);
		else picasso.load(new File(url.replaceFirst("^file://", ""))).placeholder(R.mipmap.space_pic).into(view);
	}

	/** PNG bytes of the bitmap (for WeChat thumbnails); recycles it when asked. */
	public static byte[] compressToPng(Bitmap bitmap, boolean recycle) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		if (recycle) bitmap.recycle();
		return out.toByteArray();
	}

	public static Bitmap readBitmap(Context context, Uri uri, BitmapFactory.Options options) {
		try (InputStream in = context.getContentResolver().openInputStream(uri)) {
			return BitmapFactory.decodeStream(in, null, options);
		} catch (Exception e) {
			return null;
		}
	}

	/** Downloads the picture in the background; the callback gets (success, url, bitmap) on the main thread. */
	public static void downloadBitmap(Context context, final String url, final ImageResultCallback callback) {
		new Thread(() -> {
			final Bitmap bitmap = fetchBitmap(url);
			MAIN.post(() -> callback.onResult(bitmap != null, url, bitmap));
		}).start();
	}

	/** Downloads the picture and saves it to the gallery; the callback gets (success, saved uri or url). */
	public static void downloadAndSaveBitmap(final Context context, final String url, final ResultCallback callback) {
		new Thread(() -> {
			String saved = null;
			Bitmap bitmap = fetchBitmap(url);
			if (bitmap != null) {
				try {
					saved = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "melmeto_" + System.currentTimeMillis(), "");
				} catch (Exception e) {
					saved = null;
				}
				if (saved == null) {
					File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "melmeto_" + System.currentTimeMillis() + ".png");
					try (FileOutputStream out = new FileOutputStream(file)) {
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
						saved = file.getAbsolutePath();
					} catch (Exception e) {
						saved = null;
					}
				}
			}
			final String result = saved;
			MAIN.post(() -> callback.onResult(result != null, result == null ? url : result));
		}).start();
	}

	private static Bitmap fetchBitmap(String url) {
		try {
			if (!url.startsWith("http")) return BitmapFactory.decodeFile(url.replaceFirst("^file://", ""));
			HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl(url)).openConnection();
			connection.setConnectTimeout(20000);
			connection.setReadTimeout(20000);
			try (InputStream in = connection.getInputStream()) {
				return BitmapFactory.decodeStream(in);
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
