/*
 * Binds the gm_swimmer_detail_practice_item layout, whose root is a LinearLayout, to typed
 * references to twenty-five child views. These are eleven GMTextViews, six ImageViews, four nested
 * LinearLayouts, three plain separator Views and an AttendanceNoteView. Both inflate overloads
 * inflate the layout and hand its root to bind, which resolves each child by id in field order and
 * builds the binding only after all of them exist. A missing id aborts with an exception instead
 * of producing a partial object, so code filling these views can use any field without null
 * checks.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.widgets.AttendanceNoteView;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class GmSwimmerDetailPracticeItemBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; typed LinearLayout to match the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AttendanceNoteView attNoteView;

  @NonNull
  public final GMTextView circleClassAOrP;

  @NonNull
  public final GMTextView circleClassOrPractice;

  @NonNull
  public final ImageView icApp;

  @NonNull
  public final ImageView icClassToken;

  @NonNull
  public final ImageView icNote;

  @NonNull
  public final ImageView icScrapbook;

  /**
   * Declared as a GMTextView, not an ImageView, despite the ic prefix it shares with the image
   * fields, so it takes the text view API.
   */
  @NonNull
  public final GMTextView icnKiosk;

  @NonNull
  public final ImageView icnVideo;

  @NonNull
  public final LinearLayout llClass;

  @NonNull
  public final LinearLayout llPractice;

  @NonNull
  public final LinearLayout ltDescription;

  @NonNull
  public final LinearLayout ltName;

  /**
   * sepApp, sepRoster and sepType are typed as plain View, so only View-level members such as
   * visibility are reachable through them without a cast.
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

  @NonNull
  public final GMTextView txtSkills;

  @NonNull
  public final ImageView viewType;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded. It just stores
   * its twenty-six arguments, the root included.
   */
  private GmSwimmerDetailPracticeItemBinding(@NonNull LinearLayout rootView,
      @NonNull AttendanceNoteView attNoteView, @NonNull GMTextView circleClassAOrP,
      @NonNull GMTextView circleClassOrPractice, @NonNull ImageView icApp,
      @NonNull ImageView icClassToken, @NonNull ImageView icNote, @NonNull ImageView icScrapbook,
      @NonNull GMTextView icnKiosk, @NonNull ImageView icnVideo, @NonNull LinearLayout llClass,
      @NonNull LinearLayout llPractice, @NonNull LinearLayout ltDescription,
      @NonNull LinearLayout ltName, @NonNull View sepApp, @NonNull View sepRoster,
      @NonNull View sepType, @NonNull GMTextView tvMakeupsCount, @NonNull GMTextView txtDate,
      @NonNull GMTextView txtDistance, @NonNull GMTextView txtName,
      @NonNull GMTextView txtPercentages, @NonNull GMTextView txtPracticeType,
      @NonNull GMTextView txtRosterGroup, @NonNull GMTextView txtSkills,
      @NonNull ImageView viewType) {
    this.rootView = rootView;
    this.attNoteView = attNoteView;
    this.circleClassAOrP = circleClassAOrP;
    this.circleClassOrPractice = circleClassOrPractice;
    this.icApp = icApp;
    this.icClassToken = icClassToken;
    this.icNote = icNote;
    this.icScrapbook = icScrapbook;
    this.icnKiosk = icnKiosk;
    this.icnVideo = icnVideo;
    this.llClass = llClass;
    this.llPractice = llPractice;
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
    this.txtSkills = txtSkills;
    this.viewType = viewType;
  }

  /**
   * Returns the exact view given to bind; for a binding from inflate, that is the inflated item
   * root, not any parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container shapes the root's layout params and nothing is
   * attached; the caller must add getRoot somewhere.
   */
  @NonNull
  public static GmSwimmerDetailPracticeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static GmSwimmerDetailPracticeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the item's own root, which bind expects;
    // parent, if given, only supplies layout params, and attaching happens separately below.
    View root = inflater.inflate(R.layout.gm_swimmer_detail_practice_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be this layout's LinearLayout root; a root of another type passes
   * every lookup yet fails at the cast with ClassCastException.
   */
  @NonNull
  public static GmSwimmerDetailPracticeItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Every failed lookup breaks out with id left at the failing view's id, which the code after
    // the block reports. The return inside runs only when all twenty-five views were found.
    missingId: {
      // Lookups run in field order, so with attNoteView and viewType both missing the error names
      // attNoteView.
      id = R.id.attNoteView;
      // The lookup's type is taken from the variable, so a view of another class under this id
      // throws ClassCastException here instead of returning null.
      AttendanceNoteView attNoteView = ViewBindings.findChildViewById(rootView, id);
      if (attNoteView == null) {
        break missingId;
      }

      id = R.id.circleClassAOrP;
      GMTextView circleClassAOrP = ViewBindings.findChildViewById(rootView, id);
      if (circleClassAOrP == null) {
        break missingId;
      }

      id = R.id.circleClassOrPractice;
      GMTextView circleClassOrPractice = ViewBindings.findChildViewById(rootView, id);
      if (circleClassOrPractice == null) {
        break missingId;
      }

      id = R.id.icApp;
      ImageView icApp = ViewBindings.findChildViewById(rootView, id);
      if (icApp == null) {
        break missingId;
      }

      id = R.id.icClassToken;
      ImageView icClassToken = ViewBindings.findChildViewById(rootView, id);
      if (icClassToken == null) {
        break missingId;
      }

      id = R.id.icNote;
      ImageView icNote = ViewBindings.findChildViewById(rootView, id);
      if (icNote == null) {
        break missingId;
      }

      id = R.id.icScrapbook;
      ImageView icScrapbook = ViewBindings.findChildViewById(rootView, id);
      if (icScrapbook == null) {
        break missingId;
      }

      id = R.id.icnKiosk;
      GMTextView icnKiosk = ViewBindings.findChildViewById(rootView, id);
      if (icnKiosk == null) {
        break missingId;
      }

      id = R.id.icnVideo;
      ImageView icnVideo = ViewBindings.findChildViewById(rootView, id);
      if (icnVideo == null) {
        break missingId;
      }

      // The ids ll_class and ll_practice are spelled with underscores while their fields are
      // llClass and llPractice, so layout searches must use the id spelling.
      id = R.id.ll_class;
      LinearLayout llClass = ViewBindings.findChildViewById(rootView, id);
      if (llClass == null) {
        break missingId;
      }

      id = R.id.ll_practice;
      LinearLayout llPractice = ViewBindings.findChildViewById(rootView, id);
      if (llPractice == null) {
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
      // Because the variable is plain View, any view class carrying sepApp satisfies this lookup;
      // only its absence breaks out.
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

      id = R.id.txtSkills;
      GMTextView txtSkills = ViewBindings.findChildViewById(rootView, id);
      if (txtSkills == null) {
        break missingId;
      }

      id = R.id.viewType;
      ImageView viewType = ViewBindings.findChildViewById(rootView, id);
      if (viewType == null) {
        break missingId;
      }

      // The cast is the last check: every child exists at this point, but the root itself must
      // still be a LinearLayout.
      return new GmSwimmerDetailPracticeItemBinding((LinearLayout) rootView, attNoteView,
          circleClassAOrP, circleClassOrPractice, icApp, icClassToken, icNote, icScrapbook, icnKiosk,
          icnVideo, llClass, llPractice, ltDescription, ltName, sepApp, sepRoster, sepType,
          tvMakeupsCount, txtDate, txtDistance, txtName, txtPercentages, txtPracticeType,
          txtRosterGroup, txtSkills, viewType);
    }
    // getResourceName turns the failing id into its full package, type and entry name, so the
    // message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with unset fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
