package app.action;

import app.callback.Callbacks;
import cn.melmeto.page.Mini_Set_Block_Mall_List_Activity;

public class MiniSetBlockMallNoopCallback implements Callbacks.CancelCallback {
    public MiniSetBlockMallNoopCallback(Mini_Set_Block_Mall_List_Activity _outer) {
        // do nothing
    }

    @Override
    public void onSuccess() {
        // do nothing
    }
}
