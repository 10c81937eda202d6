/*
 * Edit form for an existing category with the same name and picture fields as the add page.
 * onCreate reads the category id from the id extra and binds empty fields. It then posts that id
 * to the preload endpoint, and SortModPreLoadCallback handles the response with this activity. The
 * apply button trims selectedPics to the current picker value and passes it to Uploader with a
 * SortModCallback.
 */
package cn.melmeto.page;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.util.UiHelper;

import app.model.PicItem2;
import b.a.d.SortModCallback;
import b.a.d.SortModPreLoadCallback;
import app.callback.Uploader;
import app.callback.KeyboardHeightListener;
import app.callback.DebouncedClickListener;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Service_Sort_Mod_Activity extends BaseActivity
{
    public Context context;
    public String sortId = "0";
    public ArrayList<PicItem2> selectedPics = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_sort_mod);
        context = this;
        // The only key this page reads from its intent. It is the value sent as id in the preload
        // request.
        sortId = getIntent().getStringExtra("id");
        UiHelper.setupTitleBar(this,"编辑类目");
        new KeyboardHeightListener(this);
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setVisibility(View.VISIBLE);
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setOnClickListener(new DebouncedClickListener(){
            @Override
            public void onDebouncedClick() {
                //add
                boolean existPic = false;
                // Adds the picker's current value if no entry already has that path.
                if (!TextUtils.isEmpty(UiHelper.getValueText(context, R.id.i_pic))){
                    for (PicItem2 pitem : selectedPics) {
                        if (pitem.path.equals(UiHelper.getValueText(context, R.id.i_pic))){existPic = true;}
                    }
                    if (existPic == false){
                        PicItem2 item = new PicItem2(UiHelper.getValueText(context, R.id.i_pic), UiHelper.getValueText(context, R.id.i_pic), "200", "200", "0", "0");
                        selectedPics.add(item);
                    }
                }
                // Removes every entry whose path differs from the picker value; i-- keeps the loop
                // from skipping the element that shifts into the removed slot.
                for(int i=0; i<selectedPics.size();i++){
                    if (selectedPics.get(i).path.equals(UiHelper.getValueText(context, R.id.i_pic)) == false){
                        selectedPics.remove(i);
                        i--;
                    }
                }
                    new Uploader().uploadImages(context,selectedPics, new SortModCallback(Service_Sort_Mod_Activity.this));

            }
        });
        UiHelper.bindInputItem(context, R.id.i_name, "", "类目名称", "", "点此输入类目名称");
        UiHelper.bindPicItem(context, R.id.i_pic, "类目图标", 120, 120, "建议图像尺寸200*200像素", "");

        // The preload request is sent last, after both fields are bound, and its response goes to
        // SortModPreLoadCallback.
        HashMap<String, String> Param = new HashMap<>();
        Param.put("id", sortId);
        UiHelper.postRequest(context, "https://api.store-demo.example/BaseApiUser/ListServiceSortActPre", Param, new SortModPreLoadCallback(this));
    }
    public void Back(View view) { finish(); }
}
