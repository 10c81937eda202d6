/*
 * Drives the store dashboard screen: onCreateView inflates the layout, wires every tile and
 * button, fills a four-column grid of feature blocks with F0, then loads the dashboard figures
 * from the StoreIndex endpoint with C0. Most buttons open another page with request code 1001, and
 * onActivityResult reacts to three result codes from those pages: 1002 reloads the dashboard, 1003
 * creates a QR code image and 1009 resolves a scanned code. Permission requests use codes 1002 and
 * 1006 to 1009; after a grant, onRequestPermissionsResult re-runs G0 or E0, or clicks the update
 * button again. The fields qrCodeType, qrImagePath, updateUrl and linkList carry state between
 * click handlers, network callbacks and the save and share paths.
 */
package app.center;

import androidx.fragment.app.Fragment;

import android.Manifest.permission;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.callback.DebouncedClickListener;
import app.callback.DefaultValues;
import app.callback.FileDownloader;
import app.callback.JsonCallback;
import app.callback.ResultCallback;
import app.callback.common.PermissionUtils;
import app.callback.listener.ShareCallback;
import app.callback.dialog.SuccessCallback;
import app.helper.ViewHelper;
import app.model.BlockItem;
import app.core.model.LinkItem;
import app.util.UiHelper;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import cn.melmeto.R;
import cn.melmeto.page.Agent_Member_Activity;
import cn.melmeto.page.Agent_Money_Activity;
import cn.melmeto.page.Agent_Money_Out_Activity;
import cn.melmeto.page.CaptureActivity;
import cn.melmeto.page.Member_Activity;
import cn.melmeto.page.Member_Ticket_Used_Activity;
import cn.melmeto.page.Member_View_Activity;
import cn.melmeto.page.Mini_Key_Appid_Activity;
import cn.melmeto.page.Mini_Key_Pay_Activity;
import cn.melmeto.page.Mini_Open_Activity;
import cn.melmeto.page.Mini_Set_Activity;
import cn.melmeto.page.Order_Activity;
import cn.melmeto.page.Poster_Add_First_Activity;
import cn.melmeto.page.Set_Money_History_Activity;
import cn.melmeto.page.Share_Page_Pic_Activity;
import cn.melmeto.page.Store_Open_Class_Open_Activity;
import cn.melmeto.page.Store_Person_Activity;
import cn.melmeto.page.Store_Set_Info_Activity;
import cn.melmeto.page.Store_Set_Vip_Activity;
import cn.melmeto.page.User_Apply_Store_Activity;
import cn.melmeto.page.Video_Broad_Brand_List_Activity;
import cn.melmeto.page.Video_Broad_Product_List_Activity;
import cn.melmeto.page.Video_Broad_Sort_List_Activity;
import cn.melmeto.page.View_News_Activity;
import cn.melmeto.tool.MyScrollView;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements MyScrollView.OnScrollListener so onCreateView can register this fragment on the
 * content scroll view.
 */
public class StoreFragment extends Fragment implements MyScrollView.OnScrollListener {

    /**
     * Root of fragment_store, assigned in onCreateView; every findViewById in the click handlers
     * and network callbacks goes through it, so they all assume the view has been created.
     */
    public View rootView;
    /**
     * Host activity captured in onCreateView and used as the Context for requests, dialogs and
     * intents; it stays null until then.
     */
    public Context Context_This;   //上下文变量

    /**
     * Pull-to-refresh container; C0 passes it to the request helper and finishes its refresh when
     * the response arrives.
     */
    public RefreshLayout refreshLayout;   //刷新相关

    /**
     * Blocks shown by the grid. The adapter reads this field on every call, so F0 can replace the
     * whole list object and then notify the adapter.
     */
    public List<BlockItem> blockList;
    public BlockAdapter blockAdapter;
    public RecyclerView blockRecyclerView;

    public MyScrollView scrollView;   //滑动视图
    public static final int DEFAULT_CODE = 0;
    /**
     * Receiver for the share-result broadcast; registered in onCreateView and unregistered in
     * onDestroy.
     */
    public ShareResultReceiver shareReceiver;
    public IWXAPI wxApi;

    /**
     * Saves the generated QR image at qrImagePath to the device. Without write-storage permission
     * it only requests it with code 1008, and the 1008 branch of onRequestPermissionsResult calls
     * E0 again after a grant. With permission, a loading indicator stays up until
     * downloadAndSaveBitmap reports back, then a success toast or a failure alert is shown.
     */
    public final void E0() {
        int readPermisson = ContextCompat.checkSelfPermission(Context_This, permission.WRITE_EXTERNAL_STORAGE);
        if (readPermisson != PackageManager.PERMISSION_GRANTED) {
            this.activity.requestPermissions(new String[]{permission.WRITE_EXTERNAL_STORAGE}, 1008);
        } else {
            UiHelper.showLoading(getActivity(), "");
            // qrImagePath is filled by the StoreQRcodeAdd response in onActivityResult; E0 is
            // reached only from that preview's album option or from the 1008 permission result.
            UiHelper.downloadAndSaveBitmap(Context_This, qrImagePath, new ResultCallback() {
                @Override
                public void onResult(boolean success, String result) {
                    // The loading indicator is hidden before branching, so it is removed whether
                    // the save succeeded or failed.
                    UiHelper.hideLoading(getActivity());
                    if (success) {
                        UiHelper.showSuccessToast(Context_This, "保存成功", new SuccessCallback() {
                            @Override
                            public void onSuccess() {
                            }
                        });
                    } else {
                        UiHelper.showAlert(Context_This, "图片保存失败！", new SuccessCallback() {
                            @Override
                            public void onSuccess() {
                            }
                        });
                    }
                }
            });
        }
    }

