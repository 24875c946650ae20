/*
 * Per-browser session state: a stack of visited pages, navigation options, a flag saying whether
 * back is allowed, and the same five share fields as WebConfig. Pages are pushed with put, read
 * with getTop and removed with pop, and both reads return null instead of throwing when the stack
 * is empty. setConfig copies only the share fields between sessions, leaving the pages, navOpts
 * and backable untouched.
 */
package com.prilanor.android.module.webview.helper;

import androidx.annotation.NonNull;

import com.prilanor.android.module.webview.entity.NavOpts;
import com.prilanor.android.module.webview.entity.WebPage;

import java.io.Serializable;
import java.util.Stack;

public final class WebSession implements Serializable {
	private static final long serialVersionUID = -8398897473291641436L;
	/**
	 * LIFO history of pages, created by every constructor, so it is never null; java.util.Stack is
	 * a synchronized Vector.
	 */
	private final Stack<WebPage> pageStack;
	private NavOpts navOpts;
	private String shareTitle = "";
	private String shareText = "";
	private String shareUrl = "";
	private String shareImageUrl = "";
	/**
	 * Public and defaulting to 1, so callers can change it without going through the setter.
	 */
	public int shareMoreButton = 1;
	private boolean backable = true;

	public WebSession() {
		this.pageStack = new Stack<>();
	}

	/**
	 * Chaining to this() is what creates pageStack; without it this constructor would leave the
	 * stack null.
	 */
	public WebSession(String shareTitle, String shareText, String shareUrl, String shareImagePath) {
		this();
		this.shareTitle = shareTitle;
		this.shareText = shareText;
		this.shareUrl = shareUrl;
		this.shareImageUrl = shareImagePath;
	}
	
	/**
	 * 导航设置项
	 */
	public NavOpts getNavOpts() {
		return navOpts;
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
	
	public WebPage getTop() {
		// The hasPage check avoids Stack.peek's EmptyStackException; a null pushed through put
		// also comes back as null here, even though hasPage is then true.
		return !hasPage() ? null : pageStack.peek();
	}
	
	public boolean hasPage() {
		return !pageStack.isEmpty();
	}
	
	/**
	 * @return 是否可以执行返回操作
	 */
	public boolean isBackable() {
		return backable;
	}
	
	public WebPage pop()
	{
		return !hasPage() ? null : this.pageStack.pop();
	}
	
	public void put(WebPage page)
	{
		// Stack.push accepts null, so nothing stops a null page from entering the history.
		this.pageStack.push(page);
	}
	
	public void setBackable(boolean backable) {
		this.backable = backable;
	}
	
	/**
	 * Copies only the five share fields; the page stack, navOpts and backable of this session stay
	 * as they were.
	 */
	public void setConfig(@NonNull WebSession original)
	{
		this.shareTitle = original.shareTitle;
    	this.shareText = original.shareText;
    	this.shareUrl = original.shareUrl;
    	this.shareImageUrl = original.shareImageUrl;
    	this.shareMoreButton = original.shareMoreButton;
	}
	
	public void setNavOpts(NavOpts navOpts) {
		this.navOpts = navOpts;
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
		// Leaves out the page stack, navOpts and backable, so two sessions that print the same may
		// still differ.
		final StringBuilder sb = new StringBuilder("WebSession{");
		sb.append("shareTitle='").append(shareTitle).append('\'');
		sb.append(", shareText='").append(shareText).append('\'');
		sb.append(", shareUrl='").append(shareUrl).append('\'');
		sb.append(", shareImageUrl='").append(shareImageUrl).append('\'');
		sb.append(", shareMoreButton=").append(shareMoreButton);
		sb.append('}');
		return sb.toString();
	}
}
