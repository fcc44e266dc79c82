/*
 * A save-button handler that passes the editor, together with the zalratroId the editor holds at
 * click time, to the static saveZalratro.
 */
package common;

import android.view.View;

import snb.apps.frameart.activity.ZalratroEditorActivity;

public final class SaveClickListener implements View.OnClickListener {
    public final ZalratroEditorActivity editor;

    public SaveClickListener(ZalratroEditorActivity editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(View v) {
        ZalratroEditorActivity.saveZalratro(editor, editor.zalratroId);
    }
}
