/*
 * Runs a home screen with a user header, an ad banner and a list of course cards. One POST fills
 * all three, and its JSON response also refreshes the BaseUser preferences, the VIP text and an
 * app-update prompt. onCreateView wires the views and then calls loadUserInfo and loadClassList;
 * pull-to-refresh, and a 1002 result from any page started under request 1001, call loadClassList
 * again. The birthday dialog keeps its choice in sex_state and birthday until the apply button
 * submits it. Scanning runs from startScanner's permission chain through the capture screen and a
 * server lookup of the code to a detail page, and permission answers return through
 * onRequestPermissionsResult keyed by request code.
 */
package app.center;

import androidx.fragment.app.Fragment;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;
import app.callback.DatePicker;
import app.callback.DebouncedClickListener;
import app.callback.FileDownloader;
import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.callback.common.PermissionUtils;
import app.model.BannerItem;
import app.model.ClassRecord;
import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.CaptureActivity;
import cn.melmeto.page.Member_Ticket_Used_Activity;
import cn.melmeto.page.Member_View_Activity;
import cn.melmeto.page.User_Vip_Activity;
import cn.melmeto.wxapi.WXEntryActivity;

import app.helper.ViewHelper;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fields are public and shared by the inner adapters and anonymous callbacks. rootView, context
 * and activity are set only in onCreateView, so the other methods assume it has already run.
 */
public class ClassFragment extends Fragment {
    public BannerPagerAdapter bannerAdapter;
    public Banner banner;
    /**
     * The baby status picked in the birthday dialog. "1" and "2" need a birthday and choose the
     * boy or girl wording of the confirmation, "3" and "4" are submitted without one, and "0" or
     * any other value highlights no button and blocks submission with an alert.
     */
    public String sex_state = "0";
    /**
     * Text returned by the date picker; while it holds no "-", the picker opens on the date one
     * month before today instead.
     */
    public String birthday = "";
    /**
     * Image URI that the request-1008 permission branch downloads and saves once write access is
     * granted.
     */
    public String qr_text = "";
    /**
     * APK download URL, set by loadClassList only when the server's version code is higher than
     * the installed one; the update button downloads from it.
     */
    public String apk_url = "";

    /**
     * Status bar height in pixels, applied as both width and height of the top spacer so the
     * header starts below the bar.
     */
    public int statusBarHeight = 0;

    public View rootView;
    public Activity activity;
    public Context context;
    public ShareReceiver shareReceiver;

    /**
     * Banner entries, rebuilt from i_list_ad on every list response and pushed to the banner with
     * setDatas, not through bannerAdapter's constructor.
     */
    public List<BannerItem> adList;
    /**
     * The inflated banner page is itself the ImageView, so the cast holds only while
     * R.layout.banner_image has an ImageView root.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public BannerViewHolder(View itemView) {
            super(itemView);
            this.imageView = (ImageView) itemView;
        }
    }

    /**
     * Binds each BannerItem page: loads its picture and attaches a click action chosen from its
     * path.
     */
    public class BannerPagerAdapter extends BannerAdapter {
        public final ClassFragment fragment = ClassFragment.this;
        public BannerPagerAdapter(List<BannerItem> datas) {
            super(datas);
        }

        @Override
        public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            ImageView imageView = (ImageView) BannerUtils.getView(parent, R.layout.banner_image);
            return new BannerViewHolder(imageView);
        }

