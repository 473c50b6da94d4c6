/*
 * Edits a single free-text filter value in one EditText. onCreateEditor keeps the filter, shows
 * its first stored value and attaches the shared text watcher. validate demands an integer only
 * when the definition type is Number. getValue writes the trimmed text as the only value, typed
 * "int" or "string", onto data. The soft keyboard is hidden on getValue and on dismiss.
 */
package com.elrafen.mainset.ui.views.editor.filter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.elrafen.core.R;
import com.elrafen.dataviews.helpers.FilterHelper;
import com.elrafen.mainset.model.BaseFilter;
import com.elrafen.mainset.model.BaseFilterValue;
import com.elrafen.mainset.model.FilterDefinition;
import com.elrafen.mainset.model.IFilter;
import com.elrafen.mainset.model.IFilterValue;
import com.elrafen.mainset.ui.views.editor.EditorException;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class TextFilterEditor extends BaseFilterEditor<BaseFilter> {

    EditText text;
    View view;
    private IFilter currentFilter;

    @Override
    public EditText forceFocusOnShown() {
        return text;
    }

    @Override
    public View onCreateEditor(Context context, BaseFilter currentFilter) {
        // Kept so that validate and getValue can read the definition type after creation.
        this.currentFilter = currentFilter;
        view = (LayoutInflater.from(context)).inflate(R.layout.text_editor, null);
        text = view.findViewById(R.id.text);

        IFilterValue[] values = currentFilter.getValues();

        // Only the first stored value is shown; any further values are not displayed.
        if (values != null && values.length > 0) {
            text.setText(values[0].getValue());
        }
        text.addTextChangedListener(textWatcher);

        return view;
    }

    @Override
    public void validate() {

        if (currentFilter.getDefinition().getType() == FilterDefinition.Type.Number) {
            String value = text.getText().toString().trim();
            // Empty input passes; "12" passes, while "12.5" fails Integer.parseInt.
            if (!TextUtils.isEmpty(value)) {
                try {
                    Integer.parseInt(value);
                } catch (NumberFormatException ex) {
                    text.setError("Please input valid number value.");
                    throw new EditorException("Please input valid number value.");
                }
            }
        }
    }

    @Override
    public BaseFilter getValue() {
        UIHelper.hideSoftKeyboard(text);
        // Text is trimmed, and empty text still produces one value holding an empty string rather
        // than no value.
        String valueString = text.getText().toString().trim();

        List<BaseFilterValue> filterValues = new ArrayList<>();
        BaseFilterValue value = FilterHelper.newFilterValue();
        value.setType(currentFilter.getDefinition().getType() == FilterDefinition.Type.Number ? "int" : "string");
        value.setDisplayName(currentFilter.getFilterName());
        value.setValue(valueString);
        filterValues.add(value);
        data.setValues(filterValues.toArray(new BaseFilterValue[0]));
        return data;
    }

    @Override
    public String toDisplayValue(BaseFilter currentFilter) {
        // Shows the first stored value's text, or "" when there is none.
        if (currentFilter.getValues() != null && currentFilter.getValues().length > 0) {
            return currentFilter.getValues()[0].getValue();
        }
        return "";
    }

    @Override
    public void dismiss() {
        UIHelper.hideSoftKeyboard(text);
        super.dismiss();
    }

    @Override
    protected boolean cloneInputData() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        text.removeTextChangedListener(textWatcher);
    }
}
