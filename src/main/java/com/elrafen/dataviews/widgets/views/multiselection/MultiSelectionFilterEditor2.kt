/*
 * Presents a filter's possible values as a checkable list and turns the checked entries back into
 * the filter's values. onCreateEditor inflates the layout, wires a RecyclerView adapter over the
 * definition's possible values, then seeds selectedFilterValues from the values already on the
 * filter. Each row's checkbox adds or removes its item in selectedFilterValues, which both the
 * adapter's binding and getValue read. getValue rewrites the filter's values from that list,
 * naming each value's type by its serialized enum name.
 */
package com.elrafen.dataviews.widgets.views.multiselection

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.annotations.SerializedName
import com.elrafen.core.databinding.ItemTextSubBinding
import com.elrafen.core.databinding.LayoutRecycleViewBinding
import com.elrafen.dataviews.helpers.FilterHelper
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.mainset.model.BaseFilter
import com.elrafen.mainset.model.BaseFilterValue
import com.elrafen.mainset.model.EntryValue
import com.elrafen.mainset.model.PossibleFilterValue
import com.elrafen.mainset.ui.views.editor.filter.BaseFilterEditor
import java.lang.reflect.Field

/**
 * The editor passes itself to the adapter as the listener, so overriding onCreateViewHolder here
 * changes how every row holder is built.
 */
open class MultiSelectionFilterEditor2 : BaseFilterEditor<BaseFilter>(), IMultiSelectionFilterEditor {
    // Selection list that ignores an element already present
    val selectedFilterValues = object : ArrayList<PossibleFilterValue>() {
        // The loop and the super call both test with equals, so an element matches when any equal
        // one is present, not only the same instance.
        override fun contains(element: PossibleFilterValue): Boolean {
            forEach {
                if (it == element) return true
            }
            return super.contains(element)
        }

        override val size: Int
            get() = super.size

        // Returns false without storing when an equal element is already held, so a row checked
        // twice is kept once.
        override fun add(element: PossibleFilterValue): Boolean {
            if (contains(element)) return false
            return super.add(element)
        }

        override fun indexOf(element: PossibleFilterValue): Int {
            return super.indexOf(element)
        }

        override fun lastIndexOf(element: PossibleFilterValue): Int {
            return super.lastIndexOf(element)
        }

        override fun removeAt(index: Int): PossibleFilterValue {
            return super.removeAt(index)
        }

        // Removes the first element equal to the argument and returns false when none is equal.
        override fun remove(element: PossibleFilterValue): Boolean {
            forEach {
                if (it == element) {
                    return super.remove(it)
                }
            }
            return super.remove(element)
        }
    }
    private lateinit var binding: LayoutRecycleViewBinding
    /**
     * Controls are set up before the selection is seeded. The adapter reads selectedFilterValues
     * only when rows bind, so the selection must be filled before the list lays out.
     */
    override fun onCreateEditor(context: Context, data: BaseFilter?): View {
        binding = LayoutRecycleViewBinding.inflate(LayoutInflater.from(context), null, false)
        initControls()
        initSelectedFilterValues()
        return binding.root
    }

    /**
     * Mutates the held filter in place and returns it, or returns null when no filter is set. Each
     * selected entry becomes a new filter value carrying its type name, raw value and display
     * name. With nothing selected, the values are set to null rather than to an empty array.
     */
    override fun getValue(): BaseFilter? {
        return this.data?.apply {
            val values = arrayListOf<BaseFilterValue>()
            selectedFilterValues.forEach {
                val innerData = it.value
                values.add(FilterHelper.newFilterValue().also {value->
                    value.type = getTypeName(innerData.type)
                    value.setValue(innerData.value)
                    value.displayName = it.displayName
                })
            }
            if(values.isNotEmpty()) {
                setValues(values.toTypedArray())
            }else{
                setValues(null)
            }
        }
    }

    // Serialized name of the enum constant, falling back to its plain name
    private fun getTypeName(type: EntryValue.Type?): String =
        try {
            // Looks up the enum constant's own field on its declaring class to read the
            // annotation. A null type gives a null field and falls through to an empty name.
            val field = type?.declaringJavaClass?.getDeclaredField(type.name) as Field?
            val annotation = field?.getAnnotation(SerializedName::class.java)
            annotation?.value
                ?: (type?.name ?: "")
        } catch (ignored: Throwable) {
            ignored.printStackTrace()
            type?.name ?: ""
        }

