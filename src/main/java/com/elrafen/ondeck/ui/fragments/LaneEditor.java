/*
 * Number editor for a Long lane value, built on BaseEditor. onCreateEditor inflates the layout,
 * and onShown finds the number field, allows zero, fills in the current value, and shows the
 * keyboard. getValue, validate and forceFocusOnShown all use the field found in onShown, so they
 * depend on onShown having run first.
 */
package com.elrafen.ondeck.ui.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.BaseEditor;
import com.elrafen.mainset.ui.widget.MsNumberEditText;

public class LaneEditor extends  BaseEditor<Long>{
    private MsNumberEditText laneEditText;

    @Override
    public void onShown() {
        super.onShown();
        laneEditText = (MsNumberEditText) findViewById(R.id.laneEditText);
        laneEditText.setAllowZero(true);
        // Null data is shown as 0, so the field never starts empty; for example, no lane yet gives
        // the text "0".
        laneEditText.setText(String.valueOf(data != null ? data.longValue() : 0L));
        GuiUtil.showKeyboard(laneEditText);
    }

    @Override
    public EditText forceFocusOnShown() {
        return laneEditText;
    }

    /**
     * Returns true, so an empty field or zero passes this editor's check, which matches
     * setAllowZero above.
     */
    @Override
    protected boolean allowEmptyOrZero() {
        return true;
    }

    @Override
    public void validate() {
        validate(laneEditText);
    }

    @Override
    public Long getValue() {
        return laneEditText.getValue();
    }

    @Override
    protected View onCreateEditor(Context context, Long data) {
        return LayoutInflater.from(context).inflate(R.layout.lane_editor, null);
    }
}
