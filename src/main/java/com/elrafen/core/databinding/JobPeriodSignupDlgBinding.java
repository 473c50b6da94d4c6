/*
 * Binds the job_period_signup_dlg layout, whose RelativeLayout root holds a ScrollView, a content
 * LinearLayout, two GMTextViews and an included button bar wrapped in its own
 * PartialDlgActionButtons3Binding. Both inflate overloads end in bind, which finds the children in
 * a fixed order and builds the binding only after all five are found. The nested binding is
 * created partway through that sequence, from the bottomButtons view, before the remaining lookups
 * run.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class JobPeriodSignupDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a binding object built from the bottomButtons view rather than that view itself.
   */
  @NonNull
  public final PartialDlgActionButtons3Binding bottomButtons;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final GMTextView txtContent;

  @NonNull
  public final GMTextView txtTitle;

  private JobPeriodSignupDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull PartialDlgActionButtons3Binding bottomButtons, @NonNull LinearLayout content,
      @NonNull ScrollView scrollView, @NonNull GMTextView txtContent, @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.bottomButtons = bottomButtons;
    this.content = content;
    this.scrollView = scrollView;
    this.txtContent = txtContent;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JobPeriodSignupDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent reaches parent.addView and throws
   * NullPointerException; false leaves the root detached even when a parent is given.
   */
  @NonNull
  public static JobPeriodSignupDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.job_period_signup_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobPeriodSignupDlgBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bottomButtons;
      View bottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtons == null) {
        break missingId;
      }
      // This runs before content, scrollView, txtContent and txtTitle are checked, so an exception
      // thrown inside the nested bind leaves this method directly instead of taking the missingId
      // path.
      PartialDlgActionButtons3Binding bottomButtons1 = PartialDlgActionButtons3Binding.bind(bottomButtons);

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.txtContent;
      GMTextView txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new JobPeriodSignupDlgBinding((RelativeLayout) rootView, bottomButtons1, content,
          scrollView, txtContent, txtTitle);
    }
    // id holds the last id assigned before the break, so if txtTitle were the only absent child
    // the message would end with its full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
