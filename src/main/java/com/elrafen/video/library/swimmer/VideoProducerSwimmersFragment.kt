/*
 * Lists swimmers in titled sections so they can be checked, and returns the checked ones through
 * the editor interface or passes them to video recording. readArguments copies the launch
 * arguments into the view model, and those flags choose where the swimmers come from. With video
 * info on, beforeLoadData fills one of two LocalDataManager caches with swimmers and their video
 * stats. With video info off, showList and the filter button load members through a customized
 * filter into currentSwimmers. initLeftSections then drops hidden or rejected swimmers on a
 * background task, and getVideoSections groups the rest by the sort criterion and orders the
 * sections and the swimmers in each.
 */
package com.elrafen.video.library.swimmer

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.collection.SimpleArrayMap
import androidx.fragment.app.viewModels
import com.elrafen.ama.AMAUtilities
import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.dialogs.SelectFilterDialog
import com.elrafen.core.utilities.PersonDisplayUtils
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.business.LocalDataManager
import com.elrafen.mainset.camera.Size
import com.elrafen.mainset.model.BaseOption
import com.elrafen.mainset.model.BaseVideo
import com.elrafen.mainset.model.Location
import com.elrafen.mainset.model.Roster
import com.elrafen.mainset.model.SortCriterion
import com.elrafen.mainset.model.Swimmer
import com.elrafen.mainset.model.VideoType
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.service.IVideoService
import com.elrafen.mainset.service.request.VideoBrowseParam
import com.elrafen.mainset.ui.listener.IActionListener
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.views.editor.IEditor
import com.elrafen.mainset.ui.widget.MsToolBar
import com.elrafen.mainset.util.Collections
import com.elrafen.mainset.util.LogUtil
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.CustomizedFilter
import com.elrafen.ondeck.entities.FilterOption
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.MemberStatus
import com.elrafen.ondeck.entities.YesNo
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.ImageGroupView
import com.elrafen.ondeck.utilities.DrawableHelper
import com.elrafen.ondeck.utilities.LogUtils
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.video.library.VideoLibraryFragment
import com.elrafen.video.producer.VideoProducerFragment
import com.vn.daltenor.commons.Logger
import com.vn.daltenor.iinterface.ICancelableTask
import com.vn.daltenor.iinterface.IFilter
import com.vn.daltenor.iinterface.IProgressWatcher
import com.vn.daltenor.invoker.Invoker
import com.vn.daltenor.invoker.Task
import com.vn.daltenor.widget.SectionListView
import dagger.hilt.android.AndroidEntryPoint
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import org.apache.commons.lang.ArrayUtils
import org.apache.commons.lang.SerializationUtils
import org.apache.commons.lang.StringUtils

@AndroidEntryPoint
class VideoProducerSwimmersFragment : Hilt_VideoProducerSwimmersFragment(), IEditor<List<Swimmer>?> {


	/**
	 * Holds the flags that steer this screen: showVideoInfo picks the data source,
	 * onlyIncludeVideo picks which cache is used, and swimmerFilterType turns on the filter bar
	 * buttons and the selection counter.
	 */
	override val videoProducerViewModel: VideoProducerSwimmersViewModel by viewModels()
	/**
	 * Members loaded through the customized filter, as swimmers. Null means nothing has been
	 * loaded yet, which showList treats as the cue for the first load; a failed load leaves an
	 * empty list instead.
	 */
	private var currentSwimmers: List<Swimmer>? = null
	/**
	 * Created lazily by getSearchButton so the same view is placed in the filter bar and retinted
	 * by the search listener.
	 */
	private var customSearchButton: View? = null
	private var customFilterButton: View? = null

	/**
	 * When the arguments are missing, showVideoInfo falls back to true and swimmerFilterType to
	 * null, so the filter bar extras and the button counter stay off.
	 */
	override fun readArguments() {
		super.readArguments()
		videoProducerViewModel.showVideoInfo = arguments?.getBoolean("show_video_info", true).safe(true)
		videoProducerViewModel.swimmerFilterType = BundleCompat.getSerializable(
			arguments, "has.swimmer.filter", Constants.FILTER_TYPE::class.java)
	}

	override fun getTitle(): String {
		val title = super.getTitle()
		return if (!title.isNullOrEmpty()) title
			else UIHelper.getResourceString(requireContext(), com.elrafen.core.R.string.member_videos)
	}

	/**
	 * Any message event with id "202" drops the shown data and reloads it.
	 */
	override fun onEvent(event: MessageEvent) {
		super.onEvent(event)
		if (event.isMe("202")) {
			forceReloadData()
			Logger.trace("Force reload swimmers on API_STATUS_MEMBERS_LOADED...")
		}
	}

