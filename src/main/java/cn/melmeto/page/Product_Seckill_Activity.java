/*
 * Shows a paged, sortable list of flash-sale products with delete and settings buttons on each
 * row. Refresh, load-more, sort-tab clicks and a result from the add screen all call loadProducts.
 * It posts the current page, page size and sort, turns the returned list into SeckillProduct rows
 * and tells the adapter to redraw. The fields page, sort, products and loadSeq are shared by these
 * paths: page is reset to 1 before any reload from the top, and is advanced only when a current
 * response arrives.
 */
package cn.melmeto.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.UiHelper;
import app.action.ProductSeckillDeleteAction;
import app.action.SeckillOpenSetTask;
import app.callback.DebouncedClickListener;
import app.callback.JsonCallback;
import app.helper.ViewHelper;
import app.model.SeckillProduct;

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

public class Product_Seckill_Activity extends BaseActivity{
	public Context context;
	public RefreshLayout mRefreshLayout;
	public RecyclerView mRecyclerView;
	public View emptyView,listView;
	/**
	 * Replaced by a new list, not cleared, when the first page arrives. The adapter reads this
	 * field on every call, so it picks up the new list.
	 */
	public List<SeckillProduct> products;
	public ProductAdapter adapter;
    /**
     * Holds the next page to request. It goes up only inside an accepted response, and refresh,
     * sort change and the add screen's result set it back to 1.
     */
    public int page = 1,                        //页码
        pageSize = 10;                   //每页数量
	/**
	 * Sent as i_sort. It starts at "1", the same value selectOrder("1") would set.
	 */
	public String sort = "1";
	/**
	 * Counts requests so that only the newest response is applied. For example, if a page-2
	 * request with seq 3 is in flight and a sort change sends seq 4 with page 1, the late seq-3
	 * reply sees 3 != 4 and is dropped, so it cannot append stale rows or advance page.
	 */
	private int loadSeq = 0;
	
	public void Back(View v){
    	finish();
    }

	public class ProductViewHolder extends RecyclerView.ViewHolder{

        public ImageView image;
        public TextView nameText;
        public TextView styleText;
        public TextView beginTimeText,endTimeText,priceText, activePriceText, buyCountText;
        public View delView,modView;

        public ProductViewHolder(View itemView){
            super(itemView);
            nameText = itemView.findViewById(R.id.i_name_product);
            image = (ImageView) itemView.findViewById(R.id.i_pic);
            styleText = itemView.findViewById(R.id.i_name_style);
            priceText = itemView.findViewById(R.id.i_price);
            activePriceText = itemView.findViewById(R.id.i_price_active);
			beginTimeText = itemView.findViewById(R.id.i_otime_begin);
			endTimeText = itemView.findViewById(R.id.i_otime_end);
            buyCountText = itemView.findViewById(R.id.i_num_buy);
            delView = itemView.findViewById(R.id.i_del);
            modView = itemView.findViewById(R.id.i_mod);
        }
    }

