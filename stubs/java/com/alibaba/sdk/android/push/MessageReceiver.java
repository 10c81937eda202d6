/*
 * Stand-in for Aliyun Mobile Push (com.alibaba.sdk.android.push), a library that is not served.
 * Turns the push broadcasts into the callbacks the app overrides, the way the push service does.
 * Extras: "title", "summary", "extraMap" (a HashMap<String,String> for a received notification,
 * its JSON text for an opened one), "messageId", and for a message "content".
 */
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";
    public static final String ACTION_OPENED = "com.alibaba.push2.action.NOTIFICATION_OPENED";
    public static final String ACTION_REMOVED = "com.alibaba.push2.action.NOTIFICATION_REMOVED";

    @Override
    @SuppressWarnings("unchecked")
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String title = intent.getStringExtra("title");
        String summary = intent.getStringExtra("summary");
        if (ACTION_RECEIVE.equals(action)) {
            if (intent.hasExtra("content")) {
                onMessage(context, new CPushMessage());
                return;
            }
            Serializable extras = intent.getSerializableExtra("extraMap");
            Map<String, String> extraMap = extras instanceof Map ? (Map<String, String>) extras : new HashMap<>();
            onNotification(context, title, summary, extraMap);
        } else if (ACTION_OPENED.equals(action)) {
            String extraMap = intent.getStringExtra("extraMap");
            if (intent.getBooleanExtra("noAction", false)) {
                onNotificationClickedWithNoAction(context, title, summary, extraMap);
            } else {
                onNotificationOpened(context, title, summary, extraMap);
            }
        } else if (ACTION_REMOVED.equals(action)) {
            onNotificationRemoved(context, intent.getStringExtra("messageId"));
        }
    }

    protected abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    protected abstract void onMessage(Context context, CPushMessage cPushMessage);

    /** Only for notifications the push service shows inside the app; this stand-in sends none. */
    protected abstract void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl);

    protected abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationRemoved(Context context, String messageId);

    protected abstract void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap);
}