    //广播
    public class ShareResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the exact string "1" in the "msg" extra counts as success; any other value,
            // including a missing extra, shows the failure alert.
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
     * Dispatches permission results by request code. Each request in this file asks for a single
     * permission, so only grantResults[0] is read.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array means the request was interrupted, for example when the dialog is
        // cancelled; nothing is done then.
        if (grantResults.length == 0) {
            return;
        }
        switch (requestCode) {
            // Code 1002 comes from the update button when write storage is missing. On a grant,
            // clicking that button again resumes the download without another tap; isVisible()
            // prevents the synthetic click while the fragment is not shown.
            case 1002: {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && isVisible()) {
                    //同意了权限申请
                    rootView.findViewById(R.id.i_update_apply).performClick();
                }
                break;
            }
            // Code 1006 is read storage, asked for by G0 below Android 13 and by the update
            // button. A grant re-runs G0, which re-checks camera and storage before opening the
            // scanner.
            case 1006: {
                //文件权限
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //同意了权限申请
                    G0();
                } else {
                    // On denial, shouldShowRequestPermissionRationale picks the dialog: when it
                    // returns true only an alert is shown, otherwise the alert's confirm action
                    // opens the app's permission settings. The getHost() check leaves the flag
                    // false when the fragment is detached.
                    boolean neverAsk = false;
                    if (getHost() != null) {
                        neverAsk = shouldShowRequestPermissionRationale(permission.READ_EXTERNAL_STORAGE);
                    }
                    if (neverAsk) {
                        UiHelper.showAlert(Context_This, "您已拒绝文件读取权限，无法扫码！", new SuccessCallback() {
                            @Override
                            public void onSuccess() {
                            }
                        });
                    } else {
                        UiHelper.showAlert(Context_This, "必须允许文件读取权限再操作！", new SuccessCallback() {
                            @Override
                            public void onSuccess() {
                                UiHelper.openPermissionSettings(Context_This);
                            }
                        });
                    }
                }
                break;
            }
            // Code 1007 is the camera request from G0; a grant re-runs G0, which continues with
            // the storage check or opens the scanner. Denial uses the same pair of dialogs as
            // 1006.
            case 1007: {

                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //同意了权限申请
                    G0();
                } else {
                    boolean neverAsk = false;
                    if (getHost() != null) {
                        neverAsk = shouldShowRequestPermissionRationale(permission.CAMERA);
                    }
                    if (neverAsk) {
                        UiHelper.showAlert(Context_This, "您已拒绝相机权限，无法扫码！", new SuccessCallback() {
                            @Override
                            public void onSuccess() {
                            }
                        });
                    } else {
                        UiHelper.showAlert(Context_This, "必须允许相机权限再操作！", new SuccessCallback() {
                            @Override
                            public void onSuccess() {
                                UiHelper.openPermissionSettings(Context_This);
                            }
                        });
                    }
                }
                break;
            }
            // Code 1008 is write storage from E0; a grant calls E0 again so the QR image is saved
            // without another tap.
            case 1008: {

                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //同意了权限申请
                    E0();
                } else {
                    boolean neverAsk = false;
                    if (getHost() != null) {
                        neverAsk = shouldShowRequestPermissionRationale(permission.WRITE_EXTERNAL_STORAGE);
                    }

                    if (neverAsk) {
                        UiHelper.showAlert(Context_This, "您已拒绝，无法存储文件！", new SuccessCallback() {
                            @Override
                            public void onSuccess() {
                            }
                        });
                    } else {
                        UiHelper.showAlert(Context_This, "必须允许存储权限再操作！", new SuccessCallback() {
                            @Override
                            public void onSuccess() {
                                UiHelper.openPermissionSettings(Context_This);
                            }
                        });
                    }
                }
                break;
            }
            // Code 1009 takes no action on a grant; on denial it shows the same pair of dialogs
            // for the phone-call permission.
            case 1009: {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //同意了权限申请
                } else {
                    boolean neverAsk = false;
                    if (getHost() != null) {
                        neverAsk = shouldShowRequestPermissionRationale(permission.CALL_PHONE);
                    }

                    if (neverAsk) {
                        UiHelper.showAlert(Context_This, "您已拒绝，无法拨打电话！", new SuccessCallback() {
                            @Override
                            public void onSuccess() {
                            }
                        });
                    } else {
                        UiHelper.showAlert(Context_This, "必须允许电话权限再操作！", new SuccessCallback() {
                            @Override
                            public void onSuccess() {
                                UiHelper.openPermissionSettings(Context_This);
                            }
                        });
                    }
                }
                break;
            }
        }
    }

    /**
     * Each resume gives the fragment's view focus and installs a key listener. It returns true
     * only for the release of the back key, so that event is consumed while this view has focus;
     * key presses and all other keys return false and fall through.
     */
    @Override
    public void onResume() {
        //监听返回键
        super.onResume();
        // setFocusableInTouchMode and requestFocus let the view receive key events in touch mode;
        // without focus the listener below would not be called.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Unregisters the receiver registered in onCreateView, through the same host activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(shareReceiver);
    }

    /**
     * Handles results of pages started with request code 1001. Result code 1002 reloads the
     * dashboard through C0; 1003 and 1009 read values from the data intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1001 && resultCode == 1002) {
            C0();

        }
        //获取到了内容
        if (requestCode == 1001 && resultCode == 1003) {
            // The chosen link and the current qrCodeType go to StoreQRcodeAdd, which answers with
            // the image URL in i_pic.
            HashMap<String, String> param = new HashMap<>();
            param.put("i_page", data.getStringExtra("i_link"));
            param.put("i_sort", qrCodeType);
            UiHelper.postRequest(Context_This, "https://api.store.example/BaseApiUser/StoreQRcodeAdd", param, new JsonCallback() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    // Preview height depends on the type selected before the reset below: "1"
                    // gives 250, anything else 220; the width is 220 either way.
                    int picHeight = 220;
                    if (qrCodeType.equals("1")) {
                        picHeight = 250;
                    }
                    // Resetting to "0" and hiding the chooser means the next time it opens no type
                    // is selected.
                    qrCodeType = "0";
                    rootView.findViewById(R.id.i_code_view).setVisibility(View.GONE);
                    // Kept in the field because E0 and the share download read it later, after the
                    // preview reports the user's choice.
                    qrImagePath = jsonObject.optString("i_pic");
                    UiHelper.showPicPreview(getActivity(), qrImagePath, 220, picHeight, new ShareCallback() {
                        @Override
                        public void onSuccess(String msg) {
                            // The preview reports "i_album" to save through E0, and "i_friend" or
                            // "i_line" to share; any other message does nothing.
                            if (msg.equals("i_album")) {
                                E0();
                            } else if (msg.equals("i_friend") || msg.equals("i_line")) {
                                UiHelper.showLoading(getActivity(), "");
                                // WeChatShareCallback receives this fragment, the numbers 301 and
                                // 220, and the original message string.
                                UiHelper.downloadBitmap(Context_This, qrImagePath, new WeChatShareCallback(StoreFragment.this, 301, 220, msg));
                            }
                        }
                    });
                }
            });

        }

        //获取到了内容
        if (requestCode == 1001 && resultCode == 1009) {
            // The scanner returns its text under qr_scan_result; it is sent as i_code to
            // AdminScare.
            HashMap<String, String> param = ViewHelper.mapOf("i_code", data.getExtras().getString("qr_scan_result"));
            UiHelper.postRequest(Context_This, "https://api.store.example/BaseApiUser/AdminScare", param, new JsonCallback() {
                @Override
                public void onResponse(JSONObject jsonObject) {

                    // i_type picks the page: i_ticket opens the ticket-use page, i_user the member
                    // view, and any other value returns without navigating. Both pages get i_act
                    // as their id and report back through request code 1001.
                    Intent toActivity = null;
                    if (jsonObject.optString("i_type").equals("i_ticket")) {
                        toActivity = new Intent(Context_This, Member_Ticket_Used_Activity.class);
                    } else if (jsonObject.optString("i_type").equals("i_user")) {
                        toActivity = new Intent(Context_This, Member_View_Activity.class);
                    } else {
                        return;
                    }
                    toActivity.putExtra("id", jsonObject.optString("i_act"));
                    startActivityForResult(toActivity, 1001);
                }
            });

        }
    }

    /**
     * Scroll offsets from MyScrollView arrive here; no action is taken on them.
     */
    @Override
    public void onVerticalScrolled(int scrollY) {
    }

    /**
     * Same host activity as Context_This, set in onCreateView; permission requests and some
     * startActivityForResult calls go through it rather than through the fragment.
     */
    public Activity activity;

    /**
     * Builds the screen in a fixed order: context fields first, because every listener and request
     * uses them; then the broadcast receiver, the status bar spacer and all click handlers; then
     * the block grid and refresh layout; finally F0 and C0 fill the content.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_store, container, false);
        // Both context fields must be set before anything below, including PermissionUtils.init
        // and the request helpers, reads them.
        Context_This = getActivity();
        this.activity = getActivity();

        //注册广播
        if (shareReceiver != null) {
            getActivity().unregisterReceiver(shareReceiver);
        }
        shareReceiver = new ShareResultReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("gkmsgshare");
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering the "gkmsgshare" action;
        // broadcasts sent from this app still reach ShareResultReceiver.
        ContextCompat.registerReceiver(getActivity(), shareReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        Intent openClassIntent = new Intent(Context_This, Store_Open_Class_Open_Activity.class);
        openClassIntent.putExtra("id", "3");


        PermissionUtils.init(activity);
        statusBarHeight = UiHelper.getStatusBarHeight(Context_This);
        // The spacer gets the status bar height as both width and height, so the header content
        // starts below the status bar.
        LinearLayout.LayoutParams spacePam = new LinearLayout.LayoutParams(statusBarHeight, statusBarHeight);
        rootView.findViewById(R.id.i_bar_status_space).setLayoutParams(spacePam);


        scrollView = (MyScrollView) rootView.findViewById(R.id.content);
        scrollView.setOnScrollListener(this);

        // The tiles below follow one pattern: a click opens a page with request code 1001, so
        // whatever result those pages return, such as 1002 to reload, arrives in onActivityResult.
        rootView.findViewById(R.id.i_store_step_apply).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent toActivity = new Intent(Context_This, Store_Set_Vip_Activity.class);
                startActivityForResult(toActivity, 1001);
            }
        });

        rootView.findViewById(R.id.i_livebig_mall).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent toActivity = new Intent(Context_This, Video_Broad_Product_List_Activity.class);
                startActivityForResult(toActivity, 1001);
            }
        });

        rootView.findViewById(R.id.i_livebig_sort).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent toActivity = new Intent(Context_This, Video_Broad_Sort_List_Activity.class);
                startActivityForResult(toActivity, 1001);
            }
        });

        rootView.findViewById(R.id.i_livebig_brand).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent toActivity = new Intent(Context_This, Video_Broad_Brand_List_Activity.class);
                startActivityForResult(toActivity, 1001);
            }
        });
        // The agent tile and all three member tiles pass i_sort "100" to their list pages.
        rootView.findViewById(R.id.i_agent_member).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent toActivity = new Intent(Context_This, Agent_Member_Activity.class);
                toActivity.putExtra("i_sort", "100");
                startActivityForResult(toActivity, 1001);
            }
        });

        rootView.findViewById(R.id.i_member_num_week_show).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Week, month and total member counters all open the same page with the same
                // extra.
                Intent toActivity = new Intent(Context_This, Member_Activity.class);
                toActivity.putExtra("i_sort", "100");
                startActivityForResult(toActivity, 1001);
            }
        });

        rootView.findViewById(R.id.i_member_num_month_show).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent toActivity = new Intent(Context_This, Member_Activity.class);
                toActivity.putExtra("i_sort", "100");
                startActivityForResult(toActivity, 1001);
            }
        });

        rootView.findViewById(R.id.i_member_num_all_show).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent toActivity = new Intent(Context_This, Member_Activity.class);
                toActivity.putExtra("i_sort", "100");
                startActivityForResult(toActivity, 1001);
            }
        });


        //代理跳转
        rootView.findViewById(R.id.i_agent_money_out_view).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent toActivity = new Intent(Context_This, Agent_Money_Out_Activity.class);
                startActivityForResult(toActivity, 1001);
            }
        });


        rootView.findViewById(R.id.i_agent_share_back).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent toActivity = new Intent(Context_This, Share_Page_Pic_Activity.class);
                startActivityForResult(toActivity, 1001);
            }
        });

        //代理跳转
        rootView.findViewById(R.id.i_agent_money_view).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent toActivity = new Intent(Context_This, Agent_Money_Activity.class);
                startActivityForResult(toActivity, 1001);
            }
        });

        rootView.findViewById(R.id.i_mini_design).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent toActivity = new Intent(Context_This, Mini_Set_Activity.class);
                startActivityForResult(toActivity, 1001);
            }
        });

        // The three order counters pass i_step "0", "11" and "22", matching the i_order_num_0, _11
        // and _22 values C0 writes into their labels.
        rootView.findViewById(R.id.i_order_num_0_view).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent toActivity = new Intent(Context_This, Order_Activity.class);
                toActivity.putExtra("i_step", "0");
                startActivityForResult(toActivity, 1001);
            }
        });
        rootView.findViewById(R.id.i_order_num_11_view).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent toActivity = new Intent(Context_This, Order_Activity.class);
                toActivity.putExtra("i_step", "11");
                startActivityForResult(toActivity, 1001);
            }
        });
        rootView.findViewById(R.id.i_order_num_22_view).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent toActivity = new Intent(Context_This, Order_Activity.class);
                toActivity.putExtra("i_step", "22");
                startActivityForResult(toActivity, 1001);
            }
        });

        //直播文章入口
        rootView.findViewById(R.id.i_live_room).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Only the id extra differs between these four tiles: 51 here, then 53, 52 and 54
                // below.
                Intent toActivity = new Intent(Context_This, View_News_Activity.class);
                toActivity.putExtra("id", "51");
                startActivityForResult(toActivity, 1001);
            }
        });
        //直播商品入口
        rootView.findViewById(R.id.i_live_mall).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent toActivity = new Intent(Context_This, View_News_Activity.class);
                toActivity.putExtra("id", "53");
                startActivityForResult(toActivity, 1001);
            }
        });
        rootView.findViewById(R.id.i_live_person).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent toActivity = new Intent(Context_This, View_News_Activity.class);
                toActivity.putExtra("id", "52");
                startActivityForResult(toActivity, 1001);
            }
        });

        //视频直播创建
        rootView.findViewById(R.id.i_video_broad_create).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent toActivity = new Intent(Context_This, View_News_Activity.class);
                toActivity.putExtra("id", "54");
                startActivityForResult(toActivity, 1001);
            }
        });

        rootView.findViewById(R.id.i_num_money_week_view).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Week, month and total income tiles all open the same history page with no
                // extras.
                Intent toActivity = new Intent(Context_This, Set_Money_History_Activity.class);
                startActivityForResult(toActivity, 1001);
            }
        });

        rootView.findViewById(R.id.i_num_money_month_view).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent toActivity = new Intent(Context_This, Set_Money_History_Activity.class);
                startActivityForResult(toActivity, 1001);
            }
        });

        rootView.findViewById(R.id.i_num_money_all_view).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent toActivity = new Intent(Context_This, Set_Money_History_Activity.class);
                startActivityForResult(toActivity, 1001);
            }
        });

        rootView.findViewById(R.id.i_store_person).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent toActivity = new Intent(Context_This, Store_Person_Activity.class);
                startActivityForResult(toActivity, 1001);
            }
        });

        //创建二维码相关
        rootView.findViewById(R.id.i_code_mini).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // D0 toggles the selection: choosing "2" while it is already "2" clears it to "0".
                D0("2");

            }
        });
        rootView.findViewById(R.id.i_code_code).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Type "1" belongs to the other icon and toggles the same way.
                D0("1");
            }
        });


        rootView.findViewById(R.id.i_code_link).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // An empty linkList first requests the link options from ListAdActPre with id "0"
                // and hands the response to PosterLinkListCallback; once linkList holds items, the
                // list goes straight to the poster page as a parcelable extra.
                if (linkList.size() == 0) {
                    HashMap<String, String> param = ViewHelper.mapOf("id", "0");
                    UiHelper.postRequest(Context_This, "https://api.store.example/BaseApiUser/ListAdActPre", param, new PosterLinkListCallback(StoreFragment.this));
                } else {
                    Intent toActivity = new Intent(Context_This, Poster_Add_First_Activity.class);
                    toActivity.putParcelableArrayListExtra("LinkList", linkList);
                    startActivityForResult(toActivity, 1001);
                }
            }
        });


        rootView.findViewById(R.id.i_header_scan).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {

                // G0 checks camera and storage permissions before opening the scanner; a missing
                // one is requested and G0 runs again from onRequestPermissionsResult.
                G0();
            }
        });


        rootView.findViewById(R.id.i_show_more).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {

                // F0 restores the default block list and hides this button.
                F0();
            }
        });

        rootView.findViewById(R.id.i_header_change).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Delegates to the host activity's ButtonClass view, so this relies on the
                // activity's layout having that id.
                getActivity().findViewById(R.id.ButtonClass).performClick();
            }
        });

        rootView.findViewById(R.id.i_mini_key_view).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent toActivity = new Intent(Context_This, Mini_Key_Appid_Activity.class);
                startActivityForResult(toActivity, 1001);
            }
        });

        rootView.findViewById(R.id.i_mini_key_pay).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent toActivity = new Intent(Context_This, Mini_Key_Pay_Activity.class);
                startActivityForResult(toActivity, 1001);
            }
        });

        rootView.findViewById(R.id.i_store_set).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent toActivity = new Intent(Context_This, Store_Set_Info_Activity.class);
                startActivityForResult(toActivity, 1001);
            }
        });


        rootView.findViewById(R.id.i_code_close).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Closing clears the selected type, so the next opening starts with both icons
                // unselected and the link entry hidden.
                qrCodeType = "0";
                rootView.findViewById(R.id.i_code_view).setVisibility(View.GONE);
            }
        });

        //小程序码
        rootView.findViewById(R.id.i_mini_qrcode).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {

                // Opens the chooser with icons matching the current qrCodeType without changing
                // it; for example "1" shows qrcode_mini_0, qrcode_code_1 and the link entry.
                // Unlike D0, this also makes the panel visible.
                ImageView sort1 = (ImageView) rootView.findViewById(R.id.i_code_mini);
                ImageView sort2 = (ImageView) rootView.findViewById(R.id.i_code_code);

                if (qrCodeType.equals("2")) {
                    sort1.setImageResource(R.mipmap.qrcode_mini_1);
                    sort2.setImageResource(R.mipmap.qrcode_code_0);
                    rootView.findViewById(R.id.i_code_link).setVisibility(View.VISIBLE);
                } else if (qrCodeType.equals("1")) {
                    sort1.setImageResource(R.mipmap.qrcode_mini_0);
                    sort2.setImageResource(R.mipmap.qrcode_code_1);
                    rootView.findViewById(R.id.i_code_link).setVisibility(View.VISIBLE);
                } else {
                    sort1.setImageResource(R.mipmap.qrcode_mini_0);
                    sort2.setImageResource(R.mipmap.qrcode_code_0);
                    rootView.findViewById(R.id.i_code_link).setVisibility(View.GONE);
                }
                rootView.findViewById(R.id.i_code_view).setVisibility(View.VISIBLE);
            }
        });

        rootView.findViewById(R.id.i_update_apply).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                //需要读取存储权限下载
                if (ContextCompat.checkSelfPermission(Context_This, permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Read storage is checked first with code 1006, then write storage with 1002;
                    // the 1002 result clicks this button again so the flow resumes where it
                    // stopped.
                    StoreFragment.this.activity.requestPermissions(new String[]{permission.READ_EXTERNAL_STORAGE}, 1006);
                } else {
                    if (ContextCompat.checkSelfPermission(Context_This, permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        StoreFragment.this.activity.requestPermissions(new String[]{permission.WRITE_EXTERNAL_STORAGE}, 1002);
                    } else {

                        // With both permissions, the button swaps for a progress label starting at
                        // 0%, and ApkDownloadListener is given that label.
                        rootView.findViewById(R.id.i_update_step).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.i_update_apply).setVisibility(View.GONE);
                        TextView updateStep = (TextView) rootView.findViewById(R.id.i_update_step);
                        updateStep.setText("正在下载中0%");
                        // updateUrl is set only by C0 when the server reports a newer version
                        // code; the file goes to the root of external storage as store_app.apk.
                        FileDownloader.getInstance().download(updateUrl, Environment.getExternalStorageDirectory().getAbsolutePath(), "store_app.apk", new ApkDownloadListener(StoreFragment.this, updateStep));
                    }

                }
            }
        });

        rootView.findViewById(R.id.i_update_close).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Only hides the panel; C0 hides this close button itself when the update is
                // mandatory.
                rootView.findViewById(R.id.i_update_view).setVisibility(View.GONE);
            }
        });


        //点击上线小程序
        rootView.findViewById(R.id.Apply_Submit_Info_Publish).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Publishing, resetting, submitting for review and enabling live each go through
                // UiHelper.showConfirm first, with two callback objects built on this fragment.
                UiHelper.showConfirm(Context_This, "上线后大家可以访问新版小程序！", new PublishWxApplyCallback(StoreFragment.this), new NoOpListenerV(StoreFragment.this));
            }
        });

        //重置小程序发布流程
        rootView.findViewById(R.id.Apply_Submit_Info_Refresh).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                UiHelper.showConfirm(Context_This, "是否重置小程序发布流程？", new WxUploadRefreshCallback(StoreFragment.this), new NoOpSuccessV(StoreFragment.this));
            }
        });

        //点击查看审核
        rootView.findViewById(R.id.Apply_Submit_Info_View_Act).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                HashMap<String, String> param = new HashMap<>();
                // Unlike the neighbouring buttons, this one asks for no confirmation and posts
                // straight away.
                UiHelper.postRequest(Context_This, "https://api.store.example/BaseApiUser/SetWXAPPUpLoadToView", param, new WxMiniProgramLaunchCallback(StoreFragment.this));
            }
        });


        //提交审核
        rootView.findViewById(R.id.Apply_Submit_Info_Verify).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                UiHelper.showConfirm(Context_This, "是否提交到腾讯进行人工审核？", new UploadWxApplyCallback(StoreFragment.this), new NoOpListenerV2(StoreFragment.this));
            }
        });

        //创建小程序
        rootView.findViewById(R.id.Apply_Submit_Info_Create).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent toActivity = new Intent(Context_This, Mini_Open_Activity.class);
                startActivityForResult(toActivity, 1001);
            }
        });


        rootView.findViewById(R.id.Apply_Live_Create).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // This button is shown only when C0 sees an i_live_video value other than "1".
                UiHelper.showConfirm(Context_This, "确定开通小程序直播功能么？", new WxLiveApplyCallback(StoreFragment.this), new NoOpListenerV3(StoreFragment.this));
            }
        });

        //创建内容块
        blockRecyclerView = (RecyclerView) (rootView.findViewById(R.id.DefaultBlockView));
        // An empty list is assigned before the adapter is attached, since getItemCount reads
        // blockList; F0 fills it at the end of this method.
        blockList = new ArrayList<>();
        blockAdapter = new BlockAdapter();
        // Four spans in a vertical staggered grid; each block takes one span.
        StaggeredGridLayoutManager blockLayoutManage = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        //关闭条目变化动画
        ((SimpleItemAnimator) blockRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        blockRecyclerView.setLayoutManager(blockLayoutManage);
        blockRecyclerView.setAdapter(blockAdapter);


        //刷新控件
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refreshLayout); //下拉刷新控件获取控件
        // Only pull-to-refresh is enabled, and it reloads the dashboard through C0; load-more is
        // disabled and its listener is empty.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {   //监听下拉刷新
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                C0();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });


        // F0 fills the grid at once from local data, while C0 fills the figures later, when the
        // StoreIndex response arrives.
        F0();  //先加载默认的内容
        C0();    //刷新
        return rootView;
    }

    /**
     * Toggles the selected QR type and updates the two chooser icons. Passing the current type
     * clears it to "0"; otherwise the new type replaces it. Example: "2" then "2" gives "0", "2"
     * then "1" gives "1". The link entry is shown for "1" or "2" and hidden for "0", where the
     * early return skips the final line.
     */
    public void D0(String sort) {
        qrCodeType = (qrCodeType == sort) ? "0" : sort;
        ImageView sort1 = (ImageView) rootView.findViewById(R.id.i_code_mini);
        ImageView sort2 = (ImageView) rootView.findViewById(R.id.i_code_code);
        if (qrCodeType.equals("2")) {
            sort1.setImageResource(R.mipmap.qrcode_mini_1);
            sort2.setImageResource(R.mipmap.qrcode_code_0);
        } else if (qrCodeType.equals("1")) {
            sort1.setImageResource(R.mipmap.qrcode_mini_0);
            sort2.setImageResource(R.mipmap.qrcode_code_1);
        } else {
            sort1.setImageResource(R.mipmap.qrcode_mini_0);
            sort2.setImageResource(R.mipmap.qrcode_code_0);
            rootView.findViewById(R.id.i_code_link).setVisibility(View.GONE);
            return;
        }
        rootView.findViewById(R.id.i_code_link).setVisibility(View.VISIBLE);
    }

    //链接配置
    public ArrayList<LinkItem> linkList = new ArrayList<>();
    /**
     * Selected QR type: "0" none, "1" highlights the i_code_code icon, "2" the i_code_mini icon;
     * it is sent as i_sort when a link comes back with result 1003.
     */
    public String qrCodeType = "0";
    /**
     * URL of the last generated QR image, set by the StoreQRcodeAdd response and read by E0 and
     * the share download.
     */
    public String qrImagePath = "";
    /**
     * APK address from the StoreIndex response; stays empty unless the server reports a newer
     * version code.
     */
    public String updateUrl = "";

    /**
     * Opens the scanner once permissions allow. Camera is checked first with code 1007, then read
     * storage with code 1006; each missing permission is requested and G0 returns, to be called
     * again from onRequestPermissionsResult after a grant. The scanner starts through the host
     * activity with request code 1001.
     */
    public final void G0() {

        int Camera = ContextCompat.checkSelfPermission(Context_This, permission.CAMERA);
        if (Camera != PackageManager.PERMISSION_GRANTED) {
            this.activity.requestPermissions(new String[]{permission.CAMERA}, 1007);
            return;
        } else {
            int readPermisson = ContextCompat.checkSelfPermission(Context_This, permission.READ_EXTERNAL_STORAGE);
            // From Android 13 (TIRAMISU) on, the read storage check is skipped, so only the camera
            // permission gates the scanner.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU && readPermisson != PackageManager.PERMISSION_GRANTED) {
                this.activity.requestPermissions(new String[]{permission.READ_EXTERNAL_STORAGE}, 1006);
                return;
            }
        }

        Intent intent = new Intent(getContext(), CaptureActivity.class);
        this.activity.startActivityForResult(intent, 1001);
    }

    /**
     * Replaces blockList with a new list built from a first item and seven ViewHelper.addBlockItem
     * calls, the last with key ShowMore, and hides the i_show_more button. Each key must match a
     * branch in BlockAdapter.onBindViewHolder to get an icon and a click action.
     */
    public void F0() {
        blockList = new ArrayList<>();
        blockList.add(new BlockItem("商品管理", "SetProduct"));
        ViewHelper.addBlockItem("红包模板", "SetTicket", blockList);
        ViewHelper.addBlockItem("点评管理", "SetReply", blockList);
        ViewHelper.addBlockItem("推广海报", "SetPoster", blockList);
        ViewHelper.addBlockItem("满减设置", "SetProductCut", blockList);
        ViewHelper.addBlockItem("限时秒杀", "SetProductSeckill", blockList);
        ViewHelper.addBlockItem("店铺数据", "SetActive", blockList);
        ViewHelper.addBlockItem("更多", "ShowMore", blockList);
        rootView.findViewById(R.id.i_show_more).setVisibility(View.GONE);
        // A full notify is used because the list object was replaced, not edited in place.
        blockAdapter.notifyDataSetChanged();
    }


    /**
     * Set in onCreateView from UiHelper.getStatusBarHeight and used to size the spacer.
     */
    public int statusBarHeight = 0;


    /**
     * Loads the dashboard from StoreIndex and writes the response into the views. Missing keys
     * read as empty strings through optString, so labels go blank rather than failing. Called on
     * creation, on pull-to-refresh and on result code 1002.
     */
    public void C0() {
        HashMap<String, String> param = new HashMap<>();
        UiHelper.postRequestWithCallback(Context_This, refreshLayout, "https://api.store.example/BaseApiUser/StoreIndex", param, new JsonCallback() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Ends the pull-to-refresh spinner as soon as a response arrives, before any field
                // is read.
                refreshLayout.finishRefresh(true);
                // i_store "1" prompts for creating a store; the rest of the response is still
                // applied beneath the alert.
                if (jsonObject.optString("i_store").equals("1")) {
                    UiHelper.showAlert(Context_This, "请先创建门店信息！", new SuccessCallback() {
                        @Override
                        public void onSuccess() {
                            Intent intent = new Intent(Context_This, User_Apply_Store_Activity.class);
                            activity.startActivityForResult(intent, 1001);
                        }
                    });
                }

                TextView title = (TextView) rootView.findViewById(R.id.i_video_broad_intr);
                title.setText(jsonObject.optString("i_video_broad_intr"));
                // The intro label is hidden when the value is empty, so no blank line remains.
                if (TextUtils.isEmpty(jsonObject.optString("i_video_broad_intr"))) {
                    title.setVisibility(View.GONE);
                } else {
                    title.setVisibility(View.VISIBLE);
                }

                ((TextView) rootView.findViewById(R.id.i_store_sn)).setText(ViewHelper.newBuilder("SN:").append(jsonObject.optString("i_store_sn")).toString());
                ((TextView) rootView.findViewById(R.id.i_store_step_name)).setText(jsonObject.optString("i_store_step"));
                ((TextView) rootView.findViewById(R.id.i_num_money_week)).setText(jsonObject.optString("i_money_user_week"));
                ((TextView) rootView.findViewById(R.id.i_num_money_month)).setText(jsonObject.optString("i_money_user_month"));
                ((TextView) rootView.findViewById(R.id.i_num_money_all)).setText(jsonObject.optString("i_money_user"));
                ((TextView) rootView.findViewById(R.id.i_member_num_week)).setText(jsonObject.optString("i_user_num_week"));
                ((TextView) rootView.findViewById(R.id.i_member_num_month)).setText(jsonObject.optString("i_user_num_month"));
                ((TextView) rootView.findViewById(R.id.i_member_num_all)).setText(jsonObject.optString("i_user_num"));
                ((TextView) rootView.findViewById(R.id.i_money_agent)).setText(jsonObject.optString("i_money_agent"));
                ((TextView) rootView.findViewById(R.id.i_agent_member)).setText(jsonObject.optString("i_agent_member"));
                ((TextView) rootView.findViewById(R.id.i_order_num_11)).setText(jsonObject.optString("i_order_num_11"));
                ((TextView) rootView.findViewById(R.id.i_order_num_22)).setText(jsonObject.optString("i_order_num_22"));
                ((TextView) rootView.findViewById(R.id.i_order_num_0)).setText(jsonObject.optString("i_order_num_0"));
                ((TextView) rootView.findViewById(R.id.i_store_name)).setText(jsonObject.optString("i_store_name"));
                // Stored in a static field rather than a view, so the value outlives this response
                // and this fragment.
                DefaultValues.DEFAULT_COUNT = jsonObject.optString("i_store_step_value");
                ((TextView) rootView.findViewById(R.id.i_weixin_live_msg)).setText(jsonObject.optString("i_live_intr"));
                // i_live_video "1" hides the enable-live button; any other value, including a
                // missing one, shows it.
                if (jsonObject.optString("i_live_video").equals("1")) {
                    rootView.findViewById(R.id.Apply_Live_Create).setVisibility(View.GONE);
                } else {
                    rootView.findViewById(R.id.Apply_Live_Create).setVisibility(View.VISIBLE);
                }
                TextView storeStep = (TextView) rootView.findViewById(R.id.i_store_step_date);
                // i_vip "1" shows the end date followed by 截止 and hides all eight block masks; any
                // other value shows 去认证 and covers all eight blocks with their masks.
                if (jsonObject.optString("i_vip").equals("1")) {
                    storeStep.setText(jsonObject.optString("i_vip_end") + "截止");

                    rootView.findViewById(R.id.i_main_block_act_mask).setVisibility(View.GONE);
                    rootView.findViewById(R.id.i_main_block_money_mask).setVisibility(View.GONE);
                    rootView.findViewById(R.id.i_main_block_order_mask).setVisibility(View.GONE);
                    rootView.findViewById(R.id.i_main_block_agent_mask).setVisibility(View.GONE);
                    rootView.findViewById(R.id.i_main_block_member_mask).setVisibility(View.GONE);
                    rootView.findViewById(R.id.i_main_block_miniapp_mask).setVisibility(View.GONE);
                    rootView.findViewById(R.id.i_main_block_video_broad_mask).setVisibility(View.GONE);
                    rootView.findViewById(R.id.i_main_block_video_live_mask).setVisibility(View.GONE);

                } else {
                    storeStep.setText("去认证");

                    rootView.findViewById(R.id.i_main_block_act_mask).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.i_main_block_money_mask).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.i_main_block_order_mask).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.i_main_block_agent_mask).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.i_main_block_member_mask).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.i_main_block_miniapp_mask).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.i_main_block_video_broad_mask).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.i_main_block_video_live_mask).setVisibility(View.VISIBLE);
                }

                String iWeixinAppStatus = jsonObject.optString("i_weixin_app_status");
                ((TextView) rootView.findViewById(R.id.i_weixin_app_msg)).setText(jsonObject.optString("i_weixin_app_msg"));

                // All four status buttons are hidden first so at most one shows: "1" Create, "3"
                // and "6" View, "4" Refresh, "5" Publish; any other status leaves all of them
                // hidden.
                rootView.findViewById(R.id.Apply_Submit_Info_View).setVisibility(View.GONE);
                rootView.findViewById(R.id.Apply_Submit_Info_Create).setVisibility(View.GONE);
                rootView.findViewById(R.id.Apply_Submit_Info_Publish).setVisibility(View.GONE);
                rootView.findViewById(R.id.Apply_Submit_Info_Refresh).setVisibility(View.GONE);

                if (iWeixinAppStatus.equals("1")) {
                    rootView.findViewById(R.id.Apply_Submit_Info_Create).setVisibility(View.VISIBLE);
                } else if (iWeixinAppStatus.equals("3")) {
                    rootView.findViewById(R.id.Apply_Submit_Info_View).setVisibility(View.VISIBLE);
                } else if (iWeixinAppStatus.equals("4")) {
                    rootView.findViewById(R.id.Apply_Submit_Info_Refresh).setVisibility(View.VISIBLE);
                } else if (iWeixinAppStatus.equals("5")) {
                    rootView.findViewById(R.id.Apply_Submit_Info_Publish).setVisibility(View.VISIBLE);
                } else if (iWeixinAppStatus.equals("6")) {
                    rootView.findViewById(R.id.Apply_Submit_Info_View).setVisibility(View.VISIBLE);
                }

                ImageView store_face = (ImageView) rootView.findViewById(R.id.i_store_face);
                PackageInfo packInfo = null;
                // The store logo loads only for a non-empty URL; the nomall placeholder shows
                // while loading, and the image is center-cropped and resized to
                // UiHelper.dpToPx(80) in both dimensions.
                if (!TextUtils.isEmpty(jsonObject.optString("i_store_face"))) {
                    RequestCreator imgReq_1 = Picasso.get().load(jsonObject.optString("i_store_face"));
                    imgReq_1.placeholder(R.mipmap.nomall);
                    imgReq_1.centerCrop();
                    int picWidth = UiHelper.dpToPx(Context_This, 80);
                    int picHeight = UiHelper.dpToPx(Context_This, 80);
                    ViewHelper.resize(imgReq_1, picWidth, picHeight, 1);
                    imgReq_1.into(store_face, null);
                }


                PackageManager packageManager = activity.getPackageManager();
                // The installed package's versionCode is read to compare with the server's
                // i_android_code.
                try {
                    packInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // Example: installed 12 with i_android_code 13 shows the update panel with
                // i_android_intr and stores i_android_url; 13 against 13 changes nothing, so a
                // panel shown earlier stays as it was. A missing i_android_code reads as 0 through
                // optInt.
                if (packInfo.versionCode < jsonObject.optInt("i_android_code")) {  //版本小于输入的版本
                    //更新显示
                    rootView.findViewById(R.id.i_update_view).setVisibility(View.VISIBLE);
                    ((TextView) rootView.findViewById(R.id.i_update_alert)).setText(jsonObject.optString("i_android_intr"));
                    updateUrl = jsonObject.optString("i_android_url");
                    // i_android_must "1" hides the close button so the update panel cannot be
                    // dismissed.
                    if (jsonObject.optString("i_android_must").equals("1")) {
                        rootView.findViewById(R.id.i_update_close).setVisibility(View.GONE);
                    } else {
                        rootView.findViewById(R.id.i_update_close).setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Binds blockList into item_default_block cells. It keeps no list of its own: getItemCount and
     * onBindViewHolder read the fragment's current blockList, so replacing that field and
     * notifying is enough.
     */
    public class BlockAdapter extends RecyclerView.Adapter {
        /**
         * Fragment reference held by the adapter; the click listeners built below receive the
         * adapter, and this field reaches the fragment from it.
         */
        public final StoreFragment outer = StoreFragment.this;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = ViewHelper.inflate(viewGroup, R.layout.item_default_block, viewGroup, false);
            return new BlockViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only creates BlockViewHolder.
            BlockViewHolder blockViewHolder = (BlockViewHolder) holder;
            BlockItem item = blockList.get(position);
            blockViewHolder.title.setText(item.title);
            // The position is stored as the tag on the clickable layout.
            blockViewHolder.itemLayout.setTag(position);
            // Each key sets an icon and a new click listener. A key with no branch sets neither,
            // so a recycled holder would keep the previous item's icon and listener; every key F0
            // adds has a branch.
            if (item.key.equals("SetTicket")) {
                blockViewHolder.icon.setImageResource(R.mipmap.icon05);
                blockViewHolder.itemLayout.setOnClickListener(new TicketOpener(this));
            } else if (item.key.equals("SetReply")) {
                blockViewHolder.icon.setImageResource(R.mipmap.icon06);
                blockViewHolder.itemLayout.setOnClickListener(new OpenReplyAction(this));
            } else if (item.key.equals("SetScore")) {
                blockViewHolder.icon.setImageResource(R.mipmap.icon07);
                blockViewHolder.itemLayout.setOnClickListener(new OpenScoreAction(this));
            } else if (item.key.equals("SetProductAd")) {
                blockViewHolder.icon.setImageResource(R.mipmap.icon08);
                blockViewHolder.itemLayout.setOnClickListener(new OpenAdAction(this));
            } else if (item.key.equals("SetPoster")) {
                blockViewHolder.icon.setImageResource(R.mipmap.icon12);
                blockViewHolder.itemLayout.setOnClickListener(new PosterOpener(this));
            } else if (item.key.equals("SetActive")) {
                blockViewHolder.icon.setImageResource(R.mipmap.icon10);
                blockViewHolder.itemLayout.setOnClickListener(new OpenStoreDataActivityAction(this));
            } else if (item.key.equals("SetProduct")) {
                blockViewHolder.icon.setImageResource(R.mipmap.icon09);
                blockViewHolder.itemLayout.setOnClickListener(new OpenProductAction(this));
            } else if (item.key.equals("SetNews")) {
                blockViewHolder.icon.setImageResource(R.mipmap.icon16);
                blockViewHolder.itemLayout.setOnClickListener(new OpenNewsActivityAction(this));
            } else if (item.key.equals("ShowMore")) {
                blockViewHolder.icon.setImageResource(R.mipmap.icon30);
                blockViewHolder.itemLayout.setOnClickListener(new StoreMenuLoader(this));
            } else if (item.key.equals("SetStore")) {
                blockViewHolder.icon.setImageResource(R.mipmap.icon13);
                blockViewHolder.itemLayout.setOnClickListener(new OpenStoreSetInfoActivityAction(this));
            } else if (item.key.equals("SetMemberVip")) {
                blockViewHolder.icon.setImageResource(R.mipmap.icon15);
                blockViewHolder.itemLayout.setOnClickListener(new OpenMemberVipRightActivityAction(this));
            } else if (item.key.equals("SetProductExpress")) {
                blockViewHolder.icon.setImageResource(R.mipmap.icon01);
                blockViewHolder.itemLayout.setOnClickListener(new OpenProductExpressActivityAction(this));
            } else if (item.key.equals("SetProductSort")) {
                blockViewHolder.icon.setImageResource(R.mipmap.icon02);
                blockViewHolder.itemLayout.setOnClickListener(new OpenProductSortActivityAction(this));
            } else if (item.key.equals("SetProductCut")) {
                blockViewHolder.icon.setImageResource(R.mipmap.icon03);
                blockViewHolder.itemLayout.setOnClickListener(new OpenProductCutListener(this));
            } else if (item.key.equals("SetProductSeckill")) {
                blockViewHolder.icon.setImageResource(R.mipmap.icon11);
                blockViewHolder.itemLayout.setOnClickListener(new OpenProductSeckillAction(this));
            } else if (item.key.equals("SetScoreOpen")) {
                blockViewHolder.icon.setImageResource(R.mipmap.icon27);
                blockViewHolder.itemLayout.setOnClickListener(new ScoreSetOpener(this));
            } else if (item.key.equals("SetStoreAddress")) {
                blockViewHolder.icon.setImageResource(R.mipmap.icon28);
                blockViewHolder.itemLayout.setOnClickListener(new StoreAddressOpener(this));
            } else if (item.key.equals("SetCarAlert")) {
                blockViewHolder.icon.setImageResource(R.mipmap.icon29);
                blockViewHolder.itemLayout.setOnClickListener(new MallRemarkOpener(this));
            } else if (item.key.equals("OpenClass")) {
                blockViewHolder.icon.setImageResource(R.mipmap.icon31);
                blockViewHolder.itemLayout.setOnClickListener(new StoreOpenClassOpener(this));
            } else if (item.key.equals("SetStoreMoney")) {  //设置收银
                blockViewHolder.icon.setImageResource(R.mipmap.icon32);
                blockViewHolder.itemLayout.setOnClickListener(new OpenSetMoneyAction(this));
            } else if (item.key.equals("SetStoreAgent")) {   //设置代理
                blockViewHolder.icon.setImageResource(R.mipmap.icon33);
                blockViewHolder.itemLayout.setOnClickListener(new OpenAgentSetAction(this));
            }
        }

        @Override
        public int getItemCount() {
            // Counts the current list, so an empty blockList shows no cells.
            return blockList.size();
        }
    }

    /**
     * Holds the icon, name and clickable layout of one block cell, looked up once when the view is
     * created.
     */
    public class BlockViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView title;
        public View itemLayout;

        public BlockViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.i_icon);
            title = itemView.findViewById(R.id.i_name);
            itemLayout = itemView.findViewById(R.id.i_item);
        }
    }
}
