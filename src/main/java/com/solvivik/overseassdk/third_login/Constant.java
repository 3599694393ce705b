/*
 * Shared codes: provider ids that pick a login flow, and result codes passed to login callbacks.
 */
package com.solvivik.overseassdk.third_login;

public class Constant {
    public static final int LOGIN_TYPE_GOOGLE = 1;
    public static final int LOGIN_TYPE_FACEBOOK = 2;
    public static final int SUCCESS = 0;
    public static final int FAILURE = -1;
}
