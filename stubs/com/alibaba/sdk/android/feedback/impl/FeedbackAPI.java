// Stand-in for the feedback SDK, a feedback server's client (not rebuilt): it keeps the app key,
// opens the feedback page for it, and counts the unread replies it holds. Replies come only from
// the server, and there is none here.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;

public class FeedbackAPI {

    public static final String PAGE = "https://feedback.invalid/?appkey=";
    public static final int NO_APP_KEY = 1;

    private static Application application;
    private static String appKey;
    private static int unreadReplies;

    public static void init(Application app, String key) {
        application = app;
        appKey = key;
    }

    public static void openFeedbackActivity() {
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse(PAGE + Uri.encode(appKey)));
        application.startActivity(page.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void getFeedbackUnreadCount(IUnreadCountCallback callback) {
        if (TextUtils.isEmpty(appKey)) {
            callback.onError(NO_APP_KEY, "appKey 未设置");
        } else {
            callback.onSuccess(unreadReplies);
        }
    }
}
