/*
 * Binds the views of the usas_run_backward_certification_swimmer_item layout, rooted in a
 * RelativeLayout, to seven typed fields. inflate builds the layout and passes its root to bind,
 * which finds each child ID in a fixed order. It returns the binding when all are present and
 * otherwise throws a NullPointerException naming the first missing ID. ledgeView and noLedgeView
 * share the class USASCertificationBackStrokeView and differ only in their IDs, so callers tell
 * them apart by field.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.widgets.AvatarView;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.USASCertificationBackStrokeView;
import com.vn.daltenor.widget.ImageView;

/**
 * Holds the views of R.layout.usas_run_backward_certification_swimmer_item. Here ImageView is
 * imported from com.vn.daltenor.widget, so icnUSAS is that class, not android.widget.ImageView.
 */
public final class UsasRunBackwardCertificationSwimmerItemBinding implements ViewBinding {
  /**
   * Set once from the root given to bind and returned by getRoot; it must be a RelativeLayout for
   * the cast in bind to pass.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageView icnUSAS;

  @NonNull
  public final USASCertificationBackStrokeView ledgeView;

  @NonNull
  public final LinearLayout ltContent;

  @NonNull
  public final GMTextView memberListName;

  @NonNull
  public final USASCertificationBackStrokeView noLedgeView;

  @NonNull
  public final AvatarView swimmerAvatar;

  /**
   * Private; its only caller is bind, after every lookup has found a view.
   */
  private UsasRunBackwardCertificationSwimmerItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomLine, @NonNull ImageView icnUSAS,
      @NonNull USASCertificationBackStrokeView ledgeView, @NonNull LinearLayout ltContent,
      @NonNull GMTextView memberListName, @NonNull USASCertificationBackStrokeView noLedgeView,
      @NonNull AvatarView swimmerAvatar) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.icnUSAS = icnUSAS;
    this.ledgeView = ledgeView;
    this.ltContent = ltContent;
    this.memberListName = memberListName;
    this.noLedgeView = noLedgeView;
    this.swimmerAvatar = swimmerAvatar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is neither attached nor given layout params from a
   * parent.
   */
  @NonNull
  public static UsasRunBackwardCertificationSwimmerItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsasRunBackwardCertificationSwimmerItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value at the layout's own root, which
    // bind needs, while a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.usas_run_backward_certification_swimmer_item, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsasRunBackwardCertificationSwimmerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.icnUSAS;
      // The assignment checks the found view against com.vn.daltenor.widget.ImageView. A view of
      // another class with this ID throws ClassCastException.
      ImageView icnUSAS = ViewBindings.findChildViewById(rootView, id);
      if (icnUSAS == null) {
        break missingId;
      }

      // ledgeView and noLedgeView are looked up separately and both must exist; if either is
      // absent, binding stops with that view's own ID in the message.
      id = R.id.ledgeView;
      USASCertificationBackStrokeView ledgeView = ViewBindings.findChildViewById(rootView, id);
      if (ledgeView == null) {
        break missingId;
      }

      id = R.id.ltContent;
      LinearLayout ltContent = ViewBindings.findChildViewById(rootView, id);
      if (ltContent == null) {
        break missingId;
      }

      // The ID is member_list_name; a missing-view message shows that underscore form, not the
      // field name.
      id = R.id.member_list_name;
      GMTextView memberListName = ViewBindings.findChildViewById(rootView, id);
      if (memberListName == null) {
        break missingId;
      }

      id = R.id.noLedgeView;
      USASCertificationBackStrokeView noLedgeView = ViewBindings.findChildViewById(rootView, id);
      if (noLedgeView == null) {
        break missingId;
      }

      id = R.id.swimmerAvatar;
      AvatarView swimmerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (swimmerAvatar == null) {
        break missingId;
      }

      return new UsasRunBackwardCertificationSwimmerItemBinding((RelativeLayout) rootView,
          bottomLine, icnUSAS, ledgeView, ltContent, memberListName, noLedgeView, swimmerAvatar);
    }
    // Reached only through a break, with id set to the lookup that returned null; for example, if
    // only swimmerAvatar is absent, the six earlier lookups pass and the message names the
    // swimmerAvatar resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
