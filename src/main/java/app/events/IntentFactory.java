/*
 * Builds an Intent from an action, adds flags to any already present, and sets the data URI and
 * MIME type in one call.
 */
package app.events;

import android.content.Intent;
import android.net.Uri;

public final class IntentFactory {
    public static Intent createViewIntent(String action, int flags, Uri uri, String type) {
        Intent intent = new Intent(action);
        intent.addFlags(flags);
        intent.setDataAndType(uri, type);
        return intent;
    }
}
