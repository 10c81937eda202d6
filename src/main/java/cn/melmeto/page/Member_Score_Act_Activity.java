/*
 * Form for changing a member's score. It has a category picker with two options, id "1" to add and
 * id "2" to subtract, a numeric amount input and a reason input. The category field stores the
 * selected option id, and submit reads it back with the other fields. Submit posts them together
 * with the member id and an empty i_intr, and passes the reply to SetScoreCallback. Cancel closes
 * the screen.
 */
package cn.melmeto.page;

import android.content.Context;
import android.os.Bundle;

import app.util.UiHelper;

import app.action.SetScoreCallback;
import app.callback.DebouncedClickListener;
import app.callback.IntListener;
import app.callback.KeyboardHeightListener;
import app.model.OptionItem;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Member_Score_Act_Activity extends BaseActivity {
    //基础信息
    public Context context;
    /**
     * Replaced in onCreate by the "id" extra and sent as i_user.
     */
    public String userId = "0";
    /**
     * Filled in onCreate in picker order. Each option's id is what gets sent as i_sort.
     */
    public ArrayList<OptionItem> options = new ArrayList<>();

    /**
     * 新增积分操作界面
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_score_act);
        this.context = Member_Score_Act_Activity.this;

        // 注册键盘监听
        final KeyboardHeightListener keyboardHeightListener = new KeyboardHeightListener(this);
        userId = getIntent().getStringExtra("id");

        //设置标题栏
        UiHelper.setupTitleBar(this, "积分操作");

        //绑定数据和事件
        UiHelper.bindTitleNameValueVisible(context, R.id.i_sort, "操作类别", "请选择", "0");
        // The "number" type is used for the score amount input.
        UiHelper.bindInputItem(context, R.id.i_value, "number", "积分数量", "", "点此输入积分数量");
        UiHelper.bindInputItem(context, R.id.i_name, "", "操作理由", "", "点此输入操作理由");
        OptionItem option = new OptionItem("1", "增加积分");
        options.add(option);
        option = new OptionItem("2", "减少积分");
        options.add(option);
        findViewById(R.id.i_sort).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Finds the option whose id equals the stored value, so the picker opens on the
                // current choice. Example: the stored value "2" gives index 1, and "0" matches
                // nothing, so index 0 is kept.
                int selectedIndex = 0;
                for (int i = 0; i < options.size(); i++) {
                    if (options.get(i).id.equals(UiHelper.getValueText(context, R.id.i_sort))) selectedIndex = i;
                }
                UiHelper.showOptionPicker(context, "操作类别", options, selectedIndex, "", new IntListener() {
                    @Override
                    public void onValue(int index) {
                        // An index beyond the list is ignored, and the field keeps its previous
                        // value.
                        if (options.size() > index) {
                            // Shows the option name and stores its id. getValueText on i_sort
                            // later returns that id.
                            UiHelper.bindNameAndValueSimple(context, R.id.i_sort, options.get(index).name, options.get(index).id);
                        }
                    }
                });
            }
        });

        //提交保存
        findViewById(R.id.i_apply).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                HashMap<String, String> map = new HashMap<String, String>();
                // All three inputs are read when submit is tapped, so the category may still be
                // "0" if the picker was never used.
                map.put("i_name", UiHelper.getValueText(context, R.id.i_name));
                map.put("i_sort", UiHelper.getValueText(context, R.id.i_sort));
                map.put("i_value", UiHelper.getValueText(context, R.id.i_value));
                map.put("i_user", userId);
                // i_intr is always sent as an empty string from this form.
                map.put("i_intr", "");
                UiHelper.postRequest(context, "https://api.service.example/BaseApiUser/ListMemberScoreAct", map, new SetScoreCallback(Member_Score_Act_Activity.this));
            }
        });

        //关闭
        findViewById(R.id.i_cancel).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Closes without setting a result.
                finish();
            }
        });




    }

}
