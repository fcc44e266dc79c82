/*
 * A Volley error listener for a failed save. It logs the error, stores a lasting snackbar in
 * editor.snackbar and restores the editor's frame view so the screen is usable again.
 */
package common;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;

import snb.apps.frameart.activity.ZalratroEditorActivity;

/**
 * A save that did not reach the server: the editor comes back with a RETRY that saves again.
 */
public final class SaveErrorListener implements Response.ErrorListener {
    public final ZalratroEditorActivity editor;
    public final int zalratroId;

    public SaveErrorListener(ZalratroEditorActivity editor, int zalratroId) {
        this.editor = editor;
        this.zalratroId = zalratroId;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        // The snackbar is stored on the editor, replacing any earlier one, so later code that
        // dismisses editor.snackbar acts on this one. LENGTH_INDEFINITE keeps it up until it is
        // acted on or dismissed.
        editor.snackbar = Snackbar.make(editor.coordinatorLayout, "Could not save, check the connection",
                Snackbar.LENGTH_INDEFINITE);
        // RETRY saves again with the id captured in the constructor, not the editor's current
        // field.
        editor.snackbar.setAction("RETRY", v -> ZalratroEditorActivity.saveZalratro(editor, zalratroId));
        editor.snackbar.show();
        // These two steps hide the saving spinner and show the frame again. The editor tests check
        // both states after a failure.
        editor.saveLoadingLayout.setVisibility(View.GONE);
        editor.zalratroLayout.setVisibility(View.VISIBLE);
    }
}
