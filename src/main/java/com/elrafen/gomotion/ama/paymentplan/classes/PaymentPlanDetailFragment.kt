/*
 * Shows one class payment plan as a scrollable table in a dialog fragment, with optional Select
 * and Cancel actions. readArguments checks the arguments and configures a
 * PaymentPlayDetailViewModel. onViewCreated then builds the table and adapter, observes the loaded
 * items and starts the load, in that order. Arrow indicators are added to the table after its
 * first layout. They are shown or hidden as the column headers scroll, to signal that more columns
 * lie left or right. The binding and the indicator views live only between onCreateView and
 * onDestroyView.
 */
package com.elrafen.gomotion.ama.paymentplan.classes

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.entities.ClassDetailInfo
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.gomotion.R
import com.elrafen.gomotion.databinding.PaymentPlanDetailFmBinding
import com.elrafen.mainset.ui.fragments.BaseDialogFragment
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.sestudio.entities.PaymentPlanItem
import com.elrafen.sestudio.entities.ProjectedPaymentPlanItem

class PaymentPlanDetailFragment : BaseDialogFragment() {
    private var detailViewModel: PaymentPlayDetailViewModel? = null
    private var _binding: PaymentPlanDetailFmBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView clears _binding.
     */
    private val binding get() = _binding!!
    private var adapter: PaymentPlanAdapter? = null
    private var leftHorizontalIndicatorScroll: View? = null
    private var rightHorizontalIndicatorScroll: View? = null
    var selectHandler: Runnable? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        title = "PAYMENT PLAN"
        _binding = PaymentPlanDetailFmBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun showAsActivity(): Boolean = true

    override fun hasUpNav(): Boolean = true

    override fun displayHomeAsUpEnabled(): Boolean = true

    override fun readArguments() {
        super.readArguments()
        // A value of 0 means the argument is missing. Any missing required value dismisses the
        // fragment and leaves detailViewModel null, so later calls made through ?. do nothing.
        val classId = arguments?.getInt(KEY_CLASS_ID, 0) ?: 0
        val selectedPaymentPlanId = arguments?.getInt(KEY_SELECTED_PAYMENT_PLAN_ID, 0) ?: 0
        val classDetail = BundleCompat.getSerializable(arguments, KEY_CLASS_DETAIL, ClassDetailInfo::class.java)
        if (classId == 0 || selectedPaymentPlanId == 0 || classDetail == null) {
            dismiss()
            return
        }
        detailViewModel = ViewModelProviders.of(this).get(PaymentPlayDetailViewModel::class.java)
        detailViewModel?.classId = classId
        detailViewModel?.setPaymentPlan(classDetail, selectedPaymentPlanId)
        // This is null only when there is no arguments Bundle at all. Otherwise an absent key
        // gives 0.
        detailViewModel?.slot = arguments?.getInt(KEY_SLOT_ID, 0)
        detailViewModel?.isPreviewedPP = arguments?.getBoolean(KEY_IS_PREVIEW_PP) ?: false
        detailViewModel?.memberId = arguments?.getLong(KEY_MEMBER_ID)
    }

