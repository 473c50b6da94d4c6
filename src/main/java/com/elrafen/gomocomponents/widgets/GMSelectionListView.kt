/*
 * A card-like list that shows a title above rows of Item values and puts a check icon on the
 * chosen row. Each constructor inflates the binding, then initAttrs applies the XML title and
 * calls initControls, which creates the lateinit SelectionAdapter, so data must not be assigned
 * before construction finishes. The data and selectedItem properties forward to the adapter. A row
 * tap updates the adapter's selection, redraws every row and then reports the item through
 * onItemSelected.
 */
package com.elrafen.gomocomponents.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elrafen.gomocomponents.R
import com.elrafen.gomocomponents.databinding.ItemSelectionBinding
import com.elrafen.gomocomponents.databinding.SelectionListViewBinding
import com.elrafen.gomocomponents.utils.UnitConverter

class GMSelectionListView : LinearLayout {
  /**
   * Inflated first in every constructor, because the title setter that initAttrs may call writes
   * to its views.
   */
  private val binding: SelectionListViewBinding
  private lateinit var adapter: SelectionAdapter

  constructor(context: Context) : super(context) {
    binding = SelectionListViewBinding.inflate(LayoutInflater.from(context), this, true)
    initAttrs(context, null)
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    binding = SelectionListViewBinding.inflate(LayoutInflater.from(context), this, true)
    initAttrs(context, attrs)
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    binding = SelectionListViewBinding.inflate(LayoutInflater.from(context), this, true)
    initAttrs(context, attrs)
  }

  /**
   * The check mark compares rows by key alone, so name and value may differ between the selected
   * item and the listed one.
   */
  data class Item(val key: String, val name: String, val value: Any?)

  fun interface OnItemSelected {
    fun onSelect(selected: Item)
  }

  inner class SelectionViewHolder(val itemBinding: ItemSelectionBinding) : RecyclerView.ViewHolder(itemBinding.root) {

    fun bind(data: Item) {
      itemBinding.tvText.text = data.name
    }

    fun setChecked(isChecked: Boolean) {
      itemBinding.ivCheck.visibility = if (isChecked) View.VISIBLE else View.INVISIBLE
    }
  }

  inner class SelectionAdapter(val context: Context) : RecyclerView.Adapter<SelectionViewHolder>() {
    var items: List<Item> = emptyList()
      set(v) {
        field = v
        notifyDataSetChanged()
      }
    var selected: Item? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectionViewHolder {
      val itemBinding = ItemSelectionBinding.inflate(LayoutInflater.from(context), parent, false)
      // The name is a GMDropdownButton, which takes a tap itself (opening an empty choice dialog);
      // the row is to take it and pick the option.
      itemBinding.tvText.isClickable = false
      return SelectionViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: SelectionViewHolder, position: Int) {
      holder.bind(items[position])
      // With keys a, b, c and selected key b, only the second row shows the check; rows sharing a
      // key would all show it.
      holder.setChecked(items[position].key == selected?.key)
      // The listener keeps the position bound here; the full notifyDataSetChanged below rebinds
      // every row, so positions and check marks are refreshed after each tap.
      holder.itemBinding.root.setOnClickListener {
        selected = items[position]
        notifyDataSetChanged()
        onItemSelected?.onSelect(items[position])
      }
    }

    override fun getItemCount(): Int {
      return items.size
    }
  }

  var onItemSelected: OnItemSelected? = null

  var title: String = ""
    set(value) {
      field = value
      binding.tvTitle.text = value
      // Blank titles, including whitespace only, hide the whole title row rather than showing
      // empty text.
      binding.llTitle.visibility= if (value.isNullOrBlank()) View.GONE else View.VISIBLE
    }
  var data: List<Item> = emptyList()
    set(value) {
      field = value
      adapter.items = value
    }
  var selectedItem: Item? = null
    get() = adapter.selected
    set(value) {
      field = value
      adapter.selected = value
      adapter.notifyDataSetChanged()
    }

  private fun initAttrs(context: Context, attrs: AttributeSet?) {
    attrs?.let {
      val attributes = R.styleable.GMSelectionListView
      val typedArray = context.obtainStyledAttributes(it, attributes)
      val attrCount = typedArray.indexCount
      // indexCount covers only attributes present in the XML, so an absent title leaves the empty
      // default and keeps the title row in its inflated state.
      for (index in 0 until attrCount) {
        when (val attr = typedArray.getIndex(index)) {
          R.styleable.GMSelectionListView_title -> {
            title = typedArray.getString(attr) ?: ""
          }
        }
      }

      typedArray.recycle()
    }
    initControls()
  }

  private fun initControls() {
    val padding = UnitConverter.dpToPixel(context, 10)
    this.elevation = 4f
    this.setPadding(padding, padding, padding, padding)
    binding.rcvList.setHasFixedSize(true)
    binding.rcvList.layoutManager = LinearLayoutManager(context)
    adapter = SelectionAdapter(context)
    adapter.items = data
    adapter.selected = selectedItem
    binding.rcvList.adapter = adapter
  }
}
