// Stand-in for the sign-in SDK's result hand-off (a sign-in service, not rebuilt). showLogin opens
// the sign-in page for a result; that result, passed in by onActivityResult, signs the user in
// from its extras nick, avatarUrl, openId and openSid, or fails when cancelled.
package com.ali.auth.third.ui.context;

import android.app.Activity;
import android.content.Intent;

import com.ali.auth.third.core.broadcast.LoginAction;
import com.ali.auth.third.core.model.Session;
import com.alibaba.baichuan.android.trade.adapter.login.AlibcLogin;
import com.alibaba.baichuan.android.trade.callback.AlibcLoginCallback;

public class CallbackContext {

    public static final String LOGIN_PAGE = "com.ali.auth.third.LOGIN";
    public static final int REQUEST_LOGIN = 0xA11;
    public static final int CANCELLED = 10003;

    private static Activity activity;
    private static AlibcLoginCallback callback;

    public static void startLogin(Activity from, AlibcLoginCallback loginCallback) {
        activity = from;
        callback = loginCallback;
        from.startActivityForResult(new Intent(LOGIN_PAGE), REQUEST_LOGIN);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_LOGIN || callback == null) {
            return;
        }
        AlibcLoginCallback loginCallback = callback;
        callback = null;
        if (resultCode != Activity.RESULT_OK || data == null) {
            loginCallback.onFailure(CANCELLED, "用户取消登录");
            return;
        }
        Session session = new Session();
        session.nick = data.getStringExtra("nick");
        session.avatarUrl = data.getStringExtra("avatarUrl");
        session.openId = data.getStringExtra("openId");
        session.openSid = data.getStringExtra("openSid");
        AlibcLogin.getInstance().signIn(session);
        activity.sendBroadcast(new Intent(LoginAction.NOTIFY_LOGIN_SUCCESS.name()));
        loginCallback.onSuccess();
    }
}
