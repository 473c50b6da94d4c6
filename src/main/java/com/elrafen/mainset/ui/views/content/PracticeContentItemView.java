/*
 * Shows one practice as a feed item: its title, date range, a nested list of its workouts and,
 * when present, a scrapbook preview image loaded at a width worked out from the prepared width.
 * Callers call prepare with the model and available width, may set the viewport max height and an
 * edit listener, then call render; destroy cancels an image load still in flight. While attached
 * to a window the view listens on the default EventBus and switches to the in-progress pane when
 * the URL it waits for is reported as in progress. Outside edit mode, taps on the item, the
 * view-more container, the preview or a workout row open the practice detail screen through the
 * main activity.
 */
package com.elrafen.mainset.ui.views.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.PracticeContentItemModel;
import com.elrafen.mainset.model.ScrapbookExtras;
import com.elrafen.mainset.model.Workout;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.mainset.util.FormatterUtil;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.iinterface.IExtendedImageStatusListener;
import com.elrafen.ondeck.ui.helpers.ImageLoader;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.widget.ItemOffsetDecoration;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.ModernListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.time.DateUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PracticeContentItemView  extends LinearLayout implements IBaseContentItemView, IViewportHeightAwareView {
    /**
     * Holds only the first model given to prepare; render reads it without a null check, so
     * prepare must run first.
     */
    private PracticeContentItemModel model = null;
    /**
     * Total width given to prepare; render subtracts ancestor paddings from it to get the preview
     * width.
     */
    private int preparedWidth = 0;
    /**
     * Picasso target handed back by the image loader through loadWithTarget, kept so a later
     * render or destroy can cancel the load.
     */
    private Target imageLoadingTarget = null;
    /**
     * Upper bound for the preview frame height, set through setViewportMaxHeight. It stays zero
     * until set, and then any positive preview height exceeds it outside edit mode.
     */
    private int viewportMaxHeight = 0;

    /**
     * Shared by the item itself, the view-more container and the preview. It reads the practice
     * from the relatedTag tag and the moveToScrapbook flag. A missing flag counts as false, so a
     * tap on the item body opens the detail without scrapbook focus.
     */
    View.OnClickListener practiceDetailClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(renderingOptions.editMode)
                return;
            Object tag = v.getTag(R.id.relatedTag);
            if(tag != null && tag instanceof Practice) {
                Practice practice = (Practice)tag;
                if (practice == null) return;
                Boolean moveToScrapbook = (Boolean)v.getTag(R.id.moveToScrapbook);
                openPracticeDetail(practice, null, moveToScrapbook == null ? false : moveToScrapbook.booleanValue());
            }
        }
    };

    /**
     * Set in prepare; editMode is read on every render and in every click handler.
     */
    ContentViewRenderingOptions renderingOptions;

    private ImageView contentPracticeScrapbookPreview;
    LinearLayout contentPracticeViewMoreText;
    private FrameLayout contentPracticeImageFrame;
    private FrameLayout containerWorkoutFrame;
    ImageView closeButton;
    LinearLayout generatingInprogressPane;

    public PracticeContentItemView(Context context) {
        super(context);
        // Inflating with this view as root attaches the layout's views as children, so the
        // findViewById calls below resolve inside this item.
        LayoutInflater.from(context).inflate(R.layout.content_practice_item, this);

        contentPracticeScrapbookPreview = (ImageView)findViewById(R.id.contentPracticeScrapbookPreview);
        contentPracticeViewMoreText = (LinearLayout)findViewById(R.id.contentPracticeViewMoreText);
        contentPracticeImageFrame = (FrameLayout)findViewById(R.id.contentPracticeImageFrame);
        containerWorkoutFrame = (FrameLayout)findViewById(R.id.containerWorkoutFrame);
        closeButton = (ImageView)findViewById(R.id.closeButton);
        generatingInprogressPane = (LinearLayout)findViewById(R.id.generatingInprogressPane);

        // The close button is only visible in edit mode and asks the edit listener to delete this
        // item's model; without a listener the tap does nothing.
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(editListener != null) {
                    editListener.onDeleteRequested(model);
                }
            }
        });

        // Only logs the URL; render replaces this listener with the detail listener whenever it
        // shows a preview.
        contentPracticeScrapbookPreview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d("TEAMFEED, scrapbook URL = " + contentPracticeScrapbookPreview.getTag(R.id.original_content));
            }
        });
        viewMoreContainer = findViewById(R.id.viewMoreContainer);
        viewMoreContainer.setOnClickListener(practiceDetailClickListener);
        this.setOnClickListener(practiceDetailClickListener);
    }

    @Override
    public void prepare(List<ContentItemBaseModel> models, int width, ContentViewRenderingOptions renderingOptions){
        this.renderingOptions = renderingOptions;
        // Only index 0 is read: an empty list throws here, and a model of another type fails the
        // cast.
        this.model = (PracticeContentItemModel)models.get(0);

        preparedWidth = width;
    }

    @Override
    public int getPreferredWidth() {
        return preparedWidth;
    }

    /**
     * The progress pane and the image frame are shown as alternatives, never both.
     */
    private void showGeneratingInprogress(boolean show){
        generatingInprogressPane.setVisibility(show ? View.VISIBLE : View.GONE);
        contentPracticeImageFrame.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach keeps events flowing only to views in
        // a window, and each register is paired with one unregister.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it changes visibility. Only Inprogress events are handled
     * here; hiding the pane again is left to the load callbacks onGot and failed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageLoadingEvent(ImageLoader.ImageLoadingEvent event){
        if(model == null) return;
        if(model.getContent() == null) return;

        // The tag holds the width-based URL stored by render, or null when no preview is shown, so
        // items without a preview ignore every event.
        String url = (String)contentPracticeScrapbookPreview.getTag(R.id.original_content);
        if(url == null) return;

        if(event.type == ImageLoader.ImageLoadingEvent.EventType.Inprogress
                && url.equals(event.url)){
            showGeneratingInprogress(true);
        }
    }

    /**
     * Scales the real size to the preview width while keeping its aspect. For a 1200x1800 image
     * and a preview width of 400 the ratio is 3, giving 400x600; with a viewport max of 500
     * outside edit mode the frame becomes 400x500 with the view-more text shown, while the image
     * keeps 600 and is cut off by the frame.
     */
    private void setupPreviewView(int realWidth, int realHeight, int previewWidth){
        float ratio = realWidth * 1.0f / previewWidth;
        int adaptedWidth = Math.round((float)realWidth / ratio);
        int adaptedHeight = Math.round((float)realHeight / ratio);

        LogUtil.d("TEAMFEED, scrapbook preview height: " + adaptedHeight + ", viewport max: " + viewportMaxHeight);

        // The frame is capped to the viewport height; the image keeps its full height
        final int MAX_HEIGHT = viewportMaxHeight;
        int frameHeight = adaptedHeight;
        // In edit mode the frame always takes the full scaled height and the view-more text stays
        // hidden.
        if(adaptedHeight > MAX_HEIGHT && !renderingOptions.editMode) {
            frameHeight = MAX_HEIGHT;
            contentPracticeViewMoreText.setVisibility(View.VISIBLE);
        }else {
            contentPracticeViewMoreText.setVisibility(View.GONE);
        }

        contentPracticeImageFrame.setLayoutParams(new LinearLayout.LayoutParams(adaptedWidth, frameHeight));
        contentPracticeScrapbookPreview.setLayoutParams(new FrameLayout.LayoutParams(adaptedWidth, adaptedHeight));
    }

    private View viewMoreContainer;
    @Override
    public void render() {
        final Practice practice = model.getContent();
        // Both the item click listener and the workout row listener read the practice back from
        // this tag at click time.
        setTag(R.id.relatedTag, practice);

        if(renderingOptions.editMode){
            closeButton.setVisibility(View.VISIBLE);
        }else{
            closeButton.setVisibility(View.GONE);
        }

        UIUtil.setTextInto(this, R.id.contentPracticeTitle, practice.getTitle());

        TextView contentPracticeDate = (TextView)findViewById(R.id.contentPracticeDate);
        // The date line is shown only when both start and end exist.
        contentPracticeDate.setVisibility(practice.getStartDate() == null || practice.getEndDate() == null
                ? View.GONE : View.VISIBLE);
        if(practice.getStartDate() != null && practice.getEndDate() != null) {
            String dateHeader = Utils.dateToDateTimeString(practice.getStartDate());
            // On a same-day range the end is shown as time only; otherwise both ends carry date
            // and time.
            String dateTrailer = DateUtils.isSameDay(practice.getStartDate(), practice.getEndDate())
                    ? Utils.dateToTimeString(practice.getEndDate())
                    : Utils.dateToDateTimeString(practice.getEndDate());
            contentPracticeDate.setText(String.format("%s - %s", dateHeader, dateTrailer));
        }

        if(practice.getWorkouts() != null && practice.getWorkouts().length > 0){
            // A WorkoutListView left in the frame by an earlier render is reused, so its
            // decoration and click listener are added only once; anything else in the frame is
            // cleared and a new list is built.
            View containedView = (containerWorkoutFrame.getChildCount() > 0 ? containerWorkoutFrame.getChildAt(0) : null);

            WorkoutListView workoutListView;
            if(containedView instanceof WorkoutListView){
                workoutListView = (WorkoutListView)containedView;
            }else {
                containerWorkoutFrame.removeAllViews();
                workoutListView = new WorkoutListView(getContext());
                workoutListView.addItemDecoration(new ItemOffsetDecoration(getContext(), R.dimen.smallGap) {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        // Replaces the base offsets with vertical spacing only: mItemOffset above
                        // and below each row, none at the sides.
                        outRect.set(0, mItemOffset, 0, mItemOffset);
                    }
                });
                containerWorkoutFrame.addView(workoutListView);

                workoutListView.setOnItemClicked(new ListView.OnItemClicked<Workout>() {
                    @Override
                    public boolean clicked(final int position, final Workout item) {
                        if(renderingOptions.editMode)
                            return false;
                        // Reads the tag at click time rather than a captured practice, so a reused
                        // list opens whatever practice was rendered last.
                        Object tag = getTag(R.id.relatedTag);
                        if(tag != null && tag instanceof Practice){
                        }
                        // Passes the tapped workout so the detail screen can focus on it;
                        // scrapbook focus is off.
                        openPracticeDetail((Practice)tag, item, false);
                        return false;
                    }
                });
            }

            workoutListView.setItems(Arrays.asList(practice.getWorkouts()));
            containerWorkoutFrame.setVisibility(View.VISIBLE);
        }else{
            containerWorkoutFrame.setVisibility(View.GONE);
        }
        // A load still in flight belongs to the previously rendered practice.
        if(imageLoadingTarget != null){
            try {
                CoreAppService.getInstance().getImageLoader().cancel(imageLoadingTarget);
                imageLoadingTarget = null;
            }catch (Exception ex){

            }
        }
        // The preview needs both the extras, which give its dimensions, and the URL.
        if(practice.getScrapbookExtras() != null && practice.getScrapbookPreviewUrl() != null){
            View rootView = this;
            ViewParent viewParent = contentPracticeScrapbookPreview.getParent();
            int padding = 0;
            // Sum horizontal paddings of all ancestors up to and including this view
            while(viewParent instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup)viewParent;
                padding += vg.getPaddingLeft() + vg.getPaddingRight();
                if(viewParent == rootView)
                    break;
                viewParent = viewParent.getParent();
            }
            System.out.println("Width: " + (preparedWidth - padding) + ", in which padding = " + padding);

            final int previewWidth = preparedWidth - padding;
            contentPracticeScrapbookPreview.setVisibility(View.VISIBLE);
            contentPracticeScrapbookPreview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // Replaces the logging listener set in the constructor, so a preview tap opens the
            // detail.
            contentPracticeScrapbookPreview.setOnClickListener(practiceDetailClickListener);
            contentPracticeScrapbookPreview.setTag(R.id.relatedTag, practice);
            // The preview and the view-more container carry the scrapbook flag, so taps on them
            // open the detail focused on the scrapbook, unlike taps on the item body.
            contentPracticeScrapbookPreview.setTag(R.id.moveToScrapbook, true);

            viewMoreContainer.setTag(R.id.relatedTag, practice);
            viewMoreContainer.setTag(R.id.moveToScrapbook, true);

            // Clears any image from an earlier render so a reused view shows the default image
            // rather than the last practice's preview.
            contentPracticeScrapbookPreview.setImageBitmap(null);
            contentPracticeScrapbookPreview.setImageDrawable(null);
            contentPracticeScrapbookPreview.setImageResource(R.drawable.default_image);

            ImageLoader imageLoader = CoreAppService.getInstance().getImageLoader();
            // The same width-based string is stored in the original_content tag and compared in
            // onGot and in onImageLoadingEvent.
            final String scrapbookPreviewUrl = GuiUtil.generateWidthBasedURL(practice.getScrapbookPreviewUrl(), previewWidth);
            ScrapbookExtras extras = practice.getScrapbookExtras();
            // Sizes the layout from the extras first so space is reserved before the bitmap
            // arrives; onGot sizes it again from the real bitmap.
            setupPreviewView(extras.getWidth(), extras.getHeight(), previewWidth);
            // If the loader already reports this URL as pending, the progress pane shows at once
            // instead of waiting for an event.
            showGeneratingInprogress(ImageLoader.isPending(scrapbookPreviewUrl));
            contentPracticeScrapbookPreview.setTag(R.id.original_content, scrapbookPreviewUrl);
            final ImageView previewImageView = contentPracticeScrapbookPreview;
            imageLoader.load(new IExtendedImageStatusListener() {
                @Override
                public int width() {
                    return -1;
                }

                @Override
                public int height() {
                    return -1;
                }

                @Override
                public void loadWithTarget(Target target) {
                    // Stored so the next render or destroy can cancel this load.
                    imageLoadingTarget = target;
                }

                @Override
                public void build(RequestCreator requestCreator) {
                }

                @Override
                public void onGot(Bitmap bitmap) {
                    // Drops a result whose URL no longer matches the tag, which happens when the
                    // view was rendered again for another practice before the load ended.
                    if (!scrapbookPreviewUrl.equals(previewImageView.getTag(R.id.original_content))) return;
                    setupPreviewView(bitmap.getWidth(), bitmap.getHeight(), previewWidth);
                    showGeneratingInprogress(false);
                    onLoadSuccess(previewImageView, bitmap);
                }

                @Override
                public void loading(){
                    // Shows a placeholder icon while loading.
                    onLoadingImageFor(previewImageView);
                }

                @Override
                public void failed() {
                    // On failure the pane is hidden and a broken-image icon is shown in place of
                    // the preview.
                    showGeneratingInprogress(false);
                    onLoadImageError(previewImageView);
                }
            }, scrapbookPreviewUrl);
            System.out.println("Loading scrapbook URL: " + scrapbookPreviewUrl);
        }else{
            // Without a preview all tags are cleared, so image events and taps on the preview or
            // the view-more container find no practice and do nothing.
            contentPracticeScrapbookPreview.setVisibility(View.GONE);
            contentPracticeViewMoreText.setVisibility(View.GONE);
            generatingInprogressPane.setVisibility(View.GONE);
            contentPracticeScrapbookPreview.setTag(R.id.original_content, null);
            contentPracticeScrapbookPreview.setTag(R.id.relatedTag, null);
            contentPracticeScrapbookPreview.setTag(R.id.moveToScrapbook, null);
            viewMoreContainer.setTag(R.id.relatedTag, null);
            viewMoreContainer.setTag(R.id.moveToScrapbook, null);
        }
    }

    private void openPracticeDetail(Practice practice, Workout item, boolean moveToScrapbook) {
        // Only a MainActivity found from the context can open the detail; in any other activity
        // the tap does nothing.
        BaseActivity currentActivity = (BaseActivity)GuiUtil.scanForActivity(getContext());
        if(!(currentActivity instanceof MainActivity)){
            return;
        }
        MainActivity mainActivity = (MainActivity)currentActivity;
        ArrayList<Practice> items = new ArrayList<Practice>();
        items.add(practice);
        Bundle args = new Bundle();
        args.putBoolean("fireContentModificationEven", true);
        // Marks the practice model itself, before it is handed on as the only item at position 0.
        practice.setMainset(true);
        args.putInt("position", 0);
        // Scrapbook focus wins over workout focus; with neither, no focus key is set and no
        // tracking is sent. Tracking failures are only printed, so navigation still goes ahead.
        if(moveToScrapbook){
            args.putBoolean("focusOnScrapbook", moveToScrapbook);
            try {
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("scrapbook", "share_click", "feed");
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }else if(item != null){
            args.putInt("focusOnWorkout", item.getId());
            try {
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("team_feed", "tap_practice");
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }

        CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
                .showPracticeDetailFragment(getContext(), items, args, null);
    }

    private void onLoadingImageFor(ImageView iv) {
        resetImageView(iv);
        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        iv.setImageDrawable(UIHelper.getVectorDrawable(getContext(), R.drawable.ic_more_horiz_black_48dp));

    }

    private void onLoadImageError(ImageView iv) {
        resetImageView(iv);
        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        iv.setImageDrawable(UIHelper.getVectorDrawable(getContext(), R.drawable.ic_broken_image_black_48dp));
    }

    /**
     * Clears drawable, resource and bitmap so each state handler starts from an empty image view.
     */
    private void resetImageView(ImageView iv){
        iv.setImageDrawable(null);
        iv.setImageResource(0);
        iv.setImageBitmap(null);
    }

    private void onLoadSuccess(ImageView iv, Bitmap bitmap) {
        resetImageView(iv);
        // FIT_XY does not distort here, because onGot has already sized the view to the bitmap's
        // aspect before this runs.
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setImageBitmap(bitmap);
    }

    /**
     * Cancels a pending load only; EventBus unregistration is left to onDetachedFromWindow.
     */
    @Override
    public void destroy() {
        if(imageLoadingTarget != null){
            try {
                CoreAppService.getInstance().getImageLoader().cancel(imageLoadingTarget);
                imageLoadingTarget = null;
            }catch (Exception ex){

            }
        }
    }

    @Override
    public void updateModel() {

    }

    private IContentItemEditListener editListener;
    @Override
    public void setEditEventListener(IContentItemEditListener listener) {
        this.editListener = listener;
    }

    @Override
    public List<ContentItemBaseModel> getAssociatedModels() {
        // Wraps the single model; the list holds null if prepare was never called.
        return Arrays.asList(new ContentItemBaseModel[]{model});
    }

	@Override
	public int getPreferredHeight() {
		// No preferred height is reported; the height comes from layout.
		return 0;
	}

	@Override
	public void setViewportMaxHeight(int maxHeight) {
		// Read by setupPreviewView on the next render, so it must be set before render to take
		// effect.
		this.viewportMaxHeight = maxHeight;
	}

    /**
     * Inner class, so each list holds a reference to its item view; rows show a workout's name,
     * stress, duration and distance.
     */
    class WorkoutListView extends ModernListView<Workout> {

        public WorkoutListView(Context context) {
            super(context);
        }

        @Override
        protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
            return new SimpleViewHolder<Workout>(LayoutInflater.from(getContext())
                    .inflate(R.layout.workout_content_simple_item, null, false)) {
                // Row views are looked up once when the holder is built, and init only rebinds
                // their text for each workout.
                MsTextView titleTextView = (MsTextView)itemView.findViewById(R.id.workout_name);
                MsTextView stress = (MsTextView)itemView.findViewById(R.id.stress);
                MsTextView duration = (MsTextView)itemView.findViewById(R.id.duration);
                MsTextView distance = (MsTextView)itemView.findViewById(R.id.distance);

                @Override
                public void init(Workout item) {
                    titleTextView.setText(item.getName());
                    stress.setText(FormatterUtil.formatNumber(item.getStress()));
                    duration.setText(FormatterUtil.formatElapsedTime(item.getDuration()));
                    distance.setText(item.getDistanceString());
                }
            };
        }
    }
}
