/*
 * Shows a paged, sortable list of sign-up activities loaded from a remote list endpoint. onCreate
 * wires the header add button, four sort tabs, pull-to-refresh and load-more, then calls set_sort,
 * which highlights the chosen tab, resets page to 1 and calls load_list. load_list posts page,
 * page_size and sort_type, and its callback drops stale responses by comparing a request sequence
 * number. An accepted response updates the tab counts on the first page, replaces or extends
 * i_list_list and advances page. ActiveAdapter renders i_list_list through ActiveViewHolder and
 * picks which delete buttons to show from sort_type.
 */
package cn.melmeto.page;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.UiHelper;
import common.core.model.ActiveItem;
import common.core.listener.DeleteClickListener0;
import common.core.listener.DeleteClickListener1;
import common.core.listener.DeleteClickListener2;
import common.core.listener.ItemClickListener;
import common.core.listener.ModifyClickListener;
import app.callback.DebouncedClickListener;
import app.callback.JsonCallback;
import app.helper.ViewHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 报名活动列表
 */
public class Active_Activity extends BaseActivity {
    public Context context;

    /**
     * Holds the same values as the tags on the header tab items; set_sort compares tags against
     * it, and the adapter switches delete buttons when it is "4".
     */
    public String sort_type = "1";//当前排序类型
    /**
     * page is the next page to request: callers reset it to 1 for a fresh load, and the response
     * callback increments it after each accepted page.
     */
    public int page=1,page_size=10;
    /**
     * Incremented by every load_list call; only the response whose captured number still equals
     * this field is applied, so an older request finishing late cannot overwrite a newer sort or
     * refresh.
     */
    private int load_seq=0;//最近一次请求序号

    /**
     * Backing list read directly by ActiveAdapter; replaced with a new list when a first-page
     * response arrives and appended to for later pages.
     */
    public List<ActiveItem> i_list_list;
    public RefreshLayout pageRefresh;
    public RecyclerView pageListView;
    public ActiveAdapter pageAdapter;
    public View pageNull,pageList;


    //返回操作
    public void Back(View v) {
        this.finish();
    }


