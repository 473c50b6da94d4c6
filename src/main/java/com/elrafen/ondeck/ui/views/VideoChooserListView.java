/*
 * Shows a staggered grid of chosen videos, each with a thumbnail, a play button and a remove
 * button that asks for confirmation first. The add-more tile opens a video library dialog, and
 * whatever the user selects is added to the items and the view is refreshed. The
 * isAddVideoViewShown flag is set when the dialog opens and cleared when it reports back, so that
 * only one dialog is open at a time. Removal goes through the base class's removeItem, and the
 * empty onVideoRemoved hook then runs for subclasses.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.model.BaseVideo;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.RemovableListView;
import com.elrafen.mainset.ui.views.RightArrowItemViewHolder;
import com.elrafen.mainset.ui.views.editor.video.VideoPlayerView;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.ui.helpers.ImageLoader;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.video.library.VideoLibraryFragment;
import com.vn.daltenor.widget.ItemOffsetDecoration;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.ModernListView;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class VideoChooserListView extends RemovableListView<BaseVideo> {


    private boolean isAddVideoViewShown;

    @Override
    protected boolean removableItem(int position, BaseVideo baseVideo) {
        // Refuses to remove the only remaining item, so the list can't be emptied through removal;
        // otherwise the base rule decides.
        if(getRealItems()!=null && getRealItems().size() == 1) return false;
        return super.removableItem(position, baseVideo);
    }

    @Override
    protected ListView.DisplayMode defaultDisplayMode() {
        // Without an override, the list is laid out as a staggered grid.
        return ListView.DisplayMode.StaggeredGrid;
    }

    @Override
    protected RecyclerView.LayoutParams getListItemLayoutParams() {
        // Wrap-content sizing lets each cell take the size of its own thumbnail inside the
        // staggered grid.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        return lp;
    }

    public VideoChooserListView(Context context) {
        super(context);
        initSelf();
    }

    /**
     * Hook that runs after a confirmed removal, even when the video was no longer found in the
     * list; it does nothing here.
     */
    protected  void onVideoRemoved(BaseVideo removedVideo){

    }
    @Override
    protected BaseVideo provideItem(int idx, boolean add) {
        // Matches the index against item ids, not list positions, and returns null when no item
        // has that id; the add flag is ignored.
        for(BaseVideo item : getItems()){
            if(item.getId() == idx){
                return item;
            }
        }
        return null;
    }

    @Override
    protected boolean supportAddItem() {
        return false;
    }

    @Override
    protected void onAddMoreClick() {
        // Prevents a second library dialog from opening while one is shown. The flag is cleared
        // in onAct when a selection is added or the dialog is cancelled.
        if(isAddVideoViewShown) return;
        isAddVideoViewShown = true;
        openSelectVideoDialog();
    }

    @Override
    public void customItemHolderRender(RecyclerView.ViewHolder holder) {
        // Only holders whose layout contains this text view are resized; the dimension is already
        // in pixels, so COMPLEX_UNIT_PX stops it from being scaled a second time.
        TextView textViewHolder = holder.itemView.findViewById(R.id.swimmerNameTextView);
        if (textViewHolder != null) {
            textViewHolder.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getContext().getResources().getDimension(R.dimen.mediumFontSize));
        }
    }

    @Override
    protected RecyclerView.ViewHolder getItemViewHolder() {
        return new VideoViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.select_video_item, null));
    }

    @Override
    protected RecyclerView.ViewHolder getAddMoreViewHolder() {
        return new ModernListView.SimpleViewHolder<BaseVideo>(getContext(), R.layout.add_more_item) {
            @Override
            public void init(BaseVideo item) {

            }
        };
    }

    @Override
    protected void setupGridItem(RecyclerView.ViewHolder holder, int position, BaseVideo baseVideo) {

        // The base setup runs first; after that each holder type is filled with its own init.
        super.setupGridItem(holder, position, baseVideo);

        if(holder instanceof VideoViewHolder){
            ((VideoViewHolder)holder).init(baseVideo);
        } else if(holder instanceof RightArrowItemViewHolder) {
            ((RightArrowItemViewHolder)holder).init();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView playVideoView;
        ImageView removeButton;
        /**
         * Rebound on every init; the play listener reads this field, so a reused holder plays
         * whichever video it was last bound to.
         */
        BaseVideo baseVideo;
        public VideoViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.video_thumbnail);
            playVideoView = itemView.findViewById(R.id.video_play);
            removeButton = itemView.findViewById(R.id.removeButton);

            playVideoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoPlayerView.showVideoView(BaseActivity.getInstance(), baseVideo);
                }
            });
        }

        public void init(BaseVideo baseVideo){
            this.baseVideo = baseVideo;
            ImageLoader imageLoader = (ImageLoader) UIHelper.getODImageLoader(itemView.getContext());
            // Thumbnail order: an in-memory bitmap first, then a URL load, otherwise cleared so a
            // reused holder doesn't keep the previous video's image.
            if(this.baseVideo.getThumbnail()!=null){
                imageView.setImageBitmap(this.baseVideo.getThumbnail());
            }
            else if(!StringUtils.isEmpty(baseVideo.getThumbnailUrl())) {
                imageLoader.load(imageView, baseVideo.getThumbnailUrl(), 0, null);
            }
            else {
                imageView.setImageDrawable(null);
            }

            // The video travels in the button's tag, and the handler checks it is a BaseVideo
            // before acting.
            removeButton.setTag(R.id.attached_object, baseVideo);
            removeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Object tag = view.getTag(R.id.attached_object);
                    if (tag == null || !(tag instanceof BaseVideo)) return;
                    BaseVideo video = (BaseVideo) tag;
                    // Disabled while the confirmation is open to block repeat prompts; both the
                    // remove and cancel paths turn it back on.
                    removeButton.setEnabled(false);
                    GuiUtil.askAndExecute(VideoChooserListView.this.getContext(),
                            "REMOVE VIDEO",
                            String.format("Do you want to remove video \"%s\"?", TextUtils.isEmpty(video.getName()) ? video.getTitle():video.getName()),
                            VideoChooserListView.this.getResources().getString(R.string.label_remove),
                            VideoChooserListView.this.getResources().getString(R.string.label_cancel),
                            new Runnable() {
                                @Override
                                public void run() {
                                    // The index is looked up again at confirmation time, because
                                    // the list may have changed since the holder was bound; a
                                    // negative index skips the removal.
                                    int idxNeedToRemove = getIndexOf(video);
                                    if(idxNeedToRemove >= 0){
                                        removeItem(idxNeedToRemove, video);
                                    }

                                    removeButton.setEnabled(true);
                                    onVideoRemoved(video);
                                }
                            },
                            new Runnable() {
                                @Override
                                public void run() {
                                    removeButton.setEnabled(true);
                                }
                            });
                }
            });
        }
    }


    public VideoChooserListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSelf();
    }

    public VideoChooserListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSelf();
    }

    private void initSelf(){
        addItemDecoration(new ItemOffsetDecoration(getContext(), R.dimen.smallGap));
    }

    private void openSelectVideoDialog() {
        // The fragment instance comes from the app service's view helper, and its arguments are
        // set before it is shown.
        VideoLibraryFragment videoLibraryFragment = CoreAppService.getInstance().getTUViewHelper().getClassInstance(VideoLibraryFragment.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("remove.home", true);
        bundle.putBoolean("import.video", true);
        bundle.putBoolean("exclusiveSelection", false);
        bundle.putInt("pos", 1);
        videoLibraryFragment.setArguments(bundle);
        // The listener runs later, from the dialog, and is the only place that clears
        // isAddVideoViewShown after onAddMoreClick sets it.
        videoLibraryFragment.setActionListener(new IActionListener<List<BaseVideo>>() {
            @Override
            public boolean onAct(int act, List<BaseVideo> data) {
                // only the video selection action is handled; any other (a cancel) closes the dialog
                if (act != -1) {
                    isAddVideoViewShown = false;
                    return false;
                }
                // An empty selection shows an info message and returns true without clearing the
                // flag, so the dialog is still treated as open.
                if (data == null || data.size() == 0) {
                    GuiUtil.showInfoDialog(BaseActivity.getInstance(), "Info", "Please select a video to add", null);
                    return true;
                }
                // Selected videos go straight into the backing item list, and refreshView redraws
                // it; the list isn't checked for duplicates.
                getItems().addAll(data);
                refreshView();
                isAddVideoViewShown = false;
                return false;
            }
        });
        videoLibraryFragment.setWatcher(BaseActivity.getInstance().getDefaultProgressWatcher());

        // The show is posted 100 ms later through a Handler tied to the calling thread's looper,
        // not run right away.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                videoLibraryFragment.show(BaseActivity.getInstance().getSupportFragmentManager(), videoLibraryFragment.getClass().getName());
            }
        }, 100);
    }
}
