/*
 * Converts a purchase amount into fund shares after taking out a percentage fee.
 */
package com.teldatro.account.common;

import com.teldatro.account.util.NumberUtil;
import com.teldatro.account.util.StringUtils;

/**
 * 净值计算器
 */
public class NetValueCalculator {
	
	/**
	 * 根据单位净值、申购金额计算申购份额
	 * @param purchaseAmount 申购金额
	 * @param netAssetValue 单位净值
	 * @param purchaseRate 申购费
	 * @return 申购份额
	 */
	public static String calcNetAmount(String purchaseAmount,String netAssetValue,String purchaseRate){
		// An empty fee counts as 0 and an empty net value as 1; an empty amount yields an empty
		// string.
		double purchaseRateValue = StringUtils.isEmpty(purchaseRate)?0:Double.parseDouble(purchaseRate);
		double netAssetValueValue = StringUtils.isEmpty(netAssetValue)?1:Double.parseDouble(netAssetValue);
		// For example, 1000 at fee 1.5 gives 1000/1.015 ≈ 985.22, which is then divided by the net
		// value.
		return StringUtils.isNotEmpty(purchaseAmount)?NumberUtil.format(NumberUtil.round(Double.parseDouble(purchaseAmount)/(1+purchaseRateValue/100),2)/netAssetValueValue,2):"";
	}

}
