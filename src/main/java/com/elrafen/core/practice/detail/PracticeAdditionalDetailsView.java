/*
 * Shows extra details for one Practice inside the base additional-details widget. The layout,
 * control binding and data display are handed to a view provider, which is looked up from
 * CoreAppService by this class and then cached. show stores the practice, refreshes the UI and
 * passes the provider a bundle with the practice and its related practices. getExtraView adds a
 * take-attendance button only when the permission and practice-state checks pass. A static helper
 * opens a coach-selection dialog and returns the chosen coach ids as Longs.
 */
package com.elrafen.core.practice.detail;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.accesspermissions.PermissionHelper;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.utils.GMButtonType;
import com.elrafen.mainset.business.CalendarGlobalFilter;
import com.elrafen.mainset.model.Coach;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.filter.CalendarFilterViewEditor;
import com.elrafen.mainset.ui.widget.MsBaseModelAdditionalDetailsView;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.ui.customization.ITUViewProvider;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Transformer;

public class PracticeAdditionalDetailsView extends MsBaseModelAdditionalDetailsView<Practice> {

    /**
     * Stays null until getViewProvider first fetches it, and is reused after that.
     */
    private ITUViewProvider viewProvider;
    /**
     * Bundle key that show uses to pass the UIObjectList to the provider.
     */
    public static String PRACTICE_ADDITION_DETAIL_KEY = "practice.addition.detail.key";
    /**
     * Command name sent through the provider when the take-attendance button is tapped.
     */
    public static String TAKE_ATTENDANCE_COMMAND = "take.attendance.command";
    /**
     * Holds the last non-null value passed to show; getExtraView reads it, so it is null before
     * the first such call.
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
     * Looks up the provider on first use and casts it; if the lookup gives null, the field stays
     * null and the lookup runs again on the next call.
     */
    private ITUViewProvider getViewProvider() {
        if(viewProvider == null){
            viewProvider = (ITUViewProvider) CoreAppService.getInstance()
                                            .getTUViewHelper()
                                            .get(PracticeAdditionalDetailsView.class);
        }
        return viewProvider;
    }

