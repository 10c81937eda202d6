/*
 * Shows a detail screen for one service record loaded from a server: a month range, a date span,
 * user info, a teacher note with optional voice playback, optional measure and test summaries, and
 * a two-level list of grouped class items. onCreate reads an id and a type from the launching
 * intent, wires the click handlers and the refresh layout, then calls loadData, which posts those
 * two values and fills every view from the JSON reply. MonthAdapter and its nested
 * ClassItemAdapter render the activity's items list, which loadData replaces before notifying the
 * outer adapter. Playback state (playing, voiceUrl, mediaPlayer, recordAnimation) is shared by the
 * audio click handler and the completion listener, while measureId and testId are set by the reply
 * and read by the click handlers that open detail screens.
 */
package cn.melmeto.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.UiHelper;

import app.callback.DebouncedClickListener;
import app.callback.JsonCallback;
import app.callback.KeyboardHeightListener;
import app.model.ClassGroup;
import app.model.ClassItem;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.helper.ViewHelper;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class User_Teacher_Service_View_Activity extends BaseActivity {

    /**
     * The activity itself, assigned in onCreate; adapters, holders and the response callback use
     * it for inflating, drawables and screen-width scaling.
     */
    public Context context;

    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * Group list read by MonthAdapter on every call; loadData swaps in a new list instead of
     * clearing this one, which works because the adapter reads the field each time.
     */
    public List<ClassGroup> items;
    public MonthAdapter adapter;
    public AnimationDrawable recordAnimation;

    /**
     * These defaults are overwritten in onCreate by getStringExtra, which returns null when the
     * extra is absent, and the result is sent as-is in the request.
     */
    public String type="i_now";
    public String targetId = "0";
    /**
     * Both stay "0" until a reply reports status "1" for that section, so the detail screen opened
     * before then receives "0".
     */
    public String measureId = "0";
    public String testId = "0";
    /**
     * Set only when the reply carries voice content; when it does not, the player view is hidden,
     * so a tap cannot reach an empty URL.
     */
    public String voiceUrl="";
    /**
     * True from a play tap until a stop tap or playback completion; also checked in onPrepared so
     * a stop during async preparation does not start audio.
     */
    public boolean playing = false;
    /**
     * One player for the activity's lifetime, reset on every tap and released in onDestroy.
     */
    public MediaPlayer mediaPlayer = new MediaPlayer();

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_teacher_service_view);
        context = this;
        new KeyboardHeightListener(this);

        // Read before loadData runs at the end of onCreate, which sends both values.
        targetId = this.getIntent().getStringExtra("id");
        type = this.getIntent().getStringExtra("i_type");

        UiHelper.setupTitleBar(this,"育儿服务");

        ImageView recordPlayer = findViewById(R.id.i_record_player);
        recordPlayer.setImageResource(R.drawable.recordplay);
        // The cast requires the recordplay resource to be an animation drawable; the same instance
        // is started and stopped by the audio handlers.
        recordAnimation = (AnimationDrawable) recordPlayer.getDrawable();

        View actionBar = findViewById(R.id.i_action_bar);
        // Hides the apply button of the shared action bar, which this read-only screen does not
        // use.
        actionBar.findViewById(R.id.i_header_apply).setVisibility(View.GONE);

        // 播放语音
        findViewById(R.id.i_audio_player_view).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {

                try{

                    Log.d(voiceUrl,"onSingleClick: ");

                    // Both branches reset the player; playing prepares the URL again, since
                    // setDataSource is only accepted after reset. Any failure thrown here,
                    // such as a malformed URL, is caught and printed, so the tap leaves the state
                    // unchanged.
                    if(playing){
                        mediaPlayer.reset();
                        playing = false;
                        recordAnimation.stop();
                    }else {
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(voiceUrl);
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                // Preparation is asynchronous, so the player starts only if the
                                // state is still marked playing when it becomes ready.
                                if (playing) {
                                    mp.start();// 开始
                                }
                            }
                        });
                        mediaPlayer.prepareAsync();// 准备
                        // The animation starts at the tap, before the audio has finished
                        // preparing.
                        recordAnimation.start();
                        playing = true;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

        // Registered once here; when the audio ends the icon returns to rest and the next tap
        // takes the play branch again.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                recordAnimation.stop();
                // Returns the animation to its first frame so the icon does not stay on whichever
                // frame was showing when it stopped.
                recordAnimation.selectDrawable(0);
                playing = false;
            }
        });

        // 身高体重
        findViewById(R.id.i_measure_view).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent=new Intent(context, View_Measure_Activity.class);
                intent.putExtra("id", measureId);
                // All three launches share request code 1001; onActivityResult acts only when the
                // result code is 1003.
                startActivityForResult(intent,1001);
            }
        });

        findViewById(R.id.i_test_view).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent=new Intent(context, View_Test_Activity.class);
                intent.putExtra("id", testId);
                startActivityForResult(intent,1001);
            }
        });

        recyclerView = findViewById(R.id.PageListView);
        items = new ArrayList<>();

        adapter = new MonthAdapter();
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setAdapter(adapter);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        // Load more is off and its listener at the next call does nothing, so the whole list
        // arrives in one request.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(refreshLayout);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {}
        });

        // The first load passes null, so there is no refresh indicator to finish.
        loadData(null);
    }

    /**
     * One row per ClassGroup, each row holding a title and a nested vertical list of that group's
     * class items.
     */
    public class MonthAdapter extends RecyclerView.Adapter{

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_view_month_activity_item, parent, false);
            return new MonthHolder(view);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

            MonthHolder mholder=(MonthHolder)holder;
            final ClassGroup item=items.get(position);

            List<ClassItem> classItemList = item.items;

            // Each holder owns one ClassItemAdapter made in its constructor; binding points it at
            // this group's list and sets it on the nested list again, with no notify call on the
            // inner adapter.
            ClassItemAdapter classItemAdapter = mholder.classAdapter;
            classItemAdapter.items = classItemList;

            mholder.listView.setAdapter(classItemAdapter);

            mholder.titleView.setText(item.name);

        }

        @Override
        public int getItemCount() {
            // Counts groups, not class items; an empty reply list yields zero rows.
            return items.size();
        }

        // 子项的holder
        public class MonthHolder extends RecyclerView.ViewHolder {

            public TextView titleView;

            public RecyclerView listView;

            public ClassItemAdapter classAdapter;
            public LinearLayoutManager layoutManager;

            public MonthHolder(View itemView) {
                super(itemView);

                titleView = itemView.findViewById(R.id.i_name);

                listView = itemView.findViewById(R.id.rcl_item);

                // context here is the activity's field, so the inner adapter inflates with the
                // activity.
                classAdapter = new ClassItemAdapter(context);
                layoutManager = new LinearLayoutManager(context);
                listView.setLayoutManager(layoutManager);

            }
        }
    }

    /**
     * Renders one group's class items; items must be assigned before the adapter is attached,
     * since getItemCount and binding read it directly.
     */
    public class ClassItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public List<ClassItem> items;
        public Context context;

        public ClassItemAdapter(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view= LayoutInflater.from(context).inflate(R.layout.activity_view_month_activity_item_list, parent, false);
            return new ClassItemHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

            ClassItemHolder mholder=(ClassItemHolder)holder;
            final ClassItem item=items.get(position);

            mholder.titleView.setText(item.name);

            mholder.introView.setText(item.intro);

            // The hit count gets a fixed suffix, e.g. hits "12" shows as "12家长学习".
            mholder.hitsView.setText(new StringBuilder().append(item.hits).append("家长学习").toString());

            // Step name shown after a fixed prefix built by ViewHelper.
            ViewHelper.appendAndSetText(ViewHelper.newBuilder("活动"), item.stepName, mholder.stepNameView);

            mholder.typeView.setText(item.type);

            // The badge colour follows the row's position inside its group, not the type value:
            // positions 0 to 5 each have their own colour and background, and any later position
            // shares the last pair, e.g. position 8 uses step_color_6.
            if (position == 0) {
                mholder.typeView.setTextColor(Color.parseColor("#58c3cf"));
                mholder.typeView.setBackground(User_Teacher_Service_View_Activity.this.context.getDrawable(R.drawable.radius_color_class_step_color_0));
            } else if (position == 1) {
                mholder.typeView.setTextColor(Color.parseColor("#b7ad62"));
                mholder.typeView.setBackground(User_Teacher_Service_View_Activity.this.context.getDrawable(R.drawable.radius_color_class_step_color_1));
            } else if (position == 2) {
                mholder.typeView.setTextColor(Color.parseColor("#ce87c6"));
                mholder.typeView.setBackground(User_Teacher_Service_View_Activity.this.context.getDrawable(R.drawable.radius_color_class_step_color_2));
            } else if (position == 3) {
                mholder.typeView.setTextColor(Color.parseColor("#5cbe6a"));
                mholder.typeView.setBackground(User_Teacher_Service_View_Activity.this.context.getDrawable(R.drawable.radius_color_class_step_color_3));
            } else if (position == 4) {
                mholder.typeView.setTextColor(Color.parseColor("#a391ce"));
                mholder.typeView.setBackground(User_Teacher_Service_View_Activity.this.context.getDrawable(R.drawable.radius_color_class_step_color_4));
            } else if (position == 5) {
                mholder.typeView.setTextColor(Color.parseColor("#f6c944"));
                mholder.typeView.setBackground(User_Teacher_Service_View_Activity.this.context.getDrawable(R.drawable.radius_color_class_step_color_5));
            } else {
                mholder.typeView.setTextColor(Color.parseColor("#ce9991"));
                mholder.typeView.setBackground(User_Teacher_Service_View_Activity.this.context.getDrawable(R.drawable.radius_color_class_step_color_6));
            }

            // Only the value "1" hides the study marker; any other value, including empty, shows
            // it.
            if(item.study.equals("1")){
                mholder.studyView.setVisibility(View.GONE);
            }else {
                mholder.studyView.setVisibility(View.VISIBLE);
            }

            // A fresh listener is attached on every bind so a recycled row opens the class of the
            // item it now shows.
            mholder.itemLayout.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick() {
                    Intent intent=new Intent(User_Teacher_Service_View_Activity.this.context,View_Class_Activity.class);
                    intent.putExtra("id", item.id);
                    startActivityForResult(intent,1001);
                }
            });

            // Both sizes scale design values of 140 and 90 against the screen width, keeping the
            // thumbnail's proportions on any device.
            if (!TextUtils.isEmpty(item.pic)) {
                Picasso picasso = Picasso.get();
                RequestCreator request = ViewHelper.loadImage(picasso, item.pic, R.mipmap.space_class_part);
                int w = UiHelper.scaleByScreenWidth(context, 140);
                int h = UiHelper.scaleByScreenWidth(context, 90);
                request.resize(w,h);
                request.into(mholder.picView, null);
            } else {
                // Cancelling first stops an earlier request for a recycled view from landing after
                // the placeholder is set.
                Picasso.get().cancelRequest(mholder.picView);
                mholder.picView.setImageResource(R.mipmap.space_class_part);
            }

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        // 子项的holder
        public class ClassItemHolder extends RecyclerView.ViewHolder {

            public TextView titleView;
            public TextView introView;
            public ImageView picView;
            public TextView hitsView;
            public TextView stepNameView;
            public TextView typeView;
            public ImageView studyView;
            public View itemLayout;

            public ClassItemHolder(View itemView) {
                super(itemView);

                titleView = itemView.findViewById(R.id.i_name);
                introView = itemView.findViewById(R.id.i_intr);
                picView = itemView.findViewById(R.id.i_pic);
                hitsView = itemView.findViewById(R.id.i_hits);
                stepNameView = itemView.findViewById(R.id.i_step_name);
                typeView = itemView.findViewById(R.id.i_type);
                studyView = itemView.findViewById(R.id.i_study);

                itemLayout = itemView.findViewById(R.id.i_item);
            }
        }
    }

    /**
     * For request 1001 with result 1003, writes the area name and an "x|y|area" value into the
     * i_xy view, e.g. x "3", y "4", area "A" give "3|4|A"; other results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case (1001): {
                if (resultCode == 1003) {
                    UiHelper.bindNameAndValueSimple(context, R.id.i_xy, data.getStringExtra("i_area"), data.getStringExtra("i_x")+"|"+data.getStringExtra("i_y")+"|"+data.getStringExtra("i_area"));
                }
            }
        }
    }

    /**
     * The View parameter matches the signature Android requires for onClick handlers declared in
     * layout XML.
     */
    public void Back(View view) {
        finish();
    }

    @Override
    public void onDestroy() {
        // Released before the superclass call; the player cannot be used again afterwards.
        mediaPlayer.release();
        super.onDestroy();
    }

    public void loadData(RefreshLayout refreshLayout){

        // The refresh indicator is finished as soon as the request is sent, not when the reply
        // arrives.
        if(refreshLayout!=null){
            refreshLayout.finishRefresh(true);
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("id", targetId);
        params.put("i_type",type);

        // The callback receives the parsed reply object and fills every section of the screen from
        // it.
        UiHelper.postRequestWithCallback(context, refreshLayout, "https://api.appservice.example/BaseApiUser/TeacherSetServiceModPreDetail", params, new JsonCallback() {

            @Override
            public void onResponse(JSONObject AppData) {

                ((TextView)findViewById(R.id.i_month_view)).setText(ViewHelper.newBuilder(TextUtils.isEmpty(AppData.optString("i_month"))?"0":AppData.optString("i_month")," 至 ").append(String.valueOf(Integer.parseInt(TextUtils.isEmpty(AppData.optString("i_month"))?"0":AppData.optString("i_month")) + 1)).append("月龄乐启航服务").toString());

                JSONArray classArray = AppData.optJSONArray("i_list_class");

                // A new list replaces the old one, so a pull to refresh rebuilds the groups
                // instead of appending duplicates.
                items = new ArrayList<ClassGroup>();

                for (int i = 0; i < classArray.length(); i++) {

                    List<ClassItem> classItemList = new ArrayList<ClassItem>();
                    // Each group's i_list array becomes that group's class items, kept in reply
                    // order.
                    final JSONArray itemArray = classArray.optJSONObject(i).optJSONArray("i_list");
                    for (int j = 0; j < itemArray.length(); j++) {

                        classItemList.add(new ClassItem(
                            itemArray.optJSONObject(j).optString("id"),
                            itemArray.optJSONObject(j).optString("i_name"),
                            itemArray.optJSONObject(j).optString("i_step"),
                            itemArray.optJSONObject(j).optString("i_intr"),
                            itemArray.optJSONObject(j).optString("i_type"),
                            itemArray.optJSONObject(j).optString("i_step_name"),
                            itemArray.optJSONObject(j).optString("i_pic"),
                            itemArray.optJSONObject(j).optString("i_study"),
                            itemArray.optJSONObject(j).optString("i_hits")
                        ));
                    }

                    ClassGroup item  = new ClassGroup(
                        classArray.optJSONObject(i).optString("id"),
                        classArray.optJSONObject(i).optString("i_name"),
                        classItemList
                    );
                    items.add(item);
                }

                // Notified only after every group is built, so the adapter never sees a partly
                // filled list.
                adapter.notifyDataSetChanged();

                ((TextView)findViewById(R.id.i_date)).setText(new StringBuilder().append(AppData.optString("i_date_begin")).append(" 至 ").append(AppData.optString("i_date_end")).toString());
                ((TextView)findViewById(R.id.i_content_month)).setText(AppData.optString("i_content_month"));
                ((TextView)findViewById(R.id.i_content_tool)).setText(AppData.optString("i_content_tool"));
                ((TextView)findViewById(R.id.i_content_book)).setText(AppData.optString("i_content_book"));
                ((TextView)findViewById(R.id.i_user_name)).setText(AppData.optString("i_user_name"));
                ((TextView)findViewById(R.id.i_user_age)).setText(ViewHelper.newBuilder("月龄 ").append(AppData.optString("i_user_age")).toString());
                ((TextView)findViewById(R.id.i_user_id)).setText(ViewHelper.newBuilder("会员ID ").append(AppData.optString("i_user")).toString());

                // 头像
                ImageView faceView = findViewById(R.id.i_user_face);
                // The face is loaded only when a URL is present; otherwise the view keeps what the
                // layout gives it.
                if(!TextUtils.isEmpty(AppData.optString("i_user_face"))){
                    RequestCreator request = Picasso.get().load(AppData.optString("i_user_face"));
                    request.placeholder(R.mipmap.noface);
                    request.centerCrop();
                    int w = UiHelper.scaleByScreenWidth(context, 50);
                    int h = UiHelper.scaleByScreenWidth(context, 50);
                    ViewHelper.resize(request, w, h, 1);
                    request.into(faceView, null);
                }

                // 语音
                if(!TextUtils.isEmpty(AppData.optString("i_content_voice"))){

                    voiceUrl = AppData.optString("i_content_voice");
                    // The duration label comes from the voice URL: the second underscore-separated
                    // segment, cut at its first dot, e.g. "rec_15.mp3" gives "15" and the label
                    // "15″".
                    String fileName = voiceUrl.split("_")[1];
                    String second = fileName.split("\\.")[0];

                    TextView recordPlayerSecond = findViewById(R.id.i_record_player_second);
                    recordPlayerSecond.setText(second+"″");

                }

                // With no voice and no text the teacher section is hidden; with text only, the
                // text shows without the player; with voice, both show and empty text is replaced
                // by a fixed prompt.
                if(TextUtils.isEmpty(AppData.optString("i_content_voice"))){
                    findViewById(R.id.i_audio_player_view).setVisibility(View.GONE);
                    if (TextUtils.isEmpty(AppData.optString("i_content_text"))) {
                        findViewById(R.id.i_teacher_data).setVisibility(View.GONE);
                    } else {
                        ((TextView)findViewById(R.id.i_content_text)).setText(AppData.optString("i_content_text"));
                        findViewById(R.id.i_teacher_data).setVisibility(View.VISIBLE);
                    }
                }else {
                    findViewById(R.id.i_teacher_data).setVisibility(View.VISIBLE);
                    findViewById(R.id.i_audio_player_view).setVisibility(View.VISIBLE);
                    if(TextUtils.isEmpty(AppData.optString("i_content_text"))){
                        ((TextView)findViewById(R.id.i_content_text)).setText("老师有语音留言，请聆听！");
                    }else {
                        ((TextView)findViewById(R.id.i_content_text)).setText(AppData.optString("i_content_text"));
                    }
                }

                // The measure section appears only when its status is "1"; measureId is updated
                // only in that case.
                if(!TextUtils.isEmpty(AppData.optJSONObject("i_measure").optString("i_status"))){
                    if(AppData.optJSONObject("i_measure").optString("i_status").equals("1")){

                        ViewHelper.setNestedText(AppData, "i_measure", "i_height", (TextView)findViewById(R.id.i_height));
                        ViewHelper.setNestedText(AppData, "i_measure", "i_weight", (TextView)findViewById(R.id.i_weight));
                        ViewHelper.setNestedText(AppData, "i_measure", "i_date", (TextView)findViewById(R.id.i_measure_date));
                        ViewHelper.setNestedText(AppData, "i_measure", "i_content", (TextView)findViewById(R.id.i_measure_content));
                        measureId = AppData.optJSONObject("i_measure").optString("id");
                        findViewById(R.id.i_measure_main).setVisibility(View.VISIBLE);

                    }else {
                        findViewById(R.id.i_measure_main).setVisibility(View.GONE);
                    }
                }else {
                    findViewById(R.id.i_measure_main).setVisibility(View.GONE);
                }

                if(!TextUtils.isEmpty(AppData.optJSONObject("i_test").optString("i_status"))){
                    if(AppData.optJSONObject("i_test").optString("i_status").equals("1")){

                        // Each bar is value × 2 dp converted to pixels with +0.5 rounding, e.g.
                        // density 3 and value 40 give 3 × 40 × 2 + 0.5 = 240.5, stored as 240;
                        // height -1 is MATCH_PARENT.
                        float scale = context.getResources().getDisplayMetrics().density;

                        findViewById(R.id.i_test_line_1).setLayoutParams(new LinearLayout.LayoutParams((int) (scale * Integer.parseInt(AppData.optJSONObject("i_test").optString("i_1_value")) * 2 + 0.5f), -1));
                        findViewById(R.id.i_test_line_2).setLayoutParams(new LinearLayout.LayoutParams((int) (scale * Integer.parseInt(AppData.optJSONObject("i_test").optString("i_2_value")) * 2 + 0.5f), -1));
                        findViewById(R.id.i_test_line_3).setLayoutParams(new LinearLayout.LayoutParams((int) (scale * Integer.parseInt(AppData.optJSONObject("i_test").optString("i_3_value")) * 2 + 0.5f), -1));
                        findViewById(R.id.i_test_line_4).setLayoutParams(new LinearLayout.LayoutParams((int) (scale * Integer.parseInt(AppData.optJSONObject("i_test").optString("i_4_value")) * 2 + 0.5f), -1));
                        findViewById(R.id.i_test_line_5).setLayoutParams(new LinearLayout.LayoutParams((int) (scale * Integer.parseInt(AppData.optJSONObject("i_test").optString("i_5_value")) * 2 + 0.5f), -1));

                        // Kept for the test click handler, which passes it to the test detail
                        // screen.
                        testId = AppData.optJSONObject("i_test").optString("id");
                        findViewById(R.id.i_test_main).setVisibility(View.VISIBLE);

                    }else {
                        findViewById(R.id.i_test_main).setVisibility(View.GONE);
                    }
                }else {
                    findViewById(R.id.i_test_main).setVisibility(View.GONE);
                }
            }
        });
    }

}
