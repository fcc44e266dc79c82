/*
 * The base for the app's requests. Every one POSTs to AppConfig.serverUrl as it is when the
 * request is constructed, subclasses supply the body by overriding getParams, and answers arrive
 * as strings.
 */
package common;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * The app's request to its server: a POST whose form fields come from getParams.
 */
public class ServerRequest extends StringRequest {
    public ServerRequest(Response.Listener listener, Response.ErrorListener errorListener) {
        super(Method.POST, AppConfig.serverUrl, listener, errorListener);
    }
}
