/*
 * Fills the four-block picture style form from a server response. It writes the height value, then
 * looks for the column option whose id equals the response's column count. For that option it
 * binds the field and updates both the preview image and the width hint to match.
 */
package app.action;

import android.text.Html;
import android.text.method.LinkMovementMethod;

import app.callback.JsonCallback;
import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.Mini_Set_Block_Pic_4_Activity;

import org.json.JSONObject;

public class BlockPicStyleCallback implements JsonCallback {
    public final Mini_Set_Block_Pic_4_Activity activity;

    public BlockPicStyleCallback(Mini_Set_Block_Pic_4_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject res) {
        // 初始化高度
        UiHelper.setValueText(activity.context, R.id.i_style_height, res.optString("i_style_height"));
        // 选中列数
        for (int i = 0; i < activity.numOptions.size(); i++) {
            // Ids are compared as strings. If no option matches, the column field, preview image
            // and hint all keep their previous values.
            if (activity.numOptions.get(i).id.equals(res.optString("i_style_num_column"))) {
                // The image name and the hint below read the column count back from this field, so
                // it must be bound before them.
                UiHelper.bindNameAndValueSimple(activity.context, R.id.i_style_num_column, activity.numOptions.get(i).name, activity.numOptions.get(i).id);
                // 切换图片
                activity.picView.setImageResource(activity.context.getResources().getIdentifier(new StringBuilder("mini_block_4_4").append(UiHelper.getValueText(activity.context, R.id.i_style_num_column)).toString(), "mipmap", activity.context.getPackageName()));
                // 更新提示数据
                String content = "屏幕宽度为750像素，所有图高度相同，图片为铺满左右屏幕，每个图片宽度按比例等比均分，<strong><font color=\"#df3030\">图片宽度均为" + (750 / Integer.parseInt(UiHelper.getValueText(activity.context, R.id.i_style_num_column))) + "像素</font></strong>。";
                // The hint's width is 750 divided by the column count using integer division. For
                // example, 3 columns gives 250 and 4 columns gives 187. A non-numeric id would
                // make parseInt throw before this line is reached.
                activity.introView.setText(Html.fromHtml(content));
                // LinkMovementMethod lets links inside the HTML text respond to taps.
                activity.introView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }
}
