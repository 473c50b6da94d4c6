/*
 * Shows a read-only list of videos looked up by id, with an OK button to close it. setVideoIds
 * must be called before the dialog starts. Each onStart fetches every id through IVideoService
 * inside an Invoker task and fills an embedded VideoChooserListView. If nothing is found, an info
 * dialog appears instead.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.mainset.model.BaseVideo;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IVideoService;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.VideoChooserListView;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.List;

public class VideosQuickViewDialog extends BaseDialog {
    private VideoChooserListView videoChooserListView;
    private LinearLayout ltVideosContainer;
    /**
     * Ids to fetch. Must be non-null by onStart, because showVideos iterates it directly.
     */
    private List<Integer> videoIds;

    @Override
    public void onDialogBackPressed() {
        super.onDialogBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewContent = inflater.inflate(R.layout.videos_quick_view_dlg, container, false);
        ltVideosContainer = viewContent.findViewById(R.id.ltVideosContainer);
        // Overrides the item view holder so the shared chooser list renders rows with the
        // quick_view_video_item layout.
        videoChooserListView = new VideoChooserListView(getContext()) {
            @Override
            protected RecyclerView.ViewHolder getItemViewHolder() {
                VideoChooserListView.VideoViewHolder videoViewHolder =
                        new VideoChooserListView.VideoViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.quick_view_video_item, null));
                return videoViewHolder;
            }
        };
        ltVideosContainer.addView(videoChooserListView);
        Button btnOK = viewContent.findViewById(R.id.btnOK);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });
            }
        });
        return viewContent;
    }

    @Override
    public void onAttach(Activity activity) {
        dialogName = "VideosQuickViewDialog";
        super.onAttach(activity);
    }

    public void setVideoIds(List<Integer> videoIds) {
        this.videoIds = videoIds;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the list is fetched again each time the dialog becomes visible.
        showVideos();
    }

    private void showVideos() {
        Invoker.invoke(new Task<Void, List<BaseVideo>>() {
            @Override
            public List<BaseVideo> operate(Void... voids) throws Exception {
                List<BaseVideo> videos = new ArrayList<>();
                IVideoService videoService = ServiceFactory.get(IVideoService.class);
                for (Integer videoId : videoIds) {
                    // Ids that return null are skipped. The result can therefore be shorter than
                    // videoIds, or empty.
                    BaseVideo video = videoService.getVideoById(videoId);
                    if (video != null)
                        videos.add(video);
                }
                return videos;
            }

            @Override
            public void updateUI(List<BaseVideo> videos) {
                // With no videos, only the info dialog appears. This dialog stays open with an
                // empty list until OK is pressed.
                if (videos.size() == 0) {
                    DialogHelper.displayInfoDialog(BaseActivity.getInstance(), "No video found");
                    return;
                } else {
                    videoChooserListView.setItems(videos);
                }
            }

        }, BaseActivity.getInstance().getDefaultProgressWatcher(), new Void[]{});

    }
}
