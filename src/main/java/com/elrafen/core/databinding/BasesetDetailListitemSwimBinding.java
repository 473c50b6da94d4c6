/*
 * Binds the baseset_detail_listitem_swim layout: a LinearLayout root with eight required children,
 * seven GMTextViews and one plain View used as a bracket. inflate creates the tree and delegates
 * to bind, which looks the children up in a fixed order and returns a binding only when all eight
 * exist. Every public field is final and non-null, so code filling a row can use any of them
 * without checks.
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

public final class BasesetDetailListitemSwimBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final GMTextView swimListItemEnergy;

	@NonNull
	public final GMTextView swimListItemPace;

	@NonNull
	public final GMTextView swimListItemPaceRace;

	@NonNull
	public final GMTextView swimListItemStroke;

	@NonNull
	public final GMTextView swimListItemType;

	@NonNull
	public final GMTextView swimSetListItemDescription;

	@NonNull
	public final GMTextView swimSetListItemRepeatTimes;

	/**
	 * Typed as a plain View, so only View methods such as setVisibility are available on it
	 * without a cast.
	 */
	@NonNull
	public final View swimSetListItemSwimsBracket;

	private BasesetDetailListitemSwimBinding(@NonNull LinearLayout rootView,
			@NonNull GMTextView swimListItemEnergy, @NonNull GMTextView swimListItemPace,
			@NonNull GMTextView swimListItemPaceRace, @NonNull GMTextView swimListItemStroke,
			@NonNull GMTextView swimListItemType, @NonNull GMTextView swimSetListItemDescription,
			@NonNull GMTextView swimSetListItemRepeatTimes,
			@NonNull View swimSetListItemSwimsBracket) {
		this.rootView = rootView;
		this.swimListItemEnergy = swimListItemEnergy;
		this.swimListItemPace = swimListItemPace;
		this.swimListItemPaceRace = swimListItemPaceRace;
		this.swimListItemStroke = swimListItemStroke;
		this.swimListItemType = swimListItemType;
		this.swimSetListItemDescription = swimSetListItemDescription;
		this.swimSetListItemRepeatTimes = swimSetListItemRepeatTimes;
		this.swimSetListItemSwimsBracket = swimSetListItemSwimsBracket;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static BasesetDetailListitemSwimBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static BasesetDetailListitemSwimBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Inflating unattached lets parent provide layout params while the binding wraps the new
		// row. If attachToParent is true, parent must be non-null for addView.
		View root = inflater.inflate(R.layout.baseset_detail_listitem_swim, parent, false);
		if(attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static BasesetDetailListitemSwimBinding bind(@NonNull View rootView) {
		// Looks up each required child view; the first missing one is reported by its ID.
		int id;
		// id always holds the child being checked. For example, if the first six lookups succeed
		// and swimSetList_item_repeatTimes is null, the break leaves id at that view and the
		// bracket is never looked up.
		missingId: {
			id = R.id.swimList_item_energy;
			GMTextView swimListItemEnergy = ViewBindings.findChildViewById(rootView, id);
			if (swimListItemEnergy == null) {
				break missingId;
			}

			id = R.id.swimList_item_pace;
			GMTextView swimListItemPace = ViewBindings.findChildViewById(rootView, id);
			if (swimListItemPace == null) {
				break missingId;
			}

			id = R.id.swimList_item_pace_race;
			GMTextView swimListItemPaceRace = ViewBindings.findChildViewById(rootView, id);
			if (swimListItemPaceRace == null) {
				break missingId;
			}

			id = R.id.swimList_item_stroke;
			GMTextView swimListItemStroke = ViewBindings.findChildViewById(rootView, id);
			if (swimListItemStroke == null) {
				break missingId;
			}

			id = R.id.swimList_item_type;
			GMTextView swimListItemType = ViewBindings.findChildViewById(rootView, id);
			if (swimListItemType == null) {
				break missingId;
			}

			id = R.id.swimSetList_item_description;
			GMTextView swimSetListItemDescription = ViewBindings.findChildViewById(rootView, id);
			if (swimSetListItemDescription == null) {
				break missingId;
			}

			id = R.id.swimSetList_item_repeatTimes;
			GMTextView swimSetListItemRepeatTimes = ViewBindings.findChildViewById(rootView, id);
			if (swimSetListItemRepeatTimes == null) {
				break missingId;
			}

			id = R.id.swimSetList_item_swims_bracket;
			// Declared as View, so this lookup accepts any view type that carries the bracket ID.
			View swimSetListItemSwimsBracket = ViewBindings.findChildViewById(rootView, id);
			if (swimSetListItemSwimsBracket == null) {
				break missingId;
			}

			// The root cast requires the layout's root element to be a LinearLayout.
			return new BasesetDetailListitemSwimBinding((LinearLayout) rootView, swimListItemEnergy,
					swimListItemPace, swimListItemPaceRace, swimListItemStroke, swimListItemType,
					swimSetListItemDescription, swimSetListItemRepeatTimes,
					swimSetListItemSwimsBracket);
		}
		// Turns the failing ID into its package:id/name form, so the exception tells which of the
		// eight children the layout lacks.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
