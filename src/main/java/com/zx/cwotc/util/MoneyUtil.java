/*
 * Formats amounts with exactly two decimals and no grouping, rounding half-even: 0.125 → "0.12",
 * 1234.5 → "1234.50"; the String overload needs text that parses as a double.
 */
package com.zx.cwotc.util;

import java.text.DecimalFormat;

/**
 * 金额显示：保留两位小数(元)
 */
public class MoneyUtil {
	public static String format(double money) {
		return new DecimalFormat("0.00").format(money);
	}

	public static String format(String money) {
		return format(Double.parseDouble(money));
	}
}
