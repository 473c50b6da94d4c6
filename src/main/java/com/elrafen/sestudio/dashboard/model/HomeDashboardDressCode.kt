/*
 * Dress code dashboard card. groupDressCodes collapses entries sharing a dressCodeId into the
 * first one seen, combining their members, and sorts each entry's members by deadline before
 * replacing the list.
 */
package com.elrafen.sestudio.dashboard.model

import com.elrafen.dashboard.model.HomeDashboardObject
import com.elrafen.dashboard.model.HomeDashboardType
import com.elrafen.sestudio.entities.DressCode

class HomeDashboardDressCode : HomeDashboardObject(){
    var isInterstitialEnabled = false
    var classDressCodeInfos = ArrayList<DressCode>()
        private set

    override fun hasData(): Boolean {
        return classDressCodeInfos.isNotEmpty()
    }

    override fun getType() = HomeDashboardType.MY_DRESS_CODE

    /**
     * Throws IndexOutOfBoundsException on an empty list, so check hasData() first.
     */
    fun firstDressCode() : DressCode {
        return classDressCodeInfos[0]
    }

    fun groupDressCodes() {
        // use map, key ID
        var result = arrayListOf<DressCode>()
        // Keyed by dressCodeId as text; result keeps entries in first-seen order.
        val map = HashMap<String, DressCode>()
        for (item in classDressCodeInfos) {
            val key = item.dressCodeId.toString()
            // Runs on every entry, including ones that are later merged away.
            item.calculateDeadLine()
            var foundCode = map[key]
            if (foundCode == null) {
                // add first
                result.add(item)
                map[key] = item
            } else {
                // merge
                var newMembers = ArrayList<DressCode.Member>()
                // The kept entry's deadline flag becomes true if either entry has it. Its members
                // become a new list of its own members followed by this entry's, so entries with 2
                // and 3 members leave one entry with 5.
                foundCode.isDeadlineEnabled = foundCode.isDeadlineEnabled || item.isDeadlineEnabled
                newMembers.addAll(foundCode.members)
                newMembers.addAll(item.members)
                foundCode.members = newMembers

            }
        }

        // sort member in each found code
        for (resultItem in result) {
            resultItem.members = resultItem.members.sortedWith(object : Comparator<DressCode.Member> {

                // Members with a deadline come first, in ascending date order. Those without one
                // go last and count as equal to each other.
                override fun compare(member: DressCode.Member?, other: DressCode.Member?): Int {
                    if (member!!.deadlineDate == null) {
                        return if (other!!.deadlineDate == null) 0 else 1
                    }
                    if (other!!.deadlineDate == null) {
                        return -1
                    }

                    return member.deadlineDate!!.compareTo(other.deadlineDate!!)
                }
            })
        }

        // add to class
        classDressCodeInfos = result
    }
}
