/*
 * Offers photo choices (gallery, take picture, stock pictures, remove). Each button first closes
 * the dialog, then calls the matching listener method. The constructor flags decide whether the
 * remove, stock and take-picture buttons and their separators are visible; gallery is always
 * shown. The no-arg constructor leaves every flag false and the listener null, so only gallery
 * appears and a tap just closes.
 */
package com.elrafen.ondeck.ui.dialogs

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrafen.core.databinding.PhotoActionDlgBinding

class PhotoActionDialog : PickBaseDialog {
    private var _binding: PhotoActionDlgBinding? = null
    private val binding get() = _binding!!
    var isRemoveEnabled = false
    private var isPhotoTakenEnabled = false
    private var isStocksEnabled = false

    /**
     * Set only by the four-argument constructor; when it is null, taps only dismiss.
     */
    private var photoDialogListener: PhotoActionDialogListener? = null
    constructor() : super()
    constructor(isRemoveEnabled: Boolean, isPhotoTakenEnabled: Boolean, isStocksEnabled: Boolean, listener: PhotoActionDialogListener?) : super() {
        this.isRemoveEnabled = isRemoveEnabled
        this.isPhotoTakenEnabled = isPhotoTakenEnabled
        this.isStocksEnabled = isStocksEnabled
        photoDialogListener = listener
    }

    interface PhotoActionDialogListener {
        fun onChooseGalleryClicked()
        fun onTakePictureClicked()
        fun onStocksPictureClicked()
        fun onRemovePictureClicked()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = PhotoActionDlgBinding.inflate(inflater, container, false)
        binding.btnChooseGallery.setOnClickListener {
            // Dismiss comes before the callback in every handler, so the listener runs with the
            // dialog already closing.
            dismiss()
            photoDialogListener?.onChooseGalleryClicked()
        }
        binding.btnTakePicture.setOnClickListener {
            dismiss()
            photoDialogListener?.onTakePictureClicked()
        }
        binding.btnStocks.setOnClickListener {
            dismiss()
            photoDialogListener?.onStocksPictureClicked()
        }

        binding.btnRemove.setOnClickListener {
            dismiss()
            photoDialogListener?.onRemovePictureClicked()
        }

        // Each optional button is toggled together with its separator, so no stray divider remains
        // when a button is hidden.
        binding.btnRemove.visibility = if (isRemoveEnabled) View.VISIBLE else View.GONE
        binding.removeSeperator.visibility = if (isRemoveEnabled) View.VISIBLE else View.GONE

        binding.sepStock.visibility = if (isStocksEnabled) View.VISIBLE else View.GONE
        binding.btnStocks.visibility = if (isStocksEnabled) View.VISIBLE else View.GONE

        binding.sepTakePicture.visibility = if (isPhotoTakenEnabled) View.VISIBLE else View.GONE
        binding.btnTakePicture.visibility = if (isPhotoTakenEnabled) View.VISIBLE else View.GONE

        expandViewByWidthForAllDevices(binding.root, 100, 100)
        return binding.root
    }

    @Deprecated("Deprecated in Java")
    override fun onAttach(activity: Activity) {
        dialogName = "PhotoActionDialog"
        super.onAttach(activity)

    }
}
