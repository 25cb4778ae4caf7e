/*
 * Declares an empty public class with no fields or methods.
 */
package com.gardevik.glm.mobile.app_part.utils;

public class UIThread {

}
