package app.events

import app.adconfig.ActivityState
import kotlinx.coroutines.delay

/**
 * 重置标志协程：等待 200 毫秒后清除标志。
 */
internal suspend fun ResetFlagCoroutine(): Unit = delay(200L)
        .also { ActivityState.splashDone = false }
