/*
 * Runs a form screen for opening a course service for another member. The user looks up a member
 * by ID, picks a service type, city, child status and birthday, requests an SMS code behind an
 * image captcha, and then confirms the service. Each picker row keeps a hidden id that UiHelper
 * reads and writes, and the picker looks that id up in option lists held in fields to find where
 * to start. loadCode must run before the SMS request, because it stores the captcha key that the
 * request sends back. Payment results arrive as a "gkmsgpay" broadcast, and the inner receiver
 * closes the screen with result 1002 on success.
 */
package cn.melmeto.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.action.OpenClassFormFiller;
import app.action.StoreOpenClassApplyListener;
import app.action.StoreOpenClassNoopCallback;
import app.action.StoreOpenClassSuccessListener2;
import app.action.StoreSendCodeCallback;
import app.callback.DebouncedClickListener;
import app.callback.DimensionsListener;
import app.callback.IntListener;
import app.callback.JsonCallback;
import app.callback.KeyboardHeightListener;
import app.callback.dialog.SuccessCallback;
import app.model.OptionItem;
import app.util.UiHelper;

import app.helper.ViewHelper;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;
import cn.melmeto.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

public class Store_Open_Class_Open_Activity extends BaseActivity {
    /**
     * Set to this in onCreate, so it is the same object as context; both are passed as the Context
     * for every UiHelper call.
     */
    public Context activity;
    public Context context = this;

