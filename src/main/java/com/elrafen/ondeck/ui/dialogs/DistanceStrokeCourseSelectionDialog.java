/*
 * Lets the user choose distances, strokes and courses for a best-time filter through an embedded
 * DistanceStrokesCourseView. When Done is tapped, it stores the choice in preferences and passes
 * it to the listener. When the view is created, the starting selection comes from the listener's
 * filterWith, or from the saved preference if no listener is set or filterWith returns null. The
 * saved value is one string of four fields joined by VALUES_DELIMITER: comma-joined distances,
 * stroke option values, course ids and the full-selection flag. getSavedOptionFromPref splits that
 * string back apart and looks the ids up through CacheDataManager.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.Stroke;
import com.elrafen.ondeck.managers.PersistenceManager;
import com.elrafen.ondeck.ui.views.DistanceStrokesCourseView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DistanceStrokeCourseSelectionDialog extends BaseDialog {
    /**
     * filterWith supplies a preset selection; returning null makes the dialog fall back to the
     * saved preference.
     */
    public interface IDistanceStrokeCourseSelectionChangeListener{
        void onSelected(DistanceStrokeCourseOption options);
        DistanceStrokeCourseOption filterWith();
    }
    /**
     * Lists start empty rather than null. The dialog replaces them with the view's selection or
     * with values parsed from the preference.
     */
    public static class DistanceStrokeCourseOption {

        List<Integer> distances = new ArrayList<>();
        List<Stroke> strokes = new ArrayList<>();
        List<Course> courses = new ArrayList<>();
        boolean flagSelectedFull;

        public List<Integer> getDistances() {
            return distances;
        }
        public List<Stroke> getStrokes() {
            return strokes;
        }
        public List<Course> getCourses() {
            return courses;
        }

        public boolean isFlagSelectedFull() {
            return flagSelectedFull;
        }
    }

    /**
     * String.split treats this as a regular expression. It contains no special characters, so it
     * splits on the literal text.
     */
    public static final String VALUES_DELIMITER = "@_@";
    Button btnDone;
    LinearLayout strokesSelectionContainer;
    DistanceStrokesCourseView distanceStrokesCourseView;
    Button resetButton;
    Button selectAllButton;
    private IDistanceStrokeCourseSelectionChangeListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.distance_stroke_course_dlg, container, false);
        resetButton = (Button) view.findViewById(R.id.btn_reset);
        resetButton.setOnClickListener(unused -> {
            // Clears every choice in the embedded view; the Select All button below does the
            // opposite.
            distanceStrokesCourseView.select(false);
        });
        selectAllButton = view.findViewById(R.id.btnSelectAll);
        selectAllButton.setOnClickListener(unused -> distanceStrokesCourseView.select(true));
        strokesSelectionContainer = (LinearLayout)view.findViewById(R.id.strokesSelectionContainer);

        distanceStrokesCourseView = new DistanceStrokesCourseView(getContext());
        strokesSelectionContainer.addView(distanceStrokesCourseView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        btnDone = (Button) view.findViewById(R.id.btnDone);
        // Without a listener, Done does nothing: nothing is saved and the dialog stays open.
        // Otherwise the selection is saved before the listener runs, and the dialog closes last.
        btnDone.setOnClickListener(v -> {
            if (listener == null) return;
            DistanceStrokeCourseOption selectedOption = new DistanceStrokeCourseOption();
            selectedOption.distances = distanceStrokesCourseView.getDistancesSelected();
            selectedOption.strokes = distanceStrokesCourseView.getStrokesSelected();
            selectedOption.courses = distanceStrokesCourseView.getCoursesSelected();
            selectedOption.flagSelectedFull = distanceStrokesCourseView.isFlagSelectedFull();
            saveOptions(selectedOption);
            listener.onSelected(selectedOption);
            dismiss();
        });
        view.findViewById(R.id.btnCancel).setOnClickListener(v -> dismiss());
        distanceStrokesCourseView.setInterfaceNumberSelect(countNumberSelect -> {
            // Done is enabled only while at least one item is selected.
            btnDone.setEnabled(countNumberSelect != 0);
        });
        return view;
    }
    /**
     * Example: distances 50 and 100, strokes with option values 1 and 2, course id 3 and flag true
     * give "50,100@_@1,2@_@3@_@true". A null list writes an empty field, so the flag stays in
     * fourth place. Null strokes or courses are skipped.
     */
    private void saveOptions(DistanceStrokeCourseOption option){
        String prefKey = getFilterPrefKey();
        StringBuilder valuesBuilder = new StringBuilder();
        if(option.getDistances() == null){
            valuesBuilder.append(VALUES_DELIMITER);
        }
        else{
            // StringUtils.join writes a null element as an empty string, which getIdsFrom later
            // drops.
            String dist = StringUtils.join(option.getDistances(), ",");
            valuesBuilder.append(dist);
            valuesBuilder.append(VALUES_DELIMITER);
        }

        if(option.getStrokes() == null){
            valuesBuilder.append(VALUES_DELIMITER);
        }
        else{
            StringBuilder strokeBuilder = new StringBuilder();
            for (Stroke stroke: option.getStrokes()) {
                if(stroke == null) continue;
                if(strokeBuilder.length() > 0){
                    strokeBuilder.append(",");
                }
                strokeBuilder.append(stroke.getOptionValue());
            }
            valuesBuilder.append(strokeBuilder.toString());
            valuesBuilder.append(VALUES_DELIMITER);
        }

        if(option.getCourses() == null){
            valuesBuilder.append(VALUES_DELIMITER);
        }
        else{
            StringBuilder courseBuilder = new StringBuilder();
            for (Course course : option.getCourses()) {
                if(course == null) continue;
                if (courseBuilder.length() > 0) {
                    courseBuilder.append(",");
                }
                courseBuilder.append(course.getId());
            }
            valuesBuilder.append(courseBuilder.toString());
            valuesBuilder.append(VALUES_DELIMITER);
        }
        valuesBuilder.append(option.flagSelectedFull);
        PersistenceManager.putString(prefKey, valuesBuilder.toString());
    }

    public static String getFilterPrefKey() {
        // A missing user or team counts as 0; for example, user 7 with no team gives
        // "BestTimeStrokesFilter_7_0". Each user and team pair therefore keeps its own filter.
        int userId = CacheDataManager.getCurrentUser() == null ? 0 :  CacheDataManager.getCurrentUser().getId();
        int teamId = (CacheDataManager.getCurrentTeam() == null || CacheDataManager.getCurrentTeam().getFirstTeam() == null) ? 0 : CacheDataManager.getCurrentTeam().getFirstTeam().getId();
        return String.format("%s_%s_%s", "BestTimeStrokesFilter", userId, teamId);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A preset from the listener takes priority over the saved preference.
        DistanceStrokeCourseOption selectedOption = listener == null ? null : listener.filterWith();
        if(selectedOption == null){
            selectedOption = getSavedOptionFromPref();
        }
        // When neither source gives a selection, the view keeps its own initial state.
        if(selectedOption != null) {
            distanceStrokesCourseView.initWith(selectedOption);
        }
    }
    public static DistanceStrokeCourseOption getSavedOptionFromPref(){
        String prefKey = getFilterPrefKey();
        String strValues = PersistenceManager.getString(prefKey);
        if(TextUtils.isEmpty(strValues)) return null;
        System.out.println("Pref values = " + strValues);
        // An empty field in the middle, such as a null course list, stays in the array and parses
        // to an empty list.
        String[] values = strValues.split(VALUES_DELIMITER);
        DistanceStrokeCourseOption option = new DistanceStrokeCourseOption();
        for (int i = 0; i < values.length; i++) {
            String item = values[i];
            // Fields are taken by position: 0 is distances, 1 is stroke ids, 2 is course ids and 3
            // is the flag. Any further fields are ignored, and missing ones leave the empty
            // defaults and a false flag.
            if(i == 0){
                option.distances = getIdsFrom(item, ",");
                continue;
            }
            if(i == 1){

                List<Integer> strokeIds = getIdsFrom(item, ",");
                option.strokes = new ArrayList<>();
                for (Integer id: strokeIds) {
                    // Ids with no matching stroke or course are dropped from the restored lists.
                    Stroke stroke = CacheDataManager.getNonNullStrokeById(id);
                    if(stroke != null) option.strokes.add(stroke);
                }
                continue;
            }
            if(i == 2){

                List<Integer> courseIds = getIdsFrom(item, ",");
                option.courses = new ArrayList<>();
                for (Integer id: courseIds) {
                    Course course = CacheDataManager.getLegacyCourseById(id);
                    if(course != null) option.courses.add(course);
                }
                continue;
            }
            if(i==3){
                // parseBoolean gives true only for "true" in any letter case; anything else gives
                // false.
                option.flagSelectedFull = Boolean.parseBoolean(item);
            }
        }
        return option;
    }

    /**
     * delmiter is a regular expression for String.split. Entries that are not base-10 ints are
     * skipped, including the single empty entry from an empty field, so the list may be empty but
     * is never null.
     */
    private static List<Integer> getIdsFrom(String s, String delmiter) {
        String[] splits = s.split(delmiter);
        List<Integer> intResults = new ArrayList<>();
        for (String split : splits) {
            try{
                int result = Integer.parseInt(split, 10);
                intResults.add(result);
            }
            catch (Throwable ex){
                // entries that are not numbers are skipped
            }
        }
        return intResults;
    }

    /**
     * Must be set before onViewCreated for filterWith to supply the starting selection, and before
     * Done is tapped for anything to be saved.
     */
    public void setListener(IDistanceStrokeCourseSelectionChangeListener listener) {
        this.listener = listener;
    }
}
