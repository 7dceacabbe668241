// Stand-in for the Mgtv SDK's log RequestEntity (closed vendor SDK, not served).
package com.rallerel.imgo.log.entity;

public class RequestEntity {
    public ProtocolStruct protocolStruct;
    public byte[] data;
}
