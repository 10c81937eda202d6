/*
 * Shows a paged list of brand records fetched from the server and lets the user open an editor to
 * add a new one. onCreate wires the header add button and the refresh and load-more gestures, then
 * calls loadBrands for the first page. Every load shares the page counter: loadBrands advances it
 * after each response, while a refresh or a return from the editor resets it to 1. Each response
 * becomes BrandItem objects in brands, which BrandAdapter reads directly, so every change to
 * brands is followed by notifyDataSetChanged.
 */
package cn.melmeto.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.action.VideoBrandSortTask;
import app.model.BrandItem;
import app.callback.DebouncedClickListener;
import app.callback.JsonCallback;
import app.util.UiHelper;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Video_Broad_Brand_List_Activity extends BaseActivity {
    public com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public View listContainer;
    public View emptyView;
    public BrandAdapter adapter;
    public List<BrandItem> brands;
    /**
     * Next page number to request; it starts at 1, rises by one after each response and is reset
     * to 1 to reload from the top.
     */
    public int page=1;
    /**
     * Page size sent with every request in loadBrands.
     */
    public int pageSize=10;

    public Context context;
    public void Back(View view) {
        finish();
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Only result code 1005 coming back from request code 1001, which the add button uses,
        // reloads from page 1; any other result leaves the list as it is.
        if (i == 1001 && i2 == 1005) {
            this.page = 1;
            loadBrands();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_video_broad_brand_list);
        UiHelper.setupTitleBar(this, "预审品牌");
        this.context=this;
        // The add button lives inside the included action bar, so it is found through that view,
        // made visible here and opens the editor with id "0".
        View findViewById = findViewById(R.id.i_action_bar).findViewById(R.id.i_header_add);
        findViewById.setVisibility(View.VISIBLE);
        findViewById.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick() {
                Intent intent = new Intent(Video_Broad_Brand_List_Activity.this.context, Video_Broad_Brand_Act_Activity.class);
                intent.putExtra("id", "0");
                startActivityForResult(intent, 1001);
            }
        });
        // Every list view sits inside the included page layout, so each lookup goes through
        // R.id.i_page first.
        this.refreshLayout = (com.scwang.smart.refresh.layout.api.RefreshLayout) findViewById(R.id.i_page).findViewById(R.id.Page_Refresh_Main);
        this.recyclerView = (RecyclerView) findViewById(R.id.i_page).findViewById(R.id.PageListView);
        this.emptyView = findViewById(R.id.i_page).findViewById(R.id.i_page_null);
        this.listContainer = findViewById(R.id.i_page).findViewById(R.id.i_page_list);
        // brands must exist before the adapter is attached, because getItemCount reads its size as
        // soon as the RecyclerView lays out.
        this.brands = new ArrayList();
        this.adapter = new BrandAdapter();
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.setAdapter(this.adapter);
        this.refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // Resetting page to 1 makes loadBrands replace brands instead of appending to it.
                page=1;
                loadBrands();
            }
        });
        this.refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // Load-more keeps page unchanged, since the last response already moved it to the
                // next unfetched page.
                loadBrands();
            }
        });
        loadBrands();
    }

    /**
     * Example: the first call sends page 1 and size 10. The response replaces brands, appends up
     * to 10 items and sets page to 2. The next load-more sends page 2 and appends to the list.
     */
    public void loadBrands() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("I_p_1", String.valueOf(this.page));
        hashMap.put("I_p_2", String.valueOf(this.pageSize));
        UiHelper.postRequest(this.context, "https://api.sample-app.example/BaseApiUser/ListVideoBroadBrand", hashMap, new JsonCallback() {
            @Override
            public void onResponse(JSONObject jSONObject) {
                Video_Broad_Brand_List_Activity video_Broad_Brand_List_Activity = Video_Broad_Brand_List_Activity.this;

                // Receives the page value the request was sent with, because the increment below
                // runs only after this call.
                UiHelper.updateLoadMoreState( video_Broad_Brand_List_Activity.refreshLayout,  video_Broad_Brand_List_Activity.listContainer,
                        video_Broad_Brand_List_Activity.emptyView, video_Broad_Brand_List_Activity.page, jSONObject.optDouble("I_p_1"),
                        jSONObject.optDouble("I_p_2"), jSONObject.optDouble("I_p_3"));
                // A page value of 1 or less means a first or refreshed load, so the old items are
                // dropped before the new ones are added.
                if (Video_Broad_Brand_List_Activity.this.page <= 1) {
                    Video_Broad_Brand_List_Activity.this.brands = new ArrayList();
                }
                // Advances on every response, however many items came back.
                Video_Broad_Brand_List_Activity.this.page++;
                JSONArray optJSONArray = jSONObject.optJSONArray("I_List");
                for (int i = 0; i < optJSONArray.length(); i++) {
                    // Each entry's fields go into the constructor in the order id, three names,
                    // status, status name and status message; a missing key becomes an empty
                    // string through optString.
                    Video_Broad_Brand_List_Activity.this.brands.add(new BrandItem(optJSONArray.optJSONObject(i).optString("id"), optJSONArray.optJSONObject(i).optString("i_name_1"), optJSONArray.optJSONObject(i).optString("i_name_2"), optJSONArray.optJSONObject(i).optString("i_name_3"), optJSONArray.optJSONObject(i).optString("i_status"), optJSONArray.optJSONObject(i).optString("i_status_name"), optJSONArray.optJSONObject(i).optString("i_status_msg")));
                }
                // A full rebind is needed because the list may have been replaced rather than only
                // extended.
                Video_Broad_Brand_List_Activity.this.adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Holds no list of its own: it reads the activity's brands field on every call, so a list
     * replaced in loadBrands is picked up on the next notify.
     */
    public class BrandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final Video_Broad_Brand_List_Activity activity = Video_Broad_Brand_List_Activity.this;
        @Override
        public int getItemCount() {
            return Video_Broad_Brand_List_Activity.this.brands.size();
        }

        BrandAdapter() {
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            BrandViewHolder brandViewHolder = (BrandViewHolder) viewHolder;
            BrandItem brandItem = Video_Broad_Brand_List_Activity.this.brands.get(i);
            brandViewHolder.statusNameText.setText(brandItem.statusName);
            brandViewHolder.name1Text.setText(brandItem.name1);
            // The second line joins name2 and name3 with " > ".
            brandViewHolder.name2Text.setText(brandItem.name2 + " > " + brandItem.name3);
            // Both buttons are hidden on every bind, so a recycled holder never keeps a visible
            // button from an earlier row.
            brandViewHolder.modButton.setVisibility(View.GONE);
            brandViewHolder.actButton.setVisibility(View.GONE);
            brandViewHolder.modButton.setOnClickListener(new VideoBrandSortTask(this, i));
            brandViewHolder.statusMsgText.setText(brandItem.statusMsg);
            // The message line is hidden when the text is null or empty and made visible
            // otherwise; both branches are needed because a recycled holder may arrive hidden.
            if (TextUtils.isEmpty(brandItem.statusMsg)) {
                brandViewHolder.statusMsgText.setVisibility(View.GONE);
            } else {
                brandViewHolder.statusMsgText.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Rows use the activity_video_broad_sort_list_item layout.
            return new BrandViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_video_broad_sort_list_item, viewGroup, false));
        }
    }

    /**
     * Looks up the row's views once when the holder is created, so onBindViewHolder only sets text
     * and visibility.
     */
    public class BrandViewHolder extends RecyclerView.ViewHolder {
        public TextView name1Text, name2Text, statusNameText, statusMsgText;
        public View modButton, actButton;

        BrandViewHolder(View view) {
            super(view);
            this.name1Text = (TextView) view.findViewById(R.id.i_name_1);
            this.name2Text = (TextView) view.findViewById(R.id.i_name_2);
            this.statusNameText = (TextView) view.findViewById(R.id.i_status_name);
            this.statusMsgText = (TextView) view.findViewById(R.id.i_status_msg);
            this.modButton = view.findViewById(R.id.i_mod);
            this.actButton = view.findViewById(R.id.i_act);
        }
    }
}
