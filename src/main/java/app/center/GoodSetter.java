/*
 * Like-button click for a discover list row: it posts the row item's id with i_type "2" and hands
 * the reply to LikeResponseCallback along with the same fragment and index.
 */
package app.center;

import java.util.HashMap;
import java.util.Objects;

import app.callback.DebouncedClickListener;
import app.util.UiHelper;

public class GoodSetter extends DebouncedClickListener {
	public final DiscoverFragment.DiscoverAdapter outer;
	public final int position;

	public GoodSetter(DiscoverFragment.DiscoverAdapter adapter, int index) {
		outer = adapter;
		position = index;
	}

	@Override
	public void onDebouncedClick() {
		DiscoverFragment fragment = outer.outer;
		int index = position;
		Objects.requireNonNull(fragment);
		HashMap<String, String> hashMap = new HashMap<>();
		// position is fixed when the listener is built and indexes fragment.items at click time.
		hashMap.put("id", fragment.items.get(index).id);
		hashMap.put("i_type", "2");
		UiHelper.postRequest(fragment.context, "https://api.melmeto.cn/BaseApiUser/SetGood", hashMap, new LikeResponseCallback(fragment, index));
	}
}
