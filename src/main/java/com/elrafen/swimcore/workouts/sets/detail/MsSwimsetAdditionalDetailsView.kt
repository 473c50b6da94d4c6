/*
 * Fills a details panel for a SwimSet. initUI binds six TextViews from the
 * additional_detail_swimset layout, and show writes the author, use count, yes/no flags and a
 * comma-joined tag list into them. Every write uses a safe call, so if show runs before initUI
 * nothing is set. A null swimset leaves the earlier text in place.
 */
package com.elrafen.swimcore.workouts.sets.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import com.elrafen.mainset.ui.widget.MsBaseSetAdditionalDetailsView
import com.elrafen.mainset.util.FormatterUtil
import com.elrafen.ondeck.entities.SwimSet
import com.elrafen.swimcore.R

class MsSwimsetAdditionalDetailsView : MsBaseSetAdditionalDetailsView<SwimSet> {

    private var additionalAuthor: TextView? = null
    private var additionalUseCounts: TextView? = null
    private var additionalCircuit: TextView? = null
    private var additionalFavorites: TextView? = null
    private var additionalTags: TextView? = null
    private var additionalTestSet: TextView? = null


    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun getContainerViewResId(): Int {
        return R.layout.additional_detail_swimset
    }

    override fun initUI(view: View) {
        additionalAuthor = view.findViewById(R.id.additionalDetails_author)
        additionalUseCounts = view.findViewById(R.id.additionalDetails_useCounts)
        additionalFavorites = view.findViewById(R.id.additionalDetails_favorites)
        additionalTags = view.findViewById(R.id.additionalDetails_tags)
        additionalCircuit = view.findViewById(R.id.additionalDetails_circuit)
        additionalTestSet = view.findViewById(R.id.additionalDetails_testSet)
    }

    override fun show(swimset: SwimSet?) {
        swimset?.let {
            val ownerInfo = it.ownerInfo
            // With no ownerInfo the author is blank; otherwise the first and last names are
            // formatted with no middle name.
            val authorName = if (ownerInfo == null) ""
            else FormatterUtil.formatName(ownerInfo.firstName, null, ownerInfo.lastName)
            additionalAuthor?.text = authorName
            additionalUseCounts?.text = FormatterUtil.formatNumber(it.useCounts)
            additionalFavorites?.setText(if (it.isFavorite) R.string.constants_yes else R.string.constants_no)
            additionalCircuit?.setText(if (it.isCircuits) R.string.constants_yes else R.string.constants_no)
            additionalTestSet?.setText(if (it.hasTestSet()) R.string.constants_yes else R.string.constants_no)

            var tags = ""
            // index adds a separator only before the second and later tags, so tags A, B, C give
            // "A, B, C"; null or empty tags clear the field to "".
            var index = 0
            it.tags?.forEach { tag ->
                tags += (if (index++ == 0) "" else ", ") + tag.name
            }
            additionalTags?.text = tags
        }
    }
}
