package com.dorronex.xblerge;

import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A crash in the started app is logged by the crash handler in the app's folder of the device's shared storage. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
    @Test
    public void crashLogLandsInTheAppStorage() throws Exception {
        File log = new File(Environment.getExternalStorageDirectory(), "xblerge/crash/log.txt");
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("crash-test");
        });
        System.setSecurityManager(new SecurityManager() { // the device ends the crashed process, not this JVM
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("process ended");
            }
        });
        try {
            crashing.start();
            crashing.join();
        } finally {
            System.setSecurityManager(null);
        }
        assertTrue(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).contains("crash-test"));
    }
}
