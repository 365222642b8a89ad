package com.cynolin.myvocappslite;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
