/*
 * Handles a successful ticket save by showing a success toast with an empty message; when its
 * callback fires, it returns result code 1002 with an empty Intent and closes the add-ticket
 * screen.
 */
package app.action;

import android.content.Intent;

import app.callback.JsonCallback;
import app.callback.dialog.SuccessCallback;
import app.util.UiHelper;
import cn.melmeto.page.Ticket_Add_Activity;

import org.json.JSONObject;

public class TicketAddSaveCallback implements JsonCallback {
    public final Ticket_Add_Activity page;

    public TicketAddSaveCallback(Ticket_Add_Activity page) {
        this.page = page;
    }

    @Override
    public void onResponse(JSONObject jSONObject) {
        UiHelper.showSuccessToast(page.context, "", new SuccessCallback() {

            @Override
            public void onSuccess() {
                Intent intent = new Intent();

                // The result is set before finish() so that the calling screen receives code 1002
                // when this one closes.
                page.setResult(1002, intent);
                page.finish();
            }
        });
    }
}
