/*
 * Binds a RelativeLayout item root with one ImageView and two GMTextViews, reachable through the
 * inflate overloads or through bind on an existing root; bind checks icnGroupArrow, txtJobs, then
 * txtName and throws naming the first ID it cannot find.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class PeopleItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icnGroupArrow;

  @NonNull
  public final GMTextView txtJobs;

  @NonNull
  public final GMTextView txtName;

  private PeopleItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icnGroupArrow,
      @NonNull GMTextView txtJobs, @NonNull GMTextView txtName) {
    this.rootView = rootView;
    this.icnGroupArrow = icnGroupArrow;
    this.txtJobs = txtJobs;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeopleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeopleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params, and with attachToParent true it must be non-null or
    // addView throws. Attaching by hand keeps the returned root the item itself rather than the
    // parent.
    View root = inflater.inflate(R.layout.people_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeopleItemBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks here and skips the constructor; for example a root with
    // icnGroupArrow and txtJobs but no txtName leaves id as R.id.txtName for the message.
    missingId: {
      id = R.id.icnGroupArrow;
      ImageView icnGroupArrow = ViewBindings.findChildViewById(rootView, id);
      if (icnGroupArrow == null) {
        break missingId;
      }

      id = R.id.txtJobs;
      GMTextView txtJobs = ViewBindings.findChildViewById(rootView, id);
      if (txtJobs == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // The cast runs after all lookups succeed, so a root that is not a RelativeLayout yields a
      // ClassCastException, not the missing-view error.
      return new PeopleItemBinding((RelativeLayout) rootView, icnGroupArrow, txtJobs, txtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
