/*
 * Shows an account's notes by filling this view from the account with the "ama-accounts" table
 * view specification. After rendering, each decorated TextView's text is parsed again as HTML and
 * gets the MovementCheck movement method, so links in notes can be used. It does nothing until an
 * account is set. Unlike the members view, it does not request the specification when it is not
 * cached, and a missing entry is passed as null.
 */
package com.elrafen.ama.account.detail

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
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.ui.helpers.MovementCheck
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.PersonInfoView

class AccountNotesView : PersonInfoView {
    private var binding: AccountNotesViewBinding? = null

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    }


    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        var inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = AccountNotesViewBinding.inflate(inflater, this, true)
        return binding!!.root
    }

    override fun show() {
        account ?: return

        val viewSpecification =
                DataViewManager.getDataTableViewSpecificationMap()["ama-accounts"]
        // The decoration reads the text that rendering has already set and replaces it with its
        // HTML form, so it must run after the value is written.
        DataViewSpecificationUIRenderer.displayAMAValues(context, this, account!!, (viewSpecification as? DataTableViewSpecification), IViewDecoration<Account, View> { eventInfo, viewItemInfo, view ->
            val tv = view as TextView
            tv.text =  UIHelper.getHtmlString(tv.text.toString())
            tv.movementMethod = MovementCheck.getInstance()
        })
    }

    override fun setTitle(title: String) {

    }


}
