// Stand-in for Google sign-in (com.google.android.gms.auth.api.signin.GoogleSignInAccount).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String idToken;

    GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    /**
     * Always false here, while the Play services account compares its expiry time.
     */
    public boolean isExpired() {
        return false;
    }

    public String getIdToken() {
        return idToken;
    }
}
