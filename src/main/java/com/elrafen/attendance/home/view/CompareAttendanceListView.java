/*
 * Shows one row per attendee with the server attendance state beside the locally stored one, and
 * lets the user pick a side for each conflicting attendee. Items are the pair models built by the
 * compare provider, and each keeps its chosen side in its stt state. A row tap or a bulk
 * setSttCheckAttendance call writes that state, then recomputes whether the save button is shown
 * through saveLister. Row taps also restyle the row and tell the title lister whether every item
 * now picks the server side or every item picks the offline side. Protected hooks let subclasses
 * change what counts as a conflict or a selection.
 */
package com.elrafen.attendance.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.ama.AMAUtilities;
import com.elrafen.attendance.AttendanceUtils;
import com.elrafen.attendance.home.CompareAttendanceFragment;
import com.elrafen.core.R;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.core.utilities.PersonDisplayUtils;
import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.BaseCompareAttendeeModel;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.PracticeAttendee;
import com.elrafen.ondeck.ui.entities.IAttendeeUIViewModel;
import com.elrafen.ondeck.ui.helpers.AttendanceTypeHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.ICompareAttendanceTitle;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.widget.ModernListView;

import java.util.Collection;

public class CompareAttendanceListView<T extends BaseCompareAttendeeModel, L extends ICompareAttendanceTitle> extends ModernListView<T> {

    /**
     * Title callback: told to hide the attendance checkbox when a new item set has no conflicts,
     * and given the all-server/all-offline pair after each row tap; may be null.
     */
    private L lister;
    /**
     * Receives the save-button visibility; while null, visibility checks do nothing.
     */
    private CompareAttendanceFragment.IShowSaveBtnAfterCompare saveLister;

    public CompareAttendanceListView(Context context) {
        super(context);
    }

    public CompareAttendanceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompareAttendanceListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Applies one side to every item, conflicting or not, then re-evaluates the save button with
     * that same choice.
     */
    public final void setSttCheckAttendance(Constants.SELECT_COM_ATTENDANCE select) {
        for (T item : getItems()) {
            item.setSttState(select);
        }
        checkVisibilitySaveBtn(select);
    }

    public final void setLister(L lister) {
        this.lister = lister;
    }

    public final L getLister() {
        return this.lister;
    }

    public final void setSaveLister(CompareAttendanceFragment.IShowSaveBtnAfterCompare lister) {
        this.saveLister = lister;
    }

    @Override
    public void setItems(Collection<T> items) {
        // Checks the incoming collection before the base class stores it, so the decision uses the
        // new items; nothing here shows the checkbox again once it is hidden.
        if (!checkHaveConflit(items, true)) {
            if (getLister() != null) {
                getLister().hideAttendanceCheckBox();
            }
        }
        super.setItems(items);
    }

