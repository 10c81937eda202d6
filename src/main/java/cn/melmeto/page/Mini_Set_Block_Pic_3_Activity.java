/*
 * Edits a horizontally scrolling picture block whose only user-set value is the picture height.
 * Tapping the header apply button posts either an add request carrying blockType or a modify
 * request carrying blockId. In both cases i_style_sort is fixed to i_pic_block_3 and the other
 * style keys are sent empty, apart from those handed to ViewHelper.putFieldAndValue. For an
 * existing block, MiniSetBlockPicLoader receives the preload reply. The note explains that all
 * pictures share one height, take their width from their own proportions and scroll when they run
 * past the screen.
 */
package cn.melmeto.page;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import app.action.MiniSetBlockPic3Callback;
import app.action.MiniBlockPicCallback;
import app.action.MiniSetBlockPicLoader;
import app.callback.KeyboardHeightListener;

import app.util.UiHelper;
import app.helper.ViewHelper;
import app.callback.DebouncedClickListener;
import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.HashMap;

public class Mini_Set_Block_Pic_3_Activity extends BaseActivity {

    public Context context;
    public String blockType = "0";
    /**
     * "0" selects the add request and skips the preload; any other value is sent as the id of the
     * block to change.
     */
    public String blockId = "0";
    public TextView introView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_set_block_pic_3);
        context = this;
        blockType = getIntent().getStringExtra("i_block");
        blockId = getIntent().getStringExtra("id");
        UiHelper.setupTitleBar(this, "横向图片");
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
                    params.put("i_style_sort", "i_pic_block_3");
                    params.put("i_style_order", "");
                    params.put("i_style_num", "");
                    params.put("i_style_direction", "");
                    params.put("i_style_value", "");
                    params.put("i_style_check", "");
                    // The height input's id, the map and the keys i_style_height and
                    // i_style_num_row are handed to ViewHelper.putFieldAndValue;
                    // i_style_num_column is then set empty.
                    ViewHelper.putFieldAndValue(context, R.id.i_style_height, params, "i_style_height", "i_style_num_row", "");
                    params.put("i_style_num_column", "");
                    // The add reply goes to MiniSetBlockPic3Callback; the modify branch below uses
                    // MiniBlockPicCallback.
                    UiHelper.postRequest(context, "https://api.miniapp.example/BaseApiUser/SetWXAPPPageBlockAdd", params, new MiniSetBlockPic3Callback(Mini_Set_Block_Pic_3_Activity.this));
                } else {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("id", blockId);
                    params.put("i_style_sort", "i_pic_block_3");
                    params.put("i_style_order", "");
                    params.put("i_style_num", "");
                    params.put("i_style_direction", "");
                    params.put("i_style_value", "");
                    params.put("i_style_check", "");
                    ViewHelper.putFieldAndValue(context, R.id.i_style_height, params, "i_style_height", "i_style_num_row", "");
                    params.put("i_style_num_column", "");
                    UiHelper.postRequest(context, "https://api.miniapp.example/BaseApiUser/SetWXAPPPageBlockMod", params, new MiniBlockPicCallback(Mini_Set_Block_Pic_3_Activity.this));
                }

            }
        });

        // This input's id is what both submit branches pass to ViewHelper.putFieldAndValue.
        UiHelper.bindInputItem(context, R.id.i_style_height, "phone", "图片高度", "", "点此输入图片高度");

        // The note is rendered from HTML, and its red bold part is produced by the font tag. The
        // screen does not enforce what the note says about sizes.
        introView.setText(Html.fromHtml("屏幕宽度为750像素，所有图高度相同，<strong><font color=\"#df3030\">宽度按比例自适应</font></strong>，图片从左到右依次排列，超过屏幕则触摸滚动。"));
        introView.setMovementMethod(LinkMovementMethod.getInstance());

        // Preloads only for an existing block; a new block (id "0") starts with an empty height
        // input.
        if (!blockId.equals("0")) {
            HashMap<String, String> params = new HashMap<>();
            params.put("id", blockId);
            UiHelper.postRequest(context, "https://api.miniapp.example/BaseApiUser/SetWXAPPPageBlockModPre", params, new MiniSetBlockPicLoader(this));
        }
    }
    /**
     * Closes the screen; the signature fits a layout onClick handler.
     */
    public void Back(View v) {
        finish();
    }
}
