// Stand-in for the Mgmi ad SDK's AdPod (vendor SDK, not served): a group of ads, of which there is none.
package com.teltenix.model;

public class AdPod {
}
