/*
 * Wraps a MultiAutoCompleteTextView and an overlaid progress spinner, and feeds suggestions from a
 * pluggable content provider into a shared items list that is locked whenever it is read or
 * merged. Data arrives two ways. The adapter's Filter calls the provider on the filter's worker
 * thread as the user types. The text watcher also posts a debounced CancelRunnable that fetches
 * through Invoker and then refreshes the adapter and the list renderer. Picking an item cancels
 * the pending fetch and marks the adapter invalid, so the next filter pass only re-sorts known
 * items. It then rewrites the text from the summaries of the selected items. Subclasses choose the
 * row layout, row binding, delay and whether an adapter exists.
 */
package com.vn.daltenor.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.ProgressBar;

import com.vn.daltenor.R;
import com.vn.daltenor.iinterface.AbstractRankedMatchingContentProvider;
import com.vn.daltenor.iinterface.ICancelableTask;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.iinterface.ISummarizer;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class DynamicAutoCompleteEditTextView<T> extends FrameLayout {
	/**
	 * provide returns at most maxresult items for the constraint. getComparator may return null,
	 * in which case suggestions keep insertion order.
	 */
	public interface IContentProvider<T> {
		List<T> provide(String constraint, int maxresult);
		Comparator<T> getComparator(String constraint);
	}
	/**
	 * With this interface the delayed fetch calls provideExactly and keeps the known items; other
	 * providers have the known items cleared before the fetch.
	 */
	public interface IExactlyContentProvider<T> extends IContentProvider<T> {
		List<T> provideExactly(String constraint, int maxresult);
	}
	
	/**
	 * Receives the whole known-item list after each delayed fetch, not the dropdown's sorted and
	 * truncated list.
	 */
	public interface IListRender<T> {
		void render(List<T> suggestions);
	}
	
	public interface OnItemSelected<T> {
		void onItemSelected(T selectedItem);
	}
	
	/**
	 * Every item ever provided or set, deduplicated by equals on merge. The list itself is the
	 * lock for worker-thread merges and reads.
	 */
	List<T> items = new ArrayList<T>();
	/**
	 * Current selection in pick order. In single mode it holds at most one entry.
	 */
	List<T> selectedItems = new ArrayList<T>();
	List<OnItemSelected<T>> onItemSelecteds = new ArrayList<DynamicAutoCompleteEditTextView.OnItemSelected<T>>();
	
	IContentProvider<T> contentProvider;
	IListRender<T> listRender;
	DynamicAdapter dynamicAdapter;
	ISummarizer<T> summarizer;
	/**
	 * Caps both the number of items requested from the provider and the number of suggestions
	 * published by the filter.
	 */
	int maxResult = 50;
	MultiAutoCompleteTextView autoCompleteTextView;
	ProgressBar progressBar;
	/**
	 * When false, a selection replaces the previous one and typed text equal to an item's summary
	 * binds that item directly.
	 */
	boolean supportMultiAutoComplete = true;
	
	public void setListRender(IListRender<T> listRender) {
		this.listRender = listRender;
	}
	
	public void setMaxResult(int maxResult) {
		this.maxResult = maxResult;
	}
	
	public void setSummarizer(ISummarizer<T> summarizer) {
		this.summarizer = summarizer;
	}
	
	@SuppressWarnings("unchecked")
	public void setContentProvider(IContentProvider<T> contentProvider) {
		this.contentProvider = contentProvider;
		// A provider that also summarizes replaces any summarizer set earlier. Call setSummarizer
		// afterwards to override it.
		if (contentProvider instanceof ISummarizer) {
			this.summarizer = (ISummarizer<T>) contentProvider;
		}
	}
	
	public void setItems(List<T> items) {
		// A null list becomes empty, and the copy keeps later changes to the caller's list out of
		// the view.
		if (items == null) items = new ArrayList<T>();
		this.items = new ArrayList<T>(items);
	}
	
	public List<T> getSelectedItem() {
		// Returns the live list, so changes made by the caller alter the selection.
		return selectedItems;
	}
	
	public void addTextChangedListener(TextWatcher textWatcher) {
		this.autoCompleteTextView.addTextChangedListener(textWatcher);
	}
	
	private class DynamicAdapter extends BaseAdapter implements Filterable {
		List<T> items = new ArrayList<T>();
		private boolean isLoading = false;
		/**
		 * Set to false right after a click, so the filter pass started by the text rewrite reuses
		 * known items instead of calling the provider.
		 */
		private boolean valid = true;
		
		public DynamicAdapter() {
		}

		public void setValid(boolean valid) {
			this.valid = valid;
			if(!valid) {
				// Also hides the spinner in case a load was showing it when the item was clicked.
				progressWatcher.onTaskEnds();
			}
		}
		
		ProgressWatcher progressWatcher = new ProgressWatcher();

		private Filter filter = new Filter() {
			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// Runs on the UI thread. An empty result invalidates the data set, so the dropdown
				// closes instead of showing nothing.
				DynamicAdapter.this.items = (List<T>) results.values;
				if(getCount() > 0) {
					notifyDataSetChanged();
				} else {
					notifyDataSetInvalidated();
				}
				System.out.println("Got " + getCount() + " suggestion...");
			}
			
			@Override
			protected FilterResults performFiltering(CharSequence s) {
				if (s == null) {
					FilterResults filterResults = new FilterResults();
					filterResults.values = new ArrayList<T>();
					filterResults.count = 0;
					isLoading = false;
					return filterResults;
				}
				// While a load is running or right after a selection, only re-filter the known items
				if(isLoading || !valid) {
					// Reset here so only one pass after a selection is skipped.
					if(!valid) valid = true;
					return getItems(s.toString());
				}
				// Set before the provider call, so overlapping filter passes fall back to known
				// items and getDelayMillis waits 1500 ms.
				isLoading = true;
				String constraint = s.toString();
				List<T> providedRawList;
				if (contentProvider != null) {
					// performFiltering runs off the UI thread, so spinner changes are posted to
					// the view's thread.
					post(new Runnable() {
						@Override
						public void run() {
							progressWatcher.onTaskBegins();
						}
					});
					try {
						// Runs synchronously on the filter thread. A runtime exception clears
						// isLoading so later passes retry, and the finally block posts the
						// spinner's end in every case.
						providedRawList = contentProvider.provide(constraint, maxResult);
					} catch (RuntimeException e) {
						isLoading = false;
						throw e;
					} finally {
						post(new Runnable() {
							@Override
							public void run() {
								progressWatcher.onTaskEnds();
							}
						});
					}
					System.out.println("Loading: " + constraint + " provided: " + providedRawList);
				} else {
					providedRawList = null;
				}
				// Merges under the lock and skips items equal to ones already known.
				if(providedRawList != null) synchronized (DynamicAutoCompleteEditTextView.this.items) {
					for (T t : providedRawList) {
						if(!existed(t)) {
							System.out.println("Add " + t);
							DynamicAutoCompleteEditTextView.this.items.add(t);
						} else {
							System.out.println("Does not add " + t);
						}
					}
				}
				FilterResults filterResults = getItems(constraint);
				isLoading = false;
				return filterResults;
			}
			
			private FilterResults getItems(String constraint) {
				// Takes all known items, sorts them with the provider's comparator for this
				// constraint and truncates to maxResult. For example, 80 known items with
				// maxResult 50 give the first 50 after sorting.
				List<T> filteredObjs = filterObj(constraint);
				
				Comparator<T> comparator = contentProvider == null ? null : contentProvider.getComparator(constraint);
				if(comparator != null) {
					Collections.sort(filteredObjs, comparator);
				}
				if(filteredObjs.size() > maxResult) {
					filteredObjs = filteredObjs.subList(0, maxResult);
				}
				System.out.println("After sort: " + filteredObjs.size());
				FilterResults filterResults = new FilterResults();
				filterResults.values = filteredObjs;
				filterResults.count = filteredObjs.size();
				return filterResults;
			}
		};

		@Override
		public Filter getFilter() {
			return filter;
		}
		
		public boolean isLoading() {
			return isLoading;
		}

		@Override
		public int getCount() {
			return items == null ? 0 : items.size();
		}
		
		public void notifyDataSetChangedImpl() {
			// Rebuilds the dropdown from every known item without sorting or truncation, then
			// notifies. It is used after a delayed fetch.
			this.items = filterObj(getText());
			super.notifyDataSetChanged();
		}

		@Override
		public T getItem(int index) {
			return items.get(index);
		}

		@Override
		public long getItemId(int index) {
			// Every row reports id 0; the click handler relies on position instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null) {
				// Rows are inflated without a parent and reused when recycled; setupView binds the
				// item to each row.
				convertView = LayoutInflater.from(getContext()).inflate(getItemLayoutId(), null);
			}
			setupView(position, this.getItem(position), convertView);
			return convertView;
		}
		
	}

	public DynamicAutoCompleteEditTextView(Context context) {
		super(context);
		this.removeAllViews();

		autoCompleteTextView = new MultiAutoCompleteTextView(context);
		// Filtering starts from the first typed character.
		autoCompleteTextView.setThreshold(1);
		autoCompleteTextView.setSingleLine(true);
		autoCompleteTextView.setMinLines(1);
		autoCompleteTextView.setMaxLines(1);

		// Each comma-separated segment is completed on its own, matching the commas selected
		// appends in multi mode.
		MultiAutoCompleteTextView.CommaTokenizer commaTokenizer = new MultiAutoCompleteTextView.CommaTokenizer();
		autoCompleteTextView.setTokenizer(commaTokenizer);
		
		progressBar = new ProgressBar(context);
		progressBar.setVisibility(View.INVISIBLE);
		int progressWidth = getResources().getDimensionPixelSize(progressWidthDimenId());
		
		LinearLayout.LayoutParams autoCompleteParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		autoCompleteParams.weight = 1;
		autoCompleteParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		this.addView(autoCompleteTextView, autoCompleteParams);
		
		// The spinner is square, progressWidth on each side, and sits over the field's right end
		// because FrameLayout stacks its children.
		LayoutParams progressParams = new LayoutParams(
				progressWidth,
				progressWidth);
		progressParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		this.addView(progressBar, progressParams);
		
		autoCompleteTextView.addTextChangedListener(textWatcher);
		
		// If a subclass returns false there is no dropdown, results reach only listRender, and the
		// search delay drops to 0.
		if(this.createAdapter()) {
			dynamicAdapter = new DynamicAdapter();
			autoCompleteTextView.setAdapter(dynamicAdapter);
		}
		
		autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Stops any pending or running fetch so it can't replace the list after the pick,
				// then blocks the next provider call from the filter.
				cancelTask();
				if(dynamicAdapter != null) {
					dynamicAdapter.setValid(false);
				}
				selected(position, (T) parent.getItemAtPosition(position), true);
			}
		});
	}
	
	protected int progressWidthDimenId() {
		return R.dimen.progress_item_width;
	}

	protected boolean createAdapter() {
		return true;
	}
	
	/**
	 * Hook that binds an item to its row view; by default the inflated layout is left as is.
	 */
	protected void setupView(int position, T item, View view) {
		
	}

	public MultiAutoCompleteTextView getAutoCompleteTextView() {
		return autoCompleteTextView;
	}

	TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(final Editable s) {
			// Clearing the text clears the selection. A search then runs only if canSearchNull
			// allows it.
			if (TextUtils.isEmpty(s)) {
				selectedItems.clear();
				if (canSearchNull()) {
					doSearch();
				}
			} else {
				try {
					// A true result means an exact summary match was already selected, so no
					// search is started. Exceptions are printed so typing is never interrupted.
					if(!autoBind()) {
						doSearch();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// Debounces searches: each change cancels the previous runnable and posts a new one.
		// Typing "a" then "b" within 500 ms therefore fetches only "ab".
		private void doSearch() {
			if(contentProvider == null) return;
			cancelTask();
			cancelRunnable = new CancelRunnable();
			postDelayed(cancelRunnable, getDelayMillis());
		}
	};
	
	CancelRunnable cancelRunnable;
	/**
	 * One instance per scheduled search. The cancel flag covers the time before run starts, and
	 * task.cancel covers the fetch already handed to Invoker.
	 */
	private class CancelRunnable implements Runnable {
		private ICancelableTask task;
		private boolean cancel = false;
		
		public CancelRunnable() {
		}
		
		public void setCancel(boolean cancel) {
			this.cancel = cancel;
			if(this.task != null) {
				if(cancel) {
					this.task.cancel();
				}
			}
		}

		@Override
		public void run() {
			if(contentProvider == null || cancel) return;
			// The text is read when the delay expires and captured for the worker, so it reflects
			// the latest input.
			final String text = getText();
			task = Invoker.invoke(new Task<Void, List<T>>() {

				@SuppressWarnings("unchecked")
				@Override
				public List<T> operate(Void... params) throws Exception {
					System.out.println("get more..... " + text);
					if(contentProvider instanceof IExactlyContentProvider) {
						return ((IExactlyContentProvider<T>)contentProvider).provideExactly(text, maxResult);
					} else {
						// Clearing under the lock makes the merge in updateUI start from an empty
						// list for non-exact providers.
						if(items != null) synchronized (items) { items.clear(); }
						return contentProvider.provide(text, maxResult);
					}
				}

				@Override
				public void updateUI(List<T> result) {
					// Merges results without equals-duplicates under the lock, then refreshes the
					// adapter from all items and passes them to the renderer.
					if(result != null) {
						synchronized (items) {
							for (T t : result) {
								if(!existed(t)) {
									System.out.println("Add more " + t + " with " + text);
									items.add(t);
								}
							}
						}
						
					}
					if(dynamicAdapter != null) {
						dynamicAdapter.notifyDataSetChangedImpl();
					}
					if(listRender != null) {
						listRender.render(items);
					}
					System.out.println("notify changed: " + text + ", " + (dynamicAdapter == null ? "NULL" : dynamicAdapter.getCount()) + " items: " + items.size());
				}
				
				@Override
				protected void onTaskCanceled() {
					super.onTaskCanceled();
					System.out.println("task wask cancel: " + text);
				}

				@Override
				public boolean handleErrorInUI(Throwable errorInUI) {
					return true;
				}
			}, new ProgressWatcher(), new Void[] { null });
		}
	}
	
	protected boolean canSearchNull() {
		return false;
	}

	public void setSelectedItem(T selectedItem) {
		// Looks up a known item with same. If none matches, the item is added before being
		// selected. The position argument is not read by selected.
		for(T t : this.items) {
			if(same(t, selectedItem)) {
				selected(0, selectedItem, true);
				return;
			}
		}
		items.add(selectedItem);
		selected(0, selectedItem, true);
	}
	
	protected boolean same(T item1, T item2) {
		// Used only by setSelectedItem; merges and existed compare with equals.
		return item1.equals(item2);
	}
	
	protected int getItemLayoutId() {
		return R.layout.auto_complete_item;
	}

	public String getText() {
		return autoCompleteTextView.getText().toString();
	}

	public void setMaxLines(int maxLines) {
		autoCompleteTextView.setMaxLines(maxLines);
	}

	public void setMinLine(int minLine) {
		autoCompleteTextView.setMinLines(minLine);
	}

	public void setText(String text) {
		autoCompleteTextView.setText(text);
	}

	/**
	 * Copies the known items under the lock and drops equals-duplicates. The constraint appears
	 * only in log lines, so every known item passes.
	 */
	private List<T> filterObj(String constraint) {
		System.out.println("Before filter " + items.size() + " with " + constraint);
		List<T> rs = new ArrayList<T>();
		synchronized (items) {
			for (T o : items) {
				if (!rs.contains(o)) {
					rs.add(o);
				}
			}
		}
		System.out.println("After filter " + rs.size() + " with " + constraint);
		return rs;
	}
	
	private boolean existed(T t) {
		// Relies on equals through contains; callers already hold the lock on items.
		if(items == null) return false;
		return items.contains(t);
	}

	public void setHint(String hint) {
		autoCompleteTextView.setHint(hint);
	}

	// In single-selection mode, selects the known item whose summary equals the typed text
	private synchronized boolean autoBind() {
		// The match is selected with dismissDropdown false, so the typed text stays as it is.
		if(supportMultiAutoComplete) return false;
		if(this.summarizer == null) return false;
		String text = getText();
		synchronized (items) {
			for(T t : items) {
				if(text.equals(summarizer.summarize(t))) {
					selected(0, t, false);
					return true;
				}
			}
		}
		return false;
	}
	
	public void setSupportMultiAutoComplete(boolean supportMultiAutoComplete) {
		this.supportMultiAutoComplete = supportMultiAutoComplete;
	}

	/**
	 * Marks the current runnable cancelled, cancelling its task if one has started, and removes it
	 * if it is still queued.
	 */
	private void cancelTask() {
		if(cancelRunnable != null) {
			cancelRunnable.setCancel(true);
			removeCallbacks(cancelRunnable);
		}
	}

	@SuppressWarnings("unchecked")
	private void selected(int position, T object, boolean dismissDropdown) {
		// Builds the text from every selected item's summary. In multi mode, A and B summarized as
		// "x" and "y" give "x,y,"; in single mode only the last pick remains.
		if(!supportMultiAutoComplete) {
			this.selectedItems.clear();
		}
		if(!this.selectedItems.contains(object)) this.selectedItems.add(object);
		StringBuilder sb = new StringBuilder();
		
		// Falls back to the provider as a summarizer only when it is an
		// AbstractRankedMatchingContentProvider. Otherwise each item contributes an empty string.
		ISummarizer<T> summarizer = this.summarizer != null ? this.summarizer : 
				(contentProvider instanceof AbstractRankedMatchingContentProvider ? (ISummarizer<T>) contentProvider : null);
		
		for(T t : this.selectedItems) {
			String text = summarizer != null ? summarizer.summarize(t) : "";
			sb.append(text + (supportMultiAutoComplete ? "," : ""));
		}
		if(dismissDropdown) {
			// Detach the watcher so that setting the text does not start a new search
			autoCompleteTextView.removeTextChangedListener(textWatcher);
			setText(sb.toString());
			// The watcher comes back after 500 ms, so text changes inside that window start no
			// search.
			postDelayed(new Runnable() {
				@Override
				public void run() {
					autoCompleteTextView.addTextChangedListener(textWatcher);
				}
			}, 500);
		}
		// After a rewrite this is the end of the text. In single mode without a rewrite, the typed
		// text equals the summary, so the lengths match.
		autoCompleteTextView.setSelection(sb.length());
		// Listeners get the item just picked, even when it was already in the selection.
		for (OnItemSelected<T> onItemSelected : onItemSelecteds) {
			onItemSelected.onItemSelected(object);
		}
	}
	
	public void addOnItemSelectedListener(OnItemSelected<T> onItemSelected) {
		this.onItemSelecteds.add(onItemSelected);
	}
	
	public void removeOnItemSelectedListener(OnItemSelected<T> onItemSelected) {
		this.onItemSelecteds.remove(onItemSelected);
	}

	protected int getDelayMillis() {
		// 0 ms without an adapter, 1500 ms while a filter pass is calling the provider, and 500 ms
		// otherwise.
		return dynamicAdapter == null ? 0 :
		(dynamicAdapter.isLoading() ? 1500 : 500);
	}

	/**
	 * Toggles the spinner's visibility and ignores progress info. The adapter drives its own
	 * instance through posted runnables, and each delayed fetch hands a new instance to Invoker.
	 */
	private class ProgressWatcher implements IProgressWatcher {

		@Override
		public void onInfo(float per, String info) {
		}

		@Override
		public void onTaskBegins() {
			if (progressBar != null)
				progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		public void onTaskEnds() {
			if (progressBar != null)
				progressBar.setVisibility(View.INVISIBLE);
		}
	}
}
