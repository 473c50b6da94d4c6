/*
 * Binds the five child views of layout R.layout.charge_info_view_extend, covering two lines, a
 * RelativeLayout, a title container and a TextView, under a LinearLayout root. Callers get an
 * instance from inflate, which inflates the layout, or from bind, which takes an existing root.
 * bind checks each required ID in field order and throws a NullPointerException naming the first
 * one missing. Otherwise it returns an object whose public fields stay fixed for its lifetime.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class ChargeInfoViewExtendBinding implements ViewBinding {
  /**
   * Exposed through getRoot. It must be a LinearLayout, because bind casts the root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View lineBottom;

  @NonNull
  public final View lineTop;

  @NonNull
  public final RelativeLayout llListView;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView titleListItem;

  private ChargeInfoViewExtendBinding(@NonNull LinearLayout rootView, @NonNull View lineBottom,
      @NonNull View lineTop, @NonNull RelativeLayout llListView, @NonNull LinearLayout llTitle,
      @NonNull TextView titleListItem) {
    this.rootView = rootView;
    this.lineBottom = lineBottom;
    this.lineTop = lineTop;
    this.llListView = llListView;
    this.llTitle = llTitle;
    this.titleListItem = titleListItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargeInfoViewExtendBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the returned root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargeInfoViewExtendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root itself, which bind requires.
    // When attachToParent is true, parent must be non-null or the addView call below throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.charge_info_view_extend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargeInfoViewExtendBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      // id is assigned before each lookup, so a break leaves it holding the first ID not found.
      // For example, with lineTop absent, lineBottom passes and id stays R.id.lineTop.
      id = R.id.lineBottom;
      View lineBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom == null) {
        break missingId;
      }

      id = R.id.lineTop;
      View lineTop = ViewBindings.findChildViewById(rootView, id);
      if (lineTop == null) {
        break missingId;
      }

      id = R.id.llListView;
      RelativeLayout llListView = ViewBindings.findChildViewById(rootView, id);
      if (llListView == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.titleListItem;
      // findChildViewById's result is cast to TextView by this assignment, so a view with this ID
      // but a non-TextView class throws ClassCastException rather than breaking out.
      TextView titleListItem = ViewBindings.findChildViewById(rootView, id);
      if (titleListItem == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. A root that is not a LinearLayout fails this
      // cast with ClassCastException.
      return new ChargeInfoViewExtendBinding((LinearLayout) rootView, lineBottom, lineTop,
          llListView, llTitle, titleListItem);
    }
    // Turns the int ID into its package:type/entry resource name so the exception message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
