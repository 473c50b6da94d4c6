/*
 * Binds the additional_detail_baseset layout, a LinearLayout root with five required descendants.
 * inflate builds the view tree from the layout and passes its root to bind. bind looks each child
 * up by ID in order and builds the binding only when all five exist. Otherwise it throws a
 * NullPointerException naming the first absent ID. Resource IDs written with underscores, such as
 * workoutDetail_additionalDetails_container, map to camel-case field names like
 * workoutDetailAdditionalDetailsContainer.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsTextView;

public final class AdditionalDetailBasesetBinding implements ViewBinding {
  /**
   * The top-level LinearLayout returned by getRoot; bind casts it instead of looking it up.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout extraContainer;

  @NonNull
  public final MsTextView toggleStatusTextView;

  @NonNull
  public final RelativeLayout workoutDetailAdditionalDetailsContainer;

  @NonNull
  public final RelativeLayout workoutDetailAdditionalDetailsToggler;

  @NonNull
  public final ImageView workoutDetailAdditionalDetailsTogglerImage;

  /**
   * Private; bind is its only caller, and it passes only views it has already confirmed are
   * non-null.
   */
  private AdditionalDetailBasesetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout extraContainer, @NonNull MsTextView toggleStatusTextView,
      @NonNull RelativeLayout workoutDetailAdditionalDetailsContainer,
      @NonNull RelativeLayout workoutDetailAdditionalDetailsToggler,
      @NonNull ImageView workoutDetailAdditionalDetailsTogglerImage) {
    this.rootView = rootView;
    this.extraContainer = extraContainer;
    this.toggleStatusTextView = toggleStatusTextView;
    this.workoutDetailAdditionalDetailsContainer = workoutDetailAdditionalDetailsContainer;
    this.workoutDetailAdditionalDetailsToggler = workoutDetailAdditionalDetailsToggler;
    this.workoutDetailAdditionalDetailsTogglerImage = workoutDetailAdditionalDetailsTogglerImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdditionalDetailBasesetBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view with no parent, so it is not attached and container layout parameters are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdditionalDetailBasesetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as this layout's top view; attaching happens below so bind never receives
    // parent by mistake.
    View root = inflater.inflate(R.layout.additional_detail_baseset, parent, false);
    // Calling addView needs a real parent, so passing true together with a null parent fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdditionalDetailBasesetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup. For example, if extraContainer and toggleStatusTextView are
    // found but the container is not, id holds R.id.workoutDetail_additionalDetails_container when
    // the break leaves the block, and the two toggler lookups are skipped.
    missingId: {
      id = R.id.extraContainer;
      LinearLayout extraContainer = ViewBindings.findChildViewById(rootView, id);
      if (extraContainer == null) {
        break missingId;
      }

      id = R.id.toggleStatusTextView;
      MsTextView toggleStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (toggleStatusTextView == null) {
        break missingId;
      }

      // The R.id name keeps its underscores while the local variable and field use camel case;
      // renaming the ID in the layout changes both.
      id = R.id.workoutDetail_additionalDetails_container;
      RelativeLayout workoutDetailAdditionalDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (workoutDetailAdditionalDetailsContainer == null) {
        break missingId;
      }

      id = R.id.workoutDetail_additionalDetails_toggler;
      RelativeLayout workoutDetailAdditionalDetailsToggler = ViewBindings.findChildViewById(rootView, id);
      if (workoutDetailAdditionalDetailsToggler == null) {
        break missingId;
      }

      id = R.id.workoutDetail_additionalDetails_toggler_image;
      ImageView workoutDetailAdditionalDetailsTogglerImage = ViewBindings.findChildViewById(rootView, id);
      if (workoutDetailAdditionalDetailsTogglerImage == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of another type fails here with a
      // ClassCastException even after all five lookups succeed.
      return new AdditionalDetailBasesetBinding((LinearLayout) rootView, extraContainer, toggleStatusTextView, workoutDetailAdditionalDetailsContainer, workoutDetailAdditionalDetailsToggler, workoutDetailAdditionalDetailsTogglerImage);
    }
    // Reached only by a break; getResourceName turns the numeric ID in id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
