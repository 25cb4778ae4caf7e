/*
 * Subclasses FileProvider with no added members, so all of its behavior is FileProvider's.
 */
package com.gardevik.unifyface.unitytools;

import androidx.core.content.FileProvider;

public class MyProvider extends FileProvider {
}
