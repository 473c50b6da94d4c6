/*
 * Binds a swim set row whose root is an ODHorizontalScrollView containing three bracket views, a
 * LinearLayout of swims and a repeat-time GMTextView. inflate builds
 * test_set_results_set_view_swim_set_item and calls bind. bind looks up five children by id and
 * takes the scroll view from the root itself, and only then constructs the binding. A missing
 * child ends bind with an exception rather than a partial object.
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
import com.elrafen.ondeck.ui.widgets.ODHorizontalScrollView;

public final class TestSetResultsSetViewSwimSetItemBinding implements ViewBinding {
  @NonNull
  private final ODHorizontalScrollView rootView;

  @NonNull
  public final View bodyBracket;

  @NonNull
  public final View bottomBracket;

  @NonNull
  public final LinearLayout ltSwims;

  /**
   * The same object as rootView, exposed as a public field under this name, while rootView is
   * reachable only through getRoot.
   */
  @NonNull
  public final ODHorizontalScrollView scrollView;

  @NonNull
  public final View topBracket;

  @NonNull
  public final GMTextView txtRepeatTime;

  private TestSetResultsSetViewSwimSetItemBinding(@NonNull ODHorizontalScrollView rootView,
      @NonNull View bodyBracket, @NonNull View bottomBracket, @NonNull LinearLayout ltSwims,
      @NonNull ODHorizontalScrollView scrollView, @NonNull View topBracket,
      @NonNull GMTextView txtRepeatTime) {
    this.rootView = rootView;
    this.bodyBracket = bodyBracket;
    this.bottomBracket = bottomBracket;
    this.ltSwims = ltSwims;
    this.scrollView = scrollView;
    this.topBracket = topBracket;
    this.txtRepeatTime = txtRepeatTime;
  }

  @Override
  @NonNull
  public ODHorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TestSetResultsSetViewSwimSetItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetResultsSetViewSwimSetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since attaching is done by the addView call
    // below rather than by the inflater.
    View root = inflater.inflate(R.layout.test_set_results_set_view_swim_set_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestSetResultsSetViewSwimSetItemBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block to a single error path naming its id.
    int id;
    missingId: {
      id = R.id.body_bracket;
      View bodyBracket = ViewBindings.findChildViewById(rootView, id);
      if (bodyBracket == null) {
        break missingId;
      }

      id = R.id.bottom_bracket;
      View bottomBracket = ViewBindings.findChildViewById(rootView, id);
      if (bottomBracket == null) {
        break missingId;
      }

      id = R.id.ltSwims;
      LinearLayout ltSwims = ViewBindings.findChildViewById(rootView, id);
      if (ltSwims == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, because findChildViewById only searches below
      // the root and would not find the root itself. The cast also fixes the precondition that the
      // bound view is an ODHorizontalScrollView.
      ODHorizontalScrollView scrollView = (ODHorizontalScrollView) rootView;

      id = R.id.top_bracket;
      View topBracket = ViewBindings.findChildViewById(rootView, id);
      if (topBracket == null) {
        break missingId;
      }

      id = R.id.txtRepeatTime;
      GMTextView txtRepeatTime = ViewBindings.findChildViewById(rootView, id);
      if (txtRepeatTime == null) {
        break missingId;
      }

      // Repeats the cast for the rootView slot, so scrollView and getRoot return the same
      // instance.
      return new TestSetResultsSetViewSwimSetItemBinding((ODHorizontalScrollView) rootView,
          bodyBracket, bottomBracket, ltSwims, scrollView, topBracket, txtRepeatTime);
    }
    // id still holds the last id tried. For example, if only the repeat-time view is absent, id is
    // R.id.txtRepeatTime and the message ends in id/txtRepeatTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
