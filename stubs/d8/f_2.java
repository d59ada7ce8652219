package d8;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Stand-in for a Crashlytics internal that MultiCallback names (not served here): the report files, kept in the folders c, d and e. */
public final class f_2 {
    public final File c;
    public final File d;
    public final File e;

    public f_2(File c, File d, File e) {
        this.c = c;
        this.d = d;
        this.e = e;
    }

    /** The files in dir that filter accepts; none when dir can't be listed. */
    public static List<File> e(File dir, FilenameFilter filter) {
        File[] files = dir.listFiles(filter);
        return files == null ? Collections.emptyList() : Arrays.asList(files);
    }

    @SafeVarargs
    public static List<File> a(List<File>... lists) {
        List<File> all = new ArrayList<>();
        for (List<File> list : lists) all.addAll(list);
        return all;
    }
}
