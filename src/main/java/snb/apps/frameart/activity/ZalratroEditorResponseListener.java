package snb.apps.frameart.activity;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import java.util.Objects;

import listener.EditorDismissListener;
import listener.EditorParseErrorDismissListener;

import org.json.JSONException;
import org.json.JSONObject;

import v1.p_2;

/**
 * Handles the save response for ZalratroEditorActivity. Saving continues in SaveZalratroTask only when
 * the server reports no error.
 */
public final class ZalratroEditorResponseListener implements p_2.b_2 {

    public final ZalratroEditorActivity editor;

    public ZalratroEditorResponseListener(ZalratroEditorActivity editor) {
        this.editor = editor;
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public final void a(Object o) {
        String response = (String) o;
        Log.d("Response", response);
        try {
            JSONObject obj = new JSONObject(response);
            boolean error = obj.getBoolean("error");
            String message = obj.getString("message");
            if (!error) {
                // On success the layouts are left as they are. Only the error paths below switch
                // back to zalratroLayout.
                editor.new SaveZalratroTask().execute();
            } else {
                editor.snackbar = Snackbar.k(editor.coordinatorLayout, message);
                editor.snackbar.l("Got it", new EditorDismissListener(this));
                editor.snackbar.n();
                // Swap saveLoadingLayout back for zalratroLayout so the editor is usable again after
                // the message.
                editor.saveLoadingLayout.setVisibility(View.GONE);
                editor.zalratroLayout.setVisibility(View.VISIBLE);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            editor.snackbar = Snackbar.k(editor.coordinatorLayout, Objects.requireNonNull(ex.getMessage()));
            editor.snackbar.l("Got it", new EditorParseErrorDismissListener(this));
            editor.snackbar.n();
            editor.saveLoadingLayout.setVisibility(View.GONE);
            editor.zalratroLayout.setVisibility(View.VISIBLE);
        }
    }
}
