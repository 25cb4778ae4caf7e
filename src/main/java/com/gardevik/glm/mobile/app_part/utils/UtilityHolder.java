/*
 * Declares a final class with no members, so it cannot be subclassed.
 */
package com.gardevik.glm.mobile.app_part.utils;

public final class UtilityHolder {
}
