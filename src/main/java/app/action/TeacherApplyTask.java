/*
 * Submits a teacher service application after its voice clip has been uploaded. It records the
 * uploaded url on the activity and clears the local recording state. It then posts the remark
 * text, voice url and userId to TeacherSetServiceApply.
 */
package app.action;

import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.User_Teacher_Service_Apply_Activity;

import java.util.HashMap;

/**
 * TeacherApplyTask：语音上传完成后提交服务申请。
 */
public class TeacherApplyTask implements Runnable {
    public final TeacherServiceApplyCallback2 holder;
    public final String voiceUrl;

    public TeacherApplyTask(TeacherServiceApplyCallback2 holder, String voiceUrl) {
        this.holder = holder;
        this.voiceUrl = voiceUrl;
    }

    @Override
    public void run() {
        User_Teacher_Service_Apply_Activity activity = holder.activity;
        // The local recording path and length are reset so that only the uploaded url remains as
        // the voice source.
        activity.audioPath = "";
        activity.audioSeconds = "0";
        activity.audioUrl = voiceUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("i_content_text", UiHelper.getValueText(activity.context, cn.melmeto.R.id.i_remark));
        // The url just stored on the activity is the one sent, so the request matches the recorded
        // state.
        params.put("i_content_voice", activity.audioUrl);
        params.put("id", activity.userId);
        UiHelper.postRequest(activity.context, "https://api.service.example/BaseApiUser/TeacherSetServiceApply", params, new UserTeacherApplySubmit(activity));
    }
}
