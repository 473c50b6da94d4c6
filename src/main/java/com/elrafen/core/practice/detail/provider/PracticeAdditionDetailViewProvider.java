/*
 * Fills a practice's additional-details panel and wires up its actions. The panel shows the alias,
 * roster, location, start, duration, author, coaches, notes, repeat rule and attendance summary.
 * The host calls bindUIControls to look up the widgets, then setDataToView to unpack the model and
 * its related practices from a Bundle, then notifyDataChange to render. The fields set by the
 * first two calls are read later by the render and by the click handlers. Adding coaches opens a
 * selection dialog, saves the practice in a background task and posts a "practice_changed" event.
 * The attendance actions build entries from the model and its related practices and open the
 * attendance view.
 */
package com.elrafen.core.practice.detail.provider;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.SportsTypeUtils;
import com.elrafen.core.managers.TeamFeaturesManager;
import com.elrafen.core.practice.detail.PracticeAdditionalDetailsView;
import com.elrafen.core.utilities.PracticeUtils;
import com.elrafen.core.views.AttendanceInPercentView;
import com.elrafen.gomocomponents.widgets.GMKeyValueView;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.Coach;
import com.elrafen.mainset.model.IWorkout;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.RepeatTime;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IPracticeService;
import com.elrafen.mainset.util.Collections;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.AttendanceDataManager;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.iinterface.IPracticeModel;
import com.elrafen.ondeck.ui.customization.ITUViewProvider;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseView;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.ArrayUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * T is the practice model, but notifyDataChange and the add-coach listener cast it to Practice, so
 * it must be a Practice at render time.
 */
public class PracticeAdditionDetailViewProvider<T extends IPracticeModel> implements ITUViewProvider {
    protected GMKeyValueView aliasView;
    protected GMKeyValueView rosterView;
    protected GMKeyValueView locationView;
    protected GMKeyValueView startDateView;
    protected GMKeyValueView durationView;
    protected GMKeyValueView authorView;
    protected AttendanceInPercentView attendanceInPercentView;
    private Button takeAttendanceButton;
    protected ViewGroup repeatContainer;
    protected ViewGroup takenAttendanceInfo;
    protected ViewGroup editIconGroup;
    private ImageButton addCoachButton;
    private TextView repeatFreq;
    private TextView untilTextView;
    private TextView exclude_date;
    private TextView attendanceNumber;
    protected ViewGroup coachesContainer;
    private TextView coaches;
    private TextView noteTextView;
    /**
     * Set by setDataToView and null until then; the render, command and click paths return early
     * on null.
     */
    protected T dataModel;
    /**
     * Other practices passed with the model; gotoPracticeAttendanceDetailScreen sends them to the
     * attendance view beside the selected one. It becomes an empty list when the bundle lacks a
     * UIObjectList.
     */
    private List<T> relateDatas;
    /**
     * Saved by bindUIControls; getContext falls back to the main activity and getResources returns
     * null while this is unset.
     */
    private Context context;

    @Override
    public void bindUIControls(Context context, ViewGroup contentContainer) {
        // Must run before notifyDataChange, which dereferences every widget found here.
        this.context = context;
        repeatContainer = contentContainer.findViewById(R.id.repeatGroup);
        aliasView = contentContainer.findViewById(R.id.aliasView);
        rosterView = contentContainer.findViewById(R.id.rosterView);
        locationView = contentContainer.findViewById(R.id.locationView);
        startDateView = contentContainer.findViewById(R.id.startDateView);
        durationView = contentContainer.findViewById(R.id.durationView);
        authorView = contentContainer.findViewById(R.id.authorView);
        attendanceNumber = contentContainer.findViewById(R.id.tvNumberAttendances);
        takenAttendanceInfo = contentContainer.findViewById(R.id.takenAttendanceInfo);
        attendanceInPercentView = contentContainer.findViewById(R.id.attdInPercentView);
        editIconGroup = contentContainer.findViewById(R.id.editIconGroup);
        coaches = contentContainer.findViewById(R.id.tvCoaches);
        takeAttendanceButton = contentContainer.findViewById(R.id.btnTakeAttendance);
        addCoachButton = contentContainer.findViewById(R.id.add_coach_button);
        repeatFreq = contentContainer.findViewById(R.id.tvRepeatFreq);
        untilTextView = contentContainer.findViewById(R.id.tvRepeatUntil);
        exclude_date = contentContainer.findViewById(R.id.tvRepeatExclude);
        noteTextView = contentContainer.findViewById(R.id.tvNote);
        coachesContainer = contentContainer.findViewById(R.id.coachesContainer);
        // The whole coaches row is hidden when the team feature is off, though notifyDataChange
        // still fills its text.
        coachesContainer.setVisibility(TeamFeaturesManager.isCoachesEnabled() ? View.VISIBLE : View.GONE);
        rosterView.setLeftText(UIHelper.getResourceString(context, R.string.roster_semicolon));
    }

