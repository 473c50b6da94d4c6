/*
 * Binds the meet_results_event_group_item layout, whose RelativeLayout root holds an arrow image,
 * a nested count section, two containers and a title text view. The inflate overloads inflate the
 * layout and pass its root to bind. bind resolves the five children by id in field order, wrapping
 * the count section in its own binding, and builds this binding only if all are found. Otherwise
 * it throws with the first missing id's name.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class MeetResultsEventGroupItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icnArrow;

  /**
   * A nested binding built from the view under R.id.ltCount, rather than the view itself.
   */
  @NonNull
  public final PartialSectionCountBinding ltCount;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final GMTextView txtTitle;

  private MeetResultsEventGroupItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView icnArrow, @NonNull PartialSectionCountBinding ltCount,
      @NonNull LinearLayout ltHeader, @NonNull LinearLayout ltTitle, @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.icnArrow = icnArrow;
    this.ltCount = ltCount;
    this.ltHeader = ltHeader;
    this.ltTitle = ltTitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetResultsEventGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so root layout params that rely on one are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetResultsEventGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root for bind instead of the parent,
    // while the parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.meet_results_event_group_item, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetResultsEventGroupItemBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported.
    int id;
    // Every break leaves id set to the lookup that failed, and a full pass returns before the code
    // after this block runs.
    missingId: {
      id = R.id.icnArrow;
      ImageView icnArrow = ViewBindings.findChildViewById(rootView, id);
      if (icnArrow == null) {
        break missingId;
      }

      id = R.id.ltCount;
      // Looked up as a plain View because it is then wrapped by PartialSectionCountBinding.bind.
      View ltCount = ViewBindings.findChildViewById(rootView, id);
      if (ltCount == null) {
        break missingId;
      }
      // Wrapping happens only after the null check, so the nested bind never receives null.
      PartialSectionCountBinding binding_ltCount = PartialSectionCountBinding.bind(ltCount);

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root passed to bind must be a RelativeLayout, or this cast throws ClassCastException.
      return new MeetResultsEventGroupItemBinding((RelativeLayout) rootView, icnArrow,
          binding_ltCount, ltHeader, ltTitle, txtTitle);
    }
    // For example, if icnArrow is found but ltCount is not, id is R.id.ltCount and the nested
    // binding is never created.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
