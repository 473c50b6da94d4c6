/*
 * Shows a staggered grid of swimmer tiles that grows through a swimmer selection screen and
 * shrinks through per-tile remove buttons that ask for confirmation first. onAddMoreClick opens
 * the selection screen with the current items and the optional filter, and on an OK result hands
 * the chosen list to setItems and redraws. SwimmerViewHolder's constructor reshapes the shared
 * swimmer list-item layout into a vertical avatar-over-name card, and its init binds one swimmer
 * to it. removableItem refuses removal while only one item is listed, and setEnabled also decides
 * whether supportAddItem offers the add-more entry.
 */
package com.elrafen.mainset.ui.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.core.accesspermissions.PermissionHelper;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.Swimmer;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.ISwimmerService;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ama.AMAUtilities;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.video.VideoProducerHelper;
import com.vn.daltenor.iinterface.IFilter;
import com.vn.daltenor.widget.ItemOffsetDecoration;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.ModernListView;

import java.util.List;

public class SwimmerChooserListView extends RemovableListView<Swimmer> {
    /**
     * Guards against opening the selection screen twice; it is set before the screen opens and
     * cleared by the result callback.
     */
    private boolean isAddSwimmerViewShown;
    /**
     * Optional filter handed to the selection screen; null until setSwimmerFilter is called.
     */
    private IFilter<Swimmer> swimmerFilter = null;

    public void setSwimmerFilter(IFilter<Swimmer> filter) {
        this.swimmerFilter = filter;
    }

    @Override
    protected boolean removableItem(int index, Swimmer swimmer) {
        // Keeps at least one swimmer: with exactly one real item nothing is removable, otherwise
        // the base class decides, including when the item list is null.
        if(getRealItems() != null && getRealItems().size() == 1)
            return false;

        return super.removableItem(index, swimmer);
    }

    @Override
    protected ListView.DisplayMode defaultDisplayMode() {
        return ListView.DisplayMode.StaggeredGrid;
    }

    @Override
    protected RecyclerView.LayoutParams getListItemLayoutParams() {
        // Wrap-content in both directions, so each tile takes the size of its own card.
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected Swimmer provideItem(int itemId, boolean isOnline) {
        Swimmer swimmer = null;
        // Online lookups try the remote swimmer service first, and only when the
        // ama_View_Standard_Info permission is allowed; any exception is printed and the lookup
        // falls through to the local store.
        if (isOnline) {
            try {
                if (PermissionHelper.Companion.isAllow("ama_View_Standard_Info")) {
                    swimmer = Swimmer.from(ServiceFactory.get(ISwimmerService.class).getSwimmerById(itemId));
                    // The id is set from the requested one after conversion, so the returned
                    // swimmer always carries itemId.
                    if (swimmer != null)
                        swimmer.setId(itemId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Falls back to the local data manager when offline, when the permission is denied, on
        // failure, or when conversion gives null; the result can still be null.
        if (swimmer == null) {
            swimmer = LocalDataManager.getInstance().getSwimmerById(itemId);
        }

        return swimmer;
    }

    @Override
    protected void onAddMoreClick() {
        // Ignores repeated clicks while a selection screen is already open.
        if (isAddSwimmerViewShown) return;
        isAddSwimmerViewShown = true;
        // Passes the current real items, the filter and SEND_WO_MEMBER_FILTER; the listener
        // receives a result code and the chosen list.
        VideoProducerHelper.Companion.showSwimmersSelection(getContext(), getRealItems(), false,
                swimmerFilter, Constants.FILTER_TYPE.SEND_WO_MEMBER_FILTER,
                new IActionListener<List<Swimmer>>() {

                    @Override
                    public boolean onAct(int code, List<Swimmer> swimmer) {
                        if (code == Activity.RESULT_OK) {
                            // An OK result with nothing picked shows an error and returns true
                            // without touching the items.
                            if (swimmer.size() == 0) {
                                GuiUtil.showErrorDialog(getContext(), UIHelper.getResourceString(R.string.msg_no_member_selected));
                                return true;
                            }
                            // The chosen list goes to setItems as a whole, then the view is
                            // redrawn.
                            setItems(swimmer);
                            refreshView();
                        }
                        // Results other than OK skip the update but still clear the guard, so the
                        // add tile can open the screen again.
                        isAddSwimmerViewShown = false;
                        return false;
                    }
                });
    }

    @Override
    public void customItemHolderRender(RecyclerView.ViewHolder holder) {
        // Sets the name size to mediumFontSize; getDimension already returns pixels, hence
        // COMPLEX_UNIT_PX. Holders whose layout lacks the name view are left alone.
        TextView swimmerNameTextView = holder.itemView.findViewById(R.id.swimmerNameTextView);
        if (swimmerNameTextView != null)
            swimmerNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.mediumFontSize));
    }

    @Override
    protected RecyclerView.ViewHolder getItemViewHolder() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without a parent; the SwimmerViewHolder constructor then adapts the layout for
        // this grid.
        return new SwimmerViewHolder(inflater.inflate(R.layout.swimmer_list_item, null));
    }

    @Override
    protected RecyclerView.ViewHolder getAddMoreViewHolder() {
        // The add-more tile is a fixed layout with no data to bind, so init is empty.
        return new ModernListView.SimpleViewHolder<Swimmer>(getContext(), R.layout.add_more_item) {
            @Override
            public void init(Swimmer data) {
            }

        };
    }

    @Override
    protected void setupGridItem(RecyclerView.ViewHolder holder, int position, Swimmer swimmer) {
        super.setupGridItem(holder, position, swimmer);
        // Only swimmer tiles receive data; RightArrowItemViewHolder gets a data-free init and
        // other holders keep what the base class set up.
        if (holder instanceof SwimmerViewHolder) {
            SwimmerViewHolder swimmerViewHolder = (SwimmerViewHolder) holder;
            swimmerViewHolder.init(swimmer);
        } else if (holder instanceof RightArrowItemViewHolder) {
            ((RightArrowItemViewHolder) holder).init();
        }
    }


    /**
     * Mirrors the enabled state, so disabling the view also makes supportAddItem report false.
     */
    boolean isSuportAddMore = true;

    @Override
    public void setEnabled(boolean isSuportAddMore) {
        this.isSuportAddMore = isSuportAddMore;
        super.setEnabled(isSuportAddMore);
    }

    @Override
    protected boolean supportAddItem() {
        return isSuportAddMore;
    }

    public SwimmerChooserListView(Context context) {
        super(context);
        initSelf();
    }

    public SwimmerChooserListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSelf();
    }

    public SwimmerChooserListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSelf();
    }

