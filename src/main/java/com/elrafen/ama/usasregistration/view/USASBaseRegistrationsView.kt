/*
 * Abstract LinearLayout for registration screens, declaring hooks to load data from a SavedView,
 * attach a listener, run a selection-based action and react to display-setting changes. Bulk
 * callbacks on USASRegistrationViewListener receive the selected grid data as strings, except
 * export, which takes none; a separate callback reports a selected member with its list.
 * actionsPermissions carries optional flags for messaging, export and editing, and stays null
 * until assigned.
 */
package com.elrafen.ama.usasregistration.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.elrafen.dataviews.models.SavedView
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.ui.helpers.ThreadRunSelectedAll

/**
 * Base view for the USAS Registration screen.
 * Its listener handles Rebuild ID, Edit, Remove, Export and Send Message.
 * Note: implementation needs to verify the user permission before showing up.
 * */
abstract class USASBaseRegistrationsView : LinearLayout {
    /**
     * The three constructors only forward to LinearLayout, so the view can be built in code or
     * inflated from XML.
     */
    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    /**
     * Each flag defaults to false, so an instance built without arguments grants none of these
     * actions.
     */
    data class USASRegistrationsPermission(
        val canSendMessage: Boolean = false,
        val canExport: Boolean = false,
        val canEditInfo: Boolean = false)

    abstract fun loadData(savedView: SavedView?)
    abstract fun setListener(listener: USASRegistrationViewListener?)
    abstract fun handleAction(thread: ThreadRunSelectedAll<String?>)
    abstract fun onDisplaySettingsChanged(savedView: SavedView?)

    interface USASRegistrationViewListener {
        fun onMultipleMemberRebuildID(gridData: List<String>)
        fun onMultipleMemberEdit(gridData: List<String>)
        fun onMultipleMemberRemove(gridData: List<String>)
        fun onMultipleMemberExport()
        fun onMultipleMemberMessage(gridData: List<String>)

        fun onUSASMemberSelected(member: Member, list: List<Member>)
    }

    var actionsPermissions: USASRegistrationsPermission? = null

}
