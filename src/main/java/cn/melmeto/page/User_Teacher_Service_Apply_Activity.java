/*
 * Runs a screen where a teacher records a voice note, types a remark and submits a service
 * application for the user whose id arrives in the launching intent. onCreate wires every button,
 * then posts that id to a pre-load endpoint whose reply goes to TeacherServiceApplyCallback.
 * Recording is driven by TeacherServiceTouchListener and TeacherServiceAudioStart; they get this
 * activity instance, and the activity's fields (recorder, audio path, seconds, views) are public.
 * Submit uploads the recorded file first when a path is set, otherwise it hands the empty path
 * straight to TeacherServiceApplyCallback2. Permission results for request codes 1005 to 1008
 * either retry the phone call or send the user to the settings screen.
 */
package cn.melmeto.page;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.action.TeacherServiceTouchListener;
import app.action.TeacherServiceAudioStart;
import app.action.TeacherServiceApplyCallback;
import app.action.TeacherApplyTask;
import app.action.TeacherServiceApplyCallback2;
import app.callback.Uploader;
import app.callback.UploadResponseHandler;
import app.callback.KeyboardHeightListener;
import app.callback.dialog.SuccessCallback;
import app.callback.JsonCallback;
import app.callback.DebouncedClickListener;
import app.util.UiHelper;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class User_Teacher_Service_Apply_Activity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Frame animation taken from the recordplay drawable in onCreate; the cast there needs that
     * drawable to be an AnimationDrawable or onCreate throws ClassCastException.
     */
    public AnimationDrawable playAnimation;
    public TextView recordTimeText;
    public Context context;
    /**
     * Replaced in onCreate by the "id" extra, which is null when the extra is absent. It is sent
     * as "id" in both API requests and forwarded to the month view screens.
     */
    public String userId = "0";
    /**
     * callPhone strips the "tel:" prefix only to show the number in the confirm text, and parses
     * the whole value as the ACTION_CALL URI.
     */
    public String telUri = "tel:";
    /**
     * An empty string means there is no recording: submit skips the upload when Uploader.hasText
     * fails, and clearing the recording resets the path to "".
     */
    public String audioPath = "";
    /**
     * Kept as text because it is appended as is to the upload URL's i_second query value.
     */
    public String audioSeconds = "0";
    /**
     * Released and set to null both when the user clears the recording and in onDestroy, so the
     * native recorder is not held after either.
     */
    public MediaRecorder recorder;
    public AnimationDrawable recordAnimation;
    public View recordAnimView;
    public View playerView;
    public View recordView;
    public long startTime;
    public long endTime;
    public String audioUrl;
    public File audioFile;
    /**
     * Single worker thread, so audio start tasks run one after another off the main thread; it is
     * created at the end of onCreate and stopped with shutdownNow in onDestroy.
     */
    public ExecutorService executor;
    public MediaPlayer player;
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_teacher_service_apply);
        // The anonymous listeners use this field as their Context, and the submit handler casts it
        // back to Activity, which works because it holds this activity.
        context = this;
        new KeyboardHeightListener(this);
        Intent i = getIntent();
        userId = i.getStringExtra("id");
        UiHelper.setupTitleBar(this, "教养建议");
        playerView = findViewById(R.id.i_record_player_view);
        recordView = findViewById(R.id.i_record_act);
        ImageView record_anim = findViewById(R.id.record_anim);
        record_anim.setImageResource(R.drawable.record);
        recordTimeText = findViewById(R.id.i_record_player_second);
        recordAnimation = (AnimationDrawable) record_anim.getDrawable();
        recordAnimView = findViewById(R.id.record_anim_view);
        ImageView play_anim = findViewById(R.id.i_record_player);
        play_anim.setImageResource(R.drawable.recordplay);
        playAnimation = (AnimationDrawable) play_anim.getDrawable();

        // Clearing asks for confirmation first; the second SuccessCallback is the cancel branch
        // and leaves all state unchanged.
        findViewById(R.id.i_record_player_del).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                UiHelper.showConfirm(context, "确定要清除语音记录么？", new SuccessCallback() {
                    @Override
                    public void onSuccess() {
                        // The null check lets the user clear before anything was recorded, or
                        // clear twice, without calling release on a missing recorder.
                        if (null != recorder) {
                            recorder.release(); // 释放已有的音频资源
                            recorder = null;
                        }
                        audioFile = null;
                        audioPath = "";
                        audioSeconds = "0";
                        // Hides the playback row and shows the record control again, so the screen
                        // matches the reset path and seconds.
                        playerView.setVisibility(View.GONE);
                        recordView.setVisibility(View.VISIBLE);
                    }
                }, new SuccessCallback() {
                    @Override
                    public void onSuccess() {

                    }
                });
            }
        });

        View apply = findViewById(R.id.i_apply);
        View item = apply.findViewById(R.id.i_item);
        item.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Uploader uploader = new Uploader();
                Context uploadContext = context;
                // Path and seconds are copied at click time, so the request uses the values that
                // were current when the button was pressed.
                String path = audioPath;
                String seconds = audioSeconds;
                TeacherServiceApplyCallback2 callback = new TeacherServiceApplyCallback2(User_Teacher_Service_Apply_Activity.this);
                Activity activity = (Activity) uploadContext;
                // An empty path skips the network: TeacherApplyTask is posted to the main looper
                // with the callback and that empty path.
                if (!Uploader.hasText(path)) {
                    // without an audio file the callback is handed the path directly on the main thread
                    new Handler(Looper.getMainLooper()).post(new TeacherApplyTask(callback, path));
                } else {
                    UiHelper.showLoading(activity, "音频上传中");
                    File file = new File(path);
                    MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
                    bodyBuilder.setType(MultipartBody.FORM);
                    String name = file.getName();
                    MediaType mediaType = MediaType.parse("application/octet-stream");
                    // The file goes in one multipart form part named "File", typed
                    // application/octet-stream, with the file's own name as the filename.
                    bodyBuilder.addFormDataPart("File", name, RequestBody.create(file, mediaType));
                    MultipartBody body = bodyBuilder.build();
                    Request.Builder requestBuilder = new Request.Builder();
                    // The seconds are appended to the string returned by UiHelper.serverUrl. For
                    // example, audioSeconds "12" ends the URL with i_second=12.
                    requestBuilder.url(UiHelper.serverUrl("https://file.service.example/upload/Upload_Audio?i_key=YOUR_UPLOAD_KEY&i_second=")
                            + seconds);
                    requestBuilder.post(body);
                    Request request = requestBuilder.build();
                    // A new client is built on each submit with 50000 ms connect and read timeouts
                    // (50 seconds each) and is stored on the uploader before the call is made.
                    OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();
                    TimeUnit unit = TimeUnit.MILLISECONDS;
                    clientBuilder.connectTimeout(50000L, unit);
                    clientBuilder.readTimeout(50000L, unit);
                    okhttp3.Call call = (uploader.client = new OkHttpClient(clientBuilder)).newCall(request);
                    UploadResponseHandler responseHandler = new UploadResponseHandler(uploader, activity, callback, uploadContext);
                    // enqueue returns at once; the response or failure reaches
                    // UploadResponseHandler on OkHttp's worker thread, together with the same
                    // callback used on the no-audio path.
                    call.enqueue(responseHandler);
                }
            }
        });

        // The three month buttons open the same view screen with request code 1001 and differ only
        // in i_type: i_now here, i_up and i_down below.
        findViewById(R.id.i_month_now).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent i = new Intent(context, User_Teacher_Service_View_Activity.class);
                i.putExtra("id", userId);
                i.putExtra("i_type", "i_now");
                startActivityForResult(i, 1001);
            }
        });

        findViewById(R.id.i_month_up).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent i = new Intent(context, User_Teacher_Service_View_Activity.class);
                i.putExtra("id", userId);
                i.putExtra("i_type", "i_up");
                startActivityForResult(i, 1001);
            }
        });

        findViewById(R.id.i_month_down).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent i = new Intent(context, User_Teacher_Service_View_Activity.class);
                i.putExtra("id", userId);
                i.putExtra("i_type", "i_down");
                startActivityForResult(i, 1001);
            }
        });

        View cancel = findViewById(R.id.i_cancel);
        View cancelItem = cancel.findViewById(R.id.i_item);
        // The cancel button only closes the screen and sets no result.
        cancelItem.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                finish();
            }
        });

        findViewById(R.id.i_call).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                callPhone();
            }
        });

        findViewById(R.id.i_record_player_act).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Audio start work is sent to the single-thread executor so it does not block the
                // UI thread.
                executor.submit(new TeacherServiceAudioStart(User_Teacher_Service_Apply_Activity.this));
            }
        });

        UiHelper.bindInputItem(context, R.id.i_remark, "", "教养建议", "", "点此输入教养建议");
        ((TextView) findViewById(R.id.i_apply).findViewById(R.id.i_item)).setText("提交");
        ((TextView) findViewById(R.id.i_drop).findViewById(R.id.i_item)).setText("放弃");

        // Giving up takes a confirm dialog, then a post of the user id, then a success alert, in
        // that order; only after the alert is acknowledged does the screen set result 1002 and
        // finish, so the caller can tell this exit from a plain close.
        findViewById(R.id.i_drop).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                UiHelper.showConfirm(context, "确定要放弃为家长提供服务么？", new SuccessCallback() {
                    @Override
                    public void onSuccess() {
                        HashMap<String, String> infoMap = new HashMap<String, String>();
                        infoMap.put("id", userId);
                        UiHelper.postRequest(context, "https://api.service.example/BaseApiUser/TeacherSetServiceOut", infoMap, new JsonCallback() {
                            @Override
                            public void onResponse(JSONObject json) {
                                UiHelper.showAlert(context, "操作成功", new SuccessCallback() {
                                    @Override
                                    public void onSuccess() {
                                        Intent i = new Intent();
                                        setResult(1002, i);
                                        finish();
                                    }
                                });
                            }
                        });
                    }
                }, new SuccessCallback() {
                    @Override
                    public void onSuccess() {

                    }
                });
            }
        });

        // Runs once per creation; TeacherServiceApplyCallback receives this activity to apply the
        // pre-load reply.
        HashMap<String, String> infoMap = new HashMap<String, String>();
        infoMap.put("id", userId);
        UiHelper.postRequest(context, "https://api.service.example/BaseApiUser/TeacherSetServiceModPre", infoMap, new TeacherServiceApplyCallback(this));

        View io = findViewById(R.id.i_record_act);
        // The record control responds to touch events rather than clicks, so press and release can
        // be handled separately.
        io.setOnTouchListener(new TeacherServiceTouchListener(this));
        // The executor is created after the listeners are set, but those listeners cannot fire
        // before onCreate returns, so it already exists when a click submits work.
        executor = Executors.newSingleThreadExecutor();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdownNow interrupts an audio task that is still running and drops queued ones; the
        // recorder is then released.
        executor.shutdownNow();
        if (null != recorder) {
            recorder.release(); // 释放已有的音频资源
            recorder = null;
        }
    }

    public void Back(View view) {
        finish();
    }


    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If grantResults is empty (the request was cancelled), nothing happens. If permission is
        // granted, callPhone runs again and shows its confirm dialog a second time.
        if (requestCode == 1005 && grantResults.length > 0) {
            // Only one permission is requested under each code, so the first result is the only
            // one checked.
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // Both branches differ only in the alert text, and each ends by opening the
                // permission settings screen.
                if (shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
                    UiHelper.showAlert(context, "您已拒绝电话权限，无法拨打！", new SuccessCallback() {
                        @Override
                        public void onSuccess() {
                            UiHelper.openPermissionSettings(context);
                        }
                    });
                } else {
                    UiHelper.showAlert(context, "必须允许电话权限再操作！", new SuccessCallback() {
                        @Override
                        public void onSuccess() {
                            UiHelper.openPermissionSettings(context);
                        }
                    });
                }
            } else {
                callPhone();
            }
        }
        // For codes 1006 to 1008 only a denial is handled; a grant does nothing here, so the user
        // has to repeat the action that asked for the permission.
        if (requestCode == 1006) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                    UiHelper.showAlert(context, "您已拒绝录音权限，无法录音！", new SuccessCallback() {
                        @Override
                        public void onSuccess() {
                            UiHelper.openPermissionSettings(context);
                        }
                    });
                } else {
                    UiHelper.showAlert(context, "必须允许录音权限再操作！", new SuccessCallback() {
                        @Override
                        public void onSuccess() {
                            UiHelper.openPermissionSettings(context);
                        }
                    });
                }
            }
        }
        if (requestCode == 1007) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    UiHelper.showAlert(context, "您已拒绝文件读取权限，无法录音！", new SuccessCallback() {
                        @Override
                        public void onSuccess() {
                            UiHelper.openPermissionSettings(context);
                        }
                    });
                } else {
                    UiHelper.showAlert(context, "必须允许文件读取权限再操作！", new SuccessCallback() {
                        @Override
                        public void onSuccess() {
                            UiHelper.openPermissionSettings(context);
                        }
                    });
                }
            }
        }
        if (requestCode == 1008) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    UiHelper.showAlert(context, "您已拒绝文件写入权限，无法拨打！", new SuccessCallback() {
                        @Override
                        public void onSuccess() {
                            UiHelper.openPermissionSettings(context);
                        }
                    });
                } else {
                    UiHelper.showAlert(context, "必须允许文件写入权限再操作！", new SuccessCallback() {
                        @Override
                        public void onSuccess() {
                            UiHelper.openPermissionSettings(context);
                        }
                    });
                }
            }
        }
    }

    /**
     * With telUri "tel:123" the confirm reads the number "123", and on confirmation the intent
     * uses Uri "tel:123". ACTION_CALL places the call directly, which is why CALL_PHONE is checked
     * first.
     */
    public void callPhone() {
        String phoneNumber = telUri.replace("tel:", "");
        UiHelper.showConfirm(context, new StringBuilder().append("确定要拨打电话").append(phoneNumber).append("么？").toString(), new SuccessCallback() {
            @Override
            public void onSuccess() {
                // A missing permission leads to a request under code 1005 instead of a call;
                // onRequestPermissionsResult calls callPhone again after a grant.
                if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {// 如果未授权就申请
                    requestPermissions(
                            new String[]{Manifest.permission.CALL_PHONE},
                            1005
                    );
                } else {
                    // 拨打电话
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(telUri));
                    startActivity(intent);
                }
            }
        }, new SuccessCallback() {
            @Override
            public void onSuccess() {

            }
        });
    }
}
