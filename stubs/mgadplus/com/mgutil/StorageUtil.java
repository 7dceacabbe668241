// Stand-in for the Mgmi ad SDK's StorageUtil (vendor SDK, not served): free bytes on the file system that holds a path.
package mgadplus.com.mgutil;

import java.io.File;

public class StorageUtil {

    public static long getAvailableSize(String path) {
        return new File(path).getUsableSpace();
    }
}
