// Stand-in for the Mgmi ad SDK's BootAdBean (vendor SDK, not served): a boot ad, of which there is none.
package com.teltenix.net.bean;

public class BootAdBean {
}
