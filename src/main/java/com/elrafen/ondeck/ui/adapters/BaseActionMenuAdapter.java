/*
 * Builds the rows of a navigation menu shown in a TouchListView. Each top-level item is one row,
 * and that row's children are inflated into a nested submenu layout, with highlights, badges and
 * counters taken from persisted and cached state. The item list comes from reloadMenuItems, which
 * either builds it fresh through createMenuItems or restores a saved order and then adds, retitles
 * or removes items based on team, permission and configuration checks. Expansion is tracked by the
 * global isCollapse flag together with collapsedItems; getView reads both, while click,
 * setItemSelected and setCollapse update them before the rows are redrawn. Dragging a row and
 * dropping it swaps two top-level rows through swapItems and then notifies the listener.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.accesspermissions.PermissionHelper;
import com.elrafen.core.firebase.FirebaseService;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.gomocomponents.utils.ImageUtils;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BusinessReviewDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.DataManagerFactory;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.managers.OnDeckConfiguration;
import com.elrafen.ondeck.managers.PersistenceManager;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.TouchListView;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.pos.business.POSManagerUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Rows are kept in menuItems rather than in the ArrayAdapter's own storage, so getItem and
 * getCount are overridden to read that list. Of the three TouchListView callbacks, only drop
 * changes any data.
 */
public abstract class BaseActionMenuAdapter extends ArrayAdapter<ActionMenuItem>  implements TouchListView.DropListener, TouchListView.DragListener, TouchListView.RemoveListener{
    /**
     * Shared by every instance because it is static. getView shows the count badge on the
     * TEAM_FEEDS row only while this value is above zero, and writes the number into txtCount on
     * that row.
     */
    public static int totalUnseenTeamFeedPost = 0;
    public static final String PERSIST_MODE = "persist";

    /**
     * getView creates one holder per row and stores it as the row's tag. click and canDragView
     * read it back from the tag, so any view passed to them must be a row built by getView. Sub
     * rows from createSubMenu carry no holder.
     */
    public static class ActionEventViewHolder {
        ActionMenuItem item;
        LinearLayout submenu;
        LinearLayout badgeView;
        ImageView imgLeft;
        ImageView imgRight;
        ImageView imgRightArrow;
        View bgView;
        View space;
        View icnArrow;
        View ltCount;
        TextView txtCount;
        TextView counter;
        TextView txtInfo;
        TextView txtCaption;
        ImageView draggableView;

        public ActionMenuItem getItem() {
            return item;
        }
    }

    /**
     * onItemClicked fires for top-level rows without children and for sub items, including the
     * types that are never stored as the selection. onItemsSwapped fires after a drop has
     * reordered rows.
     */
    public interface ActionMenuAdapterListener {
        void onItemClicked(ActionMenuItem item);
        void onItemsSwapped();
    }

    /**
     * When false and the current user is a valid single-team user, reloadSwitchTeam adds no
     * switch-team row. The constructor's first reload runs while this is still false.
     */
    protected boolean isSwitchTeamEnabled;
    /**
     * Null until reloadMenuItems or createMenuItems assigns it. getCount, getView and every lookup
     * below assume it is non-null.
     */
    protected List<ActionMenuItem> menuItems;
    private int totalItemCount = 0;
    private ActionMenuAdapterListener listener;
    /**
     * True means every row is drawn collapsed. getView expands a row only when this is false and
     * the row's ordinal is not in collapsedItems.
     */
    private boolean isCollapse = true;
    /**
     * Picks between the animated expand and expandNoAnimation in getView. click resets it to false
     * after each toggle.
     */
    private boolean needsAnimation;
    protected boolean hasPendingPayment = false;
    /**
     * Holds type ordinals as strings, for example "7" for ordinal 7. A row whose ordinal appears
     * here stays collapsed even when isCollapse is false.
     */
    private List<String> collapsedItems = new ArrayList<>();

    /**
     * reloadMenuItems must run before initCollapseItems, because the latter iterates menuItems.
     * Overridden hooks such as createMenuItems run from this constructor, before a subclass's own
     * field initializers and constructor body have run.
     */
    public BaseActionMenuAdapter(Context context) {
        super(context, R.layout.action_menu_button);
        reloadMenuItems();
        initCollapseItems();
    }

    @Override
    public ActionMenuItem getItem(int position) {
        return menuItems.get(position);
    }

    @Override
    public int getCount() {
        return menuItems.size();
    }

