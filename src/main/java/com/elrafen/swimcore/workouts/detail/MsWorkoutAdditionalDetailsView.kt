/*
 * Fills a panel of read-only workout details (author, course, sharing, type, use count, favorite,
 * draft, tags) from a Workout. The base view inflates the layout named by getContainerViewResId
 * and passes its root to initUI, which looks up the text views. show then writes formatted values
 * into them. Until initUI has run, every field is null, and show's safe calls write nothing.
 */
package com.elrafen.swimcore.workouts.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import com.elrafen.mainset.business.LocalDataManager
import com.elrafen.mainset.model.Workout
import com.elrafen.mainset.ui.widget.MsBaseSetAdditionalDetailsView
import com.elrafen.mainset.util.FormatterUtil
import com.elrafen.swimcore.R

class MsWorkoutAdditionalDetailsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : MsBaseSetAdditionalDetailsView<Workout>(context, attrs, defStyle) {

    /**
     * Stays null until initUI finds the view; a missing id in the layout leaves that row untouched
     * rather than crashing show.
     */
    private var additionalAuthor: TextView? = null
    private var additionalCourse: TextView? = null
    private var additionalShared: TextView? = null
    private var additionalType: TextView? = null
    private var additionalUseCounts: TextView? = null
    private var additionalFavorites: TextView? = null
    private var additionalTags: TextView? = null
    private var additionalDraft: TextView? = null

    override fun getContainerViewResId(): Int {
        return R.layout.additional_detail_workout
    }

    override fun initUI(rootView: View) {
        additionalAuthor = rootView.findViewById(R.id.additionalDetails_author)
        additionalCourse = rootView.findViewById(R.id.additionalDetails_course)
        additionalShared = rootView.findViewById(R.id.additionalDetails_shared)
        additionalType = rootView.findViewById(R.id.additionalDetails_type)
        additionalUseCounts = rootView.findViewById(R.id.additionalDetails_useCounts)
        additionalFavorites = rootView.findViewById(R.id.additionalDetails_favorites)
        additionalTags = rootView.findViewById(R.id.additionalDetails_tags)
        additionalDraft = rootView.findViewById(R.id.additionalDetails_isDraft)
    }

    /**
     * A null model returns without touching any view, so the previous workout's text stays on
     * screen.
     */
    override fun show(model: Workout?) {
        model?.also { item ->
            val ownerInfo = item.ownerInfo
            // With no owner info the author row is cleared to an empty string, not left stale.
            val authorName =
                ownerInfo?.run { FormatterUtil.formatName(firstName, null, lastName) }
                    ?: ""
            additionalAuthor?.text = authorName
            // Course and workout type both come from the shared select options; if these are not
            // loaded yet, both rows become empty strings.
            val selectOptions = LocalDataManager.getInstance().selectOptions
            val course = selectOptions?.getCourse(item.courseId)
            val courseCode: String = course?.code ?: ""
            additionalCourse?.text = courseCode
            // Shared, favorite and draft flags all map true to the yes string resource and false
            // to the no string resource.
            additionalShared?.setText(
                if (item.isShared) R.string.constants_yes else R.string.constants_no
            )
            val workoutType =
                selectOptions?.getWorkoutType(item.workoutTypeId)?.run { name } ?: ""
            additionalType?.text = workoutType
            additionalUseCounts?.text =
                FormatterUtil.formatNumber(item.useCounts)
            additionalFavorites?.setText(
                if (item.isFavorite) R.string.constants_yes else R.string.constants_no
            )
            additionalDraft?.setText(
                if (item.isDraft) R.string.constants_yes else R.string.constants_no
            )
            // Joins tag names with ", " and puts no separator before the first: tags A, B, C give
            // "A, B, C". A null or empty tag list gives "".
            var tagString = ""
            item.tags?.forEachIndexed { index, tag ->
                val prefix = if (index != 0) ", " else ""
                tagString = "$tagString$prefix${tag.name}"
            }
            additionalTags?.text = tagString
        }
    }
}
