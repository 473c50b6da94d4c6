/*
 * Binds the member_apparel_edit_view layout: its LinearLayout root plus two GMButton, one
 * GMTextView and two GMEditText children, each looked up by id in bind. Both inflate overloads
 * inflate the layout and hand the root to bind. bind stops at the first missing id and throws a
 * NullPointerException that names it. The fields are final and are set once in the private
 * constructor.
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
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;

/**
 * View references for member_apparel_edit_view.
 */
public final class MemberApparelEditViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton btnShirtSize;

  @NonNull
  public final GMButton btnSwimsuitSize;

  @NonNull
  public final GMTextView lblSwimsuitSize;

  @NonNull
  public final GMEditText txtJacketSize;

  @NonNull
  public final GMEditText txtPantSize;

  /**
   * Called only from bind, after all five lookups have returned non-null views.
   */
  private MemberApparelEditViewBinding(@NonNull LinearLayout rootView, @NonNull GMButton btnShirtSize, @NonNull GMButton btnSwimsuitSize, @NonNull GMTextView lblSwimsuitSize, @NonNull GMEditText txtJacketSize, @NonNull GMEditText txtPantSize) {
    this.rootView = rootView;
    this.btnShirtSize = btnShirtSize;
    this.btnSwimsuitSize = btnSwimsuitSize;
    this.lblSwimsuitSize = lblSwimsuitSize;
    this.txtJacketSize = txtJacketSize;
    this.txtPantSize = txtPantSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberApparelEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberApparelEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here; attaching is done below so that the returned view is
    // the layout root that bind casts.
    View root = inflater.inflate(R.layout.member_apparel_edit_view, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberApparelEditViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the missing view for
    // the message below.
    missingId: {
      id = R.id.btnShirtSize;
      GMButton btnShirtSize = ViewBindings.findChildViewById(rootView, id);
      if (btnShirtSize == null) {
        break missingId;
      }

      id = R.id.btnSwimsuitSize;
      GMButton btnSwimsuitSize = ViewBindings.findChildViewById(rootView, id);
      if (btnSwimsuitSize == null) {
        break missingId;
      }

      id = R.id.lblSwimsuitSize;
      GMTextView lblSwimsuitSize = ViewBindings.findChildViewById(rootView, id);
      if (lblSwimsuitSize == null) {
        break missingId;
      }

      id = R.id.txtJacketSize;
      GMEditText txtJacketSize = ViewBindings.findChildViewById(rootView, id);
      if (txtJacketSize == null) {
        break missingId;
      }

      id = R.id.txtPantSize;
      GMEditText txtPantSize = ViewBindings.findChildViewById(rootView, id);
      if (txtPantSize == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a root of any other class throws ClassCastException.
      return new MemberApparelEditViewBinding((LinearLayout) rootView, btnShirtSize, btnSwimsuitSize, lblSwimsuitSize, txtJacketSize, txtPantSize);
    }
    // Only the first missing id is reported; if both txtJacketSize and txtPantSize are absent, the
    // message names txtJacketSize.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
