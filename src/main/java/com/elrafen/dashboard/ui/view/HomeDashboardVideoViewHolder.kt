/*
 * Binds the home dashboard video card, showing the first video in the data with its duration,
 * size, date, tags and thumbnail, or an empty layout when there is none. The "Video_Video_Upload"
 * permission drives much of it: it shows the record and upload buttons, the play count and the
 * general-type label, picks the producer screen over the library screen for navigation, and feeds
 * isSupportHideEmpty. Each navigation path sends an analytics event, then gets its fragment from
 * tuViewHelper; the producer opens through dashboardNavigateTo and the library through
 * viewNavigation.openFragment.
 */
package com.elrafen.dashboard.ui.view

import android.content.Context
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.databinding.HomeDashboardVideoItemBinding
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.core.views.show
import com.elrafen.dashboard.business.DashboardManager
import com.elrafen.dashboard.model.HomeDashboardVideo
import com.elrafen.gomocomponents.viewext.setTextOrGone
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.model.BaseVideo
import com.elrafen.mainset.ui.views.editor.video.VideoPlayerView
import com.elrafen.mainset.util.FormatterUtil
import com.elrafen.mainset.util.SortUtil
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.activities.MainActivity
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.ui.adapters.ActionMenuItem
import com.elrafen.ondeck.ui.helpers.ImageLoader
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.video.library.VideoLibraryFragment
import com.elrafen.video.producer.VideoProducerFragment
import org.apache.commons.lang.StringUtils

class HomeDashboardVideoViewHolder(context: Context) : HomeDashboardViewHolder<HomeDashboardVideo>(context) {
    /**
     * Set in onCreateContainerView; setInfoContainer reads it, so inflation must come first.
     */
    private lateinit var binding: HomeDashboardVideoItemBinding
    override fun onCreateContainerView(): View {
        binding = HomeDashboardVideoItemBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    /**
     * With upload permission the destination is the video producer; without it, the video library.
     */
    override fun navigationDestinationFragment() {
        if (PermissionHelper.isAllow("Video_Video_Upload")) {
            gotoVideoProducerScreen()
            return
        }
        gotoVideoLibraryScreen()
    }

    private fun gotoVideoProducerScreen() {
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                "home_screen_videos",
                "record_video")
        val videoProducerFragment = CoreAppService.getInstance().tuViewHelper.
        getClassInstance(VideoProducerFragment::class.java)
        // Without upload permission the title falls back to the literal "Videos" instead of the
        // resource string.
        val videoScreenTitle: String
        if (PermissionHelper.isAllow("Video_Video_Upload"))
            videoScreenTitle = UIHelper.getResourceString(R.string.title_menu_video_producer)
        else
            videoScreenTitle = "Videos"
        videoProducerFragment.setTitle(videoScreenTitle)
        val bundle: Bundle = getDashboardNavigateBundle(true)
        dashboardNavigateTo(videoProducerFragment, bundle)
    }

