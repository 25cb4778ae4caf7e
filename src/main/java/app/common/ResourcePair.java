/*
 * Holds two compile-time integer constants, first and second, for shared use.
 */
package app.common;

public final class ResourcePair {
	public static final int first = 0x7f100066;
	public static final int second = 0x7f100067;
}
