/*
 * Binds the meet_entries_event_swimmer_sub_item layout by finding sixteen required child views
 * under a RelativeLayout root and keeping them in final fields. The inflate overloads create the
 * view tree and pass its root to bind. bind performs the id lookups in a fixed order and throws on
 * the first id it cannot resolve. The private constructor runs only after every lookup has
 * succeeded, so a returned binding never has an unset field.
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
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.views.SwimmerShortInfoItem;
import com.elrafen.ondeck.ui.widgets.ODHorizontalScrollView;

public final class MeetEntriesEventSwimmerSubItemBinding implements ViewBinding {
  /**
   * Root of the item, exposed through getRoot. bind casts it to RelativeLayout, so it must be of
   * that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final GMCheckBox chkSelect;

  @NonNull
  public final ImageView icNote;

  /**
   * Typed only as View, so any class with this id passes bind. Code using it can call View methods
   * only, unless it casts.
   */
  @NonNull
  public final View icnAttach;

  @NonNull
  public final View icnCommit;

  @NonNull
  public final View icnDecline;

  @NonNull
  public final View icnMessage;

  /**
   * Unlike the other icn fields this one is typed RelativeLayout, so bind fails with
   * ClassCastException if the view carrying this id is a different class.
   */
  @NonNull
  public final RelativeLayout icnMore;

  @NonNull
  public final View icnTimeAdjust;

  @NonNull
  public final View icnUnattach;

  @NonNull
  public final LinearLayout ltContent;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final ODHorizontalScrollView scrollView;

  @NonNull
  public final GMTextView txtName;

  @NonNull
  public final GMTextView txtStatus;

  @NonNull
  public final SwimmerShortInfoItem viewShortInfo;

  /**
   * Private, so bind is the only way to construct an instance. It stores each reference exactly
   * once and does no validation itself.
   */
  private MeetEntriesEventSwimmerSubItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomLine, @NonNull GMCheckBox chkSelect, @NonNull ImageView icNote,
      @NonNull View icnAttach, @NonNull View icnCommit, @NonNull View icnDecline,
      @NonNull View icnMessage, @NonNull RelativeLayout icnMore, @NonNull View icnTimeAdjust,
      @NonNull View icnUnattach, @NonNull LinearLayout ltContent, @NonNull LinearLayout ltTitle,
      @NonNull ODHorizontalScrollView scrollView, @NonNull GMTextView txtName,
      @NonNull GMTextView txtStatus, @NonNull SwimmerShortInfoItem viewShortInfo) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.chkSelect = chkSelect;
    this.icNote = icNote;
    this.icnAttach = icnAttach;
    this.icnCommit = icnCommit;
    this.icnDecline = icnDecline;
    this.icnMessage = icnMessage;
    this.icnMore = icnMore;
    this.icnTimeAdjust = icnTimeAdjust;
    this.icnUnattach = icnUnattach;
    this.ltContent = ltContent;
    this.ltTitle = ltTitle;
    this.scrollView = scrollView;
    this.txtName = txtName;
    this.txtStatus = txtStatus;
    this.viewShortInfo = viewShortInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesEventSwimmerSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout parameters from its XML attributes, so
    // the caller must provide them when it places the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesEventSwimmerSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to shape the root's layout parameters. Attaching is deferred to
    // the addView call below, and that call is made only when requested.
    View root = inflater.inflate(R.layout.meet_entries_event_swimmer_sub_item, parent, false);
    // addView is called on parent, so requesting attachment with a null parent is not allowed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesEventSwimmerSubItemBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that, after a break, it identifies the lookup that
    // returned null.
    int id;
    // Lookups run in declaration order. The first null result jumps past the constructor to the
    // throw, so at most one missing id is ever reported even if several are absent.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      GMCheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.icNote;
      ImageView icNote = ViewBindings.findChildViewById(rootView, id);
      if (icNote == null) {
        break missingId;
      }

      id = R.id.icnAttach;
      View icnAttach = ViewBindings.findChildViewById(rootView, id);
      if (icnAttach == null) {
        break missingId;
      }

      id = R.id.icnCommit;
      View icnCommit = ViewBindings.findChildViewById(rootView, id);
      if (icnCommit == null) {
        break missingId;
      }

      id = R.id.icnDecline;
      View icnDecline = ViewBindings.findChildViewById(rootView, id);
      if (icnDecline == null) {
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

      id = R.id.icnTimeAdjust;
      View icnTimeAdjust = ViewBindings.findChildViewById(rootView, id);
      if (icnTimeAdjust == null) {
        break missingId;
      }

      id = R.id.icnUnattach;
      View icnUnattach = ViewBindings.findChildViewById(rootView, id);
      if (icnUnattach == null) {
        break missingId;
      }

      id = R.id.ltContent;
      LinearLayout ltContent = ViewBindings.findChildViewById(rootView, id);
      if (ltContent == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ODHorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      GMTextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.viewShortInfo;
      SwimmerShortInfoItem viewShortInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewShortInfo == null) {
        break missingId;
      }

      // Reached only after all sixteen views were found. The cast then requires the layout root to
      // be a RelativeLayout.
      return new MeetEntriesEventSwimmerSubItemBinding((RelativeLayout) rootView, bottomLine,
          chkSelect, icNote, icnAttach, icnCommit, icnDecline, icnMessage, icnMore, icnTimeAdjust,
          icnUnattach, ltContent, ltTitle, scrollView, txtName, txtStatus, viewShortInfo);
    }
    // Turns the failing numeric id into its package:type/name form for the message. This work
    // happens only on failure, after the block has been left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
