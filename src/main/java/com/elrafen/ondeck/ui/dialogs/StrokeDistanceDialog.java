/*
 * Shows two linked wheel pickers for choosing a swim distance and a stroke, and returns the pair
 * through StrokeDistanceDialogListener when Select is tapped. onCreateView loads the distance list
 * from resources, presets the distance (falling back to 50), then builds the stroke list for that
 * distance and presets the stroke. Turning the distance wheel rebuilds the stroke wheel, because
 * each distance maps to its own string array of strokes. Both pickers index into the arrays held
 * in DISTANCES and currentStrokes, so those arrays and the picker ranges must always be replaced
 * together.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.elrafen.core.R;
import com.elrafen.core.managers.OrgContextManager;
import com.elrafen.eternallibrary.simonvt.numberpicker.NumberPicker;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.lang.reflect.Field;
import java.util.Arrays;

public class StrokeDistanceDialog extends BaseDialog{

    /**
     * Distance labels shown on pckDistance. Each entry must parse as an int, because the selected
     * label is passed to Integer.parseInt.
     */
    private String[] DISTANCES;
    /**
     * Stroke labels for the currently chosen distance. pckStroke's value is an index into this
     * array.
     */
    private String[] currentStrokes;
    private StrokeDistanceDialogListener listener;
    private NumberPicker pckStroke;
    private NumberPicker pckDistance;
    /**
     * Preset values passed to the constructor. Both stay null when the no-argument constructor is
     * used, and onCreateView handles that case.
     */
    private String selectedDistance;
    private String selectedStroke;

    public StrokeDistanceDialog() {
    }

    public StrokeDistanceDialog(StrokeDistanceDialogListener listener) {
        this.listener = listener;
        this.selectedDistance = "";
        this.selectedStroke = "";
    }

    public StrokeDistanceDialog(StrokeDistanceDialogListener listener, String stroke, String distance) {
        this.listener = listener;
        this.selectedDistance = distance;
        this.selectedStroke = stroke;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This must run before loadDistance and setPresetDistance, which both read DISTANCES.
        initDistanceSet();
        View viewContent = inflater.inflate(R.layout.stroke_distance_dlg, container, false);

        this.pckDistance = viewContent.findViewById(R.id.pckDistance);
        this.pckDistance.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Swaps the stroke list whenever the distance changes. The stroke picker's range
                // and labels are rebuilt, so a stroke index chosen earlier may now point to a
                // different name.
                setStrokes(Integer.parseInt(DISTANCES[pckDistance.getValue()]));
            }
        });
        loadDistance();

        // A null, empty or "0" preset falls back to 50, so the stroke lookup below always has a
        // number to parse.
        if (TextUtils.isEmpty(selectedDistance) || selectedDistance.equalsIgnoreCase("0"))
            selectedDistance = "50";
        setPresetDistance(selectedDistance);

        // pckStroke must be assigned before setStrokes, because loadStrokes configures it
        // directly.
        pckStroke = viewContent.findViewById(R.id.pckStroke);
        setStrokes(Integer.parseInt(selectedDistance));
        // A null or unmatched stroke matches no entry, so the stroke wheel stays on its first
        // item.
        setPresetStroke(selectedStroke);

        Button btnCancel = viewContent.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        Button btnSelect = viewContent.findViewById(R.id.btnSelect);
        btnSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker fields still hold their views after dismiss, so reading the chosen
                // values afterwards still works.
                dismiss();
                if (listener != null) {
                    String strokeName = currentStrokes[pckStroke.getValue()];
                    int distanceValue = Integer.parseInt(DISTANCES[pckDistance.getValue()]);
                    listener.onSelectButtonClicked(strokeName, distanceValue);
                }
            }
        });

        expandViewByWidth(viewContent);
        return viewContent;
    }

    @Override
    public void onAttach(Activity activity) {
        dialogName = "StrokeDistanceDialog";
        super.onAttach(activity);
    }

    public StrokeDistanceDialogListener getListener() {
        return listener;
    }

    public void setListener(StrokeDistanceDialogListener listener) {
        this.listener = listener;
    }

    public interface StrokeDistanceDialogListener{
        public void onSelectButtonClicked(String stroke, int distance);
    }

    /**
     * Styles the picker's embedded EditText and its wheel paint. The wheel paint is reached by
     * reflection on the private field mSelectorWheelPaint. If that field is absent or
     * inaccessible, the exception is printed and the child is left unstyled. Making the EditText
     * non-focusable keeps the keyboard from opening when the picker is touched.
     */
    private void setPickerTextStyle(NumberPicker numberPicker, Typeface typeface, int coloResId) {
        final int count = numberPicker.getChildCount();
        int color = UIHelper.getResourceColor(coloResId);
        for (int i = 0; i < count; i++) {
            View child = numberPicker.getChildAt(i);
            if (child instanceof EditText) {
                try {
                    Field selectorWheelPaintField = numberPicker.getClass()
                            .getDeclaredField("mSelectorWheelPaint");
                    selectorWheelPaintField.setAccessible(true);
                    ((Paint) selectorWheelPaintField.get(numberPicker)).setColor(color);
                    ((EditText) child).setTypeface(typeface, Typeface.BOLD);
                    ((EditText) child).setTextColor(color);
                    ((EditText) child).setFocusable(false);
                    ((EditText) child).setFocusableInTouchMode(false);
                    numberPicker.invalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void setStrokes(int distance) {
        // Example: 400 selects strokes_400, 500 selects strokes_lt_400, 50 and 25 select their own
        // arrays, and any other distance, such as 100, selects strokes_all.
        if (distance > 400)
            currentStrokes = getResources().getStringArray(R.array.strokes_lt_400);
        else if (distance == 400)
            currentStrokes = getResources().getStringArray(R.array.strokes_400);
        else if (distance == 50)
            currentStrokes = getResources().getStringArray(R.array.strokes_50);
        else if (distance == 25)
            currentStrokes = getResources().getStringArray(R.array.strokes_25);
        else
            currentStrokes = getResources().getStringArray(R.array.strokes_all);
        loadStrokes();
    }

    private void loadStrokes() {
        // Displayed values are cleared before the range changes. This way the old label array
        // never has to cover the new min and max while they are being set; the new labels are
        // attached last.
        pckStroke.setDisplayedValues(null);
        pckStroke.setMinValue(0);
        pckStroke.setMaxValue(currentStrokes.length - 1);
        pckStroke.setWrapSelectorWheel(false);
        pckStroke.setDisplayedValues(currentStrokes);
        setPickerTextStyle(pckStroke, UIHelper.defaultAppBoldFont, R.color.primary_text_color);
    }

    private void loadDistance() {
        pckDistance.setDisplayedValues(null);
        pckDistance.setMinValue(0);
        pckDistance.setMaxValue(DISTANCES.length - 1);
        pckDistance.setWrapSelectorWheel(false);
        pckDistance.setDisplayedValues(DISTANCES);
        setPickerTextStyle(pckDistance, UIHelper.defaultAppBoldFont, R.color.primary_text_color);
    }

    /**
     * Selects the first entry equal to the given text, ignoring case. If no entry matches, the
     * picker keeps its current value.
     */
    public void setPresetDistance(String distance) {
        for (int i = 0; i < DISTANCES.length; i++) {
            String value = DISTANCES[i];
            if (value.equalsIgnoreCase(distance)) {
                pckDistance.setValue(i);
                break;
            }
        }
    }

    public void setPresetStroke(String stroke) {
        for (int i = 0; i < currentStrokes.length; i++) {
            String value = currentStrokes[i];
            if (value.equalsIgnoreCase(stroke)) {
                pckStroke.setValue(i);
                break;
            }
        }
    }

    private void initDistanceSet() {
        this.DISTANCES = getResources().getStringArray(R.array.distances);
        if(OrgContextManager.Companion.isUKOrgRegion()) {
            // For UK-region orgs, the first and last entries are dropped. Example: with five
            // distances, copyOfRange(…, 1, 4) keeps indices 1 to 3.
            this.DISTANCES = Arrays.copyOfRange(this.DISTANCES, 1, this.DISTANCES.length -1);
        }
    }
}
