/*
 * Expands the store fragment's feature grid: on click it replaces blockList with a fresh list of
 * nineteen entries, each a display label paired with an action key, shows the i_show_more view and
 * tells blockAdapter to redraw.
 */
package app.center;

import android.view.View;

import cn.melmeto.R;

import java.util.ArrayList;
import java.util.Objects;

import app.callback.DebouncedClickListener;
import app.helper.ViewHelper;
import app.model.BlockItem;

public class StoreMenuLoader extends DebouncedClickListener {
	public final StoreFragment.BlockAdapter host;

	public StoreMenuLoader(StoreFragment.BlockAdapter holder) {
		host = holder;
	}

	@Override
	public void onDebouncedClick() {
		StoreFragment fragment = host.outer;
		Objects.requireNonNull(fragment);
		// Assigning a new list on each click means repeated clicks yield the same nineteen entries
		// rather than stacking duplicates.
		fragment.blockList = new ArrayList<>();
		// The first entry is built directly; the other eighteen go through addBlockItem with the
		// label first and the key second.
		fragment.blockList.add(new BlockItem("商品管理", "SetProduct"));
		ViewHelper.addBlockItem("红包模板", "SetTicket", fragment.blockList);
		ViewHelper.addBlockItem("点评管理", "SetReply", fragment.blockList);
		ViewHelper.addBlockItem("推广海报", "SetPoster", fragment.blockList);
		ViewHelper.addBlockItem("消费满减", "SetProductCut", fragment.blockList);
		ViewHelper.addBlockItem("限时秒杀", "SetProductSeckill", fragment.blockList);
		ViewHelper.addBlockItem("店铺数据", "SetActive", fragment.blockList);
		ViewHelper.addBlockItem("商品类目", "SetProductSort", fragment.blockList);
		ViewHelper.addBlockItem("积分功能", "SetScoreOpen", fragment.blockList);
		ViewHelper.addBlockItem("积分商城", "SetScore", fragment.blockList);
		ViewHelper.addBlockItem("邮寄服务", "SetProductExpress", fragment.blockList);
		ViewHelper.addBlockItem("自提门店", "SetStoreAddress", fragment.blockList);
		ViewHelper.addBlockItem("VIP权益", "SetMemberVip", fragment.blockList);
		ViewHelper.addBlockItem("广告管理", "SetProductAd", fragment.blockList);
		ViewHelper.addBlockItem("新闻公告", "SetNews", fragment.blockList);
		ViewHelper.addBlockItem("下单备注", "SetCarAlert", fragment.blockList);
		ViewHelper.addBlockItem("课程开通", "OpenClass", fragment.blockList);
		ViewHelper.addBlockItem("储值功能", "SetStoreMoney", fragment.blockList);
		ViewHelper.addBlockItem("分销功能", "SetStoreAgent", fragment.blockList);
		// The view is shown before the redraw, and notifyDataSetChanged rebinds the whole new
		// list.
		fragment.rootView.findViewById(R.id.i_show_more).setVisibility(View.VISIBLE);
		fragment.blockAdapter.notifyDataSetChanged();
	}
}
