/*
 * Binds the select_skill_item layout, whose only required child is the GMTextView txtName under a
 * LinearLayout root. Inflation goes through bind, and bind builds the holder once the lookup
 * succeeds.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class SelectSkillItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView txtName;

  /**
   * Only bind calls this, so txtName is never null on a built instance.
   */
  private SelectSkillItemBinding(@NonNull LinearLayout rootView, @NonNull GMTextView txtName) {
    this.rootView = rootView;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectSkillItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectSkillItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the new root rather than the parent; attaching, when asked, is
    // done below with addView.
    View root = inflater.inflate(R.layout.select_skill_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectSkillItemBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is then reported.
    int id;
    // With one lookup, any failure reports R.id.txtName, turned into a resource name for the
    // message.
    missingId: {
      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException, even if txtName
      // was found.
      return new SelectSkillItemBinding((LinearLayout) rootView, txtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
