package app.gallery

import com.bumptech.glide.request.RequestOptions
import i2.h_2
import i2.k_2
import i2.y_2

/**
 * This is a function, not a value, so each call builds a fresh RequestOptions.
 */
internal val DefaultRequestOptions = {
    RequestOptions()
        .set(y_2.d, 0L)
        .m(k_2.c, h_2())
}
