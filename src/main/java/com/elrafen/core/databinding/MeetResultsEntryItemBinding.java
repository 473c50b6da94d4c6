/*
 * Binds the meet_results_entry_item layout, a LinearLayout root with three required children:
 * bottomLine, ltSplitTimes and txtName. Inflating goes through bind, which checks the children in
 * that order. bind returns a binding only if all three are present, and otherwise throws with the
 * first missing id's name.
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

public final class MeetResultsEntryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final LinearLayout ltSplitTimes;

  @NonNull
  public final GMTextView txtName;

  private MeetResultsEntryItemBinding(@NonNull LinearLayout rootView, @NonNull View bottomLine,
      @NonNull LinearLayout ltSplitTimes, @NonNull GMTextView txtName) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.ltSplitTimes = ltSplitTimes;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetResultsEntryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so parent-dependent layout params on the root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetResultsEntryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects, not the
    // parent.
    View root = inflater.inflate(R.layout.meet_results_entry_item, parent, false);
    // addView on parent makes a non-null parent a requirement whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetResultsEntryItemBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.bottomLine;
      // bottomLine is held as a plain View, so no narrower type is assumed for it.
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.ltSplitTimes;
      LinearLayout ltSplitTimes = ViewBindings.findChildViewById(rootView, id);
      if (ltSplitTimes == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // bind requires a LinearLayout root; another root type throws ClassCastException here.
      return new MeetResultsEntryItemBinding((LinearLayout) rootView, bottomLine, ltSplitTimes,
          txtName);
    }
    // For example, with bottomLine present and ltSplitTimes absent, id is still R.id.ltSplitTimes
    // and its name ends the message; txtName is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
