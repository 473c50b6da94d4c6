/*
 * Binds the views of the meet_entries_swimmer_scheduler_view layout to typed, final fields so
 * callers can reach each one without repeated lookups. A caller either inflates the layout through
 * one of the two inflate methods, both of which end in bind, or passes an already inflated tree
 * straight to bind. bind resolves all thirty child IDs in a fixed order and builds the instance
 * only if every one is found; otherwise it throws, naming the first missing ID. The resulting
 * object holds no state beyond the view references it receives, and it exposes the layout's
 * RelativeLayout root through getRoot.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.widgets.SwimmerEntryVerticalBars;
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.controls.GMImageButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.swimcore.R;

/**
 * Every public field is final and assigned once in the private constructor, so a binding always
 * reflects the view tree it was built from; inflating the layout again needs a new binding rather
 * than changes to this one.
 */
public final class MeetEntriesSwimmerSchedulerViewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the View return type of the
   * ViewBinding contract to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODCompoundCenterButton btnAllEntries;

  @NonNull
  public final ODActionButtonView btnApprove;

  @NonNull
  public final GMButton btnDiscardChanges;

  @NonNull
  public final ODCompoundButton btnDisplaySettings;

  @NonNull
  public final ODActionButtonView btnMessage;

  @NonNull
  public final ODActionButtonView btnMultiEdit;

  @NonNull
  public final ImageButton btnNext;

  @NonNull
  public final GMImageButton btnPrevious;

  @NonNull
  public final GMButton btnSaveChanges;

  @NonNull
  public final ODCompoundButton btnSwimUp;

  @NonNull
  public final ODActionButtonView btnTimeAdjust;

  @NonNull
  public final ODIconButton btnToggle;

  @NonNull
  public final ODActionButtonView btnUnapprove;

  @NonNull
  public final ODCompoundCenterButton btnViewRequested;

  @NonNull
  public final GMCheckBox chkAll;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RelativeLayout entryBarZoomView;

  @NonNull
  public final SwimmerEntryVerticalBars entryBars;

  @NonNull
  public final GMTextView lblNoRecordFound;

  @NonNull
  public final ExpandableStickyListHeadersListView lstSchedule;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final LinearLayout ltAllEntries;

  @NonNull
  public final LinearLayout ltMemberInfoHeader;

  @NonNull
  public final LinearLayout ltSaveChanges;

  @NonNull
  public final FrameLayout ltZoomedEntries;

  /**
   * Typed as plain View, so callers get only View members without a cast.
   */
  @NonNull
  public final View spaceCommitted;

  @NonNull
  public final ImageGroupView swimmerAvatar;

  @NonNull
  public final GMTextView txtMemberName;

  @NonNull
  public final GMTextView txtNotes;

  @NonNull
  public final SwimmerEntryVerticalBars zoomedEntryBars;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null before it calls this constructor.
   */
  private MeetEntriesSwimmerSchedulerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ODCompoundCenterButton btnAllEntries, @NonNull ODActionButtonView btnApprove,
      @NonNull GMButton btnDiscardChanges, @NonNull ODCompoundButton btnDisplaySettings,
      @NonNull ODActionButtonView btnMessage, @NonNull ODActionButtonView btnMultiEdit,
      @NonNull ImageButton btnNext, @NonNull GMImageButton btnPrevious,
      @NonNull GMButton btnSaveChanges, @NonNull ODCompoundButton btnSwimUp,
      @NonNull ODActionButtonView btnTimeAdjust, @NonNull ODIconButton btnToggle,
      @NonNull ODActionButtonView btnUnapprove,
      @NonNull ODCompoundCenterButton btnViewRequested, @NonNull GMCheckBox chkAll,
      @NonNull LinearLayout container, @NonNull RelativeLayout entryBarZoomView,
      @NonNull SwimmerEntryVerticalBars entryBars, @NonNull GMTextView lblNoRecordFound,
      @NonNull ExpandableStickyListHeadersListView lstSchedule, @NonNull LinearLayout ltAction,
      @NonNull LinearLayout ltAllEntries, @NonNull LinearLayout ltMemberInfoHeader,
      @NonNull LinearLayout ltSaveChanges, @NonNull FrameLayout ltZoomedEntries,
      @NonNull View spaceCommitted, @NonNull ImageGroupView swimmerAvatar,
      @NonNull GMTextView txtMemberName, @NonNull GMTextView txtNotes,
      @NonNull SwimmerEntryVerticalBars zoomedEntryBars) {
    this.rootView = rootView;
    this.btnAllEntries = btnAllEntries;
    this.btnApprove = btnApprove;
    this.btnDiscardChanges = btnDiscardChanges;
    this.btnDisplaySettings = btnDisplaySettings;
    this.btnMessage = btnMessage;
    this.btnMultiEdit = btnMultiEdit;
    this.btnNext = btnNext;
    this.btnPrevious = btnPrevious;
    this.btnSaveChanges = btnSaveChanges;
    this.btnSwimUp = btnSwimUp;
    this.btnTimeAdjust = btnTimeAdjust;
    this.btnToggle = btnToggle;
    this.btnUnapprove = btnUnapprove;
    this.btnViewRequested = btnViewRequested;
    this.chkAll = chkAll;
    this.container = container;
    this.entryBarZoomView = entryBarZoomView;
    this.entryBars = entryBars;
    this.lblNoRecordFound = lblNoRecordFound;
    this.lstSchedule = lstSchedule;
    this.ltAction = ltAction;
    this.ltAllEntries = ltAllEntries;
    this.ltMemberInfoHeader = ltMemberInfoHeader;
    this.ltSaveChanges = ltSaveChanges;
    this.ltZoomedEntries = ltZoomedEntries;
    this.spaceCommitted = spaceCommitted;
    this.swimmerAvatar = swimmerAvatar;
    this.txtMemberName = txtMemberName;
    this.txtNotes = txtNotes;
    this.zoomedEntryBars = zoomedEntryBars;
  }

  /**
   * Returns the same root object that bind received, whether or not it has been added to a parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesSwimmerSchedulerViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes from the XML are not resolved
    // against any container, and the caller must add the root to a view group itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesSwimmerSchedulerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use parent to build layout params for the root,
    // while attachment is left to the explicit addView below; parent must be non-null whenever
    // attachToParent is true, because it is dereferenced there.
    View root = inflater.inflate(R.layout.meet_entries_swimmer_scheduler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so if a view is missing the exception is thrown after root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static MeetEntriesSwimmerSchedulerViewBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so when the block is left early it still names the
    // view that failed; for example, if btnAllEntries and btnApprove are found but
    // btnDiscardChanges is not, id equals R.id.btnDiscardChanges when the exception is thrown.
    int id;
    // The labeled block lets every null check jump to one shared error path after the block,
    // instead of repeating the throw thirty times.
    missingId: {
      id = R.id.btnAllEntries;
      // ViewBindings.findChildViewById searches beneath rootView and returns null rather than
      // throwing when nothing matches the ID.
      ODCompoundCenterButton btnAllEntries = ViewBindings.findChildViewById(rootView, id);
      if (btnAllEntries == null) {
        break missingId;
      }

      id = R.id.btnApprove;
      ODActionButtonView btnApprove = ViewBindings.findChildViewById(rootView, id);
      if (btnApprove == null) {
        break missingId;
      }

      id = R.id.btnDiscardChanges;
      GMButton btnDiscardChanges = ViewBindings.findChildViewById(rootView, id);
      if (btnDiscardChanges == null) {
        break missingId;
      }

      id = R.id.btnDisplaySettings;
      ODCompoundButton btnDisplaySettings = ViewBindings.findChildViewById(rootView, id);
      if (btnDisplaySettings == null) {
        break missingId;
      }

      id = R.id.btnMessage;
      ODActionButtonView btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.btnMultiEdit;
      ODActionButtonView btnMultiEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnMultiEdit == null) {
        break missingId;
      }

      id = R.id.btnNext;
      // Each local's declared type drives the generic lookup, so if the layout used a different
      // class for this ID, the assignment would fail with ClassCastException rather than reaching
      // the missing-ID path.
      ImageButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnPrevious;
      GMImageButton btnPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevious == null) {
        break missingId;
      }

      id = R.id.btnSaveChanges;
      GMButton btnSaveChanges = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveChanges == null) {
        break missingId;
      }

      id = R.id.btnSwimUp;
      ODCompoundButton btnSwimUp = ViewBindings.findChildViewById(rootView, id);
      if (btnSwimUp == null) {
        break missingId;
      }

      id = R.id.btnTimeAdjust;
      ODActionButtonView btnTimeAdjust = ViewBindings.findChildViewById(rootView, id);
      if (btnTimeAdjust == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ODIconButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.btnUnapprove;
      ODActionButtonView btnUnapprove = ViewBindings.findChildViewById(rootView, id);
      if (btnUnapprove == null) {
        break missingId;
      }

      id = R.id.btnViewRequested;
      ODCompoundCenterButton btnViewRequested = ViewBindings.findChildViewById(rootView, id);
      if (btnViewRequested == null) {
        break missingId;
      }

      id = R.id.chkAll;
      GMCheckBox chkAll = ViewBindings.findChildViewById(rootView, id);
      if (chkAll == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.entryBarZoomView;
      RelativeLayout entryBarZoomView = ViewBindings.findChildViewById(rootView, id);
      if (entryBarZoomView == null) {
        break missingId;
      }

      id = R.id.entryBars;
      SwimmerEntryVerticalBars entryBars = ViewBindings.findChildViewById(rootView, id);
      if (entryBars == null) {
        break missingId;
      }

      id = R.id.lblNoRecordFound;
      GMTextView lblNoRecordFound = ViewBindings.findChildViewById(rootView, id);
      if (lblNoRecordFound == null) {
        break missingId;
      }

      id = R.id.lstSchedule;
      ExpandableStickyListHeadersListView lstSchedule = ViewBindings.findChildViewById(rootView, id);
      if (lstSchedule == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = ViewBindings.findChildViewById(rootView, id);
      if (ltAction == null) {
        break missingId;
      }

      id = R.id.ltAllEntries;
      LinearLayout ltAllEntries = ViewBindings.findChildViewById(rootView, id);
      if (ltAllEntries == null) {
        break missingId;
      }

      id = R.id.ltMemberInfoHeader;
      LinearLayout ltMemberInfoHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltMemberInfoHeader == null) {
        break missingId;
      }

      id = R.id.ltSaveChanges;
      LinearLayout ltSaveChanges = ViewBindings.findChildViewById(rootView, id);
      if (ltSaveChanges == null) {
        break missingId;
      }

      id = R.id.ltZoomedEntries;
      FrameLayout ltZoomedEntries = ViewBindings.findChildViewById(rootView, id);
      if (ltZoomedEntries == null) {
        break missingId;
      }

      id = R.id.spaceCommitted;
      View spaceCommitted = ViewBindings.findChildViewById(rootView, id);
      if (spaceCommitted == null) {
        break missingId;
      }

      id = R.id.swimmerAvatar;
      ImageGroupView swimmerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (swimmerAvatar == null) {
        break missingId;
      }

      id = R.id.txtMemberName;
      GMTextView txtMemberName = ViewBindings.findChildViewById(rootView, id);
      if (txtMemberName == null) {
        break missingId;
      }

      id = R.id.txtNotes;
      GMTextView txtNotes = ViewBindings.findChildViewById(rootView, id);
      if (txtNotes == null) {
        break missingId;
      }

      id = R.id.zoomedEntryBars;
      SwimmerEntryVerticalBars zoomedEntryBars = ViewBindings.findChildViewById(rootView, id);
      if (zoomedEntryBars == null) {
        break missingId;
      }

      // Reached only when all thirty lookups succeed; the cast throws ClassCastException if
      // rootView is not a RelativeLayout, so bind accepts only this layout's root.
      return new MeetEntriesSwimmerSchedulerViewBinding((RelativeLayout) rootView, btnAllEntries,
          btnApprove, btnDiscardChanges, btnDisplaySettings, btnMessage, btnMultiEdit, btnNext,
          btnPrevious, btnSaveChanges, btnSwimUp, btnTimeAdjust, btnToggle, btnUnapprove,
          btnViewRequested, chkAll, container, entryBarZoomView, entryBars, lblNoRecordFound,
          lstSchedule, ltAction, ltAllEntries, ltMemberInfoHeader, ltSaveChanges, ltZoomedEntries,
          spaceCommitted, swimmerAvatar, txtMemberName, txtNotes, zoomedEntryBars);
    }
    // Converts the failing numeric ID into its resource name for the message; only the first
    // missing view is reported, even if later ones are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the @NonNull promise on every field, because no partly built binding is
    // ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
