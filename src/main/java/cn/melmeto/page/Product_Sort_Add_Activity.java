/*
 * Collects a name and an icon for a new product category and submits them. When the header apply
 * button is tapped, the icon field's current value becomes the only entry in pictures. Uploader
 * then uploads that list and continues with ProductSortAddSubmit, which receives this activity.
 * sortId comes from the i_sort extra sent by the list screen.
 */
package cn.melmeto.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.util.UiHelper;

import app.action.ProductSortAddSubmit;
import app.callback.DebouncedClickListener;
import app.callback.KeyboardHeightListener;
import app.callback.Uploader;
import app.model.PicItem2;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;

public class Product_Sort_Add_Activity extends BaseActivity {
    public Context context;
    /**
     * Picture list handed to Uploader. It is rebuilt on each apply, so it holds at most the
     * current icon.
     */
    public ArrayList<PicItem2> pictures;
    /**
     * Defaults to "0", but onCreate overwrites it from the i_sort extra, which is null if that
     * extra is absent.
     */
    public String sortId;

    public Product_Sort_Add_Activity(){
        pictures = new ArrayList<PicItem2>();
        sortId = "0";
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_product_sort_add);
        context = this;
        Intent lv_iPC = getIntent();
        sortId = lv_iPC.getStringExtra("i_sort");
        UiHelper.setupTitleBar(this, "添加类目");
        new KeyboardHeightListener(this);
        View pi_header = this.findViewById(R.id.i_action_bar);
        View Header_News_Add = pi_header.findViewById(R.id.i_header_apply);
        Header_News_Add.setVisibility(View.VISIBLE);
        Header_News_Add.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // The icon is added only if no entry already has its path, so repeated taps with
                // an unchanged icon don't duplicate it.
                boolean flagStatus = false;
                if (!TextUtils.isEmpty(UiHelper.getValueText(context, R.id.i_pic))) {
                    for (PicItem2 item2 : pictures) {
                        if (item2.path.equals(UiHelper.getValueText(context, R.id.i_pic))) {
                            flagStatus = true;
                        }
                    }
                    if (!flagStatus) {
                        PicItem2 item2 =
                                new PicItem2(
                                        UiHelper.getValueText(context, R.id.i_pic),
                                        UiHelper.getValueText(context, R.id.i_pic),
                                        "200", "200", "0", "0");
                        pictures.add(item2);
                    }
                }
                // Keep only the picture currently set in the icon field
                for (int i = 0; i < pictures.size(); i++) {
                    if (!pictures.get(i).path.equals(UiHelper.getValueText(context, R.id.i_pic))) {
                        pictures.remove(i);
                        // Step back after a removal so that the element shifted into index i is
                        // checked too.
                        i--;
                    }
                }
                // The upload runs over the pruned list. An empty icon field leaves the list empty.
                Uploader uploader = new Uploader();
                uploader.uploadImages(context, pictures,
                        new ProductSortAddSubmit(Product_Sort_Add_Activity.this));
            }
        });
        UiHelper.bindInputItem(context,
                R.id.i_name,
                "",
                "类目名称",
                "", "点此输入类目名称");

        UiHelper.bindPicItem(context, R.id.i_pic, "类目图标", 120, 120, "建议图像尺寸200*200像素","");
    }

    public void Back(View view) {
        finish();
    }
}
