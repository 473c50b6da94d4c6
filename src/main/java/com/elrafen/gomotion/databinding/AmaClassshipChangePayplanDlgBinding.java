/*
 * Binds the views of the ama_classship_change_payplan_dlg layout: a LinearLayout root with two
 * buttons, two LinearLayout containers and a class name label. Both inflate overloads hand the
 * inflated root to bind. bind finds the five required ids in order and throws a
 * NullPointerException naming the first absent one.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class AmaClassshipChangePayplanDlgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnDone;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout listRadio;

  @NonNull
  public final ODTextView tvClassName;

  /**
   * Private, so only bind creates instances, after all five lookups return non-null views.
   */
  private AmaClassshipChangePayplanDlgBinding(@NonNull LinearLayout rootView,
      @NonNull ODButton btnCancel, @NonNull ODButton btnDone, @NonNull LinearLayout content,
      @NonNull LinearLayout listRadio, @NonNull ODTextView tvClassName) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.content = content;
    this.listRadio = listRadio;
    this.tvClassName = tvClassName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmaClassshipChangePayplanDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false and then attaches with addView, so the inflated root rather
   * than the parent reaches bind. A true flag needs a non-null parent.
   */
  @NonNull
  public static AmaClassshipChangePayplanDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ama_classship_change_payplan_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmaClassshipChangePayplanDlgBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in a fixed order; when several ids are absent only the first in this sequence is
    // reported.
    missingId: {
      id = R.id.btnCancel;
      ODButton btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      ODButton btnDone = rootView.findViewById(id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.listRadio;
      LinearLayout listRadio = rootView.findViewById(id);
      if (listRadio == null) {
        break missingId;
      }

      id = R.id.tvClassName;
      ODTextView tvClassName = rootView.findViewById(id);
      if (tvClassName == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the layout's root element is not a
      // LinearLayout.
      return new AmaClassshipChangePayplanDlgBinding((LinearLayout) rootView, btnCancel, btnDone,
          content, listRadio, tvClassName);
    }
    // id holds the failing lookup, for example R.id.listRadio when only that view is absent, and
    // is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
