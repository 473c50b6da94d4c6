/*
 * A row with a checkbox, optional right-hand text and an optional right icon. Its text, icon and
 * checked state come from XML attributes or from properties that write straight into the inflated
 * views. Each constructor inflates the binding before initAttrs, because the property setters that
 * initAttrs calls touch those views. Checkbox changes are forwarded to listener, which is attached
 * only after the attributes are applied.
 */
package com.elrafen.gomocomponents.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.elrafen.gomocomponents.R
import com.elrafen.gomocomponents.databinding.PartialSimpleCheckSelectionItemBinding

class GMSimpleCheckSelectionItemView : FrameLayout {
  var listener: CheckSelectionItemListener? = null

  constructor(context: Context) : super(context) {
    binding = PartialSimpleCheckSelectionItemBinding.inflate(LayoutInflater.from(context), this, true)
    initAttrs(context, null)
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    binding = PartialSimpleCheckSelectionItemBinding.inflate(LayoutInflater.from(context), this, true)
    initAttrs(context, attrs)
  }

  constructor (context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
    binding = PartialSimpleCheckSelectionItemBinding.inflate(LayoutInflater.from(context), this, true)
    initAttrs(context, attrs)
  }

  private val binding: PartialSimpleCheckSelectionItemBinding
  var checkBoxText : CharSequence?
    get() = binding.checkbox.text
    set(value) { binding.checkbox.text = value }
  var rightText: CharSequence?
    get() = binding.rightText.text
    set(value) { binding.rightText.text = value
      // Null or empty text hides the view, while a single space still shows it.
      binding.rightText.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE}
  var rightIcon: Drawable?
    get() = null
    set(value) { binding.rightIcon.setImageDrawable(value)
      // A null drawable hides the icon view, and any other drawable makes it visible.
      binding.rightIcon.visibility = if (value == null) View.GONE else View.VISIBLE}
  var isChecked: Boolean
    get() = binding.checkbox.isChecked
    set(value) { binding.checkbox.isChecked = value }

  private fun initAttrs(context: Context, attrs: AttributeSet?) {
    attrs?.let {
      val attrsStyle = R.styleable.GMSimpleCheckSelectionItemView
      val typedArray = context.obtainStyledAttributes(it, attrsStyle, 0, 0)
      for (index in 0 until typedArray.indexCount) {
        val attr = typedArray.getIndex(index)
        when (attr) {
          R.styleable.GMSimpleCheckSelectionItemView_checkText -> {
            checkBoxText = typedArray.getString(attr) ?: ""
          }
          R.styleable.GMSimpleCheckSelectionItemView_rightText -> {
            // A missing string becomes empty text, which the rightText setter turns into a hidden
            // view.
            rightText = typedArray.getString(attr) ?: ""
          }
          R.styleable.GMSimpleCheckSelectionItemView_rightIcon -> {
            rightIcon = typedArray.getDrawable(attr)
          }
        }
      }

      typedArray.recycle()
    }

    // Attached after the attribute loop, so values applied from XML never reach listener.
    binding.checkbox.setOnCheckedChangeListener { _, isChecked ->
      listener?.onCheckSelectionItemChanged(isChecked)
    }
  }

  override fun setEnabled(enabled: Boolean) {
    super.setEnabled(enabled)
    // Disabled shows at half opacity. The checkbox is disabled on its own because disabling this
    // layout does not disable its children.
    this.alpha = if (enabled) 1f else 0.50f
    binding.checkbox.isEnabled = enabled
  }

  interface CheckSelectionItemListener {
    fun onCheckSelectionItemChanged(isChecked: Boolean)
  }
}