    /**
     * Service type options; each id is compared with the hidden value of the i_type row. This
     * class only reads the list.
     */
    public ArrayList<OptionItem> mTypeList = new ArrayList<>();
    /**
     * City pickers use parallel lists: mCityList2.get(i) holds the child entries of
     * mCityList1.get(i), so index i must mean the same parent in both.
     */
    public ArrayList<OptionItem> mCityList1 = new ArrayList<>();
    public ArrayList<ArrayList<OptionItem>> mCityList2 = new ArrayList<>();
    /**
     * Child status options, filled in onCreate; the i_sex row stores the chosen id.
     */
    public ArrayList<OptionItem> mTypeList3 = new ArrayList<>();
    /**
     * Captcha key from the last loadCode response. It stays empty until a response arrives and is
     * sent as i_code_key with the SMS request.
     */
    public String sendgkun = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_open_class_open);
        activity = this;

        UiHelper.setupTitleBar(this, "开通课程");
        new KeyboardHeightListener(this);

        // The receiver is kept in a field so onDestroy can unregister this same instance.
        receiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("gkmsgpay");
        // From API 33, a receiver registered at runtime must declare whether it is exported;
        // RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }


        ((TextView) findViewById(R.id.i_apply).findViewById(R.id.i_item)).setText("开通服务");

        findViewById(R.id.i_cancel).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                finish();
            }
        });


        findViewById(R.id.i_apply).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // 9999 means no service type has been selected
                int i_choice = 9999;
                // The loop never breaks, so with duplicate ids the last match wins. If nothing
                // matches, the sentinel stays and the alert is shown instead of the confirm.
                for (int i = 0; i < mTypeList.size(); i++) {
                    if (mTypeList.get(i).id.equals(UiHelper.getValueText(activity, R.id.i_type))) {
                        i_choice = i;
                    }
                }
                if (i_choice == 9999) {
                    UiHelper.showAlert(activity, "请选择开通服务类型！", new StoreOpenClassSuccessListener2(Store_Open_Class_Open_Activity.this));
                } else {
                    // The question reads "确定开通" + type name + "么？". StoreOpenClassApplyListener
                    // handles confirm and StoreOpenClassNoopCallback handles cancel.
                    UiHelper.showConfirm(activity, ViewHelper.appendAndBuild(ViewHelper.newBuilder("确定开通"), mTypeList.get(i_choice).name, "么？"), new StoreOpenClassApplyListener(Store_Open_Class_Open_Activity.this), new StoreOpenClassNoopCallback(Store_Open_Class_Open_Activity.this));
                }
            }
        });

        UiHelper.bindInputItem(activity, R.id.i_user_id, "number", "对方会员ID", "", "点此输入会员ID");
        // The row starts with hidden value "0", so the apply check passes only if some service
        // type has id "0" or the user picks one.
        UiHelper.bindTitleNameValueVisible(activity, R.id.i_type, "课程服务", "请选择", "0");

        ((TextView) findViewById(R.id.i_user_id).findViewById(R.id.i_sendgkun)).setText("搜索");

        findViewById(R.id.i_user_id).findViewById(R.id.i_sendgkun).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                HashMap<String, String> parms = new HashMap<>();
                parms.put("i_user_act", UiHelper.getValueText(activity, R.id.i_user_id));
                // The member ID typed in the row is sent as i_user_act, and the reply goes to
                // OpenClassFormFiller.
                UiHelper.postRequest(activity, "https://api.service.example/BaseApiUser/store_open_class_search", parms, new OpenClassFormFiller(Store_Open_Class_Open_Activity.this));
            }
        });

        findViewById(R.id.i_act_del).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Hides the looked-up member panel and empties the ID so a new search can start.
                findViewById(R.id.i_user_info).setVisibility(View.GONE);
                UiHelper.setValueText(activity, R.id.i_user_id, "");
            }
        });


        findViewById(R.id.i_type).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Defaults to 0, so the picker opens on the first entry when the stored id matches
                // nothing.
                int i_choice = 0;
                for (int i = 0; i < mTypeList.size(); i++) {
                    if (mTypeList.get(i).id.equals(UiHelper.getValueText(activity, R.id.i_type))) {
                        i_choice = i;
                    }
                }

                UiHelper.showOptionPicker(activity, "请选择", mTypeList, i_choice, "", new IntListener() {
                    @Override
                    public void onValue(int res) {
                        // Guards against an index past the end of the list, for example when the
                        // list is empty.
                        if (mTypeList.size() > res) {
                            UiHelper.bindNameAndValueSimple(activity, R.id.i_type, mTypeList.get(res).name, mTypeList.get(res).id);
                        }
                    }
                });
            }
        });

        // Ids run from "0" to "4", with "0" as the placeholder; the i_sex row also starts at "0",
        // so the first opening lands on the placeholder.
        ViewHelper.addOption("0", "请选择", mTypeList3);
        ViewHelper.addOption("1", "男孩", mTypeList3);
        ViewHelper.addOption("2", "女孩", mTypeList3);
        ViewHelper.addOption("3", "怀孕中", mTypeList3);
        ViewHelper.addOption("4", "备孕中", mTypeList3);

        UiHelper.bindInputItem(activity, R.id.i_tel, "phone", "手机号码", "", "请输入手机号码");
        UiHelper.bindInputItem(activity, R.id.i_name, "", "您的姓名", "", "请输入您的姓名");

        // Both calendars start at now, and the start moves back six years; opened in 2024, for
        // example, the range would begin in 2018 with today preselected.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.YEAR, -6);
        UiHelper.bindDateItemWithPicker(activity, R.id.i_birthday,  "宝宝生日",  startDate, selectedDate, "请选择", "");

        UiHelper.bindTitleNameValueVisible(activity, R.id.i_city, "所在城市", "请选择", "0");
        UiHelper.bindTitleNameValueVisible(activity, R.id.i_sex, "宝宝性别", "请选择", "0");
        UiHelper.bindInputItem(activity, R.id.i_code, "number", "短信验证码", "", "点此输入短信验证码");

        findViewById(R.id.i_city).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                int i_choice = 0;
                int i_choice2 = 0;
                // Scans every parent and child for the child id stored in i_city. Both indexes
                // stay 0 when nothing matches, and the last match wins when there are several.
                for (int i = 0; i < mCityList2.size(); i++) {
                    for (int ii = 0; ii < mCityList2.get(i).size(); ii++) {
                        if (mCityList2.get(i).get(ii).id.equals(UiHelper.getValueText(activity, R.id.i_city))) {
                            i_choice = i;
                            i_choice2 = ii;
                        }
                    }
                }

                UiHelper.showTwoLevelPicker(activity,
                        "选择类目",
                        mCityList1,
                        mCityList2,
                        i_choice,
                        i_choice2,
                        "清空",
                        new DimensionsListener() {
                            @Override
                            public void onSize(int res1, int res2) {
                                // All three bounds are checked because the parallel lists may
                                // differ in length or be empty.
                                if (mCityList1.size() > res1 && mCityList2.size() > res1 && mCityList2.get(res1).size() > res2) {

                                    String i_key2 = mCityList1.get(res1).name;
                                    // The label is the parent name alone when the child has the
                                    // same name, for example "北京". Otherwise it is "parent >
                                    // child", for example "广东 > 广州".
                                    if (!mCityList2.get(res1).get(res2).name.equals(i_key2)) {
                                        i_key2 = ViewHelper.newBuilder(i_key2, " > ").append(mCityList2.get(res1).get(res2).name).toString();
                                    }
                                    // Only the child's id is stored as the value; the parent is
                                    // found again by the nested search on the next opening.
                                    UiHelper.bindNameAndValueSimple(activity, R.id.i_city, i_key2, mCityList2.get(res1).get(res2).id);
                                }

                            }
                        });
            }
        });

        findViewById(R.id.i_sex).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                int i_choice = 0;
                for (int i = 0; i < mTypeList3.size(); i++) {
                    if (mTypeList3.get(i).id.equals(UiHelper.getValueText(activity, R.id.i_sex))) {
                        i_choice = i;
                    }
                }

                UiHelper.showOptionPicker(activity, "请选择", mTypeList3, i_choice, "", new IntListener() {
                    @Override
                    public void onValue(int res) {
                        if (mTypeList3.size() > res) {
                            // The chosen id is stored first and then read back to set the birthday
                            // row; ids "0", "3" and "4" hide it.
                            UiHelper.bindNameAndValueSimple(activity, R.id.i_sex, mTypeList3.get(res).name, mTypeList3.get(res).id);
                            // The birthday is only asked for a boy or a girl
                            if (UiHelper.getValueText(activity, R.id.i_sex).equals("1") || UiHelper.getValueText(activity, R.id.i_sex).equals("2")) {
                                findViewById(R.id.i_birthday).setVisibility(View.VISIBLE);
                            } else {
                                findViewById(R.id.i_birthday).setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }
        });


        // The send button in the code row does not send an SMS directly; it first fetches a
        // captcha through loadCode.
        findViewById(R.id.i_code).findViewById(R.id.i_sendgkun).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                loadCode();
            }
        });

        findViewById(R.id.i_code_img).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Tapping the captcha image fetches a fresh one with a new key.
                loadCode();
            }
        });

        findViewById(R.id.i_code_num_cancel).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Closes the captcha overlay without sending anything; sendgkun keeps its last
                // key.
                findViewById(R.id.i_code_img_view).setVisibility(View.GONE);
            }
        });

        findViewById(R.id.i_code_num_send).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                EditText i_code_num = (EditText) findViewById(R.id.i_code_num);
                HashMap<String, String> parms = new HashMap<>();
                parms.put("i_tel", UiHelper.getValueText(activity, R.id.i_tel));
                parms.put("i_code_num", String.valueOf(i_code_num.getText()));
                // Uses the key from the most recent loadCode; if no captcha has loaded yet, this
                // is the initial empty string.
                parms.put("i_code_key", sendgkun);
                UiHelper.postRequest(activity, "https://api.service.example/BaseApiUser/Send_Sms", parms, new StoreSendCodeCallback(Store_Open_Class_Open_Activity.this));
            }
        });
    }

    /**
     * Public and takes a View, the signature a layout android:onClick handler needs.
     */
    public void Back(View view) {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must pair with the registration in onCreate; otherwise the receiver stays registered
        // after the activity is gone.
        unregisterReceiver(receiver);
        Intent intent = new Intent();
        intent.setClass(this, WXPayEntryActivity.class);
        stopService(intent);
    }

    /**
     * Posts the phone number, then stores the returned key, loads the captcha image and shows the
     * overlay.
     */
    public void loadCode() {
        HashMap<String, String> parms = new HashMap<>();
        parms.put("i_tel", UiHelper.getValueText(activity, R.id.i_tel));
        UiHelper.postRequest(activity, "https://api.service.example/BaseApiUser/Get_Code_Img", parms, new JsonCallback() {
            @Override
            public void onResponse(JSONObject json) {
                ImageView imageView = (ImageView) findViewById(R.id.i_code_img);
                // optString returns "" for a missing key, so a reply without i_key clears any
                // earlier key.
                sendgkun = json.optString("i_key");
                // The image is reloaded only when a URL is present, but the overlay is shown
                // either way, possibly still holding an older image.
                if (!TextUtils.isEmpty(json.optString("i_url"))) {
                    RequestCreator imgRequest = Picasso.get().load(json.optString("i_url"));
                    imgRequest.placeholder(R.mipmap.space_code);
                    imgRequest.centerCrop();
                    // The target is 120 by 30 units scaled to the screen width, and the
                    // placeholder shows until the download completes.
                    int width = UiHelper.scaleByScreenWidth(activity, 120);
                    int height = UiHelper.scaleByScreenWidth(activity, 30);
                    imgRequest.resize(width, height);
                    imgRequest.into(imageView, null);
                }

                findViewById(R.id.i_code_img_view).setVisibility(View.VISIBLE);
            }
        });
    }
    /**
     * Assigned in onCreate before registration.
     */
    public MyBroadcastReceiver receiver;
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra gives null, and "1".equals(null) is false, so that case takes the
            // failure branch.
            if ("1".equals(intent.getStringExtra("msg"))) {
                UiHelper.showSuccessToast(context, "支付成功", new SuccessCallback() {
                    @Override
                    public void onSuccess() {
                        // The result is set before finish so the caller receives 1002 when this
                        // screen closes.
                        Store_Open_Class_Open_Activity.this.setResult(1002, new Intent());
                        finish();
                    }
                });
            } else {
                // The callback does nothing, so the screen stays open and the user can try paying
                // again.
                UiHelper.showAlert(context, "支付失败，请重试！", new SuccessCallback() {
                    @Override
                    public void onSuccess() {

                    }
                });
            }
        }
    }
}