    @Override
    protected LinearLayout.LayoutParams getExtraLayoutParam() {

        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                getResources().getDimensionPixelOffset(R.dimen.controls_height));

    }

    @Override
    protected View getExtraView(){
        // Show the "take attendance" button only when the user may edit attendance for a fully loaded practice
        if(!PermissionHelper.Companion.isAllow("practice_Edit_My_Attendance_And_All_Attendance")
            || practice == null
                || !practice.isFullLoad()
                || !practice.isAbleToTakeAttendance()
                || practice.isPracticeUnderEditing()){
            // If any check fails, the base class's extra view is used; the null check on practice
            // runs before any of its methods are called.
            return super.getExtraView();
        }

        GMButton button = new GMButton(getContext());
        button.setText(UIHelper.getResourceString(R.string.label_button_take_attendance));
        button.setButtonType(GMButtonType.POSITIVE);
        button.setGravity(Gravity.CENTER);
        // The same xSmalllGap offset is applied to all four sides.
        int pad = getResources().getDimensionPixelOffset(R.dimen.xSmalllGap);
        button.setPadding(pad, pad, pad, pad);
        // The view does not handle attendance itself; a tap only forwards the command name to the
        // provider.
        button.setOnClickListener(v -> getViewProvider().executeCommand(TAKE_ATTENDANCE_COMMAND));
        return button;
    }

    @Override
    protected int getContainerViewResId() {
        // Reading the layout id here can be what triggers the first provider lookup.
        int i = getViewProvider().getViewResourceId();
        return i;
    }

    @Override
    protected void initUI(View view) {
        // The provider binds its own controls inside the inflated container, and the extra
        // container then gets the white background.
        getViewProvider().bindUIControls(getContext(), (ViewGroup) view);
        getExtraContainer().setBackgroundColor(UIHelper.getResourceColor(R.color.primary_white_background));
    }

    @Override
    public void show(Practice value) {
        // A null value is ignored, which leaves the previously shown practice and provider data
        // unchanged.
        if(value == null){
            return;
        }
        // The field is stored first, so getExtraView reads the new practice whenever it is next
        // called.
        practice = value;
        invalidateUI();

        List<Practice> practices = getPracticeRelates();
        // A null list of related practices is replaced with an empty list, so the UIObjectList
        // never gets null.
        UIObjectList<Practice> practiceUIObjectList = new UIObjectList(value, practices == null ? new ArrayList<>() : practices);
        Bundle bundle = new Bundle();
        bundle.putSerializable(PRACTICE_ADDITION_DETAIL_KEY, practiceUIObjectList);
        // Data is set before notifyDataChange, so the provider refreshes from the new bundle.
        getViewProvider().setDataToView(bundle);
        getViewProvider().notifyDataChange();

    }

    /**
     * Returns null here, which show turns into an empty list; the method is protected so a
     * subclass can supply related practices.
     */
    protected List<Practice> getPracticeRelates(){
        return null;
    }

    /**
     * Builds one coach column filter, shows it in a dialog on the current BaseActivity instance,
     * and calls action.onSelect only for the positive button with non-null data. Any other button
     * leaves the callback uncalled.
     */
    public static void showCoachSelectedDialog(List<Long> coachIds, ICoachSelectAction action){
        BaseActivity context = BaseActivity.getInstance();
        CalendarFilterViewEditor.ColumnFilterData filters = new CalendarFilterViewEditor.ColumnFilterData();
        // This filter preselects the coaches whose ids are in coachIds, and turns off both the
        // unassigned item and quick selection.
        CalendarGlobalFilter.CoachColumnFilter coachFilter = new CalendarGlobalFilter.CoachColumnFilter(0){
            @Override
            public List<Coach> getDefaultSelectedItems() {
                List<Coach> selectededs = new ArrayList<>();
                // With no adapter or no ids, nothing is preselected and the editor opens with an
                // empty selection.
                if(getAdapter() == null || coachIds == null){
                    return selectededs;
                }

                for(Coach item : getAdapter().allItems()){
                    // coachIds holds Long values and contains relies on equals, so the id is boxed
                    // as a Long; an Integer 5 would never equal Long 5L.
                    if(coachIds.contains(new Long(item.getId()))){
                        selectededs.add(item);
                    }
                }
                return selectededs;
            }

            @Override
            protected boolean hasUnassignItem() {
                return false;
            }

            @Override
            public boolean isQuickSelected() {
                return false;
            }
        };
        filters.add(coachFilter);
        GuiUtil.show(context,
                new CalendarFilterViewEditor(),
                "Select coaches",
                "Done",
                "Cancel",
                null,
                filters,
                new IActionListener<CalendarFilterViewEditor.ColumnFilterData>() {
            @Override
            public boolean onAct(int actionId, CalendarFilterViewEditor.ColumnFilterData additionalData) {
                if(actionId == Dialog.BUTTON_POSITIVE && additionalData != null){
                    // Only the first entry is read, which matches the single coach filter added
                    // above.
                    CalendarGlobalFilter.BaseColumnFilter columnFilter = (CalendarGlobalFilter.BaseColumnFilter) additionalData.get(0);
                    List<Long> result = new ArrayList<>();
                    // The selected ids come back as Integers and are widened to Longs, for example
                    // [3, 7] becomes [3L, 7L]; a null list leaves the result empty rather than
                    // null.
                    List<Integer> list = columnFilter.getSelectedItemIds();
                    if(list != null){
                        result = (List<Long>) CollectionUtils.collect(list, new Transformer<Integer, Long>() {
                            @Override
                            public Long transform(Integer input) {
                                return new Long(input);
                            }
                        });
                    }
                    action.onSelect(result);
                }
                return false;
            }
        });
    }

    /**
     * Callback for showCoachSelectedDialog; it receives the chosen ids as Longs, and the list is
     * empty when the filter reported none.
     */
    public interface ICoachSelectAction{
        void onSelect(List<Long> coachIds);
    }
}
