/*
 * Keeps the list of duty status buttons in a StateFlow and rebuilds it from three inputs: a type
 * passed to loadItems, each event from eldEventsRepository, and the special state from
 * belteTiaUseCase. Every rebuild starts from the three base items. It appends the personal
 * conveyance and yard moves items only when the current driver allows them. Each rebuild replaces
 * the whole list, so the most recent writer wins. eventTypeFlow and getSelectedTypes both read
 * from that same list.
 */
package app.dutystatus

import app.driver.DriverInfo
import app.eld.event.isDutyEvent
import app.eld4.EventType
import app.events2.EventDao
import com.ut.eld.data.UserData
import com.ut.eld.view.Loggable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import okhttp3.internal.immutableListOf
import beltetia.BelteTiaState
import beltetia.BelteTiaType

class DutyStatusControlViewModel(
    private val eldEventsRepository: EventDao,
    private val belteTiaUseCase: BelteTiaState
): Loggable{

    companion object {
        private val dutyOffItem       = DutyStatusControlItem(id = 1L, type = EventType.DutyOff)
        private val dutySleeperItem   = DutyStatusControlItem(id = 2L, type = EventType.DutySleeper)
        private val dutyOnItem        = DutyStatusControlItem(id = 3L, type = EventType.DutyOn)
        private val personalConveyanceItem = DutyStatusControlItem(4, EventType.DutyOffPersonalConveyance)
        private val yardMovesItem    = DutyStatusControlItem(5, EventType.DutyOnYardMoves)

        /**
         * Unselected templates for the three plain duty statuses; rebuilds copy them through
         * withSelectedType, so the templates themselves stay unselected.
         */
        private val baseItems = immutableListOf(
            dutyOffItem,
            dutySleeperItem,
            dutyOnItem
        )
    }

    private val itemsState = MutableStateFlow(baseItems)
    val items: StateFlow<List<DutyStatusControlItem>> = itemsState

    val eventTypeFlow: Flow<EventType> = DutyEventTypeFlow(items)
    private var collectionJob : Job? = null

    fun loadItems(scope: CoroutineScope, type: EventType) {
        // While an earlier load is still running, a new call is dropped rather than queued, so its
        // type is lost.
        if (collectionJob?.isActive == true) return
        collectionJob = scope.launch(Dispatchers.IO) {
            itemsState.value = buildItems(type)
        }
    }

    fun observeSources(scope: CoroutineScope){
        scope.launch(Dispatchers.IO) {
            // collectLatest abandons an unfinished rebuild when a newer event arrives. A null
            // event becomes Undefined rather than null, which skips the UserData fallback in
            // buildItemList and leaves no base item selected.
            eldEventsRepository.observeAll().collectLatest{ event ->
                itemsState.value = buildItemList(event?.type ?: EventType.Undefined, null)
            }
        }

        scope.launch(Dispatchers.IO) {
            // Passing null as the duty type makes buildItemList take it from
            // UserData.currentDutyEventType.
            belteTiaUseCase.stateFlow.collectLatest { special ->
                itemsState.value = buildItemList( null, toEldEventType(special))
            }
        }
    }

    fun getSelectedTypes(): List<EventType> {
        return itemsState.value.filter { it.isSelected }.map { it.type }
    }

    // Emits the type of the first selected duty item, or Undefined when none is selected
    private class DutyEventTypeFlow(
        private val source: Flow<List<DutyStatusControlItem>>
    ) : Flow<EventType> {

        override suspend fun collect(collector: FlowCollector<EventType>) {

            val dutyTypeItemCollector = object : FlowCollector<List<DutyStatusControlItem>> {

                override suspend fun emit(value: List<DutyStatusControlItem>) {
                    val selectedDutyType = value.firstOrNull { it.isSelected && it.type.isDutyEvent() }

                    collector.emit(selectedDutyType?.type ?: EventType.Undefined)
                }
            }

            // Each list received from source yields exactly one emitted type.
            source.collect(dutyTypeItemCollector)
        }
    }

    /**
     * Null arguments fall back to the stored duty type and the current special state. The duty
     * type selects among the base items and the special type among the optional ones. For example,
     * DutyOn with a YardMoves state gives the DutyOn and yard moves items selected.
     */
    private fun buildItemList(dutyEventType: EventType? = null, specialEventType: EventType? = null) : List<DutyStatusControlItem> {
        val dutyType = dutyEventType ?: UserData.currentDutyEventType
        val latestSpecialType = specialEventType ?: toEldEventType(belteTiaUseCase.stateFlow.value)

        val mutableList = mutableListOf<DutyStatusControlItem>()

        baseItems.forEach { item ->
            mutableList.add(item.withSelectedType(dutyType))
        }

        if(driver.isAllowedPersonalConveyance) {
            mutableList.add(personalConveyanceItem.withSelectedType(latestSpecialType))
        }

        if(driver.isAllowedYardMoves) {
            mutableList.add(yardMovesItem.withSelectedType(latestSpecialType))
        }

        return mutableList
    }


    /**
     * Maps a special type onto its parent duty type for the base items, so DutyOnYardMoves selects
     * DutyOn. The optional items toggle: PersonalConveyance that is already selected in the
     * current list comes back unselected, and otherwise it comes back selected.
     */
    private fun buildItems(selectedType : EventType ) : List<DutyStatusControlItem>{
        val mutableList = mutableListOf<DutyStatusControlItem>()

        val dutyType = when(selectedType) {
            EventType.DutyOnYardMoves -> EventType.DutyOn
            EventType.DutyOffPersonalConveyance -> EventType.DutyOff
            else -> selectedType
        }

        // updating base items
        baseItems.forEach { item ->
            mutableList.add(item.withSelectedType(dutyType))
        }

        // updating other items
        val previousItem = items.value.firstOrNull() { it.type == selectedType }

        // This is true only when the current list holds a selected item of selectedType. For a
        // base type it changes nothing below, because the optional templates never match it.
        val isPreviousSelection = previousItem?.isSelected == true

        log("isPreviousSelection: for $selectedType ${isPreviousSelection}")

        if(driver.isAllowedPersonalConveyance) {
            if(!isPreviousSelection) {
                mutableList.add(personalConveyanceItem.withSelectedType(selectedType))
            } else {
                mutableList.add(personalConveyanceItem)
            }

        }

        if(driver.isAllowedYardMoves) {
            if(isPreviousSelection) {
                mutableList.add(yardMovesItem)
            } else {
                mutableList.add(yardMovesItem.withSelectedType(selectedType))
            }

        }

        return mutableList
    }

    /**
     * Read again on every rebuild, so the allow flags reflect whatever driver UserData holds at
     * that moment.
     */
    private val driver : DriverInfo
        get() = UserData.driver

    /**
     * Any other state maps to Undefined, which matches no optional item, so both optional items
     * stay unselected.
     */
    private fun toEldEventType(specialType: BelteTiaType): EventType = when (specialType) {
        BelteTiaType.YardMoves           -> EventType.DutyOnYardMoves
        BelteTiaType.PersonalConveyance  -> EventType.DutyOffPersonalConveyance
        else                                   -> EventType.Undefined
    }

    /**
     * A mismatched item is returned unchanged rather than deselected. Lists come out with a single
     * choice only because they are built from unselected templates.
     */
    private fun DutyStatusControlItem.withSelectedType(withType: EventType) =
        if(type == withType) this.copy(isSelected = true) else this

}
