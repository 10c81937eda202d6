/*
 * Runs one class-session page: onCreate wires every view and listener, then loadData fetches the
 * session and the first page of questions, and later pages come through pull-to-refresh and
 * load-more. A video sits under the title bar. progressHandler refreshes its seek bar and time
 * labels, and onVerticalScrolled shrinks it to a corner mini player once the content scrolls past
 * it. Music rows and voice replies share one MediaPlayer, and playItem coordinates them through
 * playingIndex and playingType so only one row plays. The page also handles ratings, questions,
 * study check-in, a child birthday panel, and saving and sharing images.
 */
package cn.melmeto.page;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.ContextCompat;

import app.action.PicturePreviewAction;
import app.action.VideoPlayToggleListener2;
import app.action.VideoPreparedListener2;
import app.action.VideoSeekBarListener;
import app.action.ViewClassAction;
import app.action.ViewClassActCallback;
import app.action.ViewClassActSuccessCallback;
import app.action.ViewClassBirthdayListener;
import app.action.ViewClassCallback;
import app.action.ViewClassCallback2;
import app.action.ViewClassClickListener;
import app.action.ViewClassCompletionListener;
import app.action.ViewClassOrientationClickListener;
import app.action.ViewClassSetAction;
import app.action.ViewClassShareCallback;
import app.callback.DatePicker;
import app.callback.DebouncedClickListener;
import app.callback.ImageResultCallback;
import app.callback.JsonCallback;
import app.callback.KeyboardHeightListener;
import app.callback.ResultCallback;
import app.callback.listener.ShareCallback;
import app.util.UiHelper;

import core.common.bean.MusicItem;
import core.common.bean.PicItem;
import core.common.bean.ReplyItem;
import core.common.bean.ToolItem;

import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;
import cn.melmeto.tool.CustomVideoView;
import cn.melmeto.tool.MyScrollView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements MyScrollView.OnScrollListener so that the scroll view registered in onCreate reports
 * each vertical offset to onVerticalScrolled, which moves and resizes the video layout to match.
 */
public class View_Class_Activity extends BaseActivity implements MyScrollView.OnScrollListener {

    /**
     * Both fields hold this activity. They are set at the very start of onCreate because nearly
     * every listener and UiHelper call built afterwards reads them.
     */
    public Context context;
    public Activity activity;
    public RefreshLayout refreshLayout;
    public RecyclerView pageRecycler;
    public View pageNullView;
    public View pageListView;
    /**
     * Rows of the question list. The list is replaced on page 1 and appended to on later pages,
     * and ReplyAdapter reads this field on every bind, so it must be changed before notifying the
     * adapter.
     */
    public List<ReplyItem> replyList;
    public ReplyAdapter replyAdapter;
    public RecyclerView picListView;
    /**
     * Built in the same order as picMetaList, so one index refers to the same picture in both
     * lists.
     */
    public List<PicItem> picList;
    public PicAdapter picAdapter;
    public RecyclerView toolListView;
    public List<ToolItem> toolList;
    public ToolAdapter toolAdapter;
    public RecyclerView musicListView;
    public List<MusicItem> musicList;
    public MusicAdapter musicAdapter;
    public MyScrollView scrollView;
    public CustomVideoView videoView;
    public View videoBorder;
    public View bigView;
    public View playView;
    public RelativeLayout videoLayout;
    public LinearLayout controllerLayout;
    public SeekBar progressSeek;
    public TextView currentTimeText;
    public TextView totalTimeText;
    public ImageView playPauseImage;
    public View videoPlayClick;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it receives share results only
     * while this page exists.
     */
    public ShareReceiver shareReceiver;
    /**
     * Not created in onCreate; shareToWeixin creates and registers a fresh instance each time a
     * picture download finishes.
     */
    public IWXAPI wxApi;

    /**
     * Sent as "id" in every request on this page. The "0" default is overwritten in onCreate by
     * the intent's "id" extra.
     */
    public String classId = "0";
    /**
     * Selected state in the birthday panel. The confirm text names "1" a boy and "2" a girl, and
     * both need a date. "3" and "4" post without asking for one. Any other value leaves all four
     * buttons unselected.
     */
    public String sexCode = "0";
    /**
     * Text returned by the date picker. It stays empty until a date is picked, and the picker's
     * start-date logic treats a value without "-" as not yet chosen.
     */
    public String birthday = "";
    /**
     * Both values come from the first-page response. Status "1" unlocks the video, and the
     * placeholder's alert acts on "6" and "4" using the message text stored beside it.
     */
    public String studyStatus = "";
    public String studyStatusMsg = "";
    /**
     * Set from the QR-code share response and read by saveImage and the share download, so saving
     * has an image only after that request has answered.
     */
    public String shareImageUrl = "";
    public String videoUrl = "";
    /**
     * Next page loadData asks for. A refresh sets it to 1 and each response increments it, so
     * requests go 1, 2, 3 as pages arrive, each with pageSize rows.
     */
    public int pageNo = 1;
    public int pageSize = 10;
    /**
     * Index of the active row in the list named by playingType, or -1 when none. playingType is
     * "0" for none, "1" for musicList and "2" for replyList.
     */
    public int playingIndex = -1;
    public String playingType = "0";

    /**
     * A single player is shared by music rows and voice replies, so starting one source always
     * resets whatever the other list was playing.
     */
    public MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Set by onConfigurationChanged and checked by onBackPressed and onStop to rotate back to
     * portrait. smallMode is true while onVerticalScrolled shows the mini player.
     */
    public boolean landscape = false;
    public boolean smallMode = false;
    /**
     * Read once in onCreate in portrait. The landscape layout uses them swapped, height as width.
     */
    public int screenWidth;
    public int screenHeight;
    public int topOffset;
    public int videoHeight;
    public int smallWidth;
    public int smallHeight;
    /**
     * -1 turns the countdown off. Otherwise each 500 ms tick of progressHandler lowers it by one,
     * and once it reaches zero the controller is hidden on every tick.
     */
    public int hideCountdown = -1; // 控制栏隐藏倒计时
    /**
     * Last scrollY reported. onConfigurationChanged uses it to put the player back at the right
     * top margin when returning to portrait.
     */
    public int scrollOffset = 0;
    public static final int defaultFlag = 0;
    /**
     * Preview entries built beside picList in loadData. An entry's path is a shortened file name,
     * or empty when the URL does not match the expected pattern.
     */
    public List<LocalMedia> picMetaList = new ArrayList<>();

    /**
     * Message 1 is a self-repeating tick: each run reposts itself 500 ms later, so once it is
     * started it keeps refreshing until onPause, onStop or onDestroy removes message 1.
     */
    public Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                // Position and duration are read from the VideoView on every tick. The seek bar's
                // max follows the duration, so its progress is in milliseconds as well.
                int currentPosition = videoView.getCurrentPosition();
                int totalDuration = videoView.getDuration();
                setTimeText(View_Class_Activity.this, totalTimeText, totalDuration);
                setTimeText(View_Class_Activity.this, currentTimeText, currentPosition);
                progressSeek.setMax(totalDuration);
                progressSeek.setProgress(currentPosition);

                // 控制栏倒计时结束后自动隐藏
                if (hideCountdown != -1) {
                    // Worked case: a countdown of 6 is decremented on six ticks and the bar hides
                    // on the seventh, about 3.5 s after it was set. The value stays 0 afterwards,
                    // so the bar is hidden again on every later tick.
                    if (hideCountdown > 0) {
                        hideCountdown--;
                    } else {
                        controllerLayout.setVisibility(View.GONE);
                    }
                }

