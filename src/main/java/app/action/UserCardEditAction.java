/*
 * Opens the card edit panel for a clicked bank card. It records the card id as the one being
 * edited, and fills the bank field with the card's bankName and bank values. It also fills the
 * number field before showing the panel.
 */
package app.action;

import android.view.View;

import app.callback.DebouncedClickListener;
import core.base.model.BankCard;
import app.util.UiHelper;
import cn.melmeto.R;
import cn.melmeto.page.User_Agent_Money_Out_Act_Activity;

/**
 * 说明 入口：点击卡片
 */
public class UserCardEditAction extends DebouncedClickListener {
    public final User_Agent_Money_Out_Act_Activity.CardAdapter owner;
    public final BankCard item;

    public UserCardEditAction(User_Agent_Money_Out_Act_Activity.CardAdapter owner, BankCard item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onDebouncedClick() {
        // currentCardId is a separate field from the selectedCardId set when a card is picked from
        // the list.
        owner.activity.currentCardId = item.id;
        UiHelper.bindNameAndValueSimple(owner.activity.context, R.id.i_mod_card_bank, item.bankName, item.bank);
        UiHelper.setValueText(owner.activity.context, R.id.i_mod_card_number, item.cardNumber);
        // The panel is made visible only after its fields hold this card's values.
        owner.activity.findViewById(R.id.i_card_mod_view).setVisibility(View.VISIBLE);
    }
}
