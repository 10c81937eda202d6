package app.callback.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemClickListener2 {
	/**
	 * Reports the long-pressed row's holder, its position and its view.
	 */
	void onItemLongClick(RecyclerView.ViewHolder holder, int position, View view);
}
