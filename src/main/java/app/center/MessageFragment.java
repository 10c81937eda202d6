/*
 * Shows a paged list of member messages in a pull-to-refresh RecyclerView and lets the user act on
 * apply-type messages. onCreateView wires the header clear button, refresh, load-more and four
 * type tabs; each of them sets type and page as needed and then calls loadMessages, which posts
 * both and rebuilds or extends the shared messages list. MessageAdapter binds each MemberMessage
 * to a row and gives the agree, refuse and ignore buttons to separate click classes, which reach
 * back through the adapter's outer field for the context and adapter. page, type and loadSeq are
 * shared state: triggers set them before a load, and each accepted reply advances page.
 */
package app.center;

import androidx.fragment.app.Fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.callback.DebouncedClickListener;
import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.callback.common.PermissionUtils;
import app.helper.ViewHelper;
import app.model.MemberMessage;
import app.util.UiHelper;

public class MessageFragment extends Fragment {
	public Activity activity;
	public MessageAdapter adapter;
	/**
	 * Page number sent as I_p_1 on the next request; reset to 1 before a fresh load and advanced
	 * by one after each accepted reply.
	 */
	public int page = 1;
	public int statusBarHeight = 0;
	/**
	 * Backing list shared with MessageAdapter and the row click classes; it is replaced on a
	 * page-1 reply and appended to otherwise.
	 */
	public List<MemberMessage> messages;
	public RecyclerView recyclerView;
	public com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout;
	public View rootView;
	public Context context;
	public View listView;
	public View emptyView;
	/**
	 * Message category sent as i_type; it starts at "0" and the tabs replace it with "1" to "4".
	 */
	public String type = "0";
	// Number of the latest message request; replies to earlier requests are ignored.
	private int loadSeq = 0;

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		this.rootView = layoutInflater.inflate(cn.melmeto.R.layout.fragment_message, viewGroup, false);
		this.context = getActivity();
		this.activity = getActivity();
		PermissionUtils.init(this.activity);
		this.statusBarHeight = UiHelper.getStatusBarHeight(this.context);
		// Gives the spacer view the status bar height as both its width and height.
		this.rootView.findViewById(cn.melmeto.R.id.i_bar_status_space).setLayoutParams(new LinearLayout.LayoutParams(this.statusBarHeight, this.statusBarHeight));
		// Mark-all-read: after confirmation it posts i_apply_read_all with id "0", then, once the
		// success toast calls back, reloads from page 1 so the read marks are refreshed.
		this.rootView.findViewById(cn.melmeto.R.id.i_header_clear).setOnClickListener(new DebouncedClickListener() {
			@Override
			public void onDebouncedClick() {
				UiHelper.showConfirm(context, "确定要全部已读么？", new SuccessCallback() {
					@Override
					public void onSuccess() {
						HashMap<String, String> hashMap = new HashMap<>();
						hashMap.put("i_act", "i_apply_read_all");
						hashMap.put("id", "0");
						UiHelper.postRequest(context, "https://api.melmeto.cn/BaseApiUser/MemberMessageAct", hashMap, new JsonCallback() {
							@Override
							public void onResponse(JSONObject jSONObject) {
								UiHelper.showSuccessToast(context, "", new SuccessCallback() {
									@Override
									public void onSuccess() {
										page = 1;
										loadMessages();
									}
								});
							}
						});
					}
				}, new SuccessCallback() {
					@Override
					public void onSuccess() {
					}
				});
			}
		});
		com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout = (com.scwang.smart.refresh.layout.api.RefreshLayout) this.rootView.findViewById(cn.melmeto.R.id.Page_Refresh_Main);
		this.refreshLayout = refreshLayout;
		// All three views are looked up inside the i_page container; listView and emptyView are
		// later handed to updateLoadMoreState with each reply.
		this.recyclerView = (RecyclerView) this.rootView.findViewById(cn.melmeto.R.id.i_page).findViewById(cn.melmeto.R.id.PageListView);
		this.emptyView = this.rootView.findViewById(cn.melmeto.R.id.i_page).findViewById(cn.melmeto.R.id.i_page_null);
		this.listView = this.rootView.findViewById(cn.melmeto.R.id.i_page).findViewById(cn.melmeto.R.id.i_page_list);
		// The list must exist before the adapter is attached, because getItemCount reads its size.
		this.messages = new ArrayList<>();
		this.adapter = new MessageAdapter();
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context);
		this.recyclerView.setLayoutManager(linearLayoutManager);
		this.recyclerView.setAdapter(this.adapter);
		this.refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
			@Override
			public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
				// Pull-to-refresh restarts at page 1, so the reply replaces the list instead of
				// appending.
				page = 1;
				loadMessages();
			}
		});
		// Load-more asks for the page after the last one loaded, so results are appended.
		this.refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
			@Override
			public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
				loadMessages();
			}
		});
		// Each tab sets its type and restarts at page 1; for example tapping i_type_3 sends i_type
		// "3" and I_p_1 "1", and the reply replaces the list.
		this.rootView.findViewById(cn.melmeto.R.id.i_type_1).setOnClickListener(new DebouncedClickListener() {
			@Override
			public void onDebouncedClick() {
				type = "1";
				page = 1;
				loadMessages();
			}
		});
		this.rootView.findViewById(cn.melmeto.R.id.i_type_2).setOnClickListener(new DebouncedClickListener() {
			@Override
			public void onDebouncedClick() {
				type = "2";
				page = 1;
				loadMessages();
			}
		});
		this.rootView.findViewById(cn.melmeto.R.id.i_type_3).setOnClickListener(new DebouncedClickListener() {
			@Override
			public void onDebouncedClick() {
				type = "3";
				page = 1;
				loadMessages();
			}
		});
		this.rootView.findViewById(cn.melmeto.R.id.i_type_4).setOnClickListener(new DebouncedClickListener() {
			@Override
			public void onDebouncedClick() {
				type = "4";
				page = 1;
				loadMessages();
			}
		});
		// Initial load for type "0", page 1.
		this.page = 1;
		loadMessages();
		return this.rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The root view must be focusable and focused to receive the key events handled below.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		// Consume the back key release on this page.
		getView().setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				return event.getAction() == 1 && keyCode == 4;
			}
		});
	}

	/**
	 * Posts the current type and page and applies the reply: page 1 replaces the list, later pages
	 * append, and page moves on by one each time.
	 */
	public void loadMessages() {
		HashMap<String, String> hashMap = new HashMap<>();
		hashMap.put("i_type", this.type);
		// The key filter is always sent empty.
		hashMap.put("i_key", "");
		hashMap.put("I_p_1", String.valueOf(this.page));
		// Example: a tab tap starts request 5 while request 4 is in flight; loadSeq becomes 5, so
		// request 4's reply fails the check below and cannot mix into the new tab's list.
		final int seq = ++loadSeq;
		UiHelper.postRequestWithCallback(this.context, this.refreshLayout, "https://api.melmeto.cn/BaseApiUser/MemberMessage", hashMap, new JsonCallback() {
			@Override
			public void onResponse(final JSONObject json) {
				if (seq != loadSeq) return;
				// Ends the refresh animation for the accepted reply.
				refreshLayout.finishRefresh(true);
				// A new list is assigned rather than cleared; the adapter reads messages through
				// the fragment on each call, so it sees the replacement.
				if (page == 1) {
					messages = new ArrayList<>();
				}
				// The reply's I_p_1, I_p_2 and I_p_3 are read as doubles, and page is passed
				// before the increment, so it is the page this reply answers.
				UiHelper.updateLoadMoreState(refreshLayout, listView, emptyView, page, json.optDouble("I_p_1"), json.optDouble("I_p_2"), json.optDouble("I_p_3"));
				// Example: the reply to page 1 leaves page at 2, so the next load-more requests 2
				// and appends; its reply leaves page at 3.
				page++;
				JSONArray optJSONArray = json.optJSONArray("I_List");
				for (int i = 0; i < optJSONArray.length(); i++) {
					// Every field is read with optString, so a missing key becomes an empty string
					// rather than an error.
					MemberMessage memberMessage = new MemberMessage(optJSONArray.optJSONObject(i).optString("id"), optJSONArray.optJSONObject(i).optString("i_content"), optJSONArray.optJSONObject(i).optString("i_read"), optJSONArray.optJSONObject(i).optString("i_url"), optJSONArray.optJSONObject(i).optString("i_pic"), optJSONArray.optJSONObject(i).optString("i_apply"), optJSONArray.optJSONObject(i).optString("i_apply_name"), optJSONArray.optJSONObject(i).optString("i_type_name"), optJSONArray.optJSONObject(i).optString("i_otime"));
					messages.add(memberMessage);
				}
				// Rebinds the whole list, since rows may have been replaced or appended.
				adapter.notifyDataSetChanged();
			}
		});
	}

	public class MessageAdapter extends RecyclerView.Adapter {
		// Owning fragment, used by the item click handlers.
		public final MessageFragment outer = MessageFragment.this;

		public MessageAdapter() {
		}

		@Override
		public int getItemCount() {
			// Reads the fragment's current list, so a page-1 replacement is picked up without
			// re-creating the adapter.
			return MessageFragment.this.messages.size();
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder vh, int pos) {
			MessageViewHolder viewHolder = (MessageViewHolder) vh;
			MemberMessage memberMessage = MessageFragment.this.messages.get(pos);
			viewHolder.content.setText(memberMessage.content);
			viewHolder.typeName.setText(memberMessage.typeName);
			viewHolder.time.setText(memberMessage.otime);
			// Only read "1" hides the unread mark; any other value, including empty, shows it.
			if (memberMessage.read.equals("1")) {
				viewHolder.readMark.setVisibility(View.GONE);
			} else {
				viewHolder.readMark.setVisibility(View.VISIBLE);
			}
			// Only apply "1" shows the agree, refuse and ignore row; after AgreeRequestClick sets
			// "2", the row hides on the next bind.
			if (memberMessage.apply.equals("1")) {
				viewHolder.actionRow.setVisibility(View.VISIBLE);
			} else {
				viewHolder.actionRow.setVisibility(View.GONE);
			}
			// apply "0" blanks the status label; any other value shows applyName, e.g. the name
			// set after agreeing.
			if (memberMessage.apply.equals("0")) {
				viewHolder.applyName.setText("");
			} else {
				viewHolder.applyName.setText(memberMessage.applyName);
			}
			// An empty pic hides the picture area; otherwise the image loads through Picasso with
			// the nomall mipmap passed as the fallback.
			if (TextUtils.isEmpty(memberMessage.pic)) {
				viewHolder.pictureContainer.setVisibility(View.GONE);
			} else {
				viewHolder.pictureContainer.setVisibility(View.VISIBLE);
				com.squareup.picasso.RequestCreator request = ViewHelper.loadImage(com.squareup.picasso.Picasso.get(), memberMessage.pic, cn.melmeto.R.mipmap.nomall);
				// Both sides come from scaleByScreenWidth(40), so the thumbnail is resized to a
				// square.
				int width = UiHelper.scaleByScreenWidth(MessageFragment.this.context, 40);
				int height = UiHelper.scaleByScreenWidth(MessageFragment.this.context, 40);
				request.resize(width, height);
				request.into(viewHolder.picture, null);
			}
			// New listeners are made on every bind so a recycled row always acts on the message it
			// currently shows.
			viewHolder.agreeButton.setOnClickListener(new AgreeRequestClick(this, memberMessage));
			viewHolder.refuseButton.setOnClickListener(new RefuseApplyAction(this, memberMessage));
			viewHolder.omitButton.setOnClickListener(new IgnoreApplyAction(this, memberMessage));
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
			// Every row uses the same item layout, whatever the view type.
			return new MessageViewHolder(ViewHelper.inflate(viewGroup, cn.melmeto.R.layout.activity_message_item, viewGroup, false));
		}

		/**
		 * Holds the row's views, looked up once per created holder so binding does no findViewById
		 * calls.
		 */
		public class MessageViewHolder extends RecyclerView.ViewHolder {
			public TextView agreeButton;
			public TextView applyName;
			public View readMark;
			public TextView refuseButton;
			public TextView typeName;
			public TextView omitButton;
			public View actionRow;
			public ImageView picture;
			public View pictureContainer;
			public TextView time;
			public TextView content;

			public MessageViewHolder(View view) {
				super(view);
				this.picture = view.findViewById(cn.melmeto.R.id.i_pic);
				this.pictureContainer = view.findViewById(cn.melmeto.R.id.i_pic_view);
				this.content = view.findViewById(cn.melmeto.R.id.i_content);
				this.readMark = view.findViewById(cn.melmeto.R.id.i_read);
				this.applyName = view.findViewById(cn.melmeto.R.id.i_apply_name);
				this.typeName = view.findViewById(cn.melmeto.R.id.i_type_name);
				this.time = view.findViewById(cn.melmeto.R.id.i_otime);
				this.actionRow = view.findViewById(cn.melmeto.R.id.i_act);
				this.agreeButton = view.findViewById(cn.melmeto.R.id.i_act_yes);
				this.refuseButton = view.findViewById(cn.melmeto.R.id.i_act_no);
				this.omitButton = view.findViewById(cn.melmeto.R.id.i_act_omit);
			}
		}
	}
}
