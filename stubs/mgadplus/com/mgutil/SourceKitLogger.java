// Stand-in for the Mgmi ad SDK's SourceKitLogger (vendor SDK, not served): logcat debug output.
package mgadplus.com.mgutil;

import android.util.Log;

public class SourceKitLogger {

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
