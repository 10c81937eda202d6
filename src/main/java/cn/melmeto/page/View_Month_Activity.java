/*
 * Shows one month-age service page. onCreate wires every control, sets up the course, tool and
 * book lists and the promo video, then calls loadClassData. That call's response fills the lists,
 * the profile, the measurement, test and feedback sections, and stores measureId, testId and
 * voiceUrl, which later taps read. The public fields are the state that the click listeners, the
 * three adapters, the response callback and the listener classes built with this activity share.
 * The feedback toggles write option1 to option3 and starLevel, and updateCheckIcons draws them.
 * One MediaPlayer plays the voice note and is released in onDestroy, and pull-to-refresh runs
 * loadClassData again.
 */
package cn.melmeto.page;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.action.MeasureDateCallback;
import app.action.MonthCompleteSubmit;
import app.action.MonthTestResponseHandler;
import app.action.MonthTestResponseHandlerAlt;
import app.action.MonthVideoPlayButton;
import app.action.MonthVideoPlayToggle;
import app.action.MonthViewResponse;
import app.action.VideoPlayToggleListener;
import app.action.VideoPreparedListener;
import app.action.ViewMonthCallback;
import app.action.ViewMonthCallback2;
import app.action.ViewMonthCancelConfirm;
import app.action.ViewMonthPlayClickListener;
import app.action.ViewMonthPlaybackCompletionListener;
import app.action.ViewMonthSuccessCallback;
import app.action.ViewMonthSuccessListener;
import app.callback.DebouncedClickListener;
import app.callback.JsonCallback;
import app.callback.KeyboardHeightListener;
import app.helper.ViewHelper;
import app.model.BookItem;
import app.model.ClassGroup;
import app.model.ClassItem;
import app.util.UiHelper;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;
import cn.melmeto.tool.CustomVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Most state is held in public fields. The listener classes that take this activity in their
 * constructors, such as ViewMonthCallback or MonthCompleteSubmit, can reach those fields. The
 * fields declared further down, after loadClassData (player, voiceUrl, the tool and book lists,
 * the video view), belong to the same shared state as the ones here.
 */
public class View_Month_Activity extends BaseActivity {

