// Stand-in for Google sign-in (com.google.android.gms.auth.api.signin.GoogleSignIn).
// Nobody is signed in beforehand. The sign-in result is read from the Intent handed back to
// onActivityResult: an extra "idToken" gives an account, no such extra gives a failed task.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {

    /** Sign-in cancelled (GoogleSignInStatusCodes.SIGN_IN_CANCELLED). */
    private static final int SIGN_IN_CANCELLED = 12501;

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return null;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data != null && data.hasExtra("idToken")) {
            return new Task<>(new GoogleSignInAccount(data.getStringExtra("idToken")), null);
        }
        return new Task<>(null, new ApiException(SIGN_IN_CANCELLED));
    }
}
