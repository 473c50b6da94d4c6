/*
 * Shows a practice's extra details through a view provider that is fetched lazily from the core
 * app's view helper. The provider supplies the layout id, binds the controls and receives the
 * practice plus its related practices in a Bundle. show() stores the practice, invalidates the UI,
 * then hands the data to the provider and notifies it. getExtraView() uses the stored practice to
 * choose between a take-attendance button and the base extra view. A static helper opens a
 * coach-selection dialog with given coach IDs preselected and reports the chosen IDs through
 * ICoachSelectAction.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.widget.TextViewCompat;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.business.CalendarGlobalFilter;
import com.elrafen.mainset.model.Coach;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.filter.CalendarFilterViewEditor;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.ui.customization.ITUViewProvider;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Transformer;

public class PracticeAdditionalDetailsView extends MsBaseModelAdditionalDetailsView<Practice> {

    /**
     * Bundle key under which show() stores the UIObjectList, so the provider must read the data
     * back with this same key.
     */
    public static String PRACTICE_ADDITION_DETAIL_KEY = "practice.addition.detail.key";
    /**
     * Command string sent to the provider when the take-attendance button is tapped.
     */
    public static String TAKE_ATTENDANCE_COMMAND = "take.attendance.command";
    private ITUViewProvider viewProvider;
    /**
     * Practice from the last non-null show() call; getExtraView() reads it, and it stays null
     * until then.
     */
    private Practice practice;

    public PracticeAdditionalDetailsView(Context context) {
        super(context);
    }

    public PracticeAdditionalDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PracticeAdditionalDetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Looked up once and cached, so the layout id, control binding, data and commands all go to
     * the same provider instance.
     */
    private ITUViewProvider getViewProvider(){
        if(viewProvider == null){
            viewProvider = (ITUViewProvider) CoreAppService.getInstance().getTUViewHelper().get(PracticeAdditionalDetailsView.class);
        }
        return viewProvider;
    }

    @Override
    protected LinearLayout.LayoutParams getExtraLayoutParam(){
        // Width wraps the button text while height is fixed to the controls_height dimension.
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelOffset(R.dimen.controls_height));
    }

    @Override
    protected View getExtraView(){
        // The button appears only when every check passes: the user is not NAA, a practice is set
        // and fully loaded, it allows attendance and it is not being edited; any failing check
        // falls back to the base extra view.
        boolean isAnOnlyInfoPractice = CacheDataManager.isNAAUser() || practice == null  || !practice.isFullLoad()
                                        || !practice.isAbleToTakeAttendance() || practice.isPracticeUnderEditing();

        return !isAnOnlyInfoPractice ? createTakeAttendanceButton() : super.getExtraView();
    }

    private Button createTakeAttendanceButton(){
        Button takeAttendanceButton = new Button(getContext());
        takeAttendanceButton.setText(UIHelper.getResourceString(R.string.label_button_take_attendance));
        TextViewCompat.setTextAppearance(takeAttendanceButton,R.style.PositiveButtonBackgroundTitle);
        takeAttendanceButton.setBackgroundResource(R.drawable.bg_green_selector);
        takeAttendanceButton.setTextColor(UIHelper.getResourceColor(R.color.primary_white));
        takeAttendanceButton.setGravity(Gravity.CENTER);
        int dimensionPixelOffset = getResources().getDimensionPixelOffset(R.dimen.xSmalllGap);
        takeAttendanceButton.setPadding(dimensionPixelOffset,dimensionPixelOffset,dimensionPixelOffset,dimensionPixelOffset);
        // The click only forwards the command to the provider; the button does no attendance work
        // itself.
        takeAttendanceButton.setOnClickListener(view -> {
            getViewProvider().executeCommand(TAKE_ATTENDANCE_COMMAND);
        });
        return takeAttendanceButton;
    }

    @Override
    protected int getContainerViewResId(){
        return getViewProvider().getViewResourceId();
    }

    @Override
    protected void initUI(View container) {
        // The cast assumes the container inflated from the provider's resource id is a ViewGroup.
        getViewProvider().bindUIControls(getContext(), (ViewGroup) container);
        getExtraContainer().setBackgroundColor(UIHelper.getResourceColor(R.color.primary_white));
    }

    @Override
    public void show(Practice practice) {
        // A null practice is ignored and the previously shown practice stays in place.
        if(practice == null){
            return;
        }
        this.practice = practice;
        // The field is assigned before invalidateUI(), so any rebuild of the extra view, which
        // reads this field, sees the new practice.
        invalidateUI();
        // A null related list is replaced by an empty one, so the provider always receives a
        // non-null list.
        UIObjectList<Practice> data = new UIObjectList<>(practice, getPracticeRelates() == null ? new ArrayList<>() : getPracticeRelates());
        Bundle args = new Bundle();
        args.putSerializable(PRACTICE_ADDITION_DETAIL_KEY, data);
        // Data is set before notifyDataChange() so that the provider refreshes from the new
        // Bundle.
        getViewProvider().setDataToView(args);
        getViewProvider().notifyDataChange();
    }

    /**
     * Hook for subclasses to supply related practices; the base returns null, which show() treats
     * as an empty list.
     */
    protected List<Practice> getPracticeRelates(){
        return null;
    }

    /**
     * Static, so it takes the host screen from BaseActivity.getInstance() instead of a view
     * context.
     */
    public static void showCoachSelectedDialog(List<Long> coachIDs, ICoachSelectAction callback){
        BaseActivity baseActivity = BaseActivity.getInstance();
        CalendarFilterViewEditor.ColumnFilterData data = new CalendarFilterViewEditor.ColumnFilterData();
        // Anonymous coach filter with the unassigned item and quick selection turned off.
        CalendarGlobalFilter.CoachColumnFilter coachColumnFilter = new CalendarGlobalFilter.CoachColumnFilter(0){
            @Override
            protected boolean hasUnassignItem() {
                return false;
            }

            @Override
            public boolean isQuickSelected() { return  false; }

            @Override
            public List<Coach> getDefaultSelectedItems() {
                List<Coach> results = new ArrayList<>();
                // Preselects the adapter coaches whose id is in coachIDs, e.g. coachIDs [5, 9]
                // against adapter coaches 3, 5, 7 gives only coach 5; the result is empty if the
                // adapter or coachIDs is null. Boxing the id as Long matters because a Long list
                // never equals an Integer.
                if(getAdapter() != null && coachIDs != null) {
                    List<Coach> all = getAdapter().allItems();
                    for (Coach coach : all) {
                        if (coachIDs.contains(new Long(coach.getId()))) {
                            results.add(coach);
                        }
                    }
                }
                return results;
            }
        };
        data.add(coachColumnFilter);

        GuiUtil.show(baseActivity, new CalendarFilterViewEditor(),
                "Select coaches",
                "Done",
                "Cancel",
                null,
                data, new IActionListener<CalendarFilterViewEditor.ColumnFilterData>() {
                    @Override
                    public boolean onAct(int actionId, CalendarFilterViewEditor.ColumnFilterData data) {
                        // -1 is the positive ("Done") action
                        if(actionId == -1 && data != null){
                            // Index 0 is the coach filter added to the data before the dialog
                            // opened.
                            CalendarGlobalFilter.BaseColumnFilter coachColumnFilter = (CalendarGlobalFilter.BaseColumnFilter) data.get(0);

                            List<Long> selectedCoachIDs = new ArrayList<>();
                            if(coachColumnFilter.getSelectedItemIds() != null){
                                // Selected ids come back as Integers and are converted to Long,
                                // e.g. [5, 9] becomes [5L, 9L]; if there are none, the callback
                                // gets an empty list.
                                selectedCoachIDs = (List<Long>) CollectionUtils.collect(coachColumnFilter.getSelectedItemIds(), new Transformer<Integer, Long>() {
                                    @Override
                                    public Long transform(Integer input) {
                                        return new Long(input);
                                    }
                                });
                            }
                            callback.onSelect(selectedCoachIDs);
                        }
                        return false;
                    }
                });
    }

    /**
     * Receives the coach IDs chosen in the dialog, as Long values.
     */
    public interface ICoachSelectAction{
        void onSelect(List<Long> selectedCoachIds);
    }
}
