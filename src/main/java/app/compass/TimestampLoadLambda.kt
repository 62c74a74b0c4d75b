package app.compass

import app.sky.ObservingEventsSearch
import app.sky.SkyViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadTimestamp(owner: SkyViewModel, target: u0.V_2<Any?>) {
    val dateHolder = target
    val searchResults = withContext(Dispatchers.Default) { ObservingEventsSearch(owner) }
    // Assigned only after the search returns, so the holder keeps its old value until then.
    dateHolder.value = searchResults
}
