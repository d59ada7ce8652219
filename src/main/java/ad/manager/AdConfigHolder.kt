/*
 * Keeps the ad settings AdConfigLoader parses and one AdSlotState for each AdSlot, and uses the
 * AppPrefs counters to decide whether the show and click caps stop ads. getSlot indexes slotStates
 * by ordinal, which matches because the list is built from AdSlot.values() in declaration order.
 */
package ad.manager

import app.ad.AdSlot
import app.ad.AdSlotState
import com.calteza.fast.free.ad.entity.AdId
import util.AppPrefs

/** One board of the ad configuration: the ids to try for the slot named by tag. */
class AdBoard(val tag: String, val ids: List<AdId>)

/**
 * The ad configuration that AdConfigLoader fills, and one AdSlotState per slot.
 */
object AdConfigHolder {
    private const val PERIOD_MILLIS = 24 * 60 * 60 * 1000L

    var boards: List<AdBoard>? = null
    /**
     * Both caps start at 0, so isLimited returns true until AdConfigLoader sets them.
     */
    var maxShow = 0
    var maxClick = 0

    val slotStates = AdSlot.values().map { AdSlotState(it) }

    fun getSlot(slot: AdSlot): AdSlotState = slotStates[slot.ordinal]

    /**
     * The counts in AppPrefs start at lastRefresh; once a period has passed since then they start
     * again from zero. Within a period, reaching either cap limits ads.
     */
    fun isLimited(): Boolean {
        val now = System.currentTimeMillis()
        if (now - AppPrefs.lastRefresh >= PERIOD_MILLIS) {
            AppPrefs.lastRefresh = now
            AppPrefs.adShowCount = 0
            AppPrefs.adClickCount = 0
        }
        return AppPrefs.adShowCount >= maxShow || AppPrefs.adClickCount >= maxClick
    }
}
