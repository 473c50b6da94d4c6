/*
 * Binds the views of the data_view_toolbar_left_label layout to typed final fields, so callers
 * reach each view without their own lookups. Either inflate overload builds the view tree and
 * hands its root to bind. bind finds every required child by id and stops at the first one absent;
 * otherwise it passes all of them to the private constructor. The root must be a LinearLayout and
 * is stored twice, as the private root and as llContainer. After construction an instance holds
 * only fixed references and adds no behaviour.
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
import com.elrafen.gomocomponents.controls.GMLeftRightIconButton;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.mainset.ui.widget.MsEditText;
import com.elrafen.mainset.ui.widget.MsTextInputLayout;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;

public final class DataViewToolbarLeftLabelBinding implements ViewBinding {
  /**
   * getRoot returns this; it is the very object llContainer holds, because bind uses the cast root
   * for both.
   */
  @NonNull
  private final LinearLayout rootView;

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
  public final ImageView imgView;

  @NonNull
  public final ImageView imgViewModified;

  @NonNull
  public final GMTextView lblLef;

  /**
   * Not looked up by id; bind fills it with the root itself, so it can never cause the
   * missing-view exception.
   */
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llControls;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final MsTextInputLayout ltInstantSearch;

  /**
   * A RelativeLayout here, while the pos-orders binding holds an ImageView under the same id; if
   * the layout's element is of another class, bind fails at this assignment with
   * ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final RelativeLayout modelInputGroupSearchIcon;

  @NonNull
  public final MsEditText modelInputSearch;

  @NonNull
  public final MsTextInputLayout textInputLayout;

  @NonNull
  public final GMEditText txtInstantSearch;

  @NonNull
  public final AppCompatTextView txtSearchFor;

  /**
   * Only bind calls this, after all twenty-one lookups have returned non-null, so every argument
   * is non-null; argument order follows field order and must stay aligned with the call at the end
   * of bind.
   */
  private DataViewToolbarLeftLabelBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancelSearch, @NonNull GMLeftRightIconButton btnDateRange,
      @NonNull ImageButton btnDateRangeShort, @NonNull ImageButton btnDisplayColumns,
      @NonNull ImageButton btnFilter, @NonNull ImageButton btnSearch,
      @NonNull ImageButton btnSort, @NonNull ODIconButton btnToggle,
      @NonNull RelativeLayout btnView, @NonNull ODCompoundButton btnViewLong,
      @NonNull ImageView imgView, @NonNull ImageView imgViewModified, @NonNull GMTextView lblLef,
      @NonNull LinearLayout llContainer, @NonNull LinearLayout llControls,
      @NonNull LinearLayout llSearch, @NonNull MsTextInputLayout ltInstantSearch,
      @NonNull RelativeLayout modelInputGroupSearchIcon, @NonNull MsEditText modelInputSearch,
      @NonNull MsTextInputLayout textInputLayout, @NonNull GMEditText txtInstantSearch,
      @NonNull AppCompatTextView txtSearchFor) {
    this.rootView = rootView;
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
    this.imgView = imgView;
    this.imgViewModified = imgViewModified;
    this.lblLef = lblLef;
    this.llContainer = llContainer;
    this.llControls = llControls;
    this.llSearch = llSearch;
    this.ltInstantSearch = ltInstantSearch;
    this.modelInputGroupSearchIcon = modelInputGroupSearchIcon;
    this.modelInputSearch = modelInputSearch;
    this.textInputLayout = textInputLayout;
    this.txtInstantSearch = txtInstantSearch;
    this.txtSearchFor = txtSearchFor;
  }

  /**
   * Returns the same LinearLayout bind received, which llContainer also references.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with no parent means the root's layout_ attributes are not turned into LayoutParams
   * until a caller adds it to a container.
   */
  @NonNull
  public static DataViewToolbarLeftLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent goes to the inflater only so the root's layout_ attributes become LayoutParams of that
   * parent's type; attaching is done by hand afterwards. When attachToParent is true, parent must
   * be non-null or the addView call throws NullPointerException.
   */
  @NonNull
  public static DataViewToolbarLeftLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because with true the inflater returns parent
    // instead of the layout's own root, and bind needs the layout's root.
    View root = inflater.inflate(R.layout.data_view_toolbar_left_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView's descendants for each required view in a fixed order and returns a binding
   * only if every one is found; rootView must be a LinearLayout or the casts throw
   * ClassCastException. Example: if btnFilter is absent, id holds R.id.btnFilter when the break
   * runs, so the message names that entry and btnSearch and later ids are never looked up. Only
   * the first missing view is reported even when several are missing.
   */
  @NonNull
  public static DataViewToolbarLeftLabelBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported after the block.
    int id;
    // Any break lands after this block with id still set to the view that failed; the return at
    // the block's end is the only way to skip the throw.
    missingId: {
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

      id = R.id.lblLef;
      GMTextView lblLef = ViewBindings.findChildViewById(rootView, id);
      if (lblLef == null) {
        break missingId;
      }

      // llContainer is taken from the root by cast instead of a search, so id is not updated here;
      // a root that is not a LinearLayout fails at this line with ClassCastException.
      LinearLayout llContainer = (LinearLayout) rootView;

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

      // This lookup and the next use ids whose spelling differs from the field names, so a search
      // of the layout for the field name will not find them.
      id = R.id.model_inputGroup_search_icon;
      RelativeLayout modelInputGroupSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (modelInputGroupSearchIcon == null) {
        break missingId;
      }

      id = R.id.model_input_search;
      MsEditText modelInputSearch = ViewBindings.findChildViewById(rootView, id);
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

      // The root is cast again for the private root field; reaching here means every lookup
      // succeeded, so no field is left null.
      return new DataViewToolbarLeftLabelBinding((LinearLayout) rootView, btnCancelSearch,
          btnDateRange, btnDateRangeShort, btnDisplayColumns, btnFilter, btnSearch, btnSort,
          btnToggle, btnView, btnViewLong, imgView, imgViewModified, lblLef, llContainer,
          llControls, llSearch, ltInstantSearch, modelInputGroupSearchIcon, modelInputSearch,
          textInputLayout, txtInstantSearch, txtSearchFor);
    }
    // getResourceName turns the integer id into its full package:type/entry name, so the message
    // identifies the view rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as NullPointerException, so a caller wanting to handle a layout that
    // lacks a required view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
