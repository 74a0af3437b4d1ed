// Stand-in for the sign-in SDK (a sign-in service, not rebuilt): no account is built in; the
// session comes only from the sign-in page's result (see CallbackContext).
package com.alibaba.baichuan.android.trade.adapter.login;

import android.app.Activity;
import android.content.Context;

import com.ali.auth.third.core.model.Session;
import com.ali.auth.third.login.callback.LogoutCallback;
import com.ali.auth.third.ui.context.CallbackContext;
import com.alibaba.baichuan.android.trade.callback.AlibcLoginCallback;

public class AlibcLogin {

    private static final AlibcLogin INSTANCE = new AlibcLogin();

    private Session session;

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public void showLogin(Activity activity, AlibcLoginCallback callback) {
        CallbackContext.startLogin(activity, callback);
    }

    public void signIn(Session session) {
        this.session = session;
    }

    public Session getSession() {
        return session;
    }

    public boolean isLogin() {
        return session != null;
    }

    public void logout(Context context, LogoutCallback callback) {
        session = null;
        callback.onSuccess();
    }
}
