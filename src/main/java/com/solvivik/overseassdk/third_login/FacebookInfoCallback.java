/*
 * Callback for a Graph API profile request, holding the manager that started it; onCompleted takes
 * no action on the returned profile.
 */
package com.solvivik.overseassdk.third_login;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

class FacebookInfoCallback implements GraphRequest.GraphJSONObjectCallback {
    final FacebookLoginManager manager;

    FacebookInfoCallback(FacebookLoginManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
    }
}
