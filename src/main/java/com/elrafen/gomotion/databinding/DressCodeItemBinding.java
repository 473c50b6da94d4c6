/*
 * Holds typed references to the views of the dress_code_item layout, which has a ConstraintLayout
 * root. Under that root are thirteen required children: an ExpandableDressCode, an
 * ExpandableTextView, four LinearLayouts, six ODTextViews and one plain View. The inflate
 * overloads build the tree and delegate to bind. bind looks up the children in alphabetical order
 * of field name, stops at the first absent one and reports its resource name. When all are found,
 * it passes them to the private constructor.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.widgets.ExpandableTextView;
import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.sestudio.ui.widgets.ExpandableDressCode;

public final class DressCodeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExpandableDressCode edcMore;

  @NonNull
  public final ExpandableTextView etvMore;

  @NonNull
  public final LinearLayout llDescription;

  @NonNull
  public final LinearLayout llMember;

  @NonNull
  public final LinearLayout llQuantity;

  @NonNull
  public final LinearLayout llRow;

  @NonNull
  public final ODTextView tvAnd;

  @NonNull
  public final ODTextView tvDescription;

  @NonNull
  public final ODTextView tvMembers;

  @NonNull
  public final ODTextView tvQuantity;

  @NonNull
  public final ODTextView tvTitle;

  @NonNull
  public final ODTextView tvUnit;

  /**
   * Held as a plain View, so bind accepts any widget class that carries this id.
   */
  @NonNull
  public final View view;

  /**
   * The six ODTextView parameters follow one another with the same type, so a call that swapped
   * two of them would still compile but bind the wrong views; bind passes them in field order.
   */
  private DressCodeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExpandableDressCode edcMore, @NonNull ExpandableTextView etvMore,
      @NonNull LinearLayout llDescription, @NonNull LinearLayout llMember,
      @NonNull LinearLayout llQuantity, @NonNull LinearLayout llRow, @NonNull ODTextView tvAnd,
      @NonNull ODTextView tvDescription, @NonNull ODTextView tvMembers,
      @NonNull ODTextView tvQuantity, @NonNull ODTextView tvTitle, @NonNull ODTextView tvUnit,
      @NonNull View view) {
    this.rootView = rootView;
    this.edcMore = edcMore;
    this.etvMore = etvMore;
    this.llDescription = llDescription;
    this.llMember = llMember;
    this.llQuantity = llQuantity;
    this.llRow = llRow;
    this.tvAnd = tvAnd;
    this.tvDescription = tvDescription;
    this.tvMembers = tvMembers;
    this.tvQuantity = tvQuantity;
    this.tvTitle = tvTitle;
    this.tvUnit = tvUnit;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DressCodeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root has no container layout params until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DressCodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent here lets the inflater give the root matching layout params while
    // postponing the add; when attachToParent is true, parent must not be null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.dress_code_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DressCodeItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Because findChildViewById is generic, a view with id edcMore that is not an
      // ExpandableDressCode makes this assignment throw ClassCastException rather than reaching
      // the null check.
      id = R.id.edcMore;
      ExpandableDressCode edcMore = ViewBindings.findChildViewById(rootView, id);
      if (edcMore == null) {
        break missingId;
      }

      id = R.id.etvMore;
      ExpandableTextView etvMore = ViewBindings.findChildViewById(rootView, id);
      if (etvMore == null) {
        break missingId;
      }

      id = R.id.llDescription;
      LinearLayout llDescription = ViewBindings.findChildViewById(rootView, id);
      if (llDescription == null) {
        break missingId;
      }

      id = R.id.llMember;
      LinearLayout llMember = ViewBindings.findChildViewById(rootView, id);
      if (llMember == null) {
        break missingId;
      }

      id = R.id.llQuantity;
      LinearLayout llQuantity = ViewBindings.findChildViewById(rootView, id);
      if (llQuantity == null) {
        break missingId;
      }

      id = R.id.llRow;
      LinearLayout llRow = ViewBindings.findChildViewById(rootView, id);
      if (llRow == null) {
        break missingId;
      }

      // Example: if every LinearLayout is found but tvAnd and tvUnit are both absent, the block
      // breaks here with id set to R.id.tvAnd, and tvUnit is never checked.
      id = R.id.tvAnd;
      ODTextView tvAnd = ViewBindings.findChildViewById(rootView, id);
      if (tvAnd == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      ODTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvMembers;
      ODTextView tvMembers = ViewBindings.findChildViewById(rootView, id);
      if (tvMembers == null) {
        break missingId;
      }

      id = R.id.tvQuantity;
      ODTextView tvQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantity == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      ODTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUnit;
      ODTextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      // The final check, and the only one typed as plain View, so only a missing id can fail it.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all thirteen lookups, so a missing child
      // is reported even when the root type is also wrong.
      return new DressCodeItemBinding((ConstraintLayout) rootView, edcMore, etvMore, llDescription,
          llMember, llQuantity, llRow, tvAnd, tvDescription, tvMembers, tvQuantity, tvTitle, tvUnit,
          view);
    }
    // getResourceName gives the package:type/entry form, so the message ends in the entry name,
    // such as id/tvAnd.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
