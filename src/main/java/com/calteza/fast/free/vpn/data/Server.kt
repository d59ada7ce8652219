/*
 * Holds a server's ip, tar and code, and builds a display label from tar by matching the Country
 * name it contains.
 */
package com.calteza.fast.free.vpn.data

class Server(val ip: String, val tar: String, val code: String) {

    private fun getFormatLocal(local: String): String {
        // Keeps tar from its first '-' onward, hyphen included, so tar must contain '-'. For
        // example, "Japan-Tokyo" gives the Japan string followed by " -Tokyo".
        return "${local} ${tar.substring(tar.indexOf("-"))}"
    }

    fun getLocale(): String {
        // The checks are case-sensitive substring tests run in this order, so the first match
        // wins. A tar that contains no listed name falls back to Unknown.
        return when {
            tar.contains(Country.UnitedStates.name) -> {
                getFormatLocal(Country.UnitedStates.local)
            }
            tar.contains(Country.UnitedKingdom.name) -> {
                getFormatLocal(Country.UnitedKingdom.local)
            }
            tar.contains(Country.Japan.name) -> {
                getFormatLocal(Country.Japan.local)
            }
            tar.contains(Country.France.name) -> {
                getFormatLocal(Country.France.local)
            }
            tar.contains(Country.Germany.name) -> {
                getFormatLocal(Country.Germany.local)
            }
            tar.contains(Country.Singapore.name) -> {
                getFormatLocal(Country.Singapore.local)
            }
            tar.contains(Country.Australian.name) -> {
                getFormatLocal(Country.Australian.local)
            }
            tar.contains(Country.Smart.name) -> {
                getFormatLocal(Country.Smart.local)
            }
            else -> {
                getFormatLocal(Country.Unknown.local)
            }
        }
    }

}
