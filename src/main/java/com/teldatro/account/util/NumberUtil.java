/*
 * Rounds doubles half-up to a given number of decimals through BigDecimal, returning either a
 * double or fixed-scale text.
 */
package com.teldatro.account.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数字工具，四舍五入到指定小数位
 */
public class NumberUtil {

	public static double round(double value, int scale) {
		return scale(value, scale).doubleValue();
	}

	/**
	 * 格式化为固定小数位的文字，如 format(1.5,2) = "1.50"
	 */
	public static String format(double value, int scale) {
		return scale(value, scale).toPlainString();
	}

	private static BigDecimal scale(double value, int scale) {
		// valueOf goes through the double's shortest decimal text, so 2.675 at scale 2 becomes
		// 2.68; halves round away from zero, so -1.5 at scale 0 gives -2.
		return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP);
	}
}
