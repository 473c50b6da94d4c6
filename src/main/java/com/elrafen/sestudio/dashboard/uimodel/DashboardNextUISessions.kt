/*
 * Turns upcoming-session data into a flat list of adapter rows. For each active member, the list
 * holds a header row (type 1), then that member's sessions sorted by start date (type 2). After
 * those come placeholder rows (type 3), one for each kind of session (class, practice or booking)
 * that the data includes but the member has none of. Everything is computed once in init from the
 * given data. Afterwards getListItem returns the result, and the object reports itself as the
 * CLASSES dashboard type.
 */
package com.elrafen.sestudio.dashboard.uimodel

import com.elrafen.dashboard.model.HomeDashboardObject
import com.elrafen.dashboard.model.HomeDashboardType
import com.elrafen.gomocomponents.models.BaseItem
import com.elrafen.gomotion.R
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.sestudio.dashboard.model.DashboardMemberMyNext
import com.elrafen.sestudio.dashboard.model.DashboardMyNextBooking
import com.elrafen.sestudio.dashboard.model.DashboardMyNextClass
import com.elrafen.sestudio.dashboard.model.DashboardMyNextPractice
import com.elrafen.sestudio.dashboard.model.HomeDashboardBookings
import com.elrafen.sestudio.dashboard.model.HomeDashboardClasses
import com.elrafen.sestudio.dashboard.model.HomeDashboardMyUpcomingSessions
import com.elrafen.sestudio.dashboard.model.HomeDashboardPractices
import com.elrafen.sestudio.dashboard.model.NextEventCollection
import com.elrafen.sestudio.dashboard.ui.view.upcomingsession.UpcomingSessionsAdapter

class DashboardNextUISessions(data: HomeDashboardMyUpcomingSessions) : HomeDashboardObject() {
  /**
   * Both defaults are overwritten in init before anything can read them.
   */
  private var _isEmpty = true
  private var _hasData = true

  val registrableClassLink: String?
  val registrableBookingLink: String?

  private var _itemList: List<BaseItem> = listOf()

  var memberCount: Int = 0

  init {
    _isEmpty = data.isEmpty()
    _hasData = data.isHasData()
    memberCount = data.activeMemberList?.size ?: 0
    registrableClassLink = data.classSessions()?.registrableLink()
    registrableBookingLink = data.bookingSessions()?.registrableLink()
    initListItem(data = data)
  }

  override fun hasData(): Boolean {
    return _hasData
  }

  override fun isEmpty(): Boolean {
    return _isEmpty
  }

  override fun getType(): HomeDashboardType {
    return HomeDashboardType.CLASSES
  }

  private fun initListItem(data: HomeDashboardMyUpcomingSessions) {
    // Example: members A and B, with only the class collection present, where A has one class and
    // B has none, give [Section A, Content class, Section B, Empty class]. With no active member
    // list, the result is an empty list.
    _itemList = data.activeMemberList?.flatMap {
      listOf(memberItem(it)) + generateSessionItems(memberId = it.id.toLong(), data = data)
    }?.toList() ?: listOf()
  }

  private fun generateSessionItems(memberId: Long, data: HomeDashboardMyUpcomingSessions) =
    (data.getSessionsByMemberId(memberId) ?: listOf())
      .sortedBy { it.startDate }
      .map { sessionItem(it) }
      .toMutableList()
      .apply {
        // Kinds whose collection is absent give no placeholder at all, not even an empty one.
        listOfNotNull(
          data.classSessions(),
          data.practiceSessions(),
          data.bookingSessions()
        ).forEach { collection: NextEventCollection<*> ->
          val memberSession: DashboardMemberMyNext? = when (collection) {
            is HomeDashboardClasses -> DashboardMyNextClass()
            is HomeDashboardPractices -> DashboardMyNextPractice()
            is HomeDashboardBookings -> DashboardMyNextBooking()
            else -> null
          }
          // Collections of any other type map to null and add no row.
          memberSession?.apply {
            // Shows an empty placeholder when the member has no session of this kind
            isEmpty = data.getSessionsByMemberId(memberId)?.none {
              // Kinds are matched by simple class name, so a subclass of a session type counts as
              // a different kind.
              getItemType(it) == getItemType(this)
            } ?: true
            // The placeholder counts as registrable only when the collection's link is neither
            // null nor blank.
            emptyItem(
              dataItem = this,
              registrable = !collection.registrableLink().isNullOrBlank()
            )?.let { add(it) }
          }
        }
      }

  companion object {
    fun getIndicateIcon(data: DashboardMemberMyNext) = when (data) {
      is DashboardMyNextClass -> R.drawable.ic_class
      is DashboardMyNextPractice -> R.drawable.ic_practice
      is DashboardMyNextBooking -> R.drawable.ic_booking
      else -> null
    }

    /**
     * The simple runtime class name is the key used to group sessions by kind.
     */
    fun getItemType(data: DashboardMemberMyNext) = data::class.java.simpleName
  }

  fun getListItem() = _itemList

  /**
   * View type 1. isViewAll is always true, and a missing preferred name goes through safe().
   */
  private fun memberItem(member: Member) = BaseItem(
    1,
    UpcomingSessionsAdapter.Section(
      id = member.id.toLong(),
      fName = member.firstName,
      lName = member.lastName,
      pName = member.preferredName.safe(),
      isViewAll = true,
      dateOfBirth = member.dateOfBirth
    )
  )

  /**
   * View type 2. The icon is null for session types other than the three known kinds.
   */
  private fun sessionItem(dataItem: DashboardMemberMyNext) = BaseItem(
    2,
    UpcomingSessionsAdapter.Content(
      data = dataItem,
      avaIconRes = getIndicateIcon(dataItem)
    )
  )

  /**
   * Returns null when dataItem is null or its isEmpty flag is false, so only empty kinds get a
   * row, of view type 3.
   */
  private fun emptyItem(dataItem: DashboardMemberMyNext?, registrable: Boolean) = dataItem?.run {
    if (isEmpty) BaseItem(
      3,
      UpcomingSessionsAdapter.Empty(
        avaIconRes = getIndicateIcon(this),
        message = emptyMessage(dataItem = this, registrable = registrable)
      )
    ) else null
  }

  /**
   * The registrable flag changes only the class message; the booking and practice messages ignore
   * it.
   */
  private fun emptyMessage(dataItem: DashboardMemberMyNext?, registrable: Boolean): String = when (dataItem) {
    is DashboardMyNextBooking -> UIHelper.getResourceString(R.string.message_no_appointments)!!
    is DashboardMyNextClass -> UIHelper.getResourceString(
      if (registrable) R.string.dashboard_msg_next_no_class
      else R.string.dashboard_msg_next_no_class_unregistrable
    )!!
    is DashboardMyNextPractice -> UIHelper.getResourceString(R.string.dashboard_msg_next_no_practice)!!

    else -> "Unknown type of item"
  }
}