                progressHandler.sendEmptyMessageDelayed(1, 500);
            }
        }
    };

    // 将毫秒格式化为 mm:ss 或 hh:mm:ss
    public static void setTimeText(View_Class_Activity activity, TextView view, int millis) {
        // Integer division drops the leftover milliseconds. For example, 3725000 ms is 3725 s, 1
        // h, 2 min and 5 s, printed 01:02:05. 65000 ms has zero hours and prints 01:05.
        int totalSeconds = millis / 1000;
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds % 3600 / 60;
        int seconds = totalSeconds % 60;
        view.setText(hours != 0
                ? String.format("%02d:%02d:%02d", hours, minutes, seconds)
                : String.format("%02d:%02d", minutes, seconds));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_class);

        context = this;
        activity = this;
        // Listens for the in-app "gkmsgshare" broadcast that carries a share result.
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering it.
        shareReceiver = new ShareReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("gkmsgshare");
        ContextCompat.registerReceiver(context, shareReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        new KeyboardHeightListener(activity);
        Intent fromPage = getIntent();
        // Replaces the "0" default; every request below sends this value as the class id.
        classId = fromPage.getStringExtra("id");

        UiHelper.setupTitleBar(this, "课堂");

        // 状态栏高度
        int statusHeight = context.getResources().getDimensionPixelSize(
                context.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        // Full height of the bars above the content: status bar plus a 44-unit title bar, scaled
        // by screen width. The full-size video is placed at this top margin.
        topOffset = statusHeight + UiHelper.scaleByScreenWidth(context, 44);

        scrollView = findViewById(R.id.content);
        scrollView.setOnScrollListener(this);

        videoView = findViewById(R.id.main_video);
        // The VideoView starts with a still background image until a source is set in loadData;
        // its prepared and completion events go to separate listener classes.
        videoView.setBackgroundResource(R.mipmap.videoclass);
        videoView.setOnPreparedListener(new VideoPreparedListener2(this));
        videoView.setOnCompletionListener(new ViewClassCompletionListener(this));
        videoBorder = findViewById(R.id.i_video_border);
        bigView = findViewById(R.id.video_view_act_big);
        playView = findViewById(R.id.video_view_act_play);
        videoLayout = findViewById(R.id.act_testmovie_videolayout);
        controllerLayout = findViewById(R.id.main_controller_liner);
        progressSeek = findViewById(R.id.main_play_seek);
        currentTimeText = findViewById(R.id.main_current_time);
        totalTimeText = findViewById(R.id.main_totally_time);
        playPauseImage = findViewById(R.id.play_pasue_image);
        videoPlayClick = findViewById(R.id.video_play_click);

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // The mini player is 150 by 84 scaled units, close to the 16:9 shape of the full player.
        smallWidth = UiHelper.scaleByScreenWidth(context, 150);
        smallHeight = UiHelper.scaleByScreenWidth(context, 84);
        // Full-width 16:9 height. For example, a 1080-pixel-wide screen gives 1080 * 1080 / 1920 =
        // 607 pixels after integer division.
        videoHeight = screenWidth * 1080 / 1920;

        // The params are built from MarginLayoutParams so the top margin carries into the
        // RelativeLayout params. This is the same placement onVerticalScrolled gives at scroll 0.
        ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(screenWidth, videoHeight);
        mlp.setMargins(0, topOffset, 0, 0);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mlp);
        lp.width = screenWidth;
        lp.height = videoHeight;
        videoLayout.setLayoutParams(lp);

        playView.setOnClickListener(new VideoPlayToggleListener2(this));
        progressSeek.setOnSeekBarChangeListener(new VideoSeekBarListener(this));
        videoPlayClick.setOnClickListener(new ViewClassClickListener(this));
        bigView.setOnClickListener(new ViewClassOrientationClickListener(this));

        // 隐藏标题栏右侧按钮
        View rightIcon = findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply);
        rightIcon.setVisibility(View.GONE);

        // 无权限提示
        View videoNullView = findViewById(R.id.i_video_null);
        // The placeholder shows the server's status message. On confirm, status "6" opens
        // User_Vip_Activity with request 1001, and status "4" reloads the saved sex code and opens
        // the birthday panel, just as the set-birthday entry does.
        videoNullView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                UiHelper.showAlert(context, studyStatusMsg, () -> {
                    if (studyStatus.equals("6")) {
                        Intent intent = new Intent(context, User_Vip_Activity.class);
                        startActivityForResult(intent, 1001);
                    } else if (studyStatus.equals("4")) {
                        sexCode = context.getSharedPreferences("BaseUser", MODE_PRIVATE).getString("i_sex", "");
                        updateSexButtons();
                        View birthdaySetView = findViewById(R.id.i_user_set_birthday_view);
                        birthdaySetView.setVisibility(View.VISIBLE);
                    }
                });
            }
        });

        // 分享
        View shareLine = findViewById(R.id.i_weixin_act);
        shareLine.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Shares only the first picture of the session. With no pictures the tap does
                // nothing.
                if (picList.size() > 0) {
                    String url = picList.get(0).url;
                    shareToWeixin(url);
                }
            }
        });

        // 分享
        View shareFriend = findViewById(R.id.i_weixin_friend_act);
        shareFriend.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                HashMap<String, String> params = new HashMap<>();
                params.put("id", classId);
                // Asks the server for a share image for this class. The preview then offers saving
                // ("i_album") or sending ("i_friend", "i_line"). Sending shows loading and
                // downloads the bitmap for ViewClassShareCallback, which gets the image size and
                // the chosen type.
                UiHelper.postRequest(context, "https://api.classapp.example/BaseApiUser/QRCodeClass", params, new JsonCallback() {
                    @Override
                    public void onResponse(JSONObject data) {
                        shareImageUrl = data.optString("i_pic");
                        UiHelper.showPicPreview(activity, shareImageUrl, 220, 381, new ShareCallback() {
                            @Override
                            public void onSuccess(String i_type) {
                                if (i_type.equals("i_album")) {
                                    // saveImage may first ask for storage permission. The grant
                                    // comes back through onRequestPermissionsResult, which calls
                                    // saveImage again.
                                    saveImage();
                                } else if (i_type.equals("i_friend") || i_type.equals("i_line")) {
                                    UiHelper.showLoading(activity, "");
                                    UiHelper.downloadBitmap(context, shareImageUrl, new ViewClassShareCallback(View_Class_Activity.this, 381, 220, i_type));
                                }
                            }
                        });
                    }
                });
            }
        });

        // 点赞
        View good1 = findViewById(R.id.i_good_1_act);
        good1.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Like and dislike post to the same endpoint and differ only in i_type, "1" here
                // and "0" below. The count shown is replaced with the server's i_num rather than
                // adjusted locally.
                HashMap<String, String> params = new HashMap<>();
                params.put("id", classId);
                params.put("i_type", "1");
                UiHelper.postRequest(context, "https://api.classapp.example/BaseApiUser/ClassListTeacherViewStudyGood", params, new JsonCallback() {
                    @Override
                    public void onResponse(JSONObject data) {
                        TextView good1Num = findViewById(R.id.i_good_1);
                        good1Num.setText(data.optString("i_num"));
                        UiHelper.showSuccessToast(context, "点赞成功", () -> {
                        });
                    }
                });
            }
        });

        // 点差
        View good0 = findViewById(R.id.i_good_0_act);
        good0.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                HashMap<String, String> params = new HashMap<>();
                params.put("id", classId);
                params.put("i_type", "0");
                UiHelper.postRequest(context, "https://api.classapp.example/BaseApiUser/ClassListTeacherViewStudyGood", params, new JsonCallback() {
                    @Override
                    public void onResponse(JSONObject data) {
                        TextView good0Num = findViewById(R.id.i_good_0);
                        good0Num.setText(data.optString("i_num"));
                        UiHelper.showSuccessToast(context, "提交成功", () -> {
                        });
                    }
                });
            }
        });

        // 关闭提问
        View questionClose = findViewById(R.id.i_page_ask_close);
        questionClose.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                View askView = findViewById(R.id.i_page_ask_view);
                askView.setVisibility(View.GONE);
            }
        });

        // 提问问题
        View question = findViewById(R.id.i_ask);
        question.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Opening and closing only toggle the panel. The typed text is read when the
                // question is submitted.
                View askView = findViewById(R.id.i_page_ask_view);
                askView.setVisibility(View.VISIBLE);
            }
        });

        // 提交提问
        View questionApply = findViewById(R.id.Apply_ClassReplyAdd);
        questionApply.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // The question is sent as text only, with the picture and voice fields as empty
                // strings. The panel is closed from onResponse, after the server has answered.
                HashMap<String, String> params = new HashMap<>();
                params.put("id", classId);
                params.put("i_content_pic", "");
                params.put("i_content_voice", "");
                params.put("i_content_text", UiHelper.getValueText(context, R.id.i_content_text));
                UiHelper.postRequest(context, "https://api.classapp.example/BaseApiUser/ClassReplyAdd", params, new JsonCallback() {
                    @Override
                    public void onResponse(JSONObject data) {
                        View askView = findViewById(R.id.i_page_ask_view);
                        askView.setVisibility(View.GONE);
                        UiHelper.showAlert(context, "提问成功，审核后显示！", () -> {
                        });
                    }
                });
            }
        });

        // 提交学习完成
        View studyComplete = findViewById(R.id.i_study);
        studyComplete.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // The check-in asks for confirmation first. On success it swaps the same two views
                // that loadData sets from i_study, so the page matches what a reload would show.
                UiHelper.showConfirm(context, "确定要完成本次课程打卡么？", () -> {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("id", classId);
                    UiHelper.postRequest(context, "https://api.classapp.example/BaseApiUser/ClassListTeacherViewStudyComplete", params, new JsonCallback() {
                        @Override
                        public void onResponse(JSONObject data) {
                            TextView studyCompleteView = findViewById(R.id.i_study);
                            studyCompleteView.setVisibility(View.GONE);
                            TextView studyCompleteTextView = findViewById(R.id.i_study_complete);
                            studyCompleteTextView.setVisibility(View.VISIBLE);
                            UiHelper.showSuccessToast(context, "操作成功", () -> {
                            });
                        }
                    });
                }, () -> {
                });
            }
        });

        // 设置头像
        SharedPreferences sharedPreferences = context.getSharedPreferences("BaseUser", MODE_PRIVATE);
        // Avatar, name and sex code all come from the "BaseUser" preferences. Empty values leave
        // the layout's defaults in place.
        String i_face = sharedPreferences.getString("i_face", "");

        if (!TextUtils.isEmpty(i_face)) {
            ImageView faceImage = findViewById(R.id.i_user_face);
            RequestCreator imageRequest = Picasso.get().load(i_face);
            imageRequest.placeholder(R.mipmap.nomall);
            imageRequest.centerCrop();
            int width = UiHelper.scaleByScreenWidth(context, 80);
            int height = UiHelper.scaleByScreenWidth(context, 80);
            imageRequest.resize(width, height);
            imageRequest.into(faceImage, null);
        }

        // 设置姓名
        SharedPreferences sharedPreferences2 = context.getSharedPreferences("BaseUser", MODE_PRIVATE);
        String i_name = sharedPreferences2.getString("i_name", "");
        if (!TextUtils.isEmpty(i_name)) {
            TextView userNameView = findViewById(R.id.i_user_name);
            userNameView.setText(i_name);
        }

        // 设置生日
        SharedPreferences sharedPreferences3 = context.getSharedPreferences("BaseUser", MODE_PRIVATE);
        String i_sex = sharedPreferences3.getString("i_sex", "");
        // Only the saved codes that carry a date, "1" and "2", hide the set-birthday entry. Any
        // other saved value, including none, shows it.
        if (i_sex.equals("1") || i_sex.equals("2")) {
            View birthdaySet = findViewById(R.id.i_user_set_birthday);
            birthdaySet.setVisibility(View.GONE);
        } else {
            View birthdaySet = findViewById(R.id.i_user_set_birthday);
            birthdaySet.setVisibility(View.VISIBLE);
        }

        // 创建输入框
        UiHelper.bindInputItem(context, R.id.i_content_text, "", "家长提问", "", "请输入相关问题");

        // 下拉刷新
        refreshLayout = (RefreshLayout) findViewById(R.id.Page_Refresh_Main);
        View pageView = findViewById(R.id.i_page);
        pageRecycler = pageView.findViewById(R.id.PageListView);
        pageNullView = pageView.findViewById(R.id.i_page_null);
        pageListView = pageView.findViewById(R.id.i_page_list);
        replyList = new ArrayList<>();
        replyAdapter = new ReplyAdapter();
        // The four lists follow one pattern: an empty list, its adapter and a LinearLayoutManager.
        // Only the picture strip scrolls horizontally.
        LinearLayoutManager replyLayoutManager = new LinearLayoutManager(this);
        pageRecycler.setLayoutManager(replyLayoutManager);
        pageRecycler.setAdapter(replyAdapter);

        picListView = findViewById(R.id.PicListView);
        picList = new ArrayList<>();
        picAdapter = new PicAdapter();
        LinearLayoutManager picLayoutManager = new LinearLayoutManager(this);
        picLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        picListView.setLayoutManager(picLayoutManager);
        picListView.setAdapter(picAdapter);

        toolListView = findViewById(R.id.ToolListView);
        toolList = new ArrayList<>();
        toolAdapter = new ToolAdapter();
        LinearLayoutManager toolLayoutManager = new LinearLayoutManager(this);
        toolListView.setLayoutManager(toolLayoutManager);
        toolListView.setAdapter(toolAdapter);

        musicListView = findViewById(R.id.MusicListView);
        musicList = new ArrayList<>();
        musicAdapter = new MusicAdapter();
        LinearLayoutManager musicLayoutManager = new LinearLayoutManager(this);
        musicListView.setLayoutManager(musicLayoutManager);
        musicListView.setAdapter(musicAdapter);

        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts at page 1, which also reloads the header sections. Load more
                // leaves pageNo as the last response advanced it.
                pageNo = 1;
                loadData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData();
            }
        });

        // When a track or voice clip finishes, every row of the list that was playing returns to
        // idle and the selection is cleared. Tapping the same row again then prepares it from the
        // start in playItem.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if(playingType.equals("1")) {
                    for (int k = 0; k < musicList.size(); k++) {
                        musicList.get(k).playState = "0";
                    }
                    musicAdapter.notifyDataSetChanged();
                }else if(playingType.equals("2")) {
                    for (int k = 0; k < replyList.size(); k++) {
                        replyList.get(k).playState = "0";
                    }
                    replyAdapter.notifyDataSetChanged();
                }

                playingIndex = -1;
                playingType = "0";
            }
        });
        // playItem prepares a row with prepareAsync(); it starts once ready, unless it was paused
        // meanwhile.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // A negative index means nothing is selected, so a prepare that finishes after the
                // selection was cleared starts nothing. playingType picks the list that holds the
                // row: "1" for music, otherwise replies.
                if (playingIndex < 0) return;
                String state = playingType.equals("1") ? musicList.get(playingIndex).playState : replyList.get(playingIndex).playState;
                if (state.equals("1")) mp.start();
            }
        });

        // 提交生日设置
        View birthdayApply = findViewById(R.id.i_user_set_birthdday_apply);
        birthdayApply.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Codes "1" and "2" need a date and a confirmation. Its text is the picked date
                // followed by 的男孩？ for "1" or 的女孩？ for "2". Codes "3" and "4" post straight to
                // MemberSetBirthday with whatever birthday holds, possibly empty. Any other code
                // asks the user to pick a state.
                if (sexCode.equals("1") || sexCode.equals("2") || sexCode.equals("3") || sexCode.equals("4")) {
                    if (sexCode.equals("1") || sexCode.equals("2")) {
                        if (!TextUtils.isEmpty(birthday)) {
                            String i_sex_name = "女";
                            if (sexCode.equals("1")) {
                                i_sex_name = "男";
                            }
                            StringBuilder sb = new StringBuilder();
                            sb.append("确定设置生日为");
                            sb.append(birthday);
                            sb.append("的");
                            sb.append(i_sex_name);
                            sb.append("孩？");

                            UiHelper.showConfirm(context, sb.toString(), new ViewClassBirthdayListener(View_Class_Activity.this), new ViewClassCallback(View_Class_Activity.this));
                        }else{
                            UiHelper.showAlert(context, "请选择宝宝宝生日！", new ViewClassActSuccessCallback(View_Class_Activity.this));
                        }
                    } else {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("i_sex", sexCode);
                        params.put("i_birthday", birthday);
                        UiHelper.postRequest(context, "https://api.classapp.example/BaseApiUser/MemberSetBirthday", params, new ViewClassCallback2(View_Class_Activity.this));
                    }
                } else {
                    UiHelper.showAlert(context, "请选择宝宝状态！", new ViewClassActCallback(View_Class_Activity.this));
                }
            }
        });

        // 关闭设置宝宝生日
        View birthdayClose = findViewById(R.id.i_user_set_birthday_close);
        birthdayClose.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                View birthdaySetView = findViewById(R.id.i_user_set_birthday_view);
                birthdaySetView.setVisibility(View.GONE);
            }
        });

        // 开始设置宝宝生日
        View birthdaySet = findViewById(R.id.i_user_set_birthday);
        birthdaySet.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Opening the panel reloads the saved code, so it starts from the stored selection
                // and not from an unsaved earlier choice.
                SharedPreferences sharedPreferences = context.getSharedPreferences("BaseUser", MODE_PRIVATE);
                sexCode = sharedPreferences.getString("i_sex", "");
                updateSexButtons();
                View birthdaySetView = findViewById(R.id.i_user_set_birthday_view);
                birthdaySetView.setVisibility(View.VISIBLE);
            }
        });

        // 性别选择
        View sex1Set = findViewById(R.id.i_sex_1);
        sex1Set.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // The four state buttons only set sexCode and redraw. Nothing is sent until the
                // apply button is pressed.
                sexCode = "1";
                updateSexButtons();
            }
        });

        View sex2Set = findViewById(R.id.i_sex_2);
        sex2Set.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                sexCode = "2";
                updateSexButtons();
            }
        });

        View sex3Set = findViewById(R.id.i_sex_3);
        sex3Set.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                sexCode = "3";
                updateSexButtons();
            }
        });

        View sex4Set = findViewById(R.id.i_sex_4);
        sex4Set.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                sexCode = "4";
                updateSexButtons();
            }
        });

        // 设置生日选择范围：6年前至今
        Calendar minDate = Calendar.getInstance();
        // The range is computed once, when the page is created: from six years back to the current
        // moment, since add(YEAR, 0) leaves maxDate unchanged.
        minDate.add(Calendar.YEAR, -6);
        Calendar maxDate = Calendar.getInstance();
        maxDate.add(Calendar.YEAR, 0);

        View birthdaySelect = findViewById(R.id.i_birthday_select);
        birthdaySelect.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // 初始日期：未选择时默认为一个月前
                String initDate = birthday;

                // Only codes "1" and "2" get a start date, and updateSexButtons hides this picker
                // for the others. Without a picked date (no "-"), the start date is one month
                // before today. MONTH is zero-based, hence the +1, and nothing is zero-padded, so
                // day five of month two becomes year-2-5. In January the subtraction rolls the
                // year back.
                if (sexCode.equals("1") || sexCode.equals("2")) {
                    if (!initDate.contains("-")) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.add(Calendar.MONTH, -1);
                        initDate = calendar.get(Calendar.YEAR) + "-" +
                                (calendar.get(Calendar.MONTH) + 1) + "-" +
                                calendar.get(Calendar.DAY_OF_MONTH);
                    }
                } else {
                    initDate = "";
                }
                DatePicker.showDatePicker(
                        context,
                        "选择生日",
                        minDate,
                        maxDate,
                        initDate,
                        new DatePicker.DateSelectCallback() {
                            @Override
                            public void onSuccess(String selectDate) {
                                // The picked text is kept as is and shown in the panel. The apply
                                // button sends it unchanged as i_birthday.
                                birthday = selectDate;
                                TextView birthdayValue = findViewById(R.id.i_birthday_value);
                                birthdayValue.setText(birthday);
                            }
                        }
                );
            }
        });


        pageNo = 1;
        // First load at page 1, after every list and adapter above exists, because the response
        // handler fills and notifies all of them.
        loadData();
    }

    //性别选择
    public void updateSexButtons() {
        // 获取 4 个 TextView
        TextView btn1 = findViewById(R.id.i_sex_1);
        TextView btn2 = findViewById(R.id.i_sex_2);
        TextView btn3 = findViewById(R.id.i_sex_3);
        TextView btn4 = findViewById(R.id.i_sex_4);

        // Each branch highlights one of the four buttons with the main-colour background and white
        // text and greys the rest. The date picker and its hint show only for "1" and "2". An
        // unknown code, such as an empty saved value, greys all four and hides the picker.
        View birthdaySelect = findViewById(R.id.i_birthday_select);
        View birthdayAlert = findViewById(R.id.i_birthday_alert);

        if (sexCode.equals("1")) {

            btn1.setBackground(context.getDrawable(R.drawable.radius_color_10_color_main));
            btn2.setBackground(context.getDrawable(R.drawable.radius_color_10_color_f2f2f2));
            btn3.setBackground(context.getDrawable(R.drawable.radius_color_10_color_f2f2f2));
            btn4.setBackground(context.getDrawable(R.drawable.radius_color_10_color_f2f2f2));

            btn1.setTextColor(Color.parseColor("#ffffff"));
            btn2.setTextColor(Color.parseColor("#666666"));
            btn3.setTextColor(Color.parseColor("#666666"));
            btn4.setTextColor(Color.parseColor("#666666"));

            birthdaySelect.setVisibility(View.VISIBLE);
            birthdayAlert.setVisibility(View.VISIBLE);

        } else if (sexCode.equals("2")) {

            btn1.setBackground(context.getDrawable(R.drawable.radius_color_10_color_f2f2f2));
            btn2.setBackground(context.getDrawable(R.drawable.radius_color_10_color_main));
            btn3.setBackground(context.getDrawable(R.drawable.radius_color_10_color_f2f2f2));
            btn4.setBackground(context.getDrawable(R.drawable.radius_color_10_color_f2f2f2));

            btn1.setTextColor(Color.parseColor("#666666"));
            btn2.setTextColor(Color.parseColor("#ffffff"));
            btn3.setTextColor(Color.parseColor("#666666"));
            btn4.setTextColor(Color.parseColor("#666666"));

            birthdaySelect.setVisibility(View.VISIBLE);
            birthdayAlert.setVisibility(View.VISIBLE);

        } else if (sexCode.equals("3")) {

            btn1.setBackground(context.getDrawable(R.drawable.radius_color_10_color_f2f2f2));
            btn2.setBackground(context.getDrawable(R.drawable.radius_color_10_color_f2f2f2));
            btn3.setBackground(context.getDrawable(R.drawable.radius_color_10_color_main));
            btn4.setBackground(context.getDrawable(R.drawable.radius_color_10_color_f2f2f2));

            btn1.setTextColor(Color.parseColor("#666666"));
            btn2.setTextColor(Color.parseColor("#666666"));
            btn3.setTextColor(Color.parseColor("#ffffff"));
            btn4.setTextColor(Color.parseColor("#666666"));

            birthdaySelect.setVisibility(View.GONE);
            birthdayAlert.setVisibility(View.GONE);

        } else if (sexCode.equals("4")) {

            btn1.setBackground(context.getDrawable(R.drawable.radius_color_10_color_f2f2f2));
            btn2.setBackground(context.getDrawable(R.drawable.radius_color_10_color_f2f2f2));
            btn3.setBackground(context.getDrawable(R.drawable.radius_color_10_color_f2f2f2));
            btn4.setBackground(context.getDrawable(R.drawable.radius_color_10_color_main));

            btn1.setTextColor(Color.parseColor("#666666"));
            btn2.setTextColor(Color.parseColor("#666666"));
            btn3.setTextColor(Color.parseColor("#666666"));
            btn4.setTextColor(Color.parseColor("#ffffff"));

            birthdaySelect.setVisibility(View.GONE);
            birthdayAlert.setVisibility(View.GONE);

        } else {
            btn1.setBackground(context.getDrawable(R.drawable.radius_color_10_color_f2f2f2));
            btn2.setBackground(context.getDrawable(R.drawable.radius_color_10_color_f2f2f2));
            btn3.setBackground(context.getDrawable(R.drawable.radius_color_10_color_f2f2f2));
            btn4.setBackground(context.getDrawable(R.drawable.radius_color_10_color_f2f2f2));

            btn1.setTextColor(Color.parseColor("#666666"));
            btn2.setTextColor(Color.parseColor("#666666"));
            btn3.setTextColor(Color.parseColor("#666666"));
            btn4.setTextColor(Color.parseColor("#666666"));

            birthdaySelect.setVisibility(View.GONE);
            birthdayAlert.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the share result sent back by broadcast. Only msg "1" counts as success. Any other
     * value, including a missing extra, shows the failure alert, and "1".equals handles a null
     * extra without a check.
     */
    public class ShareReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String msg = intent.getStringExtra("msg");
            if ("1".equals(msg)) {
                UiHelper.showSuccessToast(context, "分享成功", () -> {
                });
            } else {
                UiHelper.showAlert(context, "分享失败", () -> {
                });
            }
        }
    }

    /**
     * Binds question rows from replyList by position. Each row shows the question, an optional
     * text answer, an optional voice clip and both avatars.
     */
    public class ReplyAdapter extends RecyclerView.Adapter {
        public final View_Class_Activity activity = View_Class_Activity.this;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_view_class_reply_item, parent, false);
            return new ReplyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ReplyViewHolder replyViewHolder = (ReplyViewHolder) holder;

            ReplyItem replyItem = replyList.get(position);

            replyViewHolder.replyNameText.setText(replyItem.replyName);
            replyViewHolder.nameText.setText(replyItem.name);
            replyViewHolder.contentText.setText(replyItem.contentText);
            replyViewHolder.timeText.setText(replyItem.otime);

            replyViewHolder.replyContentText.setText(replyItem.replyText);

            // An empty answer hides its text view, so unanswered questions show only the question
            // part.
            if (TextUtils.isEmpty(replyItem.replyText)) {
                replyViewHolder.replyContentText.setVisibility(View.GONE);
            } else {
                replyViewHolder.replyContentText.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(replyItem.voice)) {
                replyViewHolder.audioPlayerView.setVisibility(View.GONE);
            } else {
                replyViewHolder.audioPlayerView.setVisibility(View.VISIBLE);

                // The duration label is cut from the voice file name: the text after the first
                // underscore, up to its first dot. For example, a name ending in "_12.mp3" shows
                // 12″. A non-empty voice value must contain an underscore for index 1 to exist.
                String audioSecond1 = replyItem.voice.split("_")[1];
                String audioSecond2 = audioSecond1.split("\\.")[0];
                replyViewHolder.audioSecondText.setText(audioSecond2 + "″");

                // Setting the resource on each bind gives the row its animation drawable. Its
                // state follows playState: "1" animates, "2" freezes on the current frame as a
                // pause, and anything else stops and returns to the first frame.
                replyViewHolder.recordPlayer.setImageResource(R.drawable.recordplay);
                AnimationDrawable animationDrawable = (AnimationDrawable) replyViewHolder.recordPlayer.getDrawable();

                if (replyItem.playState.equals("2")) {
                    animationDrawable.stop();
                } else if (replyItem.playState.equals("1")) {
                    animationDrawable.start();
                } else {
                    animationDrawable.stop();
                    animationDrawable.selectDrawable(0);
                }

                // The rows' playState values are changed by playItem and by the player's
                // completion listener, and this bind redraws them after each notify.
                replyViewHolder.audioPlayerView.setOnClickListener(new ViewClassSetAction(this, position));
            }

            if (!TextUtils.isEmpty(replyItem.face)) {
                RequestCreator imageRequest = Picasso.get().load(replyItem.face);
                imageRequest.placeholder(R.mipmap.nomall);
                // Both avatars are requested at 40 scaled units square with the same placeholder.
                int width = UiHelper.scaleByScreenWidth(context, 40);
                int height = UiHelper.scaleByScreenWidth(context, 40);
                imageRequest.resize(width, height);
                imageRequest.into(replyViewHolder.faceView, null);
            }

            if (!TextUtils.isEmpty(replyItem.replyFace)) {
                RequestCreator imageRequest2 = Picasso.get().load(replyItem.replyFace);
                imageRequest2.placeholder(R.mipmap.nomall);
                int width2 = UiHelper.scaleByScreenWidth(context, 40);
                int height2 = UiHelper.scaleByScreenWidth(context, 40);
                imageRequest2.resize(width2, height2);
                imageRequest2.into(replyViewHolder.replyFaceView, null);
            }
        }

        @Override
        public int getItemCount() {
            return replyList.size();
        }
    }

    /**
     * Looks up the row's views once per inflated layout, so binding does not search the view tree
     * again.
     */
    public class ReplyViewHolder extends RecyclerView.ViewHolder {
        public ImageView faceView;
        public TextView nameText;
        public TextView contentText;
        public TextView timeText;
        public ImageView replyFaceView;
        public TextView replyNameText;
        public TextView replyContentText;
        public TextView audioSecondText;
        public View audioPlayerView;
        public ImageView recordPlayer;

        public ReplyViewHolder(View itemView) {
            super(itemView);
            faceView = itemView.findViewById(R.id.i_face);
            nameText = itemView.findViewById(R.id.i_name);
            contentText = itemView.findViewById(R.id.i_content_text);
            timeText = itemView.findViewById(R.id.i_otime);
            replyFaceView = itemView.findViewById(R.id.i_face_reply);
            replyNameText = itemView.findViewById(R.id.i_name_reply);
            replyContentText = itemView.findViewById(R.id.i_content_reply_text);
            audioSecondText = itemView.findViewById(R.id.i_record_player_second);
            audioPlayerView = itemView.findViewById(R.id.i_audio_player_view);
            recordPlayer = itemView.findViewById(R.id.i_record_player);
        }
    }

    public class PicAdapter extends RecyclerView.Adapter {
        public final View_Class_Activity activity = View_Class_Activity.this;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_view_class_pic_item, parent, false);
            return new PicViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PicViewHolder picViewHolder = (PicViewHolder) holder;

            PicItem picItem = picList.get(position);

            // The click action gets the row position. picMetaList is filled in the same order as
            // picList, so that index also finds the preview entry.
            picViewHolder.itemView.setOnClickListener(new PicturePreviewAction(this, position));

            if (!TextUtils.isEmpty(picItem.url)) {
                RequestCreator imageRequest = Picasso.get().load(picItem.url);
                imageRequest.placeholder(R.mipmap.space_product);
                // Pictures, tool covers and music covers all load at 330 by 183 scaled units over
                // the same placeholder.
                int width = UiHelper.scaleByScreenWidth(context, 330);
                int height = UiHelper.scaleByScreenWidth(context, 183);
                imageRequest.resize(width, height);
                imageRequest.into(picViewHolder.picView, null);
            }
        }

        @Override
        public int getItemCount() {
            return picList.size();
        }
    }

    public class PicViewHolder extends RecyclerView.ViewHolder {
        public ImageView picView;
        public View itemView;

        public PicViewHolder(View itemView) {
            super(itemView);
            // This itemView field holds the inner i_item view. That view receives the click set in
            // onBindViewHolder, not the holder's root.
            this.picView = itemView.findViewById(R.id.i_pic);
            this.itemView = itemView.findViewById(R.id.i_item);
        }
    }

    public class ToolAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_view_class_tool_item, parent, false);
            return new ToolViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ToolViewHolder toolViewHolder = (ToolViewHolder) holder;

            ToolItem toolItem = toolList.get(position);
            toolViewHolder.nameText.setText(toolItem.name);
            toolViewHolder.introText.setText(toolItem.intro);

            // The divider is shown under every row but the last. With 3 tools, rows 0 and 1 show
            // it and row 2 hides it.
            if (position < (toolList.size() - 1)) {
                toolViewHolder.lineView.setVisibility(View.VISIBLE);
            } else {
                toolViewHolder.lineView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(toolItem.pic)) {
                RequestCreator imageRequest = Picasso.get().load(toolItem.pic);
                imageRequest.placeholder(R.mipmap.space_product);
                int width = UiHelper.scaleByScreenWidth(context, 330);
                int height = UiHelper.scaleByScreenWidth(context, 183);
                imageRequest.resize(width, height);
                imageRequest.into(toolViewHolder.cover, null);
            }
        }

        @Override
        public int getItemCount() {
            return toolList.size();
        }
    }

    public class ToolViewHolder extends RecyclerView.ViewHolder {
        public ImageView cover;
        public TextView nameText;
        public TextView introText;
        public View lineView;

        public ToolViewHolder(View itemView) {
            super(itemView);
            this.cover = itemView.findViewById(R.id.i_pic);
            itemView.findViewById(R.id.i_item);
            nameText = itemView.findViewById(R.id.i_name);
            introText = itemView.findViewById(R.id.i_intr);
            lineView = itemView.findViewById(R.id.i_line);
        }
    }

    public class MusicAdapter extends RecyclerView.Adapter {
        public final View_Class_Activity activity = View_Class_Activity.this;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_view_class_music_item, parent, false);
            return new MusicViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MusicViewHolder musicViewHolder = (MusicViewHolder) holder;

            MusicItem musicItem = musicList.get(position);
            musicViewHolder.nameText.setText(musicItem.name);
            musicViewHolder.introText.setText(musicItem.intro);

            if (position < (musicList.size() - 1)) {
                musicViewHolder.lineView.setVisibility(View.VISIBLE);
            } else {
                musicViewHolder.lineView.setVisibility(View.GONE);
            }

            // The icon shows music_play_1 only while playing. Paused ("2") and idle rows share
            // music_play_0.
            musicViewHolder.playIcon.setOnClickListener(new ViewClassAction(this, position));

            if(musicItem.playState.equals("1")){
                musicViewHolder.playIcon.setImageResource(R.mipmap.music_play_1);
            } else if(musicItem.playState.equals("2")){
                musicViewHolder.playIcon.setImageResource(R.mipmap.music_play_0);
            } else {
                musicViewHolder.playIcon.setImageResource(R.mipmap.music_play_0);
            }

            if (!TextUtils.isEmpty(musicItem.pic)) {
                RequestCreator imageRequest = Picasso.get().load(musicItem.pic);
                imageRequest.placeholder(R.mipmap.space_product);
                int width = UiHelper.scaleByScreenWidth(context, 330);
                int height = UiHelper.scaleByScreenWidth(context, 183);
                imageRequest.resize(width, height);
                imageRequest.into(musicViewHolder.cover, null);
            }
        }

        @Override
        public int getItemCount() {
            return musicList.size();
        }
    }

    public class MusicViewHolder extends RecyclerView.ViewHolder {
        public ImageView cover;
        public TextView nameText;
        public TextView introText;
        public View lineView;
        public ImageView playIcon;

        public MusicViewHolder(View itemView) {
            super(itemView);
            this.cover = itemView.findViewById(R.id.i_pic);
            itemView.findViewById(R.id.i_item);
            nameText = itemView.findViewById(R.id.i_name);
            introText = itemView.findViewById(R.id.i_intr);

            lineView = itemView.findViewById(R.id.i_line);
            playIcon = itemView.findViewById(R.id.i_play);
        }
    }

    /**
     * Toggles or switches playback for a row. i_type "1" means musicList, anything else replyList.
     * Tapping the active row pauses it to "2" or resumes it to "1". Tapping another row sets the
     * previous row to "0", resets and prepares the player with the new source, and marks the new
     * row "1" before it is ready.
     */
    public void playItem(int position, String i_type) {
        try {
            if (i_type.equals("1")) {
                // Coming from the other list, all its rows go idle and playingIndex is cleared.
                // Otherwise the tapped position could match the old list's index: reply 2 playing,
                // then music 2 tapped, must prepare music 2, not resume.
                if (playingType.equals("2")) {
                    for (int k = 0; k < replyList.size(); k++) {
                        replyList.get(k).playState = "0";
                    }
                    replyAdapter.notifyDataSetChanged();
                    playingIndex = -1;
                }
                // Worked case: music row 2 playing. Tap row 2 to pause (state "2"), tap it again
                // to resume ("1"), and tap row 4 to set row 2 to "0" and prepare row 4.
                if (playingIndex == position) {
                    if (musicList.get(position).playState.equals("1")) {
                        mediaPlayer.pause();
                        musicList.get(position).playState = "2";
                    } else {
                        mediaPlayer.start();
                        musicList.get(position).playState = "1";
                    }
                } else {
                    if (playingIndex >= 0)
                        musicList.get(playingIndex).playState = "0";

                    // A different row needs reset before setDataSource can be called again.
                    // prepareAsync() returns at once; the prepared listener starts the row.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(musicList.get(position).music);
                    mediaPlayer.prepareAsync();

                    playingIndex = position;
                    playingType = "1";
                    musicList.get(position).playState = "1";
                }

                musicAdapter.notifyDataSetChanged();
            } else {
                if (playingType.equals("1")) {
                    for (int k = 0; k < musicList.size(); k++) {
                        musicList.get(k).playState = "0";
                    }
                    musicAdapter.notifyDataSetChanged();
                    playingIndex = -1;
                }

                if (playingIndex == position) {
                    if (replyList.get(position).playState.equals("1")) {
                        mediaPlayer.pause();
                        replyList.get(position).playState = "2";
                    } else {
                        mediaPlayer.start();
                        replyList.get(position).playState = "1";
                    }
                } else {
                    if (playingIndex >= 0)
                        replyList.get(playingIndex).playState = "0";

                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(replyList.get(position).voice);
                    mediaPlayer.prepareAsync();

                    playingIndex = position;
                    playingType = "2";
                    replyList.get(position).playState = "1";
                }

                replyAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //保存图片
    public final void saveImage() {
        // Without storage permission this only asks, with request 1008, and
        // onRequestPermissionsResult calls back here once it is granted. With permission it
        // downloads shareImageUrl and saves it, hiding the loading dialog on either outcome.
        if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1008);
        } else {
            UiHelper.showLoading(activity, "");
            UiHelper.downloadAndSaveBitmap(context, shareImageUrl, new ResultCallback() {
                @Override
                public void onResult(boolean success, String message) {
                    UiHelper.hideLoading(activity);
                    if (success) {
                        UiHelper.showSuccessToast(context, "保存成功", () -> {
                        });
                    } else {
                        UiHelper.showAlert(context, "图片保存失败！", () -> {
                        });
                    }
                }
            });
        }
    }

    public void shareToWeixin(String i_pic) {

        // The message is built in the download callback. Loading is hidden there before any check,
        // so a missing client or a null bitmap does not leave it showing, and a null bitmap
        // returns without sending.
        UiHelper.showLoading(activity, "");

        UiHelper.downloadBitmap(context, i_pic, new ImageResultCallback() {
            @Override
            public void onResult(boolean success, String message, Bitmap resource) {
                // The API is created and registered each time a download finishes, replacing any
                // earlier wxApi.
                wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false); // AppID
                wxApi.registerApp("YOUR_WECHAT_APP_ID"); // AppID

                UiHelper.hideLoading(activity);

                if (wxApi.isWXAppInstalled()) {
                    if (resource == null) {
                        return;
                    }
                    // The message is a mini-program card for the release build. Its path carries
                    // the saved user "id" as i_share_id, which is empty when the preference is
                    // missing.
                    WXMiniProgramObject miniProgram = new WXMiniProgramObject();
                    miniProgram.webpageUrl = "https://www.classapp.example";
                    miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
                    miniProgram.userName = "YOUR_MINI_PROGRAM_ID";

                    String shareId = getSharedPreferences("BaseUser", MODE_PRIVATE).getString("id", "");
                    miniProgram.path = "/pages/MemberUrlQRCode/MemberUrlQRCode?i_share=1&i_share_id=" + shareId + "&i_share_type=member";

                    new WXImageObject(resource);
                    WXMediaMessage msg = new WXMediaMessage(miniProgram);

                    // The scaled thumbnail is made before the source is recycled, since a recycled
                    // bitmap can no longer be read; the source stays when it is the thumbnail.
                    Bitmap thumb = Bitmap.createScaledBitmap(resource, 384, 216, true);
                    if (thumb != resource) resource.recycle();

                    msg.title = "乐学园早";
                    msg.description = "欢迎来到乐学园";
                    msg.thumbData = UiHelper.compressToPng(thumb, true);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction(View_Class_Activity.this, "miniProgram");
                    req.message = msg;
                    // WXSceneSession sends the card to a chat, not to the moments feed.
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    wxApi.sendReq(req);
                } else {
                    UiHelper.showAlert(context, "请您预先安装微信客户端！", () -> {
                    });
                }
            }
        });
    }

    // 生成带时间戳的唯一请求标识
    public static String buildTransaction(View_Class_Activity activity, final String type) {
        // The request type followed by the current milliseconds, for example "miniProgram" and
        // then the clock value. The response is matched by this string.
        return type + System.currentTimeMillis();
    }

    /**
     * Public, with a single View parameter: the signature a layout onClick attribute calls. It
     * closes the page.
     */
    public void Back(View v) {
        finish();
    }

    @Override
    public void onVerticalScrolled(int scrollY) {
        scrollOffset = scrollY;

        // Past the full player's height, the layout becomes the mini player: 30 pixels in from the
        // left and 30 below the title bar, with a 2-unit border and no controller.
        if (scrollY > videoHeight) {
            ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(smallWidth, smallHeight);
            mlp.setMargins(30, topOffset + 30, 0, 0);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mlp);
            lp.width = smallWidth;
            lp.height = smallHeight;
            videoLayout.setLayoutParams(lp);

            controllerLayout.setVisibility(View.GONE);
            smallMode = true;
            videoBorder.setPadding(UiHelper.scaleByScreenWidth(context, 2), UiHelper.scaleByScreenWidth(context, 2), UiHelper.scaleByScreenWidth(context, 2), UiHelper.scaleByScreenWidth(context, 2));
        } else {
            // Otherwise the player rides up with the content. Its top margin is topOffset minus
            // scrollY; with topOffset 200 and scrollY 150 the margin is 50 pixels.
            ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(screenWidth, videoHeight);
            mlp.setMargins(0, topOffset - scrollY, 0, 0);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mlp);
            lp.width = screenWidth;
            lp.height = videoHeight;
            videoLayout.setLayoutParams(lp);

            videoBorder.setPadding(0, 0, 0, 0);
            smallMode = false;
            // The controller comes back on returning to full size unless its countdown has already
            // reached zero.
            if (hideCountdown != -1 && hideCountdown == 0) {
                controllerLayout.setVisibility(View.GONE);
            } else {
                controllerLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1001 with result code 1003 is handled. It fills the i_xy field with the
        // returned area as the label and "x|y|area" as the value.
        if (requestCode == 1001) {
            if (resultCode == 1003) {
                UiHelper.bindNameAndValueSimple(context, R.id.i_xy, data.getStringExtra("i_area"), data.getStringExtra("i_x") + "|" + data.getStringExtra("i_y") + "|" + data.getStringExtra("i_area"));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, back only rotates to portrait; a second back in portrait closes the page.
        if (landscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        RelativeLayout.LayoutParams lp;
        Configuration configuration = getResources().getConfiguration();
        // Landscape swaps the width and height read in portrait, so the video fills the rotated
        // screen with no margins, and the fullscreen flags hide the status bar.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(screenHeight, screenWidth);
            mlp.setMargins(0, 0, 0, 0);
            lp = new RelativeLayout.LayoutParams(mlp);
            lp.width = screenHeight;
            lp.height = screenWidth;
            videoLayout.setLayoutParams(lp);
        } else {
            // Portrait restores the full-width player at topOffset minus scrollOffset, the large
            // layout the scroll handler gives for the last known scroll.
            landscape = false;

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

            ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(screenWidth, videoHeight);
            mlp.setMargins(0, topOffset - scrollOffset, 0, 0);
            lp = new RelativeLayout.LayoutParams(mlp);
            lp.width = screenWidth;
            lp.height = videoHeight;
            videoLayout.setLayoutParams(lp);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the tick loop so it no longer reads the views, removes the receiver registered in
        // onCreate and releases the shared player. mediaPlayer cannot be used after this.
        progressHandler.removeMessages(1);
        unregisterReceiver(shareReceiver);
        mediaPlayer.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 页面暂停时清除消息
        progressHandler.removeMessages(1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1008 && grantResults.length > 0) {
            // Anything other than a denial is treated as a grant, and the save is retried.
            if (grantResults[0] != PackageManager.PERMISSION_DENIED) {
                saveImage(); // 权限通过，保存图片
            } else {
                // If a rationale may still be shown, a short notice is enough. Otherwise the
                // system will not ask again, so the alert leads on to the app's permission
                // settings.
                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    UiHelper.showAlert(context, "您已拒绝，无法存储文件！", () -> {
                    });
                } else {
                    UiHelper.showAlert(context, "必须允许存储权限再操作！", () -> {
                        UiHelper.openPermissionSettings(context);
                    });
                }
            }
        }
        // Request 1009, for phone calls, only reacts to a denial, with the same notice-or-settings
        // choice.
        if (requestCode == 1009 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
                    UiHelper.showAlert(context, "您已拒绝，无法拨打电话！", () -> {
                    });
                } else {
                    UiHelper.showAlert(context, "必须允许电话权限再操作！", () -> {
                        UiHelper.openPermissionSettings(context);
                    });
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the page returns to portrait. A playing video is paused: the icon resets to
        // play, the ticks stop, and the countdown is cancelled so the controller is visible on
        // return.
        if (landscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if (videoView.isPlaying()) {
            playPauseImage.setImageResource(R.mipmap.video_play_ffffff);
            videoView.pause();
            progressHandler.removeMessages(1);
            hideCountdown = -1;
            controllerLayout.setVisibility(View.VISIBLE);
        }
    }

    //课程
    public void loadData() {
        // Posts the page number, page size and class id. The response updates paging through
        // updateLoadMoreState, fills the header sections only on page 1, then builds or extends
        // replyList.
        HashMap<String, String> map = new HashMap<>();
        map.put("I_p_1", String.valueOf(pageNo));
        map.put("I_p_2", String.valueOf(pageSize));
        map.put("id", classId);
        UiHelper.postRequestWithCallback(context, refreshLayout, "https://api.classapp.example/BaseApiUser/ClassListTeacherViewStudy", map, new JsonCallback() {
            @Override
            public void onResponse(JSONObject data) {
                UiHelper.updateLoadMoreState(refreshLayout, pageListView, pageNullView, pageNo, data.optDouble("I_p_1"), data.optDouble("I_p_2"), data.optDouble("I_p_3"));

                if (pageNo == 1) {
                    // Status and message are kept for the placeholder's click. Only status "1"
                    // shows the player and gives its URL to the VideoView.
                    studyStatus = data.optString("i_study_status");
                    studyStatusMsg = data.optString("i_study_status_msg");
                    if (data.optString("i_study_status").equals("1")) {
                        View videoLayout = findViewById(R.id.act_testmovie_videolayout);
                        videoLayout.setVisibility(View.VISIBLE);

                        View videoNullView = findViewById(R.id.i_video_null);
                        videoNullView.setVisibility(View.GONE);

                        videoUrl = data.optString("i_study_url");
                        Uri uri = Uri.parse(videoUrl);
                        videoView.setVideoURI(uri);
                    } else {
                        View videoLayout = findViewById(R.id.act_testmovie_videolayout);
                        videoLayout.setVisibility(View.GONE);

                        View videoNullView = findViewById(R.id.i_video_null);
                        videoNullView.setVisibility(View.VISIBLE);
                    }

                    TextView iName = findViewById(R.id.i_name);
                    iName.setText(data.optString("i_name"));

                    // The lists are replaced, not cleared. The adapters read these fields on every
                    // bind, so notifying after the swap is enough. The preview list is cleared, so
                    // it keeps matching picList by index.
                    picList = new ArrayList<>();
                    picMetaList.clear();
                    JSONArray jArray = data.optJSONArray("i_pic");
                    for (int i = 0; i < jArray.length(); i++) {
                        String url = jArray.optString(i);
                        String i_name = jArray.optString(i);
                        PicItem picItem = new PicItem(url, i_name);
                        picList.add(picItem);

                        String photoUrl = jArray.optString(i);
                        String photoName = "";
                        // A shortened file name is built when the URL has a dot and more than
                        // three underscore parts. For "a_b_c_d.jpg" the parts are a, b, c and
                        // d.jpg. Removing "_b", "_c" and "_d.jpg" leaves "a", and the last dot
                        // part adds ".jpg", giving "a.jpg". Other URLs get an empty path.
                        if (photoUrl.split("\\.").length > 1) {
                            if (photoUrl.split("_").length > 3) {
                                photoName = photoUrl.replace("_" + photoUrl.split("_")[1], "").replace("_" + photoUrl.split("_")[2], "").replace("_" + photoUrl.split("_")[3], "");
                                photoName += "." + photoUrl.split("\\.")[photoUrl.split("\\.").length - 1];
                            }
                        }

                        LocalMedia picMeta = new LocalMedia();
                        // Each preview entry is marked checked and appended at the same index as
                        // its PicItem.
                        picMeta.setPath(photoName); picMeta.setChecked(true);
                        picMetaList.add(picMeta);
                    }

                    // Each section is hidden when its list is empty, so the page shows no empty
                    // headings.
                    if (picList.size() > 0) {
                        View picView = findViewById(R.id.i_pic_view);
                        picView.setVisibility(View.VISIBLE);
                    } else {
                        View picView = findViewById(R.id.i_pic_view);
                        picView.setVisibility(View.GONE);
                    }
                    picAdapter.notifyDataSetChanged();

                    toolList = new ArrayList<>();
                    JSONArray tArray = data.optJSONArray("i_tool");
                    for (int i = 0; i < tArray.length(); i++) {
                        String id = tArray.optJSONObject(i).optString("id");
                        String i_name = tArray.optJSONObject(i).optString("i_name");
                        String i_pic = tArray.optJSONObject(i).optString("i_pic");
                        String i_intr = tArray.optJSONObject(i).optString("i_intr");
                        ToolItem toolItem = new ToolItem(id, i_name, i_pic, i_intr);
                        toolList.add(toolItem);
                    }

                    if (toolList.size() > 0) {
                        View toolView = findViewById(R.id.i_tool_view);
                        toolView.setVisibility(View.VISIBLE);
                    } else {
                        View toolView = findViewById(R.id.i_tool_view);
                        toolView.setVisibility(View.GONE);
                    }
                    toolAdapter.notifyDataSetChanged();

                    musicList = new ArrayList<>();
                    JSONArray mArray = data.optJSONArray("i_music");
                    for (int i = 0; i < mArray.length(); i++) {
                        String id = mArray.optJSONObject(i).optString("id");
                        String i_name = mArray.optJSONObject(i).optString("i_name");
                        String i_pic = mArray.optJSONObject(i).optString("i_pic");
                        String i_intr = mArray.optJSONObject(i).optString("i_intr");
                        String i_music = mArray.optJSONObject(i).optString("i_music");
                        // Music rows start idle ("0"). The i_music value becomes the player source
                        // in playItem.
                        MusicItem musicItem = new MusicItem(id, i_name, i_pic, i_intr, i_music, "0");
                        musicList.add(musicItem);
                    }

                    if (musicList.size() > 0) {
                        View musicView = findViewById(R.id.i_music_view);
                        musicView.setVisibility(View.VISIBLE);
                    } else {
                        View musicView = findViewById(R.id.i_music_view);
                        musicView.setVisibility(View.GONE);
                    }
                    musicAdapter.notifyDataSetChanged();

                    TextView good1 = findViewById(R.id.i_good_1);
                    good1.setText(data.optString("i_good_1"));

                    TextView good2 = findViewById(R.id.i_good_0);
                    good2.setText(data.optString("i_good_0"));

                    // The server's i_study flag picks the same views the check-in button toggles:
                    // "1" shows the completed label, anything else shows the button.
                    if (data.optString("i_study").equals("1")) {
                        TextView studyView = findViewById(R.id.i_study);
                        studyView.setVisibility(View.GONE);

                        TextView studyCompleteView = findViewById(R.id.i_study_complete);
                        studyCompleteView.setVisibility(View.VISIBLE);
                    } else {
                        TextView studyView = findViewById(R.id.i_study);
                        studyView.setVisibility(View.VISIBLE);

                        TextView studyCompleteView = findViewById(R.id.i_study_complete);
                        studyCompleteView.setVisibility(View.GONE);
                    }
                }

                // pageNo <= 1 starts a new reply list and is checked before the increment. The
                // first load asks for 1, replaces the list and sets pageNo to 2. Load more then
                // asks for 2 and appends.
                if (pageNo <= 1) {
                    replyList = new ArrayList<>();
                }

                pageNo++;
                JSONArray rArray = data.optJSONArray("I_List");
                for (int i = 0; i < rArray.length(); i++) {
                    String id = rArray.optJSONObject(i).optString("id");
                    String i_user = rArray.optJSONObject(i).optString("i_user");
                    String i_user_reply = rArray.optJSONObject(i).optString("i_user_reply");
                    String i_content_text = rArray.optJSONObject(i).optString("i_content_text");
                    String i_content_pic = rArray.optJSONObject(i).optString("i_content_pic");
                    String i_content_voice = rArray.optJSONObject(i).optString("i_content_voice");
                    String i_content_reply_text = rArray.optJSONObject(i).optString("i_content_reply_text");
                    String i_content_reply_pic = rArray.optJSONObject(i).optString("i_content_reply_pic");
                    String i_content_reply_voice = rArray.optJSONObject(i).optString("i_content_reply_voice");
                    String i_name = rArray.optJSONObject(i).optString("i_name");
                    String i_face = rArray.optJSONObject(i).optString("i_face");
                    String i_name_reply = rArray.optJSONObject(i).optString("i_name_reply");
                    String i_face_reply = rArray.optJSONObject(i).optString("i_face_reply");
                    String i_otime = rArray.optJSONObject(i).optString("i_otime");
                    // Reply rows start idle ("0"). Their voice value feeds both the duration label
                    // and the player source.
                    ReplyItem classItem = new ReplyItem(id, i_user, i_user_reply, i_content_text, i_content_pic, i_content_voice, i_content_reply_text, i_content_reply_pic, i_content_reply_voice, i_name, i_face, i_name_reply, i_face_reply, i_otime, "0");
                    replyList.add(classItem);
                }
                replyAdapter.notifyDataSetChanged();
            }
        });
    }
}
