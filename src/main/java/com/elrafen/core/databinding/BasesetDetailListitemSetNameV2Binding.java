/*
 * Binds the baseset_detail_listitem_set_name_v2 layout, whose root is a RelativeLayout rather than
 * a LinearLayout, to ten required child views. These are four GMTextViews, two ImageViews, an
 * ImageButton, a FrameLayout and two LinearLayouts. The inflate overloads create the tree and
 * delegate to bind, which resolves the children one by one and either returns a fully populated
 * binding or throws. Fields are final and set once in the private constructor, so a binding keeps
 * pointing at the single view tree it was built from.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class BasesetDetailListitemSetNameV2Binding implements ViewBinding {
	@NonNull
	private final RelativeLayout rootView;

	@NonNull
	public final GMTextView distance;

	@NonNull
	public final GMTextView duration;

	@NonNull
	public final FrameLayout durationPanel;

	@NonNull
	public final ImageView hasPendingTestSetResult;

	@NonNull
	public final ImageButton hasTestSetResult;

	@NonNull
	public final ImageView hastTestSetIcon;

	@NonNull
	public final GMTextView itemText;

	@NonNull
	public final LinearLayout setDetailPanel;

	@NonNull
	public final GMTextView time;

	@NonNull
	public final LinearLayout titleInfoPanel;

	private BasesetDetailListitemSetNameV2Binding(@NonNull RelativeLayout rootView,
			@NonNull GMTextView distance, @NonNull GMTextView duration,
			@NonNull FrameLayout durationPanel, @NonNull ImageView hasPendingTestSetResult,
			@NonNull ImageButton hasTestSetResult, @NonNull ImageView hastTestSetIcon,
			@NonNull GMTextView itemText, @NonNull LinearLayout setDetailPanel,
			@NonNull GMTextView time, @NonNull LinearLayout titleInfoPanel) {
		this.rootView = rootView;
		this.distance = distance;
		this.duration = duration;
		this.durationPanel = durationPanel;
		this.hasPendingTestSetResult = hasPendingTestSetResult;
		this.hasTestSetResult = hasTestSetResult;
		this.hastTestSetIcon = hastTestSetIcon;
		this.itemText = itemText;
		this.setDetailPanel = setDetailPanel;
		this.time = time;
		this.titleInfoPanel = titleInfoPanel;
	}

	@Override
	@NonNull
	public RelativeLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static BasesetDetailListitemSetNameV2Binding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static BasesetDetailListitemSetNameV2Binding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// The row is inflated unattached, so parent only sets its layout params, and a later
		// addView attaches it. A true attachToParent with a null parent fails at that addView.
		View root = inflater.inflate(R.layout.baseset_detail_listitem_set_name_v2, parent, false);
		if(attachToParent) {
			parent.addView(root);
		}
		// bind checks every child, so a layout missing one fails here at inflation time rather
		// than later on first use.
		return bind(root);
	}

	@NonNull
	public static BasesetDetailListitemSetNameV2Binding bind(@NonNull View rootView) {
		// Looks up each required child view; the first missing one is reported by its ID.
		int id;
		// Lookups run in the order of the constructor's parameters, and the first null ends the
		// block with id left at that view. For example, if only time is missing, the eight earlier
		// lookups succeed and the message names id/time.
		missingId: {
			id = R.id.distance;
			GMTextView distance = ViewBindings.findChildViewById(rootView, id);
			if (distance == null) {
				break missingId;
			}

			id = R.id.duration;
			GMTextView duration = ViewBindings.findChildViewById(rootView, id);
			if (duration == null) {
				break missingId;
			}

			id = R.id.duration_panel;
			FrameLayout durationPanel = ViewBindings.findChildViewById(rootView, id);
			if (durationPanel == null) {
				break missingId;
			}

			id = R.id.has_pending_test_set_result;
			ImageView hasPendingTestSetResult = ViewBindings.findChildViewById(rootView, id);
			if (hasPendingTestSetResult == null) {
				break missingId;
			}

			id = R.id.has_test_set_result;
			ImageButton hasTestSetResult = ViewBindings.findChildViewById(rootView, id);
			if (hasTestSetResult == null) {
				break missingId;
			}

			id = R.id.hast_test_set_icon;
			ImageView hastTestSetIcon = ViewBindings.findChildViewById(rootView, id);
			if (hastTestSetIcon == null) {
				break missingId;
			}

			id = R.id.item_text;
			GMTextView itemText = ViewBindings.findChildViewById(rootView, id);
			if (itemText == null) {
				break missingId;
			}

			id = R.id.set_detail_panel;
			LinearLayout setDetailPanel = ViewBindings.findChildViewById(rootView, id);
			if (setDetailPanel == null) {
				break missingId;
			}

			id = R.id.time;
			GMTextView time = ViewBindings.findChildViewById(rootView, id);
			if (time == null) {
				break missingId;
			}

			id = R.id.title_info_panel;
			LinearLayout titleInfoPanel = ViewBindings.findChildViewById(rootView, id);
			if (titleInfoPanel == null) {
				break missingId;
			}

			// Casting to RelativeLayout requires the v2 layout's root to be one. getRoot returns
			// that type, unlike the LinearLayout roots of the other list item bindings here.
			return new BasesetDetailListitemSetNameV2Binding((RelativeLayout) rootView, distance,
					duration, durationPanel, hasPendingTestSetResult, hasTestSetResult,
					hastTestSetIcon, itemText, setDetailPanel, time, titleInfoPanel);
		}
		// getResourceName turns the numeric ID into its package:id/name string, so the exception
		// identifies which child the layout lacks.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
