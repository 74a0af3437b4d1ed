// Stand-in for the sign-in SDK's broadcast actions, sent under their names.
package com.ali.auth.third.core.broadcast;

public enum LoginAction {
    NOTIFY_LOGIN_SUCCESS
}
