/*
 * Gives typed access to the eight required views of the staff_detail_fm layout under a
 * RelativeLayout root, from its header and navigation containers to a WebView and a no-data text
 * view. The inflate overloads produce the root view and pass it to bind, which looks up all eight
 * ids in declaration order and stops with a NullPointerException at the first missing one. The
 * constructor is private and is called only from bind, so every public field of an instance is
 * non-null.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class StaffDetailFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODActionButtonView btnContact;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltNavigation;

  @NonNull
  public final GMTextView noData;

  /**
   * The WebView is one of the required children, so a hierarchy without it cannot be bound: bind
   * fails rather than leaving this field null.
   */
  @NonNull
  public final WebView noteWebView;

  @NonNull
  public final ODTextView txtTitle;

  private StaffDetailFmBinding(@NonNull RelativeLayout rootView,
      @NonNull ODActionButtonView btnContact, @NonNull ODIconButton btnMenu,
      @NonNull LinearLayout ltAction, @NonNull LinearLayout ltHeader,
      @NonNull LinearLayout ltNavigation, @NonNull GMTextView noData, @NonNull WebView noteWebView,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.btnContact = btnContact;
    this.btnMenu = btnMenu;
    this.ltAction = ltAction;
    this.ltHeader = ltHeader;
    this.ltNavigation = ltNavigation;
    this.noData = noData;
    this.noteWebView = noteWebView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StaffDetailFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated without attaching even when attachToParent is true, and parent.addView
   * is called afterwards. This way bind always receives the layout's own root rather than the
   * parent that the inflater would return on attach.
   */
  @NonNull
  public static StaffDetailFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.staff_detail_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StaffDetailFmBinding bind(@NonNull View rootView) {
    // On a missing view, id is left holding the id of the first view not found.
    int id;
    // The eight lookups run in sequence, and each one overwrites id before searching. For example,
    // a hierarchy that holds btnContact through ltNavigation but has no noData exits with id equal
    // to R.id.noData, and the message names noData.
    missingId: {
      id = R.id.btnContact;
      ODActionButtonView btnContact = ViewBindings.findChildViewById(rootView, id);
      if (btnContact == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = ViewBindings.findChildViewById(rootView, id);
      if (ltAction == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltNavigation;
      LinearLayout ltNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ltNavigation == null) {
        break missingId;
      }

      id = R.id.noData;
      GMTextView noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.noteWebView;
      WebView noteWebView = ViewBindings.findChildViewById(rootView, id);
      if (noteWebView == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // This line is reached only after all eight lookups succeed. The RelativeLayout cast throws
      // a ClassCastException if bind is given a root of another type.
      return new StaffDetailFmBinding((RelativeLayout) rootView, btnContact, btnMenu, ltAction,
          ltHeader, ltNavigation, noData, noteWebView, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
