/*
 * Static helpers for screens: toasts, confirmation dialogs, soft keyboard control, view lookup,
 * scrolling, height animation and line-limited text. Every ask and askAndExecute overload ends in
 * the thirteen-argument askAndExecute, which builds, shows and returns the dialog. The only shared
 * state is alertDialogCustomization, a static hook that is applied to each of those dialogs when
 * it is shown. transformHeight relies on tryGetWidth to measure WRAP_CONTENT targets.
 * setTextWithLengthLimitation lays the text out with StaticLayout to decide where to cut it.
 */
package com.vn.daltenor.commons;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;

/**
 * UI helpers shared by the screens: toasts, confirmation dialogs, soft keyboard handling, finding
 * views and small view animations.
 */
public class UIUtil {

	/**
	 * Lets the application style every dialog built here once it is shown.
	 */
	public interface IAlertDialogCustomization {
		/**
		 * Called from each dialog's show listener, before any OnShowListener the caller passed in.
		 */
		void onAlertDialogShown(DialogInterface dialog);
	}

	/**
	 * Static, so one hook serves every dialog built here until it is replaced. Null means no
	 * customization.
	 */
	private static IAlertDialogCustomization alertDialogCustomization;

	public static void setAlertDialogCustomization(IAlertDialogCustomization customization) {
		alertDialogCustomization = customization;
	}

	// ---------------------------------------------------------------- toasts

