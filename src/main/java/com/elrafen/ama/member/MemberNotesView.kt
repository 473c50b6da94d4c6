/*
 * Displays a member's AMA notes read-only. show() renders the "ama-members" data-view
 * specification into the inflated layout. It also passes a decoration that turns the text written
 * to a TextView anchor into rendered HTML. Nothing is shown when no member is set.
 */
package com.elrafen.ama.member

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.elrafen.core.databinding.AccountNotesViewBinding
import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.helpers.DataViewSpecificationUIRenderer
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.dataviews.widgets.IViewDecoration
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.Person
import com.elrafen.ondeck.ui.helpers.MovementCheck
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.PersonInfoView

class MemberNotesView : PersonInfoView {
        private var binding: AccountNotesViewBinding? = null

        constructor(context: Context?) : super(context)
        constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

        override fun setTitle(title: String) {

        }

        override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
                val inflater =
                        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                binding = AccountNotesViewBinding.inflate(inflater, this, true)

                return binding!!.root
        }

        @SuppressLint("SetTextI18n")
        override fun show() {
                if (member == null) return
                val dataTableViewSpecification =
                        DataViewManager.getDataTableViewSpecificationMap()["ama-members"]

                // The decoration reads the anchor's current text as HTML source and replaces it
                // with the rendered result, using MovementCheck as the movement method. Anchors
                // that are not a TextView are left unchanged.
                val decorationView = IViewDecoration<Member, View> { _, _, anchorView ->
                        val anchorTV = anchorView as? TextView
                        val origin = anchorTV?.text.toString()

                        val holderText = UIHelper.getHtmlString(origin)
                        anchorTV?.let { v ->
                                v.text = holderText
                                v.movementMethod = MovementCheck.getInstance()
                        }
                }

                // The binding's root is the container here. inflateContentView() must have run
                // before show(), otherwise the !! throws.
                DataViewSpecificationUIRenderer.displayAMAValues(context, binding!!.root,
                        member as Person?,
                        dataTableViewSpecification as DataTableViewSpecification?, decorationView)
        }
}
