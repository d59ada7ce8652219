/*
 * A suspend function object whose invoke hands its coroutine scope to AdManager.preloadAd.
 */
package ad.manager

import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine body LifeWatcher starts on each splash: preloads every slot that shows ads.
 */
class PreloadAdContinuation : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = AdManager.preloadAd(scope)
}
