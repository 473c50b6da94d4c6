/*
 * Shows a bottom sheet that lists the device's external photos, videos or both from MediaStore,
 * grouped into folder buckets, and lets the user pick items, request a capture or run an extra
 * action. MediaBrowseBuilder puts the plain options into the arguments Bundle and hands listeners,
 * tasks and the image loader over through setters. onViewCreated reads both to set up the toolbar,
 * the spinner and the MediaView, and it keeps the root hidden. onStart then loads the bucket list
 * through Invoker, fills the spinner and shows every item. Each spinner selection calls loadMedia
 * again, which gathers the items of one bucket or of all buckets, sorts them by last-modified date
 * and renders them.
 */
package com.vn.daltenor.fragment;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.collection.SimpleArrayMap;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.vn.daltenor.R;
import com.vn.daltenor.iinterface.IAction;
import com.vn.daltenor.iinterface.IFilterSource;
import com.vn.daltenor.iinterface.IImageLoader;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.util.SimpleArrayMapUtil;
import com.vn.daltenor.widget.AbstractSelectionView;
import com.vn.daltenor.widget.Filter;
import com.vn.daltenor.widget.MediaView;
import com.vn.daltenor.widget.SectionListView;
import com.vn.daltenor.widget.Spinner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class MediaBrowseFragment extends BottomSheetDialogFragment {
    /**
     * Shown in place of mediaView when a load yields no items; loadMedia keeps exactly one of the
     * two visible.
     */
    View noItemsView;
    Spinner mediaSourceSpinner;
    MediaView mediaView;
    /**
     * Chooses which MediaStore collections getMediaProviders queries. onViewCreated replaces it
     * from the MEDIA_TYPE argument, so this All default holds only when the fragment has no
     * arguments.
     */
    MediaType mediaType = MediaType.All;
    /**
     * Each runs when its toolbar item is tapped, right before the sheet dismisses. With a null
     * extra task the extra item is hidden; with a null capture task the capture item's visibility
     * is left as the menu resource defines it.
     */
    private Runnable captureRequestTask, extraTask;
    private static final String EXTRA_RES_ID = "extra_res_id";
    /**
     * Icon drawable for the extra item. It is applied only when positive; otherwise the menu's own
     * icon stays.
     */
    private int extraTaskIconResId;

    public enum MediaType {
        Video, Photo, All,
    }

    public static final String SELECTION_MODE = "selectionMode";
    public static final String ALLOW_CAPTURE = "allowCapture";
    public static final String MEDIA_TYPE = "mediaType";
    private static final String DEFAULT_RES_ID = "default_res_id";
    private static final String ERROR_RES_ID = "error_res_id";

    /**
     * The capture item is shown only when this is true and a capture task exists. It is read from
     * ALLOW_CAPTURE.
     */
    boolean allowCapture = false;
    private IAction selectionListener;
    IImageLoader imageLoader;
    IProgressWatcher watcher;

    public void setWatcher(IProgressWatcher watcher) {
        this.watcher = watcher;
    }

    /**
     * Must be called before the view is created, because onViewCreated passes the loader to
     * mediaView once and later calls here do not reach it.
     */
    public void setImageLoader(IImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.media_browse_view, null);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Toolbar toolbar = view.findViewById(R.id.toolbar);
        noItemsView = view.findViewById(R.id.noItemsView);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaBrowseFragment.this.dismiss();
            }
        });
        // The menu is inflated before the arguments are read, so that the done, capture and extra
        // items can be found and adjusted further down.
        toolbar.inflateMenu(R.menu.media);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.media_select_done) {
                    // -1 is passed as the first onAct argument, together with the list returned by
                    // mediaView.getSelectedsData() at the moment of the tap.
                    if (selectionListener != null) selectionListener.onAct(-1, mediaView.getSelectedsData());
                    MediaBrowseFragment.this.dismiss();
                    return true;
                } else if (item.getItemId() == R.id.media_capture) {
                    // Each handled item dismisses the sheet even when its task is null, so a
                    // missing task simply closes the browser.
                    if (captureRequestTask != null) captureRequestTask.run();
                    MediaBrowseFragment.this.dismiss();
                    return true;
                } else if (item.getItemId() == R.id.media_extra) {
                    if (extraTask != null) extraTask.run();
                    MediaBrowseFragment.this.dismiss();
                    return true;
                }
                return false;
            }
        });

        mediaSourceSpinner = view.findViewById(R.id.folderSwitchSpinner);
        mediaSourceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The chosen entry is read from the spinner rather than from position. Anything
                // that is not a MediaProvider, including a null entry (labelled All below), leads
                // to loadMedia(null), which shows every bucket.
                Object itemObj = mediaSourceSpinner.getSelectedItem();
                MediaProvider provider = null;
                if (itemObj instanceof MediaProvider) {
                    provider = (MediaProvider) itemObj;
                }

                loadMedia(provider);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mediaSourceSpinner.setValueProvider(new Spinner.IValueProvider() {
            @Override
            public String provide(int position, Object value) {
                // A null entry is labelled All. A provider is labelled with its item count, so a
                // bucket named Camera that holds 12 items reads "Camera (12)".
                if (value == null) return "All";
                if (value instanceof MediaProvider) {
                    MediaProvider mediaProvider = (MediaProvider) value;
                    return String.format("%s (%d)", mediaProvider.name(), mediaProvider.getMediaItems().size());
                }
                return "N/A";
            }

            @Override
            public String provideSelected(int position, Object value) {
                return provide(position, value);
            }
        });
        mediaSourceSpinner.setSupportExtraItem(true);

        mediaView = view.findViewById(R.id.mediaView);
        // Uses whatever loader was set before this point; a null loader is passed on as is.
        mediaView.setImageLoader(imageLoader);
        // Keeps the done item enabled only while at least one item is selected; a null or empty
        // selection disables it.
        mediaView.setItemChangedListener(new AbstractSelectionView.ISelectionItemChangedListener<MediaView.MediaItem>() {
            @Override
            public void onSelectionItemChange(boolean isSelectionEmpty) {
                MenuItem doneItem = toolbar.getMenu().findItem(R.id.media_select_done);
                if (doneItem != null) {
                    List<MediaView.MediaItem> selecteds = mediaView.getSelectedsData();
                    doneItem.setEnabled(selecteds != null && selecteds.size() > 0);
                }
            }
        });
        Bundle args = getArguments();
        if (args != null) {
            // A missing key falls back to SelectionMode.None and MediaType.All here, not to the
            // builder's Exclusive default. valueOf throws IllegalArgumentException for a name that
            // matches no constant.
            String selectionModeText = args.getString(SELECTION_MODE, SectionListView.SelectionMode.None.name());
            SectionListView.SelectionMode selectionMode = SectionListView.SelectionMode.valueOf(selectionModeText);
            mediaView.setSelectionMode(selectionMode);
            allowCapture = args.getBoolean(ALLOW_CAPTURE, false);

            String mediaTypeText = args.getString(MEDIA_TYPE, MediaType.All.name());
            mediaType = MediaType.valueOf(mediaTypeText);

            // 0 means no resource id was given; the builder passes 0 unless defaultResId or
            // errorResId was called.
            mediaView.setDefaultResId(args.getInt(DEFAULT_RES_ID, 0));
            mediaView.setErrorResId(args.getInt(ERROR_RES_ID, 0));
        }

        MenuItem captureItem = toolbar.getMenu().findItem(R.id.media_capture);
        // The capture item is not touched when no capture task was set. Otherwise it is visible
        // only if ALLOW_CAPTURE was true.
        if (captureItem != null && captureRequestTask != null) {
            captureItem.setVisible(allowCapture && captureRequestTask != null);
            Log.d("CAPTURE", "Allow capture: " + captureItem.isVisible());
            if (captureItem.isVisible()) {
                int resId;
                // Photo mode gets the still-camera icon; Video and All both get the video-camera
                // icon.
                if (mediaType == MediaType.Photo) {
                    resId = R.drawable.ic_photo_camera_black_24dp;
                } else {
                    resId = R.drawable.ic_videocam_black_24dp;
                }
                captureItem.setIcon(AppCompatResources.getDrawable(getContext(), resId));
            }
        }
        MenuItem customItem = toolbar.getMenu().findItem(R.id.media_extra);
        if (customItem != null) {
            // The extra item appears only when an extra task exists, and its icon is replaced only
            // for a positive resource id.
            customItem.setVisible(extraTask != null);
            if (customItem.isVisible() && extraTaskIconResId > 0) {
                customItem.setIcon(AppCompatResources.getDrawable(getContext(), extraTaskIconResId));
            }
        }

        // The root stays hidden until the task started in onStart has filled the spinner and made
        // the root visible again, so the sheet appears only once providers are listed.
        view.setVisibility(View.GONE);
    }

    public void setCaptureRequestTask(Runnable captureRequestTask) {
        this.captureRequestTask = captureRequestTask;
    }

    public void setExtraTask(Runnable extraTask) {
        this.extraTask = extraTask;
    }

    public void setExtraTaskIconResId(int extraTaskIconResId) {
        this.extraTaskIconResId = extraTaskIconResId;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so returning to the fragment re-queries MediaStore, replaces the
        // spinner list and resets the view to all items. The watcher, which may be null, is given
        // to Invoker with the task; the UI step reads the list that the operate step stored in
        // mediaProviders.
        Invoker.invoke(new Task.SimpleTask() {
            List<Object> mediaProviders;

            @Override
            protected void operateImpl() throws Exception {
                mediaProviders = getMediaProviders();
            }

            @Override
            protected void updateUIImpl() {
                // getView() returns null once the view is destroyed; the result is then dropped
                // and no view is touched.
                View root = MediaBrowseFragment.this.getView();
                if (root == null) return;
                root.setVisibility(View.VISIBLE);
                mediaSourceSpinner.setItemList(mediaProviders);
                // null selects the items of every provider in the list just set.
                loadMedia(null);
            }
        }, watcher);
    }

    /**
     * Returns one ExternalMediaBucketProvider per bucket name, ordered by natural String order.
     * Uppercase names therefore sort before lowercase ones, e.g. "Zoo" before "album".
     */
    List<Object> getMediaProviders() {
        List<Object> result = new ArrayList<>();

        Log.d("MEDIA", "Getting media for " + mediaType);
        SimpleArrayMap<String, List<MediaView.MediaItem>> map;
        // For All, photo buckets are added first and video buckets after them, into one map keyed
        // by bucket display name; a name in both keeps its photos, then its videos.
        if (mediaType == MediaType.All) {
            map = new SimpleArrayMap<>();
            // putAll copies the photo map's list references, so appending videos below changes
            // those same lists.
            map.putAll(getAlbumBuckets(getContext(), MediaType.Photo));
            SimpleArrayMap<String, List<MediaView.MediaItem>> videoBuckets = getAlbumBuckets(getContext(), MediaType.Video);
            for (int i = 0; i < videoBuckets.size(); i++) {
                // When a video bucket name already holds photos, its videos are appended after
                // them in place. loadMedia later sorts the combined items by last-modified date
                // anyway.
                List<MediaView.MediaItem> existing = map.get(videoBuckets.keyAt(i));
                if (existing != null) {
                    existing.addAll(videoBuckets.valueAt(i));
                } else {
                    map.put(videoBuckets.keyAt(i), videoBuckets.valueAt(i));
                }
            }
        } else {
            map = getAlbumBuckets(getContext(), mediaType);
        }

        List<String> keys = SimpleArrayMapUtil.toKeys(map);
        Collections.sort(keys);
        for (String key: keys) {
            List<MediaView.MediaItem> items = map.get(key);

            ExternalMediaBucketProvider provider = new ExternalMediaBucketProvider(key, items);

            Log.d("MEDIA", "Bucket " + key + ", " + items.size());
            result.add(provider);
        }

        return result;
    }

    /**
     * Queries one MediaStore collection, images for Photo and videos otherwise, and groups the
     * rows by bucket display name. Each list keeps the query order, newest DATE_TAKEN first.
     * Photos use their file path as thumbnail URL; videos get a Bitmap thumbnail after the cursor
     * pass. The cursor is closed in finally, even when a column lookup or a thumbnail step throws.
     */
    private SimpleArrayMap<String, List<MediaView.MediaItem>> getAlbumBuckets(Context context, MediaType mediaType) {
        boolean isPhoto = mediaType == MediaType.Photo;
        SimpleArrayMap<String, List<MediaView.MediaItem>> buckets = new SimpleArrayMap<>();
        Cursor cur = null;
        try {
            Uri uri;

            uri = isPhoto? MediaStore.Images.Media.EXTERNAL_CONTENT_URI: MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

            String[] projection;
            if (isPhoto) {
                projection = new String[]{
                        MediaStore.Images.ImageColumns.DATA,
                        MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                        MediaStore.Images.ImageColumns.DATE_TAKEN,
                        MediaStore.Images.ImageColumns.DATE_ADDED,
                        MediaStore.Images.ImageColumns.DATE_MODIFIED,
                        MediaStore.Images.ImageColumns.DATE_TAKEN,
                        MediaStore.Images.ImageColumns.BUCKET_ID,
                        MediaStore.Images.ImageColumns.SIZE,
                        MediaStore.Images.ImageColumns._ID,
                };
            } else {
                projection = new String[]{
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                        MediaStore.Video.Media.BUCKET_ID,
                        MediaStore.Video.Media.DATE_TAKEN,
                        MediaStore.Video.Media.DATE_ADDED,
                        MediaStore.Video.Media.DATE_MODIFIED,
                        MediaStore.Video.Media.DURATION,
                        MediaStore.Video.Media.SIZE,
                        MediaStore.Video.Media._ID,
                };
            }

            // DATE_TAKEN has the same column name in both collections, so one order clause serves
            // both queries.
            String orderBy = MediaStore.Images.Media.DATE_TAKEN + " DESC";
            cur = context.getContentResolver().query(uri, projection, null, null, orderBy);
            if (cur != null) {
                // The Images.Media constants are used for both collections because these column
                // names are shared; DURATION, which exists only for video, is looked up only for
                // videos. A missing DATA column makes getColumnIndexOrThrow throw; any other
                // missing column gives -1, and the row then falls back to an empty or zero value
                // below.
                int dataIdx = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                int bucketIdx = cur.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                int dateTakenIdx = cur.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
                int idIdx = cur.getColumnIndex(MediaStore.Images.Media._ID);
                int sizeIdx = cur.getColumnIndex(MediaStore.Images.Media.SIZE);
                int durationIdx = isPhoto? -1: cur.getColumnIndex(MediaStore.Video.Media.DURATION);
                int dateAddedIdx = cur.getColumnIndex(MediaStore.Images.Media.DATE_ADDED);
                int dateModifiedIdx = cur.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED);
                // Videos are collected by _ID so that thumbnails can be fetched after the cursor
                // loop. If two rows share an id, only the later item stays in this map and only
                // that item gets a thumbnail.
                SimpleArrayMap<Integer, MediaView.MediaItem> videoItems = new SimpleArrayMap<>();

                while (cur.moveToNext()) {
                    String data = dataIdx >= 0? cur.getString(dataIdx): "";
                    String bucket = bucketIdx >= 0? cur.getString(bucketIdx): "";
                    // DATE_TAKEN is already in milliseconds. The other two are seconds, widened
                    // to long so that the later "* 1000" seconds-to-milliseconds step cannot
                    // overflow int. For example, 1,600,000,000 s becomes 1,600,000,000,000 ms.
                    long dateTaken = dateTakenIdx >= 0? cur.getLong(dateTakenIdx): 0;
                    long dateAdded = dateAddedIdx >= 0? cur.getInt(dateAddedIdx): 0;
                    long dateModified = dateModifiedIdx >= 0? cur.getInt(dateModifiedIdx): 0;
                    // A missing _ID column gives id 0 for every row.
                    int id = idIdx >= 0? cur.getInt(idIdx): 0;
                    long size = sizeIdx >= 0? cur.getLong(sizeIdx): 0l;

                    // Rows without a file path are skipped before the bucket lookup, so a bucket
                    // is only created for a row that has a path.
                    if (TextUtils.isEmpty(data)) continue;

                    // A row read without a bucket column is filed under the empty name.
                    List<MediaView.MediaItem> items = buckets.get(bucket);
                    if (items == null) {
                        items = new ArrayList<>();
                        buckets.put(bucket, items);
                    }

                    MediaView.MediaItem item = new MediaView.MediaItem();
                    item.setSize(size);
                    item.setDateTaken(new Date(dateTaken));
                    item.setDateAdded(new Date(dateAdded * 1000));
                    item.setLastModified(new Date(dateModified * 1000));
                    item.setPath(data);
                    if (isPhoto) {
                        item.setThumbnailUrl(data);
                    } else {
                        videoItems.put(id, item);

                        // Duration is set only for videos and stays 0 if the column is missing.
                        item.setDuration(durationIdx >= 0? cur.getLong(durationIdx): 0);
                    }
                    item.setMediaType(mediaType);

                    items.add(item);
                }

                if (videoItems.size() > 0) {
                    BitmapFactory.Options thumbOpts = new BitmapFactory.Options();
                    thumbOpts.inDither = false;
                    thumbOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;

                    for (Integer id: SimpleArrayMapUtil.toKeys(videoItems)) {
                        // MINI_KIND asks the store for a small thumbnail, decoded as ARGB_8888
                        // without dithering as configured above. This makes one store call per
                        // collected video.
                        Bitmap thumbnail = MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), id, MediaStore.Video.Thumbnails.MINI_KIND, thumbOpts);
                        MediaView.MediaItem item = videoItems.get(id);
                        if (item != null) {
                            // Fall back to grabbing a frame when the store has no thumbnail
                            if (thumbnail == null) {
                                // release() sits in finally so the retriever is freed whether or
                                // not the frame grab fails. Every failure here is only printed,
                                // and the thumbnail stays null.
                                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                                try {
                                    mediaMetadataRetriever.setDataSource(item.getPath());
                                    thumbnail = mediaMetadataRetriever.getFrameAtTime();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                } finally {
                                    try {
                                        mediaMetadataRetriever.release();
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                            // A null thumbnail is also stored, when both the store lookup and the
                            // frame grab fail.
                            item.setThumbnail(thumbnail);
                        }
                    }
                }
            }
        } finally {
            if (cur != null) {
                cur.close();
            }
        }

        return buckets;
    }

    /**
     * Clears mediaView, then gathers the items of one provider or, for null, of every
     * MediaProvider in the spinner, sorts them and renders them. This task gets no progress
     * watcher.
     */
    private void loadMedia(final MediaProvider provider) {
        mediaView.reset();
        Invoker.invoke(new Task<Void, List<MediaView.MediaItem>>() {
            @Override
            public List<MediaView.MediaItem> operate(Void... srcs) throws Exception {
                List<MediaView.MediaItem> mediaItems = new ArrayList<>();
                if (provider == null) {
                    List<Object> itemList = mediaSourceSpinner.getItems();
                    for (Object obj: itemList) {
                        // Null entries and any non-provider entries in the spinner list are
                        // skipped.
                        if (obj == null || !(obj instanceof MediaProvider)) continue;
                        List<MediaView.MediaItem> items = ((MediaProvider) obj).getMediaItems();
                        if (items != null) mediaItems.addAll(items);
                    }
                } else {
                    List<MediaView.MediaItem> items = provider.getMediaItems();
                    if (items != null) {
                        mediaItems.addAll(items);
                    }
                }

                Log.d("MEDIA", "Media size " + mediaItems.size());
                for (MediaView.MediaItem item: mediaItems) {
                    Log.d("MEDIA", "Item " + item);
                }

                // Newest last-modified date first, items without a date last. For example 12:00,
                // null and 10:00 come out as 12:00, 10:00, null; comparing dt2 to dt1 gives the
                // descending order.
                Collections.sort(mediaItems, new Comparator<MediaView.MediaItem>() {
                    @Override
                    public int compare(MediaView.MediaItem o1, MediaView.MediaItem o2) {
                        Date dt1 = o1.getLastModified();
                        Date dt2 = o2.getLastModified();
                        if (dt1 == null && dt2 == null) return 0;
                        if (dt1 != null && dt2 == null) return -1;
                        if (dt1 == null && dt2 != null) return 1;
                        return dt2.compareTo(dt1);
                    }
                });

                return mediaItems;
            }

            @Override
            public void updateUI(final List<MediaView.MediaItem> mediaItems) {
                // With no items, no new source is set on mediaView (which was reset above); only
                // the empty view is shown.
                boolean hasItems = mediaItems != null && mediaItems.size() > 0;
                if (hasItems) {
                    mediaView.setSource(new IFilterSource<MediaView.MediaItem>() {
                        @Override
                        public List<MediaView.MediaItem> allItems() {
                            // The source returns the sorted list as is, and accept() lets every
                            // item through for any filter.
                            return mediaItems;
                        }

                        @Override
                        public boolean accept(MediaView.MediaItem itemO, Filter filter) {
                            return true;
                        }

                        @Override
                        public List<MediaView.MediaItem> filter(Filter filter) {
                            return null;
                        }
                    });

                    mediaView.render();
                }
                // After each load exactly one of mediaView and noItemsView is visible.
                mediaView.setVisibility(hasItems? View.VISIBLE: View.GONE);
                noItemsView.setVisibility(hasItems? View.GONE: View.VISIBLE);
            }
        }, (IProgressWatcher) null);
    }

    public void setSelectionListener(IAction selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * A non-static inner class, so each instance keeps a reference to the fragment. Its list is a
     * shallow copy of the bucket list: the MediaItem objects are shared, but adding or removing
     * entries in the bucket list does not change it, and a null list becomes empty.
     */
    public class ExternalMediaBucketProvider implements MediaProvider {
        String name;
        List<MediaView.MediaItem> mediaItems = new ArrayList<>();

        public ExternalMediaBucketProvider(String name, List<MediaView.MediaItem> mediaItems) {
            this.name = name;
            this.mediaItems = mediaItems == null? new ArrayList<>(): new ArrayList<>(mediaItems);
        }

        @Override
        public String name() {
            return name;
        }

        @Override
        public List<MediaView.MediaItem> getMediaItems() {
            return mediaItems;
        }
    }

    /**
     * Item source for one spinner entry; the spinner label uses name() and the size of
     * getMediaItems().
     */
    public interface MediaProvider {
        String name();
        List<MediaView.MediaItem> getMediaItems();
    }

    /**
     * Collects the options for a new fragment. Defaults are all media, Exclusive selection,
     * capture off and resource ids of 0.
     */
    public static class MediaBrowseBuilder {
        IProgressWatcher watcher;
        MediaType mediaType = MediaType.All;
        IAction mediaSelectionListener;
        SectionListView.SelectionMode selectionMode = SectionListView.SelectionMode.Exclusive;
        IImageLoader imageLoader;
        Runnable captureRequestTask = null;
        private Runnable extraTask;
        private int extraTaskResId;
        boolean allowCapture = false;
        int defaultResId, errorResId;

        public MediaBrowseBuilder() {
        }

        public MediaBrowseBuilder setWatcher(IProgressWatcher watcher) {
            this.watcher = watcher;
            return this;
        }

        public MediaBrowseBuilder setMediaType(MediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public MediaBrowseBuilder setMediaSelectionListener(IAction mediaSelectionListener) {
            this.mediaSelectionListener = mediaSelectionListener;
            return this;
        }

        public MediaBrowseBuilder setMultipleSelection(boolean multipleSelection) {
            // false gives Exclusive and true gives MultiSelection, so SelectionMode.None cannot be
            // chosen through the builder.
            selectionMode = multipleSelection? SectionListView.SelectionMode.MultiSelection: SectionListView.SelectionMode.Exclusive;
            return this;
        }

        public MediaBrowseBuilder setImageLoader(IImageLoader imageLoader) {
            this.imageLoader = imageLoader;
            return this;
        }

        public MediaBrowseBuilder setCaptureRequestTask(Runnable captureRequestTask) {
            this.captureRequestTask = captureRequestTask;
            return this;
        }

        public MediaBrowseBuilder allowCapture(boolean allow) {
            this.allowCapture = allow;
            return this;
        }

        public MediaBrowseBuilder defaultResId(int resId) {
            this.defaultResId = resId;
            return this;
        }

        public MediaBrowseBuilder extraTaskResId(int resId) {
            this.extraTaskResId = resId;
            return this;
        }

        public MediaBrowseBuilder errorResId(int resId) {
            this.errorResId = resId;
            return this;
        }

        /**
         * Objects such as listeners, tasks and the loader go through the fragment's setters, while
         * the plain values go into the arguments Bundle that onViewCreated reads back. Call it
         * after all setters, because later builder changes do not affect a fragment already built.
         */
        public MediaBrowseFragment build() {
            MediaBrowseFragment fragment = new MediaBrowseFragment();
            fragment.setImageLoader(imageLoader);
            fragment.setSelectionListener(mediaSelectionListener);
            fragment.setWatcher(watcher);
            fragment.setCaptureRequestTask(captureRequestTask);
            fragment.setExtraTask(extraTask);
            fragment.setExtraTaskIconResId(extraTaskResId);

            Bundle bundle = new Bundle();
            bundle.putString(SELECTION_MODE, selectionMode.name());
            bundle.putString(MEDIA_TYPE, mediaType.name());
            bundle.putBoolean(ALLOW_CAPTURE, allowCapture);
            bundle.putInt(DEFAULT_RES_ID, defaultResId);
            bundle.putInt(ERROR_RES_ID, errorResId);
            bundle.putInt(EXTRA_RES_ID, extraTaskResId);

            fragment.setArguments(bundle);

            return fragment;
        }

        public MediaBrowseBuilder setExtraTask(Runnable runnable) {
            this.extraTask = runnable;
            return this;
        }
    }

    public interface onRequestCapture {
        void requestCapture(boolean fromCamera);
    }
}
