/*
 * Shows one swimmer's lane in a running meet: the layout is inflated into this view, the name
 * label and avatar are bound, and both are filled from the member of the current assignment.
 * showData looks the member up in the cache. On a miss it builds a default member named from the
 * swimmer assignment and asks for the member's detail to be loaded. Lane selection switches the
 * background, text and avatar circle colors. The view fields are null until initUIControls runs,
 * and until then the safe calls skip them.
 */
package com.elrafen.swimcore.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.RMEventAssignment
import com.elrafen.ondeck.entities.SwimmerAssignment
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.ImageGroupView
import com.elrafen.swimcore.R

class RunMeetLaneIndividualView : RunMeetLaneView {
    private var txtName: TextView? = null
    private var bgAvatar: View? = null
    private var imageGroupView: ImageGroupView? = null

    constructor(context: Context, rmEventAssignment: RMEventAssignment) : super(context, rmEventAssignment)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun setTitle(title: String) {}
    override fun show() {

    }

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing this as the root attaches the layout to this view, and the call returns this
        // view, so the lookups in initUIControls search this view's own children.
        val view = inflater.inflate(R.layout.run_meet_individual_lane_view, this)
        initUIControls(view)
        return view
    }

    override fun showData(isRaceStarted: Boolean, isLaneSelected: Boolean) {
        super.showData(isRaceStarted, isLaneSelected)
        // With no assignment the lookup uses member id 0.
        var memberInfo = CacheDataManager.getMemberById(assignment?.memberId ?: 0, true)
        if (memberInfo == null) {
            // using the swimmer assignment to update
            memberInfo = ApplicationDataManager.createDefaultMember(assignment?.memberId ?: 0)
            if (assignment?.assignment != null) {
                // The cast throws if the nested assignment is not a SwimmerAssignment.
                val swimmerAssignment = assignment?.assignment as SwimmerAssignment
                memberInfo.firstName = swimmerAssignment.firstName
                memberInfo.lastName = swimmerAssignment.lastName
            }
            // Only the request is made here; this call still shows the default member's name and
            // image.
            UserDataManager.loadMemberDetail(memberInfo.id, null)
        }
        // memberInfo is never null at this point, because a cache miss was replaced with a default
        // member above.
        txtName?.text = memberInfo?.fullName
        memberInfo?.let {
            imageGroupView?.setUrl(it.imageUrl, R.color.gray)
        }
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)
        txtName = view.findViewById<View>(R.id.txtName) as TextView
        bgAvatar = view.findViewById(R.id.bgAvatar)
        imageGroupView = view.findViewById<View>(R.id.swimmerAvatar) as ImageGroupView
    }

    override fun onLaneSelectionChanged() {
        super.onLaneSelectionChanged()
        // Selected lanes get a white background, primary text and a gray circle; unselected lanes
        // are transparent, with secondary text and a light gray circle.
        if (isLaneSelected) {
            ltLaneInfo?.setBackgroundColor(UIHelper.getResourceColor(context, R.color.primary_white_background))
            txtName?.setTextColor(UIHelper.getResourceColor(context, R.color.primary_text_color))

            imageGroupView?.setCircleResourceColorId(R.color.gray)
        } else {
            ltLaneInfo?.setBackgroundColor(UIHelper.getResourceColor(context, android.R.color.transparent))
            txtName?.setTextColor(UIHelper.getResourceColor(context, R.color.second_text_color))

            imageGroupView?.setCircleResourceColorId(R.color.light_gray)
        }
    }
}
