/*
 * Subclasses the support library FileProvider without adding or changing any behavior.
 */
package com.mivorio.dev230101.app310734;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}
