package startup

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import ru.evrevio.app.EvreVioApp

/** Start-up job of EvreVioApp: loads the cached tier, then syncs the user status with the backend. */
class StartupTask(private val app: EvreVioApp, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        app.chatRepository.initCachedTier()
        app.chatRepository.syncUserStatus()
    }
}
