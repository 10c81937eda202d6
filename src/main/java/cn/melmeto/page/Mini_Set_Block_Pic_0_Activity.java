/*
 * Edits a picture block that holds one image and one tap action. On start it reads the block id
 * and type from the launching intent, binds a picture field and a link row, and posts the block id
 * so MiniSetBlockPicCallback4 can handle the reply. Tapping the link row opens
 * Ad_Select_First_Activity for a result, and onActivityResult writes the chosen name and link back
 * into that row. Applying trims picList down to the picture the field currently shows and hands it
 * to Uploader, with MiniSetBlockPicSubmit as the callback.
 */
package cn.melmeto.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.core.model.LinkItem;
import app.model.PicItem2;
import app.action.MiniSetBlockPicCallback4;
import app.action.MiniSetBlockPicSubmit;
import app.callback.DebouncedClickListener;
import app.callback.Uploader;

import app.util.UiHelper;
import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Mini_Set_Block_Pic_0_Activity extends BaseActivity {

    /**
     * Set to this activity in onCreate; the listeners and UiHelper calls use it to reach the
     * screen's views.
     */
    public Context context;
    /**
     * The list given to Uploader. After each apply it holds only entries whose path equals the
     * picture field's current value.
     */
    public ArrayList<PicItem2> picList=new ArrayList<PicItem2>();
    public String blockId = "0";
    /**
     * Width given to each new PicItem2, with picLink as the link argument.
     */
    public String picWidth = "750";
    public String picLink = "0";
    public String blockType = "0";
    /**
     * These are passed through Integer.parseInt to bindPicItem, so both must stay integer strings.
     * A non-numeric value would throw NumberFormatException inside onCreate.
     */
    public String previewWidth = "240";
    public String previewHeight = "0";
    public ArrayList<LinkItem> linkList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_set_block_pic_0);
        context = this;
        UiHelper.setupTitleBar(this, "满宽图片");
        blockId = getIntent().getStringExtra("id");
        blockType = getIntent().getStringExtra("i_block");
        findViewById(R.id.i_apply).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                boolean isExist = false;
                if (!TextUtils.isEmpty(UiHelper.getValueText(context, R.id.i_pic))) {
                    if (picList.size() == 0) {
                        isExist = false;
                    } else {
                        // The path check stops a picture that was already chosen from being added
                        // a second time.
                        for (PicItem2 item : picList) {
                            if (item.path.equals(UiHelper.getValueText(context, R.id.i_pic))) {
                                isExist = true;
                            }
                        }
                    }
                    if (!isExist) {
                        // The field value fills both of the first two constructor arguments,
                        // followed by picWidth, picLink and two "0" strings.
                        PicItem2 upPicInfo = new PicItem2(UiHelper.getValueText(context, R.id.i_pic), UiHelper.getValueText(context, R.id.i_pic), picWidth, picLink, "0", "0");
                        picList.add(upPicInfo);
                    }
                }
                // keep only the currently selected picture
                for (int i = 0; i < picList.size(); i++) {
                    // If the picture field is empty, every entry with a non-empty path is removed,
                    // so Uploader can receive an empty list.
                    if (!picList.get(i).path.equals(UiHelper.getValueText(context, R.id.i_pic))) {
                        picList.remove(i);
                        // Stepping i back after a removal stops the next entry, which has just
                        // shifted into slot i, from being skipped. For example, with [A, B, C] and
                        // B shown: A is removed at i=0, i becomes -1 and then 0, B is kept, and C
                        // is removed at i=1.
                        i = i - 1;
                    }
                }
                Uploader uploader = new Uploader();
                uploader.uploadImages(context,picList,new MiniSetBlockPicSubmit(Mini_Set_Block_Pic_0_Activity.this));
            }
        });

        findViewById(R.id.i_cancel).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                finish();
            }
        });

        UiHelper.bindPicItem(context, R.id.i_pic, "展示图片", Integer.parseInt(previewWidth),
                Integer.parseInt(previewHeight), "", "");
        UiHelper.bindTitleNameValueVisible(context, R.id.i_link, "点击操作", "无任何操作", "");
        findViewById(R.id.i_link).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {

                Intent intent = new Intent(context, Ad_Select_First_Activity.class);
                intent.putParcelableArrayListExtra("LinkList", linkList);
                // i_tel carries the link value with the "servicetel" marker removed when it is
                // present, so "servicetel12345" becomes "12345"; any other value sends an empty
                // string. The request code 1001 must match the check in onActivityResult.
                intent.putExtra("i_tel", UiHelper.getValueText(context,R.id.i_link).contains("servicetel")?UiHelper.getValueText(context,R.id.i_link).replace("servicetel",""):"");
                startActivityForResult(intent, 1001);
            }
        });

        HashMap<String, String> params = new HashMap<>();
        params.put("id", blockId);
        // Requests the block's current data by id; MiniSetBlockPicCallback4 receives this activity
        // to act on the reply.
        UiHelper.postRequest(context, "https://api.miniapp.example/BaseApiUser/SetWXAPPPageBlockPicOne", params, new MiniSetBlockPicCallback4(this));

    }
    /**
     * Closes the screen. The public (View) signature is the form Android requires for a layout
     * onClick handler.
     */
    public void Back(View v) {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 1001 answered with result code 1003 updates the link row; any other result
        // leaves the row unchanged.
        if (requestCode == 1001 && resultCode == 1003) {
            UiHelper.bindNameAndValueSimple(context, R.id.i_link, data.getStringExtra("i_name"), data.getStringExtra("i_link"));
        }

    }

}
