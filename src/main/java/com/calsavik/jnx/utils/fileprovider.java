/*
 * An empty FileProvider subclass; all its behavior comes from FileProvider.
 */
package com.calsavik.jnx.utils;

import android.support.v4.content.FileProvider;

public class fileprovider extends FileProvider {
}
