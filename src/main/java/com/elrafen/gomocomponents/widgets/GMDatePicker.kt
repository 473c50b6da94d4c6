package com.elrafen.gomocomponents.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.DatePicker

/**
 * The component set's date picker: the platform DatePicker (init, year, month, dayOfMonth),
 * placed by the date picker layouts.
 */
open class GMDatePicker : DatePicker {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