    override fun validate() {
    }

    private fun initControls() {
        // A filter without data or definition yields an empty list, so no rows are shown.
        val values = data?.definition?.values?.toList() ?: listOf()

        val adapter = MultiSelectionAdapter(values, this)

        binding.list.setHasFixedSize(true)
        binding.list.layoutManager = LinearLayoutManager(context)
        binding.list.addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )
        binding.list.adapter = adapter;
    }

    private fun initSelectedFilterValues() {
        val selections = arrayListOf<PossibleFilterValue>()
        // Compares every current filter value against every possible value. A list-valued entry
        // selects each possible value whose valueOf is in its valueList. A single-valued entry
        // selects the one whose valueOf equals its value. Example: a valueList of [1, 3] against
        // possible values 1, 2 and 3 selects 1 and 3.
        data?.values?.forEach {
            data?.definition?.values?.forEach { possibleFilterValue ->
                if (it.valueObject is ArrayList<*>) {
                    if (it.valueList.size > 0) {
                        if (it.valueList.contains(possibleFilterValue.value.valueOf)
                            && !selections.contains(possibleFilterValue)
                        ) {
                            selections.add(possibleFilterValue)
                        }
                    }
                } else {
                    if (it.value == possibleFilterValue.value.valueOf) {
                        if (!selections.contains(possibleFilterValue)) {
                            selections.add(possibleFilterValue)
                        }
                    }
                }
            }
        }
        // The selection is replaced rather than appended to, so calling onCreateEditor again does
        // not keep earlier selections.
        selectedFilterValues.clear()
        selectedFilterValues.addAll(selections)
    }

    private inner class MultiSelectionAdapter(
        private val items: List<PossibleFilterValue>,
        val listener: IMultiSelectionFilterEditor
    ) :
        RecyclerView.Adapter<MultiSelectionFilterEditor2.MultiSelectionViewHolder>() {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): MultiSelectionFilterEditor2.MultiSelectionViewHolder {
            val binding =
                ItemTextSubBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
            // The click callback is set once per created holder. It adds or removes the clicked
            // item in the shared selection list.
            return listener.onCreateViewHolder(binding).also {
                it.onItemClicked = { item, checked ->
                    if (checked) {
                        selectedFilterValues.add(item)
                    } else {
                        selectedFilterValues.remove(item)
                    }
                }
            }
        }

        override fun onBindViewHolder(
            holder: MultiSelectionFilterEditor2.MultiSelectionViewHolder,
            position: Int
        ) {
            // The checked state is derived from the selection list on each bind, so recycled rows
            // show the current selection.
            holder.bind(items[position] to selectedFilterValues.contains(items[position]))
        }

        override fun getItemCount(): Int = items.size
    }

    open class MultiSelectionViewHolder(
        val itemBinding: ItemTextSubBinding
    ) : BaseViewHolder<Any>(itemBinding.root) {
        var onItemClicked: (
        (
            item: PossibleFilterValue,
            checked: Boolean
        ) -> Unit
        )? = null

        override fun bind(data: Any?) {
            // This cast is unchecked. The adapter only ever passes a Pair of a possible value and
            // its checked flag.
            this.bind(data as Pair<PossibleFilterValue, Boolean>?)
        }

        open fun bind(data: Pair<PossibleFilterValue, Boolean>?) {
            data?.let {
                itemBinding.tvTitle.text = data.first.displayName
                itemBinding.tvSubtitle.text = null
                // Detach the listener of a recycled row before restoring the checked state
                itemBinding.chk.setOnCheckedChangeListener(null)
                itemBinding.chk.isChecked = data.second

                // The new listener captures this bind's item, so a recycled holder reports the
                // item it now shows.
                itemBinding.chk.setOnCheckedChangeListener { _, isChecked ->
                    onItemClicked?.invoke(data.first, isChecked)
                }
            }
        }
    }
    /**
     * This editor has no text field to focus.
     */
    override fun forceFocusOnShown(): EditText? = null
    override fun cloneInputData(): Boolean = false
    /**
     * Builds the default row holder. A subclass can override this to supply its own
     * MultiSelectionViewHolder.
     */
    override fun onCreateViewHolder(itemBinding: ItemTextSubBinding) =
        MultiSelectionFilterEditor2.MultiSelectionViewHolder(itemBinding)
}
