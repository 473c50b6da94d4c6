/*
 * Shows a bottom sheet of video source choices and reports the chosen PickVideoType through the
 * listener interface declared in its companion object. onCreateView inflates the binding, fills
 * the title and subtitle, and then wires every button in setupListeners. The video producer option
 * is shown only when both the cached team flag and the named permission allow it. The binding
 * exists only between onCreateView and onDestroyView, so the binding getter must be read only in
 * that span.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed.source

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.databinding.BtsVideoSelectionOptionsBinding
import com.elrafen.ondeck.businesses.CacheDataManager

/**
 * Each option reports its PickVideoType to onItemClicked and then dismisses the sheet. Cancel only
 * dismisses. With a null listener, every option just closes the sheet. The defaults give the
 * no-argument constructor the framework recreates the sheet with; such a sheet has lost its title
 * and listener and closes at once.
 */
class VideoPickerOptionsBottomSheet(val title: String = "", val subTitle: String? = null, protected val onItemClicked: OnVideoPickerOptionListener? = null) :
    BottomSheetDialogFragment() {

    protected var _binding: BtsVideoSelectionOptionsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null at those
     * times.
     */
    protected val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // savedInstanceState is non-null only when the sheet is being recreated, which is when its
        // constructor arguments have been lost.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = BtsVideoSelectionOptionsBinding.inflate(inflater, container, false)

        binding.tvTitle.text = title
        binding.tvSubTitle.text = subTitle
        // Both a null and an empty subtitle hide the row, so an empty string leaves no blank gap
        // under the title.
        binding.tvSubTitle.visibility = if(subTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        setupListeners()

        return binding.root
    }

    override fun getTheme(): Int  = R.style.ButtonBottomSheetDialogTheme

    private fun setupListeners() {
        binding.btnCancel.setOnClickListener {
            this.dismiss()
        }

        binding.btnChooseGallery.setOnClickListener {
            onItemClicked?.onVideoPickerTypeSelected(PickVideoType.GALLERY)
            this.dismiss()
        }

        binding.btnTakeVideo.setOnClickListener {
            onItemClicked?.onVideoPickerTypeSelected(PickVideoType.CAMERA)
            this.dismiss()
        }

        // Visibility is worked out once for each view creation, so a change in the flag or
        // permission shows only the next time the sheet opens.
        binding.btnFromVideoProducer.isVisible = getCanPickVideoFromVideoProducer()
        binding.btnFromVideoProducer.setOnClickListener {
            onItemClicked?.onVideoPickerTypeSelected(PickVideoType.VIDEO_PRODUCER)
            this.dismiss()
        }

    }

    override fun onDestroyView() {
        // Drops the reference to the view tree that is being destroyed, so the binding getter
        // fails fast if it is used later.
        _binding = null
        super.onDestroyView()
    }

    private fun getCanPickVideoFromVideoProducer() : Boolean {
        // Both checks must pass, and && short-circuits, so the permission lookup runs only when
        // the team flag is set.
        return CacheDataManager.isMainSetEnabledTeam() && PermissionHelper.isAllow("Video_Video_Upload")
    }

    companion object {
        enum class PickVideoType {
            GALLERY, CAMERA, VIDEO_PRODUCER
        }

        interface OnVideoPickerOptionListener {
            fun onVideoPickerTypeSelected(type: PickVideoType)
        }
    }
}
