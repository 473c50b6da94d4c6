/*
 * Binds the swimmer_detail_practice_item layout, a RelativeLayout row with fifteen children: three
 * ImageViews, two inner LinearLayouts, three plain Views and seven GMTextView labels. The inflate
 * overloads produce the root and hand it to bind. bind looks up all fifteen ids in a fixed order
 * and constructs the binding only when none is missing. Afterwards every field is non-null and
 * points into the same view tree as getRoot, so code filling a row reads the fields rather than
 * searching by id again.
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
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class SwimmerDetailPracticeItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icApp;

  @NonNull
  public final ImageView icNote;

  @NonNull
  public final LinearLayout ltDescription;

  @NonNull
  public final LinearLayout ltName;

  /**
   * sepApp, sepRoster and sepType are typed as plain View, so any view class under those ids
   * satisfies the lookup.
   */
  @NonNull
  public final View sepApp;

  @NonNull
  public final View sepRoster;

  @NonNull
  public final View sepType;

  @NonNull
  public final GMTextView tvMakeupsCount;

  @NonNull
  public final GMTextView txtDate;

  @NonNull
  public final GMTextView txtDistance;

  @NonNull
  public final GMTextView txtName;

  @NonNull
  public final GMTextView txtPercentages;

  @NonNull
  public final GMTextView txtPracticeType;

  @NonNull
  public final GMTextView txtRosterGroup;

  /**
   * This field is an ImageView, so the layout must declare an ImageView or subclass under this id,
   * and code updating it works through image APIs.
   */
  @NonNull
  public final ImageView viewType;

  /**
   * The constructor is private, so instances come only from bind, which passes all sixteen
   * arguments non-null.
   */
  private SwimmerDetailPracticeItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView icApp, @NonNull ImageView icNote, @NonNull LinearLayout ltDescription,
      @NonNull LinearLayout ltName, @NonNull View sepApp, @NonNull View sepRoster,
      @NonNull View sepType, @NonNull GMTextView tvMakeupsCount, @NonNull GMTextView txtDate,
      @NonNull GMTextView txtDistance, @NonNull GMTextView txtName,
      @NonNull GMTextView txtPercentages, @NonNull GMTextView txtPracticeType,
      @NonNull GMTextView txtRosterGroup, @NonNull ImageView viewType) {
    this.rootView = rootView;
    this.icApp = icApp;
    this.icNote = icNote;
    this.ltDescription = ltDescription;
    this.ltName = ltName;
    this.sepApp = sepApp;
    this.sepRoster = sepRoster;
    this.sepType = sepType;
    this.tvMakeupsCount = tvMakeupsCount;
    this.txtDate = txtDate;
    this.txtDistance = txtDistance;
    this.txtName = txtName;
    this.txtPercentages = txtPercentages;
    this.txtPracticeType = txtPracticeType;
    this.txtRosterGroup = txtRosterGroup;
    this.viewType = viewType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout attributes in the XML have no container to produce
   * layout params from, and nothing is attached.
   */
  @NonNull
  public static SwimmerDetailPracticeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent only decides whether addView runs. The inflater's own flag stays false, so bind
   * gets the row root even when a parent is supplied, and a null parent with true fails in
   * addView.
   */
  @NonNull
  public static SwimmerDetailPracticeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.swimmer_detail_practice_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order follows the field order from icApp to viewType. The cast to RelativeLayout is
   * deferred to the return, so a wrong root type is reported only after all fifteen children
   * exist.
   */
  @NonNull
  public static SwimmerDetailPracticeItemBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.icApp;
      ImageView icApp = ViewBindings.findChildViewById(rootView, id);
      if (icApp == null) {
        break missingId;
      }

      id = R.id.icNote;
      ImageView icNote = ViewBindings.findChildViewById(rootView, id);
      if (icNote == null) {
        break missingId;
      }

      id = R.id.ltDescription;
      LinearLayout ltDescription = ViewBindings.findChildViewById(rootView, id);
      if (ltDescription == null) {
        break missingId;
      }

      id = R.id.ltName;
      LinearLayout ltName = ViewBindings.findChildViewById(rootView, id);
      if (ltName == null) {
        break missingId;
      }

      id = R.id.sepApp;
      View sepApp = ViewBindings.findChildViewById(rootView, id);
      if (sepApp == null) {
        break missingId;
      }

      id = R.id.sepRoster;
      View sepRoster = ViewBindings.findChildViewById(rootView, id);
      if (sepRoster == null) {
        break missingId;
      }

      id = R.id.sepType;
      View sepType = ViewBindings.findChildViewById(rootView, id);
      if (sepType == null) {
        break missingId;
      }

      id = R.id.tvMakeupsCount;
      GMTextView tvMakeupsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMakeupsCount == null) {
        break missingId;
      }

      id = R.id.txtDate;
      GMTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtDistance;
      GMTextView txtDistance = ViewBindings.findChildViewById(rootView, id);
      if (txtDistance == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtPercentages;
      GMTextView txtPercentages = ViewBindings.findChildViewById(rootView, id);
      if (txtPercentages == null) {
        break missingId;
      }

      id = R.id.txtPracticeType;
      GMTextView txtPracticeType = ViewBindings.findChildViewById(rootView, id);
      if (txtPracticeType == null) {
        break missingId;
      }

      id = R.id.txtRosterGroup;
      GMTextView txtRosterGroup = ViewBindings.findChildViewById(rootView, id);
      if (txtRosterGroup == null) {
        break missingId;
      }

      id = R.id.viewType;
      ImageView viewType = ViewBindings.findChildViewById(rootView, id);
      if (viewType == null) {
        break missingId;
      }

      // This is reached only when all fifteen lookups succeeded.
      return new SwimmerDetailPracticeItemBinding((RelativeLayout) rootView, icApp, icNote,
          ltDescription, ltName, sepApp, sepRoster, sepType, tvMakeupsCount, txtDate, txtDistance,
          txtName, txtPercentages, txtPracticeType, txtRosterGroup, viewType);
    }
    // For example, if both sepRoster and txtDate are absent, the sequence stops at sepRoster, so
    // only sepRoster is named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
