/*
 * Parses ad_config.json from assets and writes the caps and boards into AdConfigHolder. A missing
 * key or malformed JSON makes org.json throw JSONException, and because the caps are assigned
 * first, a bad board leaves the new caps with the earlier boards.
 */
package app.adconfig

import ad.manager.AdBoard
import ad.manager.AdConfigHolder
import com.calteza.fast.free.ad.entity.AdId
import com.calteza.fast.free.app.App
import org.json.JSONObject

object AdConfigLoader {
    private const val CONFIG_FILE = "ad_config.json"

    /**
     * Reads the ad configuration shipped in assets into AdConfigHolder. Each board's ids are kept
     * in descending priority, the order AdManager tries them in.
     */
    fun fetchConfig() {
        val json = App.getApp().assets.open(CONFIG_FILE).bufferedReader().use { JSONObject(it.readText()) }
        val boards = json.getJSONArray("boards")
        AdConfigHolder.maxShow = json.getInt("maxShow")
        AdConfigHolder.maxClick = json.getInt("maxClick")
        AdConfigHolder.boards = (0 until boards.length()).map { index ->
            val board = boards.getJSONObject(index)
            val ids = board.getJSONArray("ids")
            AdBoard(board.getString("tag"), (0 until ids.length()).map {
                val id = ids.getJSONObject(it)
                // Priorities 1, 3, 2 come out as 3, 2, 1, and sortedByDescending is stable, so
                // ties keep their file order.
                AdId(id.getString("id"), id.getString("platform"), id.getInt("priority"))
            }.sortedByDescending { it.priority })
        }
    }
}
