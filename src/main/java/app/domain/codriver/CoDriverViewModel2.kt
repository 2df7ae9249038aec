/*
 * Loads the mutual co-drivers for the currently selected date and publishes the outcome through
 * stateFlow, which moves from Idle to Loading and then to Success or Error. load reads the date
 * key and sets Loading synchronously, then fetches from the repository inside scope on the given
 * dispatcher, so observers always see Loading before any result.
 */
package app.domain.codriver

import com.ut.eld.api.model.MutualCoDriversResponse
import com.ut.eld.view.Loggable
import com.ut.eld.view.tab.log.SelectedDateUseCase
import eld.coDrivers.CoDriverRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class CoDriverViewModel2(
    private val scope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher,
    private val coDriversRepository: CoDriverRepository,
    private val selectedDateUseCase: SelectedDateUseCase
) : CoDriverViewModel, Loggable {
	
	private val mutableState: MutableStateFlow<CoDriverViewModel.CoDriverState> = MutableStateFlow(CoDriverViewModel.CoDriverState.Idle)
	override val stateFlow: StateFlow<CoDriverViewModel.CoDriverState> = mutableState
	
	override fun log(msg: String) {
		super.log("[REASSIGN]: $msg")
	}
	
	override fun load() {
		// The key is read before launching, so the Success state carries the date that was
		// selected when load was called, even if the selection changes during the fetch.
		val key = selectedDateUseCase.selectedDateKeyObservable.value
		mutableState.value = CoDriverViewModel.CoDriverState.Loading
		scope.launch(dispatcher) {
			// Every load waits one second before fetching, so Loading stays visible at least that
			// long.
			delay(1000)
			with(coDriversRepository.fetchMutualCoDrivers(key)) {
				if (isSuccessfull()) {
					with(data as MutualCoDriversResponse?) {
						val status = this?.status
						val items = this?.items ?: emptyList()
						// A null response or a missing status counts as failure, and an OK status
						// with an empty list becomes an Error rather than an empty Success.
						if (status != null && status.isOK()) {
							mutableState.value = if (items.isNotEmpty()) {
								CoDriverViewModel.CoDriverState.Success(key, items)
							} else {
								CoDriverViewModel.CoDriverState.Error("No co-driver for the selected date")
							}
						} else {
							// A null or empty message is replaced with a fixed text.
							mutableState.value = CoDriverViewModel.CoDriverState.Error(
									(message ?: "").ifEmpty { "Failed to obtain info about co driver" })
						}
					}
				} else {
					// Unlike the branch above, a null message becomes an empty string here.
					mutableState.value = CoDriverViewModel.CoDriverState.Error(message ?: "")
					log("fetch: resource error $message")
				}
			}
		}
	}
}
