/*
 * Holds typed references to the icon and title views of the simple_tab_custom_view layout, whose
 * root is a LinearLayout. Both inflate overloads end in bind, which finds icon and then title by
 * id. It returns a holder only if both exist, and otherwise throws a NullPointerException naming
 * the missing id.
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

public final class SimpleTabCustomViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final GMTextView title;

  private SimpleTabCustomViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull GMTextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleTabCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleTabCustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done afterwards, so bind receives the
    // inflated root; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.simple_tab_custom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleTabCustomViewBinding bind(@NonNull View rootView) {
    // id holds the id of the current lookup, so after a break it names the absent view.
    int id;
    missingId: {
      // icon is checked first, so if both views are absent, the message names icon.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      GMTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; otherwise it throws
      // ClassCastException.
      return new SimpleTabCustomViewBinding((LinearLayout) rootView, icon, title);
    }
    // getResourceName expands the stored id into a package:type/name string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
