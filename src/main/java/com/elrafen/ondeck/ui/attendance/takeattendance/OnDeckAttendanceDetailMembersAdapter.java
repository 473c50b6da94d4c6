/*
 * Binds practice attendee rows on top of the common attendance members adapter, adding a lane
 * cell, a workout cell, an outstanding-balance warning icon and a tappable attendance status icon.
 * Binding casts each view model to PracticeAttendee and each holder to
 * OnDeckAttendanceMemberViewHolder, so every bound model must be a PracticeAttendee and every
 * holder must come from onCreateViewHolder here. Taps on the lane, workout and status cells do
 * nothing for inactive attendees and show a warning dialog when the attendee's workout is not
 * changeable. Otherwise lane and workout taps go to the listener, and status taps advance the
 * state kept in the status icon's tag, redraw it and report the new state.
 */
package com.elrafen.ondeck.ui.attendance.takeattendance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.SportsTypeUtils;
import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.AttendanceDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.AccountOutstandingBalance;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.PracticeAttendee;
import com.elrafen.ondeck.ui.adapters.CommonAttendanceDetailMembersAdapter;
import com.elrafen.ondeck.ui.entities.IAttendeeUIViewModel;
import com.elrafen.ondeck.ui.helpers.AttendanceTypeHelper;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class OnDeckAttendanceDetailMembersAdapter extends CommonAttendanceDetailMembersAdapter {

    public OnDeckAttendanceDetailMembersAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater =
                LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the parent attaches the row itself when it is shown.
        View v = layoutInflater.inflate(R.layout.ondeck_attendance_detail_member_item, parent, false);
        return new OnDeckAttendanceMemberViewHolder(v);
    }

    /**
     * Callbacks for lane and workout taps on top of the base athlete callbacks, reached through
     * getListener.
     */
    public interface PracticeSwimmerAdapterListener extends BaseAthleteAdapterListener {
        void onAthleteAttendanceLaneClicked(IAttendeeUIViewModel attendeeUIViewModel);
        void onAthleteAttendanceWorkoutClicked(IAttendeeUIViewModel attendeeUIViewModel);
    }

    @Override
    public PracticeSwimmerAdapterListener getListener() {
        // A null listener casts to null, but a listener that does not implement this interface
        // throws ClassCastException here.
        return (PracticeSwimmerAdapterListener) listener;
    }

    @Override
    protected void displayMemberDetailInfo(ViewHolder holder, final IAttendeeUIViewModel attendee, Member member) {
        PracticeAttendee practiceAttendee = (PracticeAttendee) attendee;
        super.displayMemberDetailInfo(holder, attendee, member);
        OnDeckAttendanceMemberViewHolder onDeckHolder = (OnDeckAttendanceMemberViewHolder) holder;
        // The lane listener below is set even when the container is hidden for non-main-set
        // practices.
        onDeckHolder.laneInfoContainer.setVisibility(isMainSetPractice ? View.VISIBLE : View.GONE);
        IAttendanceState attendanceType = getAttendanceType(practiceAttendee.getState());
        // Shows "-" when the lane is null, zero or negative, or when the state's attendance count
        // is zero or less; lane 3 with a positive count shows "3".
        onDeckHolder.laneTextView.setText((practiceAttendee.getLane() == null
                || practiceAttendee.getLane() <= 0 || attendanceType.getAttCount() <= 0) ? "-" :
                String.valueOf(practiceAttendee.getLane()));
        // Listeners are set again on every bind because recycled holders would otherwise keep the
        // previous attendee captured in their click handler.
        onDeckHolder.laneInfoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (practiceAttendee.isInActiveAttendee()) {
                    return;
                }
                if (!practiceAttendee.isWorkoutChangeable()) {
                    DialogHelper.displayWarningDialog(BaseActivity.getInstance(),
                            UIHelper.getResourceString(currentContext, R.string.message_cannot_change_lane_for_attendee));
                } else if (getListener() != null) {
                    getListener().onAthleteAttendanceLaneClicked(attendee);
                }
            }
        });
        // The workout cell needs both a main-set practice and at least one workout in the
        // practice.
        holder.workoutInfoContainer.setVisibility(isMainSetPractice && practiceHasWorkouts ? View.VISIBLE : View.GONE);

        // Outside main-set practices the workout text and listener are left untouched, since the
        // container was just hidden.
        if (isMainSetPractice) {
            // A workout id of 0 or a missing workout object gives an empty label.
            holder.workoutTextView.setText(practiceAttendee.getWorkoutId() == 0 || practiceAttendee.getWorkout() == null
                    ? ""
                    : practiceAttendee.getWorkout().getName());
            holder.workoutTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (practiceAttendee.isInActiveAttendee()) {
                        return;
                    }
                    if (!practiceAttendee.isWorkoutChangeable()) {
                        DialogHelper.displayWarningDialog(BaseActivity.getInstance(),
                                UIHelper.getResourceString(currentContext, R.string.message_cannot_change_workout_for_attendee));
                    } else if (getListener() != null) {
                        getListener().onAthleteAttendanceWorkoutClicked(attendee);
                    }
                }
            });
        }

        // The warning icon is hidden for attendees without a positive account id; it shows only
        // when a balance exists and reports an outstanding amount.
        if (practiceAttendee.getAccountId() != null && practiceAttendee.getAccountId() > 0) {
            // Looked up on each bind for the attendee's account; the result may be null.
            final AccountOutstandingBalance accountOutstandingBalance = AttendanceDataManager.getAccountOutstandingBalance(practiceAttendee.getAccountId());
            onDeckHolder.icnWarning.setVisibility((accountOutstandingBalance != null && accountOutstandingBalance.isOutstandingBalance()) ? View.VISIBLE : View.GONE);
            // The handler uses the balance captured at bind time; the icon is only visible, and so
            // clickable, when that balance is non-null with an outstanding amount.
            onDeckHolder.icnWarning.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The message is formatted with the account name and the team's financial
                    // notification day setting.
                    DialogHelper.displayWarningDialog(CoreAppService.getInstance().getCurrentActivity(), String.format(UIHelper.getResourceString(R.string.message_attendance_account_outstanding_balance),
                            accountOutstandingBalance.getAccountName(),
                            CacheDataManager.getTeamOptions().getAttendanceFinancialNotificationDay()));
                }
            });

        } else {
            onDeckHolder.icnWarning.setVisibility(View.GONE);
            // Clearing the listener stops a recycled row from opening the previous account's
            // balance dialog.
            onDeckHolder.icnWarning.setOnClickListener(null);
        }
    }

    @Override
    protected void setupOnClickEvents(ViewHolder holder, IAttendeeUIViewModel model, Member member) {
        // Registered after super, so if super set listeners on the name or image views, these
        // replace them; both call onAthleteSelected with the same attendee unless it is inactive.
        super.setupOnClickEvents(holder, model, member);
        final PracticeAttendee attendee = (PracticeAttendee) model;
        holder.txtName.setOnClickListener(view -> {
            if (model.isInActiveAttendee()) {
                return;
            }
            if (listener != null) {
                listener.onAthleteSelected(attendee);
            }
        });
        holder.imageGroupView.setOnClickListener(view -> {
            if (model.isInActiveAttendee()) {
                return;
            }
            if (listener != null) {
                listener.onAthleteSelected(attendee);
            }
        });
    }

    @Override
    protected void displayAttendanceStatus(ViewHolder holder, final IAttendeeUIViewModel model, Member member) {
        final PracticeAttendee attendee = (PracticeAttendee) model;
        OnDeckAttendanceMemberViewHolder onDeckHolder = (OnDeckAttendanceMemberViewHolder) holder;
        // Inactive attendees get a half-transparent status icon, but their taps are still
        // swallowed below.
        onDeckHolder.ivAttendanceStatus.setAlpha(model.isInActiveAttendee() ? 0.5f : 1f);

        // This local named listener shadows the adapter's listener field within this method only.
        View.OnClickListener listener = view -> {
            // The member is read from the model when the tap happens, not when the row is bound.
            Member currentMember = model.getMember();

            if (model.isInActiveAttendee()) {
                return;
            }

            if (!attendee.isWorkoutChangeable()) {
                DialogHelper.displayWarningDialog(BaseActivity.getInstance(),
                        UIHelper.getResourceString(currentContext, com.elrafen.core.R.string.message_cannot_change_status_for_attendee));
            } else {
                // The state comes from the icon's tag, not the model, so two quick taps advance
                // twice from the last shown state even though the model is not changed here.
                IAttendanceState currentState = (IAttendanceState) view.getTag();
                updateNextStatus(holder, currentState, currentMember);
            }
        };

        IAttendanceState attendanceType = getAttendanceType(model.getState());
        // The tag is reset to the model's state on every bind, which discards any tag left from a
        // previous row.
        onDeckHolder.ivAttendanceStatus.setTag(attendanceType);
        onDeckHolder.ivAttendanceStatus.setOnClickListener(listener);
        updateAttendanceStatus(holder, attendanceType);
    }

    @Override
    protected void updateNextStatus(ViewHolder holder, IAttendanceState currentState, Member currentMember) {
        // The helper decides the cycling order of states.
        IAttendanceState nextState = AttendanceTypeHelper.Companion.nextAttendanceType(currentState);
        OnDeckAttendanceMemberViewHolder onDeckHolder = (OnDeckAttendanceMemberViewHolder) holder;
        // Storing the new state before redrawing lets the next tap continue from it.
        onDeckHolder.ivAttendanceStatus.setTag(nextState);
        updateAttendanceStatus(onDeckHolder, nextState);
        if (listener != null) {
            // The new state is only reported; updating the stored attendee is left to the
            // listener.
            listener.onAthleteAttendanceTypeChanged(currentMember, nextState);
        }
    }

    @Override
    protected void updateAttendanceStatus(ViewHolder holder, IAttendanceState attendanceStateModel) {
        // For teams where this returns true, the base adapter's rendering is used instead of the
        // OnDeck icons.
        if (SportsTypeUtils.Companion.isGomoTeam()) {
            super.updateAttendanceStatus(holder, attendanceStateModel);
            return;
        }
        OnDeckAttendanceMemberViewHolder onDeckHolder = (OnDeckAttendanceMemberViewHolder) holder;
        ImageView ivAttendanceStatus = onDeckHolder.ivAttendanceStatus;
        // The same layout params object is reapplied after the drawable change, which also
        // requests a new layout pass.
        ViewGroup.LayoutParams layoutParams = ivAttendanceStatus.getLayoutParams();
        ivAttendanceStatus.setImageDrawable(
                AttendanceTypeHelper.Companion.getAttendanceTypeResource(currentContext, attendanceStateModel.getId(), isMainSetPractice));
        ivAttendanceStatus.setLayoutParams(layoutParams);
    }

    /**
     * Adds the lane, warning and status views that this adapter's layout provides beyond the base
     * holder.
     */
    static class OnDeckAttendanceMemberViewHolder extends ViewHolder {
        TextView laneTextView;
        View laneInfoContainer;
        View icnWarning;
        public ImageView ivAttendanceStatus;

        public OnDeckAttendanceMemberViewHolder(View itemView) {
            super(itemView);
            // rootView is the base holder's field; it is assigned before the lookups below, which
            // read from it.
            rootView = itemView;
            laneTextView = (TextView) rootView.findViewById(R.id.laneTextView);
            laneInfoContainer = rootView.findViewById(R.id.lane_info_container);
            icnWarning = rootView.findViewById(R.id.icnWarning);
            ivAttendanceStatus = (ImageView) rootView.findViewById(R.id.ivAttendanceStatus);
        }
    }
}