    private void initSelf() {
        // Each constructor adds the smallGap item spacing once.
        addItemDecoration(new ItemOffsetDecoration(getContext(), R.dimen.smallGap));
    }

    /**
     * Holds the views of one swimmer tile and binds a swimmer to them, including the remove button
     * and its confirmation flow.
     */
    private class SwimmerViewHolder extends RecyclerView.ViewHolder {
        TextView swimmerNameTextView;
        ImageGroupView avatarView;
        ImageView removeButton;

        public SwimmerViewHolder(View itemView) {
            super(itemView);
            this.swimmerNameTextView = (TextView) itemView.findViewById(R.id.swimmerNameTextView);
            this.avatarView = (ImageGroupView) itemView.findViewById(R.id.swimmerAvatarImage);
            this.removeButton = (ImageView) itemView.findViewById(R.id.removeButton);

            // The video label of the shared swimmer list item is not used on this grid.
            itemView.findViewById(R.id.videoOfSwimmerTextView).setVisibility(View.GONE);

            LinearLayout containerLayout = (LinearLayout) itemView.findViewById(R.id.swimmer_info_container);
            // Turns the row into a vertical card: no padding or minimum height, avatar frame
            // centered at the top with no right margin, name anchored bottom center. The casts
            // require the avatar to sit in a FrameLayout that is a direct child of a LinearLayout.
            containerLayout.setOrientation(LinearLayout.VERTICAL);
            containerLayout.setPadding(0, 0, 0, 0);
            containerLayout.setMinimumHeight(0);
            LinearLayout.LayoutParams imageParam = (LinearLayout.LayoutParams) ((FrameLayout)avatarView.getParent()).getLayoutParams();
            imageParam.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            imageParam.rightMargin = 0;
            LinearLayout.LayoutParams labelParam = (LinearLayout.LayoutParams) swimmerNameTextView.getLayoutParams();
            labelParam.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }

        public void init(final Swimmer swimmer) {
            String fullName = swimmer.getFullName();
            // The avatar URL is requested at swimmer_avatar_size in pixels; light_gray is passed
            // to the image view along with it.
            String swimmerImageURL = AMAUtilities.Companion.getMemberAvatarUrl(swimmer.getId(), getResources().getDimensionPixelSize(R.dimen.swimmer_avatar_size));
            LogUtil.d("Swimmer avatar " + swimmerImageURL);
            avatarView.setUrl(swimmerImageURL, R.color.light_gray);
            swimmerNameTextView.setText(fullName);
            swimmerNameTextView.setGravity(Gravity.CENTER);
            swimmerNameTextView.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
            // showEditIndicator, from the base class, decides whether the remove button appears.
            removeButton.setVisibility(showEditIndicator ? View.VISIBLE : View.GONE);
            // The swimmer rides on the button tag, so a click acts on the swimmer bound when the
            // click happens even after the holder is reused.
            removeButton.setTag(R.id.attached_object, swimmer);
            removeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Object obj = v.getTag(R.id.attached_object);
                    if (obj == null || !(obj instanceof Swimmer)) return;

                    final Swimmer target = (Swimmer) obj;
                    // Disabled while the dialog is open to block duplicate confirmations; both the
                    // remove and cancel paths enable it again.
                    removeButton.setEnabled(false);
                    GuiUtil.askAndExecute(getContext(),
                            "REMOVE SWIMMER",
                            String.format("Do you want to remove %s?", target.getFullName()),
                            getResources().getString(R.string.label_remove),
                            getResources().getString(R.string.label_cancel),
                            new Runnable() {
                                @Override
                                public void run() {
                                    // Looks up the current index at confirm time because the list
                                    // may have changed since binding; a negative index means the
                                    // swimmer is gone and nothing is removed.
                                    int index = getIndexOf(target);
                                    if (index >= 0)
                                        removeItem(index, target);
                                    removeButton.setEnabled(true);
                                }
                            }, new Runnable() {
                                @Override
                                public void run() {
                                    removeButton.setEnabled(true);
                                }
                            });
                }
            });
        }
    }
}
