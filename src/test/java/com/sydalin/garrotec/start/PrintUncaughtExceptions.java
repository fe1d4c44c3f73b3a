package com.sydalin.garrotec.start;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric plugin (META-INF/services): before each test's application starts, gives the JVM a
 * default handler that prints an uncaught exception, as a plain JVM does. Crashlytics hands each
 * uncaught exception on to the default handler and, when there is none, ends the process, which
 * would end the whole test JVM without a report.
 */
public class PrintUncaughtExceptions implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                System.err.println("Uncaught exception in thread \"" + thread.getName() + "\":");
                e.printStackTrace();
            });
        }
    }
}
