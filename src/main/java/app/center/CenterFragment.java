/*
 * Builds the member center screen: it inflates the layout, wires every row's click handler, and
 * fills profile, subscription, teacher, agent and store sections from one server response. Data
 * flows one way: loadMemberData posts to the member index endpoint, copies profile fields into the
 * "BaseUser" preferences, and calls loadUserInfo, which paints the header from those preferences.
 * Shared fields carry state between handlers: qrCode feeds qrImagePath for the QR preview and
 * save; miniProgramUserName feeds the store launch; sexType and birthday drive the birthday
 * dialog. Every activity here is started with request code 1001, so onActivityResult can reload
 * data or handle a scan result. Runtime permission prompts use request codes 1002 and 1005 to
 * 1008, and a grant re-runs the action that asked for it.
 */
package app.center;

import androidx.fragment.app.Fragment;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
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

import androidx.core.content.ContextCompat;

import cn.melmeto.R;
import cn.melmeto.page.CaptureActivity;
import cn.melmeto.page.Member_Ticket_Used_Activity;
import cn.melmeto.page.Member_View_Activity;
import cn.melmeto.page.Store_Set_Me_Activity;
import cn.melmeto.page.Store_Set_Notice_Activity;
import cn.melmeto.page.Store_Set_Psd_Activity;
import cn.melmeto.page.Store_Set_Tel_Activity;
import cn.melmeto.page.User_Agent_Member_Activity;
import cn.melmeto.page.User_Agent_Money_Add_Activity;
import cn.melmeto.page.User_Agent_Money_Get_Activity;
import cn.melmeto.page.User_Agent_Money_Out_Act_Activity;
import cn.melmeto.page.User_Apply_Activity;
import cn.melmeto.page.User_Apply_Agent_Activity;
import cn.melmeto.page.User_Teacher_Service_List_Activity;
import cn.melmeto.page.User_Teacher_Set_Activity;
import cn.melmeto.page.User_Vip_Activity;
import cn.melmeto.page.View_News_Activity;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

import app.util.UiHelper;
import app.callback.DebouncedClickListener;
import app.callback.ResultCallback;
import app.callback.FileDownloader;
import app.callback.DatePicker;
import app.callback.DefaultValues;
import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.callback.common.PermissionUtils;
import app.helper.ViewHelper;

/**
 * Fragment hosting the center page; all of its state lives in public fields so the anonymous and
 * named callbacks can read and write it.
 */
public class CenterFragment extends Fragment {
    public static final int DEFAULT_CODE = 0;
    public View rootView;
    public Context context;
    public Activity activity;
    /**
     * QR image address from the last member response ("i_qrcode"); it is copied into qrImagePath
     * only when the public-account row is tapped.
     */
    public String qrCode;
    /**
     * Image address used by the preview and by saveQrCode; it stays empty until the public-account
     * row has been tapped at least once.
     */
    public String qrImagePath = "";
    /**
     * Holds the single registered login receiver so onCreateView can replace it and onDestroy can
     * unregister it.
     */
    public WeixinLoginReceiver weixinReceiver;
    /**
     * Mini program user name from "i_user_base_store_code" in the member response; the store row
     * sends it, so it is empty until the first response arrives.
     */
    public String miniProgramUserName = "";
    /**
     * Selection in the birthday dialog: "1" and "2" need a date, "3" and "4" hide the date picker,
     * and any other value counts as nothing chosen.
     */
    public String sexType = "0";
    /**
     * Date text from the picker; it is empty until a date is chosen and contains "-" once one has
     * been.
     */
    public String birthday = "";
    /**
     * Recreated on each WeChat-related click rather than once per fragment.
     */
    public IWXAPI wxApi;
    /**
     * Status bar height in pixels, used to size the spacer at the top of the layout.
     */
    public int statusBarHeight = 0;

    /**
     * Pull-to-refresh container; loadMemberData hands it to the request helper and finishes its
     * refresh when the response arrives.
     */
    public com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout;


