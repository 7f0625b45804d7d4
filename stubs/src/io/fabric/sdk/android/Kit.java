package io.fabric.sdk.android;

/**
 * Stand-in for Fabric's Kit (the Fabric SDK is not served): a component that Fabric.with starts.
 */
public abstract class Kit {
}
