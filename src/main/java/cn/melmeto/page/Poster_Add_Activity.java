/*
 * Shows the create-poster screen: it previews the picture from the i_pic extra and posts id "0" to
 * ListAdActPre, leaving the reply to PosterAddCallback. The apply button opens
 * Poster_Add_First_Activity with links under request code 1001. A 1003 result is passed back to
 * the caller as this activity's own 1003 result carrying i_name and i_link, and the activity
 * finishes; cancel simply finishes.
 */
package cn.melmeto.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.action.PosterAddCallback;
import app.core.model.LinkItem;
import app.callback.DebouncedClickListener;
import app.helper.ViewHelper;
import app.util.UiHelper;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Poster_Add_Activity extends BaseActivity {
    public Context context;
    /**
     * Passed to Poster_Add_First_Activity as the "LinkList" extra.
     */
    public ArrayList<LinkItem> links;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster_add);
        this.context = Poster_Add_Activity.this;

        getIntent().getStringExtra("i_type");
        String picUrl = getIntent().getStringExtra("i_pic");

        // 初始化标题栏
        UiHelper.setupTitleBar(this, "创建海报");
        View add_link = findViewById(R.id.i_apply);
        add_link.findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent linkIntent = new Intent(context, Poster_Add_First_Activity.class);
                linkIntent.putParcelableArrayListExtra("LinkList", links);
                startActivityForResult(linkIntent, 1001);
            }
        });
        findViewById(R.id.i_cancel).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                finish();
            }
        });
        // The same i_item view that got the click listener above also receives the label text.
        TextView add_name_node = add_link.findViewById(R.id.i_item);
        add_name_node.setText("设置扫码后跳转链接");
        // 加载图片
        if (!TextUtils.isEmpty(picUrl)) {
            ImageView testInput = findViewById(R.id.i_pic);
            RequestCreator imageRequest = Picasso.get().load(picUrl);
            imageRequest.placeholder(R.mipmap.space_poster);
            imageRequest.centerCrop();
            int imgWidth = UiHelper.scaleByScreenWidth(context, 150);
            int imgHeight = UiHelper.scaleByScreenWidth(context, 260);
            imageRequest.resize(imgWidth, imgHeight);
            imageRequest.into(testInput, null);
        }
        // 请求数据
        HashMap<String, String> paramMap = ViewHelper.mapOf("id", "0");
        UiHelper.postRequest(this.context, "https://api.service.example/BaseApiUser/ListAdActPre", paramMap, new PosterAddCallback(this));
    }
    public void Back(View view) {
        finish();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a 1001/1003 result is forwarded; the same result code is reused so the caller can
        // check for 1003.
        if (requestCode == 1001 && resultCode == 1003) {
            Intent activityResultIntent = new Intent();
            activityResultIntent.putExtra("i_name", data.getStringExtra("i_name"));
            activityResultIntent.putExtra("i_link", data.getStringExtra("i_link"));
            setResult(1003, activityResultIntent);
            finish();
        }
    }
}
