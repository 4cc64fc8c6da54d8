/*
 * An empty final class with no fields or methods.
 */
package com.drabevia.framework.net;

public final class NetWorkClient {
}
