/*
 * Binds a LinearLayout-rooted settings layout to typed fields for its ten child views, which are
 * layouts and GMButton widgets. An inflate overload builds the view tree and passes its root to
 * bind, which looks up each child by id in a fixed order. It returns a binding that holds only
 * these references, or throws a NullPointerException naming the first id it could not find.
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

public final class FacebookSettingViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id under the root, so it is a separate view from rootView even though both are
   * LinearLayouts.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout fbGroupViewInfo;

  @NonNull
  public final LinearLayout groupListViewContainer;

  @NonNull
  public final GMButton noPageConfirmButton;

  /**
   * Each numbered field is a distinct id with its own lookup, so the layout must define both the
   * plain and the numbered view or bind fails.
   */
  @NonNull
  public final GMButton noPageConfirmButton1;

  @NonNull
  public final GMButton noPageLearnMoreTextView;

  @NonNull
  public final GMButton noPageLearnMoreTextView1;

  @NonNull
  public final LinearLayout noPagesIndicatorView1;

  @NonNull
  public final LinearLayout noPagesIndicatorView2;

  @NonNull
  public final LinearLayout pageListViewContainer;

  /**
   * Private; bind calls it only after all ten lookups have returned non-null views.
   */
  private FacebookSettingViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull LinearLayout fbGroupViewInfo,
      @NonNull LinearLayout groupListViewContainer, @NonNull GMButton noPageConfirmButton,
      @NonNull GMButton noPageConfirmButton1, @NonNull GMButton noPageLearnMoreTextView,
      @NonNull GMButton noPageLearnMoreTextView1, @NonNull LinearLayout noPagesIndicatorView1,
      @NonNull LinearLayout noPagesIndicatorView2, @NonNull LinearLayout pageListViewContainer) {
    this.rootView = rootView;
    this.container = container;
    this.fbGroupViewInfo = fbGroupViewInfo;
    this.groupListViewContainer = groupListViewContainer;
    this.noPageConfirmButton = noPageConfirmButton;
    this.noPageConfirmButton1 = noPageConfirmButton1;
    this.noPageLearnMoreTextView = noPageLearnMoreTextView;
    this.noPageLearnMoreTextView1 = noPageLearnMoreTextView1;
    this.noPagesIndicatorView1 = noPagesIndicatorView1;
    this.noPagesIndicatorView2 = noPagesIndicatorView2;
    this.pageListViewContainer = pageListViewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FacebookSettingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FacebookSettingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own root for bind, while a non-null parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.facebook_setting_view, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FacebookSettingViewBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be reported by name.
    int id;
    // Every break leaves this block and goes to the throw, with id naming the child that was not
    // found.
    missingId: {
      // The lookup order, from container to pageListViewContainer, decides which id is reported
      // when several are missing.
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.fbGroupViewInfo;
      LinearLayout fbGroupViewInfo = ViewBindings.findChildViewById(rootView, id);
      if (fbGroupViewInfo == null) {
        break missingId;
      }

      id = R.id.groupListViewContainer;
      LinearLayout groupListViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupListViewContainer == null) {
        break missingId;
      }

      id = R.id.noPageConfirmButton;
      GMButton noPageConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (noPageConfirmButton == null) {
        break missingId;
      }

      id = R.id.noPageConfirmButton1;
      GMButton noPageConfirmButton1 = ViewBindings.findChildViewById(rootView, id);
      if (noPageConfirmButton1 == null) {
        break missingId;
      }

      id = R.id.noPageLearnMoreTextView;
      GMButton noPageLearnMoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (noPageLearnMoreTextView == null) {
        break missingId;
      }

      id = R.id.noPageLearnMoreTextView1;
      GMButton noPageLearnMoreTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (noPageLearnMoreTextView1 == null) {
        break missingId;
      }

      id = R.id.noPagesIndicatorView1;
      LinearLayout noPagesIndicatorView1 = ViewBindings.findChildViewById(rootView, id);
      if (noPagesIndicatorView1 == null) {
        break missingId;
      }

      id = R.id.noPagesIndicatorView2;
      LinearLayout noPagesIndicatorView2 = ViewBindings.findChildViewById(rootView, id);
      if (noPagesIndicatorView2 == null) {
        break missingId;
      }

      id = R.id.pageListViewContainer;
      LinearLayout pageListViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (pageListViewContainer == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here; a root of another type throws
      // ClassCastException after all lookups succeed.
      return new FacebookSettingViewBinding((LinearLayout) rootView, container, fbGroupViewInfo,
          groupListViewContainer, noPageConfirmButton, noPageConfirmButton1, noPageLearnMoreTextView,
          noPageLearnMoreTextView1, noPagesIndicatorView1, noPagesIndicatorView2,
          pageListViewContainer);
    }
    // getResourceName turns the id into its package:id/entry name; for example, if
    // noPagesIndicatorView2 is the first missing view, the message ends in
    // id/noPagesIndicatorView2.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never gets a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
