/*
 * Binds the baseset_detail_listitem_set_note_v2 layout, which has the same shape as the non-v2
 * note binding: a LinearLayout root with a repeat-times view and a description view, both required
 * GMTextViews. inflate builds the tree from the v2 layout resource and hands it to bind. bind
 * resolves both children by the same IDs as the non-v2 binding and throws a NullPointerException
 * naming the first one it cannot find.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class BasesetDetailListitemSetNoteV2Binding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final GMTextView swimSetListItemRepeatTimes;

	@NonNull
	public final GMTextView swimSetListItemSwimsDescription;

	private BasesetDetailListitemSetNoteV2Binding(@NonNull LinearLayout rootView,
			@NonNull GMTextView swimSetListItemRepeatTimes,
			@NonNull GMTextView swimSetListItemSwimsDescription) {
		this.rootView = rootView;
		this.swimSetListItemRepeatTimes = swimSetListItemRepeatTimes;
		this.swimSetListItemSwimsDescription = swimSetListItemSwimsDescription;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static BasesetDetailListitemSetNoteV2Binding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static BasesetDetailListitemSetNoteV2Binding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Inflates unattached, so parent only supplies layout params and the binding wraps the new
		// row. If attachToParent is true and parent is null, the call fails at addView.
		View root = inflater.inflate(R.layout.baseset_detail_listitem_set_note_v2, parent, false);
		if(attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static BasesetDetailListitemSetNoteV2Binding bind(@NonNull View rootView) {
		// Looks up each required child view; the first missing one is reported by its ID.
		int id;
		// A root that is not a ViewGroup has no children, so the first lookup fails and the
		// message names swimSetList_item_repeatTimes.
		missingId: {
			id = R.id.swimSetList_item_repeatTimes;
			GMTextView swimSetListItemRepeatTimes = ViewBindings.findChildViewById(rootView, id);
			if (swimSetListItemRepeatTimes == null) {
				break missingId;
			}

			id = R.id.swimSetList_item_swims_description;
			GMTextView swimSetListItemSwimsDescription = ViewBindings.findChildViewById(rootView, id);
			if (swimSetListItemSwimsDescription == null) {
				break missingId;
			}

			// The cast requires the v2 layout's root element to be a LinearLayout, or it throws
			// ClassCastException.
			return new BasesetDetailListitemSetNoteV2Binding((LinearLayout) rootView,
					swimSetListItemRepeatTimes, swimSetListItemSwimsDescription);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
