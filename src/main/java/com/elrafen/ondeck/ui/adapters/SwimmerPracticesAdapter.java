/*
 * Shows a swimmer's practice tallies as list rows and reports row taps and the first drawn row to
 * a listener, in a form meant to be extended. getView inflates or reuses a row and fills a public
 * view holder obtained from createViewHolder. It lets showViewInfo adjust a newly inflated row and
 * hands all row content to bindData; subclasses can override all three of these protected methods.
 * setPractices sorts the list in place, resets the finished-rendering flag and refreshes, and the
 * first getView afterwards fires onListFinishRendering once. A second tap on a row within 500 ms
 * is ignored.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.entities.PracticeTally;
import com.elrafen.ondeck.entities.PracticeType;
import com.elrafen.ondeck.ui.helpers.AttendanceTypeHelper;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;

public class SwimmerPracticesAdapter extends ExpandableAdapter {
	private DecimalFormat formatter = new DecimalFormat("#,###");
	private List<PracticeTally> practices;
	private SwimmerPracticesAdapterListener listener;
	private boolean isFinishedRendering;

	public SwimmerPracticesAdapter(Context context) {
		super(context);
	}

	@Override
	public ODObject getItem(int position) {
		if (this.practices != null) {
			return this.practices.get(position);
		}
		return null;
	}

	@Override
	public int getCount() {
		if (this.practices != null) {
			return this.practices.size();
		}
		return 0;
	}

	/**
	 * The class is static and its view fields are public so that subclasses and their bindData
	 * overrides can reach every view; itemView holds the row's root view.
	 */
	public static class SwimmerPracticesViewHolder {
		public View itemView;
		Space space;
		public GMTextView txtName;
		public GMTextView tvMakeupsCount;
		public GMTextView txtDate;
		public GMTextView txtDistance;
		public GMTextView txtPracticeType;
		public GMTextView txtPercentages;
		public ImageView icNote;
		public GMTextView txtRosterGroup;
		public View sepType;
        public ImageView viewType;
        public View icApp;
        public View sepApp;
	}

	/**
	 * Hook for subclasses to return a holder subclass with extra fields; getView fills only the
	 * fields declared in the base holder.
	 */
	protected SwimmerPracticesViewHolder createViewHolder() {
		return new SwimmerPracticesViewHolder();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final PracticeTally practice = practices.get(position);
		SwimmerPracticesViewHolder viewHolder;
		if (convertView == null) {
			// The layout id goes through CoreAppService.getMergedResourceId before inflation
			// instead of being used as it is.
			convertView = View.inflate(getContext(), CoreAppService.getMergedResourceId(R.layout.swimmer_detail_practice_item), null);
			viewHolder = createViewHolder();
			viewHolder.itemView = convertView;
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
			// Runs once per inflated row, after the base views are found and before the holder is
			// stored as the tag; recycled rows skip it.
			showViewInfo(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SwimmerPracticesViewHolder) convertView.getTag();
		}

		// All row content comes from bindData, so an override changes every bound row, new or
		// recycled.
		if (viewHolder != null && practice != null) {
			bindData(viewHolder, practice);
		}

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are debounced: the first tap turns clickability off, informs the listener
                // and turns it back on 500 ms later. A second tap at 200 ms is dropped, and one at
                // 600 ms goes through.
                if(!v.isClickable()){
                	return;
				}
                v.setClickable(false);
                if (listener != null) {
                    listener.onPracticeClicked(practice, practices);
                }
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setClickable(true);
                    }
                }, 500);

            }
        });

		// Same one-shot rule as in setPractices: only the first row bound after a new list fires
		// onListFinishRendering.
		if (!isFinishedRendering) {
			isFinishedRendering = true;

			if (listener != null)
				listener.onListFinishRendering();
		}

		return convertView;
	}

	/**
	 * Empty by default; subclasses can use it to adjust a freshly inflated row.
	 */
	protected void showViewInfo(SwimmerPracticesViewHolder viewHolder, View viewContainer) {
	}

	/**
	 * Sets every shown field on each call, including hiding the note icon and clearing the type
	 * label, so recycled rows carry nothing over from the tally they showed before.
	 */
	protected void bindData(final SwimmerPracticesViewHolder viewHolder, final PracticeTally practice) {
		viewHolder.txtName.setText(practice.getPracticeName());
		viewHolder.txtDate.setText(Utils.dateToDateTimeString(practice.getDateValue()));
		// "y" in any case gives "Yards"; any other distance type gives "Meters".
		viewHolder.txtDistance.setText(
				String.format("%s %s",
						UIHelper.getTotalDistanceString(practice.getDistance()),
						practice.getDistanceType().equalsIgnoreCase("y")
								? "Yards"
								: "Meters"));

		PracticeType practiceType = CacheDataManager.getPracticeTypeById(practice.getPracticeType());
		if (practiceType != null)
			viewHolder.txtPracticeType.setText(String.valueOf(practiceType.getName()));
		else
			viewHolder.txtPracticeType.setText("");

		if (!practice.hasNotes()) {
			viewHolder.icNote.setVisibility(View.GONE);
		} else {
			viewHolder.icNote.setVisibility(View.VISIBLE);
			viewHolder.icNote.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					String note = "";
					// Only the first member tally's note is shown; with no member tallies the
					// dialog gets an empty string.
					if (practice.getPracticeMemberTally().size() > 0) {
						note = practice.getPracticeMemberTally().get(0).getMemberTallyNote();
					}
					DialogHelper.displayAttendanceNotesDialog(MainActivity.getInstance(), practice.createPractice(), note);
				}
			});
		}

        // No member tally shows the excused text image. Otherwise the attendance name resolves to
        // a state, and that state's id together with the main-set flag picks the text drawable.
        if (practice.getPracticeMemberTally().size() == 0) {
            viewHolder.viewType.setImageResource(R.drawable.att_excused_text);
        } else {
            IAttendanceState attendanceState = CacheDataManager.getAttendanceStateByName(practice.getSwimmerAttendance().getAttendance(), practice.isMainSetPractice());
            viewHolder.viewType.setImageResource(AttendanceTypeHelper.Companion.getAttendanceTypeResourceAsTextDrawableId(attendanceState.getId(), practice.isMainSetPractice()));
        }
        viewHolder.icApp.setVisibility(practice.isMainSetPractice() ? View.VISIBLE : View.GONE);

        // The roster name comes straight from CacheDataManager.getRosterName, with no fallback
        // text in this class.
        String rosterName = CacheDataManager.getRosterName(practice.getGroupId());
        viewHolder.txtRosterGroup.setText(rosterName);
	}

	/**
	 * Sorts and keeps the caller's own list, so the caller sees the new order. On an empty list
	 * the callback fires here because no row will be bound; the listener is not null-checked on
	 * this path, so it must already be set.
	 */
	public void setPractices(List<PracticeTally> practices, final Constants.SWIMMER_ATTENDANCE_HISTORY_SORT_BY sortBy) {
		isFinishedRendering = practices.size() == 0;
		if (isFinishedRendering) {
			getListener().onListFinishRendering();
		}
		// sort by the chosen field; dates always newest first, other fields reversed for descending order
		Collections.sort(practices, (practiceTallyA, practiceTallyB) -> {
			int result = 0;

			switch (sortBy) {
				case DATE_TIME:
					result = practiceTallyB.getDateValue().compareTo(practiceTallyA.getDateValue());
					break;
				case DISTANCE:
					// Yards are converted to meters before comparing, so rows in mixed units share
					// one scale.
					float distA = practiceTallyA.getDistanceType().equalsIgnoreCase("y")
							? Utils.convertYardToMeter(practiceTallyA.getDistance()) : practiceTallyA.getDistance();
					float distB = practiceTallyB.getDistanceType().equalsIgnoreCase("y")
							? Utils.convertYardToMeter(practiceTallyB.getDistance()) : practiceTallyB.getDistance();
					// Distances are compared as floats in meters, so even small differences keep
					// their order.
					result = Float.compare(distA, distB);
					break;
				case PRACTICE_TYPE:
					PracticeType ptA = CacheDataManager.getPracticeTypeById(practiceTallyA.getPracticeType());
					PracticeType ptB = CacheDataManager.getPracticeTypeById(practiceTallyB.getPracticeType());
					// Practice types are ordered by name, ignoring case.
					result = ptA.getName().toLowerCase().compareTo(ptB.getName().toLowerCase());
					break;
				default:
					result = practiceTallyA.getPracticeName().toLowerCase().compareTo(practiceTallyB.getPracticeName().toLowerCase());
					break;
			}

			// The sign flip skips DATE_TIME, whose comparison above already swaps A and B. A
			// DISTANCE result of 1 becomes -1 when descending, while a DATE_TIME result stays as
			// computed whatever isDescendingOrder returns.
			return  sortBy != Constants.SWIMMER_ATTENDANCE_HISTORY_SORT_BY.DATE_TIME && sortBy.isDescendingOrder() ? -1*result : result;
		});
		this.practices = practices;
		notifyDataSetChanged();
	}

	public interface SwimmerPracticesAdapterListener {
		void onPracticeClicked(PracticeTally practice, List<PracticeTally> practices);

		void onListFinishRendering();
	}

	public SwimmerPracticesAdapterListener getListener() {
		return listener;
	}

	public void setListener(SwimmerPracticesAdapterListener listener) {
		this.listener = listener;
	}
}
