/*
 * Builds and shows the app's dialogs over a FragmentActivity or a Context, and composes a few of
 * the texts they show. Most methods create one dialog fragment and give it its listener and
 * starting values through its constructor or setters. They then pass it to displayDialog, which
 * attaches an arguments bundle and shows it on the activity's support fragment manager. Simple
 * info, warning and confirm prompts go through the GuiUtil or UIUtil alert builders instead, with
 * listener callbacks wrapped in runnables that do nothing when the listener is null. The
 * declaration-restriction methods turn a meet's financial flags and its restricted roster,
 * location and billing group ids into numbered text, looking names up in CacheDataManager. The
 * sale-cart method refreshes the last cart through POSDataManager before opening it. The class
 * keeps no fields; the only shared state it touches is the BaseActivity and CoreAppService
 * singletons, which some methods use in place of a passed activity.
 */
package com.elrafen.ondeck.ui.helpers;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.elrafen.ama.dialog.MemberMultipleEditDialog;
import com.elrafen.ama.dialog.MemberMultipleEditDialog.MemberMultipleEditDialogListener;
import com.elrafen.ama.dialog.VerifySMSDialog;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.CoreResourceUtils;
import com.elrafen.core.R;
import com.elrafen.core.dialogs.AddRemoveSlotsDialog;
import com.elrafen.core.dialogs.AddRemoveSlotsDialog.AddRemoveSlotsDialogListener;
import com.elrafen.core.dialogs.AdjustEntryTimeDialog;
import com.elrafen.core.dialogs.AdjustEntryTimeDialog.AdjustEntryTimeDialogListener;
import com.elrafen.core.dialogs.AttendanceNotesDialog;
import com.elrafen.core.dialogs.BulkEntryHelpDialog;
import com.elrafen.core.dialogs.BulkEntryTimeAdjustDialog;
import com.elrafen.core.dialogs.BulkEntryTimeAdjustDialog.BulkEntryTimeAdjustDialogListener;
import com.elrafen.core.dialogs.CommonDateRangeDialog;
import com.elrafen.core.dialogs.CommonDateRangeDialog.CommonDateRangeDialogListener;
import com.elrafen.core.dialogs.EventDetailDisplaySettingsDialog;
import com.elrafen.core.dialogs.EventDetailDisplaySettingsDialog.EventDetailDisplaySettingsDialogListener;
import com.elrafen.core.dialogs.JobPeriodSignUpDialog;
import com.elrafen.core.dialogs.MeetCategoryFilterDialog;
import com.elrafen.core.dialogs.MeetCategoryFilterDialog.MeetCategoryFilterDialogListener;
import com.elrafen.core.dialogs.PickDateRangeDialog;
import com.elrafen.core.dialogs.PickNotesDialog;
import com.elrafen.core.dialogs.PickNumbersDialog;
import com.elrafen.core.dialogs.PickNumbersDialog.PickNumbersListener;
import com.elrafen.core.dialogs.PickTimeStandardRegionDialog;
import com.elrafen.core.dialogs.PickTimeStandardRegionDialog.PickTimeStandardRegionDialogListener;
import com.elrafen.core.dialogs.SelectFilterDialog;
import com.elrafen.core.dialogs.SelectFilterDialog.SelectFilterDialogListener;
import com.elrafen.core.dialogs.SignUpOtherDialog;
import com.elrafen.core.dialogs.SignUpOtherDialog.SignUpOtherDialogListener;
import com.elrafen.core.dialogs.SwimmerMeetsDisplaySettingsDialog;
import com.elrafen.core.dialogs.SwimmerMeetsDisplaySettingsDialog.SwimmerMeetsDisplaySettingsDialogListener;
import com.elrafen.core.dialogs.TimeStandardsDateRangeDialog;
import com.elrafen.core.messaging.MessageSenderSource;
import com.elrafen.core.messaging.NavMessageRouter;
import com.elrafen.core.utilities.SendingMessageSource;
import com.elrafen.core.meetmanagement.dialogs.MeetAdjustEntryTimeDialog;
import com.elrafen.core.ui.events.EventMessageUtil;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.BillingGroup;
import com.elrafen.ondeck.entities.CannedMessage;
import com.elrafen.ondeck.entities.Constants.ACCOUNT_SORT_BY;
import com.elrafen.ondeck.entities.Constants.DATE_RANGE;
import com.elrafen.ondeck.entities.Constants.FILTER_TYPE;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.FilterCategory;
import com.elrafen.ondeck.entities.Location;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.entities.PracticeType;
import com.elrafen.ondeck.entities.PushMessage;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.entities.RosterGroupType;
import com.elrafen.ondeck.entities.SubBillingGroup;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.entities.SwimmerEvent;
import com.elrafen.ondeck.entities.USASRegPackage;
import com.elrafen.ondeck.ui.dialogs.AccountMultipleEditDialog;
import com.elrafen.ondeck.ui.dialogs.AccountMultipleEditDialog.AccountMultipleEditDialogListener;
import com.elrafen.ondeck.ui.dialogs.AccountResetPasswordDialog;
import com.elrafen.ondeck.ui.dialogs.AccountResetPasswordDialog.AccountResetPasswordDialogListener;
import com.elrafen.ondeck.ui.dialogs.AddEditBillingGroupDialog;
import com.elrafen.ondeck.ui.dialogs.AddEditBillingGroupDialog.AddEditBillingGroupDialogListener;
import com.elrafen.ondeck.ui.dialogs.AddEditCustomizedFilterDialog;
import com.elrafen.ondeck.ui.dialogs.AddEditCustomizedFilterDialog.AddEditCustomizedFilterDialogListener;
import com.elrafen.ondeck.ui.dialogs.AddEditCustomizedFilterPickAvailableDialog;
import com.elrafen.ondeck.ui.dialogs.AddEditCustomizedFilterPickAvailableDialog.AddEditCustomizedFilterPickAvailableDialogListener;
import com.elrafen.ondeck.ui.dialogs.AddEditLocationDialog;
import com.elrafen.ondeck.ui.dialogs.AddEditLocationDialog.AddEditLocationDialogListener;
import com.elrafen.ondeck.ui.dialogs.AddEditRosterGroupDialog;
import com.elrafen.ondeck.ui.dialogs.AddEditRosterGroupDialog.AddEditRosterGroupDialogListener;
import com.elrafen.ondeck.ui.dialogs.AddEditSubBillingGroupDialog;
import com.elrafen.ondeck.ui.dialogs.AddEditSubBillingGroupDialog.AddEditSubBillingGroupDialogListener;
import com.elrafen.ondeck.ui.dialogs.AddOrUpdateCannedMessDialog;
import com.elrafen.ondeck.ui.dialogs.AttendanceHistoryLegendsDialog;
import com.elrafen.ondeck.ui.dialogs.AttendanceSettingsDialog;
import com.elrafen.ondeck.ui.dialogs.AttendanceSettingsDialog.AttendanceSettingsDialogListener;
import com.elrafen.ondeck.ui.dialogs.BaseDialog;
import com.elrafen.ondeck.ui.dialogs.BaseFilterDialog;
import com.elrafen.ondeck.ui.dialogs.CannedMessageDialog;
import com.elrafen.ondeck.ui.dialogs.CannedMessageDialog.CannedMessSelectedInterface;
import com.elrafen.ondeck.ui.dialogs.CarouselDialog;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog.ConfirmDialogListener;
import com.elrafen.ondeck.ui.dialogs.CustomDateRangeDialog;
import com.elrafen.ondeck.ui.dialogs.DatePickerDialog;
import com.elrafen.ondeck.ui.dialogs.DistanceStrokeCourseSelectionDialog;
import com.elrafen.ondeck.ui.dialogs.FillUSASwimmingFormDialog;
import com.elrafen.ondeck.ui.dialogs.FillUSASwimmingFormDialog.FillUSASwimmingFormDialogListener;
import com.elrafen.ondeck.ui.dialogs.ForgotPasswordDialog;
import com.elrafen.ondeck.ui.dialogs.GenerateRegistrationPackageDialog;
import com.elrafen.ondeck.ui.dialogs.GenerateRegistrationPackageDialog.GenerateRegistrationPackageDialogListener;
import com.elrafen.ondeck.ui.dialogs.GenerateRegistrationPackageSendDialog;
import com.elrafen.ondeck.ui.dialogs.GenerateRegistrationPackageSendDialog.GenerateRegistrationPackageSendDialogListener;
import com.elrafen.ondeck.ui.dialogs.IconInfoDialog;
import com.elrafen.ondeck.ui.dialogs.InfoDialog.InfoDialogListener;
import com.elrafen.ondeck.ui.dialogs.InfoDialog.NewInfoDialogListener;
import com.elrafen.ondeck.ui.dialogs.InfoEditTextDialog;
import com.elrafen.ondeck.ui.dialogs.InfoWithListDialog;
import com.elrafen.ondeck.ui.dialogs.MergeSwimmerIDDialog;
import com.elrafen.ondeck.ui.dialogs.MergeSwimmerIDDialog.MergeSwimmerIDDialogListener;
import com.elrafen.ondeck.ui.dialogs.NewPushMessageDialog;
import com.elrafen.ondeck.ui.dialogs.PhotoActionDialog;
import com.elrafen.ondeck.ui.dialogs.PickAttendanceDialog;
import com.elrafen.ondeck.ui.dialogs.PickAttendanceDialog.PickAttendanceDialogListener;
import com.elrafen.ondeck.ui.dialogs.PickBillingGroupDialog;
import com.elrafen.ondeck.ui.dialogs.PickBillingGroupDialog.PickBillingGroupDialogListener;
import com.elrafen.ondeck.ui.dialogs.PickLocationDialog;
import com.elrafen.ondeck.ui.dialogs.PickLocationDialog.PickLocationDialogListener;
import com.elrafen.ondeck.ui.dialogs.PickNewsDateRangeDialog;
import com.elrafen.ondeck.ui.dialogs.PickNewsDateRangeDialog.PickNewsDateRangeDialogListener;
import com.elrafen.ondeck.ui.dialogs.PickPracticeTypeDialog;
import com.elrafen.ondeck.ui.dialogs.PickPracticeTypeDialog.PickPracticeTypeDialogListener;
import com.elrafen.ondeck.ui.dialogs.PickRegistrationStatusDialog;
import com.elrafen.ondeck.ui.dialogs.PickRegistrationStatusDialog.PickRegistrationStatusDialogListener;
import com.elrafen.ondeck.ui.dialogs.PickRosterGroupDialog;
import com.elrafen.ondeck.ui.dialogs.PickRosterGroupDialog.PickRosterGroupDialogListener;
import com.elrafen.ondeck.ui.dialogs.PickRosterGroupTypeDialog;
import com.elrafen.ondeck.ui.dialogs.PickRosterGroupTypeDialog.PickRosterGroupTypeDialogListener;
import com.elrafen.ondeck.ui.dialogs.PickSeasonDialog;
import com.elrafen.ondeck.ui.dialogs.PickSeasonDialog.PickSeasonDialogListener;
import com.elrafen.ondeck.ui.dialogs.PickStringsDialog.PickStringsListener;
import com.elrafen.ondeck.ui.dialogs.PickSubBillingGroupDialog;
import com.elrafen.ondeck.ui.dialogs.PickSubBillingGroupDialog.PickSubBillingGroupDialogListener;
import com.elrafen.ondeck.ui.dialogs.ShortDatePickerDialog;
import com.elrafen.ondeck.ui.dialogs.StrokeDistanceDialog;
import com.elrafen.ondeck.ui.dialogs.TeamCredentialsDialog;
import com.elrafen.ondeck.ui.dialogs.TeamCredentialsDialog.TeamCredentialsDialogListener;
import com.elrafen.ondeck.ui.dialogs.TimeZoneSelectionDialog;
import com.elrafen.ondeck.ui.dialogs.TimeZoneSelectionDialog.TimeZoneSelectionDialogListener;
import com.elrafen.ondeck.ui.dialogs.USASwimmingSendEmailDialog;
import com.elrafen.ondeck.ui.dialogs.USASwimmingSendEmailDialog.USASwimmingSendEmailDialogListener;
import com.elrafen.pos.business.POSDataManager;
import com.elrafen.pos.dialog.PosSaleCartDialog;
import com.elrafen.pos.model.SaleCart;
import com.elrafen.timestandards.TimeStandardSettingsDialog;
import com.elrafen.timestandards.TimeStandardSettingsDialog.TimeStandardSettingsDialogListener;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.iinterface.ItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Holder for static display helpers only. It keeps no state, so any method can be called from any
 * screen that holds a FragmentActivity or a Context.
 */
