/*
 * Holds typed references to the views of the simple_filter_list_item layout: a LinearLayout root
 * with a bottom line, an inner container, a RadioButton and a title view. Both inflate overloads
 * build the view tree and pass it to bind, which looks up each child by its resource ID and either
 * builds the binding or throws, naming the first ID it could not find. Callers reach the children
 * through the public final fields and the root through getRoot.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class SimpleFilterListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RadioButton rdoSelect;

  @NonNull
  public final GMTextView txtTitle;

  private SimpleFilterListItemBinding(@NonNull LinearLayout rootView, @NonNull View bottomLine,
      @NonNull LinearLayout container, @NonNull RadioButton rdoSelect,
      @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.container = container;
    this.rdoSelect = rdoSelect;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleFilterListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleFilterListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than parent,
    // while parent still supplies layout params; attaching is done by hand below, and
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.simple_filter_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleFilterListItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last ID tried, so breaking out lets the message name the first missing
    // view; lookups follow field order, so if container and txtTitle are both absent only
    // container is reported.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.rdoSelect;
      RadioButton rdoSelect = ViewBindings.findChildViewById(rootView, id);
      if (rdoSelect == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new SimpleFilterListItemBinding((LinearLayout) rootView, bottomLine, container,
          rdoSelect, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
