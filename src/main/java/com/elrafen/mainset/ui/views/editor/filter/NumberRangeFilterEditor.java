/*
 * Edits a numeric From/To range filter through two text fields. onCreateEditor fills the fields
 * from the definition's defaultFrom and defaultTo entries, lets any range already stored in the
 * filter override them, and picks decimal or integer input. validate parses both fields and checks
 * them against the "low" and "high" entries, setting a field error and throwing EditorException on
 * failure. getValue writes exactly two "int"-typed values, named "from" and "to", onto data. The
 * static getNumberRange reads stored bounds in several shapes and toDisplayValue formats its
 * result; both depend on the static isDecimal flag set by the latest onCreateEditor.
 */
package com.elrafen.mainset.ui.views.editor.filter;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.elrafen.core.R;
import com.elrafen.dataviews.helpers.FilterHelper;
import com.elrafen.mainset.model.BaseFilter;
import com.elrafen.mainset.model.BaseFilterValue;
import com.elrafen.mainset.model.EntryValue;
import com.elrafen.mainset.model.IFilterValue;
import com.elrafen.mainset.model.PossibleFilterValue;
import com.elrafen.mainset.ui.views.editor.EditorException;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.entities.ValueRange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NumberRangeFilterEditor extends BaseFilterEditor<BaseFilter> {

    EditText fromEditText;
    EditText toEditText;
    View view;

    /**
     * Possible values keyed by name; the keys read are defaultFrom, defaultTo, low and high. The
     * map is empty when there is no definition, so every lookup returns null.
     */
    Map<String, PossibleFilterValue> valueMap;

    PossibleFilterValue defaultFrom;
    PossibleFilterValue defaultTo;
    /**
     * Static, so the editor created most recently decides whether getNumberRange and toDisplayValue
     * read stored text as decimal for every instance; otherwise text that is not an integer is
     * still read as decimal.
     */
    static boolean isDecimal = false;

    public static final String INT_TYPE = "int";

    /**
     * getFilterRangeValue uses these prefixes to recognise stored bounds, and getNumberRange
     * strips them before parsing.
     */
    public static final String FROM_VALUE_PREFIX = "from:";
    public static final String TO_VALUE_PREFIX = "to:";


    @Override
    public EditText forceFocusOnShown() {
        return fromEditText;
    }

    @Override
    public View onCreateEditor(Context context, BaseFilter currentFilter) {
        view = (LayoutInflater.from(context)).inflate(R.layout.number_editor, null);
        fromEditText = view.findViewById(R.id.fromEditText);
        toEditText = view.findViewById(R.id.toEditText);
        fromEditText.addTextChangedListener(textWatcher);
        toEditText.addTextChangedListener(textWatcher);

        // Without a definition the map is empty, so the defaults and bounds below all come back
        // null.
        valueMap = currentFilter == null || currentFilter.getDefinition() == null ? new HashMap<String, PossibleFilterValue>() : currentFilter.getDefinition().toPossibleFilterValueMap();

        defaultFrom = valueMap.get("defaultFrom");

        if (defaultFrom != null){
            EntryValue defaultFromValue = defaultFrom.getValue();
            if (defaultFromValue != null){
                // The default text is the entry's int value, whatever isDecimal is.
                fromEditText.setText(defaultFromValue.getIntValue()+"");
            }
        }


        defaultTo = valueMap.get("defaultTo");

        if (defaultTo != null) {
            EntryValue defaultToValue = defaultTo.getValue();
            if (defaultToValue != null) {
                toEditText.setText(defaultToValue.getIntValue() + "");
            }
        }

        PossibleFilterValue lowFilterValue = valueMap.get("low");
        PossibleFilterValue highFilterValue = valueMap.get("high");
        // This writes the static flag, which changes parsing for every instance and for the static
        // getNumberRange.
        isDecimal = currentFilter.getDefinition() != null && currentFilter.getDefinition().isDecimal();
        if (isDecimal){
            fromEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            toEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }else{
            fromEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            toEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        LogUtil.d("low " + (lowFilterValue == null?null:lowFilterValue.getValue()) + " high: " + (highFilterValue == null?null:highFilterValue.getValue()));

        IFilterValue[] values = currentFilter.getValues();

        // A stored bound overrides the default text, and a null bound keeps it. getNumberRange
        // returns null for a To that truncates to 0, so a stored To of 0 leaves defaultTo in
        // place.
        if (values != null){
            Number[] range = getNumberRange(values);
            Number min = range[0];
            Number max = range[1];
            if (min != null)
                fromEditText.setText(String.valueOf(min));
            if (max != null)
                toEditText.setText(String.valueOf(max));
        }

        return view;
    }

    @Override
    public void validate() {
        String fromValueString = fromEditText.getText().toString();
        // Stays 0 when From is empty; the checks below treat that 0 differently.
        Number fromValue = 0;

        if (!TextUtils.isEmpty(fromValueString)) {
            try {
                if (isDecimal){
                    fromValue = Double.parseDouble(fromValueString);
                }else{
                    fromValue = Integer.parseInt(fromValueString);
                }
            } catch (NumberFormatException ex) {
                fromEditText.setError("Please input valid From value.");
                throw new EditorException("Please input valid From value.");
            }
        }

        PossibleFilterValue lowFilterValue = valueMap==null?null:valueMap.get("low");
        PossibleFilterValue highFilterValue = valueMap==null?null:valueMap.get("high");

        // The low bound applies only to a From with text: with low 5, 4.9 fails, and against
        // high 5 a From of 5.9 fails.
        if (lowFilterValue != null && !TextUtils.isEmpty(fromValueString) && fromValue.intValue() < lowFilterValue.getValue().getIntValue()) {
            fromEditText.setError("From value must be equal or greater than " + lowFilterValue.getValue().getIntValue() + "!");
            throw new EditorException("");
        }

        // Unlike the low check, this runs even when From is empty, comparing 0 with high.
        if (highFilterValue != null && fromValue.doubleValue() > highFilterValue.getValue().getIntValue()) {
            fromEditText.setError("From value must be equal or less than " + highFilterValue.getValue().getIntValue() + "!");
            throw new EditorException("");
        }

        String toValueString = toEditText.getText().toString();
        Number toValue = 0;

        if (!TextUtils.isEmpty(toValueString)) {
            try {

                if (isDecimal){
                    toValue = Double.parseDouble(toValueString);
                }else{
                    toValue = Integer.parseInt(toValueString);
                }
            } catch (NumberFormatException ex) {
                toEditText.setError("Please input valid To value.");
                throw new EditorException("Please input valid To value.");
            }
        }

        // Checked only when both fields have text.
        if (toValue.doubleValue() < fromValue.doubleValue() && !TextUtils.isEmpty(fromValueString) && !TextUtils.isEmpty(toValueString)) {
            toEditText.setError("To value must be greater than From value!");
            throw new EditorException("To value must be greater than From value!");
        }

        // An empty To counts as 0 for the high check; the low check below skips an empty To.
        if (highFilterValue != null && toValue.doubleValue() > highFilterValue.getValue().getIntValue()) {
            toEditText.setError("To value must be less than " + highFilterValue.getValue().getIntValue() + "!");
            throw new EditorException("");
        }

        // Like the From low check, this truncates with intValue before comparing.
        if (lowFilterValue != null && !TextUtils.isEmpty(toValueString) && toValue.intValue() < lowFilterValue.getValue().getIntValue()) {
            toEditText.setError("To value must be greater than "+ lowFilterValue.getValue().getIntValue()+"!");
            throw new EditorException("");
        }
    }

    @Override
    public BaseFilter getValue() {

        String fromString = fromEditText.getText().toString();
        String toString = toEditText.getText().toString();

        List<BaseFilterValue> filterValues = new ArrayList<>();

        PossibleFilterValue lowFilterValue = valueMap.get("low");

        BaseFilterValue fromValue = FilterHelper.newFilterValue();
        fromValue.setType(INT_TYPE);
        fromValue.setDisplayName("from");
        filterValues.add(fromValue);

        if (!TextUtils.isEmpty(fromString)){
            if (isDecimal){
                fromValue.setValue(Double.parseDouble(fromString));
            } else {
                fromValue.setValue(Integer.parseInt(fromString));
            }
        }else {
            // An empty From falls back to low's int value, or 0 when there is no low.
            fromValue.setValue(lowFilterValue != null?lowFilterValue.getValue().getIntValue():0);
        }


        BaseFilterValue toValue = FilterHelper.newFilterValue();
        toValue.setType(INT_TYPE);
        toValue.setDisplayName("to");
        filterValues.add(toValue);

        // An empty To gets no value set, while the "to" entry is still added.
        if (!TextUtils.isEmpty(toString)) {
            if (isDecimal){
                toValue.setValue(Double.parseDouble(toString));
            } else {
                toValue.setValue(Integer.parseInt(toString));
            }
        }

        data.setValues(filterValues.toArray(new BaseFilterValue[0]));

        return data;
    }
    @Override
    protected boolean cloneInputData(){return false;}
    /**
     * Returns [from, to], and either may be null; null input gives both null. A ValueRange entry
     * produces two new "string"-typed bounds and overrides anything found earlier. For other
     * entries, the first one starting with "from:" or named "from" becomes the From bound. The To
     * test runs only on entries not taken as From, and keeps the first match. Each result is cast
     * to BaseFilterValue, so entries must be of that class.
     */
    private static IFilterValue[] getFilterRangeValue(IFilterValue[] rangeValues) {
        IFilterValue fromRangeValue = null;
        IFilterValue toRangeValue = null;

        if (rangeValues != null)
            for (IFilterValue iFilterValue : rangeValues) {
                if (iFilterValue.getValueObject() instanceof ValueRange){
                    ValueRange rangeObject = (ValueRange) iFilterValue.getValueObject();
                    BaseFilterValue rangeFrom = new BaseFilterValue();
                    rangeFrom.setDisplayName(iFilterValue.getDisplayName());
                    rangeFrom.setType("string");
                    rangeFrom.setValue(rangeObject.getFrom());
                    BaseFilterValue rangeTo = new BaseFilterValue();
                    rangeTo.setDisplayName(iFilterValue.getDisplayName());
                    rangeTo.setType("string");
                    rangeTo.setValue(rangeObject.getTo());
                    fromRangeValue = rangeFrom;
                    toRangeValue = rangeTo;
                } else {
                    String value = iFilterValue.getValue();
                    if (fromRangeValue == null && ((value != null && value.startsWith(FROM_VALUE_PREFIX))|| (iFilterValue.getDisplayName() != null && iFilterValue.getDisplayName().equals("from")))){
                        fromRangeValue = iFilterValue;

                    }else{
                        if (toRangeValue == null && ((value != null && value.startsWith(TO_VALUE_PREFIX))|| (iFilterValue.getDisplayName() != null && iFilterValue.getDisplayName().equals("to"))))
                            toRangeValue = iFilterValue;
                    }
                }
            }
        return new BaseFilterValue[]{(BaseFilterValue) fromRangeValue, (BaseFilterValue) toRangeValue};
    }

    /**
     * Tries int first: "12" gives Integer 12, "12.5" gives Double 12.5. Text that neither parse
     * accepts throws NumberFormatException from parseDouble.
     */
    private static Number parseIntegerOrDecimal(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return Double.parseDouble(text);
        }
    }

    /**
     * A missing or empty From reads as "0", so From comes back 0, not null; a missing To reads as
     * "" and comes back null. Values "from:3" and "to:10" give {3, 10}. Unparsable text leaves
     * that bound null.
     */
    public static Number[] getNumberRange(IFilterValue[] rangeValues) {
        IFilterValue[] rangeFilterValues = getFilterRangeValue(rangeValues);
        IFilterValue fromRangeValue = rangeFilterValues[0];
        IFilterValue toRangeValue = rangeFilterValues[1];
        Number fromValue = null;
        String fromValueString = fromRangeValue != null && !TextUtils.isEmpty(fromRangeValue.getValue())?fromRangeValue.getValue():"0";
        if (fromValueString.startsWith(FROM_VALUE_PREFIX))
            fromValueString = fromValueString.substring(FROM_VALUE_PREFIX.length(), fromValueString.length());
        try {
            LogUtil.d("Number range from:" + fromValueString);
            if (!TextUtils.isEmpty(fromValueString))
                if (isDecimal)
                {
                    fromValue = Double.parseDouble(fromValueString);
                }
                else
                    fromValue = parseIntegerOrDecimal(fromValueString);
        }catch (NumberFormatException e){
            // unparsable value leaves the bound unset
        }

        Number toValue = null;
        String toValueString = toRangeValue != null && !TextUtils.isEmpty(toRangeValue.getValue())?toRangeValue.getValue():"";
        if (toValueString.startsWith(TO_VALUE_PREFIX))
            toValueString = toValueString.substring(TO_VALUE_PREFIX.length(), toValueString.length());
        try {
            LogUtil.d("Number range to:" + toValueString);
            if (!TextUtils.isEmpty(toValueString))
                if (isDecimal)
                {
                    toValue = Double.parseDouble(toValueString);
                }
                else
                    toValue = parseIntegerOrDecimal(toValueString);
        }catch (NumberFormatException e){
            // unparsable value leaves the bound unset
        }

        // A To whose intValue is 0 returns null; because intValue truncates, "0.4" also becomes
        // null.
        return new Number[]{fromValue, toValue == null || toValue.intValue() !=0?toValue:null};
    }

    @Override
    public String toDisplayValue(BaseFilter currentFilter) {
        // From is non-null unless its text is unparsable, so a filter with no values still shows
        // "From: 0". A range of 3 to 10 shows "From: 3. To: 10".
        Number[] numberRange = getNumberRange(currentFilter.getValues());
        Number from = numberRange[0];
        Number to = numberRange[1];
        StringBuilder value = new StringBuilder();

        if (from != null){
            value.append("From: " + from);
        }

        if (to != null){
            to = (to.intValue()==0)?null:to;
            if (to != null){
                if (value.length() > 0)
                    value.append(". ");
                value.append("To: " + to);
            } else {
                if (value.length() > 0)
                    value.append(".");
            }
        }
        return value.toString();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        fromEditText.removeTextChangedListener(textWatcher);
        toEditText.removeTextChangedListener(textWatcher);
    }
}
