/*
 * Loads each member's custom question answers for one class or booking audience and publishes them
 * as a flat adapter list, with a header row per member. loadQuestionsAnswers fetches on the IO
 * dispatcher, parseQuestionAnswers rebuilds mapQuestionAnswerItem under a lock, and filterByText
 * combines that map with originPersons to build the UI states. Setting searchTerm re-runs the
 * filter against the last parsed map. audienceTarget, originPersons and targetIds should therefore
 * be set before loading.
 */
package com.elrafen.core.commonscreens

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elrafen.ama.customdata.DefaultCustomFieldUIMapper
import com.elrafen.core.R
import com.elrafen.core.adapters.states.AdapterUIStateEmptyItem
import com.elrafen.core.adapters.states.AdapterUIStateSectionItem
import com.elrafen.core.commonscreens.models.AdapterUIStateQuestionAnswerItem
import com.elrafen.core.models.QuestionAnswerItem
import com.elrafen.core.models.QuestionAnswerMembersInfo
import com.elrafen.core.services.ICustomQuestionService
import com.elrafen.core.utilities.QUESTION_AUDIENCE
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.gomocomponents.states.IAdapterUIState
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.ondeck.entities.Person
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MemberQuestionsViewModel: BaseViewModel() {
    var audienceTarget: QUESTION_AUDIENCE?=null
    /**
     * Setting this posts a new list at once. Before any load has finished, every member gets an
     * empty-message row.
     */
    var searchTerm: String? = null
        set(value) {
            field = value
            filterByText(value)
        }
    var originPersons: List<Person> = emptyList()
    var targetIds:List<Long> = emptyList()
    val onQuestionsForMembersLoaded by lazy { MutableLiveData<List<IAdapterUIState>>() }
    /**
     * Keyed by member id. It is written from the IO coroutine and read from whichever thread sets
     * searchTerm, so each access holds its lock.
     */
    val mapQuestionAnswerItem = hashMapOf<Long, List<IAdapterUIState>>()

    fun loadQuestionsAnswers(){
        // Uses setValue, so this method must be called on the main thread. The later updates use
        // postValue because they run on IO.
        showWaitingProgress.value = true
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val memberIds = originPersons.map { it.id.toLong() }
                // One entry, the uppercased audience name mapped to every target id, e.g. "CLASS"
                // to [42].
                val requestIds = mapOf("${audienceTarget?.name?.uppercase().orEmpty()}" to targetIds)
                val service: ICustomQuestionService =
                    ServiceFactory.get(ICustomQuestionService::class.java)
                val questionAnswerMembersInfo = service.getQuestionAnswerInfoForMembers(memberIds, requestIds)
                parseQuestionAnswers(memberIds, questionAnswerMembersInfo)
                // Applies the current search term, so the list posted right after a load is
                // already filtered.
                filterByText(searchTerm)
            }catch (ex: Exception){
                showError.postValue(ex.localizedMessage)
            }finally {
                showWaitingProgress.postValue(false)
            }
        }
    }

    private fun filterByText(term: CharSequence?) {
        // A null or blank term keeps all persons. Otherwise matching ignores case, e.g. "an"
        // matches both "Ann" and "Dana".
        val filterPersons =
            term?.let { keyword ->
                if (term.isNotBlank()) {
                    originPersons.filter {
                        it.fullNameInList.contains(keyword, true)
                    }
                } else originPersons
            } ?: originPersons
        onQuestionsForMembersLoaded.postValue(generateUIStates(filterPersons))
    }

    private fun generateUIStates(persons: List<Person>):List<IAdapterUIState>{
        val generatedStates = mutableListOf<IAdapterUIState>()
        persons.forEach {
            // A member with no entry gets an empty list and therefore the empty-message row.
            val questionAnswers = synchronized(mapQuestionAnswerItem) { mapQuestionAnswerItem[it.id.toLong()] }.orEmpty()
            // The header's count text is the number of question rows for that member, e.g. "3".
            generatedStates.add(
                    AdapterUIStateSectionItem(
                            it.id,
                            null,
                            it.id.toString(),
                            true,
                            false,
                            false,
                            false,
                            null,
                            it.fullNameInList,
                            questionAnswers.size.toString(),
                            false
                    )
            )
            // The message is chosen by audience: CLASS uses the class text, and any other value or
            // null uses the booking text.
            if(questionAnswers.isEmpty()){
                generatedStates.add(
                        AdapterUIStateEmptyItem(
                                id = Utils.getRandomInt(),
                                sectionHeaderId = it.id.toString(),
                                noDataMessage = UIHelper.getResourceString(if(audienceTarget== QUESTION_AUDIENCE.CLASS) R.string.msg_member_not_enroll_class else R.string.msg_member_not_enroll_booking)))
            }else{
                generatedStates.addAll(questionAnswers)
            }
        }
        return generatedStates
    }

    private fun parseQuestionAnswers(
        memberIds: List<Long>,
        questionAnswerMembersInfo: QuestionAnswerMembersInfo
    ) {
        val defaultFieldUIMapper = DefaultCustomFieldUIMapper()
        // Built apart and swapped in whole, so members from an earlier load do not keep stale rows.
        val parsedItems = hashMapOf<Long, List<IAdapterUIState>>()
        // With no targetIds nothing is parsed, and the map is still cleared below.
        if(targetIds.isNotEmpty()){
            memberIds.forEach { memberId ->
                val questionAnswerItems = mutableListOf<IAdapterUIState>()
                val questionIds = questionAnswerMembersInfo.getQuestionIds(memberId.toString(),
                        "${audienceTarget?.name?.uppercase().orEmpty()}:${targetIds.first()}")
                questionAnswerMembersInfo.questions?.filter {
                    questionIds.contains(it.id)
                }?.forEachIndexed { index, question ->
                    val answer = questionAnswerMembersInfo.answers?.firstOrNull {
                        it.memberId == memberId && it.questionId == question.id
                    }
                    val answerText: Any? = defaultFieldUIMapper.toAnswerText(QuestionAnswerItem(question,answer))
                    // A String result fills answerText. A List fills answerList, with answerText
                    // set to "N/A". Any other result gives "N/A" and no list. The index is the
                    // 1-based position among this member's matched questions, e.g. "1.".
                    questionAnswerItems.add(
                            AdapterUIStateQuestionAnswerItem(
                                    id = generateStateKey(memberId, question.id),
                                    data = QuestionAnswerItem(question, answer),
                                    sectionHeaderId = memberId.toString(),
                                    index = "${index + 1}.",
                                    question = question.question,
                                    questionRequired = question.required,
                                    answerText = when(answerText) { is String -> answerText.safe("N/A" ); else -> "N/A" },
                                    answerList = ((answerText as? List<String>))
                            )
                    )
                }
                parsedItems[memberId] = questionAnswerItems
            }

        }
        // The clear and putAll happen under the same lock that generateUIStates reads with, so no
        // reader sees a half-filled map.
        synchronized(mapQuestionAnswerItem) {
            mapQuestionAnswerItem.clear()
            mapQuestionAnswerItem.putAll(parsedItems)
        }
    }

    // Unique key per member and question, e.g. "12_34"
    private fun generateStateKey(memberId: Long, questionId: Long) = "${memberId}_${questionId}"
}
