/*
 * Ranks candidate items against typed text and returns the best matches, in rank order, as
 * autocomplete suggestions. Callers go through provide, which records the match limit in the
 * shared max field and then runs the search. Subclasses supply the candidates through
 * getAvailableItems and a score through getRankedMatching, where only scores above zero count and
 * lower scores sort first. needTrimAvailableItems can switch on an extra sort-and-cut of the
 * candidates before scoring.
 */
package com.vn.daltenor.iinterface;

import com.vn.daltenor.widget.DynamicAutoCompleteEditTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class AbstractRankedMatchingContentProvider<T> implements DynamicAutoCompleteEditTextView.IContentProvider<T>,
		ISummarizer<T> {

	/**
	 * Pairs an item with its score and its position in the candidate list, so that equal scores
	 * keep the candidates' order.
	 */
	private class Matching {
		private T item;
		private int internalOrder = 0;
		private int rank = 0;
	}

	private int max = 20;

	protected int getMaxMatches() {
		return max;
	}

	@Override
	public List<T> provide(String content, int max) {
		// Must be stored before the search runs, because getMatchedItems reads the limit back
		// through getMaxMatches.
		this.max = max;

		return getMatchedItems(content);
	}

	private List<T> getMatchedItems(final String content) {
		
		long start = System.currentTimeMillis();
		System.out.println("Begin searching...");
		List<T> result = new ArrayList<T>();

		List<T> availableItems = getAvailableItems(content);

		// A null candidate list is treated as empty, so the result is then an empty list.
		if (availableItems == null) {
			availableItems = new ArrayList<T>();
		}
		
		System.out.println("Available items size is " + availableItems.size());

		int maxMatches = this.getMaxMatches();

		// When enabled, candidates are sorted ascending by score, counting zero and negative
		// scores, and cut to the limit before filtering, so fewer than the limit may match.
		if (this.needTrimAvailableItems()) {
			Collections.sort(availableItems, new Comparator<T>() {

				@Override
				public int compare(T lhs, T rhs) {
					return getRankedMatching(content, lhs)
							- getRankedMatching(content, rhs);
				}

			});

			if (availableItems.size() > maxMatches) {
				availableItems = availableItems.subList(0, maxMatches);
			}
		}

		final List<Matching> matchingResult = new ArrayList<Matching>();
		int index = 0;

		for (T item : availableItems) {
			if (item != null) {
				int rank = getRankedMatching(content, item);
	
				// Scores of zero or below drop the item; the index still advances so internalOrder
				// keeps the original positions.
				if (rank > 0) {
					Matching matching = new Matching();
					matching.item = item;
					matching.internalOrder = index;
					matching.rank = rank;
	
					matchingResult.add(matching);
				}
			}
			index++;
		}
		
		// Order by rank, keeping the original order for equal ranks
		Collections.sort(matchingResult, new Comparator<Matching>() {

			@Override
			public int compare(Matching lhs, Matching rhs) {
				// Ascending by rank, then by position: scores 3, 1, 3 at positions 0, 1, 2 give
				// the order 1, 0, 2.
				return (lhs.rank == rhs.rank) ? lhs.internalOrder
						- rhs.internalOrder : lhs.rank - rhs.rank;
			}

		});

		List<Matching> subList = (matchingResult.size() > maxMatches) ? matchingResult
				.subList(0, maxMatches) : matchingResult;

		for (Matching m : subList) {
			// Removes duplicates by equals, so the result can hold fewer items than the limit even
			// when enough matches exist.
			if (!result.contains(m.item)) {
				result.add(m.item);	
			}			
		}
		
		System.out.println("Done searching: " + (System.currentTimeMillis() - start));

		return result;
	}

	protected boolean needTrimAvailableItems() {
		return false;
	}
	 
	protected abstract int getRankedMatching(String content, T item);

	protected List<T> getAvailableItems(String content) {
		return new ArrayList<T>();
	}

	@Override
	public Comparator<T> getComparator(String content) {
		return null;
	}

}
