/*
 * Configures the workout detail list for its multi-set tab layout: tab navigation, no list header
 * but a workout header, a body that fills its parent, and a cached table of display settings
 * mapped to header string resources. Outside preview mode, getItemHolder inflates V2 holders for
 * five item types and setupItemView renders them, so the two methods must stay paired. A type
 * created by one must be cast to the same holder class in the other, or rendering throws
 * ClassCastException. In preview mode, and for any other type, both methods defer to the
 * superclass.
 */
package com.elrafen.swimcore.workouts.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.collection.SimpleArrayMap
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.mainset.model.WorkoutDisplaySetting
import com.elrafen.mainset.ui.widget.MsBaseModelDetailListView
import com.elrafen.mainset.ui.widget.SimpleNavigationView
import com.elrafen.swimcore.R

open class MsWorkoutDetailListMultipleView: MsWorkoutDetailListView {
    /**
     * Built lazily on the first getDisplaySettingMap call and reused afterwards; null until then.
     */
    private var displaySettingMap: SimpleArrayMap<WorkoutDisplaySetting, Int>? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun navigationMode(): SimpleNavigationView.NavigationMode {
        return SimpleNavigationView.NavigationMode.TabMode
    }

    /**
     * Fills the map once with five settings, each keyed to the string resource id of its column
     * header, then returns the same instance on every later call. The non-null assertion holds
     * because the branch above always assigns the field first.
     */
    override fun getDisplaySettingMap(): SimpleArrayMap<WorkoutDisplaySetting, Int> {
        if (null == displaySettingMap) {
            displaySettingMap = SimpleArrayMap()
            displaySettingMap?.put(WorkoutDisplaySetting.ENERGY, R.string.workoutDetail_swimsets_header_energy)
            displaySettingMap?.put(WorkoutDisplaySetting.TYPE, R.string.workoutDetail_swimsets_header_type)
            displaySettingMap?.put(WorkoutDisplaySetting.STROKE, R.string.workoutDetail_swimsets_header_stroke)
            displaySettingMap?.put(WorkoutDisplaySetting.PACE_RACE, R.string.workoutDetail_swimsets_header_pace_race)
            displaySettingMap?.put(WorkoutDisplaySetting.PACE, R.string.workoutDetail_swimsets_header_pace)
        }
        return displaySettingMap!!
    }

    override fun withHeader(): Boolean {
        return false
    }

    override fun showWorkoutHeader(): Boolean {
        return true
    }

    override fun isBodyContentMatchParent(): Boolean {
        return true
    }

    override fun hasNavigationView(): Boolean {
        return true
    }

    /**
     * Each holder is inflated with a null parent and attachToRoot false, so the row is not added
     * to any view here. Types not listed, and every type in preview mode, fall through to the
     * superclass holder.
     */
    override fun getItemHolder(itemType: Int): RecyclerView.ViewHolder {
        if (!isPreviewMode) {
            if (itemType == MsBaseModelDetailListView.TYPE_SET_NOTE) {
                return SetNoteViewHolderV2(LayoutInflater.from(context)
                    .inflate(R.layout.baseset_detail_listitem_set_note_v2, null, false))
            } else if (itemType == MsBaseModelDetailListView.TYPE_SWIM_ITEM) {
                return SwimItemViewHolderV2(LayoutInflater.from(context)
                    .inflate(R.layout.baseset_detail_listitem_swim_multiple_mode, null, false))
            } else if (itemType == MsBaseModelDetailListView.TYPE_SWIM_REST) {
                return SwimRestViewHolderV2(LayoutInflater.from(context)
                    .inflate(R.layout.baseset_detail_listitem_swim_rest_v2, null, false))
            } else if (itemType == MsBaseModelDetailListView.TYPE_SWIM_LINE_NOTE) {
                return SwimLineNoteViewHolderV2(LayoutInflater.from(context)
                    .inflate(R.layout.baseset_detail_listitem_swim_line_note_v2, null, false))
            } else if (itemType == MsBaseModelDetailListView.TYPE_BREAK) {
                return SwimBreakViewHolderV2(LayoutInflater.from(context)
                    .inflate(R.layout.baseset_detail_listitem_swim_break_line_v2, null, false))
            }
        }

        return super.getItemHolder(itemType)
    }

    /**
     * Preview mode returns early so that the superclass holders built in getItemHolder are never
     * cast to V2 classes.
     */
    override fun setupItemView(
        holder: RecyclerView.ViewHolder,
        position: Int,
        item: MsBaseModelDetailListView.DetailItem
    ) {
        if (isPreviewMode) {
            super.setupItemView(holder, position, item)
            return
        }
        // Each branch casts to the V2 holder that getItemHolder creates for the same type outside
        // preview mode.
        when (item.itemType) {
            MsBaseModelDetailListView.TYPE_SET_NOTE -> (holder as MsBaseModelDetailListView<*>.SetNoteViewHolderV2).render(item)
            MsBaseModelDetailListView.TYPE_SWIM_ITEM -> (holder as MsBaseModelDetailListView<*>.SwimItemViewHolderV2).render(item)
            MsBaseModelDetailListView.TYPE_SWIM_REST -> (holder as MsBaseModelDetailListView<*>.SwimRestViewHolderV2).render(item)
            MsBaseModelDetailListView.TYPE_SWIM_LINE_NOTE -> (holder as MsBaseModelDetailListView<*>.SwimLineNoteViewHolderV2).render(item)
            MsBaseModelDetailListView.TYPE_BREAK -> (holder as MsBaseModelDetailListView<*>.SwimBreakViewHolderV2).render(item)
            else -> super.setupItemView(holder, position, item)
        }
    }

    /**
     * Returns the V2 set-name item type in place of the superclass value.
     */
    override fun getTypeSetName(): Int {
        return MsBaseModelDetailListView.TYPE_SET_NAME_V2
    }

}
