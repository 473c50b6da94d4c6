/*
 * Binds the action_menu_button layout to typed fields: a RelativeLayout root holding icons,
 * caption and count texts, a badge, a drag handle and a submenu area. inflate produces the view
 * and bind resolves fifteen child ids in a fixed order. bind also reuses the root itself as the
 * container field. The binding is built only when every lookup succeeds; otherwise the first
 * missing id is reported by name.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class ActionMenuButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout badgeView;

  @NonNull
  public final LinearLayout bgView;

  /**
   * Same object as the private root. bind assigns the cast root view here instead of searching for
   * a child, so container and getRoot() always refer to one RelativeLayout.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final GMTextView counter;

  @NonNull
  public final ImageView draggableView;

  /**
   * Declared as plain View, so whatever view class carries this id in the layout is accepted. The
   * same holds for space and subMenuDivider.
   */
  @NonNull
  public final View icnArrow;

  @NonNull
  public final ImageView imgLeft;

  @NonNull
  public final ImageView imgRight;

  @NonNull
  public final ImageView imgRightArrow;

  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final View space;

  @NonNull
  public final View subMenuDivider;

  @NonNull
  public final LinearLayout submenu;

  @NonNull
  public final GMTextView txtCaption;

  @NonNull
  public final GMTextView txtCount;

  @NonNull
  public final GMTextView txtInfo;

  /**
   * Receives the root twice, once as rootView and once as container, and stores both. Every other
   * argument is a child that bind has already checked for null.
   */
  private ActionMenuButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout badgeView, @NonNull LinearLayout bgView,
      @NonNull RelativeLayout container, @NonNull GMTextView counter,
      @NonNull ImageView draggableView, @NonNull View icnArrow, @NonNull ImageView imgLeft,
      @NonNull ImageView imgRight, @NonNull ImageView imgRightArrow, @NonNull RelativeLayout ltCount,
      @NonNull View space, @NonNull View subMenuDivider, @NonNull LinearLayout submenu,
      @NonNull GMTextView txtCaption, @NonNull GMTextView txtCount, @NonNull GMTextView txtInfo) {
    this.rootView = rootView;
    this.badgeView = badgeView;
    this.bgView = bgView;
    this.container = container;
    this.counter = counter;
    this.draggableView = draggableView;
    this.icnArrow = icnArrow;
    this.imgLeft = imgLeft;
    this.imgRight = imgRight;
    this.imgRightArrow = imgRightArrow;
    this.ltCount = ltCount;
    this.space = space;
    this.subMenuDivider = subMenuDivider;
    this.submenu = submenu;
    this.txtCaption = txtCaption;
    this.txtCount = txtCount;
    this.txtInfo = txtInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionMenuButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionMenuButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching, if requested, happens through addView and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.action_menu_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionMenuButtonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run from badgeView through txtInfo, and the first failure breaks out with id set.
    // For example, if the first fourteen lookups succeed and txtInfo is absent, id is R.id.txtInfo
    // and the message names it.
    missingId: {
      id = R.id.badgeView;
      LinearLayout badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.bgView;
      LinearLayout bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      // No lookup happens for container; the root itself is used. The cast runs after badgeView
      // and bgView are checked, so a missing one of those is reported first. A root that is not a
      // RelativeLayout throws ClassCastException here, before any later id is checked.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.counter;
      GMTextView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.draggableView;
      ImageView draggableView = ViewBindings.findChildViewById(rootView, id);
      if (draggableView == null) {
        break missingId;
      }

      id = R.id.icnArrow;
      // Assigned to a plain View, so presence is the only requirement for icnArrow; no subclass is
      // demanded.
      View icnArrow = ViewBindings.findChildViewById(rootView, id);
      if (icnArrow == null) {
        break missingId;
      }

      id = R.id.imgLeft;
      ImageView imgLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgLeft == null) {
        break missingId;
      }

      id = R.id.imgRight;
      ImageView imgRight = ViewBindings.findChildViewById(rootView, id);
      if (imgRight == null) {
        break missingId;
      }

      id = R.id.imgRightArrow;
      ImageView imgRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgRightArrow == null) {
        break missingId;
      }

      id = R.id.ltCount;
      RelativeLayout ltCount = ViewBindings.findChildViewById(rootView, id);
      if (ltCount == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.subMenuDivider;
      View subMenuDivider = ViewBindings.findChildViewById(rootView, id);
      if (subMenuDivider == null) {
        break missingId;
      }

      id = R.id.submenu;
      LinearLayout submenu = ViewBindings.findChildViewById(rootView, id);
      if (submenu == null) {
        break missingId;
      }

      id = R.id.txtCaption;
      GMTextView txtCaption = ViewBindings.findChildViewById(rootView, id);
      if (txtCaption == null) {
        break missingId;
      }

      id = R.id.txtCount;
      GMTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtInfo;
      GMTextView txtInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtInfo == null) {
        break missingId;
      }

      // rootView is cast again for the root field; the result is the same instance passed as
      // container.
      return new ActionMenuButtonBinding((RelativeLayout) rootView, badgeView, bgView, container,
          counter, draggableView, icnArrow, imgLeft, imgRight, imgRightArrow, ltCount, space,
          subMenuDivider, submenu, txtCaption, txtCount, txtInfo);
    }
    // Only ids checked before the break can reach here; container never does, since it is not
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
