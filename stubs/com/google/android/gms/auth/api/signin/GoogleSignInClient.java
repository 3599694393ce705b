// Stand-in for Google sign-in (com.google.android.gms.auth.api.signin.GoogleSignInClient).
// The sign-in intent starts nothing; the result comes back through onActivityResult.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {

    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    public void signOut() {
    }
}
