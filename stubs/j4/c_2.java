package j4;

import android.content.Context;

import ads.h5bridge.NativeLoader;
import ads.h5bridge.ni;

/** Stand-in for Google Mobile Ads, which is not served here: a native ad loader: a turns a request into what the loader c takes, for context b. */
public class c_2 {
    public final ni a;
    public final Context b;
    public final NativeLoader c;

    public c_2(Context context, NativeLoader loader, ni requestMapper) {
        a = requestMapper;
        b = context;
        c = loader;
    }
}
