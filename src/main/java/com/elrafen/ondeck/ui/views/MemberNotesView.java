/*
 * Shows a member's notes read-only. show renders the member through the shared data-view renderer
 * with the "ama-members" specification, plus a decoration that re-renders the filled text as
 * formatted HTML. Nothing is shown while no member is set.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.dataviews.helpers.DataViewSpecificationUIRenderer;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.dataviews.widgets.IViewDecoration;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.ui.helpers.MovementCheck;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class MemberNotesView extends PersonInfoView {
    public MemberNotesView(Context context) {
        super(context);
    }

    public MemberNotesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        final LayoutInflater layoutInflater =
                (LayoutInflater) context.getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);

        // No views are kept; the renderer finds and fills the fields in this layout.
        View v = layoutInflater.inflate(R.layout.account_notes_view, this);

        return v;
    }

    public void setTitle(String title) {
    }

    @Override
    public void show() {
        if(getMember() == null) {
            return;
        }

        DataViewSpecificationUIRenderer.displayAMAValues(getContext(), this, getMember(),
                DataViewManager.getDataTableViewSpecificationMap().get("ama-members"),
                (IViewDecoration<Member, View>) (flag, data, viewToDecorate) -> {
                    // Each view handed to the decoration is cast to TextView, and its
                    // already-filled plain text is parsed as HTML and written back.
                    TextView txtNote = ((TextView)viewToDecorate);
                    txtNote.setText(UIHelper.getHtmlString(txtNote.getText().toString()));
                    txtNote.setMovementMethod(MovementCheck.getInstance());
                });
    }
}
