/*
 * Holds typed references to the seven named child views of the job_people_item layout, rooted in a
 * RelativeLayout. The inflate overloads build the layout and pass the root to bind. bind resolves
 * each child by ID in a fixed order and throws on the first absent one instead of returning a
 * partly filled holder.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class JobPeopleItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMCheckBox chkSelect;

  @NonNull
  public final ImageView icnArrow;

  @NonNull
  public final ListView lstSubItem;

  @NonNull
  public final LinearLayout ltSubItem;

  @NonNull
  public final RelativeLayout ltTitle;

  @NonNull
  public final GMTextView txtFilledSlots;

  @NonNull
  public final GMTextView txtName;

  /**
   * Reached only from bind, with all seven children already checked non-null; the fields are final
   * and fixed from here on.
   */
  private JobPeopleItemBinding(@NonNull RelativeLayout rootView, @NonNull GMCheckBox chkSelect,
      @NonNull ImageView icnArrow, @NonNull ListView lstSubItem,
      @NonNull LinearLayout ltSubItem, @NonNull RelativeLayout ltTitle,
      @NonNull GMTextView txtFilledSlots, @NonNull GMTextView txtName) {
    this.rootView = rootView;
    this.chkSelect = chkSelect;
    this.icnArrow = icnArrow;
    this.lstSubItem = lstSubItem;
    this.ltSubItem = ltSubItem;
    this.ltTitle = ltTitle;
    this.txtFilledSlots = txtFilledSlots;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JobPeopleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached with no parent layout params; the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobPeopleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is this layout's root; a non-null parent
    // still shapes its layout params.
    View root = inflater.inflate(R.layout.job_people_item, parent, false);
    // Requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobPeopleItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource ID.
    int id;
    missingId: {
      id = R.id.chkSelect;
      // findChildViewById searches below rootView only, so the root's own ID is never matched
      // here.
      GMCheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.icnArrow;
      ImageView icnArrow = ViewBindings.findChildViewById(rootView, id);
      if (icnArrow == null) {
        break missingId;
      }

      id = R.id.lstSubItem;
      ListView lstSubItem = ViewBindings.findChildViewById(rootView, id);
      if (lstSubItem == null) {
        break missingId;
      }

      id = R.id.ltSubItem;
      LinearLayout ltSubItem = ViewBindings.findChildViewById(rootView, id);
      if (ltSubItem == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      RelativeLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.txtFilledSlots;
      GMTextView txtFilledSlots = ViewBindings.findChildViewById(rootView, id);
      if (txtFilledSlots == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point; the cast requires rootView to be a
      // RelativeLayout.
      return new JobPeopleItemBinding((RelativeLayout) rootView, chkSelect, icnArrow, lstSubItem,
          ltSubItem, ltTitle, txtFilledSlots, txtName);
    }
    // If, say, chkSelect is found but icnArrow is not, id holds R.id.icnArrow and its resource
    // name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
