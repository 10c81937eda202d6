/* Stand-in for Aliyun Mobile Push (com.alibaba.sdk.android.push), a library that is not served. */
package com.alibaba.sdk.android.push.notification;

/** A pushed message (not a notification); the app reads nothing of it. */
public class CPushMessage {
}
