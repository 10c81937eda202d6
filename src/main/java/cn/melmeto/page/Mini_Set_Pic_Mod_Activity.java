/*
 * Edits a single picture for a page block. The screen reads the block id and the image size from
 * the launching intent and sizes a picture picker from them. It offers a link chooser and posts
 * the id to load the block's current data through MiniSetPicModLoadCallback. On apply, the picked
 * picture becomes the only entry of picList, which is handed to Uploader with a
 * MiniSetPicModSubmit callback. Cancel and Back just finish, and the link row is filled from the
 * Ad_Select_First_Activity result under request 1001.
 */
package cn.melmeto.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.util.UiHelper;

import app.action.MiniSetPicModLoadCallback;
import app.action.MiniSetPicModSubmit;
import app.core.model.LinkItem;
import app.model.PicItem2;
import app.callback.DebouncedClickListener;
import app.callback.Uploader;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Mini_Set_Pic_Mod_Activity extends BaseActivity {

    /**
     * Alias of the activity, assigned in onCreate; the click listeners read it only when they run.
     */
    public Context context;
    public String id = "0";
    /**
     * Size values stay as strings from the intent and are later parsed with Integer.parseInt, so
     * each must hold a decimal integer.
     */
    public String imageWidth = "0";
    public String imageHeight = "0";
    /**
     * The display pair starts equal to the image pair but is scaled down for the preview, while
     * imageWidth and imageHeight stay unscaled and go into the uploaded PicItem2.
     */
    public String displayWidth = "0";
    public String displayHeight = "0";
    /**
     * Passed unchanged to the link chooser as the LinkList extra.
     */
    public ArrayList<LinkItem> linkList;
    /**
     * Pictures handed to the uploader; after apply it keeps only entries whose url equals the
     * picker's current value.
     */
    public ArrayList<PicItem2> picList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_set_pic_mod);
        this.context = this;
        UiHelper.setupTitleBar(this, "编辑图片");

        id = getIntent().getStringExtra("id");
        imageWidth = getIntent().getStringExtra("i_width");
        imageHeight = getIntent().getStringExtra("i_height");
        // The display pair reads the same i_width and i_height extras as the image pair, so both
        // pairs start identical.
        displayWidth = getIntent().getStringExtra("i_width");
        displayHeight = getIntent().getStringExtra("i_height");

        findViewById(R.id.i_apply).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {

                // The current picture is added only if no entry already has that url, so repeated
                // taps on apply never add it twice.
                boolean isExist = false;
                if (!TextUtils.isEmpty(UiHelper.getValueText(context, R.id.i_pic))) {
                    for (PicItem2 item2 : picList) {
                        if (item2.url.equals(UiHelper.getValueText(context, R.id.i_pic))) {
                            isExist = true;
                        }
                    }

                    if (!isExist) {

                        // The picker value fills both of the first two fields, the unscaled image
                        // size comes next, and the last two fields are "0".
                        PicItem2 item2 = new PicItem2(UiHelper.getValueText(context, R.id.i_pic), UiHelper.getValueText(context, R.id.i_pic), imageWidth, imageHeight, "0", "0");
                        picList.add(item2);
                    }
                }

                // Keep only the currently selected picture
                for (int i = 0; i < picList.size(); i++) {
                    if (!picList.get(i).url.equals(UiHelper.getValueText(context, R.id.i_pic))) {
                        // The i-- offsets remove shifting the next element into index i, so that
                        // element is still checked.
                        picList.remove(i);
                        i--;
                    }
                }

                Uploader uploader = new Uploader();
                // The upload gets the pruned list and a submit callback that holds this activity.
                uploader.uploadImages(context, picList, new MiniSetPicModSubmit(Mini_Set_Pic_Mod_Activity.this));
            }
        });

        findViewById(R.id.i_cancel).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Mini_Set_Pic_Mod_Activity.this.finish();
            }
        });

        String I_pic_Size = "";
        // A width of "0" gives an any-width hint with the given height, and e.g. 750 by 400 gives
        // 750*400; a nonzero width with height "0" leaves the hint empty.
        if (this.displayWidth.equals("0")) {
            I_pic_Size = new StringBuilder("建议图像尺寸任意宽度*").append(this.displayHeight).append("像素").toString();
        } else if (!this.displayHeight.equals("0")) {
            I_pic_Size = new StringBuilder("建议图像尺寸").append(this.displayWidth).append("*").append(this.displayHeight).append("像素").toString();
        }

        // Scale the preview down to at most 240 wide, keeping the aspect ratio
        if (Integer.parseInt(this.displayWidth) > 240) {
            // E.g. 750 by 400 becomes 400*240/750 = 128 with integer division, so the preview is
            // 240 by 128; widths of 240 or less are kept.
            this.displayHeight = String.valueOf(Integer.parseInt(this.displayHeight) * 240 / Integer.parseInt(this.displayWidth));
            this.displayWidth = "240";
        }

        UiHelper.bindPicItem(this.context, R.id.i_pic, "展示图片", Integer.parseInt(this.displayWidth), Integer.parseInt(this.displayHeight), I_pic_Size, "");

        UiHelper.bindTitleNameValueVisible(this.context, R.id.i_link, "点击操作", "无任何操作", "");
        findViewById(R.id.i_link).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {

                Intent intent = new Intent(context, Ad_Select_First_Activity.class);
                intent.putParcelableArrayListExtra("LinkList", linkList);
                // If the link value contains the marker servicetel, the marker is stripped and the
                // rest is passed as i_tel; otherwise i_tel is empty.
                intent.putExtra("i_tel", UiHelper.getValueText(context, R.id.i_link).contains("servicetel") ? UiHelper.getValueText(context, R.id.i_link).replace("servicetel", "") : "");
                startActivityForResult(intent, 1001);
            }
        });

        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        // Requests the existing data for this block id; the callback receives this activity.
        UiHelper.postRequest(this.context, "https://api.service.example/BaseApiUser/SetWXAPPPageBlockPicModPre", params, new MiniSetPicModLoadCallback(Mini_Set_Pic_Mod_Activity.this));
    }

    public void Back(View view) {
        Mini_Set_Pic_Mod_Activity.this.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1001:
                // Only result code 1003 updates the link row, using the i_name and i_link extras
                // as name and value.
                if (resultCode == 1003) {
                    UiHelper.bindNameAndValueSimple(this.context, R.id.i_link, data.getStringExtra("i_name"), data.getStringExtra("i_link"));
                }
                break;
        }
    }
}
