// Stand-in for the in-video ad library's AdVideoLisenter (vendor SDK, not served): the ad controller shows no ad, so it never calls back.
package com.videoads.videolibrary;

public interface AdVideoLisenter {
}