    /**
     * Inflates a new row on every call and ignores the recycled convertView, so no visibility or
     * colour set for an earlier item can carry over. Each visual property is then set in order,
     * and later steps override earlier ones: base background, info text, help badge, submenu
     * children, expansion, highlight, arrow and spacer, left icon, counters, and finally the right
     * icon.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ActionMenuItem item = menuItems.get(position);
        convertView = View.inflate(getContext(), R.layout.action_menu_button, null);

        ActionEventViewHolder holder = new ActionEventViewHolder();
        holder.txtInfo = convertView.findViewById(R.id.txtInfo);
        holder.txtCaption = convertView.findViewById(R.id.txtCaption);
        holder.bgView = convertView.findViewById(R.id.bgView);
        holder.icnArrow = convertView.findViewById(R.id.icnArrow);
        holder.space = convertView.findViewById(R.id.space);
        holder.draggableView = convertView.findViewById(R.id.draggableView);
        holder.imgRight = convertView.findViewById(R.id.imgRight);
        holder.imgLeft = convertView.findViewById(R.id.imgLeft);
        holder.submenu = convertView.findViewById(R.id.submenu);
        holder.badgeView = convertView.findViewById(R.id.badgeView);
        holder.counter = convertView.findViewById(R.id.counter);
        holder.ltCount = convertView.findViewById(R.id.ltCount);
        holder.txtCount = convertView.findViewById(R.id.txtCount);
        holder.imgRightArrow =convertView.findViewById(R.id.imgRightArrow);

        // The tag lets click and canDragView recover the item and its views from the row alone.
        convertView.setTag(holder);
        holder.item = item;
        holder.txtCaption.setText(item.getTitle());
        holder.txtCaption.setTextColor(Color.WHITE);
        holder.txtCaption.setTextColor(UIHelper.getResourceColor(R.color.nav_menu_unselected_sub_item_text));
        // In this method the same colour serves as the background of a highlighted parent row and
        // as the caption colour of a highlighted non-parent row.
        final Integer selectedColor = UIHelper.getResourceColor(R.color.nav_menu_selected_parent_item_bg);

        // Leaf rows and child rows get a background chosen by kind. Rows that have children show
        // the right arrow instead and keep the layout's background until the highlight step below.
        if (CollectionUtils.isEmpty(item.getChildren())
                || item.isChildMenu()) {
            if (item.isChildMenu()) {
                holder.bgView.setBackgroundColor(UIHelper.getResourceColor(R.color.nav_menu_sub_item_bg));
            } else {
                holder.bgView.setBackgroundColor(UIHelper.getResourceColor(R.color.nav_menu_parent_item_bg));
            }
        } else {
            holder.imgRightArrow.setVisibility(View.VISIBLE);
        }
        // Only the switch-team row shows extra text, which is the cached current team name.
        if (item.getType() == Constants.MENU_ITEMS.SWITCH_TEAM) {
            holder.txtInfo.setVisibility(View.VISIBLE);
            holder.txtInfo.setText(CacheDataManager.getTeamName());
        } else {
            holder.txtInfo.setVisibility(View.GONE);
        }
        //Show/Hide help badge
        if (item.getType() == Constants.MENU_ITEMS.HELP) {
            // The help badge shows only once. While the flag is false, the badge becomes visible
            // and the flag is written true immediately. For example, the first draw shows the
            // badge and stores true, and every later draw hides it.
            boolean viewHelpItem = PersistenceManager.getBoolean("KEY_HELP_SEEN", false);
            LogUtils.d("viewHelpItem = " + viewHelpItem);
            holder.badgeView.setVisibility(viewHelpItem ? View.GONE : View.VISIBLE);
            if (holder.badgeView.getVisibility() == View.VISIBLE)
                PersistenceManager.putBoolean("KEY_HELP_SEEN", true);
        } else {
            holder.badgeView.setVisibility(View.GONE);
        }

        //Show submenu
        holder.submenu.removeAllViews();
        // Every child becomes a sub row. Only the first one (i == 0) is drawn without a top
        // divider.
        for (int i = 0; i < item.getChildren().size(); i++) {
            final ActionMenuItem actionMenuSubItem = item.getChildren().get(i);
            final View actionMenuButton = createSubMenu(actionMenuSubItem, i != 0);
            holder.submenu.addView(actionMenuButton);
        }

        //Expand/Collapse menu item
        if (!isCollapse && !isMenuCollapsed(item.getTypeOrdinal())) {
            expandMenuItem(item.getTypeOrdinal());
            if (needsAnimation)
                expand(item, holder.submenu);
            else
                expandNoAnimation(item, holder.submenu);
            holder.icnArrow.setVisibility(View.VISIBLE);
            // A rotation of 180 turns the right arrow to mark the expanded state. The else branch
            // restores 0.
            holder.imgRightArrow.setRotation(180);
        } else {
            collapseMenuItem(item.getTypeOrdinal());
            holder.submenu.setVisibility(View.GONE);
            holder.icnArrow.setVisibility(View.GONE);
            holder.imgRightArrow.setRotation(0);
        }

        //Button Highlight
        final Constants.MENU_ITEMS menuItem = getSelectedMenuItem();
        if (item.getType() == menuItem) {
            if(item.isParentMenu()) {
                //For parent menu, need to highlight parent item
                if(item.getType() != Constants.MENU_ITEMS.SWITCH_TEAM)
                    holder.bgView.setBackgroundColor(selectedColor);

                // The tinted arrow appears only when the selected parent has children and is
                // currently drawn expanded.
                if (item.getChildren().isEmpty() || isCollapse || isMenuCollapsed(item.getTypeOrdinal())) {
                    holder.icnArrow.setVisibility(View.GONE);
                } else {
                    holder.icnArrow.setVisibility(View.VISIBLE);
                    Drawable icnArrowDrawable = UIHelper.getDrawable(getContext(), R.drawable.arrow_down_job_green);
                    Drawable drawable = ImageUtils.Companion.setDrawableSolidTint(icnArrowDrawable, selectedColor);
                    UIHelper.setImageBackground(holder.icnArrow, drawable);
                }
            } else {
                if(item.getType() != Constants.MENU_ITEMS.SWITCH_TEAM)
                    holder.txtCaption.setTextColor(selectedColor);
            }
        } else {
            // When the selected item is a child of this row, the row gets the parent highlight.
            // getSelectedMenuParentItem returns null when menuItems is empty.
            final Constants.MENU_ITEMS menuParentItem = getSelectedMenuParentItem();
            if (menuParentItem != null && item.getType() == menuParentItem) {
                holder.bgView.setBackgroundColor(selectedColor);
                Drawable icnArrowDrawable = UIHelper.getDrawable(getContext(), R.drawable.arrow_down_job_green);
                Drawable drawable = ImageUtils.Companion.setDrawableSolidTint(icnArrowDrawable, selectedColor);
                UIHelper.setImageBackground(holder.icnArrow, drawable);

                // Expands without animation when the row has children and either the global flag
                // is off or the row is not in collapsedItems.
                if (item.getChildren().size() > 0 && (!isCollapse || !isMenuCollapsed(item.getTypeOrdinal()))) {
                    expandNoAnimation(item, holder.submenu);
                    holder.icnArrow.setVisibility(View.VISIBLE);
                }
            } else {
                if (item.isChildMenu()) {
                    holder.bgView.setBackgroundColor(UIHelper.getResourceColor(R.color.nav_menu_sub_item_bg));
                } else {
                    holder.bgView.setBackgroundColor(UIHelper.getResourceColor(R.color.nav_menu_parent_item_bg));
                }
                Drawable icnArrowDrawable = UIHelper.getDrawable(getContext(), R.drawable.arrow_down_job_black);
                UIHelper.setImageBackground(holder.icnArrow, icnArrowDrawable);
            }
        }

        // Child rows and rows without children never show the down arrow, whatever the highlight
        // step set. Child rows also get the spacer, which indents them.
        if (item.isChildMenu() || item.getChildren().size() == 0) {
            //Set hidden arrowparent
            holder.icnArrow.setVisibility(View.GONE);
            if (item.isChildMenu()) {
                holder.space.setVisibility(View.VISIBLE);
            } else {
                holder.space.setVisibility(View.GONE);
            }
        }

        //Set visible for Ymca icon use new logo for all case
        holder.imgLeft.setVisibility((item.getType() == Constants.MENU_ITEMS.YMCA  ||
                                            (item.getType() == Constants.MENU_ITEMS.TEAM_FEEDS && showFeedIcon())||
                                            item.getType() == Constants.MENU_ITEMS.DASHBOARD ||
                                            item.getType() == Constants.MENU_ITEMS.USAS_SAFE_SPORT)
                ? View.VISIBLE
                : View.GONE);
        // Because && binds tighter than ||, this reads as the YMCA type on its own, or TEAM_FEEDS
        // only when showFeedIcon() returns true. Either case hides the spacer next to the left
        // icon.
        if ( item.getType() == Constants.MENU_ITEMS.YMCA || item.getType() == Constants.MENU_ITEMS.TEAM_FEEDS && showFeedIcon()) {
            holder.space.setVisibility(View.GONE);
        }
        if (holder.imgLeft.getVisibility() == View.VISIBLE){
            // Starts from the large logo, which is the image for the YMCA type, and replaces it
            // for the three other types that show a left icon.
            int imgRes = R.drawable.icn_ymca_logo_large;
            if (item.getType() == Constants.MENU_ITEMS.TEAM_FEEDS)
                imgRes = R.drawable.ic_team_feed;
            else if (item.getType() == Constants.MENU_ITEMS.DASHBOARD) {
                imgRes = R.drawable.icn_home_dashboard;
            } else if (item.getType() == Constants.MENU_ITEMS.USAS_SAFE_SPORT) {
                imgRes = R.drawable.ic_usas_safesport;
            }
            Drawable drawable = UIHelper.getDrawable(getContext(), imgRes);

            UIHelper.setImageBackground(holder.imgLeft, drawable);
        }
        // The count layout appears only on the TEAM_FEEDS row and only when the shared counter is
        // positive. The text is still written when the count is zero, but it stays hidden.
        boolean shouldShowTeamfeedCount = item.getType() == Constants.MENU_ITEMS.TEAM_FEEDS && totalUnseenTeamFeedPost > 0 ;
        holder.ltCount.setVisibility(shouldShowTeamfeedCount ? View.VISIBLE : View.GONE);
        if (item.getType() == Constants.MENU_ITEMS.TEAM_FEEDS)
            holder.txtCount.setText(String.valueOf(totalUnseenTeamFeedPost));

        // The offline counter is updated only for ATTENDANCE while offline attendance is enabled.
        // In every other case the counter keeps its layout default.
        if(item.getType() == Constants.MENU_ITEMS.ATTENDANCE && CoreAppService.getInstance().isEnableOfflineAttendance()) {
            int offlineAttenCount = DataManagerFactory.getOfflineService().getTotalOfflineAttendances();
            holder.counter.setText(String.valueOf(offlineAttenCount));
            holder.counter.setVisibility(offlineAttenCount > 0 ? View.VISIBLE : View.GONE);
        }

        // The right icon has three outcomes: a finance alert when a balance is due, a feedback
        // icon while feedback is being prompted, or hidden for all other types.
        if(item.getType() == Constants.MENU_ITEMS.MY_FINANCES) {
            // Show/hide the icon to indicate that there is a balance due
            holder.imgRight.setVisibility(FinanceDataManager.hasBalanceDue() ? View.VISIBLE : View.GONE);
            holder.imgRight.setImageDrawable(UIHelper.getDrawable(UIHelper.getDrawableId(R.drawable.ic_finance_alert)));
        } else if (item.getType() == Constants.MENU_ITEMS.FEEDBACK){
            holder.imgRight.setVisibility( BusinessReviewDataManager.Companion.isPromptingForFeedback() ? View.VISIBLE : View.GONE);
            holder.imgRight.setImageDrawable(UIHelper.getDrawable(getContext(), R.drawable.icn_provide_feedback));
        } else {
            holder.imgRight.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Ordinals are compared in string form because collapsedItems stores strings.
     */
    private boolean isMenuCollapsed(int menuItemOrdinal) {
        return collapsedItems.contains(String.valueOf(menuItemOrdinal));
    }

