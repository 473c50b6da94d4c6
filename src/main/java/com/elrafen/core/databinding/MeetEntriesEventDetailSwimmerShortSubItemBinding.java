/*
 * Gives typed references to each view of the short swimmer sub-item layout, so callers read fields
 * instead of searching the view tree. Both inflate overloads end in the three-argument inflate,
 * which builds the tree and hands its root to bind. bind looks up twenty-four child ids in a fixed
 * order and calls the private constructor only when every lookup succeeds. The first absent id
 * ends binding with a NullPointerException that names it, so an instance never carries a null
 * field.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.views.ImageGroupView;

public final class MeetEntriesEventDetailSwimmerShortSubItemBinding implements ViewBinding {
  /**
   * The layout root, kept private and exposed only through getRoot; bind casts the view it
   * receives to RelativeLayout before storing it here.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final RelativeLayout btnBonus;

  @NonNull
  public final RelativeLayout btnExhibition;

  @NonNull
  public final RelativeLayout btnMessage;

  @NonNull
  public final RelativeLayout btnStatus;

  @NonNull
  public final GMCheckBox chkSelect;

  @NonNull
  public final View icnBonus;

  @NonNull
  public final View icnDocument;

  @NonNull
  public final View icnExhibition;

  @NonNull
  public final View icnMessage;

  /**
   * Unlike the other icn fields, this one is typed RelativeLayout, so RelativeLayout methods and
   * child handling are available on it without a cast.
   */
  @NonNull
  public final RelativeLayout icnMore;

  @NonNull
  public final View icnStatus;

  @NonNull
  public final View icnSwimup;

  /**
   * Filled from the layout id ll_main, so a search of the layout for llMain finds nothing; the
   * field name and the id differ.
   */
  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final LinearLayout ltEventSwimmerItem;

  @NonNull
  public final RelativeLayout ltSwimmerInfo;

  @NonNull
  public final View sepAge;

  @NonNull
  public final View sepGender;

  @NonNull
  public final ImageGroupView swimmerAvatar;

  @NonNull
  public final GMTextView txtAge;

  @NonNull
  public final GMTextView txtEntryTime;

  @NonNull
  public final GMTextView txtGender;

  @NonNull
  public final GMTextView txtHanded;

  @NonNull
  public final GMTextView txtName;

  /**
   * Called only from bind, after every lookup has returned a view. Many parameters share the types
   * View or RelativeLayout, so swapping two arguments in that call would still compile and bind
   * the wrong views; the order here must match bind's call exactly.
   */
  private MeetEntriesEventDetailSwimmerShortSubItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomLine, @NonNull RelativeLayout btnBonus,
      @NonNull RelativeLayout btnExhibition, @NonNull RelativeLayout btnMessage,
      @NonNull RelativeLayout btnStatus, @NonNull GMCheckBox chkSelect, @NonNull View icnBonus,
      @NonNull View icnDocument, @NonNull View icnExhibition, @NonNull View icnMessage,
      @NonNull RelativeLayout icnMore, @NonNull View icnStatus, @NonNull View icnSwimup,
      @NonNull LinearLayout llMain, @NonNull LinearLayout ltEventSwimmerItem,
      @NonNull RelativeLayout ltSwimmerInfo, @NonNull View sepAge, @NonNull View sepGender,
      @NonNull ImageGroupView swimmerAvatar, @NonNull GMTextView txtAge,
      @NonNull GMTextView txtEntryTime, @NonNull GMTextView txtGender, @NonNull GMTextView txtHanded,
      @NonNull GMTextView txtName) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.btnBonus = btnBonus;
    this.btnExhibition = btnExhibition;
    this.btnMessage = btnMessage;
    this.btnStatus = btnStatus;
    this.chkSelect = chkSelect;
    this.icnBonus = icnBonus;
    this.icnDocument = icnDocument;
    this.icnExhibition = icnExhibition;
    this.icnMessage = icnMessage;
    this.icnMore = icnMore;
    this.icnStatus = icnStatus;
    this.icnSwimup = icnSwimup;
    this.llMain = llMain;
    this.ltEventSwimmerItem = ltEventSwimmerItem;
    this.ltSwimmerInfo = ltSwimmerInfo;
    this.sepAge = sepAge;
    this.sepGender = sepGender;
    this.swimmerAvatar = swimmerAvatar;
    this.txtAge = txtAge;
    this.txtEntryTime = txtEntryTime;
    this.txtGender = txtGender;
    this.txtHanded = txtHanded;
    this.txtName = txtName;
  }

  /**
   * Returns the same RelativeLayout that was inflated or passed to bind; this is the view to place
   * in a container, not any of the field views.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent the inflater has nothing to build
   * layout params from, so the root's layout_ attributes are not applied and the root is not
   * attached anywhere.
   */
  @NonNull
  public static MeetEntriesEventDetailSwimmerShortSubItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesEventDetailSwimmerShortSubItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that layout params matching its type are created, but attachToRoot
    // stays false because inflating with attachment would return the parent instead of the layout
    // root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.meet_entries_event_detail_swimmer_short_sub_item, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException after inflation has already happened.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree holds these ids, not only one built by inflate. rootView must
   * itself be a RelativeLayout, or the cast at construction throws ClassCastException after all
   * lookups pass. Each lookup uses ViewBindings.findChildViewById, which searches the children of
   * rootView.
   */
  @NonNull
  public static MeetEntriesEventDetailSwimmerShortSubItemBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in this fixed sequence, so when several ids are absent only the first is
      // reported; with txtAge and txtName both missing the message names txtAge, and txtName
      // surfaces only once txtAge is restored.
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btnBonus;
      RelativeLayout btnBonus = ViewBindings.findChildViewById(rootView, id);
      if (btnBonus == null) {
        break missingId;
      }

      id = R.id.btnExhibition;
      RelativeLayout btnExhibition = ViewBindings.findChildViewById(rootView, id);
      if (btnExhibition == null) {
        break missingId;
      }

      id = R.id.btnMessage;
      RelativeLayout btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.btnStatus;
      RelativeLayout btnStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnStatus == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      GMCheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.icnBonus;
      View icnBonus = ViewBindings.findChildViewById(rootView, id);
      if (icnBonus == null) {
        break missingId;
      }

      id = R.id.icnDocument;
      View icnDocument = ViewBindings.findChildViewById(rootView, id);
      if (icnDocument == null) {
        break missingId;
      }

      id = R.id.icnExhibition;
      View icnExhibition = ViewBindings.findChildViewById(rootView, id);
      if (icnExhibition == null) {
        break missingId;
      }

      id = R.id.icnMessage;
      View icnMessage = ViewBindings.findChildViewById(rootView, id);
      if (icnMessage == null) {
        break missingId;
      }

      id = R.id.icnMore;
      RelativeLayout icnMore = ViewBindings.findChildViewById(rootView, id);
      if (icnMore == null) {
        break missingId;
      }

      id = R.id.icnStatus;
      View icnStatus = ViewBindings.findChildViewById(rootView, id);
      if (icnStatus == null) {
        break missingId;
      }

      id = R.id.icnSwimup;
      View icnSwimup = ViewBindings.findChildViewById(rootView, id);
      if (icnSwimup == null) {
        break missingId;
      }

      id = R.id.ll_main;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.ltEventSwimmerItem;
      LinearLayout ltEventSwimmerItem = ViewBindings.findChildViewById(rootView, id);
      if (ltEventSwimmerItem == null) {
        break missingId;
      }

      id = R.id.ltSwimmerInfo;
      RelativeLayout ltSwimmerInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltSwimmerInfo == null) {
        break missingId;
      }

      id = R.id.sepAge;
      View sepAge = ViewBindings.findChildViewById(rootView, id);
      if (sepAge == null) {
        break missingId;
      }

      id = R.id.sepGender;
      View sepGender = ViewBindings.findChildViewById(rootView, id);
      if (sepGender == null) {
        break missingId;
      }

      id = R.id.swimmerAvatar;
      ImageGroupView swimmerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (swimmerAvatar == null) {
        break missingId;
      }

      id = R.id.txtAge;
      GMTextView txtAge = ViewBindings.findChildViewById(rootView, id);
      if (txtAge == null) {
        break missingId;
      }

      id = R.id.txtEntryTime;
      GMTextView txtEntryTime = ViewBindings.findChildViewById(rootView, id);
      if (txtEntryTime == null) {
        break missingId;
      }

      id = R.id.txtGender;
      GMTextView txtGender = ViewBindings.findChildViewById(rootView, id);
      if (txtGender == null) {
        break missingId;
      }

      id = R.id.txtHanded;
      GMTextView txtHanded = ViewBindings.findChildViewById(rootView, id);
      if (txtHanded == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups returned views, so every constructor argument is
      // non-null.
      return new MeetEntriesEventDetailSwimmerShortSubItemBinding((RelativeLayout) rootView,
          bottomLine, btnBonus, btnExhibition, btnMessage, btnStatus, chkSelect, icnBonus,
          icnDocument, icnExhibition, icnMessage, icnMore, icnStatus, icnSwimup, llMain,
          ltEventSwimmerItem, ltSwimmerInfo, sepAge, sepGender, swimmerAvatar, txtAge, txtEntryTime,
          txtGender, txtHanded, txtName);
    }
    // id still holds the value assigned just before the failed lookup; getResourceName turns it
    // into text of the form package:id/entry, for example ending in id/txtName.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a partly bound object;
    // the exception also surfaces from both inflate overloads, since they end in bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
