/*
 * Gives typed access to the views of the toolbar_item layout. Both inflate overloads build the
 * tree from that layout and pass its root to bind. bind looks up six required children by id in a
 * fixed order. It either returns a binding holding all of them or throws a NullPointerException
 * naming the first id it did not find. All fields are final and set only in the private
 * constructor, so a binding keeps pointing at the tree it was created from.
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

public final class ToolbarItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bottomBarImage;

  @NonNull
  public final GMTextView bottomBarText;

  @NonNull
  public final GMTextView iconText;

  @NonNull
  public final LinearLayout itemClickableView;

  @NonNull
  public final View itemDividerView;

  @NonNull
  public final LinearLayout itemWrapperContainer;

  private ToolbarItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView bottomBarImage,
      @NonNull GMTextView bottomBarText, @NonNull GMTextView iconText,
      @NonNull LinearLayout itemClickableView, @NonNull View itemDividerView,
      @NonNull LinearLayout itemWrapperContainer) {
    this.rootView = rootView;
    this.bottomBarImage = bottomBarImage;
    this.bottomBarText = bottomBarText;
    this.iconText = iconText;
    this.itemClickableView = itemClickableView;
    this.itemDividerView = itemDividerView;
    this.itemWrapperContainer = itemWrapperContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against a container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so the root's layout attributes are resolved against it, while false
    // stops the inflater from attaching; the attaching is done explicitly below. A true
    // attachToParent with a null parent throws on addView.
    View root = inflater.inflate(R.layout.toolbar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarItemBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its id in id, so breaking out of this block leaves id on the
    // missing view. With both bottomBar views found but iconText absent, the message names
    // iconText.
    missingId: {
      id = R.id.bottomBar_image;
      // findChildViewById searches below rootView, not rootView itself, and returns null when
      // rootView is not a ViewGroup. A view found under the id but of another type fails the
      // implicit cast with a ClassCastException.
      ImageView bottomBarImage = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarImage == null) {
        break missingId;
      }

      id = R.id.bottomBar_text;
      GMTextView bottomBarText = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarText == null) {
        break missingId;
      }

      id = R.id.iconText;
      GMTextView iconText = ViewBindings.findChildViewById(rootView, id);
      if (iconText == null) {
        break missingId;
      }

      id = R.id.itemClickableView;
      LinearLayout itemClickableView = ViewBindings.findChildViewById(rootView, id);
      if (itemClickableView == null) {
        break missingId;
      }

      id = R.id.itemDividerView;
      View itemDividerView = ViewBindings.findChildViewById(rootView, id);
      if (itemDividerView == null) {
        break missingId;
      }

      id = R.id.itemWrapperContainer;
      LinearLayout itemWrapperContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemWrapperContainer == null) {
        break missingId;
      }

      return new ToolbarItemBinding((LinearLayout) rootView, bottomBarImage, bottomBarText,
          iconText, itemClickableView, itemDividerView, itemWrapperContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
