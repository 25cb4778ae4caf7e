/*
 * Holds one compile-time integer constant for use elsewhere in the app.
 */
package app.common;

public final class ResourceId {
	public static final int value = 0x7f0b003e;
}
