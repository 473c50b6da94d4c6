/*
 * Binds the seven required views of the volunteer_item layout, whose root is a LinearLayout, into
 * public final fields. inflate produces the root and passes it to bind; bind can also be called on
 * its own with an already inflated view. bind fetches each view by ID in a fixed order and builds
 * the binding only if none is missing. If one is missing, it throws a NullPointerException
 * carrying the resource name of the first missing ID. Custom widgets such as GMCheckBox and
 * ODTooltipsTextView are fetched exactly like platform views.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODTooltipsTextView;

public final class VolunteerItemBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot as a LinearLayout; bind casts the supplied view to
   * this type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMCheckBox chkSelect;

  @NonNull
  public final ImageView icnAction;

  @NonNull
  public final ImageView icnStatus;

  @NonNull
  public final ImageView icnUser;

  @NonNull
  public final ImageButton jobRemove;

  @NonNull
  public final GMTextView txtName;

  @NonNull
  public final ODTooltipsTextView txtSubName;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private VolunteerItemBinding(@NonNull LinearLayout rootView, @NonNull GMCheckBox chkSelect,
      @NonNull ImageView icnAction, @NonNull ImageView icnStatus, @NonNull ImageView icnUser,
      @NonNull ImageButton jobRemove, @NonNull GMTextView txtName,
      @NonNull ODTooltipsTextView txtSubName) {
    this.rootView = rootView;
    this.chkSelect = chkSelect;
    this.icnAction = icnAction;
    this.icnStatus = icnStatus;
    this.icnUser = icnUser;
    this.jobRemove = jobRemove;
    this.txtName = txtName;
    this.txtSubName = txtSubName;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static VolunteerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is left detached and gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  public static VolunteerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater build suitable layout parameters for
    // the root without attaching it. The optional addView below attaches it, so the method always
    // returns a binding around the inflated root.
    View root = inflater.inflate(R.layout.volunteer_item, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VolunteerItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out here with id still set to its own ID. If jobRemove is absent,
    // the four lookups before it succeed, id is R.id.jobRemove, and the exception names it.
    missingId: {
      id = R.id.chkSelect;
      // Null means the ID was not found and is handled below; a view of another class under this
      // ID would instead raise a ClassCastException on assignment.
      GMCheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.icnAction;
      ImageView icnAction = ViewBindings.findChildViewById(rootView, id);
      if (icnAction == null) {
        break missingId;
      }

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

      id = R.id.jobRemove;
      ImageButton jobRemove = ViewBindings.findChildViewById(rootView, id);
      if (jobRemove == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtSubName;
      ODTooltipsTextView txtSubName = ViewBindings.findChildViewById(rootView, id);
      if (txtSubName == null) {
        break missingId;
      }

      // All seven views are known to be non-null here. The cast requires the root view to be a
      // LinearLayout.
      return new VolunteerItemBinding((LinearLayout) rootView, chkSelect, icnAction, icnStatus,
          icnUser, jobRemove, txtName, txtSubName);
    }
    // The failing ID is turned into its full resource name, so the message points to the exact
    // layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
