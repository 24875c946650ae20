/*
 * Holds one third-party platform's app credentials, provider tags, store type and an optional push
 * sub-config as mutable fields with plain getters and setters. Strings start empty, while the tags
 * and push config start null.
 */
package com.prilanor.android.third.common;

/**
 * 第三方平台相关配置信息类
 */

public class PlatformConfig extends Config {
	private String appId = "";

	private String appKey = "";

	private String appSecret = "";

	private UMPushThirdConfig mUMPushThirdConfig = null;

	/**
	 * Stays null until setProviderTags runs, so callers of getProviderTags must handle null.
	 */
	private String[] providerTags;

	private AppStoreType appStore = AppStoreType.unspecified;

	public enum AppStoreType {
		unspecified, googleplay, amazon, other
	}

	/**
	 * Non-static inner class, so creating one needs an enclosing instance, as in config.new
	 * UMPushThirdConfig().
	 */
	public class UMPushThirdConfig {
		public String appId = "";
		public String appKey = "";
		public String appSecret = "";
		public String channel = "";
	}

	public String getAppId() {
		return appId;
	}

	public String getAppKey() {
		return appKey;
	}

	public String getAppSecret() {
		return appSecret;
	}

	public AppStoreType getAppStore() {
		return appStore;
	}

	@Override
	public String[] getProviderTags() {
		return providerTags;
	}

	public UMPushThirdConfig getUMPushThirdConfig() {
		return mUMPushThirdConfig;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setAppSecret(String appSecret){
		this.appSecret = appSecret;
	}

	/**
	 * 设置应用商店类型
	 */
	public void setAppStore(AppStoreType appStore) {
		this.appStore = appStore;
	}

	/**
	 * 提供商标识
	 */
	public void setProviderTags(String... providerTags) {
		this.providerTags = providerTags;
	}

	public void setUMPushThirdConfig(UMPushThirdConfig mUMPushThirdConfig) {
		this.mUMPushThirdConfig = mUMPushThirdConfig;
	}
}
