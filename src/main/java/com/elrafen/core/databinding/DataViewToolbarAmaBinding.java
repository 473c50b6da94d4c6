/*
 * Gives typed access to the views of the data_view_toolbar_ama layout, whose root must be a
 * LinearLayout. Both inflate overloads build the view tree from that layout and pass its root to
 * bind. bind looks up the 22 child views by id in a fixed order and hands them all to the private
 * constructor. The first id that is not found stops the lookups, and its resource name goes into a
 * NullPointerException, so a binding exists only when every view was found.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.controls.GMLeftRightIconButton;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.mainset.ui.widget.MsTextInputLayout;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;

public final class DataViewToolbarAmaBinding implements ViewBinding {
  /**
   * Set from the view given to bind, which is cast to LinearLayout only after all 22 lookups
   * succeed, so a root of another type fails with a ClassCastException and not with the
   * missing-view message.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a LinearLayout container, not a button class, so callers get layout methods here and
   * not button ones.
   */
  @NonNull
  public final LinearLayout btnAdd;

  @NonNull
  public final TextView btnCancelSearch;

  @NonNull
  public final GMLeftRightIconButton btnDateRange;

  @NonNull
  public final ImageButton btnDateRangeShort;

  @NonNull
  public final ImageButton btnDisplayColumns;

  @NonNull
  public final ImageButton btnFilter;

  @NonNull
  public final ImageButton btnSearch;

  @NonNull
  public final ImageButton btnSort;

  @NonNull
  public final ODIconButton btnToggle;

  @NonNull
  public final RelativeLayout btnView;

  @NonNull
  public final ODCompoundButton btnViewLong;

  @NonNull
  public final GMCheckBox chkAll;

  @NonNull
  public final ImageView imgView;

  @NonNull
  public final ImageView imgViewModified;

  @NonNull
  public final LinearLayout llControls;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final MsTextInputLayout ltInstantSearch;

  @NonNull
  public final RelativeLayout modelInputGroupSearchIcon;

  @NonNull
  public final GMEditText modelInputSearch;

  @NonNull
  public final MsTextInputLayout textInputLayout;

  @NonNull
  public final GMEditText txtInstantSearch;

  @NonNull
  public final AppCompatTextView txtSearchFor;

  private DataViewToolbarAmaBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnAdd,
      @NonNull TextView btnCancelSearch, @NonNull GMLeftRightIconButton btnDateRange,
      @NonNull ImageButton btnDateRangeShort, @NonNull ImageButton btnDisplayColumns,
      @NonNull ImageButton btnFilter, @NonNull ImageButton btnSearch, @NonNull ImageButton btnSort,
      @NonNull ODIconButton btnToggle, @NonNull RelativeLayout btnView,
      @NonNull ODCompoundButton btnViewLong, @NonNull GMCheckBox chkAll, @NonNull ImageView imgView,
      @NonNull ImageView imgViewModified, @NonNull LinearLayout llControls,
      @NonNull LinearLayout llSearch, @NonNull MsTextInputLayout ltInstantSearch,
      @NonNull RelativeLayout modelInputGroupSearchIcon, @NonNull GMEditText modelInputSearch,
      @NonNull MsTextInputLayout textInputLayout, @NonNull GMEditText txtInstantSearch,
      @NonNull AppCompatTextView txtSearchFor) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnCancelSearch = btnCancelSearch;
    this.btnDateRange = btnDateRange;
    this.btnDateRangeShort = btnDateRangeShort;
    this.btnDisplayColumns = btnDisplayColumns;
    this.btnFilter = btnFilter;
    this.btnSearch = btnSearch;
    this.btnSort = btnSort;
    this.btnToggle = btnToggle;
    this.btnView = btnView;
    this.btnViewLong = btnViewLong;
    this.chkAll = chkAll;
    this.imgView = imgView;
    this.imgViewModified = imgViewModified;
    this.llControls = llControls;
    this.llSearch = llSearch;
    this.ltInstantSearch = ltInstantSearch;
    this.modelInputGroupSearchIcon = modelInputGroupSearchIcon;
    this.modelInputSearch = modelInputSearch;
    this.textInputLayout = textInputLayout;
    this.txtInstantSearch = txtInstantSearch;
    this.txtSearchFor = txtSearchFor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view object that was passed to bind, so adding it to a container moves the
    // real toolbar, not a copy.
    return rootView;
  }

  @NonNull
  public static DataViewToolbarAmaBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the inflated root gets no layout params from a parent and
    // stays detached until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataViewToolbarAmaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so the call returns the layout's own root
    // rather than the parent; the parent is still passed so the root's layout params are generated
    // for that parent type.
    View root = inflater.inflate(R.layout.data_view_toolbar_ama, parent, false);
    // With attachToParent true, parent must be non-null, since the addView call is made on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after the optional addView, so if bind throws, the root has already been added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static DataViewToolbarAmaBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported by name.
    int id;
    // A break from this labeled block skips the return and lands on the throw, with id still
    // holding the lookup that failed; if btnAdd and btnCancelSearch are found but btnDateRange is
    // not, id is R.id.btnDateRange.
    missingId: {
      id = R.id.btnAdd;
      // findChildViewById searches the children of rootView and their descendants, so a match on
      // the root's own id does not count.
      LinearLayout btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnCancelSearch;
      TextView btnCancelSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelSearch == null) {
        break missingId;
      }

      id = R.id.btnDateRange;
      GMLeftRightIconButton btnDateRange = ViewBindings.findChildViewById(rootView, id);
      if (btnDateRange == null) {
        break missingId;
      }

      id = R.id.btnDateRangeShort;
      ImageButton btnDateRangeShort = ViewBindings.findChildViewById(rootView, id);
      if (btnDateRangeShort == null) {
        break missingId;
      }

      id = R.id.btnDisplayColumns;
      ImageButton btnDisplayColumns = ViewBindings.findChildViewById(rootView, id);
      if (btnDisplayColumns == null) {
        break missingId;
      }

      id = R.id.btnFilter;
      ImageButton btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      ImageButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btnSort;
      ImageButton btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ODIconButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.btnView;
      RelativeLayout btnView = ViewBindings.findChildViewById(rootView, id);
      if (btnView == null) {
        break missingId;
      }

      id = R.id.btnViewLong;
      ODCompoundButton btnViewLong = ViewBindings.findChildViewById(rootView, id);
      if (btnViewLong == null) {
        break missingId;
      }

      id = R.id.chkAll;
      GMCheckBox chkAll = ViewBindings.findChildViewById(rootView, id);
      if (chkAll == null) {
        break missingId;
      }

      id = R.id.imgView;
      ImageView imgView = ViewBindings.findChildViewById(rootView, id);
      if (imgView == null) {
        break missingId;
      }

      id = R.id.imgViewModified;
      ImageView imgViewModified = ViewBindings.findChildViewById(rootView, id);
      if (imgViewModified == null) {
        break missingId;
      }

      id = R.id.llControls;
      LinearLayout llControls = ViewBindings.findChildViewById(rootView, id);
      if (llControls == null) {
        break missingId;
      }

      id = R.id.llSearch;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.ltInstantSearch;
      MsTextInputLayout ltInstantSearch = ViewBindings.findChildViewById(rootView, id);
      if (ltInstantSearch == null) {
        break missingId;
      }

      // The layout id uses underscores while the field is camel case, so a failure message shows
      // model_inputGroup_search_icon, not the field name.
      id = R.id.model_inputGroup_search_icon;
      RelativeLayout modelInputGroupSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (modelInputGroupSearchIcon == null) {
        break missingId;
      }

      id = R.id.model_input_search;
      GMEditText modelInputSearch = ViewBindings.findChildViewById(rootView, id);
      if (modelInputSearch == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      MsTextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.txtInstantSearch;
      GMEditText txtInstantSearch = ViewBindings.findChildViewById(rootView, id);
      if (txtInstantSearch == null) {
        break missingId;
      }

      id = R.id.txtSearchFor;
      AppCompatTextView txtSearchFor = ViewBindings.findChildViewById(rootView, id);
      if (txtSearchFor == null) {
        break missingId;
      }

      // The order of arguments must match the constructor's parameters exactly, since several
      // share a type (five ImageButton, two GMEditText) and a swap would still compile.
      return new DataViewToolbarAmaBinding((LinearLayout) rootView, btnAdd, btnCancelSearch,
          btnDateRange, btnDateRangeShort, btnDisplayColumns, btnFilter, btnSearch, btnSort,
          btnToggle, btnView, btnViewLong, chkAll, imgView, imgViewModified, llControls, llSearch,
          ltInstantSearch, modelInputGroupSearchIcon, modelInputSearch, textInputLayout,
          txtInstantSearch, txtSearchFor);
    }
    // getResourceName gives the full package:type/entry form of the id, so the message reads like
    // "Missing required view with ID: <package>:id/btnAdd".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, which is unchecked, so bind and both inflate methods declare
    // no exception for it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
