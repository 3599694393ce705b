/*
 * Runs Google sign-in and passes the signed-in account to an OnGoogleLoginListener. initClient
 * builds a sign-in client that asks for an ID token and email, using a web client id read from app
 * resources; with no such id the client stays null and login cannot start. login reuses a cached,
 * unexpired account or launches the sign-in intent, and the host must forward onActivityResult so
 * the matching result is resolved into success or onError.
 */
package com.solvivik.overseassdk.third_login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.solvivik.overseassdk.third_login.util.ResourceUtils;
import com.solvivik.overseassdk.third_login.callback.ILogin;
import com.solvivik.overseassdk.third_login.callback.OnGoogleLoginListener;

import org.json.JSONException;

public class GoogleLoginManager implements ILogin {

    private static volatile GoogleLoginManager instance;
    private GoogleSignInClient signInClient;
    private OnGoogleLoginListener loginListener;
    /**
     * Kept from initClient and used to look up the last signed-in account, not the context passed
     * to login.
     */
    private Context context;

    private GoogleLoginManager() {
    }

    public static GoogleLoginManager getInstance() {
        if (instance == null) {
            synchronized (GoogleLoginManager.class) {
                if (instance == null) {
                    instance = new GoogleLoginManager();
                }
            }
        }
        return instance;
    }

    public void initClient(Context context, OnGoogleLoginListener listener) {
        this.context = context;
        this.loginListener = listener;
        // Looked up by resource name; when empty or null, signInClient is not built.
        String webClientId = ResourceUtils.getString(context, "web_client_id");
        if (!TextUtils.isEmpty(webClientId)) {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(webClientId)
                    .requestEmail()
                    .build();

            signInClient = GoogleSignIn.getClient(context, gso);
        }
    }

    @Override
    public void login(Context context) {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this.context);
        if (account == null || account.isExpired()) {
            if (signInClient != null) {
                // The context must be an Activity for the cast; the request code must match the
                // one checked in onActivityResult.
                Intent signInIntent = signInClient.getSignInIntent();
                ((Activity) context).startActivityForResult(signInIntent, 10011);
            }
        } else if (loginListener != null) {
            // A cached unexpired account is reported without showing any UI.
            try {
                loginListener.onSuccess(account);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void logout() {
        if (signInClient != null) {
            signInClient.signOut();
        }
    }


    @Override
    public void onStart() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes are ignored here.
        if (requestCode == 10011) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in failed, and that is routed to the
            // listener's onError.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            if (account != null && loginListener != null) {
                try {
                    loginListener.onSuccess(account);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (ApiException e) {
            if (loginListener != null) {
                loginListener.onError(e);
            }
            e.printStackTrace();
        }
    }

    @Override
    public void init(Context context, Object loginListener) {
        initClient(context, (OnGoogleLoginListener) loginListener);
    }
}