    /*添加活动完成后的操作*/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the add screen, opened with request code 1001, returns result code
        // 1002; any other result leaves the list as it is.
        if(requestCode==1001&&resultCode==1002){
            //重新加载数据
            page=1;
            load_list();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active);
        UiHelper.setupTitleBar(this, "报名活动");
        context = this;


        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_add).setVisibility(View.VISIBLE);
        //添加活动
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_add).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                // Request code 1001 lets onActivityResult recognise this screen's return and
                // reload the list.
                Active_Activity.this.startActivityForResult(new Intent(context, Active_Add_Activity.class), 1001);
            }
        });

        //分类筛选 => 1
        findViewById(R.id.i_sort_1).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                set_sort("1");
            }
        });
        //分类筛选 => 2
        findViewById(R.id.i_sort_2).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                set_sort("2");
            }
        });
        //分类筛选 => 3
        findViewById(R.id.i_sort_3).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                set_sort("3");
            }
        });
        //分类筛选 => 4
        findViewById(R.id.i_sort_4).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                set_sort("4");
            }
        });


        //页面列表 => 列表
        pageRefresh=findViewById(R.id.i_page).findViewById(R.id.Page_Refresh_Main);
        pageListView=findViewById(R.id.i_page).findViewById(R.id.PageListView);
        pageNull=findViewById(R.id.i_page).findViewById(R.id.i_page_null);
        pageList=findViewById(R.id.i_page).findViewById(R.id.i_page_list);
        i_list_list=new ArrayList<>();
        pageAdapter = new ActiveAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        pageListView.setLayoutManager(layoutManager);
        pageListView.setAdapter(pageAdapter);
        //下拉刷新
        pageRefresh.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting page makes the callback start a new list instead of appending to the
                // old one.
                page=1;
                load_list();
            }
        });
        //上拉加载更多
        pageRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is not reset here, so the request asks for the page after the last one
                // loaded and the rows are appended.
                load_list();
            }
        });


        //设置排序方式
        set_sort(sort_type);
    }

    //获取列表数据
    public void load_list(){
        //设置查询参数
        HashMap<String, String> params = new HashMap<>();
        params.put("I_p_1", String.valueOf(page));
        params.put("I_p_2", String.valueOf(page_size));
        params.put("i_sort", sort_type);
        params.put("i_key", "");
        // The number is captured per request. For example, tapping tab 2 and then tab 3 quickly
        // gives sequence numbers 1 and 2; if response 1 arrives after response 2, its seq no
        // longer equals load_seq and it is ignored.
        final int seq = ++load_seq;

        //启用查询
        UiHelper.postRequest(context, "https://api.service.example/BaseApiUser/ListActive", params, new JsonCallback() {
            @Override
            public void onResponse(final JSONObject response) {
                // A newer request has been started; this response no longer matches page or sort.
                if (seq != load_seq) {
                    return;
                }

                //执行页面响应
                UiHelper.updateLoadMoreState(pageRefresh, pageList, pageNull, page, response.optDouble("I_p_1"), response.optDouble("I_p_2"), response.optDouble("I_p_3"));


                //设置导航数量(仅第一页)
                if (page==1){
                    ((TextView)findViewById(R.id.i_sort_1_num)).setText(response.optString("i_sort_1_num"));
                    ((TextView)findViewById(R.id.i_sort_2_num)).setText(response.optString("i_sort_2_num"));
                    ((TextView)findViewById(R.id.i_sort_3_num)).setText(response.optString("i_sort_3_num"));
                    ((TextView)findViewById(R.id.i_sort_4_num)).setText(response.optString("i_sort_4_num"));
                }


                //初始化存储
                if (page<=1){
                    i_list_list=new ArrayList<>();
                }
                // For example, after page 1 is applied page becomes 2, so the next load-more asks
                // for page 2.
                page++;

                //执行数据写入
                JSONArray i_list = response.optJSONArray("I_List");
                // Each array element becomes one ActiveItem built from its string fields;
                // org.json's optString gives an empty string for a missing field.
                for (int i=0;i<i_list.length();i++){
                    ActiveItem temp=new ActiveItem(i_list.optJSONObject(i).optString("id"),i_list.optJSONObject(i).optString("i_name"),i_list.optJSONObject(i).optString("i_num"),i_list.optJSONObject(i).optString("i_hits"),i_list.optJSONObject(i).optString("i_status"),i_list.optJSONObject(i).optString("i_otime_begin"),i_list.optJSONObject(i).optString("i_otime_end"),i_list.optJSONObject(i).optString("i_pic"));
                    i_list_list.add(temp);
                }

                //应用适配
                pageAdapter.notifyDataSetChanged();
            }
        });
    }

    //设置页面类型
    public void set_sort(String key){
        // Stored before the loop so the tag comparison and the reload at the end both use the new
        // key.
        sort_type=key;
        LinearLayout i_group= findViewById(R.id.i_header_sort);

        //进入循环
        for (int i=0;i<i_group.getChildCount();i++){
            LinearLayout i_one = (LinearLayout) i_group.getChildAt(i);

            //设置子类内容（至少包含两个TextView）
            TextView i_title,i_content;
            if (i_one.getChildCount()>=2){
                i_title= (TextView) i_one.getChildAt(0);
                i_content= (TextView) i_one.getChildAt(1);
            }else{
                continue;
            }

            //设置颜色
            if(i_one.getTag().equals(sort_type)){
                //选中
                i_title.setTextColor(Color.parseColor("#df3030"));
                i_content.setTextColor(Color.parseColor("#df3030"));
            }else{
                //未选中
                i_title.setTextColor(Color.parseColor("#333333"));
                i_content.setTextColor(Color.parseColor("#999999"));
            }
        }

        //重新加载数据
        page=1;
        load_list();
    }

    public class ActiveAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = ViewHelper.inflate(parent, R.layout.activity_active_item, parent, false);
            return new ActiveViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return i_list_list.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder h, final int position) {
            ActiveViewHolder holder = (ActiveViewHolder) h;
            ActiveItem pItem = i_list_list.get(position);


            // 设置文本
            holder.A_Name.setText(pItem.name);
            ViewHelper.appendAndSetText(ViewHelper.newBuilder("浏览"), pItem.hits, "次", holder.A_Hits);
            ViewHelper.appendAndSetText(ViewHelper.newBuilder("报名"), pItem.num, "人", holder.A_Num);
            holder.A_Status.setText(pItem.status);
            ViewHelper.appendAndSetText(new StringBuilder().append(pItem.beginTime).append(" 至 "), pItem.endTime, holder.A_Date);

            ((TextView)holder.A_List.findViewById(R.id.i_titlegkun)).setText("名单");

            //加入事件
            holder.A_Delete0.setOnClickListener(new DeleteClickListener0(this ,position));
            holder.A_Delete1.setOnClickListener(new DeleteClickListener1(this ,position));
            holder.A_Delete2.setOnClickListener(new DeleteClickListener2(this ,position));
            holder.A_Modify.setOnClickListener(new ModifyClickListener(this ,position));
            holder.A_List.setOnClickListener(new ItemClickListener(this, position));


            //执行按钮状态替换
            if (sort_type.equals("4")){
                holder.A_Delete0.setVisibility(View.VISIBLE);
                holder.A_Delete1.setVisibility(View.GONE);
                holder.A_Delete2.setVisibility(View.VISIBLE);
            }else{
                holder.A_Delete0.setVisibility(View.GONE);
                holder.A_Delete1.setVisibility(View.VISIBLE);
                holder.A_Delete2.setVisibility(View.GONE);
            }




            //加载图片
            if (!TextUtils.isEmpty(pItem.pic)){
                RequestCreator request = ViewHelper.loadImage(Picasso.get(), pItem.pic, R.mipmap.space_product);
                // 330 by 183 dp is converted to pixels for the device density before being used as
                // the resize target.
                int width = UiHelper.dpToPx(context, 330);
                int height = UiHelper.dpToPx(context, 183);
                //按指定尺寸加载
                request.resize(width, height);
                request.into(holder.P_Pic, null);
            } else {
                Picasso.get().cancelRequest(holder.P_Pic);
                holder.P_Pic.setImageResource(R.mipmap.space_product);
            }

        }

    }

    //列表项
    public class ActiveViewHolder extends RecyclerView.ViewHolder {
        public ImageView P_Pic;
        public View A_Delete0;
        public View A_Delete1;
        public View A_Delete2;
        public View A_Modify;
        public TextView A_Name;
        public View A_List;
        public TextView A_Hits;
        public TextView A_Num;
        public TextView A_Status;
        public TextView A_Date;


        public ActiveViewHolder(View itemView) {
            super(itemView);
            P_Pic = itemView.findViewById(R.id.i_pic);
            A_Delete0 = itemView.findViewById(R.id.i_del_0);
            A_Delete1 = itemView.findViewById(R.id.i_del_1);
            A_Delete2 = itemView.findViewById(R.id.i_del_2);
            A_Modify = itemView.findViewById(R.id.i_mod);
            A_Name = itemView.findViewById(R.id.i_name);
            A_List = itemView.findViewById(R.id.i_list);
            A_Hits = itemView.findViewById(R.id.i_hits);
            A_Num = itemView.findViewById(R.id.i_num);
            A_Status = itemView.findViewById(R.id.i_status);
            A_Date = itemView.findViewById(R.id.i_date);
        }

    }





}
