/*
 * Gives typed access to the five required views of the entry_vertical_bar layout, whose root must
 * be a LinearLayout. inflate creates the layout and passes its root to bind. bind looks up each
 * child by id in order and throws a NullPointerException naming the first one missing; otherwise
 * the private constructor keeps the children in final fields.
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
import com.elrafen.core.widgets.VerticalTextView;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class EntryVerticalBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout entryBar;

  @NonNull
  public final GMTextView entryValue;

  /**
   * entryView and marginRight are typed as plain View, so any widget with those ids satisfies the
   * lookup.
   */
  @NonNull
  public final View entryView;

  @NonNull
  public final VerticalTextView label;

  @NonNull
  public final View marginRight;

  private EntryVerticalBarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout entryBar,
      @NonNull GMTextView entryValue, @NonNull View entryView, @NonNull VerticalTextView label,
      @NonNull View marginRight) {
    this.rootView = rootView;
    this.entryBar = entryBar;
    this.entryValue = entryValue;
    this.entryView = entryView;
    this.label = label;
    this.marginRight = marginRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EntryVerticalBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and, if asked, attaches with addView afterwards, so the value returned is
   * always this layout's root rather than parent. Callers that attach must pass a non-null parent.
   */
  @NonNull
  public static EntryVerticalBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.entry_vertical_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With a root that is not a ViewGroup every lookup returns null, and the error names entryBar,
   * the first id tried.
   */
  @NonNull
  public static EntryVerticalBarBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing child breaks out with its id.
    int id;
    missingId: {
      id = R.id.entryBar;
      LinearLayout entryBar = ViewBindings.findChildViewById(rootView, id);
      if (entryBar == null) {
        break missingId;
      }

      id = R.id.entryValue;
      GMTextView entryValue = ViewBindings.findChildViewById(rootView, id);
      if (entryValue == null) {
        break missingId;
      }

      id = R.id.entryView;
      View entryView = ViewBindings.findChildViewById(rootView, id);
      if (entryView == null) {
        break missingId;
      }

      id = R.id.label;
      VerticalTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.marginRight;
      View marginRight = ViewBindings.findChildViewById(rootView, id);
      if (marginRight == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even though every child was
      // found.
      return new EntryVerticalBarBinding((LinearLayout) rootView, entryBar, entryValue, entryView,
          label, marginRight);
    }
    // At this point id holds the value from the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
