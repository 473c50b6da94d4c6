/*
 * Shows a list of photo addresses as rows, each loaded into a container through
 * UIHelper.displayMeetEntryPhoto. Rows come from the adapter's own imageList, which setImageList
 * replaces wholesale, rather than from ArrayAdapter's internal storage; that is why getItem and
 * getCount are overridden. The readOnly flag picks which placeholder drawables the loader uses,
 * and a tap on a loaded photo goes to the registered listener with its address and position.
 */
package com.elrafen.ondeck.ui.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import com.elrafen.core.R;
import com.elrafen.ondeck.iinterface.IExtendedProgressWatcher;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class MeetEntryPhotoAdapter extends ArrayAdapter<String> {
	/**
	 * Backs getItem and getCount. setImageList stores the caller's list itself, so later edits to
	 * that list show up after the next notify.
	 */
	private List<String> imageList = new ArrayList<>();
	private MeetEntryPhotoAdapterListener listener;
	private boolean isLocalList;
	private boolean isReadOnly;

	public MeetEntryPhotoAdapter(Activity context) {
		super(context, R.layout.meet_entry_photo_item);
	}

	public MeetEntryPhotoAdapter(Activity context, boolean isLocalList) {
		super(context, R.layout.meet_entry_photo_item);
		setLocalList(isLocalList);
	}

	@Override
	public String getItem(int position) {
		return imageList.get(position);
	}

	@Override
	public int getCount() {
		return this.imageList.size();
	}

	@Override
	public View getView(final int position, View row, ViewGroup parent) {
		final String imageUrl = getItem(position);
		MeetEntryPhotoViewHolder holder;
		// A row is inflated only when none is recycled. The holder tagged onto it saves repeated
		// findViewById calls when the row comes back.
		if (row == null) {
			row = View.inflate(getContext(), R.layout.meet_entry_photo_item, null);
			holder = new MeetEntryPhotoViewHolder();
			holder.ltImageContainer = (RelativeLayout) row.findViewById(R.id.ltImageContainer);
			row.setTag(holder);
		} else {
			holder = (MeetEntryPhotoViewHolder) row.getTag();
		}

		// Null or empty entries keep their row but hide the container, and return before any image
		// load starts.
		if (TextUtils.isEmpty(imageUrl)) {
			holder.ltImageContainer.setVisibility(View.GONE);
			return row;
		} else {
			holder.ltImageContainer.setVisibility(View.VISIBLE);
		}
		RelativeLayout ltImageContainer = holder.ltImageContainer;
		// Placeholder and error drawables depend on isReadOnly. A read-only list shows
		// default_image while loading and no_image on failure; otherwise both use the add-photo
		// placeholder.
		UIHelper.displayMeetEntryPhoto(getContext(), holder.ltImageContainer, imageUrl, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemClicked(imageUrl, position);
				}
			}
		}, isReadOnly ? R.drawable.default_image : R.drawable.bg_news_add_photo_placeholder,
				isReadOnly ? R.drawable.no_image : R.drawable.bg_news_add_photo_placeholder,
				new IExtendedProgressWatcher() {

					// The progress callbacks are all empty, so load progress is not shown
					// anywhere.
					@Override
					public void onTaskBegins() {

					}

					@Override
					public void onTaskEnds() {

					}

					@Override
					public void onResult(Object result) {
					}

					@Override
					public void onInfo(float persent, String info) {
					}
				});
		return row;
	}

	public void setImageList(List<String> imageList) {
		this.imageList = imageList;

		notifyDataSetChanged();
	}

	public MeetEntryPhotoAdapterListener getListener() {
		return listener;
	}

	public void setListener(MeetEntryPhotoAdapterListener listener) {
		this.listener = listener;
	}

	public boolean isLocalList() {
		return isLocalList;
	}

	public void setLocalList(boolean isLocalList) {
		this.isLocalList = isLocalList;
	}

	public boolean isReadOnly() {
		return isReadOnly;
	}

	public void setReadOnly(boolean isReadOnly) {
		this.isReadOnly = isReadOnly;
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so an item's id shifts when the list changes.
		return position;
	}

	static class MeetEntryPhotoViewHolder {
		RelativeLayout ltImageContainer;
	}

	public interface MeetEntryPhotoAdapterListener {
		public void onItemClicked(String imagePath, int position);
	}
}
