/*
 * Binds a list of News entries to swipeable list rows and keeps a separate multi-selection of news
 * ids stored as strings. getView builds or reuses a view holder, fills in the title, date, audio
 * and share icons, image and archive/restore label, then attaches listeners that forward each user
 * action to one NewsAdapterListener. setNewsList swaps the backing list and the isUpcomingList
 * mode together, and that mode decides whether the archive button archives or restores. Checkbox
 * toggles update selectedItems through selectItem and deselectItem, and getSelectedNews maps those
 * ids back to News objects from the current list.
 */
package com.elrafen.ondeck.ui.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.RequestCreator;
import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.News;
import com.elrafen.ondeck.iinterface.IRequestCreatorBuilder;
import com.elrafen.ondeck.ui.helpers.ImageLoader;
import com.elrafen.ondeck.ui.helpers.OnSwipeTouchListener;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends ArrayAdapter<News> {

    /**
     * Receives every row action; it is null until setListener is called, and the checkbox, audio,
     * share and tap handlers skip the call while it is null.
     */
    private NewsAdapterListener listener;
    /**
     * Source for getItem, getCount and getView instead of ArrayAdapter's own storage, so the row
     * count comes only from setNewsList; the passed list is held by reference.
     */
    private List<News> newsList = new ArrayList<>();
    /**
     * Ids of checked news as decimal strings, e.g. id 42 is kept as "42"; setNewsList does not
     * touch it, so a selection outlives a list refresh until deselectAll.
     */
    protected List<String> selectedItems = new ArrayList<>();
    /**
     * True when the rows are upcoming items: the archive button then archives; when false it
     * restores.
     */
    private boolean isUpcomingList;

    public NewsAdapter(Activity activity) {
        super(activity, R.layout.news_item);
    }

    @Override
    public News getItem(int position) {
        return newsList.get(position);
    }

    @Override
    public int getCount() {
        return newsList.size();
    }

    @Override
    public View getView (final int position, View convertView, ViewGroup parent) {
        final News news = newsList.get(position);
        NewsItemViewHolder holderView = null;

        // A new row inflates the layout once and caches its children in a holder stored as the
        // tag; a recycled row reuses that holder, so each property set below must be set on every
        // bind or the previous news would still show.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.news_item, null);
            holderView = new NewsItemViewHolder();
            holderView.webShortContent = (WebView) convertView.findViewById(R.id.webShortContent);
            holderView.txtName = (TextView) convertView.findViewById(R.id.txtName);
            holderView.txtDate = (TextView) convertView.findViewById(R.id.txtDate);
            holderView.txtButtonArchive = (TextView) convertView.findViewById(R.id.txtButtonArchive);
            holderView.chkSelect = (CheckBox) convertView.findViewById(R.id.chkSelect);
            holderView.ltAvatar = (RelativeLayout) convertView.findViewById(R.id.ltAvatar);
            holderView.icnAudio = convertView.findViewById(R.id.icnAudio);
            holderView.icnShare = convertView.findViewById(R.id.icnShare);
            holderView.icnButtonArchive = convertView.findViewById(R.id.icnButtonArchive);
            holderView.btnArchive = convertView.findViewById(R.id.btnArchive);
            holderView.btnEdit = convertView.findViewById(R.id.btnEdit);
            holderView.btnRemove = convertView.findViewById(R.id.btnRemove);
            holderView.btnDismiss = convertView.findViewById(R.id.btnDismiss);
            holderView.ltAction = (ViewGroup) convertView.findViewById(R.id.ltAction);
            convertView.setTag(holderView);
        }
        else {
            holderView = (NewsItemViewHolder) convertView.getTag();
        }

        // A recycled view without a holder tag is returned as it is, unbound.
        if(holderView == null) return convertView;

        // The audio icon shows only when the voice note URI is non-empty; null and "" both hide
        // it.
        if (TextUtils.isEmpty(news.getVoiceNoteRestURI())) {
            holderView.icnAudio.setVisibility(View.GONE);
        }
        else {
            holderView.icnAudio.setVisibility(View.VISIBLE);
        }
        final TextView txtName = holderView.txtName;
        txtName.setText(news.getTitle());
        // Swallow scroll gestures so the list keeps handling them
        holderView.webShortContent.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Only ACTION_MOVE is consumed, so down and up events still reach the WebView.
                return event.getAction()== MotionEvent.ACTION_MOVE;
            }
        });
        // Empty content hides the WebView; non-empty content is rendered only on tablets, and on
        // phones the visibility stays as the layout or a recycled row left it.
        if (TextUtils.isEmpty(news.getContent())) {
            holderView.webShortContent.setVisibility(View.GONE);
        }
        else {
            if (UIHelper.isRunningOnTablet(getContext())) {
                String text = UIHelper.getDisplayHtml(news.getDecodeContent(), true);
                holderView.webShortContent.loadDataWithBaseURL(null, text, "text/html", "UTF-8", null);
                holderView.webShortContent.setVisibility(View.VISIBLE);
            }
        }
        holderView.txtDate.setText(Utils.dateToShortDateString(news.getNewsDateValue()));
        // This listener is attached before setChecked below, so the bind itself fires it when the
        // state flips: a recycled row that was checked, bound to an unselected news, calls
        // deselectItem (a no-op), turns the title blue and reports onItemCheckChanged(news,
        // false). When the state does not change no callback runs, and the title color already
        // matches.
        holderView.chkSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectItem(news.getId());
                    txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
                }
                else {
                    deselectItem(news.getId());
                    txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_blue));
                }

                if(listener != null) {
                    listener.onItemCheckChanged(news, isChecked);
                }
            }
        });

        // The checkbox state comes from selectedItems, not from the recycled view.
        holderView.chkSelect.setChecked(isSelected(news.getId()));

        String imageUrl = news.getProperImageRestURI();
        ImageLoader uiImageLoader = (ImageLoader) UIHelper.getODImageLoader(getContext());
        ImageView imageView = null;
        // Reuses the avatar ImageView when the container holds exactly one; otherwise it clears
        // the container and adds a new center-cropped ImageView filling it.
        if (holderView.ltAvatar.getChildCount() == 1 && holderView.ltAvatar.getChildAt(0) instanceof ImageView) {
            imageView = (ImageView) holderView.ltAvatar.getChildAt(0);
        }
        else {
            holderView.ltAvatar.removeAllViews();
            try {
                imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                holderView.ltAvatar.addView(imageView, 0, params2);
            } catch (Exception ex){}

        }

        // The third argument is no_image_square when the URL is empty and default_image otherwise;
        // the builder makes Picasso fit the image to the view's measured size and scale it to fit
        // inside.
        uiImageLoader.load(imageView, imageUrl,
                TextUtils.isEmpty(imageUrl) ? R.drawable.no_image_square : R.drawable.default_image,
                null,
                R.drawable.no_image_square,
                null,
                new IRequestCreatorBuilder() {
                    @Override
                    public void build(RequestCreator creator) {
                        creator.fit().centerInside();
                    }
                });
        // Expired news gets no archive or restore button.
        holderView.btnArchive.setVisibility(news.isExpired() ? View.GONE : View.VISIBLE);
        // Label and icon follow the list mode so the button reads Archive for upcoming items and
        // Restore otherwise.
        if (isUpcomingList) {
            holderView.txtButtonArchive.setText(UIHelper.getResourceString(getContext(), R.string.label_archive));
            UIHelper.setImageBackground(holderView.icnButtonArchive, UIHelper.getDrawable(getContext(), R.drawable.icn_swipe_archive));
        } else {
            holderView.txtButtonArchive.setText(UIHelper.getResourceString(getContext(), R.string.label_restore));
            UIHelper.setImageBackground(holderView.icnButtonArchive, UIHelper.getDrawable(getContext(), R.drawable.icn_swipe_unarchive));
        }
        holderView.icnAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPlayButtonClicked(news);
                }
            }
        });
        // Elevation is applied only when the share control is a LinearLayout.
        if (holderView.icnShare instanceof  LinearLayout)
        {
            UIHelper.setControlElevation(getContext(), holderView.icnShare);
        }
        holderView.icnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share callback runs inside a Runnable handed to
                // UIHelper.onRippleControlClicked rather than being called directly from the
                // click.
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onShareButtonClicked(news);
                        }
                    }
                });
            }
        });

        final ViewGroup ltAction = holderView.ltAction;
        // Looked up on each bind rather than cached in the holder.
        final ViewGroup ltNewsInfo = (ViewGroup) convertView.findViewById(R.id.ltNewsInfo);
        // A recycled row starts with ltNewsInfo back in place, covering ltAction.
        ltNewsInfo.clearAnimation();
        // Swiping left slides the info panel out over 200 ms to uncover the action panel beneath;
        // a single tap opens the item.
        ltNewsInfo.setOnTouchListener(new OnSwipeTouchListener(getContext()) {
            @Override
            public void onSwipeLeft() {
                UIHelper.slideOutToLeft(ltNewsInfo, 200);
            }

            @Override
            public void onSingleTapUp() {
                if (listener != null) {
                    listener.onItemClicked(news);
                }
            }
        });
        // Swiping right on the uncovered action panel slides the info panel back over it; the
        // dismiss button does the same.
        ltAction.setOnTouchListener(new OnSwipeTouchListener(getContext()) {
            @Override
            public void onSwipeRight() {
                UIHelper.slideInFromLeft(ltNewsInfo, 200);
            }
        });

        holderView.btnDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.slideInFromLeft(ltNewsInfo, 200);
            }
        });
        holderView.btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEditButtonClicked(news);
            }
        });
        holderView.btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRemoveButtonClicked(news);
            }
        });
        holderView.btnArchive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button dispatches to archive or restore depending on the list mode
                // captured at bind time.
                if (isUpcomingList) {
                    listener.onArchiveButtonClicked(news);
                } else {
                    listener.onRestoreButtonClicked(news);
                }
            }
        });
        // The selection checkbox is hidden for NAA users and email-print users.
        holderView.chkSelect.setVisibility(
                CacheDataManager.isNAAUser() || CacheDataManager.isEmailPrintUser() ? View.GONE : View.VISIBLE);
        return convertView;
    }

    public void setListener(NewsAdapterListener listener) {
        this.listener = listener;
    }

    public List<News> getNewsList() {
        return newsList;
    }

    /**
     * Replaces the list and the mode together, then redraws every row; the selection is left as it
     * is.
     */
    public void setNewsList(List<News> newsList, boolean isUpcomingList) {
        this.newsList = newsList;
        this.isUpcomingList = isUpcomingList;
        notifyDataSetChanged();
    }

    public static interface NewsAdapterListener {
        public void onItemClicked(News news);
        public void onArchiveButtonClicked(News news);
        public void onRestoreButtonClicked(News news);
        public void onShareButtonClicked(News news);
        public void onPlayButtonClicked(News news);
        public void onEditButtonClicked(News news);
        public void onRemoveButtonClicked(News news);
        public void onItemCheckChanged(News news, boolean isChecked);
    }
    static class NewsItemViewHolder {
        TextView txtName;
        WebView webShortContent;
        TextView txtDate;
        TextView txtButtonArchive;
        CheckBox chkSelect;
        RelativeLayout ltAvatar;
        View btnArchive, btnEdit, btnRemove;
        View icnAudio, icnButtonArchive, icnShare;
        ViewGroup ltAction;
        View btnDismiss;
    }

    /**
     * Ids are compared as strings, so id 7 matches the entry "7".
     */
    public boolean isSelected(int newsId) {
        return  selectedItems.contains(String.valueOf(newsId));
    }

    public void deselectAll () {
        selectedItems.clear();
    }

    public void deselectItem(int newsId) {
        // Converting to String picks List.remove(Object), not remove(int index); an id not in the
        // list changes nothing.
        selectedItems.remove(String.valueOf(newsId));
    }

    /**
     * Adds an id only once, so repeated checks of the same row keep a single entry.
     */
    public void selectItem(int newsId){
        if (! selectedItems.contains(String.valueOf(newsId))){
            selectedItems.add(String.valueOf(newsId));
        }
    }

    /**
     * Results follow selection order, not list order; ids with no news in the current list are
     * skipped, and each id scans newsList until its first match. Integer.parseInt throws
     * NumberFormatException for any non-numeric string supplied through setSelectedItems.
     */
    public List<News> getSelectedNews() {
        List<News> selectedNews = new ArrayList<News>();
        for (String selectedId : selectedItems) {
            for (News news : newsList) {
                if (news.getId() == Integer.parseInt(selectedId)) {
                    selectedNews.add(news);
                    break;
                }
            }
        }
        return selectedNews;
    }

    /**
     * Returns the live list, so caller edits change the selection directly.
     */
    public List<String> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Stores the caller's list by reference; it must be mutable because selectItem and
     * deselectItem change it in place.
     */
    public void setSelectedItems(List<String> selectedItems) {
        this.selectedItems = selectedItems;
    }
}
