// Stand-in for the sign-in SDK's session: the signed-in user.
package com.ali.auth.third.core.model;

public class Session {

    public String nick;
    public String avatarUrl;
    public String openId;
    public String openSid;
}
