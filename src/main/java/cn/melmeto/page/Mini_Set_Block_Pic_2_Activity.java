/*
 * Edits a picture-grid block where the user sets a picture height, a column count from 2 to 5 and
 * a row count from 1 to 4. Each count is picked from an option list through
 * UiHelper.showOptionPicker. After a pick, the preview image switches to the mipmap named from the
 * row and column values, and a column change also recomputes the per-picture width shown in the
 * note. Submitting reads height, row and column straight from their views and posts them as an add
 * request (id "0") or a modify request, with i_style_sort fixed to i_pic_block_2. An existing
 * block's settings are preloaded for MiniSetBlockPic2Callback.
 */
package cn.melmeto.page;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.OptionItem;
import app.action.MiniSetBlockPicResultHandler;
import app.action.MiniBlockPicSave;
import app.action.MiniSetBlockPic2Callback;
import app.callback.IntListener;
import app.callback.KeyboardHeightListener;

import app.util.UiHelper;
import app.helper.ViewHelper;
import app.callback.DebouncedClickListener;
import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Mini_Set_Block_Pic_2_Activity extends BaseActivity {

    public Context context;
    public String blockType = "0";
    public String blockId = "0";
    /**
     * Option lists for the two pickers, filled in onCreate before any click can reach them. Each
     * OptionItem uses the same digit string as both id and name.
     */
    public ArrayList<OptionItem> columnOptions=new ArrayList<OptionItem>();
    public ArrayList<OptionItem> rowOptions=new ArrayList<OptionItem>();
    /**
     * Preview image. Its resource is looked up by name from the current row and column values.
     */
    public ImageView picView;
    public TextView introView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_set_block_pic_2);
        context = this;
        blockType = getIntent().getStringExtra("i_block");
        blockId = getIntent().getStringExtra("id");
        UiHelper.setupTitleBar(this, "轮播组图");
        picView = (ImageView) findViewById(R.id.i_pic);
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
                    params.put("i_style_sort", "i_pic_block_2");
                    params.put("i_style_order", "");
                    params.put("i_style_num", "");
                    params.put("i_style_direction", "");
                    params.put("i_style_value", "");
                    params.put("i_style_check", "");
                    // The three sizing values are sent exactly as the views show them; no range or
                    // numeric check is done here.
                    params.put("i_style_height", UiHelper.getValueText(context,R.id.i_style_height));
                    params.put("i_style_num_row", UiHelper.getValueText(context,R.id.i_style_num_row));
                    params.put("i_style_num_column", UiHelper.getValueText(context,R.id.i_style_num_column));
                    UiHelper.postRequest(context, "https://api.miniapp.example/BaseApiUser/SetWXAPPPageBlockAdd", params, new MiniSetBlockPicResultHandler(Mini_Set_Block_Pic_2_Activity.this));
                } else {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("id", blockId);
                    params.put("i_style_sort", "i_pic_block_2");
                    params.put("i_style_order", "");
                    params.put("i_style_num", "");
                    params.put("i_style_direction", "");
                    params.put("i_style_value", "");
                    params.put("i_style_check", "");
                    params.put("i_style_height", UiHelper.getValueText(context,R.id.i_style_height));
                    params.put("i_style_num_row", UiHelper.getValueText(context,R.id.i_style_num_row));
                    params.put("i_style_num_column", UiHelper.getValueText(context,R.id.i_style_num_column));
                    // The modify reply goes to MiniBlockPicSave, while the add branch uses
                    // MiniSetBlockPicResultHandler.
                    UiHelper.postRequest(context, "https://api.miniapp.example/BaseApiUser/SetWXAPPPageBlockMod", params, new MiniBlockPicSave(Mini_Set_Block_Pic_2_Activity.this));
                }


            }
        });

        // The option ids are what the pickers compare against and what gets written back to the
        // views. Because they end up in the preview resource names, they must be single digits
        // matching those names.
        ViewHelper.addOption("2","2",columnOptions);
        ViewHelper.addOption("3","3",columnOptions);
        ViewHelper.addOption("4","4",columnOptions);
        ViewHelper.addOption("5","5",columnOptions);
        ViewHelper.addOption("1","1",rowOptions);
        ViewHelper.addOption("2","2",rowOptions);
        ViewHelper.addOption("3","3",rowOptions);
        ViewHelper.addOption("4","4",rowOptions);

        UiHelper.bindInputItem(context,R.id.i_style_height,"phone","图片高度","","点此输入图片高度");
        // These defaults (column 2, row 1) must be bound before the initial preview and note read
        // them. They give the resource mini_block_2_12 and a width of 750/2 = 375.
        UiHelper.bindTitleNameValueVisible(context, R.id.i_style_num_column, "显示列数", "2","2");
        UiHelper.bindTitleNameValueVisible(context, R.id.i_style_num_row, "显示行数", "1", "1");

        findViewById(R.id.i_style_num_column).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // select stays 0 when the shown value matches no option, so the picker then opens
                // on the first entry. With column 4 shown, it opens at index 2.
                int select = 0;
                for (int i=0; i< columnOptions.size();i++) {
                    if (columnOptions.get(i).id.equals(UiHelper.getValueText(context, R.id.i_style_num_column))) {
                        select = i;
                    }
                }
                UiHelper.showOptionPicker(context, "请选择", columnOptions, select, "", new IntListener() {
                    @Override
                    public void onValue(int index) {
                        // Ignores an index outside the list instead of reading past it.
                        if (columnOptions.size()>index) {
                            UiHelper.bindNameAndValueSimple(context, R.id.i_style_num_column, columnOptions.get(index).name, columnOptions.get(index).id);
                            // The resource name is "mini_block_2_" followed by the row and then
                            // the column, so row 2 with column 3 gives mini_block_2_23.
                            // getIdentifier returns 0 when no mipmap of that name exists.
                            picView.setImageResource(context.getResources().getIdentifier(ViewHelper.newBuilder("mini_block_2_").append(UiHelper.getValueText(context, R.id.i_style_num_row)).append(UiHelper.getValueText(context, R.id.i_style_num_column)).toString(), "mipmap", context.getPackageName()));
                            // The width is 750 divided by the column count in integer arithmetic.
                            // Three columns give 250; four give 187, because the .5 is dropped.
                            introView.setText(Html.fromHtml("图片为铺满左右屏幕，屏幕宽度为750像素，每个图片宽度按比例等比均分，<strong><font color=\"#df3030\">图片宽度为" + String.valueOf(750/Integer.parseInt(UiHelper.getValueText(context, R.id.i_style_num_column))) + "像素</font></strong>。"));
                            introView.setMovementMethod(LinkMovementMethod.getInstance());
                        }
                    }
                });

            }
        });

        findViewById(R.id.i_style_num_row).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                int select = 0;
                for (int i=0; i< rowOptions.size();i++) {
                    if (rowOptions.get(i).id.equals(UiHelper.getValueText(context, R.id.i_style_num_row))) {
                        // Same lookup as for columns: with row 3 shown, select becomes 2.
                        select = i;
                    }
                }
                UiHelper.showOptionPicker(context, "请选择", rowOptions, select, "", new IntListener() {
                    @Override
                    public void onValue(int index) {
                        if (rowOptions.size()>index) {
                            UiHelper.bindNameAndValueSimple(context, R.id.i_style_num_row, rowOptions.get(index).name, rowOptions.get(index).id);
                            // A row change updates only the preview, because the stated width
                            // depends on the column count alone.
                            picView.setImageResource(context.getResources().getIdentifier(ViewHelper.newBuilder("mini_block_2_").append(UiHelper.getValueText(context, R.id.i_style_num_row)).append(UiHelper.getValueText(context, R.id.i_style_num_column)).toString(), "mipmap", context.getPackageName()));
                        }
                    }
                });
            }
        });

        // The initial preview and note repeat the picker logic, using the defaults bound above.
        picView.setImageResource(context.getResources().getIdentifier(ViewHelper.newBuilder("mini_block_2_").append(UiHelper.getValueText(context, R.id.i_style_num_row)).append(UiHelper.getValueText(context, R.id.i_style_num_column)).toString(), "mipmap",context.getPackageName()));
        introView.setText(Html.fromHtml("图片为铺满左右屏幕，屏幕宽度为750像素，每个图片宽度按比例等比均分，<strong><font color=\"#df3030\">图片宽度为" + String.valueOf(750/Integer.parseInt(UiHelper.getValueText(context, R.id.i_style_num_column))) + "像素</font></strong>。"));
        introView.setMovementMethod(LinkMovementMethod.getInstance());

        // Preloads only when editing an existing block; a new block keeps the defaults.
        if (!blockId.equals("0")) {
            HashMap<String, String> params = new HashMap<>();
            params.put("id", blockId);
            UiHelper.postRequest(context, "https://api.miniapp.example/BaseApiUser/SetWXAPPPageBlockModPre", params, new MiniSetBlockPic2Callback(this));
        }

    }

    /**
     * Closes the screen; the signature fits a layout onClick handler.
     */
    public void Back(View v) {
        finish();
    }

}