	public static void toast(Context context, CharSequence message) {
		// A null context or a null message shows nothing.
		if (context == null || message == null) {
			return;
		}
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	public static void showShortToast(Context context, CharSequence message) {
		if (context == null || message == null) {
			return;
		}
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	// ---------------------------------------------------------------- activity

	/**
	 * The activity behind a context, unwrapping ContextWrappers; null when there is none.
	 */
	public static Activity scanForActivity(Context context) {
		if (context == null) {
			return null;
		} else if (context instanceof Activity) {
			return (Activity) context;
		} else if (context instanceof ContextWrapper) {
			// Walks the wrapper chain recursively, so a ContextThemeWrapper around an Activity
			// yields that Activity. A chain that never reaches an Activity ends in null.
			return scanForActivity(((ContextWrapper) context).getBaseContext());
		}
		return null;
	}

	// ---------------------------------------------------------------- dialogs

	/**
	 * Asks with OK and cancel buttons; the runnable of the pressed button runs.
	 */
	public static AlertDialog askAndExecute(Context context, CharSequence message, CharSequence okCaption,
											CharSequence cancelCaption, Runnable onOk) {
		// Two-button form with no title, no neutral button, no custom view and no listeners.
		return askAndExecute(context, message, okCaption, cancelCaption, null, onOk, null, null, null, null, null, null);
	}

	public static AlertDialog askAndExecute(Context context, CharSequence message, CharSequence okCaption,
											CharSequence cancelCaption, Runnable onOk, Runnable onCancel) {
		return askAndExecute(context, message, okCaption, cancelCaption, null, onOk, onCancel, null, null, null, null, null);
	}

	public static AlertDialog askAndExecute(Context context, CharSequence title, CharSequence message,
											CharSequence okCaption, CharSequence cancelCaption,
											Runnable onOk, Runnable onCancel) {
		// The title goes in the last position of the full form, which takes the message before the
		// captions.
		return askAndExecute(context, message, okCaption, cancelCaption, null, onOk, onCancel, null, null, null, null, title);
	}

	/**
	 * Title, message and three buttons: OK, cancel and a neutral one.
	 */
	public static AlertDialog askAndExecute(Context context, CharSequence title, CharSequence message,
											CharSequence okCaption, CharSequence cancelCaption, CharSequence neutralCaption,
											Runnable onOk, Runnable onCancel, Runnable onNeutral) {
		return askAndExecute(context, message, okCaption, cancelCaption, neutralCaption, onOk, onCancel, onNeutral, null, null, null, title);
	}

	public static AlertDialog askAndExecute(Context context, CharSequence message, CharSequence okCaption,
											CharSequence cancelCaption, CharSequence neutralCaption,
											Runnable onOk, Runnable onCancel, Runnable onNeutral,
											View customView, DialogInterface.OnShowListener onShowListener,
											DialogInterface.OnDismissListener onDismissListener, CharSequence title) {
		// A theme of 0 makes the full form use the builder's default theme.
		return askAndExecute(context, message, okCaption, cancelCaption, neutralCaption, onOk, onCancel, onNeutral,
				customView, onShowListener, onDismissListener, title, 0);
	}

	/**
	 * Builds and shows the dialog. A button is added only when its caption is given; a null
	 * caption leaves it out. The dialog is themed with themeResId when it is not 0.
	 */
	public static AlertDialog askAndExecute(Context context, CharSequence message, CharSequence okCaption,
											CharSequence cancelCaption, CharSequence neutralCaption,
											final Runnable onOk, final Runnable onCancel, final Runnable onNeutral,
											View customView, final DialogInterface.OnShowListener onShowListener,
											DialogInterface.OnDismissListener onDismissListener, CharSequence title,
											int themeResId) {
		AlertDialog.Builder builder = themeResId != 0 ? new AlertDialog.Builder(context, themeResId)
				: new AlertDialog.Builder(context);
		// An empty title is skipped, but an empty non-null message is still set.
		if (!TextUtils.isEmpty(title)) {
			builder.setTitle(title);
		}
		if (message != null) {
			builder.setMessage(message);
		}
		if (customView != null) {
			// A view that already has a parent is detached first, because a view with a parent
			// cannot be added to the dialog.
			if (customView.getParent() instanceof ViewGroup) {
				((ViewGroup) customView.getParent()).removeView(customView);
			}
			builder.setView(customView);
		}
		if (okCaption != null) {
			// A null runnable still gives a visible button, which just closes the dialog.
			builder.setPositiveButton(okCaption, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (onOk != null) {
						onOk.run();
					}
				}
			});
		}
		if (cancelCaption != null) {
			builder.setNegativeButton(cancelCaption, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (onCancel != null) {
						onCancel.run();
					}
				}
			});
		}
		if (neutralCaption != null) {
			builder.setNeutralButton(neutralCaption, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (onNeutral != null) {
						onNeutral.run();
					}
				}
			});
		}
		if (onDismissListener != null) {
			builder.setOnDismissListener(onDismissListener);
		}
		final AlertDialog dialog = builder.create();
		// The show listener is set on the created dialog. The shared customization hook runs
		// first, then the caller's listener.
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface d) {
				if (alertDialogCustomization != null) {
					alertDialogCustomization.onAlertDialogShown(d);
				}
				if (onShowListener != null) {
					onShowListener.onShow(d);
				}
			}
		});
		// Shown before returning, so callers receive a visible dialog they can dismiss or restyle.
		dialog.show();
		return dialog;
	}

	/**
	 * Asks with a single action button next to the cancel one.
	 */
	public static AlertDialog ask(Context context, CharSequence title, CharSequence message, CharSequence okCaption,
								  Runnable onOk) {
		// The cancel button uses the fixed caption "Cancel" and has no action.
		return askAndExecute(context, message, okCaption, "Cancel", null, onOk, null, null, null, null, null, title);
	}

	public static AlertDialog ask(Context context, CharSequence title, CharSequence message, CharSequence okCaption,
								  Runnable onOk, CharSequence cancelCaption, Runnable onCancel) {
		return askAndExecute(context, message, okCaption, cancelCaption, null, onOk, onCancel, null, null, null, null, title);
	}

	// ---------------------------------------------------------------- keyboard

	public static void hideSoftKeyboard(View view) {
		if (view == null) {
			return;
		}
		// Hides the keyboard for the window the view belongs to. Focus is then cleared from the
		// view.
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		view.clearFocus();
	}

	public static void hideSoftKeyboard(Activity activity) {
		if (activity == null) {
			return;
		}
		View focused = activity.getCurrentFocus();
		if (focused == null) {
			// With no focused view, the decor view supplies the token, because it belongs to the
			// same window.
			focused = activity.getWindow().getDecorView();
		}
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
		}
	}

	/**
	 * Hides the keyboard of a window; with alwaysHidden the window also keeps it hidden when it
	 * gets focus again.
	 */
	public static void hideSoftKeyboard(Window window, boolean alwaysHidden) {
		if (window == null) {
			return;
		}
		// The soft input mode governs later focus changes. The explicit hide below closes a
		// keyboard that is already open.
		window.setSoftInputMode(alwaysHidden ? WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
				: WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		View focused = window.getCurrentFocus();
		if (focused == null) {
			focused = window.getDecorView();
		}
		InputMethodManager imm = (InputMethodManager) focused.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
		}
	}

	public static void showKeyboard(View view) {
		if (view == null) {
			return;
		}
		// Focus is requested first because showSoftInput targets the focused view. SHOW_IMPLICIT
		// makes this an implicit request.
		view.requestFocus();
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	/**
	 * Focuses the view and shows the keyboard for it; window (may be null) is set to keep the
	 * keyboard visible. With delayed the keyboard is asked for once the view is laid out.
	 */
	public static void showKeyboard(Window window, final View view, boolean delayed) {
		if (view == null) {
			return;
		}
		if (window != null) {
			window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		}
		if (delayed) {
			// Posting moves the request to the view's message queue, after work already queued
			// there, such as pending layout.
			view.post(new Runnable() {
				@Override
				public void run() {
					showKeyboard(view);
				}
			});
		} else {
			showKeyboard(view);
		}
	}

	/**
	 * Touching anywhere outside an EditText under root hides the keyboard.
	 */
	public static void setupFocusLostKeyboardHandler(View root) {
		if (root == null) {
			return;
		}
		// EditTexts get no listener, so touching one keeps the keyboard open. Every other view,
		// groups included, hides the keyboard on ACTION_DOWN.
		if (!(root instanceof EditText)) {
			root.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						hideSoftKeyboard(v);
					}
					// Returns false so the touch still goes on to the view's own handling.
					return false;
				}
			});
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				// Recurses over the children present now. Views added later get no listener.
				setupFocusLostKeyboardHandler(group.getChildAt(i));
			}
		}
	}

	// ---------------------------------------------------------------- views

	/**
	 * The first view found under parent for the ids, tried in order; null when none is there.
	 */
	public static View findView(View parent, int... ids) {
		if (parent == null || ids == null) {
			return null;
		}
		// Ids are tried in order. findView(parent, a, b) returns the view for b only when a is not
		// found.
		for (int id : ids) {
			View view = parent.findViewById(id);
			if (view != null) {
				return view;
			}
		}
		return null;
	}

	public static void setTextInto(View parent, int id, CharSequence text) {
		View view = findView(parent, id);
		// Does nothing when the view is missing or is not a TextView.
		if (view instanceof TextView) {
			((TextView) view).setText(text);
		}
	}

	/**
	 * Scrolls the scroll view so that the view (a descendant) is visible.
	 */
	public static void scrollToView(final ScrollView scrollView, final View view) {
		if (scrollView == null || view == null) {
			return;
		}
		Rect rect = new Rect();
		view.getDrawingRect(rect);
		try {
			// Moves the view's own drawing rect into the scroll view's coordinates, so rect.top
			// becomes the view's offset inside the content.
			scrollView.offsetDescendantRectToMyCoords(view, rect);
		} catch (IllegalArgumentException e) {
			// Thrown when the view is not a descendant of this scroll view, in which case nothing
			// scrolls.
			return;
		}
		// Brings the view's top edge to the top of the viewport. A negative offset is clamped to
		// 0.
		scrollView.smoothScrollTo(0, Math.max(0, rect.top));
	}

	/**
	 * Scrolls the nested scroll view so that the view (a descendant) is visible.
	 */
	public static void scrollToView(final NestedScrollView scrollView, final View view) {
		if (scrollView == null || view == null) {
			return;
		}
		Rect rect = new Rect();
		view.getDrawingRect(rect);
		try {
			// Same steps as the ScrollView version, applied to a NestedScrollView.
			scrollView.offsetDescendantRectToMyCoords(view, rect);
		} catch (IllegalArgumentException e) {
			return;
		}
		scrollView.smoothScrollTo(0, Math.max(0, rect.top));
	}

	public static int tryGetWidth(View view) {
		if (view == null) {
			return 0;
		}
		// The width comes from the first positive value in this order: laid-out width, measured
		// width, layout-param width, display width. An unlaid view with MATCH_PARENT (-1)
		// therefore gets the display width.
		int width = view.getWidth();
		if (width <= 0) {
			width = view.getMeasuredWidth();
		}
		if (width <= 0 && view.getLayoutParams() != null && view.getLayoutParams().width > 0) {
			width = view.getLayoutParams().width;
		}
		if (width <= 0) {
			width = view.getResources().getDisplayMetrics().widthPixels;
		}
		return width;
	}

	public static void makeWindowAlwaysFullscreen(Window window) {
		if (window == null) {
			return;
		}
		// MATCH_PARENT in both directions makes the window fill the space it is given.
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	public static void transformHeight(View view, long duration, int targetHeight) {
		transformHeight(view, duration, targetHeight, null);
	}

	/**
	 * Animates the view's height to targetHeight (a size or WRAP_CONTENT) in duration ms, then
	 * runs onDone.
	 */
	public static void transformHeight(final View view, long duration, final int targetHeight, final Runnable onDone) {
		if (view == null) {
			return;
		}
		int target = targetHeight;
		if (targetHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
			// Measures with the width fixed and the height unbounded to find the view's natural
			// height for WRAP_CONTENT.
			int widthSpec = View.MeasureSpec.makeMeasureSpec(tryGetWidth(view), View.MeasureSpec.EXACTLY);
			int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			view.measure(widthSpec, heightSpec);
			target = view.getMeasuredHeight();
		} else if (targetHeight == ViewGroup.LayoutParams.MATCH_PARENT) {
			// For MATCH_PARENT the target is the parent's current height. If the parent is not a
			// View, the view's own height is used.
			target = view.getParent() instanceof View ? ((View) view.getParent()).getHeight() : view.getHeight();
		}
		// Starts from the current laid-out height, so a view that has never been laid out starts
		// at 0.
		ValueAnimator animator = ValueAnimator.ofInt(view.getHeight(), target);
		animator.setDuration(duration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				ViewGroup.LayoutParams lp = view.getLayoutParams();
				if (lp != null) {
					lp.height = (Integer) animation.getAnimatedValue();
					// Re-setting the layout params on every frame requests a new layout at the
					// animated height.
					view.setLayoutParams(lp);
				}
			}
		});
		animator.addListener(new android.animation.AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(android.animation.Animator animation) {
				ViewGroup.LayoutParams lp = view.getLayoutParams();
				if (lp != null) {
					// At the end the original targetHeight is stored rather than the pixel target,
					// so WRAP_CONTENT or MATCH_PARENT keeps following later changes.
					lp.height = targetHeight;
					view.setLayoutParams(lp);
				}
				if (onDone != null) {
					onDone.run();
				}
			}
		});
		animator.start();
	}

	public static void setTextWithLengthLimitation(TextView textView, CharSequence text, int width, int maxLines,
												   String moreText, int moreTextColor) {
		// Overload without a click action. moreText is still colored and made clickable.
		setTextWithLengthLimitation(textView, text, width, maxLines, moreText, moreTextColor, null);
	}

	/**
	 * Shows text cut to maxLines at the given width, ending with "... moreText" in moreTextColor;
	 * clicking moreText runs onMoreClicked. Text that fits is shown whole.
	 */
	public static void setTextWithLengthLimitation(final TextView textView, CharSequence text, int width, int maxLines,
												   String moreText, final int moreTextColor, final Runnable onMoreClicked) {
		if (textView == null) {
			return;
		}
		if (text == null) {
			text = "";
		}
		// Padding is subtracted from the given width. Zero or less, for example before layout,
		// shows the text uncut.
		int availableWidth = width - textView.getPaddingLeft() - textView.getPaddingRight();
		if (availableWidth <= 0 || TextUtils.isEmpty(text)) {
			textView.setText(text);
			return;
		}
		TextPaint paint = textView.getPaint();
		// Uses the view's own paint and spacing so the line breaks match what the TextView will
		// draw.
		StaticLayout layout = new StaticLayout(text, paint, availableWidth, Layout.Alignment.ALIGN_NORMAL,
				textView.getLineSpacingMultiplier(), textView.getLineSpacingExtra(), textView.getIncludeFontPadding());
		if (layout.getLineCount() <= maxLines) {
			textView.setText(text);
			return;
		}
		String suffix = "... " + moreText;
		// Only the last allowed line (index maxLines - 1) is shortened. Earlier lines keep their
		// breaks.
		int lastLine = maxLines - 1;
		int lineStart = layout.getLineStart(lastLine);
		int lineEnd = layout.getLineEnd(lastLine);
		float suffixWidth = paint.measureText(suffix);
		int end = lineEnd;
		// Trims characters from the end of that line until the kept part plus the suffix fits.
		// With 300 px available and a 60 px suffix, the line is cut back to at most 240 px. It can
		// shrink all the way to the line start.
		while (end > lineStart && paint.measureText(text, lineStart, end) + suffixWidth > availableWidth) {
			end--;
		}
		CharSequence head = text.subSequence(0, end);
		// Trailing line breaks would push the suffix to an extra line.
		while (head.length() > 0 && Character.isWhitespace(head.charAt(head.length() - 1))) {
			head = head.subSequence(0, head.length() - 1);
		}
		SpannableStringBuilder builder = new SpannableStringBuilder(head);
		builder.append("... ");
		// The clickable span covers only moreText, not the "... " before it.
		int moreStart = builder.length();
		builder.append(moreText);
		builder.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				if (onMoreClicked != null) {
					onMoreClicked.run();
				}
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				// Colors moreText and removes the underline that links get by default.
				ds.setColor(moreTextColor);
				ds.setUnderlineText(false);
			}
		}, moreStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(builder);
		// Needed for the ClickableSpan to receive clicks.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}
}
