/*
 * Build constants for the switch button library: a release build, debug off, no flavor, version
 * code 18 and version name 1.4.1.
 */
package com.kyleduo.switchbutton;

public final class SwitchButtonBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.kyleduo.switchbutton";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 18;
  public static final String VERSION_NAME = "1.4.1";
}
