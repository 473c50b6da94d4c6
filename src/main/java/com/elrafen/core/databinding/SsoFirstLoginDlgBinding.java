/*
 * Binds the sso_first_login_dlg layout to final fields: a RelativeLayout root with a content
 * LinearLayout, a RecyclerView and an ODButton. Both inflate overloads pass the inflated root to
 * bind, which resolves content, lstSites and okBtn in that order. bind either returns a fully
 * populated instance or throws before any instance exists. Each instance holds references into one
 * view hierarchy and shares no state with other instances.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;

public final class SsoFirstLoginDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final RecyclerView lstSites;

  @NonNull
  public final ODButton okBtn;

  private SsoFirstLoginDlgBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout content,
      @NonNull RecyclerView lstSites, @NonNull ODButton okBtn) {
    this.rootView = rootView;
    this.content = content;
    this.lstSites = lstSites;
    this.okBtn = okBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout_* attributes from the XML have no parent to build params
   * from, so the caller must set params when adding the view elsewhere.
   */
  @NonNull
  public static SsoFirstLoginDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SsoFirstLoginDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sso_first_login_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SsoFirstLoginDlgBinding bind(@NonNull View rootView) {
    // On a missing view, id is left holding the id of the first view not found.
    int id;
    // For example, if content and lstSites resolve but okBtn does not, control leaves the block
    // with id equal to R.id.okBtn, and the message ends with that id's full resource name.
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.lstSites;
      RecyclerView lstSites = ViewBindings.findChildViewById(rootView, id);
      if (lstSites == null) {
        break missingId;
      }

      id = R.id.okBtn;
      ODButton okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      return new SsoFirstLoginDlgBinding((RelativeLayout) rootView, content, lstSites, okBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
