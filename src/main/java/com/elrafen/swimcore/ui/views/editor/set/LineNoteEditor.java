/*
 * Builds a padded vertical layout holding one multi-line text box. The box is filled from the
 * current note each time the editor is shown, and the typed text is read back as the value. A
 * missing note is treated as empty text both when shown and when checking for changes.
 */
package com.elrafen.swimcore.ui.views.editor.set;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.views.editor.EditorException;

/**
 * Edits the text of a line note: a row of a set or workout that holds only a note.
 */
public class LineNoteEditor extends BaseSetEditor<String> {

    private EditText noteView;

    @Override
    protected View onCreateEditor(Context context, String model) {
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.mediumGap);
        container.setPadding(padding, padding, padding, padding);

        noteView = new EditText(context);
        noteView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE
                | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        noteView.setGravity(Gravity.TOP | Gravity.START);
        // At least three lines tall, so the box reads as a note area even when it is empty.
        noteView.setMinLines(3);
        container.addView(noteView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return container;
    }

    @Override
    public void onShown() {
        super.onShown();
        noteView.setText(data == null ? "" : data);
        // The cursor is placed at the end so typing continues the existing note.
        noteView.setSelection(noteView.getText().length());
    }

    @Override
    public EditText forceFocusOnShown() {
        return noteView;
    }

    @Override
    public boolean hasModified() {
        // A null note counts as empty: an editor shown with no note and left blank reports no
        // change.
        String original = data == null ? "" : data;
        return !original.equals(noteView.getText().toString());
    }

    @Override
    public void validate() throws EditorException {
        // A line note is only its text, so the text is required.
        validate(noteView);
    }

    @Override
    public String getValue() {
        // The value comes from the base editor's text reading of the box, not straight from
        // getText.
        return getTextValue(noteView);
    }
}
