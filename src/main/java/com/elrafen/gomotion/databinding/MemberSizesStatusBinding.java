/*
 * Binds the member_sizes_status layout, exposing a FrameLayout, a Spinner and a GMTextView under a
 * LinearLayout root. inflate inflates the layout and passes the root to bind. bind looks up
 * flStatus, spnStatus and tvParentStatus in that order and builds the binding only when all three
 * are present. Otherwise it throws a NullPointerException naming the first ID it could not find.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class MemberSizesStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flStatus;

  /**
   * Typed as the platform Spinner, so the view under this ID must be a Spinner or a subclass.
   */
  @NonNull
  public final Spinner spnStatus;

  @NonNull
  public final GMTextView tvParentStatus;

  private MemberSizesStatusBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flStatus,
      @NonNull Spinner spnStatus, @NonNull GMTextView tvParentStatus) {
    this.rootView = rootView;
    this.flStatus = flStatus;
    this.spnStatus = spnStatus;
    this.tvParentStatus = tvParentStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberSizesStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the root without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberSizesStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; adding happens below when attachToParent is
    // true, and a null parent then throws a NullPointerException.
    View root = inflater.inflate(R.layout.member_sizes_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberSizesStatusBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in an exception naming its ID.
    int id;
    // Each lookup sets id first, so a break from this block leaves the ID that failed, for example
    // R.id.spnStatus if flStatus was found but spnStatus was not.
    missingId: {
      id = R.id.flStatus;
      FrameLayout flStatus = ViewBindings.findChildViewById(rootView, id);
      if (flStatus == null) {
        break missingId;
      }

      id = R.id.spnStatus;
      Spinner spnStatus = ViewBindings.findChildViewById(rootView, id);
      if (spnStatus == null) {
        break missingId;
      }

      id = R.id.tvParentStatus;
      GMTextView tvParentStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvParentStatus == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; a root that is not a LinearLayout throws a
      // ClassCastException on this cast.
      return new MemberSizesStatusBinding((LinearLayout) rootView, flStatus, spnStatus,
          tvParentStatus);
    }
    // Turns the failed lookup's numeric ID into its resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
