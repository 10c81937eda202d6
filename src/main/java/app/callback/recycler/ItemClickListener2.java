package app.callback.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemClickListener2 {
	/**
	 * Reports the pressed row's holder, its position and its view.
	 */
	void onItemClick(RecyclerView.ViewHolder holder, int position, View view);
}
