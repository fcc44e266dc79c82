/*
 * Builds the Volley POST body that asks the server for the category list, packed into one encoded
 * form field.
 */
package snb.apps.frameart.activity;

import common.QueryEncoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

import common.ServerRequest;

public final class LoadKategoryRequest extends ServerRequest {
    /**
     * The listener receives the raw reply. `SplashActivity` casts it to `String` before parsing
     * it.
     */
    public LoadKategoryRequest(Response.Listener listener, Response.ErrorListener errorListener) {
        super(listener, errorListener);
    }

    /**
     * Sends one form field, querystring, holding QueryEncoder.encode applied to {"action":"load_kategory"}.
     */
    @Override
    public final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("action", "load_kategory");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole JSON object is encoded as one string, so the server sees a single
        // `querystring` field and not separate keys.
        params.put("querystring", QueryEncoder.encode(jSONObject.toString()));
        return params;
    }
}
