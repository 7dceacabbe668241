// Stand-in for the Mgtv SDK's ImgoHttpParams (closed vendor SDK, not served).
package com.rallerel.imgo.net;

import com.cyvenor.task.http.MultiParts;

public class ImgoHttpParams {

    private MultiParts multiParts;

    public void setMultiParts(MultiParts multiParts) {
        this.multiParts = multiParts;
    }
}
