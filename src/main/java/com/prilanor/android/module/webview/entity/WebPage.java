package com.prilanor.android.module.webview.entity;

import java.io.Serializable;

/**
 * A page of a web session's history (WebSession keeps them newest on top).
 */
public class WebPage implements Serializable {
}
