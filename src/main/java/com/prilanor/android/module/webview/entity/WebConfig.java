/*
 * Serializable carrier of sharing settings: title, text, link, image link and an int option that
 * defaults to 1. A config is filled through the four-string constructor or the setters, or by
 * copying another instance with setConfig, and is read back through the getters.
 */
package com.prilanor.android.module.webview.entity;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 具名对象，配置需要共享的值：比如分享
 */
public final class WebConfig implements Serializable
{
	/**
	 * An explicit UID keeps earlier serialized forms readable after the class changes; WebSession
	 * declares the same value.
	 */
	private static final long serialVersionUID = -8398897473291641436L;
	
	public String shareTitle = "";
	
	public String shareText = "";
	
	public String shareUrl = "";
	
	public String shareImageUrl = "";
	
	public int shareMoreButton = 1;
	
	public WebConfig() {
		super();
	}
	
	/**
	 * The shareImagePath argument goes into shareImageUrl, and shareMoreButton keeps its default
	 * of 1 because this constructor never sets it.
	 */
	public WebConfig(String shareTitle, String shareText, String shareUrl, String shareImagePath) {
		this.shareTitle = shareTitle;
		this.shareText = shareText;
		this.shareUrl = shareUrl;
		this.shareImageUrl = shareImagePath;
	}
	
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	
	public String getShareImageUrl() {
		return shareImageUrl;
	}
	
	public int getShareMoreButton() {
		return this.shareMoreButton;
	}
	
	public String getShareText() {
		return shareText;
	}
	
	public String getShareTitle() {
		return shareTitle;
	}
	
	public String getShareUrl() {
		return shareUrl;
	}
	
	/**
	 * Copies all five share fields from original by reference, which is harmless for immutable
	 * strings; a null original fails with a NullPointerException on the first field read, despite
	 * the annotation.
	 */
	public void setConfig(@NonNull WebConfig original)
	{
		this.shareTitle = original.shareTitle;
    	this.shareText = original.shareText;
    	this.shareUrl = original.shareUrl;
    	this.shareImageUrl = original.shareImageUrl;
    	this.shareMoreButton = original.shareMoreButton;
	}
	
	public void setShareImageUrl(String shareImageUrl) {
		this.shareImageUrl = shareImageUrl;
	}

	public void setShareMoreButton(int shareMoreButton) {
		this.shareMoreButton = shareMoreButton;
	}
	
	public void setShareText(String shareText) {
		this.shareText = shareText;
	}
	
	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}
	
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	
	@Override
	public String toString()
	{
		// Lists all five fields; a null string shows up as the text null, because StringBuilder
		// appends it that way.
		final StringBuilder sb = new StringBuilder("WebConfig{");
		sb.append("shareTitle='").append(shareTitle).append('\'');
		sb.append(", shareText='").append(shareText).append('\'');
		sb.append(", shareUrl='").append(shareUrl).append('\'');
		sb.append(", shareImageUrl='").append(shareImageUrl).append('\'');
		sb.append(", shareMoreButton=").append(shareMoreButton);
		sb.append('}');
		return sb.toString();
	}
}
