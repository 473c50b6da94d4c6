/*
 * Binds the staff_detail_info_header layout to final fields: a LinearLayout root containing an
 * avatar RelativeLayout and two GMTextViews. Either inflate overload inflates the layout and
 * delegates to bind, which can also be used on an existing view. bind finds ltAvatar,
 * txtContactType and txtName in that order and throws a NullPointerException naming the first one
 * it cannot find.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class StaffDetailInfoHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout ltAvatar;

  @NonNull
  public final GMTextView txtContactType;

  @NonNull
  public final GMTextView txtName;

  private StaffDetailInfoHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout ltAvatar, @NonNull GMTextView txtContactType,
      @NonNull GMTextView txtName) {
    this.rootView = rootView;
    this.ltAvatar = ltAvatar;
    this.txtContactType = txtContactType;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is returned unattached and without layout
   * params derived from a parent.
   */
  @NonNull
  public static StaffDetailInfoHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StaffDetailInfoHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.staff_detail_info_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StaffDetailInfoHeaderBinding bind(@NonNull View rootView) {
    // On a missing view, id is left holding the id of the first view not found.
    int id;
    missingId: {
      id = R.id.ltAvatar;
      RelativeLayout ltAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ltAvatar == null) {
        break missingId;
      }

      id = R.id.txtContactType;
      GMTextView txtContactType = ViewBindings.findChildViewById(rootView, id);
      if (txtContactType == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      return new StaffDetailInfoHeaderBinding((LinearLayout) rootView, ltAvatar, txtContactType,
          txtName);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For instance, when
    // only the txtName lookup failed, the message reads "Missing required view with ID: " followed
    // by the name for txtName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
