/*
 * Shows one swim set's totals and its swims as a section list, and keeps the horizontal scroll of
 * every row and of the header scroll view in step. showData reads the display config and saved
 * view state and fills the totals. It then builds the single section off the main thread and hands
 * it to setSections, after which the base class inflates and binds each row through
 * inflateItemView and initItemView. Each row's scroll view is registered in scrollViewMap under a
 * "group-item" tag. The scroll listeners share locker, newXPosition and newYPosition, so one
 * scroll moves all the others without their own callbacks re-propagating. The saved view state
 * lives in a static field on ViewTestSetResultFragment.
 */
package com.elrafen.swimcore.practice.testset.result

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.elrafen.core.CoreAppService
import com.elrafen.mainset.model.Swim
import com.elrafen.mainset.util.FormatterUtil
import com.elrafen.mainset.util.FormatterUtil.formatElapsedTime
import com.elrafen.mainset.util.FormatterUtil.formatNumber
import com.elrafen.ondeck.businesses.BaseDataManager.LockObject
import com.elrafen.ondeck.entities.SwimSet
import com.elrafen.ondeck.ui.dialogs.PracticeDetailConfigEditor
import com.elrafen.ondeck.ui.entities.SavedView
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.helpers.UIHelper.dpToPixel
import com.elrafen.ondeck.ui.views.BaseSectionListView
import com.elrafen.ondeck.ui.widgets.ODHorizontalScrollView
import com.elrafen.ondeck.ui.widgets.ODHorizontalScrollView.ODHorizontalScrollViewListener
import com.elrafen.swimcore.R
import com.elrafen.swimcore.databinding.TestSetResultsSetViewBinding
import com.vn.daltenor.commons.asynctask.JavaAsyncTask
import com.vn.daltenor.widget.SectionListView.Section
import org.apache.commons.lang3.StringUtils

class TestSetResultsSetView : BaseSectionListView<SwimSet> {
    /**
     * Replaced with a fresh list by getSections on each load, then filled with the shown set's
     * swims.
     */
    private lateinit var displayedSwimSets: MutableList<Swim>
    /**
     * Guards the scroll sync: while one listener is propagating, the scrollTo calls it makes fire
     * the other views' listeners, which find the lock held and return, so views don't bounce
     * offsets back and forth.
     */
    private val locker = LockObject()
    /**
     * Last shared scroll offset; -1 means nothing has scrolled yet, so newly bound rows are not
     * repositioned.
     */
    private var newXPosition = -1
    private var newYPosition = -1
    /**
     * Row scroll views keyed by "groupPosition-itemPosition"; binding the same position again
     * replaces its entry instead of adding one.
     */
    private val scrollViewMap: MutableMap<String, ODHorizontalScrollView> = HashMap()
    private var currentSwimSet: SwimSet? = null
    private var binding: TestSetResultsSetViewBinding? = null
    /**
     * Re-read from config in showData; it chooses the swim row layout in buildSwimView.
     */
    private var isSingleLineMode = true

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = TestSetResultsSetViewBinding.inflate(inflater, this, true)
        initUIControls(binding!!.root)
        // Header listener: when the header scroll view moves horizontally, every registered row
        // scroll view is moved to the same offset.
        binding?.scrollView?.setListener(object : ODHorizontalScrollViewListener {
            override fun onScrollChanged(newX: Int, newY: Int, oldX: Int, oldY: Int) {
                synchronized(locker) {
                    if (!locker.isLocked) {
                        locker.lock()
                        // Only a change in x triggers propagation; y is stored and passed along
                        // with it.
                        if (newXPosition != newX) {
                            newXPosition = newX
                            newYPosition = newY
                            for (scrollView in scrollViewMap.values) {
                                scrollView.scrollTo(newX, newY)
                            }
                        }
                        locker.unlock()
                        (locker as java.lang.Object).notifyAll()
                    }
                }
            }

            override fun onSingleTapUp() {}
        })

