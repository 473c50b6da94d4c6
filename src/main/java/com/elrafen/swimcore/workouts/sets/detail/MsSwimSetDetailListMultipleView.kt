/*
 * Shows a workout's swim-set detail rows in "multiple" mode, with no header and with the body
 * filling its parent. Outside preview mode, getItemHolder inflates a V2 holder for five row types:
 * swim item, rest, line note, break and set note. setupItemView renders each row through the
 * matching holder. Preview mode and any other row type go to the parent list's holders and
 * rendering. getDisplaySettingMap builds once and then reuses a map from five display settings to
 * their column-header string resources.
 */
package com.elrafen.swimcore.workouts.sets.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.collection.SimpleArrayMap
import androidx.recyclerview.widget.RecyclerView

import com.elrafen.mainset.model.WorkoutDisplaySetting
import com.elrafen.mainset.ui.widget.MsBaseModelDetailListView
import com.elrafen.swimcore.R

class MsSwimSetDetailListMultipleView : MsSwimSetDetailListView {
    private var ignoreNoteView = false

    /**
     * Built on the first call to getDisplaySettingMap and reused after that; the map covers
     * energy, type, stroke, race pace and pace.
     */
    private var displaySettingMap: SimpleArrayMap<WorkoutDisplaySetting, Int>? = null
    override fun getDisplaySettingMap(): SimpleArrayMap<WorkoutDisplaySetting, Int> {
        if (displaySettingMap == null) {
            displaySettingMap = SimpleArrayMap()

            displaySettingMap!!.put(WorkoutDisplaySetting.ENERGY,
                R.string.workoutDetail_swimsets_header_energy)
            displaySettingMap!!.put(WorkoutDisplaySetting.TYPE,
                R.string.workoutDetail_swimsets_header_type)
            displaySettingMap!!.put(WorkoutDisplaySetting.STROKE,
                R.string.workoutDetail_swimsets_header_stroke)
            displaySettingMap!!.put(WorkoutDisplaySetting.PACE_RACE,
                R.string.workoutDetail_swimsets_header_pace_race)
            displaySettingMap!!.put(WorkoutDisplaySetting.PACE,
                R.string.workoutDetail_swimsets_header_pace)
        }
        return displaySettingMap!!
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyle: Int) {
        ignoreNoteView = false
        var numEnableColumn = 0
        for (value in WorkoutDisplaySetting.values()) {
            numEnableColumn += 2
        }
        fullHeaderItems?.get(numEnableColumn + 2)?.label = resources.getString(R.string.workoutDetail_swimsets_header_setDetail_description)
    }

    /**
     * Every non-preview branch returns its own holder. Preview mode, or a type not listed here,
     * falls through to the parent's holder.
     */
    override fun getItemHolder(itemType: Int): RecyclerView.ViewHolder {
        if (!isPreviewMode) {
            when (itemType) {
                MsBaseModelDetailListView.TYPE_SWIM_ITEM -> {
                    val view =
                        LayoutInflater.from(context)
                            .inflate(R.layout.baseset_detail_listitem_swim_multiple_mode, null, false)
                    return SwimItemViewHolderV2(view)
                }
                MsBaseModelDetailListView.TYPE_SWIM_REST -> {
                    val view =
                        LayoutInflater.from(context)
                            .inflate(R.layout.baseset_detail_listitem_swim_rest_v2, null, false)
                    return SwimRestViewHolderV2(view)
                }
                MsBaseModelDetailListView.TYPE_SWIM_LINE_NOTE -> {
                    val view =
                        LayoutInflater.from(context)
                            .inflate(R.layout.baseset_detail_listitem_swim_line_note_v2, null, false)
                    return SwimLineNoteViewHolderV2(view)
                }
                MsBaseModelDetailListView.TYPE_BREAK -> {
                    val view =
                        LayoutInflater.from(context)
                            .inflate(R.layout.baseset_detail_listitem_swim_break_line_v2, null, false)
                    return SwimBreakViewHolderV2(view)
                }
                MsBaseModelDetailListView.TYPE_SET_NOTE -> {
                    val view =
                        LayoutInflater.from(context)
                            .inflate(R.layout.baseset_detail_listitem_set_note_v2, null, false)
                    return SetNoteViewHolderV2(view)
                }
            }
        }
        return super.getItemHolder(itemType)
    }

    /**
     * Must pair each row type with the same holder class that getItemHolder creates. If the holder
     * is not that class, the checked cast yields null and the row is left unrendered instead of
     * throwing.
     */
    override fun setupItemView(holder: RecyclerView.ViewHolder, position: Int, item: MsBaseModelDetailListView.DetailItem) {
        if (isPreviewMode) {
            super.setupItemView(holder, position, item)
        } else {
            when (item.itemType) {
                MsBaseModelDetailListView.TYPE_SWIM_ITEM -> {
                    val itemHolder: MsBaseModelDetailListView<*>.SwimItemViewHolderV2? = if (holder is MsBaseModelDetailListView<*>.SwimItemViewHolderV2) {
                        holder
                    } else null
                    itemHolder?.render(item)
                }
                MsBaseModelDetailListView.TYPE_SWIM_REST -> {
                    val itemHolder: MsBaseModelDetailListView<*>.SwimRestViewHolderV2? = if (holder is MsBaseModelDetailListView<*>.SwimRestViewHolderV2) {
                        holder
                    } else null
                    itemHolder?.render(item)
                }
                MsBaseModelDetailListView.TYPE_SWIM_LINE_NOTE -> {
                    val itemHolder: MsBaseModelDetailListView<*>.SwimLineNoteViewHolderV2? = if (holder is MsBaseModelDetailListView<*>.SwimLineNoteViewHolderV2) {
                        holder
                    } else null
                    itemHolder?.render(item)
                }
                MsBaseModelDetailListView.TYPE_BREAK -> {
                    val itemHolder: MsBaseModelDetailListView<*>.SwimBreakViewHolderV2? = if (holder is MsBaseModelDetailListView<*>.SwimBreakViewHolderV2) {
                        holder
                    } else null
                    itemHolder?.render(item)
                }
                MsBaseModelDetailListView.TYPE_SET_NOTE -> {
                    val itemHolder: MsBaseModelDetailListView<*>.SetNoteViewHolderV2? = if (holder is MsBaseModelDetailListView<*>.SetNoteViewHolderV2) {
                        holder
                    } else null
                    itemHolder?.render(item)
                }
                else -> super.setupItemView(holder, position, item)
            }
        }
    }

    /**
     * Only a Context constructor is declared. LayoutInflater needs a (Context, AttributeSet)
     * constructor, so this view is built in code rather than from XML.
     */
    constructor(context: Context) : super(context)

    /**
     * Turns off the header for this list.
     */
    override fun withHeader(): Boolean {
        return false
    }

    /**
     * Returning true makes the body content match its parent's size rather than wrap its rows.
     */
    override fun isBodyContentMatchParent(): Boolean {
        return true
    }
}
