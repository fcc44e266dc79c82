package snb.apps.frameart.activity;

import e4.nc0;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import v1.p_2;

import w1.i_2;

public final class LoadKategoryRequest extends i_2 {
    public LoadKategoryRequest(p_2.b_2 listener, p_2.a_2 errorListener) {
        super(listener, errorListener);
    }

    /**
     * Sends one form field, querystring, holding nc0.b applied to {"action":"load_kategory"}.
     */
    @Override
    public final Map<String, String> i() {
        Map<String, String> params = new HashMap<>();
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("action", "load_kategory");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("querystring", nc0.b(jSONObject.toString()));
        return params;
    }
}
