/*
 * Drives the state of a dialog that moves a set of class instances to another location and zone.
 * Preparation data from the repository is mapped into a MoveLocationUIState. Its zone list is
 * cached alongside a location-to-zone index, so later location picks can narrow the zone choices.
 * User picks go through onChangedField, which rebuilds the location and zone fields and recomputes
 * savable. operationSave then sends only the changed selections, using -1 for untouched ones. The
 * preparation load must post a state first, since onChangedField returns early while no state
 * exists.
 */
package com.elrafen.attendance.dialog

import com.elrafen.attendance.datalayer.AttendanceDetailRepository
import com.elrafen.attendance.model.uistate.MoveLocationUIState
import com.elrafen.core.R
import com.elrafen.core.entities.ClassAttendance
import com.elrafen.core.entities.SlotInstanceAttendance
import com.elrafen.core.services.dto.CalendarChangeSlotInstanceDto
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.dataviews.supports.NotFoundData
import com.elrafen.gomocomponents.models.Item
import com.elrafen.kotlinext.safe
import javax.inject.Inject

class MoveLocationAttendanceViewModel @Inject constructor(
    uiStateMapper: RescheduleAttendanceStateMapper,
    attendanceDetailRepository: AttendanceDetailRepository
) : BaseAdjustAttendancesViewModel(attendanceDetailRepository, uiStateMapper) {

    /**
     * Carries the full dialog state to the view and is created on first access.
     */
    val stateMoveLocationZone by lazy { SingleLiveEvent<MoveLocationUIState>() }

    /**
     * Zone ids grouped by location id, read by pickSelectableZones.
     */
    private var mapLocationZones = mapOf<Long, List<Long>>()
    private var teamZoneSelections = listOf<Item>()
    /**
     * Starting location and zone ids, stored under string keys and used to decide whether a pick
     * counts as a change.
     */
    private var originalInstancesFieldIds = HashMap<String, Int>()

    override fun onSetClassInstances() {
        // Preparation uses only the first instance, so an empty classInstances makes first()
        // throw.
        loadPreparationSlotInstance(classInstances.first())
    }

    override fun onGetPreparationDataDto(dto: CalendarChangeSlotInstanceDto?) {
        // The originals are reset to -1 before mapping, so the mapper and pickSelectableZones
        // below always receive -1 here.
        originalInstancesFieldIds = hashMapOf(
            "KEY_LOCATION_ID" to -1,
            "KEY_ZONE_ID" to -1
        )
        super.onGetPreparationDataDto(dto)
        mapGetPreparationDataToState(dto)
    }

    private fun mapGetPreparationDataToState(dto: CalendarChangeSlotInstanceDto?) {
        val locationId = originalInstancesFieldIds["KEY_LOCATION_ID"].safe()
        val zoneId = originalInstancesFieldIds["KEY_ZONE_ID"].safe()

        val state = uiStateMapper.mapMoveLocationPreparationToState(
            locationId,
            zoneId,
            dto
        )
        teamZoneSelections = state?.allSelectableZone.orEmpty()
        mapLocationZones =
            if (dto == null || dto.zones == null)
                emptyMap()
            else dto.zones!!.groupBy({ it.locationId.safe(-1) }, { it.id })
        stateMoveLocationZone.postValue(
            state?.copy(
                instanceCount = classInstances.size,
                fieldZone = state.fieldZone.copy(
                    selections = pickSelectableZones(locationId.toLong())
                )
            )
        )
    }

    fun onChangedField(fieldId: Int, newKey: Long) {
        val current = stateMoveLocationZone.value ?: return
        if (fieldId == R.id.btnLocation) {
            val fieldLocationSelections = current.fieldLocation.selections
            val isChanged = originalInstancesFieldIds["KEY_LOCATION_ID"]?.toLong() != newKey

            val location = if (!isChanged) {
                fieldLocationSelections.firstOrNull { it.id == -1L }
            } else {
                fieldLocationSelections.firstOrNull { it.id == newKey } ?: fieldLocationSelections.firstOrNull()
            }
            val newFieldLocation = current.fieldLocation.copy(
                selectedId = location?.id.safe().toInt(),
                selectedName = location?.name.safe(),
                isChangedValue = isChanged
            )

            val fieldZone = current.fieldZone
            // Vwo position
            val selectableZones = pickSelectableZones(location?.id.safe())
            val hasVWOZone = selectableZones.firstOrNull { it.id > 0 } != null
            // A zone defaults to id 0 only when no zone with a positive id is offered and either
            // the list is empty or location 0 was picked; otherwise it defaults to -1.
            val zoneIdSelectedByDefault = if ((selectableZones.isEmpty() || location?.id == 0L) && !hasVWOZone) 0L else -1L
            // For location 0 with only ids -1 and 0 offered, the zone list is cleared, yet zone is
            // still found in selectableZones.
            val zoneSelections = if (location?.id == 0L && !hasVWOZone) emptyList() else selectableZones
            val zone = selectableZones.lastOrNull { it.id == zoneIdSelectedByDefault }
            // A null zone counts as changed, because -1 differs from null.
            val isZoneChanged = originalInstancesFieldIds["KEY_ZONE_ID"]?.toLong() != zone?.id

            val newFieldZone = fieldZone.copy(
                selectedId = zone?.id.safe().toInt(),
                selectedName = zone?.name.safe(),
                selections = zoneSelections,
                isChangedValue = isZoneChanged
            )
            updateUiState {
                it?.copy(
                    fieldLocation = newFieldLocation,
                    fieldZone = newFieldZone
                )
            }
        } else if (fieldId == R.id.btnZone) {
            val selectableZones = current.fieldZone.selections
            // This is true when newKey equals the original zone id; the -1 item is then chosen and
            // the field is marked unchanged.
            val isChanged = originalInstancesFieldIds["KEY_ZONE_ID"]?.toLong() == newKey

            val zone = if (isChanged) {
                selectableZones.firstOrNull { it.id == -1L }
            } else {
                selectableZones.firstOrNull { it.id == newKey } ?: selectableZones.firstOrNull()
            }
            val newFieldZone = current.fieldZone.copy(
                selectedId = zone?.id.safe().toInt(),
                selectedName = zone?.name.safe(),
                isChangedValue = !isChanged
            )
            updateUiState {
                it?.copy(
                    fieldZone = newFieldZone
                )
            }
        }
    }

    private fun updateUiState(copyFunc: (MoveLocationUIState?) -> MoveLocationUIState?) {
        // savable is cleared first, so it ends up true only when the new state still has at least
        // one changed field.
        var newState = copyFunc(stateMoveLocationZone.value?.copy(savable = false))
        newState = if (newState?.fieldLocation?.isChangedValue.safe() || newState?.fieldZone?.isChangedValue.safe())
            newState?.copy(savable = true) else newState

        stateMoveLocationZone.postValue(newState)
    }

    override suspend fun operationSave(): List<SlotInstanceAttendance>? {
        val currentValue = stateMoveLocationZone.value ?: throw NotFoundData()
        val currentLocationChange = currentValue.fieldLocation
        // A field that is unchanged or has a negative selection is sent as -1.
        val newLocationId = if (currentLocationChange.selectedId >= 0 && currentLocationChange.isChangedValue)
            currentLocationChange.selectedId.toLong()
        else -1L
        val currentZoneChange = currentValue.fieldZone
        val newZoneId = if (currentZoneChange.selectedId >= 0 && currentZoneChange.isChangedValue)
            currentZoneChange.selectedId.toLong()
        else -1L
        return attendanceDetailRepository.moveSlotInstances(classInstances.map { it.modelInstanceId.toLong() },
            newLocationId, newZoneId,
            messageSelectionModel)
    }

    override suspend fun fetchDataSlotInstance(): CalendarChangeSlotInstanceDto {
        return attendanceDetailRepository.getDataMoveLocationZoneInstance(classInstances.map { it.modelInstanceId.toLong() })
    }

    private fun pickSelectableZones(locationId: Long): List<Item> {
        // Example: with {-1:[7], 3:[10,11]} and location 3, the ids kept are -1, 0, 7, 10 and 11.
        val availableZones = (mapLocationZones[-1L].orEmpty() + mapLocationZones[locationId].orEmpty())
        return teamZoneSelections.filter {
            it.id == -1L ||
                    it.id == 0L ||
                    availableZones.contains(it.id) }
    }

    override fun onSelectedClassInstance(selected: ClassAttendance) {
    }
}
