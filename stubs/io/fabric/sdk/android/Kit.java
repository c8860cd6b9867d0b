package io.fabric.sdk.android;

/**
 * Stand-in for a Fabric kit (Fabric is not served by any registry reached here).
 */
public abstract class Kit {
}