    override fun observeViewModel(viewModel: BaseViewModel?) {
        super.observeViewModel(viewModel)
        // The adapter is created in initUIControls, so this observer works only because
        // onViewCreated calls initUIControls first.
        detailViewModel?.onPPItemsLoaded?.observe(
            viewLifecycleOwner,
        ) { items: List<ProjectedPaymentPlanItem> ->
            adapter?.setListItem(
                items,
            )
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        initUIControls(view)
        observeViewModel(detailViewModel)
        // The load starts after the observer is attached, so the first emitted list reaches the
        // adapter.
        detailViewModel?.loadPaymentPlanForNewRegistrations()
    }

    override fun onDestroyView() {
        leftHorizontalIndicatorScroll = null
        rightHorizontalIndicatorScroll = null
        _binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        _binding = null
        super.onDestroy()
    }

    protected fun initUIControls(view: View) {
        binding.txtPaymentPlanName.text = detailViewModel?.paymentPlan?.name
        // This permission decides both whether the right header column shows and how many cells
        // share the screen width.
        val isAllowFullPermission = PermissionHelper.isAllow("class_Class_Manage_Create_Edit_Delete_All")
        binding.tableView.setShowRightRowHeaderRecyclerView(isAllowFullPermission)
        // Three columns fit beside the row header, four when the right header column is shown
        val width =
            (UIHelper.getScreenWidth(context) - binding.tableView.getRowHeaderWidth()) /
                (if (isAllowFullPermission) 4 else 3)
        val height = requireContext().resources.getDimensionPixelOffset(R.dimen.default_column_header_height)
        binding.tableView.setIgnoreSelectionColors(true)
        adapter = PaymentPlanAdapter(context)
        // For example, a 1080px screen with a 200px row header gives 880 / 4 = 220px cells with
        // the permission and 880 / 3 = 293px without it.
        adapter?.setCellSize(width, height)
        binding.tableView.setAdapter(adapter)
        // A width of 0 reserves no space for the right header column. Otherwise it is one cell
        // wide.
        binding.tableView.setRightRowHeaderWidth(
            if (!isAllowFullPermission) {
                0
            } else {
                width
            },
        )
        binding
            .tableView
            .columnHeaderRecyclerView
            .addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(
                        recyclerView: RecyclerView,
                        dx: Int,
                        dy: Int,
                    ) {
                        // The arrows are re-evaluated on every horizontal scroll of the column
                        // headers.
                        setVisibilityHorizontalIndicator()
                    }
                },
            )
        // The indicators need the table's measured size, so they are added after the first layout
        binding
            .tableView
            .viewTreeObserver
            .addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // The indicator is one tenth of the row header width, for example 200px
                        // gives a 20px arrow.
                        val indicatorWidth: Int = binding.tableView.rowHeaderWidth / 10
                        leftHorizontalIndicatorScroll = getHorizontalIndicatorScroll(indicatorWidth)
                        binding.tableView.addView(
                            leftHorizontalIndicatorScroll,
                            getHorizontalIndicatorParams(indicatorWidth, true),
                        )
                        rightHorizontalIndicatorScroll = getHorizontalIndicatorScroll(indicatorWidth)
                        // Mirroring around the vertical axis makes the same arrow view point the
                        // other way for the right edge.
                        rightHorizontalIndicatorScroll!!.rotationY = 180f
                        binding.tableView.addView(
                            rightHorizontalIndicatorScroll,
                            getHorizontalIndicatorParams(indicatorWidth, false),
                        )
                        setVisibilityHorizontalIndicator()
                        // The listener is removed after the first pass. Otherwise every later
                        // layout would add another pair of indicator views.
                        binding
                            .tableView
                            .viewTreeObserver
                            .removeOnGlobalLayoutListener(this)
                    }
                },
            )

        // The Select and Cancel row appears only when a caller has set selectHandler.
        view.findViewById<View>(R.id.llSelect).visibility = if (selectHandler == null) View.GONE else View.VISIBLE
        view.findViewById<View>(R.id.btnCancel).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.btnSelect).setOnClickListener {
            if (selectHandler != null) {
                // The handler runs before the dialog is dismissed.
                selectHandler!!.run()
            }
            dismiss()
        }
    }

    private fun setVisibilityHorizontalIndicator() {
        val headerAdapter: RecyclerView.Adapter<*>? = binding.tableView.columnHeaderRecyclerView.adapter
        val columnCount = headerAdapter?.itemCount ?: 0
        val firstVisible: Int =
            binding.tableView.columnHeaderLayoutManager
                .findFirstVisibleItemPosition()
        val lastVisible: Int =
            binding.tableView.columnHeaderLayoutManager
                .findLastVisibleItemPosition()
        if (leftHorizontalIndicatorScroll != null) {
            // A position of 0 or less covers the first column being visible, and also
            // RecyclerView.NO_POSITION (-1) when nothing is laid out.
            leftHorizontalIndicatorScroll!!.visibility = if (firstVisible <= 0) View.GONE else View.VISIBLE
        }
        if (rightHorizontalIndicatorScroll != null) {
            // With no columns, columnCount - 1 is -1, which equals NO_POSITION, so the right arrow
            // is also hidden then.
            rightHorizontalIndicatorScroll!!.visibility = if (lastVisible == columnCount - 1) View.GONE else View.VISIBLE
        }
    }

    /**
     * The indicator is a square arrow image, rotated 90 degrees and centred in the inflated
     * container. The container is as tall as the column header row.
     */
    private fun getHorizontalIndicatorScroll(widthIndicator: Int): View {
        val view: View = LayoutInflater.from(context).inflate(R.layout.payment_plan_horizontal_scroll_indicator, null, false)
        val llButton = view.findViewById<FrameLayout>(R.id.llButton)
        val img = ImageView(context)
        img.setBackgroundResource(R.drawable.arrow_down_white)
        img.rotation = 90f
        val lpImage = FrameLayout.LayoutParams(widthIndicator, widthIndicator)
        lpImage.gravity = Gravity.CENTER
        llButton.addView(img, lpImage)
        llButton.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            binding.tableView.columnHeaderHeight,
        )
        return view
    }

    private fun getHorizontalIndicatorParams(
        widthIndicator: Int,
        isLeft: Boolean,
    ): FrameLayout.LayoutParams {
        // The indicator frame spans the full height of the table.
        val frameParam = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            binding.tableView.height,
        )
        if (isLeft) {
            // The margin lines the left indicator's start up with the inner edge of the row
            // header. For example, 200 - 20 gives a 180px margin.
            frameParam.leftMargin = binding.tableView.rowHeaderWidth - widthIndicator
            frameParam.gravity = Gravity.START
        } else {
            // Without the permission the right header width is 0, and the clamp turns the -20
            // margin into 0.
            frameParam.rightMargin = (binding.tableView.rightRowHeaderWidth - widthIndicator).coerceAtLeast(0)
            frameParam.gravity = Gravity.END
        }
        return frameParam
    }

    companion object {
        const val emptyPaymentPlan = "__Empty_Payment_Plan__"

        /**
         * Both name and key must equal the sentinel string, and a null item returns false.
         */
        fun isEmptyPaymentPlanItem(paymentPlanItem: PaymentPlanItem?): Boolean =
            paymentPlanItem != null &&
                paymentPlanItem.name == emptyPaymentPlan && paymentPlanItem.key == emptyPaymentPlan

        /**
         * These are the argument keys read in readArguments.
         */
        const val KEY_CLASS_ID: String = "KEY_CLASS_ID"
        const val KEY_SLOT_ID: String = "KEY_SLOT_ID"
        const val KEY_SELECTED_PAYMENT_PLAN_ID: String = "KEY_SELECTED_PAYMENT_PLAN_ID"
        const val KEY_IS_PREVIEW_PP: String = "KEY_IS_PREVIEW_PP"
        const val KEY_MEMBER_ID: String = "KEY_MEMBER_ID"
        const val KEY_CLASS_DETAIL: String = "KEY_CLASS_DETAIL"
    }
}
