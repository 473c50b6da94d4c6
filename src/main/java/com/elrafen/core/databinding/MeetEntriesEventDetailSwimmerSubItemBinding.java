/*
 * Gives typed references to each view of the swimmer sub-item layout, which beyond the short
 * sub-item's views also holds entry bars and a horizontal scroll view and has no
 * ltEventSwimmerItem. Both inflate overloads end in the three-argument inflate, which builds the
 * tree and passes its root to bind. bind resolves twenty-five child ids one after another and
 * calls the private constructor only if all are found. The first missing id stops binding with a
 * NullPointerException that names it, so no field of an instance is ever null.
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
import com.elrafen.core.widgets.SwimmerEntryVerticalBars;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODHorizontalScrollView;

public final class MeetEntriesEventDetailSwimmerSubItemBinding implements ViewBinding {
  /**
   * The layout root, private and reached only through getRoot; bind casts the incoming view to
   * RelativeLayout before it lands here.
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

  /**
   * Typed SwimmerEntryVerticalBars, so that class's own methods are available without a cast; bind
   * fails if the layout lacks the entryBars id.
   */
  @NonNull
  public final SwimmerEntryVerticalBars entryBars;

  @NonNull
  public final View icnBonus;

  @NonNull
  public final View icnDocument;

  @NonNull
  public final View icnExhibition;

  @NonNull
  public final View icnMessage;

  /**
   * Typed RelativeLayout although the other icn fields are plain View, so only this one offers
   * RelativeLayout methods directly.
   */
  @NonNull
  public final RelativeLayout icnMore;

  @NonNull
  public final View icnStatus;

  @NonNull
  public final View icnSwimup;

  /**
   * Comes from the layout id ll_main, not llMain; the field name and the id differ.
   */
  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final RelativeLayout ltSwimmerInfo;

  /**
   * Typed ODHorizontalScrollView rather than a plain scroll view, so its own methods can be called
   * on this field directly.
   */
  @NonNull
  public final ODHorizontalScrollView scrollView;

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
   * Only bind calls this, once every lookup has succeeded. Several parameters share the types View
   * or RelativeLayout, so two swapped arguments in bind's call would compile yet wire the wrong
   * views; the parameter order and that call must stay in step.
   */
  private MeetEntriesEventDetailSwimmerSubItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomLine, @NonNull RelativeLayout btnBonus,
      @NonNull RelativeLayout btnExhibition, @NonNull RelativeLayout btnMessage,
      @NonNull RelativeLayout btnStatus, @NonNull GMCheckBox chkSelect,
      @NonNull SwimmerEntryVerticalBars entryBars, @NonNull View icnBonus,
      @NonNull View icnDocument, @NonNull View icnExhibition, @NonNull View icnMessage,
      @NonNull RelativeLayout icnMore, @NonNull View icnStatus, @NonNull View icnSwimup,
      @NonNull LinearLayout llMain, @NonNull RelativeLayout ltSwimmerInfo,
      @NonNull ODHorizontalScrollView scrollView, @NonNull View sepAge, @NonNull View sepGender,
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
    this.entryBars = entryBars;
    this.icnBonus = icnBonus;
    this.icnDocument = icnDocument;
    this.icnExhibition = icnExhibition;
    this.icnMessage = icnMessage;
    this.icnMore = icnMore;
    this.icnStatus = icnStatus;
    this.icnSwimup = icnSwimup;
    this.llMain = llMain;
    this.ltSwimmerInfo = ltSwimmerInfo;
    this.scrollView = scrollView;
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
   * Returns the RelativeLayout that was inflated or given to bind; this root, not a field view, is
   * what goes into a container.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): without a parent no layout params are built, so the
   * root's layout_ attributes are not applied and nothing is attached.
   */
  @NonNull
  public static MeetEntriesEventDetailSwimmerSubItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesEventDetailSwimmerSubItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater create layout params of the parent's type, while
    // attachToRoot false keeps the return value the layout root, which bind needs; inflating with
    // attachment would return the parent instead.
    View root = inflater.inflate(R.layout.meet_entries_event_detail_swimmer_sub_item, parent, false);
    // attachToParent set to true needs a non-null parent; with null, addView throws a
    // NullPointerException after the tree is built.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree contains these ids; rootView itself must be a RelativeLayout, or
   * the cast at construction throws ClassCastException even after every lookup passed.
   * ViewBindings.findChildViewById searches the children of rootView for each id.
   */
  @NonNull
  public static MeetEntriesEventDetailSwimmerSubItemBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // The sequence fixes which id is reported when several are absent; with entryBars and
      // scrollView both missing, the message names entryBars because it is looked up first, and
      // scrollView appears only on a later run.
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

      id = R.id.entryBars;
      SwimmerEntryVerticalBars entryBars = ViewBindings.findChildViewById(rootView, id);
      if (entryBars == null) {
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

      id = R.id.ltSwimmerInfo;
      RelativeLayout ltSwimmerInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltSwimmerInfo == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ODHorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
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

      // Reached only after all twenty-five lookups returned views, so each argument passed here is
      // non-null.
      return new MeetEntriesEventDetailSwimmerSubItemBinding((RelativeLayout) rootView, bottomLine,
          btnBonus, btnExhibition, btnMessage, btnStatus, chkSelect, entryBars, icnBonus,
          icnDocument, icnExhibition, icnMessage, icnMore, icnStatus, icnSwimup, llMain,
          ltSwimmerInfo, scrollView, sepAge, sepGender, swimmerAvatar, txtAge, txtEntryTime,
          txtGender, txtHanded, txtName);
    }
    // id keeps the value set just before the lookup that returned null; getResourceName renders it
    // as package:id/entry text, for example ending in id/scrollView.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps callers from holding a half-bound object, and the
    // same exception comes out of both inflate overloads because they end in bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
