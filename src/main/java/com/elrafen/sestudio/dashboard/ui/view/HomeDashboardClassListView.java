/*
 * Renders a vertical list of MemberClasses rows, each showing the class title and its slot date as
 * a relative label: Today, Tomorrow, a weekday name or a full date. ModernListView obtains holders
 * from getListItemHolder and fills them through setupListItem, which passes the row data to the
 * private holder. Row taps go to the listener stored by setListViewListener.
 */
package com.elrafen.sestudio.dashboard.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.gomotion.R;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.core.entities.MemberClasses;
import com.vn.daltenor.widget.ModernListView;

import java.util.Date;

public class HomeDashboardClassListView extends ModernListView<MemberClasses> {
    public interface HomeDashboardClassListViewListener {
        void onClassClicked(MemberClasses classes);
    }

    /**
     * Read only when a row is tapped, not when it is bound, so it can be assigned after rows have
     * already been bound.
     */
    private HomeDashboardClassListViewListener listViewListener;

    public HomeDashboardClassListView(Context context) {
        super(context);
    }

    public HomeDashboardClassListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeDashboardClassListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
        // With a null root, the layout_ attributes on the item layout's root element are not
        // applied when inflating.
        return new HomeDashboardClassHolder(LayoutInflater.from(getContext()).inflate(R.layout.homedashboard_class_listview_item, null, false));
    }

    @Override
    protected void setupListItem(RecyclerView.ViewHolder viewHolder, int position, MemberClasses data) {
        HomeDashboardClassHolder homeDashboardClassHolder = (HomeDashboardClassHolder) viewHolder;
        homeDashboardClassHolder.bindData(data);
    }

    public void setListViewListener(HomeDashboardClassListViewListener listener) {
        listViewListener = listener;
    }

    private class HomeDashboardClassHolder extends RecyclerView.ViewHolder {
        private ODTextView name;
        private ODTextView date;

        public HomeDashboardClassHolder(@NonNull View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.name);
            date = itemView.findViewById(R.id.date);
        }

        public void bindData(MemberClasses data) {
            name.setText(data.getTitle());
            date.setText(getTextRelatedTime(data.getSlotDate()));

            // The lambda captures this row's data and reads listViewListener at tap time, so
            // rebinding a recycled holder replaces the click target.
            itemView.setOnClickListener(view -> listViewListener.onClassClicked(data));
        }
    }

    /**
     * Truncates both now and the target date to local midnight so only calendar days are compared,
     * then prints the time of day from the untouched date argument. Today and Tomorrow are tested
     * before the day count, so a slot tomorrow at 14:30 gives "Tomorrow 02:30 PM", while a slot
     * three days out reaches the day < 7 branch and prints the weekday name with the time.
     */
    private String getTextRelatedTime(final Date date) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.set(java.util.Calendar.HOUR_OF_DAY, 0);
        calendar.set(java.util.Calendar.MINUTE, 0);
        calendar.set(java.util.Calendar.SECOND, 0);
        calendar.set(java.util.Calendar.MILLISECOND, 0);
        Date today = calendar.getTime();
        // The same Calendar is reused: tomorrow's midnight is read here before setTime overwrites
        // it with the target date.
        calendar.add(java.util.Calendar.DAY_OF_YEAR, 1);
        Date tomorrow = calendar.getTime();

        calendar.setTime(date);
        calendar.set(java.util.Calendar.HOUR_OF_DAY, 0);
        calendar.set(java.util.Calendar.MINUTE, 0);
        calendar.set(java.util.Calendar.SECOND, 0);
        calendar.set(java.util.Calendar.MILLISECOND, 0);
        Date targetDay = calendar.getTime();

        // Day difference between the two midnights as computed by Utils.getDayDifferent; consulted
        // only after both same-day checks fail.
        int day = Utils.getDayDifferent(today, targetDay);

        if (DateTimeUtil.isSameDay(targetDay, today)) {
            return "Today " + Utils.dateToString(date, "hh:mm a");
        } else if (DateTimeUtil.isSameDay(targetDay, tomorrow)) {
            return "Tomorrow " + Utils.dateToString(date, "hh:mm a");
        } else if (day < 7) {
            return Utils.dateToString(date, "EEEE hh:mm a");
        } else {
            // Seven or more days away falls back to a numeric month/day/two-digit-year date with
            // the 12-hour time and AM/PM marker.
            return Utils.dateToString(date, "MM/dd/yy hh:mm a");
        }
    }
}
