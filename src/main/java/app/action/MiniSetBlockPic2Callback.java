/*
 * Applies a loaded block style to the picture block settings screen. It sets the height, selects
 * the column and row options whose ids match the response, shows a preview image chosen by row and
 * column, and explains the resulting picture width. A response value that matches no option leaves
 * the related views unchanged.
 */
package app.action;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;

import app.callback.JsonCallback;
import app.helper.ViewHelper;
import app.util.UiHelper;

import cn.melmeto.R;
import cn.melmeto.page.Mini_Set_Block_Pic_2_Activity;

import org.json.JSONObject;

public class MiniSetBlockPic2Callback implements JsonCallback {

    public final Mini_Set_Block_Pic_2_Activity activity;

    public MiniSetBlockPic2Callback(Mini_Set_Block_Pic_2_Activity activity) {
        this.activity = activity;
    }
    @Override public void onResponse(JSONObject json) {
        Context context = activity.context;
        UiHelper.setValueText(context, R.id.i_style_height, json.optString("i_style_height"));
        for (int ii = 0; ii < activity.columnOptions.size(); ii++) {
            if (activity.columnOptions.get(ii).id.equals(json.optString("i_style_num_column"))) {
                UiHelper.bindNameAndValueSimple(context, R.id.i_style_num_column,
                        activity.columnOptions.get(ii).name, activity.columnOptions.get(ii).id);
                // The mipmap name is mini_block_2_ followed by the row and column values now in
                // the views. For example, row 2 and column 3 give mini_block_2_23. At this point
                // the row is still its earlier value.
                int resId = context.getResources().getIdentifier(
                        ViewHelper.newBuilder("mini_block_2_")
                        .append(UiHelper.getValueText(context, R.id.i_style_num_row))
                        .append(UiHelper.getValueText(context, R.id.i_style_num_column))
                        .toString(), "mipmap", context.getPackageName());
                activity.picView.setImageResource(resId);

                int screen = 750;
                // Each picture's width is 750 divided by the column count, so 3 columns give 250
                // pixels. The column value must parse as a nonzero integer, or this line throws.
                int border = screen / Integer.parseInt(UiHelper.getValueText(context, R.id.i_style_num_column));
                String pic = new StringBuilder()
                        .append("图片为铺满左右屏幕，屏幕宽度为")
                        .append(screen)
                        .append("像素，每个图片宽度按比例等比均分，<strong><font color=\"#df3030\">")
                        .append("图片宽度为").append(String.valueOf(border)).append("像素")
                        .append("</font></strong>。")
                        .toString();
                // The intro is HTML so that the width shows in bold red.
                activity.introView.setText(Html.fromHtml(pic));
                activity.introView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
        for (int ii = 0; ii < activity.rowOptions.size(); ii++) {
            if (activity.rowOptions.get(ii).id.equals(json.optString("i_style_num_row"))) {
                UiHelper.bindNameAndValueSimple(context, R.id.i_style_num_row,
                        activity.rowOptions.get(ii).name, activity.rowOptions.get(ii).id);
                // The image is looked up again because the row is only bound now, so this lookup
                // uses both new values.
                int resId = context.getResources().getIdentifier(
                        ViewHelper.newBuilder("mini_block_2_")
                        .append(UiHelper.getValueText(context, R.id.i_style_num_row))
                        .append(UiHelper.getValueText(context, R.id.i_style_num_column))
                        .toString(), "mipmap", context.getPackageName());
                activity.picView.setImageResource(resId);
            }
        }
    }
}
