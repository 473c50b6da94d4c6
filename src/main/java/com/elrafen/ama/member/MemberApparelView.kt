/*
 * Read-only apparel view for a member. It inflates its layout into itself, and show passes the
 * member to DataViewSpecificationUIRenderer together with the "ama-members" table specification
 * from DataViewManager.
 */
package com.elrafen.ama.member

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.elrafen.core.databinding.MemberApparelViewBinding
import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.helpers.DataViewSpecificationUIRenderer
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.ondeck.ui.views.PersonInfoView

class MemberApparelView : PersonInfoView {
    private var binding: MemberApparelViewBinding? = null

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = MemberApparelViewBinding.inflate(inflater, this, true)
        return binding!!.root
    }

    override fun setTitle(title: String) {
    }

    override fun show() {
        // Without a member nothing is rendered and the layout keeps its current content.
        if(member == null) return
        // The cast requires the map to hold a DataTableViewSpecification under "ama-members"; a
        // missing entry or another type makes it throw.
        DataViewSpecificationUIRenderer.displayAMAValues(context, this, member, (DataViewManager.getDataTableViewSpecificationMap()["ama-members"] as DataTableViewSpecification), null)
    }
}
