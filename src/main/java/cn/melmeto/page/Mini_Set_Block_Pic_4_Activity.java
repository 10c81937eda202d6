/*
 * Edits the style of one flowing-picture page block of sort i_pic_block_4. The user enters an
 * image height and picks 2 to 5 display columns, and a preview image and an intro line showing
 * each image's width follow the chosen column count. The apply button sends an add request keyed
 * by i_block when id is "0", or a modify request keyed by id otherwise. For an existing block, a
 * pre-load request is also sent at startup, and BlockPicStyleCallback handles its response.
 */
package cn.melmeto.page;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.UiHelper;

import app.action.BlockPicStyleCallback;
import app.action.BlockPicSuccessCallback;
import app.action.MiniSetBlockPicCallback3;
import app.callback.DebouncedClickListener;
import app.callback.IntListener;
import app.callback.KeyboardHeightListener;
import app.model.OptionItem;

import app.helper.ViewHelper;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Mini_Set_Block_Pic_4_Activity extends BaseActivity {
    public Context context;

    /**
     * Default "0" means a new block; onCreate overwrites it from the "id" extra, and the apply
     * button and the startup pre-load both branch on it being "0".
     */
    public String id="0";
    public String block="0";

    public TextView introView;

    public ImageView picView;

    //显示列数选项
    public ArrayList<OptionItem> numOptions = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_set_block_pic_4);
        context=this;
        block=getIntent().getStringExtra("i_block");
        id=getIntent().getStringExtra("id");
        UiHelper.setupTitleBar(this, "流式图片");
        picView = findViewById(R.id.i_pic);
        introView = findViewById(R.id.i_pic_intr);

        new KeyboardHeightListener(this);

        (findViewById(R.id.i_action_bar)).findViewById(R.id.i_header_apply).setVisibility(View.VISIBLE);
        (findViewById(R.id.i_action_bar)).findViewById(R.id.i_header_apply).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Both branches send the same style fields, with order, num, direction, value and
                // check left empty. They differ in the key (i_block or id), the endpoint, the last
                // argument given to putFieldAndValue ("0" or "") and the callback.
                if (id.equals("0")){
                    HashMap<String, String> values = new HashMap<>();
                    values.put("i_block", block);
                    values.put("i_style_sort", "i_pic_block_4");
                    values.put("i_style_order", "");
                    values.put("i_style_num", "");
                    values.put("i_style_direction", "");
                    values.put("i_style_value", "");
                    values.put("i_style_check", "");
                    ViewHelper.putFieldAndValue(context, R.id.i_style_height, values, "i_style_height","i_style_num_row","0");
                    values.put("i_style_num_column", UiHelper.getValueText(context, R.id.i_style_num_column));
                    UiHelper.postRequest(context, "https://api.service.example/BaseApiUser/SetWXAPPPageBlockAdd", values, new MiniSetBlockPicCallback3(Mini_Set_Block_Pic_4_Activity.this));
                }
                else {
                    HashMap<String, String> values = new HashMap<>();
                    values.put("id",id);
                    values.put("i_style_sort", "i_pic_block_4");
                    values.put("i_style_order", "");
                    values.put("i_style_num", "");
                    values.put("i_style_direction", "");
                    values.put("i_style_value", "");
                    values.put("i_style_check", "");
                    ViewHelper.putFieldAndValue(context, R.id.i_style_height, values, "i_style_height","i_style_num_row","");
                    values.put("i_style_num_column", UiHelper.getValueText(context, R.id.i_style_num_column));
                    UiHelper.postRequest(context, "https://api.service.example/BaseApiUser/SetWXAPPPageBlockMod", values, new BlockPicSuccessCallback(Mini_Set_Block_Pic_4_Activity.this));
                }

            }
        });

        // Filled after the listeners are attached but still inside onCreate, so the list is
        // complete before any click can read it.
        ViewHelper.addOption("2", "2", numOptions);
        ViewHelper.addOption("3", "3", numOptions);
        ViewHelper.addOption("4", "4", numOptions);
        ViewHelper.addOption("5", "5", numOptions);



        UiHelper.bindInputItem(context, R.id.i_style_height, "phone", "图片高度", "", "点此输入图片高度");

        UiHelper.bindTitleNameValueVisible(context, R.id.i_style_num_column, "显示列数", "2", "2");
        findViewById(R.id.i_style_num_column).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Finds the index of the current field value in numOptions so the picker opens on
                // it; if nothing matches, location stays 0 and the picker opens on the first
                // entry.
                int location = 0;
                for (int i = 0; i < numOptions.size(); i++) {
                    if (numOptions.get(i).id.equals(UiHelper.getValueText(context, R.id.i_style_num_column))) {
                        location = i;
                    }
                }
                UiHelper.showOptionPicker(context, "请选择", numOptions, location, "", new IntListener() {
                    @Override
                    public void onValue(int location) {
                        // Guards against a returned index past the end of the option list; such a
                        // pick changes nothing.
                        if (numOptions.size() > location) {
                            UiHelper.bindNameAndValueSimple(context, R.id.i_style_num_column, numOptions.get(location).name, numOptions.get(location).id);

                            // The resource name is "mini_block_4_4" plus the column digit, so 3
                            // columns looks up mipmap mini_block_4_43; getIdentifier returns 0
                            // when no resource has that name.
                            picView.setImageResource(context.getResources().getIdentifier(ViewHelper.newBuilder("mini_block_4_4").append(UiHelper.getValueText(context, R.id.i_style_num_column)).toString(),"mipmap",context.getPackageName()));

                            // The width per image is 750 divided by the column count using integer
                            // division: 2 gives 375, 3 gives 250, 4 gives 187 (not 187.5), and 5
                            // gives 150.
                            String intro="屏幕宽度为750像素，所有图高度相同，图片为铺满左右屏幕，每个图片宽度按比例等比均分，<strong><font color=\"#df3030\">图片宽度均为"+String.valueOf(750/Integer.parseInt(UiHelper.getValueText(context, R.id.i_style_num_column)))+"像素</font></strong>。";
                            introView.setText(Html.fromHtml(intro));
                            // Lets any link spans produced by Html.fromHtml respond to taps.
                            introView.setMovementMethod(LinkMovementMethod.getInstance());
                        }
                    }
                });
            }
        });
        // Same preview and intro as in the picker callback, computed once here from the value
        // bound above so the screen is filled before the first pick; with "2" this shows
        // mini_block_4_42 and 375 pixels.
        picView.setImageResource(context.getResources().getIdentifier(ViewHelper.newBuilder("mini_block_4_4").append(UiHelper.getValueText(context, R.id.i_style_num_column)).toString(),"mipmap",context.getPackageName()));

        String intro="屏幕宽度为750像素，所有图高度相同，图片为铺满左右屏幕，每个图片宽度按比例等比均分，<strong><font color=\"#df3030\">图片宽度均为"+String.valueOf(750/Integer.parseInt(UiHelper.getValueText(context, R.id.i_style_num_column)))+"像素</font></strong>。";
        introView.setText(Html.fromHtml(intro));
        introView.setMovementMethod(LinkMovementMethod.getInstance());

        // Only an existing block, whose id is not "0", asks the server for its current settings; a
        // new block keeps the defaults bound above.
        if (!id.equals("0"))
        {
            HashMap<String, String> values = new HashMap<>();
            values.put("id",id);
            UiHelper.postRequest(context, "https://api.service.example/BaseApiUser/SetWXAPPPageBlockModPre", values, new BlockPicStyleCallback(this));
        }


    }

    /**
     * Takes a View so it can serve as a click handler; it closes the page without sending any
     * request.
     */
    public void Back(View v) {
        finish();
    }

}
