/*
 * A FileProvider subclass that adds no behavior of its own.
 */
package com.mivorio.dev678369.app871883;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}
