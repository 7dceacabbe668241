// Stand-in for the Mgmi ad SDK's AdEventCallback (vendor SDK, not served): only its type is used.
package com.teltenix.report;

public interface AdEventCallback {
}
