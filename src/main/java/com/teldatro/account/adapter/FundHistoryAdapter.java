/*
 * Turns a list of transaction-history maps into list rows and picks a layout from each row's
 * "opration_type" value. Purchases, reinvested dividends or splits, cash dividends, and partial or
 * full redemptions each fill different fields. getView makes a fresh HistoryViewHolder and
 * inflates a new view on every call rather than reusing convertView. The date, type and code
 * filter setters only store strings, and getCount reports the whole item list.
 */
package com.teldatro.account.adapter;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldatro.account.R;
import com.teldatro.account.util.StringUtils;

import java.util.List;
import java.util.Map;

public class FundHistoryAdapter extends BaseAdapter {

	public Context context;
	private LayoutInflater inflater;
	private List items; // 历史数据
	private String tag = "ShowHistoryListViewAdapter";
	private String codeFilter;
	private String typeFilter;
	private String dateFilter;

	public FundHistoryAdapter(Context context, List items) {

		this.context = context;
		inflater = LayoutInflater.from(context);
		this.items = items;
		Log.i(tag, "ShowHistoryListViewAdapter listItems=" + items);

	}

	public void setDateFilter(String dateFilter) {
		this.dateFilter = dateFilter;
	}

	public void setTypeFilter(String typeFilter) {
		this.typeFilter = typeFilter;
	}

	public void setCodeFilter(String codeFilter) {
		this.codeFilter = codeFilter;
	}

	@Override
	public int getCount() {// 数组的长度就是ListView的长度
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder is made on each call. It is attached to the view as its tag at the end but
		// is never read back here.
		HistoryViewHolder holder = new HistoryViewHolder(this);
		// The "" concatenation turns a missing type into the text "null".
		String opration_type = "" + ((Map) items.get(position)).get("opration_type");

		if (StringUtils.isNotEmpty(opration_type)) {
			// Purchase (申购) shows the date, a fixed label, the amount with 元 appended, the
			// dividend mode, the produced shares, the same-day unit net value and the fee.
			if ("申购".equals(opration_type)) {
				convertView = inflater.inflate(R.layout.show_history_shengou_item, null);
				holder.operationType = (TextView) convertView.findViewById(R.id.TextView_opration_type);
				holder.operationDate = (TextView) convertView.findViewById(R.id.TextView_opration_date);
				holder.operationDate.setText((String) ((Map) items.get(position)).get("opration_date"));
				holder.operationType.setText("基金申购：");
				holder.buyMoney = (TextView) convertView.findViewById(R.id.TextView_buy_money);
				holder.dividendType = (TextView) convertView.findViewById(R.id.TextView_dividend_type);
				holder.shareOfProduction = (TextView) convertView.findViewById(R.id.TextView_share_of_production);
				holder.poundage = (TextView) convertView.findViewById(R.id.TextView_poundage);
				holder.buyMoney.setText((String) ((Map) items.get(position)).get("buy_money") + "元");
				holder.dividendType.setText((String) ((Map) items.get(position)).get("dividends_mode"));
				// Only writes hold_amount to standard output; the row does not display it.
				System.out.println(((Map) items.get(position)).get("hold_amount"));
				holder.shareOfProduction.setText((String) ((Map) items.get(position)).get("share_of_production"));
				holder.sameDayUnitNet = (TextView) convertView.findViewById(R.id.TextView_same_day_unit_net);
				holder.sameDayUnitNet.setText((String) ((Map) items.get(position)).get("same_day_unit_net"));
				// The fee string goes through Html.fromHtml, so markup in it shows as styled text.
				String poundage = "" + ((Map) items.get(position)).get("poundage");
				if (StringUtils.isNotEmpty(poundage) && !"null".equals(poundage)) {
					holder.poundage.setText(Html.fromHtml(poundage));
				}
			} else if ("红利再投".equals(opration_type) || "拆分".equals(opration_type)) {
				if ("拆分".equals(opration_type)) {
					opration_type = "基金拆分";
				}
				convertView = inflater.inflate(R.layout.show_history_other_item, null);
				holder.shareOfProduction = (TextView) convertView.findViewById(R.id.TextView_share_of_production);
				// Shares are shown with 份 appended.
				holder.shareOfProduction.setText((String) ((Map) items.get(position)).get("share_of_production") + "份");
				holder.operationType = (TextView) convertView.findViewById(R.id.TextView_opration_type);
				holder.operationType.setText(opration_type + "：");
				holder.operationDate = (TextView) convertView.findViewById(R.id.TextView_opration_date);
				holder.operationDate.setText((String) ((Map) items.get(position)).get("opration_date"));
			} else if ("现金分红".equals(opration_type)) {
				convertView = inflater.inflate(R.layout.show_history_other_item, null);
				holder.shareOfProduction = (TextView) convertView.findViewById(R.id.TextView_share_of_production);
				holder.shareOfProduction.setText((String) ((Map) items.get(position)).get("dividends_money") + "元");
				holder.operationType = (TextView) convertView.findViewById(R.id.TextView_opration_type);
				holder.operationType.setText(opration_type + "：");
				holder.operationDate = (TextView) convertView.findViewById(R.id.TextView_opration_date);
				holder.operationDate.setText((String) ((Map) items.get(position)).get("opration_date"));
			} else if ("部分赎回".equals(opration_type) || "全部赎回".equals(opration_type)) {
				convertView = inflater.inflate(R.layout.show_history_shuhui_item, null);
				holder.operationDate = (TextView) convertView.findViewById(R.id.TextView_opration_date);
				holder.operationType = (TextView) convertView.findViewById(R.id.TextView_opration_type);
				holder.sameDayUnitNet = (TextView) convertView.findViewById(R.id.TextView_same_day_unit_net);
				holder.redeemMoney = (TextView) convertView.findViewById(R.id.TextView_redeem_money);
				holder.redeemAmount = (TextView) convertView.findViewById(R.id.TextView_redeem_amount);
				holder.redeemRate = (TextView) convertView.findViewById(R.id.TextView_redeem_rate);
				holder.operationDate.setText((String) ((Map) items.get(position)).get("opration_date"));
				holder.operationType.setText("基金赎回：");
				holder.redeemMoney.setText((String) ((Map) items.get(position)).get("buy_money"));
				holder.sameDayUnitNet.setText((String) ((Map) items.get(position)).get("same_day_unit_net"));
				// The redeem view first receives buy_money above, and this redeem_money text then
				// replaces it, so redeem_money is what appears.
				holder.redeemMoney.setText((String) ((Map) items.get(position)).get("redeem_money") + "元");
				// The redeemed share count is taken from the share_of_production key.
				holder.redeemAmount.setText((String) ((Map) items.get(position)).get("share_of_production"));
				String rate = "" + ((Map) items.get(position)).get("poundage");
				if (StringUtils.isNotEmpty(rate) && !"null".equals(rate)) {
					holder.redeemRate.setText(Html.fromHtml(rate));
				}
			}
		}
		// 操作类型缺失或未知时显示一个空行，不沿用复用行的旧内容
		if (holder.operationType == null) {
			convertView = inflater.inflate(R.layout.show_history_other_item, null);
		}
		convertView.setTag(holder);
		return convertView;
	}
}
