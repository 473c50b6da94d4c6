/*
 * Shows one row per kiosk attendee with the class title, the time attendance was taken and a round
 * status button inside a ripple. Tapping the button or the class calendar area switches the
 * attendee between states 0 and 1 and passes the changed attendee to the registered
 * InterfaceCheckInItemAttendee. When the ripple finishes, the row stamps the current time and
 * redraws the button. State names come from a map filled once per construction from
 * ClassDataManager's attendance options, and rows whose class has ended are locked: a tap only
 * shows a fading message.
 */
package com.elrafen.sestudio.ui.views;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.entities.KioskAttendee;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.model.BaseOption;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.sestudio.managers.ClassDataManager;
import com.vn.daltenor.widget.ModernListView;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class KioskClassView extends ModernListView<KioskAttendee> {
    /**
     * Maps attendance state ids to display names; the first letter becomes the button text and the
     * upper-cased name becomes the ripple title. Every constructor fills it before any row binds.
     */
    private Map<Integer, String> mapAttendanceStates = new HashMap<>();
    /**
     * onClick calls this without a null check, so it must be set before an unlocked row can be
     * tapped.
     */
    private KioskClassView.InterfaceCheckInItemAttendee interfaceCheckInItemAttendee;

    public KioskClassView(Context context) {
        super(context);
        initMapAttendanceStates();
    }

    public KioskClassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMapAttendanceStates();
    }

    public KioskClassView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initMapAttendanceStates();
    }

    public void setInterfaceCheckInItemAttendee(InterfaceCheckInItemAttendee interface_) {
        interfaceCheckInItemAttendee = interface_;
    }

    private void initMapAttendanceStates() {
        for (BaseOption option: ClassDataManager.getSelectOptions().getClassAttendanceStates()) {
            mapAttendanceStates.put(option.getId(), option.getName());
        }
    }

    @Override
    public void setItems(Collection<KioskAttendee> items) {
        super.setItems(items);
        // Runs after every replacement of the items, so the empty-result state follows the newest
        // collection.
        checkEmptyResult();
    }

    @Override
    protected void setupListItem(RecyclerView.ViewHolder holder, int position, KioskAttendee item) {
        ((KioskClassView.KioskClassViewViewHolder) holder).initData(item);
    }

    @Override
    protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
        // Inflated with no parent and attachToRoot false; the list attaches the row itself.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.kiosk_mode_class_item, null,false);
        return new KioskClassView.KioskClassViewViewHolder(itemView);
    }

    /**
     * Binds one attendee row and listens for taps, for the end of the ripple and for the fade of
     * the "can not edit" message. It keeps the bound attendee, so later callbacks act on whichever
     * attendee this holder last showed.
     */
    private class KioskClassViewViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, RippleView.OnRippleCompleteListener, Animator.AnimatorListener {

        private TextView txtTitleClass, txtTime, txtCanNotEdit;
        private View  dividerView, llClassCalendar;
        private Button btnStatus;
        private RippleView rippleView;
        private KioskAttendee attendee;

        public KioskClassViewViewHolder(View itemView) {
            super(itemView);

            txtTitleClass = (TextView) itemView.findViewById(R.id.txt_title_class);
            txtTime = (TextView) itemView.findViewById(R.id.txt_start_time);
            txtCanNotEdit = (TextView) itemView.findViewById(R.id.txt_can_not_edit);
            dividerView = itemView.findViewById(R.id.dividerView);
            llClassCalendar = itemView.findViewById(R.id.ll_class_calendar);
            btnStatus = (Button) itemView.findViewById(R.id.btn_status);
            rippleView = (RippleView) itemView.findViewById(R.id.rippleView);
        }

        public void initData(KioskAttendee kAttendee) {
            this.attendee = kAttendee;
            txtTitleClass.setText(attendee.getClassTitle());

            // Holders are reused, so a message left visible by a previous bind is hidden again.
            txtCanNotEdit.setVisibility(View.GONE);
            // Hides the divider under the last row only; with 3 items, positions 0 and 1 show it
            // and position 2 does not.
            dividerView.setVisibility((getAdapterPosition() < getItemCount() -1) ? View.VISIBLE : View.GONE);
            if (attendee.getTakenAt() == null) {
                txtTime.setVisibility(View.GONE);
            } else {
                txtTime.setText(DateFormatUtils.Companion.dateToString(attendee.getTakenAt(), "MM/dd/yy hh:mm a"));
                txtTime.setVisibility(View.VISIBLE);
            }

            // Re-enabled on every bind because an earlier bind of this reused holder may have
            // locked it.
            rippleView.setEnabled(true);

            // The return value is ignored here; the call only sets the ripple's color and title to
            // the state a tap would switch to, for example green and the name of state 1 when the
            // attendee is in state 0.
            changeStateForAttendee(attendee.getState());

            // An attendance id of 0 means attendance has not been taken yet. The button stays
            // blank and is locked once the class has ended; otherwise it shows the recorded state.
            if (attendee.getAttendanceId() == 0) {
                btnStatus.setText("");
                if (isClassPast()) {
                    UIHelper.setImageBackground(btnStatus, UIHelper.getDrawable(getContext(), R.drawable.kiosk_mode_lock));
                    rippleView.setEnabled(false);
                } else {
                    UIHelper.setImageBackground(btnStatus, UIHelper.getDrawable(getContext(), R.drawable.kiosk_mode_button_circle_white));
                }
            } else {
                UIHelper.setImageBackground(btnStatus, UIHelper.getDrawable(getContext(), R.drawable.kiosk_mode_button_circle_white));
                setStateInView();
            }

            llClassCalendar.setOnClickListener(this);
            btnStatus.setOnClickListener(this);
            rippleView.setOnRippleCompleteListener(this);
        }

        /**
         * Shows the first letter of the state name. Past classes turn gray with the ripple
         * disabled. States 0 and 1 get red and green; any other known state keeps the white
         * background set by initData.
         */
        private void setStateInView() {
            if (mapAttendanceStates.containsKey(attendee.getState())) {
                String status = mapAttendanceStates.get(attendee.getState()).substring(0,1);
                btnStatus.setText(status);
                if (isClassPast()) {
                    UIHelper.setImageBackground(btnStatus, UIHelper.getDrawable(getContext(), R.drawable.kiosk_mode_button_circle_gray));
                    rippleView.setEnabled(false);
                    return;
                }
                if (attendee.getState() == 0) {
                    UIHelper.setImageBackground(btnStatus, UIHelper.getDrawable(getContext(), R.drawable.kiosk_mode_button_circle_red));
                }
                if (attendee.getState() == 1) {
                    UIHelper.setImageBackground(btnStatus, UIHelper.getDrawable(getContext(), R.drawable.kiosk_mode_button_circle_green));
                }

            }
        }

        // Prepares the ripple for toggling between state 0 and state 1 and returns the toggled state
        private int changeStateForAttendee(int state) {
            // States other than 0 and 1 pass through unchanged, and the ripple keeps its previous
            // color and shows that state's own name.
            if (state == 0) {
               rippleView.setRippleColor(R.color.primary_green);
                state = 1;
            } else if (state == 1) {
                rippleView.setRippleColor(R.color.primary_red);
                state = 0;
            }
            rippleView.setRippleTitle(mapAttendanceStates.get(state).toUpperCase());
            return state;
        }

        /**
         * The class counts as ended once its start time plus its duration in minutes has passed.
         * For example, a 45 minute class adds 45*60*1000 = 2,700,000 ms to its start time.
         */
        private boolean isClassPast() {
            return attendee.getTakenDate().getTime() + attendee.getDuration()*60*1000 <= new Date().getTime();
        }


        @Override
        public void onClick(View v) {
            // Instead of changing the state, the message appears fully opaque and fades to
            // transparent over 3 seconds. The animator callbacks below show it when the fade
            // starts and hide it when the fade ends or is cancelled.
            if (isClassPast()) {
                rippleView.setEnabled(false);
                txtCanNotEdit.setAlpha(1f);
                // The "xxx" placeholder becomes "take" when no attendance is recorded yet and
                // "edit" otherwise.
                txtCanNotEdit.setText(getContext().getResources().getString(R.string.can_not_edit_past_class).replace("xxx", attendee.getAttendanceId() == 0 ? "take" : "edit") );
                txtCanNotEdit.animate().alpha(0f).setDuration(3000).setListener(this);
                return;
            }

            // The new state is written onto the attendee before the callback, so the receiver sees
            // the switched state; the ripple color and title now point back at the previous state.
            int newState = changeStateForAttendee(attendee.getState());
            attendee.setState(newState);
            interfaceCheckInItemAttendee.itemAttendeeCheckin(attendee);
        }

        @Override
        public void onComplete(RippleView rippleView) {
            // The time is taken on the device when the ripple finishes, not when the tap happened.
            // setStateInView then repaints the letter and color for the state that onClick stored.
            Date curDate = Calendar.getInstance().getTime();
            attendee.setTakenAt(curDate);
            txtTime.setText(DateFormatUtils.Companion.dateToString(curDate, "MM/dd/yy hh:mm a"));
            txtTime.setVisibility(View.VISIBLE);

            setStateInView();
        }

        @Override
        public void onAnimationStart(Animator animation) {
            txtCanNotEdit.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            txtCanNotEdit.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            txtCanNotEdit.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    public interface InterfaceCheckInItemAttendee {
        void itemAttendeeCheckin(KioskAttendee kioskAttendee);
    }
}
