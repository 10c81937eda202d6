/*
 * Shows a two-level category list in a pull-to-refresh RecyclerView. Each fetch rebuilds sortList
 * as one flat sequence in which every top-level entry is followed by its children, and SortAdapter
 * renders that sequence. Top-level rows (level "0") show a picture, an add button and, except at
 * position 0, a divider line. Child rows (level "1") keep their parent's id and show a placeholder
 * image. Row actions go to listener classes that receive the adapter and the row position, and
 * returning from the add page with result 1002 reloads the list.
 */
package cn.melmeto.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.UiHelper;

import b.a.c.SortItem;
import b.a.d.SortAddClickListener;
import b.a.d.SortDeleteClickListener;
import b.a.d.SortModClickListener;
import b.a.d.SortUpClickListener;
import b.a.d.SortDownClickListener;
import app.callback.DebouncedClickListener;
import b.a.e.CornerTransform;
import app.callback.JsonCallback;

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

public class Service_Sort_Activity extends BaseActivity
{
    /**
     * Set to this in onCreate, so the click handler and the network callback can use it after
     * onCreate has returned.
     */
    public Context context;
    public RecyclerView recyclerView;
    public RefreshLayout refreshLayout;
    public SortAdapter adapter;
    /**
     * Flat list backing the adapter. Each response assigns a new instance instead of clearing the
     * old one, which works because the adapter reads this field on every bind and count.
     */
    public List<SortItem> sortList;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_sort);
        context = this;
        UiHelper.setupTitleBar(this, "商品类目");
                // The header add button opens the add form with i_sort "0" and request code 1001,
                // the code that onActivityResult checks.
                View oview = findViewById(R.id.i_action_bar).findViewById(R.id.i_header_add);
                    oview.setOnClickListener(new DebouncedClickListener() {
                        @Override
                        public void onDebouncedClick() {
                            Intent intent = new Intent(context, Service_Sort_Add_Activity.class);
                            intent.putExtra("i_sort","0");
                            startActivityForResult(intent,1001);
                        }
                    });
        findViewById(R.id.i_action_bar).findViewById(R.id.i_header_add).setVisibility(View.VISIBLE);
        //refresh
        refreshLayout = (RefreshLayout) findViewById(R.id.i_page).findViewById(R.id.Page_Refresh_Main);
        refreshLayout.setEnableRefresh(true);
        // Load-more is off because the whole tree arrives in one response; the load-more listener
        // below would only rerun the full load.
        refreshLayout.setEnableLoadMore(false);
        //view
        recyclerView = findViewById(R.id.i_page).findViewById(R.id.PageListView);
        findViewById(R.id.i_page).findViewById(R.id.i_page_null);
        findViewById(R.id.i_page).findViewById(R.id.i_page_list);
        //list
        sortList = new ArrayList<>();
        adapter= new SortAdapter();
        LinearLayoutManager layoutManager= new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        //refresh
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadSortList();
            }});
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {   loadSortList();
            }});
        // First load; the refresh gesture calls the same method later.
        loadSortList();
    }
    //add sort
    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==1001&& resultCode==1002){// reload the list after returning from the add page
            loadSortList();
        }
    }
    /**
     * Posts an empty parameter map and, on response, flattens the nested i_list into sortList.
     * Example: category A with children a1 and a2, then category B with none, gives [A (level 0),
     * a1 (level 1, parent A), a2 (level 1, parent A), B (level 0)].
     */
    public void loadSortList()
    {
        HashMap<String, String> Param = new HashMap<String, String>();
        UiHelper.postRequest(context, "https://api.store-demo.example/BaseApiUser/ListServiceSortList", Param, new JsonCallback() {
            @Override
            public void onResponse(JSONObject json) {
                // Stops the refresh spinner before the response is parsed.
                refreshLayout.finishRefresh(true);
                sortList = new ArrayList<>();
                JSONArray jlist = json.optJSONArray("i_list");
                for (int i = 0; i < jlist.length(); i++)
                {
                    // SortItem arguments in order: id, level "0", parent "0", name and picture
                    // URL.
                    SortItem item = new SortItem(jlist.optJSONObject(i).optString("id"), "0", "0", jlist.optJSONObject(i).optString("i_name"), jlist.optJSONObject(i).optString("i_pic"));
                    sortList.add(item);
                    JSONArray jsort = jlist.optJSONObject(i).optJSONArray("i_list");
                    for (int s = 0; s < jsort.length(); s++){
                        // A child row gets level "1", its parent's id as the third argument and an
                        // empty picture.
                        SortItem sitem = new SortItem(jsort.optJSONObject(s).optString("id"), "1", jlist.optJSONObject(i).optString("id"), jsort.optJSONObject(s).optString("i_name"), "");
                        sortList.add(sitem);
                    }
                }
                // A full redraw is needed because the list instance was replaced and row positions
                // may have shifted.
                adapter.notifyDataSetChanged();
            }
        });
    }
    public class SortAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int swap){
            View view = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.activity_service_sort_item, viewgroup, false);
            return new SortViewHolder(view);
        }
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewhorler, int srowidx) {
            SortViewHolder holder = (SortViewHolder) viewhorler;
            SortItem note = sortList.get(srowidx);
            holder.nameView.setText(note.name);
            holder.addView.setOnClickListener(new SortAddClickListener(this, srowidx));
            holder.deleteView.setOnClickListener(new SortDeleteClickListener(this, srowidx));
            holder.modView.setOnClickListener(new SortModClickListener(this, srowidx));
            holder.upView.setOnClickListener(new SortUpClickListener(this, srowidx));
            holder.downView.setOnClickListener(new SortDownClickListener(this, srowidx));
            //title
            if (note.level == "0"){
                RequestCreator httool = note.pic.isEmpty() ? Picasso.get().load(R.mipmap.space) : Picasso.get().load(note.pic);
                httool.transform(new CornerTransform(10));
                httool.into(holder.picView, null);
                holder.addView.setVisibility(View.VISIBLE);
                // The divider sits above each top-level row except the one at position 0, which
                // separates one group from the next.
                if (srowidx > 0) {
                    holder.lineView.setVisibility(View.VISIBLE);
                }
                else{
                    holder.lineView.setVisibility(View.GONE);
                }
            }
            else{
                RequestCreator httool = Picasso.get().load(R.mipmap.space);
                httool.transform(new CornerTransform(10));
                httool.into(holder.picView, null);
                holder.addView.setVisibility(View.GONE);
                holder.lineView.setVisibility(View.GONE);
            }
        }
        @Override
        public int getItemCount(){ return sortList.size(); }
    }

    /**
     * Looks up the row's views once for each inflated row, so binding does not search the layout
     * again.
     */
    public class SortViewHolder extends RecyclerView.ViewHolder{
        public TextView nameView;
        public ImageView picView;
        public View addView, downView, upView, deleteView, modView,lineView;
        public SortViewHolder(View view){
            super(view);
            nameView = view.findViewById(R.id.i_name);
            picView = view.findViewById(R.id.i_pic);
            addView = view.findViewById(R.id.i_add);
            view.findViewById(R.id.i_item);
            downView = view.findViewById(R.id.i_down);
            upView = view.findViewById(R.id.i_up);
            deleteView = view.findViewById(R.id.i_del);
            modView = view.findViewById(R.id.i_mod);
            lineView = view.findViewById(R.id.i_line);
        }
    }
}