public class DialogHelper {

	/**
	 * Reuses the arguments already on the dialog when there are any, so the three-argument form
	 * sets that same bundle back instead of replacing it with an empty one. Only a dialog with no
	 * arguments gets a fresh empty bundle.
	 */
	public static void displayDialog(FragmentActivity activity, DialogFragment dialog) {
		Bundle bundle = dialog.getArguments();
		if (bundle == null) {
			bundle = new Bundle();
		}
		displayDialog(activity, dialog, bundle);
	}

	/**
	 * Replaces the dialog's arguments with the given bundle before showing it, so any values a
	 * caller wants the fragment to read must be in this bundle. Callers that build their own
	 * bundle, such as the pick-location and pick-roster helpers, pass it here.
	 */
	public static void displayDialog(FragmentActivity activity, DialogFragment dialog, Bundle bundle) {
		FragmentManager fm = activity.getSupportFragmentManager();
		dialog.setArguments(bundle);
		if (dialog instanceof DialogFragment) {
			// Tags the fragment with its fully qualified class name, so two dialogs of the same
			// class shown at once share a tag. DialogFragment.show commits normally, so this must
			// run before the activity has saved its instance state.
			dialog.show(fm, dialog.getClass().getName());
		} else {
			FragmentTransaction ft = fm.beginTransaction();
			ft.add(dialog, null);
			ft.commitAllowingStateLoss();
		}
	}
	/**
	 * Hands the message straight to NewPushMessageDialog's companion, which decides how to show
	 * it. No fragment is built here.
	 */
	public static void displayNewPushMessageDialog(FragmentActivity activity, PushMessage pushMessage) {
		NewPushMessageDialog.Companion.showMessage(activity,pushMessage);
	}

	/**
	 * The three values go to the dialog's constructor. The dialog then goes through displayDialog
	 * with whatever arguments it already carries.
	 */
	public static void displayForgotPasswordDialog(FragmentActivity activity, String initContent, String source, boolean forRegistrationUser) {
		DialogFragment dialog = new ForgotPasswordDialog(initContent, source, forRegistrationUser);
		displayDialog(activity, dialog);
	}

	/**
	 * Uses a fixed "Info" title and the Context-based warning builder. The listener gets
	 * onOKButtonClicked and, if it is a NewInfoDialogListener, onDiscard.
	 */
	public static void displayInfoDialog(FragmentActivity activity, String content,
	                                     InfoDialogListener listener) {
		displayWarningDialog(activity, "Info", content, listener);
	}

	/**
	 * Only dismissal by touching outside the dialog is changed here. The AlertDialog returned by
	 * the warning builder is adjusted after it is built, so the builder's own setting is
	 * overridden.
	 */
	public static void displayInfoDialog(FragmentActivity activity, String content,
	                                     InfoDialogListener listener, boolean cancelable) {
		AlertDialog alertDialog = displayWarningDialog(activity, "Info", content, listener);
		alertDialog.setCanceledOnTouchOutside(cancelable);
	}

	/**
	 * Shows a single custom-labelled button; the second label is null. OK reaches the listener
	 * only when it is non-null. The other path calls onDiscard only for a NewInfoDialogListener,
	 * so a plain InfoDialogListener hears nothing on discard.
	 */
	public static void displayInfoDialog(FragmentActivity activity, String title, String content, String buttonText,
	                                     InfoDialogListener listener) {
		GuiUtil.askAndExecute(activity, title, content, buttonText,
				null, () -> {
					if (listener != null) {
						listener.onOKButtonClicked();
					}
				}, () -> {
					if (listener instanceof NewInfoDialogListener) {
						((NewInfoDialogListener) listener).onDiscard();
					}
				});
	}

