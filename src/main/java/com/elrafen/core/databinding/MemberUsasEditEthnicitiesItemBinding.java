/*
 * Binds a list item layout with a LinearLayout root and one required checkbox, in the same way as
 * the disabilities item. inflate hands the new root to bind, which throws NullPointerException
 * naming the id when the checkbox cannot be found.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMCheckBox;

public final class MemberUsasEditEthnicitiesItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMCheckBox chkSelect;

  @NonNull
  public final LinearLayout container;

  private MemberUsasEditEthnicitiesItemBinding(@NonNull LinearLayout rootView,
      @NonNull GMCheckBox chkSelect, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.chkSelect = chkSelect;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberUsasEditEthnicitiesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberUsasEditEthnicitiesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation so bind always gets the item root; a null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.member_usas_edit_ethnicities_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberUsasEditEthnicitiesItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chkSelect;
      // Searched among the views inside the root, so an id placed on the root itself would not
      // match and bind would throw.
      GMCheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      // The root doubles as container, so both fields refer to the same LinearLayout and there is
      // no separate lookup that could fail.
      LinearLayout container = (LinearLayout) rootView;

      return new MemberUsasEditEthnicitiesItemBinding((LinearLayout) rootView, chkSelect,
          container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
