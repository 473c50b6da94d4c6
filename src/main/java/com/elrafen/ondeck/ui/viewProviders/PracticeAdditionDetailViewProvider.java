/*
 * Fills the practice additional-detail panel from a practice model carried in a Bundle.
 * setDataToView stores the selected model and its related models, bindUIControls looks up the
 * views, and notifyDataChange then renders text, coaches, repetition and attendance state and
 * wires the buttons. The attendance button, the edit icon and executeCommand all lead to
 * gotoPracticeAttendanceDetailScreen, which turns the selected and related models into attendance
 * entries for the navigation helper. The add-coach button opens a coach picker, saves the new
 * coach list through a background task and posts a "practice_changed" event when the save returns
 * a practice.
 */
package com.elrafen.ondeck.ui.viewProviders;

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
import com.elrafen.core.views.AttendanceInPercentView;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.Coach;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.RepeatTime;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IPracticeService;
import com.elrafen.mainset.ui.widget.PracticeAdditionalDetailsView;
import com.elrafen.mainset.util.Collections;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.AttendanceDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.core.utilities.PracticeUtils;
import com.elrafen.ondeck.entities.Constants;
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

import org.apache.commons.lang.ArrayUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * notifyDataChange casts the model to Practice, so T must in practice be a Practice subtype. The
 * take-attendance button stays hidden unless a subclass overrides isHasTakeAttendanceButton.
 */
public class PracticeAdditionDetailViewProvider<T extends IPracticeModel> implements ITUViewProvider {

    protected ViewGroup repeatContainer;
    private Context context;

    private TextView attendanceNumber;
    protected AttendanceInPercentView attendanceInPercentView;
    private Button takeAttendanceButton;
    protected T dataModel;
    /**
     * Related models from the Bundle: empty when the Bundle lacks the list, null until
     * setDataToView runs. gotoPracticeAttendanceDetailScreen copies it, so setDataToView must come
     * first.
     */
    private List<T> relateDatas;
    private TextView author;
    private ImageButton addCoachButton;
    private TextView coaches;
    protected ViewGroup coachesContainer;
    private TextView tvAlias;
    protected TextView tvRoster;
    protected TextView tvLocation;
    protected TextView tvStartDate;
    protected TextView tvDuration;
    protected ViewGroup takenAttendanceInfo;

    protected ViewGroup editIconGroup;
    private TextView repeatFreq;
    private TextView untilTextView;
    private TextView exclude_date;
    private TextView noteTextView;

    @Override
    public void bindUIControls(Context context, ViewGroup parentLayout) {
        this.context = context;
        repeatContainer = parentLayout.findViewById(R.id.repeatGroup);

        tvAlias = parentLayout.findViewById(R.id.tvAlias);
        tvRoster = parentLayout.findViewById(R.id.tvRoster);
        tvLocation = parentLayout.findViewById(R.id.tvLocation);
        tvStartDate = parentLayout.findViewById(R.id.tvStartDate);
        tvDuration = parentLayout.findViewById(R.id.tvDuration);
        attendanceNumber = parentLayout.findViewById(R.id.tvNumberAttendances);
        takenAttendanceInfo = parentLayout.findViewById(R.id.takenAttendanceInfo);

        attendanceInPercentView = parentLayout.findViewById(R.id.attdInPercentView);
        editIconGroup = parentLayout.findViewById(R.id.editIconGroup);
        author = parentLayout.findViewById(R.id.tvAuthor);
        coaches = parentLayout.findViewById(R.id.tvCoaches);

        takeAttendanceButton = parentLayout.findViewById(R.id.btnTakeAttendance);

        addCoachButton = parentLayout.findViewById(R.id.add_coach_button);


        repeatFreq = parentLayout.findViewById(R.id.tvRepeatFreq);
        untilTextView = parentLayout.findViewById(R.id.tvRepeatUntil);
        exclude_date = parentLayout.findViewById(R.id.tvRepeatExclude);
        noteTextView = parentLayout.findViewById(R.id.tvNote);

        coachesContainer = parentLayout.findViewById(R.id.coachesContainer);
        // The whole coaches row is removed from layout when the coaches feature is off.
        coachesContainer.setVisibility(TeamFeaturesManager.isCoachesEnabled() ? View.VISIBLE : View.GONE);

        TextView tvRosterLabel = parentLayout.findViewById(R.id.tvRosterLabel);
        tvRosterLabel.setText(UIHelper.getResourceString(context, R.string.roster_semicolon));
    }

