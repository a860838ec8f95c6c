/*
 * Command-line runner. It joins the arguments into the launch.calls property, so Login and Pay:1,x
 * become Login;Pay:1,x. It then starts StubServer, runs LaunchProbe through JUnitCore and exits
 * with 0 on success or 1 on failure.
 */
package com.dravalix.xiyou;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import stubserver.StubServer;

/** The start: runs the app in Robolectric (LaunchProbe) with the stand-in server up; arguments are game calls. */
public class Launch {
    public static void main(String[] args) throws Exception {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // An argument that itself contains a semicolon is later split into two calls.
        System.setProperty("launch.calls", String.join(";", args));
        StubServer.start();
        Result result = JUnitCore.runClasses(LaunchProbe.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("launch failed: " + failure.getMessage());
            System.out.println(failure.getTrace());
        }
        System.out.println(result.wasSuccessful() ? "launch OK" : "launch FAILED");
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