    /**
     * Returns true at the first item getConflict flags; an empty collection gives false.
     */
    protected final boolean checkHaveConflit(Collection<T> items, boolean isCheckConflict) {
        for (T item : items) {
            if (getConflict(item, isCheckConflict)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The flag is ignored here; it is passed through for subclasses that override this hook.
     */
    protected boolean getConflict(T item, boolean isCheckConflict) {
        return item.isConflictState();
    }

    @Override
    protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.compare_attendance_item, null, false);
        RecyclerView.ViewHolder holder = new CompareAttendanceViewHolder(view);
        return holder;
    }

    protected final void checkVisibilitySaveBtn(Constants.SELECT_COM_ATTENDANCE select) {
        if (this.saveLister != null) {
            // Save is shown only when no conflicting item is left unselected
            boolean visibility = true;
            // SERVER or ME hides the button while any item still matches checkShowSaveBtn,
            // NO_SELECT always hides it, and any other value leaves it shown. Example: with
            // conflicting X on SERVER and Y on NO_SELECT, choosing ME still hides it because Y is
            // unresolved.
            if (select == Constants.SELECT_COM_ATTENDANCE.ME || select == Constants.SELECT_COM_ATTENDANCE.SERVER) {
                for (T item : getItems()) {
                    if (checkShowSaveBtn(item)) {
                        visibility = false;
                        break;
                    }
                }
            } else if (select == Constants.SELECT_COM_ATTENDANCE.NO_SELECT) {
                visibility = false;
            }
            this.saveLister.showSaveBtn(visibility);
        }
    }

    /**
     * Hook deciding which item blocks saving; by default, a conflicting item with no side chosen.
     */
    protected boolean checkShowSaveBtn(T item) {
        return item.isConflictState() && (item.getSttState() == Constants.SELECT_COM_ATTENDANCE.NO_SELECT);
    }

    /**
     * Binds one row; each bind rewrites visibility, backgrounds, alpha and click listeners,
     * because a recycled holder keeps whatever the previous item set.
     */
    public class CompareAttendanceViewHolder extends ModernListView.SimpleViewHolder<T> {
        protected ImageGroupView avatar;
        protected TextView txtName;
        protected TextView txtAge;
        protected TextView txtGender;
        protected TextView txtDob;

        protected TextView sttServer;
        protected ImageView checkSttServer;

        protected TextView sttMe;
        protected ImageView checkSttMe;

        protected View frameCheckSttServer;
        protected View frameCheckSttMe;

        protected View warpCheckSttServer;
        protected View warpCheckSttMe;

        protected TextView txtSttServer;
        protected TextView txtSttMe;

        public CompareAttendanceViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageGroupView) itemView.findViewById(R.id.avatar);
            txtName = (TextView) itemView.findViewById(R.id.txtName);
            txtAge = (TextView) itemView.findViewById(R.id.txtAge);
            txtGender = (TextView) itemView.findViewById(R.id.txtGender);
            txtDob = (TextView) itemView.findViewById(R.id.txtDob);

            sttServer = (TextView) itemView.findViewById(R.id.sttServer);
            checkSttServer = (ImageView) itemView.findViewById(R.id.checkSttServer);

            sttMe = (TextView) itemView.findViewById(R.id.sttMe);
            checkSttMe = (ImageView) itemView.findViewById(R.id.checkSttMe);

            frameCheckSttServer = itemView.findViewById(R.id.frameCheckSttServer);
            frameCheckSttMe = itemView.findViewById(R.id.frameCheckSttMe);

            warpCheckSttServer = itemView.findViewById(R.id.warpCheckSttServer);
            warpCheckSttMe = itemView.findViewById(R.id.warpCheckSttMe);

            txtSttServer = (TextView) itemView.findViewById(R.id.txtSttServer);
            txtSttMe = (TextView) itemView.findViewById(R.id.txtSttMe);
        }

        @Override
        public void init(T item) {
            // Identity texts are written only when the pair has an info record; otherwise they are
            // left unchanged.
            IAttendeeUIViewModel att = item.getDataInfo();
            if (att != null) {
                avatar.setUrl(AMAUtilities.Companion.getMemberAvatarUrl(att.getMemberId(), 0), R.color.gray);
                txtName.setText(att.getFullNameInList());
                txtDob.setText("DOB: " + DateFormatUtils.Companion.dateToString(att.getDob(), "MM/dd/yy"));
                txtAge.setText(String.valueOf(Utils.getYearsOldCountToDay(att.getDob())));
                txtGender.setText(PersonDisplayUtils.Companion.genderBySexCode(att.getSexCode(), true, "N/A"));
            }
            setLayoutAttendee(item);
            setFeatureAttendee(item);
            setClickListener(item);
        }

        /**
         * A side with no record gets a null listener, which clears any listener left from an
         * earlier bind, so tapping that frame does nothing.
         */
        protected void setClickListener(final T item) {
            frameCheckSttServer.setOnClickListener(getListenerState(item.getDataOnline(), item, Constants.SELECT_COM_ATTENDANCE.SERVER));
            frameCheckSttMe.setOnClickListener(getListenerState(item.getDataOffline(), item, Constants.SELECT_COM_ATTENDANCE.ME));
        }

