package com.prilanor.android.module.webview.entity;

import java.io.Serializable;

/**
 * The navigation settings of a web session (WebSession holds one).
 */
public class NavOpts implements Serializable {
}
