/*
 * Lists Person rows, each with a name, a member count that appears only for Account entries, and a
 * check box. Each check box shows the selection that ExpandableAdapter keeps under the person's
 * id. getView binds each row and passes row clicks and check box changes to an optional listener.
 * setPersons replaces the data and refreshes, and setSelectedPersons replaces the selection.
 * setCollapse resets the collapsed state of every listed id and then redraws.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Person;

import java.util.List;

public class AccountSubAdapter extends ExpandableAdapter {
	/**
	 * Cached in the row's tag, so a recycled row skips the findViewById lookups.
	 */
	static class PersonViewHolder {
		TextView txtName;
		TextView txtCount;
		CheckBox chkSelect;

	}

	private List<Person> persons;

	private AccountSubAdapterListener listener;

	public AccountSubAdapter(Context context, List<Person> persons) {
		super(context);
		this.persons = persons;
	}

	@Override
	public Person getItem(int position) {
		return persons.get(position);
	}

	@Override
	public int getCount() {
		return persons.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Final so the click and check listeners below capture this row's person; both are
		// replaced on every bind, so a recycled row never reports its previous person.
		final Person item = persons.get(position);
		PersonViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.account_sub_item,
					null);
			holder = new PersonViewHolder();
			holder.txtName = convertView.findViewById(R.id.txtName);
			holder.txtCount = convertView.findViewById(R.id.txtCount);
			holder.chkSelect = convertView.findViewById(R.id.chkSelect);
			convertView.setTag(holder);
		} else {
			holder = (PersonViewHolder) convertView.getTag();
		}
		// A recycled view with no holder tag is returned without being bound.
		if (holder != null) {
			holder.txtName.setText(item.getFullNameReverse());
			// Hiding the count for a non-Account person also clears a count left behind by a
			// recycled Account row.
			if (item instanceof Account) {
				holder.txtCount.setText(String.valueOf(((Account) item)
						.getMemberCount()));
				holder.txtCount.setVisibility(View.VISIBLE);
			} else {
				holder.txtCount.setVisibility(View.GONE);
			}
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onItemClicked(item);
					}
				}
			});
			// The old listener is dropped before the check box takes this item's selection, so
			// binding reports no change.
			holder.chkSelect.setOnCheckedChangeListener(null);
			holder.chkSelect.setChecked(isSelected(item.getId()));
			holder.chkSelect
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							// The selection is updated before the listener is called, so
							// isSelected already returns the new state inside onSelectionChanged.
							if (isChecked) {
								selectItem(item.getId());
							} else {
								deselectItem(item.getId());
							}
							if (listener != null) {
								listener.onSelectionChanged(item, isChecked);
							}
						}
					});

		}
		return convertView;
	}

	public void setListener(AccountSubAdapterListener listener) {
		this.listener = listener;
	}

	public List<Person> getPersons() {
		return persons;
	}

	public void setPersons(List<Person> persons) {
		this.persons = persons;
		notifyDataSetChanged();
	}

	/**
	 * The selection is cleared first and then rebuilt from ids, so an empty list just deselects
	 * everyone. No refresh is triggered here; visible check boxes change on their next bind.
	 */
	public void setSelectedPersons(List<Person> selectedPersons) {
		deselectAll();
		for (Person person : selectedPersons) {
			selectItem(person.getId());
		}
	}

	@Override
	public boolean isCollapse() {
		return isCollapsed;
	}

	@Override
	public void setCollapse(boolean isCollapse, boolean needsAnimation) {
		this.isCollapsed = isCollapse;
		this.needsAnimation = needsAnimation;
		expandAll();
		if (isCollapse) {
			for (Person person : persons) {
				collapse(person.getId());
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public boolean isNeedsAnimation() {
		return needsAnimation;
	}

	@Override
	public void setNeedsAnimation(boolean needsAnimation) {
		this.needsAnimation = needsAnimation;
	}

	/**
	 * onSelectionChanged fires only while a check box listener is attached, which is after the row
	 * has been bound.
	 */
	public interface AccountSubAdapterListener {
		void onItemClicked(Person item);

		void onSelectionChanged(Person item, boolean selected);
	}
}
