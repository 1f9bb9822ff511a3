package startup

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.evrevio.app.EvreVioApp

/**
 * Runs after AdManager.initialize(): asks for the interstitial and rewarded ads on the main thread,
 * where AdManager works (each preload skips an ad already held or loading).
 */
class PostAdInitTask(private val app: EvreVioApp, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = withContext(Dispatchers.Main) {
        app.adManager.preloadInterstitial()
        app.adManager.preloadRewarded()
    }
}
