/*
 * Stand-in for Fabric's kit type (io.fabric.sdk.android, crash reporting; not served by any
 * registry). It does nothing.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
