/*
 * Build constants for this library: release build type, debug off, and its package name.
 */
package com.mivibex.extendedrecyclerview;

public final class ExtendedRecyclerViewBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.mivibex.extendedrecyclerview";
  public static final String BUILD_TYPE = "release";
}
