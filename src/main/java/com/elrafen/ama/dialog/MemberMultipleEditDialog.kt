/*
 * Dialog for bulk-editing the selected members: hide flag, USA registration, status, roster group
 * and location. Listeners on the checkboxes and the status rows collect the choices in nullable
 * fields. Done dismisses the dialog and passes those fields, plus the roster and location picked
 * in the spinners, to the listener. onCreateView fills both spinners from the cached select
 * options. Each onStart rebuilds the status rows, clears the chosen status and unchecks the roster
 * and location boxes.
 */
package com.elrafen.ama.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListPopupWindow
import android.widget.Spinner
import android.widget.TextView
import com.elrafen.ama.AMAUtilities
import com.elrafen.core.R
import com.elrafen.core.databinding.MembersMultipleEditDlgBinding
import com.elrafen.core.views.show
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.FilterOption
import com.elrafen.ondeck.entities.Location
import com.elrafen.ondeck.entities.ODObject
import com.elrafen.ondeck.entities.RosterGroup
import com.elrafen.ondeck.ui.dialogs.BaseDialog
import com.elrafen.ondeck.ui.helpers.UIHelper

class MemberMultipleEditDialog : BaseDialog() {

    /**
     * Null until chkHideMember is toggled, so the listener can tell "left unchanged" from false.
     */
    private var isHideMember: Boolean? = null

    /**
     * Inverse of chkNotUSARegistered. Null until that box is toggled, so the listener can tell
     * "left unchanged" from false.
     */
    private var isUSARegistered: Boolean? = null
    /**
     * Set only by onOptionSelected. displaySelectOptions resets it on every onStart, so it stays
     * null unless a status is picked after the dialog last started.
     */
    private var statusId: Int? = null
    /**
     * Only the size is read, to fill the title.
     */
    var selectedPersons: MutableList<String>? = null
    var listener: MemberMultipleEditDialogListener? = null

