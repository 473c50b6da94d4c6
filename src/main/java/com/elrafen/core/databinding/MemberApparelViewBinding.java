/*
 * Binds member_apparel_view, and this binding keeps only the LinearLayout root with no child
 * views. inflate inflates the layout, adds it to parent when asked, and passes it to bind, which
 * rejects null and casts the root.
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

/**
 * View references for member_apparel_view.
 */
public final class MemberApparelViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private MemberApparelViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberApparelViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberApparelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root rather than parent because attachToRoot is false; parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.member_apparel_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberApparelViewBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so a null root is rejected explicitly, with the
    // parameter name as the exception message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // There are no child lookups to fail; the only other failure is a ClassCastException when the
    // root is not a LinearLayout.
    return new MemberApparelViewBinding((LinearLayout) rootView);
  }
}
