/*
 * Extends the team feed item view with a class-sharing panel. bindData lets the base class bind
 * first, then decides which panels show, puts the localized "all" label in place of empty location
 * and roster filters, and shows toolbar menu actions based on the item's edit and public flags.
 * setClassInfor shows the first class's cached title; when two or more class ids exist it also
 * shows a "& N Others" link. Clicking that link opens a popover that lists every class id through
 * SimpleClassList. Sharing to the team is reported only when the item has no class ids, and
 * bindData uses the views that initSelf looks up.
 */
package com.elrafen.sestudio.ui.views.editors;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.elrafen.core.CoreAppService;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.model.Location;
import com.elrafen.mainset.ui.views.editor.teamfeed.RosterAndLocationView;
import com.elrafen.mainset.ui.views.editor.teamfeed.TeamFeedItemView;
import com.elrafen.mainset.ui.widget.MsPopoverView;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.sestudio.managers.ClassDataManager;
import com.vn.daltenor.commons.UIUtil;

import org.apache.commons.lang.ArrayUtils;

public class GMTeamFeedItemView  extends TeamFeedItemView {
	private LinearLayout class_panel;
	private LinearLayout class_share_more_view;
	private MsTextView tfClassLbView;
	private MsTextView class_share_more_text_view;
	private ImageView class_more_flag;

	public GMTeamFeedItemView(Context context) {
		super(context);
	}

	public GMTeamFeedItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initSelf() {
		super.initSelf();

		class_panel = (LinearLayout) findViewById(R.id.class_panel);
		class_share_more_view = (LinearLayout) findViewById(R.id.class_share_more_view);
		tfClassLbView = (MsTextView) findViewById(R.id.tfClassLbView);
		class_share_more_text_view = (MsTextView) findViewById(R.id.class_share_more_text_view);
		class_more_flag = (ImageView) findViewById(R.id.class_more_flag);

		// Starts hidden; bindData shows the panel again only for items shared with classes.
		class_panel.setVisibility(GONE);
	}
	@Override
	protected void bindData() {
		// Turns group colouring back on before the base binding runs, so the true value set
		// further down for an empty roster list is not carried into a later bind.
		rosterTextView.withoutGroupColor(false);
		super.bindData();
		boolean isClassShared = teamFeedItem.isClassShared();
		setHideView(class_panel, !isClassShared);
		setClassInfor(isClassShared);
		// A class-shared item hides the public, team and roster/location rows, so only the class
		// panel is left.
		if (isClassShared) {
			setHideView(publicLabel, true);
			setHideView(teamLabelView, true);
			setHideView(rosterAndLocationView, true);
		}
		// If the team label is still visible and the item targets location and roster groups, the
		// label is replaced by the roster and location panels.
		if (teamLabelView.getVisibility() == VISIBLE && teamFeedItem.isLocationAndRosterGroup()) {
			setHideView(teamLabelView, true);
			setHideView(rosterAndLocationView, false);
			setHideView(rosterPanel, false);
			setHideView(locationPanel, false);
		}
		// An empty location id list shows the localized "all" label in place of location names.
		if(Utils.isArrayEmpty(teamFeedItem.getLocationIds())) {
			locationTextView.setText(UIHelper.getResourceString(R.string.label_all));
		}
		// The same applies to roster groups, and group colouring is turned off so the grey "all"
		// text is not tinted.
		if(Utils.isArrayEmpty(teamFeedItem.getRosterGroupIds())) {
			rosterTextView.setRoster(UIHelper.getResourceString(R.string.label_all),
					UIHelper.getResourceColor(R.color.dark_gray));
			rosterTextView.withoutGroupColor(true);
		}
		Toolbar toolBar = getToolbar();
		// The toolbar or the menu item may be missing, and then all menu adjustments are skipped.
		MenuItem more = toolBar == null ? null : toolBar.getMenu().findItem(R.id.action_menu_more);
		if(more != null) {
			// More shows when the item is editable or public. Edit and Delete follow editable and
			// Share follows public, so an item that is public but not editable shows More with
			// only Share inside.
			boolean isDisplayMore = teamFeedItem.isEditable() || teamFeedItem.isPublic();
			more.setVisible(isDisplayMore);
			MenuItem edit = more.getSubMenu().findItem(R.id.action_menu_edit);
			MenuItem share = more.getSubMenu().findItem(R.id.action_menu_share);
			MenuItem  delete = more.getSubMenu().findItem(R.id.action_menu_delete);
			edit.setVisible(teamFeedItem.isEditable());
			share.setVisible(teamFeedItem.isPublic());
			delete.setVisible(teamFeedItem.isEditable());
		}
	}

