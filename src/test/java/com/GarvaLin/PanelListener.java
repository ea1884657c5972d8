package com.GarvaLin;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

import java.io.File;
import java.net.Socket;

/**
 * Registered with surefire: starts the panel stand-in (stubs/panel) as its own process before any
 * test, unless one already listens on 127.0.0.1:443, and stops it after the run.
 */
public class PanelListener extends RunListener {

    private Process panel;

    @Override
    public void testRunStarted(Description description) throws Exception {
        // A panel started by hand is reused and left running, since panel stays null.
        if (listening()) {
            return;
        }
        File java = new File(System.getProperty("java.home"), "bin/java");
        // Runs the source file with this same JVM. The path is relative, so the run must start in
        // the module directory. inheritIO puts the panel's output in the build log.
        panel = new ProcessBuilder(java.getPath(), "stubs/panel/Panel.java").inheritIO().start();
        // Waits at most 300 × 100 ms = 30 s. If the panel never listens, the run goes on and tests
        // fail on their own timeouts.
        for (int i = 0; i < 300 && !listening(); i++) {
            Thread.sleep(100);
        }
    }

    @Override
    public void testRunFinished(Result result) {
        if (panel != null) {
            // Stops only a process this listener started.
            panel.destroy();
        }
    }

    private static boolean listening() {
        // A bare connect probe; the socket is closed at once.
        try (Socket ignored = new Socket("127.0.0.1", 443)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
