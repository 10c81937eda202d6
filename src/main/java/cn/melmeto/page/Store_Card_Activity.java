/*
 * Pages through activation codes, filtered by a tab key ("1", "6", "12" or "100") and an optional
 * search key. Choosing a tab, finding, resetting, refreshing and returning with result 1002 all
 * set pageIdx to 1 and call loadCards; load-more calls loadCards with the current pageIdx. Every
 * request is numbered, so only the newest response is applied. A first-page response replaces
 * cardList and refreshes the tab counts, while later pages append to it. CardAdapter binds each
 * row's code, its usage text and a copy listener.
 */
package cn.melmeto.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.UiHelper;

import b.a.c.CardItem;
import b.a.d.CardCopyClickListener;
import app.callback.DebouncedClickListener;
import app.callback.JsonCallback;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import cn.melmeto.BaseActivity;
import cn.melmeto.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Store_Card_Activity extends BaseActivity
{
	public Context context;
	public RefreshLayout refreshLayout;
	public RecyclerView recyclerView;
	public CardAdapter adapter;
	public List<CardItem> cardList;
	public View nullPage, listPage;
	/**
	 * pageIdx is the next page to request and is sent as I_p_1; pageTol is the page size, sent as
	 * I_p_2.
	 */
	public int pageIdx = 1, pageTol = 10;
	/**
	 * Raised once per request. A response whose captured number is no longer current is ignored,
	 * so a slow older reply cannot overwrite a newer tab or search.
	 */
	private int loadSeq = 0;
	public View searchMask, searchView;
	/**
	 * sortKey is replaced by the i_sort extra in onCreate. An empty searchKey means no search
	 * filter.
	 */
	public String sortKey = "1", searchKey = "";

	public void Back(View view)
	{finish();}

	@Override
	public void onActivityResult(int requestCode,int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After result 1002 the list reloads from the first page.
		if(requestCode==1001&& resultCode==1002){
			pageIdx = 1;
			loadCards();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_card);
		UiHelper.setupTitleBar(this, "激活卡");
		context = this;
		// The caller's choice becomes the starting tab through the selectSort call at the end of
		// onCreate.
		sortKey = getIntent().getStringExtra("i_sort");

		//click
		findViewById(R.id.i_sort_1).setOnClickListener(new DebouncedClickListener()
		{
			@Override
			public void onDebouncedClick()
			{
				selectSort("1");
			}
		});
		findViewById(R.id.i_sort_6).setOnClickListener(new DebouncedClickListener(){
			@Override
			public void onDebouncedClick()
			{
				selectSort("6");
			}
		});
		findViewById(R.id.i_sort_12).setOnClickListener(new DebouncedClickListener(){
			@Override
			public void onDebouncedClick()
			{
				selectSort("12");
			}
		});
		findViewById(R.id.i_sort_100).setOnClickListener(new DebouncedClickListener(){
			@Override
			public void onDebouncedClick()
			{
				selectSort("100");
			}
		});
		//find
		View searchBtn = findViewById(R.id.i_action_bar).findViewById(R.id.i_header_search);
		searchBtn.setVisibility(View.VISIBLE);
		searchMask = findViewById(R.id.i_search_mask);
		searchView = findViewById(R.id.i_search_view);
		TextView searchCancelBtn = findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_cancel);
		TextView searchResetBtn = findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_reset);
		TextView searchFindBtn = findViewById(R.id.i_serach_apply).findViewById(R.id.i_search_goto);
		ImageView purseView1112 =findViewById(R.id.i_action_bar).findViewById(R.id.i_header_search_icon);
		searchFindBtn.setOnClickListener(new DebouncedClickListener(){
			@Override
			public void onDebouncedClick()
			{
				// Takes the typed key, closes the panel and shows the highlighted icon only when
				// the key is non-empty, then reloads from page 1.
				searchKey = UiHelper.getValueText(context, R.id.i_serach_key);
				UiHelper.hideWithAnimation(searchView, searchMask);
				if(TextUtils.isEmpty(searchKey)==true){
					purseView1112.setImageResource(R.mipmap.search);
				}else{
					purseView1112.setImageResource(R.mipmap.searchhot);
				}
				pageIdx = 1;
				loadCards();
			}
		});
		searchResetBtn.setOnClickListener(new DebouncedClickListener(){
			@Override
			public void onDebouncedClick()
			{
				// With the key cleared, the icon always goes back to the plain search image before
				// the reload from page 1.
				searchKey = "";
				UiHelper.hideWithAnimation(searchView, searchMask);
				if(TextUtils.isEmpty(searchKey)==true){
					purseView1112.setImageResource(R.mipmap.search);
				}else{
					purseView1112.setImageResource(R.mipmap.searchhot);
				}
				pageIdx = 1;
				loadCards();
			}
		});
		searchCancelBtn.setOnClickListener(new DebouncedClickListener(){
			@Override
			public void onDebouncedClick()
			{
				UiHelper.hideWithAnimation(searchView, searchMask);
			}
		});
		// An empty click handler still makes the mask clickable, so taps on it are consumed and do
		// not reach the views beneath.
		searchMask.setOnClickListener(new DebouncedClickListener(){
			@Override
			public void onDebouncedClick()
			{
			}
		});
		searchBtn.setOnClickListener(new DebouncedClickListener(){
			@Override
			@SuppressLint("WrongConstant")
			public void onDebouncedClick()
			{
				// When the panel is hidden, refills the input with the active key and shows reset
				// only if a key is set; otherwise the panel is hidden.
				if (searchView.getVisibility() == View.GONE){
					Calendar c = Calendar.getInstance();
					c.add(Calendar.YEAR, -1);
					Calendar c2 = Calendar.getInstance();
					c2.add(Calendar.YEAR, 1);
					UiHelper.bindInputItem(context, R.id.i_serach_key, "", "", searchKey, "激活卡检索");
					if(TextUtils.isEmpty(searchKey)){
						searchResetBtn.setVisibility(View.GONE);
					}else{
						searchResetBtn.setVisibility(View.VISIBLE);
					}
					UiHelper.showWithAnimation(searchView, searchMask);
				}else{
					UiHelper.hideWithAnimation(searchView, searchMask);
				}
			}
		});
		refreshLayout = (RefreshLayout) findViewById(R.id.i_page).findViewById(R.id.Page_Refresh_Main);
		recyclerView = findViewById(R.id.i_page).findViewById(R.id.PageListView);
		nullPage = findViewById(R.id.i_page).findViewById(R.id.i_page_null);
		listPage = findViewById(R.id.i_page).findViewById(R.id.i_page_list);

		//list
		cardList = new ArrayList<>();
		adapter = new CardAdapter();
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
		//refresh
		refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				pageIdx = 1;
				loadCards();
			}});
		// Load-more uses pageIdx as the last applied response left it, so it asks for the next
		// page.
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				loadCards();
			}});
		selectSort(sortKey);
	}
	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
	public void loadCards() {
		HashMap<String, String> param = new HashMap<>();
		// Captured before the request is sent, so the callback can tell whether a newer load has
		// started since.
		final int seq = ++loadSeq;
		param.put("I_p_1", String.valueOf(pageIdx));
		param.put("I_p_2", String.valueOf(pageTol));
		param.put("i_key", searchKey);
		param.put("i_sort", sortKey);
		UiHelper.postRequest(context, "https://api.store-demo.example/BaseApiUser/StoreCode", param, new JsonCallback() {
			@Override
			public void onResponse(JSONObject json) {
				// A stale response returns before touching any state, so pageIdx and the list stay
				// as the newer request will set them.
				if (seq != loadSeq) return;
				// Receives pageIdx before it is incremented, together with the page values from
				// the response, so this call must stay ahead of pageIdx++.
				UiHelper.updateLoadMoreState(refreshLayout, listPage, nullPage, pageIdx, json.optDouble("I_p_1"), json.optDouble("I_p_2"), json.optDouble("I_p_3"));
				// The tab counts are refreshed only with the first page.
				if (pageIdx == 1) {
					((TextView) findViewById(R.id.i_sort_1_num)).setText(json.optString("i_sort_1_num"));
					((TextView) findViewById(R.id.i_sort_6_num)).setText(json.optString("i_sort_6_num"));
					((TextView) findViewById(R.id.i_sort_12_num)).setText(json.optString("i_sort_12_num"));
					((TextView) findViewById(R.id.i_sort_100_num)).setText(json.optString("i_sort_100_num"));
				}
				if (pageIdx <= 1) {
					cardList = new ArrayList<>();
				}
				// Advanced only when a response is applied. Example: the first load asks for page
				// 1 and leaves pageIdx at 2, so the next load-more asks for page 2.
				pageIdx++;
				JSONArray listJson = json.optJSONArray("I_List");
				for (int i = 0; i < listJson.length(); i++) {
					listJson.optJSONObject(i);
					CardItem listItem = new CardItem(listJson.optJSONObject(i).optString("id"),
							listJson.optJSONObject(i).optString("i_code"),
							listJson.optJSONObject(i).optString("i_user"), listJson.optJSONObject(i).optString("i_name"));
					cardList.add(listItem);
				}
				adapter.notifyDataSetChanged();
			}
		});

	}
	/**
	 * Colours red the tab whose tag equals the key and the others grey, skipping children with
	 * fewer than two views. Each remaining child needs a non-null tag for equals to work. It then
	 * restarts loading at page 1.
	 */
	public void selectSort(String pType)
	{
		sortKey = pType;

		LinearLayout vTotal = findViewById(R.id.i_header_sort);
		for (int i = 0; i < vTotal.getChildCount(); i++)
		{
			LinearLayout vItem = (LinearLayout) vTotal.getChildAt(i);
			if (vItem.getChildCount() < 2) continue;
			TextView vTitle = (TextView) vItem.getChildAt(0);
			TextView vVolume = (TextView) vItem.getChildAt(1);
			if (vItem.getTag().equals(sortKey))
			{
				vTitle.setTextColor(Color.parseColor("#df3030"));
				vVolume.setTextColor(Color.parseColor("#df3030"));
			}
			else
			{
				vTitle.setTextColor(Color.parseColor("#333333"));
				vVolume.setTextColor(Color.parseColor("#999999"));
			}
		}
		pageIdx = 1;
		loadCards();
	}
	public class CardAdapter extends RecyclerView.Adapter
	{
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int swap)
		{
			View view = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.activity_store_card_item, viewgroup, false);
			RecyclerView.ViewHolder viewhorler = new CardViewHolder(view);
			return viewhorler;
		}
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewhorler, int srowidx)
		{
			CardViewHolder holder = (CardViewHolder) viewhorler;
			CardItem note = cardList.get(srowidx);
			((TextView)holder.copyView.findViewById(R.id.i_titlegkun)).setText("复制");
			//setting
			holder.codeView.setText(note.code);
			// A user value of "0" shows the fixed not-used label; any other value shows the user
			// name.
			holder.usedView.setText(note.user.equals("0")?"未使用":note.userName);
			// The copy listener gets the adapter and this position, and is replaced on every bind.
			holder.copyView.setOnClickListener(new CardCopyClickListener(this, srowidx));
		}
		@Override
		public int getItemCount()
		{

			return cardList.size();
		}

	}
	public class CardViewHolder extends RecyclerView.ViewHolder
	{
		public TextView codeView, usedView;
		public View copyView;
		public CardViewHolder(View view)
		{
			super(view);
			codeView = view.findViewById(R.id.i_code);
			usedView = view.findViewById(R.id.i_used);
			copyView = view.findViewById(R.id.i_copy);
		}
	}
}
