// Stand-in for the Mgtv SDK's log ProtocolStruct (closed vendor SDK, not served): a command byte and a data length.
package com.rallerel.imgo.log.entity;

public class ProtocolStruct {

    public byte cmd;
    public int length;

    public ProtocolStruct(byte cmd, int length) {
        this.cmd = cmd;
        this.length = length;
    }
}
