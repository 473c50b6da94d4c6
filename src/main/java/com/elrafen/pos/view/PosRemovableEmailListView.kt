/*
 * Shows selected email addresses as removable tags in a scrolling area at most 100 dp tall, and
 * acts as its own item renderer for RemovableTagView. getViewAt builds a tag that removes its own
 * index when tapped, and renderItemView fills in the address.
 */
package com.elrafen.pos.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elrafen.core.R
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.pos.model.EmailAddress
import com.elrafen.pos.view.removablelist.RemovableTagView

class PosRemovableEmailListView :
    RemovableTagView<EmailAddress>, RemovableTagView.RemoveTagViewItemRender<EmailAddress> {
    @Override
    override fun getViewAt(index: Int, parent: ViewGroup): View {
        val view: View = LayoutInflater.from(getContext())
            .inflate(R.layout.pos_email_contact_selected_item, parent, false)
        // Width stays at 4 dp as given; only the height is then replaced, with 30 dp.
        val params: ViewGroup.LayoutParams =
            ViewGroup.LayoutParams(UIHelper.dpToPixel(4).toInt(), UIHelper.dpToPixel(2).toInt())
        params.height = UIHelper.dpToPixel(30).toInt()
        view.setLayoutParams(params)
        // A tap anywhere on the tag removes the item at the index the tag was built for.
        view.setOnClickListener(OnClickListener { v: View? -> removeItemIndex(index) })
        return view
    }

    @Override
    override fun renderItemView(view: View, index: Int, data: EmailAddress) {
        val tv = view.findViewById<View>(R.id.tvName) as? TextView
        if (tv != null) tv.text = data.address
    }

    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        setRender(this)
        setMaxHeight(UIHelper.dpToPixel(100).toInt())
    }

    fun srollToBottom() {
        // Posted so the scroll runs after pending layout, once newly added tags have their size.
        post(Runnable { fullScroll(FOCUS_DOWN) })
    }
}
