/*
 * Wraps the edit_team_feed_view layout, whose root must be a ScrollView, in an object with one
 * final field per required view. inflate builds the layout and hands the root to bind. bind finds
 * seventeen descendants by id in a fixed order and throws a NullPointerException naming the first
 * id that is missing. tfScrollView is not looked up: it is the root itself, so the binding exposes
 * the same ScrollView through both getRoot and that field. Views from other packages, such as
 * FlowLayout and SocialSourceListView, are bound the same way as platform widgets.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.mainset.ui.widget.AvatarImageGroupView;
import com.elrafen.socialfeed.views.SocialSourceListView;
import com.wefika.flowlayout.FlowLayout;

public final class EditTeamFeedViewBinding implements ViewBinding {
  /**
   * This is the same object as tfScrollView; both come from the root passed to bind.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FrameLayout attachmentsContainer;

  @NonNull
  public final FlowLayout attachmentsGuide;

  @NonNull
  public final GMTextView attachmentsGuideInfo;

  @NonNull
  public final GMCheckBox chkSendNotification;

  @NonNull
  public final LinearLayout containerShareSetting;

  @NonNull
  public final LinearLayout llAttachments;

  @NonNull
  public final FrameLayout llSourceShareView;

  @NonNull
  public final LinearLayout ltSettingSummary;

  @NonNull
  public final GMTextView myFullNameTextView;

  @NonNull
  public final ImageButton settingAccount;

  @NonNull
  public final ImageView shareSetting;

  @NonNull
  public final SocialSourceListView socialAccountListView;

  @NonNull
  public final LinearLayout tfAttachmentHeaderBlock;

  @NonNull
  public final LinearLayout tfAvatarBlock;

  @NonNull
  public final GMEditText tfDescriptionEditText;

  @NonNull
  public final AvatarImageGroupView tfMyAvatarView;

  /**
   * This field is not a child view. bind sets it to the root, because findChildViewById searches
   * only below the root and would never match an id carried by the root itself.
   */
  @NonNull
  public final ScrollView tfScrollView;

  @NonNull
  public final LinearLayout tfShareToBlock;

  /**
   * Reached only from bind once all seventeen lookups succeed, so no field is ever stored as null.
   */
  private EditTeamFeedViewBinding(@NonNull ScrollView rootView,
      @NonNull FrameLayout attachmentsContainer, @NonNull FlowLayout attachmentsGuide,
      @NonNull GMTextView attachmentsGuideInfo, @NonNull GMCheckBox chkSendNotification,
      @NonNull LinearLayout containerShareSetting, @NonNull LinearLayout llAttachments,
      @NonNull FrameLayout llSourceShareView, @NonNull LinearLayout ltSettingSummary,
      @NonNull GMTextView myFullNameTextView, @NonNull ImageButton settingAccount,
      @NonNull ImageView shareSetting, @NonNull SocialSourceListView socialAccountListView,
      @NonNull LinearLayout tfAttachmentHeaderBlock, @NonNull LinearLayout tfAvatarBlock,
      @NonNull GMEditText tfDescriptionEditText, @NonNull AvatarImageGroupView tfMyAvatarView,
      @NonNull ScrollView tfScrollView, @NonNull LinearLayout tfShareToBlock) {
    this.rootView = rootView;
    this.attachmentsContainer = attachmentsContainer;
    this.attachmentsGuide = attachmentsGuide;
    this.attachmentsGuideInfo = attachmentsGuideInfo;
    this.chkSendNotification = chkSendNotification;
    this.containerShareSetting = containerShareSetting;
    this.llAttachments = llAttachments;
    this.llSourceShareView = llSourceShareView;
    this.ltSettingSummary = ltSettingSummary;
    this.myFullNameTextView = myFullNameTextView;
    this.settingAccount = settingAccount;
    this.shareSetting = shareSetting;
    this.socialAccountListView = socialAccountListView;
    this.tfAttachmentHeaderBlock = tfAttachmentHeaderBlock;
    this.tfAvatarBlock = tfAvatarBlock;
    this.tfDescriptionEditText = tfDescriptionEditText;
    this.tfMyAvatarView = tfMyAvatarView;
    this.tfScrollView = tfScrollView;
    this.tfShareToBlock = tfShareToBlock;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Returns a detached binding. With no parent, the root's layout_ attributes produce no
   * LayoutParams until the root is added somewhere.
   */
  @NonNull
  public static EditTeamFeedViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditTeamFeedViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here so that inflate returns the ScrollView root, not
    // parent; parent only lends LayoutParams.
    View root = inflater.inflate(R.layout.edit_team_feed_view, parent, false);
    // The view is added by hand, so callers that attach must pass a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attached or not, the root goes through the same lookups.
    return bind(root);
  }

  /**
   * A root that is not a ViewGroup gives null on the first lookup, so the error then names
   * attachmentsContainer.
   */
  @NonNull
  public static EditTeamFeedViewBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing child breaks out with its id.
    int id;
    // The first missing id wins and later views are not searched, so supplying one missing id can
    // expose the next one on the following run.
    missingId: {
      id = R.id.attachmentsContainer;
      FrameLayout attachmentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsContainer == null) {
        break missingId;
      }

      id = R.id.attachmentsGuide;
      FlowLayout attachmentsGuide = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsGuide == null) {
        break missingId;
      }

      id = R.id.attachmentsGuideInfo;
      GMTextView attachmentsGuideInfo = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsGuideInfo == null) {
        break missingId;
      }

      id = R.id.chkSendNotification;
      GMCheckBox chkSendNotification = ViewBindings.findChildViewById(rootView, id);
      if (chkSendNotification == null) {
        break missingId;
      }

      id = R.id.containerShareSetting;
      LinearLayout containerShareSetting = ViewBindings.findChildViewById(rootView, id);
      if (containerShareSetting == null) {
        break missingId;
      }

      id = R.id.llAttachments;
      LinearLayout llAttachments = ViewBindings.findChildViewById(rootView, id);
      if (llAttachments == null) {
        break missingId;
      }

      id = R.id.llSourceShareView;
      FrameLayout llSourceShareView = ViewBindings.findChildViewById(rootView, id);
      if (llSourceShareView == null) {
        break missingId;
      }

      id = R.id.ltSettingSummary;
      LinearLayout ltSettingSummary = ViewBindings.findChildViewById(rootView, id);
      if (ltSettingSummary == null) {
        break missingId;
      }

      id = R.id.myFullNameTextView;
      GMTextView myFullNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (myFullNameTextView == null) {
        break missingId;
      }

      // This is the only snake_case id here; it still binds to the camelCase field settingAccount.
      id = R.id.setting_account;
      ImageButton settingAccount = ViewBindings.findChildViewById(rootView, id);
      if (settingAccount == null) {
        break missingId;
      }

      id = R.id.shareSetting;
      ImageView shareSetting = ViewBindings.findChildViewById(rootView, id);
      if (shareSetting == null) {
        break missingId;
      }

      id = R.id.socialAccountListView;
      SocialSourceListView socialAccountListView = ViewBindings.findChildViewById(rootView, id);
      if (socialAccountListView == null) {
        break missingId;
      }

      id = R.id.tfAttachmentHeaderBlock;
      LinearLayout tfAttachmentHeaderBlock = ViewBindings.findChildViewById(rootView, id);
      if (tfAttachmentHeaderBlock == null) {
        break missingId;
      }

      id = R.id.tfAvatarBlock;
      LinearLayout tfAvatarBlock = ViewBindings.findChildViewById(rootView, id);
      if (tfAvatarBlock == null) {
        break missingId;
      }

      id = R.id.tfDescriptionEditText;
      GMEditText tfDescriptionEditText = ViewBindings.findChildViewById(rootView, id);
      if (tfDescriptionEditText == null) {
        break missingId;
      }

      id = R.id.tfMyAvatarView;
      AvatarImageGroupView tfMyAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (tfMyAvatarView == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by lookup, so it sets no id and cannot fail as a
      // lookup. If the root is not a ScrollView, this cast throws ClassCastException before
      // tfShareToBlock is searched.
      ScrollView tfScrollView = (ScrollView) rootView;

      id = R.id.tfShareToBlock;
      LinearLayout tfShareToBlock = ViewBindings.findChildViewById(rootView, id);
      if (tfShareToBlock == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as tfScrollView, so both fields hold
      // one object.
      return new EditTeamFeedViewBinding((ScrollView) rootView, attachmentsContainer, attachmentsGuide, attachmentsGuideInfo, chkSendNotification, containerShareSetting, llAttachments, llSourceShareView, ltSettingSummary, myFullNameTextView, settingAccount, shareSetting, socialAccountListView, tfAttachmentHeaderBlock, tfAvatarBlock, tfDescriptionEditText, tfMyAvatarView, tfScrollView, tfShareToBlock);
    }
    // Resolves the integer id left by the failed step into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
