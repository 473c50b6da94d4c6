/*
 * Shows staff as an expandable, sectioned list and opens a staff member's details when tapped.
 * onCreateView inflates the binding and builds the list inside binding.container, onViewCreated
 * subscribes to the view model, and onStart asks the view model to load staff. Each list of
 * sections the view model emits is handed to the list view, which then toggles between the list
 * container and the empty-state view. The binding is only valid between onCreateView and
 * onDestroyView.
 */
package com.elrafen.staffs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.bignerdranch.expandablerecyclerview.ChildViewHolder
import com.elrafen.core.R
import com.elrafen.core.databinding.StaffsFmBinding
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.views.show
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.activities.MainActivity
import com.elrafen.ondeck.entities.Staff
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView
import com.vn.daltenor.widget.SectionListView
import com.vn.daltenor.widget.SectionRecyclerListView

class StaffsFragment : BaseFragment() {
    val viewModel: StaffsViewModel by viewModels()

    private var _binding: StaffsFmBinding? = null

    /**
     * Throws if read outside the onCreateView to onDestroyView window, so callers must only touch
     * it while a view exists.
     */
    private val binding get() = _binding!!

    /**
     * Rebuilt for each new view in initUIControls; stays null when the fragment has no context at
     * that moment, and then the later ?. calls on it do nothing.
     */
    private var listView: SectionRecyclerListView<Staff>? = null

    init {
        viewName = "StaffsFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = StaffsFmBinding.inflate(inflater, container, false)
        val view = binding.root
        // Must run after _binding is assigned, because initUIControls adds the list to
        // binding.container.
        initUIControls(view)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subscribing here, with viewLifecycleOwner, ties the observer to this view instance so a
        // recreated view gets a fresh subscription.
        observeViewModel(viewModel)
    }

    override fun onDestroyView() {
        // The fragment object can outlive its view, for example on the back stack, so the binding
        // reference is dropped here.
        _binding = null
        super.onDestroyView()
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)
        listView = context?.let {
            object : SectionRecyclerListView<Staff>(it) {
                override fun onBindChildViewHolder(
                    view: View, groupPosition: Int,
                    childPosition: Int, staff: Staff
                ) {
                    val staffAvatar: AvatarIndicatorImageGroupView =
                        view.findViewById(R.id.staffAvatar)
                    val dim = staffAvatar.context.resources.getDimensionPixelSize(R.dimen.swimmer_avatar_size)
                    // The avatar size is attached as a tag before setData runs, so it is already
                    // present when the image is set.
                    staffAvatar.setTag(R.id.tag_extra, dim)
                    staffAvatar.setData(staff.getAvatarUrl(), R.color.secondary_light_gray)

                    val txtContactType: TextView = view.findViewById(R.id.txtContactType)
                    val txtName: TextView = view.findViewById(R.id.txtName)
                    txtContactType.text =
                        staff.getContactType()
                    txtName.text = staff.getFullName()
                }

                override fun onBindGroupViewHolder(
                    view: View,
                    groupPosition: Int,
                    section: SectionListView.Section<Staff>
                ) {
                    val txtTitle = view.findViewById<View>(R.id.txtTitle) as? TextView
                    val txtCount = view.findViewById<View>(R.id.txtCount) as? TextView
                    val arrowView =
                        view.findViewById<View>(R.id.menu_item_header_arrow) as? ImageView
                    arrowView?.visibility = View.GONE

                    // The condition is true when the section is open and holds at least one item,
                    // or when this header is the last group; a closed section that is not last
                    // gives false, and the last group always gives true.
                    UIHelper.setGoneView(
                        view.findViewById(R.id.headerDividerView),
                        section.isOpenned && section.items != null && section.items.size > 0 || groupPosition == getGroupCount() - 1
                    )

                    txtTitle?.text = section.title
                    txtCount?.text = section.items?.size.safe().toString()
                }

                override fun onCreateChildViewHolder(viewGroup: ViewGroup, childType: Int): View {
                    return LayoutInflater.from(context)
                        .inflate(R.layout.staff_item, null, false)
                }

                override fun onCreateGroupViewHolder(viewGroup: ViewGroup, groupType: Int): View {
                    return LayoutInflater.from(context)
                        .inflate(R.layout.staff_group_item, null, false)
                }

                /**
                 * The grid callbacks do nothing and create no holder; this list binds its rows
                 * through the child and group callbacks above.
                 */
                override fun onBindGridChildViewHolder(
                    viewHolder: RecyclerView.ViewHolder,
                    groupPosition: Int,
                    col: Int,
                    staff: Staff
                ) {
                }

                override fun onCreateGridChildViewHolder(
                    viewGroup: ViewGroup,
                    viewType: Int
                ): ChildViewHolder<*>? {
                    return null
                }
            }
        }
        binding?.container?.addView(listView)
        // Only Staff items react; the whole loaded list is passed along with the tapped staff
        // member.
        listView?.setOnItemClicked { _, o: Any? ->
            if (o is Staff) {
                (mainActivity as? MainActivity)?.showStaffDetailView(o, viewModel.loadedStaffs)
            }
            false
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back to this screen reloads the staff list.
        viewModel.loadStaffs()
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)
        this.viewModel.onGetStaffs.observe(viewLifecycleOwner) {
            listView?.setSections(it)
            // The container and noData views are shown in opposite states: an empty list hides the
            // container and shows noData.
            binding.container.show(it!!.isNotEmpty())
            binding.noData.show(it.isEmpty())
        }
    }

    override fun viewFirstShown() {
        super.viewFirstShown()
        // Screen tracking is reported under the name "Staffs".
        startGoogleAnalyticsScreenTracking("Staffs")
    }
}