        protected View.OnClickListener getListenerState(IAttendeeUIViewModel data, final T item, final Constants.SELECT_COM_ATTENDANCE select) {
            if (data != null) {
                return new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        handleClick(view, item, select);
                    }
                };
            } else {
                return null;
            }
        }

        /**
         * Taps on non-conflicting rows are ignored. For a conflicting row, the chosen side is
         * stored and this row restyled, then the lister gets the all-side pair and the save button
         * is rechecked with the tapped side.
         */
        protected void handleClick(View view, T item, Constants.SELECT_COM_ATTENDANCE select) {
            if (!item.isConflictState()) {
                return;
            }
            if (view.getId() == R.id.frameCheckSttServer || view.getId() == R.id.frameCheckSttMe) {
                item.setSttState(select);
                setLayout(select, checkSttServer, frameCheckSttServer, warpCheckSttServer, txtSttServer, checkSttMe, frameCheckSttMe, warpCheckSttMe, txtSttMe);
                if (getLister() != null) {
                    getLister().attendanceItemAllCheck(checkSelectAll(false));
                }
                checkVisibilitySaveBtn(select);
            }
        }

        /**
         * Scans all items, conflicting or not: isServer stays true only if every state is SERVER,
         * and isMe only if every state is ME. Example: SERVER, SERVER, ME gives (false, false);
         * all SERVER gives (true, false); an empty list gives (true, true).
         */
        protected Pair<Boolean, Boolean> checkSelectAll(boolean isCheckConflict) {
            boolean isServer = true;
            boolean isMe = true;
            for (T item : getItems()) {
                if (getStatusSelect(item, isCheckConflict) != Constants.SELECT_COM_ATTENDANCE.SERVER) {
                    isServer = false;
                }
                if (getStatusSelect(item, isCheckConflict) != Constants.SELECT_COM_ATTENDANCE.ME) {
                    isMe = false;
                }
            }
            return new Pair<>(isServer, isMe);
        }

        /**
         * Subclass hook; the default ignores the flag and returns the stored state.
         */
        protected Constants.SELECT_COM_ATTENDANCE getStatusSelect(T item, boolean isCheckConflict) {
            return item.getSttState();
        }

        protected void setLayout(Constants.SELECT_COM_ATTENDANCE select, ImageView checkSttServer, View frameCheckSttServer, View warpCheckSttServer, TextView txtSttServer
                , ImageView checkSttMe, View frameCheckSttMe, View warpCheckSttMe, TextView txtSttMe) {
            // The parameters shadow the holder fields of the same names. Each side is restyled
            // only when its status label is visible, which setStateAttendee makes true only for a
            // side that has a record. The chosen side gets the check mark, gray-filled border and
            // full opacity; the other loses its check and drops to half opacity. NO_SELECT resets
            // both to unchecked at full opacity.
            int padding = getContext().getResources().getDimensionPixelSize(R.dimen.smallGap);
            if (select == Constants.SELECT_COM_ATTENDANCE.NO_SELECT) {
                if (txtSttServer.getVisibility() == View.VISIBLE) {
                    checkSttServer.setVisibility(View.GONE);
                    warpCheckSttServer.setBackground(UIHelper.getDrawable(R.drawable.rectangle_light_gray_border));
                    frameCheckSttServer.setPadding(padding, padding, padding, padding);
                    frameCheckSttServer.setAlpha(1.0f);
                }
                if (txtSttMe.getVisibility() == View.VISIBLE) {
                    checkSttMe.setVisibility(View.GONE);
                    warpCheckSttMe.setBackground(UIHelper.getDrawable(R.drawable.rectangle_light_gray_border));
                    frameCheckSttMe.setPadding(padding, padding, padding, padding);
                    frameCheckSttMe.setAlpha(1.0f);
                }
            } else if (select == Constants.SELECT_COM_ATTENDANCE.SERVER) {
                if (txtSttServer.getVisibility() == View.VISIBLE) {
                    checkSttServer.setVisibility(View.VISIBLE);
                    warpCheckSttServer.setBackground(UIHelper.getDrawable(R.drawable.rectangle_light_gray_border_gray_bg));
                    frameCheckSttServer.setPadding(padding, padding, padding, padding);
                    frameCheckSttServer.setAlpha(1.0f);
                }
                if (txtSttMe.getVisibility() == View.VISIBLE) {
                    checkSttMe.setVisibility(View.GONE);
                    warpCheckSttMe.setBackground(UIHelper.getDrawable(R.drawable.rectangle_light_gray_border));
                    frameCheckSttMe.setPadding(padding, padding, padding, padding);
                    frameCheckSttMe.setAlpha(0.5f);
                }
            } else if (select == Constants.SELECT_COM_ATTENDANCE.ME) {
                if (txtSttServer.getVisibility() == View.VISIBLE) {
                    checkSttServer.setVisibility(View.GONE);
                    warpCheckSttServer.setBackground(UIHelper.getDrawable(R.drawable.rectangle_light_gray_border));
                    frameCheckSttServer.setPadding(padding, padding, padding, padding);
                    frameCheckSttServer.setAlpha(0.5f);
                }
                if (txtSttMe.getVisibility() == View.VISIBLE) {
                    checkSttMe.setVisibility(View.VISIBLE);
                    warpCheckSttMe.setBackground(UIHelper.getDrawable(R.drawable.rectangle_light_gray_border_gray_bg));
                    frameCheckSttMe.setPadding(padding, padding, padding, padding);
                    frameCheckSttMe.setAlpha(1.0f);
                }
            }
        }

        protected void setLayoutAttendee(T item) {
            // setStateAttendee must run before setLayout, because setLayout reads the label
            // visibility that setStateAttendee has just set.
            if (item.isConflictState()) {
                setStateAttendee(txtSttServer, sttServer, checkSttServer, frameCheckSttServer, item.getDataOnline());
                setStateAttendee(txtSttMe, sttMe, checkSttMe, frameCheckSttMe, item.getDataOffline());
                setLayout(item.getSttState(), checkSttServer, frameCheckSttServer, warpCheckSttServer, txtSttServer
                        , checkSttMe, frameCheckSttMe, warpCheckSttMe, txtSttMe);
            } else {
                // Non-conflicting rows show no status labels or checks, and their frames are reset
                // so styling from an earlier conflicting item on this holder does not remain.
                txtSttServer.setVisibility(View.GONE);
                sttServer.setVisibility(View.GONE);
                txtSttMe.setVisibility(View.GONE);
                sttMe.setVisibility(View.GONE);
                checkSttServer.setVisibility(View.GONE);
                warpCheckSttServer.setBackground(UIHelper.getDrawable(R.drawable.rectangle_light_gray_border));
                frameCheckSttServer.setAlpha(1.0f);
                checkSttMe.setVisibility(View.GONE);
                warpCheckSttMe.setBackground(UIHelper.getDrawable(R.drawable.rectangle_light_gray_border));
                frameCheckSttMe.setAlpha(1.0f);
            }
        }

        protected void setFeatureAttendee(T item) {
            IAttendeeUIViewModel data = item.getDataInfo();
            // Name colour is light gray when attendance can't be taken for the member, green for
            // visitors and black otherwise.
            boolean canTakeAttendance = AttendanceUtils.Companion.canTakeAttendanceForMember(data);
            txtName.setTextColor(UIHelper.getResourceColor(
                    !canTakeAttendance ? R.color.light_gray : (data.isVisitor() ?
                            R.color.primary_green : R.color.primary_black
                    )
            ));
        }

        /**
         * Serves both sides despite the server-named parameters. The wrap view is chosen by
         * comparing the passed frame with the holder's server frame, so any other frame is treated
         * as the offline side.
         */
        private void setStateAttendee(TextView txtSttServer, TextView sttServer, ImageView checkSttServer, View frameCheckSttServer, IAttendeeUIViewModel data) {
            if (data != null) {
                txtSttServer.setVisibility(View.VISIBLE);
                sttServer.setVisibility(View.VISIBLE);
                setStateAttendeeInfo(sttServer, data.getState());
            } else {
                txtSttServer.setVisibility(View.GONE);
                sttServer.setVisibility(View.GONE);
                checkSttServer.setVisibility(View.GONE);
                View warpCheck = frameCheckSttServer == this.frameCheckSttServer ? warpCheckSttServer : warpCheckSttMe;
                warpCheck.setBackground(UIHelper.getDrawable(R.drawable.rectangle_light_gray_border));
                frameCheckSttServer.setAlpha(1.0f);
            }
        }

        protected void setStateAttendeeInfo(TextView stt, int attendance) {
            // The numeric state is resolved through the cached attendance states, and the label
            // background comes from that state's id.
            IAttendanceState attendanceState = CacheDataManager.getAttendanceState(attendance, true);
            stt.setBackground(AttendanceTypeHelper.Companion.getAttendanceTypeResourceAsText(getContext(), attendanceState.getId(), true));
        }
    }
}
