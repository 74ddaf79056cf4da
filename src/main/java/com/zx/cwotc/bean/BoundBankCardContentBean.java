/*
 * Empty Serializable type whose fixed serialVersionUID keeps Bundle round trips compatible.
 */
package com.zx.cwotc.bean;

import java.io.Serializable;

/**
 * 已绑定的银行卡，经 Bundle 传递
 */
public class BoundBankCardContentBean implements Serializable {
	private static final long serialVersionUID = 1L;
}
