/*
 * Shows market index rows with name, current value, change amount and change rate, reusing rows
 * through a ZhishuViewHolder stored as each view's tag. The current value is coloured by the sign
 * of the rate, and the change amount and rate are passed to ColorTextUtils.setRateColor.
 */
package com.teldatro.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldatro.account.R;
import com.teldatro.account.util.ColorTextUtils;

import java.util.List;
import java.util.Map;

public class FundZhishuAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List items; // 基金指数列表

	public FundZhishuAdapter(Context context, List items) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.items = items;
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
	public View getView(int position, View convertView,
			ViewGroup parent) {
		ZhishuViewHolder holder;
		if (convertView == null) {
			holder = new ZhishuViewHolder(this);

			// 如果当前的view为空的话就加载item布局文件
			convertView = inflater.inflate(R.layout.content_zhishu_item, null);
			holder.zhishuName = (TextView) convertView
					.findViewById(R.id.TextView_zhishu_name);
			holder.zhishuValue = (TextView) convertView
					.findViewById(R.id.TextView_zhishu_value);
			holder.increaseValue = (TextView) convertView
					.findViewById(R.id.TextView_increase_value);
			holder.increaseRate = (TextView) convertView
					.findViewById(R.id.TextView_increase_rate);
			convertView.setTag(holder); // 将持有者和convertView做绑定
		} else {
			holder = (ZhishuViewHolder) convertView.getTag(); // 重新获取convertView的持有者
		}

		holder.zhishuName.setText((String) ((Map) items.get(position))
				.get("zhishu_name"));
		// toString is called on the raw map values, so these keys must be present; a missing one
		// throws NullPointerException.
		String zhishuValue=((Map) items.get(position))
				.get("zhishu_value").toString();
		String increaseRate=((Map) items.get(position))
				.get("increase_rate").toString();
		// Any "-" in the rate marks a fall: "-1.25" gives green and "0.80" gives red.
		if (increaseRate.indexOf("-") == -1) {
			holder.zhishuValue.setTextColor(context.getResources().getColor(R.color.red));
		} else {
			holder.zhishuValue.setTextColor(context.getResources().getColor(R.color.green));
		}
				holder.zhishuValue.setText(zhishuValue);
		ColorTextUtils.setRateColor(holder.increaseValue,((Map) items.get(position))
				.get("increase_value").toString(),context);
		// Only the rate gets a percent sign; the change amount is passed as stored.
		ColorTextUtils.setRateColor(holder.increaseRate,increaseRate+"%",context);
		return convertView;
	}
}