	/**
	 * Puts the number of checked swimmers in brackets after the positive button's title. Any
	 * bracketed number already there is removed first so counts don't pile up: "Done [3]" with
	 * five checked becomes "Done [5]". The pattern has one group, so groupCount() - 1 is 0 and the
	 * whole match, "[3]", is the part cut out.
	 */
	override fun notifyDialogStateChange() {
		super.notifyDialogStateChange()
		if (videoProducerViewModel.swimmerFilterType != null) {
			LogUtils.d("BASE DIALOG FRAGMENT: $dialog")
			val alertDialog = dialog as? AlertDialog?
			alertDialog?.let {
				val positiveButton = it.getButton(DialogInterface.BUTTON_POSITIVE)
				var postiveButtonTitle = positiveButton?.text?.toString()
				if (postiveButtonTitle != null && positiveButton != null) {
					val m = Pattern.compile("(\\[\\d+\\])").matcher(postiveButtonTitle)
					if (m.find()) {
						val lastPart: String? = m.group(m.groupCount() - 1)
						if (lastPart != null) postiveButtonTitle =
							postiveButtonTitle.replace(lastPart, "").trim { c -> c <= ' ' }
					}

					positiveButton.text = String.format("%s [%d]", postiveButtonTitle, getValue().size)
				}
			}
		}
	}

	/**
	 * Besides the base test, a video batch concerns this screen when any video names the selected
	 * swimmer among its swimmerIds; the search returns at the first match. selectingItem must be a
	 * Swimmer here, or the cast throws.
	 */
	override fun relatedWithMe(videos: List<BaseVideo>?): Boolean {
		val relatedWithMe = super.relatedWithMe(videos)
		if (relatedWithMe) return true

		if (selectingItem != null) {
			val member: Swimmer = selectingItem as Swimmer
			videos?.forEach {
				it.swimmerIds?.forEach { swimmerId ->
					if (swimmerId.toInt() == member.id) return true
				}
			}
		}

		return false
	}

	/**
	 * In the only-with-video mode the list is reloaded each time the fragment resumes.
	 */
	override fun onResume() {
		super.onResume()
		if(videoProducerViewModel.onlyIncludeVideo)
			forceReloadData()
	}

	/**
	 * Fills the LocalDataManager cache that initLeftSections later reads, but only when video info
	 * is shown and that cache is still null, so later loads reuse it. onlyIncludeVideo selects
	 * swimmersHasVideo, fetched with onlyHasVideo true, instead of allSwimmers.
	 */
	override fun beforeLoadData(videos: List<BaseVideo>?) {
		if (videoProducerViewModel.showVideoInfo) {
			val videoService = ServiceFactory.get(IVideoService::class.java)
			val param = VideoBrowseParam()
			param.ownerType = from(relatedType)
			if (videoProducerViewModel.onlyIncludeVideo) {
				if (LocalDataManager.getInstance().swimmersHasVideo == null) {
					param.onlyHasVideo = true
					// The service call runs in place, and fetchVideoStats adds per-swimmer video
					// counts before the result is cached.
					if (ApplicationDataManager.isAllowBrowsingSwimmersVideoData()) {
						val result: MutableList<Swimmer> = videoService.browseSwimmerHasVideos(param).items
						if (videoProducerViewModel.showVideoInfo) {
							fetchVideoStats(result)
						}
						LocalDataManager.getInstance().swimmersHasVideo = result
					} else {
						// Without browse permission the cache is set to an empty list, so the
						// permission check and dialog are not repeated on the next load. The
						// dialog is posted through runOnUiThread and skipped while the swimmers
						// screen is marked inactive.
						LocalDataManager.getInstance().swimmersHasVideo = ArrayList()
						if (!VideoLibraryFragment.isSwimmersScreenInactive) {
							activity?.runOnUiThread {
								DialogHelper.displayInfoDialog(
									activity,
									"This account does not have permission to browse swimmer video data")
							}
						}
					}
				}
			} else {
				if (LocalDataManager.getInstance().allSwimmers == null) {
					param.onlyHasVideo = false
					if (ApplicationDataManager.isAllowBrowsingSwimmersVideoData()) {
						val result: MutableList<Swimmer> = videoService.browseSwimmerHasVideos(param).items
						if (videoProducerViewModel.showVideoInfo) {
							fetchVideoStats(result)
						}
						LocalDataManager.getInstance().allSwimmers = result
					} else {
						LocalDataManager.getInstance().allSwimmers = ArrayList()
						if (!VideoLibraryFragment.isSwimmersScreenInactive) {
							activity?.runOnUiThread {
								DialogHelper.displayInfoDialog(
									context,
									"This account does not have permission to browse swimmer video data")
							}
						}
					}
				}
			}
		}
	}

	override fun getDetailTitle(): String {
		return UIHelper.getResourceString(requireContext(), com.elrafen.core.R.string.member_videos)
	}

