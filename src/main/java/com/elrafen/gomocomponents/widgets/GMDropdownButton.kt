/*
 * A dropdown-style button shows the selected items' names, or a placeholder when nothing is
 * selected, and on click opens a SimpleChoiceDialog over items in single or multiple selection
 * mode. The button registers itself as the dialog's positive-action listener, so a confirmed
 * choice returns through onAct, which may store it as selectedItems before notifying
 * onApplyListener. Assigning selectedItems or selectedItem rebuilds the text through the text
 * override, which also updates the selected state and the placeholder. Each constructor runs
 * initAttrs, which sets fixed styling before reading XML attributes, and then initControls to
 * attach the click handler.
 */
package com.elrafen.gomocomponents.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.elrafen.gomocomponents.R
import com.elrafen.gomocomponents.controls.GMLeftRightIconButton
import com.elrafen.gomocomponents.models.Item
import com.elrafen.gomocomponents.models.SelectionMode
import com.elrafen.gomocomponents.utils.ContextHelper
import com.elrafen.gomocomponents.utils.FontUtils
import com.elrafen.gomocomponents.utils.OnPositiveActionListener
import com.elrafen.gomocomponents.views.dialogs.SimpleChoiceDialog

class GMDropdownButton : GMLeftRightIconButton, OnPositiveActionListener<List<Item>> {

    var onApplyListener: OnPositiveActionListener<List<Item>>? = null

    /**
     * Adapts a plain lambda to the listener interface, replacing any earlier listener.
     */
    fun setOnApplyListener(listener: (List<Item>) -> Unit) {
        onApplyListener = object : OnPositiveActionListener<List<Item>> {
            override fun onAct(data: List<Item>) = listener(data)
        }
    }

    private var _placeHolder: String? = null

    private var _placeHolderColor: Int? = null

    private var _items: List<Item> = ArrayList()
    var items: List<Item>
        get() = _items
        set(value) {
            _items = value
        }

    var selectedItem: Item?
        get() {
            return selectedItems?.firstOrNull()
        }
        set(value) {
            // Null becomes an empty list, which clears the text and shows the placeholder.
            selectedItems = listOfNotNull(value)
        }

    var selectedItems: List<Item>? = null
        set(value) {
            field = value
            // Names are joined with commas, so items named A and B display as A, B; null or an
            // empty list shows empty text.
            setText(field)
        }

    private var _title: String = ""
    var title: String
        get() = _title
        set(value) {
            _title = value
        }

    /**
     * When false, a confirmed dialog choice is only forwarded to onApplyListener and the shown
     * selection stays as it was.
     */
    private var setSelectedOnChanged = true

    private var _positiveButtonTitle = ""
    private var _negativeButtonTitle = ""

    private var _mode: SelectionMode = SelectionMode.Single

    var mode: SelectionMode
        get() = _mode
        set(value) {
            _mode = value
        }

    private var isEmpty = true
    override var text: String
        get() = super.text
        set(text) {
        // isEmpty is recorded before super.text so that setPlaceHolder below sees the new state.
        isEmpty = text.isEmpty()
        super.text = text
        this.isSelected = isValueSelected

        setPlaceHolder()
    }

    fun setText(items: List<Item>?) {
        text = items?.takeIf { it.isNotEmpty() }?.joinToString(", ") { it.name } ?: ""
    }

    private fun setPlaceHolder() {
        if (isEmpty) {
            // An empty placeholder string means nothing extra is shown; a null one still runs the
            // block, setting tvText to null and recolouring it.
            if (_placeHolder != null && _placeHolder!!.isEmpty())
                return

            binding.tvText.text = _placeHolder
            // Falls back to primary_blue_text when no placeHolderColor attribute was given.
            binding.tvText.setTextColor(_placeHolderColor ?: ContextCompat.getColor(
                binding.tvText.context, R.color.primary_blue_text))
        }
    }

