/*
 * Lists members by full name for a swimmer search and passes a tapped member to the listener. The
 * list can be replaced through setItems, and setCollapse collapses the rows by member id through
 * the ExpandableAdapter base.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.Member;

import java.util.ArrayList;
import java.util.List;

public class SwimmerSearchResultAdapter extends ExpandableAdapter{
	private List<Member> members;
	private SwimmerSearchResultAdapterListener listener;

	public SwimmerSearchResultAdapter(Context context) {
		super(context);
		// Starts with an empty list, so a fresh adapter reports 0 rows.
		this.members = new ArrayList<>();
	}

	public SwimmerSearchResultAdapter(Context context, List<Member> members) {
		super(context);
		this.members = members;
	}

	@Override
	public Member getItem(int position) {
		return this.members.get(position);
	}

	@Override
	public int getCount() {
		// Guards against a null list, which the second constructor or setItems may store; getItem
		// and getView rely on getCount returning 0 so the list view does not ask them for rows in
		// that case.
		if (this.members == null)
			return 0;
		return this.members.size();
	}

	class SearchResultViewHolder {
		TextView txtTitle;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Member member = this.members.get(position);
		SearchResultViewHolder viewHolder;
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.attendance_swimmer_search_result_item, null);
			viewHolder = new SearchResultViewHolder();
			viewHolder.txtTitle = convertView.findViewById(R.id.txtTitle);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SearchResultViewHolder) convertView.getTag();
		}

		if (viewHolder != null) {
			viewHolder.txtTitle.setText(member.getFullName());
			// The listener is set again on each getView, so a recycled row reports the member it
			// now shows.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (listener != null) {
						listener.onMemberSelected(member);
					}
				}
			});
		}

		return convertView;
	}

	public void setListener(SwimmerSearchResultAdapterListener listener) {
		this.listener = listener;
	}

	public interface SwimmerSearchResultAdapterListener {
		void onMemberSelected(Member member);
	}

	public void setItems(List<Member> members) {
		// Keeps the given list by reference and refreshes the rows.
		this.members = members;
		notifyDataSetChanged();
	}

	/**
	 * Expands everything first, then, when collapsing, collapses each current member by id, so the
	 * end state is either all rows expanded or every member collapsed. isCollapsed and
	 * needsAnimation store the request in the inherited fields.
	 */
	@Override
	public void setCollapse(boolean collapsed, boolean animation) {
		isCollapsed = collapsed;
		needsAnimation = animation;
		expandAll();
		if (collapsed) {
			for(Member member: members) {
				collapse(member.getId());
			}
		}
		notifyDataSetChanged();
	}
}
