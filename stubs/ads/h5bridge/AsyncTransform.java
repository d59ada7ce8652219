package ads.h5bridge;

import com.google.common.util.concurrent.AsyncFunction;

/** Stand-in for Google Mobile Ads internals, which are not served here: a step that turns one result into a future of the next. */
public interface AsyncTransform<I, O> extends AsyncFunction<I, O> {
}
