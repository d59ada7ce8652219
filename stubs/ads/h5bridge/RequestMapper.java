package ads.h5bridge;

import android.content.Context;

/** Stand-in for Google Mobile Ads, which is not served here: turns an ad request into what a native loader takes. */
public final class RequestMapper {
    public static final RequestMapper INSTANCE = new RequestMapper();

    public RequestData map(Context context, RequestData request) {
        return request;
    }
}
