/*
 * Runs Facebook sign-in and passes the resulting access token to an OnFacebookLoginListener. init
 * stores the listener and, if the Facebook SDK is initialized, registers an FBCallback through a
 * CallbackManager. login reports a still-valid token at once or starts the SDK login screen, whose
 * outcome reaches FBCallback only after the host forwards onActivityResult here, so init must come
 * first.
 */
package com.solvivik.overseassdk.third_login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;
import com.solvivik.overseassdk.third_login.callback.ILogin;
import com.solvivik.overseassdk.third_login.callback.OnFacebookLoginListener;

import java.util.Arrays;

import org.json.JSONException;

public class FacebookLoginManager implements ILogin {
    private static final String TAG = "FacebookLoginManager";
    /**
     * Double-checked lazy singleton; volatile so a thread that sees a non-null reference also sees
     * the constructed object.
     */
    private static volatile FacebookLoginManager instance;
    private CallbackManager callbackManager;
    OnFacebookLoginListener facebookLoginListener;

    private FacebookLoginManager() {
    }

    public static FacebookLoginManager getInstance() {
        if (instance == null) {
            synchronized (FacebookLoginManager.class) {
                if (instance == null) {
                    instance = new FacebookLoginManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context, OnFacebookLoginListener facebookLoginListener) {
        this.facebookLoginListener = facebookLoginListener;
        if (FacebookSdk.isInitialized()) {
            // Created only when the SDK is ready; if it stays null, onActivityResult drops results
            // and FBCallback never fires.
            callbackManager = CallbackManager.Factory.create();
            if (callbackManager != null) {
                com.facebook.login.LoginManager.getInstance().registerCallback(callbackManager, new FBCallback());
            }
        }
    }

    @Override
    public void login(Context context) {
        if (FacebookSdk.isInitialized()) {
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            // A null or expired token means a fresh login is needed; otherwise the cached token is
            // reported without any UI.
            boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
            if (!isLoggedIn) {
                // The context must be an Activity or the cast throws; only the public_profile
                // permission is requested.
                com.facebook.login.LoginManager.getInstance().logInWithReadPermissions((Activity) context, Arrays.asList("public_profile"));
            } else {
                try {
                    facebookLoginListener.onSuccess(accessToken);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void logout() {
        if (FacebookSdk.isInitialized()) {
            com.facebook.login.LoginManager.getInstance().logOut();
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            // Hands the result to the Facebook SDK, which routes it to the registered FBCallback.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Relays SDK login outcomes to the listener, skipping each one while no listener is set.
     */
    class FBCallback implements FacebookCallback<LoginResult> {

        @Override
        public void onSuccess(LoginResult result) {
            if (result != null && facebookLoginListener != null) {
                try {
                    facebookLoginListener.onSuccess(result.getAccessToken());
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onCancel() {
            if (facebookLoginListener != null) {
                facebookLoginListener.onCancel();
            }
        }

        @Override
        public void onError(FacebookException exception) {
            if (facebookLoginListener != null) {
                facebookLoginListener.onError(exception);
            }
        }
    }

    /**
     * Asks the Graph API for id, name, email and picture of the token's user; the response reaches
     * FacebookInfoCallback asynchronously.
     */
    private void getFacebookInfo(AccessToken accessToken) {
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new FacebookInfoCallback(this));
        Bundle bundle = new Bundle();
        bundle.putString("fields", "id,name,email,picture");
        request.setParameters(bundle);
        request.executeAsync();
    }

    @Override
    public void init(Context context, Object loginListener) {
        init(context, (OnFacebookLoginListener) loginListener);
    }
}
