/*
 * Keeps the logged-in account's members, their scheduled classes and a cache of class details in
 * memory as one shared singleton. fetchInitAccountClasses must run first: it loads the account
 * members and builds a ScheduledMember for each. loadMemberClasses then loads each member's
 * classes through a listener-based data manager wrapped as a suspend call. It fetches any missing
 * class details in parallel, writes the classes into the given members and reports one
 * ServiceResult on the main thread. clear resets this shared state.
 */
package com.elrafen.gomotion.classes.myclass

import com.elrafen.ama.NotFoundMemberError
import com.elrafen.core.entities.ClassDetailInfo
import com.elrafen.core.entities.MemberClasses
import com.elrafen.core.entities.MemberScheduledClass
import com.elrafen.core.entities.ScheduledMember
import com.elrafen.dataviews.services.FailureResult
import com.elrafen.dataviews.services.ServiceResult
import com.elrafen.dataviews.services.SuccessResult
import com.elrafen.dataviews.services.UnknownResult
import com.elrafen.gomotion.ama.repository.AccountMembersRepository
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.remoting.exception.BaseException
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Member
import com.elrafen.sestudio.managers.ClassDataManager
import com.elrafen.sestudio.services.IClassAdminService
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

object MyClassesRepository {
    private val accountMembersRepository = AccountMembersRepository()
    /**
     * Filled only by getLoggedAccountMembers; while it is empty, loadMemberClasses reports
     * NotFoundMemberError and loads nothing.
     */
    private var accountMembers = mutableListOf<Member>()
    /**
     * Grows across loads and is emptied only by clear, so getClassDetail can return details
     * fetched by earlier loads.
     */
    private var classesDetails = mutableListOf<ClassDetailInfo>()
    val accountId: Int get() = accountMembersRepository.accountId

    var scheduledMembers = mutableListOf<ScheduledMember>()

    /**
     * With the default false, the account members survive, so a later fetch can reuse them.
     */
    fun clear(isClearAccount: Boolean = false){
        if(isClearAccount) accountMembers.clear()
        classesDetails.clear()
        scheduledMembers.clear()
    }

    fun fetchInitAccountClasses(freshStart: Boolean = false): MutableList<ScheduledMember> {
        if(freshStart)clear(true)
        // Assigns a new list, so references to the previous scheduledMembers list no longer track
        // this property.
        scheduledMembers = getLoggedAccountMembers().toMutableList()
        return scheduledMembers
    }

    fun getClassDetail(classId: Int): ClassDetailInfo? {
        return classesDetails.firstOrNull{ it.id == classId }
    }

    fun getScheduledMemberById(memberId: Int): ScheduledMember? {
        return scheduledMembers.firstOrNull { it.id == memberId }
    }

    suspend fun loadMemberClasses(viewModelScope: CoroutineScope, tab: Int,
                                  time: Int,
                                  scheduledMembers: List<ScheduledMember>,
                                  callback: ((result: ServiceResult)-> Unit)?){
        //scheduledMembers: should keep the reference to the stored source
        if(accountMembers.isEmpty()){
            callback?.invoke(FailureResult(NotFoundMemberError()))
            return
        }
        var result : ServiceResult = UnknownResult()

        try {
            val allAccountMemberClasses = executeLoadAccountClass(tab, time)
            // Turns each Long member id key into its Member; first throws if no account member
            // matches, and the catch below turns that into a FailureResult.
            val accountMemberClasses = allAccountMemberClasses.map{ member ->
                accountMembers.first { member.key == it.id.toLong() } to member.value
            }.toMap()
            // Example: member A has classes 5 and 7 and member B has 7, giving [5, 7].
            val classIds = accountMemberClasses.values.flatMap { memberClass ->
                memberClass.map { it.classId }
            }.distinct()
            fetchClassDetails(viewModelScope, classIds)

            accountMemberClasses.forEach { memberClasses ->
                val scheduledClasses = memberClasses.value.map {
                    MemberScheduledClass(it)
                }
                // Writes into the list passed in, not the stored property. Members missing from
                // that list are skipped, and members with no entry in the map keep their earlier
                // classes.
                scheduledMembers.firstOrNull { it.id == memberClasses.key.id }?.scheduledClasses = scheduledClasses
            }
            result = SuccessResult(scheduledMembers)
        } catch (e:Exception){
            result = FailureResult(e)
        } finally {
            withContext(Dispatchers.Main) {
                callback?.invoke(result)
            }
        }

    }
    private fun getLoggedAccountMembers(): MutableList<ScheduledMember> {
        // Passes whether the cache is empty to getAndCacheMember; a null result becomes an empty
        // list, which leaves accountMembers empty.
        val members = accountMembersRepository.getAndCacheMember(accountMembers.isEmpty()) ?: listOf()
        accountMembers.clear()
        accountMembers.addAll(members)
        return accountMembers.map { member ->
            createScheduledMember(member)
        } .toMutableList()
    }
    private suspend fun fetchClassDetails(viewModelScope: CoroutineScope, classIds: List<Int>) {
        classIds.forEach {
            val preLoadedClassIds = classesDetails.map { it.id }
            // Skips ids already cached, so each missing detail is requested once per pass.
            val listClassIds = classIds.filter { !preLoadedClassIds.contains(it) }
            val awaitList = listClassIds.map {

                executeLoadClassDetail(viewModelScope, it)
            }
            // Waits for all requests. A failed request makes awaitAll throw into
            // loadMemberClasses, and null details are not cached.
            awaitList.awaitAll().forEach {
                it?.run { classesDetails.add(this) }
            }
        }
    }
    private fun executeLoadClassDetail(viewModelScope: CoroutineScope, classId: Int): Deferred<ClassDetailInfo?>
    = viewModelScope.async(Dispatchers.Default) {
        val classDetail = ServiceFactory.get(IClassAdminService::class.java)
            .getClassDetailById(classId)
        classDetail
    }

    private suspend fun executeLoadAccountClass(tab: Int, time: Int): Map<Long, List<MemberClasses>> {
        val currentLoggedInAccountId = CacheDataManager.getCurrentLoggedInAccountId()
        // Suspends until the listener fires: onResponse resumes with the map and onError resumes
        // with a BaseException carrying the message.
        return suspendCoroutine {
            ClassDataManager.loadAccountClasses(currentLoggedInAccountId, tab, time,
                object : BaseDataManager.DataManagerListener<Map<Long, List<MemberClasses>>>{
                    override fun onResponse(response: Map<Long, List<MemberClasses>>) {
                        it.resume(response)
                    }
                    override fun onError(message: String) {
                        it.resumeWithException(BaseException(message))
                    }
                    override fun onPrepare() {
                    }
                }, null)
        }
    }

    private fun createScheduledMember(member: Member): ScheduledMember {
        return ScheduledMember().apply {
            id = member.id
            firstName = member.firstName
            lastName = member.lastName
            preferredName = member.preferredName
            birthday = member.getDateOfBirth(true)
        }
    }

}
