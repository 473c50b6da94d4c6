/*
 * Binds the member_header_group_events_item layout, giving callers final references to its avatar,
 * name and count texts, arrows, divider and container layouts. inflate inflates the layout and
 * passes its root to bind. bind looks up nine children by ID in a fixed order, stopping at the
 * first one that is missing and throwing a NullPointerException with that resource name. The
 * constructor runs only after every lookup succeeds, so no field is null. The root itself must be
 * a LinearLayout.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.widgets.AvatarView;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class MemberHeaderGroupEventsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View headerDividerView;

  /**
   * Typed as the library's AvatarView, so the view under this ID must be that class or a subclass.
   */
  @NonNull
  public final AvatarView imgMemberAvatar;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final LinearLayout llMemberInfo;

  @NonNull
  public final LinearLayout llSection;

  /**
   * Bound from the ID member_list_name; the camel-case field name differs from the snake-case ID,
   * so a text search for one will not find the other.
   */
  @NonNull
  public final GMTextView memberListName;

  /**
   * Bound from the ID menu_item_header_arrow, a different view from the one held in ivArrow.
   */
  @NonNull
  public final ImageView menuItemHeaderArrow;

  @NonNull
  public final GMTextView tvClassCount;

  /**
   * Private so that instances come only from bind, after all nine children have been found.
   */
  private MemberHeaderGroupEventsItemBinding(@NonNull LinearLayout rootView,
      @NonNull View headerDividerView, @NonNull AvatarView imgMemberAvatar,
      @NonNull ImageView ivArrow, @NonNull LinearLayout llHeader, @NonNull LinearLayout llMemberInfo,
      @NonNull LinearLayout llSection, @NonNull GMTextView memberListName,
      @NonNull ImageView menuItemHeaderArrow, @NonNull GMTextView tvClassCount) {
    this.rootView = rootView;
    this.headerDividerView = headerDividerView;
    this.imgMemberAvatar = imgMemberAvatar;
    this.ivArrow = ivArrow;
    this.llHeader = llHeader;
    this.llMemberInfo = llMemberInfo;
    this.llSection = llSection;
    this.memberListName = memberListName;
    this.menuItemHeaderArrow = menuItemHeaderArrow;
    this.tvClassCount = tvClassCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberHeaderGroupEventsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root is created without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberHeaderGroupEventsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the parent only shapes layout parameters; when
    // attachToParent is true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.member_header_group_events_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberHeaderGroupEventsItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in an exception naming its ID.
    int id;
    // The labeled block lets any null lookup skip the constructor and reach the error path, with
    // id naming that lookup.
    missingId: {
      id = R.id.headerDividerView;
      View headerDividerView = ViewBindings.findChildViewById(rootView, id);
      if (headerDividerView == null) {
        break missingId;
      }

      id = R.id.imgMemberAvatar;
      AvatarView imgMemberAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgMemberAvatar == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.llHeader;
      LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.llMemberInfo;
      LinearLayout llMemberInfo = ViewBindings.findChildViewById(rootView, id);
      if (llMemberInfo == null) {
        break missingId;
      }

      id = R.id.llSection;
      LinearLayout llSection = ViewBindings.findChildViewById(rootView, id);
      if (llSection == null) {
        break missingId;
      }

      // The snake-case IDs here and on the next lookup are the names the error message reports if
      // these views are missing.
      id = R.id.member_list_name;
      GMTextView memberListName = ViewBindings.findChildViewById(rootView, id);
      if (memberListName == null) {
        break missingId;
      }

      id = R.id.menu_item_header_arrow;
      ImageView menuItemHeaderArrow = ViewBindings.findChildViewById(rootView, id);
      if (menuItemHeaderArrow == null) {
        break missingId;
      }

      id = R.id.tvClassCount;
      GMTextView tvClassCount = ViewBindings.findChildViewById(rootView, id);
      if (tvClassCount == null) {
        break missingId;
      }

      // The root cast throws a ClassCastException if the layout's top view is not a LinearLayout.
      return new MemberHeaderGroupEventsItemBinding((LinearLayout) rootView, headerDividerView,
          imgMemberAvatar, ivArrow, llHeader, llMemberInfo, llSection, memberListName,
          menuItemHeaderArrow, tvClassCount);
    }
    // Lookups run in order, so if, for example, both ivArrow and tvClassCount are missing, only
    // ivArrow is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
