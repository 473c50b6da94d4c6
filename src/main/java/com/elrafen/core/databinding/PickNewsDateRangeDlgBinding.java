/*
 * Gives typed access to the views of the pick_news_date_range_dlg layout: two GMButton controls
 * and two LinearLayout containers under a RelativeLayout root. Both inflate overloads end in bind,
 * which finds every required child by ID before the private constructor runs, so a returned
 * binding never holds a null field. If the layout lacks any of the four IDs, bind throws rather
 * than returning a partial binding.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;

public final class PickNewsDateRangeDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final GMButton btnDone;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout ltContainer;

  private PickNewsDateRangeDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull GMButton btnCancel, @NonNull GMButton btnDone, @NonNull LinearLayout content,
      @NonNull LinearLayout ltContainer) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.content = content;
    this.ltContainer = ltContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickNewsDateRangeDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickNewsDateRangeDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below. Passing true together with a null parent reaches
    // parent.addView and throws NullPointerException.
    View root = inflater.inflate(R.layout.pick_news_date_range_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickNewsDateRangeDlgBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on a miss, id holds the missing view's ID.
    int id;
    // Any failed lookup breaks out here and skips the return, with id naming the first missing
    // view. For example, if btnCancel is found but btnDone is not, the message reports btnDone's
    // resource name.
    missingId: {
      id = R.id.btnCancel;
      GMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      GMButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ltContainer;
      LinearLayout ltContainer = ViewBindings.findChildViewById(rootView, id);
      if (ltContainer == null) {
        break missingId;
      }

      return new PickNewsDateRangeDlgBinding((RelativeLayout) rootView, btnCancel, btnDone,
          content, ltContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
