/*
 * Shows content in a bottom sheet dialog that, each time the fragment starts, can stretch the
 * sheet to full height and expand it, then applies the draggable flag. Both flags are read only in
 * onStart, so they must be set before the dialog starts. The dialog theme comes from getTheme.
 */
package com.elrafen.gomocomponents.fragments

import android.view.View
import android.view.ViewGroup
import com.elrafen.gomocomponents.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class BasePopupBTSDialogFragment : BottomSheetDialogFragment() {
    /**
     * Off by default, so the user cannot drag the sheet to collapse or dismiss it.
     */
    var isDraggable:Boolean = false
    var fullScreen:Boolean = true

    override fun onStart() {
        super.onStart()
        if(fullScreen)
            setFullScreen()
        setBTSDraggable(isDraggable)
    }

    private fun setFullScreen() {
        // Returns without doing anything if there is no dialog yet or it is not a
        // BottomSheetDialog.
        val bottomSheetDialog: BottomSheetDialog = dialog as? BottomSheetDialog ?: return
        val bottomSheet: View? = bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            val layoutParams = bottomSheet.layoutParams
            // The sheet container is given full height and the state is set to expanded, so the
            // sheet fills the screen instead of opening partly collapsed.
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            bottomSheet.layoutParams = layoutParams
        }
        bottomSheetDialog.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun setBTSDraggable(draggable:Boolean){
        val bottomSheetDialog: BottomSheetDialog = dialog as? BottomSheetDialog ?: return
        bottomSheetDialog.also {
            it.behavior.isDraggable = draggable
        }
    }

    override fun getTheme(): Int {
        return R.style.PopupBottomSheetDialogTheme
    }

}
