/*
 * Serializable record of ten public string fields, each starting as an empty string so that
 * readers see "" rather than null until a value is assigned.
 */
package com.prilanor.android.module.webview.entity;

import java.io.Serializable;

public class WatchWebViewEntity implements Serializable {
    public  String menuName = "";
    public  String menuTo = "";
    public  String menuOpenAsUrl = "";
    public  String title = "";
    public  String mime = "";
    public  String file  = "";
    public  String type  = "";
    public  String desc  = "";
    public  String ext  = "";
    public String action = "";

}
