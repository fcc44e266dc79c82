/*
 * Orders File objects newest first by lastModified. With f1 at 100 and f2 at 200, the result is 1,
 * which puts f2 before f1.
 */
package snb.apps.frameart.activity;

import java.io.File;
import java.util.Comparator;

public final class LastModifiedComparator
implements Comparator {

    // newest first
    @Override
    public final int compare(Object f1, Object f2) {
        long diff = ((File) f2).lastModified() - ((File) f1).lastModified();
        return diff > 0L ? 1 : diff == 0L ? 0 : -1;
    }

}// end of class
