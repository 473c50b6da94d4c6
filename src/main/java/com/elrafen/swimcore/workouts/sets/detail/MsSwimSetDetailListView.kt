/*
 * Shows a SwimSet as a detail list and, while attached, keeps a BaseSetInfoHeaderView at the top
 * of an ancestor container, adding it in onAttachedToWindow and removing it in
 * onDetachedFromWindow. show passes new data to that header if one exists; otherwise the header
 * takes the current data when it is created. validateDataHeader turns the race pace column on only
 * when some swim has a pace key. getItemLoader wraps the base swim loader so that notes can follow
 * the swims, and ignoreNoteView must be set before it is called.
 */
package com.elrafen.swimcore.workouts.sets.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import com.elrafen.mainset.model.WorkoutDisplaySetting
import com.elrafen.mainset.ui.fragments.BaseModelDetailFragment
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.widget.BaseSetInfoHeaderView
import com.elrafen.mainset.ui.widget.MsBaseModelDetailListView
import com.elrafen.mainset.ui.widget.SimpleLinkList
import com.elrafen.ondeck.entities.SwimSet
import com.elrafen.swimcore.R
import com.vn.daltenor.iinterface.PaginatedLoader

import org.apache.commons.lang3.StringUtils

open class MsSwimSetDetailListView : MsBaseModelDetailListView<SwimSet> {


    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr)
    }

    private var swimSetDetailHeaderView: BaseSetInfoHeaderView? = null
    /**
     * Read only in getItemLoader: when true the plain swim loader is returned and no note item is
     * added.
     */
    private var ignoreNoteView: Boolean = false

    fun setIgnoreNoteView(ignoreNoteView: Boolean) {
        this.ignoreNoteView = ignoreNoteView
    }

    override fun isBodyContentMatchParent(): Boolean {
        return false
    }

    override fun show(data: SwimSet, displayMode: BaseModelDetailFragment.DisplayMode) {
        super.show(data, displayMode)
        // Before the first attach there is no header yet, so the data is applied later in
        // onAttachedToWindow.
        if (swimSetDetailHeaderView != null) {
            swimSetDetailHeaderView!!.setData(data)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!showSwimSetHeader()) {
            return
        }
        // The header goes into subHeaderContainer inside a floatActionRoots ancestor if there is
        // one, and otherwise into the model_scrolling_container ancestor; if neither is found, no
        // header is made.
        var container: View? = GuiUtil.lookupParent(this, R.id.floatActionRoots)
        val parentView: ViewGroup? =
            if (container != null) container.findViewById<ViewGroup>(R.id.subHeaderContainer) else GuiUtil.lookupParent(
                this,
                R.id.model_scrolling_container
            )
        if (parentView != null) {
            // A header left over from an earlier attach is removed first, so a view attached twice
            // does not show two headers.
            if (swimSetDetailHeaderView != null) parentView.removeView(swimSetDetailHeaderView)
            swimSetDetailHeaderView = BaseSetInfoHeaderView(context)
            if (data != null) swimSetDetailHeaderView!!.setData(data!!)
            parentView.addView(swimSetDetailHeaderView, 0)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (swimSetDetailHeaderView == null) {
            return
        }
        // Uses the same lookup as onAttachedToWindow so the header is taken out of the same parent
        // it was added to.
        var container: View? = GuiUtil.lookupParent(this, R.id.floatActionRoots)
        val parentView: ViewGroup? =
            if (container != null) container.findViewById<ViewGroup>(R.id.subHeaderContainer) else GuiUtil.lookupParent(
                this,
                R.id.model_scrolling_container
            )
        // model_scrolling_container is an ancestor, whose children may be detaching one by one
        // now, so the header leaves it once that is done.
        val header = swimSetDetailHeaderView
        parentView!!.post { parentView.removeView(header) }
    }

    override fun getSwimHolderBackgroundColor(): Int {
        // In preview mode there is never a background color, even for a set with a test set.
        if (isPreviewMode) return 0
        if (data != null)
            if (data!!.hasTestSet())
                return R.color.primary_red_blur
        return 0
    }

    override fun getBracketTestSetColor(): Int {
        return R.color.primary_red
    }

    override fun getSwimTeamSetColor(): Int {
        return R.color.primary_red
    }

    private fun init(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) {
        ignoreNoteView = false
        // header item that follows the display setting columns holds the set description
        val headerItem = fullHeaderItems?.get(WorkoutDisplaySetting.values().size * 2 + 2)
        if (headerItem != null)
            (headerItem as MsBaseModelDetailListView.WorkoutSwimSetHeaderItem).label = resources.getString(R.string.workoutDetail_swimsets_header_setDetail_description)

    }

    override fun validateDataHeader(data: SwimSet) {
        if (!isRacePaceShow) return
        // The column is first switched off and then switched back on at the first non-null swim
        // with a non-blank paceKey, so a set with no such swim hides it; when isRacePaceShow is
        // false the settings are left unchanged.
        displaySettings.setValueAt(WorkoutDisplaySetting.PACE_RACE.ordinal, false)
        for (swim in data.getSwims()) {
            if (swim != null && StringUtils.isNotBlank(swim.paceKey)) {
                displaySettings.setValueAt(WorkoutDisplaySetting.PACE_RACE.ordinal, true)
                break
            }
        }
        onDisplaySettingChanged(displaySettings, false)
    }

    protected fun showSwimSetHeader(): Boolean = true

    override fun getItemLoader(swimSet: SwimSet): PaginatedLoader<MsBaseModelDetailListView.DetailItem> {
        if (ignoreNoteView) {
            //don't show notes
            return getSwimItemLoader(swimSet)
        }
        return object : PaginatedLoader<MsBaseModelDetailListView.DetailItem>() {
            /**
             * The base loader's page must be a SimpleLinkList, because the cast fails otherwise.
             * Each call to loadNext with a non-blank note outside preview mode appends one
             * TYPE_NOTE item after that page's swims.
             */
            override fun loadNext(pageIndex: Int, pageSize: Int): List<MsBaseModelDetailListView.DetailItem> {
                val items: SimpleLinkList<MsBaseModelDetailListView.DetailItem> =
                    super@MsSwimSetDetailListView.getSwimItemLoader(
                        swimSet
                    ).loadNext(
                        pageIndex,
                        pageSize
                    ) as SimpleLinkList<MsBaseModelDetailListView.DetailItem>
                // append the set notes as an extra item after the swims
                if (!isPreviewMode && StringUtils.isNotBlank(swimSet.note)) {
                    items.add(
                        MsBaseModelDetailListView.DetailItem.Builder(null).setItemType(TYPE_NOTE)
                            .setSet(swimSet).build()
                    )
                }
                return items
            }
        }
    }
}
