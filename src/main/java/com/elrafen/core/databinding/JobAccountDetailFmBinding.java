/*
 * Binds the job_account_detail_fm layout: an AvatarIndicatorImageGroupView, a JobAccountDetailView
 * and a GMTextView, all inside a LinearLayout root. Both inflate overloads end in bind. bind
 * resolves each id in turn and builds the instance only after all three are found. Callers get
 * either a binding with every child present or a NullPointerException naming the first id that is
 * missing.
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
import com.elrafen.jobmanager.events.jobaccountdetail.JobAccountDetailView;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;

public final class JobAccountDetailFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarIndicatorImageGroupView avatar;

  @NonNull
  public final JobAccountDetailView jobAccountDetailView;

  @NonNull
  public final GMTextView txtMemberName;

  private JobAccountDetailFmBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarIndicatorImageGroupView avatar,
      @NonNull JobAccountDetailView jobAccountDetailView, @NonNull GMTextView txtMemberName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.jobAccountDetailView = jobAccountDetailView;
    this.txtMemberName = txtMemberName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JobAccountDetailFmBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobAccountDetailFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as this layout's root; parent
    // only affects the layout params.
    View root = inflater.inflate(R.layout.job_account_detail_fm, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails at this call, so callers must pass both
      // together.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobAccountDetailFmBinding bind(@NonNull View rootView) {
    // id holds the first required view id that was not found.
    int id;
    // Checks run in the order avatar, jobAccountDetailView, txtMemberName; the first one not found
    // ends the lookups.
    missingId: {
      id = R.id.avatar;
      AvatarIndicatorImageGroupView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.jobAccountDetailView;
      // The view with this id must be a JobAccountDetailView, because the lookup result is
      // assigned to that type.
      JobAccountDetailView jobAccountDetailView = ViewBindings.findChildViewById(rootView, id);
      if (jobAccountDetailView == null) {
        break missingId;
      }

      id = R.id.txtMemberName;
      GMTextView txtMemberName = ViewBindings.findChildViewById(rootView, id);
      if (txtMemberName == null) {
        break missingId;
      }

      // Built only after all three views are found; the root must be a LinearLayout or the cast
      // throws.
      return new JobAccountDetailFmBinding((LinearLayout) rootView, avatar, jobAccountDetailView,
          txtMemberName);
    }
    // Example: if avatar exists but jobAccountDetailView does not, id stops at
    // jobAccountDetailView and that resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
