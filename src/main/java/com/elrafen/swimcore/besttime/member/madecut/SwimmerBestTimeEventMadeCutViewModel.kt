/*
 * Builds the "made cut" / "did not make cut" listing for one swimmer's best time. The caller sets
 * member and swimmerTopTime, then calls loadTimeStandardDetails, which asks
 * TimeStandardDataManager for matching time standards and keeps those that fit the swimmer's
 * age-up age and relay flag. The kept list is sorted by time, split into two titled sections and
 * posted as a pair through onTimeStandardLoaded. The shared showWaitingProgress and showError
 * values carry the loading and failure state.
 */
package com.elrafen.swimcore.besttime.member.madecut

import androidx.lifecycle.MutableLiveData
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.TimeStandardDataManager
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.SwimmerBestTime
import com.elrafen.ondeck.entities.SwimmerTopTime
import com.elrafen.ondeck.entities.TimeStandardDetail
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimcore.R
import com.vn.daltenor.widget.SectionListView

class SwimmerBestTimeEventMadeCutViewModel: BaseViewModel() {
    val onTimeStandardLoaded : MutableLiveData<Pair<List<TimeStandardDetail>, List<SectionListView.Section<TimeStandardDetail>>?>> by lazy {
        MutableLiveData<Pair<List<TimeStandardDetail>, List<SectionListView.Section<TimeStandardDetail>>?>>()
    }
    /**
     * lateinit fields: member and swimmerTopTime must be assigned before loadTimeStandardDetails
     * runs, or reading them throws UninitializedPropertyAccessException.
     */
    lateinit var bestTimeEvent : SwimmerBestTime;
    lateinit var member: Member;
    lateinit var swimmerTopTime : SwimmerTopTime;

    fun loadTimeStandardDetails(){
        // The progress flag is turned off in both onResponse and onError, so each request ends
        // with it false.
        showWaitingProgress.value = true

        TimeStandardDataManager.getTimeStandardDetail(TimeStandardDataManager.getSelectedBestTimeStandardList(), swimmerTopTime.courseId,
            swimmerTopTime.stroke, genderIdForTimeStandard(member), swimmerTopTime.distance, 0, object: BaseDataManager.DataManagerListener<List<TimeStandardDetail>>{
                override fun onResponse(response: List<TimeStandardDetail>) {
                    val filteredList = ArrayList<TimeStandardDetail>()
                    for(timeStandard in response){
                        // The age is taken at each standard's own age-up date, so one swimmer can
                        // pass one standard's age range and fail another's.
                        val ageUp = member.getAgeUpDate(timeStandard.ageUpDate)

                        // An ageLow of 0 or less means no lower bound. For example, ageLow 11 with
                        // ageUp 10 skips the standard.
                        if (timeStandard.ageLow > 0 && ageUp < timeStandard.ageLow)
                            continue

                        // An ageHigh below 1 means no upper bound. For example, ageHigh 12 with
                        // ageUp 13 skips the standard.
                        if (1 <= timeStandard.ageHigh && timeStandard.ageHigh < ageUp)
                            continue

                        if (timeStandard.isRelayEvent == swimmerTopTime.isRelay)
                            filteredList.add(timeStandard)
                    }

                    // The first item of the pair is the flat filtered list. The second is that
                    // list split into non-empty sections.
                    onTimeStandardLoaded.value = Pair(filteredList, getSections(filteredList))
                    showWaitingProgress.value = false
                }

                override fun onError(message: String) {
                    showWaitingProgress.value = false
                    showError.value = message
                }

                override fun onPrepare() {
                }

            }, null);


    }

    // 1 stays 1, every other gender maps to 2
    private fun genderIdForTimeStandard(member: Member): Int {
        return if (member.gender == 1) 1
        else 2
    }

    /**
     * A null source is treated as an empty list. Sections with no items are then dropped, so an
     * empty input yields an empty list rather than null.
     */
    private fun getSections(source: List<TimeStandardDetail>?): List<SectionListView.Section<TimeStandardDetail>>? {
        val sources = getSectionsByMadeCut(source ?: listOf())
        val listOfSections = ArrayList<SectionListView.Section<TimeStandardDetail>>()

        for(index in sources.indices){
            if(sources[index].items.size > 0) {
                listOfSections.add(sources[index])
            }
        }

        return listOfSections
    }

    private fun getSectionsByMadeCut(source: List<TimeStandardDetail>): List<SectionListView.Section<TimeStandardDetail>> {
        // Subtracting o1 from o2 sorts the standards by descending time, so the slowest, easiest
        // standard comes first within each section.
        val listOrderSource: List<TimeStandardDetail> = source.sortedWith(object: Comparator<TimeStandardDetail> {
            override fun compare(o1: TimeStandardDetail?, o2: TimeStandardDetail?): Int{
                    return o2!!.time - o1!!.time
            }
        })
        val dicItem = HashMap<String, MutableList<TimeStandardDetail>>()
        val madeCutContent = UIHelper.getResourceString(R.string.label_made_cut)
        val didNotMadeCutContent = UIHelper.getResourceString(R.string.label_did_not_make_cut)

        val madeCutTitles = ArrayList<String>()
        madeCutTitles.add(madeCutContent)
        madeCutTitles.add(didNotMadeCutContent)


        for (timeStandardDetail in listOrderSource) {
            // A standard counts as made when its time is at least the swimmer's timeInPercentages.
            // For example, 7000 against 6500 is made, and 6000 is not.
            val madeCutTitle = timeStandardDetail.time >= swimmerTopTime.timeInPercentages

            val key = if (madeCutTitle) madeCutContent else didNotMadeCutContent

            if (!dicItem.containsKey(key))
                dicItem[key] = ArrayList()

            dicItem[key]!!.add(timeStandardDetail)
        }

        // The titles list fixes the section order as made cut first, then did not make cut,
        // whatever order the keys went into the map.
        return buildHeaders(madeCutTitles, dicItem)
    }

    /**
     * Builds one section per title, in the given order, with 1-based ids. A title with no map
     * entry gets an empty item list. Each section starts visible and open.
     */
    private fun buildHeaders(titles: List<String>, item: Map<String, List<TimeStandardDetail>>): List<SectionListView.Section<TimeStandardDetail>> {
        val headers = ArrayList<SectionListView.Section<TimeStandardDetail>>()

        for(index in titles.indices){
            val section = SectionListView.Section<TimeStandardDetail>()
            val curItemList : List<TimeStandardDetail> = item[titles[index]] ?: ArrayList()
            section.items = ArrayList(curItemList)
            section.title = titles[index]
            section.isHidden = false
            section.isOpenned = true
            section.id = index + 1

            headers.add(section)
        }

        return headers
    }
}
