// Stand-in for the Videopls VideoOS SDK's VideoPlus (vendor SDK, not served): only the video type the ad config names.
package cn.com.videopls.pub;

public class VideoPlus {

    public enum VideoType {
        BOTH
    }
}
