// Stand-in for the Facebook SDK (com.facebook.FacebookSdk): always initialized.
package com.facebook;

public class FacebookSdk {

    public static boolean isInitialized() {
        return true;
    }
}