    @Override
    public void onInitComponent(View parentLayout) {

    }

    @Override
    public void setBaseViewListener(BaseView.BaseViewListener listener) {

    }

    @Override
    public void notifyDataChange() {
        // Without a model, views keep whatever they showed before.
        if (dataModel == null) return;

        Practice practice = (Practice)this.dataModel;

        tvAlias.setText(practice.getShortTitle());
        tvRoster.setText(practice.getRosterGroupName());
        tvLocation.setText(practice.getLocationName());
        tvStartDate.setText(Utils.dateToDateTimeString(practice.getStartDate()));
        // Duration is stored in seconds; integer division truncates, so 150 s shows 2 minutes and
        // 59 s shows 0.
        int duration = practice.getDuration() / 60; //seconds to min
        tvDuration.setText(duration + " " + UIHelper.getQuantityResourceString(context, R.plurals.minute, duration));

        String unit = UIHelper.getQuantityResourceString(R.plurals.athlete, dataModel.getTotalAttendances());
        String attendances = String.format("%d %s", dataModel.getTotalAttendances(), unit);
        attendanceNumber.setText(attendances);

        // Without owner info the author text is left as it was.
        if (dataModel.getOwnerInfo() != null) {
            String author = dataModel.getOwnerInfo().getFullName();
            this.author.setText(author);
        }


        // The placeholder stays when there are no coach ids or none of them resolve.
        this.coaches.setText("...");

        if (dataModel.getCoachIds() != null && dataModel.getCoachIds().length > 0) {
            StringBuilder builder = new StringBuilder();
            // Each id is looked up among locally cached coaches; unknown ids are skipped and names
            // are joined with " | ". For ids 4 and 7 where only 7 is known, just that coach's name
            // appears. If no id resolves, the empty builder replaces the placeholder with an empty
            // string.
            for (Integer coachId : Collections.from(dataModel.getCoachIds())) {
                Coach coach = LocalDataManager.getInstance().findCoach(Long.parseLong("" + coachId));
                if (coach != null) {
                    if (builder.length() > 0) {
                        builder.append(" | ");
                    }
                    builder.append(coach.getFullName());
                }
            }

            String coaches = builder.toString();
            this.coaches.setText(coaches);
        }

        // Repetition is rendered before the full-load check, so partially loaded models still show
        // it.
        renderRepeatTime(dataModel);
        // For a partial model the rest is skipped: the add-coach button, notes and attendance
        // summary keep their previous state.
        if (!dataModel.isFullLoad()) {
            takeAttendanceButton.setVisibility(View.GONE);

            return;
        }

        // The listener is attached only when the button is shown. The click re-checks dataModel
        // because setDataToView may have replaced or cleared it since.
        takeAttendanceButton.setVisibility(isTakeAttendance() ? View.VISIBLE : View.GONE);
        if (takeAttendanceButton.getVisibility() == View.VISIBLE) {
            takeAttendanceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dataModel == null) return;

                    gotoPracticeAttendanceDetailScreen(dataModel);

                }
            });
        }

        // Hidden by default and shown only when both the practice utility and the model allow
        // editing. The tag carries the model for onAddCoachsListener, which casts it back to
        // Practice.
        addCoachButton.setVisibility(View.GONE);

        if (PracticeUtils.Companion.canEditPractice(practice)) {
            if (dataModel.isEditable()) {
                addCoachButton.setVisibility(View.VISIBLE);
                addCoachButton.setTag(dataModel);
                addCoachButton.setOnClickListener(onAddCoachsListener);
            }
        }

        noteTextView.setText(practice.getNotes());

        // The attendance summary appears while attendance can be edited or the practice is under
        // editing.
        boolean isHasTakenAttendance = isEditAttendance() || practice.isPracticeUnderEditing();
        takenAttendanceInfo.setVisibility(isHasTakenAttendance ? View.VISIBLE : View.GONE);
        if (isHasTakenAttendance) {
            // Percent is forced to 0 when there are no attendances. The count is only computed for
            // a positive percent, so a practice with 0 attendances shows 0 and 0 without calling
            // the manager.
            int attdPercent = practice.getTotalAttendances() > 0 ? practice.getAttendancesPercent() : 0;
            int attdCount = attdPercent > 0 ? AttendanceDataManager.calculatePracticeAttendanceDisplayCount(practice.getAttendanceAndVisitorList(), true): 0;
            attendanceInPercentView.setInfo(attdCount, attdPercent);
            editIconGroup.setVisibility(isAttendanceAbleToTaken() ? View.VISIBLE : View.GONE);
            editIconGroup.setOnClickListener(view -> gotoPracticeAttendanceDetailScreen(dataModel));
            // Runs after the visibility set above, so for this team type the edit icon is hidden
            // regardless.
            if(SportsTypeUtils.Companion.isGomoTeam()){
                editIconGroup.setVisibility(View.GONE);
            }
        }
    }
    /**
     * True only with a model that allows taking attendance and a user for whom
     * CacheDataManager.isNAAUser is false.
     */
    protected boolean isAttendanceAbleToTaken() {
        return dataModel != null && dataModel.isAbleToTakeAttendance() && !CacheDataManager.isNAAUser();
    }
    /**
     * Adds the subclass hook and requires the practice not to be under editing. This is the
     * opposite editing state from isEditAttendance, so the button and the edit path never both
     * apply.
     */
    protected boolean isTakeAttendance() {
        return dataModel != null && isHasTakeAttendanceButton() && isAttendanceAbleToTaken() && !dataModel.isPracticeUnderEditing();
    }

    protected boolean isEditAttendance() {
        if(dataModel == null) return false;
        return isAttendanceAbleToTaken() && dataModel.isPracticeUnderEditing();
    }

    protected boolean isPastPractice() {
        if(dataModel == null) return false;
        return dataModel.isPastPractice();
    }

    @Override
    public void setDataToView(Bundle data) {
        // A null Bundle keeps the previous model. A Bundle without the list clears the model and
        // leaves an empty related list.
        if (data == null) return;
        UIObjectList relateModels = (UIObjectList) data.getSerializable(PracticeAdditionalDetailsView.PRACTICE_ADDITION_DETAIL_KEY);
        // Unchecked cast; a model of the wrong type only fails later, at its first use as T or
        // Practice.
        this.dataModel = relateModels == null ? null : (T) relateModels.getObject();
        this.relateDatas = relateModels == null ? new ArrayList<>() : relateModels.getObjects();
    }
    @Override
    public int getViewResourceId() {
        return CoreAppService.getLayoutId(R.layout.additional_detail_practice);
    }
    @Override
    public Context getContext() {
        // Before bindUIControls this falls back to the main activity's context.
        return this.context == null ? CoreAppService.getInstance().getMainActivity().provide() : this.context;
    }
    @Override
    public Resources getResources() {
        // Null before bindUIControls. The save task's getDescription calls getString on this
        // result, so binding must precede a coach save.
        return this.context == null ? null : this.context.getResources();
    }

    @Override
    public void onLayoutChange() {

    }

    @Override
    public void setTargetFragment(Fragment target) {

    }
    @Override
    public void executeCommand(String command) {
        // Only the take-attendance command is handled; any other command is ignored.
        if (PracticeAdditionalDetailsView.TAKE_ATTENDANCE_COMMAND.equals(command)) {
            if (dataModel == null) return;
            gotoPracticeAttendanceDetailScreen(dataModel);
        }
    }

    public void renderRepeatTime(IPracticeModel model) {
        // Fields are cleared first so values from a previously shown model do not linger when this
        // model differs.
        repeatFreq.setText("");
        untilTextView.setText("");
        exclude_date.setText("");

        // A null or empty rule hides the section.
        if (model.getRrule() == null || TextUtils.isEmpty(model.getRrule())) {
            repeatContainer.setVisibility(View.GONE);

            return;
        }

        // The rule is parsed against the start date; a null result hides the section just like a
        // missing rule.
        RepeatTime repeatTime = RepeatTime.parse(model.getRrule(), model.getStartDate());
        if (repeatTime != null) {
            repeatContainer.setVisibility(View.VISIBLE);
            if (model.getExDate() != null) {
                // Excluded dates arrive as one comma-separated string; a value with two entries
                // becomes a two-element array.
                repeatTime.setExDates(model.getExDate().split(","));
            }
            this.repeatFreq.setText(repeatTime.toSummaryString(true));

            untilTextView.setText(Utils.dateToShortDateString(repeatTime.getRecur().getUntil()));
            exclude_date.setText(repeatTime.getExDatesString());

        } else {
           repeatContainer.setVisibility(View.GONE);
        }
    }

    private View.OnClickListener onAddCoachsListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Reads the model stored in the tag by notifyDataChange rather than dataModel.
            Practice practice = (Practice) addCoachButton.getTag();

            if (practice == null) return;


            List<Long> preSelectedCoachIds = new ArrayList<>();

            // Current coach ids are preselected after conversion from Integer to Long; with no ids
            // the list stays empty.
            int[] coachIds = practice.getMainsetCoachIds();

            if (coachIds != null) {
                preSelectedCoachIds = Collections.transfer(Collections.from(coachIds), new Collections.IObjectTransformer<Integer, Long>() {
                    @Override
                    public Long transfer(Integer obj) {
                        return new Long(obj);
                    }
                });
            }
            PracticeAdditionalDetailsView.showCoachSelectedDialog(preSelectedCoachIds, new PracticeAdditionalDetailsView.ICoachSelectAction() {
                @Override
                public void onSelect(List<Long> coachIds) {

                    // A null selection saves nothing.
                    if (coachIds == null) return;

                    // The save runs as a Task through Invoker, described by the saving string and
                    // tracked by the main activity's default progress watcher.
                    Invoker.invoke(new Task<Void, Practice>() {

                        @Override
                        public String getDescription() {
                            return PracticeAdditionDetailViewProvider.this.getResources().getString(R.string.saving);
                        }

                        @Override
                        public Practice operate(Void... params) throws Exception {

                            IPracticeService practiceService = ServiceFactory.get(IPracticeService.class);

                            // An empty selection saves an empty array, which removes all coaches.
                            int[] coachIdArray = new int[0];

                            if (coachIds.size() > 0) {
                                coachIdArray = ArrayUtils.toPrimitive(Collections.transfer(coachIds, new Collections.IObjectTransformer<Long, Integer>() {
                                    @Override
                                    public Integer transfer(Long obj) {
                                        // Long to Integer goes through the decimal string, so an
                                        // id outside int range throws NumberFormatException and
                                        // the task fails.
                                        return Integer.parseInt(String.valueOf(obj));
                                    }
                                }).toArray(new Integer[0]));
                            }

                            // The tagged model itself is changed before saving, so it holds the
                            // new ids whether or not the save succeeds.
                            practice.setMainsetCoachIds(coachIdArray);

                            // Saved as a single instance keyed by its schedule id.
                            return  practiceService.saveInstancePractice(practice.getScheduleId(), practice);
                        }

                        @Override
                        public void updateUI(Practice practice) {
                            // Only a non-null result is broadcast, with the returned practice
                            // attached as extra data.
                            if (practice != null) {
                                MessageEvent messageEvent = new MessageEvent("practice_changed");
                                messageEvent.setExtraData(practice);
                                EventBus.getDefault().post(messageEvent);
                            }
                        }
                    }, ((BaseActivity)CoreAppService.getInstance().getMainActivity()).getDefaultProgressWatcher());

                }
            });
        }
    };

    /**
     * Hook for subclasses; false here keeps the take-attendance button hidden.
     */
    protected boolean isHasTakeAttendanceButton() { return false; }
    /**
     * Copies the related models and appends the selected one if equals finds no match, then
     * converts each into a PracticeAttendance. The entry whose schedule id matches the selected
     * practice becomes the selection and receives its workouts; if several match, the last one
     * wins. For related A and B with selected C absent, the list becomes A, B, C and C's entry is
     * selected.
     */
    protected void gotoPracticeAttendanceDetailScreen(T practice) {
        List<PracticeAttendance> relateDatas = new ArrayList<>();

        List<T> overrideRelateDatas = new ArrayList<T>(this.relateDatas);

        if (overrideRelateDatas.indexOf(practice) == -1) {
            overrideRelateDatas.add(practice);
        }

        PracticeAttendance selectedPracticeAttendance = null;

        for (IPracticeModel practiceModel : overrideRelateDatas) {
            PracticeAttendance pa = practiceModel.convert();

            relateDatas.add(pa);

            if (pa.getScheduleId() == practice.convert().getScheduleId()) {
                selectedPracticeAttendance = pa;
                selectedPracticeAttendance.setWorkoutIds(practice.getWorkoutIds());
                selectedPracticeAttendance.setWorkouts(practice.getWorkouts());
            }
        }

        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showMainSetPracticeAttendanceView(getContext(),
                selectedPracticeAttendance, relateDatas, practice.isPracticeUnderEditing());
    }
}