    /**
     * 微信登录广播
     */
    public class WeixinLoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            // The "msg" extra picks the branch: "1001" carries an authorization code to bind,
            // "1002" only shows a failure alert, and any other value is ignored.
            if ("1001".equals(intent.getStringExtra("msg"))) {
                String deviceID = "";
                // The device ID stored in "Store" preferences is sent along with the code; when
                // nothing is stored it stays an empty string.
                SharedPreferences store = arg0.getSharedPreferences("Store", Activity.MODE_PRIVATE);
                String device = store.getString("i_deviceID", "");
                if (!TextUtils.isEmpty(device)) {
                    deviceID = device;
                }

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("i_code", intent.getStringExtra("code"));
                // The device type field is a fixed "2" on every bind request from this client.
                params.put("i_device", "2");
                params.put("i_deviceID", deviceID);
                // The bind request goes out with the context the broadcast was delivered to, so it
                // does not depend on the fragment's own context field.
                UiHelper.postRequest(arg0, "https://api.learning-app.example/BaseApiUser/user_login_weixin_app_bind", params, new JsonCallback() {
                    @Override
                    public void onResponse(JSONObject json) {
                        // Reloading member data flips the WeChat row from "go authorize" to
                        // "authorized", because loadMemberData decides which of the two rows to
                        // show from "i_login_weixin".
                        loadMemberData();
                        UiHelper.showSuccessToast(arg0, "授权成功", new SuccessCallback() {
                            @Override
                            public void onSuccess() {


                            }
                        });
                    }
                });
            } else if ("1002".equals(intent.getStringExtra("msg"))) {
                // A failed authorization only informs the user; nothing is posted and no state
                // changes.
                UiHelper.showAlert(arg0, "授权失败", new SuccessCallback() {
                    @Override
                    public void onSuccess() {
                    }
                });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view has to be focusable and hold focus, or its key listener would never
        // receive the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        // Reinstalled on every resume, because focus may have moved to another view while the
        // fragment was paused.
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of BACK is consumed, so the host never sees a completed back
                // press while this view has focus; the press itself and all other keys return
                // false and continue as usual.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;

                    } else {
                        return false;
                    }

                } else {
                    return false;
                }

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView; both use the host activity, so the receiver
        // is unregistered from the same context it was registered with.
        getActivity().unregisterReceiver(weixinReceiver);

    }

    /**
     * Restyles the four choice buttons so only the one matching sexType gets the main-color
     * background and white text, and shows the date picker and its hint only for "1" and "2".
     */
    public void updateSexViews() {
        TextView i_sex_1 = (TextView) rootView.findViewById(R.id.i_sex_1);
        TextView i_sex_2 = (TextView) rootView.findViewById(R.id.i_sex_2);
        TextView i_sex_3 = (TextView) rootView.findViewById(R.id.i_sex_3);
        TextView i_sex_4 = (TextView) rootView.findViewById(R.id.i_sex_4);
        View i_birthday_select = rootView.findViewById(R.id.i_birthday_select);
        View i_birthday_alert = rootView.findViewById(R.id.i_birthday_alert);

        // Example: sexType "2" gives button 2 the main drawable and #ffffff text, the other three
        // #f2f2f2 and #666666, and the birthday selector stays visible.
        if (sexType.equals("1")) {
            i_sex_1.setBackground(context.getDrawable(R.drawable.radius_color_10_color_main));
            i_sex_2.setBackground(context.getDrawable(R.drawable.radius_color_10_color_f2f2f2));
            i_sex_3.setBackground(context.getDrawable(R.drawable.radius_color_10_color_f2f2f2));
            i_sex_4.setBackground(context.getDrawable(R.drawable.radius_color_10_color_f2f2f2));

            i_sex_1.setTextColor(Color.parseColor("#ffffff"));
            i_sex_2.setTextColor(Color.parseColor("#666666"));
            i_sex_3.setTextColor(Color.parseColor("#666666"));
            i_sex_4.setTextColor(Color.parseColor("#666666"));

            i_birthday_select.setVisibility(View.VISIBLE);
            i_birthday_alert.setVisibility(View.VISIBLE);
        } else if (sexType.equals("2")) {
            i_sex_1.setBackground(context.getDrawable(R.drawable.radius_color_10_color_f2f2f2));
            i_sex_2.setBackground(context.getDrawable(R.drawable.radius_color_10_color_main));
            i_sex_3.setBackground(context.getDrawable(R.drawable.radius_color_10_color_f2f2f2));
            i_sex_4.setBackground(context.getDrawable(R.drawable.radius_color_10_color_f2f2f2));

            i_sex_1.setTextColor(Color.parseColor("#666666"));
            i_sex_2.setTextColor(Color.parseColor("#ffffff"));
            i_sex_3.setTextColor(Color.parseColor("#666666"));
            i_sex_4.setTextColor(Color.parseColor("#666666"));

            i_birthday_select.setVisibility(View.VISIBLE);
            i_birthday_alert.setVisibility(View.VISIBLE);
        } else if (sexType.equals("3")) {
            i_sex_1.setBackground(context.getDrawable(R.drawable.radius_color_10_color_f2f2f2));
            i_sex_2.setBackground(context.getDrawable(R.drawable.radius_color_10_color_f2f2f2));
            i_sex_3.setBackground(context.getDrawable(R.drawable.radius_color_10_color_main));
            i_sex_4.setBackground(context.getDrawable(R.drawable.radius_color_10_color_f2f2f2));

            i_sex_1.setTextColor(Color.parseColor("#666666"));
            i_sex_2.setTextColor(Color.parseColor("#666666"));
            i_sex_3.setTextColor(Color.parseColor("#ffffff"));
            i_sex_4.setTextColor(Color.parseColor("#666666"));

            // Choices "3" and "4" hide the date picker and its hint, so whatever is in birthday at
            // that point is sent unchanged by the apply handler.
            i_birthday_select.setVisibility(View.GONE);
            i_birthday_alert.setVisibility(View.GONE);
        } else if (sexType.equals("4")) {
            i_sex_1.setBackground(context.getDrawable(R.drawable.radius_color_10_color_f2f2f2));
            i_sex_2.setBackground(context.getDrawable(R.drawable.radius_color_10_color_f2f2f2));
            i_sex_3.setBackground(context.getDrawable(R.drawable.radius_color_10_color_f2f2f2));
            i_sex_4.setBackground(context.getDrawable(R.drawable.radius_color_10_color_main));

            i_sex_1.setTextColor(Color.parseColor("#666666"));
            i_sex_2.setTextColor(Color.parseColor("#666666"));
            i_sex_3.setTextColor(Color.parseColor("#666666"));
            i_sex_4.setTextColor(Color.parseColor("#ffffff"));

            i_birthday_select.setVisibility(View.GONE);
            i_birthday_alert.setVisibility(View.GONE);
        } else {
            // Any value outside "1" to "4", including the empty string read from preferences,
            // leaves every button unselected and the picker hidden.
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
     * 加载用户信息.
     */
    public void loadUserInfo() {
        // Reads the cached profile from "BaseUser" preferences, so it can run before any network
        // reply and again after loadMemberData has saved new values.
        SharedPreferences userSP = context.getSharedPreferences("BaseUser",
                Activity.MODE_PRIVATE);
        String i_sex = userSP.getString("i_sex", "");
        // The prompt to set a birthday is hidden once the stored value is "1" or "2" and shown for
        // every other value, including an empty one.
        if (i_sex.equals("1") || i_sex.equals("2")) {
            TextView i_user_set_birthday = (TextView) rootView.findViewById(R.id.i_user_set_birthday);
            i_user_set_birthday.setVisibility(View.GONE);
        } else {
            TextView i_user_set_birthday = (TextView) rootView.findViewById(R.id.i_user_set_birthday);
            i_user_set_birthday.setVisibility(View.VISIBLE);
        }


        String i_name = userSP.getString("i_name", "");
        // Each field is written only when its stored value is non-empty, so an empty value leaves
        // whatever the view already shows.
        if (!TextUtils.isEmpty(i_name)) {
            TextView i_user_name = (TextView) rootView.findViewById(R.id.i_user_name);
            i_user_name.setText(i_name);
        }

        String i_age = userSP.getString("i_age", "");
        if (!TextUtils.isEmpty(i_age)) {
            TextView i_user_age = (TextView) rootView.findViewById(R.id.i_user_age);
            i_user_age.setText(i_age);
        }

        String i_birthday = userSP.getString("i_birthday", "");
        if (!TextUtils.isEmpty(i_birthday)) {
            TextView i_user_birthday = (TextView) rootView.findViewById(R.id.i_user_birthday);
            i_user_birthday.setText("生日:" + i_birthday);
        }

        String id = userSP.getString("id", "");
        if (!TextUtils.isEmpty(id)) {
            TextView i_user_id = (TextView) rootView.findViewById(R.id.i_user_id);
            i_user_id.setText("会员ID:" + id);
        }

        String i_face = userSP.getString("i_face", "");
        if (!TextUtils.isEmpty(i_face)) {
            ImageView iUserFace = (ImageView) rootView.findViewById(R.id.i_user_face);
            // Picasso loads the avatar asynchronously, showing the placeholder until the image
            // arrives and cropping to the center.
            com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(i_face);
            request.placeholder(R.mipmap.nomall);
            request.centerCrop();
            // Width and height are both 60 dp converted to pixels, so the request is resized to a
            // square before it is loaded into the view.
            int width = UiHelper.dpToPx(context, 60);
            int height = UiHelper.dpToPx(context, 60);
            ViewHelper.resize(request, width, height, 1);
            request.into(iUserFace, null);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must exist before any findViewById below; context and activity both point to the
        // host activity, which is attached by the time onCreateView runs.
        rootView = inflater.inflate(R.layout.fragment_center, container, false);
        context = getActivity();
        activity = getActivity();

        // 初始化微信登录广播
        if (weixinReceiver != null) {
            // If the fragment's view is created again on the same instance, the earlier receiver
            // is removed first so only one stays registered.
            getActivity().unregisterReceiver(weixinReceiver);
        }
        weixinReceiver = new WeixinLoginReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("gkmsgweixinlogin");
        // Registering as not exported means only broadcasts from this app with action
        // "gkmsgweixinlogin" reach the receiver.
        ContextCompat.registerReceiver(getActivity(), weixinReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // PermissionUtils is set up with the host activity before any click handler can ask for a
        // permission.
        PermissionUtils.init(activity);
        statusBarHeight = UiHelper.getStatusBarHeight(context);
        // The spacer gets the status bar height as both width and height, so in its parent it
        // reserves exactly that much room above the content.
        rootView.findViewById(R.id.i_bar_status_space).setLayoutParams(new LinearLayout.LayoutParams(statusBarHeight, statusBarHeight));

        // Navigation rows all launch with request code 1001; a screen that returns result code
        // 1002 makes onActivityResult reload the member data.
        rootView.findViewById(R.id.i_vip_act).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, User_Vip_Activity.class);
                startActivityForResult(intent, 1001);
            }
        });

        rootView.findViewById(R.id.i_vip_go).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, User_Vip_Activity.class);
                startActivityForResult(intent, 1001);
            }
        });

        rootView.findViewById(R.id.i_agent_money_out_act).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, User_Agent_Money_Out_Act_Activity.class);
                startActivityForResult(intent, 1001);
            }
        });

        // The pending-money row and the teacher-money row open the same activity with the same
        // "i_sort" value of "1".
        rootView.findViewById(R.id.i_agent_money_wait_view).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, User_Agent_Money_Get_Activity.class);
                intent.putExtra("i_sort", "1");
                startActivityForResult(intent, 1001);
            }
        });

        rootView.findViewById(R.id.i_teacher_money_view).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, User_Agent_Money_Get_Activity.class);
                intent.putExtra("i_sort", "1");
                startActivityForResult(intent, 1001);
            }
        });

        // The held-money row goes to the withdraw activity rather than the earnings list, passing
        // "i_sort" as "2".
        rootView.findViewById(R.id.i_agent_money_have_view).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, User_Agent_Money_Out_Act_Activity.class);
                intent.putExtra("i_sort", "2");
                startActivityForResult(intent, 1001);
            }
        });

        rootView.findViewById(R.id.i_agent_member_num_view).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, User_Agent_Member_Activity.class);
                intent.putExtra("i_sort", "0");
                startActivityForResult(intent, 1001);
            }
        });


        // The three teacher counters open one list activity and differ only in "i_sort", "2" to
        // "4", matching the counter they sit on.
        rootView.findViewById(R.id.i_teacher_member_num_2_view).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, User_Teacher_Service_List_Activity.class);
                intent.putExtra("i_sort", "2");
                startActivityForResult(intent, 1001);
            }
        });

        rootView.findViewById(R.id.i_teacher_member_num_3_view).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, User_Teacher_Service_List_Activity.class);
                intent.putExtra("i_sort", "3");
                startActivityForResult(intent, 1001);
            }
        });

        rootView.findViewById(R.id.i_teacher_member_num_4_view).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, User_Teacher_Service_List_Activity.class);
                intent.putExtra("i_sort", "4");
                startActivityForResult(intent, 1001);
            }
        });

        rootView.findViewById(R.id.i_teacher_set_act).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, User_Teacher_Set_Activity.class);
                startActivityForResult(intent, 1001);
            }
        });

        rootView.findViewById(R.id.i_user_set_birthdday_apply).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Validation comes first: with no choice made, nothing is sent and the user is
                // asked to pick a status.
                if (!sexType.equals("1") && !sexType.equals("2") && !sexType.equals("3") && !sexType.equals("4")) {
                    UiHelper.showAlert(context, "请选择宝宝状态！", new ConfirmNoOpListenerAlt(CenterFragment.this));

                } else {
                    // Choices "1" and "2" need a chosen date and a confirmation; choices "3" and
                    // "4" post right away without a prompt.
                    if (sexType.equals("1") || sexType.equals("2")) {
                        if (!TextUtils.isEmpty(birthday)) {
                            // Example: birthday "2020-5-3" with sexType "1" gives a prompt naming
                            // that date and 男; sexType "2" gives 女 instead.
                            String title = "确定设置生日为" + birthday + "的" + (sexType.equals("1") ? "男" : "女") + "孩？";
                            UiHelper.showConfirm(context, title, new BirthdaySubmitListener(CenterFragment.this), new CancelNoOpListener(CenterFragment.this));
                        } else {
                            UiHelper.showAlert(context, "请选择宝宝宝生日！", new ConfirmNoOpListener(CenterFragment.this));

                        }
                    } else {
                        // The request sends sexType together with birthday as it stands, which is
                        // empty unless a date was picked earlier under choice "1" or "2".
                        HashMap<String, String> params = new HashMap<>();
                        params.put("i_sex", sexType);
                        params.put("i_birthday", birthday);
                        UiHelper.postRequest(context, "https://api.learning-app.example/BaseApiUser/MemberSetBirthday", params, new BirthdayResponseHandler(CenterFragment.this));
                    }
                }
            }
        });


        rootView.findViewById(R.id.i_update_apply).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                //查看 当前授权
                if (-1 == androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE")) {
                    // -1 is PackageManager.PERMISSION_DENIED. Read access is checked before write
                    // access, so a user missing both is asked about read first.
                    UiHelper.showTitledConfirm(context, "文件存储权限申请", "为了满足移动应用程序最基本的正常运行，星光学堂需要您授权使用文件存储权限，您若不同意，不影响使用其他功能。", new RequestReadStoragePermission(CenterFragment.this), new NoOpListenerA(CenterFragment.this));
                } else if (-1 == androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    UiHelper.showTitledConfirm(context, "文件存储权限申请", "为了满足移动应用程序最基本的正常运行，星光学堂需要您授权使用文件存储权限，您若不同意，不影响使用其他功能。", new RequestWriteStoragePermission(CenterFragment.this), new NoOpListenerA2(CenterFragment.this));
                } else {
                    // With both storage permissions granted, the apply button is swapped for a
                    // progress text before the download starts.
                    rootView.findViewById(R.id.i_update_step).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.i_update_apply).setVisibility(View.GONE);

                    TextView i_update_step = (TextView) rootView.findViewById(R.id.i_update_step);
                    i_update_step.setText("正在下载中0%");
                    // The package is saved as "app_update.apk" in the external storage root,
                    // downloaded from apkUrl as currently set; the listener receives the progress
                    // view so it can replace the "0%" text.
                    FileDownloader.getInstance().download(apkUrl,
                            Environment
                                    .getExternalStorageDirectory()
                                    .getAbsolutePath(), "app_update.apk",
                            new UpdateDownloadListener(CenterFragment.this, i_update_step));
                }
            }
        });

        // Closing only hides the update panel; a download that has already started is not stopped
        // here.
        rootView.findViewById(R.id.i_update_close).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                rootView.findViewById(R.id.i_update_view).setVisibility(View.GONE);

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
                SharedPreferences userSP = context.getSharedPreferences("BaseUser",
                        Activity.MODE_PRIVATE);
                // sexType is reset from the stored "i_sex" each time the dialog opens, so a choice
                // left unsaved earlier is discarded.
                sexType = userSP.getString("i_sex", "");
                updateSexViews();
                rootView.findViewById(R.id.i_user_set_birthday_view).setVisibility(View.VISIBLE);
            }
        });


        // Tapping a choice only updates the local selection and styling; nothing is sent until the
        // apply button is pressed.
        rootView.findViewById(R.id.i_sex_1).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                sexType = "1";
                updateSexViews();
            }
        });
        rootView.findViewById(R.id.i_sex_2).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                sexType = "2";
                updateSexViews();
            }
        });
        rootView.findViewById(R.id.i_sex_3).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                sexType = "3";
                updateSexViews();
            }
        });
        rootView.findViewById(R.id.i_sex_4).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                sexType = "4";
                updateSexViews();
            }
        });

        Calendar startDate = Calendar.getInstance();
        // The picker range runs from six years before today up to today, computed once when the
        // view is created.
        startDate.add(Calendar.YEAR, -6);

        Calendar endDate = Calendar.getInstance();
        // Adding zero years leaves endDate at the current moment.
        endDate.add(Calendar.YEAR, 0);

        rootView.findViewById(R.id.i_birthday_select).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // The picker is seeded with a date that depends on the current choice and on
                // whether a date has already been picked.
                String birthdayDis = birthday;
                if (sexType.equals("1") || sexType.equals("2")) {
                    // A value without "-" means no date was picked yet, so the picker opens one
                    // month before today instead of at an empty value.
                    if (!birthdayDis.contains("-")) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.add(Calendar.MONTH, -1);
                        // Calendar.MONTH starts at zero, hence the +1, and no parts are
                        // zero-padded: month index 2 on day 7 becomes "...-3-7". Subtracting the
                        // month also rolls the year back, so January gives December of the
                        // previous year.
                        birthdayDis = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
                    }

                } else {
                    birthdayDis = "";
                }

                // Under choices "3" and "4" the picker opens with an empty initial value.
                DatePicker.showDatePicker(
                        context,
                        "选择生日",
                        startDate,
                        endDate,
                        birthdayDis,
                        new DatePicker.DateSelectCallback() {
                            @Override
                            public void onSuccess(String dateStr) {
                                // The pick is stored in the shared birthday field, which the apply
                                // handler reads, and shown in the dialog.
                                birthday = dateStr;
                                TextView tv = (TextView) rootView.findViewById(R.id.i_birthday_value);
                                tv.setText(birthday);

                            }
                        }
                );
            }
        });

        ((TextView) rootView.findViewById(R.id.i_set_share).findViewById(R.id.i_titlegkun)).setText("推荐给好友");
        ((TextView) rootView.findViewById(R.id.i_set_share).findViewById(R.id.i_valuegkun)).setText("推荐");
        ((ImageView) rootView.findViewById(R.id.i_set_share).findViewById(R.id.i_icongkun)).setImageResource(R.mipmap.icon_10);
        rootView.findViewById(R.id.i_set_share).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // The store QR request sends no parameters; passing refreshLayout lets the helper
                // work with the refresh state while the request runs.
                HashMap<String, String> params = new HashMap<>();
                UiHelper.postRequestWithCallback(context, refreshLayout, "https://api.learning-app.example/BaseApiUser/QRCodeStore", params, new StoreQrCodeCallback(CenterFragment.this));
            }
        });

        ((TextView) rootView.findViewById(R.id.i_set_weixinlogin).findViewById(R.id.i_titlegkun)).setText("微信登录");
        ((TextView) rootView.findViewById(R.id.i_set_weixinlogin).findViewById(R.id.i_valuegkun)).setText("去授权");
        ((ImageView) rootView.findViewById(R.id.i_set_weixinlogin).findViewById(R.id.i_icongkun)).setImageResource(R.mipmap.icon_9);
        rootView.findViewById(R.id.i_set_weixinlogin).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // A fresh API object is created and registered on every tap before the installed
                // check, so the check always runs against a registered client.
                wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
                wxApi.registerApp("YOUR_WECHAT_APP_ID");
                if (wxApi.isWXAppInstalled()) {

                    SendAuth.Req req = new SendAuth.Req();
                    // Sends a WeChat authorization request with the user-info scope; the broadcast
                    // handled by WeixinLoginReceiver supplies the code that is bound afterwards.
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    wxApi.sendReq(req);
                } else {
                    UiHelper.showAlert(context, "请您预先安装微信客户端！", new SuccessCallback() {
                        @Override
                        public void onSuccess() {

                        }
                    });
                }
            }
        });

        ((TextView) rootView.findViewById(R.id.i_set_weixinlogin_cancel).findViewById(R.id.i_titlegkun)).setText("微信登录");
        ((TextView) rootView.findViewById(R.id.i_set_weixinlogin_cancel).findViewById(R.id.i_valuegkun)).setText("已授权");
        ((ImageView) rootView.findViewById(R.id.i_set_weixinlogin_cancel).findViewById(R.id.i_icongkun)).setImageResource(R.mipmap.icon_9);
        rootView.findViewById(R.id.i_set_weixinlogin_cancel).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Unbinding asks for confirmation first; only the confirm button posts the cancel
                // request.
                UiHelper.showConfirm(context, "确定要取消微信登录么？", new SuccessCallback() {
                    @Override
                    public void onSuccess() {
                        HashMap<String, String> params = new HashMap<>();
                        UiHelper.postRequest(context, "https://api.learning-app.example/BaseApiUser/User_Login_WeiXin_App_bind_cancel", params, new JsonCallback() {
                            @Override
                            public void onResponse(JSONObject json) {
                                // The reload runs when the success toast completes, which switches
                                // the rows back to show "go authorize".
                                UiHelper.showSuccessToast(context, "取消成功", new SuccessCallback() {
                                    @Override
                                    public void onSuccess() {
                                        loadMemberData();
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


        ((TextView) rootView.findViewById(R.id.i_set_scan).findViewById(R.id.i_titlegkun)).setText("扫一扫");
        ((TextView) rootView.findViewById(R.id.i_set_scan).findViewById(R.id.i_valuegkun)).setText("扫码");
        ((ImageView) rootView.findViewById(R.id.i_set_scan).findViewById(R.id.i_icongkun)).setImageResource(R.mipmap.icon_14);
        rootView.findViewById(R.id.i_set_scan).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Scanning goes through openScanner, which checks permissions before launching the
                // scanner.
                openScanner();
            }
        });


        rootView.findViewById(R.id.i_set_store).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Launches the release build of the mini program named by miniProgramUserName,
                // with an empty path.
                wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
                wxApi.registerApp("YOUR_WECHAT_APP_ID");
                if (wxApi.isWXAppInstalled()) {
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    // Before the first member response this name is still empty; loadMemberData
                    // hides the store row when the response reports "0".
                    req.userName = miniProgramUserName;
                    req.path = "";
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
                    wxApi.sendReq(req);
                } else {
                    UiHelper.showAlert(context, "请您预先安装微信客户端！", new EmptySuccessCallback(CenterFragment.this));
                }
            }
        });
        ((TextView) rootView.findViewById(R.id.i_set_agent_apply).findViewById(R.id.i_titlegkun)).setText("小星代言人");
        ((TextView) rootView.findViewById(R.id.i_set_agent_apply).findViewById(R.id.i_valuegkun)).setText("申请");
        ((ImageView) rootView.findViewById(R.id.i_set_agent_apply).findViewById(R.id.i_icongkun)).setImageResource(R.mipmap.icon_12);
        // Shown only while the agent step is "0"; see loadMemberData.
        rootView.findViewById(R.id.i_set_agent_apply).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, User_Apply_Agent_Activity.class);
                startActivityForResult(intent, 1001);
            }
        });


        rootView.findViewById(R.id.i_agent_name_view).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, View_News_Activity.class);
                // Opens the article view with a fixed article id of "63".
                intent.putExtra("id", "63");
                startActivityForResult(intent, 1001);
            }
        });


        ((TextView) rootView.findViewById(R.id.i_set_friend).findViewById(R.id.i_titlegkun)).setText("合作加盟");
        ((TextView) rootView.findViewById(R.id.i_set_friend).findViewById(R.id.i_valuegkun)).setText("申请");
        ((ImageView) rootView.findViewById(R.id.i_set_friend).findViewById(R.id.i_icongkun)).setImageResource(R.mipmap.icon_13);

        ((TextView) rootView.findViewById(R.id.i_set_store).findViewById(R.id.i_titlegkun)).setText("我的小店");
        ((TextView) rootView.findViewById(R.id.i_set_store).findViewById(R.id.i_valuegkun)).setText("进入");
        ((ImageView) rootView.findViewById(R.id.i_set_store).findViewById(R.id.i_icongkun)).setImageResource(R.mipmap.icon_27);

        rootView.findViewById(R.id.i_set_friend).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, User_Apply_Activity.class);
                // The cooperation row opens the general apply activity with "i_sort" set to "4".
                intent.putExtra("i_sort", "4");
                startActivityForResult(intent, 1001);
            }
        });




        ((TextView) rootView.findViewById(R.id.i_set_tel).findViewById(R.id.i_titlegkun)).setText("手机号码");
        ((TextView) rootView.findViewById(R.id.i_set_tel).findViewById(R.id.i_valuegkun)).setText("设置");
        ((ImageView) rootView.findViewById(R.id.i_set_tel).findViewById(R.id.i_icongkun)).setImageResource(R.mipmap.icon_11);
        rootView.findViewById(R.id.i_set_tel).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, Store_Set_Tel_Activity.class);
                startActivityForResult(intent, 1001);

            }
        });

        float scale = context.getResources().getDisplayMetrics().density;
        int width = context.getResources().getDisplayMetrics().widthPixels;
        ((TextView) rootView.findViewById(R.id.i_set_psd).findViewById(R.id.i_titlegkun)).setText("登录密码");
        ((TextView) rootView.findViewById(R.id.i_set_psd).findViewById(R.id.i_valuegkun)).setText("设置");
        ((ImageView) rootView.findViewById(R.id.i_set_psd).findViewById(R.id.i_icongkun)).setImageResource(R.mipmap.icon_16);
        rootView.findViewById(R.id.i_set_psd).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, Store_Set_Psd_Activity.class);
                startActivityForResult(intent, 1001);
            }
        });

        ((TextView) rootView.findViewById(R.id.i_set_notice).findViewById(R.id.i_titlegkun)).setText("提醒通知");
        ((TextView) rootView.findViewById(R.id.i_set_notice).findViewById(R.id.i_valuegkun)).setText("设置");
        ((ImageView) rootView.findViewById(R.id.i_set_notice).findViewById(R.id.i_icongkun)).setImageResource(R.mipmap.icon_26);
        rootView.findViewById(R.id.i_set_notice).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, Store_Set_Notice_Activity.class);
                startActivityForResult(intent, 1001);
            }
        });

        rootView.findViewById(R.id.i_agent_money_in).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, User_Agent_Money_Add_Activity.class);
                startActivityForResult(intent, 1001);
            }
        });

        ((TextView) rootView.findViewById(R.id.i_set_weixin).findViewById(R.id.i_titlegkun)).setText("公众号");
        ((TextView) rootView.findViewById(R.id.i_set_weixin).findViewById(R.id.i_valuegkun)).setText("星光学堂");
        ((ImageView) rootView.findViewById(R.id.i_set_weixin).findViewById(R.id.i_icongkun)).setImageResource(R.mipmap.icon_17);

        PackageManager pm = activity.getPackageManager();
        PackageInfo pi = null;

        // Looks up this app's own package to show its version name in the version row.
        try {
            pi = pm.getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String versionName = pi.versionName;
        ((TextView) rootView.findViewById(R.id.i_set_version).findViewById(R.id.i_titlegkun)).setText("当前版本");
        ((TextView) rootView.findViewById(R.id.i_set_version).findViewById(R.id.i_valuegkun)).setText(versionName);
        ((ImageView) rootView.findViewById(R.id.i_set_version).findViewById(R.id.i_icongkun)).setImageResource(R.mipmap.icon_8);
        // The version check asks the class-list endpoint with "i_shop_ver_pass" set to "1" and
        // hands the reply to AndroidVersionCheckCallback.
        rootView.findViewById(R.id.i_set_version).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                HashMap<String, String> params = new HashMap<>();
                params.put("i_shop_ver_pass", "1");
                UiHelper.postRequest(context, "https://api.learning-app.example/BaseApiUser/UserClassList", params, new AndroidVersionCheckCallback(CenterFragment.this));
            }
        });

        rootView.findViewById(R.id.i_set_com).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // The shared static DefaultValues.EMPTY_TEXT is set to a tel: URI just before
                // callPhone, which reads it to build both the prompt text and the dial intent.
                DefaultValues.EMPTY_TEXT = "tel:4005550100";
                callPhone();
            }
        });


        rootView.findViewById(R.id.i_set_out).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {


                // Logging out needs confirmation; the confirm action belongs to LogoutCallback.
                UiHelper.showConfirm(context, "确定要退出系统么？", new LogoutCallback(CenterFragment.this), new NoOpListenerA3(CenterFragment.this));

            }
        });


        rootView.findViewById(R.id.i_set_weixin).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {

                // The latest QR address is copied into the field saveQrCode reads, so a later save
                // uses the image that was previewed.
                qrImagePath = qrCode;

                // The preview is shown at 220 by 301 with the QR image; its result goes to
                // PhotoPickResultCallback.
                UiHelper.showPicPreview(getActivity(), qrImagePath, 220, 301, new PhotoPickResultCallback(CenterFragment.this));
            }
        });
        rootView.findViewById(R.id.i_set).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(context, Store_Set_Me_Activity.class);
                startActivityForResult((intent), 1001);
            }
        });

        // The refresh layout is looked up only after every click handler is set, but before the
        // first loadMemberData call, so that call receives a non-null layout.
        refreshLayout = (com.scwang.smart.refresh.layout.api.RefreshLayout) rootView
                .findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);

        // Only pull-down refresh is used; load-more is turned off, so the load-more listener below
        // has nothing to do.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshlayout) {
                // A pull triggers a full reload; the response handler ends the refresh animation.
                loadMemberData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshlayout) {

            }
        });


        // The cached profile is painted first so the header is filled while the network request is
        // pending, then the server data replaces it.
        loadUserInfo();
        loadMemberData();
        return rootView;

    }


    /**
     * Download address for the update package, used by the update button; nothing in this class
     * assigns it, so it keeps its last value.
     */
    public String apkUrl = "";

    /**
     * 加载中心信息.
     */
    public void loadMemberData() {

        HashMap<String, String> params = new HashMap<String, String>();

        // One request with no parameters returns every value this screen shows; all views are
        // updated in the single response handler.
        UiHelper.postRequestWithCallback(context, refreshLayout, "https://api.learning-app.example/BaseApiUser/User_Index_New", params, new JsonCallback() {
            @Override
            public void onResponse(JSONObject json) {
                // The refresh is finished before anything else, so the spinner stops even if the
                // fragment turns out to be detached.
                com.scwang.smart.refresh.layout.api.RefreshLayout t = refreshLayout;
                if (t != null) {
                    t.finishRefresh(true);

                }
                // A response that arrives after the fragment has left its activity is dropped,
                // since preferences and views below need it.
                if (getActivity() == null) {
                    return;
                }


                // Each call pairs a response key with the "BaseUser" key that loadUserInfo reads,
                // for example "i_user_name" goes to "i_name".
                ViewHelper.saveJsonField(json, "i_user_id", getActivity().getSharedPreferences("BaseUser",
                        Activity.MODE_PRIVATE).edit(), "id");
                ViewHelper.saveJsonField(json, "i_user_birthday", getActivity().getSharedPreferences("BaseUser",
                        Activity.MODE_PRIVATE).edit(), "i_birthday");
                ViewHelper.saveJsonField(json, "i_user_name", getActivity().getSharedPreferences("BaseUser",
                        Activity.MODE_PRIVATE).edit(), "i_name");
                ViewHelper.saveJsonField(json, "i_user_face", getActivity().getSharedPreferences("BaseUser",
                        Activity.MODE_PRIVATE).edit(), "i_face");
                ViewHelper.saveJsonField(json, "i_user_age", getActivity().getSharedPreferences("BaseUser",
                        Activity.MODE_PRIVATE).edit(), "i_age");
                ViewHelper.saveJsonField(json, "i_user_sex", getActivity().getSharedPreferences("BaseUser",
                        Activity.MODE_PRIVATE).edit(), "i_sex");

                // Repainting from preferences right after saving keeps one code path for the
                // header whether data is cached or fresh.
                loadUserInfo();

                String i_vip = json.optString("i_user_vip");
                String i_vip_text = "您尚未订阅育儿服务";
                String i_vip_text_action = "服务订阅";

                // Only "1" counts as subscribed; then the text names the end date and the button
                // reads renew instead of subscribe.
                if (i_vip.equals("1")) {
                    i_vip_text = ViewHelper.appendOptString(json, "i_user_vip_end", ViewHelper.newBuilder("您的服务将于"), "到期 ");
                    i_vip_text_action = "服务续期";
                }
                TextView i_vip_date = (TextView) rootView.findViewById(R.id.i_vip_date);
                i_vip_date.setText(i_vip_text);
                TextView i_vip_act = (TextView) rootView.findViewById(R.id.i_vip_act);
                i_vip_act.setText(i_vip_text_action);

                // The teacher counters and money are read from the nested "i_teacher_main" object.
                ViewHelper.setNestedText(json, "i_teacher_main", "i_num_2", (TextView) rootView
                        .findViewById(R.id.i_teacher_member_num_2));
                ViewHelper.setNestedText(json, "i_teacher_main", "i_num_3", (TextView) rootView
                        .findViewById(R.id.i_teacher_member_num_3));
                ViewHelper.setNestedText(json, "i_teacher_main", "i_num_4", (TextView) rootView
                        .findViewById(R.id.i_teacher_member_num_4));
                ViewHelper.setNestedText(json, "i_teacher_main", "i_money", (TextView) rootView
                        .findViewById(R.id.i_teacher_money));


                miniProgramUserName = json.optString("i_user_base_store_code");
                // "0" hides the store row. Any other value shows it with the server's text, and
                // the arrow icon below is the plain one for "1" and the _hot variant for every
                // other non-zero value.
                if (json.optString("i_user_base_store").equals("0")) {
                    rootView.findViewById(R.id.i_set_store).setVisibility(View.GONE);
                } else {
                    rootView.findViewById(R.id.i_set_store).setVisibility(View.VISIBLE);
                    TextView synopsis = (TextView) rootView.findViewById(R.id.i_set_store).findViewById(R.id.i_valuegkun);
                    synopsis.setText(json.optString("i_user_base_store_value"));

                    ImageView iPicgkun = (ImageView) rootView.findViewById(R.id.i_set_store).findViewById(R.id.i_picgkun);
                    iPicgkun.setImageResource(json.optString("i_user_base_store").equals("1") ? R.mipmap.white_arrow_right999999 : R.mipmap.white_arrow_right999999_hot);

                }


                ImageView i_user_face_rz = (ImageView) rootView.findViewById(R.id.i_user_face_rz);
                // The badge starts hidden and is then set by two checks in turn; when a member is
                // both subscribed and an active teacher, the teacher badge wins because it is set
                // last.
                i_user_face_rz.setVisibility(View.GONE);
                if (json.optString("i_user_vip").equals("1")) {
                    i_user_face_rz.setVisibility(View.VISIBLE);
                    i_user_face_rz.setImageResource(R.mipmap.rz_vip_user);
                }
                if (json.optJSONObject("i_teacher_main").optString("i_status").equals("1")) {
                    i_user_face_rz.setVisibility(View.VISIBLE);
                    i_user_face_rz.setImageResource(R.mipmap.rz_teacher);
                }


                // The top-up entry is shown only when "i_user_money_add" is "1".
                if (json.optString("i_user_money_add").equals("1")) {
                    rootView.findViewById(R.id.i_agent_money_in).setVisibility(View.VISIBLE);
                } else {
                    rootView.findViewById(R.id.i_agent_money_in).setVisibility(View.GONE);
                }

                // The teacher panel follows the same "i_status" flag as the teacher badge.
                if (json.optJSONObject("i_teacher_main").optString("i_status").equals("1")) {
                    rootView.findViewById(R.id.i_teacher_view).setVisibility(View.VISIBLE);
                } else {
                    rootView.findViewById(R.id.i_teacher_view).setVisibility(View.GONE);
                }


                // The agent figures are read from the nested "i_agent_main" object.
                ViewHelper.setNestedText(json, "i_agent_main", "i_num_member", (TextView) rootView
                        .findViewById(R.id.i_agent_member_num));
                ViewHelper.setNestedText(json, "i_agent_main", "i_money_get", (TextView) rootView
                        .findViewById(R.id.i_agent_money_get));
                ViewHelper.setNestedText(json, "i_agent_main", "i_money_have", (TextView) rootView
                        .findViewById(R.id.i_agent_money_have));
                ViewHelper.setNestedText(json, "i_agent_main", "i_name", (TextView) rootView
                        .findViewById(R.id.i_agent_name));


                TextView i_user_base_class = (TextView) rootView
                        .findViewById(R.id.i_user_base_class);
                i_user_base_class.setText(json.optString("i_user_base_class"));

                TextView i_user_base_medal = (TextView) rootView
                        .findViewById(R.id.i_user_base_medal);
                i_user_base_medal.setText(json.optString("i_user_base_medal"));

                TextView i_user_base_score = (TextView) rootView
                        .findViewById(R.id.i_user_base_score);
                i_user_base_score.setText(json.optString("i_user_base_score"));

                // Step "0" shows the apply row in place of the agent panel; any other step shows
                // the panel and hides the apply row.
                if (json.optJSONObject("i_agent_main").optString("i_step").equals("0")) {
                    rootView.findViewById(R.id.i_agent_view).setVisibility(View.GONE);
                    rootView.findViewById(R.id.i_set_agent_apply).setVisibility(View.VISIBLE);
                } else {
                    rootView.findViewById(R.id.i_agent_view).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.i_set_agent_apply).setVisibility(View.GONE);

                }


                TextView synopsis = (TextView) rootView.findViewById(R.id.i_set_notice).findViewById(R.id.i_valuegkun);


                // Stored for the public-account preview; the notice text goes into the reminder
                // row.
                qrCode = json.optString("i_qrcode");
                synopsis.setText(json.optString("i_notice"));
                // Exactly one of the two WeChat rows is visible: the "authorized" row when
                // "i_login_weixin" is "1", the "go authorize" row otherwise.
                if (json.optString("i_login_weixin").equals("1")) {
                    rootView.findViewById(R.id.i_set_weixinlogin).setVisibility(View.GONE);
                    rootView.findViewById(R.id.i_set_weixinlogin_cancel).setVisibility(View.VISIBLE);
                } else {
                    rootView.findViewById(R.id.i_set_weixinlogin).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.i_set_weixinlogin_cancel).setVisibility(View.GONE);
                }


            }
        });

    }

    /**
     * Checks camera access first and storage read access second, asking for whichever is missing;
     * each grant calls back into this method so the next check runs.
     */
    public final void openScanner() {
        int hasCameraPermission = androidx.core.content.ContextCompat.checkSelfPermission(context,
                Manifest.permission.CAMERA);
        if (hasCameraPermission == PackageManager.PERMISSION_GRANTED) {
            int hasReadExternalStoragePermission = androidx.core.content.ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            // On API 33 and later the read-storage check is skipped, so only the camera permission
            // is needed there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || hasReadExternalStoragePermission == PackageManager.PERMISSION_GRANTED) {

                // The scanner is started with 1001, so its result code 1009 with "qr_scan_result"
                // is handled in onActivityResult.
                Intent intent = new Intent(getContext(), CaptureActivity.class);
                startActivityForResult(intent, 1001);
            } else {
                UiHelper.showTitledConfirm(context, "文件存储权限申请", "为了满足移动应用程序最基本的正常运行，星光学堂需要您授权使用文件存储权限，您若不同意，不影响使用其他功能。", new SuccessCallback() {
                    @Override
                    public void onSuccess() {
                        // Request code 1006 brings the storage grant back to openScanner through
                        // onRequestPermissionsResult.
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1006);
                    }
                }, new SuccessCallback() {
                    @Override
                    public void onSuccess() {

                    }
                });

            }

        } else {
            UiHelper.showTitledConfirm(context, "相机拍摄权限申请", "为了满足移动应用程序最基本的正常运行，星光学堂需要您授权使用相机拍摄权限，您若不同意，不影响使用其他功能。", new SuccessCallback() {
                @Override
                public void onSuccess() {
                    // Example: with neither permission granted, this asks for the camera (1007);
                    // once granted, openScanner runs again and asks for storage (1006); once that
                    // is granted, the scanner opens.
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 1007);
                }
            }, new SuccessCallback() {
                @Override
                public void onSuccess() {

                }
            });

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array means the request was interrupted, so it is ignored rather than
        // treated as a denial.
        if (grantResults.length == 0) {
            return;
        }
        if (requestCode == 1006) {
            // Only the first entry is checked, because each request here asks for a single
            // permission.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openScanner();
            } else {
                Boolean showRequestPermission;
                // Without a host the rationale query is skipped and counts as false, which leads
                // to the settings prompt.
                Object r1 = getHost();
                if (r1 != null) {
                    showRequestPermission = shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
                } else {
                    showRequestPermission = false;
                }
                // True means the user declined but can be asked again, so only an alert is shown;
                // false usually means the system will not ask again, so the alert's button opens
                // the app's settings page.
                if (showRequestPermission) {
                    UiHelper.showAlert(context, "您已拒绝文件读取权限，无法扫码！", new SuccessCallback() {
                        @Override
                        public void onSuccess() {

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
        } else if (requestCode == 1007) {
            // Camera result (1007): on a grant, openScanner runs again and moves on to the storage
            // check.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openScanner();
            } else {
                Boolean showRequestPermission;
                Object r1 = getHost();
                if (r1 != null) {
                    showRequestPermission = shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
                } else {
                    showRequestPermission = false;
                }
                if (showRequestPermission) {
                    UiHelper.showAlert(context, "您已拒绝相机权限，无法扫码！", new SuccessCallback() {
                        @Override
                        public void onSuccess() {

                        }
                    });

                } else {
                    UiHelper.showAlert(context, "必须允许相机权限再操作！", new SuccessCallback() {
                        @Override
                        public void onSuccess() {
                            UiHelper.openPermissionSettings(context);

                        }
                    });

                }
            }
        } else if (requestCode == 1008) {
            // Storage write result (1008): on a grant, saveQrCode runs again, now taking its
            // download branch.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveQrCode();
            } else {
                Boolean showRequestPermission;
                Object r1 = getHost();
                if (r1 != null) {
                    showRequestPermission = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    showRequestPermission = false;
                }
                if (showRequestPermission) {
                    UiHelper.showAlert(context, "您已拒绝，无法存储文件！", new SuccessCallback() {
                        @Override
                        public void onSuccess() {

                        }
                    });

                } else {
                    UiHelper.showAlert(context, "必须允许存储权限再操作！", new SuccessCallback() {
                        @Override
                        public void onSuccess() {
                            UiHelper.openPermissionSettings(context);

                        }
                    });

                }
            }
        } else if (requestCode == 1002) {
            // On a grant, the update button is clicked again in code to restart its permission
            // checks, but only while the fragment is visible.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && isVisible()) {
                rootView.findViewById(R.id.i_update_apply).performClick();
            }
        } else if (requestCode == 1005) {
            // Phone result (1005): on a grant, callPhone runs again, so the user sees the call
            // prompt once more before dialing.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhone();
            } else {
                Boolean showRequestPermission;
                Object r1 = getHost();
                if (r1 != null) {
                    showRequestPermission = shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE);
                } else {
                    showRequestPermission = false;
                }
                if (showRequestPermission) {
                    UiHelper.showAlert(context, "您已拒绝电话权限，无法拨打！", new SuccessCallback() {
                        @Override
                        public void onSuccess() {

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
            }

        }
    }

    @Override
    public void onActivityResult(
            int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every launch here uses request code 1001; result code 1002 from any of those screens
        // triggers a reload.
        if (requestCode == 1001 && resultCode == 1002) {
            loadMemberData();

        }

        if (requestCode == 1001 && resultCode == 1009) {
            // Result code 1009 comes from the scanner started in openScanner and carries the
            // scanned text under "qr_scan_result".
            String i_code = data.getExtras().getString("qr_scan_result");

            HashMap<String, String> params = ViewHelper.mapOf("i_code", i_code);
            UiHelper.postRequest(context, "https://api.learning-app.example/BaseApiUser/AdminScare", params, new JsonCallback() {
                @Override
                public void onResponse(JSONObject json) {
                    Intent intent = null;
                    // The server's "i_type" chooses the follow-up screen: a ticket page for
                    // "i_ticket", a member page for "i_user".
                    if (json.optString("i_type").equals("i_ticket")) {
                        intent = new Intent(context, Member_Ticket_Used_Activity.class);

                    } else if (json.optString("i_type").equals("i_user")) {
                        intent = new Intent(context, Member_View_Activity.class);

                    } else {
                        // Any other type opens nothing, which also keeps the putExtra below from
                        // running on a null intent.
                        return;
                    }
                    // "i_act" from the reply becomes the id of the opened screen, which is again
                    // launched with 1001 so its result can refresh this one.
                    intent.putExtra("id", json.optString("i_act"));
                    startActivityForResult((intent), 1001);
                }
            });

        }

    }


    public void callPhone() {
        // The prompt shows the number with the "tel:" prefix removed, taken from the shared
        // DefaultValues.EMPTY_TEXT that the caller set beforehand.
        UiHelper.showConfirm(context, ViewHelper.newBuilder("确定要拨打电话").append(DefaultValues.EMPTY_TEXT.replace("tel:", "")).append("么？").toString(), new SuccessCallback() {
            @Override
            public void onSuccess() {
                // The permission is checked only after the user confirms the call, so declining
                // the prompt never triggers a permission request.
                if (getActivity().checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    UiHelper.showTitledConfirm(context, "电话拨打权限申请", "为了满足移动应用程序最基本的正常运行，星光学堂需要您授权使用电话拨打权限，您若不同意，不影响使用其他功能。", new SuccessCallback() {
                        @Override
                        public void onSuccess() {
                            // Request code 1005 returns through onRequestPermissionsResult, which
                            // calls callPhone again on a grant.
                            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1005);
                        }
                    }, new SuccessCallback() {
                        @Override
                        public void onSuccess() {

                        }
                    });
                } else {
                    // ACTION_CALL places the call at once instead of opening the dialer, which is
                    // why CALL_PHONE must be granted first.
                    Intent phoneIntent = new Intent("android.intent.action.CALL",
                            Uri.parse(DefaultValues.EMPTY_TEXT));
                    startActivity(phoneIntent);

                }
            }
        }, new SuccessCallback() {
            @Override
            public void onSuccess() {

            }
        });
    }

    public final void saveQrCode() {
        // -1 is PackageManager.PERMISSION_DENIED; without write access the user is asked first,
        // with request code 1008.
        if (-1 == androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            UiHelper.showTitledConfirm(context, "文件存储权限申请", "为了满足移动应用程序最基本的正常运行，星光学堂需要您授权使用文件存储权限，您若不同意，不影响使用其他功能。", new SuccessCallback() {
                @Override
                public void onSuccess() {
                    // A grant returns through onRequestPermissionsResult, which calls saveQrCode
                    // again.
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1008);
                }
            }, new SuccessCallback() {
                @Override
                public void onSuccess() {

                }
            });

        } else {
            // The loading dialog stays up until the download callback runs.
            UiHelper.showLoading(getActivity(), "");
            UiHelper.downloadAndSaveBitmap(context, qrImagePath, new ResultCallback() {
                @Override
                public void onResult(boolean success, String message) {
                    // Loading is hidden before either branch, so it closes on success and on
                    // failure alike.
                    UiHelper.hideLoading(getActivity());
                    if (success) {
                        UiHelper.showSuccessToast(context, "保存成功", new SuccessCallback() {
                            @Override
                            public void onSuccess() {

                            }
                        });
                    } else {
                        UiHelper.showAlert(context, "图片保存失败！", new SuccessCallback() {
                            @Override
                            public void onSuccess() {

                            }
                        });
                    }
                }
            });
        }
    }
}
