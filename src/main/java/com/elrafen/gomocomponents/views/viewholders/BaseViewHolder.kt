/*
 * Base RecyclerView holder that keeps one optional data item; assigning data immediately calls the
 * subclass's bind with the new value, null included.
 */
package com.elrafen.gomocomponents.views.viewholders

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<D>(itemView: View): RecyclerView.ViewHolder(itemView) {
    val context: Context get() = itemView.context
    val inflater by lazy { LayoutInflater.from(context) }

    var data: D? = null
        set(value) {
            field = value
            this.bind(value)
        }

    abstract fun bind(data: D?)
}
