/*
 * Wraps one inflated job_people_sub_item layout, a LinearLayout that holds two ImageViews and two
 * GMTextViews, and exposes those children as final fields. Callers either inflate the layout
 * through an inflate method, which always ends in bind, or call bind on a view they already hold.
 * bind finds each child by id and runs the private constructor only after all four are found, so a
 * returned binding never has a null field.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class JobPeopleSubItemBinding implements ViewBinding {
  /**
   * This is the same object getRoot returns; bind casts the view passed to it to LinearLayout to
   * fill this field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icnStatus;

  @NonNull
  public final ImageView icnUser;

  @NonNull
  public final GMTextView txtJobName;

  @NonNull
  public final GMTextView txtJobTime;

  private JobPeopleSubItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icnStatus,
      @NonNull ImageView icnUser, @NonNull GMTextView txtJobName, @NonNull GMTextView txtJobTime) {
    this.rootView = rootView;
    this.icnStatus = icnStatus;
    this.icnUser = icnUser;
    this.txtJobName = txtJobName;
    this.txtJobTime = txtJobTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching, so LayoutInflater drops the root's layout_ attributes
   * and the root comes back detached.
   */
  @NonNull
  public static JobPeopleSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobPeopleSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so the parent only supplies layout params; attaching
    // happens in addView below, and a true attachToParent with a null parent fails there with
    // NullPointerException.
    View root = inflater.inflate(R.layout.job_people_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobPeopleSubItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path with the id of the first missing view.
    int id;
    // id is declared outside the labeled block so the code after it can read the id assigned last;
    // if only icnUser is absent, id still holds R.id.icnUser when the break jumps here.
    missingId: {
      id = R.id.icnStatus;
      ImageView icnStatus = ViewBindings.findChildViewById(rootView, id);
      if (icnStatus == null) {
        break missingId;
      }

      id = R.id.icnUser;
      ImageView icnUser = ViewBindings.findChildViewById(rootView, id);
      if (icnUser == null) {
        break missingId;
      }

      id = R.id.txtJobName;
      GMTextView txtJobName = ViewBindings.findChildViewById(rootView, id);
      if (txtJobName == null) {
        break missingId;
      }

      id = R.id.txtJobTime;
      GMTextView txtJobTime = ViewBindings.findChildViewById(rootView, id);
      if (txtJobTime == null) {
        break missingId;
      }

      return new JobPeopleSubItemBinding((LinearLayout) rootView, icnStatus, icnUser, txtJobName,
          txtJobTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