        viewName = "TestSetResultsSetView"
        return binding!!.root
    }

    fun showData(swimSet: SwimSet?) {
        if (swimSet == null) return

        // load config
        val config = PracticeDetailConfigEditor.getConfigFromPref()
        // A missing singleLineMode setting falls back to single-line mode.
        isSingleLineMode = config.singleLineMode ?: true

        // configure display mode
        binding?.scrollView?.visibility = if (isSingleLineMode) View.VISIBLE else View.GONE
        // In single-line mode the description label is widened to the full screen width, matching
        // what buildSwimView does for each swim's description.
        if (isSingleLineMode){
            var params =
                binding?.lblDescription?.layoutParams as? LinearLayout.LayoutParams
            params?.width = UIHelper.getScreenWidth(context)
            binding?.lblDescription?.setLayoutParams(params)
        }

        //read saved view
        savedView = ViewTestSetResultFragment.persistTestSetsSavedView
        if (savedView == null) savedView = SavedView()
        currentSwimSet = swimSet
        binding?.txtSetSwim?.setText(swimSet.totalSwim.toString())
        binding?.txtSetDistance?.setText(swimSet.distance.toString())
        // duration is scaled by 1000 because formatElapsedTime is given milliseconds here.
        binding?.txtSetDuration?.setText(FormatterUtil.formatElapsedTime(swimSet.duration * 1000L, true, true, false))
        binding?.txtSetStress?.setText(swimSet.stress.toString())

        // Returns before the list is filled; the sections arrive asynchronously.
        displaySwimResults(swimSet)
    }

    override fun initVariables() {
        displayedSwimSets = ArrayList()
    }

    override fun getListViewContainerResourceId(): Int {
        return R.id.ltSwimSets
    }

    /**
     * The list gets an empty placeholder View as its header.
     */
    override fun inflateHeaderView(): View {
        //no header section
        return View(context)
    }

    override fun showNoResultView(): Boolean {
        return true
    }

    override fun inflateItemView(): View {
        return LayoutInflater.from(context).inflate(R.layout.test_set_results_set_view_swim_set_item, null, false)
    }

    override fun initHeaderView(view: View, group: Section<SwimSet>, groupPosition: Int) {

    }

    /**
     * Binds the row for one set: bracket visuals when it is a superset, one child view per swim,
     * and registration of the row's scroll view for synchronized scrolling.
     */
    override fun initItemView(
        view: View,
        group: Section<SwimSet>,
        groupPosition: Int,
        data: SwimSet,
        itemPosition: Int
    ) {
        val scrollView = view.findViewById<ODHorizontalScrollView>(R.id.scrollView)
        val txtRepeatTime = view.findViewById<TextView>(R.id.txtRepeatTime)
        val topBracket = view.findViewById<View>(R.id.top_bracket)
        val bottomBracket = view.findViewById<View>(R.id.bottom_bracket)
        val bodyBracket = view.findViewById<View>(R.id.body_bracket)
        val swimListLayout = view.findViewById<LinearLayout>(R.id.ltSwims)
        // More than one swim makes a superset. The brackets and the "N x " label show the circuit
        // count once, and each swim gets repeat 0. For a single swim the circuit count goes into
        // that swim's description instead. With circuitsRepeatTimes 3, two swims show "3 x "
        // beside unprefixed swims, while one swim shows "3 x  " before its own description.
        val isSuperSet = data.swims.size > 1
        topBracket.visibility = if (isSuperSet) View.VISIBLE else View.GONE
        bottomBracket.visibility = if (isSuperSet) View.VISIBLE else View.GONE
        bodyBracket.visibility = if (isSuperSet) View.VISIBLE else View.GONE
        txtRepeatTime.visibility = if (isSuperSet) View.VISIBLE else View.GONE
        val repeatText = if (isSuperSet) String.format("%d x ", data.circuitsRepeatTimes) else StringUtils.EMPTY

        txtRepeatTime.text = repeatText
        // The row view may be bound again, so old swim children are cleared before adding new
        // ones.
        swimListLayout.removeAllViews()
        for (i in 0 until data.swims.size) {
            val swim = data.swims[i]
            // isTop is true only for the first swim of a superset, and isBody for every swim of a
            // superset.
            val swimView = buildSwimView(
                swim,
                if (isSuperSet) 0 else data.circuitsRepeatTimes,
                isSuperSet && i == 0,
                isSuperSet
            )
            swimListLayout.addView(swimView)
        }
        val tag = String.format("%d-%d", groupPosition, itemPosition)
        // A position bound for the first time jumps to the shared offset; a tag already in the map
        // is left where it is.
        if (newXPosition >= 0 && !scrollViewMap.containsKey(tag)) {
            scrollView.scrollTo(newXPosition, newYPosition)
        }
        scrollView.tag = tag
        scrollViewMap.put(tag, scrollView)
        // Row listener: propagates the new offset to every other row, skipping itself by a
        // case-insensitive tag comparison, and also to the header scroll view.
        scrollView.setListener(object : ODHorizontalScrollViewListener {
            override fun onScrollChanged(newX: Int, newY: Int, oldX: Int, oldY: Int) {
                synchronized(locker) {
                    if (!locker.isLocked) {
                        locker.lock()
                        if (newXPosition != newX) {
                            newXPosition = newX
                            newYPosition = newY
                            for (otherScrollView in scrollViewMap.values) {
                                val otherTag = otherScrollView.tag
                                if (!tag.equals(otherTag as String, ignoreCase = true)) {
                                    otherScrollView.scrollTo(newX, newY)
                                }
                            }
                            binding?.scrollView?.scrollTo(newX, newY)
                        }
                        locker.unlock()
                        (locker as java.lang.Object).notifyAll()
                    }
                }
            }

            override fun onSingleTapUp() {}
        })
    }

    /**
     * Relies on SwimSet's own equals.
     */
    override fun dataEquals(data: SwimSet, other: SwimSet): Boolean {
        return data == other
    }

    override fun setTitle(title: String) {
    }

    /**
     * Writes the state back to the fragment's static field, where showData reads it on the next
     * load.
     */
    override fun persistSavedView() {
        ViewTestSetResultFragment.persistTestSetsSavedView = savedView
    }

    override fun show() {
    }

    /**
     * Only a TextView empty view is styled; any other view is left untouched.
     */
    override fun initEmptyView(view: View, group: Section<*>?) {
        if (view !is TextView) {
            return
        }
        val emptyTextView = view

        emptyTextView.text = UIHelper.getResourceString(context, R.string.label_no_test_set_found)
        emptyTextView.setTextColor(UIHelper.getResourceColor(context, R.color.second_text_color))
        emptyTextView.minLines = 1
        emptyTextView.maxLines = 2
        emptyTextView.gravity = Gravity.CENTER
        // 100 dp converted to pixels for the fixed height.
        emptyTextView.height = dpToPixel(100).toInt()
        emptyTextView.textSize = 18f
    }

    /**
     * Builds one swim's view. A positive repeatTimes prefixes the description, isTop shows the top
     * dot (INVISIBLE otherwise, so it keeps its space), and isBody shows the bottom dot (GONE
     * otherwise).
     */
    private fun buildSwimView(data: Swim, repeatTimes: Int, isTop: Boolean, isBody: Boolean): View {
        val swimItemViewId = if (isSingleLineMode)
             R.layout.test_set_results_set_view_swim_item_single_mode
        else R.layout.test_set_results_set_view_swim_item

        val mainView = LayoutInflater.from(context).inflate(swimItemViewId, null, false)

        val swimDetailsLayout = mainView.findViewById<View>(R.id.ltSwimDetail)

        // Note entries show only their description text; the detail block is hidden and its fields
        // are not filled.
        swimDetailsLayout.visibility = if (data.isNoteData) View.GONE else View.VISIBLE
        val swimSetListItemDescription = mainView.findViewById<TextView>(R.id.swimSetList_item_description)
        val swimSetListItemEnergy = mainView.findViewById<TextView>(R.id.swimList_item_energy)
        val swimSetListItemPace = mainView.findViewById<TextView>(R.id.swimList_item_pace)
        val swimSetListItemType = mainView.findViewById<TextView>(R.id.swimList_item_type)
        val swimSetListItemStroke = mainView.findViewById<TextView>(R.id.swimList_item_stroke)
        val swimSetListItemPaceRace = mainView.findViewById<TextView>(R.id.swimList_item_pace_race)
        if (data.isNoteData) {
            swimSetListItemDescription.text = data.description
        } else {
            // Yields "<repeats> x <distance> @ <interval> <description>"; repeat 4 and distance
            // 100 give a text starting "4 x 100 @ ".
            var descriptionText = String.format(
                "%s x %s @ %s %s",
                formatNumber(data.repeatTimes),
                formatNumber(data.distance),
                formatElapsedTime(data.interval.toLong(), true),
                data.description
            )
            if (repeatTimes > 0) {
                descriptionText = String.format("%d x  %s", repeatTimes, descriptionText)
            }
            swimSetListItemDescription.text = descriptionText
            // Pace text appears only for a non-blank paceKey. A non-negative tolerance gets a "+"
            // and a negative one keeps its own minus, followed by a double quote: tolerance 2
            // gives "<key> + 2\"", and -1 gives "<key>  -1\"".
            val paceText = if (StringUtils.isNotBlank(data.paceKey)) String.format(
                "%s %s %s\"",
                data.paceKey,
                if (data.paceTolerance >= 0) "+" else "",
                data.paceTolerance
            ) else ""
            swimSetListItemPaceRace.text = paceText
            swimSetListItemType.text = data.typeKey
            swimSetListItemStroke.text = data.strokeKey


            // Pace per 50 distance units: interval*50/distance with integer division, so interval
            // 90 over distance 100 gives 45. Zero distance, or a result of 0 or less, is floored
            // to 1.
            var pace: Long = 0
            if (data.distance > 0) {
                pace = (data.interval * 50) / data.distance
            }
            if (pace <= 0) {
                pace = 1
            }
            swimSetListItemPace.text = formatElapsedTime(pace, true)
            swimSetListItemEnergy.text = data.energyKey
        }

        val imgTopCircle = mainView.findViewById<View>(R.id.topDot)
        imgTopCircle.visibility = if (isTop) View.VISIBLE else View.INVISIBLE
        val imgBottomCircle = mainView.findViewById<View>(R.id.bottomDot)
        imgBottomCircle.visibility = if (isBody) View.VISIBLE else View.GONE

        if (isSingleLineMode){
            var params =
                swimSetListItemDescription.layoutParams as LinearLayout.LayoutParams
            params.width = UIHelper.getScreenWidth(context)
            swimSetListItemDescription.setLayoutParams(params)
        }

        return mainView
    }

    /**
     * Called on the background thread by displaySwimResults. It wraps the whole set as the only
     * item of one open section with id 1, so initItemView runs once for the set and renders all
     * its swims.
     */
    protected fun getSections(swimSet: SwimSet): List<Section<SwimSet>> {
        val sections: MutableList<Section<SwimSet>> = ArrayList()
        displayedSwimSets = ArrayList()
        val section = Section<SwimSet>()
        displayedSwimSets.addAll(swimSet.swims)
        section.items = listOf(swimSet)
        section.title = "All"
        section.isHidden = false
        section.isOpenned = true
        section.id = 1
        sections.add(section)
        return sections
    }

    /**
     * Drives the current activity's progress watcher, if there is an activity, around the build.
     * setSections runs in onPostExecute and receives the result as is.
     */
    private fun displaySwimResults(swimSet: SwimSet) {
        val currentActivity = CoreAppService.getInstance().currentActivity
        val watcher = currentActivity?.getDefaultProgressWatcher(
            UIHelper.getResourceString(
                context, R.string.message_waiting
            )
        )
        object : JavaAsyncTask<Void?, Void?, List<Section<SwimSet>>>() {
            override fun onPreExecute() {
                watcher?.onTaskBegins()
            }

            override fun doInBackground(vararg params: Void?): List<Section<SwimSet>> {
                return getSections(swimSet)
            }

            override fun onPostExecute(result: List<Section<SwimSet>>?) {
                watcher?.onTaskEnds()
                setSections(result)
            }
        }.execute()
    }
}
