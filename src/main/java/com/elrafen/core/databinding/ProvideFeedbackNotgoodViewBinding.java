/*
 * Binds the provide_feedback_notgood_view layout, a LinearLayout root with cancel and send buttons
 * and a message field. inflate creates the root and passes it to bind. bind resolves the three
 * children by id in order and returns a binding whose fields never change, or throws a
 * NullPointerException naming the first id it could not find.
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

public final class ProvideFeedbackNotgoodViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton btnCancelFeedback;

  @NonNull
  public final GMButton btnSendFeedback;

  /**
   * Typed as GMEditText; if the view under this id has another class, the assignment in bind
   * throws ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final GMEditText txtMessage;

  private ProvideFeedbackNotgoodViewBinding(@NonNull LinearLayout rootView,
      @NonNull GMButton btnCancelFeedback, @NonNull GMButton btnSendFeedback,
      @NonNull GMEditText txtMessage) {
    this.rootView = rootView;
    this.btnCancelFeedback = btnCancelFeedback;
    this.btnSendFeedback = btnSendFeedback;
    this.txtMessage = txtMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProvideFeedbackNotgoodViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProvideFeedbackNotgoodViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachment is done separately so that the
    // inflated root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.provide_feedback_notgood_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProvideFeedbackNotgoodViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names the view that was not found.
    int id;
    missingId: {
      id = R.id.btnCancelFeedback;
      GMButton btnCancelFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelFeedback == null) {
        break missingId;
      }

      id = R.id.btnSendFeedback;
      GMButton btnSendFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnSendFeedback == null) {
        break missingId;
      }

      // ProvideFeedbackViewBinding also binds a txtMessage id, there as a GMTextView; each binding
      // searches only below the root it is given.
      id = R.id.txtMessage;
      GMEditText txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      return new ProvideFeedbackNotgoodViewBinding((LinearLayout) rootView, btnCancelFeedback,
          btnSendFeedback, txtMessage);
    }
    // Reached only through a break, so id always holds one of the three ids assigned above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
