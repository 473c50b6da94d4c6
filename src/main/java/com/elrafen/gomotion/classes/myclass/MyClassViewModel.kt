/*
 * Turns the members held by MyClassesRepository into per-slot class lists published through
 * one-shot live events. startGetClasses emits one entry per class and slot pair, and assigning a
 * non-null currentSlotInstance emits every entry sharing that slot.
 */
package com.elrafen.gomotion.classes.myclass

import com.elrafen.core.entities.MemberScheduledClass
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.gomotion.classes.myclass.model.ScheduledSlotOfClass

class MyClassViewModel : BaseViewModel() {
    /**
     * Assigning null stores it but emits nothing, so observers keep the last member list.
     */
    var currentSlotInstance: ScheduledSlotOfClass? = null
        set(value) {
            field = value
            value?.let {
                getMembersSameSlot(it)
            }
        }
    val onGetClasses by lazy { SingleLiveEvent<List<ScheduledSlotOfClass>>() }
    val onGetMemberOfInstance by lazy { SingleLiveEvent<List<MemberScheduledClass>>() }

    var canSendMessageToInstructor: Boolean = false


    private val repository: MyClassesRepository = MyClassesRepository

    private fun fetAllSotOfClassInstances(): List<MemberScheduledClass> {

        return repository.scheduledMembers.mapNotNull {
            // Members with null or empty class lists are skipped; filterIsInstance also drops null
            // elements.
            if (it.scheduledClasses.isNullOrEmpty()) null
            else it.scheduledClasses
        }.flatten().filterIsInstance<MemberScheduledClass>()
    }

    fun getMembersSameSlot(slotOfClass: ScheduledSlotOfClass) {
        onGetMemberOfInstance.value =
            fetAllSotOfClassInstances().filter { it.getClasId() == slotOfClass.classId && it.getSlotId() == slotOfClass.slotID }
    }

    fun startGetClasses() {
        // One entry per class slot
        fetAllSotOfClassInstances().distinctBy { "${it.getClasId()} - ${it.getSlotId()}" }.map {
            // Entries (3,1), (3,1), (3,2) become two slots, and the first entry of each pair
            // supplies the fields.
            val classDetail = repository.getClassDetail(it.getClasId())
            // The start date prefers the class detail's dateStart, falling back to the entry's
            // startDate.
            ScheduledSlotOfClass(
                it.getClasId(),
                it.getSlotId(),
                it.title,
                it.programName,
                it.subProgramName,
                it.programColorName,
                it.durationString,
                classDetail?.dateStart ?: it.startDate,
                it.instructorNames,
                it.instructorIds,
                it.getSlotItems(),
                it.memberId,
                it.isHiddenInstructor
            )
        }.run {
            // Emits an empty list when no member has scheduled classes.
            onGetClasses.value = this
        }
    }

}