    /**
     * Skips ordinals that are already present, because expandMenuItem calls List.remove(Object),
     * which removes only the first matching entry.
     */
    private void collapseMenuItem(int menuItemOrdinal) {
        if (!collapsedItems.contains(String.valueOf(menuItemOrdinal)))
            collapsedItems.add(String.valueOf(menuItemOrdinal));
    }

    private void expandMenuItem(int menuItemOrdinal) {
        collapsedItems.remove(String.valueOf(menuItemOrdinal));
    }

    /**
     * Builds one sub row from the same layout as the top-level rows, with extra left padding. It
     * has no holder tag and handles its own clicks. A true showTopLine makes the divider above the
     * row visible.
     */
    protected View createSubMenu(final ActionMenuItem actionMenuSubItem, boolean showTopLine) {
        View actionMenuButton = View.inflate(getContext(), R.layout.action_menu_button, null);

        TextView txtInfo = actionMenuButton.findViewById(R.id.txtInfo);
        TextView txtCaption = actionMenuButton.findViewById(R.id.txtCaption);
        final View bgView = actionMenuButton.findViewById(R.id.bgView);
        View icnArrow = actionMenuButton.findViewById(R.id.icnArrow);
        View space = actionMenuButton.findViewById(R.id.space);
        View subMenuDivider = actionMenuButton.findViewById(R.id.subMenuDivider);

        bgView.setPadding((int)actionMenuButton.getResources().getDimension(R.dimen.menu_subitem_left_padding), 0, 0, 0);

        if (showTopLine) {
            subMenuDivider.setVisibility(View.VISIBLE);
        }

        txtCaption.setText(actionMenuSubItem.getTitle());
        if (actionMenuSubItem.isChildMenu()) {
            bgView.setBackgroundColor(UIHelper.getResourceColor(R.color.nav_menu_sub_item_bg));
        } else {
            bgView.setBackgroundColor(UIHelper.getResourceColor(R.color.nav_menu_parent_item_bg));
        }

        if (actionMenuSubItem.getType() == Constants.MENU_ITEMS.SWITCH_TEAM) {
            txtInfo.setVisibility(View.VISIBLE);
            txtInfo.setText(CacheDataManager.getTeamName());
        } else {
            txtInfo.setVisibility(View.GONE);
        }

        //Highlight button
        final Constants.MENU_ITEMS menuItem = getSelectedMenuItem();
        // This selected colour is the text colour for a selected sub item, not the parent
        // background colour used in getView.
        final Integer selectedColor = UIHelper.getResourceColor(R.color.nav_menu_selected_item_text);
        final Integer selectedParentColor = UIHelper.getResourceColor(R.color.nav_menu_selected_parent_item_bg);
        if (actionMenuSubItem.getType() == menuItem) {
            if(actionMenuSubItem.getType() != Constants.MENU_ITEMS.SWITCH_TEAM)
                txtCaption.setTextColor(selectedColor);
        } else {
            final Constants.MENU_ITEMS menuParentItem = getSelectedMenuParentItem();
            // A sub item that is itself the parent of the current selection gets the parent
            // background and the green arrow.
            if (menuParentItem != null && actionMenuSubItem.getType() == menuParentItem) {
                bgView.setBackgroundColor(selectedParentColor);
                Drawable icnArrowDrawable = UIHelper.getDrawable(getContext(), R.drawable.arrow_down_job_green);
                UIHelper.setImageBackground(icnArrow, icnArrowDrawable);
            } else {
                txtCaption.setTextColor(UIHelper.getResourceColor(R.color.nav_menu_unselected_sub_item_text));

                if (actionMenuSubItem.isChildMenu()) {
                    bgView.setBackgroundColor(UIHelper.getResourceColor(R.color.nav_menu_sub_item_bg));
                } else {
                    bgView.setBackgroundColor(UIHelper.getResourceColor(R.color.nav_menu_parent_item_bg));
                }
                Drawable icnArrowDrawable = UIHelper.getDrawable(getContext(), R.drawable.arrow_down_job_black);
                UIHelper.setImageBackground(icnArrow, icnArrowDrawable);
            }
        }

        ImageView imgRight = actionMenuButton.findViewById(R.id.imgRight);
        // The wallet icon appears when no credit card is on file and is hidden once a card exists.
        if (actionMenuSubItem.getType() == Constants.MENU_ITEMS.WALLET) {
            // When there is no credit card on file, show the wallet icon on Wallet menu
            imgRight.setVisibility(FinanceDataManager.hasCreditCardOnFile() ? View.GONE : View.VISIBLE);
            imgRight.setImageDrawable(UIHelper.getDrawable(getContext(), R.drawable.ic_wallet));

        } else
            imgRight.setVisibility(View.GONE);
        //Hide the arrow for sub menus and items without children
        if (actionMenuSubItem.isChildMenu() || actionMenuSubItem.getChildren().size() == 0) {
            // Here the spacer follows isParentMenu, whereas getView shows the spacer for child
            // rows.
            icnArrow.setVisibility(View.GONE);
            if (actionMenuSubItem.isParentMenu()) {
                space.setVisibility(View.VISIBLE);
            } else {
                space.setVisibility(View.GONE);
            }
        }

        // Every type except SWITCH_TEAM, CONTACT and HELP is stored as the selection.
        // setItemSelected then calls notifyDataSetChanged, which rebuilds this row, and the
        // caption colour is also set at once. The listener is notified for every type.
        actionMenuButton.setOnClickListener(v -> {
            if(actionMenuSubItem.getType() != Constants.MENU_ITEMS.SWITCH_TEAM
                    && actionMenuSubItem.getType() != Constants.MENU_ITEMS.CONTACT
                    && actionMenuSubItem.getType() != Constants.MENU_ITEMS.HELP) {
                setItemSelected(actionMenuSubItem);
                txtCaption.setTextColor(selectedColor);
            }
            if(listener != null) {
                listener.onItemClicked(actionMenuSubItem);
            }
        });


        return actionMenuButton;
    }

