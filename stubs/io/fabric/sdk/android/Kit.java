// Stand-in for Fabric's Kit (io.fabric.sdk.android), which no registry here serves: the base type of
// what Fabric.with is given. It holds nothing.
package io.fabric.sdk.android;

public abstract class Kit {
}
