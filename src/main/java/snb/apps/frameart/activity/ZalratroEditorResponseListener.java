package snb.apps.frameart.activity;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import java.util.Objects;

import listener.EditorDismissListener;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

/**
 * Handles the save response for ZalratroEditorActivity. Saving continues in SaveBitmapTask only when
 * the server reports no error.
 */
public final class ZalratroEditorResponseListener implements Response.Listener {

    public final ZalratroEditorActivity editor;

    public ZalratroEditorResponseListener(ZalratroEditorActivity editor) {
        this.editor = editor;
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public final void onResponse(Object o) {
        String response = (String) o;
        Log.d("Response", response);
        try {
            JSONObject obj = new JSONObject(response);
            boolean error = obj.getBoolean("error");
            String message = obj.getString("message");
            if (!error) {
                // On success the layouts are left as they are. Only the error paths below switch
                // back to zalratroLayout.
                editor.new SaveBitmapTask().execute();
            } else {
                editor.snackbar = Snackbar.make(editor.coordinatorLayout, message, Snackbar.LENGTH_INDEFINITE);
                editor.snackbar.setAction("Got it", new EditorDismissListener(this));
                editor.snackbar.show();
                // Swap saveLoadingLayout back for zalratroLayout so the editor is usable again after
                // the message.
                editor.saveLoadingLayout.setVisibility(View.GONE);
                editor.zalratroLayout.setVisibility(View.VISIBLE);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            editor.snackbar = Snackbar.make(editor.coordinatorLayout, Objects.requireNonNull(ex.getMessage()), Snackbar.LENGTH_INDEFINITE);
            editor.snackbar.setAction("Got it", new EditorDismissListener(this));
            editor.snackbar.show();
            editor.saveLoadingLayout.setVisibility(View.GONE);
            editor.zalratroLayout.setVisibility(View.VISIBLE);
        }
    }
}
