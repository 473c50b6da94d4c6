/*
 * Binds the baseset_detail_listitem_set_line_note layout: a LinearLayout root holding one required
 * GMTextView. Both inflate overloads lead into bind, which looks that child up by ID. If the child
 * is absent, bind fails at once with a NullPointerException that names the ID, so every instance
 * holds a non-null field.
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

public final class BasesetDetailListitemSetLineNoteBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final GMTextView swimSetListItemLineNote;

	private BasesetDetailListitemSetLineNoteBinding(@NonNull LinearLayout rootView,
			@NonNull GMTextView swimSetListItemLineNote) {
		this.rootView = rootView;
		this.swimSetListItemLineNote = swimSetListItemLineNote;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static BasesetDetailListitemSetLineNoteBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static BasesetDetailListitemSetLineNoteBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// The parent, when given, only supplies layout params here, and attaching afterwards means
		// the returned binding wraps the new row. When attachToParent is true, parent must be
		// non-null.
		View root = inflater.inflate(R.layout.baseset_detail_listitem_set_line_note, parent, false);
		if(attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static BasesetDetailListitemSetLineNoteBinding bind(@NonNull View rootView) {
		// Looks up each required child view; the first missing one is reported by its ID.
		int id;
		missingId: {
			id = R.id.swimSetList_item_lineNote;
			GMTextView swimSetListItemLineNote = ViewBindings.findChildViewById(rootView, id);
			if (swimSetListItemLineNote == null) {
				break missingId;
			}

			return new BasesetDetailListitemSetLineNoteBinding((LinearLayout) rootView, swimSetListItemLineNote
					);
		}
		// Reached only by the break, with id still holding the lookup that failed, so the message
		// names the missing resource, ending in id/swimSetList_item_lineNote.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
