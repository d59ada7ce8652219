/*
 * Process-wide counters and flags shared across activity lifecycle callbacks.
 */
package app.adconfig

object ActivityState {
    var startedCount = 0

    var firstLaunch = true

    var coldStart = true

    @JvmField
    var splashDone = false

    var createdCount = 0
}
