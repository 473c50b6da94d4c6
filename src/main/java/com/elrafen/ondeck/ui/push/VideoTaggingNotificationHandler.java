/*
 * Handles "video" push messages and replaces the inherited post-opening action. The primary action
 * loads the video by id through the video service and then decides whether to play it. Users with
 * the member video view permission see it directly. Other users see it only when one of its tagged
 * swimmers is a member attached to the current account. Otherwise, or when no video comes back, an
 * info dialog appears. The player and dialogs use BaseActivity.getInstance() rather than the
 * activity passed to handle.
 */
package com.elrafen.ondeck.ui.push;

import com.elrafen.core.R;
import com.elrafen.core.accesspermissions.PermissionHelper;
import com.elrafen.mainset.model.BaseVideo;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IVideoService;
import com.elrafen.mainset.ui.views.editor.video.VideoPlayerView;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.PushMessage;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

public class VideoTaggingNotificationHandler extends ScrapBookSharingNotificationHandler  {
    @Override
    public String getMessageType() {
        return "video";
    }

    @Override
    public Action getPrimaryAction(PushMessage pushMessage) {
        // A missing videoId defaults to 0 and is still requested from the service. Unlike the
        // parent handler, no action is withheld when the id is missing.
        final int videoId = pushMessage.getInteger("videoId", 0);
        int labelId = R.string.label_view_video;
        return new Action(labelId) {
            @Override
            public void handle(final MainActivity activity, PushMessage pushMessage) {
                Invoker.invoke(new Task<Void, BaseVideo>() {
                    @Override
                    public BaseVideo operate(Void... voids) throws Exception {
                        IVideoService service = ServiceFactory.get(IVideoService.class);
                        return service.getVideoById(videoId);
                    }

                    @Override
                    public void updateUI(BaseVideo video) {
                        if (video != null) {
                            //without member video permission, only show videos tagging an attached member
                            if (!PermissionHelper.Companion.isAllow("Video_MemberVideo_View")) {
                                // The first tagged swimmer attached to the current account plays
                                // the video and ends the method. With tags 12 and 34 where only 34
                                // is attached, playback starts on the second id. If the account
                                // detail is null, no swimmer matches.
                                for(Integer swimmerId : video.getSwimmerIds()){
                                    if(CacheDataManager.getCurrentUserAccountDetail() != null &&
                                            CacheDataManager.getCurrentUserAccountDetail().isAttachedMember(swimmerId.intValue())) {
                                        VideoPlayerView.showVideoView(BaseActivity.getInstance(), video);
                                        return;
                                    }
                                }
                                // Reached when no tagged swimmer matches, including when the video
                                // has no tags.
                                DialogHelper.displayInfoDialog(BaseActivity.getInstance(), "None of your member has been tagged into this video!");
                            } else {
                                //permission granted: show the video directly
                                VideoPlayerView.showVideoView(BaseActivity.getInstance(), video);
                            }
                        } else {
                            // Shown when the service returns null for the id.
                            DialogHelper.displayInfoDialog(BaseActivity.getInstance(), "No video found");
                        }
                    }
                }, activity.getDefaultProgressWatcher());
            }
        };
    }

    @Override
    protected int primaryActionLabelId() {
        // Returns the same label that getPrimaryAction sets directly. The overridden
        // getPrimaryAction does not call this method.
        return R.string.label_view_video;
    }

    @Override
    public Action getExtraAction(PushMessage pushMessage) {
        // Video messages offer only the primary action.
        return null;
    }

}
