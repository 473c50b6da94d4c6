/*
 * Wraps a MultiAutoCompleteTextView and a small ProgressBar in a FrameLayout, and drives
 * suggestions from a caller-supplied list through an IContentProvider that decides matching,
 * ranking, row views and ids. setItems and setContentProvider each call reset, which does nothing
 * until both are set. Once both are set, reset clears the selection, picks a tokenizer from the
 * multi flag and installs a fresh SuggestionAdapter. Picking a suggestion adds it to selectedItems
 * and notifies the ItemSelectionListener, while getSelectedItems falls back to createNewItem on
 * the typed text when nothing was picked. setMultiCompletion only takes effect at the next reset,
 * so call it before setting items or the provider.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.ProgressBar;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@SuppressWarnings("unchecked")
public class MsAutoCompleteTextView<T> extends FrameLayout {
	protected MultiAutoCompleteTextView autoCompleteTextView;
	protected List<T> items, selectedItems;
	protected boolean isMulti = false;
	protected IContentProvider<T> contentProvider;
	/**
	 * Android framework namespace, used in init to read the plain android:hint attribute by
	 * resource id.
	 */
	final String xmlns = "http://schemas.android.com/apk/res/android";
	protected ProgressBar progressBar;
	private ItemSelectionListener selectionListener;

	public MsAutoCompleteTextView(Context context) {
		super(context, null);
		init(context, null);
	}

	public MsAutoCompleteTextView(Context context, AttributeSet atts) {
		super(context, atts);
		init(context, atts);
	}

	public MsAutoCompleteTextView(Context context, AttributeSet atts, int defStyle) {
		super(context, atts, defStyle);
		init(context, atts);
	}

	public MsAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context, attrs);
	}

	public void setSelectionListener(ItemSelectionListener selectionListener) {
		this.selectionListener = selectionListener;
	}

	private void init(Context context, AttributeSet atts) {
		removeAllViews();
		autoCompleteTextView = new MultiAutoCompleteTextView(context);
		// Only the maxCharacters attribute is read here; a value of 0 or below leaves the field
		// without a length limit, and a positive one replaces any existing input filters.
		TypedArray typedArray = context.obtainStyledAttributes(atts, R.styleable.MsAutoCompleteTextView);
		final int N = typedArray.getIndexCount();
		for (int i = 0; i < N; ++i) {
			int attr = typedArray.getIndex(i);
			if (attr == R.styleable.MsAutoCompleteTextView_maxCharacters) {
				int maxCharacters = typedArray.getInteger(attr, 0);
				if (maxCharacters > 0) {
					autoCompleteTextView.setFilters(
							new InputFilter[]{new InputFilter.LengthFilter(maxCharacters)});
				}
			}
		}
		typedArray.recycle();

		autoCompleteTextView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

		// Only a hint given as a resource reference is picked up; a literal hint string yields 0,
		// and then no hint is set.
		int hintId = atts == null ? 0 : atts.getAttributeResourceValue(xmlns, "hint", 0);

		if(hintId > 0)
			autoCompleteTextView.setHint(hintId);

		// A threshold of 1 starts filtering after the first typed character; showing the list on
		// an empty field is handled by showSuggestionListIfNeeded instead.
		autoCompleteTextView.setThreshold(1);
		autoCompleteTextView.setSingleLine(true);
		autoCompleteTextView.setMinLines(1);
		autoCompleteTextView.setMaxLines(1);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_VERTICAL|Gravity.LEFT;
		addView(autoCompleteTextView, lp);

		//add loading bar
		progressBar = new ProgressBar(context);
		progressBar.setVisibility(View.INVISIBLE);
		// A 20dp square laid over the right end of the text field; INVISIBLE keeps its space
		// reserved without drawing it.
		int size = GuiUtil.dp2px(20);
		final FrameLayout.LayoutParams clp = new FrameLayout.LayoutParams(size, size);
		clp.gravity = Gravity.CENTER_VERTICAL|Gravity.RIGHT;
		addView(progressBar, clp);

		autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectItem(view, position, id);
			}
		});

		// Tapping the field, like gaining focus below, opens the full list only when the field is
		// empty, because typed text is already served by the threshold-driven filter.
		autoCompleteTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showSuggestionListIfNeeded();
			}
		});

		autoCompleteTextView.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					showSuggestionListIfNeeded();
				}
			}
		});
	}

	/**
	 * Shows the dropdown only if it is closed and the field is empty. The adapter starts with a
	 * copy of every item, so on an empty field the whole data set is listed in its original order.
	 */
	private void showSuggestionListIfNeeded() {
		boolean isShowing = autoCompleteTextView.isPopupShowing();
		LogUtil.d("Is popup showing: " + isShowing);
		if(!isShowing && TextUtils.isEmpty(getText())){
			autoCompleteTextView.showDropDown();
		}
	}

	/**
	 * Returns the inner field itself, so callers can change its text, listeners or filters
	 * directly.
	 */
	public EditText getEditText(){
		return this.autoCompleteTextView;
	}

	/**
	 * Callback for a suggestion chosen from the dropdown; the field is declared with the raw type,
	 * so T is not checked when it is called.
	 */
	public interface ItemSelectionListener<T> {
		public void onItemSelected(T record);
	}
	/**
	 * Supplies all item-specific behaviour. getSuggestiveText is the text inserted on pick,
	 * isAccepted and getRank drive filtering with lower ranks listed first, getView and getItemId
	 * back the adapter, and createNewItem turns free text into an item when none was picked.
	 */
	public interface IContentProvider<T> {
		public CharSequence getSuggestiveText(T model);
		public boolean isAccepted(String typedText, T checkingModel);
		public View getView(Context context, int position, T item, View convertView, ViewGroup parent);
		public long getItemId(int position, T item);
		public T createNewItem(String typedText);
		public int getRank(String filterText, T item);

	}
	/**
	 * Treats the whole text as one token, so in single mode the entire field is the filter
	 * constraint and a chosen suggestion replaces everything; terminateToken adds no separator,
	 * unlike CommaTokenizer.
	 */
	public static class EmptyTokenizer implements MultiAutoCompleteTextView.Tokenizer {

		@Override
		public int findTokenStart(CharSequence text, int cursor) {
			return 0;
		}

		@Override
		public int findTokenEnd(CharSequence text, int cursor) {
			return text == null ? 0 : text.length();
		}

		@Override
		public CharSequence terminateToken(CharSequence text) {
			return text;
		}

	}
	/**
	 * Keeps the full dataList and the current suggestions; the Filter computes matches in
	 * performFiltering and swaps them into suggestions in publishResults, which the getters then
	 * read by position.
	 */
	private class SuggestionAdapter<T> extends BaseAdapter implements Filterable {
		Context context ;
		List<T> suggestions;
		Filter filter;
		IContentProvider<T> contentProvider;
		List<T> dataList;

		public SuggestionAdapter(Context c, List<T> list, final IContentProvider<T> contentProvider) {
			context = c;
			this.contentProvider = contentProvider;
			dataList = list;
			if(dataList == null) dataList = new ArrayList<T>(0);
			suggestions = new ArrayList<T>(dataList);
			filter = new Filter() {

				/* (non-Javadoc)
				 * @see android.widget.Filter#convertResultToString(java.lang.Object)
				 */
				@Override
				public CharSequence convertResultToString(Object model) {
					// The returned text is what the dropdown writes into the field when this item
					// is picked.
					return contentProvider.getSuggestiveText((T) model);
				}

				/* (non-Javadoc)
				 * @see android.widget.Filter#performFiltering(java.lang.CharSequence)
				 */
				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					LogUtil.d(String.format("performFiltering, string: %s", constraint));
					List<Matching<T>> matchingList = new ArrayList<Matching<T>>();
					String filter;
					if (constraint == null) {
						filter = "";
					} else {
						filter = constraint.toString();
					}
					// internalOrder is the item's index in dataList, counted for rejected items
					// too, so it preserves the original order as the tie-break.
					int internalOrder = 0;
					for (T record : dataList) {
						if (contentProvider.isAccepted("" + filter, record)) {
							Matching<T> matching = new Matching<T>();
							matching.internalOrder = internalOrder;
							matching.rank = contentProvider.getRank(filter, record);
							matching.item = record;
							matchingList.add(matching);
						}
						internalOrder++;
					}
					FilterResults filterResults = new FilterResults();
					if (matchingList.size() > 1) {
						// Sorts by ascending rank and then by original index. Example: A rank 2 at
						// index 0, B rank 1 at index 3 and C rank 2 at index 5 come out as B, A,
						// C.
						Collections.sort(matchingList, new Comparator<Matching>() {

							@Override
							public int compare(Matching lhs, Matching rhs) {
								return lhs.rank == rhs.rank ? lhs.internalOrder - rhs.internalOrder
										: lhs.rank - rhs.rank;
							}
						});
					}
					List<T> matchingRaws = new ArrayList<T>();
					for (Matching<T> matching : matchingList) {
						matchingRaws.add(matching.item);
					}
					filterResults.values = matchingRaws;
					filterResults.count = matchingRaws.size();

					return filterResults;
				}

				/* (non-Javadoc)
				 * @see android.widget.Filter#publishResults(java.lang.CharSequence, android.widget.Filter.FilterResults)
				 */
				@Override
				protected void publishResults(CharSequence constraint,
						FilterResults results) {
					// suggestions is replaced before the count check; an empty result invalidates
					// the data set instead of reporting a change.
					suggestions = (List<T>) results.values;
					if (results != null && results.count >= 1) {
						notifyDataSetChanged();
					} else {
						notifyDataSetInvalidated();
					}
				}

			};

		}

		/* (non-Javadoc)
		 * @see android.widget.Adapter#getCount()
		 */
		@Override
		public int getCount() {
			return suggestions.size();
		}

		/* (non-Javadoc)
		 * @see android.widget.Adapter#getItem(int)
		 */
		@Override
		public T getItem(int position) {
			return suggestions.get(position);
		}

		/* (non-Javadoc)
		 * @see android.widget.Adapter#getItemId(int)
		 */
		@Override
		public long getItemId(int position) {
			// The position passed to the provider is the row's index in the filtered suggestions,
			// not in dataList.
			return contentProvider.getItemId(position, suggestions.get(position));
		}

		/* (non-Javadoc)
		 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return contentProvider.getView(context, position, getItem(position), convertView, parent);
		}

		/* (non-Javadoc)
		 * @see android.widget.Filterable#getFilter()
		 */
		@Override
		public Filter getFilter() {
			return filter;
		}

	}
	/**
	 * One record per accepted item in a filter pass, pairing it with its rank and original index
	 * for the sort.
	 */
	private class Matching<T> {
		private int internalOrder = 0, rank = 0;
		private T item;
	}
	/**
	 * Read only by reset, so a change applies at the next setItems or setContentProvider call.
	 */
	public void setMultiCompletion(boolean isMulti) {
		this.isMulti = isMulti;
	}
	/**
	 * Stores a copy, so later changes to the caller's list do not reach the adapter; null becomes
	 * an empty list.
	 */
	public void setItems(List<T> list) {
		if (list == null) {
			items = new ArrayList<T>(0);
		} else {
			items = new ArrayList<T>(list);
		}
		
		reset();
	}
	public void setContentProvider(IContentProvider<T> contentProvider) {
		this.contentProvider = contentProvider;
		reset();
	}
	

	/**
	 * Returns early until both items and provider exist. Otherwise it empties the selection and
	 * chooses CommaTokenizer in multi mode, where entries are comma-separated, or EmptyTokenizer
	 * for one entry. It then builds a new adapter over items, detaching the old one before
	 * attaching it.
	 */
	private void reset() {
		if (items == null || contentProvider == null) return;
		if (selectedItems == null) {
			selectedItems = new ArrayList<T>();
		} else {
			selectedItems.clear();
		}
		MultiAutoCompleteTextView.Tokenizer tokenizer = null;
		if(isMulti)
			tokenizer = new MultiAutoCompleteTextView.CommaTokenizer();
		else
			tokenizer = new EmptyTokenizer();
		autoCompleteTextView.setTokenizer(tokenizer);
		SuggestionAdapter<T> sAdapter = new SuggestionAdapter<>(getContext(), items, contentProvider);
		autoCompleteTextView.setAdapter(null);
		autoCompleteTextView.invalidate();
		autoCompleteTextView.setAdapter(sAdapter);
	}

	/**
	 * Never returns null; a missing Editable yields an empty string.
	 */
	public String getText() {
		Editable editable = autoCompleteTextView.getText();
		if(editable == null){
			return "";
		}
		return editable.toString();
	}
	/**
	 * When nothing was picked but text was typed, asks the provider to build an item from the
	 * whole text and stores it in selectedItems, so later calls keep returning that item even if
	 * the text changes. Returns null if reset never ran and no item was built.
	 */
	public List<T> getSelectedItems() {
		if (selectedItems == null || selectedItems.size() < 1) {
			CharSequence seq = autoCompleteTextView.getText();
			if (seq != null && seq.length() > 0) {
				T item = contentProvider.createNewItem(seq.toString());
				if (item != null) {
					selectedItems = new ArrayList<T>(1);
					selectedItems.add(item);
				}
			}
		}
		return selectedItems;
	}

	public void setText(CharSequence text) {
		autoCompleteTextView.setText(text);
	}

	/**
	 * Only writes the text for an item found in items by equals; it does not add to selectedItems,
	 * so getSelectedItems may then build an item from that text through createNewItem.
	 */
	public void setSelectedItem(T item){
		if(items.indexOf(item)!=-1){
			autoCompleteTextView.setText(contentProvider.getSuggestiveText(item));
		}
	}
	/**
	 * Reads the item from the live adapter at the clicked row of the filtered list. In single mode
	 * the previous choice is dropped first; in multi mode choices accumulate, repeats included.
	 */
	private void selectItem(View view, int position, long id) {
		Object item = autoCompleteTextView.getAdapter().getItem(position);
		if(item == null){
			return;
		}
		if (!isMulti) {
			selectedItems.clear();
		}
		selectedItems.add((T) item);
		onItemSelected((T) item);
	}

	/**
	 * Hook for subclasses; by default it forwards to the listener when one is set.
	 */
	protected void onItemSelected(T item) {
		if(selectionListener!=null){
			selectionListener.onItemSelected(item);
		}
	}
}
