/*
 * Provides a logEvent entry point that accepts event details and discards them.
 */
package org.cocos2dx.cpp;

public class FabricUtils  {
    public static void logEvent(String eventName, String className, String functionName) {
        // Intentionally does nothing.
    }
}
