/*
 * Fetches certification information from the signature repository on the supplied scope and
 * publishes it through a state flow, with each value wrapped in an Event.
 */
package com.ut.eld.view.certification

import com.ut.eld.shared.Event
import com.ut.eld.view.tab.signredesign.SignatureRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class CertificationListUseCaseImpl(
    private val repository: SignatureRepository,
    private val scope: CoroutineScope
) : CertificationListUseCase {
    private val _stateObservable =
        MutableStateFlow<Event<CertificationListUseCase.State>>(Event(CertificationListUseCase.State.Loading))

    override val stateObservable: StateFlow<Event<CertificationListUseCase.State>> = _stateObservable

    override fun get() {
        // Set synchronously, so collectors see Loading before the background query starts; if the
        // query throws, the state stays Loading.
        _stateObservable.value = Event(CertificationListUseCase.State.Loading)
        scope.launch(Dispatchers.IO) {
            val list = repository.getCertificationInformation()
            // Keeps only each entry's date; an empty result still yields Success with an empty
            // list.
            val items = arrayListOf(*list.map {
                DateToBeCertified(it.date)
            }.toTypedArray())
            _stateObservable.value = Event(CertificationListUseCase.State.Success(items))
        }
    }
}
