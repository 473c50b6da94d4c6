/*
 * Adjusts each member item after the base has rendered it: it strips icons from text views on the
 * first line of the tagged layout, prefixes the birthday with "DOB: " and cuts the gender down to
 * its first character.
 */
package com.elrafen.sestudio.ui.views;

import android.content.Context;
import android.view.View;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.pos.widget.TaggedLayout;

public class AccountMembersView extends com.elrafen.ondeck.ui.views.AccountMembersView {

    public AccountMembersView(Context context) {
        super(context);
    }

    public AccountMembersView(Context context, Person entity) {
        super(context, entity);
    }

    @Override
    protected void postCheckRenderMemberItem(View itemView) {
        // remove the drawables of text views on the first line
        TaggedLayout taggedLayout = itemView.findViewById(R.id.vMemberInfoParent);
        if (taggedLayout != null) {
            taggedLayout.setItemDecorate((v, i, line) -> {
                if (v instanceof ODTextView) {
                    if (line == 0) {
                        ((ODTextView) v).setCompoundDrawables(null, null, null, null);
                    }
                }
            });
        }

        ODTextView viewBirthDay = itemView.findViewById(R.id.txtBirthday);
        // Both text rewrites run only when hasDisplayedValue passes for that view.
        if(hasDisplayedValue(viewBirthDay)){
            viewBirthDay.setText(String.format("DOB: %s", viewBirthDay.getText()));
        }

        ODTextView viewGender = itemView.findViewById(R.id.txtGender);
        if(hasDisplayedValue(viewGender)){
            // Keeps one character, e.g. "Female" becomes "F"; substring(0, 1) needs at least one
            // character, which the guard above has to ensure.
            viewGender.setText(viewGender.getText().toString().substring(0, 1));
        }
    }

}
