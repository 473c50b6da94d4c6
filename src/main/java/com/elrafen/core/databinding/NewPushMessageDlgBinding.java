/*
 * Binds the new_push_message_dlg layout, rooted in a RelativeLayout, to thirteen typed children.
 * These are header and content layouts, a ScrollView, previous and next ImageButtons, five
 * GMTextViews and three GMButtons. The inflate overloads produce the view tree, and bind checks
 * each child in declaration order. It builds the binding only when every lookup succeeds, else it
 * throws with the first missing ID's resource name.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class NewPushMessageDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageButton icnNext;

  @NonNull
  public final ImageButton icnPrevious;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final GMTextView txtContent;

  @NonNull
  public final GMTextView txtPaging;

  @NonNull
  public final GMTextView txtTimeFooter;

  @NonNull
  public final GMTextView txtTitle;

  @NonNull
  public final GMTextView txtUserFooter;

  @NonNull
  public final GMButton vCancel;

  @NonNull
  public final GMButton vNeutral;

  @NonNull
  public final GMButton vPositive;

  /**
   * Takes every child in the same order bind looks them up. Adding a view means updating the
   * field, this parameter list, the assignment and bind together.
   */
  private NewPushMessageDlgBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout content,
      @NonNull ImageButton icnNext, @NonNull ImageButton icnPrevious,
      @NonNull LinearLayout ltHeader, @NonNull ScrollView scrollView,
      @NonNull GMTextView txtContent, @NonNull GMTextView txtPaging,
      @NonNull GMTextView txtTimeFooter, @NonNull GMTextView txtTitle,
      @NonNull GMTextView txtUserFooter, @NonNull GMButton vCancel, @NonNull GMButton vNeutral,
      @NonNull GMButton vPositive) {
    this.rootView = rootView;
    this.content = content;
    this.icnNext = icnNext;
    this.icnPrevious = icnPrevious;
    this.ltHeader = ltHeader;
    this.scrollView = scrollView;
    this.txtContent = txtContent;
    this.txtPaging = txtPaging;
    this.txtTimeFooter = txtTimeFooter;
    this.txtTitle = txtTitle;
    this.txtUserFooter = txtUserFooter;
    this.vCancel = vCancel;
    this.vNeutral = vNeutral;
    this.vPositive = vPositive;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewPushMessageDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and attachToParent false, so the result is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewPushMessageDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_push_message_dlg, parent, false);
    // When the flag is true, parent is dereferenced, so it must be non-null; addView appends the
    // root as parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewPushMessageDlgBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup breaks out of this block on null. The break skips the constructor and falls
    // through to the exception below, with id set to that lookup's ID.
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.icnNext;
      // icnNext is checked before icnPrevious, so with both missing the error names icnNext.
      ImageButton icnNext = ViewBindings.findChildViewById(rootView, id);
      if (icnNext == null) {
        break missingId;
      }

      id = R.id.icnPrevious;
      ImageButton icnPrevious = ViewBindings.findChildViewById(rootView, id);
      if (icnPrevious == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      // The lookup result is assigned straight to the declared type. A view with this ID but a
      // different class therefore fails with ClassCastException instead of the missing-view
      // message.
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

      id = R.id.txtPaging;
      GMTextView txtPaging = ViewBindings.findChildViewById(rootView, id);
      if (txtPaging == null) {
        break missingId;
      }

      id = R.id.txtTimeFooter;
      GMTextView txtTimeFooter = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeFooter == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtUserFooter;
      GMTextView txtUserFooter = ViewBindings.findChildViewById(rootView, id);
      if (txtUserFooter == null) {
        break missingId;
      }

      id = R.id.vCancel;
      GMButton vCancel = ViewBindings.findChildViewById(rootView, id);
      if (vCancel == null) {
        break missingId;
      }

      id = R.id.vNeutral;
      GMButton vNeutral = ViewBindings.findChildViewById(rootView, id);
      if (vNeutral == null) {
        break missingId;
      }

      id = R.id.vPositive;
      GMButton vPositive = ViewBindings.findChildViewById(rootView, id);
      if (vPositive == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups are non-null; the cast to RelativeLayout ties this
      // binding to the layout's root type.
      return new NewPushMessageDlgBinding((RelativeLayout) rootView, content, icnNext, icnPrevious,
          ltHeader, scrollView, txtContent, txtPaging, txtTimeFooter, txtTitle, txtUserFooter,
          vCancel, vNeutral, vPositive);
    }
    // For example, if vNeutral is absent but vPositive exists, id still holds vNeutral's value
    // when the break lands here, so the message ends in id/vNeutral.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
