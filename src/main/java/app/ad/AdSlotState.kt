/*
 * Holds one slot's ad, its load job and load time, and drops an expired ad when availability is
 * checked.
 */
package app.ad

import com.calteza.fast.free.ad.entity.OriginAd
import kotlinx.coroutines.Job

class AdSlotState(val slot: AdSlot) {
    var ad: OriginAd? = null
    var loadJob: Job? = null
    var loadedAt: Long = 0L

    fun isAdAvailable(): Boolean {
        val current = ad ?: return false
        // 过期的广告直接丢弃
        return if (current.expired) {
            ad = null
            false
        } else true
    }
}
