/*
 * Builds and submits the brand qualification form once uploads report success. Images from three
 * picker adapters are matched by path against the activity's selectedItems to find their uploaded
 * urls, and the license is matched by the path shown in its field. Checks run in a fixed order:
 * sale authorization, registration certificate, registration application, then license. The first
 * image whose url is still a local path stops all later checks, so a single alert appears with a
 * callback chosen by the failing group. Only when every group passes are the field values and
 * collected urls posted, and VideoBrandSaveHandler handles the reply.
 */
package app.action;

import android.text.TextUtils;

import app.callback.Uploader;
import app.callback.dialog.SuccessCallback;
import app.model.PicItem2;
import app.util.UiHelper;

import app.helper.ViewHelper;

import cn.melmeto.R;
import cn.melmeto.page.Video_Broad_Brand_Act_Activity;

import java.util.HashMap;

public class BrandSubmitCallback implements Uploader.SuccessCallback {
	public final Video_Broad_Brand_Act_Activity activity;

	public BrandSubmitCallback(Video_Broad_Brand_Act_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		// Each string collects the uploaded urls of one image group and stays empty when the group
		// has no matched upload.
		String i_sale_authorization = "", i_trademark_registration_certificate = "", i_trademark_registration_application = "", i_license = "";
		// hasError and callback carry the first failure out of the nested checks to the single
		// alert at the end.
		boolean hasError = false;
		SuccessCallback callback = null;
		for (com.luck.picture.lib.entity.LocalMedia media : activity.saleAuthorizationAdapter.getData()) {
			String url = "";
			// Every matching item overwrites url, so the last match in selectedItems wins; with no
			// match url stays empty and the image is skipped.
			for (PicItem2 item : activity.selectedItems) {
				if (item.path.equals(media.getPath())) {
					url = item.url;
				}
			}
			// A url that Uploader.isLocalPath flags ends this group's loop and, through hasError,
			// skips every later group and the request.
			if (Uploader.isLocalPath(url)) {
				callback = new VideoBroadBrandNoopCallback(activity);
				hasError = true;
				break;
			} else if (!TextUtils.isEmpty(url)) {
				// The first url is kept as is and each later one is added through ViewHelper.join
				// with "|"; for urls a then b the call is join(a, "|", b).
				i_sale_authorization = (TextUtils.isEmpty(i_sale_authorization) ? url : ViewHelper.join(i_sale_authorization, "|", url));
			}
		}
		if(!hasError) {
			for (com.luck.picture.lib.entity.LocalMedia media : activity.registrationCertificateAdapter.getData()) {
				String url = "";
				for (PicItem2 item : activity.selectedItems) {
					if (item.path.equals(media.getPath())) {
						url = item.url;
					}
				}
				if (Uploader.isLocalPath(url)) {
					callback = new VideoBrandActCallback(activity);
					hasError = true;
					break;
				} else if (!TextUtils.isEmpty(url)) {
					i_trademark_registration_certificate = (TextUtils.isEmpty(i_trademark_registration_certificate) ? url : ViewHelper.join(i_trademark_registration_certificate, "|", url));
				}
			}
			if(!hasError) {
				for (com.luck.picture.lib.entity.LocalMedia media : activity.registrationApplicationAdapter.getData()) {
					String url = "";
					for (PicItem2 item : activity.selectedItems) {
						if (item.path.equals(media.getPath())) {
							url = item.url;
						}
					}
					if (Uploader.isLocalPath(url)) {
						callback = new VideoBrandActListener2(activity);
						hasError = true;
						break;
					} else if (!TextUtils.isEmpty(url)) {
						i_trademark_registration_application = (TextUtils.isEmpty(i_trademark_registration_application) ? url : ViewHelper.join(i_trademark_registration_application, "|", url));
					}
				}
				if(!hasError) {
					for (PicItem2 item : activity.selectedItems) {
						// The license is a single image, so it is matched against the path text
						// held in the i_license field rather than an adapter.
						if (item.path.equals(UiHelper.getValueText(activity.context, R.id.i_license))) {
							i_license = item.url;
						}
					}
					if (Uploader.isLocalPath(i_license)) {
						callback = new VideoBrandActReadyListener(activity);
						hasError = true;
					} else {
						HashMap<String, String> dataMap = new HashMap<>();
						dataMap.put("i_brand_wording", UiHelper.getValueText(activity.context, R.id.i_brand_wording));
						dataMap.put("i_trademark_registrant_nu", UiHelper.getValueText(activity.context, R.id.i_trademark_registrant_nu));
						dataMap.put("i_brand_audit_type", UiHelper.getValueText(activity.context, R.id.i_brand_audit_type));
						dataMap.put("i_trademark_type", UiHelper.getValueText(activity.context, R.id.i_trademark_type));
						dataMap.put("i_brand_management_type", UiHelper.getValueText(activity.context, R.id.i_brand_management_type));
						dataMap.put("i_commodity_origin_type", UiHelper.getValueText(activity.context, R.id.i_commodity_origin_type));
						dataMap.put("i_trademark_registrant", UiHelper.getValueText(activity.context, R.id.i_trademark_registrant));
						dataMap.put("i_trademark_applicant", UiHelper.getValueText(activity.context, R.id.i_trademark_applicant));
						dataMap.put("i_trademark_application_time", UiHelper.getValueText(activity.context, R.id.i_trademark_application_time));
						// putFieldAndValue receives both the authorization period field and the
						// sale authorization key together with its collected url string.
						ViewHelper.putFieldAndValue(activity.context, R.id.i_trademark_authorization_period, dataMap, "i_trademark_authorization_period", "i_sale_authorization", i_sale_authorization);
						dataMap.put("i_trademark_registration_certificate", i_trademark_registration_certificate);
						dataMap.put("i_trademark_registration_application", i_trademark_registration_application);
						dataMap.put("i_license", i_license);
						UiHelper.postRequest(activity.context, "https://api.shop.example/BaseApiUser/ListVideoBroadBrandAct", dataMap, new VideoBrandSaveHandler(activity));
					}
				}
			}
		}
		if(hasError) {
			UiHelper.showAlert(activity.context, "您有上传未成功的图片！", callback);
		}
	}
}
