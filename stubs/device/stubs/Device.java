// Device stand-in (a TV and its remote, which can't be had here): starts a named activity of the
// app under Robolectric on a TV-sized screen with the login server stand-in beside it, then reads
// typed commands from standard input and prints what the screen shows after each.
package stubs;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class Device {

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.out.println("usage: Device <activity class>");
            System.exit(2);
        }
        System.setProperty("device.activity", args[0]);
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.out.println("login server: " + LoginServer.start().getBaseUrl());
        Result result = JUnitCore.runClasses(DeviceSession.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
