/*
 * Lets the user build a list of tags by moving them between two grids, one holding the selection
 * and one the remaining choices, with an autocomplete field as a third way to pick. Callers hand
 * over the full tag pool with setTags, then call createEditor with the current value, which fills
 * the available grid minus that value; onShown then fills the selected grid. Picking from the
 * field or tapping an available tag goes through addItem, and tapping a selected tag moves it
 * back. getValue returns a copy of the selection.
 */
package com.elrafen.mainset.ui.views.tag;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.model.Tag;
import com.elrafen.mainset.ui.TagContentProvider;
import com.elrafen.mainset.ui.views.editor.IEditor;
import com.elrafen.mainset.ui.widget.MsAutoCompleteTextView;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.vn.daltenor.widget.ListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TagSelectionView extends LinearLayout implements IEditor<List<Tag>> {

	MsAutoCompleteTextView<Tag> tagAutoCompleteTextView;

	private TagListView selectedTagsListView;
	private TagListView availableTagsListView;

	/**
	 * srcTags is the whole pool. selectedTags is the value given to createEditor and only filters
	 * the available grid at the moment that grid's items are set.
	 */
	private List<Tag> srcTags = null;
	private List<Tag> selectedTags = null;
    private boolean showAsActivity = true;

    /**
     * Orders by name ignoring case, so "apple" sorts before "Banana", although plain compareTo
     * would put "Banana" first because 'B' is lower than 'a'.
     */
    private Comparator tagComparator = new Comparator<Tag>() {
		@Override
		public int compare(Tag o1, Tag o2) {
			return o1.getName().compareToIgnoreCase(o2.getName());
		}
	};

	public TagSelectionView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.tag_selection_view, this);
		tagAutoCompleteTextView = (MsAutoCompleteTextView) findViewById(R.id.model_input_search);
		tagAutoCompleteTextView.getEditText().setTag(R.id.ignored_show_keyboard, true);
		tagAutoCompleteTextView.setContentProvider(new TagContentProvider(){
			@Override
			public boolean isAccepted(String constraint, BaseOption x) {
				// The provider is installed before selectedTagsListView is assigned below, so
				// until then filtering falls back to the base rule. Afterwards, tags already
				// selected are never suggested.
				if(selectedTagsListView == null) return super.isAccepted(constraint, x);

				return !selectedTagsListView.getItems().contains(x) && super.isAccepted(constraint, x);
			}
		});

		tagAutoCompleteTextView.setSelectionListener(new MsAutoCompleteTextView.ItemSelectionListener<Tag>() {
			@Override
			public void onItemSelected(Tag item) {
			// Clears the typed text before moving the tag, so the field is ready for the next
			// search.
			tagAutoCompleteTextView.getEditText().setText("");
				addItem(item);
			}
		});
		selectedTagsListView = new TagListView(context) {
			@Override
			protected boolean supportAddItem() {
				return false;
			}
		};

        selectedTagsListView.setOnItemClicked(new ListView.OnItemClicked<Tag>() {
            @Override
            public boolean clicked(int index, Tag item) {
				// Edits the list returned by getItems in place, then notifies that position, so
				// the adapter and the data stay in step.
				selectedTagsListView.getItems().remove(index);
				selectedTagsListView.notifyDataRemoved(index);

				final List<Tag> items = availableTagsListView.getItems();
				// If the tag is already offered, it is only dropped from the selection and the
				// available grid is left as it is.
				if(items.contains(item)) return true;
				items.add(item);
				Collections.sort(items, tagComparator);

				// The position is looked up after sorting. For example, adding "Green" to [Blue,
				// red] gives [Blue, Green, red] and notifies index 1.
				int pos = availableTagsListView.getIndexOf(item);
				availableTagsListView.notifyDataAdded(pos);
				availableTagsListView.refreshView();
				return true;
            }
        });

		availableTagsListView = new TagListView(context) {
			@Override
			public void setItems(Collection<Tag> aItems) {
				List<Tag> items = new ArrayList<>();
				for (Tag tag : aItems) {
					// Keeps only tags not in selectedTags, so a tag never appears in both grids
					// when the editor opens. A null selectedTags keeps every tag.
					if(!(selectedTags != null && selectedTags.contains(tag))){
						items.add(tag);
					}		
				}

				Collections.sort(items, tagComparator);
				super.setItems(items);
			}

			@Override
			protected void setupGridItem(RecyclerView.ViewHolder view, int itemIndex, Tag item) {
				super.setupGridItem(view, itemIndex, item);
				((TagItemViewHolder)view).tagNameTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
				view.itemView.findViewById(R.id.tagNameContainer).setBackgroundResource(R.drawable.available_tag_bg);
			}

			@Override
			protected boolean supportAddItem() {
				return false;
			}
		};

		availableTagsListView.setOnItemClicked(new ListView.OnItemClicked<Tag>() {
			@Override
			public boolean clicked(int index, Tag item) {					
				addItem(item);
				return true;
			}
		});

		LinearLayout selectedTagContainer = findViewById(R.id.selectedTagContainer);

		// The selected grid wraps its content, while the available grid fills the height of its
		// container.
		LinearLayout.LayoutParams listViewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		listViewLayoutParams.weight = 1;

		selectedTagContainer.addView(selectedTagsListView, listViewLayoutParams);

		LinearLayout availableTagsContainer = findViewById(R.id.availableTagsContainer);
		listViewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		listViewLayoutParams.weight = 1;

		availableTagsContainer.addView(availableTagsListView, listViewLayoutParams);
	}

	@Override
	public EditText forceFocusOnShown() {
		return tagAutoCompleteTextView.getEditText();
	}

    @Override
    public boolean showAsActivity() {
        return showAsActivity;
    }

    public void showAsActivity(boolean asActivity){
        showAsActivity = asActivity;
    }

	protected void addItem(Tag item) {
		List<Tag> currentItems = selectedTagsListView.getItems();
		// Duplicates are ignored, so picking an already selected tag from either source changes
		// nothing.
		if(currentItems.contains(item)) return;

		currentItems.add(item);
		// The new tag was appended, so its position is the last index; with three tags already
		// selected, it is 3.
		int pos = selectedTagsListView.getItems().size() - 1;
		selectedTagsListView.notifyDataAdded(pos);
		// Removes the tag by equality from the available list and redraws that grid in full rather
		// than notifying one position.
		availableTagsListView.getItems().remove(item);
		availableTagsListView.refreshView();
	}

	@Override
	public boolean useFullscreen() {
		return false;
	}

	@Override
	public boolean longView() {
		return false;
	}

	@Override
	public View createEditor(Context context, List<Tag> current) {
		// Stores the current value before init so that the available grid's setItems can leave
		// those tags out. The selected grid is filled only later, in onShown.
		selectedTags = current;
		init();
		return this;
	}

	@Override
	public void onShown() {
		selectedTagsListView.setItems(selectedTags);
	}

	@Override
	public List<Tag> getValue() {
		// Returns a fresh list, so later edits in the view do not change what the caller received.
		final List<Tag> value = new ArrayList<>();
		value.addAll(selectedTagsListView.getItems());
		return value;
	}

	@Override
	public String toDisplayValue(List<Tag> item) {
		return null;
	}

	@Override
	public List<MsToolBar.ActionItem> getActions() {
		return null;
	}

	@Override
	public int menuResourceId() {
		return 0;
	}

	@Override
	public void onOptionMenuClick(MenuItem item) {

	}

	@Override
	public void validate() {

	}

	@Override
	public void validateThirdAction() {
		validate();
	}

	@Override
	public boolean hasModified() {
		return false;
	}

	@Override
	public void onResume() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onDestroy() {

	}

	public void init() {
		// Without a prior setTags call, both grids and the autocomplete get an empty list instead
		// of null.
		if(srcTags == null) {
			srcTags = new ArrayList<Tag>(0);
		}
		availableTagsListView.setItems(srcTags);		
		tagAutoCompleteTextView.setItems(srcTags);
	}

	public void setTags(List<Tag> aItems) {
		this.srcTags = aItems;
	}
}
