package cn.melmeto.page;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import a.t.AppUtils;

import b.a.c.PicItem;
import b.a.d.SortModCallback;
import b.a.d.SortModPreLoadCallback;
import b.a.e.ActiveSaver;
import b.a.e.ActivityHelper;
import b.a.e.ClickListener;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Edit form for an existing category. It uses the same name and icon fields as the add page, but
 * saves through SortModCallback.
 */
public class Service_Sort_Mod_Activity extends BaseActivity
{
    public Context context;
    public String sortId = "0";
    public ArrayList<PicItem> selectedPics = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_sort_mod);
        context = this;
        // The id comes from the "id" extra, unlike the add page's "i_sort". If the extra is
        // absent, getStringExtra gives null.
        sortId = getIntent().getStringExtra("id");
        AppUtils.setHeaderTitle(this,"编辑类目");
        new ActivityHelper(this);
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setVisibility(View.VISIBLE);
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setOnClickListener(new ClickListener(){
            @Override
            public void onClick() {
                //add
                boolean existPic = false;
                // Same rule as the add page: the current image is added once, and only when the
                // field is non-empty.
                if (!TextUtils.isEmpty(AppUtils.getFieldValue(context, R.id.i_pic))){
                    for (PicItem pitem : selectedPics) {
                        if (pitem.path.equals(AppUtils.getFieldValue(context, R.id.i_pic))){existPic = true;}
                    }
                    if (existPic == false){
                        PicItem item = new PicItem(AppUtils.getFieldValue(context, R.id.i_pic), AppUtils.getFieldValue(context, R.id.i_pic), "200", "200", "0", "0");
                        selectedPics.add(item);
                    }
                }
                // Keeps only entries matching the field's current path. The i-- re-checks the
                // index that the removal shifted down.
                for(int i=0; i<selectedPics.size();i++){
                    if (selectedPics.get(i).path.equals(AppUtils.getFieldValue(context, R.id.i_pic)) == false){
                        selectedPics.remove(i);
                        i--;
                    }
                }
                    new ActiveSaver().save(context,selectedPics, new SortModCallback(Service_Sort_Mod_Activity.this));

            }
        });
        AppUtils.initInputField(context, R.id.i_name, "", "类目名称", "", "点此输入类目名称");
        AppUtils.initImageField(context, R.id.i_pic, "类目图标", 120, 120, "建议图像尺寸200*200像素", "");

        // The preload request is sent only after both fields are initialized, so
        // SortModPreLoadCallback always runs against set-up fields.
        HashMap<String, String> Param = new HashMap<>();
        Param.put("id", sortId);
        AppUtils.requestApi(context, "https://api.store-demo.example/BaseApiUser/ListServiceSortActPre", Param, new SortModPreLoadCallback(this));
    }
    public void Back(View view) { finish(); }
}
