/*
 * Wraps the usas_run_certification_listview layout. Its LinearLayout root is the only view this
 * binding exposes: inflate builds the tree, and bind checks the root and casts it.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elrafen.swimcore.R;

/**
 * View references for usas_run_certification_listview.
 */
public final class UsasRunCertificationListviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private UsasRunCertificationListviewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsasRunCertificationListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsasRunCertificationListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. The view is attached below when attachToParent is
    // true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.usas_run_certification_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsasRunCertificationListviewBinding bind(@NonNull View rootView) {
    // bind checks only the root and looks up no children. The cast below throws a
    // ClassCastException for any root that is not a LinearLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new UsasRunCertificationListviewBinding((LinearLayout) rootView);
  }
}
