/*
 * Shows one test result fetched from the MemberTestView endpoint using the "id" extra. The result
 * has a list of answered questions and a summary with five named score bars. onCreate sets up
 * pull-to-refresh with load-more disabled, shows the stored user name and calls loadTest once with
 * no layout; each refresh calls it with the layout. Every response clears and refills items for
 * TestAdapter, then sets the summary texts and the widths of the five bars.
 */
package cn.melmeto.page;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.UiHelper;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.helper.ViewHelper;

import app.callback.JsonCallback;
import app.callback.KeyboardHeightListener;
import core.lib.model.TestAskItem;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class View_Test_Activity extends BaseActivity {
    public Context context;
    public RefreshLayout refreshLayout;
    /**
     * Replaced in onCreate by the "id" intent extra.
     */
    public String testId = "0";
    public RecyclerView recyclerView;
    public List<TestAskItem> items;
    public TestAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_test);
        context = this;
        new KeyboardHeightListener(this);
        Intent intent = getIntent();
        testId = intent.getStringExtra("id");
        UiHelper.setupTitleBar(this, "测评结果");
        refreshLayout = findViewById(R.id.refreshLayout);
        // Only pull-to-refresh is active; the load-more listener below is empty because load-more
        // is switched off.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadTest(refreshLayout);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }
        });
        // The name is read from the "BaseUser" preferences under "i_name". When it is empty the
        // text view keeps its layout text.
        SharedPreferences preferences = context.getSharedPreferences("BaseUser", Context.MODE_PRIVATE);
        String name = preferences.getString("i_name", "");
        if (!TextUtils.isEmpty(name)) {
            ((TextView) findViewById(R.id.i_user_name)).setText(name);
        }
        recyclerView = findViewById(R.id.List_Tool_View);
        items = new ArrayList<>();
        adapter = new TestAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The first load passes null, since there is no refresh gesture to finish.
        loadTest(null);

    }

    public void Back(View v) {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1001 returning result 1003 is handled. It writes the returned area into
        // i_xy with the value "x|y|area", so x 120.1, y 30.2 and area A give "120.1|30.2|A".
        if (requestCode == 1001 && resultCode == 1003) {
            UiHelper.bindNameAndValueSimple(context, R.id.i_xy, data.getStringExtra("i_area"), data.getStringExtra("i_x") + "|" + data.getStringExtra("i_y") + "|" + data.getStringExtra("i_area"));
        }
    }

    //获取推荐
    public void loadTest(RefreshLayout refreshLayout) {
        // The refresh indicator is ended before the request is sent, not when the response
        // arrives. The layout is still passed along to postRequestWithCallback.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh(true);
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("id", testId);
        UiHelper.postRequestWithCallback(context, refreshLayout, "https://api.service.example/BaseApiUser/MemberTestView", map, new JsonCallback() {
            @Override
            public void onResponse(JSONObject got) {
                // a reload replaces the previous answers instead of appending to them
                items.clear();
                JSONArray array = got.optJSONArray("i_list_ask");
                // Each i_list_ask entry becomes one TestAskItem in server order; missing fields
                // become empty strings through optString.
                for (int i = 0; i < array.length(); i++) {
                    TestAskItem item = new TestAskItem(
                            array.optJSONObject(i).optString("id"),
                            array.optJSONObject(i).optString("i_content"),
                            array.optJSONObject(i).optString("i_sort_name"),
                            array.optJSONObject(i).optString("i_value")
                    );
                    items.add(item);
                }
                // The list is rebound first; the summary texts and bars are then set from
                // top-level fields of the same response.
                adapter.notifyDataSetChanged();
                ((TextView) findViewById(R.id.i_content)).setText(got.optString("i_content"));
                ((TextView) findViewById(R.id.i_otime)).setText(got.optString("i_otime"));
                ((TextView) findViewById(R.id.i_age)).setText(got.optString("i_age"));
                ((TextView) findViewById(R.id.i_test_name_1)).setText(got.optString("i_1_name"));
                ((TextView) findViewById(R.id.i_test_name_2)).setText(got.optString("i_2_name"));
                ((TextView) findViewById(R.id.i_test_name_3)).setText(got.optString("i_3_name"));
                ((TextView) findViewById(R.id.i_test_name_4)).setText(got.optString("i_4_name"));
                ((TextView) findViewById(R.id.i_test_name_5)).setText(got.optString("i_5_name"));
                View i_test_line_1 = findViewById(R.id.i_test_line_1);
                View i_test_line_2 = findViewById(R.id.i_test_line_2);
                View i_test_line_3 = findViewById(R.id.i_test_line_3);
                View i_test_line_4 = findViewById(R.id.i_test_line_4);
                View i_test_line_5 = findViewById(R.id.i_test_line_5);
                // Each bar width is i_N_value parsed as an integer, doubled as dp and converted to
                // pixels with the screen density, adding 0.5 before truncation to round. For
                // example, value 40 at density 3 gives (int)(40*2*3+0.5) = 240 px. The height
                // matches the parent.
                float scale = context.getResources().getDisplayMetrics().density;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        (int) (Integer.parseInt(got.optString("i_1_value")) * 2 * scale + 0.5f), ViewGroup.LayoutParams.MATCH_PARENT);
                i_test_line_1.setLayoutParams(layoutParams);
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                        (int) (Integer.parseInt(got.optString("i_2_value")) * 2 * scale + 0.5f), ViewGroup.LayoutParams.MATCH_PARENT);
                i_test_line_2.setLayoutParams(layoutParams2);
                LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(
                        (int) (Integer.parseInt(got.optString("i_3_value")) * 2 * scale + 0.5f), ViewGroup.LayoutParams.MATCH_PARENT);
                i_test_line_3.setLayoutParams(layoutParams3);
                LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(
                        (int) (Integer.parseInt(got.optString("i_4_value")) * 2 * scale + 0.5f), ViewGroup.LayoutParams.MATCH_PARENT);
                i_test_line_4.setLayoutParams(layoutParams4);
                LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(
                        (int) (Integer.parseInt(got.optString("i_5_value")) * 2 * scale + 0.5f), ViewGroup.LayoutParams.MATCH_PARENT);
                i_test_line_5.setLayoutParams(layoutParams5);
            }
        });
    }

    /**
     * Holds the three text views of one answer row.
     */
    public class TestViewHolder extends RecyclerView.ViewHolder {
        public TextView sortNameText;
        public TextView contentText;
        public TextView valueText;

        public TestViewHolder(View view) {
            super(view);
            sortNameText = view.findViewById(R.id.i_sort_name);
            contentText = view.findViewById(R.id.i_content);
            valueText = view.findViewById(R.id.i_value);
            view.findViewById(R.id.i_item);
        }
    }

    public class TestAdapter extends RecyclerView.Adapter<TestViewHolder> {

        @NonNull
        @Override
        public TestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = ViewHelper.inflate(parent, R.layout.activity_view_test_ask_item, parent, false);
            return new TestViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull TestViewHolder holder, int position) {
            TestAskItem item = items.get(position);

            holder.sortNameText.setText(item.sortName);
            holder.contentText.setText(item.content);
            // value "1" shows as passed in blue. Any other value, including an empty one, shows as
            // not passed in pink.
            if (item.value.equals("1")) {
                holder.valueText.setText("已通过");
                holder.valueText.setTextColor(Color.parseColor("#66b4f8"));
            } else {
                holder.valueText.setText("未通过");
                holder.valueText.setTextColor(Color.parseColor("#ee83b1"));
            }
        }

        @Override
        public int getItemCount() {
            // Follows the items list, which loadTest clears and refills on each response.
            return items.size();
        }
    }
}