    /**
     * Both spinners share this listener, and the cast assumes each spinner's adapter is a
     * CustomSpinnerAdapter, as buildRosterGroup and buildLocation set.
     */
    private val onItemSelectedListener: AdapterView.OnItemSelectedListener =
        object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                val adapter = parent.adapter as CustomSpinnerAdapter<*>
                adapter.setSelectedIndex(position)
                parent.invalidate()
                parent.setSelection(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

    private var _binding: MembersMultipleEditDlgBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws.
     */
    private val binding get() = _binding!!

    /**
     * A roster or location id is read only when its checkbox is checked, otherwise it stays null.
     * A selected item of another type also gives null through the safe cast. safe() turns these
     * into the non-null Ints the listener interface requires.
     */
    private fun saveChanges() {
        dismiss()
        if (listener != null) {
            var rosterId: Int? = null
            if (binding.chkRoster.isChecked) {
                rosterId = (binding.rosterSpinner.selectedItem as? RosterGroup)?.id
            }

            var locationId: Int? = null
            if (binding.chkLocation.isChecked) {
                locationId = (binding.locationSpinner.selectedItem as? Location)?.id
            }

            // isHideMember, isUSARegistered and statusId go out as null when the user never
            // touched them.
            listener?.onDoneButtonClicked(
                isHideMember, isUSARegistered, statusId,
                rosterId.safe(), locationId.safe()
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        _binding = MembersMultipleEditDlgBinding.inflate(inflater)
        binding.chkHideMember.setOnCheckedChangeListener { buttonView, isChecked ->
            isHideMember = isChecked
            if (isChecked) {
                binding.chkHideMember.setTextColor(UIHelper.getResourceColor(R.color.primary_blue))
            } else {
                // Opaque black; the literal is a Long because it exceeds Int range, so toInt is
                // needed to get the ARGB Int.
                binding.chkHideMember.setTextColor(0xff000000.toInt())
            }
        }
        // The box means "not registered", so the stored value is the inverse of isChecked.
        binding.chkNotUSARegistered.setOnCheckedChangeListener { buttonView, isChecked ->
            isUSARegistered = !isChecked
            binding.chkNotUSARegistered.setTextColor(
                UIHelper.getResourceColor(
                    if (isChecked) R.color.primary_blue_text else R.color.primary_text_color
                )
            )
        }
        binding.btnDone.setOnClickListener {
            saveChanges()
        }

        binding.btnCancel.setOnClickListener {
            dismiss()
            listener?.onCancelButtonClicked()
        }

        buildRosterGroup(binding.rosterSpinner)
        buildLocation(binding.locationSpinner)
        binding.chkLocation.setOnCheckedChangeListener { _, isChecked ->
            binding.locationSpinner.visibility =
                if (isChecked) View.VISIBLE else View.INVISIBLE
        }
        binding.chkRoster.text = UIHelper.getResourceString(R.string.roster_semicolon)
        binding.chkRoster.setOnCheckedChangeListener { _, isChecked ->
            binding.rosterSpinner.visibility = if (isChecked) View.VISIBLE else View.INVISIBLE
        }

        this.parentView = view
        expandViewByWidth(view)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // The title is pluralized by appending "s" to the format string. With 3 selected, "s" is
        // appended and 3 is formatted in; with 1, the plain message is used.
        if (selectedPersons?.size.safe() > 1) {
            binding.txtTitle.text = String.format(
                getString(R.string.label_members_multiple_edit_title_message) + "s",
                selectedPersons?.size.safe()
            )
        } else {
            binding.txtTitle.text = String.format(
                getString(R.string.label_members_multiple_edit_title_message),
                selectedPersons?.size.safe()
            )
        }

        displaySelectOptions()
        wrapContent()

    }

    override fun onAttach(activity: Activity) {
        dialogName = "MemberMultipleEditDialog"
        super.onAttach(activity)
    }

    /**
     * Runs on every onStart, so reopening the dialog discards an earlier status choice and
     * unchecks the roster and location boxes.
     */
    private fun displaySelectOptions() {
        binding.ltUSAS?.show(false)

        binding.ltStatuses.removeAllViews()
        statusId = null
        var options: List<FilterOption> = AMAUtilities.getMemberStatuses()
        // One row per status from AMAUtilities.getMemberStatuses. The last argument is true only
        // for the final option.
        options.forEachIndexed { ind, op ->
            binding.ltStatuses.addView(
                createFilterListItem(
                    binding.ltStatuses,
                    op,
                    false, ind == options.size - 1
                )
            )
        }
        binding.chkLocation.isChecked = false
        binding.chkRoster.isChecked = false
    }

    /**
     * Row layout id handed to the base dialog for the status list items.
     */
    override fun getListItemResourceId(): Int = R.layout.multiple_account_edit_list_item

    /**
     * Each pick overwrites the previous one, so the last status tapped is the one sent on Done.
     */
    override fun onOptionSelected(option: FilterOption) {
        statusId = option.id
    }

    /**
     * Colors each status row's title according to the status name.
     */
    override fun auditVieLayout(parentView: View, option: FilterOption, isSelected: Boolean) {
        val txtTitle = parentView.findViewById<TextView>(R.id.txtTitle)
        txtTitle.setTextColor(UIHelper.getTextColorIDByStatus(activity, option.name))
    }

    /**
     * Does nothing when the fragment has no context. It copies the cached rosters and preselects
     * the first roster's id, or 0 when the list is empty.
     */
    private fun buildRosterGroup(spinner: Spinner) {

        if (context == null) return
        val paramList = arrayListOf<RosterGroup>()
        paramList.addAll(CacheDataManager.getSelectOptions().rosters)
        spinner.dropDownVerticalOffset = 5
        setHeightPopupSpinner(spinner)
        spinner.setOnItemSelectedListener(onItemSelectedListener)
        spinner.adapter = CustomSpinnerAdapter(requireContext(), R.layout.spinner_textview, paramList)
        setItemSelected(spinner, paramList.firstOrNull()?.id ?: 0)
    }

    private fun buildLocation(spinner: Spinner) {
        if (context == null) return

        val paramList = arrayListOf<Location>()
        paramList.addAll(CacheDataManager.getSelectOptions().locations)
        spinner.dropDownVerticalOffset = 5
        setHeightPopupSpinner(spinner)
        spinner.setOnItemSelectedListener(onItemSelectedListener)
        spinner.adapter = CustomSpinnerAdapter(requireContext(),R.layout.spinner_textview, paramList)
        setItemSelected(spinner, paramList.firstOrNull()?.id ?: 0)
    }

    /**
     * Linear search by id. For items with ids [7, 3], id 3 selects position 1, while an id with no
     * match, such as 0 from an empty list, selects position 0.
     */
    private fun setItemSelected(theSpinner: Spinner, id: Int) {
        val theAdapter = theSpinner.adapter
        val nCount = theAdapter.count
        for (i in 0 until nCount) {
            // The cast requires every adapter item to be an ODObject.
            val theItem = theAdapter.getItem(i) as ODObject
            if (theItem.id == id) {
                theSpinner.setSelection(i)
                return
            }
        }
        theSpinner.setSelection(0)

    }

    // Limits the dropdown height through the Spinner's private popup field
    private fun setHeightPopupSpinner(spinner: Spinner) {
        // Reflection on the Spinner's private mPopup field. Any of the caught failures, such as a
        // missing field or a popup that is not a ListPopupWindow, silently leaves the default
        // height. The value 500 is in pixels, as ListPopupWindow.height takes.
        try {
            val popup = Spinner::class.java.getDeclaredField("mPopup").apply {
                isAccessible = true
            }
            popup.get(spinner).apply {
                this as ListPopupWindow
                this.height = 500
            }
        } catch (e: NoClassDefFoundError) {
        } catch (e: ClassCastException) {
        }
        catch (e: NoSuchFieldException) {
        } catch (e: IllegalAccessException) {
        }
    }

    /**
     * Shows each item's toString() in the collapsed spinner and in its dropdown. setSelectedIndex
     * only stores the position passed by onItemSelectedListener.
     */
    inner class CustomSpinnerAdapter<T : Any>(context: Context, textViewResourceId: Int, private val itemList: List<T>) :
        ArrayAdapter<Any>(context, textViewResourceId, itemList) {
        private var selectedIndex = 0

        fun setSelectedIndex(ind: Int) {
            selectedIndex = ind
        }

        /**
         * Reuses ArrayAdapter's recycled view but overwrites its text with the item's toString()
         * and resets the typeface.
         */
        override fun getView(position: Int, cnvtView: View?, prnt: ViewGroup): View {
            val text = super.getView(position, cnvtView, prnt)

            (text as TextView).text = itemList[position].toString()
            text.setTypeface(Typeface.DEFAULT)
            return text

        }

        override fun getDropDownView(pos: Int, cnvtView: View?, prnt: ViewGroup): View {
            // Inflates a new row on every call instead of reusing cnvtView. The checkbox in the
            // shared check-list layout is hidden because these lists are single-choice.
            val view = layoutInflater.inflate(R.layout.simple_check_list_item, prnt, false)

            val txtTitle = view.findViewById<TextView>(R.id.lblTitle).apply {
                setTypeface(Typeface.DEFAULT)
                text = itemList[pos].toString()
            }

            view.findViewById<View>(R.id.chkSelect).apply {
                visibility = View.GONE
            }

            return view
        }
    }

    /**
     * rosterId and locationId are always non-null Ints, while the other three are nullable, with
     * null meaning "not changed".
     */
    interface MemberMultipleEditDialogListener {
        fun onDoneButtonClicked(
            isHideMember: Boolean?,
            isUSARegistered: Boolean?,
            status: Int?,
            rosterId: Int,
            locationId: Int
        )
        fun onCancelButtonClicked();
    }
}
