/*
 * Picks a bank card from the list when its row is clicked. It stores the card's id as the
 * activity's selected card, refreshes the selected-card display, and then hides the card list
 * view.
 */
package app.action;

import android.view.View;

import app.callback.DebouncedClickListener;
import core.base.model.BankCard;
import cn.melmeto.R;
import cn.melmeto.page.User_Agent_Money_Out_Act_Activity;

/**
 * 说明 入口：点击卡片
 */
public class CardListHideAction extends DebouncedClickListener {
    public final User_Agent_Money_Out_Act_Activity.CardAdapter owner;
    public final BankCard item;

    public CardListHideAction(User_Agent_Money_Out_Act_Activity.CardAdapter owner, BankCard item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onDebouncedClick() {
        // The id is written before the refresh call, so the refresh runs with this card already
        // recorded.
        owner.activity.selectedCardId = item.id;
        owner.activity.refreshSelectedCard();
        owner.activity.findViewById(R.id.i_card_list_view).setVisibility(View.GONE);
    }
}
