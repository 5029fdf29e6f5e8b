/*
 * Gets its view from a.a with the pce_dialog_save layout and registers itself on both buttons, so
 * a single onClick tells them apart by view id.
 */
package app.photo.editor.popup;

import android.view.View;

import app.base.BaseDialog;

import com.quamelix.procameditor.R;
import com.quamelix.procameditor.aui.PecPuzzleActivity;

/**
 * Offers Save, which dismisses the popup and saves the puzzle as its save button does, and Cancel.
 */
public class SaveDialog extends BaseDialog implements View.OnClickListener {

    public SaveDialog(PecPuzzleActivity activity) {
        super(activity);
    }

    @Override
    public View createContentView() {
        View view = a.a(j(), R.layout.pce_dialog_save);
        view.findViewById(R.id.dialog_save).setOnClickListener(this);
        view.findViewById(R.id.dialog_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Runs for both buttons, so Cancel needs no branch of its own, and the save path below
        // always starts with the popup already closed.
        dismiss();
        if (v.getId() == R.id.dialog_save) {
            PecPuzzleActivity activity = (PecPuzzleActivity) j();
            activity.onClick(activity.findViewById(R.id.btn_save));
        }
    }
}
