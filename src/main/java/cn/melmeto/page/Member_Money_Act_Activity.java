/*
 * Form for adding to or subtracting from a user's stored value: the operator picks an operation
 * kind, types an amount and a reason, and submits them with the user id from the intent extra "id"
 * to the stored-value endpoint, whose reply goes to MemberMoneyCallback. The picker is fed by
 * sortOptions, and the chosen option's id is kept as the value of the i_sort row; that same value
 * preselects the picker and is what gets submitted. The category row starts with value "0", which
 * matches no option, so a submit before choosing sends "0".
 */
package cn.melmeto.page;

import android.content.Context;
import android.os.Bundle;

import app.util.UiHelper;

import app.action.MemberMoneyCallback;
import app.model.OptionItem;
import app.callback.DebouncedClickListener;
import app.callback.IntListener;
import app.callback.KeyboardHeightListener;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Member_Money_Act_Activity extends BaseActivity {

    public Context context;
    public String userId = "0";

    /**
     * Filled once in onCreate; picker indices map straight onto this list.
     */
    public ArrayList<OptionItem> sortOptions = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_money_act);

        context = Member_Money_Act_Activity.this;

        // 监听键盘
        new KeyboardHeightListener(this);

        // id
        userId = getIntent().getStringExtra("id");

        // 设置标题栏
        UiHelper.setupTitleBar(this, "储值操作");

        // 操作类别
        UiHelper.bindTitleNameValueVisible(context, R.id.i_sort, "操作类别", "请选择", "0");
        // 储值金额
        UiHelper.bindInputItem(context, R.id.i_value, "number", "储值金额", "", "点此输入储值金额");
        // 操作理由
        UiHelper.bindInputItem(context, R.id.i_name, "", "操作理由", "", "点此输入操作理由");

        // 操作类别：1 增加储值；2 减少储值
        OptionItem oop1 = new OptionItem("1", "增加储值");
        sortOptions.add(oop1);
        OptionItem oop2 = new OptionItem("2", "减少储值");
        sortOptions.add(oop2);
        // Opening the picker preselects the current choice, or index 0 when none matches.
        findViewById(R.id.i_sort).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // 获取当前索引
                int currentIndex = 0;
                // Every option is checked and the last match wins, e.g. value "2" gives index 1
                // and the initial "0" leaves index 0.
                for (int ii = 0; ii < sortOptions.size(); ii++) {
                    if (sortOptions.get(ii).id.equals(UiHelper.getValueText(context, R.id.i_sort))) {
                        currentIndex = ii;
                    }
                }
                // 弹出操作类别选择器
                UiHelper.showOptionPicker(context, "操作类别", sortOptions, currentIndex, "", new IntListener() {
                    @Override
                    public void onValue(int selectedIndex) {
                        // 绑定操作类别
                        if (sortOptions.size() > selectedIndex) {
                            // Shows the option's name and stores its id as the row's value;
                            // indices beyond the list are ignored.
                            UiHelper.bindNameAndValueSimple(context, R.id.i_sort, sortOptions.get(selectedIndex).name, sortOptions.get(selectedIndex).id);
                        }
                    }
                });
            }
        });

        // 提交
        findViewById(R.id.i_apply).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // 提交数据
                HashMap<String, String> content = new HashMap<>();
                content.put("i_name", UiHelper.getValueText(context, R.id.i_name));
                content.put("i_sort", UiHelper.getValueText(context, R.id.i_sort));
                content.put("i_value", UiHelper.getValueText(context, R.id.i_value));
                content.put("i_user", userId);
                // Always sent as an empty string.
                content.put("i_intr", "");

                UiHelper.postRequest(context, "https://api.app.example/BaseApiUser/ListMemberMoneyAct", content, new MemberMoneyCallback(Member_Money_Act_Activity.this));
            }
        });
        // 取消
        findViewById(R.id.i_cancel).findViewById(R.id.i_item).setOnClickListener(new DebouncedClickListener() {
            // Closes without submitting or setting a result.
            @Override
            public void onDebouncedClick() {
                finish();
            }
        });

    }

}
