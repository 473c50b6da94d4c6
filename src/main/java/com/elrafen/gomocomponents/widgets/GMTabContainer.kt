/*
 * Horizontal, centered row of tab views that tracks one selected child by view id. The id comes
 * from the selectedId attribute or from setSelected, and onLayout reapplies it on each layout pass
 * so children added later also show the right state. Children implementing GMTabItem are updated
 * through setSelectedItem; other views only get their isSelected flag. Helper methods show only
 * listed ids, split the window width evenly, and click a tab by its numeric string tag.
 */
package com.elrafen.gomocomponents.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import com.elrafen.compatibility.DisplayCompat
import com.elrafen.gomocomponents.R

class GMTabContainer : LinearLayout{

    /**
     * Holds -1 until the attribute or setSelected supplies an id.
     */
    var selectedViewId = -1
    constructor(ctx: Context?) : super(ctx){
        this.orientation = HORIZONTAL
        this.gravity = Gravity.CENTER
        initAttrs(null)
    }

    constructor(ctx: Context?, attrs: AttributeSet?) : super(ctx, attrs){
        this.orientation = HORIZONTAL
        this.gravity = Gravity.CENTER
        initAttrs(attrs)
    }

    constructor(ctx: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(ctx, attrs, defStyleAttr){
        this.orientation = HORIZONTAL
        this.gravity = Gravity.CENTER
        initAttrs(attrs)
    }

    fun initAttrs(attributeSet: AttributeSet?){
        // Without attributes the default of -1 is kept.
        attributeSet?.let {attrs->
            val array = context.obtainStyledAttributes(attrs, R.styleable.GMTabContainer)
            for (i in 0 until array.indexCount) {
                val attr = array.getIndex(i)
                if (attr == R.styleable.GMTabContainer_selectedId){
                    selectedViewId = array.getInt(attr, -1)
                }
            }
            array.recycle()
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        setSelected(selectedViewId)
    }

    fun setVisible(ids: List<Int>?){
        // A null or empty list leaves visibility untouched; otherwise a child is visible only if
        // its id is in the list.
        if(ids.isNullOrEmpty()) return
        this.children.toList().forEach { view->
            view.isVisible = ids.contains(view.id)
        }
    }

    fun setFitScreenCount(context:Context?, no: Int){
        if(no <= 0 || context == null) return
        // Integer division of the window width: 1080 px over 4 tabs gives 270 px each, and the
        // remainder is dropped. GONE children keep their width, and each child's params must be
        // LinearLayout.LayoutParams for the cast to succeed.
        val screenWidth = DisplayCompat.getWindowBound(context).width() / no
        children.forEach { view ->
            if(view.visibility != View.GONE){
                val layoutParams = view.layoutParams as LayoutParams
                layoutParams.width = screenWidth
                view.layoutParams = layoutParams
            }
        }
        invalidate()
    }


    /**
     * Stores the id so the next onLayout applies it again.
     */
    fun setSelected(viewId: Int){
        selectedViewId = viewId
        this.children.toList().forEach { view->
            if(view is GMTabItem){
                (view as GMTabItem).setSelectedItem(view.id == selectedViewId)
            }else {
                view.isSelected = view.id == selectedViewId
            }
        }
    }

    fun performClick(tagId: Int){
        // Tag must be a String holding an integer, otherwise the child is skipped; the first match wins.
        val viewSelected = this.children.toList().find { view -> view.tag is String && view.tag.toString().toIntOrNull() == tagId}
        if (viewSelected != null){
            viewSelected.performClick()
            // Selection is applied after the child's own click handling has run.
            setSelected(viewSelected.id)
        }
    }

    fun getTabButtons(): List<GMTabBarButton> {
       // Keeps only GMTabBarButton children, in child order.
       return this.children.toList().mapNotNull { it as? GMTabBarButton }.toList()
    }

    interface GMTabItem{
        fun setSelectedItem(isSelected: Boolean)
    }
}
