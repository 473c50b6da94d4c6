/*
 * Static helpers for Android UI work: metrics and colour maths, walks up the view tree, ready-made
 * alert, prompt and selection dialogs, hosting an IEditor in a dialog, image URL sizing, and
 * hiding or restoring views for fullscreen. Most dialog helpers delegate to the inherited
 * askAndExecute, and the selection helpers build a BaseSelectionView and pass it to the
 * editor-hosting show. That show keeps a shared stack of open editors; each editor is pushed when
 * its dialog is shown and popped on dismiss, which then resumes the editor below it. onPause and
 * onResume act on the top of that stack, so they depend on show having pushed editors in display
 * order.
 */
package com.elrafen.mainset.ui.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.appbar.AppBarLayout;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.configs.URLConfiguration;
import com.elrafen.mainset.ui.adapter.FilterSourceAdapter;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.views.editor.BaseEditor;
import com.elrafen.mainset.ui.views.editor.EditorException;
import com.elrafen.mainset.ui.views.editor.IEditor;
import com.elrafen.mainset.ui.views.editor.IOverlayTitleEditor;
import com.elrafen.mainset.ui.widget.BaseSelectionView;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.util.IHandler;
import com.elrafen.mainset.util.IValidator;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.mainset.util.ValidationException;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.iinterface.IHeaderExtendedDecorationItem;
import com.elrafen.ondeck.managers.OnDeckFactory;
import com.elrafen.ondeck.managers.OnDeckResources;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.IExtendedItemDecorationItem;
import com.vn.daltenor.iinterface.ISelfPositionView;
import com.vn.daltenor.iinterface.ItemDecoration;
import com.vn.daltenor.widget.AbstractSelectionView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class GuiUtil extends UIUtil {

	/**
	 * Bundle keys under which the fragment branch of show stores the button labels, title and menu
	 * resource for a DialogFragment editor.
	 */
	public static final String ACCEPT = "accept";
	public static final String CANCEL = "cancel";
	public static final String OTHER = "other";
	public static final String TITLE = "title";
	public static final String MENU_ID = "menuId";

	/**
	 * Stack of editors whose dialogs are showing, oldest first; created lazily by show, appended
	 * in the dialog's onShow and popped by onResume on dismiss.
	 */
	private static List<IEditor<?>> openingEditors;

	/**
	 * Falls back to a freshly constructed DisplayMetrics, whose fields are all zero, when the core
	 * service has no application context, so screen width and height then read as 0.
	 */
	public static DisplayMetrics getDisplayMetrics() {
		DisplayMetrics metrics = new DisplayMetrics();
		if (null != CoreAppService.getInstance().getApplicationContext())
			metrics = CoreAppService.getInstance().getApplicationContext().getResources().getDisplayMetrics();
		return metrics;
	}

	/**
	 * Scales only the alpha channel and rounds it; e.g. alpha 255 with factor 0.5 gives 127.5,
	 * rounded to 128, with red, green and blue unchanged. Factors between 0 and 1 keep the result
	 * within 0..255.
	 */
	public static int adjustAlpha(int color, float factor) {
		int alpha = Math.round(Color.alpha(color) * factor);
		int red = Color.red(color);
		int green = Color.green(color);
		int blue = Color.blue(color);
		return Color.argb(alpha, red, green, blue);
	}

	/**
	 * Density is the horizontal dpi divided by 160, e.g. xdpi 320 gives 2.0 so 10 dp becomes 20
	 * px; without an application context the fixed factor 90 is used instead.
	 */
	public static int dp2px(int dp) {
		float density = CoreAppService.getInstance().getApplicationContext() == null
				? 90
				: CoreAppService.getInstance().getApplicationContext().getResources().getDisplayMetrics().xdpi / 160;
		return Math.round(dp * density);
	}

	/**
	 * Matches by id only; the null class name disables class matching.
	 */
	public static ViewGroup lookupParent(ViewGroup view, int id) {
		return lookupParent(view, id, null);
	}

	/**
	 * Matches by exact class name only; id 0 disables id matching.
	 */
	public static ViewGroup lookupParent(ViewGroup child, String clazzName) {
		return lookupParent(child, 0, clazzName);
	}

	/**
	 * The search starts at the child's parent, so the child itself is never matched, and it stops
	 * at the first parent that is not a ViewGroup. Class names are compared exactly, so a subclass
	 * does not match; a match on either the id or the name returns that ancestor, and null means
	 * no ancestor matched.
	 */
	public static ViewGroup lookupParent(ViewGroup child, int id, String clazzName) {
		ViewGroup parent = child;
		while (parent != null && parent.getParent() != null && parent.getParent() instanceof ViewGroup) {
			parent = (ViewGroup) parent.getParent();
			if ((clazzName != null && parent.getClass().getName().equals(clazzName))
					||
					id != 0 && parent.getId() == id)
				return parent;
		}
		return null;
	}

	/**
	 * Returns the nearest ancestor assignable to the class, or null if the view is null or no
	 * ancestor matches; the view itself is never tested.
	 */
	public static <T extends ViewParent> T findParentViewByClass(View view, Class<T> clazz) {
		if (view == null) {
			return null;
		}

		ViewParent parent = view.getParent();
		return findViewParentByClass(parent, clazz);
	}

	/**
	 * Recurses one parent per call until a match or the top of the hierarchy is reached.
	 */
	private static <T extends ViewParent> T findViewParentByClass(ViewParent viewParent, Class<T> clazz) {
		if (viewParent == null) {
			return null;
		}

		if (viewParent != null && clazz.isAssignableFrom(viewParent.getClass())) {
			return (T) viewParent;
		}

		return findViewParentByClass(viewParent.getParent(), clazz);
	}

	/**
	 * Unlike findParentViewByClass this keeps walking after a match and returns the outermost
	 * assignable ancestor, because each later match overwrites the last. The view must not be null
	 * since its parent is read directly.
	 */
	public static <T extends ViewParent> T findViewTopParentByClass(View view, Class<T> clazz) {
		T tmp = null;
		ViewParent viewGroup = view.getParent();
		while (viewGroup != null) {
			if (clazz.isAssignableFrom(viewGroup.getClass()))
				tmp = (T) viewGroup;
			viewGroup = viewGroup.getParent();
		}
		return tmp;
	}

	public static void showErrorDialog(Context context, String message) {
		showErrorDialog(context, message, null);
	}

	/**
	 * Single OK button with the error title; onOk runs when it is pressed and may be null.
	 */
	public static AlertDialog showErrorDialog(Context context, String message, Runnable onOk) {
		return askAndExecute(context, message, context.getResources().getString(R.string.label_ok), null, null, onOk, null, null, null, null, null, context.getResources().getString(R.string.dialog_title_error));
	}

	public static AlertDialog showInfoDialog(Context context, String message, CharSequence title, Runnable onOk) {
		return askAndExecute(context, title, context.getResources().getString(R.string.label_ok), null, null, onOk, null, null, null, null, null, message);
	}
	public static AlertDialog showInfoDialog(Context context, String message, CharSequence title, String acceptLabel, Runnable onOk) {
		return askAndExecute(context, title, acceptLabel, null, null, onOk, null, null, null, null, null, message);
	}

	public static AlertDialog showInfoDialog(Context context, String title, String message, Runnable onOk, Runnable onCancel) {
		return askAndExecute(context, message, context.getResources().getString(R.string.label_ok), context.getResources().getString(R.string.label_cancel), null, onOk, onCancel, null, null, null, null, title);
	}


	public static AlertDialog showWarningDialog(Context context, String title, Runnable onOk, Runnable onCancel) {
		return askAndExecute(context, title, context.getResources().getString(R.string.label_ok), context.getResources().getString(R.string.label_cancel), null, onOk, onCancel, null, null, null, null, context.getResources().getString(R.string.dialog_title_warning));
	}

	public static AlertDialog showWarningDialog(Context context, String title, String yesLabel, Runnable onYes, String cancelLabel, Runnable onCancel) {
		return askAndExecute(context, title, yesLabel, cancelLabel, null, onYes, onCancel, null, null, null, null, context.getResources().getString(R.string.dialog_title_warning));
	}

	/**
	 * The only warning overload that passes a dialog style, and the caller supplies the header
	 * title instead of the warning title resource.
	 */
	public static AlertDialog showWarningDialog(Context context, String title, String yesLabel, Runnable onYes, String cancelLabel, Runnable onCancel, String headerTitle) {
		return askAndExecute(context, title, yesLabel, cancelLabel, null, onYes, onCancel, null, null, null, null, headerTitle, R.style.Mainset_AlertDialogTheme);
	}

	public static AlertDialog showInfoDialog(Context context, String title, String message, String acceptLabel, Runnable onOk, Runnable onCancel) {
		return askAndExecute(context, message, acceptLabel, context.getResources().getString(R.string.label_cancel), null, onOk, onCancel, null, null, null, null, title);
	}

	/**
	 * Position of customPanel among parentPanel's children; falls back to 0 when it is not a
	 * direct child, so the replacement view would then be inserted first.
	 */
	private static int findIndexOf(ViewGroup parentPanel, View customPanel) {
		for (int i = 0; i < parentPanel.getChildCount(); i++) {
			if (parentPanel.getChildAt(i) == customPanel)
				return i;
		}
		return 0;
	}

	public static <T> AlertDialog showExclusiveSelection(Context context, String title, List<T> sourceData, T selectedItem,
	                                                     String acceptLabel, String cancelLabel, ItemDecoration<T> itemDecoration, IActionListener<List<T>> listener) {
		return showExclusiveSelection(context, title, null, sourceData, selectedItem, acceptLabel, cancelLabel, itemDecoration, listener);
	}

	/**
	 * A single selected item is wrapped in a one-element list; a null selection passes null so
	 * nothing starts selected.
	 */
	public static <T> AlertDialog showExclusiveSelection(Context context, String title, String descriptions, List<T> sourceData, T selectedItem, String acceptLabel, String cancelLabel, ItemDecoration<T> itemDecoration, IActionListener<List<T>> listener) {
		return showSelection(context, title, descriptions, sourceData, selectedItem == null ? null : Arrays.asList(selectedItem), acceptLabel, cancelLabel, itemDecoration, listener, AbstractSelectionView.SelectionViewType.RADIO);
	}

	/**
	 * Builds an anonymous BaseSelectionView whose hooks defer to the decoration, copies the source
	 * list into its adapter, and hands the view to show as the editor with the selected items as
	 * initial data. A null source becomes an empty list, and later changes to the caller's list
	 * are not seen because a copy is kept.
	 */
	public static <T> AlertDialog showSelection(Context context, String title, String description, List<T> sourceData, List<T> selectedItems, String acceptLabel, String cancelLabel, ItemDecoration<T> itemDecoration, IActionListener<List<T>> listener, AbstractSelectionView.SelectionViewType selectionType) {
		// One-element array so the anonymous view can store the dialog's accept button after
		// creation while the captured variable stays effectively final.
		final Button[] acceptButton = new Button[]{null};
		BaseSelectionView<T> view = new BaseSelectionView<T>(context) {
			@Override
			protected String getDescriptions() {
				return description;
			}

			@Override
			protected View createDescriptionView() {
				int smallGap = getResources().getDimensionPixelSize(R.dimen.smallGap);
				TextView descriptionTextView = (TextView) LayoutInflater.from(getContext()).inflate(com.vn.daltenor.R.layout.text_view, null);
				descriptionTextView.setBackgroundColor(UIHelper.getResourceColor(R.color.viewBackgroundColor));
				descriptionTextView.setGravity(Gravity.CENTER);
				descriptionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.largeFontSize));
				descriptionTextView.setTextColor(UIHelper.getResourceColor(R.color.second_text_color));
				descriptionTextView.setPadding(descriptionTextView.getPaddingLeft(), smallGap, descriptionTextView.getPaddingRight(), smallGap);
				return descriptionTextView;
			}

			@Override
			protected void postSetup(View view, T data) {
				super.postSetup(view, data);
				// Extended decorations get a second setup pass after the base setup.
				if (itemDecoration instanceof IExtendedItemDecorationItem) {
					((IExtendedItemDecorationItem) itemDecoration).postSetup(view, data);
				}
			}

			@Override
			public SelectionViewType getSelectionViewType() {
				return selectionType;
			}

			@Override
			protected void render(ViewGroup container, int index, T data) {
				View view;
				if (container.getChildCount() == 0) {
					view = LayoutInflater.from(container.getContext()).inflate(R.layout.selection_item, null, false);
					container.addView(view);
				} else {
					view = container.getChildAt(0);
				}

				TextView titleTextView = (TextView) view.findViewById(R.id.titleTextView);

				// A decoration takes over all drawing, including the selected state; without one
				// the title shows toString, or an empty string for a null item.
				if (itemDecoration != null) {
					itemDecoration.decorate(view, index, data, isSelected(index));
				} else {
					titleTextView.setText(data == null ? "" : data.toString());
				}

				// Keeps accept disabled while nothing is selected; the button is known only once
				// setPositiveButton has been called.
				if (acceptButton[0] != null) {
					acceptButton[0].setEnabled(!getSelectedsData().isEmpty());
				}
			}

			@Override
			protected View createHeaderView() {
				if (itemDecoration instanceof IHeaderExtendedDecorationItem) {
					return ((IHeaderExtendedDecorationItem) itemDecoration).createHeaderView();
				}
				return null;
			}

			@Override
			public void setPositiveButton(Button button) {
				acceptButton[0] = button;
			}
		};

		// Copy made once here so the adapter always returns the same list instance.
		final List<T> finalSource = sourceData == null ? new ArrayList<T>() : new ArrayList<T>(sourceData);
		view.setSource(new FilterSourceAdapter<T>() {
			@Override
			public List<T> allItems() {
				return finalSource;
			}
		});
		return show(context, view, title, acceptLabel, cancelLabel, null,
				selectedItems, listener);
	}

	/**
	 * Same as showSelection with checkboxes, allowing several items to be chosen.
	 */
	public static <T> AlertDialog showMultiSelection(Context context, String title, List<T> sourceData, List<T> selectedItems, String acceptLabel, String cancelLabel, ItemDecoration<T> itemDecoration, IActionListener<List<T>> listener) {
		return showSelection(context, title, null, sourceData, selectedItems, acceptLabel, cancelLabel, itemDecoration, listener, AbstractSelectionView.SelectionViewType.CHECKBOX);
	}

	/**
	 * Shows the editor with no title, buttons, initial data or listener.
	 */
	public static <T> AlertDialog show(Context context, IEditor<T> editor) {
		return show(context, editor, null, null, null, null, null, null);
	}

	public static void prompt(Context context, String title, String accept, final IHandler<String> onAccept) {
		// Single-line prompt with an empty starting text and no validator or cancel callback.
		prompt(context, title, accept, null, null, onAccept, null, false, 1, null);
	}

	public static void editText(Context context, String title, String accept, String defaultText, final IHandler<String> onAccept) {
		prompt(context, title, accept, null, defaultText, onAccept, null, false, 1, null);
	}
	public static void editMultilineText(Context context, String title, String accept, String defaultText, final IHandler<String> onAccept) {
		// Multiline editing shows five lines.
		prompt(context, title, accept, null, defaultText, onAccept, null, true, 5, null);
	}

	public static void promptMulti(Context context, String title, String accept, final IHandler<String> onAccept) {
		prompt(context, title, accept, null, null, onAccept, null, true, 5, null);
	}

	/**
	 * Text prompt with default labels "CANCEL" and "OK" when none are given. The accept button
	 * closes the dialog only after the optional validator passes, then hands the text to onAccept,
	 * which must not be null; cancel hides the keyboard and runs onCancel if given.
	 */
	public static void prompt(final Context context, String title, String accept, String cancel, String defaultText, final IHandler<String> onAccept, final IValidator<String> validator, boolean multiline, int lines, final Runnable onCancel) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setTitle(title);
		final View aContent = LayoutInflater.from(context).inflate(R.layout.dialog_prompt, null, false);
		final EditText editText = aContent.findViewById(R.id.inputEditText);
		builder.setView(aContent);

		builder.setNegativeButton(cancel == null ? "CANCEL" : cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				hideSoftKeyboard(editText);
				if (onCancel != null)
					onCancel.run();
			}
		});
		// Empty placeholder listener so the positive button exists; the real handler is set after
		// show, because a builder listener would close the dialog even on failed validation.
		builder.setPositiveButton(accept == null ? "OK" : accept, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		final AlertDialog alertDialog = builder.create();

		// Nothing is shown for an activity that is finishing; the dialog is simply dropped.
		if (context instanceof Activity && ((Activity) context).isFinishing()) return;

		alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				hideSoftKeyboard(editText);
			}
		});

		editText.setText(defaultText == null ? "" : defaultText);
		// Places the cursor after any default text.
		editText.setSelection(editText.getText().toString().length());

		if (multiline) {
			editText.setSingleLine(false);
			editText.setLines(lines);
		} else {
			editText.setSingleLine(true);
		}
		alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				// The keyboard is requested only once the dialog is showing.
				showKeyboard(editText);
			}
		});

		alertDialog.show();
		// getButton returns the button only after show, which is why this comes after
		// alertDialog.show().
		alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String value = editText.getText().toString();
				if (validator != null) {
					try {
						validator.validate(value);
					} catch (ValidationException e) {
						// The dialog stays open so the text can be corrected.
						Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
						return;
					}
				}
				// Hide before dismissing so the keyboard does not outlive the dialog, then pass
				// the value on.
				hideSoftKeyboard(editText);
				alertDialog.dismiss();
				onAccept.handle(value);
			}
		});
	}

	/**
	 * Same as show but the toolbar gets no back arrow.
	 */
	public static <T> AlertDialog showNonBackIcon(Context context, IEditor<T> editor, String title, String accept, String cancel, String other, T data, IActionListener<T> listener) {
		return show(context, editor, title, accept, cancel, other, data, listener, false);
	}

	public static <T> AlertDialog show(Context context, IEditor<T> editor, String title, String accept, String cancel, String other, T data, IActionListener<T> listener) {
		return show(context, editor, title, accept, cancel, other, data, listener, true);
	}

	/**
	 * Hosts the editor's view in an AlertDialog, or shows the editor itself when it is a
	 * DialogFragment and returns null in that case. For the dialog, the content is wrapped,
	 * optionally overlaid with a toolbar, and passed through a placeholder view; onShow then moves
	 * the real layout into the dialog, registers the editor, wires toolbar, bottom actions and
	 * buttons, and posts focus and soft-input setup. Listener convention: onAct returning false
	 * closes the dialog, returning true keeps it open.
	 */
	public static <T> AlertDialog show(Context context, IEditor<T> editor, String title_, String accept, String cancel, String other, T data, IActionListener<T> listener, boolean includeNavigationBtn) {
		Context dialogContext = context;
		if (openingEditors == null)
			openingEditors = new ArrayList<>();
		// A non-null result from changeImpl replaces the title; otherwise the given title is used,
		// with null turned into an empty string.
		String changedTitle = OnDeckResources.changeImpl(title_ == null ? "" : title_);
		final String title = changedTitle != null ? changedTitle : (title_ == null ? "" : title_);
		final View aContent = editor.createEditor(context, data);

		final boolean isFragment = editor instanceof DialogFragment;
		// Activity mode themes the dialog to fill the window and always creates a toolbar.
		final boolean asActivity = editor.showAsActivity();

		if (asActivity) {
			dialogContext = new ContextThemeWrapper(context, R.style.Mainset_AlertDialogAsActivity);
		}

		View rootLayout = null;
		// Toolbar exists only in activity mode or for overlay-title editors; later code that adds
		// it assumes one of these holds.
		Toolbar toolbar = asActivity || editor instanceof IOverlayTitleEditor ?
				(Toolbar) LayoutInflater.from(dialogContext).inflate(R.layout.toolbar, null) : null;
		if (!isFragment) {
			LinearLayout editorContainer = null;
			// Short views are wrapped in a LinearLayout so they can later replace customPanel
			// directly; long views are used as they are and placed inside customPanel.
			if (!editor.longView()) {
				editorContainer = new LinearLayout(context);
				rootLayout = editorContainer;
				editorContainer.addView(aContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			} else {
				rootLayout = aContent;
			}

			FrameLayout frameLayout = null;
			// With overlay enabled the content fills a FrameLayout and the toolbar floats over its
			// top edge on a translucent background, instead of sitting above the content.
			if (editor instanceof IOverlayTitleEditor &&
					((IOverlayTitleEditor)editor).overlayEnabled()) {
				frameLayout = new FrameLayout(dialogContext);
				frameLayout.addView(rootLayout,
						new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
				rootLayout = frameLayout;
				if (toolbar != null) {
					FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
							FrameLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.gravity = Gravity.TOP;
					frameLayout.addView(toolbar, layoutParams);

					toolbar.setBackgroundResource(R.color.black_transparent);
				}
			}

			// The listener is tagged on the root so views inside can find it.
			if (listener != null)
				rootLayout.setTag(R.id.dialogListener, listener);

			int menuResourceId = editor.menuResourceId();
			if (toolbar != null) {
				toolbar.setTitleTextAppearance(dialogContext, R.style.Mainset_Toolbar_Title);
				toolbar.setTitle(title);
				toolbar.setId(R.id.toolbar);
				if (includeNavigationBtn) {
					// Back arrow behaves like cancel but passes the editor's value; the dialog is
					// read from the content's tag, which is set in onShow.
					toolbar.setNavigationOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							AlertDialog alertD = (AlertDialog) aContent.getTag(R.id.relatedTag2);

							if (listener == null) {
								alertD.dismiss();
							} else {
								if (listener.onAct(AlertDialog.BUTTON_NEGATIVE, editor.getValue()))
									return;
								alertD.dismiss();
							}
						}
					});
					toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
				}
				toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						LogUtil.d("on click on menu itemId = " + item + ", tabBarButtonListener " + listener);
						// Without a listener every menu item goes to the editor; with one, only
						// the primary action runs validate and onAct, and other items still go to
						// the editor.
						if (listener == null) {
							editor.onOptionMenuClick(item);
							return true;
						}
						if (item.getItemId() == R.id.action_primary_action) {
							boolean success = true;
							// If validate throws, success stays true and the dialog stays open, so
							// an invalid editor is never submitted.
							try {
								editor.validate();
								success = listener.onAct(AlertDialog.BUTTON_POSITIVE, editor.getValue());
							} catch (EditorException e) {
							}
							if (!success) {
								((AlertDialog) aContent.getTag(R.id.relatedTag2)).dismiss();
							}
							return true;
						}
						editor.onOptionMenuClick(item);
						return true;
					}
				});
				// Inflated after the click listener is set; a non-positive id means no menu.
				if (menuResourceId > 0) {
					toolbar.inflateMenu(menuResourceId);
				}
				if (editor instanceof BaseEditor) {
					((BaseEditor) editor).setToolBar(toolbar);
				}
			}

			// Empty placeholder passed to askAndExecute as the custom view; it marks where the
			// dialog's panels are and, when its position is initialised, makes the window fully
			// opaque, removes dimming and picks fade-in for overlay editors or slide-in otherwise.
			TempView tmpView = new TempView(context) {
				@Override
				public void initializePosition(AlertDialog dialog) {
					super.initializePosition(dialog);
					LogUtil.d("Intialized position " + this);

					Window window = dialog.getWindow();
					WindowManager.LayoutParams lp = window.getAttributes();
					lp.alpha = 1.0f;
					lp.dimAmount = 0.0f;
					lp.windowAnimations = editor instanceof IOverlayTitleEditor ? android.R.anim.fade_in : android.R.anim.slide_in_left;
					window.setAttributes(lp);
					LogUtil.d("Applied style " + lp + " --> " + dialog);
				}
			};

			if (listener != null)
				tmpView.setTag(R.id.dialogListener, listener);
			LogUtil.d("Accept --> " + accept);
			LogUtil.d("Cancel --> " + cancel);

			final View finalRootLayout = rootLayout;
			// The dialog gets no message; activity mode has no dialog title because the toolbar
			// shows it, and otherwise one trailing colon is removed, so "Name:" becomes "Name".
			AlertDialog alertDialog = UIUtil.askAndExecute(dialogContext, null, accept, cancel, other, null, null, null, tmpView, new DialogInterface.OnShowListener() {
				@Override
				public void onShow(DialogInterface dialog) {
					AlertDialog theDialog = (AlertDialog) dialog;
					// Stores the dialog on the content so toolbar, back and bottom actions can
					// reach it later.
					aContent.setTag(R.id.relatedTag2, theDialog);
					theDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							// Teardown order: restore the activity's saved soft-input mode, hide
							// the keyboard on the next frame, destroy the editor, then pop it and
							// resume the editor below.
							Activity activity = scanForActivity(aContent.getContext());
							Object originalStyle = aContent.getTag(R.id.activityOriginalSoftInputMode);
							if (originalStyle != null) {
								LogUtil.d("Revert soft input mode for activity : " + activity + ", style: " + originalStyle);

								activity.getWindow().setSoftInputMode(
										(Integer) originalStyle);
							}

							aContent.post(new Runnable() {
								@Override
								public void run() {
									UIHelper.hideSoftKeyboard(theDialog.getWindow(), editor.forceFocusOnShown());
								}
							});

							// Throwables from onDestroy are caught so the editor is still popped
							// from the stack.
							try {
								editor.onDestroy();
							} catch (Throwable e) {
								e.printStackTrace();
							}

							GuiUtil.onResume(editor);
						}
					});


					// Both panels are found by walking up from the placeholder, so this needs the
					// placeholder to be inside the dialog's standard layout.
					ViewGroup parentPanel = lookupParent(tmpView, androidx.appcompat.R.id.parentPanel);
					ViewGroup customPanelContainer = lookupParent(tmpView, androidx.appcompat.R.id.customPanel);
					// Short view: the wrapped content takes customPanel's place in parentPanel
					// with weight 1 to fill the remaining height, and customPanel is cleared so
					// the later resizing block is skipped. Long view: customPanel is emptied and
					// holds the content at wrap-content height.
					if (!editor.longView()) {
						int index = findIndexOf(parentPanel, customPanelContainer);
						parentPanel.removeView(customPanelContainer);
						LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.MATCH_PARENT);
						layoutParams.weight = 1;
						parentPanel.addView(finalRootLayout, index, layoutParams);
						customPanelContainer = null;
					} else {
						customPanelContainer.removeAllViews();
						customPanelContainer.addView(finalRootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					}

					editor.onShown();
					// Pushed after onShown so the new editor becomes the one onPause and onResume
					// act on.
					openingEditors.add(editor);

					// Reached only for long views, since the short-view branch clears
					// customPanelContainer.
					if (customPanelContainer != null) {
						boolean useWeight = editor.longView() || asActivity;
						LinearLayoutCompat.LayoutParams customLA = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT,
								useWeight ? 0 : LinearLayoutCompat.LayoutParams.MATCH_PARENT);
						if (useWeight) {
							customLA.weight = 1;
						}
						parentPanel.setLayoutParams(
								new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, useWeight ? LinearLayout.LayoutParams.WRAP_CONTENT : LinearLayout.LayoutParams.MATCH_PARENT));
					}

					if (asActivity && parentPanel != null) {
						// The toolbar is put at the top of parentPanel unless overlay is enabled,
						// in which case it is already inside the FrameLayout.
						if (!(editor instanceof IOverlayTitleEditor) ||
								editor instanceof IOverlayTitleEditor && !((IOverlayTitleEditor)editor).overlayEnabled()) {
							parentPanel.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
							parentPanel.addView(toolbar, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
						}

						List actions = editor.getActions();
						// With no actions, a BaseEditor's own bottom view gets handlers for the
						// three buttons; otherwise the actions are shown in a green bar at the
						// bottom.
						if (actions == null || actions.size() <= 0) {
							if (editor instanceof BaseEditor) {
								View bottomActionsView = ((BaseEditor) editor).getBottomActionsView();
								if (bottomActionsView != null) {
									((BaseEditor) editor).setBottomActionListener(AlertDialog.BUTTON_POSITIVE, new Runnable() {
										@Override
										public void run() {
											boolean success = true;
											try {
												editor.validate();
												// Unlike the dialog button, a missing listener makes
												// success false here, so the bottom positive action
												// then just closes the dialog.
												success = listener != null && listener.onAct(AlertDialog.BUTTON_POSITIVE, editor.getValue());
											} catch (EditorException e) {
											}
											if (!success) {
												((AlertDialog) aContent.getTag(R.id.relatedTag2)).dismiss();
											}
										}
									});
									((BaseEditor) editor).setBottomActionListener(AlertDialog.BUTTON_NEGATIVE, new Runnable() {
										@Override
										public void run() {
											AlertDialog alertD = (AlertDialog) aContent.getTag(R.id.relatedTag2);

											if (listener == null) {
												alertD.dismiss();
											} else {
												if (listener.onAct(AlertDialog.BUTTON_NEGATIVE, editor.getValue()))
													return;
												alertD.dismiss();
											}
										}
									});
									((BaseEditor) editor).setBottomActionListener(AlertDialog.BUTTON_NEUTRAL, new Runnable() {
										@Override
										public void run() {
											boolean success = true;
											try {
												// The neutral action checks validateThirdAction
												// rather than validate, and a thrown exception keeps
												// the dialog open.
												editor.validateThirdAction();
												success = listener != null && listener.onAct(AlertDialog.BUTTON_NEUTRAL, editor.getValue());
											} catch (EditorException e) {
											}
											if (!success) {
												theDialog.dismiss();
											}
										}
									});
									LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
									layoutParams.gravity = Gravity.BOTTOM;
									parentPanel.addView(bottomActionsView, layoutParams);
								}
							}
						} else {
							MsToolBar toolBar = new MsToolBar(context);
							toolBar.setId(R.id.toolBar);
							toolBar.setBackgroundResource(R.color.primary_green_background);
							LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
							layoutParams.gravity = Gravity.BOTTOM;
							parentPanel.addView(toolBar, layoutParams);
							toolBar.setItems(actions);
						}
					}

					// Dialog buttons are rewired only with a listener and a non-empty label;
					// otherwise askAndExecute's default behaviour stays.
					if (listener != null) {
						if (StringUtils.isNotEmpty(accept)) {
							Button acceptButton = theDialog.getButton(AlertDialog.BUTTON_POSITIVE);
							if (acceptButton != null) {
								// The editor receives the accept button so it can change it, e.g.
								// enable or disable it.
								editor.setPositiveButton(acceptButton);
								acceptButton.setOnClickListener(v -> {
									boolean success = true;
									try {
										editor.validate();
										success = listener.onAct(AlertDialog.BUTTON_POSITIVE, editor.getValue());
									} catch (EditorException e) {
									}

									if (!success) {
										theDialog.dismiss();
									}
								});
							}
						}
						if (StringUtils.isNotEmpty(cancel)) {
							Button cancelButton = theDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
							if (cancelButton != null) {
								cancelButton.setBackground(UIHelper.getDrawable(R.drawable.button_neutral_state));
								// Cancel passes null instead of the editor's value; onAct
								// returning true keeps the dialog open.
								cancelButton.setOnClickListener(v -> {
									if (listener.onAct(AlertDialog.BUTTON_NEGATIVE, null))
										return;
									theDialog.dismiss();
								});
							}
						}
						if (StringUtils.isNotEmpty(other)) {
							Button otherButton = theDialog.getButton(AlertDialog.BUTTON_NEUTRAL);
							if (otherButton != null) {
								otherButton.setOnClickListener(v -> {
									boolean success = true;
									try {
										editor.validateThirdAction();
										success = listener.onAct(AlertDialog.BUTTON_NEUTRAL, editor.getValue());
									} catch (EditorException e) {
									}

									if (!success) {
										theDialog.dismiss();
									}
								});
							}
						}
					}

					((BaseActivity) scanForActivity(context)).getHandler().post(new Runnable() {
						@Override
						public void run() {
							// Only when the editor names a field to focus are the window flags and
							// soft-input modes changed.
							final EditText editText = editor.forceFocusOnShown();

							LogUtil.d("Edit text on editor " + editText);
							if (editText != null) {
								Window window = theDialog.getWindow();
								WindowManager.LayoutParams lp = window.getAttributes();
								// The dialog's and the activity's soft-input modes are saved on
								// the content under separate tags; onDismiss restores the
								// activity's saved mode.
								aContent.setTag(R.id.originalSoftInputMode, lp.softInputMode);
								// Clearing these flags lets the dialog window take focus and use
								// the input method.
								window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
								int inputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE;
								if (editor instanceof BaseEditor) {
									inputMode = ((BaseEditor) editor).getSoftInputMode();
								}
								window.setSoftInputMode(inputMode);

								LogUtil.d("Update alert window input style " + inputMode);

								Activity activity = GuiUtil.scanForActivity(editText.getContext());
								WindowManager.LayoutParams alp = activity.getWindow().getAttributes();
								aContent.setTag(R.id.activityOriginalSoftInputMode, alp.softInputMode);

								// The activity behind is set to hide the keyboard and not resize,
								// so only the dialog reacts to the input method.
								int newInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
								LogUtil.d("Update activity input style " + newInputMode);
								activity.getWindow().setSoftInputMode(newInputMode);

								// A field tagged ignored_show_keyboard gets focus without opening
								// the keyboard.
								if (editText.getTag(R.id.ignored_show_keyboard) == null) {
									showKeyboard(window, editText, false);
								}
							}

							OnDeckFactory.changeTypeFaceView(parentPanel);

							if (editor instanceof BaseEditor) {
								((BaseEditor) editor).onAttach();
							}
						}
					});
				}
			}, null, asActivity ? null : title.replaceAll("[:]$", ""));

			// Applied after creation, on the dialog's own window.
			if (editor.useFullscreen()) {
				makeWindowAlwaysFullscreen(alertDialog.getWindow());
			}

			return alertDialog;
		} else {
			// Fragment editors are shown through the activity's fragment manager with labels and
			// title passed as arguments; the context must lead to a FragmentActivity, and the
			// method then returns null.
			FragmentActivity activity = (FragmentActivity) scanForActivity(context);
			DialogFragment fragment = (DialogFragment) editor;
			Bundle arguments = fragment.getArguments();
			if (arguments == null) {
				arguments = new Bundle();
				fragment.setArguments(arguments);
			}
			arguments.putString(ACCEPT, accept);
			arguments.putString(CANCEL, cancel);
			arguments.putString(OTHER, other);
			arguments.putString(TITLE, title);
			// The menu id is stored only when positive, so its absence means no menu.
			if (editor.menuResourceId() > 0) {
				arguments.putInt(MENU_ID, editor.menuResourceId());
			}

			if (fragment instanceof BaseDialogFragment) {
				((BaseDialogFragment) fragment).setActionListener(listener);
			}

			// The fragment's class name is used as the transaction tag.
			fragment.show(activity.getSupportFragmentManager(), fragment.getClass().getName());
		}

		return null;
	}

	/**
	 * Pops the given editor, if any, then resumes the new top of the stack; with a null editor it
	 * only resumes the current top. Nothing happens before show has created the stack.
	 */
	public static void onResume(IEditor editor) {
		LogUtil.d("Current editors --> " + openingEditors);
		if (openingEditors != null) {
			if (editor != null) {
				openingEditors.remove(editor);
				LogUtil.d("Remove editor ---> " + editor.getClass().getName());
			}
			if (openingEditors.size() > 0) {
				IEditor foundEditor = openingEditors.get(openingEditors.size() - 1);
				LogUtil.d("Call  on resume ---> " + foundEditor.getClass().getName());
				foundEditor.onResume();
			}
		}
	}

	/**
	 * Pauses only the most recently shown editor; an absent or empty stack is ignored.
	 */
	public static void onPause() {
		if (openingEditors == null || openingEditors.size() == 0) {
			return;
		}

		IEditor foundEditor = openingEditors.get(openingEditors.size() - 1);
		foundEditor.onPause();
	}

	/**
	 * Depth-first search returning the first EditText that is itself visible and enabled; the
	 * visibility of its ancestors is not checked, and null means none was found.
	 */
	public static EditText hasEditText(View view) {
		if (view instanceof EditText && view.getVisibility() == View.VISIBLE && view.isEnabled()) {
			return (EditText) view;
		}

		if (view instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup) view;
			for (int i = 0; i < viewGroup.getChildCount(); i++) {
				View child = viewGroup.getChildAt(i);
				EditText found = hasEditText(child);
				if (found != null) {
					return found;
				}
			}
		}

		return null;
	}

	public static int getScreenWidth() {
		return getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight() {
		return getDisplayMetrics().heightPixels;
	}

	/**
	 * Only URLs containing the CDN signature and without a w parameter are changed; the width is
	 * rounded up to the first predefined size at least as large, else kept. E.g. with sizes 320
	 * then 640, a suggested 500 gives "...?w=640&ext=jpeg", or "&w=" when the URL already has a
	 * query.
	 */
	public static String generateWidthBasedURL(String imageUrl, int suggestedWidth) {
		if (TextUtils.isEmpty(imageUrl)) return "";

		if (!imageUrl.contains(URLConfiguration.Companion.getCDNURLSignature())
				|| imageUrl.contains("?w=") || imageUrl.contains("&w=")) return imageUrl;

		int desiredWidth = suggestedWidth;
		// The first match is taken, so the size list must be in ascending order for the smallest
		// fitting size to be chosen.
		for (int width : Constants.PREDEFINED_IMAGE_SIZES) {
			if (width >= suggestedWidth) {
				desiredWidth = width;
				break;
			}
		}

		String sign = imageUrl.contains("?") ? "&" : "?";
		return imageUrl + sign + "w=" + desiredWidth + "&ext=jpeg";
	}

	public static int getSoftNavigationViewHeight(Context context) {
		return 0;
	}

	private static class TempView extends LinearLayout implements ISelfPositionView {

		public TempView(Context context) {
			super(context);
		}

		@Override
		public void initializePosition(AlertDialog dialog) {
		}
	}

	/**
	 * Hides every sibling along the path from the view up to the host fragment's root, storing
	 * each sibling's former visibility in a tag and collapsing app bars. The root is marked so a
	 * second call does nothing until quitFullscreen clears the mark; the host must have a view.
	 */
	public static void showFullscreen(View view, Fragment host) {
		View rootView = host.getView();

		if (rootView.getTag(R.id.fullScreenMarker) != null) return;

		View currentTargetView = view;
		ViewParent parent = view.getParent();

		while (parent != null) {
			if (parent instanceof ViewGroup) {
				ViewGroup parentVG = (ViewGroup) parent;

				for (int i = 0; i < parentVG.getChildCount(); i++) {
					View child = parentVG.getChildAt(i);
					if (child != currentTargetView) {
						int visibility = child.getVisibility();
						// Siblings that are already GONE are skipped and get no tag, so
						// quitFullscreen leaves them hidden.
						if (visibility != View.GONE) {
							child.setVisibility(View.GONE);
							child.setTag(R.id.fullScreenOldVisibility, visibility);

							if (child instanceof AppBarLayout) {
								((AppBarLayout) child).setExpanded(false);
							}
						}

						// A CoordinatorLayout is asked to lay out again because its children
						// changed visibility.
						if (parentVG instanceof CoordinatorLayout) {
							((CoordinatorLayout) parentVG).forceLayout();
						}
					}
				}


			}

			// The walk stops at the fragment root; siblings above it are not touched.
			if (parent == rootView) break;

			currentTargetView = (View) parent;
			parent = parent.getParent();
		}

		rootView.setTag(R.id.fullScreenMarker, true);
	}

	/**
	 * Reverses showFullscreen along the same path, restoring only children that carry a saved
	 * visibility, expanding app bars and clearing the tags. Returns false when the root was not
	 * marked, true once restored.
	 */
	public static boolean quitFullscreen(View view, Fragment host) {
		View rootView = host.getView();
		if (rootView.getTag(R.id.fullScreenMarker) == null) {
			return false;
		}

		View currentTargetView = view;
		ViewParent parent = view.getParent();

		while (parent != null) {
			if (parent instanceof ViewGroup) {
				ViewGroup parentVG = (ViewGroup) parent;

				for (int i = 0; i < parentVG.getChildCount(); i++) {
					View child = parentVG.getChildAt(i);
					if (child != currentTargetView) {
						Integer oldVisibility = (Integer) child.getTag(R.id.fullScreenOldVisibility);
						if (oldVisibility != null) {
							child.setVisibility(oldVisibility);

							if (child instanceof AppBarLayout) {
								((AppBarLayout) child).setExpanded(true);
							}
						}
						// The tag is cleared even when no visibility was stored, so a later
						// showFullscreen starts fresh.
						child.setTag(R.id.fullScreenOldVisibility, null);
					}
				}
			}

			if (parent == rootView) break;

			currentTargetView = (View) parent;
			parent = parent.getParent();
		}

		rootView.setTag(R.id.fullScreenMarker, null);
		return true;
	}
}
