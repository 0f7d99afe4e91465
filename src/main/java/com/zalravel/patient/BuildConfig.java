package com.zalravel.patient;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