    /**
     * Age in months as text. The default "0" is replaced in onCreate by the "i_month" extra. The
     * contact submit and loadClassData both send it as i_month. onCreate also passes it to
     * Integer.parseInt for the header, so it must hold digits only.
     */
    public String month = "0";
    /**
     * Ids of the current measurement and test records. Both start at "0" and are overwritten by
     * every loadClassData response. Taps after a refresh therefore post, or pass to the detail
     * pages, the ids from the latest reply.
     */
    public String measureId = "0";
    public String testId = "0";
    /**
     * Sent as "id" by both MemberTextApply buttons, with whatever value it holds at the moment of
     * the tap.
     */
    public String applyId = "0";
    public Context context;
    /**
     * Feedback check boxes, "1" for ticked and "0" for not ticked; all three start ticked. Each
     * tap on i_back_N_view flips its own flag, and updateCheckIcons then redraws the tick images
     * from these values.
     */
    public String option1 = "1";
    public String option2 = "1";
    public String option3 = "1";
    /**
     * Satisfaction rating kept as the text "1" to "5"; it starts at "5", so all five stars are
     * lit. updateCheckIcons turns any other value into "0" and shows every star unlit.
     */
    public String starLevel = "5";
    public RecyclerView classListView;
    public ClassGroupAdapter classGroupAdapter;
    /**
     * ClassGroupAdapter reads this field for every count and bind. loadClassData assigns a new
     * list here instead of clearing the old one. That works because the adapter looks the field up
     * each time and keeps no reference of its own.
     */
    public List<ClassGroup> classGroupList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_month);
        this.context = this;
        new KeyboardHeightListener(this);
        // getStringExtra returns null when the extra is absent. The month header further down
        // parses this value with Integer.parseInt, which throws on null or on non-numeric text, so
        // the launching Intent must carry a numeric i_month.
        this.month = getIntent().getStringExtra("i_month");
        UiHelper.setupTitleBar(this, "育儿服务");
        ImageView image = (ImageView) findViewById(R.id.i_record_player);
        image.setImageResource(R.drawable.recordplay);
        // The cast needs R.drawable.recordplay to be an animation drawable. This one
        // AnimationDrawable is started by the voice player's tap handler and stopped either by
        // that handler or by the completion listener.
        this.recordAnimation = (AnimationDrawable) image.getDrawable();
        UiHelper.bindInputItem(context, R.id.i_parent_tel, "phone", "手机号码", "", "请输入手机号码");
        UiHelper.bindInputItem(context, R.id.i_parent_name, "", "您的姓名", "", "请输入您的姓名");

        // Hides the apply entry inside the shared action bar, which this page does not offer.
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setVisibility(View.GONE);
        //音视频播放
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                recordAnimation.stop();
                recordAnimation.selectDrawable(0);
                playing = false;
            }
        });
        findViewById(R.id.i_audio_player_view).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Both branches reset the player, so a tap never resumes mid-clip. Playing prepares
                // the URL again and always starts from the beginning, and the stop branch leaves an
                // idle player. prepareAsync() returns at once; the clip starts once it is prepared,
                // unless it was stopped meanwhile.
                try {
                    if (playing) {
                        // reset() stops the clip and returns the shared player to its idle state.
                        player.reset();
                        playing = false;
                        recordAnimation.stop();
                    } else {
                        player.reset();
                        // voiceUrl is "" until a response carries a non-empty i_content_voice, and
                        // the audio view is made visible only in that case. If setDataSource
                        // throws, control jumps to the catch, so the rest of the branch is skipped
                        // and neither the animation nor the playing flag changes.
                        player.setDataSource(voiceUrl);
                        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                if (playing) {
                                    mp.start();
                                }
                            }
                        });
                        player.prepareAsync();
                        recordAnimation.start();
                        playing = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //用户姓名
        String name = context.getSharedPreferences("BaseUser", context.MODE_PRIVATE).getString("i_name", "");
        // The name, member id and face URL come from the BaseUser preferences, with "" as the
        // default. Each view is filled only when its value is non-empty; otherwise it keeps
        // whatever the layout gave it.
        if (!TextUtils.isEmpty(name)) {
            ((TextView) findViewById(R.id.i_user_name)).setText(name);
        }
        //会员ID
        String id = context.getSharedPreferences("BaseUser", context.MODE_PRIVATE).getString("id", "");
        if (!TextUtils.isEmpty(id)) {
            ((TextView) findViewById(R.id.i_user_id)).setText("会员ID:" + id);
        }
        String face = context.getSharedPreferences("BaseUser", context.MODE_PRIVATE).getString("i_face", "");
        if (!TextUtils.isEmpty(face)) {
            ImageView imageView = (ImageView) this.findViewById(R.id.i_user_face);
            // The face request uses nomall as its placeholder and is centre-cropped to 80 dp.
            // dpToPx converts that size into pixels for the current screen density.
            RequestCreator imageRequest = Picasso.get().load(face);
            imageRequest.placeholder(R.mipmap.nomall);
            imageRequest.centerCrop();
            int width = UiHelper.dpToPx(context, 80);
            int height = UiHelper.dpToPx(context, 80);
            ViewHelper.resize(imageRequest, width, height, 1);
            imageRequest.into(imageView, null);
        }
        //VIP视频封面
        ImageView imageView = (ImageView) this.findViewById(R.id.i_vip_video_pic);
        // Both VIP images load from fixed URLs, each with the space_service placeholder. They are
        // centre-cropped to 300 by 135 dp for the video cover and 300 by 225 dp for the main
        // picture.
        RequestCreator imageRequest = Picasso.get().load("https://www.earlyedu.example/VipIntr/vidoepre.png");
        imageRequest.placeholder(R.mipmap.space_service);
        imageRequest.centerCrop();
        int width = UiHelper.dpToPx(context, 300);
        int height = UiHelper.dpToPx(context, 135);
        imageRequest.resize(width, height);
        imageRequest.into(imageView, null);
        //VIP封面
        ImageView vipPicView = (ImageView) this.findViewById(R.id.i_vip_pic_main);
        RequestCreator vipPicRequest = Picasso.get().load("https://www.earlyedu.example/VipIntr/class_main.png");
        vipPicRequest.placeholder(R.mipmap.space_service);
        vipPicRequest.centerCrop();
        int vipWidth = UiHelper.dpToPx(context, 300);
        int vipHeight = UiHelper.dpToPx(context, 225);
        vipPicRequest.resize(vipWidth, vipHeight);
        vipPicRequest.into(vipPicView, null);
        //提交联系方式
        findViewById(R.id.Apply_ClassMemberSet).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Posts the month together with the name and phone fields as typed; no check runs
                // on them before the post. ViewMonthCallback, built with this activity, receives
                // the reply.
                View_Month_Activity activity = View_Month_Activity.this;
                HashMap<String, String> map = new HashMap<>();
                map.put("i_month", activity.month);
                map.put("i_parent_name", UiHelper.getValueText(context, R.id.i_parent_name));
                map.put("i_parent_tel", UiHelper.getValueText(context, R.id.i_parent_tel));
                UiHelper.postRequest(context, "https://api.earlyedu.example/BaseApiUser/ClassMemberSet", map, new ViewMonthCallback(activity));
            }
        });
        findViewById(R.id.Apply_ClassMemberCancel).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Nothing is posted directly here. Both listener objects are built with this
                // activity and handed to UiHelper.showConfirm along with the prompt, and
                // showConfirm decides when each one runs.
                UiHelper.showConfirm(context, "确定要放弃本月服务记录么？", new ViewMonthCancelConfirm(View_Month_Activity.this), new ViewMonthSuccessListener(View_Month_Activity.this));
            }
        });
        findViewById(R.id.Apply_ClassMemberComplete).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                UiHelper.showConfirm(context, "确定要提交点评么？", new MonthCompleteSubmit(View_Month_Activity.this), new ViewMonthSuccessCallback(View_Month_Activity.this));
            }
        });
        //宝宝检测
        findViewById(R.id.Apply_MemberMeasureMod).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Sends the current measureId with the height, weight and date inputs as typed.
                // Because measureId comes from the last loadClassData response, this edits the
                // record that response described.
                View_Month_Activity activity = View_Month_Activity.this;
                HashMap<String, String> map = new HashMap<>();
                map.put("id", activity.measureId);
                map.put("i_height", UiHelper.getValueText(context, R.id.i_measure_value_height));
                map.put("i_weight", UiHelper.getValueText(context, R.id.i_measure_value_weight));
                map.put("i_date", UiHelper.getValueText(context, R.id.i_measure_value_date));
                UiHelper.postRequest(context, "https://api.earlyedu.example/BaseApiUser/MemberMeasureMod", map, new ViewMonthCallback2(activity));
            }
        });
        //设置窗口
        findViewById(R.id.i_set_common_view_close).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Closes the shared settings panel, whichever card it is showing at the moment.
                hideSettingsView();
            }
        });
        //修改联系方式
        findViewById(R.id.i_user_tel_act_view).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                View_Month_Activity activity = View_Month_Activity.this;
                // The contact, cancel and review entries share one panel, i_set_common_view, which
                // holds five cards. Each entry shows the panel, leaves exactly one card visible
                // and sets the panel title. A new card must be hidden in every other entry's
                // handler as well, or two cards will show at once.
                activity.findViewById(R.id.i_set_common_view).setVisibility(View.VISIBLE);
                View card_cancel = activity.findViewById(R.id.i_act_cancel);
                View card_mod = activity.findViewById(R.id.i_act_mod);
                View card_complete = activity.findViewById(R.id.i_act_complete);
                View card_measure = activity.findViewById(R.id.i_act_measure);
                View card_test = activity.findViewById(R.id.i_act_test);

                card_mod.setVisibility(View.VISIBLE);
                card_cancel.setVisibility(View.GONE);
                card_complete.setVisibility(View.GONE);
                card_measure.setVisibility(View.GONE);
                card_test.setVisibility(View.GONE);

                TextView setCommonTitle = (TextView) activity.findViewById(R.id.i_set_common_title);
                setCommonTitle.setText("联系方式");
            }
        });
        //放弃服务记录
        findViewById(R.id.i_user_cancel_view).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                View_Month_Activity activity = View_Month_Activity.this;
                // Same panel as the contact entry, but only the cancel card stays visible. That
                // card holds the i_content_cancel reason input that onCreate binds further down.
                activity.findViewById(R.id.i_set_common_view).setVisibility(View.VISIBLE);
                View card_cancel = activity.findViewById(R.id.i_act_cancel);
                View card_mod = activity.findViewById(R.id.i_act_mod);
                View card_complete = activity.findViewById(R.id.i_act_complete);
                View card_measure = activity.findViewById(R.id.i_act_measure);
                View card_test = activity.findViewById(R.id.i_act_test);

                card_mod.setVisibility(View.GONE);
                card_cancel.setVisibility(View.VISIBLE);
                card_complete.setVisibility(View.GONE);
                card_measure.setVisibility(View.GONE);
                card_test.setVisibility(View.GONE);

                TextView setCommonTitle = (TextView) activity.findViewById(R.id.i_set_common_title);
                setCommonTitle.setText("放弃服务");
            }
        });
        //服务点评
        findViewById(R.id.i_user_complete_view).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                View_Month_Activity activity = View_Month_Activity.this;
                activity.findViewById(R.id.i_set_common_view).setVisibility(View.VISIBLE);
                // Redraws the ticks and stars from the current fields before the card appears. The
                // review card therefore shows option1 to option3 and starLevel as last set,
                // including the defaults the first time it opens.
                activity.updateCheckIcons();
                View card_cancel = activity.findViewById(R.id.i_act_cancel);
                View card_mod = activity.findViewById(R.id.i_act_mod);
                View card_complete = activity.findViewById(R.id.i_act_complete);
                View card_measure = activity.findViewById(R.id.i_act_measure);
                View card_test = activity.findViewById(R.id.i_act_test);

                card_mod.setVisibility(View.GONE);
                card_cancel.setVisibility(View.GONE);
                card_measure.setVisibility(View.GONE);
                card_complete.setVisibility(View.VISIBLE);
                card_test.setVisibility(View.GONE);

                TextView setCommonTitle = (TextView) activity.findViewById(R.id.i_set_common_title);
                setCommonTitle.setText("服务评价");
            }
        });
        //测试
        findViewById(R.id.i_test_add).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Posts only the current testId; MonthViewResponse, built with this activity,
                // handles the reply. The view button below is the one that opens the test detail
                // page instead.
                View_Month_Activity activity = View_Month_Activity.this;
                HashMap<String, String> map = new HashMap<>();
                map.put("id", activity.testId);
                UiHelper.postRequest(context, "https://api.earlyedu.example/BaseApiUser/MemberTextFirst", map, new MonthViewResponse(activity));
            }
        });
        // The test, measure, VIP, store and course pages are all started with request code 1001,
        // so onActivityResult can tell them apart only by their result code.
        findViewById(R.id.i_test_view).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, View_Test_Activity.class);
                intent.putExtra("id", testId);
                startActivityForResult(intent, 1001);
            }
        });
        //VIP申请
        findViewById(R.id.i_vip_apply).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, User_Vip_Activity.class);
                startActivityForResult(intent, 1001);
            }
        });
        //宝宝检测
        findViewById(R.id.i_measure_add).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                View_Month_Activity activity = View_Month_Activity.this;
                HashMap<String, String> map = new HashMap<>();
                map.put("id", activity.measureId);
                UiHelper.postRequest(context, "https://api.earlyedu.example/BaseApiUser/MemberMeasureModPre", map, new MeasureDateCallback(activity));
            }
        });
        // The No and Yes buttons call the same endpoint with the same applyId. They differ only in
        // i_act ("2" for No, "1" for Yes) and in the handler class that receives the reply.
        findViewById(R.id.Apply_Test_Add_No).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                View_Month_Activity activity = View_Month_Activity.this;
                HashMap<String, String> map = new HashMap<>();
                map.put("id", activity.applyId);
                map.put("i_act", "2");
                UiHelper.postRequest(context, "https://api.earlyedu.example/BaseApiUser/MemberTextApply", map, new MonthTestResponseHandlerAlt(activity));
            }
        });
        findViewById(R.id.Apply_Test_Add_Yes).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                View_Month_Activity activity = View_Month_Activity.this;
                HashMap<String, String> map = new HashMap<>();
                map.put("id", activity.applyId);
                map.put("i_act", "1");
                UiHelper.postRequest(context, "https://api.earlyedu.example/BaseApiUser/MemberTextApply", map, new MonthTestResponseHandler(activity));
            }
        });
        findViewById(R.id.i_measure_view).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, View_Measure_Activity.class);
                intent.putExtra("id", measureId);
                startActivityForResult(intent, 1001);
            }
        });
        //反馈选项切换
        findViewById(R.id.i_back_1_view).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Flips between "1" and "0". Any value other than "1" counts as unticked and
                // becomes "1" on the next tap. The other two toggles below work the same way on
                // option2 and option3.
                if (option1.equals("1")) {
                    option1 = "0";
                } else {
                    option1 = "1";
                }
                updateCheckIcons();
            }
        });
        findViewById(R.id.i_back_2_view).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                if (option2.equals("1")) {
                    option2 = "0";
                } else {
                    option2 = "1";
                }
                updateCheckIcons();
            }
        });
        findViewById(R.id.i_back_3_view).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                if (option3.equals("1")) {
                    option3 = "0";
                } else {
                    option3 = "1";
                }
                updateCheckIcons();
            }
        });
        // Each star sets the rating to its own position. Tapping star 3 after star 5 lowers the
        // rating to 3, and tapping the same star again keeps it, since there is no toggle off.
        findViewById(R.id.i_star_1_view).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                starLevel = "1";
                updateCheckIcons();
            }
        });
        findViewById(R.id.i_star_2_view).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                starLevel = "2";
                updateCheckIcons();
            }
        });
        findViewById(R.id.i_star_3_view).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                starLevel = "3";
                updateCheckIcons();
            }
        });
        findViewById(R.id.i_star_4_view).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                starLevel = "4";
                updateCheckIcons();
            }
        });
        findViewById(R.id.i_star_5_view).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                starLevel = "5";
                updateCheckIcons();
            }
        });
        /*关闭VIP申请窗口*/
        findViewById(R.id.i_vip_cancel).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Hides the VIP mask only on screen. The next loadClassData response sets it again
                // from i_user_vip, so a refresh can bring it back.
                findViewById(R.id.i_vip_mask).setVisibility(View.GONE);
            }
        });


        /*课程列表*/
        classListView = (RecyclerView) findViewById(R.id.PageListView);
        // The course list is vertical. Each row is a group holding its own nested list of courses;
        // see ClassGroupAdapter.
        classGroupList = new ArrayList<>();
        classGroupAdapter = new ClassGroupAdapter();
        LinearLayoutManager classGroupManager = new LinearLayoutManager(this);
        classListView.setLayoutManager(classGroupManager);
        classListView.setAdapter(classGroupAdapter);

        TextView textView = findViewById(R.id.i_month_view);
        // Builds the age-range header from month and month plus one. For example, month "3" gives
        // "3 至 4月龄趣早教服务". parseInt throws if month is not a plain integer.
        textView.setText(month + " 至 " + String.valueOf(Integer.parseInt(month) + 1) + "月龄趣早教服务");

        UiHelper.bindInputItem(context, R.id.i_measure_value_height, "number", "宝宝身高", "", "请输入身高");
        UiHelper.bindInputItem(context, R.id.i_measure_value_weight, "number", "宝宝体重", "", "请输入体重");
        UiHelper.bindInputItem(context, R.id.i_content_cancel, "", "放弃理由", "", "请输入放弃理由");
        UiHelper.bindInputItem(context, R.id.i_back_content, "", "宝贵意见", "", "请输入您对我们服务的宝贵意见！");

        // Pull-to-refresh is on and load-more is off. That is why the load-more listener below is
        // empty: the library never calls it while load-more is disabled.
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadClassData(refreshLayout);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
        });
        /*工具列表*/
        toolListView = (RecyclerView) findViewById(R.id.List_Tool_View);
        toolList = new ArrayList<>();
        toolAdapter = new ToolAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Tools and books scroll sideways. Each list has its own LinearLayoutManager because a
        // layout manager can serve only one RecyclerView.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        toolListView.setLayoutManager(layoutManager);
        toolListView.setAdapter(toolAdapter);
        /*图书列表*/
        bookListView = (RecyclerView) findViewById(R.id.List_Book_View);
        bookList = new ArrayList<>();
        bookAdapter = new BookAdapter();
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        bookListView.setLayoutManager(layoutManager2);
        bookListView.setAdapter(bookAdapter);

        /*VIP视频*/
        vipVideoView = (CustomVideoView) findViewById(R.id.i_vip_video);
        // The URI is set here, and playback is driven through the listeners on the play, pause and
        // tra controls. VideoPreparedListener and ViewMonthPlaybackCompletionListener receive the
        // prepared and completion events.
        vipVideoView.setBackgroundResource(R.mipmap.videoclass);
        vipVideoView.setOnPreparedListener(new VideoPreparedListener(this));
        vipVideoView.setOnCompletionListener(new ViewMonthPlaybackCompletionListener(this));
        Uri videoUri = Uri.parse("https://www.earlyedu.example/VipIntr/video.mp4");
        vipVideoView.setVideoURI(videoUri);

        findViewById(R.id.video_view_act_play).setOnClickListener(new VideoPlayToggleListener(this));
        findViewById(R.id.video_view_act_pasue).setOnClickListener(new MonthVideoPlayToggle(this));
        // A View holds a single OnClickListener, so setting video_view_act_play a second time
        // makes MonthVideoPlayButton the listener that receives its taps.
        findViewById(R.id.video_view_act_play).setOnClickListener(new MonthVideoPlayButton(this));
        findViewById(R.id.video_view_act_tra).setOnClickListener(new ViewMonthPlayClickListener(this));
        // The first load passes null. loadClassData then skips finishRefresh, and the request is
        // made with no refresh layout attached.
        loadClassData(null);
    }

    /**
     * 重新设置测试进度条信息
     */
    public void updateTestBars(String value) {
        TextView testName1 = (TextView) this.findViewById(R.id.i_test_act_name_1);
        TextView testName2 = (TextView) this.findViewById(R.id.i_test_act_name_2);
        TextView testName3 = (TextView) this.findViewById(R.id.i_test_act_name_3);
        TextView testName4 = (TextView) this.findViewById(R.id.i_test_act_name_4);
        TextView testName5 = (TextView) this.findViewById(R.id.i_test_act_name_5);

        View testBit1 = this.findViewById(R.id.i_test_act_bit_1);
        View testBit2 = this.findViewById(R.id.i_test_act_bit_2);
        View testBit3 = this.findViewById(R.id.i_test_act_bit_3);
        View testBit4 = this.findViewById(R.id.i_test_act_bit_4);
        View testBit5 = this.findViewById(R.id.i_test_act_bit_5);

        View testLine_2_0 = this.findViewById(R.id.i_test_act_line_2_0);
        View testLine_2_1 = this.findViewById(R.id.i_test_act_line_2_1);
        View testLine_3_0 = this.findViewById(R.id.i_test_act_line_3_0);
        View testLine_3_1 = this.findViewById(R.id.i_test_act_line_3_1);
        View testLine_4_0 = this.findViewById(R.id.i_test_act_line_4_0);
        View testLine_4_1 = this.findViewById(R.id.i_test_act_line_4_1);
        View testLine_5_0 = this.findViewById(R.id.i_test_act_line_5_0);
        View testLine_5_1 = this.findViewById(R.id.i_test_act_line_5_1);

        // Because of this reset, a call with a lower value undoes an earlier, higher one. The
        // branches below only paint highlights and never grey anything back.
        testLine_2_0.setBackgroundColor(Color.parseColor("#bfbfbf"));
        testLine_2_1.setBackgroundColor(Color.parseColor("#bfbfbf"));
        testLine_3_0.setBackgroundColor(Color.parseColor("#bfbfbf"));
        testLine_3_1.setBackgroundColor(Color.parseColor("#bfbfbf"));
        testLine_4_0.setBackgroundColor(Color.parseColor("#bfbfbf"));
        testLine_4_1.setBackgroundColor(Color.parseColor("#bfbfbf"));
        testLine_5_0.setBackgroundColor(Color.parseColor("#bfbfbf"));
        testLine_5_1.setBackgroundColor(Color.parseColor("#bfbfbf"));
        testName1.setTextColor(Color.parseColor("#bfbfbf"));
        testName2.setTextColor(Color.parseColor("#bfbfbf"));
        testName3.setTextColor(Color.parseColor("#bfbfbf"));
        testName4.setTextColor(Color.parseColor("#bfbfbf"));
        testName5.setTextColor(Color.parseColor("#bfbfbf"));

        testBit1.setBackground(context.getDrawable(R.drawable.radius_color_test_0));
        testBit2.setBackground(context.getDrawable(R.drawable.radius_color_test_0));
        testBit3.setBackground(context.getDrawable(R.drawable.radius_color_test_0));
        testBit4.setBackground(context.getDrawable(R.drawable.radius_color_test_0));
        testBit5.setBackground(context.getDrawable(R.drawable.radius_color_test_0));

        // value is compared as text. Anything other than "1" to "5" or "14" matches no branch and
        // leaves all five steps grey. A null value throws at equals.
        if (value.equals("1")) {
            testName1.setTextColor(Color.parseColor("#e9e165"));
            testBit1.setBackground(context.getDrawable(R.drawable.radius_color_test_1));
        } else if (value.equals("2") || value.equals("14")) {
            ViewHelper.setTextColors("#e9e165", testName1, "#e9e165", testName2);
            testBit1.setBackground(context.getDrawable(R.drawable.radius_color_test_1));
            testBit2.setBackground(context.getDrawable(R.drawable.radius_color_test_1));

            testLine_2_0.setBackgroundColor(Color.parseColor("#e9e165"));
            testLine_2_1.setBackgroundColor(Color.parseColor("#e9e165"));
        } else if (value.equals("3")) {
            testName1.setTextColor(Color.parseColor("#e9e165"));
            testName2.setTextColor(Color.parseColor("#e9e165"));
            testName3.setTextColor(Color.parseColor("#e9e165"));

            testBit1.setBackground(context.getDrawable(R.drawable.radius_color_test_1));
            testBit2.setBackground(context.getDrawable(R.drawable.radius_color_test_1));
            testBit3.setBackground(context.getDrawable(R.drawable.radius_color_test_1));

            testLine_2_0.setBackgroundColor(Color.parseColor("#e9e165"));
            testLine_2_1.setBackgroundColor(Color.parseColor("#e9e165"));

            testLine_3_0.setBackgroundColor(Color.parseColor("#e9e165"));
            testLine_3_1.setBackgroundColor(Color.parseColor("#e9e165"));
        } else if (value.equals("4")) {
            testName1.setTextColor(Color.parseColor("#e9e165"));
            testName2.setTextColor(Color.parseColor("#e9e165"));
            testName3.setTextColor(Color.parseColor("#e9e165"));
            testName4.setTextColor(Color.parseColor("#e9e165"));

            testBit1.setBackground(context.getDrawable(R.drawable.radius_color_test_1));
            testBit2.setBackground(context.getDrawable(R.drawable.radius_color_test_1));
            testBit3.setBackground(context.getDrawable(R.drawable.radius_color_test_1));
            testBit4.setBackground(context.getDrawable(R.drawable.radius_color_test_1));

            testLine_2_0.setBackgroundColor(Color.parseColor("#e9e165"));
            testLine_2_1.setBackgroundColor(Color.parseColor("#e9e165"));

            testLine_3_0.setBackgroundColor(Color.parseColor("#e9e165"));
            testLine_3_1.setBackgroundColor(Color.parseColor("#e9e165"));

            testLine_4_0.setBackgroundColor(Color.parseColor("#e9e165"));
            testLine_4_1.setBackgroundColor(Color.parseColor("#e9e165"));
        } else if (value.equals("5")) {
            testName1.setTextColor(Color.parseColor("#e9e165"));
            testName2.setTextColor(Color.parseColor("#e9e165"));
            testName3.setTextColor(Color.parseColor("#e9e165"));
            testName4.setTextColor(Color.parseColor("#e9e165"));
            testName5.setTextColor(Color.parseColor("#e9e165"));

            testBit1.setBackground(context.getDrawable(R.drawable.radius_color_test_1));
            testBit2.setBackground(context.getDrawable(R.drawable.radius_color_test_1));
            testBit3.setBackground(context.getDrawable(R.drawable.radius_color_test_1));
            testBit4.setBackground(context.getDrawable(R.drawable.radius_color_test_1));
            testBit5.setBackground(context.getDrawable(R.drawable.radius_color_test_1));

            testLine_2_0.setBackgroundColor(Color.parseColor("#e9e165"));
            testLine_2_1.setBackgroundColor(Color.parseColor("#e9e165"));

            testLine_3_0.setBackgroundColor(Color.parseColor("#e9e165"));
            testLine_3_1.setBackgroundColor(Color.parseColor("#e9e165"));

            testLine_4_0.setBackgroundColor(Color.parseColor("#e9e165"));
            testLine_4_1.setBackgroundColor(Color.parseColor("#e9e165"));

            testLine_5_0.setBackgroundColor(Color.parseColor("#e9e165"));
            testLine_5_1.setBackgroundColor(Color.parseColor("#e9e165"));
        }
    }

    /**
     * A raw-typed adapter over toolList. onCreateViewHolder always returns a ToolHolder, and the
     * cast in onBindViewHolder relies on that.
     */
    public class ToolAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            return toolList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ToolHolder holder2 = (ToolHolder) holder;
            BookItem measureItem = toolList.get(position);
            holder2.title.setText(measureItem.name);
            // The image request is made only for a non-empty pic URL. It uses the space_product
            // placeholder and is resized to 330 by 183 dp converted to pixels.
            if (!TextUtils.isEmpty(measureItem.pic)) {
                RequestCreator imageRequest = ViewHelper.loadImage(Picasso.get(), measureItem.pic, R.mipmap.space_product);
                int width = UiHelper.dpToPx(context, 330);
                int height = UiHelper.dpToPx(context, 183);
                imageRequest.resize(width, height);
                imageRequest.into(holder2.cover, null);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = ViewHelper.inflate(parent, R.layout.activity_view_month_tool_item, parent, false);
            return new ToolHolder(itemView);
        }
    }

    /**
     * The same binding as ToolAdapter, but over bookList with the book item layout. The cast in
     * onBindViewHolder relies on onCreateViewHolder returning a BookHolder.
     */
    public class BookAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            return bookList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            BookHolder holder2 = (BookHolder) holder;
            BookItem measureItem = bookList.get(position);
            holder2.title.setText(measureItem.name);
            if (!TextUtils.isEmpty(measureItem.pic)) {
                RequestCreator imageRequest = ViewHelper.loadImage(Picasso.get(), measureItem.pic, R.mipmap.space_product);
                int width = UiHelper.dpToPx(context, 330);
                int height = UiHelper.dpToPx(context, 183);
                imageRequest.resize(width, height);
                imageRequest.into(holder2.cover, null);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = ViewHelper.inflate(parent, R.layout.activity_view_month_book_item, parent, false);
            return new BookHolder(itemView);
        }

    }

    /**
     * Reloads every section of the page from one UserClassListView call keyed by the current
     * month. It is called with null from onCreate and with the layout from the pull-to-refresh
     * listener.
     */
    public void loadClassData(RefreshLayout refreshLayout) {
        // The refresh indicator is stopped before the request is sent, not when the reply arrives.
        // The layout is still passed on to postRequestWithCallback.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh(true);
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("i_month", this.month);
        UiHelper.postRequestWithCallback(context, refreshLayout, "https://api.earlyedu.example/BaseApiUser/UserClassListView", map, new JsonCallback() {
            @Override
            public void onResponse(JSONObject object) {
                // Each key read with optJSONArray or optJSONObject must be present. opt returns
                // null for a missing key, and the length() or optString call that follows then
                // throws, so the callback stops part-way with only the earlier sections updated.
                JSONArray list_class = object.optJSONArray("i_list_class");
                classGroupList = new ArrayList<>();
                // Two levels: each entry of i_list_class becomes a ClassGroup (id, i_name) holding
                // ClassItems built from its own i_list. The ClassItem arguments are positional and
                // must follow the constructor's order, which the index comments mark.
                for (int i = 0; i < list_class.length(); i++) {
                    List<ClassItem> itemList = new ArrayList<>();
                    JSONArray list_p_item = list_class.optJSONObject(i).optJSONArray("i_list");
                    for (int i2 = 0; i2 < list_p_item.length(); i2++) {
                        ClassItem itemItem = new ClassItem(
                                list_p_item.optJSONObject(i2).optString("id"),//0
                                list_p_item.optJSONObject(i2).optString("i_name"),//1
                                list_p_item.optJSONObject(i2).optString("i_step"),//2
                                list_p_item.optJSONObject(i2).optString("i_intr"),//3
                                list_p_item.optJSONObject(i2).optString("i_type"),//4
                                list_p_item.optJSONObject(i2).optString("i_step_name"),//5
                                list_p_item.optJSONObject(i2).optString("i_pic"),//6
                                list_p_item.optJSONObject(i2).optString("i_study"),//7
                                list_p_item.optJSONObject(i2).optString("i_hits")//8
                        );
                        itemList.add(itemItem);
                    }
                    ClassGroup classItem = new ClassGroup(list_class.optJSONObject(i).optString("id"), list_class.optJSONObject(i).optString("i_name"), itemList);
                    classGroupList.add(classItem);
                }
                // One full notify is enough here, because the adapter reads the new list through
                // the field; the nested lists are set up when each row binds.
                classGroupAdapter.notifyDataSetChanged();

                JSONArray localToolArray = object.optJSONArray("i_list_tool");
                // toolList and bookList are cleared and refilled in place, so a refresh replaces
                // their contents rather than appending to them.
                toolList.clear();
                for(int i=0; i<localToolArray.length(); i++){
                    // Positional arguments again, in the same order as the BookItem
                    // constructor.
                    BookItem responseCallback = new BookItem(
                            localToolArray.optJSONObject(i).optString("id"),//0
                            localToolArray.optJSONObject(i).optString("i_month_0"),//1
                            localToolArray.optJSONObject(i).optString("i_month_1"),//2
                            localToolArray.optJSONObject(i).optString("i_name"),//3
                            localToolArray.optJSONObject(i).optString("i_pic")//4
                    );
                    toolList.add(responseCallback);
                }
                toolAdapter.notifyDataSetChanged();

                JSONArray localBookArray = object.optJSONArray("i_list_book");
                bookList.clear();
                for(int i=0; i<localBookArray.length(); i++){
                    BookItem bookItem = new BookItem(
                            localBookArray.optJSONObject(i).optString("id"),//0
                            localBookArray.optJSONObject(i).optString("i_month_0"),//1
                            localBookArray.optJSONObject(i).optString("i_month_1"),//2
                            localBookArray.optJSONObject(i).optString("i_name"),//3
                            localBookArray.optJSONObject(i).optString("i_pic")//4
                    );
                    bookList.add(bookItem);
                }
                bookAdapter.notifyDataSetChanged();

                ((TextView) findViewById(R.id.i_status_name)).setText(object.optString("i_status_name"));
                ((TextView) findViewById(R.id.i_user_age)).setText(object.optString("i_age"));
                ((TextView) findViewById(R.id.i_person_intr)).setText(object.optString("i_person_intr"));
                ((TextView) findViewById(R.id.i_person_name)).setText(object.optString("i_person_name"));
                // The coach's face loads only when i_person_face is non-empty. It uses the noface
                // placeholder and is centre-cropped to 44 dp.
                ImageView i_person_face = (ImageView) findViewById(R.id.i_person_face);
                if (!TextUtils.isEmpty(object.optString("i_person_face"))) {
                    RequestCreator imageRequest1 = Picasso.get().load(object.optString("i_person_face"));
                    imageRequest1.placeholder(R.mipmap.noface);
                    imageRequest1.centerCrop();
                    int width = UiHelper.dpToPx(context, 44);
                    int height = UiHelper.dpToPx(context, 44);
                    ViewHelper.resize(imageRequest1, width, height, 1);
                    imageRequest1.into(i_person_face, null);
                }
                View showView = findViewById(R.id.i_person_show);
                // An i_person_id of "0" hides the coach block; any other value, including "",
                // shows it.
                if (object.optString("i_person_id").equals("0")) {
                    showView.setVisibility(View.GONE);
                } else {
                    showView.setVisibility(View.VISIBLE);
                }
                // A new listener is attached on every response. It reads i_person_store from that
                // response's object, so the store page opens with the latest id.
                showView.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onDebouncedClick() {
                        Intent intent = new Intent(context, View_Store_Activity.class);
                        intent.putExtra("id", object.optString("i_person_store"));
                        startActivityForResult(intent, 1001);
                    }
                });
                ((TextView) findViewById(R.id.i_date)).setText(object.optString("i_date_begin") + " 至 " + object.optString("i_date_end"));
                // The date row joins i_date_begin and i_date_end around "至".
                TextView i_user_tel_view = (TextView) findViewById(R.id.i_user_tel_view);
                i_user_tel_view.setText(object.optString("i_parent_name") + "｜" + object.optString("i_parent_tel"));
                // When i_parent_tel is empty the view shows "未设置"; otherwise it shows the name and
                // phone joined by "｜". For example, name "A" with phone "123" gives "A｜123".
                String telText = TextUtils.isEmpty(object.optString("i_parent_tel")) ? "未设置" : object.optString("i_parent_name") + "｜" + object.optString("i_parent_tel");
                i_user_tel_view.setText(telText);
                // Pre-fills the contact inputs with the server's values, so the contact card opens
                // with the current details ready to edit.
                UiHelper.setValueText(context, R.id.i_parent_name, object.optString("i_parent_name"));
                UiHelper.setValueText(context, R.id.i_parent_tel, object.optString("i_parent_tel"));
                //VIP价格
                TextView textView = (TextView) findViewById(R.id.i_vip_apply);
                // Puts i_vip_price between the two fixed phrases of the VIP button; "99" gives
                // "仅需99元，立即体验". Further down, an i_user_vip of "0" shows the VIP mask and any
                // other value hides it.
                textView.setText(ViewHelper.newBuilder("仅需").append(object.optString("i_vip_price")).append("元，立即体验").toString());
                //VIP遮罩
                if (object.optString("i_user_vip").equals("0")) {
                    findViewById(R.id.i_vip_mask).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.i_vip_mask).setVisibility(View.GONE);
                }
                ((TextView) findViewById(R.id.i_content_month)).setText(object.optString("i_content_month"));
                ((TextView) findViewById(R.id.i_content_tool)).setText(object.optString("i_content_tool"));
                ((TextView) findViewById(R.id.i_content_book)).setText(object.optString("i_content_book"));
                // Each setNestedText call names an inner object of the response (here i_measure),
                // a key inside it, and the TextView to fill.
                ViewHelper.setNestedText(object, "i_measure", "i_height", (TextView) findViewById(R.id.i_height));
                ViewHelper.setNestedText(object, "i_measure", "i_weight", (TextView) findViewById(R.id.i_weight));
                ViewHelper.setNestedText(object, "i_measure", "i_date", (TextView) findViewById(R.id.i_measure_date));
                ViewHelper.setNestedText(object, "i_measure", "i_content", (TextView) findViewById(R.id.i_measure_content));
                // measureId is taken from i_measure here. An i_status of "1" swaps the add button
                // for the view button, and any other value shows add and hides view.
                measureId = object.optJSONObject("i_measure").optString("id");
                if (object.optJSONObject("i_measure").optString("i_status").equals("1")) {
                    TextView i_measure_add = (TextView) findViewById(R.id.i_measure_add);
                    TextView i_measure_view = (TextView) findViewById(R.id.i_measure_view);
                    i_measure_add.setVisibility(View.GONE);
                    i_measure_view.setVisibility(View.VISIBLE);
                } else {
                    TextView i_measure_add = (TextView) findViewById(R.id.i_measure_add);
                    TextView i_measure_view = (TextView) findViewById(R.id.i_measure_view);
                    i_measure_add.setVisibility(View.VISIBLE);
                    i_measure_view.setVisibility(View.GONE);
                }
                ((TextView) findViewById(R.id.i_status_intr)).setText(object.optString("i_status_intr"));
                //字段填充
                ViewHelper.setNestedText(object, "i_test", "i_1_name", (TextView) findViewById(R.id.i_test_name_1));
                ViewHelper.setNestedText(object, "i_test", "i_2_name", (TextView) findViewById(R.id.i_test_name_2));
                ViewHelper.setNestedText(object, "i_test", "i_3_name", (TextView) findViewById(R.id.i_test_name_3));
                ViewHelper.setNestedText(object, "i_test", "i_4_name", (TextView) findViewById(R.id.i_test_name_4));
                ViewHelper.setNestedText(object, "i_test", "i_5_name", (TextView) findViewById(R.id.i_test_name_5));

                // Fills the step labels that updateTestBars colours, from the same i_test names as
                // the summary labels above.
                ViewHelper.setNestedText(object, "i_test", "i_1_name", (TextView) findViewById(R.id.i_test_act_name_1));
                ViewHelper.setNestedText(object, "i_test", "i_2_name", (TextView) findViewById(R.id.i_test_act_name_2));
                ViewHelper.setNestedText(object, "i_test", "i_3_name", (TextView) findViewById(R.id.i_test_act_name_3));
                ViewHelper.setNestedText(object, "i_test", "i_4_name", (TextView) findViewById(R.id.i_test_act_name_4));
                ((TextView) findViewById(R.id.i_test_act_name_5)).setText(object.optJSONObject("i_test").optString("i_5_name"));

                // Each flag shows its entry only when the value is exactly "1", so a missing key
                // hides the entry. The entries are cancel, contact change and review.
                if (object.optString("i_status_cancel").equals("1")) {
                    findViewById(R.id.i_user_cancel_view).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.i_user_cancel_view).setVisibility(View.GONE);
                }
                if (object.optString("i_status_mod").equals("1")) {
                    findViewById(R.id.i_user_tel_act_view).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.i_user_tel_act_view).setVisibility(View.GONE);
                }
                if (object.optString("i_status_reply").equals("1")) {
                    findViewById(R.id.i_user_complete_view).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.i_user_complete_view).setVisibility(View.GONE);
                }
                // i_tel_view hides its row only when it equals "100"; every other value, including
                // a missing key, shows it.
                if (object.optString("i_tel_view").equals("100")) {
                    findViewById(R.id.i_tel_view).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.i_tel_view).setVisibility(View.VISIBLE);
                }

                float density = context.getResources().getDisplayMetrics().density; // 获取设备的密度
                // Each bar width is value times 2 dp, converted to pixels and rounded by adding
                // 0.5 before the int cast. For example, value "40" at density 2.0 gives 40 × 2 × 2
                // + 0.5 = 160.5, so 160 px. Each i_N_value must be an integer string, or parseInt
                // throws.
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams((int) (Integer.parseInt(object.optJSONObject("i_test").optString("i_1_value")) * 2 * density + 0.5f), ViewGroup.LayoutParams.MATCH_PARENT);
                findViewById(R.id.i_test_line_1).setLayoutParams(params1);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams((int) (Integer.parseInt(object.optJSONObject("i_test").optString("i_2_value")) * 2 * density + 0.5f), ViewGroup.LayoutParams.MATCH_PARENT);
                findViewById(R.id.i_test_line_2).setLayoutParams(params2);
                LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams((int) (Integer.parseInt(object.optJSONObject("i_test").optString("i_3_value")) * 2 * density + 0.5f), ViewGroup.LayoutParams.MATCH_PARENT);
                findViewById(R.id.i_test_line_3).setLayoutParams(params3);
                LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams((int) (Integer.parseInt(object.optJSONObject("i_test").optString("i_4_value")) * 2 * density + 0.5f), ViewGroup.LayoutParams.MATCH_PARENT);
                findViewById(R.id.i_test_line_4).setLayoutParams(params4);
                LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams((int) (Integer.parseInt(object.optJSONObject("i_test").optString("i_5_value")) * 2 * density + 0.5f), ViewGroup.LayoutParams.MATCH_PARENT);
                findViewById(R.id.i_test_line_5).setLayoutParams(params5);
                // testId is taken from i_test. An i_status of "1" shows the view button and hides
                // add, and any other value does the reverse, as with the measure buttons.
                testId = object.optJSONObject("i_test").optString("id");
                if (object.optJSONObject("i_test").optString("i_status").equals("1")) {
                    TextView i_test_add = (TextView) findViewById(R.id.i_test_add);
                    TextView i_test_view = (TextView) findViewById(R.id.i_test_view);
                    i_test_add.setVisibility(View.GONE);
                    i_test_view.setVisibility(View.VISIBLE);
                } else {
                    TextView i_test_add = (TextView) findViewById(R.id.i_test_add);
                    TextView i_test_view = (TextView) findViewById(R.id.i_test_view);
                    i_test_add.setVisibility(View.VISIBLE);
                    i_test_view.setVisibility(View.GONE);
                }
                // voiceUrl changes only when the reply has a non-empty voice URL, so an empty
                // value keeps the previous one; the audio view is hidden below in that case.
                if (!TextUtils.isEmpty(object.optString("i_content_voice"))) {
                    voiceUrl = object.optString("i_content_voice");
                    // Takes the text after the first underscore up to the next dot. For example,
                    // ".../v_15.mp3" gives "15", shown with a ″ mark. A URL with no underscore
                    // makes the [1] index throw.
                    String second = voiceUrl.split("_")[1].split("\\.")[0];
                    TextView textView2 = (TextView) findViewById(R.id.i_record_player_second);
                    textView2.setText(second + "″");
                }
                // The text block is shown only when i_content_text is non-empty, and it is filled
                // before it is made visible.
                if (TextUtils.isEmpty(object.optString("i_content_text"))) {
                    findViewById(R.id.i_content_text).setVisibility(View.GONE);
                } else {
                    TextView textView2 = (TextView) findViewById(R.id.i_content_text);
                    textView2.setText(object.optString("i_content_text"));
                    findViewById(R.id.i_content_text).setVisibility(View.VISIBLE);
                }
                // The player view is shown only when there is a voice URL, so the play branch of
                // its tap handler always has a URL from the latest reply to work with.
                if (TextUtils.isEmpty(object.optString("i_content_voice"))) {
                    findViewById(R.id.i_audio_player_view).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.i_audio_player_view).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Kept as a field because onCreate configures it; the refresh callback passes its own layout
     * argument on to loadClassData.
     */
    public RefreshLayout refreshLayout;
    public RecyclerView toolListView;
    public List<BookItem> toolList;
    public ToolAdapter toolAdapter;
    public RecyclerView bookListView;
    public List<BookItem> bookList;
    public BookAdapter bookAdapter;
    /**
     * The voice-note icon's frame animation. It is started on play, and stopped on a stop tap or
     * when a clip completes.
     */
    public AnimationDrawable recordAnimation;
    public String voiceUrl = "";
    /**
     * True from a play tap until a stop tap or completion. The onPrepared check reads it, so a
     * stop that comes before preparation finishes keeps the clip from starting.
     */
    public boolean playing = false;
    /**
     * One MediaPlayer for the whole life of the activity, created along with the instance. It is
     * reset before each play or stop and released in onDestroy, after which it must not be used.
     */
    public MediaPlayer player = new MediaPlayer();
    public CustomVideoView vipVideoView;

    /**
     * Each row is a course group: a title plus a nested vertical list of that group's courses.
     */
    public class ClassGroupAdapter extends RecyclerView.Adapter {
        @Override
        public int getItemCount() {
            return classGroupList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ClassGroupHolder holder2 = (ClassGroupHolder) holder;
            ClassGroup classGroup = classGroupList.get(position);
            List<ClassItem> itemList = classGroup.items;
            // Each holder owns one ClassItemAdapter. Binding points it at this group's items and
            // calls setAdapter again, which makes the inner RecyclerView discard its item views
            // and read the new list. A recycled row therefore never shows the previous group's
            // courses.
            holder2.adapter.classItems = itemList;
            holder2.itemList.setAdapter(holder2.adapter);
            holder2.title.setText(classGroup.name);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = ViewHelper.inflate(parent, R.layout.activity_view_month_activity_item, parent, false);
            return new ClassGroupHolder(itemView);
        }

        /**
         * Created once per row view. The nested adapter and vertical layout manager are built here
         * and reused each time the row is bound to another group.
         */
        public class ClassGroupHolder extends RecyclerView.ViewHolder {

            public TextView title;
            public RecyclerView itemList;
            public ClassItemAdapter adapter;
            public LinearLayoutManager layoutManager;

            public ClassGroupHolder(@NonNull View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.i_name);
                itemList = itemView.findViewById(R.id.rcl_item);
                adapter = new ClassItemAdapter(View_Month_Activity.this.context);
                layoutManager = new LinearLayoutManager(View_Month_Activity.this.context);
                itemList.setLayoutManager(layoutManager);
            }
        }
    }


    /**
     * Lists the courses of one group. classItems is null until ClassGroupAdapter assigns it, and
     * getItemCount would throw before then. The binding code therefore sets classItems before it
     * calls setAdapter.
     */
    public class ClassItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public List<ClassItem> classItems;
        public Context context;

        /**
         * This context shadows the activity's field. The code writes
         * View_Month_Activity.this.context explicitly where the outer one is meant, and
         * onCreateViewHolder uses this one to inflate.
         */
        public ClassItemAdapter(Context context) {
            this.context = context;
        }

        public class ClassItemHolder extends RecyclerView.ViewHolder {

            public TextView name;
            public ImageView picture;
            public TextView intro;
            public TextView hits;
            public TextView stepName;
            public TextView typeLabel;
            public ImageView studyIcon;
            public View itemLayout;

            public ClassItemHolder(@NonNull View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.i_name);
                intro = itemView.findViewById(R.id.i_intr);
                picture = itemView.findViewById(R.id.i_pic);
                hits = itemView.findViewById(R.id.i_hits);
                stepName = itemView.findViewById(R.id.i_step_name);
                typeLabel = itemView.findViewById(R.id.i_type);
                studyIcon = itemView.findViewById(R.id.i_study);
                itemLayout = itemView.findViewById(R.id.i_item);
            }
        }

        @Override
        public int getItemCount() {
            return classItems.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ClassItemHolder holder2 = (ClassItemHolder) holder;

            ClassItem item = classItems.get(position);
            holder2.name.setText(item.name);
            holder2.intro.setText(item.intro);
            ViewHelper.appendAndSetText(new StringBuilder(), item.hits, "家长学习", holder2.hits);
            ViewHelper.appendAndSetText(ViewHelper.newBuilder("活动"), item.stepName, holder2.stepName);
            holder2.typeLabel.setText(item.type);
            // The type label colour depends on the row's position in its group, not on the item's
            // type. Positions 0 to 5 each have their own colour and drawable, and position 6 and
            // later all share the seventh style. For example, the third course (position 2) is
            // drawn #ce87c6.
            if (position == 0) {
                holder2.typeLabel.setTextColor(Color.parseColor("#58c3cf"));
                holder2.typeLabel.setBackground(View_Month_Activity.this.context.getDrawable(R.drawable.radius_color_class_step_color_0));
            } else if (position == 1) {
                holder2.typeLabel.setTextColor(Color.parseColor("#b7ad62"));
                holder2.typeLabel.setBackground(View_Month_Activity.this.context.getDrawable(R.drawable.radius_color_class_step_color_1));
            } else if (position == 2) {
                holder2.typeLabel.setTextColor(Color.parseColor("#ce87c6"));
                holder2.typeLabel.setBackground(View_Month_Activity.this.context.getDrawable(R.drawable.radius_color_class_step_color_2));
            } else if (position == 3) {
                holder2.typeLabel.setTextColor(Color.parseColor("#5cbe6a"));
                holder2.typeLabel.setBackground(View_Month_Activity.this.context.getDrawable(R.drawable.radius_color_class_step_color_3));
            } else if (position == 4) {
                holder2.typeLabel.setTextColor(Color.parseColor("#a391ce"));
                holder2.typeLabel.setBackground(View_Month_Activity.this.context.getDrawable(R.drawable.radius_color_class_step_color_4));
            } else if (position == 5) {
                holder2.typeLabel.setTextColor(Color.parseColor("#f6c944"));
                holder2.typeLabel.setBackground(View_Month_Activity.this.context.getDrawable(R.drawable.radius_color_class_step_color_5));
            } else {
                holder2.typeLabel.setTextColor(Color.parseColor("#ce9991"));
                holder2.typeLabel.setBackground(View_Month_Activity.this.context.getDrawable(R.drawable.radius_color_class_step_color_6));
            }
            // A study value of "1" hides the study icon; any other value shows it.
            if (item.study.equals("1")) {
                holder2.studyIcon.setVisibility(View.GONE);
            } else {
                holder2.studyIcon.setVisibility(View.VISIBLE);
            }
            // A new listener is set on every bind and captures the item bound now, so a recycled
            // holder opens the course it currently shows. The course page uses request code 1001
            // like the others.
            holder2.itemLayout.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick() {
                    Intent intent = new Intent(View_Month_Activity.this.context, View_Class_Activity.class);
                    intent.putExtra("id", item.id);
                    startActivityForResult(intent, 1001);
                }
            });

            // The picture loads only for a non-empty pic URL. It uses the space_class_part
            // placeholder and is resized to 140 by 90 dp in pixels.
            if (!TextUtils.isEmpty(item.pic)) {
                RequestCreator imageRequest = ViewHelper.loadImage(Picasso.get(), item.pic, R.mipmap.space_class_part);
                int width = UiHelper.dpToPx(context, 140);
                int height = UiHelper.dpToPx(context, 90);
                imageRequest.resize(width, height);
                imageRequest.into(holder2.picture, null);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.activity_view_month_activity_item_list, parent, false);
            return new ClassItemHolder(itemView);
        }
    }

    /*返回*/
    public void Back(View view) {
        // Takes a View so it has the signature of an android:onClick handler; it only finishes the
        // activity.
        this.finish();
    }

    @Override
    public void onDestroy() {
        // Frees the shared player before the base class tears down. Afterwards nothing in this
        // activity may touch player, including a completion callback.
        player.release();
        super.onDestroy();
    }

    /*执行回调*/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All pages are launched with 1001, so only the result code 1003 selects this branch.
        // Other results are ignored.
        if (requestCode == 1001 && resultCode == 1003) {
            // Shows i_area as the label and stores "x|y|area" as the value. For example, x "1", y
            // "2" and area "A" give "1|2|A". data must be non-null for this branch.
            UiHelper.bindNameAndValueSimple(context, R.id.i_xy, data.getStringExtra("i_area"), data.getStringExtra("i_x") + "|" + data.getStringExtra("i_y") + "|" + data.getStringExtra("i_area"));
        }
    }

    /*关闭设置窗口*/
    public void hideSettingsView() {
        // Hides the whole panel. The card visibilities stay as they were and are reset by
        // whichever entry opens the panel next.
        findViewById(R.id.i_set_common_view).setVisibility(View.GONE);
    }

    /**
     * Redraws the three feedback ticks and the five stars from option1 to option3 and starLevel.
     * The toggle and star handlers call it after every change, and the review entry calls it
     * before the card shows.
     */
    public void updateCheckIcons() {
        ImageView back_1 = (ImageView) this.findViewById(R.id.i_back_1_view);
        ImageView back_2 = (ImageView) this.findViewById(R.id.i_back_2_view);
        ImageView back_3 = (ImageView) this.findViewById(R.id.i_back_3_view);
        if (option1.equals("1")) {
            back_1.setImageResource(R.mipmap.icon_yes);
        } else {
            back_1.setImageResource(R.mipmap.icon_no);
        }
        if (option2.equals("1")) {
            back_2.setImageResource(R.mipmap.icon_yes);
        } else {
            back_2.setImageResource(R.mipmap.icon_no);
        }
        if (option3.equals("1")) {
            back_3.setImageResource(R.mipmap.icon_yes);
        } else {
            back_3.setImageResource(R.mipmap.icon_no);
        }
        //满意度
        ImageView star_1_view = (ImageView) this.findViewById(R.id.i_star_1_view);
        ImageView star_2_view = (ImageView) this.findViewById(R.id.i_star_2_view);
        ImageView star_3_view = (ImageView) this.findViewById(R.id.i_star_3_view);
        ImageView star_4_view = (ImageView) this.findViewById(R.id.i_star_4_view);
        ImageView star_5_view = (ImageView) this.findViewById(R.id.i_star_5_view);
        // Stars up to the rating are lit and the rest unlit. For example, "3" lights stars 1 to 3;
        // stars 4 and 5 are cleared here and at the end.
        if (starLevel.equals("1")) {
            star_1_view.setImageResource(R.mipmap.star_act_1);
            star_2_view.setImageResource(R.mipmap.star_act_0);
            star_3_view.setImageResource(R.mipmap.star_act_0);
            star_4_view.setImageResource(R.mipmap.star_act_0);
        } else if (starLevel.equals("2")) {
            star_1_view.setImageResource(R.mipmap.star_act_1);
            star_2_view.setImageResource(R.mipmap.star_act_1);
            star_3_view.setImageResource(R.mipmap.star_act_0);
            star_4_view.setImageResource(R.mipmap.star_act_0);
        } else if (starLevel.equals("3")) {
            star_1_view.setImageResource(R.mipmap.star_act_1);
            star_2_view.setImageResource(R.mipmap.star_act_1);
            star_3_view.setImageResource(R.mipmap.star_act_1);
            star_4_view.setImageResource(R.mipmap.star_act_0);
        } else if (starLevel.equals("4")) {
            star_1_view.setImageResource(R.mipmap.star_act_1);
            star_2_view.setImageResource(R.mipmap.star_act_1);
            star_3_view.setImageResource(R.mipmap.star_act_1);
            star_4_view.setImageResource(R.mipmap.star_act_1);
        } else if (starLevel.equals("5")) {
            star_1_view.setImageResource(R.mipmap.star_act_1);
            star_2_view.setImageResource(R.mipmap.star_act_1);
            star_3_view.setImageResource(R.mipmap.star_act_1);
            star_4_view.setImageResource(R.mipmap.star_act_1);
            star_5_view.setImageResource(R.mipmap.star_act_1);
            // Only the "5" branch lights star 5, so it returns before the final line, which would
            // clear it.
            return;
        } else {
            // Any value outside "1" to "5" is normalised to "0", leaving every star unlit.
            starLevel = "0";
            star_1_view.setImageResource(R.mipmap.star_act_0);
            star_2_view.setImageResource(R.mipmap.star_act_0);
            star_3_view.setImageResource(R.mipmap.star_act_0);
            star_4_view.setImageResource(R.mipmap.star_act_0);
        }
        // Reached by every branch except "5", so star 5 is unlit for ratings 0 to 4.
        star_5_view.setImageResource(R.mipmap.star_act_0);
    }

    /**
     * Holds the cover image and title of one book row; BookAdapter fills them on each bind.
     */
    public class BookHolder extends RecyclerView.ViewHolder {

        public ImageView cover;
        public TextView title;

        public BookHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.i_pic);
            title = itemView.findViewById(R.id.i_name);
            itemView.findViewById(R.id.i_item);
        }
    }

    /**
     * Holds the cover image and title of one tool row; ToolAdapter fills them the same way
     * BookAdapter fills a book row.
     */
    public class ToolHolder extends RecyclerView.ViewHolder {

        public ImageView cover;
        public TextView title;

        public ToolHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.i_pic);
            title = itemView.findViewById(R.id.i_name);
            itemView.findViewById(R.id.i_item);
        }
    }
}
