package app.callback;

import android.view.View;

/**
 * Listeners for the rows of the picture lists.
 */
public class ItemListeners {

	public interface ItemClickListener {
		/**
		 * Reports the position of the tapped row and its view.
		 */
		void onItemClick(int position, View view);
	}
}
