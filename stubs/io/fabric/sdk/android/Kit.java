// Stand-in for Fabric's Kit (crash reporting SDK, not served): a kit that Fabric.with takes.
package io.fabric.sdk.android;

public abstract class Kit {
}
