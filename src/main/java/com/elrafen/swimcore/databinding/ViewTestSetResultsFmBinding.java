/*
 * Holds typed references to the two required children of the view_test_set_results_fm layout: a
 * TestSetResultsSetView and a GMTextView, under a LinearLayout root. inflate builds the tree and
 * passes it to bind. bind looks up both children by id and throws a NullPointerException naming
 * the first one it cannot find.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.practice.testset.result.TestSetResultsSetView;

/**
 * View references for view_test_set_results_fm.
 */
public final class ViewTestSetResultsFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TestSetResultsSetView testSetResultsSetView;

  @NonNull
  public final GMTextView txtSwimSetName;

  private ViewTestSetResultsFmBinding(@NonNull LinearLayout rootView, @NonNull TestSetResultsSetView testSetResultsSetView, @NonNull GMTextView txtSwimSetName) {
    this.rootView = rootView;
    this.testSetResultsSetView = testSetResultsSetView;
    this.txtSwimSetName = txtSwimSetName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTestSetResultsFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTestSetResultsFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent with attachToRoot false yields matching layout params without
    // attaching the view. The addView call below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_test_set_results_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTestSetResultsFmBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the break leaves the absent id behind. If both views
    // are missing, testSetResultsSetView is named and txtSwimSetName is not checked.
    missingId: {
      id = R.id.testSetResultsSetView;
      TestSetResultsSetView testSetResultsSetView = ViewBindings.findChildViewById(rootView, id);
      if (testSetResultsSetView == null) {
        break missingId;
      }

      id = R.id.txtSwimSetName;
      GMTextView txtSwimSetName = ViewBindings.findChildViewById(rootView, id);
      if (txtSwimSetName == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The LinearLayout cast throws if the root has
      // another type.
      return new ViewTestSetResultsFmBinding((LinearLayout) rootView, testSetResultsSetView, txtSwimSetName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
