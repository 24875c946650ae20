/*
 * Serializable holder for three strings, file, mime and type, which are set and read only through
 * plain setters and getters, with no defaults or checks, so each stays null until it is set.
 */
package com.prilanor.android.module.webview.entity;

import java.io.Serializable;

/**
 * 保存参数
 */
public final class SaveOpts implements Serializable
{
	private String file;
	private String mime;
	private String type;
	
	public String getFile() {
		return file;
	}
	
	public String getMime() {
		return mime;
	}
	
	public String getType() {
		return type;
	}
	
	public void setFile(String file) {
		this.file = file;
	}
	
	public void setMime(String mime) {
		this.mime = mime;
	}
	
	public void setType(String type) {
		this.type = type;
	}
}