        @Override
        public void onBindView(Object holder, Object data, int position, int size) {
            BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
            BannerItem bannerItem = (BannerItem) data;

            // An empty picture path skips loading and leaves the view as it is. Otherwise Picasso
            // loads it with the space placeholder and resizes it to 340 by 153 dp converted to
            // pixels.
            if (!TextUtils.isEmpty(bannerItem.pic)) {
                com.squareup.picasso.RequestCreator imageRequest = ViewHelper.loadImage(com.squareup.picasso.Picasso.get(), bannerItem.pic, R.mipmap.space);
                imageRequest.resize(UiHelper.dpToPx(context, 340), UiHelper.dpToPx(context, 153));
                imageRequest.into(bannerViewHolder.imageView, null);
            }

            // Path "vip" opens the VIP page and a path containing "news|" opens a news page built
            // from the item; any other path gets no listener here. Items built in loadClassList
            // come from optString, which returns a non-null string, so path is never null for
            // them.
            if(bannerItem.path.equals("vip")) {
                bannerViewHolder.imageView.setOnClickListener(new OpenUserVipActivityAction(this));
            } else {
                if (bannerItem.path.contains("news|")) {
                    bannerViewHolder.imageView.setOnClickListener(new OpenNewsViewActivityAction(this, bannerItem));
                }
            }
        }
    }

    /**
     * Course cards. loadClassList assigns a new list and then notifies, and the adapter reads this
     * field on every call instead of keeping its own reference.
     */
    public List<ClassRecord> classList;
    public ClassListAdapter classAdapter;
    public RecyclerView recyclerView;
    public com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout;
    /**
     * Caches every view of one course card so each bind only sets values.
     */
    public class ClassViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public ImageView faceView;
        public TextView nameView;
        public TextView heightView;
        public TextView weightView;
        public TextView testView;
        public TextView perView;
        public TextView dateView;
        public TextView statusNameView;

        public View headerView;
        public View headerMoreView;
        public TextView month1View;
        public TextView month2View;
        public View maskView;
        public View maskHeaderView;
        public ImageView maskIconView;
        public TextView maskMsgView;

        public View showHeaderView;
        public View showMainView;

        public ClassViewHolder(View itemView) {
            super(itemView);
            this.faceView = itemView.findViewById(R.id.i_person_face);
            this.nameView = itemView.findViewById(R.id.i_person_name);
            // This field hides ViewHolder.itemView. Inside the constructor the parameter is the
            // row root, but everywhere else itemView means the i_item child, which is the view
            // that gets the tag and the click listener.
            this.itemView = itemView.findViewById(R.id.i_item);
            this.heightView = itemView.findViewById(R.id.i_height);
            this.weightView = itemView.findViewById(R.id.i_weight);
            this.testView = itemView.findViewById(R.id.i_test);
            this.perView = itemView.findViewById(R.id.i_per);
            this.dateView = itemView.findViewById(R.id.i_date);
            this.headerView = itemView.findViewById(R.id.i_header);
            this.headerMoreView = itemView.findViewById(R.id.i_header_more);
            this.statusNameView = itemView.findViewById(R.id.i_status_name);
            this.month1View = itemView.findViewById(R.id.i_month_1);
            this.month2View = itemView.findViewById(R.id.i_month_2);
            this.maskView = itemView.findViewById(R.id.i_mask);
            this.maskHeaderView = itemView.findViewById(R.id.i_mask_header);
            this.maskIconView = itemView.findViewById(R.id.i_mask_icon);
            this.maskMsgView = itemView.findViewById(R.id.i_mask_msg);

            this.showHeaderView = itemView.findViewById(R.id.i_show_header);
            this.showMainView = itemView.findViewById(R.id.i_show_main);
        }
    }
    /**
     * Renders classList; a card's label, mask, visible sections, header colour and tap action all
     * follow its step string.
     */
    public class ClassListAdapter extends RecyclerView.Adapter {
        public final ClassFragment fragment = ClassFragment.this;
        public ClassListAdapter() {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = ViewHelper.inflate(parent, R.layout.item_default_block_class, parent, false);
            return new ClassViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ClassViewHolder classViewHolder = (ClassViewHolder) holder;
            // position indexes classList directly, so any change to the list has to be followed by
            // a notify call before the next bind.
            ClassRecord classRecord = classList.get(position);

            classViewHolder.nameView.setText(classRecord.personName);

            classViewHolder.itemView.setTag(position);

            classViewHolder.heightView.setText(classRecord.height);
            classViewHolder.weightView.setText(classRecord.weight);
            classViewHolder.testView.setText(classRecord.test);
            ViewHelper.appendAndSetText(new StringBuilder(), classRecord.per, "%", classViewHolder.perView);
            classViewHolder.dateView.setText(classRecord.date);

            // Steps "1", "3" and "4" are open cards labelled this month, last month and next
            // month, each with its own open action. "2" is a finished course whose mask covers
            // still-visible content, and any other value, "0" included, is locked. Every branch
            // sets all seven visibilities because recycled holders arrive with another card's
            // state.
            if (classRecord.step.equals("1")) {
                classViewHolder.statusNameView.setText("本月服务");
                classViewHolder.statusNameView.setVisibility(View.VISIBLE);
                classViewHolder.headerView.setVisibility(View.GONE);
                classViewHolder.headerMoreView.setVisibility(View.VISIBLE);
                classViewHolder.maskHeaderView.setVisibility(View.GONE);
                classViewHolder.showHeaderView.setVisibility(View.VISIBLE);
                classViewHolder.showMainView.setVisibility(View.VISIBLE);
                classViewHolder.maskView.setVisibility(View.GONE);
                classViewHolder.itemView.setOnClickListener(new OpenMonthViewActionA(this, classRecord));
            } else if (classRecord.step.equals("3")) {
                classViewHolder.statusNameView.setText("上月服务");
                classViewHolder.statusNameView.setVisibility(View.VISIBLE);
                classViewHolder.headerView.setVisibility(View.GONE);
                classViewHolder.headerMoreView.setVisibility(View.VISIBLE);
                classViewHolder.maskHeaderView.setVisibility(View.GONE);
                classViewHolder.maskView.setVisibility(View.GONE);
                classViewHolder.showHeaderView.setVisibility(View.VISIBLE);
                classViewHolder.showMainView.setVisibility(View.VISIBLE);
                classViewHolder.itemView.setOnClickListener(new OpenMonthViewActionB(this, classRecord));
            } else if (classRecord.step.equals("4")) {
                classViewHolder.statusNameView.setText("下月服务");
                classViewHolder.statusNameView.setVisibility(View.VISIBLE);
                classViewHolder.headerView.setVisibility(View.GONE);
                classViewHolder.headerMoreView.setVisibility(View.VISIBLE);
                classViewHolder.maskHeaderView.setVisibility(View.GONE);
                classViewHolder.maskView.setVisibility(View.GONE);
                classViewHolder.showHeaderView.setVisibility(View.VISIBLE);
                classViewHolder.showMainView.setVisibility(View.VISIBLE);
                classViewHolder.itemView.setOnClickListener(new OpenMonthViewActionC(this, classRecord));
            } else if (classRecord.step.equals("2")) {
                // Finished course: the header stays and the mask with the classtime icon covers
                // the card. The mask's own header stays hidden, and both content sections remain
                // visible.
                classViewHolder.statusNameView.setText("");
                classViewHolder.statusNameView.setVisibility(View.GONE);
                classViewHolder.headerView.setVisibility(View.VISIBLE);
                classViewHolder.headerMoreView.setVisibility(View.GONE);
                classViewHolder.maskView.setVisibility(View.VISIBLE);
                classViewHolder.maskHeaderView.setVisibility(View.GONE);
                classViewHolder.maskMsgView.setText("课程已结束，请学习新课程");
                classViewHolder.maskIconView.setImageResource(R.mipmap.classtime);
                classViewHolder.showHeaderView.setVisibility(View.VISIBLE);
                classViewHolder.showMainView.setVisibility(View.VISIBLE);
                classViewHolder.itemView.setOnClickListener(new OpenMonthViewActionD(this, classRecord));
            } else {
                classViewHolder.statusNameView.setText("");
                classViewHolder.statusNameView.setVisibility(View.GONE);
                classViewHolder.headerView.setVisibility(View.VISIBLE);
                classViewHolder.headerMoreView.setVisibility(View.GONE);
                classViewHolder.maskView.setVisibility(View.VISIBLE);
                classViewHolder.maskHeaderView.setVisibility(View.VISIBLE);
                classViewHolder.maskMsgView.setText("宝宝月龄达到自动解锁");
                classViewHolder.maskIconView.setImageResource(R.mipmap.classlock);
                classViewHolder.showHeaderView.setVisibility(View.GONE);
                classViewHolder.showMainView.setVisibility(View.GONE);
                classViewHolder.itemView.setOnClickListener(new AgeNotReachedAction(this));
            }
            classViewHolder.month1View.setText(classRecord.month);
            // The second month label is the following month; for example, month "5" shows 5 and 6.
            // month has to parse as a decimal integer, or parseInt throws NumberFormatException
            // during the bind.
            classViewHolder.month2View.setText(String.valueOf(Integer.parseInt(classRecord.month) + 1));

            // The face loads only when a URL is present, with the nomall placeholder and a 60 dp
            // square target.
            if (!TextUtils.isEmpty(classRecord.personFace)) {
                com.squareup.picasso.RequestCreator imageRequest = ViewHelper.loadImage(com.squareup.picasso.Picasso.get(), classRecord.personFace, R.mipmap.nomall);
                ViewHelper.resize(imageRequest, UiHelper.dpToPx(context, 60), UiHelper.dpToPx(context, 60), 1);
                imageRequest.into(classViewHolder.faceView, null);
            }
            // Header colour: "0", "1", "2" and "4" each have their own drawable, while "3" and any
            // unrecognised step share radius_color_step_3.
            if (classRecord.step.equals("0")) {
                classViewHolder.headerView.setBackground(context.getDrawable(R.drawable.radius_color_step_0));
                classViewHolder.headerMoreView.setBackground(context.getDrawable(R.drawable.radius_color_step_0));
            } else if (classRecord.step.equals("1")) {
                classViewHolder.headerView.setBackground(context.getDrawable(R.drawable.radius_color_step_1));
                classViewHolder.headerMoreView.setBackground(context.getDrawable(R.drawable.radius_color_step_1));
            } else if (classRecord.step.equals("2")) {
                classViewHolder.headerView.setBackground(context.getDrawable(R.drawable.radius_color_step_2));
                classViewHolder.headerMoreView.setBackground(context.getDrawable(R.drawable.radius_color_step_2));
            } else if (classRecord.step.equals("4")) {
                classViewHolder.headerView.setBackground(context.getDrawable(R.drawable.radius_color_step_4));
                classViewHolder.headerMoreView.setBackground(context.getDrawable(R.drawable.radius_color_step_4));
            } else {
                classViewHolder.headerView.setBackground(context.getDrawable(R.drawable.radius_color_step_3));
                classViewHolder.headerMoreView.setBackground(context.getDrawable(R.drawable.radius_color_step_3));
            }
        }

        @Override
        public int getItemCount() {
            // Counts the current classList, so once loadClassList swaps the list the count follows
            // it.
            return classList.size();
        }
    }

    /**
     * Sets up in a fixed order: share receiver, permission helper, status spacer, banner, click
     * handlers, list and refresh layout, and only then the two loads. The loads come last because
     * the list response writes to classAdapter, banner, refreshLayout and rootView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_class, container, false);
        // context and activity both hold the host activity, and the rest of the class uses them
        // interchangeably.
        context = getActivity();
        activity = getActivity();

        shareReceiver = new ShareReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("gkmsgshare");
        // RECEIVER_NOT_EXPORTED means only broadcasts from this app reach the receiver. It is
        // registered on the activity, so onDestroyView unregisters it from the activity too.
        ContextCompat.registerReceiver(getActivity(), shareReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        PermissionUtils.init(activity);
        statusBarHeight = UiHelper.getStatusBarHeight(context);
        rootView.findViewById(R.id.i_bar_status_space).setLayoutParams(new LinearLayout.LayoutParams(statusBarHeight, statusBarHeight));

        bannerAdapter = new BannerPagerAdapter(adList);
        banner = rootView.findViewById(R.id.banner);
        // Auto-looping is off; onStart and onStop still start and stop the banner along with the
        // fragment.
        banner.isAutoLoop(false);
        banner.setAdapter(bannerAdapter);
        banner.setIndicator(new RectangleIndicator(getActivity()));
        // Indicator gap of 4 dp, converted to pixels.
        banner.setIndicatorSpace((int) BannerUtils.dp2px(4));
        banner.setIndicatorRadius(0);

        rootView.findViewById(R.id.i_header_scan).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                startScanner();
            }
        });
        rootView.findViewById(R.id.i_header_change).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Switches tabs by clicking the host activity's ButtonStore view as if the user
                // had tapped it.
                getActivity().findViewById(R.id.ButtonStore).performClick();
            }
        });

        rootView.findViewById(R.id.i_user_set_birthdday_apply).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // A status outside "1" to "4" only shows an alert. "1" and "2" need a birthday and
                // a confirmation whose wording picks boy for "1" and girl for "2", while "3" and
                // "4" are posted straight away.
                if ((!sex_state.equals("1")) && (!sex_state.equals("2")) && (!sex_state.equals("3")) && (!sex_state.equals("4"))) {
                    UiHelper.showAlert(context, "请选择宝宝状态！", new NoOpSuccessS(ClassFragment.this));
                } else if((sex_state.equals("1")) || (sex_state.equals("2"))) {
                    if (!TextUtils.isEmpty(birthday)) {
                        UiHelper.showConfirm(context,
                                ViewHelper.appendAndBuild(ViewHelper.newBuilder("确定设置生日为").append(birthday).append("的"),
                                        sex_state.equals("1") ? "男" : "女", "孩？"),
                                new SetBirthdayCallback(ClassFragment.this), new NoOpListenerS(ClassFragment.this));
                    } else {
                        UiHelper.showAlert(context, "请选择宝宝宝生日！", new NoopCallbackC(ClassFragment.this));
                    }
                } else {
                    // States "3" and "4" send i_sex and whatever birthday holds, which may be
                    // empty, with no confirmation step.
                    final HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("i_sex", sex_state);
                    hashMap.put("i_birthday", birthday);

                    UiHelper.postRequest(context, "https://api.app.example/BaseApiUser/MemberSetBirthday", hashMap, new BirthdayUpdateCallback(ClassFragment.this));
                }
            }
        });
        rootView.findViewById(R.id.i_vip_act).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, User_Vip_Activity.class);
                // Request code 1001 is shared with the scanner and detail pages; a 1002 result
                // from any of them reloads the list in onActivityResult.
                startActivityForResult(intent, 1001);
            }
        });
        rootView.findViewById(R.id.i_user_set_birthday_close).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                rootView.findViewById(R.id.i_user_set_birthday_view).setVisibility(View.GONE);
            }
        });
        rootView.findViewById(R.id.i_user_set_birthday).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Opening the dialog resets the selection to the stored i_sex, so an unsaved
                // choice from a previous opening is dropped; an empty stored value highlights no
                // button.
                sex_state = context.getSharedPreferences("BaseUser", 0).getString("i_sex", "");
                updateSexButtons();
                rootView.findViewById(R.id.i_user_set_birthday_view).setVisibility(View.VISIBLE);
            }
        });
        rootView.findViewById(R.id.i_sex_1).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // The four status buttons only record a value and repaint; nothing is sent until
                // the apply button is pressed.
                sex_state = "1";
                updateSexButtons();
            }
        });
        rootView.findViewById(R.id.i_sex_2).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                sex_state = "2";
                updateSexButtons();
            }
        });
        rootView.findViewById(R.id.i_sex_3).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                sex_state = "3";
                updateSexButtons();
            }
        });
        rootView.findViewById(R.id.i_sex_4).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                sex_state = "4";
                updateSexButtons();
            }
        });
        // The picker range runs from six years before to the moment this view was created. Both
        // calendars are captured once, and adding 0 years leaves maxDate unchanged.
        Calendar minDate = Calendar.getInstance();
        minDate.add(Calendar.YEAR, -6);
        Calendar maxDate = Calendar.getInstance();
        maxDate.add(Calendar.YEAR, 0);
        rootView.findViewById(R.id.i_birthday_select).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                String now = birthday;
                if ((sex_state.equals("1"))||(sex_state.equals("2"))) {
                    // Without a stored date the picker starts one month back. Calendar.MONTH
                    // counts from 0, hence the +1, and month and day are not zero-padded, so a
                    // March day yields month "3".
                    if (!now.contains("-")) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.add(Calendar.MONTH, -1);
                        int year = calendar.get(Calendar.YEAR);
                        int mouth = calendar.get(Calendar.MONTH) + 1;
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        now = String.valueOf(year) + "-" + String.valueOf(mouth) + "-" + String.valueOf(day);
                    }
                } else {
                    // States other than "1" and "2" open the picker with an empty preset, ignoring
                    // any birthday already chosen.
                    now = "";
                }
                DatePicker.showDatePicker(context, "选择生日", minDate, maxDate, now, new DatePicker.DateSelectCallback() {
                    @Override
                    public void onSuccess(String date) {
                        // The picked text goes into birthday, which the apply button reads, and is
                        // echoed in i_birthday_value.
                        birthday = date;
                        ((TextView) rootView.findViewById(R.id.i_birthday_value)).setText(birthday);
                    }
                });
            }
        });
        rootView.findViewById(R.id.i_update_apply).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Without write-storage permission, only the explanation dialog shows and the
                // download does not start.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    UiHelper.showTitledConfirm(context, "文件存储权限申请", "为了满足移动应用程序最基本的正常运行，小树苗需要您授权使用文件存储权限，您若不同意，不影响使用其他功能。", new StoragePermissionCallback(ClassFragment.this), new NoopCallbackB(ClassFragment.this));
                } else {
                    // The apply button is hidden and the progress text shown in its place,
                    // starting at 0%.
                    rootView.findViewById(R.id.i_update_step).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.i_update_apply).setVisibility(View.GONE);

                    final TextView status_view = rootView.findViewById(R.id.i_update_step);
                    status_view.setText("正在下载中0%");
                    FileDownloader fileDownloader = FileDownloader.getInstance();
                    // The APK goes to the root of external storage under a fixed file name; the
                    // listener is given status_view.
                    fileDownloader.download(apk_url, Environment.getExternalStorageDirectory().getAbsolutePath(), "xiaoshumiao.apk", new FragmentApkDownloadListener(ClassFragment.this, status_view));
                }
            }
        });

        recyclerView = rootView.findViewById(R.id.DefaultBlockView);
        // Starts empty so getItemCount returns 0 until the first response arrives.
        classList = new ArrayList<>();
        classAdapter = new ClassListAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(classAdapter);

        refreshLayout = (com.scwang.smart.refresh.layout.api.RefreshLayout) rootView.findViewById(R.id.refreshLayout);
        // Pull-to-refresh reloads the list; load-more is disabled and its listener does nothing.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
                loadClassList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
            }
        });

        // The header is filled from stored preferences first, so cached values show while the list
        // request is pending. The response then stores fresh values and calls loadUserInfo again.
        loadUserInfo();
        loadClassList();
        return rootView;
    }
    /**
     * Fills the header from the BaseUser preferences (mode 0, private) alone; an empty value
     * leaves that view as the layout or an earlier call set it.
     */
    public void loadUserInfo() {
        //性别
        String user_sex = context.getSharedPreferences("BaseUser", 0).getString("i_sex", "");

        // The set-birthday entry shows only when the stored status is not "1" or "2".
        if ((user_sex.equals("1"))||(user_sex.equals("2"))) {
            ((TextView) rootView.findViewById(R.id.i_user_set_birthday)).setVisibility(View.GONE);
        } else {
            ((TextView) rootView.findViewById(R.id.i_user_set_birthday)).setVisibility(View.VISIBLE);
        }

        //姓名
        String user_name = context.getSharedPreferences("BaseUser", 0).getString("i_name", "");
        if (!TextUtils.isEmpty(user_name)) { ((TextView) rootView.findViewById(R.id.i_user_name)).setText(user_name); }

        //月龄
        String age = context.getSharedPreferences("BaseUser", 0).getString("i_age", "");
        if (!TextUtils.isEmpty(age)) { ((TextView) rootView.findViewById(R.id.i_user_age)).setText("月龄:" + age); }
        //会员ID
        String id = context.getSharedPreferences("BaseUser", 0).getString("id", "");
        if (!TextUtils.isEmpty(id)) { ((TextView) rootView.findViewById(R.id.i_user_id)).setText("会员ID:" + id); }
        //头像
        String face = context.getSharedPreferences("BaseUser", 0).getString("i_face", "");
        if (!TextUtils.isEmpty(face)) {
            ImageView imageV = (ImageView) rootView.findViewById(R.id.i_user_face);
            // The face is loaded with a placeholder, center-cropped and resized to an 80 dp
            // square.
            com.squareup.picasso.RequestCreator imageRequest = com.squareup.picasso.Picasso.get().load(face);
            imageRequest.placeholder(R.mipmap.nomall);
            imageRequest.centerCrop();
            ViewHelper.resize(imageRequest, UiHelper.dpToPx(context, 80), UiHelper.dpToPx(context, 80), 1);
            imageRequest.into(imageV, null);
        }

        //切换店铺
        String isShop = context.getSharedPreferences("BaseUser", 0).getString("i_store_manage", "");
        // Store managers ("1") get the switch-store button; everyone else gets the spacer in its
        // place.
        if (isShop.equals("1")) {
            rootView.findViewById(R.id.i_header_change).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.i_header_change_spage).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.i_header_change).setVisibility(View.GONE);
            rootView.findViewById(R.id.i_header_change_spage).setVisibility(View.VISIBLE);

            // For non-managers this clicks the activity's ButtonClass on every call, including
            // each call after a list response.
            getActivity().findViewById(R.id.ButtonClass).performClick();
        }
    }
    /**
     * Reports a share-result broadcast: msg "1" shows a success toast, and anything else,
     * including a missing extra, shows an alert. Both callbacks do nothing.
     */
    public class ShareReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("1".equals(intent.getStringExtra("msg"))) {
                UiHelper.showSuccessToast(context, "分享成功", new SuccessCallback() {
                    @Override
                    public void onSuccess() {

                    }
                });
            } else {
                UiHelper.showAlert(context, "分享失败", new SuccessCallback() {
                    @Override
                    public void onSuccess() {

                    }
                });
            }
        }
    }
    /**
     * Repaints the four status buttons from sex_state. The chosen one gets the main-colour
     * background and white text, the others grey with #666666 text, and the birthday picker and
     * hint show only for "1" and "2". Any other value, including empty, leaves all four
     * unselected.
     */
    public void updateSexButtons() {
        TextView i_sex_1 = rootView.findViewById(R.id.i_sex_1);
        TextView i_sex_2 = rootView.findViewById(R.id.i_sex_2);
        TextView i_sex_3 = rootView.findViewById(R.id.i_sex_3);
        TextView i_sex_4 = rootView.findViewById(R.id.i_sex_4);
        View i_birthday_select = rootView.findViewById(R.id.i_birthday_select);
        View i_birthday_alert = rootView.findViewById(R.id.i_birthday_alert);

        if (sex_state.equals("1")) {
            i_sex_1.setBackground(context.getDrawable(R.drawable.radius_color_10_color_main));
            i_sex_2.setBackground(context.getDrawable(R.drawable.radius_color_10_color_f2f2f2));
            i_sex_3.setBackground(context.getDrawable(R.drawable.radius_color_10_color_f2f2f2));
            i_sex_4.setBackground(context.getDrawable(R.drawable.radius_color_10_color_f2f2f2));

            i_sex_1.setTextColor(Color.parseColor("#FFFFFF"));
            i_sex_2.setTextColor(Color.parseColor("#666666"));
            i_sex_3.setTextColor(Color.parseColor("#666666"));
            i_sex_4.setTextColor(Color.parseColor("#666666"));

            i_birthday_select.setVisibility(View.VISIBLE);
            i_birthday_alert.setVisibility(View.VISIBLE);
        } else if (sex_state.equals("2")) {
            i_sex_1.setBackground(context.getDrawable(R.drawable.radius_color_10_color_f2f2f2));
            i_sex_2.setBackground(context.getDrawable(R.drawable.radius_color_10_color_main));
            i_sex_3.setBackground(context.getDrawable(R.drawable.radius_color_10_color_f2f2f2));
            i_sex_4.setBackground(context.getDrawable(R.drawable.radius_color_10_color_f2f2f2));

            i_sex_1.setTextColor(Color.parseColor("#666666"));
            i_sex_2.setTextColor(Color.parseColor("#FFFFFF"));
            i_sex_3.setTextColor(Color.parseColor("#666666"));
            i_sex_4.setTextColor(Color.parseColor("#666666"));

            i_birthday_select.setVisibility(View.VISIBLE);
            i_birthday_alert.setVisibility(View.VISIBLE);
        } else if (sex_state.equals("3")) {
            i_sex_1.setBackground(context.getDrawable(R.drawable.radius_color_10_color_f2f2f2));
            i_sex_2.setBackground(context.getDrawable(R.drawable.radius_color_10_color_f2f2f2));
            i_sex_3.setBackground(context.getDrawable(R.drawable.radius_color_10_color_main));
            i_sex_4.setBackground(context.getDrawable(R.drawable.radius_color_10_color_f2f2f2));

            i_sex_1.setTextColor(Color.parseColor("#666666"));
            i_sex_2.setTextColor(Color.parseColor("#666666"));
            i_sex_3.setTextColor(Color.parseColor("#FFFFFF"));
            i_sex_4.setTextColor(Color.parseColor("#666666"));

            // "3" and "4" hide the birthday controls, matching the apply button, which posts these
            // states without requiring a birthday.
            i_birthday_select.setVisibility(View.GONE);
            i_birthday_alert.setVisibility(View.GONE);
        } else if (sex_state.equals("4")) {
            i_sex_1.setBackground(context.getDrawable(R.drawable.radius_color_10_color_f2f2f2));
            i_sex_2.setBackground(context.getDrawable(R.drawable.radius_color_10_color_f2f2f2));
            i_sex_3.setBackground(context.getDrawable(R.drawable.radius_color_10_color_f2f2f2));
            i_sex_4.setBackground(context.getDrawable(R.drawable.radius_color_10_color_main));

            i_sex_1.setTextColor(Color.parseColor("#666666"));
            i_sex_2.setTextColor(Color.parseColor("#666666"));
            i_sex_3.setTextColor(Color.parseColor("#666666"));
            i_sex_4.setTextColor(Color.parseColor("#FFFFFF"));

            i_birthday_select.setVisibility(View.GONE);
            i_birthday_alert.setVisibility(View.GONE);
        } else {
            i_sex_1.setBackground(context.getDrawable(R.drawable.radius_color_10_color_f2f2f2));
            i_sex_2.setBackground(context.getDrawable(R.drawable.radius_color_10_color_f2f2f2));
            i_sex_3.setBackground(context.getDrawable(R.drawable.radius_color_10_color_f2f2f2));
            i_sex_4.setBackground(context.getDrawable(R.drawable.radius_color_10_color_f2f2f2));

            i_sex_1.setTextColor(Color.parseColor("#666666"));
            i_sex_2.setTextColor(Color.parseColor("#666666"));
            i_sex_3.setTextColor(Color.parseColor("#666666"));
            i_sex_4.setTextColor(Color.parseColor("#666666"));

            i_birthday_select.setVisibility(View.GONE);
            i_birthday_alert.setVisibility(View.GONE);
        }
    }

    /**
     * The receiver was registered on the activity, so it is unregistered there; clearing the field
     * keeps a repeated call from unregistering it twice.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (shareReceiver != null) {
            activity.unregisterReceiver(shareReceiver);
            shareReceiver = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Builds an explicit intent naming WXEntryActivity and asks the host activity to stop a
        // service with it.
        Intent intent = new Intent();
        intent.setClass(getContext(), WXEntryActivity.class);
        getActivity().stopService(intent);
    }
    /**
     * Each request code maps to one flow: 1009 phone, 1006 and 1007 the scanner's storage and
     * camera, 1002 the APK download, and 1008 saving the qr_text image. Only grantResults[0] is
     * read, so each request has to ask for a single permission, as startScanner's do.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An interrupted request arrives with empty results and is ignored.
        if (grantResults.length == 0) {
            return;
        }
        if (requestCode == 1009) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                boolean isdeny = false;
                // shouldShowRequestPermissionRationale needs the fragment attached to a host; when
                // it is detached, isdeny stays false and the settings prompt is shown.
                if(getHost() != null)
                    isdeny = shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE);

                // True means the user refused but can still be asked again, so a plain notice is
                // enough. False, typically after "don't ask again", leads to an alert whose
                // confirmation opens the app's permission settings.
                if (isdeny) {
                    UiHelper.showAlert(context, "您已拒绝，无法拨打电话！", new SuccessCallback() {
                        @Override
                        public void onSuccess() {
                        }
                    });
                }
                else {
                    UiHelper.showAlert(context, "必须允许电话权限再操作！", new SuccessCallback() {
                        @Override
                        public void onSuccess() {
                            UiHelper.openPermissionSettings(context);
                        }
                    });
                }
            }
        } else if ((requestCode == 1006)||(requestCode == 1007)) {
            // A grant re-enters startScanner, which checks camera and then storage again. Granting
            // one can therefore lead straight to the request for the other before the capture
            // screen opens.
            if (grantResults[0] != PackageManager.PERMISSION_DENIED) {
                startScanner();
            } else {
                boolean isdeny = false;
                if(getHost() != null) {
                    // The request code picks which permission's rationale is checked, 1006 for
                    // storage and 1007 for camera, and also the wording of both alerts.
                    if(requestCode == 1006)
                        isdeny = shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
                    else if(requestCode == 1007) {
                        isdeny = shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
                    }
                }

                if (isdeny) {
                    UiHelper.showAlert(context, ((requestCode == 1006)?"您已拒绝文件读取权限，无法扫码！":"您已拒绝相机权限，无法扫码！"), new SuccessCallback() {
                        @Override
                        public void onSuccess() {
                        }
                    });
                }
                else {
                    UiHelper.showAlert(context, ((requestCode == 1006)?"必须允许文件读取权限再操作！":"必须允许相机权限再操作！"), new SuccessCallback() {
                        @Override
                        public void onSuccess() {
                            UiHelper.openPermissionSettings(context);
                        }
                    });
                }
            }
        } else if (requestCode == 1002) {
            // After a grant the update button is clicked again so the download starts; isVisible
            // skips this when the fragment is not showing.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && isVisible()) {
                rootView.findViewById(R.id.i_update_apply).performClick();
            }
        } else if (requestCode == 1008) {
            if (grantResults[0] != PackageManager.PERMISSION_DENIED) {
                // A 1008 grant is followed by a separate WRITE_EXTERNAL_STORAGE check; when that
                // permission is missing, the explanation dialog asks for it before anything is
                // saved.
                if (ContextCompat.checkSelfPermission(this.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    UiHelper.showTitledConfirm(this.context, "文件存储权限申请", "为了满足移动应用程序最基本的正常运行，小树苗需要您授权使用文件存储权限，您若不同意，不影响使用其他功能。", new WritePermissionRequester(this), new NoopCallbackA(this));
                } else {
                    // With write access the loading indicator shows and qr_text is downloaded and
                    // saved; ImageSaveCallback gets the result.
                    UiHelper.showLoading(getActivity(), "");
                    String strUri = qr_text;
                    UiHelper.downloadAndSaveBitmap(this.context, strUri, new ImageSaveCallback(this));
                }
            } else {
                boolean isdeny = false;
                if(getHost() != null)
                    isdeny = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);

                if (isdeny) {
                    UiHelper.showAlert(context, "您已拒绝，无法存储文件！", new SuccessCallback() {
                        @Override
                        public void onSuccess() {
                        }
                    });
                }
                else {
                    UiHelper.showAlert(context, "必须允许存储权限再操作！", new SuccessCallback() {
                        @Override
                        public void onSuccess() {
                            UiHelper.openPermissionSettings(context);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused to receive key events at all.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consumes only the release of BACK; the press returns false and passes on.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts banner paging when the fragment becomes visible; onStop stops it.
        banner.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stop();
    }

    /**
     * Posts i_shop_ver_pass = "1" together with refreshLayout. On response it rebuilds the course
     * list and banner, stores the user fields, and refreshes the header, the VIP text and the
     * update prompt, in that order.
     */
    public void loadClassList() {
        HashMap<String, String> param = ViewHelper.mapOf("i_shop_ver_pass","1");
        UiHelper.postRequestWithCallback(context, refreshLayout, "https://api.app.example/BaseApiUser/UserClassList", param, new JsonCallback() {
            @Override
            public void onResponse(JSONObject response) {
                // Ends the pull-to-refresh animation as successful before parsing.
                refreshLayout.finishRefresh(true);

                // The response has to carry i_list and i_list_ad arrays, since optJSONArray
                // returns null for a missing key and the loops read length(). Missing fields
                // inside an item become empty strings through optString.
                JSONArray class_list_ajax = response.optJSONArray("i_list");
                // A new list is assigned rather than the old one cleared, and notifyDataSetChanged
                // makes the adapter rebind from it.
                classList = new ArrayList<>();
                for(int i = 0; i<class_list_ajax.length();i++) {
                    ClassRecord class_record = new ClassRecord(class_list_ajax.optJSONObject(i).optString("id"),
                            class_list_ajax.optJSONObject(i).optString("i_step"),
                            class_list_ajax.optJSONObject(i).optString("i_month"),
                            class_list_ajax.optJSONObject(i).optString("i_height"),
                            class_list_ajax.optJSONObject(i).optString("i_weight"),
                            class_list_ajax.optJSONObject(i).optString("i_test"),
                            class_list_ajax.optJSONObject(i).optString("i_per"),
                            class_list_ajax.optJSONObject(i).optString("i_status_code"),
                            class_list_ajax.optJSONObject(i).optString("i_person"),
                            class_list_ajax.optJSONObject(i).optString("i_person_name"),
                            class_list_ajax.optJSONObject(i).optString("i_person_face"),
                            class_list_ajax.optJSONObject(i).optString("i_date"),
                            class_list_ajax.optJSONObject(i).optString("i_status_name"));
                    classList.add(class_record);
                }
                classAdapter.notifyDataSetChanged();
                //广告信息
                JSONArray class_list_ajax_ad = response.optJSONArray("i_list_ad");
                adList = new ArrayList<>();
                for(int i = 0; i<class_list_ajax_ad.length();i++) {
                    // This local BannerItem named banner hides the Banner field only inside the
                    // loop body; the setDatas call after the loop uses the view.
                    BannerItem banner = new BannerItem(class_list_ajax_ad.optJSONObject(i).optString("id"),
                                class_list_ajax_ad.optJSONObject(i).optString("i_pic"),
                                class_list_ajax_ad.optJSONObject(i).optString("i_path_android"));
                    adList.add(banner);
                }
                banner.setDatas(adList);
                //本地信息更新
                ViewHelper.saveJsonField(response, "i_user_birthday", context.getSharedPreferences("BaseUser", 0).edit(), "i_birthday");
                ViewHelper.saveJsonField(response, "i_user_age", context.getSharedPreferences("BaseUser", 0).edit(), "i_age");
                ViewHelper.saveJsonField(response, "i_user_sex", context.getSharedPreferences("BaseUser", 0).edit(), "i_sex");
                ViewHelper.saveJsonField(response, "i_user_name", context.getSharedPreferences("BaseUser", 0).edit(), "i_name");
                ViewHelper.saveJsonField(response, "i_user_face", context.getSharedPreferences("BaseUser", 0).edit(), "i_face");
                ViewHelper.saveJsonField(response, "i_user_store_manage", context.getSharedPreferences("BaseUser", 0).edit(), "i_store_manage");
                loadUserInfo();
                //会员信息
                String host_value = "";
                String host_name = "";
                // i_user_vip "1" shows the expiry text built from i_user_vip_end and the renewal
                // button label. Any other value shows the not-subscribed text and the subscribe
                // label.
                if (response.optString("i_user_vip").equals("1")) {
                    host_value = ViewHelper.appendOptString(response, "i_user_vip_end", ViewHelper.newBuilder("您的服务将于"), "到期 ");
                    host_name = "服务续期";
                } else {
                    host_value = "您尚未订阅育儿服务";
                    host_name = "服务订阅";
                }
                ((TextView) rootView.findViewById(R.id.i_vip_date)).setText(host_value);
                ((TextView) rootView.findViewById(R.id.i_vip_act)).setText(host_name);

                PackageManager packageManager = activity.getPackageManager();
                PackageInfo packageInfo = null;
                try {
                    packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // Compared against i_android_code, which optInt turns into 0 when missing or not a
                // number, so the prompt then stays hidden. For example, installed 12 and server 13
                // shows it.
                int current_version = packageInfo.versionCode;
                int upd_version = response.optInt("i_android_code");
                //检查更新
                if (current_version < upd_version) {
                    // This only ever shows the update view; nothing here hides it when the
                    // versions match.
                    rootView.findViewById(R.id.i_update_view).setVisibility(View.VISIBLE);
                    ((TextView) rootView.findViewById(R.id.i_update_alert)).setText(response.optString("i_android_intr"));
                    apk_url = response.optString("i_android_url");

                    // i_android_must "1" hides the close button, so a required update cannot be
                    // dismissed with it.
                    if (response.optString("i_android_must").equals("1")) {
                        rootView.findViewById(R.id.i_update_close).setVisibility(View.GONE);
                    } else {
                        rootView.findViewById(R.id.i_update_close).setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }
    /**
     * Runs the scan flow one permission at a time: camera first, then, below Android 13 (TIRAMISU,
     * API 33), read-storage. Each sits behind an explanation dialog whose confirm requests it
     * under 1007 or 1006, and declining the dialog does nothing. With both granted, the capture
     * screen opens under request 1001.
     */
    public final void startScanner() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            UiHelper.showTitledConfirm(context, "相机拍摄权限申请", "为了满足移动应用程序最基本的正常运行，小树苗需要您授权使用相机拍摄权限，您若不同意，不影响使用其他功能。", new SuccessCallback() {
                @Override
                public void onSuccess() {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 1007);
                }
            }, new SuccessCallback() {
                @Override
                public void onSuccess() {
                }
            });
        } else if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            UiHelper.showTitledConfirm(context, "文件存储权限申请", "为了满足移动应用程序最基本的正常运行，小树苗需要您授权使用文件存储权限，您若不同意，不影响使用其他功能。", new SuccessCallback() {
                @Override
                public void onSuccess() {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1006);
                }
            }, new SuccessCallback() {
                @Override
                public void onSuccess() {
                }
            });
        } else {
            Intent intent = new Intent(getContext(), CaptureActivity.class);
            startActivityForResult(intent, 1001);
        }
    }
    /**
     * Request 1001 covers every page this fragment starts: result 1002 reloads the list, and
     * result 1009 carries a scan.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == 1002) {
            loadClassList();
        }

        if (requestCode == 1001 && resultCode == 1009) {
            // The scanned text arrives as extra qr_scan_result and is sent to the server as
            // i_code.
            final Bundle bundle = data.getExtras();
            final String url = bundle.getString("qr_scan_result");
            final HashMap<String, String> hashMap = ViewHelper.mapOf("i_code", url);
            UiHelper.postRequest(context, "https://api.app.example/BaseApiUser/AdminScare", hashMap, new JsonCallback() {
                @Override
                public void onResponse(JSONObject response) {
                    // i_type "i_ticket" opens the ticket page and "i_user" the member page, both
                    // with i_act as id. Both use request 1001, so their 1002 result reloads the
                    // list; other types do nothing.
                    if (response.optString("i_type").equals("i_ticket")) {
                        Intent intent = new Intent(context, Member_Ticket_Used_Activity.class);
                        intent.putExtra("id", response.optString("i_act"));
                        startActivityForResult(intent, 1001);
                    } else if (response.optString("i_type").equals("i_user")) {
                        Intent intent = new Intent(context, Member_View_Activity.class);
                        intent.putExtra("id", response.optString("i_act"));
                        startActivityForResult(intent, 1001);
                    }
                }
            });
        }
    }
}