    public class ProductAdapter extends RecyclerView.Adapter<ProductViewHolder> {
        /**
         * Gives the action listeners, which receive only the adapter, a way back to this screen.
         */
        public final Product_Seckill_Activity activity = Product_Seckill_Activity.this;
        @Override
        public void onBindViewHolder(ProductViewHolder holder,@SuppressLint("RecyclerView") final int position){
            // The position is captured per bind, and both listeners are rebuilt on each bind. A
            // recycled holder therefore acts on the row it currently shows.
            final SeckillProduct product = products.get(position);
            holder.nameText.setText(product.nameProduct);
            holder.styleText.setText(product.nameStyle);
            holder.activePriceText.setText(product.priceActive);
            holder.priceText.setText(product.price);
            holder.beginTimeText.setText(product.timeBegin);
            holder.endTimeText.setText(product.timeEnd);
			// A purchase limit of "0" is shown as no limit, and any other value is shown as a
			// count; for example "3" becomes "3件".
			holder.buyCountText.setText(product.numBuy.equals("0")? "不限制" : (product.numBuy+"件"));
			// Both buttons contain a child with the same id, so each label is looked up inside its
			// own button view.
			TextView delTv = holder.delView.findViewById(R.id.i_titlegkun);
			delTv.setText("删除");
			TextView modTv = holder.modView.findViewById(R.id.i_titlegkun);
			modTv.setText("设置");
			holder.delView.setOnClickListener(new ProductSeckillDeleteAction(ProductAdapter.this, position));
            holder.modView.setOnClickListener(new SeckillOpenSetTask(ProductAdapter.this,position));
			// With no picture, any pending Picasso load on this recycled ImageView is cancelled.
			// Otherwise an earlier row's image could land after the placeholder is set.
			if(!TextUtils.isEmpty(product.pic)){
				RequestCreator pic = ViewHelper.loadImage(Picasso.get(), product.pic,R.mipmap.space_product);
				// Both sides come from the same 80 scaled to screen width, so the image is square.
				int w80 = UiHelper.scaleByScreenWidth(context,80), h80 = UiHelper.scaleByScreenWidth(context,80);
				ViewHelper.resize(pic, w80, h80, 10);
				pic.into(holder.image,null);
			}else{
				Picasso.get().cancelRequest(holder.image);
				holder.image.setImageResource(R.mipmap.space_product);
			}
        }
        @Override
        public int getItemCount(){
            return products.size();
        }
        @Override
        public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
            View itemView = ViewHelper.inflate(parent, R.layout.activity_product_seckill_item, parent, false);
            ProductViewHolder holder = new ProductViewHolder(itemView);
            return holder;
        }

    }
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Only the add screen's request 1001 returning result 1005 reloads from the first page.
        // Any other result leaves the list as it is.
        if(requestCode == 1001 && resultCode == 1005){
			page = 1;
			loadProducts();
		}
    }
	
	@Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_seckill);
        UiHelper.setupTitleBar(this, "限时秒杀");
        context = this;
		
		View addView = findViewById(R.id.i_action_bar).findViewById(R.id.i_header_add);
		addView.setVisibility(View.VISIBLE);
		addView.setOnClickListener(new DebouncedClickListener(){
			 @Override
			 public void onDebouncedClick(){
				 // Request code 1001 is the one onActivityResult checks for.
				 startActivityForResult(new Intent(context,Product_Seckill_Product_Activity.class), 1001);
			 }
		});

		findViewById(R.id.i_order_0).setOnClickListener(new DebouncedClickListener() {
    		@Override
    		public void onDebouncedClick(){
    			selectOrder("0");
    		}
    	});
    	findViewById(R.id.i_order_1).setOnClickListener(new DebouncedClickListener() {
    		@Override
    		public void onDebouncedClick(){
    			selectOrder("1");
    		}
    	});
    	findViewById(R.id.i_order_2).setOnClickListener(new DebouncedClickListener() {
    		@Override
    		public void onDebouncedClick(){
    			selectOrder("2");
    		}
    	});
		
        // All list views are found inside the i_page container. The empty and list views are
        // handed to updateLoadMoreState to switch between them.
        mRefreshLayout = (RefreshLayout) findViewById(R.id.i_page).findViewById(R.id.Page_Refresh_Main);
        mRecyclerView = (RecyclerView) findViewById(R.id.i_page).findViewById(R.id.PageListView);
        emptyView = findViewById(R.id.i_page).findViewById(R.id.i_page_null);
        listView = findViewById(R.id.i_page).findViewById(R.id.i_page_list);

        products = new ArrayList<>();
        adapter = new ProductAdapter();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener(){
            @Override
            public void onRefresh(RefreshLayout refreshLayout){
				// Page must be reset before loading, or the refresh would fetch the page after the
				// last one loaded.
				page = 1;
                loadProducts();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener(){
            @Override
            public void onLoadMore(RefreshLayout refreshLayout){
                // Leaves page as the last response set it, so this asks for the next page and the
                // response appends to the list.
                loadProducts();
            }
        });
        // The first load uses page 1 and sort "1".
        loadProducts();
    }

    public void loadProducts(){
        HashMap<String, String> params = new HashMap<>();
		params.put("I_p_1",String.valueOf(page));
		params.put("I_p_2",String.valueOf(pageSize));
		params.put("i_sort",sort);
		// Taken before the post, so the callback compares its own number with the newest one.
		final int seq = ++loadSeq;

        UiHelper.postRequest(context, "https://api.mall.example/BaseApiUser/list_product_seckill", params, new JsonCallback(){
            @Override
            public void onResponse(final JSONObject mListArray){
				if(seq != loadSeq){
					return;
				}
				// Receives page before it is incremented, together with the three paging numbers
				// the server returns.
				UiHelper.updateLoadMoreState(mRefreshLayout, listView, emptyView, page, mListArray.optDouble("I_p_1"), mListArray.optDouble("I_p_2"), mListArray.optDouble("I_p_3"));
                // When page is 1, a new list replaces the old one and the adapter's full redraw
                // drops the old rows. Later pages append to the existing list.
                if(page<=1){
                    products = new ArrayList<>();
                }
				// After page 1 arrives, page becomes 2, which the next load-more sends.
				page++;
                JSONArray arr = mListArray.optJSONArray("I_List");
                for(int i=0; i<arr.length();i++){
                    SeckillProduct a = new SeckillProduct(arr.optJSONObject(i).optString("id"),
							arr.optJSONObject(i).optString("i_pic"),
							arr.optJSONObject(i).optString("i_name_product"),
							arr.optJSONObject(i).optString("i_name_style"),
							arr.optJSONObject(i).optString("i_price"),
							arr.optJSONObject(i).optString("i_price_active"),
							arr.optJSONObject(i).optString("i_otime_begin"),
							arr.optJSONObject(i).optString("i_otime_end"),
							arr.optJSONObject(i).optString("i_num_buy"));
                    products.add(a);
                }
                // A full redraw is used because the list may have been replaced rather than only
                // extended.
                adapter.notifyDataSetChanged();
            }
        });
    }
	
	//排序
    public void selectOrder(String order){
		TextView s1 = (TextView) findViewById(R.id.i_order_0_text);
		TextView s2 = (TextView) findViewById(R.id.i_order_1_text);
		TextView s3 = (TextView) findViewById(R.id.i_order_2_text);
		// All three tabs are first dimmed and set to normal weight, then only the chosen tab is
		// made white and bold. This way exactly one tab stays highlighted.
		s1.setTextColor(Color.parseColor("#ABFFFFFF"));
		s2.setTextColor(Color.parseColor("#ABFFFFFF"));
		s3.setTextColor(Color.parseColor("#ABFFFFFF"));
		s1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		s2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		s3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		if(order.equals("0")){
			sort="0";
			s1.setTextColor(Color.parseColor("#ffffff"));
			s1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		}else if(order.equals("1")){
			sort="1";
			s2.setTextColor(Color.parseColor("#ffffff"));
			s2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		}else{
			sort="2";
			s3.setTextColor(Color.parseColor("#ffffff"));
			s3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		}
		// Resetting page makes the new sort load from the top and replace the current rows.
		page = 1;
        loadProducts();
    }
}
