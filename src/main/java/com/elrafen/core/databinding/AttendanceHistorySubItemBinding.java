/*
 * Binds the attendance_history_sub_item layout, a LinearLayout row with a sub-header, title, count
 * and main-set texts, two extra texts with separators, an extra icon and several container views.
 * The two inflate overloads create the view tree and pass its root to bind, which looks up
 * fourteen children by id in a fixed order. Any absent child stops the chain and raises an
 * exception naming that child's resource. Otherwise bind builds a binding with every field filled.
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

public final class AttendanceHistorySubItemBinding implements ViewBinding {
  /**
   * The root is held privately and exposed only through getRoot, which returns it as a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final LinearLayout documentEnabled;

  @NonNull
  public final ImageView extraIcon;

  @NonNull
  public final LinearLayout icApp;

  /**
   * sepExtra1 and sepExtra2 are plain Views matched by suffix with txtExtra1 and txtExtra2. Each
   * is its own required lookup.
   */
  @NonNull
  public final View sepExtra1;

  @NonNull
  public final View sepExtra2;

  @NonNull
  public final GMTextView subHeaderTextView;

  @NonNull
  public final RelativeLayout subHeaderView;

  @NonNull
  public final GMTextView txtCount;

  @NonNull
  public final GMTextView txtExtra1;

  @NonNull
  public final GMTextView txtExtra2;

  @NonNull
  public final GMTextView txtMainset;

  @NonNull
  public final GMTextView txtTitle;

  /**
   * Takes fifteen parameters in the same order as the fields. Many share the GMTextView or View
   * type, so swapping two arguments still compiles but binds the wrong views.
   */
  private AttendanceHistorySubItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull RelativeLayout container,
      @NonNull LinearLayout documentEnabled, @NonNull ImageView extraIcon,
      @NonNull LinearLayout icApp, @NonNull View sepExtra1, @NonNull View sepExtra2,
      @NonNull GMTextView subHeaderTextView, @NonNull RelativeLayout subHeaderView,
      @NonNull GMTextView txtCount, @NonNull GMTextView txtExtra1, @NonNull GMTextView txtExtra2,
      @NonNull GMTextView txtMainset, @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.container = container;
    this.documentEnabled = documentEnabled;
    this.extraIcon = extraIcon;
    this.icApp = icApp;
    this.sepExtra1 = sepExtra1;
    this.sepExtra2 = sepExtra2;
    this.subHeaderTextView = subHeaderTextView;
    this.subHeaderView = subHeaderView;
    this.txtCount = txtCount;
    this.txtExtra1 = txtExtra1;
    this.txtExtra2 = txtExtra2;
    this.txtMainset = txtMainset;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendanceHistorySubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendanceHistorySubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned root is this layout's own LinearLayout. When
    // attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.attendance_history_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendanceHistorySubItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing required view.
    int id;
    // With fourteen lookups, the reported id depends on their order. If both extraIcon and
    // txtTitle are missing, id last holds extraIcon's value, and only that id appears in the
    // message.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.documentEnabled;
      LinearLayout documentEnabled = ViewBindings.findChildViewById(rootView, id);
      if (documentEnabled == null) {
        break missingId;
      }

      id = R.id.extraIcon;
      ImageView extraIcon = ViewBindings.findChildViewById(rootView, id);
      if (extraIcon == null) {
        break missingId;
      }

      id = R.id.icApp;
      LinearLayout icApp = ViewBindings.findChildViewById(rootView, id);
      if (icApp == null) {
        break missingId;
      }

      id = R.id.sepExtra1;
      View sepExtra1 = ViewBindings.findChildViewById(rootView, id);
      if (sepExtra1 == null) {
        break missingId;
      }

      id = R.id.sepExtra2;
      View sepExtra2 = ViewBindings.findChildViewById(rootView, id);
      if (sepExtra2 == null) {
        break missingId;
      }

      // subHeaderTextView is looked up on its own from the root, not through subHeaderView, so it
      // is required wherever it sits in the tree.
      id = R.id.subHeaderTextView;
      GMTextView subHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (subHeaderTextView == null) {
        break missingId;
      }

      id = R.id.subHeaderView;
      RelativeLayout subHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (subHeaderView == null) {
        break missingId;
      }

      id = R.id.txtCount;
      GMTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtExtra1;
      GMTextView txtExtra1 = ViewBindings.findChildViewById(rootView, id);
      if (txtExtra1 == null) {
        break missingId;
      }

      id = R.id.txtExtra2;
      GMTextView txtExtra2 = ViewBindings.findChildViewById(rootView, id);
      if (txtExtra2 == null) {
        break missingId;
      }

      id = R.id.txtMainset;
      GMTextView txtMainset = ViewBindings.findChildViewById(rootView, id);
      if (txtMainset == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order exactly, and the root must be a
      // LinearLayout for the cast to pass.
      return new AttendanceHistorySubItemBinding((LinearLayout) rootView, bottomLine, container,
          documentEnabled, extraIcon, icApp, sepExtra1, sepExtra2, subHeaderTextView, subHeaderView,
          txtCount, txtExtra1, txtExtra2, txtMainset, txtTitle);
    }
    // getResourceName gives the package-qualified name for id, which the message then appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
