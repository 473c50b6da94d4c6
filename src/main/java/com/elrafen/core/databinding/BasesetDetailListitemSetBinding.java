/*
 * Wraps the root LinearLayout of the baseset_detail_listitem_set layout, which exposes no child
 * views. inflate builds the view tree and hands it to bind, which only checks for null and casts.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;

public final class BasesetDetailListitemSetBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;

	private BasesetDetailListitemSetBinding(@NonNull LinearLayout rootView) {
		this.rootView = rootView;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static BasesetDetailListitemSetBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static BasesetDetailListitemSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// Passing parent without attaching lets the inflater size the root with parent's layout
		// params. Attaching afterwards keeps the inflated root, not parent, as the view that gets
		// bound.
		View root = inflater.inflate(R.layout.baseset_detail_listitem_set, parent, false);
		if(attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static BasesetDetailListitemSetBinding bind(@NonNull View rootView) {
		if (rootView == null) {
      throw new NullPointerException("rootView");
    }

		return new BasesetDetailListitemSetBinding((LinearLayout) rootView);
	}
}
