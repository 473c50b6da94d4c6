/*
 * Plays a shared video, or opens a quick view of several videos, from coach tools and video
 * theater links. handle is overridden to accept any URI containing either path marker instead of
 * using the full-match pattern, so handleMatching receives a null matcher. Both branches require
 * the team query parameter to equal the cached team alias. A single id goes to playVideo, which
 * loads the video in an Invoker task and shows it when the user may upload videos or has a tagged
 * member, while several ids open VideosQuickViewDialog.
 */
package com.elrafen.ondeck.deeplink;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.elrafen.core.accesspermissions.PermissionHelper;
import com.elrafen.mainset.model.BaseVideo;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IVideoService;
import com.elrafen.mainset.ui.views.editor.video.VideoPlayerView;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.ui.dialogs.VideosQuickViewDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public class VideoMessageHandler extends BasePatternDeepLinkHandler {

    VideoMessageHandler() {
        super("^http(s)?://[a-z\\.]*teamunify\\.com/CoachTools\\.jsp\\?([^#]+)");
    }

    @Override
    public boolean handle(MainActivity activity, Uri uri) {
        if(!uri.toString().contains("CoachTools.jsp") && !uri.toString().contains("/controller/video/theater")){
            return false;
        }
        // Handled without matching the pattern.
        return handleMatching(activity, uri, new QueryString(uri), null);
    }

    @Override
    protected boolean handleMatching(MainActivity activity, Uri uri, QueryString queryString, Matcher matcher) {
        if (uri.toString().contains("CoachTools.jsp")) {
            String team = queryString.getString("team", null);

            // The video id is taken from the text after the last slash of the whole URI string,
            // query included, and the link is rejected when that text is not a plain number.
            String[] ids = uri.toString().split("/");
            if (team == null || !team.equals(CacheDataManager.getTeamAlias())) {
                return false;
            }
            try {
                playVideo(activity, Integer.parseInt(ids[ids.length - 1]));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return false;
            }

        } else if (uri.toString().contains("/controller/video/theater")) {
            String team = queryString.getString("team", null);
            if (team != null && team.equals(CacheDataManager.getTeamAlias())) {
                try {
                    // A missing ids parameter gives "", which splits into one empty element;
                    // parsing it fails, is logged, and the method returns false.
                    String idsParam = queryString.getString("ids", "");
                    String[] ids = idsParam.split(",");
                    // With one element the video plays directly, so "12" plays video 12.
                    if (ids.length == 1) {
                        try {
                            playVideo(activity, Integer.parseInt(ids[0]));
                            return true;
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    } else {
                        List<Integer> videoIds = new ArrayList<>();
                        boolean error = false;
                        // Empty elements are skipped, so "12,,34" gives [12, 34], while any
                        // non-numeric element such as "12,x" stops the loop and the link is
                        // rejected.
                        for (String s : ids) {
                            if (!TextUtils.isEmpty(s)) {
                                try {
                                    videoIds.add(Integer.parseInt(s));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    error = true;
                                    break;
                                }
                            }
                        }
                        if (!error) {
                            VideosQuickViewDialog videosQuickViewDialog = new VideosQuickViewDialog();
                            videosQuickViewDialog.setVideoIds(videoIds);

                            DialogHelper.displayDialog(activity, videosQuickViewDialog);
                            return true;
                        }
                    }
                } catch (Exception  e) {
                    e.printStackTrace();
                }
            }
            return false;
        }
        // Reached only from the coach tools branch, after playVideo has been started.
        return true;
    }

    private void playVideo(Context context, int videoId){
        // The context must be a BaseActivity, because the task's progress watcher is taken from it
        // by a cast; the result dialogs use BaseActivity.getInstance() instead of that context.
        Invoker.invoke(new Task<Void, BaseVideo>() {
            @Override
            public BaseVideo operate(Void... Void) throws Exception {
                return ServiceFactory.get(IVideoService.class).getVideoById(videoId);
            }

            @Override
            public void updateUI(BaseVideo result) {
                if (result != null) {
                    // Without this permission the user may watch only videos that tag at least one
                    // member attached to the current account.
                    if(!PermissionHelper.Companion.isAllow("Video_Video_Upload")){
                        boolean allowed = false;
                        for (Integer swimmerId : result.getSwimmerIds()) {
                            if (CacheDataManager.getCurrentUserAccountDetail().isAttachedMember(swimmerId)) {
                                allowed = true;
                                break;
                            }
                        }
                        if (allowed) {
                            VideoPlayerView.showVideoView(BaseActivity.getInstance(), result);
                        } else {
                            DialogHelper.displayInfoDialog(BaseActivity.getInstance(), "None of your member has been tagged into this video!");
                        }
                    } else{
                        VideoPlayerView.showVideoView(BaseActivity.getInstance(), result);
                    }
                } else {
                    // A null result from the service shows a notice instead of the player.
                    DialogHelper.displayInfoDialog(BaseActivity.getInstance(), "No video found");
                }
            }
        }, ((BaseActivity) context).getDefaultProgressWatcher());
    }
}
