/*
 * One static data entry: a name, a value and a description as strings, plus an int sortId for
 * ordering.
 */
package com.zx.cwotc.bean;

/**
 * 一条系统静态数据
 */
public class SystemStaticInfo {
	private String codeName;
	private int sortId;
	private String codeValue;
	private String codeDesc;

	public String getCodeName() {
		return codeName;
	}

	public int getSortId() {
		return sortId;
	}

	public String getCodeValue() {
		return codeValue;
	}

	public String getCodeDesc() {
		return codeDesc;
	}
}
