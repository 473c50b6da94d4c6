/*
 * Shows members as a flat list of rows with a name and a selection checkbox, tracking which are
 * checked through the inherited selection methods keyed by member id. setMembers loads the rows,
 * after which getView binds each one: checkbox taps update the selection and report to the
 * listener, and row taps pass the member together with the whole list. checkAll and uncheckAll
 * change every row's selection at once and redraw.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.entities.Person;

import java.util.ArrayList;
import java.util.List;

public class USASMemberAdapter extends ExpandableAdapter {

	private USASMemberAdapterListener listener;
	/**
	 * Null until setMembers runs, so getCount and getView need it called first.
	 */
	private List<Member> members;

	public USASMemberAdapter(Context context) {
		super(context);
	}

	@Override
	public ODObject getItem(int position) {
		return members.get(position);
	}

	
	@Override
	public int getCount() {
		return members.size();
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Member member = members.get(position);

		USASMemberViewHolder holder;

		if (convertView == null) {
			convertView = View.inflate(this.getContext(), R.layout.usas_member_list_item, null);

			holder = new USASMemberViewHolder();
			holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
			holder.chkSelect = (CheckBox) convertView.findViewById(R.id.chkSelect);

			convertView.setTag(holder);
		} else {
			holder = (USASMemberViewHolder) convertView.getTag();
		}

		if (holder != null && member != null) {
			holder.txtName.setText(member.getFullNameInList());

			// Captured as a final local so the click handler can read this row's checkbox.
			final CheckBox chkSelect = holder.chkSelect;

			// A click listener, unlike a checked-change listener, is not fired by the setChecked
			// call below, so rebinding a recycled row does not change the selection.
			holder.chkSelect.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Read after the tap has toggled the box, so this is the new state.
					boolean checked = chkSelect.isChecked();
					if(checked) {
						selectItem(member.getId());
					} else {
						deselectItem(member.getId());
					}
					if (listener != null)
						listener.onSelectionChanged(member, checked);
				}
			});

			// Restores the box from the stored selection, since a recycled row may still show
			// another member's state.
			holder.chkSelect.setChecked(isSelected(member.getId()));

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null)
						listener.onItemClicked(member, members);
				}
			});
		}

		return convertView;
	}

	public void setListener(USASMemberAdapterListener listener) {
		this.listener = listener;
	}

	public List<Member> getMembers() { return this.members; }

	/**
	 * Copies into a new list, casting each Person to Member; an element of any other type throws
	 * ClassCastException.
	 */
	public void setMembers(List<Person> members) {
		this.members = new ArrayList<>();
		for(int i = 0 ; i < members.size(); i++) {
			this.members.add((Member)members.get(i));
		}
		notifyDataSetChanged();
	}

	public void checkAll() {
		// Starts from an empty selection so that afterwards the selected ids are those of the
		// current members.
		deselectAll();
		for(Person member:members) {
			selectItem(member.getId());
		}
		notifyDataSetChanged();
	}
	public void uncheckAll() {
		deselectAll();
		notifyDataSetChanged();
	}

	public interface USASMemberAdapterListener {
		public void onSelectionChanged(Member fromObj, boolean selected);
		public void onItemClicked(Member fromObj, List<Member> list);
	}

	static class USASMemberViewHolder {
		TextView txtName;
		CheckBox chkSelect;
	}
}