	/**
	 * The record action passes the ids of all checked swimmers to the recording intent and closes
	 * this screen. With nothing checked it returns false without reaching the base class.
	 */
	@Deprecated("Deprecated in Java")
	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		when (item.itemId) {
			R.id.action_record_video -> {
				val selectedMembers = leftSectionListView?.allSelectedItems
				if (selectedMembers != null && selectedMembers.size != 0) {
					val swimmerIds = selectedMembers.map { it.id }.toIntArray()
					LogUtil.d("Video ids of swimmers" + swimmerIds + " size: " + swimmerIds.size)

					VideoProducerFragment.startRecordVideoIntent(context, relatedType, swimmerIds)

					dismiss()

					return true
				}
				return false
			}
		}
		return super.onOptionsItemSelected(item)
	}

	/**
	 * Draws the vector camera icon into a square bitmap of icon_height pixels and wraps it back as
	 * a drawable, giving the menu item a fixed-size icon.
	 */
	override fun initToolbar(toolbar: Toolbar) {
		super.initToolbar(toolbar)
		val item = toolbar.menu?.findItem(R.id.action_record_video)
		item?.run {
			val size = resources.getDimensionPixelSize(R.dimen.icon_height)
			val logoDrawable = UIHelper.getVectorDrawable(context, R.drawable.ic_videocam_white_48dp)
			val logoBitmap = DrawableHelper.convertDrawableToBitmap(logoDrawable, Size(size, size))
			icon = DrawableHelper.covertBitmapToDrawable(context, logoBitmap)
		}
	}

	override fun getMenuResourceId(): Int = getMenuIdImpl()

	/**
	 * A menu is only offered in selection mode. A "menuId" argument overrides the default record
	 * menu, and 0 means no menu, which is also returned when there are no arguments.
	 */
	protected fun getMenuIdImpl(): Int {
		if (enableSelectionMode()) {
			arguments?.let { return it.getInt("menuId", R.menu.record_video_for_swimmers) }
		}
		return 0
	}

	/**
	 * Only the with-video cache is cleared, so the next beforeLoadData fetches it again; the
	 * all-swimmers cache is kept.
	 */
	override fun resetData() {
		super.resetData()
		if(videoProducerViewModel.showVideoInfo)
			LocalDataManager.getInstance().swimmersHasVideo = null
	}

	/**
	 * List items are keyed by swimmer id, so the checked state follows the swimmer rather than its
	 * row.
	 */
	override fun createLeftChildItemId(data: Swimmer): Int {
		return data.id
	}

	override fun getItemLeftCheckableViewId(): Int {
		return R.id.swimmerCheckBox
	}

	override fun getItemHeaderLeftCheckableViewId(): Int {
		return R.id.workoutList_header_checkAll
	}

	override fun getNameOfModel(data: Swimmer?): String? {
		return data?.fullName
	}

	/**
	 * Binds a row in one of two modes. With video info, it shows the video count, 0 when stats are
	 * missing, and hides the detail block. Otherwise it shows age in years from the birth date and
	 * the gender text from the sex code. The avatar URL is built for the swimmer_avatar_size
	 * dimension in either mode.
	 */
	override fun initLeftItemView(
		view: View, section: SectionListView.Section<Swimmer>, groupPosition: Int, data: Swimmer,
		itemPosition: Int) {
		val swimmerNameTextView = view?.findViewById<View>(R.id.swimmerNameTextView) as? TextView
		swimmerNameTextView?.text = data.fullNameInList

		val videoOfSwimmerTextView = view?.findViewById<View>(R.id.videoOfSwimmerTextView) as? TextView
		val detailContainer = view?.findViewById<View>(R.id.swimmer_detail_container) as? ViewGroup
		if (showVideoInfo()) {
			val videoStats = data.videoStats
			if (videoOfSwimmerTextView != null) {
				val s = getString(R.string.video_count)
				videoOfSwimmerTextView.text = String.format(s, videoStats?.count ?: 0)
			}
			videoOfSwimmerTextView?.visibility = View.VISIBLE
			detailContainer?.visibility = View.GONE
		} else {
			videoOfSwimmerTextView?.visibility = View.GONE
			detailContainer?.visibility = View.VISIBLE
			view?.findViewById<View>(R.id.txtAge)?.let {
				(it as? TextView)?.text =
					Utils.getYearsOldCountToDay(data.dob).toString()
			}
			val gender = PersonDisplayUtils.genderBySexCode(data.sex, true, "")
			view?.findViewById<View>(R.id.txtGender)?.let { (it as? TextView)?.text = gender }
		}

		val swimmerAvatarImage = view?.findViewById<View>(R.id.swimmerAvatarImage) as? ImageGroupView
		val thumbUrl = AMAUtilities.getMemberAvatarUrl(
			data.id.toLong(), resources.getDimensionPixelSize(R.dimen.swimmer_avatar_size))
		LogUtil.d("Swimmer url: $thumbUrl")
		swimmerAvatarImage?.setUrl(thumbUrl, R.color.light_gray)
	}

	override fun createLeftItemView(childViewGroup: ViewGroup, viewType: Int): View {
		val inflater = LayoutInflater.from(context)
		return inflater.inflate(R.layout.swimmer_list_item, null)
	}

	/**
	 * Built once and reused, a toolbar cell: the icon over its word. Search text tints the icon
	 * blue while text is entered and back to the normal colour when empty.
	 */
	private fun getSearchButton(): View? {
		if (customSearchButton == null) {
			val outValue = TypedValue()
			context?.theme?.resolveAttribute(
				R.attr.selectableItemBackgroundBorderless, outValue, true)
			customSearchButton = toolbarCell(R.drawable.ic_search_24dp, R.string.label_button_search).apply {
				setBackgroundResource(outValue.resourceId)
				findViewById<ImageView>(R.id.bottomBar_image).setColorFilter(UIHelper.getResourceColor(R.color.primary_text_color))
			}

			val searchView = searchView
			searchView?.setOnSearchTextChangeListener(object : IActionListener<Any> {
				override fun onAct(actionId: Int, data: Any?): Boolean {
					val text = data as? String?
					val textEmpty = StringUtils.isEmpty(text)
					customSearchButton?.findViewById<ImageView>(R.id.bottomBar_image)?.setColorFilter(
						UIHelper.getResourceColor(
							if (!textEmpty) R.color.primary_blue_background else R.color.primary_text_color))
					return false
				}
			})
		}
		return customSearchButton
	}

	/**
	 * Built once and reused, so the same view is added to the filter bar and its icon tinted later.
	 */
	private fun getFilterButton(): View? {
		if (customFilterButton == null) {
			val outValue = TypedValue()
			context?.theme?.resolveAttribute(
				R.attr.selectableItemBackgroundBorderless, outValue, true)
			customFilterButton = toolbarCell(R.drawable.ic_filter_outline_24dp, R.string.label_button_filter).apply {
				setBackgroundResource(outValue.resourceId)
			}
			customFilterButton?.setOnClickListener { onFilterButtonClicked() }
		}

		return customFilterButton
	}

	/** An action as the list toolbar's actions show: its icon over its word, in a cell a finger can hit. */
	private fun toolbarCell(icon: Int, word: Int): View {
		return LayoutInflater.from(requireContext()).inflate(R.layout.toolbar_item, null, false).apply {
			findViewById<ImageView>(R.id.bottomBar_image).setImageResource(icon)
			findViewById<TextView>(R.id.bottomBar_text).apply { setText(word); isAllCaps = true }
			minimumWidth = UIHelper.dpToPixel(56).toInt()
			minimumHeight = UIHelper.dpToPixel(48).toInt()
		}
	}

	/**
	 * Optional predicate set from outside. initLeftSections applies it to every swimmer unless the
	 * related type is General.
	 */
	private var swimmerFilter: IFilter<Swimmer>? = null

	fun setSwimmerFilter(swimmerFilter: IFilter<Swimmer>?) {
		this.swimmerFilter = swimmerFilter
	}

	/**
	 * Asks UserDataManager for members matching the filter while a progress watcher shows the
	 * filtering message. On success the members are converted to swimmers; on error
	 * currentSwimmers becomes empty. Either way runAfterFilter then runs, so callers can rebuild
	 * the list.
	 */
	private fun loadFilterSwimmers(filter: CustomizedFilter, runAfterFilter: Runnable?) {
		UserDataManager.getMainSetMembers(filter,
			object : BaseDataManager.DataManagerListener<List<Member>?> {
				override fun onPrepare() {
					UIHelper.getResourceString(R.string.loading)
				}

				override fun onResponse(response: List<Member>?) {
					currentSwimmers = ArrayList()
					currentSwimmers = Collections.transfer(response) { Swimmer.from(it) }

					runAfterFilter?.run()
				}

				override fun onError(message: String?) {
					currentSwimmers = ArrayList()
					runAfterFilter?.run()
				}
			}, getDefaultProgressWatcher(
				UIHelper.getResourceString(context, R.string.label_filtering_members)))
	}

	/**
	 * The filter and search buttons are added only when a swimmer filter type was passed in, each
	 * wrapping its icon and word with a medium gap on the left.
	 */
	override fun onInitFilterBar() {
		// Offers four sort orders. Their title keys "last_joined", "roster" and "location" are the
		// strings getVideoSections compares against.
		searchView?.setSortItems(listOf(SortCriterion.ALPHABETICALLY,
			SortCriterion("last_joined", true), SortCriterion("roster"),
			SortCriterion("location")))
		searchView?.setHint(UIHelper.getResourceString(R.string.search_members_hint))

		val filterType: Constants.FILTER_TYPE? = videoProducerViewModel.swimmerFilterType
		if (filterType != null) {
			searchView?.switchToSearchMode()

			val filterContainer = searchView?.findViewById<View>(R.id.extraItemsContainer1) as? LinearLayout
			filterContainer?.orientation = LinearLayout.HORIZONTAL

			val btnLayout = LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
			btnLayout.leftMargin = resources.getDimensionPixelSize(R.dimen.mediumGap)
			filterContainer?.addView(getFilterButton(), btnLayout)
			filterContainer?.addView(getSearchButton(), btnLayout)

			searchView?.setSearchButton(getSearchButton())
		}
	}

	/**
	 * A null filter from the dialog changes nothing. Otherwise the filter gets its default
	 * entries, the filter icon turns blue unless the result is the default filter, and the list
	 * reloads once the new members arrive.
	 */
	private fun onFilterButtonClicked() {
		DialogHelper.displaySelectFilterDialog(activity, videoProducerViewModel.swimmerFilterType, object :
			SelectFilterDialog.SelectFilterDialogListener {
			override fun onDoneButtonClicked(filter: CustomizedFilter?) {
				if (filter == null) return
				var filt = appendFilterMember(filter)
				if (filt == null) filt = filter
				getFilterButton()?.findViewById<ImageView>(R.id.bottomBar_image)?.setColorFilter(
					UIHelper.getResourceColor(
						if (filt.isDefault) R.color.primary_text_color else R.color.primary_blue_background))

				loadFilterSwimmers(filt) { forceReloadData() }
			}

			override fun onCancelButtonClicked() {

			}
		})
	}

	/**
	 * On the first call with a filter type, the user's saved filter for that type is completed
	 * with the default entries. The filter icon is tinted to match and the member load starts. The
	 * base list is shown right away and again from the callback once the members arrive. After
	 * that currentSwimmers is non-null, so later calls go straight to the base class.
	 */
	override fun showList(list: MutableList<BaseVideo>, criterion: SortCriterion?, showProgress: Boolean) {
		val filterType: Constants.FILTER_TYPE? = videoProducerViewModel.swimmerFilterType
		if (filterType != null && currentSwimmers == null) {
			var customizedFilter =
				CacheDataManager.getUserCustomizedSelectedFilter(filterType)
			val filt = appendFilterMember(customizedFilter)
			if (filt != null) customizedFilter = filt
			if (getFilterButton() != null) {
				getFilterButton()?.findViewById<ImageView>(R.id.bottomBar_image)?.setColorFilter(
					UIHelper.getResourceColor(
						if (customizedFilter.isDefault) R.color.primary_text_color else R.color.primary_blue_background))
			}
			loadFilterSwimmers(customizedFilter) { super.showList(list, criterion, showProgress) }
		}

		super.showList(list, criterion, showProgress)
	}

	/**
	 * Works on a serialized deep copy, so the saved or dialog filter is not changed. An Active
	 * member-status option is added when no "memberStatus" entry exists, and an include-deleted
	 * "No" option when no "includeDeleted" entry exists. Either addition switches the type to the
	 * practice swimmer filter. A failed cast gives null, and callers then keep the original
	 * filter.
	 */
	private fun appendFilterMember(filter: CustomizedFilter): CustomizedFilter? {
		var filt = SerializationUtils.clone(filter) as? CustomizedFilter

		if (filt?.getEntryFilters("memberStatus") == null) {
			val memberStatusFilterCategory = com.elrafen.ondeck.entities.FilterCategory("Member Status", "memberStatus")
			val activeFilter: FilterOption = MemberStatus(20, "Active")
			filt?.addFilter(memberStatusFilterCategory, activeFilter)
			filt?.filterType = Constants.FILTER_TYPE.PRACTICE_SWIMMER_FILTER
		}
		if (filt?.getEntryFilters("includeDeleted") == null) {
			val memberStatusFilterCategory =
				com.elrafen.ondeck.entities.FilterCategory("Include Deleted", "includeDeleted")
			val yesNoFilter: FilterOption = YesNo()
			yesNoFilter.id = 0
			yesNoFilter.name = "No"
			yesNoFilter.optionName = "No"
			filt?.addFilter(memberStatusFilterCategory, yesNoFilter)
			filt?.filterType = Constants.FILTER_TYPE.PRACTICE_SWIMMER_FILTER
		}
		return filt
	}

	/**
	 * Builds the sections on a background task run by Invoker. operate picks and filters the
	 * swimmers and groups them, and updateUI hands the sections to the list, updates the tab
	 * counter and runs the completion callback. The criterion is read once here, falling back to
	 * defaultCriterion when the search view has none.
	 */
	override fun initLeftSections(
		videos: MutableList<out BaseVideo>, showProgress: Boolean,
		runWhenInitDone: Runnable): ICancelableTask {
		val criterion = searchView?.sortCriterion ?: defaultCriterion
		val task =
			object : Task<Any?, MutableList<SectionListView.Section<Swimmer>>?>() {
				private var swimmerList: List<Swimmer>? = null
				private var swimmerCount = 0
				override fun operate(vararg objects: Any?): MutableList<SectionListView.Section<Swimmer>>? {
					if (isCancelled) return null
					// Without video info the source is a copy of currentSwimmers, or an empty list
					// before the first load. With video info it is whichever LocalDataManager
					// cache matches onlyIncludeVideo; a null cache yields no swimmers.
					if (!videoProducerViewModel.showVideoInfo) swimmerList =
						currentSwimmers?.let { ArrayList(it) } ?: ArrayList()
					else swimmerList =
						if (!videoProducerViewModel.onlyIncludeVideo) LocalDataManager.getInstance().allSwimmers
						else LocalDataManager.getInstance().swimmersHasVideo
					var hiddenIds = intArrayOf()
					arguments?.let { bundle -> hiddenIds = bundle.getIntArray("hiddent_ids") ?: IntArray(0) }

					// A missing "data.id" reads as 0, which turns off the single-swimmer case
					// below.
					val dataId = arguments?.getInt("data.id") ?: 0
					val list: MutableList<Swimmer> = ArrayList()
					swimmerCount = 0
					swimmerList?.let { swimmers ->
						for (swimmer in swimmers) {
							// Otherwise ids listed under "hiddent_ids" are dropped and
							// swimmerFilter decides. For example, with swimmers 3, 5 and 7 and
							// hidden ids [5], swimmers 3 and 7 are listed and swimmerCount is 2.
							if (!isLeftViewEnable() && dataId > 0) {
								// Only the swimmer with the given id is listed
								if (dataId == swimmer.id) {
									list.add(swimmer)
									swimmerCount++
									break
								}
							} else if (ArrayUtils.isEmpty(hiddenIds) || !ArrayUtils.contains(hiddenIds, swimmer.id)) {
								if (relatedType == VideoType.General || swimmerFilter == null || swimmerFilter?.accept(
										swimmer) == true) {
									list.add(swimmer)
									swimmerCount++
								}
							}
						}
					}

					return getVideoSections(criterion, list)
				}

				override fun updateUI(mutableList: MutableList<SectionListView.Section<Swimmer>>?) {
					leftSectionListView?.sections = mutableList
					showTabCounter(swimmerCount)
					runWhenInitDone?.run()
				}
			}
		// A progress watcher is used only when showProgress is set and the hosting activity is a
		// BaseActivity; otherwise the task runs with none.
		var watcher: IProgressWatcher? = null
		if(showProgress)
		watcher = GuiUtil.scanForActivity(context).let {
			(if(it is BaseActivity) it else null)?.defaultProgressWatcher
		}
		return Invoker.invoke(task, watcher)
	}

	/**
	 * Groups the swimmers under a string key chosen by the sort criterion, then turns the keys
	 * into section titles and sorts swimmers and sections. Swimmers whose full name lacks the
	 * search text, compared case-insensitively, are skipped; those with no full name are kept.
	 * With no matching criterion the key stays "", so everyone lands in one untitled section.
	 */
	override fun getVideoSections(sortCriterion: SortCriterion?,
		list: MutableList<out Swimmer>): MutableList<SectionListView.Section<Swimmer>> {
		val sections = ArrayList<SectionListView.Section<Swimmer>>()
		if (list?.isNotEmpty() != true) return sections

		val sdf = SimpleDateFormat("yyyyMMdd")
		val keySets: SimpleArrayMap<String, MutableList<Swimmer>> = SimpleArrayMap()
		val locationSet: SimpleArrayMap<Int, Location> = SimpleArrayMap()
		val rosterSet: SimpleArrayMap<Int, Roster> = SimpleArrayMap()
		val sortByRoster = "roster" == sortCriterion?.titleKey
		val sortByLastJoined = "last_joined" == sortCriterion?.titleKey
		val sortByLocation = "location" == sortCriterion?.titleKey
		val searchText = searchView?.text
		for (swimmer in list) {
			var fullNameOfSwimmer = ""
			if (searchText?.isNotEmpty() == true && swimmer.fullName != null) {
				val fullName = swimmer.fullName.lowercase(Locale.getDefault())
				val key = searchText.lowercase(Locale.getDefault())
				if (!fullName.contains(key)) {
					continue
				}
			}
			// The alphabetical key is the first character of the list name, and a digit or empty
			// name becomes "#". "anna" gives "A" after the upper-casing below, and "3rd" gives
			// "#".
			if (sortCriterion != null && sortCriterion == SortCriterion.ALPHABETICALLY) {
				fullNameOfSwimmer = if (swimmer.fullNameInList?.isNotEmpty() == true) {
					swimmer.fullNameInList.substring(0, 1)
				} else "#"
				if (fullNameOfSwimmer != "#" && TextUtils.isDigitsOnly(fullNameOfSwimmer)) {
					fullNameOfSwimmer = "#"
				}
			} else if (sortByLastJoined) {
				// Using the yyyyMMdd form groups swimmers who joined on the same day. A missing
				// date gives "#", which fails to parse later, so those swimmers end up under the
				// "Others" title.
				val date = swimmer.joinedDate
				fullNameOfSwimmer = if (date != null) sdf.format(date) else "#"
			} else if (sortByRoster) {
				// Roster and location keys are the numeric id as text. An unknown roster or
				// location becomes a placeholder with id -1 named Unassigned, and its object is
				// remembered so the id can later be turned back into a name.
				var roster = LocalDataManager.getInstance().getRosterById(swimmer.rosterGroupId)
				if (roster == null) {
					roster = Roster()
					roster.id = -1
					roster.name = UIHelper.getResourceString(R.string.label_unassigned)
				}
				if (rosterSet[swimmer.rosterGroupId] == null) {
					rosterSet.put(roster.id, roster)
				}
				fullNameOfSwimmer = roster.id.toString()
			} else if (sortByLocation) {
				var aLocation =
					LocalDataManager.getInstance().getLocationById(swimmer.locationId.toLong())
				if (aLocation == null) {
					aLocation = Location()
					aLocation.id = -1
					aLocation.name = UIHelper.getResourceString(R.string.label_unassigned)
				}
				var locationOld = locationSet[aLocation.id]
				if (locationOld == null) {
					locationSet.put(aLocation.id, aLocation)
					locationOld = aLocation
				}
				fullNameOfSwimmer = locationOld.id.toString()
			}
			fullNameOfSwimmer = fullNameOfSwimmer.uppercase(Locale.getDefault())
			var keySet = keySets[fullNameOfSwimmer]
			if (keySet == null) {
				keySet = ArrayList()
				keySets.put(fullNameOfSwimmer, keySet)
			}
			keySet.add(swimmer)
		}
		// Second pass: each key becomes a section whose title and extra depend on the criterion.
		val size = keySets.size()

		for (i in 0 until size) {
			var key = keySets.keyAt(i)
			val setClosures = keySets.valueAt(i)
			if (setClosures?.isNotEmpty() != true) continue
			val section: SectionListView.Section<Swimmer> = SectionListView.Section()
			if (sortCriterion == null || sortCriterion != SortCriterion.ALPHABETICALLY) {
				if (sortByLastJoined) {
					try {
						// The key is parsed back to a date. The date goes into extra for ordering
						// the sections, and the title becomes the short date string.
						val date = sdf.parse(key)
						section.extra = date
						key = Utils.dateToShortDateString(date)
					} catch (e: ParseException) {
						e.printStackTrace()
						key = UIHelper.getResourceString(R.string.label_others)
					}
				} else if (sortByRoster || sortByLocation) {
					// The numeric key is looked up in the remembered rosters or locations for its
					// name, with "#" or "No location" when absent. The id stays in extra, where
					// the section ordering below looks for -1.
					val keyIntegerValue = key.toInt()
					val extraBaseModel: BaseOption? = if (sortByRoster) rosterSet[keyIntegerValue] else locationSet[keyIntegerValue]
					key = if (extraBaseModel == null) if (sortByRoster) "#" else "No location" else extraBaseModel.name
					section.extra = keyIntegerValue
				}
			}
			key = key?.uppercase(Locale.getDefault())?:""
			section.title = key?:""
			section.isOpenned = true
			// Inside a section, swimmers are ordered by list name ignoring case, by joined date
			// with missing dates first when ascending, or by the roster or location id. For any
			// other criterion the comparator returns 0, and the stable sort keeps the incoming
			// order.
			if (setClosures.size > 1) {
				val finalSortByRoster = sortByRoster
				val comparator = Comparator<Swimmer> { videoWrapper1, videoWrapper2 ->
					val asc = sortCriterion?.isAsc == true
					if (sortCriterion != null && sortCriterion == SortCriterion.ALPHABETICALLY) {
						val string1 = videoWrapper1.fullNameInList ?: ""
						val string2 = videoWrapper2.fullNameInList ?: ""
						return@Comparator if (asc) string1.compareTo(string2,
							ignoreCase = true) else string2.compareTo(string1,
							ignoreCase = true)
					} else if (sortByLastJoined) {
						val f = videoWrapper1.joinedDate
						val s = videoWrapper2.joinedDate
						if (f == null && s == null) {
							return@Comparator 0
						}
						if (f == null && s != null) return@Comparator if (asc) -1 else 1
						if (f != null && s == null) {
							return@Comparator if (asc) 1 else -1
						}
						if (asc) {
							return@Comparator f?.let { it.compareTo(s) } ?: 0
						}
						return@Comparator s?.let { it.compareTo(f) } ?: 0
					} else if (sortByLocation || finalSortByRoster) {
						val f = if (sortByLocation) videoWrapper1.locationId.toLong() else videoWrapper1.rosterGroupId.toLong()
						val s = if (sortByLocation) videoWrapper2.locationId.toLong() else videoWrapper2.rosterGroupId.toLong()

						return@Comparator if (asc) (f - s).toInt() else (s - f).toInt()
					} else {
						return@Comparator 0
					}
				}
				java.util.Collections.sort(setClosures, comparator)
			}
			section.items = setClosures
			sections.add(section)
		}
		// Sections are ordered by title when alphabetical. For joined date they are ordered by the
		// Date in extra, so the "Others" section, with no date, comes first when ascending. For
		// roster or location they are ordered by title after the unassigned rule below. Otherwise
		// the stable sort keeps the map's order.
		val finalSortByRoster = sortByRoster
		if (sections.size > 1) {
			val comparator = Comparator<SectionListView.Section<Swimmer>> { s1, s2 ->
				val asc = sortCriterion?.isAsc == true
				if (sortCriterion != null && sortCriterion == SortCriterion.ALPHABETICALLY) {
					val string1 = s1.title ?: ""
					val string2 = s2.title ?: ""
					return@Comparator if (asc) string1.compareTo(string2,
						ignoreCase = true) else string2.compareTo(string1,
						ignoreCase = true)
				} else if (sortByLastJoined) {
					val f = s1.extra as? Date?
					val s = s2.extra as? Date
					if (f == null && s == null) {
						return@Comparator 0
					}
					if (f == null && s != null) return@Comparator if (asc) -1 else 1
					if (f != null && s == null) return@Comparator if (asc) 1 else -1
					if (asc) {
						return@Comparator f?.let { it.compareTo(s) } ?: 0
					}
					return@Comparator s?.let { it.compareTo(f) } ?: 0
				} else if (sortByLocation || finalSortByRoster) {
					val f = s1.extra as? Int ?: 0
					val s = s2.extra as? Int ?: 0
					// Unassigned sections (id -1) go last in ascending order, first in descending
					if (f == -1 && s == -1) return@Comparator 0
					if (f == -1) return@Comparator if (asc) 1 else -1
					if (s == -1) return@Comparator if (asc) -1 else 1
					val str1 = s1.title ?: ""
					val str2 = s2.title ?: ""
					return@Comparator if (asc) str1.compareTo(str2,
						ignoreCase = true) else str2.compareTo(str1,
						ignoreCase = true)
				} else {
					return@Comparator 0
				}
			}
			sections.sortWith(comparator)
		}
		return sections
	}

	/**
	 * Videos concern members in the studio module and swimmers elsewhere; this value is also sent
	 * as the owner type when browsing.
	 */
	override fun getRelatedType(): VideoType {
		return if (Constants.isSeStudioModule()) VideoType.Members
			else VideoType.Swimmers
	}

	/**
	 * The editor view is this fragment's own wrapper view, whatever data is passed in.
	 */
	override fun createEditor(context: Context, data: List<Swimmer>?): View? {
		return wrapperView
	}

	override fun toDisplayValue(data: List<Swimmer>?): String? {
		return null
	}

	override fun supportLazyLoad(): Boolean {
		return false
	}

	override fun menuResourceId(): Int {
		return 0
	}

	override fun onOptionMenuClick(item: MenuItem) {

	}

	override fun onShown() {

	}

	override fun validateThirdAction() {
		validate()
	}

	override fun validate() {

	}

	/**
	 * A new list holding the checked swimmers, empty when none are checked.
	 * notifyDialogStateChange takes its size for the button counter.
	 */
	override fun getValue(): List<Swimmer> {
		val result = ArrayList<Swimmer>()
		leftItemsSelected?.let { result.addAll(it) }
		return result
	}

	override fun hasModified(): Boolean {
		return false
	}

	override fun longView(): Boolean {
		return false
	}

	override fun forceFocusOnShown(): EditText? {
		return null
	}

	override fun getActions(): MutableList<MsToolBar.ActionItem>? {
		return null
	}

	/**
	 * True when the "showAsActivity" argument is set, and otherwise exactly when video info is
	 * hidden.
	 */
	override fun showAsActivity(): Boolean {
		var asActivity = arguments?.getBoolean("showAsActivity", false)
		asActivity = if (asActivity == true) true
		else !videoProducerViewModel.showVideoInfo
		return asActivity
	}

	override fun useFullscreen(): Boolean {
		return false
	}

	override fun displayHomeAsUpEnabled(): Boolean {
		return true
	}

	/**
	 * Removes the select-members breadcrumb from the main activity before the fragment is torn
	 * down.
	 */
	override fun onDestroy() {
		CoreAppService.getInstance().mainActivity?.removeBreadcrumb(
			UIHelper.getResourceString(R.string.label_select_members))
		super.onDestroy()
	}

	/**
	 * Every row and every section header keeps its checkbox visible, whatever the data.
	 */
	override fun getLeftCheckboxVisibility(data: Swimmer?, groupPosition: Int,
		itemPosition: Int): Int {
		return View.VISIBLE
	}

	override fun getLeftCheckboxVisibility(group: SectionListView.Section<Swimmer>?,
		groupPosition: Int): Int {
		return View.VISIBLE
	}

}