	/**
	 * Defaults the message height to WRAP_CONTENT, so the message view keeps the height the alert
	 * gave it.
	 */
	public static void displayInfoDialog(FragmentActivity activity, String title, CharSequence content) {
		displayInfoDialog(activity, title, content, WindowManager.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * An activity with a plain text: the same as the CharSequence form. Without this, such a call
	 * would match both that form and the Context one equally.
	 */
	public static void displayInfoDialog(FragmentActivity activity, String title, String content) {
		displayInfoDialog(activity, title, (CharSequence) content);
	}

	/**
	 * Defaults the gravity to NO_GRAVITY, so only the height argument can change the message view.
	 */
	public static void displayInfoDialog(FragmentActivity activity, String title, CharSequence content, int height) {
		displayInfoDialog(activity, title, content, height, Gravity.NO_GRAVITY);
	}

	/**
	 * No listener is attached, so the dialog reports nothing back to the caller.
	 */
	public static void displayInfoDialog(FragmentActivity activity, String title, CharSequence content, int height,
	                                     int gravity) {
		AlertDialog alertDialog = displayWarningDialog(activity, title, content, null);
		TextView messageTextView = null;
		// Looks up the message view only when height or gravity is non-zero. WRAP_CONTENT is -2,
		// so the usual defaults still do the lookup but then change nothing. A height of 0 with
		// NO_GRAVITY skips the lookup entirely.
		if (height != 0 || gravity != 0) {
			messageTextView = (TextView) alertDialog.findViewById(android.R.id.message);
		}
		// Example: height 400 sets the message view's layout height to 400 pixels, while
		// WRAP_CONTENT leaves it as built. The null check covers an alert whose content view is
		// not yet inflated, where findViewById returns null.
		if (height != WindowManager.LayoutParams.WRAP_CONTENT && messageTextView != null) {
			messageTextView.getLayoutParams().height = height;
		}
		// Applies the gravity only when it is not NO_GRAVITY. For example, Gravity.CENTER centres
		// the message text inside its view.
		if (gravity != Gravity.NO_GRAVITY && messageTextView != null) {
			messageTextView.setGravity(gravity);
		}
	}


	/**
	 * Context variant with the fixed "Info" title and no listener, so dismissing it has no effect
	 * on the caller.
	 */
	public static void displayInfoDialog(Context context, String content) {
		displayWarningDialog(context, "Info", content, null);
	}

	/**
	 * Lets the user pick how to message the recipients (account ids, or member ids when isMember)
	 * over the current activity.
	 */
	public static void displaySendingMessageDialog(List<String> recipientIds, boolean isMember) {
		// Uses the BaseActivity singleton as the host. It must therefore be set, and current,
		// whenever this is called.
		displaySendingMessageDialog(BaseActivity.getInstance(), recipientIds, isMember);
	}

	/**
	 * Each id string is parsed with Long.parseLong, so every entry must be a decimal number. For
	 * example, "42" becomes 42L, while "abc", "" or null throws NumberFormatException before
	 * anything is shown.
	 */
	public static void displaySendingMessageDialog(Context context, List<String> recipientIds, boolean isMember) {
		List<Long> ids = new ArrayList<>();
		for (String id : recipientIds) {
			ids.add(Long.parseLong(id));
		}
		// The context is unwrapped to its activity with UIUtil.scanForActivity and cast to
		// FragmentActivity. The sender source is always NA here.
		NavMessageRouter.Companion.displayMessageTypeSelection((FragmentActivity) UIUtil.scanForActivity(context), ids,
				isMember, MessageSenderSource.NA);
	}

	/**
	 * As displaySendingMessageDialog, for the persons themselves (accounts, or members when
	 * isMember), telling the message flow which screen it was opened from.
	 */
	public static void displaySendingPersonMessageDialog(Context context, List<? extends Person> persons, boolean isMember,
	                                                     SendingMessageSource source) {
		// Collects the persons' ids in list order, widened to long, so duplicates in the list stay
		// duplicated in the ids.
		List<Long> ids = new ArrayList<>();
		for (Person person : persons) {
			ids.add((long) person.getId());
		}
		// The sender source of the same name; NA for a source the message flow does not know.
		MessageSenderSource senderSource = MessageSenderSource.NA;
		// Enum constant names are unique, so at most one candidate can match even though the loop
		// does not stop early. A source whose name has no counterpart leaves NA. A null source
		// throws on source.name().
		for (MessageSenderSource candidate : MessageSenderSource.values()) {
			if (candidate.name().equals(source.name())) {
				senderSource = candidate;
			}
		}
		NavMessageRouter.Companion.displayMessageTypeSelection((FragmentActivity) UIUtil.scanForActivity(context), ids,
				isMember, senderSource);
	}

	/**
	 * The drawable goes both to the constructor and to setImageView. All setters run before
	 * displayDialog so the fragment has them when it is shown.
	 */
	public static void displayIconInfoDialog(FragmentActivity activity, String title, String content, Drawable drawable,
	                                         int titleColor, String buttonTitle, int buttonDrawable,
	                                         InfoDialogListener listener) {
		IconInfoDialog dialog = new IconInfoDialog(title, content, drawable);
		dialog.setImageView(drawable);
		dialog.setTitleColor(titleColor);
		dialog.setButtonDrawable(buttonDrawable);
		dialog.setButtonTitle(buttonTitle);
		dialog.setListener(listener);
		displayDialog(activity, dialog);
	}

	/**
	 * Fixed "Warning" title, a single OK button and no callbacks.
	 */
	public static void displayWarningDialog(Context context, String message) {
		displayWarningDialog(context, "Warning", message, null);
	}

	/**
	 * A null title falls back to "Info" and the button is always labelled "OK", with a null second
	 * label. The AlertDialog from GuiUtil is returned so the info overloads can adjust its message
	 * view or its outside-touch cancelling.
	 */
	public static AlertDialog displayWarningDialog(Context context, String title, CharSequence content,
	                                               InfoDialogListener listener) {
		return GuiUtil.askAndExecute(context, title == null ? "Info" : title, content, "OK",
				null, new Runnable() {
					@Override
					public void run() {
						// The OK runnable is always passed, and it is a no-op when the listener is
						// null.
						if (listener != null) {
							listener.onOKButtonClicked();
						}
					}
				}
				, new Runnable() {
					// The discard runnable calls onDiscard only on the NewInfoDialogListener
					// subtype; a plain InfoDialogListener gets no discard signal.
					@Override
					public void run() {
						if (listener != null && listener instanceof NewInfoDialogListener) {
							((NewInfoDialogListener) listener).onDiscard();
						}
					}
				});
	}

	/**
	 * Uses GuiUtil.showInfoDialog with the caller's button text and only an OK callback. No
	 * discard path is passed, so onDiscard is never called from this form.
	 */
	public static AlertDialog displayWarningDialog(FragmentActivity activity, String title, CharSequence content,
	                                               String buttonText,
	                                               InfoDialogListener listener) {
		return GuiUtil.showInfoDialog(activity, title == null ? "Info" : title, content, buttonText, new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onOKButtonClicked();
				}
			}
		});
	}

	/**
	 * Goes to the four-argument Context form, which fixes the button label to "OK" and keeps the
	 * discard callback.
	 */
	public static void displayWarningDialog(FragmentActivity activity, CharSequence content,
	                                        InfoDialogListener listener) {
		displayWarningDialog(activity, "Warning", content, listener);
	}

	/**
	 * Same as the four-argument warning builder with no listener, so a null title still shows as
	 * "Info".
	 */
	public static void displayInfoDialog(Context context, String title, String content) {
		displayWarningDialog(context, title, content, null);
	}

	/**
	 * Passes WRAP_CONTENT as the height, so only the gravity changes the message view.
	 */
	public static void displayInfoDialog(FragmentActivity activity, String title, String content, int gravity) {
		displayInfoDialog(activity, title, content, WindowManager.LayoutParams.WRAP_CONTENT, gravity);
	}

	public static void displayInfoWithListDialog(FragmentActivity activity, String title, String content,
	                                             List<InfoWithListDialog.ListItem> items,
	                                             InfoDialogListener listener) {
		// The title and content go to the constructor, and the list items and listener go through
		// setters before the dialog is shown.
		InfoWithListDialog dialog = new InfoWithListDialog(title, content);
		dialog.setItems(items);
		dialog.setListener(listener);
		displayDialog(activity, dialog);
	}

	public static void displayInfoEditTextDialog(FragmentActivity activity, String title, String content) {
		// No input type is given here, so the dialog is built with its two-argument constructor.
		InfoEditTextDialog dialog = new com.elrafen.ondeck.ui.dialogs.InfoEditTextDialog(title, content);
		displayDialog(activity, dialog);
	}

	public static void displayInfoEditTextDialog(FragmentActivity activity, String title, SpannableString content,
	                                             int inputType) {
		// The input type goes to the dialog with the styled content, for the dialog to apply to
		// its text field.
		InfoEditTextDialog dialog = new com.elrafen.ondeck.ui.dialogs.InfoEditTextDialog(title, content, inputType);
		displayDialog(activity, dialog);
	}

	/**
	 * Title "Confirm", with OK and Cancel labels read from string resources on the given activity.
	 */
	public static void displayConfirmDialog(FragmentActivity activity, String content,
	                                        final ConfirmDialogListener listener) {
		displayConfirmDialog(activity, "Confirm", content, activity.getString(R.string.label_ok),
				activity.getString(R.string.label_cancel), listener);
	}

	/**
	 * Same defaults for the button labels, with the caller's title.
	 */
	public static void displayConfirmDialog(FragmentActivity activity, String title, CharSequence content,
	                                        final ConfirmDialogListener listener) {
		displayConfirmDialog(activity, title, content, activity.getString(R.string.label_ok),
				activity.getString(R.string.label_cancel), listener);
	}

	/**
	 * Goes to the eight-argument form with no third button and no third action.
	 */
	public static void displayConfirmDialog(Context context, String title, CharSequence content, String buttonOKText,
	                                        String buttonCancelText, final ConfirmDialogListener listener) {
		displayConfirmDialog(context, title, content, buttonOKText, buttonCancelText, listener, null, null);
	}

	public static void displayCenterMessageConfirmDialog(FragmentActivity activity, String title,
	                                                     CharSequence content, String buttonOKText,
	                                                     String buttonCancelText, final ConfirmDialogListener listener) {
		// UIUtil.askAndExecute returns a dialog whose message view is fetched right away. The view
		// is cast to TextView without a null check, so this relies on that view existing as soon
		// as the call returns.
		TextView txtMessage = (TextView) UIUtil.askAndExecute(activity, title, content, buttonOKText, buttonCancelText,
				() -> {
					if (listener != null) {
						listener.onOKButtonClicked();
					}
				}, () -> {
					if (listener != null) {
						listener.onCancelButtonClicked();
					}
				}).findViewById(android.R.id.message);
		// Centres the message text horizontally only; the layout around it is unchanged.
		txtMessage.setGravity(Gravity.CENTER_HORIZONTAL);
	}

	public static void displayConfirmDialog(Context context, String title, CharSequence content, String buttonOKText,
	                                        String buttonCancelText, final ConfirmDialogListener listener,
	                                        String buttonThirdText, Runnable runOnThirdButtonText) {
		// The content is copied into a SpannableString, so both plain and styled text are
		// accepted. The third button's runnable is passed through as it is, without a null guard.
		// The title goes in the last position of the call.
		UIUtil.askAndExecute(context, new SpannableString(content), buttonOKText, buttonCancelText, buttonThirdText,
				() -> {
					if (listener != null) {
						listener.onOKButtonClicked();
					}
				}, () -> {
					if (listener != null) {
						listener.onCancelButtonClicked();
					}
				}, runOnThirdButtonText, null, null, null, title);
	}

	public static void displayStrokeDistanceDialog(FragmentActivity activity,
	                                               StrokeDistanceDialog.StrokeDistanceDialogListener listener,
	                                               String userId, String userName) {
		// The listener and the user id and name go to the constructor; nothing is set afterwards.
		StrokeDistanceDialog dialog = new StrokeDistanceDialog(listener, userId, userName);
		displayDialog(activity, dialog);
	}

	public static void displayDatePickerDialog(FragmentActivity activity,
	                                           DatePickerDialog.DatePickerDialogListener listener, Date currentDate) {
		// The current date is the dialog's starting value.
		DatePickerDialog dialog = new DatePickerDialog(listener, currentDate);
		displayDialog(activity, dialog);
	}

	public static void displayShortDatePickerDialog(FragmentActivity activity,
	                                                DatePickerDialog.DatePickerDialogListener listener,
	                                                Date currentDate) {
		// Uses the "date.mode" mode with no minimum date, no maximum date and no time zone.
		displayShortDatePickerDialog(activity, listener, currentDate, "date.mode", null, null,
				null);
	}

	public static void displayShortDatePickerDialog(FragmentActivity activity,
	                                                DatePickerDialog.DatePickerDialogListener listener,
	                                                Date currentDate, TimeZone timeZone) {
		// Like the plain form, but the time zone reaches the dialog's constructor.
		displayShortDatePickerDialog(activity, listener, currentDate, "date.mode", null, null,
				timeZone);
	}

	public static void displayShortDatePickerDialog(FragmentActivity activity,
	                                                DatePickerDialog.DatePickerDialogListener listener,
	                                                Date currentDate, Date minimumDate, Date maximumDate) {
		// Leaves the time zone null through the six-argument form.
		displayShortDatePickerDialog(activity, listener, currentDate, "date.mode", minimumDate,
				maximumDate);
	}

	public static void displayShortDatePickerDialog(FragmentActivity activity,
	                                                DatePickerDialog.DatePickerDialogListener listener,
	                                                Date currentDate, String mode, Date minimumDate,
	                                                Date maximumDate) {
		displayShortDatePickerDialog(activity, listener, currentDate, mode, minimumDate, maximumDate, null);
	}

	public static void displayShortDatePickerDialog(FragmentActivity activity,
	                                                DatePickerDialog.DatePickerDialogListener listener,
	                                                Date currentDate, String mode, Date minimumDate,
	                                                Date maximumDate, TimeZone timeZone) {
		// The time zone, which may be null, goes to the constructor. The mode and both limits are
		// set even when they are null, so a caller's null clears any limit the dialog starts with.
		ShortDatePickerDialog dialog = new ShortDatePickerDialog(listener, currentDate, timeZone);
		dialog.setMode(mode);
		dialog.setMinDate(minimumDate);
		dialog.setMaxDate(maximumDate);
		displayDialog(activity, dialog);
	}

	public static void displayShortDatePickerDialog(FragmentActivity activity,
	                                                DatePickerDialog.DatePickerDialogListener listener, Date date,
	                                                String mode, String titleString) {
		// This form uses the two-argument constructor, so no time zone is set. It sets a title and
		// a mode but neither date limit.
		ShortDatePickerDialog dialog = new ShortDatePickerDialog(listener, date);
		dialog.setTitleTextView(titleString);
		dialog.setMode(mode);
		displayDialog(activity, dialog);
	}

	public static void displayShortDatePickerDialog(FragmentActivity activity,
	                                                DatePickerDialog.DatePickerDialogListener listener,
	                                                Date currentDate, Date minimumDate, Date maximumDate,
	                                                TimeZone timeZone) {
		// Uses the "date.mode" mode with both limits and the time zone.
		displayShortDatePickerDialog(activity, listener, currentDate, "date.mode", minimumDate,
				maximumDate, timeZone);
	}

	public static void displayTeamCredentialsDialog(FragmentActivity activity, String ondeckUserName,
	                                                final TeamCredentialsDialogListener listener) {
		// Passes an empty password so the dialog starts with only the user name filled in.
		displayTeamCredentialsDialog(activity, ondeckUserName, "", listener);
	}

	public static void displayTeamCredentialsDialog(FragmentActivity activity, String ondeckUserName,
	                                                String ondeckPassword,
	                                                final TeamCredentialsDialogListener listener) {
		// The credentials and the listener go to the constructor; there are no setters.
		TeamCredentialsDialog dialog = new TeamCredentialsDialog(ondeckUserName, ondeckPassword, listener);
		displayDialog(activity, dialog);
	}

	public static void displayAddRemoveSlotsDialog(FragmentActivity activity, int maximumSlots,
	                                               AddRemoveSlotsDialogListener listener) {
		// The slot maximum goes to the constructor and the listener through a setter.
		AddRemoveSlotsDialog dialog = new AddRemoveSlotsDialog(maximumSlots);
		dialog.setListener(listener);
		displayDialog(activity, dialog);
	}

	public static void displaySignUpOtherContactDialog(FragmentActivity activity, String gender,
	                                                   SignUpOtherDialogListener listener) {
		// The gender value goes to the constructor as the dialog's starting input.
		SignUpOtherDialog dialog = new SignUpOtherDialog(gender);
		dialog.setListener(listener);
		displayDialog(activity, dialog);
	}

	public static void displaySignUpDialog(FragmentActivity activity, String title, String content, String buttonOKText,
	                                       String buttonCancelText,
	                                       ConfirmDialogListener listener) {
		// A plain confirm prompt under another name, with the caller's title and button labels.
		displayConfirmDialog(activity, title, content, buttonOKText, buttonCancelText, listener);
	}

	public static void displayNAASignUpDialog(FragmentActivity activity, String title, String content,
	                                          String buttonOKText, String buttonCancelText,
	                                          JobPeriodSignUpDialog.JobPeriodSignUpDialogListener listener) {
		// Builds a JobPeriodSignUpDialog fragment rather than an alert. The content is wrapped in
		// a SpannableString and the button labels are set before display.
		JobPeriodSignUpDialog dialog = new JobPeriodSignUpDialog(title, new SpannableString(content), listener);
		dialog.setPositiveButtonString(buttonOKText);
		dialog.setNegativeButtonString(buttonCancelText);
		displayDialog(activity, dialog);
	}

	public static void displayCancelRequestsDialog(FragmentActivity activity, ConfirmDialogListener listener) {
		// Fixed prompt under the default "Confirm" title. Confirming or cancelling goes to the
		// caller's listener.
		String textMessage = "Do you want to stop processing data?";
		displayConfirmDialog(activity, textMessage, listener);
	}

	public static void displayNewsPhotoActionDialog(FragmentActivity activity,
	                                                PhotoActionDialog.PhotoActionDialogListener listener,
	                                                boolean isNews) {
		// Only isNews is chosen by the caller; the two other constructor flags are always true
		// here.
		PhotoActionDialog newsPhotoActionDialog = new PhotoActionDialog(isNews, true, true, listener);
		displayDialog(activity, newsPhotoActionDialog);
	}

	public static void displayAttendanceNotesDialog(FragmentActivity activity,
	                                                PracticeAttendance selectedPracticeAttendance, String notes) {
		// The selected attendance and its current notes are given to the dialog at construction.
		AttendanceNotesDialog dialog = new AttendanceNotesDialog(selectedPracticeAttendance, notes);
		displayDialog(activity, dialog);
	}

	public static void displayAccountSortByDialog(FragmentActivity activity, boolean forMember, ACCOUNT_SORT_BY current,
	                                              IActionListener listener) {
		// Accounts are offered three sort keys and members five. For example, forMember true
		// offers ALPHABET, AGE_RANGE, GENDER, ROSTER_GROUP and LOCATION, while accounts get
		// ALPHABET, LAST_IN and ONDECK_USERS.
		ACCOUNT_SORT_BY[] sortTypes = {ACCOUNT_SORT_BY.ALPHABET, ACCOUNT_SORT_BY.LAST_IN, ACCOUNT_SORT_BY.ONDECK_USERS};
		if (forMember) {
			sortTypes = new ACCOUNT_SORT_BY[]{ACCOUNT_SORT_BY.ALPHABET,
					ACCOUNT_SORT_BY.AGE_RANGE,
					ACCOUNT_SORT_BY.GENDER,
					ACCOUNT_SORT_BY.ROSTER_GROUP
					,ACCOUNT_SORT_BY.LOCATION
			};
		}

		// Shown over CoreAppService's main activity, not over the activity passed in. The current
		// value marks the starting selection.
		GuiUtil.showExclusiveSelection(CoreAppService.getInstance().getMainActivity().provide()
				, forMember ? "Sort Members By" : "Sort Accounts By",
				Arrays.asList(sortTypes),
				current,
				UIHelper.getResourceString(R.string.label_done),
				UIHelper.getResourceString(R.string.label_cancel),
				new ItemDecoration<ACCOUNT_SORT_BY>() {
					@Override
					public void decorate(View root, int position, ACCOUNT_SORT_BY item, boolean selected) {
						// A row may itself be the TextView or contain one with id titleTextView.
						// If neither holds, the row is left undecorated.
						TextView textView = null;
						if (root instanceof TextView) {
							textView = (TextView) root;
						} else {
							textView = (TextView) root.findViewById(R.id.titleTextView);
						}

						if (textView != null) {
							// The selected row is coloured primary green and every other row
							// primary black. The colour is set on each decorate call, so reused
							// rows lose a previous highlight.
							textView.setTextColor(UIHelper.getResourceColor(selected?R.color.primary_green:R.color.primary_black));
							// Starts from the alphabetical label, so any key not listed in the
							// switch is shown as alphabetical.
							int textID = R.string.label_alphabetically;
							switch (item){
								case ALPHABET:
									textID = R.string.label_alphabetically;
									break;
								case ROSTER_GROUP:
									// The roster label's resource id comes from CoreResourceUtils
									// at run time instead of a fixed resource.
									textID = CoreResourceUtils.getInstance().getStringId(R.string.roster);
									break;
								case LAST_IN:
									textID = R.string.label_last_in;
									break;
								case ONDECK_USERS:
									textID = R.string.label_ondeck_users;
									break;
								case LOCATION:
									textID = R.string.label_location_2;
									break;
								case GENDER:
									textID = R.string.label_gender;
									break;
								case AGE_RANGE:
									textID = R.string.label_age_range;
									break;
							}
							textView.setText(UIHelper.getResourceString(textID));
						}
					}
				},
				listener);
	}

	public static void displayAccountMultipleEditDialog(FragmentActivity activity, List<String> selectedAccounts,
	                                                    AccountMultipleEditDialogListener listener) {
		// The selected account ids go through a setter before the dialog is shown.
		AccountMultipleEditDialog dialog = new AccountMultipleEditDialog();
		dialog.setListener(listener);
		dialog.setSelectedPersons(selectedAccounts);
		displayDialog(activity, dialog);
	}

	public static void displayMemberMultipleEditDialog(FragmentActivity activity,
	                                                   List<String> selectedMembers,
	                                                   MemberMultipleEditDialogListener listener) {
		// Same flow for members, with the multiple-edit dialog from the member package.
		MemberMultipleEditDialog dialog = new MemberMultipleEditDialog();
		dialog.setListener(listener);
		dialog.setSelectedPersons(selectedMembers);
		displayDialog(activity, dialog);
	}


	public static void displayResetPasswordDialog(FragmentActivity activity, Account selectedAccount,
	                                              AccountResetPasswordDialogListener listener) {
		// The account whose password is reset is set before the listener.
		AccountResetPasswordDialog dialog = new AccountResetPasswordDialog();
		dialog.setAccount(selectedAccount);
		dialog.setListener(listener);
		displayDialog(activity, dialog);
	}

	public static void displayDistanceStrokesCourseDialog(FragmentActivity activity,
	                                                      DistanceStrokeCourseSelectionDialog
			                                                      .IDistanceStrokeCourseSelectionChangeListener listener) {
		// Only a listener is set; the dialog picks its own starting selection.
		DistanceStrokeCourseSelectionDialog dialog = new DistanceStrokeCourseSelectionDialog();
		dialog.setListener(listener);
		displayDialog(activity, dialog);
	}

	public static void displayPickLocationDialog(FragmentActivity activity, Location selectedLocation,
	                                             boolean isUseUnassigned, PickLocationDialogListener listener) {
		// The current location and the listener go through setters. The unassigned flag travels in
		// the bundle instead.
		PickLocationDialog dialog = new PickLocationDialog();
		dialog.setSelectedLocation(selectedLocation);
		dialog.setListener(listener);
		// A fresh bundle replaces any arguments the dialog had, and its only entry is
		// "UseUnassignedOption".
		Bundle bundle = new Bundle();
		bundle.putBoolean("UseUnassignedOption", isUseUnassigned);
		displayDialog(activity, dialog, bundle);
	}

	public static void displayPickSeasonDialog(FragmentActivity activity, PickSeasonDialogListener listener) {
		// Only the listener is set before display.
		PickSeasonDialog dialog = new PickSeasonDialog();
		dialog.setListener(listener);
		displayDialog(activity, dialog);
	}

	public static void displayPickRegistrationStatusDialog(FragmentActivity activity,
	                                                       PickRegistrationStatusDialogListener listener) {
		// Only the listener is set before display.
		PickRegistrationStatusDialog dialog = new PickRegistrationStatusDialog();
		dialog.setListener(listener);
		displayDialog(activity, dialog);
	}

	public static void displayPickBillingGroupDialog(FragmentActivity activity, BillingGroup selectedItem,
	                                                 PickBillingGroupDialogListener listener) {
		// The current billing group is set so the dialog can mark it.
		PickBillingGroupDialog dialog = new PickBillingGroupDialog();
		dialog.setSelectedBillingGroup(selectedItem);
		dialog.setListener(listener);
		displayDialog(activity, dialog);
	}

	public static void displayPickSubBillingGroupDialog(FragmentActivity activity, SubBillingGroup selectedItem,
	                                                    PickSubBillingGroupDialogListener listener) {
		// The current sub billing group is set so the dialog can mark it.
		PickSubBillingGroupDialog dialog = new PickSubBillingGroupDialog();
		dialog.setSelectedSubBillingGroup(selectedItem);
		dialog.setListener(listener);
		displayDialog(activity, dialog);
	}

	public static void displayPickRosterDialog(FragmentActivity activity, RosterGroup selectedItem,
	                                           boolean isUseUnassigned, PickRosterGroupDialogListener listener) {
		// Same flow as the location picker: the selection and listener go through setters and the
		// unassigned flag goes in a new bundle.
		PickRosterGroupDialog dialog = new PickRosterGroupDialog();
		dialog.setSelectedRosterGroup(selectedItem);
		dialog.setListener(listener);
		Bundle bundle = new Bundle();
		bundle.putBoolean("UseUnassignedOption", isUseUnassigned);
		displayDialog(activity, dialog, bundle);
	}


	public static void displayPickNewsDateRangeDialog(FragmentActivity activity, DateRange dateRange,
	                                                  PickNewsDateRangeDialogListener listener) {
		// The current range goes to the constructor.
		PickNewsDateRangeDialog dialog = new PickNewsDateRangeDialog(dateRange);
		dialog.setListener(listener);
		displayDialog(activity, dialog);
	}

	public static void displayCarouselDialog(FragmentActivity activity,
	                                         CarouselDialog.CarouselDialogListener listener) {
		// Only the listener is set before display.
		CarouselDialog dialog = new CarouselDialog();
		dialog.setListener(listener);
		displayDialog(activity, dialog);
	}

	public static void displaySwimmerMeetsDisplaySettingsDialog(boolean isCurrentMeets, FragmentActivity activity,
	                                                            SwimmerMeetsDisplaySettingsDialogListener listener) {
		// The isCurrentMeets flag goes to the constructor before the listener is set.
		SwimmerMeetsDisplaySettingsDialog dialog = new SwimmerMeetsDisplaySettingsDialog(isCurrentMeets);
		dialog.setListener(listener);
		displayDialog(activity, dialog);
	}

	public static void displayEventDetailDisplaySettingsDialog(FragmentActivity activity,
	                                                           EventDetailDisplaySettingsDialogListener listener) {
		// Only the listener is set before display.
		EventDetailDisplaySettingsDialog dialog = new EventDetailDisplaySettingsDialog();
		dialog.setListener(listener);
		displayDialog(activity, dialog);
	}

	public static void displayCustomDateRangeDialog(FragmentActivity activity, DateRange dateRange,
	                                                CustomDateRangeDialog.CustomDateRangeDialogListener listener,
	                                                DATE_RANGE[] displayingDateRanges, int maxCountOfDays) {
		// This form has no title but does take a day limit. The limit is always set, while a null
		// range list leaves the dialog's own default ranges.
		CustomDateRangeDialog dialog = new CustomDateRangeDialog();
		dialog.setDateRange(dateRange);
		if (displayingDateRanges != null) {
			dialog.setDisplayingDateRanges(displayingDateRanges);
		}
		dialog.setListener(listener);
		dialog.setMaxCountOfDays(maxCountOfDays);
		displayDialog(activity, dialog);
	}

	public static void displayCustomDateRangeDialog(FragmentActivity activity, DateRange dateRange,
	                                                CustomDateRangeDialog.CustomDateRangeDialogListener listener,
	                                                DATE_RANGE[] displayingDateRanges) {
		// The null title selects the five-argument overload that takes a title. That overload sets
		// no day limit, so the dialog keeps its own.
		displayCustomDateRangeDialog(activity, null, dateRange, listener, displayingDateRanges);
	}

	public static void displayCustomDateRangeDialog(FragmentActivity activity, String title, DateRange dateRange,
	                                                CustomDateRangeDialog.CustomDateRangeDialogListener listener,
	                                                DATE_RANGE[] displayingDateRanges) {
		CustomDateRangeDialog dialog = new CustomDateRangeDialog();
		dialog.setDateRange(dateRange);
		// A null title leaves the dialog's default title in place.
		if (title != null) {
			dialog.setTitleString(title);
		}
		if (displayingDateRanges != null) {
			dialog.setDisplayingDateRanges(displayingDateRanges);
		}
		dialog.setListener(listener);
		displayDialog(activity, dialog);
	}

	public static void displayTimeStandardsDateRangeDialog(FragmentActivity activity, DateRange dateRange,
	                                                       TimeStandardsDateRangeDialog.TimeStandardsDateRangeDialogListener listener) {
		// The range goes to the constructor and the listener through a setter.
		TimeStandardsDateRangeDialog dialog = new TimeStandardsDateRangeDialog(dateRange);
		dialog.setListener(listener);
		displayDialog(activity, dialog);
	}

	public static void displayPickDateRangeDialog(FragmentActivity activity, boolean isRange, Date startDate,
	                                              Date endDate,
	                                              PickDateRangeDialog.PickDateRangeDialogListener listener) {
		// The limit flag is false and both limit dates are null, so the picker is not restricted.
		displayPickDateRangeDialog(activity, isRange, startDate, endDate, listener, false, null, null);
	}

	public static void displayPickDateRangeDialog(FragmentActivity activity, boolean isRange, Date startDate,
	                                              Date endDate,
	                                              PickDateRangeDialog.PickDateRangeDialogListener listener,
	                                              boolean isLimit, Date startLimit, Date endLimit) {
		// All range and limit values go to the constructor in a different order from this method's
		// parameters; only the listener is set afterwards.
		PickDateRangeDialog dialog = new PickDateRangeDialog(startDate, endDate, isRange, isLimit, startLimit, endLimit);
		dialog.setListener(listener);
		displayDialog(activity, dialog);
	}

	public static void displayMergeSwimmerIDDialog(FragmentActivity activity,
	                                               MergeSwimmerIDDialogListener listener) {
		// Only the listener is set before display.
		MergeSwimmerIDDialog dialog = new MergeSwimmerIDDialog();
		dialog.setListener(listener);
		displayDialog(activity, dialog);
	}

	public static void displayAddEditLocationDialog(FragmentActivity activity, Location location,
	                                                AddEditLocationDialogListener listener) {
		// A null location presumably selects adding, although that choice is made inside the
		// dialog. The listener goes to the constructor.
		AddEditLocationDialog dialog = new AddEditLocationDialog(location, listener);
		displayDialog(activity, dialog);
	}

	public static void displayAddEditRosterGroupDialog(FragmentActivity activity, RosterGroup rosterGroup,
	                                                   AddEditRosterGroupDialogListener listener) {
		// The roster group and listener go to the constructor.
		AddEditRosterGroupDialog dialog = new AddEditRosterGroupDialog(rosterGroup, listener);
		displayDialog(activity, dialog);
	}

	public static void displayAddEditBillingGroupDialog(FragmentActivity activity, BillingGroup billingGroup,
	                                                    AddEditBillingGroupDialogListener listener) {
		// The billing group and listener go to the constructor.
		AddEditBillingGroupDialog dialog = new AddEditBillingGroupDialog(billingGroup, listener);
		displayDialog(activity, dialog);
	}

	public static void displayAddEditSubBillingGroupDialog(FragmentActivity activity, SubBillingGroup subBillingGroup,
	                                                       AddEditSubBillingGroupDialogListener listener) {
		// The sub billing group and listener go to the constructor.
		AddEditSubBillingGroupDialog dialog = new AddEditSubBillingGroupDialog(subBillingGroup, listener);
		displayDialog(activity, dialog);
	}

	public static void displayPickRosterGroupTypeDialog(FragmentActivity activity, RosterGroupType selectedItem,
	                                                    PickRosterGroupTypeDialogListener listener) {
		// The current type goes to the constructor so the dialog can mark it.
		PickRosterGroupTypeDialog dialog = new PickRosterGroupTypeDialog(selectedItem);
		dialog.setListener(listener);
		displayDialog(activity, dialog);
	}

	public static void displayGenerateRegPackageDialog(FragmentActivity activity,
	                                                   GenerateRegistrationPackageDialogListener listener) {
		// Only the listener is set before display.
		GenerateRegistrationPackageDialog dialog = new GenerateRegistrationPackageDialog();
		dialog.setListener(listener);
		displayDialog(activity, dialog);
	}

	public static void displayGenerateRegPackageSendDialog(USASRegPackage selectedItem, FragmentActivity activity,
	                                                       GenerateRegistrationPackageSendDialogListener listener) {
		// The package to send goes to the constructor.
		GenerateRegistrationPackageSendDialog dialog = new GenerateRegistrationPackageSendDialog(selectedItem);
		dialog.setListener(listener);
		displayDialog(activity, dialog);
	}

	public static void displayFillUSASwimmingFormDialog(FragmentActivity activity,
	                                                    FillUSASwimmingFormDialogListener listener) {
		// Only the listener is set before display.
		FillUSASwimmingFormDialog dialog = new FillUSASwimmingFormDialog();
		dialog.setListener(listener);
		displayDialog(activity, dialog);
	}
	
	public static void displayUSASwimmingSendEmailDialog(FragmentActivity activity, String filePath,
	                                                     USASwimmingSendEmailDialogListener listener) {
		// The file path is set before the listener so the dialog has it when it is shown.
		USASwimmingSendEmailDialog dialog = new USASwimmingSendEmailDialog();
		dialog.setFilePath(filePath);
		dialog.setListener(listener);
		displayDialog(activity, dialog);
	}

	public static void displayPickAttendanceDialog(FragmentActivity activity,
	                                               PickAttendanceDialogListener listener) {
		// Only the listener is set before display.
		PickAttendanceDialog dialog = new PickAttendanceDialog();
		dialog.setListener(listener);
		displayDialog(activity, dialog);
	}

	public static void displayPickNotesDialog(FragmentActivity activity,
	                                          PickNotesDialog.PickNotesDialogListener listener) {
		// This form sets no custom title, so the dialog shows its own.
		PickNotesDialog dialog = new PickNotesDialog();
		dialog.setNoteListener(listener);
		displayDialog(activity, dialog);
	}
	public static void displayPickNotesDialog(FragmentActivity activity,String title,
	                                          PickNotesDialog.PickNotesDialogListener listener) {
		// Same dialog with a custom title set through setCustomTitle.
		PickNotesDialog dialog = new PickNotesDialog();
		dialog.setNoteListener(listener);
		dialog.setCustomTitle(title);
		displayDialog(activity, dialog);
	}

	public static void displayPickPracticeTypeDialog(FragmentActivity activity, PracticeType selectedItem,
	                                                 PickPracticeTypeDialogListener listener) {
		// The current practice type goes to the constructor.
		PickPracticeTypeDialog dialog = new PickPracticeTypeDialog(selectedItem);
		dialog.setListener(listener);
		displayDialog(activity, dialog);
	}

	public static void displaySelectFilterDialog(FragmentActivity activity, FILTER_TYPE filterType,
	                                             SelectFilterDialogListener listener) {
		// Built as a SelectFilterDialog but held as BaseFilterDialog, whose setListener is the one
		// that receives the listener.
		BaseFilterDialog dialog = new SelectFilterDialog(filterType);
		dialog.setListener(listener);
		displayDialog(activity, dialog);
	}

	public static void displayAddEditCustomizedFilterDialog(FragmentActivity activity, FILTER_TYPE filterType,
	                                                        List<FilterCategory> categories, CustomizedFilter customizedFilter,
	                                                        boolean isReadOnly, boolean isRemoteFilter,
	                                                        AddEditCustomizedFilterDialogListener listener) {
		// The read-only flag goes to the constructor; the filter, listener, remote flag and local
		// categories are set afterwards, all before display.
		AddEditCustomizedFilterDialog dialog = new AddEditCustomizedFilterDialog(filterType, isReadOnly);
		dialog.setSelectedCustomizedFilter(customizedFilter);
		dialog.setListener(listener);
		dialog.setRemoteFilter(isRemoteFilter);
		dialog.setLocalCategories(categories);
		displayDialog(activity, dialog);
	}

	public static BaseDialog displayAddEditCustomizedFilterPickAvailableDialog(FragmentActivity activity,
	                                                                       CustomizedFilter customizedFilter,
	                                                                       FILTER_TYPE filterType,
	                                                                       FilterCategory category,
	                                                                       AddEditCustomizedFilterPickAvailableDialogListener listener) {
		// The dialog is returned after being shown, so the caller keeps a reference to the open
		// fragment.
		AddEditCustomizedFilterPickAvailableDialog dialog = new AddEditCustomizedFilterPickAvailableDialog(listener,
				filterType, customizedFilter, category);
		displayDialog(activity, dialog);
		return dialog;
	}

	public static void displayTimeStandardPickRegionDialog(FragmentActivity activity,
	                                                       PickTimeStandardRegionDialogListener listener) {
		// Only the listener is set before display.
		PickTimeStandardRegionDialog dialog = new PickTimeStandardRegionDialog();
		dialog.setListener(listener);
		displayDialog(activity, dialog);
	}

	public static void displayPickNumbersDialog(FragmentActivity activity, boolean optionAllAvailable, int minValue,
	                                            int maxValue, int selected,
	                                            PickNumbersListener listener) {
		// The range bounds and the starting number go to the constructor, and whether "All" is
		// offered is set afterwards.
		PickNumbersDialog dialog = new PickNumbersDialog(minValue, maxValue, selected);
		dialog.setAllOptionAvailable(optionAllAvailable);
		dialog.setListener(listener);
		displayDialog(activity, dialog);
	}

	public static void displayPickStringsDialog(FragmentActivity activity, boolean optionAllAvailable, String selected,
	                                            String[] items,
	                                            PickStringsListener listener) {
		// A null array becomes an empty list, so only "All" can appear if the option is on.
		displayPickStringsDialog(activity, optionAllAvailable, selected, items==null? new ArrayList<String>(): Arrays.asList(items), listener);
	}

	public static void displayPickStringsDialog(FragmentActivity activity, boolean optionAllAvailable, String selected,
	                                            List<String> itemsToDisplay, PickStringsListener listener) {
		// No title is passed, so the selection list is shown untitled.
		displayPickStringsDialog(activity, optionAllAvailable, selected, itemsToDisplay, listener, null);
	}

	public static void displayPickStringsDialog(FragmentActivity activity, boolean optionAllAvailable, String selected,
	                                            List<String> itemsToDisplayParam, PickStringsListener listener, String title) {
		// Copies the caller's list so that inserting "All" never changes it. A null list gives an
		// empty copy.
		final List<String> itemsToDisplay = new ArrayList<>();
		if(itemsToDisplayParam != null){
			itemsToDisplay.addAll(itemsToDisplayParam);
		}
		// The "All" label comes from string resources and is only added, at index 0, when the
		// option is on.
		String allOptionValue = activity.getString(R.string.label_all);
		if (optionAllAvailable) {
			itemsToDisplay.add(0, allOptionValue);
		}
		// The starting selection is "All" when the option is on and selected is empty, null or
		// equal to "All" ignoring case. Otherwise selected is passed as it is, null included.
		// TextUtils.isEmpty runs first, so a null selected never reaches equalsIgnoreCase.
		GuiUtil.showExclusiveSelection(activity, title, itemsToDisplay,
				optionAllAvailable && (TextUtils.isEmpty(selected) || selected.equalsIgnoreCase(allOptionValue))?
						allOptionValue:selected, activity.getResources().getString(R.string.label_done),
				activity.getResources().getString(R.string.label_cancel),
				null,
				(which, selectedItems) -> {
					// With no listener every button press is ignored.
					if (listener == null) {
						return false;
					}
					if (which == DialogInterface.BUTTON_NEGATIVE) {
						listener.onCancelButtonClicked();
					} else if (which == DialogInterface.BUTTON_POSITIVE) {
						// Only the first selected item is reported, and its index is taken in the
						// copied list, which includes "All". For example, items [A, B] with "All"
						// on become [All, A, B], so choosing B reports 2 and "B". An empty
						// selection reports "" with index -1.
						String selectedText = (selectedItems == null || selectedItems.size() == 0) ? "" : selectedItems.get(0);
						listener.onDoneButtonClicked(itemsToDisplay.indexOf(selectedText), selectedText);
					}
					return false;
				});
	}

	public static void displayTimeStandardSettingsDialog(FragmentActivity activity, int selectedStandardId,
	                                                     TimeStandardSettingsDialogListener listener) {
		// The currently chosen standard id goes to the constructor.
		TimeStandardSettingsDialog dialog = new TimeStandardSettingsDialog(selectedStandardId);
		dialog.setListener(listener);
		displayDialog(activity, dialog);
	}

	public static void displayAttendanceSettingsDialog(FragmentActivity activity,
	                                                   AttendanceSettingsDialogListener listener) {
		// Only the listener is set before display.
		AttendanceSettingsDialog dialog = new AttendanceSettingsDialog();
		dialog.setListener(listener);
		displayDialog(activity, dialog);
	}

	public static void displayMeetCategoryFilterDialog(FragmentActivity activity,
	                                                   MeetCategoryFilterDialogListener listener) {
		// Only the listener is set before display.
		MeetCategoryFilterDialog dialog = new MeetCategoryFilterDialog();
		dialog.setListener(listener);
		displayDialog(activity, dialog);
	}

	public static void displayBulkEntryTimeAdjustDialog(FragmentActivity activity, int currentDialogMode,
	                                                    List<Swimmer> selectedSwimmer, List<SwimmerEvent> selectedEvents,
	                                                    BulkEntryTimeAdjustDialogListener listener) {
		// The mode and the selected swimmers and events go to the constructor.
		BulkEntryTimeAdjustDialog dialog = new BulkEntryTimeAdjustDialog(currentDialogMode, selectedSwimmer, selectedEvents);
		dialog.setListener(listener);
		displayDialog(activity, dialog);
	}

	public static void displayAdjustEntryTimeDialog(FragmentActivity activity, String entryTime,
	                                                int inputType, AdjustEntryTimeDialogListener listener) {
		// The starting time text and input type go to the constructor, with no course.
		AdjustEntryTimeDialog dialog = new AdjustEntryTimeDialog(entryTime, inputType);
		dialog.setListener(listener);
		displayDialog(activity, dialog);
	}

	public static void displayAdjustEntryTimeDialog(FragmentActivity activity, String entryTime,
	                                                int inputType, Course course, AdjustEntryTimeDialogListener listener) {
		// Same dialog with a course given to the three-argument constructor.
		AdjustEntryTimeDialog dialog = new AdjustEntryTimeDialog(entryTime, inputType, course);
		dialog.setListener(listener);
		displayDialog(activity, dialog);
	}

	public static void displayBulkAdjustHelpDialog(FragmentActivity activity,
	                                               BulkEntryHelpDialog.BulkEntryHelpDialogListener listener) {
		// The listener goes to the constructor.
		BulkEntryHelpDialog dialog = new BulkEntryHelpDialog(listener);
		displayDialog(activity, dialog);
	}

	public static void displayMeetAdjustEntryTimeDialog(FragmentActivity activity, String entryTime,
	                                                    int inputType, Course course, AdjustEntryTimeDialogListener listener) {
		// The meet-management variant takes the same listener type as the plain time adjuster.
		MeetAdjustEntryTimeDialog dialog = new MeetAdjustEntryTimeDialog(entryTime, inputType, course);
		dialog.setListener(listener);
		displayDialog(activity, dialog);
	}

	public static void displayCommonDateRangeDialog(FragmentActivity activity, DateRange dateRange,
	                                                CommonDateRangeDialogListener listener) {
		// The range goes to the constructor.
		CommonDateRangeDialog dialog = new CommonDateRangeDialog(dateRange);
		dialog.setListener(listener);
		displayDialog(activity, dialog);
	}

	public static void verifySMS(FragmentActivity activity, Person person, String phoneNumberOnTeamInfo,
	                             ConfirmDialogListener listener) {
		// The person, the phone number and the listener all go to the constructor.
		VerifySMSDialog dialog = new VerifySMSDialog(person, phoneNumberOnTeamInfo, listener);
		displayDialog(activity, dialog);
	}

	public static void displayAttendanceHistoryLegendsDialog(FragmentActivity activity,
	                                                         AttendanceHistoryLegendsDialog
			                                                         .AttendanceHistoryLegendsDialogListener listener) {
		// Only the listener is set before display.
		AttendanceHistoryLegendsDialog dialog = new AttendanceHistoryLegendsDialog();
		dialog.setListener(listener);
		displayDialog(activity, dialog);
	}

	public static void displayTimeZoneSelectionDialog(FragmentActivity activity, String currentTimeZoneId, TimeZoneSelectionDialogListener listener) {
		// The current zone id goes to the constructor so the dialog can mark it.
		TimeZoneSelectionDialog dialog = new TimeZoneSelectionDialog(currentTimeZoneId);
		dialog.setListener(listener);
		displayDialog(activity, dialog);
	}

	public static void displayCannedMess(FragmentActivity activity, List<CannedMessage> data,
	                                     CannedMessSelectedInterface callback) {
		// The message list goes to the constructor, and the selection callback is set afterwards.
		CannedMessageDialog dialog = new CannedMessageDialog(data);
		dialog.setCannedMessSelectedInterface(callback);
		displayDialog(activity, dialog);
	}

	public static void displayAddOrUpdateCannedMess(FragmentActivity activity,
	                                                CannedMessageDialog.CannedMessSelectedInterface callback, CannedMessage cannedMess) {
		// The message goes to the constructor, for the dialog to edit or add.
		AddOrUpdateCannedMessDialog dialog = new AddOrUpdateCannedMessDialog(cannedMess);
		dialog.setCannedMessInterface(callback);
		displayDialog(activity, dialog);
	}

	public static void displayDeleteCannedMessConfirm(FragmentActivity activity, String title, String content, String buttonOKText,
	                                                  String buttonCancelText, ConfirmDialog.ConfirmDialogListener listener) {
		// Uses the ConfirmDialog fragment instead of an alert builder, with the content wrapped as
		// a SpannableString and custom button labels.
		ConfirmDialog dialog = new ConfirmDialog(title, new SpannableString(content), listener);
		dialog.setPositiveButton(buttonOKText);
		dialog.setNegativeButton(buttonCancelText);
		displayDialog(activity, dialog);
	}

	/**
	 * Collects one text for each financial restriction flag on the meet, always in the order
	 * balance, age balance, credit card, ACH. The financial requirement object is read for each
	 * flag, so it must be non-null.
	 */
	public static String getDeclarationRestrictionMessages(Context context, MEMeet meistMeet) {
		List<String> messages = new ArrayList<>();
		String message;
		if (meistMeet.getJsonMeetFinancialRequirement().isMeetsBalanceRestriction()) {
			message = UIHelper.getResourceString(context, R.string.message_declare_restricted_balance);
			messages.add(message);

		}
		if (meistMeet.getJsonMeetFinancialRequirement().isMeetsBalanceAgeRestriction()) {
			message = UIHelper.getResourceString(context, R.string.message_declare_restricted_age_balance);
			messages.add(message);

		}
		if (meistMeet.getJsonMeetFinancialRequirement().isMeetsCCRestriction()) {
			message = UIHelper.getResourceString(context, R.string.message_declare_restricted_credit_card);
			messages.add(message);

		}
		if (meistMeet.getJsonMeetFinancialRequirement().isMeetsACHRestriction()) {
			message = UIHelper.getResourceString(context, R.string.message_declare_restricted_ach);
			messages.add(message);

		}
		// Numbers the lines only when there are at least two. For example, balance and ACH give
		// "1. <balance text>\n2. <ACH text>", a single flag gives its text alone, and no flags
		// give "".
		boolean isEnumerateMessage = messages.size() > 1;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < messages.size(); i++) {
			sb.append(isEnumerateMessage ? String.format("%d. %s", i + 1, messages.get(i)) : messages.get(i));
			// A newline goes between lines only, never after the last one.
			if (i < messages.size() - 1) {
				sb.append("\n");
			}
		}
		return sb.toString();
	}

	public static String getDeclarationWithGroupsMembersRestrictionMessages(Context context, MEMeet meistMeet) {
		List<String> messages = new ArrayList<>();
		// At most one base message comes from EventMessageUtil, and an empty or null result is
		// left out.
		String message = EventMessageUtil.Companion.restrictedDeclarationMessage(context, meistMeet);
		if (!TextUtils.isEmpty(message)) {
			messages.add(message);
		}
		// Numbering is also forced when the meet has a restriction, so the single base message
		// becomes "1. ..." ahead of the restriction entry numbered below.
		boolean isEnumerateMessage = messages.size() > 1 || meistMeet.hasRestriction();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < messages.size(); i++) {
			sb.append(isEnumerateMessage ?  String.format("%d. %s", i + 1, messages.get(i)) : messages.get(i));
			if (i < messages.size() - 1) {
				sb.append("\n");
			}
		}
		if (meistMeet.hasRestriction()) {
			// The restriction text always starts on a new line. When there was no base message it
			// has no number, and the whole result then begins with that newline.
			sb.append("\n");
			if (messages.size() > 0) {
				sb.append(String.format("%d. ", messages.size() + 1));
			}
			sb.append(UIHelper.getResourceString(context, R.string.label_meet_registration_restricted_message));

			// Roster group ids take priority: billing groups are listed only when the roster list
			// is empty, and locations only when it is not.
			if (meistMeet.getRestrictedRosterGroupIdsForDeclaration().size() > 0) {
				// An id of -1 in the roster list skips listing roster groups altogether and leaves
				// the message empty before the locations are added.
				if (!meistMeet.getRestrictedRosterGroupIdsForDeclaration().contains(-1)) {
					message = " groups:";
					for (int i = 0; i < meistMeet.getRestrictedRosterGroupIdsForDeclaration().size(); i++) {
						// Only positive ids are looked up in the cached select options. An id
						// missing from the cache adds a "not found" line, and an id of 0 adds
						// nothing.
						if (meistMeet.getRestrictedRosterGroupIdsForDeclaration().get(i) > 0) {
							RosterGroup rosterGroup = CacheDataManager.getSelectOptions().getRosterGroupById(
									meistMeet.getRestrictedRosterGroupIdsForDeclaration().get(i));
							if (rosterGroup != null) {
								message += "\n" + rosterGroup.getName();
							} else {
								message += "\nRoster not found!";
							}
						} else if (meistMeet.getRestrictedRosterGroupIdsForDeclaration().get(i) == -1) {
							message += "\n" + "All Roster groups";
						}
					}
				} else {
					message = "";
				}
				if (meistMeet.getRestrictedLocationIdsForDeclaration().size() > 0) {
					// The location header reads " locations:" when it follows straight after the
					// label because roster groups were skipped. Otherwise it starts a new line
					// after the group names.
					if (meistMeet.getRestrictedRosterGroupIdsForDeclaration().contains(-1)) {
						message += " locations:";
					} else {
						message += "\nAt locations:";
					}
					for (int i = 0; i < meistMeet.getRestrictedLocationIdsForDeclaration().size(); i++) {
						// Same rules for locations: positive ids are named or reported as not
						// found, and -1 adds "All Locations".
						if (meistMeet.getRestrictedLocationIdsForDeclaration().get(i) > 0) {
							Location location = CacheDataManager.getSelectOptions().getLocationById(
									meistMeet.getRestrictedLocationIdsForDeclaration().get(i));
							if (location != null) {
								message += "\n" + location.getName();
							} else {
								message += "\nLocation not found!";
							}
						} else if (meistMeet.getRestrictedLocationIdsForDeclaration().get(i) == -1) {
							message += "\n" + "All Locations";
						}
					}
				}
			} else {
				// Example: no roster ids and billing ids [5, -1] give " billing groups:\n<name of
				// 5>\nAll Billing groups", or "Billing not found!" in place of the name when 5 is
				// not cached.
				message = " billing groups:";
				for (int i = 0; i < meistMeet.getRestrictedBillingGroupIdsForDeclaration().size(); i++) {
					if (meistMeet.getRestrictedBillingGroupIdsForDeclaration().get(i) > 0) {
						BillingGroup group = CacheDataManager.getSelectOptions().getBillingGroupById(
								meistMeet.getRestrictedBillingGroupIdsForDeclaration().get(i));
						if (group != null) {
							message += "\n" + group.getName();
						} else {
							message += "\nBilling not found!";
						}
					} else if (meistMeet.getRestrictedBillingGroupIdsForDeclaration().get(i) == -1) {
						message += "\n" + "All Billing groups";
					}
				}
			}
			sb.append(message);
		}
		return sb.toString();
	}

	public static void displayDeclarationRestrictionMessages(MEMeet meistMeet) {
		// Defaults to the financial-flags variant of the text.
		displayDeclarationRestrictionMessages(meistMeet, false);
	}

	/**
	 * The context is BaseActivity.getInstance(), not a passed activity. forElraFen selects the
	 * group/member variant of the text, and the result is shown under the "Warning" title.
	 */
	public static void displayDeclarationRestrictionMessages(MEMeet meistMeet, boolean forElraFen) {
		BaseActivity activity = BaseActivity.getInstance();
		String content = forElraFen ? getDeclarationWithGroupsMembersRestrictionMessages(activity, meistMeet)
				: getDeclarationRestrictionMessages(activity, meistMeet);
		// The text is shown even when it is empty, so callers decide whether there is anything to
		// report.
		displayWarningDialog(activity, content);
	}

	/**
	 * The class-level lock is held only while this method runs. The id captured in lastSaleCartId
	 * decides later whether errors are shown.
	 */
	public static synchronized void displayPosSaleCartDlg(FragmentActivity activity, IProgressWatcher newProgressWatcher,
	                                                      boolean isOrderSummary) {
		long lastSaleCartId = POSDataManager.getLastSaleCartId();

		// The last cart id is read again both for the request and for choosing the watcher. No
		// progress watcher is passed when that id is 0.
		POSDataManager.updateInfoAndGetSaleCart(POSDataManager.getLastSaleCartId(), new BaseDataManager.DataManagerListener<SaleCart>() {
			@Override
			public void onPrepare() {
			}

			@Override
			public void onResponse(SaleCart saleCart) {
				if (saleCart != null) {
					// The cart is put in the bundle as a Serializable under "SaleCart", with the
					// order-summary flag under "OrderSummary", for the cart dialog to read.
					Bundle bundle = new Bundle();
					bundle.putSerializable("SaleCart", saleCart);
					bundle.putBoolean("OrderSummary", isOrderSummary);
					// Opened through the view navigation helper, not displayDialog, with the cart
					// title from resources shown in upper case.
					CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
							.displayDialogFragment(activity,
									bundle, UIHelper.getResourceString(R.string.pos_sale_cart_title).toUpperCase(),
									PosSaleCartDialog.class);
				} else {
					// Refreshes the options menu of the BaseActivity singleton before warning that
					// the cart is missing.
					BaseActivity.getInstance().invalidateOptionsMenu();
					DialogHelper.displayWarningDialog(BaseActivity.getInstance(),
							"Sale Cart does not exist!");
				}

			}

			@Override
			public void onError(String errorMessage) {
				// Errors are shown only when the captured cart id was non-zero, so a failed
				// request for id 0 stays silent.
				if (lastSaleCartId != 0) {
					DialogHelper.displayWarningDialog(activity, errorMessage);
				}
			}
		}, POSDataManager.getLastSaleCartId() == 0 ? null : newProgressWatcher);

	}

	public static void displayNoConnectionDlg(Context activity) {
		// Fixed "ERROR" title and text with a single OK button and no callbacks.
		GuiUtil.askAndExecute(activity,
				"ERROR", "You are not connected to the internet.\nPlease connect to the internet to continue.", "OK", null, null, null);
	}
}
