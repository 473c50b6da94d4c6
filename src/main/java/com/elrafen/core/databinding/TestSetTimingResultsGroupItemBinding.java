/*
 * Gives typed access to the views of the test_set_timing_results_group_item layout, whose root is
 * a RelativeLayout. The inflate overloads build the view tree and hand it to bind. bind finds nine
 * required child views by id in declaration order and passes them to the private constructor. The
 * first id with no view stops the search, and its resource name is reported in a
 * NullPointerException.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class TestSetTimingResultsGroupItemBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot. It is cast only after every child lookup succeeds.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomLine;

  /**
   * Typed as a framework CheckBox. bind's lookup casts to it, so a view of another class at
   * chkSelect throws ClassCastException.
   */
  @NonNull
  public final CheckBox chkSelect;

  @NonNull
  public final View icnArrow;

  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final ODTextView tvMemeberTitle;

  @NonNull
  public final ODTextView txtCount;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Only bind calls this, after checking every argument for null.
   */
  private TestSetTimingResultsGroupItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomLine, @NonNull CheckBox chkSelect, @NonNull View icnArrow,
      @NonNull RelativeLayout ltCount, @NonNull LinearLayout ltHeader,
      @NonNull LinearLayout ltTitle, @NonNull ODTextView tvMemeberTitle,
      @NonNull ODTextView txtCount, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.chkSelect = chkSelect;
    this.icnArrow = icnArrow;
    this.ltCount = ltCount;
    this.ltHeader = ltHeader;
    this.ltTitle = ltTitle;
    this.tvMemeberTitle = tvMemeberTitle;
    this.txtCount = txtCount;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestSetTimingResultsGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root has no container layout params and is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetTimingResultsGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflated root is what bind receives. When
    // attachToParent is true, parent must be non-null; the root is appended to it before any
    // lookup runs.
    View root = inflater.inflate(R.layout.test_set_timing_results_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestSetTimingResultsGroupItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // id is set before each search, so a break leaves it naming the failed view. If ltTitle is
      // the first missing view, id ends as R.id.ltTitle after five successful lookups.
      id = R.id.bottomLine;
      // The search covers descendants of rootView only, never rootView itself.
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      CheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.icnArrow;
      View icnArrow = ViewBindings.findChildViewById(rootView, id);
      if (icnArrow == null) {
        break missingId;
      }

      id = R.id.ltCount;
      RelativeLayout ltCount = ViewBindings.findChildViewById(rootView, id);
      if (ltCount == null) {
        break missingId;
      }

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

      id = R.id.tvMemeberTitle;
      ODTextView tvMemeberTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMemeberTitle == null) {
        break missingId;
      }

      id = R.id.txtCount;
      ODTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all nine views were found. The cast fails with ClassCastException if the
      // root is not a RelativeLayout.
      return new TestSetTimingResultsGroupItemBinding((RelativeLayout) rootView, bottomLine,
          chkSelect, icnArrow, ltCount, ltHeader, ltTitle, tvMemeberTitle, txtCount, txtTitle);
    }
    // Converts the id to a name of the form package:id/entry. An id outside the resources throws
    // Resources.NotFoundException instead of the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