    private fun gotoVideoLibraryScreen() {
        // Null when the current BaseActivity is not a MainActivity, and in that case the watcher
        // passed below is null as well.
        val activity: MainActivity? = BaseActivity.getInstance() as? MainActivity
        val selectedMenu = ActionMenuItem(Utils.getRandomInt(),
                UIHelper.getResourceString(R.string.title_menu_video_producer),
                Constants.MENU_ITEMS.VIDEO_PRODUCER)
        // Users with upload permission are tracked as upload_video; everyone else is tracked as
        // view_videos with the current account member count attached.
        if (PermissionHelper.isAllow("Video_Video_Upload"))
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                    "home_screen_videos",
                    "upload_video")
        else CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                "home_screen_videos",
                "view_videos",
                "",
                CacheDataManager.getCurrentAccountMemberCount())
        // Arguments for the library fragment: position 0, data id 0 and remove.home set to true.
        val data = Bundle()
        data.putInt("pos", 0)
        data.putInt("data.id", 0)
        data.putBoolean("remove.home", true)
        val videoLibraryFragment = CoreAppService.getInstance().tuViewHelper.
        getClassInstance(VideoLibraryFragment::class.java)
        // The fragment is not opened here but inside the Runnable handed to the snackbar progress
        // watcher, and the menu is refreshed with the same selectedMenu only after openFragment.
        videoLibraryFragment.setWatcher(
                activity?.getSnackBarProgressWatcher(UIHelper.getResourceString(R.string.loading), Runnable {
                    CoreAppService.getInstance().tuViewHelper.viewNavigation.openFragment(activity, data,
                            videoLibraryFragment, true, selectedMenu)
                    activity.refreshMenu(selectedMenu)
                })
        )
    }

    override fun setInfoContainer(viewContainer: View?, data: HomeDashboardVideo?) {
        super.setInfoContainer(viewContainer, data)
        if (viewContainer == null) return
        binding.btnRecordVideo.setOnClickListener {
            gotoVideoProducerScreen()
        }
        binding.btnUploadVideo.setOnClickListener {
            gotoVideoLibraryScreen()
        }
        binding.ltVideoActions.show(PermissionHelper.isAllow("Video_Video_Upload"))
        // A video counts only when data exists, reported success and holds at least one video; for
        // example, a successful response with an empty list shows ltNoVideos. Only the first video
        // is bound.
        val isHasVideo = data != null && data.isSuccess && !data.videos.isNullOrEmpty()
        binding.ltNoVideos.show(!isHasVideo)
        binding.videoThumbnailContainer.show(isHasVideo)
        binding.videoInfoContainer.show(isHasVideo)
        if (isHasVideo) {
            data?.videos?.firstOrNull()?.let { video ->
                binding.videoTitle.text = video.title
                // formatElapsedTime reads the value as seconds, so a duration of 75 shows as
                // 01:15.
                binding.videoDuration.text = DateUtils.formatElapsedTime(video.duration.safe().toLong())
                binding.videoSize.text = FormatterUtil.countFileSize(video.size.safe())
                binding.videoCreatedTime.text = DateFormatUtils.dateToString(video.createdDate, "MM/dd/yyyy")
                val isShowCount = PermissionHelper.isAllow("Video_Video_Upload")
                binding.videoPlayCountLine.setVisibility(if (isShowCount) View.VISIBLE else View.GONE)
                if (isShowCount) {
                    binding.videoPlayCount.setVisibility(View.VISIBLE)
                    // The plural form is chosen by video.plays, and the same number is then
                    // substituted into it.
                    binding.videoPlayCount.text = String.format(
                            UIHelper.getQuantityResourceString(R.plurals.label_video_play_count, video.plays), video.plays)
                }
                binding.videoViews.setVisibility(View.GONE)
                if (!video.membersTagged.isNullOrEmpty()) {
                    // Each tagged id is looked up in the dashboard data and replaced by that
                    // member's full name, and the names are joined with ", ", so two members give
                    // "A, B".
                    var members = video.membersTagged?.asSequence().orEmpty()
                            .map { _idInList ->
                                DashboardManager.getInstance().getDashboardData().getMemberById(_idInList).fullName
                            }.toList()
                    binding.membersTagged.setVisibility(View.VISIBLE)
                    binding.membersTagged.text = StringUtils.join(members, ", ")
                    // The general-type label needs both an ownerType equal to 0 and upload
                    // permission.
                    binding.generalType.setVisibility(if (SortUtil.compareNumber(video.ownerType, 0) == 0 && PermissionHelper.isAllow("Video_Video_Upload")) View.VISIBLE else View.GONE)
                } else {
                    val swimmeetTitle = video.swimmeetTitle
                    binding.membersTagged.setVisibility(View.GONE)
                    binding.swimmeetViews.setTextOrGone(video.swimmeetTitle)
                    binding.practiceType.setTextOrGone(video.practiceName)
                    binding.classType.setTextOrGone(video.className)
                    // Without tags, the general label shows only for ownerType 0 with neither a
                    // swim meet title nor a practice name; a video with just a class name can
                    // still show it.
                    val isShowMySpeedoTubeText = SortUtil.compareNumber(video.ownerType, 0) == 0 && swimmeetTitle.isNullOrEmpty() && video.practiceName.isNullOrEmpty()
                    binding.generalType.setVisibility(if (isShowMySpeedoTubeText && PermissionHelper.isAllow("Video_Video_Upload")) View.VISIBLE else View.GONE)
                }
                // Evaluated after all five info views have their visibility set, so the separator
                // appears exactly when at least one of them is visible; placed earlier, it would
                // read old visibilities.
                binding.sepInfo.setVisibility(
                        if (binding.swimmeetViews.visibility == View.VISIBLE || binding.membersTagged.visibility == View.VISIBLE
                                || binding.practiceType.visibility == View.VISIBLE || binding.classType.visibility == View.VISIBLE
                                || binding.generalType.visibility == View.VISIBLE) View.VISIBLE else View.GONE
                )
                // A bitmap already held by the video is used directly; otherwise the URL is
                // loaded, and only when getODImageLoader returns an ImageLoader.
                if (video.thumbnail != null)
                    binding.videoThumbnail.setImageBitmap(video.thumbnail)
                else {
                    (UIHelper.getODImageLoader(context) as? ImageLoader)?.load(
                            binding.videoThumbnail,
                            video.thumbnailUrl,
                            0,
                            null
                    )
                }
                // The video is kept as a tag and read back in the click listener, which plays it
                // only if the tag casts to BaseVideo.
                binding.videoPlay.setTag(R.id.relatedTag, video)
                binding.videoPlay.setOnClickListener {
                    //make Google tracking event
                    CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                            "home_screen_videos",
                            "play_video",
                            "",
                            CacheDataManager.getCurrentAccountMemberCount()
                    )

                    // The tracking event above is sent before this check, so it fires even when no
                    // video is found.
                    val video = it.getTag(R.id.relatedTag) as? BaseVideo
                    if (video != null)
                        VideoPlayerView.showVideoView(context, video)
                }
            }
        }
    }

    /**
     * True when data exists but did not succeed, or when upload permission is missing; with
     * permission, null data gives false.
     */
    override fun isSupportHideEmpty(data: HomeDashboardVideo?): Boolean {
        return ((data != null && !data.isSuccess) || !PermissionHelper.isAllow("Video_Video_Upload"))
    }
}
