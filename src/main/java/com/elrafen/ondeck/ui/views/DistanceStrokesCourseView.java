/*
 * A compound view that inflates a grid of toggle buttons for swim distances, strokes and courses,
 * tags each button with its value, and keeps the checked, enabled and colored state of the three
 * groups consistent. init builds the three button lists, gives every button one shared listener
 * and starts with everything checked; initWith restores a saved option with the listener detached.
 * When the user toggles a button, the listener restyles it and runs validateConstrains, which
 * enables only the strokes offered for the selected distances and only the courses available for
 * the selected distance and stroke pairs. Each restyle reports the count of checked, enabled
 * buttons through InterfaceNumberSelect, and the selection getters record whether a whole group is
 * selected.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.elrafen.core.R;
import com.elrafen.core.utilities.SwimmingUtils;
import com.elrafen.gomocomponents.controls.GMToggleButton;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.Stroke;
import com.elrafen.ondeck.ui.dialogs.DistanceStrokeCourseSelectionDialog;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class DistanceStrokesCourseView extends LinearLayout {
    /**
     * Used only as the tag of the 25 button; the other distance tags are literal numbers.
     */
    public static final int TWENTY_FIVE = 25;
    /**
     * Buttons are kept in the order they are added, and the getters return values in that order.
     * Distance tags are Integer, stroke tags Stroke and course tags Course, and the casts
     * elsewhere rely on this.
     */
    private List<GMToggleButton> distanceButtons;
    private List<GMToggleButton> strokeButtons;
    private List<GMToggleButton> courseButtons;
    /**
     * Optional; while it is null no counts are reported and getNumberButtonSelected does not run
     * the getters.
     */
    private InterfaceNumberSelect interfaceNumberSelect;
    public void setInterfaceNumberSelect(InterfaceNumberSelect interfaceNumberSelect) {
        this.interfaceNumberSelect = interfaceNumberSelect;
    }
    /**
     * Receives the sum of checked and enabled buttons across all three groups.
     */
    public interface InterfaceNumberSelect{
        void numberButtonSelected(int quantity);
    }
    public DistanceStrokesCourseView(Context context) {
        super(context);
        init();
    }

    public DistanceStrokesCourseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DistanceStrokesCourseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    /**
     * Set only as a side effect of the matching getter, so each flag describes the state at that
     * getter's last call.
     */
    private boolean flagSelectedFullDistance;
    private boolean flagSelectedFullStroke;
    private boolean flagSelectedFullCourse;

    /**
     * Must run after the layout is inflated, because the buttons are looked up with findViewById.
     * The listener is attached only after every tag is set. The resulting order (200, 100, 1000,
     * and so on) is the order getDistancesSelected returns.
     */
    private void initDistancesButton(){
        if(distanceButtons != null)
            distanceButtons.clear();
        distanceButtons = new ArrayList<>();
        GMToggleButton btn200 = (GMToggleButton) findViewById(R.id.btn200);
        btn200.setTag(200);
        distanceButtons.add(btn200);

        GMToggleButton btn100 = (GMToggleButton) findViewById(R.id.btn100);
        btn100.setTag(100);
        distanceButtons.add(btn100);

        GMToggleButton btn1000 = (GMToggleButton) findViewById(R.id.btn1000);
        btn1000.setTag(1000);
        distanceButtons.add(btn1000);

        GMToggleButton btn1500 = (GMToggleButton) findViewById(R.id.btn1500);
        btn1500.setTag(1500);
        distanceButtons.add(btn1500);

        GMToggleButton btn1650 = (GMToggleButton) findViewById(R.id.btn1650);
        btn1650.setTag(1650);
        distanceButtons.add(btn1650);

        GMToggleButton btn50 = (GMToggleButton) findViewById(R.id.btn50);
        btn50.setTag(50);
        distanceButtons.add(btn50);

        GMToggleButton btn500 = (GMToggleButton) findViewById(R.id.btn500);
        btn500.setTag(500);
        distanceButtons.add(btn500);

        GMToggleButton btn800 = (GMToggleButton) findViewById(R.id.btn800);
        btn800.setTag(800);
        distanceButtons.add(btn800);

        GMToggleButton btn400 = (GMToggleButton) findViewById(R.id.btn400);
        btn400.setTag(400);
        distanceButtons.add(btn400);

        GMToggleButton btn25 = (GMToggleButton) findViewById(R.id.btn25);
        btn25.setTag(TWENTY_FIVE);
        distanceButtons.add(btn25);

        for(GMToggleButton btn : distanceButtons)
            btn.setOnCheckedChangeListener(onCheckedChangeListener);

    }
    private void initStrokesButton(){
        if(strokeButtons != null)
            strokeButtons.clear();
        strokeButtons = new ArrayList<>();
        GMToggleButton btnFree = (GMToggleButton) findViewById(R.id.btnFree);
        // The tag comes from a nullable lookup. getStrokesSelected keeps only tags that are a
        // Stroke, so a button with a null tag is never returned as selected.
        btnFree.setTag(SwimmingUtils.Companion.getNullableStrokeByName("Free"));
        strokeButtons.add(btnFree);

        GMToggleButton btnBack = (GMToggleButton) findViewById(R.id.btnBack);
        btnBack.setTag(SwimmingUtils.Companion.getNullableStrokeByName("Back"));
        strokeButtons.add(btnBack);

        GMToggleButton btnBreast = (GMToggleButton) findViewById(R.id.btnBreast);
        btnBreast.setTag(SwimmingUtils.Companion.getNullableStrokeByName("Breast"));
        strokeButtons.add(btnBreast);

        GMToggleButton btnFly = (GMToggleButton) findViewById(R.id.btnFly);
        btnFly.setTag(SwimmingUtils.Companion.getNullableStrokeByName("Fly"));
        strokeButtons.add(btnFly);

        GMToggleButton btnIM = (GMToggleButton) findViewById(R.id.btnIM);
        btnIM.setTag(SwimmingUtils.Companion.getNullableStrokeByName("IM"));
        strokeButtons.add(btnIM);

        for(GMToggleButton btn : strokeButtons)
            btn.setOnCheckedChangeListener(onCheckedChangeListener);
    }
    private void initCoursesButton(){
        if(courseButtons != null)
            courseButtons.clear();
        courseButtons = new ArrayList<>();
        GMToggleButton btnCourseOneSCM = (GMToggleButton) findViewById(R.id.btnSCM);
        // validateConstrains compares this tag by getName() against the pool names it gets from
        // the conversion data.
        btnCourseOneSCM.setTag(CacheDataManager.getLegacyCourseByCode("SCM"));
        courseButtons.add(btnCourseOneSCM);

        GMToggleButton btnCourseOneSCY = (GMToggleButton) findViewById(R.id.btnSCY);
        btnCourseOneSCY.setTag(CacheDataManager.getLegacyCourseByCode("SCY"));
        courseButtons.add(btnCourseOneSCY);

        GMToggleButton btnCourseOneLCM = (GMToggleButton) findViewById(R.id.btnLCM);
        btnCourseOneLCM.setTag(CacheDataManager.getLegacyCourseByCode("LCM"));
        courseButtons.add(btnCourseOneLCM);

        for(GMToggleButton btn : courseButtons)
            btn.setOnCheckedChangeListener(onCheckedChangeListener);
    }
    /**
     * Inflate, then collect the buttons, then check and enable all of them. select passes false to
     * validateButton, so no constraints are applied at start and every stroke and course stays
     * enabled.
     */
    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.distance_strokes_course, this);

        initDistancesButton();
        initStrokesButton();
        initCoursesButton();
        select(true);
    }
    /**
     * A null option changes nothing, and a null list leaves its group as it was. The listener is
     * removed around each setChecked so the full constraint pass does not run. Enabled states are
     * left as they are, and only the colors are refreshed. Matching uses the lists' contains,
     * which relies on Integer, Stroke and Course equality.
     */
    public void initWith(DistanceStrokeCourseSelectionDialog.DistanceStrokeCourseOption distanceStrokeCourseOption){
        if(distanceStrokeCourseOption == null)
            return;
        List<Integer> distanceStringList = distanceStrokeCourseOption.getDistances();
        if(distanceStringList != null){
            for(GMToggleButton btn : distanceButtons){
                Integer distanceTag = (Integer) btn.getTag();
                btn.setOnCheckedChangeListener(null);
                // For example, distances [100, 400] leave btn100 and btn400 checked and the other
                // eight unchecked.
                btn.setChecked(distanceStringList.contains(distanceTag));
                validateButton(btn, false);
                btn.setOnCheckedChangeListener(onCheckedChangeListener);
            }
        }
        List<Stroke> strokeList = distanceStrokeCourseOption.getStrokes();
        if(strokeList != null){
            for(GMToggleButton btn : strokeButtons){
                Stroke strokeTag = (Stroke) btn.getTag();
                btn.setOnCheckedChangeListener(null);
                btn.setChecked(strokeList.contains(strokeTag));
                validateButton(btn, false);
                btn.setOnCheckedChangeListener(onCheckedChangeListener);
            }
        }
        List<Course> courseStringList = distanceStrokeCourseOption.getCourses();
        if(courseStringList != null) {
            for (GMToggleButton btn : courseButtons) {
                Course courseTag = (Course) btn.getTag();
                btn.setOnCheckedChangeListener(null);
                btn.setChecked(courseStringList.contains(courseTag));
                validateButton(btn, false);
                btn.setOnCheckedChangeListener(onCheckedChangeListener);
            }
        }
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * One shared instance serves all eighteen buttons, so any checked change while attached
     * triggers the full constraint pass.
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            validateButton(buttonView);
        }
    };

    protected void validateButton(View v){
        validateButton(v, true);
    }
    /**
     * Restyles from the current checked and enabled state. It then optionally re-derives the
     * enabled state of strokes and courses and finally reports the count. Because
     * validateConstrains calls this again for every button, the callback fires many times per
     * click, and the last value reported is the final one.
     */
    protected void validateButton(View v, boolean checkConstraints){
        if(!(v instanceof GMToggleButton))
            return;

        GMToggleButton btn = (GMToggleButton)v;

        btn.setTextColor(UIHelper.getResourceColor(btn.isChecked() ? R.color.primary_white_text : R.color.primary_green_text));
        UIHelper.setImageBackground(btn, UIHelper.getDrawable(R.drawable.button_time_standard_selector));

        // A disabled button takes the disabled background and text color whether it is checked or
        // not.
        if(!btn.isEnabled()) {
            UIHelper.setImageBackground(btn, UIHelper.getDrawable(R.drawable.button_time_standard_disable_bg));
            btn.setTextColor( UIHelper.getResourceColor(R.color.disabledTextColor));
        }
        if(checkConstraints)
            validateConstrains();
        getNumberButtonSelected();
    }
    /**
     * Strokes allowed are the union over the selected distances. For example, if 50 offers Free
     * and Fly and 100 offers Free and Back, selecting both enables Free, Fly and Back and disables
     * Breast and IM. Disabled buttons keep their checked flag but drop out of the getters.
     */
    private void validateConstrains(){
        //Validate Strokes
        List<Integer> allDistancesSelected = getDistancesSelected();

        List<Stroke> allowStrokes = new ArrayList();
        for(Integer distance : allDistancesSelected){
            List<Stroke> strokes = CacheDataManager.getStrokesByDistance(getContext(), distance);
            for(Stroke s : strokes){
                if(!allowStrokes.contains(s))
                    allowStrokes.add(s);
            }
        }

        // Distances are always re-enabled here, and each is rewritten to its current checked value
        // with the listener detached, which mostly just restyles it.
        for(GMToggleButton b : distanceButtons){
            boolean value = allDistancesSelected.contains(b.getTag());
            b.setOnCheckedChangeListener(null);
            b.setChecked(value);
            b.setEnabled(true);
            b.setOnCheckedChangeListener(onCheckedChangeListener);
            validateButton(b, false);
        }

        for(GMToggleButton b : strokeButtons){
            // With no distance selected, every stroke is disabled, and every course is disabled
            // further down.
            b.setEnabled(allDistancesSelected.size() == 0 ? false : allowStrokes.contains(b.getTag()));
            validateButton(b, false);
        }

        //Validate course
        List<Stroke> strokesSelected = getStrokesSelected();
        // getStrokesSelected runs after the stroke buttons were updated, so a checked stroke that
        // was just disabled adds no pools.
        List<String> allowCourses = new ArrayList();
        for(Integer distance : allDistancesSelected){
            for(Stroke strokeItem : strokesSelected){
                // Pools come back as names and are collected without duplicates. A course stays
                // disabled if no selected distance and stroke pair lists its name.
                List<String> c = ApplicationDataManager.getConversionData().getAvailablePools(distance, strokeItem.getName());
                for(String s : c){
                    if(allowCourses.contains(s))
                        continue;
                    allowCourses.add(s);
                }
            }
        }

        for(GMToggleButton b : courseButtons){
            Course course = (Course) b.getTag();
            // A null allowed list is not handled here, and getTag() must be a Course for the cast
            // and getName() to work.
            b.setEnabled(allDistancesSelected.size() == 0 ? false : allowCourses.contains(course.getName()));
            validateButton(b, false);
        }
    }
    /**
     * Sets every button in all three groups to the same checked value and enables it, with the
     * listener detached and without constraints. After select(false), strokes and courses stay
     * enabled even though no distance is checked, which differs from the state validateConstrains
     * would produce.
     */
    public void select(boolean select){
        int i,j,k;
        for(i=0; i< distanceButtons.size(); i++){
            GMToggleButton btn = distanceButtons.get(i);
            btn.setOnCheckedChangeListener(null);
            btn.setChecked(select);
            btn.setEnabled(true);
            validateButton(btn, false);
            btn.setOnCheckedChangeListener(onCheckedChangeListener);
        }
        for(j=0; j<strokeButtons.size(); j++){
            GMToggleButton btn = strokeButtons.get(j);
            btn.setOnCheckedChangeListener(null);
            btn.setChecked(select);
            btn.setEnabled(true);
            validateButton(btn, false);
            btn.setOnCheckedChangeListener(onCheckedChangeListener);
        }
        for(k=0; k<courseButtons.size(); k++){
            GMToggleButton btn = courseButtons.get(k);
            btn.setOnCheckedChangeListener(null);
            btn.setChecked(select);
            btn.setEnabled(true);
            validateButton(btn, false);
            btn.setOnCheckedChangeListener(onCheckedChangeListener);
        }
    }
    /**
     * Counts a button only if it is both checked and enabled. The flag is true only when all ten
     * distance buttons qualify.
     */
    public List<Integer> getDistancesSelected(){
        List<Integer> selectedDistances = new ArrayList();
        for(GMToggleButton btn : distanceButtons){
            if(btn.isChecked() && btn.isEnabled())
                selectedDistances.add((Integer) btn.getTag());
        }
        if(selectedDistances.size() == distanceButtons.size()) {
            flagSelectedFullDistance = true;
            return selectedDistances;
        }
        flagSelectedFullDistance = false;
        return selectedDistances;
    }

    /**
     * The instanceof check also excludes a button whose tag is null.
     */
    public List<Stroke> getStrokesSelected(){
        List<Stroke> selectedStrokes = new ArrayList();
        for(GMToggleButton btn : strokeButtons){
            if(btn.isChecked() && btn.isEnabled() && btn.getTag() instanceof Stroke)
                selectedStrokes.add((Stroke) btn.getTag());
        }
        if(selectedStrokes.size() == strokeButtons.size()) {
            flagSelectedFullStroke = true;
            return selectedStrokes;
        }
        flagSelectedFullStroke = false;
        return selectedStrokes;
    }
    /**
     * The flag becomes true only when all three course buttons are checked and enabled.
     */
    public List<Course> getCoursesSelected(){
        List<Course> selectedCourses = new ArrayList();
        for(GMToggleButton btn : courseButtons){
            if(btn.isChecked() && btn.isEnabled())
                selectedCourses.add((Course) btn.getTag());
        }
        if(selectedCourses.size() == courseButtons.size()) {
            flagSelectedFullCourse = true;
            return selectedCourses;
        }
        flagSelectedFullCourse = false;
        return selectedCourses;
    }

    /**
     * Reflects the last calls of the three getters, so it can be out of date unless they ran after
     * the latest change. getNumberButtonSelected refreshes all three, but only while a callback is
     * set.
     */
    public boolean isFlagSelectedFull() {
        return flagSelectedFullDistance && flagSelectedFullCourse && flagSelectedFullStroke;

    }
    /**
     * The quantity is a plain sum. For example, 2 distances, 1 stroke and 3 courses report 6.
     */
    private void getNumberButtonSelected(){
        if(interfaceNumberSelect != null){
            int numberDistanceSelected = getDistancesSelected().size();
            int numberStrokeSelected = getStrokesSelected().size();
            int numberCourseSelected = getCoursesSelected().size();
            int quantity = numberStrokeSelected + numberCourseSelected + numberDistanceSelected;
            interfaceNumberSelect.numberButtonSelected(quantity);
        }
    }

}
