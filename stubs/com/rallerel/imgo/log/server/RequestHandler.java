// Stand-in for the Mgtv SDK's log RequestHandler (closed vendor SDK, not served).
package com.rallerel.imgo.log.server;

import com.rallerel.imgo.log.entity.RequestEntity;
import com.rallerel.imgo.log.entity.ResponseEntity;

public interface RequestHandler {
    ResponseEntity handleRequest(RequestEntity request);
}
