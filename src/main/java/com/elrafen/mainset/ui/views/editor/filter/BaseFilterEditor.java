/*
 * Base for filter editors that manage a dialog's positive button. Setting the button enables it,
 * and textWatcher re-enables it after every text change once a subclass attaches it to an input.
 * Filters show no display value.
 */
package com.elrafen.mainset.ui.views.editor.filter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import com.elrafen.mainset.model.BaseFilter;
import com.elrafen.mainset.ui.views.editor.BaseEditor;

public abstract class BaseFilterEditor<T extends BaseFilter> extends BaseEditor<T> {

    protected boolean isMultiSelection;
    protected Button positiveButton;

    /**
     * Does nothing until positiveButton has been set.
     */
    protected TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
        @Override
        public void afterTextChanged(Editable s) {
            if (positiveButton != null) {
                positiveButton.setEnabled(true);
            }
        }
    };

    @Override
    public void onShown() {
        super.onShown();
    }

    @Override
    public String toDisplayValue(T model) {
        return "";
    }

    @Override
    public void setPositiveButton(Button button){
        this.positiveButton = button;
        if (button != null) {
            button.setEnabled(true);
        }
    }

}
