/*
 * An empty final class that declares no members.
 */
package com.zx.cwotc;

public final class ResourceStub {
}
