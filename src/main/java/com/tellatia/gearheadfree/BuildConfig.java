package com.tellatia.gearheadfree;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
