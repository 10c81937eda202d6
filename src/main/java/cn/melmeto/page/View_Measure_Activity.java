/*
 * Shows a child's height and weight records as a list plus a scrollable chart of dots, fetched
 * from the server for the record id passed in the intent's "id" extra. loadMeasures posts that id,
 * rebuilds measureList from the response, refreshes the adapter and then calls refreshMeasureView,
 * which draws one dot per record. The two tab buttons only change measureType and redraw from the
 * list already held, so switching tabs needs no new request. The adapter and the chart both read
 * the shared measureList field.
 */
package cn.melmeto.page;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DebouncedClickListener;
import app.callback.JsonCallback;
import app.callback.KeyboardHeightListener;
import app.util.UiHelper;

import app.bean.MeasureRecord;

import app.helper.ViewHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查看宝宝测评
 *
 */

public class View_Measure_Activity extends BaseActivity {

    public Context context;
    public RecyclerView recyclerView;
    public MeasureAdapter adapter;
    public RefreshLayout refreshLayout;
    /**
     * Holds the intent's "id" extra once onCreate runs. It is sent as the request parameter and
     * also compared with each record's id to choose where the chart scrolls.
     */
    public String id = "0";

    /**
     * Replaced by a new list on every response rather than cleared, so the adapter and
     * refreshMeasureView always read this field afresh.
     */
    public List<MeasureRecord> measureList;