	/**
	 * isAllItems is true for null or empty ids, and showMore needs at least two ids. For example,
	 * ids {7, 9, 12} give the title of class 7 (or "7" if it is not cached) and a link that reads
	 * "& 2 Others".
	 */
	private void setClassInfor(boolean isClassShared) {
		Integer[] classIds = teamFeedItem.getClassIds();
		boolean isAllItems = classIds == null || classIds.length == 0;
		final boolean showMore = !isAllItems && classIds.length > 1;
		if (isClassShared) {
			String text;
			if (!isAllItems) {
				// The title is looked up in the ClassDataManager cache, and the raw id is used as
				// text when the lookup returns null.
				com.elrafen.core.entities.Class aClass = ((ClassDataManager) CoreAppService.getInstance().calendarDataManger()).getCachedClass(classIds[0]);
				text = aClass != null ? aClass.getTitle() : classIds[0] + "";
			} else {
				// With no class ids, a fixed label replaces any title.
				text = "All Class";
			}
			tfClassLbView.setText(text);
		}
		// Both "more" views and the click listener below follow showMore, so with zero or one
		// class the listener is cleared.
		setHideView(class_share_more_view, !showMore);
		setHideView(class_share_more_text_view, !showMore);
		if (showMore) {
			String content = String.format("<font color='#5293C0'>& %d %s</font>",
					classIds.length - 1, "Others");
			// API 24 and later take the flag-based Html.fromHtml; older devices use the
			// one-argument form.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				class_share_more_text_view.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT));
			} else {
				class_share_more_text_view.setText(Html.fromHtml(content));
			}
		}
		class_share_more_view.setOnClickListener(showMore ? onMoreClassClicked : null);
	}

	/**
	 * Hides the soft keyboard, then posts the popover to this view's queue so it opens after the
	 * current click has been handled.
	 */
	View.OnClickListener onMoreClassClicked = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			UIUtil.hideSoftKeyboard(UIUtil.scanForActivity(getContext()));
			post(this::showMorePopover);
		}

		private void showMorePopover() {
			SimpleClassList simpleClassList = new SimpleClassList(getContext());
			// The class ids are read when the link is clicked, so the popover lists the item bound
			// at that moment.
			simpleClassList.setItemIds(teamFeedItem == null? null : teamFeedItem.getClassIds());
			MsPopoverView.showPopup(class_share_more_text_view, simpleClassList, class_more_flag, 0, 0.5f);
		}
	};

	@Override
	protected boolean isFeedShareToTeam() {
		return super.isFeedShareToTeam() &&
				(ArrayUtils.isEmpty(teamFeedItem.getClassIds()));
	}

	@Override
	protected RosterAndLocationView.IListItemDecorator getPopoverItemDecorator(View container) {
		return ((view, object) -> {
			if (view instanceof TextView && object instanceof Location) {
				TextView locationTextView = (TextView) view;
				Drawable drawable = UIHelper.getDrawable(R.drawable.ic_tf_locations);
				int iconDim = (int) UIHelper.dpToPixel(12);
				drawable.setBounds(0, 0, iconDim, iconDim);
				locationTextView.setCompoundDrawables(drawable, null, null, null);
				locationTextView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.tinyGap));
			}
		});
	}
}
