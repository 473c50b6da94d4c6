/*
 * Wraps bulk_entry_time_adjust_dlg, a RelativeLayout root with two LinearLayouts, a GridView and
 * two GMTextViews. bind checks the five children in declaration order and stops at the first
 * absent one, so the constructor only ever receives non-null views. inflate is a thin wrapper that
 * creates the tree first and then calls bind. Callers can read the fields afterwards without null
 * checks.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class BulkEntryTimeAdjustDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final GridView gridTime;

  @NonNull
  public final GMTextView lblIntro;

  @NonNull
  public final LinearLayout ltContainer;

  @NonNull
  public final GMTextView txtNameList;

  private BulkEntryTimeAdjustDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout content, @NonNull GridView gridTime, @NonNull GMTextView lblIntro,
      @NonNull LinearLayout ltContainer, @NonNull GMTextView txtNameList) {
    this.rootView = rootView;
    this.content = content;
    this.gridTime = gridTime;
    this.lblIntro = lblIntro;
    this.ltContainer = ltContainer;
    this.txtNameList = txtNameList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BulkEntryTimeAdjustDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BulkEntryTimeAdjustDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so that its layout params shape the root. Attaching is left to the
    // addView call, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.bulk_entry_time_adjust_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BulkEntryTimeAdjustDlgBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // The labelled block lets each failed lookup jump to one shared error path with id already
    // set. For example, if lblIntro is missing, content and gridTime have already been found, and
    // the jump happens before ltContainer or txtNameList are searched.
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.gridTime;
      GridView gridTime = ViewBindings.findChildViewById(rootView, id);
      if (gridTime == null) {
        break missingId;
      }

      id = R.id.lblIntro;
      GMTextView lblIntro = ViewBindings.findChildViewById(rootView, id);
      if (lblIntro == null) {
        break missingId;
      }

      id = R.id.ltContainer;
      LinearLayout ltContainer = ViewBindings.findChildViewById(rootView, id);
      if (ltContainer == null) {
        break missingId;
      }

      id = R.id.txtNameList;
      GMTextView txtNameList = ViewBindings.findChildViewById(rootView, id);
      if (txtNameList == null) {
        break missingId;
      }

      return new BulkEntryTimeAdjustDlgBinding((RelativeLayout) rootView, content, gridTime,
          lblIntro, ltContainer, txtNameList);
    }
    // The id is resolved against rootView's own Resources, which puts a name such as
    // package:id/lblIntro into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
