/*
 * One configuration entry filled by Gson. cfgValue is always text, so a version or a distance must
 * be parsed by the caller.
 */
package com.zx.cwotc.bean;

/**
 * 系统配置项：cfgValue 值，cfgSystem 1 为强制更新，cfgRemark 说明(或安装包地址)
 */
public class UpdateVersionContentBean {
	private long cfgId;
	private String cfgName;
	private String cfgRemark;
	private int cfgSystem;
	private String cfgValue;

	public long getCfgId() {
		return cfgId;
	}

	public String getCfgName() {
		return cfgName;
	}

	public String getCfgRemark() {
		return cfgRemark;
	}

	public int getCfgSystem() {
		return cfgSystem;
	}

	public String getCfgValue() {
		return cfgValue;
	}
}
