/*
 * Ties the send-message layout to typed references: twenty-two child views plus two nested
 * bindings for included sections, all under a RelativeLayout root. Both inflate overloads create
 * the view tree and hand it to bind, which can also be called on a tree inflated elsewhere. bind
 * resolves each id in turn and wraps the two included sections in their own binding types. It then
 * either builds an instance with every field set or throws naming the first absent id. Once built,
 * the binding holds no other state; its fields are final and only expose the views.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class ActivitySendMessageBinding implements ViewBinding {
  /**
   * The view passed to bind, narrowed to RelativeLayout and returned by getRoot; every child field
   * below was found beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each view field is the descendant of the root found under the id of the same name, fixed at
   * bind time, and it stays the same object for the binding's lifetime.
   */
  @NonNull
  public final LinearLayout accountContainer;

  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final GMButton btnCannedMessage;

  @NonNull
  public final GMButton btnDone;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView icnAttachDocument;

  @NonNull
  public final ImageView icnAttachPhoto;

  @NonNull
  public final ImageView icnAttachVideo;

  @NonNull
  public final GMTextView lblAttachVideoInfo;

  @NonNull
  public final LinearLayout llAttachment;

  @NonNull
  public final RecyclerView lstRecipientView;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final LinearLayout ltAttachedVideos;

  @NonNull
  public final LinearLayout ltAttachedVideosHeader;

  @NonNull
  public final AppBarLayout mainAppBarLayout;

  /**
   * Holds a ToolbarBinding built from the view found under main_toolbar rather than that view
   * itself; note the id uses an underscore while the field name is camel case.
   */
  @NonNull
  public final ToolbarBinding mainToolbar;

  @NonNull
  public final ProgressBar pbLoadingMore;

  /**
   * Likewise a nested PartialListCheckableHeaderBinding built from the view under recipientsPanel,
   * not the raw view.
   */
  @NonNull
  public final PartialListCheckableHeaderBinding recipientsPanel;

  @NonNull
  public final RelativeLayout rlCannedMessage;

  @NonNull
  public final RelativeLayout rlSubject;

  @NonNull
  public final GMTextView tvInput;

  @NonNull
  public final GMTextView tvMax;

  @NonNull
  public final GMEditText txtMessage;

  @NonNull
  public final GMEditText txtSubject;

  /**
   * Private, so instances come only from bind after it has checked every argument; the constructor
   * just stores them.
   */
  private ActivitySendMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout accountContainer, @NonNull GMButton btnCancel,
      @NonNull GMButton btnCannedMessage, @NonNull GMButton btnDone,
      @NonNull LinearLayout content, @NonNull ImageView icnAttachDocument,
      @NonNull ImageView icnAttachPhoto, @NonNull ImageView icnAttachVideo,
      @NonNull GMTextView lblAttachVideoInfo, @NonNull LinearLayout llAttachment,
      @NonNull RecyclerView lstRecipientView, @NonNull LinearLayout ltAction,
      @NonNull LinearLayout ltAttachedVideos, @NonNull LinearLayout ltAttachedVideosHeader,
      @NonNull AppBarLayout mainAppBarLayout, @NonNull ToolbarBinding mainToolbar,
      @NonNull ProgressBar pbLoadingMore, @NonNull PartialListCheckableHeaderBinding recipientsPanel,
      @NonNull RelativeLayout rlCannedMessage, @NonNull RelativeLayout rlSubject,
      @NonNull GMTextView tvInput, @NonNull GMTextView tvMax, @NonNull GMEditText txtMessage,
      @NonNull GMEditText txtSubject) {
    this.rootView = rootView;
    this.accountContainer = accountContainer;
    this.btnCancel = btnCancel;
    this.btnCannedMessage = btnCannedMessage;
    this.btnDone = btnDone;
    this.content = content;
    this.icnAttachDocument = icnAttachDocument;
    this.icnAttachPhoto = icnAttachPhoto;
    this.icnAttachVideo = icnAttachVideo;
    this.lblAttachVideoInfo = lblAttachVideoInfo;
    this.llAttachment = llAttachment;
    this.lstRecipientView = lstRecipientView;
    this.ltAction = ltAction;
    this.ltAttachedVideos = ltAttachedVideos;
    this.ltAttachedVideosHeader = ltAttachedVideosHeader;
    this.mainAppBarLayout = mainAppBarLayout;
    this.mainToolbar = mainToolbar;
    this.pbLoadingMore = pbLoadingMore;
    this.recipientsPanel = recipientsPanel;
    this.rlCannedMessage = rlCannedMessage;
    this.rlSubject = rlSubject;
    this.tvInput = tvInput;
    this.tvMax = tvMax;
    this.txtMessage = txtMessage;
    this.txtSubject = txtSubject;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySendMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and comes back
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySendMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params; attaching is done separately below, so
    // attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_send_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySendMessageBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in alphabetical order of field name, and id is reassigned before each one.
      // When several views are absent, the exception names the alphabetically first one, not the
      // first in layout order.
      id = R.id.accountContainer;
      LinearLayout accountContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountContainer == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      GMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnCannedMessage;
      GMButton btnCannedMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnCannedMessage == null) {
        break missingId;
      }

      id = R.id.btnDone;
      GMButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.icnAttachDocument;
      ImageView icnAttachDocument = ViewBindings.findChildViewById(rootView, id);
      if (icnAttachDocument == null) {
        break missingId;
      }

      id = R.id.icnAttachPhoto;
      ImageView icnAttachPhoto = ViewBindings.findChildViewById(rootView, id);
      if (icnAttachPhoto == null) {
        break missingId;
      }

      id = R.id.icnAttachVideo;
      ImageView icnAttachVideo = ViewBindings.findChildViewById(rootView, id);
      if (icnAttachVideo == null) {
        break missingId;
      }

      id = R.id.lblAttachVideoInfo;
      GMTextView lblAttachVideoInfo = ViewBindings.findChildViewById(rootView, id);
      if (lblAttachVideoInfo == null) {
        break missingId;
      }

      id = R.id.llAttachment;
      LinearLayout llAttachment = ViewBindings.findChildViewById(rootView, id);
      if (llAttachment == null) {
        break missingId;
      }

      id = R.id.lstRecipientView;
      RecyclerView lstRecipientView = ViewBindings.findChildViewById(rootView, id);
      if (lstRecipientView == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = ViewBindings.findChildViewById(rootView, id);
      if (ltAction == null) {
        break missingId;
      }

      id = R.id.ltAttachedVideos;
      LinearLayout ltAttachedVideos = ViewBindings.findChildViewById(rootView, id);
      if (ltAttachedVideos == null) {
        break missingId;
      }

      id = R.id.ltAttachedVideosHeader;
      LinearLayout ltAttachedVideosHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltAttachedVideosHeader == null) {
        break missingId;
      }

      id = R.id.mainAppBarLayout;
      AppBarLayout mainAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainAppBarLayout == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      // Looked up as a plain View because only ToolbarBinding.bind needs it; the null check still
      // runs before that call.
      View mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any exception it raises comes from
      // here, ahead of the checks on pbLoadingMore and later ids.
      ToolbarBinding binding_mainToolbar = ToolbarBinding.bind(mainToolbar);

      id = R.id.pbLoadingMore;
      ProgressBar pbLoadingMore = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingMore == null) {
        break missingId;
      }

      id = R.id.recipientsPanel;
      View recipientsPanel = ViewBindings.findChildViewById(rootView, id);
      if (recipientsPanel == null) {
        break missingId;
      }
      // Same pattern as the toolbar: the found view is wrapped in its own binding type, and only
      // that wrapper is kept.
      PartialListCheckableHeaderBinding binding_recipientsPanel = PartialListCheckableHeaderBinding.bind(recipientsPanel);

      id = R.id.rlCannedMessage;
      RelativeLayout rlCannedMessage = ViewBindings.findChildViewById(rootView, id);
      if (rlCannedMessage == null) {
        break missingId;
      }

      id = R.id.rlSubject;
      RelativeLayout rlSubject = ViewBindings.findChildViewById(rootView, id);
      if (rlSubject == null) {
        break missingId;
      }

      id = R.id.tvInput;
      GMTextView tvInput = ViewBindings.findChildViewById(rootView, id);
      if (tvInput == null) {
        break missingId;
      }

      id = R.id.tvMax;
      GMTextView tvMax = ViewBindings.findChildViewById(rootView, id);
      if (tvMax == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      GMEditText txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txtSubject;
      GMEditText txtSubject = ViewBindings.findChildViewById(rootView, id);
      if (txtSubject == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups have succeeded; the cast requires the layout's
      // top view to be a RelativeLayout and throws ClassCastException otherwise.
      return new ActivitySendMessageBinding((RelativeLayout) rootView, accountContainer, btnCancel,
          btnCannedMessage, btnDone, content, icnAttachDocument, icnAttachPhoto, icnAttachVideo,
          lblAttachVideoInfo, llAttachment, lstRecipientView, ltAction, ltAttachedVideos,
          ltAttachedVideosHeader, mainAppBarLayout, binding_mainToolbar, pbLoadingMore,
          binding_recipientsPanel, rlCannedMessage, rlSubject, tvInput, tvMax, txtMessage,
          txtSubject);
    }
    // Example: if accountContainer through tvMax are all found but txtMessage is absent, id still
    // holds R.id.txtMessage, and getResourceName turns it into that id's full resource name for
    // the message. The local name missingId does not clash with the block label because labels
    // have their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
