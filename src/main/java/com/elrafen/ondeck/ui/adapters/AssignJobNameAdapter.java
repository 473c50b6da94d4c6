/*
 * Shows jobs as expandable rows. Each title shows the job name and its number of periods, and a
 * sub-layout lists one row per period with slot counts and a time range. Tapping a title toggles
 * the sub-layout and records that job's expanded or collapsed state by id in ExpandableAdapter,
 * and getView replays this state on rebind, animated or not according to needsAnimation. Tapping a
 * period of an enabled job sends the job and the period to the listener. setJobs, setItems and
 * setCollapse replace the data or reset the state, then refresh.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.JobDataManager;
import com.elrafen.ondeck.entities.Job;
import com.elrafen.ondeck.entities.Period;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class AssignJobNameAdapter extends ExpandableAdapter {

	static class JobViewHolder {
		TextView txtName;
		TextView txtUnfilledSlots;
		ViewGroup ltSubItem;
		ViewGroup ltTitle;
		View icnArrow;
	}

	private List<Job> jobs = new ArrayList<>();
	private AssignJobNameAdapterListener listener;

	public AssignJobNameAdapter(Context context) {
		super(context);
		// Rows start closed until a title is tapped or setCollapse(false) is called.
		isCollapsed = true;
	}

	@Override
	public Job getItem(int position) {
		return jobs.get(position);
	}

	@Override
	public int getCount() {
		return jobs.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Job item = jobs.get(position);

		JobViewHolder holder;

		if (convertView == null) {
			convertView = View.inflate(getContext(),
					R.layout.assign_job_name_item, null);
			holder = new JobViewHolder();
			holder.txtName = convertView.findViewById(R.id.txtName);
			holder.txtUnfilledSlots = convertView.findViewById(R.id.txtUnfilledSlots);
			holder.ltSubItem = convertView.findViewById(R.id.ltSubItem);
			holder.ltTitle = convertView.findViewById(R.id.ltTitle);
			holder.icnArrow = convertView.findViewById(R.id.icnArrow);
			convertView.setTag(holder);
		} else {
			holder = (JobViewHolder) convertView.getTag();
		}
		if (holder != null) {
			holder.txtName.setText(item.getName());
			holder.txtUnfilledSlots.setText(String.valueOf(item.getPeriods().size()));
			final ViewGroup ltSubItem = holder.ltSubItem;
			final View icnArrow = holder.icnArrow;
			holder.ltTitle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clearing the adapter-wide flag on the first tap lets later binds follow each
					// job's own id state instead of the global collapse.
					isCollapsed = false;
					if (ltSubItem.getVisibility() ==  View.VISIBLE) {
						icnArrow.setVisibility(View.GONE);
						UIHelper.collapse(ltSubItem);
						collapse(item.getId());
					} else {
						icnArrow.setVisibility(View.VISIBLE);
						UIHelper.expand(ltSubItem);
						expand(item.getId());
					}
				}
			});
			// A recycled row still holds the previous job's period rows, so they are removed
			// before the new ones are added.
			holder.ltSubItem.removeAllViews();
			for (int i =0;i < item.getPeriods().size(); i++) {
				final Period period = item.getPeriods().get(i);
				View view = View.inflate(getContext(), R.layout.assign_job_name_sub_item,
						null);
				// INVISIBLE keeps the icon's space for disabled jobs, so the period rows stay
				// aligned.
				view.findViewById(R.id.icnFill).setVisibility(item.isEnabled() ? View.VISIBLE : View.INVISIBLE);
				TextView txtSlots = view.findViewById(R.id.txtSlots);
				TextView txtPeriod = view.findViewById(R.id.txtPeriod);
				// Shows the empty slots over the available slots, for example "2 / 5".
				txtSlots.setText(String.format("%d / %d", period.getCalculatedEmptySlots(), period.getCalculatedAvailableSlots()));
				txtPeriod.setText(UIHelper.getRangeTimeString("\r\n", period));
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (item.isEnabled() && listener != null){
							listener.onItemClicked(item, period);
						}
					}
				});
				// The last period hides its separator line.
				if (i == item.getPeriods().size() - 1){
					view.findViewById(R.id.seperator).setVisibility(View.GONE);
				}
				holder.ltSubItem.addView(view);
			}

			// A row expands only when the adapter is not collapsed and this job's id is not
			// collapsed. Otherwise the row collapses, and the id is marked collapsed if it was not
			// already.
			if (!isCollapsed && !isCollapsed(item.getId())) {
				holder.icnArrow.setVisibility(View.VISIBLE);
				expand(item.getId());
				if (needsAnimation){
					UIHelper.expand(holder.ltSubItem);
				}else {
					UIHelper.expandNoAnimation(holder.ltSubItem);
				}
			} else {
				holder.icnArrow.setVisibility(View.GONE);
				if (!isCollapsed(item.getId())){
					collapse(item.getId());
				}
				if (needsAnimation){
					UIHelper.collapse(holder.ltSubItem);
				}else {
					holder.ltSubItem.setVisibility(View.GONE);
				}
			}
		}
		return convertView;
	}

	public void setListener(AssignJobNameAdapterListener listener) {
		this.listener = listener;
	}

	public List<Job> getJobs() {
		return jobs;
	}

	public void setJobs(List<Job> jobs) {
		this.jobs = jobs;
		notifyDataSetChanged();
	}

	@Override
	public <Job> void setItems(List<Job> items, boolean isAscending) {
		this.jobs =  (List<com.elrafen.ondeck.entities.Job>) items;
		JobDataManager.sortJobsByName((List) items, isAscending);
		notifyDataSetChanged();
	}

	@Override
	public void setCollapse(boolean isCollapse, boolean needsAnimation) {
		this.isCollapsed = isCollapse;
		this.needsAnimation = needsAnimation;
		expandAll();
		if (isCollapse) {
			for (Job job : jobs) {
				collapse(job.getId());
			}
		}
		notifyDataSetChanged();
	}

	public interface AssignJobNameAdapterListener {
		void onItemClicked(Job job, Period period);
	}
}
