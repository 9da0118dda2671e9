package com.cylano.game.spider.solitaire;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.cylano.game.spider.solitaire";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 50000;
  public static final String VERSION_NAME = "5.0.0.20220608";
}