    /**
     * Selects the chart series. Only "i_height" picks height; any other value is drawn as weight.
     */
    public String measureType = "i_height";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_measure);

        context = View_Measure_Activity.this;

        KeyboardHeightListener keyboardHeightListener = new KeyboardHeightListener(View_Measure_Activity.this);

        Intent intent = getIntent();
        id = intent.getStringExtra("id");

        UiHelper.setupTitleBar(View_Measure_Activity.this, "发育测评");

        // Changing the tab redraws from the records already loaded; no network request is made.
        findViewById(R.id.i_view_height).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                measureType = "i_height";
                refreshMeasureView();
            }
        });

        findViewById(R.id.i_view_weight).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                measureType = "i_weight";
                refreshMeasureView();
            }
        });

        recyclerView = findViewById(R.id.PageListView);
        measureList = new ArrayList<>();
        adapter = new View_Measure_Activity.MeasureAdapter();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(View_Measure_Activity.this);
        recyclerView.setLayoutManager(linearLayoutManager);

        // 设置适配器
        recyclerView.setAdapter(adapter);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        // Only pull-to-refresh is active; the load-more listener is empty and load-more is
        // disabled.
        refreshLayout.setEnableLoadMore(false);

        //刷新数据
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadMeasures(refreshlayout);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
            }
        });

        // With null, the call on the refresh layout in loadMeasures is skipped and null is passed
        // on to UiHelper.postRequestWithCallback.
        loadMeasures(null);
    }

    /**
     * Redraws the chart for measureType: it swaps the background picture, unit label and tab
     * colours, rebuilds one dot per record inside i_measure_pot, then smooth-scrolls i_measure so
     * the record matching id sits 50 dp from the left. With no match, scrollX stays 0 and the
     * target is negative, which the scroll view clamps to its left edge. Before the first response
     * measureList is empty, so no dots are drawn.
     */
    public void refreshMeasureView() {

        ImageView iMeasureBackPic = findViewById(R.id.i_measure_back_pic);
        View iPerCm = findViewById(R.id.i_per_cm);
        View iPerKg = findViewById(R.id.i_per_kg);

        TextView iViewHeight = findViewById(R.id.i_view_height);
        TextView iViewweight = findViewById(R.id.i_view_weight);

        if(measureType.equals("i_height")) {
            // A stored "i_sex" of "1" selects the _1 picture; any other value, including a missing
            // one (read as ""), selects _2.
            iMeasureBackPic.setImageResource(getSharedPreferences("BaseUser", MODE_PRIVATE).getString("i_sex", "").equals("1") ? R.mipmap.measure_height_1 : R.mipmap.measure_height_2);
            iPerCm.setVisibility(View.VISIBLE);
            iPerKg.setVisibility(View.GONE);
            iViewHeight.setTextColor(Color.parseColor("#ffffff"));
            iViewweight.setTextColor(Color.parseColor("#666666"));
            iViewHeight.setBackground(context.getDrawable(R.drawable.radius_color_10_color_main));
            iViewweight.setBackground(context.getDrawable(R.drawable.radius_color_10_color_f2f2f2));
        }
        else {
            iMeasureBackPic.setImageResource(getSharedPreferences("BaseUser", MODE_PRIVATE).getString("i_sex", "").equals("1") ? R.mipmap.measure_weight_1 : R.mipmap.measure_weight_2);
            iPerCm.setVisibility(View.GONE);
            iPerKg.setVisibility(View.VISIBLE);
            iViewHeight.setTextColor(Color.parseColor("#666666"));
            iViewweight.setTextColor(Color.parseColor("#ffffff"));
            iViewHeight.setBackground(context.getDrawable(R.drawable.radius_color_10_color_f2f2f2));
            iViewweight.setBackground(context.getDrawable(R.drawable.radius_color_10_color_main));
        }

        int scrollX = 0;

        // Positions below are computed in dp and converted to pixels with this density.
        final float scale = context.getResources().getDisplayMetrics().density;

        // Dot side length of 7 dp in pixels, rounded; at density 2.0 it is (int) 14.5 = 14 px.
        int size = (int) (7 * scale + 0.5f);

        RelativeLayout iRingPot = findViewById(R.id.i_measure_pot);

        // Clearing first keeps dots from earlier draws or the other series from stacking up.
        iRingPot.removeAllViews();

        for(int i = 0; i < measureList.size(); i++) {
            float per = 5, y = 0;
            double x = 0;
            String iValue = "";
            if(measureType.equals("i_height")) {
                per = 5;
                y = 120;
                iValue = measureList.get(i).height;
            }
            else {
                per = 12;
                y = 30;
                iValue = measureList.get(i).weight;
            }

            // Height uses 120 as the top of the scale at 5 dp per unit, and weight uses 30 at 12
            // dp per unit. For example, a height of "80" gives (120 - 80) * 5 = 200, and a weight
            // of "10" gives (30 - 10) * 12 = 240. A value that is empty or not numeric makes
            // parseFloat throw NumberFormatException.
            y = (y - Float.parseFloat(iValue)) * per;

            // Subtracting 3.5 dp, half the 7 dp dot, moves the dot so it is centred on the point,
            // e.g. 200 becomes 196.5.
            y = y - 3.5f;

            // 天数按整数运算换算横坐标
            x = 95.5 + measureList.get(i).day * 100 / 30;

            // Keeps the dot within 0 to 370 dp vertically, so out-of-range values sit on the edges
            // of the chart.
            if(y < 0) y = 0;

            if(y > 370) y = 370;

            // Rounds the dp values to pixels; at density 2.0, x = 245.5 becomes (int) 491.5 = 491
            // px.
            int dx = (int) (x * scale + 0.5);
            int dy = (int) (y * scale + 0.5f);

            // If several records share the target id, the last one wins.
            if(String.valueOf(measureList.get(i).id).equals(id)) scrollX = dx;

            LinearLayout iRingItem = new LinearLayout(context);
            iRingItem.setOrientation(LinearLayout.HORIZONTAL);
            iRingItem.setBackground(context.getDrawable(R.drawable.radius_color_measure_bit));

            LinearLayout.LayoutParams iRingItemLayoutParam =  new LinearLayout.LayoutParams(size, size);
            // The left and top margins alone place the dot inside the container.
            iRingItemLayoutParam.setMargins(dx, dy, 0, 0);
            iRingItem.setLayoutParams(iRingItemLayoutParam);

            iRingPot.addView(iRingItem);
        }

        ((HorizontalScrollView) findViewById(R.id.i_measure)).smoothScrollTo(scrollX - (int) (50 * scale + 0.5f), 0);
    }


    // 返回
    public void Back(View view) {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Handles only request 1001 with result 1003. It binds the returned "i_area" as the
            // shown name to view i_xy, with "i_x|i_y|i_area" as the value.
            case 1001:
                if(resultCode == 1003) {
                    UiHelper.bindNameAndValueSimple(context, R.id.i_xy, data.getStringExtra("i_area"), data.getStringExtra("i_x")+"|"+data.getStringExtra("i_y")+"|"+data.getStringExtra("i_area"));
                }
                break;
            default:
                break;
        }
    }

    // 加载页面
    public void loadMeasures(RefreshLayout refreshLayout) {

        // 加载数据
        if(refreshLayout != null) {
            // The refresh indicator is closed before the request is sent, and the same layout (or
            // null) is passed on to the request helper.
            refreshLayout.finishRefresh(true);
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);

        UiHelper.postRequestWithCallback(context, refreshLayout, "https://api.service.example/BaseApiUser/MemberMeasure", params, new JsonCallback() {
            @Override
            public void onResponse(JSONObject response) {

                // The response must carry an "i_list" array. Numeric fields are read with optInt,
                // which defaults to 0, and text fields with optString, which defaults to "".
                JSONArray iList = response.optJSONArray("i_list");
                measureList = new ArrayList<>();
                for(int i = 0; i < iList.length(); i++) {
                    MeasureRecord item = new MeasureRecord(
                            iList.optJSONObject(i).optInt("id"),
                            iList.optJSONObject(i).optInt("i_value_height"),
                            iList.optJSONObject(i).optInt("i_value_weight"),
                            iList.optJSONObject(i).optString("i_height"),
                            iList.optJSONObject(i).optString("i_weight"),
                            iList.optJSONObject(i).optString("i_age"),
                            iList.optJSONObject(i).optInt("i_day"),
                            iList.optJSONObject(i).optString("i_content"),
                            iList.optJSONObject(i).optString("i_otime")
                    );
                    measureList.add(item);
                }
                // The list is notified before the chart is redrawn; both read the new measureList.
                adapter.notifyDataSetChanged();

                refreshMeasureView();
            }
        });
    }

    /**
     * Binds each record to item_measure_block. Row count and contents come straight from the
     * activity's current measureList.
     */
    public class MeasureAdapter extends RecyclerView.Adapter<View_Measure_Activity.MeasureViewHolder> {

        @NonNull
        @Override
        public View_Measure_Activity.MeasureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = ViewHelper.inflate(parent, R.layout.item_measure_block, parent, false);
            return new View_Measure_Activity.MeasureViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull View_Measure_Activity.MeasureViewHolder holder, int position) {
            MeasureRecord item = measureList.get(position);
            holder.ageView.setText(item.age);
            holder.weightView.setText(item.weight);
            holder.heightView.setText(item.height);
            holder.otimeView.setText(item.otime);
            holder.contentView.setText(item.content);
            // The content text is green (#12bb03) when either valueHeight or valueWeight is 0, and
            // amber (#feb03a) only when both are non-zero.
            holder.contentView.setTextColor(Color.parseColor((item.valueHeight == 0 || item.valueWeight == 0) ? "#12bb03" : "#feb03a"));
        }

        @Override
        public int getItemCount() {
            return measureList.size();
        }

    }

    /**
     * Caches the five text views of one row so binding does not repeat findViewById.
     */
    public class MeasureViewHolder extends RecyclerView.ViewHolder {
        public TextView ageView, weightView, heightView, otimeView, contentView;
        public MeasureViewHolder(View itemView) {
            super(itemView);
            ageView = itemView.findViewById(R.id.i_age);
            weightView = itemView.findViewById(R.id.i_weight);
            heightView = itemView.findViewById(R.id.i_height);
            otimeView = itemView.findViewById(R.id.i_otime);
            contentView = itemView.findViewById(R.id.i_content);
        }
    }
}
