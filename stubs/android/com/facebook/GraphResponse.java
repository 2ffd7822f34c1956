// Stand-in for the Facebook SDK's com.facebook.GraphResponse (facebook-login 5.x): Facebook login
// is a service not rebuilt. The answer of a stand-in Graph request: its object, or an error.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject graphObject;
    private final String error;

    GraphResponse(JSONObject graphObject, String error) {
        this.graphObject = graphObject;
        this.error = error;
    }

    @Override
    public String toString() {
        return "{Response: responseCode: " + (error == null ? 200 : 400)
                + ", graphObject: " + graphObject + ", error: " + error + "}";
    }
}
