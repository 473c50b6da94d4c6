/*
 * Filter editor offering a horizontal Yes/No radio pair. It keeps the passed filter itself rather
 * than a copy, and getValue returns that same object.
 */
package com.elrafen.mainset.ui.views.editor.filter;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.elrafen.mainset.model.BaseFilter;

public class BooleanFilterEditor extends BaseFilterEditor<BaseFilter> {

    RadioGroup radioGroup;
    @Override
    public View onCreateEditor(Context context, BaseFilter model) {

        radioGroup = new RadioGroup(context);
        radioGroup.setOrientation(LinearLayout.HORIZONTAL);

        RadioButton yes = new RadioButton(context);
        yes.setText("Yes");
        radioGroup.addView(yes);

        RadioButton no = new RadioButton(context);
        no.setText("No");
        radioGroup.addView(no);

        return radioGroup;
    }

    @Override
    public BaseFilter getValue() {
        return data;
    }

    @Override
    public EditText forceFocusOnShown() {
        return null;
    }

    @Override
    protected boolean cloneInputData() {
        return false;
    }

    /**
     * Accepts any state, so validation never fails.
     */
    @Override
    public void validate() {
    }

}
