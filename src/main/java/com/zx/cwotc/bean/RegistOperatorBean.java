package com.zx.cwotc.bean;

/**
 * 注册返回中的 sysOperator 对象，没有字段被读取
 */
public class RegistOperatorBean {
}
