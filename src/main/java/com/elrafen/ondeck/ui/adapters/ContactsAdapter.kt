/*
 * Shows one checkbox per contact name and keeps the chosen names in result as a single
 * comma-joined string, starting from contactsChoose. Every row is inflated fresh, and checking or
 * unchecking a box edits result directly.
 */
package com.elrafen.ondeck.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox

import com.elrafen.core.R
import com.elrafen.kotlinext.safe

class ContactsAdapter(
    context: Context,
    resource: Int,
    private val listContacts: List<String>,
    contactsChoose: String?
) : ArrayAdapter<String>(context, resource, listContacts) {
    /**
     * get chose contacts
     */
    var result: String = ""
        private set
    private val layoutInflater: LayoutInflater

    override fun getCount(): Int {
        return listContacts.size.safe()
    }

    init {
        result = contactsChoose.orEmpty()
        layoutInflater = LayoutInflater.from(context)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = layoutInflater.inflate(R.layout.item_contact, parent, false)
        val box = view.findViewById<CheckBox>(R.id.checkContact)
        box.text = listContacts[position]
        // The row is checked if its name is one of the entries in result.
        box.isChecked = result.split(",").contains(listContacts[position].safe())
        // The listener is attached after the initial isChecked is set, so binding a row never
        // changes result.
        box.setOnCheckedChangeListener { buttonView, isChecked ->
            val contact = "," + buttonView.text.toString()
            if (isChecked) {
                if (!result.split(",").contains(buttonView.text.toString())) {
                    // Names are appended with a leading comma. From an empty result, checking X
                    // gives ",X". Unchecking X splits that into "" and X, drops X and joins back
                    // to "".
                    result += contact
                }
            } else {
                result = result.split(",").filter { it != buttonView.text.toString() }.joinToString(",")
            }
        }
        return view
    }
}
