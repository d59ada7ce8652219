/*
 * Server regions, each tied to a string resource.
 */
package com.calteza.fast.free.vpn.data

import com.calteza.fast.free.R
import com.calteza.fast.free.app.App

enum class Country(private val localStringId: Int) {
    UnitedStates(R.string.UnitedStates),
    UnitedKingdom(R.string.UnitedKingdom),
    Japan(R.string.Japan),
    France(R.string.France),
    Germany(R.string.Germany),
    Singapore(R.string.Singapore),
    Australian(R.string.Australian),
    Smart(R.string.Smart),
    Unknown(R.string.Unknown);


    /**
     * Resolved through App.getApp() on every read, so it requires App.onCreate to have run.
     */
    val local: String
        get() {
            return App.getApp().getString(localStringId)
        }
}
