package com.calteza.fast.free.ad.entity

/** One ad unit of a board: its id, the platform that serves it ("A") and its priority. */
class AdId(val id: String, val platform: String, val priority: Int)
