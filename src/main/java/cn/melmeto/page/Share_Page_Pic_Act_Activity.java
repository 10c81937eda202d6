/*
 * Sets the picture for a share entry whose id comes from the intent. On create it posts that id,
 * and ShareImageSizeHandler handles the reply. Apply cuts picList down to the entries whose url
 * equals the current picture input, first adding a new entry when none matches and the input is
 * not empty. It then uploads the list through Uploader, with SharePicSubmitCallback receiving the
 * result.
 */
package cn.melmeto.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.util.UiHelper;

import app.action.ShareImageSizeHandler;
import app.action.SharePicSubmitCallback;
import app.callback.DebouncedClickListener;
import app.callback.Uploader;
import app.model.PicItem2;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Share_Page_Pic_Act_Activity extends BaseActivity {
    /**
     * picId is replaced by the intent's "id" extra; sourceId and sourceType are copied into any
     * PicItem2 created on apply.
     */
    public String picId="0",sourceId = "0",sourceType = "0";
    public ArrayList<PicItem2> picList=new ArrayList<>();
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_page_pic_act);
        context = this;
        picId = getIntent().getStringExtra("id");
        UiHelper.setupTitleBar(this, "设置图片");
        View applyButton = findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply);
        applyButton.setVisibility(View.VISIBLE);
        applyButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                boolean v=false;
                // An empty input adds nothing, and the loop below then removes every entry whose
                // url is not empty.
                if (!TextUtils.isEmpty(UiHelper.getValueText(context,R.id.i_pic))){
                    // v records that picList already holds the current picture, so it is not added
                    // twice.
                    for (PicItem2 e:picList){if (e.url.equals(UiHelper.getValueText(context, R.id.i_pic))){v=true;}}
                    if (!v){
                        PicItem2 t = new PicItem2(UiHelper.getValueText(context,R.id.i_pic), UiHelper.getValueText(context,R.id.i_pic), sourceId, sourceType,"0", "0");
                        picList.add(t);
                    }
                }
                // Keep only the entry matching the current picture
                for (int n = 0; n < picList.size(); n++) {
                    // n-- after a removal keeps the index on the element that moved into slot n.
                    // Example: with [a, b, c] and current picture b, a is removed, index 0 (now b)
                    // is kept, then c is removed.
                    if (!picList.get(n).url.equals( UiHelper.getValueText(context, R.id.i_pic))) {picList.remove(n);n--;}
                }
                Uploader uploader = new Uploader();
                // The upload runs after pruning, so only the entries that match are sent.
                uploader.uploadImages(context, picList, new SharePicSubmitCallback(Share_Page_Pic_Act_Activity.this));
            }
        });

        HashMap<String,String> p = new HashMap<>();
        p.put("id", picId);
        // Loads data for the given id when the page opens; the handler gets this activity to work
        // on.
        UiHelper.postRequest(context, "https://api.example/BaseApiUser/ListSharePicActPre",p,new ShareImageSizeHandler(Share_Page_Pic_Act_Activity.this));
    }

    public void Back(View view) {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
