/*
 * Binds the baseset_detail_listitem_set_name layout, a LinearLayout root with five required
 * children: three GMTextViews, a LinearLayout and a RelativeLayout. inflate creates the tree,
 * optionally adds it to a parent, and passes it to bind. bind resolves each child by ID in a fixed
 * order and builds the binding only when all five are present, so callers can use every public
 * field without null checks.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class BasesetDetailListitemSetNameBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final GMTextView distance;

	@NonNull
	public final LinearLayout distanceContainer;

	@NonNull
	public final GMTextView duration;

	@NonNull
	public final RelativeLayout headerContainer;

	@NonNull
	public final GMTextView itemText;

	private BasesetDetailListitemSetNameBinding(@NonNull LinearLayout rootView,
			@NonNull GMTextView distance, @NonNull LinearLayout distanceContainer,
			@NonNull GMTextView duration, @NonNull RelativeLayout headerContainer,
			@NonNull GMTextView itemText) {
		this.rootView = rootView;
		this.distance = distance;
		this.distanceContainer = distanceContainer;
		this.duration = duration;
		this.headerContainer = headerContainer;
		this.itemText = itemText;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static BasesetDetailListitemSetNameBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static BasesetDetailListitemSetNameBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Inflating with attach false keeps the returned view as the row itself while still
		// letting parent supply layout params. When attachToParent is true, parent must not be
		// null.
		View root = inflater.inflate(R.layout.baseset_detail_listitem_set_name, parent, false);
		if(attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static BasesetDetailListitemSetNameBinding bind(@NonNull View rootView) {
		// Looks up each required child view; the first missing one is reported by its ID.
		int id;
		// Each failed lookup breaks out with id naming that child. For example, if distance and
		// distance_container resolve but duration does not, id equals R.id.duration and the later
		// checks never run.
		missingId: {
			id = R.id.distance;
			GMTextView distance = ViewBindings.findChildViewById(rootView, id);
			if (distance == null) {
				break missingId;
			}

			id = R.id.distance_container;
			LinearLayout distanceContainer = ViewBindings.findChildViewById(rootView, id);
			if (distanceContainer == null) {
				break missingId;
			}

			id = R.id.duration;
			GMTextView duration = ViewBindings.findChildViewById(rootView, id);
			if (duration == null) {
				break missingId;
			}

			id = R.id.headerContainer;
			RelativeLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
			if (headerContainer == null) {
				break missingId;
			}

			id = R.id.item_text;
			GMTextView itemText = ViewBindings.findChildViewById(rootView, id);
			if (itemText == null) {
				break missingId;
			}

			// The cast assumes the layout's root is a LinearLayout; any other root type throws
			// ClassCastException here.
			return new BasesetDetailListitemSetNameBinding((LinearLayout) rootView, distance,
					distanceContainer, duration, headerContainer, itemText);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
