/*
 * Shows one swimmer's practice tallies in a list, one row per PracticeTally, and reports row taps
 * and the first drawn row to a listener. setPractices sorts the given list in place, stores it and
 * refreshes the list. getView then inflates or reuses a row, caches its child views in a holder
 * kept as the view's tag, and fills the row from the tally, looking up the practice type,
 * attendance state and roster group in CacheDataManager. The isFinishedRendering flag links the
 * two: setPractices resets it, and the first getView after that fires onListFinishRendering once;
 * when the list is empty, setPractices fires it itself.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.mainset.ui.util.CommonUtil;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.entities.PracticeTally;
import com.elrafen.ondeck.entities.PracticeType;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.ui.helpers.AttendanceTypeHelper;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SwimmerAttendanceHistoryAdapter extends ExpandableAdapter {
    private DecimalFormat formatter = new DecimalFormat("#,###");
    private List<PracticeTally> practices;
    private SwimmerAttendanceHistoryAdapterListener listener;
    /**
     * One-shot guard for onListFinishRendering: it stays false while a non-empty list waits for
     * its first row and becomes true once the listener has been told; only setPractices sets it
     * back.
     */
    private boolean isFinishedRendering;

    public SwimmerAttendanceHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public ODObject getItem(int position) {
        // Returns null until setPractices has run; after that the position must lie within the
        // list, or List.get throws IndexOutOfBoundsException.
        if (this.practices != null) {
            return this.practices.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        // Reports 0 before setPractices, which keeps the list view from calling getView while
        // practices is still null.
        if (this.practices != null) {
            return this.practices.size();
        }
        return 0;
    }

    /**
     * Holds a row's child views so a recycled row skips findViewById; it is stored as the row's
     * tag and read back in getView.
     */
    static class SwimmerAttendanceHistoryViewHolder {
        Space space;
        TextView txtName;
        TextView txtDate;
        TextView txtDistance;
        TextView txtPracticeType;
        TextView txtPercentages;
        ImageView icNote;
        TextView txtRosterGroup;
        View sepType;
        ImageView viewType;
        View icApp;
        View sepApp;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // practices is not null-checked here because getView is only reached for positions below
        // getCount, which is 0 until a list is set.
        final PracticeTally practice = practices.get(position);
        SwimmerAttendanceHistoryViewHolder viewHolder;
        // A new row is inflated and its views are looked up once; a recycled row brings its holder
        // back through getTag.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.swimmer_attendance_history_practice_item, null);
            viewHolder = new SwimmerAttendanceHistoryViewHolder();
            viewHolder.txtName = convertView.findViewById(R.id.txtName);
            viewHolder.txtDate = convertView.findViewById(R.id.txtDate);
            viewHolder.txtDistance = convertView.findViewById(R.id.txtDistance);
            viewHolder.txtPracticeType = convertView.findViewById(R.id.txtPracticeType);
            viewHolder.txtPercentages = convertView.findViewById(R.id.txtPercentages);
            viewHolder.icNote = convertView.findViewById(R.id.icNote);
            viewHolder.txtRosterGroup = convertView.findViewById(R.id.txtRosterGroup);
            viewHolder.sepType = convertView.findViewById(R.id.sepType);
            viewHolder.viewType = convertView.findViewById(R.id.viewType);
            viewHolder.icApp = convertView.findViewById(R.id.icApp);
            viewHolder.sepApp = convertView.findViewById(R.id.sepApp);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SwimmerAttendanceHistoryViewHolder) convertView.getTag();
        }

        if (viewHolder != null && practice != null) {
            CharSequence practiceName = practice.getPracticeName();
            // For a tally with a scrapbook, the name gets a " *" suffix and is passed with the
            // scrapbook drawable to CommonUtil.getImageSpannableText; the CharSequence type lets
            // that result take the place of the plain name.
            if (practice.isHasScrapbook()) {
                practiceName = CommonUtil.getImageSpannableText(R.drawable.ic_practice_scrapbook,
                        String.format("%s *", practice.getPracticeName()), false);
            }
            viewHolder.txtName.setText(practiceName);
            viewHolder.txtDate.setText(Utils.dateToDateTimeString(practice.getDateValue()));
            // The unit word comes from the distance type: "y" in any case, such as "Y", gives
            // "Yards", and any other value gives "Meters".
            viewHolder.txtDistance.setText(
                    String.format("%s %s",
                            UIHelper.getTotalDistanceString(practice.getDistance()),
                            practice.getDistanceType().equalsIgnoreCase("y")
                                    ? "Yards"
                                    : "Meters"));

            PracticeType practiceType = CacheDataManager.getPracticeTypeById(practice.getPracticeType());
            // An id with no cached practice type gets an empty label, so a recycled row does not
            // keep the previous row's type text.
            if (practiceType != null)
                viewHolder.txtPracticeType.setText(String.valueOf(practiceType.getName()));
            else
                viewHolder.txtPracticeType.setText("");

            // The note icon's visibility is set on both branches, so a recycled row never keeps
            // the icon state of the tally it showed before.
            if (!practice.hasNotes()) {
                viewHolder.icNote.setVisibility(View.GONE);
            } else {
                viewHolder.icNote.setVisibility(View.VISIBLE);
                viewHolder.icNote.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        String note = "";
                        // The dialog shows only the first member tally's note; with no member
                        // tallies it gets an empty string.
                        if (practice.getPracticeMemberTally().size() > 0) {
                            note = practice.getPracticeMemberTally().get(0).getMemberTallyNote();
                        }
                        DialogHelper.displayAttendanceNotesDialog(MainActivity.getInstance(), practice.createPractice(), note);
                    }
                });
            }

            // With no member tally, the excused text image is shown. Otherwise the attendance name
            // is resolved to a state using the main-set flag, and that state's id picks the text
            // drawable.
            if (practice.getPracticeMemberTally().size() == 0) {
                viewHolder.viewType.setImageResource(R.drawable.att_excused_text);
            } else {
                IAttendanceState attendanceState = CacheDataManager.getAttendanceStateByName(practice.getSwimmerAttendance().getAttendance(), practice.isMainSetPractice());
                viewHolder.viewType.setImageResource(AttendanceTypeHelper.Companion.getAttendanceTypeResourceAsTextDrawableId(attendanceState.getId(), practice.isMainSetPractice()));
            }
            // The app marker is shown only for main-set practices.
            viewHolder.icApp.setVisibility(practice.isMainSetPractice() ? View.VISIBLE : View.GONE);

            RosterGroup rosterGroup = CacheDataManager.getSelectOptions().getRosterGroupById(practice.getGroupId());
            // A group id with no matching roster group in the select options shows "Unassigned".
            viewHolder.txtRosterGroup.setText(rosterGroup != null ? rosterGroup.getName() : "Unassigned");
        }

        // The click listener is set again on every bind, because a recycled row would otherwise
        // still report the tally it showed before; it hands the listener the tapped tally and the
        // whole current list.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onPracticeClicked(practice, practices);
                }

            }
        });

        // The first row drawn after setPractices fires onListFinishRendering once; later rows and
        // rebinds skip it until the next setPractices.
        if (!isFinishedRendering) {
            isFinishedRendering = true;

            if (listener != null)
                listener.onListFinishRendering();
        }

        return convertView;
    }
    /**
     * Collections.sort reorders the caller's own list, and the adapter keeps that same list, so
     * the caller sees the new order too.
     */
    public void setPractices(List<PracticeTally> practices, final Constants.SWIMMER_ATTENDANCE_HISTORY_SORT_BY sortBy) {
        // An empty list produces no getView calls, so the finished-rendering callback fires here
        // instead. The listener is not null-checked on this path, so it must be set before an
        // empty list is passed.
        isFinishedRendering = practices.size() == 0;
        if (isFinishedRendering) {
            getListener().onListFinishRendering();
        }
        // sort by the chosen field, reversed for descending order
        Collections.sort(practices, new Comparator<PracticeTally>() {
            @Override
            public int compare(PracticeTally practiceTallyA, PracticeTally practiceTallyB) {
                int result = 0;

                switch (sortBy) {
                    case DATE_TIME:
                        result = practiceTallyA.getDateValue().compareTo(practiceTallyB.getDateValue());
                        break;
                    case DISTANCE:
                        // Yard distances go through Utils.convertYardToMeter, so a yards row and a
                        // meters row are compared in one unit.
                        float distA = practiceTallyA.getDistanceType().equalsIgnoreCase("y")
                                ? Utils.convertYardToMeter(practiceTallyA.getDistance()) : practiceTallyA.getDistance();
                        float distB = practiceTallyB.getDistanceType().equalsIgnoreCase("y")
                                ? Utils.convertYardToMeter(practiceTallyB.getDistance()) : practiceTallyB.getDistance();
                        // The distances are compared as floats, so even differences of less
                        // than one meter order the rows.
                        result = Float.compare(distA, distB);
                        break;
                    case PRACTICE_TYPE:
                        // Practice types are compared by lower-cased name, so "Sprint" and
                        // "sprint" tie.
                        PracticeType ptA = CacheDataManager.getPracticeTypeById(practiceTallyA.getPracticeType());
                        PracticeType ptB = CacheDataManager.getPracticeTypeById(practiceTallyB.getPracticeType());
                        result = ptA.getName().toLowerCase().compareTo(ptB.getName().toLowerCase());
                        break;
                    default:
                        // Any other sort key orders the rows by practice name, ignoring case.
                        result = practiceTallyA.getPracticeName().toLowerCase().compareTo(practiceTallyB.getPracticeName().toLowerCase());
                        break;
                }

                // Example: a result of 1 (A after B) becomes -1 when the sort key asks for
                // descending order, so A moves before B.
                return sortBy.isDescendingOrder() ? -1*result : result;
            }
        });
        // The list is stored only after sorting, and notifyDataSetChanged makes the list view
        // rebind its rows in the new order.
        this.practices = practices;
        notifyDataSetChanged();
    }

    /**
     * Callbacks for the hosting screen: a tapped row together with the full sorted list, and the
     * one-time signal that the first row has been drawn or that the list is empty.
     */
    public interface SwimmerAttendanceHistoryAdapterListener {

        void onPracticeClicked(PracticeTally practice, List<PracticeTally> practices);

        void onListFinishRendering();
    }

    public SwimmerAttendanceHistoryAdapterListener getListener() {
        return listener;
    }

    public void setListener(SwimmerAttendanceHistoryAdapterListener listener) {
        this.listener = listener;
    }
}
