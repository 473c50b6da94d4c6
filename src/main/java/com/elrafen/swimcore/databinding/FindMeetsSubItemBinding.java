/*
 * Binds the ten views of the find_meets_sub_item layout to typed final fields. inflate creates the
 * layout from the inflater, optionally adds it to a parent, then passes the root to bind. bind
 * queries every id in a fixed order, stopping at the first one that cannot be found. It builds the
 * binding only when all ten resolve and otherwise throws a NullPointerException carrying that id's
 * resource name. Every public field is therefore non-null on any instance a caller receives.
 */
package com.elrafen.swimcore.databinding;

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

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.swimcore.R;

public final class FindMeetsSubItemBinding implements ViewBinding {
  /**
   * Stored privately and handed out by getRoot as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as plain View, so any view class in the layout with this id satisfies the lookup.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageView icnArrow;

  @NonNull
  public final ImageView icnMySwimmers;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final LinearLayout ltInfo;

  @NonNull
  public final LinearLayout ltName;

  @NonNull
  public final GMTextView txtCourse;

  @NonNull
  public final GMTextView txtDate;

  @NonNull
  public final GMTextView txtLocation;

  @NonNull
  public final GMTextView txtName;

  /**
   * Private, so construction goes through bind, which guarantees each argument was found.
   */
  private FindMeetsSubItemBinding(@NonNull RelativeLayout rootView, @NonNull View bottomLine,
      @NonNull ImageView icnArrow, @NonNull ImageView icnMySwimmers, @NonNull ImageView logo,
      @NonNull LinearLayout ltInfo, @NonNull LinearLayout ltName, @NonNull GMTextView txtCourse,
      @NonNull GMTextView txtDate, @NonNull GMTextView txtLocation, @NonNull GMTextView txtName) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.icnArrow = icnArrow;
    this.icnMySwimmers = icnMySwimmers;
    this.logo = logo;
    this.ltInfo = ltInfo;
    this.ltName = ltName;
    this.txtCourse = txtCourse;
    this.txtDate = txtDate;
    this.txtLocation = txtLocation;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindMeetsSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the root is neither attached nor given
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindMeetsSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params here; attachment is left to the addView
    // below.
    View root = inflater.inflate(R.layout.find_meets_sub_item, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindMeetsSubItemBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run from bottomLine to txtName; e.g. if bottomLine is found but icnArrow is not, id
    // holds R.id.icnArrow, the block is left, and the other eight ids are never queried.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.icnArrow;
      ImageView icnArrow = ViewBindings.findChildViewById(rootView, id);
      if (icnArrow == null) {
        break missingId;
      }

      id = R.id.icnMySwimmers;
      ImageView icnMySwimmers = ViewBindings.findChildViewById(rootView, id);
      if (icnMySwimmers == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.ltInfo;
      LinearLayout ltInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltInfo == null) {
        break missingId;
      }

      id = R.id.ltName;
      LinearLayout ltName = ViewBindings.findChildViewById(rootView, id);
      if (ltName == null) {
        break missingId;
      }

      id = R.id.txtCourse;
      GMTextView txtCourse = ViewBindings.findChildViewById(rootView, id);
      if (txtCourse == null) {
        break missingId;
      }

      id = R.id.txtDate;
      GMTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtLocation;
      GMTextView txtLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtLocation == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; rootView must be a RelativeLayout for this
      // cast.
      return new FindMeetsSubItemBinding((RelativeLayout) rootView, bottomLine, icnArrow,
          icnMySwimmers, logo, ltInfo, ltName, txtCourse, txtDate, txtLocation, txtName);
    }
    // Maps the last assigned id, which is the absent one, to its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
