/*
 * Changes the login phone number in two steps. Tapping the send control inside i_code, or the code
 * image, calls loadCodeImage, which fetches an image code, stores its key in codeKey and shows the
 * i_code_img_view panel. The panel's send button posts the phone, the typed image code and that
 * key to request an SMS, and its cancel button hides the panel. The apply button then posts the
 * new number with the SMS code, and StoreSetTelResponse handles the reply.
 */
package cn.melmeto.page;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.action.StoreSetTelSendCode;
import app.action.StoreSetTelShowHandler;
import app.action.StoreSetTelResponse;
import app.callback.DebouncedClickListener;
import app.callback.JsonCallback;
import app.callback.KeyboardHeightListener;
import app.util.UiHelper;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.HashMap;

import org.json.JSONObject;

public class Store_Set_Tel_Activity extends BaseActivity {

    public Context context ;

    public void Back(View view){
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_store_set_tel);
        context = this ;

        //标题
        UiHelper.setupTitleBar(this, "登录账号");

        //软键盘
        new KeyboardHeightListener(this);

        findViewById(R.id.i_apply).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener(){
            @Override
            public void onDebouncedClick() {

                //请求提交
                HashMap<String, String> paramsMap = new HashMap<>();
                // Both values are read at tap time; the SMS step does not store them.
                paramsMap.put("i_tel",UiHelper.getValueText(context, R.id.i_tel));
                paramsMap.put("i_code",UiHelper.getValueText(context, R.id.i_code));

                UiHelper.postRequest(context,"https://api.shop-admin.example/BaseApiUser/MemberSetTel",paramsMap,new StoreSetTelResponse(Store_Set_Tel_Activity.this));
            }
        });

        // A display-only row starting at "--", separate from the i_tel input that gets submitted.
        UiHelper.bindTitleValue(context,R.id.i_tel_show,"当前入手机号码", "--");
        UiHelper.bindInputItem(context,R.id.i_tel,"phone", "新入手机号码", "", "点此输入手机号码");
        UiHelper.bindInputItem(context,R.id.i_code,"number", "短信验证码", "", "点此输入短信验证码");

        ((TextView) findViewById(R.id.i_apply).findViewById(R.id.i_item)).setText("设置");

        HashMap<String, String> paramsMap = new HashMap<>();

        UiHelper.postRequest(context,"https://api.shop-admin.example/BaseApiUser/MemberSetTelPre",paramsMap,new StoreSetTelShowHandler(this));


        //发送验证码
        findViewById(R.id.i_code).findViewById(R.id.i_sendgkun).setOnClickListener(new DebouncedClickListener(){
            @Override
            public void onDebouncedClick() {

                loadCodeImage() ;
            }
        });
        // Tapping the image itself fetches a fresh one and replaces codeKey with the new key.
        findViewById(R.id.i_code_img).setOnClickListener(new DebouncedClickListener(){
            @Override
            public void onDebouncedClick() {

                loadCodeImage() ;
            }
        });
        findViewById(R.id.i_code_num_cancel).setOnClickListener(new DebouncedClickListener(){
            @Override
            public void onDebouncedClick() {

                // Only hides the panel; codeKey keeps its last value.
                findViewById(R.id.i_code_img_view).setVisibility(View.GONE) ;
            }
        });
        findViewById(R.id.i_code_num_send).setOnClickListener(new DebouncedClickListener(){
            @Override
            public void onDebouncedClick() {

                EditText codeNum = (EditText) findViewById(R.id.i_code_num);

                HashMap<String, String> paramsMap = new HashMap<>();

                paramsMap.put("i_tel", UiHelper.getValueText(context, R.id.i_tel));
                paramsMap.put("i_code_num",  String.valueOf(codeNum.getText()));
                // Pairs the typed image code with the key from the most recent loadCodeImage
                // response; before any load, codeKey still holds its initial value.
                paramsMap.put("i_code_key", codeKey) ;
                UiHelper.postRequest(context,"https://api.shop-admin.example/BaseApiUser/Send_Sms",paramsMap,new StoreSetTelSendCode(Store_Set_Tel_Activity.this));
            }
        });
    }

    /**
     * Written only by loadCodeImage's response and read by the SMS send button.
     */
    public String codeKey = "" ;

    /**
     * Posts the i_tel value, so the image is requested for whatever number is typed at that
     * moment. The panel is shown on every response, whether or not a new image comes with it.
     */
    public void loadCodeImage(){
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("i_tel", UiHelper.getValueText(context, R.id.i_tel));
        UiHelper.postRequest(context,"https://api.shop-admin.example/BaseApiUser/Get_Code_Img",paramsMap,new JsonCallback() {
            @Override
            public void onResponse(JSONObject result) {
                //图片加载
                ImageView codeImg = (ImageView)findViewById(R.id.i_code_img);
                // optString returns an empty string when i_key is absent, so a response without a
                // key replaces the previous key.
                codeKey = result.optString("i_key");

                // With no URL nothing new is loaded, and the image view keeps whatever it showed
                // before.
                if(!TextUtils.isEmpty(result.optString("i_url"))){

                    RequestCreator request = Picasso.get().load(result.optString("i_url"));
                        request.placeholder(R.mipmap.space_code);
                        request.centerCrop() ;
                        // The target size is the 120 by 30 design size passed through
                        // UiHelper.scaleByScreenWidth; centerCrop then fills that box.
                        int targetWidth = UiHelper.scaleByScreenWidth(context, 120);
                        int targetHeight = UiHelper.scaleByScreenWidth(context, 30) ;

                        request.resize(targetWidth, targetHeight);

                    request.into(codeImg,null);
                }

                findViewById(R.id.i_code_img_view).setVisibility(View.VISIBLE) ;
            }
        });
    }
}
