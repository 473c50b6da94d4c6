/*
 * Binds the header row inflated from R.layout.parentlesson_myclass_swimmer_header_list_item,
 * keeping a LinearLayout root and five child views: a header container, a divider, an
 * ImageGroupView, an arrow image and a name text. inflate creates the tree without letting the
 * inflater attach it, optionally adds it to a parent, then delegates to bind. bind checks the five
 * ids in order and either builds the binding or throws a NullPointerException carrying the first
 * missing id's resource name.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class ParentlessonMyclassSwimmerHeaderListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout headerContainer;

  /**
   * Declared as View, so the divider may be any view class in the layout.
   */
  @NonNull
  public final View headerDividerView;

  @NonNull
  public final ImageGroupView imgMemberAvatar;

  /**
   * The field name is the camel-case form of the id menu_item_header_arrow.
   */
  @NonNull
  public final ImageView menuItemHeaderArrow;

  @NonNull
  public final ODTextView tvSwimmerName;

  private ParentlessonMyclassSwimmerHeaderListItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout headerContainer, @NonNull View headerDividerView,
      @NonNull ImageGroupView imgMemberAvatar, @NonNull ImageView menuItemHeaderArrow,
      @NonNull ODTextView tvSwimmerName) {
    this.rootView = rootView;
    this.headerContainer = headerContainer;
    this.headerDividerView = headerDividerView;
    this.imgMemberAvatar = imgMemberAvatar;
    this.menuItemHeaderArrow = menuItemHeaderArrow;
    this.tvSwimmerName = tvSwimmerName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParentlessonMyclassSwimmerHeaderListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root stays detached and gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParentlessonMyclassSwimmerHeaderListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns this layout's own root, which bind casts to
    // LinearLayout; true would return parent instead.
    View root = inflater.inflate(R.layout.parentlesson_myclass_swimmer_header_list_item, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then parent must be non-null or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParentlessonMyclassSwimmerHeaderListItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.headerContainer;
      RelativeLayout headerContainer = rootView.findViewById(id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.headerDividerView;
      View headerDividerView = rootView.findViewById(id);
      if (headerDividerView == null) {
        break missingId;
      }

      id = R.id.imgMemberAvatar;
      ImageGroupView imgMemberAvatar = rootView.findViewById(id);
      if (imgMemberAvatar == null) {
        break missingId;
      }

      id = R.id.menu_item_header_arrow;
      ImageView menuItemHeaderArrow = rootView.findViewById(id);
      if (menuItemHeaderArrow == null) {
        break missingId;
      }

      id = R.id.tvSwimmerName;
      ODTextView tvSwimmerName = rootView.findViewById(id);
      if (tvSwimmerName == null) {
        break missingId;
      }

      // Reached only when all five views exist; the cast fails with ClassCastException if the root
      // is not a LinearLayout.
      return new ParentlessonMyclassSwimmerHeaderListItemBinding((LinearLayout) rootView,
          headerContainer, headerDividerView, imgMemberAvatar, menuItemHeaderArrow, tvSwimmerName);
    }
    // For example, if headerContainer and headerDividerView are found but imgMemberAvatar is not,
    // the break leaves id at R.id.imgMemberAvatar, and that entry's name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
