/*
 * Implements SuccessCallback with an empty onSuccess and ignores the activity it is given.
 */
package app.action;

import app.callback.dialog.SuccessCallback;
import cn.melmeto.page.Mini_Open_Activity;

public class MiniOpenNoopCallback implements SuccessCallback { public MiniOpenNoopCallback(Mini_Open_Activity activity) {}

    @Override
    public void onSuccess() {} }
