/*
 * Lists the ad slots, each with whether it shows ads and a delay in milliseconds that defaults to
 * zero.
 */
package app.ad

import util.AppUtils

enum class AdSlot(val showsAd: Boolean, val delayMillis: Long = 0L) {
    LoadingI(false),
    HomeN(true, 11000L),
    ClickI(true),
    PreviewN(true, 11000L),
    OperationI(true),
    ResultN(false),
    IndexN(true, 10300L),
    VpnN(false, 10300L),
    ConnectI(false),
    BackI(false, 10300L);

    /**
     * Writes the message twice, under the slot's own name and under the slot name plus -AllAdTag.
     */
    fun trackEvent(content: String) {
        AppUtils.logDebug(content, name)
        AppUtils.logDebug(content, "$name-AllAdTag")
    }
}
