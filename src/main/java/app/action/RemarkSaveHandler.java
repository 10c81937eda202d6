/*
 * Finishes the remark screen after a successful save response.
 */
package app.action;

import android.content.Intent;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;
import cn.melmeto.page.Member_Remark_Activity;

import org.json.JSONObject;

public class RemarkSaveHandler implements JsonCallback { public final Member_Remark_Activity activity;

    public RemarkSaveHandler(Member_Remark_Activity activity) {
        this.activity = activity;
    }

    /**
     * The success toast comes first; its callback then sets result 1002 with an empty intent and
     * calls finish.
     */
    @Override
    public void onResponse(JSONObject data){ UiHelper.showSuccessToast(activity.context, "", new SuccessCallback() { @Override public void onSuccess() { Intent back=new Intent(); activity.setResult(1002,back); activity.finish(); } }); } }
