/*
 * Shows a list of image URLs as photo tiles, each inflated from news_photo_item and filled by
 * UIHelper.displayNewsPhoto. The read-only flag picks the placeholders: in edit mode both the
 * default and the empty image are the add-photo placeholder, while read-only uses default_image
 * and no_image. A tap reports the URL and its position to the listener. The list setter and both
 * flag setters call notifyDataSetChanged so visible tiles rebind.
 */
package com.elrafen.ondeck.ui.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class NewsPhotoAdapter extends ArrayAdapter<String> {

    private NewsPhotoAdapterListener listener;
    /**
     * Replaced by reference in setImageList; getItem, getCount and getView all read from it.
     */
    private List<String> imageList = new ArrayList<>();
    private boolean isReadOnly;
    /**
     * Set from the two-argument constructor or setLocalList and read back through isLocalList.
     */
    private boolean isLocalList;


    public NewsPhotoAdapter(Activity activity) {
        super(activity, R.layout.news_item);
    }

    public NewsPhotoAdapter(Activity activity, boolean isLocal)
    {
        super(activity, R.layout.news_item);
        setLocalList(isLocal);
    }

    @Override
    public View getView (final int position, View convertView, ViewGroup parent) {
        final String imageUrl = imageList.get(position);
        NewsPhotoViewHolder holderView = null;

        // The tile's image container is cached in a holder on the view's tag so recycled tiles
        // skip the lookup.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.news_photo_item, null);
            holderView = new NewsPhotoViewHolder();
            holderView.ltImageContainer = (RelativeLayout) convertView.findViewById(R.id.ltImageContainer);
            convertView.setTag(holderView);
        }
        else {
            holderView = (NewsPhotoViewHolder) convertView.getTag();
        }

        // For example, with isReadOnly false both defaultImg and emptyImg are
        // bg_news_add_photo_placeholder; with true they are default_image and no_image.
        int defaultImg = !isReadOnly ? R.drawable.bg_news_add_photo_placeholder : R.drawable.default_image;
        int emptyImg = !isReadOnly ? R.drawable.bg_news_add_photo_placeholder : R.drawable.no_image;
        UIHelper.displayNewsPhoto(getContext(),
                holderView.ltImageContainer, imageUrl, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The position is captured at bind time, so a tap reports the index
                            // the tile had when it was last bound.
                            listener.onItemClicked(imageUrl, position);
                        }
                    }
                }, defaultImg, emptyImg, null);

        return convertView;
    }

    @Override
    public String getItem(int position) {
        return imageList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Ids equal positions, so an item's id changes when the list is reordered or shortened.
        return position;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
        notifyDataSetChanged();
    }

    public NewsPhotoAdapterListener getListener() {
        return listener;
    }

    public void setListener(NewsPhotoAdapterListener listener) {
        this.listener = listener;
    }

    public static interface NewsPhotoAdapterListener {
        public void onItemClicked(String imageUrl, int position);
    }
	static class NewsPhotoViewHolder
    {
        RelativeLayout ltImageContainer;
    }

    public boolean isLocalList()
    {
        return isLocalList;
    }

    public void setLocalList(boolean localList)
    {
        isLocalList = localList;
        notifyDataSetChanged();
    }

    public boolean isReadOnly()
    {
        return isReadOnly;
    }

    public void setReadOnly(boolean readOnly)
    {
        isReadOnly = readOnly;
        notifyDataSetChanged();
    }
}
