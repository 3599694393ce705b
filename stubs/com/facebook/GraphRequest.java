// Stand-in for the Facebook SDK (com.facebook.GraphRequest).
// A "me" request answers on the main looper with {"id": <the token's user id>}.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    /**
     * The parameters are stored but never read, so the reply holds only the id whatever fields are
     * asked for, while the Facebook SDK sends them with the Graph API request.
     */
    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject object = new JSONObject();
                try {
                    object.put("id", accessToken.getUserId() != null ? accessToken.getUserId() : "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onCompleted(object, new GraphResponse());
            }
        });
    }
}
