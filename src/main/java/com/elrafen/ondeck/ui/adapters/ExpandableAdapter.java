/*
 * ArrayAdapter that holds expand, collapse and selection state for numbered sections. Collapsed
 * and selected sections are kept as string forms of their indexes in two lists, and duplicates are
 * kept out when adding. A separate flag marks the whole list as collapsed, with a companion flag
 * saying whether that change should animate. Only setCollapse asks for a redraw.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.ODObject;

import java.util.ArrayList;
import java.util.List;

public class ExpandableAdapter extends ArrayAdapter<ODObject> {
	protected  boolean isCollapsed;
	protected  boolean needsAnimation;
	/**
	 * Section 3 is stored as "3"; keeping strings makes List.remove(Object) remove by value rather
	 * than by position.
	 */
	protected List<String> collapsedItems = new ArrayList<String>();
	protected List<String> selectedItems = new ArrayList<String>();
	public ExpandableAdapter(Context context) {
		super(context, R.layout.job_item);		
	}

	public boolean isCollapse(){
		return isCollapsed;
	}
	/**
	 * Sets both flags and redraws at once, unlike setNeedsAnimation, which changes only the flag.
	 */
	public void setCollapse(boolean collapse,boolean needsAnimation){
		isCollapsed = collapse;
		this.needsAnimation = needsAnimation;
		notifyDataSetChanged();
	}

	public boolean isNeedsAnimation() {
		return needsAnimation;
	}

	public void setNeedsAnimation(boolean needsAnimation) {
		this.needsAnimation = needsAnimation;
	}

	/**
	 * Checks one section's entry, separate from the whole-list flag read by isCollapse.
	 */
	public boolean isCollapsed(int sectionIndex){
		return  collapsedItems.contains(String.valueOf(sectionIndex));
	}
	
	public void expandAll(){
		collapsedItems.clear();
	}
	
	/**
	 * The contains check keeps each index at most once, so a single remove in expand is enough to
	 * clear it.
	 */
	public void collapse(int sectionIndex){
		if(!collapsedItems.contains(String.valueOf(sectionIndex))){
			collapsedItems.add(String.valueOf(sectionIndex));
		}
	}

	public void expand(int sectionIndex){

		// Removes by value and does nothing when the section is not collapsed.
		collapsedItems.remove(String.valueOf(sectionIndex));
	}
	
	public boolean isSelected (int section){
		return selectedItems.contains(String.valueOf(section));
	}
	
	public void deselectAll(){
		selectedItems.clear();
	}
	public void deselectItem(int section){
 		selectedItems.remove(String.valueOf(section));
	}
	public void selectItem(int section){ 
		// The contains check keeps each index at most once, so deselectItem's single remove clears
		// it.
		if(!selectedItems.contains(String.valueOf(section))){
			selectedItems.add(String.valueOf(section));
		}		
	}

	public <T> void setItems(List<T> items, boolean autoUpdateUI) {

	}

	public List<String> getSelectedItems() {
		return selectedItems;
	}

	/**
	 * Both setters keep the passed list by reference, and both getters return the live lists.
	 */
	public void setSelectedItems(List<String> selectedItems) {
		this.selectedItems = selectedItems;
	}

	public List<String> getCollapsedItems() {
		return collapsedItems;
	}

	public void setCollapsedItems(List<String> collapsedItems) {
		this.collapsedItems = collapsedItems;
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public ODObject getItem(int i) {
		return null;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		return null;
	}
}
