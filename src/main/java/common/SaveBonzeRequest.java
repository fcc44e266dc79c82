/*
 * Builds the POST that reports one frame save. Volley calls getParams when it assembles the body,
 * and the listeners given to the constructor receive the server's answer or the failure. The whole
 * request is one form field, querystring, holding the Base64 of a small JSON object.
 */
package common;

import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import snb.apps.frameart.activity.ZalratroEditorActivity;

/**
 * Tells the server that the editor saves a zalratro, so that it counts the save.
 */
public final class SaveBonzeRequest extends ServerRequest {
    public final int zalratroId;

    public SaveBonzeRequest(ZalratroEditorActivity editor, Response.Listener listener,
                            Response.ErrorListener errorListener, int zalratroId) {
        super(listener, errorListener);
        // The id is kept so that getParams, which runs later on Volley's side, can put it in the
        // body.
        this.zalratroId = zalratroId;
    }

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        JSONObject obj = new JSONObject();
        try {
            obj.put("action", "save_zalratro");
            obj.put("zalratro_id", zalratroId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // For frame 101, the JSON text holds action save_zalratro and zalratro_id 101. That text
        // is Base64-encoded into the only form field.
        params.put("querystring", QueryEncoder.encode(obj.toString()));
        return params;
    }
}
