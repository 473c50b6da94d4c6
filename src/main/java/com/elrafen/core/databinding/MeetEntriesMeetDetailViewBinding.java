/*
 * Wraps the meet detail layout so callers get typed references to its thirteen child views and to
 * its scrolling root. Both inflate overloads produce a detached tree and then call bind, which is
 * also the entry point for a tree that already exists. bind looks up each id in a fixed order and
 * either builds the holder or throws, naming the first id it could not find. The fields are fixed
 * at construction and only read afterwards, so one holder stays tied to the single tree it was
 * bound against.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODWrapContentGridView;

public final class MeetEntriesMeetDetailViewBinding implements ViewBinding {
  /**
   * Same object as scrollView; getRoot is the only way to reach it under this name.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ODWrapContentGridView gridDocument;

  @NonNull
  public final ODWrapContentGridView gridPhoto;

  @NonNull
  public final ImageView icnDirection;

  @NonNull
  public final RelativeLayout ltAvatar;

  /**
   * Not found by id: bind fills it by casting the root, so it refers to the same ScrollView that
   * getRoot returns.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final GMTextView txtCost;

  @NonNull
  public final GMTextView txtCourseType;

  @NonNull
  public final GMTextView txtEndDate;

  @NonNull
  public final GMTextView txtLocation;

  @NonNull
  public final GMTextView txtRegDeadline;

  @NonNull
  public final GMTextView txtSignupDeadline;

  @NonNull
  public final GMTextView txtStartDate;

  @NonNull
  public final WebView webShortContent;

  private MeetEntriesMeetDetailViewBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout container, @NonNull ODWrapContentGridView gridDocument,
      @NonNull ODWrapContentGridView gridPhoto, @NonNull ImageView icnDirection,
      @NonNull RelativeLayout ltAvatar, @NonNull ScrollView scrollView, @NonNull GMTextView txtCost,
      @NonNull GMTextView txtCourseType, @NonNull GMTextView txtEndDate,
      @NonNull GMTextView txtLocation, @NonNull GMTextView txtRegDeadline,
      @NonNull GMTextView txtSignupDeadline, @NonNull GMTextView txtStartDate,
      @NonNull WebView webShortContent) {
    this.rootView = rootView;
    this.container = container;
    this.gridDocument = gridDocument;
    this.gridPhoto = gridPhoto;
    this.icnDirection = icnDirection;
    this.ltAvatar = ltAvatar;
    this.scrollView = scrollView;
    this.txtCost = txtCost;
    this.txtCourseType = txtCourseType;
    this.txtEndDate = txtEndDate;
    this.txtLocation = txtLocation;
    this.txtRegDeadline = txtRegDeadline;
    this.txtSignupDeadline = txtSignupDeadline;
    this.txtStartDate = txtStartDate;
    this.webShortContent = webShortContent;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesMeetDetailViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container, and the tree comes back
    // unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesMeetDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout parameters. Attachment
    // is always false here and is done by hand below, so bind receives the inflated root rather
    // than the parent.
    View root = inflater.inflate(R.layout.meet_entries_meet_detail_view, parent, false);
    if (attachToParent) {
      // Only on request does the root join parent, where it becomes parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesMeetDetailViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Labelled block: any break skips the constructor and falls through to the exception, with id
    // still holding the lookup that failed.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.gridDocument;
      ODWrapContentGridView gridDocument = ViewBindings.findChildViewById(rootView, id);
      if (gridDocument == null) {
        break missingId;
      }

      id = R.id.gridPhoto;
      ODWrapContentGridView gridPhoto = ViewBindings.findChildViewById(rootView, id);
      if (gridPhoto == null) {
        break missingId;
      }

      id = R.id.icnDirection;
      ImageView icnDirection = ViewBindings.findChildViewById(rootView, id);
      if (icnDirection == null) {
        break missingId;
      }

      id = R.id.ltAvatar;
      RelativeLayout ltAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ltAvatar == null) {
        break missingId;
      }

      // A cast instead of a lookup, because the root is itself the scroll view. If the root is of
      // another type, a ClassCastException is thrown here, after the five earlier lookups have
      // passed.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.txtCost;
      GMTextView txtCost = ViewBindings.findChildViewById(rootView, id);
      if (txtCost == null) {
        break missingId;
      }

      id = R.id.txtCourseType;
      GMTextView txtCourseType = ViewBindings.findChildViewById(rootView, id);
      if (txtCourseType == null) {
        break missingId;
      }

      id = R.id.txtEndDate;
      GMTextView txtEndDate = ViewBindings.findChildViewById(rootView, id);
      if (txtEndDate == null) {
        break missingId;
      }

      id = R.id.txtLocation;
      GMTextView txtLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtLocation == null) {
        break missingId;
      }

      id = R.id.txtRegDeadline;
      GMTextView txtRegDeadline = ViewBindings.findChildViewById(rootView, id);
      if (txtRegDeadline == null) {
        break missingId;
      }

      id = R.id.txtSignupDeadline;
      GMTextView txtSignupDeadline = ViewBindings.findChildViewById(rootView, id);
      if (txtSignupDeadline == null) {
        break missingId;
      }

      id = R.id.txtStartDate;
      GMTextView txtStartDate = ViewBindings.findChildViewById(rootView, id);
      if (txtStartDate == null) {
        break missingId;
      }

      id = R.id.webShortContent;
      WebView webShortContent = ViewBindings.findChildViewById(rootView, id);
      if (webShortContent == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view. The root is stored twice, once as the
      // private root and once as scrollView.
      return new MeetEntriesMeetDetailViewBinding((ScrollView) rootView, container, gridDocument,
          gridPhoto, icnDirection, ltAvatar, scrollView, txtCost, txtCourseType, txtEndDate,
          txtLocation, txtRegDeadline, txtSignupDeadline, txtStartDate, webShortContent);
    }
    // getResourceName gives the full package:type/entry form, so a missing txtCost is reported by
    // a name ending in id/txtCost. If the id has no name, it throws Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
