/*
 * Edits an existing product category. It binds the name and icon fields, then posts the category
 * id to the pre-edit endpoint, whose response goes to ProductSortModLoadCallback. The apply
 * handler keeps only the icon currently in the field in pictures, uploads it through Uploader and
 * continues with ProductSortModSubmit2. The id comes from the "id" extra set by the list screen.
 */
package cn.melmeto.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.util.UiHelper;

import app.action.ProductSortModLoadCallback;
import app.action.ProductSortModSubmit2;
import app.callback.DebouncedClickListener;
import app.callback.KeyboardHeightListener;
import app.callback.Uploader;
import app.model.PicItem2;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Product_Sort_Mod_Activity extends BaseActivity {
    public Context context;
    /**
     * Defaults to "0", but onCreate replaces it with the "id" extra, which is null if that extra
     * is absent.
     */
    public String sortId;
    /**
     * Picture list handed to Uploader. It is rebuilt on each apply, so it holds at most the icon
     * currently in the field.
     */
    public ArrayList<PicItem2> pictures;

    public Product_Sort_Mod_Activity() {
        sortId = "0";
        pictures = new ArrayList<PicItem2>();
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_product_sort_mod);
        this.context = this;
        Intent lv_iPC = getIntent();
        sortId = lv_iPC.getStringExtra("id");
        UiHelper.setupTitleBar(this, "编辑类目");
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
                                        UiHelper.getValueText(context, R.id.i_pic), "200",
                                        "200", "0", "0");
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
                uploader.uploadImages(context,
                pictures, new ProductSortModSubmit2(Product_Sort_Mod_Activity.this));
            }
        });
        UiHelper.bindInputItem(this.context,
                R.id.i_name, "", "类目名称", "", "点此输入类目名称");

        UiHelper.bindPicItem(this.context, R.id.i_pic, "类目图标", 120, 120,
                "建议图像尺寸200*200像素", "");

        // The load request is posted last, after both fields are bound, and carries only the
        // category id.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", sortId);
        UiHelper.postRequest(this.context,
                "https://api.shop.example/BaseApiUser/ListProductSortActPre",
                params, new ProductSortModLoadCallback(this));
    }

    public void Back(View view) {
        finish();
    }
}
