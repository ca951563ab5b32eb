/*
 * Carries the fund book totals as eight strings; the first four fields have getters and setters,
 * the last four only setters, so those values cannot be read back through this class.
 */
package com.teldatro.account.model;

/**
 * 基金账本的合计
 */
public class FundRecord {

	/**
	 * Amounts are kept as text, so this class does no arithmetic or formatting; callers supply the
	 * exact strings.
	 */
	private String principal;		//购买金额
	private String newPrice;		//当前成本
	private String redeemMoney;		//赎回金额
	private String fenhongValue;	//现金分红
	private String marketCost;		//最新市值
	private String returnValue;		//总收益
	private String returnRate;		//收益率
	private String dayIncomeDate;	//日收益日期

	public String getPrincipal() {
		return principal;
	}

	public void setPrincipal(String principal) {
		this.principal = principal;
	}

	public String getNewPrice() {
		return newPrice;
	}

	public void setNewPrice(String newPrice) {
		this.newPrice = newPrice;
	}

	public String getRedeemMoney() {
		return redeemMoney;
	}

	public void setRedeemMoney(String redeemMoney) {
		this.redeemMoney = redeemMoney;
	}

	public String getFenhongValue() {
		return fenhongValue;
	}

	public void setFenhongValue(String fenhongValue) {
		this.fenhongValue = fenhongValue;
	}

	public void setMarketCost(String marketCost) {
		this.marketCost = marketCost;
	}

	public void setReturnValue(String returnValue) {
		this.returnValue = returnValue;
	}

	public void setReturnRate(String returnRate) {
		this.returnRate = returnRate;
	}

	public void setDayIncomeDate(String dayIncomeDate) {
		this.dayIncomeDate = dayIncomeDate;
	}
}
