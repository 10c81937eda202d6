package base.app.callback;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Store_Card_Buy_Activity;

/**
 * Closes the reminder to choose a card type; the form stays as it is.
 */
public class CardCategoryCallback implements SuccessCallback {

    public CardCategoryCallback(Store_Card_Buy_Activity activity) {
    }

    @Override
    public void onSuccess() {
    }
}
