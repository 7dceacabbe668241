// Stand-in for the Mgtv SDK's log ResponseEntity (closed vendor SDK, not served).
package com.rallerel.imgo.log.entity;

public class ResponseEntity {

    public ProtocolStruct protocolStruct;
    public byte[] data;

    public ResponseEntity(ProtocolStruct protocolStruct, byte[] data) {
        this.protocolStruct = protocolStruct;
        this.data = data;
    }
}
