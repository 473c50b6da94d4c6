/*
 * Wraps an inflated results-set layout whose root is a LinearLayout and exposes seven of its
 * descendant views as final fields. Both inflate overloads pass the new root to bind. bind looks
 * up every view by id and then either builds the binding or throws, naming the first id it could
 * not find. The fields are final, so callers can keep reading the same view references for as long
 * as they hold the binding, with no further lookups.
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
import com.elrafen.ondeck.ui.widgets.ODHorizontalScrollView;
import com.elrafen.swimcore.R;

public final class TestSetResultsSetViewBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, which returns it typed as LinearLayout rather
   * than as a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView lblDescription;

  @NonNull
  public final LinearLayout ltSwimSets;

  @NonNull
  public final ODHorizontalScrollView scrollView;

  @NonNull
  public final GMTextView txtSetDistance;

  @NonNull
  public final GMTextView txtSetDuration;

  @NonNull
  public final GMTextView txtSetStress;

  @NonNull
  public final GMTextView txtSetSwim;

  private TestSetResultsSetViewBinding(@NonNull LinearLayout rootView,
      @NonNull GMTextView lblDescription, @NonNull LinearLayout ltSwimSets,
      @NonNull ODHorizontalScrollView scrollView, @NonNull GMTextView txtSetDistance,
      @NonNull GMTextView txtSetDuration, @NonNull GMTextView txtSetStress,
      @NonNull GMTextView txtSetSwim) {
    this.rootView = rootView;
    this.lblDescription = lblDescription;
    this.ltSwimSets = ltSwimSets;
    this.scrollView = scrollView;
    this.txtSetDistance = txtSetDistance;
    this.txtSetDuration = txtSetDuration;
    this.txtSetStress = txtSetStress;
    this.txtSetSwim = txtSetSwim;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestSetResultsSetViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no parent-derived layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetResultsSetViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent, while
    // a given parent still shapes its layout params; attaching happens separately just below.
    View root = inflater.inflate(R.layout.test_set_results_set_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's LinearLayout root, because the constructor call casts it; a
   * root of another type throws ClassCastException.
   */
  @NonNull
  public static TestSetResultsSetViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.lblDescription;
      GMTextView lblDescription = ViewBindings.findChildViewById(rootView, id);
      if (lblDescription == null) {
        break missingId;
      }

      id = R.id.ltSwimSets;
      LinearLayout ltSwimSets = ViewBindings.findChildViewById(rootView, id);
      if (ltSwimSets == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ODHorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.txtSetDistance;
      GMTextView txtSetDistance = ViewBindings.findChildViewById(rootView, id);
      if (txtSetDistance == null) {
        break missingId;
      }

      id = R.id.txtSetDuration;
      GMTextView txtSetDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtSetDuration == null) {
        break missingId;
      }

      id = R.id.txtSetStress;
      GMTextView txtSetStress = ViewBindings.findChildViewById(rootView, id);
      if (txtSetStress == null) {
        break missingId;
      }

      // Lookups run in field order, so when several views are absent only the earliest is
      // reported: if txtSetStress and txtSetSwim are both missing, the break happens at
      // txtSetStress and txtSetSwim is never looked up.
      id = R.id.txtSetSwim;
      GMTextView txtSetSwim = ViewBindings.findChildViewById(rootView, id);
      if (txtSetSwim == null) {
        break missingId;
      }

      return new TestSetResultsSetViewBinding((LinearLayout) rootView, lblDescription, ltSwimSets,
          scrollView, txtSetDistance, txtSetDuration, txtSetStress, txtSetSwim);
    }
    // id still holds the value assigned just before the failed lookup, and getResourceName turns
    // it into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
