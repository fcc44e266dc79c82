/*
 * Sends a search text to the server and reports the reply as a toast. The search button calls
 * search with the trimmed input text. search builds a ServerRequest whose getParams encodes the
 * action and the text into one "querystring" field. Both the success and error listeners hide the
 * progress bar before showing their toast. A new request is queued on each call, whether or not an
 * earlier one is still pending.
 */
package snb.apps.frameart.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import common.QueryEncoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import common.BackClickListener;

import snb.apps.frameart.R;
import snb.apps.frameart.helper.MyApplication;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import common.ServerRequest;

/**
 * Search screen. When opened with "zalratro_search" it searches for that text right away.
 */
public class SearchActivity
extends androidx.appcompat.app.AppCompatActivity {

    public static final int DEFAULT_FLAG = 0;

    public ImageView backButton;
    public String query;
    public EditText searchInput;
    public TextView searchButton;
    public ProgressBar progressBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_search);
        // Replaces the process-wide default uncaught exception handler for every thread.
        Thread.setDefaultUncaughtExceptionHandler(new handler.CrashHandler(this));

        backButton = findViewById(R.id.img_back);
        TextView titleView = findViewById(R.id.title);
        searchInput = findViewById(R.id.search_et);
        searchButton = findViewById(R.id.search_button);

        progressBar = findViewById(R.id.progressBar);

        RecyclerView listView = findViewById(R.id.search_result_rv);

        // press back button to go back
        backButton.setOnClickListener(new BackClickListener(this));

        // The extra, when present, is searched for right away. The search button works either way.
        if ((getIntent() != null) && getIntent().hasExtra("zalratro_search")) {
            query = getIntent().getStringExtra("zalratro_search");
            searchInput.setText(query);
            search(query);// auto search by the passed search text
        }

        // manual search by input search
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed first, so "  cat " is sent as "cat"; an empty input still
                // sends a request with an empty string.
                search(
                    searchInput
                        .getText()
                        .toString()
                        .trim()
                );
            }
        });
    }

    /**
     * Shows the progress bar and queues one request. It uses the tag "load_zalratro_list", the same
     * tag as category page loads.
     */
    public final void search(final String searchStr) {
        progressBar.setVisibility(View.VISIBLE);

        ServerRequest request = new ServerRequest(
            new Response.Listener() {

                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void onResponse(Object responseObj) {
                    // response success
                    String response = (String) responseObj;
                    Log.d("Response", response);
                    try {
                        // Any body that is not a JSON object throws here, and its message is shown
                        // by the catch below.
                        JSONObject json = new JSONObject(response);
                        // The response must hold a boolean "error" and a string "message". If
                        // either is missing, the exception's message is shown instead.
                        boolean error = json.getBoolean("error");
                        String msg;
                        Context ctx;

                        msg = json.getString("message");

                        if (!error) {
                            ctx = getApplicationContext();
                        } else ctx = getApplicationContext();

                        // tampilkan mesej
                        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();

                        // The progress bar is hidden on every path through this listener and
                        // through the error listener.
                        progressBar.setVisibility(View.INVISIBLE);

                    } catch (JSONException error) {
                        error.printStackTrace();
                        progressBar.setVisibility(View.INVISIBLE);
                        Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    String errMsg;
                    // The order of the checks matters. In Volley, NoConnectionError is a subclass
                    // of NetworkError, so testing NetworkError first would show "Network Error"
                    // for a lost connection.
                    if (error instanceof NoConnectionError) {
                        errMsg = "Oops, There is no Internet Connection";
                    } else if (error instanceof TimeoutError) {
                        errMsg = "Request Time Out, Please Try Again";
                    } else if (error instanceof AuthFailureError) {
                        errMsg = "AuthFailureError";
                    } else if (error instanceof ServerError) {
                        errMsg = "Response From Server Error";
                    } else if (error instanceof NetworkError) {
                        errMsg = "Network Error";
                    } else {
                        // Any other VolleyError subtype, such as a parse error, falls through to
                        // this message.
                        errMsg = "Error Not Recognized";
                    }
                    error.printStackTrace();

                    // off progression view
                    progressBar.setVisibility(View.INVISIBLE);
                    Toast.makeText(getApplicationContext(), errMsg, Toast.LENGTH_SHORT).show();
                }
            }
        ) {
            @Override
            public final Map<String, String> getParams() {
                // searchStr is captured from the call to search, so each request sends the text it
                // was created with, even if the input changes later.
                Map<String, String> params = new HashMap<>();

                JSONObject obj = new JSONObject();
                try {
                    // add default param
                    obj.put("action", "search");
                    obj.put("search_str", searchStr);

                } catch (JSONException err) {
                    err.printStackTrace();
                    Toast.makeText(SearchActivity.this.getApplicationContext(), err.getMessage(), Toast.LENGTH_LONG).show();
                }

                // For "cat", the JSON with action "search" and search_str "cat" is passed through
                // QueryEncoder.encode and sent as the single "querystring" field, the same format
                // as category page requests.
                params.put("querystring", QueryEncoder.encode(obj.toString()));
                return params;
            }
        };
        MyApplication.getInstance()
            .addToRequestQueue(request, "load_zalratro_list");
    }

}// end of class
