/*
 * Binds the assign_job_view layout: a LinearLayout root holding a ListView, a header
 * RelativeLayout, a GMTextView and two ODSortTitle views. inflate obtains the view tree and passes
 * it to bind. bind fetches the five children by id in order and constructs the binding only if all
 * of them are present. Otherwise it throws a NullPointerException naming the first absent id. The
 * fields are final, so the references stay fixed for the life of the binding.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODSortTitle;

public final class AssignJobViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lstJobs;

  @NonNull
  public final RelativeLayout ltHeader;

  @NonNull
  public final GMTextView txtHelp;

  @NonNull
  public final ODSortTitle txtJobTitle;

  @NonNull
  public final ODSortTitle txtTimeTitle;

  private AssignJobViewBinding(@NonNull LinearLayout rootView, @NonNull ListView lstJobs,
      @NonNull RelativeLayout ltHeader, @NonNull GMTextView txtHelp,
      @NonNull ODSortTitle txtJobTitle, @NonNull ODSortTitle txtTimeTitle) {
    this.rootView = rootView;
    this.lstJobs = lstJobs;
    this.ltHeader = ltHeader;
    this.txtHelp = txtHelp;
    this.txtJobTitle = txtJobTitle;
    this.txtTimeTitle = txtTimeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignJobViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignJobViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation, but attaching waits for addView so that
    // the inflated root itself reaches bind. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.assign_job_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssignJobViewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.lstJobs;
      ListView lstJobs = ViewBindings.findChildViewById(rootView, id);
      if (lstJobs == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      RelativeLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.txtHelp;
      GMTextView txtHelp = ViewBindings.findChildViewById(rootView, id);
      if (txtHelp == null) {
        break missingId;
      }

      id = R.id.txtJobTitle;
      // Because the lookup's type is inferred, a view under this id that is not an ODSortTitle
      // raises ClassCastException here rather than the missing-view error.
      ODSortTitle txtJobTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtJobTitle == null) {
        break missingId;
      }

      id = R.id.txtTimeTitle;
      ODSortTitle txtTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast only after every child lookup has
      // passed.
      return new AssignJobViewBinding((LinearLayout) rootView, lstJobs, ltHeader, txtHelp,
          txtJobTitle, txtTimeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
