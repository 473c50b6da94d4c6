/*
 * Holds typed references to the views of the test_set_result_editor layout, whose root is a
 * LinearLayout. Both inflate overloads build the view tree and pass its root to bind. bind looks
 * up five required children by id and builds the binding only when every one is found. If one is
 * missing, it throws a NullPointerException that names that id. Callers read the public fields for
 * the children and use getRoot for the tree itself.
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
import com.elrafen.swimcore.practice.testset.result.TestSetResultsListView;

/**
 * View references for test_set_result_editor.
 */
public final class TestSetResultEditorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View noResultView;

  @NonNull
  public final GMTextView resultDate;

  @NonNull
  public final GMTextView resultLocation;

  @NonNull
  public final TestSetResultsListView testSetResultListView;

  @NonNull
  public final View viewSetResultButton;

  private TestSetResultEditorBinding(@NonNull LinearLayout rootView, @NonNull View noResultView, @NonNull GMTextView resultDate, @NonNull GMTextView resultLocation, @NonNull TestSetResultsListView testSetResultListView, @NonNull View viewSetResultButton) {
    this.rootView = rootView;
    this.noResultView = noResultView;
    this.resultDate = resultDate;
    this.resultLocation = resultLocation;
    this.testSetResultListView = testSetResultListView;
    this.viewSetResultButton = viewSetResultButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestSetResultEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetResultEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to
    // parent without adding the view, and the view is attached by hand below. attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.test_set_result_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestSetResultEditorBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so at a break it holds the id that was not found. Lookups run
    // in field order, so if resultDate and resultLocation are both missing, the message names
    // resultDate and resultLocation is never looked up.
    missingId: {
      id = R.id.noResultView;
      View noResultView = ViewBindings.findChildViewById(rootView, id);
      if (noResultView == null) {
        break missingId;
      }

      id = R.id.resultDate;
      GMTextView resultDate = ViewBindings.findChildViewById(rootView, id);
      if (resultDate == null) {
        break missingId;
      }

      id = R.id.resultLocation;
      GMTextView resultLocation = ViewBindings.findChildViewById(rootView, id);
      if (resultLocation == null) {
        break missingId;
      }

      id = R.id.testSetResultListView;
      TestSetResultsListView testSetResultListView = ViewBindings.findChildViewById(rootView, id);
      if (testSetResultListView == null) {
        break missingId;
      }

      id = R.id.viewSetResultButton;
      View viewSetResultButton = ViewBindings.findChildViewById(rootView, id);
      if (viewSetResultButton == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all five lookups succeed.
      return new TestSetResultEditorBinding((LinearLayout) rootView, noResultView, resultDate, resultLocation, testSetResultListView, viewSetResultButton);
    }
    // getResourceName turns the int id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
