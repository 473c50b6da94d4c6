/*
 * Lists KioskClassCalendar entries, one row per member, showing first name, avatar and a nested
 * KioskClassView of that member's attendance list. The check-in callback from
 * setInterfaceCheckInItemAttendee is handed to each row's KioskClassView when the holder is
 * created, so it must be set before rows are built. setItems refreshes the empty state after every
 * update, and that state is styled as a centred bold message.
 */
package com.elrafen.sestudio.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.managers.OnDeckFactory;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.sestudio.models.KioskClassCalendar;
import com.vn.daltenor.widget.ModernListView;

import java.util.Collection;

public class KioskClassCalendarView extends ModernListView<KioskClassCalendar> {

    /**
     * Read only when a row holder is constructed, so changing it later does not reach rows that
     * already exist.
     */
    private KioskClassView.InterfaceCheckInItemAttendee interfaceCheckInItemAttendee;

    public KioskClassCalendarView(Context context) {
        super(context);
    }

    public KioskClassCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterfaceCheckInItemAttendee(KioskClassView.InterfaceCheckInItemAttendee interfaceCheckInItemAttendee) {
        this.interfaceCheckInItemAttendee = interfaceCheckInItemAttendee;
    }

    @Override
    protected void setupEmptyView(View emptyView) {
        // Only a TextView empty view is restyled; any other view is left as is.
        if(emptyView instanceof TextView){
            String message = UIHelper.getResourceString(R.string.no_member_check_in_today);
            ((TextView) emptyView).setText(message);
            ((TextView) emptyView).setTextColor(UIHelper.getResourceColor(R.color.secondary_darker_gray));
            ((TextView) emptyView).setGravity(Gravity.CENTER_HORIZONTAL);
            ((TextView) emptyView).setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.largerFontSize));
            ((TextView) emptyView).setTypeface(Typeface.DEFAULT_BOLD);
            OnDeckFactory.changeTypeFaceView(emptyView);
            // Assumes the empty view already has RecyclerView.LayoutParams. Its top margin becomes
            // twice mediumGap.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) emptyView.getLayoutParams();
            layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.mediumGap)*2;
        }
    }

    @Override
    public void setItems(Collection<KioskClassCalendar> items) {
        super.setItems(items);
        // Checking the empty result after every update lets the message appear or disappear as the
        // list changes.
        checkEmptyResult();
    }

    @Override
    protected void setupListItem(RecyclerView.ViewHolder holder, int position, KioskClassCalendar item) {
        // The cast holds because getListItemHolder only creates KioskAttendanceViewHolder.
        KioskAttendanceViewHolder holderAttendance = (KioskAttendanceViewHolder) holder;
        holderAttendance.initData(item);
    }

    @Override
    protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
        // Inflated with a null parent, so layout parameters declared on the row's root in XML are
        // not applied.
        return new KioskAttendanceViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.kiosk_mode_class_calendar_item, null, false));
    }

    @Override
    protected boolean showEmptyView() {
        return true;
    }

    private class KioskAttendanceViewHolder extends RecyclerView.ViewHolder {

        private ImageGroupView imgAvatar;
        private TextView txtMemberName;
        private KioskClassView kioskClassView;

        public KioskAttendanceViewHolder(View itemView) {
            super(itemView);
            imgAvatar = itemView.findViewById(R.id.img_avatar);
            txtMemberName = itemView.findViewById(R.id.txt_member_name);

            kioskClassView = itemView.findViewById(R.id.kioskClassView);
            // The callback is copied into the nested view once, at holder creation.
            kioskClassView.setInterfaceCheckInItemAttendee(interfaceCheckInItemAttendee);
        }

        public void initData(KioskClassCalendar kioskClassCalendar) {
            // Only the member's first name is shown.
            txtMemberName.setText(kioskClassCalendar.getMember().getFirstName());
            imgAvatar.setUrl(kioskClassCalendar.getMember().getImageUrl(), R.color.gray);
            kioskClassView.setItems(kioskClassCalendar.getAttendanceList());
        }
    }
}
