/*
 * Binds the member_usas_view layout, whose root is a ScrollView, to 14 typed fields: two
 * GMButtons, two LinearLayouts and ten GMTextViews. inflate builds the hierarchy and delegates to
 * bind. bind resolves each ID against the root in a fixed order and either returns a fully
 * populated instance or throws for the first ID it cannot find. The fields are final and public,
 * so callers read the views directly and the binding holds nothing beyond these references.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class MemberUsasViewBinding implements ViewBinding {
  /**
   * The root is typed as ScrollView; bind casts the view it receives to this type, so a root of
   * any other class fails there.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final GMButton btnBuildSwimmerId;

  @NonNull
  public final GMButton btnMergeId;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout ltIDCardButton;

  @NonNull
  public final GMTextView txtDisabilities;

  @NonNull
  public final GMTextView txtEthnicity;

  @NonNull
  public final GMTextView txtIDCardNo;

  @NonNull
  public final GMTextView txtLastConfirmedDate;

  @NonNull
  public final GMTextView txtReceiveNewsletter;

  @NonNull
  public final GMTextView txtRegGeneratedDate;

  @NonNull
  public final GMTextView txtRegistrationStatus;

  @NonNull
  public final GMTextView txtSeason;

  @NonNull
  public final GMTextView txtUSCitizen;

  @NonNull
  public final GMTextView txtYearGraduation;

  /**
   * Only bind calls this constructor, once every reference is known to be non-null.
   */
  private MemberUsasViewBinding(@NonNull ScrollView rootView, @NonNull GMButton btnBuildSwimmerId,
      @NonNull GMButton btnMergeId, @NonNull LinearLayout container,
      @NonNull LinearLayout ltIDCardButton, @NonNull GMTextView txtDisabilities,
      @NonNull GMTextView txtEthnicity, @NonNull GMTextView txtIDCardNo,
      @NonNull GMTextView txtLastConfirmedDate, @NonNull GMTextView txtReceiveNewsletter,
      @NonNull GMTextView txtRegGeneratedDate, @NonNull GMTextView txtRegistrationStatus,
      @NonNull GMTextView txtSeason, @NonNull GMTextView txtUSCitizen,
      @NonNull GMTextView txtYearGraduation) {
    this.rootView = rootView;
    this.btnBuildSwimmerId = btnBuildSwimmerId;
    this.btnMergeId = btnMergeId;
    this.container = container;
    this.ltIDCardButton = ltIDCardButton;
    this.txtDisabilities = txtDisabilities;
    this.txtEthnicity = txtEthnicity;
    this.txtIDCardNo = txtIDCardNo;
    this.txtLastConfirmedDate = txtLastConfirmedDate;
    this.txtReceiveNewsletter = txtReceiveNewsletter;
    this.txtRegGeneratedDate = txtRegGeneratedDate;
    this.txtRegistrationStatus = txtRegistrationStatus;
    this.txtSeason = txtSeason;
    this.txtUSCitizen = txtUSCitizen;
    this.txtYearGraduation = txtYearGraduation;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * This is the same as the three-argument form with no parent and no attaching, so the returned
   * root is detached and has no parent layout params.
   */
  @NonNull
  public static MemberUsasViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberUsasViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so that the returned view is the layout's root and not parent, which
    // keeps the cast in bind valid; a supplied parent only provides layout params.
    View root = inflater.inflate(R.layout.member_usas_view, parent, false);
    // Attaching happens here by hand, so a null parent with attachToParent set to true throws at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind can also be used on a root that was inflated elsewhere; it does not inflate anything and
   * searches only below rootView.
   */
  @NonNull
  public static MemberUsasViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      // The lookups go in a fixed order from btnBuildSwimmerId to txtYearGraduation, and the first
      // miss ends the block, so for example a layout lacking both txtSeason and txtUSCitizen
      // reports only txtSeason.
      id = R.id.btnBuildSwimmerId;
      // A null result means no view below rootView has this ID; a match of another class throws
      // ClassCastException on assignment instead of breaking out.
      GMButton btnBuildSwimmerId = ViewBindings.findChildViewById(rootView, id);
      if (btnBuildSwimmerId == null) {
        break missingId;
      }

      id = R.id.btnMergeId;
      GMButton btnMergeId = ViewBindings.findChildViewById(rootView, id);
      if (btnMergeId == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.ltIDCardButton;
      LinearLayout ltIDCardButton = ViewBindings.findChildViewById(rootView, id);
      if (ltIDCardButton == null) {
        break missingId;
      }

      id = R.id.txtDisabilities;
      GMTextView txtDisabilities = ViewBindings.findChildViewById(rootView, id);
      if (txtDisabilities == null) {
        break missingId;
      }

      id = R.id.txtEthnicity;
      GMTextView txtEthnicity = ViewBindings.findChildViewById(rootView, id);
      if (txtEthnicity == null) {
        break missingId;
      }

      id = R.id.txtIDCardNo;
      GMTextView txtIDCardNo = ViewBindings.findChildViewById(rootView, id);
      if (txtIDCardNo == null) {
        break missingId;
      }

      id = R.id.txtLastConfirmedDate;
      GMTextView txtLastConfirmedDate = ViewBindings.findChildViewById(rootView, id);
      if (txtLastConfirmedDate == null) {
        break missingId;
      }

      id = R.id.txtReceiveNewsletter;
      GMTextView txtReceiveNewsletter = ViewBindings.findChildViewById(rootView, id);
      if (txtReceiveNewsletter == null) {
        break missingId;
      }

      id = R.id.txtRegGeneratedDate;
      GMTextView txtRegGeneratedDate = ViewBindings.findChildViewById(rootView, id);
      if (txtRegGeneratedDate == null) {
        break missingId;
      }

      id = R.id.txtRegistrationStatus;
      GMTextView txtRegistrationStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtRegistrationStatus == null) {
        break missingId;
      }

      id = R.id.txtSeason;
      GMTextView txtSeason = ViewBindings.findChildViewById(rootView, id);
      if (txtSeason == null) {
        break missingId;
      }

      id = R.id.txtUSCitizen;
      GMTextView txtUSCitizen = ViewBindings.findChildViewById(rootView, id);
      if (txtUSCitizen == null) {
        break missingId;
      }

      id = R.id.txtYearGraduation;
      GMTextView txtYearGraduation = ViewBindings.findChildViewById(rootView, id);
      if (txtYearGraduation == null) {
        break missingId;
      }

      // All 14 lookups have succeeded at this point, so the cast of rootView is the only step left
      // that can fail.
      return new MemberUsasViewBinding((ScrollView) rootView, btnBuildSwimmerId, btnMergeId,
          container, ltIDCardButton, txtDisabilities, txtEthnicity, txtIDCardNo,
          txtLastConfirmedDate, txtReceiveNewsletter, txtRegGeneratedDate, txtRegistrationStatus,
          txtSeason, txtUSCitizen, txtYearGraduation);
    }
    // id still holds the ID whose lookup returned null, and its resource name is used to make the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException naming the missing view, which stops the
    // caller before any field could be null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
