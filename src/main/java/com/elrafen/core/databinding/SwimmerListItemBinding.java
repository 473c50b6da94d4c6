/*
 * Binds the swimmer_list_item layout to typed fields for a list row with a remove button, an
 * avatar, a checkbox, two containers and four text views. Creation follows one path: inflate
 * expands R.layout.swimmer_list_item and hands the root to bind, and bind resolves nine children
 * by id in a fixed order. Each lookup must find a view, or bind stops and throws a
 * NullPointerException that names the missing id. The root must be an android LinearLayout,
 * because bind casts it to that type for rootView and getRoot.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.views.ImageGroupView;

public final class SwimmerListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView removeButton;

  @NonNull
  public final ImageGroupView swimmerAvatarImage;

  @NonNull
  public final GMCheckBox swimmerCheckBox;

  /**
   * Two LinearLayout classes appear in this binding. This field uses the com.vn.daltenor one,
   * while swimmerInfoContainer and the root use android.widget.LinearLayout.
   */
  @NonNull
  public final com.vn.daltenor.widget.LinearLayout swimmerDetailContainer;

  @NonNull
  public final LinearLayout swimmerInfoContainer;

  @NonNull
  public final GMTextView swimmerNameTextView;

  @NonNull
  public final GMTextView txtAge;

  @NonNull
  public final GMTextView txtGender;

  @NonNull
  public final GMTextView videoOfSwimmerTextView;

  /**
   * Private, so instances come only from bind. The arguments must keep the order of the fields,
   * because most of them share a type and a swap would not fail to compile.
   */
  private SwimmerListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView removeButton,
      @NonNull ImageGroupView swimmerAvatarImage, @NonNull GMCheckBox swimmerCheckBox,
      @NonNull com.vn.daltenor.widget.LinearLayout swimmerDetailContainer,
      @NonNull LinearLayout swimmerInfoContainer, @NonNull GMTextView swimmerNameTextView,
      @NonNull GMTextView txtAge, @NonNull GMTextView txtGender,
      @NonNull GMTextView videoOfSwimmerTextView) {
    this.rootView = rootView;
    this.removeButton = removeButton;
    this.swimmerAvatarImage = swimmerAvatarImage;
    this.swimmerCheckBox = swimmerCheckBox;
    this.swimmerDetailContainer = swimmerDetailContainer;
    this.swimmerInfoContainer = swimmerInfoContainer;
    this.swimmerNameTextView = swimmerNameTextView;
    this.txtAge = txtAge;
    this.txtGender = txtGender;
    this.videoOfSwimmerTextView = videoOfSwimmerTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimmerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwimmerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, with attach set to false. Attaching is done by
    // addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.swimmer_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimmerListItemBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup now running. When a break leaves the labeled block, it is the id
    // of the first view not found.
    int id;
    missingId: {
      id = R.id.removeButton;
      // findChildViewById is generic, so its result is cast to the declared type. A view of the
      // wrong class under this id throws ClassCastException rather than the missing-view error
      // below.
      ImageView removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.swimmerAvatarImage;
      ImageGroupView swimmerAvatarImage = ViewBindings.findChildViewById(rootView, id);
      if (swimmerAvatarImage == null) {
        break missingId;
      }

      id = R.id.swimmerCheckBox;
      GMCheckBox swimmerCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (swimmerCheckBox == null) {
        break missingId;
      }

      // This field is a com.vn.daltenor.widget.LinearLayout, not android's. A view of another class
      // under this id passes the null check but throws ClassCastException on assignment.
      id = R.id.swimmer_detail_container;
      com.vn.daltenor.widget.LinearLayout swimmerDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (swimmerDetailContainer == null) {
        break missingId;
      }

      id = R.id.swimmer_info_container;
      LinearLayout swimmerInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (swimmerInfoContainer == null) {
        break missingId;
      }

      id = R.id.swimmerNameTextView;
      GMTextView swimmerNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (swimmerNameTextView == null) {
        break missingId;
      }

      id = R.id.txtAge;
      GMTextView txtAge = ViewBindings.findChildViewById(rootView, id);
      if (txtAge == null) {
        break missingId;
      }

      id = R.id.txtGender;
      GMTextView txtGender = ViewBindings.findChildViewById(rootView, id);
      if (txtGender == null) {
        break missingId;
      }

      id = R.id.videoOfSwimmerTextView;
      GMTextView videoOfSwimmerTextView = ViewBindings.findChildViewById(rootView, id);
      if (videoOfSwimmerTextView == null) {
        break missingId;
      }

      // The root cast happens only after all nine lookups succeed, so a layout with a missing
      // child reports that child even if its root has the wrong type.
      return new SwimmerListItemBinding((LinearLayout) rootView, removeButton, swimmerAvatarImage,
          swimmerCheckBox, swimmerDetailContainer, swimmerInfoContainer, swimmerNameTextView,
          txtAge, txtGender, videoOfSwimmerTextView);
    }
    // Reached only through a break. The raw id is turned into its resource name, which becomes
    // part of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