    /**
     * Neither index is checked, so an out-of-range parent or child position throws
     * IndexOutOfBoundsException.
     */
    public ActionMenuItem  getItem(int parentPosition, int childPosition) {
        return menuItems.get(parentPosition).getChildren().get(childPosition);
    }

    /**
     * Returns the adapter's own list. Changes made through it change the rows, and the caller must
     * call notifyDataSetChanged to redraw them.
     */
    public List<ActionMenuItem> getMenuItems() {
        return menuItems;
    }

    public ActionMenuAdapterListener getListener() {
        return listener;
    }

    public void setListener(ActionMenuAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Removes from the top level only and does not redraw; the caller must call
     * notifyDataSetChanged.
     */
    public ActionMenuItem removeItem(int position) {
        ActionMenuItem removedMenuItem = menuItems.get(position);
        menuItems.remove(position);
        return removedMenuItem;
    }

    /**
     * Removes only the first child of the given type. It returns that child's former index, or -1
     * when the parent is null, has a null child list, or has no such child.
     */
    public int removeItem(ActionMenuItem parentMenuItem, Constants.MENU_ITEMS itemType) {
        int removedPosition = -1;
        if(parentMenuItem!=null && parentMenuItem.getChildren()!=null) {
            for(int i = 0 ; i <parentMenuItem.getChildren().size(); i++) {
                if(parentMenuItem.getChildren().get(i).getType() == itemType) {
                    removedPosition = i;
                    break;
                }
            }
            if(removedPosition>=0)
                parentMenuItem.getChildren().remove(removedPosition);
        }
        return removedPosition;
    }

    /**
     * Repeats a full scan until no match is left, so every top-level item of the type is removed,
     * including duplicates. Children are never searched.
     */
    public void removeItem(Constants.MENU_ITEMS menuItemType) {
        int removedPosition;
        do {
            removedPosition = -1;
            for (int i = 0; i < menuItems.size(); i++) {
                if (menuItems.get(i).getType() == menuItemType) {
                    removedPosition = i;
                    break;
                }
            }

            if(removedPosition>=0) {
                menuItems.remove(removedPosition);
            }
        }while (removedPosition>=0);
    }

    /**
     * Searches exactly one level of children under each top-level item. Top-level items themselves
     * are not matched.
     */
    public boolean hasSubMenuItem(Constants.MENU_ITEMS menuItemType) {
        boolean hasSubMenu = false;
        for (int i = 0; i < menuItems.size(); i++) {
            List<ActionMenuItem> list = menuItems.get(i).getChildren();
            for (ActionMenuItem item : list) {
                if (item.getType() == menuItemType) {
                    hasSubMenu = true;
                    return hasSubMenu;
                }
            }
        }
        return hasSubMenu;
    }

    public boolean hasMenuItem(Constants.MENU_ITEMS menuItemType) {
        boolean has = false;
        for (int i = 0; i < menuItems.size(); i++) {
            if(menuItems.get(i).getType() == menuItemType) {
                has = true;
                break;
            }
        }
        return has;
    }

    /**
     * Returns the first matching top-level index, or -1. Callers that insert at index + 1
     * therefore insert at position 0 when the anchor is missing.
     */
    public int getMenuIndex(Constants.MENU_ITEMS menuItemType) {
        int index = -1;
        for (int i = 0; i < menuItems.size(); i++) {
            if(menuItems.get(i).getType() == menuItemType) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Same as removeItem(int) but does not return the removed item.
     */
    public void deleteItem(int position) {
        menuItems.remove(position);
    }

    /**
     * Hook that reloadSpecificMenus calls after the POS items are set up. The base version
     * retitles the VIDEO_PRODUCER item, at the top level or one level down, according to the
     * video-upload permission.
     */
    protected void onReloadMenuImpl(List<ActionMenuItem> menuItems) {

        ActionMenuItem playerPortalItem = getActionMenuParent(Constants.MENU_ITEMS.VIDEO_PRODUCER);
        if(playerPortalItem != null) {
            playerPortalItem.setTitle(PermissionHelper.Companion.isAllow("Video_Video_Upload")? getContext().getString(R.string.title_menu_video_producer):"Videos");
        }
    }

    /**
     * Replaces the parent's children with one new item per map entry, each with a random id. With
     * a LinkedHashMap, the sub rows follow the insertion order of the map.
     */
    protected void addChildren(ActionMenuItem parent, Map<Constants.MENU_ITEMS, String> children){
        parent.resetChildren();
        for (Map.Entry<Constants.MENU_ITEMS, String> entry : children.entrySet()) {
            parent.getChildren().add(new ActionMenuItem(Utils.getRandomInt(), entry.getValue(), entry.getKey(), parent));
        }
    }

    /**
     * There are two paths. When the stored application id differs or the reset flag is unset, the
     * saved order is cleared, the flag and id are stored, and the menu is built fresh through
     * createMenuItems alone; reloadSpecificMenus and reloadSwitchTeam do not run on this path.
     * Otherwise the saved order is restored and then patched.
     */
    public void reloadMenuItems() {
        String applicationID = PersistenceManager.getString("KEY_APPLICATION");
        if (!CoreAppService.BuildConfig.APPLICATION_ID.equalsIgnoreCase(applicationID) ||
                !ApplicationDataManager.isMainSetCoachToolsMenuResetAlready()) {
            ApplicationDataManager.saveMenuOrder(new ArrayList<>());
            ApplicationDataManager.didMainSetCoachToolsMenuResetAlready();
            PersistenceManager.putString("KEY_APPLICATION", CoreAppService.BuildConfig.APPLICATION_ID);

            createMenuItems();
        } else {
            menuItems = ApplicationDataManager.loadMenuOrder();
            // Covers a null result or an empty saved order. Either case falls back to building
            // fresh and then adds the switch-team row.
            if(menuItems ==null || menuItems.size() == 0 ) {
                createMenuItems();
                reloadSwitchTeam();
            } else {
                appendOndeckMenuItems();
            }
            reloadSpecificMenus();
        }
    }

    /**
     * Patches a restored order. SWITCH_TEAM and DEBUG are removed first and added back only when
     * their conditions hold, so after a restore they always come after every other item. The
     * contact title is refreshed because it depends on a permission.
     */
    protected void appendOndeckMenuItems() {
        updateMainsetFunctionMenuItems();
        removeItem(Constants.MENU_ITEMS.SWITCH_TEAM);
        removeItem(Constants.MENU_ITEMS.DEBUG);
        boolean hasContact = false, hasHelp = false;
        for (ActionMenuItem item: menuItems) {
            if(item.getType() == Constants.MENU_ITEMS.CONTACT) {

                // Without the permission to contact org support the title is the contact-us
                // string; otherwise it is the label from getContactTeamLabelId, which subclasses
                // can override.
                item.setTitle(UIHelper.getResourceString(getContext(),!PermissionHelper.Companion.isAllow("ama_Allow_contact_org_support") ? R.string.title_menu_contact_us : getContactTeamLabelId()));
                hasContact = true;
            }
            if(item.getType() == Constants.MENU_ITEMS.HELP) {
                hasHelp = true;
            }
        }
        // Contact is added at the end only when it is missing and the team is not one that
        // isNonTUTeam reports.
        if(!hasContact  && !CacheDataManager.isNonTUTeam()) {
            ActionMenuItem contactItem = new ActionMenuItem(Utils.getRandomInt(), UIHelper.getResourceString(getContext(), !PermissionHelper.Companion.isAllow("ama_Allow_contact_org_support") ? R.string.title_menu_contact_us : getContactTeamLabelId()), Constants.MENU_ITEMS.CONTACT);
            menuItems.add(contactItem);
        }

        if (!ApplicationDataManager.isUSASSafeSportEnabled()) {
            removeItem(Constants.MENU_ITEMS.USAS_SAFE_SPORT);
        } else {
            // Inserted right after NEWS. When NEWS is absent, getMenuIndex returns -1, so the item
            // goes to position 0.
            if (!hasMenuItem(Constants.MENU_ITEMS.USAS_SAFE_SPORT)) {
                int index = getMenuIndex(Constants.MENU_ITEMS.NEWS);
                ActionMenuItem usasSafeSportItem = new ActionMenuItem(Utils.getRandomInt(), getContext().getString(R.string.title_menu_usas_safe_sport), Constants.MENU_ITEMS.USAS_SAFE_SPORT);
                menuItems.add(index + 1, usasSafeSportItem);
            }
        }
        // Help is added only when it is missing, the team is not a non-TU team, and the
        // remote-config help URL is non-empty.
        if(!hasHelp && !CacheDataManager.isNonTUTeam() && !TextUtils.isEmpty(FirebaseService.INSTANCE.getRemoteConfigService().getHelpUrl())) {
            ActionMenuItem helpItem = new ActionMenuItem(Utils.getRandomInt(), getContext().getString(R.string.help), Constants.MENU_ITEMS.HELP);
            menuItems.add(helpItem);
        }
        if(ApplicationDataManager.isAppAllowingDebugOnRef()) {
            ActionMenuItem contactItem = new ActionMenuItem(Utils.getRandomInt(),"Debug", Constants.MENU_ITEMS.DEBUG);
            menuItems.add(contactItem);
        }
        // Called last, so a switch-team row, when added, becomes the final item after Debug.
        reloadSwitchTeam();
    }

    /**
     * Base version leaves an empty list, and subclasses fill it. On the fresh-build path of
     * reloadMenuItems, this is the only step that supplies items.
     */
    protected void createMenuItems() {
        menuItems = new ArrayList<>();

    }

    /**
     * Order matters here. Later insertions look up indexes that earlier steps may have shifted,
     * updateMenuParentType runs after every child has been added, and reloadMyFinances runs last
     * so it sees the final MEMBERSHIP and MY_ACCOUNT positions.
     */
    protected void reloadSpecificMenus() {
        // The item appears only for a YMCA team that has a coach id above zero. Otherwise any
        // existing item of that type is removed.
        if (CacheDataManager.getCurrentTeam().getFirstTeam().isYMCA() &&
                CacheDataManager.getCurrentTeam().getFirstTeam().getCurrentCoachID() > 0) {

                if (!hasMenuItem(Constants.MENU_ITEMS.YMCA)) {
                    int index = -1;

                    ActionMenuItem item = new ActionMenuItem(Utils.getRandomInt(), getContext().getString(R.string.title_menu_ymca_deck_pass), Constants.MENU_ITEMS.YMCA);
                    // Non-TU teams get the item at the front. Other teams get it at the index of
                    // TOOLS, which pushes TOOLS down one place; when TOOLS is missing,
                    // Math.max(-1, 0) places it at 0.
                    if(CacheDataManager.isNonTUTeam()) {
                        index = 0;
                        menuItems.add(index, item);
                    } else {
                        index = getMenuIndex(Constants.MENU_ITEMS.TOOLS);
                        menuItems.add(Math.max(index, 0) , item);
                    }
                }

        } else {
            removeItem(Constants.MENU_ITEMS.YMCA);
        }

        // Non-TU teams never keep Help or Contact. appendOndeckMenuItems does not add them for
        // such teams either.
        if(CacheDataManager.isNonTUTeam()) {
            removeItem(Constants.MENU_ITEMS.HELP);
            removeItem(Constants.MENU_ITEMS.CONTACT);
        }
        // Team Feed is inserted at the current DASHBOARD index, which puts it just before
        // Dashboard, or at 0 when Dashboard is absent.
        reloadTeamFeed(getMenuIndex(Constants.MENU_ITEMS.DASHBOARD));

        ActionMenuItem menuItem = getActionMenuParent(Constants.MENU_ITEMS.PRACTICE_MANAGEMENT);
        if(menuItem != null){
            menuItem.setTitle(UIHelper.getResourceString(getContext(), R.string.title_menu_practice_calendar));
        }
        reloadPointOfSales();
        onReloadMenuImpl(menuItems);
        updateMenuParentType();
        reloadMyFinances();
    }

    protected void reloadAttendances() {
    }

    /**
     * The new item's id is size + 1 rather than a random value. Shortcuts change only when the
     * item is newly added: addEnabledMenu returns false when a top-level TEAM_FEEDS already
     * exists, and in that case the shortcuts are left as they were. When the feature is off, the
     * item and both shortcuts are removed.
     */
    protected  void reloadTeamFeed(int index) {
        if(OnDeckConfiguration.teamHasTeamFeedEnabled() && CacheDataManager.isMainSetEnabledTeam()) {
            if(addEnabledMenu(new ActionMenuItem(menuItems.size() + 1, UIHelper.getResourceString(R.string.title_menu_social_feeds), Constants.MENU_ITEMS.TEAM_FEEDS),  Math.max(index, 0))) {
                // add short cut feed post for team feed
                if(PermissionHelper.Companion.isAllow("socialfeed_Feed_Post")) {
                    CoreAppService.getInstance().addShortCut("SHORTCUT FEED POST", R.drawable.feed_post_shortcut, R.string.shortcut_label_feed_post);
                    CoreAppService.getInstance().addShortCut("SHORTCUT TAKE PHOTO", R.drawable.take_photo_shortcut, R.string.shortcut_label_take_photo);
                } else {
                    CoreAppService.getInstance().removeShortCut("SHORTCUT FEED POST");
                    CoreAppService.getInstance().removeShortCut("SHORTCUT TAKE PHOTO");
                }
            }
        } else {
            removeItem(Constants.MENU_ITEMS.TEAM_FEEDS);
            CoreAppService.getInstance().removeShortCut("SHORTCUT FEED POST");
            CoreAppService.getInstance().removeShortCut("SHORTCUT TAKE PHOTO");
        }
    }

    /**
     * Ids are sequential because the second size is read after the first add. For example, with 5
     * items the new ids are 6 and 7.
     */
    protected void reloadEventsAndJob() {
        menuItems.add(new ActionMenuItem(menuItems.size() +1 , getContext().getString(R.string.title_menu_events), Constants.MENU_ITEMS.MEETS_ENTRIES));
        menuItems.add(new ActionMenuItem(menuItems.size() +1, getContext().getString(R.string.title_menu_job_manager), Constants.MENU_ITEMS.JOB_MANAGER));
    }

    /**
     * A negative childPos toggles the parent's submenu. Any other value selects a child, clamped
     * into range; for example, with 3 children a childPos of 5 becomes 2. convertView must carry
     * the holder set by getView.
     */
    public void click(int groupPos, View convertView, int childPos){
        ActionEventViewHolder holder = (ActionEventViewHolder) convertView.getTag();
        ActionMenuItem item = holder.item;
        LinearLayout submenu = convertView.findViewById(R.id.submenu);

        if(item.getChildren().size() > 0) {
            if(childPos < 0) {
                // Clearing the global flag lets later getView calls follow the per-row entries in
                // collapsedItems.
                isCollapse = false;
                // Current visibility decides the direction: a visible submenu collapses, and a
                // hidden one expands with animation.
                if (submenu.getVisibility() == View.VISIBLE) {
                    ((ActionEventViewHolder) convertView.getTag()).imgRightArrow.setRotation(0);
                    UIHelper.collapse(submenu);
                    collapseMenuItem(item.getTypeOrdinal());
                    ((ActionEventViewHolder) convertView.getTag()).icnArrow.setVisibility(View.GONE);
                } else {
                    ((ActionEventViewHolder) convertView.getTag()).imgRightArrow.setRotation(180);
                    expand(item, submenu);
                    expandMenuItem(item.getTypeOrdinal());
                    ((ActionEventViewHolder) convertView.getTag()).icnArrow.setVisibility(View.VISIBLE);
                }
                // The views were updated directly, so this branch returns without calling
                // notifyDataSetChanged.
                needsAnimation = false;
                return;
            } else {
                if(childPos >= item.getChildren().size()) {
                    childPos = item.getChildren().size() - 1;
                }
                if (childPos < 0) {
                    childPos = 0;
                }
                final ActionMenuItem actionMenuSubItem = item.getChildren().get(childPos);
                // SWITCH_TEAM is never stored as the selection. The listener is still told about
                // the click.
                if(actionMenuSubItem.getType() != Constants.MENU_ITEMS.SWITCH_TEAM) {
                    setItemSelected(actionMenuSubItem);
                    ((ActionEventViewHolder) convertView.getTag()).txtCaption.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
                }
                if(listener != null) {
                    listener.onItemClicked(actionMenuSubItem);
                }
            }
        } else {
            // A top-level leaf becomes the selection unless its type reports isNotNativeContent.
            // Either way the listener hears the click.
            if (!item.getType().isNotNativeContent()){
                setItemSelected(item);
                ((ActionEventViewHolder) convertView.getTag()).txtCaption.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
            }
            if(listener != null) {
                listener.onItemClicked(item);
            }
        }
    }

    public Constants.MENU_ITEMS getSelectedMenuItem() {
        int selectedMenuItemKey = ApplicationDataManager.getSelectedMenuItemKeyOnRef();

        // A stored ordinal beyond the enum size falls back to the first constant. For example,
        // with 40 constants a stored 45 becomes 0.
        if(selectedMenuItemKey >= Constants.MENU_ITEMS.values().length)
            selectedMenuItemKey = 0;
        Constants.MENU_ITEMS menuItem = Constants.MENU_ITEMS.values()[selectedMenuItemKey];

        return menuItem;
    }

    /**
     * Returns null when the list is empty, and also when the selected type is not the child of any
     * top-level item, for example when the selection is itself a top-level item.
     */
    public Constants.MENU_ITEMS getSelectedMenuParentItem() {
        if(menuItems != null && menuItems.size()>0) {
            return getActionMenuParentType(getSelectedMenuItem());
        }
        return null;
    }

    /**
     * Keeps the selection visible by expanding its parent, or the item itself when no parent type
     * is set. The ordinal is then written to both stores and every row is redrawn.
     */
    public void setItemSelected(ActionMenuItem item) {
        if(item.getParentType() == null) {
            expandMenuItem(item.getTypeOrdinal());
        } else {
            expandMenuItem(item.getParentType().ordinal());
        }

        PersistenceManager.putInt("MENU_SELECTED_KEY", item.getTypeOrdinal());
        ApplicationDataManager.setSelectedMenuItemKeyOnRef(item.getTypeOrdinal());
        notifyDataSetChanged();
    }

    public boolean isCollapse() {
        return isCollapse;
    }

    /**
     * Rebuilds collapsedItems from scratch. Collapsing records every top-level ordinal, while
     * expanding leaves the set empty, so on the next draw every row with children opens.
     */
    public void setCollapse(boolean isCollapse, boolean needsAnimation) {
        this.isCollapse = isCollapse;
        this.needsAnimation = needsAnimation;

        // Set collapse all, need to put into collapsedItems
        collapsedItems.clear();
        if (isCollapse) {
            for (ActionMenuItem item : menuItems) {
                collapsedItems.add(String.valueOf(item.getTypeOrdinal()));
            }
        }

        notifyDataSetChanged();
    }

    public boolean isNeedsAnimation() {
        return needsAnimation;
    }

    public void setNeedsAnimation(boolean needsAnimation) {
        this.needsAnimation = needsAnimation;
    }

    public void expand(ActionMenuItem item, ViewGroup submenu){
        // The height is 54 dp per child, with the dp value cast to int before the multiplication.
        // At a density of 1.5, 54 dp is 81 px, so 3 children give 243 px. The submenu's layout
        // params must be RelativeLayout.LayoutParams, or the cast throws.
        final int targetHeight = (int) UIHelper.dpToPixel(54) * item.getChildren().size();
        submenu.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)submenu.getLayoutParams();
        layoutParams.height = targetHeight;
        submenu.setLayoutParams(layoutParams);

        // Animates the height from 0 up to the target that was just set.
        UIHelper.verticalSlideAnimator(submenu, 0,  targetHeight).start();
    }

    public void expandNoAnimation(ActionMenuItem item, ViewGroup submenu){
        // Same height rule as expand, applied at once with no animation.
        final int targetHeight = (int) UIHelper.dpToPixel(54) * item.getChildren().size();
        submenu.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)submenu.getLayoutParams();
        layoutParams.height = targetHeight;
        submenu.setLayoutParams(layoutParams);
        submenu.invalidate();
    }

    /**
     * Searches from the end and appends a switch-team row only when none exists, so calling this
     * repeatedly adds at most one row.
     */
    public void enableSwitchTeam(){
        this.isSwitchTeamEnabled = true;
        int removeIndex = -1;
        for(int i = menuItems.size() - 1; i >= 0; i--){
            if(menuItems.get(i).getType() == Constants.MENU_ITEMS.SWITCH_TEAM){
                removeIndex = i;
                break;
            }
        }
        if(removeIndex < 0)
            menuItems.add(new ActionMenuItem(Utils.getRandomInt(),
                    UIHelper.getResourceString(R.string.label_menu_switch_team),
                    Constants.MENU_ITEMS.SWITCH_TEAM));
        notifyDataSetChanged();
    }

    /**
     * Removes only the last switch-team row found, scanning from the end.
     */
    public void disableSwitchTeam(){
        this.isSwitchTeamEnabled = false;
        int removeIndex = -1;
        for(int i = menuItems.size() - 1; i >= 0; i--){
            if(menuItems.get(i).getType() == Constants.MENU_ITEMS.SWITCH_TEAM){
                removeIndex = i;
                break;
            }
        }
        if(removeIndex >=0){
            menuItems.remove(removeIndex);
        }
        notifyDataSetChanged();
    }

    /**
     * Collapses every parent whose children do not include the persisted selection, so only the
     * parent holding it starts open. Rows without children are never recorded.
     */
    private void initCollapseItems() {
        int currentMenuItemOrdinal = ApplicationDataManager.getSelectedMenuItemKeyOnRef();
        collapsedItems.clear();
        for (ActionMenuItem item : menuItems) {
            int countSelected = 0;
            if (item.getChildren().size() == 0) continue;
            for (ActionMenuItem subItem : item.getChildren()) {
                if (subItem.getTypeOrdinal() == currentMenuItemOrdinal)
                    countSelected++;
            }

            if (countSelected == 0)
                collapsedItems.add(String.valueOf(item.getTypeOrdinal()));
        }
    }

    /**
     * Returns the first item of the type in list order, whether it sits at the top level or one
     * level down. Each top-level item is checked before its own children. Returns null when the
     * type is absent.
     */
    public ActionMenuItem getActionMenuParent(Constants.MENU_ITEMS type) {
        for(ActionMenuItem item: menuItems) {
            if(item.getType() == type)
                return item;

            for(ActionMenuItem child:item.getChildren()) {
                if(child.getType() == type) {
                    return child;
                }
            }
        }
        return null;
    }

    /**
     * Returns the type of the top-level item owning the first child of this type. It returns null
     * for a type that appears only at the top level or not at all.
     */
    public Constants.MENU_ITEMS getActionMenuParentType(Constants.MENU_ITEMS type){
        for(ActionMenuItem item: menuItems) {
            for (ActionMenuItem child : item.getChildren()) {
                if (child.getType() == type) {
                    return item.getType();
                }
            }
        }
        return null;
    }

    /**
     * Fills in the parent type only for children that have none, using the top-level item that
     * owns the first child of that type. Values that are already set stay as they are.
     */
    protected  void updateMenuParentType(){
        for(ActionMenuItem item: menuItems) {
            for (ActionMenuItem child : item.getChildren()) {
                if(child.getParentType() == null){
                    Constants.MENU_ITEMS parentType = getActionMenuParentType(child.getType());
                    if(parentType != null){
                        child.setParentType(parentType);
                    }
                }
            }
        }
    }

    /**
     * With main-set enabled, a missing WORKOUTS_PRACTICES item is handed to reloadSwimCoachingTool
     * at the MEMBERSHIP index, which does nothing in the base class. When the item is present, a
     * REPORTS child is appended when none exists and the item is retitled. With main-set disabled,
     * both types are removed from the top level.
     */
    public void updateMainsetFunctionMenuItems() {
        if (CacheDataManager.isMainSetEnabledTeam()) {
            int toolMenuItemIndex = getMenuIndex(Constants.MENU_ITEMS.WORKOUTS_PRACTICES);
            if (toolMenuItemIndex < 0) {
                reloadSwimCoachingTool(getMenuIndex(Constants.MENU_ITEMS.MEMBERSHIP));
            } else {
                ActionMenuItem swimMenuItem = menuItems.get(toolMenuItemIndex);
                // The child id is (top-level size + 1) * 10 + child count + 1. For example, 8
                // items and 2 children give 90 + 3 = 93.
                if (!hasSubMenuItem(Constants.MENU_ITEMS.REPORTS) && !Constants.isSeStudioModule())
                    swimMenuItem.appendChildMenu(new ActionMenuItem((menuItems.size() + 1) * 10 + swimMenuItem.getChildren().size() + 1,
                            UIHelper.getResourceString(getContext(), R.string.title_menu_reports),
                            Constants.MENU_ITEMS.REPORTS), swimMenuItem.getChildren().size());
                swimMenuItem.setTitle(UIHelper.getResourceString(getContext(), !PermissionHelper.Companion.isAllow("Video_Video_Upload") ? R.string.title_menu_workout_practice : R.string.title_menu_workout_practice_tools));
            }
        } else {
            removeItem(Constants.MENU_ITEMS.WORKOUTS_PRACTICES);
            removeItem(Constants.MENU_ITEMS.REPORTS);
        }
        notifyDataSetChanged();
    }

    /**
     * Hook that enables every item in the base class. reloadPointOfSales checks it for POS.
     */
    protected boolean isEnabledItem(Constants.MENU_ITEMS menuItem){
        return true;
    }

    /**
     * Appends the row without checking for an existing one. appendOndeckMenuItems removes
     * SWITCH_TEAM before it calls this.
     */
    protected void reloadSwitchTeam(){
        if(!isSwitchTeamEnabled && UserDataManager.isValidSingleTeamUser(CacheDataManager.getCurrentUser()))
            return;
        menuItems.add(new ActionMenuItem(Utils.getRandomInt(),
                UIHelper.getResourceString(R.string.label_menu_switch_team),
                Constants.MENU_ITEMS.SWITCH_TEAM));
    }

    protected void reloadPointOfSales() {
        boolean canAccessSales = PermissionHelper.Companion.isAllow("pos_Allow_Access_Sales");
        boolean canAccessDashboard = PermissionHelper.Companion.isAllow("pos_Allow_Access_Dashboard");
        boolean canAccessOrders = PermissionHelper.Companion.isAllow("pos_Allow_Access_Orders");

        // POS is removed when the hook disables it, POS is off, or the user has none of the three
        // access permissions.
        if (!isEnabledItem(Constants.MENU_ITEMS.POS) || !POSManagerUtils.Companion.isPOSEnabled() || !(canAccessSales || canAccessDashboard || canAccessOrders)) {
            removeItem(Constants.MENU_ITEMS.POS);
            return;
        }

        // Insertion order sets the sub row order: home, then sales, then orders, each included
        // only when its permission is held.
        Map<Constants.MENU_ITEMS, String> posSubMenus = new LinkedHashMap<>();

        if (canAccessDashboard) {
            posSubMenus.put(Constants.MENU_ITEMS.POS_HOME, getContext().getString(R.string.title_header_pos_home));
        }

        if (canAccessSales) {
            posSubMenus.put(Constants.MENU_ITEMS.POS_SALES, getContext().getString(R.string.title_header_pos_sales));
        }

        if (canAccessOrders) {
            posSubMenus.put(Constants.MENU_ITEMS.POS_ORDERS, getContext().getString(R.string.title_header_pos_orders));
        }

        ActionMenuItem parent;
        if (!hasMenuItem(Constants.MENU_ITEMS.POS)) {
            parent = new ActionMenuItem(getMenuId(Constants.MENU_ITEMS.POS), getContext().getString(R.string.title_menu_pos), Constants.MENU_ITEMS.POS, new ArrayList<>());
            int index = getMenuIndex(Constants.MENU_ITEMS.ATTENDANCE);
            if (index < 0) {
                index = getMenuIndex(Constants.MENU_ITEMS.MEMBERSHIP);
            }

            // A new POS parent goes right after ATTENDANCE, or after MEMBERSHIP when ATTENDANCE is
            // missing. When both are missing, the parent is not added to the list, yet addChildren
            // still fills it.
            if (index >= 0) {
                menuItems.add(index + 1, parent);
            }

        } else {
            parent = getActionMenuParent(Constants.MENU_ITEMS.POS);
        }
        // On every reload, this replaces any existing POS children with the current permitted set.
        addChildren(parent, posSubMenus);
    }

    private void adjustSUMemberShipBillingItem(ActionMenuItem menuItem) {
    }

    private boolean hasInventoryPrivileges() {
        return false;
    }

    /**
     * Runs the finance and membership steps only when teamHasFinanceLayerEngine returns true,
     * which the base class never does. Otherwise it removes MY_FINANCES, drops both billing
     * shortcuts, and may hide MEMBERSHIP.
     */
    protected void reloadMyFinances() {
        boolean memberItemHidden = false;
        boolean isSuperUserFinancesMembershipEnabled = PermissionHelper.Companion.isAllow("ama_CAN_Can_View_Navigate_Lists");
        if (teamHasFinanceLayerEngine()) {
            ActionMenuItem financesParent = getActionMenuParent(Constants.MENU_ITEMS.MY_FINANCES);
            int index = getMenuIndex(Constants.MENU_ITEMS.MY_ACCOUNT);
            if (index < 0) {
                //reused for finance and membership
                index = getMenuIndex(Constants.MENU_ITEMS.MEMBERSHIP);
            }

            if (financesParent == null) {
                financesParent = new ActionMenuItem(getMenuId(Constants.MENU_ITEMS.MY_FINANCES), getContext().getString(R.string.title_menu_my_finances), Constants.MENU_ITEMS.MY_FINANCES, new ArrayList<>());
                // Incrementing before the insert puts the new finances parent just after
                // MY_ACCOUNT, or after MEMBERSHIP when MY_ACCOUNT is missing. When both are
                // missing, -1 + 1 gives position 0.
                index++;
                menuItems.add(index, financesParent);
            }
            // Runs on every reload and passes position 0 for the billing-summary child.
            financesParent.appendChildMenu(new ActionMenuItem(Utils.getRandomInt(), getContext().getString(R.string.title_menu_billing_summary), Constants.MENU_ITEMS.BILLING_SUMMARY), 0);

            if (isBillingManagerEnabled()) {
                memberItemHidden = false;
                if (!hasMenuItem(Constants.MENU_ITEMS.MEMBERSHIP)) {
                    ActionMenuItem membershipItem = new ActionMenuItem(Utils.getRandomInt(), getContext().getString(R.string.title_menu_membership), Constants.MENU_ITEMS.MEMBERSHIP, new ArrayList<>());
                    membershipItem.appendChildMenu(new ActionMenuItem(Utils.getRandomInt(), getContext().getString(R.string.title_menu_billing_manager), Constants.MENU_ITEMS.BILLING_MANAGER), 0);
                    // index now points at the finances parent, so a new MEMBERSHIP goes directly
                    // after it.
                    menuItems.add(index + 1, membershipItem);
                }
                CoreAppService.getInstance().addShortCut("SHORTCUT BILLING MANAGER", R.drawable.billing_summary_shortcut, R.string.shortcut_label_billing_manager);
                CoreAppService.getInstance().removeShortCut("SHORTCUT BILLING SUMMARY");
            } else {
                // MEMBERSHIP may be hidden only when the user lacks the list-navigation permission
                // and the item is present.
                memberItemHidden = !isSuperUserFinancesMembershipEnabled && hasMenuItem(Constants.MENU_ITEMS.MEMBERSHIP);
                CoreAppService.getInstance().addShortCut("SHORTCUT BILLING SUMMARY", R.drawable.billing_summary_shortcut, R.string.shortcut_label_billing_summary);
                CoreAppService.getInstance().removeShortCut("SHORTCUT BILLING MANAGER");
            }
        } else {
            removeItem(Constants.MENU_ITEMS.MY_FINANCES);
            memberItemHidden = !isSuperUserFinancesMembershipEnabled && hasMenuItem(Constants.MENU_ITEMS.MEMBERSHIP);
            CoreAppService.getInstance().removeShortCut("SHORTCUT BILLING SUMMARY");
            CoreAppService.getInstance().removeShortCut("SHORTCUT BILLING MANAGER");
        }

        // A flagged MEMBERSHIP is removed only when it has no children. For example, flagged with
        // 0 children it stays true and the item is removed, while flagged with 1 child it becomes
        // false and the item stays.
        memberItemHidden =  memberItemHidden && hasMenuItem(Constants.MENU_ITEMS.MEMBERSHIP) ? getActionMenuParent(Constants.MENU_ITEMS.MEMBERSHIP).getChildren().size() == 0 : memberItemHidden;
        if (memberItemHidden){
            removeItem(Constants.MENU_ITEMS.MEMBERSHIP);
        }
    }

    protected boolean teamHasFinanceLayerEngine() {
        return false;
    }

    /**
     * Permission to view the billing overview of all accounts decides between the billing-manager
     * and billing-summary shortcuts.
     */
    protected boolean isBillingManagerEnabled() {
        return PermissionHelper.Companion.isAllow("finance_View_Billing_Overview_All_Accounts");
    }

    protected void reloadSwimCoachingTool(int index){
    }

    /**
     * Swaps the two positions instead of moving one row. Dropping row 1 on row 4 exchanges rows 1
     * and 4 and leaves rows 2 and 3 in place. The rows are redrawn before the listener is told.
     */
    @Override
    public void drop(int from, int to) {
        swapItems(from, to);
        notifyDataSetChanged();
        if (listener != null)
            listener.onItemsSwapped();
    }

    @Override
    public void drag(int from, int to) {

    }

    @Override
    public void remove(int which) {

    }

    /**
     * Returns false without adding when a top-level item of the type already exists. A negative
     * position appends at the end.
     */
    protected boolean addEnabledMenu(ActionMenuItem menu, Constants.MENU_ITEMS type, int insertPosition) {
        if(hasMenuItem(type)) return false;
        if(insertPosition < 0){
            menuItems.add(menu);
        }else{
            menuItems.add(insertPosition, menu);
        }
        return true;
    }

    /**
     * Takes the duplicate check's type from the menu item itself.
     */
    protected boolean addEnabledMenu(ActionMenuItem menu, int insertPosition) {
        return addEnabledMenu(menu, menu.getType(), insertPosition);
    }

    @Override
    public boolean canDragView(View view) {
        // Reads the type from the row's holder tag, so the view must be a row built by getView.
        Constants.MENU_ITEMS type = ((ActionEventViewHolder)view.getTag()).getItem().getType();
        return !unsupportDraggingItems.contains(type);
    }
    /**
     * These four types cannot be dragged. Arrays.asList gives a fixed-size list, and the field is
     * initialised during construction even though it is declared after its first use.
     */
    private final List<Constants.MENU_ITEMS> unsupportDraggingItems = Arrays.asList(new Constants.MENU_ITEMS[]{Constants.MENU_ITEMS.SWITCH_TEAM, Constants.MENU_ITEMS.HELP, Constants.MENU_ITEMS.CONTACT, Constants.MENU_ITEMS.DASHBOARD});

    /**
     * Subclasses can override this label; it is used for the contact title when the org-support
     * permission is granted.
     */
    public int getContactTeamLabelId() {
        return R.string.title_menu_contact_team;
    }


    public void swapItems(int fromPosition, int toPosition) {
        // Collections.swap throws IndexOutOfBoundsException when either position is out of range.
        Collections.swap(menuItems, fromPosition, toPosition);
    }

    /**
     * Hook that decides whether the TEAM_FEEDS row shows its left icon; it returns true in the
     * base class.
     */
    protected boolean showFeedIcon() {
        return true;
    }

    /**
     * Base ids are random. The POS and MY_FINANCES parents take their ids from here.
     */
    protected Integer getMenuId(Constants.MENU_ITEMS menuItemType) {
        return Utils.getRandomInt();
    }

    public void setHasPendingPayment(boolean hasPendingPayment) {
        this.hasPendingPayment = hasPendingPayment;
    }
}
