/*
 * Builds a popup menu of tappable rows from a list of ActionItem values and reports which one was
 * chosen. Callers set it up through the chainable setters and then call displayPopup. That call
 * re-renders the rows from the stored list, measures the list view and shows it through
 * ODSimplePopup. One click listener, created in the constructor, is shared by every row: it reads
 * the row's ActionItem tag, passes the unwrapped tag to the OnItemPicked listener and dismisses
 * the popup. The inner view reads the picker's decorator field at render time, so a decorator
 * change takes effect on the next display.
 */
package com.elrafen.finance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODSimplePopup;

import java.util.List;

public class ActionsPicker {

	/**
	 * Receives the tapped row's ActionItem tag field, or the raw view tag when the row's tag is
	 * not an ActionItem.
	 */
	public static interface OnItemPicked {
		public void onItemPicked(Object tag);
	}

	/**
	 * Runs after the default background, title and icon are applied to a row, so it can override
	 * any of them.
	 */
	public static interface ActionItemDecorator {
		void decorateItemView(View itemView, ActionItem actionItem);
	}

	/**
	 * Non-static so that decorateItem can read the enclosing picker's decorator field.
	 */
	private class ActionPickerView extends LinearLayout {
		private List<ActionItem> actions;
		private OnClickListener itemClickedListener;

		public ActionPickerView(Context context) {
			super(context);
			initView();
		}

		public ActionPickerView(Context context, AttributeSet attrs) {
			super(context, attrs);
			initView();
		}

		/**
		 * Stores the listener and also attaches it to rows already present; rows added later get
		 * it in decorateItem. A null listener returns early and leaves any listener already on the
		 * rows in place.
		 */
		public void setItemClickedListener(OnClickListener itemClickedListener) {
			this.itemClickedListener = itemClickedListener;
			if (this.itemClickedListener == null || getChildCount() <= 0) {
				return;
			}
			for (int i = 0; i < getChildCount(); i++) {
				View childView = getChildAt(i);
				childView.setOnClickListener(this.itemClickedListener);
			}
		}

		private void initView() {
			setOrientation(LinearLayout.VERTICAL);
			setBackgroundColor(UIHelper.getResourceColor(R.color.white));
		}

		public void setActions(List<ActionItem> actions) {
			this.actions = actions;
			renderItems();
		}

		/**
		 * Clears old rows first, so a repeated displayPopup rebuilds the list instead of appending
		 * duplicates. A null or empty list leaves the view with no rows.
		 */
		private void renderItems() {
			removeAllViews();
			if (actions == null || actions.size() == 0) {
				return;
			}

			for (ActionItem actionItem : actions) {
				View itemView = getItemView();
				addView(itemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				decorateItem(itemView, actionItem);
			}
		}

		private void decorateItem(View

		itemView, ActionItem actionItem) {
			itemView.findViewById(R.id.ltCompound)
					.setBackgroundColor(UIHelper.getResourceColor(actionItem.bgColor));
			((TextView) itemView.findViewById(R.id.tvName)).setText(actionItem.title);
			// The shared click listener in initActionListView reads this tag back to find the
			// picked item.
			itemView.setTag(actionItem);
			if (itemClickedListener != null) {
				itemView.setOnClickListener(itemClickedListener);
			}
			ImageView imageView = itemView.findViewById(R.id.imgLeft);
			// An iconResource of 0 means no icon, and the row layout may have no imgLeft, so both
			// are checked before a drawable is set.
			if (actionItem.iconResource != 0 && imageView != null) {
				imageView.setImageDrawable(UIHelper.getDrawable(actionItem.iconResource));
			}
			if (decorator != null) {
				decorator.decorateItemView(itemView, actionItem);
			}
		}

		/**
		 * Inflates with no parent, so the row has no layout params until renderItems supplies them
		 * in addView; the cast requires the row layout's root to be a LinearLayout.
		 */
		private View getItemView() {
			return (LinearLayout) LayoutInflater.from(getContext())
					.inflate(R.layout.financial_biling_menu_context_item, null, false);
		}
	}

	public static class ActionItem {
		public String title;
		public int bgColor;
		public Object tag;

		/**
		 * 0 is the no-icon value that decorateItem skips; the three-argument constructor leaves it
		 * at 0.
		 */
		public int iconResource = 0;

		public ActionItem(String title, int bgColor, Object tag) {
			this.title = title;
			this.tag = tag;
			this.bgColor = bgColor;
		}

		public ActionItem(String title, int bgColor, Object tag, int iconResource) {
			this.title = title;
			this.tag = tag;
			this.bgColor = bgColor;
			this.iconResource = iconResource;
		}
	}

	private Context context;

	private ActionPickerView pickerView;
	private List<ActionItem> actions;
	private OnItemPicked listListener;
	private ActionItemDecorator decorator;
	private PopupWindow.OnDismissListener popupDismisser;
	/**
	 * Null until displayPopup runs and replaced by each call, so the click handler dismisses the
	 * popup shown last.
	 */
	private ODSimplePopup popupWindow;

	public static ActionsPicker initInstance(Context context) {
		return new ActionsPicker(context);
	}

	private ActionsPicker(Context context) {
		this.context = context;
		initActionListView();
		initPopupWindow();
	}

	private void initPopupWindow() {
		ODSimplePopup.newInstance(context).setLayoutContentParam(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private void initActionListView() {
		pickerView = new ActionPickerView(context);
		pickerView.setLayoutParams(
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
		// Example: a row built from new ActionItem(title, color, 42) carries that ActionItem as
		// its view tag, so onItemPicked receives 42 and the popup is then dismissed.
		pickerView.setItemClickedListener(view -> {
			Object tag = view.getTag();
			if (tag instanceof ActionItem) {
				tag = ((ActionItem) tag).tag;
			}
			if (listListener != null) {
				listListener.onItemPicked(tag);
			}
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
		});
	}

	public ActionsPicker setActions(List<ActionItem> actions) {
		this.actions = actions;
		return this;
	}

	public ActionsPicker setActionItemSelectedListerner(OnItemPicked listListener) {
		this.listListener = listListener;
		return this;
	}

	public ActionsPicker setOnDismissListener(PopupWindow.OnDismissListener popupDismisser) {
		this.popupDismisser = popupDismisser;
		return this;
	}

	public ActionsPicker setDecorator(ActionItemDecorator decorator) {
		this.decorator = decorator;
		return this;
	}

	public void displayPopup(View referenceView, int offsetX, int offsetY) {
		displayPopup(referenceView, offsetX, offsetY, Gravity.LEFT);
	}

	/**
	 * Rebuilds the rows from the current actions on every call, so a setActions change shows on
	 * the next display. Measuring with UNSPECIFIED specs lets the list compute its natural size
	 * before ODSimplePopup positions it against referenceView.
	 */
	public void displayPopup(View referenceView, int offsetX, int offsetY, int gravity) {
		pickerView.setActions(actions);
		pickerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		popupWindow = ODSimplePopup.showContent(context, pickerView, referenceView, offsetX, offsetY, gravity, popupDismisser);
	}
}
