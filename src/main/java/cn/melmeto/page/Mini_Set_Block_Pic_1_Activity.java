/*
 * Edits a picture block whose only user-set value is the picture height. Tapping the header apply
 * button posts the block style in one of two ways: as a new block under blockType, or as a change
 * to blockId. In both cases i_style_sort is fixed to i_pic_block_1 and the other style keys are
 * sent empty, apart from those handed to ViewHelper.putFieldAndValue with the height input. When
 * an existing block is opened, its stored settings are requested first and
 * BlockPic1StyleHeightCallback handles the reply. An HTML note states the 750-pixel image width.
 */
package cn.melmeto.page;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import app.action.FinishBlockPicCallback;
import app.action.SaveBlockPic1Callback;
import app.action.BlockPic1StyleHeightCallback;
import app.callback.KeyboardHeightListener;

import app.util.UiHelper;
import app.helper.ViewHelper;
import app.callback.DebouncedClickListener;
import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.HashMap;

public class Mini_Set_Block_Pic_1_Activity extends BaseActivity {

    public Context context;
    /**
     * Sent as i_block only on the add path. Both this field and blockId are read from the
     * launching intent in onCreate.
     */
    public String blockType = "0";
    /**
     * "0" selects the add request and skips the preload. Any other value is treated as the id of
     * an existing block.
     */
    public String blockId = "0";
    public TextView introView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_set_block_pic_1);
        context = this;
        blockType = getIntent().getStringExtra("i_block");
        blockId = getIntent().getStringExtra("id");
        UiHelper.setupTitleBar(this, "轮播图片");
        introView = (TextView) findViewById(R.id.i_pic_intr);
        new KeyboardHeightListener(this);

        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setVisibility(View.VISIBLE);
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_apply).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {

                // id "0" adds a new block, otherwise the existing block is modified
                if (blockId.equals("0")) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("i_block", blockType);
                    params.put("i_style_sort", "i_pic_block_1");
                    params.put("i_style_order", "");
                    params.put("i_style_num", "");
                    params.put("i_style_direction", "");
                    params.put("i_style_value", "");
                    params.put("i_style_check", "");
                    // Only the height and row keys go to ViewHelper.putFieldAndValue, together
                    // with the height input's id and the map. The fixed keys above and
                    // i_style_num_column below are set as plain strings.
                    ViewHelper.putFieldAndValue(context, R.id.i_style_height, params, "i_style_height", "i_style_num_row", "");
                    params.put("i_style_num_column", "");
                    // The add reply goes to FinishBlockPicCallback, while the edit branch uses
                    // SaveBlockPic1Callback; each is given this activity.
                    UiHelper.postRequest(context, "https://api.miniapp.example/BaseApiUser/SetWXAPPPageBlockAdd", params, new FinishBlockPicCallback(Mini_Set_Block_Pic_1_Activity.this));
                } else {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("id", blockId);
                    params.put("i_style_sort", "i_pic_block_1");
                    params.put("i_style_order", "");
                    params.put("i_style_num", "");
                    params.put("i_style_direction", "");
                    params.put("i_style_value", "");
                    params.put("i_style_check", "");
                    ViewHelper.putFieldAndValue(context, R.id.i_style_height, params, "i_style_height", "i_style_num_row", "");
                    params.put("i_style_num_column", "");
                    UiHelper.postRequest(context, "https://api.miniapp.example/BaseApiUser/SetWXAPPPageBlockMod", params, new SaveBlockPic1Callback(Mini_Set_Block_Pic_1_Activity.this));
                }

            }
        });

        // This input's id is what both submit branches pass to ViewHelper.putFieldAndValue.
        UiHelper.bindInputItem(context, R.id.i_style_height, "phone", "图片高度", "", "点此输入图片高度");

        // Html.fromHtml renders the strong and red font tags in the note. The 750-pixel width it
        // states is text only; this screen does not check image sizes.
        introView.setText(Html.fromHtml("屏幕宽度为750像素，图片为铺满左右屏幕，<strong><font color=\"#df3030\">图片宽度为750像素</font></strong>，如果不想图片满聘雇，请设计图片两边留白或透明即可。"));
        // LinkMovementMethod lets any link spans in the note respond to taps.
        introView.setMovementMethod(LinkMovementMethod.getInstance());

        // Preloads only for an existing block, so a new block (id "0") starts with an empty height
        // input.
        if (!blockId.equals("0")) {
            HashMap<String, String> params = new HashMap<>();
            params.put("id", blockId);
            UiHelper.postRequest(context, "https://api.miniapp.example/BaseApiUser/SetWXAPPPageBlockModPre", params, new BlockPic1StyleHeightCallback(this));
        }

    }

    /**
     * Closes the screen; the signature fits a layout onClick handler.
     */
    public void Back(View v) {
        finish();
    }
}
