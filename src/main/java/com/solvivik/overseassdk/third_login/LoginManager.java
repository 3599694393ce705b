/*
 * Single entry point that routes login, logout and activity results to the Facebook or Google
 * manager by provider id, and turns each provider's result into a LoginCallback call. init records
 * the provider and callback and registers an inner listener with that provider's manager; the
 * listener puts the provider token into JSON under a provider-specific key. login and logout also
 * update the remembered provider, and onActivityResult forwards only to the provider last named,
 * so it must follow init or login for the same provider. Unknown provider ids are ignored.
 */
package com.solvivik.overseassdk.third_login;

import android.content.Context;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.solvivik.overseassdk.third_login.callback.LoginCallback;
import com.solvivik.overseassdk.third_login.callback.OnFacebookLoginListener;
import com.solvivik.overseassdk.third_login.callback.OnGoogleLoginListener;

import org.json.JSONObject;

public class LoginManager {

    /**
     * Set by init and used by both inner listeners, so init must run before any provider reports.
     */
    LoginCallback loginCallback;
    class FacebookLoginListener implements OnFacebookLoginListener {

        @Override
        public void onSuccess(AccessToken accessToken) {
            JSONObject mJSON = new JSONObject();
            try {
                // The Facebook token goes under inputToken; if put fails, the callback still gets
                // the object without it.
                mJSON.put("inputToken", accessToken.getToken());
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
            loginCallback.onSuccess(Constant.LOGIN_TYPE_FACEBOOK, mJSON, null);
        }

        @Override
        public void onCancel() {
            // cancelled, do nothing
        }

        @Override
        public void onError(FacebookException exception) {
            // Errors are reported as FAILURE with an empty message; the exception itself is not
            // passed on.
            loginCallback.onFail(Constant.LOGIN_TYPE_FACEBOOK, Constant.FAILURE, "", null);
        }
    }

    class GoogleLoginListener implements OnGoogleLoginListener {

        @Override
        public void onSuccess(GoogleSignInAccount googleSignInAccount) {
            JSONObject mJSON = new JSONObject();
            try {
                // Google's ID token goes under idTokenStr, requested by the client built in
                // GoogleLoginManager.
                mJSON.put("idTokenStr", googleSignInAccount.getIdToken());
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
            loginCallback.onSuccess(Constant.LOGIN_TYPE_GOOGLE, mJSON, null);
        }

        @Override
        public void onCancel() {
            // cancelled, do nothing
        }

        @Override
        public void onError(ApiException exception) {
            // Same failure shape as the Facebook path, differing only in the provider id.
            loginCallback.onFail(Constant.LOGIN_TYPE_GOOGLE, Constant.FAILURE, "", null);
        }
    }

    private static volatile LoginManager instance;
    /**
     * Remembered provider for onActivityResult; each of init, login and logout overwrites it.
     */
    private int loginType;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context, int loginType, LoginCallback loginCallback) {
        this.loginType = loginType;
        this.loginCallback = loginCallback;
        switch (loginType) {
            case Constant.LOGIN_TYPE_FACEBOOK:
                FacebookLoginManager.getInstance().init(context, new FacebookLoginListener());
                break;

            case Constant.LOGIN_TYPE_GOOGLE:
                GoogleLoginManager.getInstance().initClient(context, new GoogleLoginListener());
                break;

            default:
                break;
        }
    }

    public void login(Context context, int loginType) {
        this.loginType = loginType;
        switch (loginType) {
            case Constant.LOGIN_TYPE_FACEBOOK:
                FacebookLoginManager.getInstance().login(context);
                break;

            case Constant.LOGIN_TYPE_GOOGLE:
                GoogleLoginManager.getInstance().login(context);
                break;

            default:
                break;
        }
    }

    public void logout(int loginType) {
        this.loginType = loginType;
        switch (loginType) {
            case Constant.LOGIN_TYPE_FACEBOOK:
                FacebookLoginManager.getInstance().logout();
                break;

            case Constant.LOGIN_TYPE_GOOGLE:
                GoogleLoginManager.getInstance().logout();
                break;

            default:
                break;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes by the last provider set, e.g. after login(ctx, LOGIN_TYPE_GOOGLE) a result goes
        // to GoogleLoginManager, which itself checks the request code.
        switch (loginType) {
            case Constant.LOGIN_TYPE_FACEBOOK:
                FacebookLoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
                break;

            case Constant.LOGIN_TYPE_GOOGLE:
                GoogleLoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
                break;

            default:
                break;
        }
    }
}
