/*
 * Orders files newest first by lastModified, comparing the long times instead of subtracting them,
 * which avoids int overflow.
 */
package app.screenshots;

import java.io.File;
import java.util.Comparator;

public class FileDateComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        File f1 = (File) o1;
        File f2 = (File) o2;

        return f1.lastModified() > f2.lastModified() ? -1 : (f1.lastModified() < f2.lastModified() ? 1 : 0);

    }
}
