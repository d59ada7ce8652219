package d8;

import java.io.File;
import java.io.FilenameFilter;

/** Stand-in for a Crashlytics internal that MultiCallback names (not served here): accepts the files of one session: their names start with its id. */
public final class b_2 implements FilenameFilter {
    private final String sessionId;

    public b_2(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.startsWith(sessionId);
    }
}