    @Override
    public void setDataToView(Bundle initData) {
        // A null bundle keeps whatever model was set before.
        if (initData == null) return;
        UIObjectList uiObjectList = (UIObjectList) initData.getSerializable(PracticeAdditionalDetailsView.PRACTICE_ADDITION_DETAIL_KEY);
        // An unchecked cast; a bundle without the key yields a null model, so notifyDataChange
        // then renders nothing.
        dataModel = uiObjectList == null ? null : (T) uiObjectList.getObject();
        relateDatas = uiObjectList == null ? new ArrayList<>() : uiObjectList.getObjects();
    }

    @Override
    public void onInitComponent(View containerView) {

    }

    @Override
    public void notifyDataChange() {
        if (dataModel == null) return;
        Practice practiceViewModel = (Practice) dataModel;
        aliasView.setRightText(practiceViewModel.getShortTitle());
        rosterView.setRightText(practiceViewModel.getRosterGroupName());
        locationView.setRightText(practiceViewModel.getLocationName());
        startDateView.setRightText(Utils.dateToDateTimeString(practiceViewModel.getStartDate()));
        // The duration is divided by 60 to give minutes and truncates, so 150 gives 2 and 59 gives
        // 0.
        int minutes = practiceViewModel.getDuration() / 60;

        durationView.setRightText(minutes + " " + UIHelper.getQuantityResourceString(context,
                R.plurals.minute, minutes));
        // The plural form is chosen by the total attendance count, and "%d %s" puts that count
        // before the word.
        String athleteStr = UIHelper.getQuantityResourceString(R.plurals.athlete, dataModel.getTotalAttendances());
        String totalAttendance = String.format(Locale.getDefault(), "%d %s", dataModel.getTotalAttendances(), athleteStr);
        attendanceNumber.setText(totalAttendance);
        // With no owner info the author row keeps its previous text.
        if (dataModel.getOwnerInfo() != null) {
            authorView.setRightText(dataModel.getOwnerInfo().getFullName());
        }
        // The "..." placeholder stays only when there are no coach ids; if ids exist but none are
        // found locally, the text becomes empty.
        coaches.setText("...");
        if (dataModel.getCoachIds() != null && dataModel.getCoachIds().length > 0) {
            StringBuilder coacheText = new StringBuilder();
            for (Integer coachId : Collections.from(dataModel.getCoachIds())) {
                // Each id is looked up in the local cache and unknown ids are skipped, so
                // separators fall only between found names. For example, ids 3, 7, 9 with 7
                // missing give "name3 | name9".
                Coach coach = LocalDataManager.getInstance().findCoach(Long.parseLong("" + coachId));
                if (coach == null) continue;
                if (coacheText.length() > 0) {
                    coacheText.append(" | ");
                }
                coacheText.append(coach.getFullName());
            }
            String coachesStringText = coacheText.toString();
            coaches.setText(coachesStringText);
        }
        renderRepeatTime(dataModel);
        // A partly loaded model renders only the rows above; the notes, coach button and
        // attendance info keep whatever they showed before.
        if (!dataModel.isFullLoad()) {
            takeAttendanceButton.setVisibility(View.GONE);
        } else {
            // isTakeAttendance needs isHasTakeAttendanceButton, which is false in this class, so
            // the button is shown only by subclasses that override it.
            takeAttendanceButton.setVisibility(isTakeAttendance() ? View.VISIBLE : View.GONE);
            if (takeAttendanceButton.getVisibility() == View.VISIBLE) {
                takeAttendanceButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click may come after the model was cleared, so the check is repeated
                        // here.
                        if (dataModel == null) return;
                        gotoPracticeAttendanceDetailScreen(dataModel);
                    }
                });
            }
            // Reset to hidden first so that re-rendering a practice that can no longer be edited
            // hides the button.
            addCoachButton.setVisibility(View.GONE);
            if (PracticeUtils.Companion.canEditPractice(practiceViewModel) && dataModel.isEditable()) {
                addCoachButton.setVisibility(View.VISIBLE);
                // The listener reads the practice from this tag rather than from dataModel.
                addCoachButton.setTag(dataModel);
                addCoachButton.setOnClickListener(onAddCoachsListener);
            }
            noteTextView.setText(practiceViewModel.getNotes());

            // The summary shows while attendance is being edited or while the practice itself is
            // under editing.
            int visibleTakenAttendance = isEditAttendance() || practiceViewModel.isPracticeUnderEditing() ? View.VISIBLE : View.GONE;
            takenAttendanceInfo.setVisibility(visibleTakenAttendance);
            if (visibleTakenAttendance == View.VISIBLE) {
                // With no attendances the percent is forced to 0, and the count is computed only
                // for a positive percent, so a total of 0 leads to setInfo(0, 0).
                int attendancesPercent = practiceViewModel.getTotalAttendances() > 0 ? practiceViewModel.getAttendancesPercent() : 0;
                int totalSelectedAttendeeVisitor = attendancesPercent > 0 ?
                        AttendanceDataManager.calculatePracticeAttendanceDisplayCount(practiceViewModel.getAttendanceAndVisitorList(), true)
                        : 0;
                attendanceInPercentView.setInfo(totalSelectedAttendeeVisitor, attendancesPercent);
                editIconGroup.setVisibility(isAttendanceAbleToTaken() ? View.VISIBLE : View.GONE);
                editIconGroup.setOnClickListener(v -> gotoPracticeAttendanceDetailScreen(dataModel));
                // Applied after the earlier visibility, so for a Gomo team the edit icons stay
                // hidden whatever isAttendanceAbleToTaken returned.
                editIconGroup.setVisibility(SportsTypeUtils.Companion.isGomoTeam() ? View.GONE : editIconGroup.getVisibility());

            }
        }
    }

    /**
     * Expects getOwnerInfo to be non-null whenever isAbleToTakeAttendance is true, since its id is
     * read directly.
     */
    protected boolean isAttendanceAbleToTaken() {
        return (dataModel != null && dataModel.isAbleToTakeAttendance() &&
                PracticeUtils.Companion.canTakeAttendancePractice(dataModel.getOwnerInfo().getId()));
    }

    /**
     * Being under editing switches from take mode to edit mode, so this and isEditAttendance are
     * never both true.
     */
    protected boolean isTakeAttendance() {
        return (dataModel != null && isHasTakeAttendanceButton() && isAttendanceAbleToTaken() && !dataModel.isPracticeUnderEditing());
    }

    protected boolean isEditAttendance() {
        if (dataModel == null) return false;
        return isAttendanceAbleToTaken() && (dataModel.isPracticeUnderEditing());
    }

    /**
     * A hook for subclasses; it is false when there is no model.
     */
    protected boolean isPastPractice() {
        if (dataModel == null) return false;
        return dataModel.isPastPractice();
    }

    /**
     * An override point; returning false keeps the take-attendance button hidden in this class.
     */
    protected boolean isHasTakeAttendanceButton() {
        return false;
    }

    @Override
    public void executeCommand(String commandType) {
        // Only the take-attendance command is handled; any other command type is ignored.
        if (PracticeAdditionalDetailsView.TAKE_ATTENDANCE_COMMAND.equals(commandType)) {
            if (dataModel == null) return;
            gotoPracticeAttendanceDetailScreen(dataModel);
        }
    }

    @Override
    public int getViewResourceId() {
        return CoreAppService.getLayoutId(R.layout.additional_detail_practice);
    }

    @Override
    public Context getContext() {
        return this.context == null ? CoreAppService.getInstance().getMainActivity().provide() : this.context;
    }

    @Override
    public Resources getResources() {
        // The save task's getDescription calls this, so it needs bindUIControls to have run.
        return this.context == null ? null : this.context.getResources();
    }

    @Override
    public void setTargetFragment(Fragment fragment) {
    }

    @Override
    public void setBaseViewListener(BaseView.BaseViewListener listener) {
    }

    @Override
    public void onLayoutChange() {
    }

    public void renderRepeatTime(IPracticeModel practiceViewModel) {
        // Cleared first so text from a previous model does not remain when the new rule is missing
        // or fails to parse.
        repeatFreq.setText("");
        untilTextView.setText("");
        exclude_date.setText("");
        // The repeat group is hidden for a null or empty rule, and also when RepeatTime.parse
        // returns null.
        if (practiceViewModel.getRrule() != null && !TextUtils.isEmpty(practiceViewModel.getRrule())) {
            RepeatTime repeatTime = RepeatTime.parse(practiceViewModel.getRrule(), practiceViewModel.getStartDate());
            if (repeatTime != null) {
                repeatContainer.setVisibility(View.VISIBLE);
                if (practiceViewModel.getExDate() != null) {
                    // Excluded dates are stored as one comma-separated string and are split before
                    // the summary is built.
                    repeatTime.setExDates(practiceViewModel.getExDate().split(","));
                }
                repeatFreq.setText(repeatTime.toSummaryString(true));
                untilTextView.setText(Utils.dateToShortDateString(repeatTime.getRecur().getUntil()));
                exclude_date.setText(repeatTime.getExDatesString());
            } else {
                repeatContainer.setVisibility(View.GONE);
            }
        } else {
            repeatContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the coach picker preselected with the practice's current coaches and saves the new
     * choice on the server.
     */
    private View.OnClickListener onAddCoachsListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Practice item = (Practice) addCoachButton.getTag();
            if (item == null)
                return;
            List<Long> selectedCoachIds = new ArrayList<>();
            // Mainset coach ids are widened to Long for the dialog; with no ids the dialog starts
            // with an empty selection.
            int[] coachIds = item.getMainsetCoachIds();
            if (coachIds != null) {
                List<Long> selectedMainsetCoachIds = Collections.transfer(Collections.from(coachIds), new Collections.IObjectTransformer<Integer, Long>() {
                    @Override
                    public Long transfer(Integer value) {
                        return Long.valueOf(value);
                    }
                });
                selectedCoachIds = selectedMainsetCoachIds;
            }

            PracticeAdditionalDetailsView.showCoachSelectedDialog(selectedCoachIds, new PracticeAdditionalDetailsView.ICoachSelectAction() {
                @Override
                public void onSelect(List<Long> coachIds) {
                    // A null selection is ignored, while an empty list saves the practice with no
                    // coaches.
                    if (coachIds == null) return;
                    Invoker.invoke(new Task<Void, Practice>() {
                        @Override
                        public String getDescription() {
                            return PracticeAdditionDetailViewProvider.this.getResources().getString(R.string.saving);
                        }

                        @Override
                        public Practice operate(Void... params) throws Exception {
                            IPracticeService practiceService = ServiceFactory.get(IPracticeService.class);
                            int[] selectedCoachIds = new int[0];
                            // Each Long is narrowed through parseInt, so an id beyond the int
                            // range throws and the save task fails.
                            if (coachIds.size() > 0) {
                                selectedCoachIds = ArrayUtils.toPrimitive(Collections.transfer(coachIds, new Collections.IObjectTransformer<Long, Integer>() {
                                    @Override
                                    public Integer transfer(Long value) {
                                        return Integer.parseInt(String.valueOf(value));
                                    }
                                }).toArray(new Integer[0]));
                            }
                            // The item is the same object held in the button tag, so it carries
                            // the new ids before the server answers.
                            item.setMainsetCoachIds(selectedCoachIds);
                            return practiceService.saveInstancePractice(item.getScheduleId(), item);
                        }

                        @Override
                        public void updateUI(Practice result) {
                            // The event is posted only for a non-null saved practice, carrying
                            // that practice as its extra data.
                            if (result != null) {
                                MessageEvent messageEvent = new MessageEvent("practice_changed");
                                messageEvent.setExtraData(result);
                                EventBus.getDefault().post(messageEvent);
                            }
                        }
                    }, ((BaseActivity) CoreAppService.getInstance().getMainActivity()).getDefaultProgressWatcher());
                }
            });
        }
    };

    /**
     * Builds one PracticeAttendance per practice in relateDatas plus the chosen model and opens
     * the attendance view with the chosen entry marked as selected.
     */
    protected void gotoPracticeAttendanceDetailScreen(T practiceViewModel) {
        List<PracticeAttendance> practiceWithOwnerIds = new ArrayList<>();
        List<T> otherPractices = new ArrayList<>(relateDatas);
        // indexOf relies on equals; the chosen model is appended only when the related list does
        // not already hold it.
        if (otherPractices.indexOf(practiceViewModel) == -1) otherPractices.add(practiceViewModel);
        PracticeAttendance selectedPracticeWithOwner = null;
        for (IPracticeModel practiceViewModel2 : otherPractices) {
            PracticeAttendance practiceWithOwner = practiceViewModel2.convert();
            practiceWithOwnerIds.add(practiceWithOwner);
            // Entries are matched by schedule id. The matched entry gets the chosen model's
            // workouts, and if several share the id, the last one becomes the selected entry.
            if (practiceWithOwner.getScheduleId() == practiceViewModel.convert().getScheduleId()) {
                practiceWithOwner.setWorkoutIds(practiceViewModel.getWorkoutIds());
                practiceWithOwner.setWorkouts((IWorkout[]) practiceViewModel.getWorkouts());
                selectedPracticeWithOwner = practiceWithOwner;
            }
        }

        // The under-editing flag of the chosen model is passed along with the selected entry and
        // the full list.
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showMainSetPracticeAttendanceView(getContext(),
                selectedPracticeWithOwner, practiceWithOwnerIds, practiceViewModel.isPracticeUnderEditing());
    }
}
