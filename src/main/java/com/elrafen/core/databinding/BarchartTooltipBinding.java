/*
 * Binds the barchart_tooltip layout, a LinearLayout that shows a column title, an entry date and
 * an entry value in three GMTextView children. inflate builds the tree and passes it to bind. bind
 * checks the three IDs in that order and returns a holder only when all of them exist.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class BarchartTooltipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView columnTitle;

  @NonNull
  public final GMTextView entryDate;

  @NonNull
  public final GMTextView entryValue;

  private BarchartTooltipBinding(@NonNull LinearLayout rootView,
      @NonNull GMTextView columnTitle, @NonNull GMTextView entryDate,
      @NonNull GMTextView entryValue) {
    this.rootView = rootView;
    this.columnTitle = columnTitle;
    this.entryDate = entryDate;
    this.entryValue = entryValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BarchartTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BarchartTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached during inflation, so the returned view is the tooltip root itself;
    // the optional addView below does the attaching.
    View root = inflater.inflate(R.layout.barchart_tooltip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BarchartTooltipBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labelled block by break is the only way to reach the throw below; a full pass
    // returns from inside the block.
    missingId: {
      id = R.id.columnTitle;
      GMTextView columnTitle = ViewBindings.findChildViewById(rootView, id);
      if (columnTitle == null) {
        break missingId;
      }

      id = R.id.entryDate;
      GMTextView entryDate = ViewBindings.findChildViewById(rootView, id);
      if (entryDate == null) {
        break missingId;
      }

      id = R.id.entryValue;
      GMTextView entryValue = ViewBindings.findChildViewById(rootView, id);
      if (entryValue == null) {
        break missingId;
      }

      return new BarchartTooltipBinding((LinearLayout) rootView, columnTitle, entryDate,
          entryValue);
    }
    // For example, a tooltip layout without entryValue passes the first two checks and breaks with
    // id set to R.id.entryValue. The message then ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
