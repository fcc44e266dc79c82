/*
 * Reaches the editor through the owning response listener and dismisses whatever snackbar
 * editor.snackbar holds when the click arrives, which need not be the one this listener was
 * attached to.
 */
package listener;

import android.view.View;

import snb.apps.frameart.activity.ZalratroEditorResponseListener;

/**
 * "Got it" on the editor's save message: closes the message.
 */
public final class EditorDismissListener implements View.OnClickListener {
    public final ZalratroEditorResponseListener owner;

    public EditorDismissListener(ZalratroEditorResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.editor.snackbar.dismiss();
    }
}
