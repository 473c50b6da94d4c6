/*
 * Wraps bulk_entry_help_dlg, whose RelativeLayout root contains a GMButton and a nested
 * RelativeLayout, and exposes both through final fields. inflate creates the tree and hands it to
 * bind. Only bind validates the tree, so code that already holds an inflated root can call bind
 * directly and skip inflate.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;

public final class BulkEntryHelpDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMButton btnGot;

  @NonNull
  public final RelativeLayout content;

  private BulkEntryHelpDlgBinding(@NonNull RelativeLayout rootView, @NonNull GMButton btnGot,
      @NonNull RelativeLayout content) {
    this.rootView = rootView;
    this.btnGot = btnGot;
    this.content = content;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BulkEntryHelpDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BulkEntryHelpDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is not attached here even when attachToParent is true. parent only
    // supplies layout params, and addView below performs the attach, so parent must be non-null in
    // that case.
    View root = inflater.inflate(R.layout.bulk_entry_help_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BulkEntryHelpDlgBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.btnGot;
      GMButton btnGot = ViewBindings.findChildViewById(rootView, id);
      if (btnGot == null) {
        break missingId;
      }

      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException even when both children were found.
      return new BulkEntryHelpDlgBinding((RelativeLayout) rootView, btnGot, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