    constructor(context: Context) : super(context) {
        initAttrs(context, null)
        initControls()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttrs(context, attrs)
        initControls()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttrs(context, attrs)
        initControls()
    }

    override fun initAttrs(context: Context, attrs: AttributeSet?) {
        // Fixed defaults go first, so super.initAttrs and the attribute loop below can replace
        // them.
        setupCommonAttrs(context)

        super.initAttrs(context, attrs)
        attrs?.also {
            context.obtainStyledAttributes(it, R.styleable.GMDropdownButton).apply {
                // Only attributes written in XML are visited; multipleSelection set to true
                // selects Multiple mode, anything else Single.
                for (i in 0 until indexCount) {
                    when (val attr = getIndex(i)) {
                        R.styleable.GMDropdownButton_title -> {
                            _title = getString(attr) ?: ""
                        }
                        R.styleable.GMDropdownButton_positiveButton -> {
                            _positiveButtonTitle = getString(attr) ?: ""
                        }
                        R.styleable.GMDropdownButton_negativeButton -> {
                            _negativeButtonTitle = getString(attr) ?: ""
                        }
                        R.styleable.GMDropdownButton_placeHolder -> {
                            _placeHolder = getString(attr)
                        }
                        R.styleable.GMDropdownButton_placeHolderColor -> {
                            _placeHolderColor = getColor(attr, Color.BLACK)
                        }
                        R.styleable.GMDropdownButton_multipleSelection -> {
                            _mode = if (getBoolean(attr, false)) SelectionMode.Multiple else SelectionMode.Single
                        }
                        R.styleable.GMDropdownButton_setTextOnChanged -> {
                            setSelectedOnChanged = getBoolean(attr, true)
                        }
                        R.styleable.GMDropdownButton_maxLines -> {
                            val maxLines = getInteger(attr, 1)
                            binding.tvText.apply {
                                isSingleLine = maxLines == 1 // a single allowed line also switches the text to single-line mode
                                setMaxLines(maxLines) // after it: leaving single-line mode lifts the limit
                            }
                        }
                    }
                }
                this.recycle()
            }
        }
    }

    private fun initControls() {
        this.setOnClickListener {
            // When findFragmentActivity returns null the click does nothing; otherwise the dialog
            // is shown through that activity's supportFragmentManager.
            val activity: FragmentActivity = ContextHelper.findFragmentActivity(context) ?: return@setOnClickListener
            val choiceDialog = SimpleChoiceDialog(_title, items)
            choiceDialog.apply {
                mode = _mode
                // The dialog starts from the current selection, or from an empty list if none was
                // set.
                selectedItems = this@GMDropdownButton.selectedItems ?: emptyList()
                onPositiveActionListener = this@GMDropdownButton
                // Blank custom titles keep the dialog's own button text.
                positiveButton = _positiveButtonTitle.takeIf { it.isNotBlank() } ?: positiveButton
                negativeButton = _negativeButtonTitle.takeIf { it.isNotBlank() } ?: negativeButton
                show(activity.supportFragmentManager, this::class.java.name)
            }
        }
    }

    /**
     * Receives the dialog's confirmed list; onApplyListener is called whether or not the selection
     * is stored.
     */
    override fun onAct(data: List<Item>) {
        if (setSelectedOnChanged) {
            selectedItems = data
            setText(selectedItems)
        }

        onApplyListener?.onAct(data)
    }

    private fun setupCommonAttrs(context: Context) {
        // Font, border background, text colour, caret icon and selected-state text colour are set
        // in code, not from attributes.
        FontUtils.setFontStyle(context, "mediumBold", binding.tvText)
        binding.ctlMain.background = ContextCompat.getDrawable(context, R.drawable.rectangle_light_gray_border_white_bg)
        binding.tvText.setTextColor(ContextCompat.getColor(context, R.color.primary_text_color))
        this.setRightIcon(R.drawable.ic_dropdown_caret)
        this.selectedTextColor = ContextCompat.getColor(context, R.color.primary_blue_text)
    }
}
