package com.prilanor.android.app.core;

/**
 * The app's Application base with no setup of its own, for tests of the core.
 */
public class CoreTestApp extends ApplicationBase {
}
