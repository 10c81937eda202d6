/* Stand-in for Aliyun Mobile Push (com.alibaba.sdk.android.push), a library that is not served. */
package com.alibaba.sdk.android.push.notification;

/** A pushed message (not a notification): an id, a title and a content text. */
public class CPushMessage {
    private final String messageId, title, content;

    public CPushMessage(String messageId, String title, String content) {
        this.messageId = messageId;
        this.title = title;
        this.content = content;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
