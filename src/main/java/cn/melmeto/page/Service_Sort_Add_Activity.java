/*
 * Form for adding a category. The apply button first trims selectedPics so that it holds only the
 * entry whose path equals the picker's current value. It then hands that list to Uploader together
 * with a SortAddCallback that receives this activity. sortId is taken from the i_sort extra, which
 * the list page sets to "0".
 */
package cn.melmeto.page;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.util.UiHelper;

import app.model.PicItem2;
import b.a.d.SortAddCallback;
import app.callback.Uploader;
import app.callback.KeyboardHeightListener;
import app.callback.DebouncedClickListener;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;

/**
 * Form for creating a category with a name and a single icon. Saving is handed to Uploader
 * together with SortAddCallback.
 */
public class Service_Sort_Add_Activity extends BaseActivity {
    public Context context;
    public String sortId = "0";
    /**
     * After each apply click this list holds one entry, or none when the picker is empty.
     */
    public ArrayList<PicItem2> selectedPics = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_sort_add);
        context = this;
        sortId = getIntent().getStringExtra("i_sort");
        UiHelper.setupTitleBar(this, "添加类目");
        new KeyboardHeightListener(this);
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setVisibility(View.VISIBLE);
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                //add
                boolean existPic = false;
                // Adds the current picker value once. The path fills both of the first two
                // arguments, and the size is given as "200" by "200".
                if (!TextUtils.isEmpty(UiHelper.getValueText(context, R.id.i_pic))){
                    for (PicItem2 pitem : selectedPics) {
                        if (pitem.path.equals(UiHelper.getValueText(context, R.id.i_pic))){existPic = true;}
                    }
                    if (existPic == false){
                        PicItem2 item = new PicItem2(UiHelper.getValueText(context, R.id.i_pic), UiHelper.getValueText(context, R.id.i_pic), "200", "200", "0", "0");
                        selectedPics.add(item);
                    }
                }
                // Removes every entry whose path differs from the picker value, and i-- revisits
                // the index after the shift. Example: with [old, new] and picker "new", old at
                // index 0 is removed, i returns to 0 and new is kept.
                for(int i=0; i<selectedPics.size();i++){
                    if (selectedPics.get(i).path.equals(UiHelper.getValueText(context, R.id.i_pic)) == false){
                        selectedPics.remove(i);
                        i--;
                    }
                }
                // Starts the upload only after the list matches the picker.
                new Uploader().uploadImages(context,selectedPics, new SortAddCallback(Service_Sort_Add_Activity.this));

            }
        });
        UiHelper.bindInputItem(context, R.id.i_name, "", "类目名称", "", "点此输入类目名称");
        UiHelper.bindPicItem(context, R.id.i_pic, "类目图标", 120, 120, "建议图像尺寸200*200像素", "");
}
    public void Back(View view) {
        finish();
    }
}
