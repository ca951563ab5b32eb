/*
 * Shows watched funds with name, code, today's estimated value, its growth rate and a one-to-five
 * star grade. getView uses a holder: a new row is inflated and its views are looked up once, then
 * stored as the view's tag so recycled rows reuse the same ValuationViewHolder. Every field is
 * written on each call because a recycled row still shows the previous item's values.
 */
package com.teldatro.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldatro.account.R;
import com.teldatro.account.util.ColorTextUtils;
import com.teldatro.account.util.StringUtils;

import java.util.List;
import java.util.Map;

public class FundValuationAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List items; // 自选基金列表

	public FundValuationAdapter(Context context, List items) {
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

		ValuationViewHolder holder;
		if (convertView == null) {
			holder = new ValuationViewHolder(this);
			convertView = inflater.inflate(R.layout.content_valuation_item,
					null);
			holder.fundName = (TextView) convertView
					.findViewById(R.id.fund_name_tv);
			holder.fundCode = (TextView) convertView
					.findViewById(R.id.fund_code_tv);
			holder.dayValuation = (TextView) convertView
					.findViewById(R.id.TextView_day_valuation);
			holder.dayGrowthRate = (TextView) convertView
					.findViewById(R.id.TextView_day_growth_rate);
			holder.gradeIcon = (ImageView) convertView
					.findViewById(R.id.ImageView_grade);
			convertView.setTag(holder); // 将持有者和convertView做绑定
		} else {
			holder = (ValuationViewHolder) convertView.getTag(); // 重新获取convertView的持有者
		}
		holder.fundName.setText((String) ((Map) items.get(position)).get("fund_name"));
		holder.fundCode.setText((String) ((Map) items.get(position)).get("fund_code"));
		
		String dayValuation = (String) ((Map) items.get(position)).get("day_valuation");
		// Shows "--" unless the estimate passes StringUtils.isNotEmpty and is not the literal text
		// "null".
		if (StringUtils.isNotEmpty(dayValuation) && !"null".equals(dayValuation)) {
			holder.dayValuation.setText(dayValuation);
		}else{
			holder.dayValuation.setText("--");
		}
		String dayGrowthRate = (String) ((Map) items.get(position))
				.get("day_growth_rate");
		// The rate gets a percent sign appended and is handed, with the context, to
		// ColorTextUtils.setRateColor.
		ColorTextUtils.setRateColor(holder.dayGrowthRate, dayGrowthRate + "%",context);
		
		// The level is read through a string so any stored type is accepted. A missing or
		// non-numeric level, such as "null", makes parseInt throw NumberFormatException.
		int level = Integer.parseInt("" + ((Map) items.get(position)).get("level"));

		// Levels 1 to 5 pick the matching star drawable. Level 0 (pending) and any other number
		// show icon_star_0, so a recycled row keeps none of the previous item's stars.
		switch (level) {
		case 1:
			holder.gradeIcon.setBackgroundResource(R.drawable.icon_star_1);
			break;
		case 2:
			holder.gradeIcon.setBackgroundResource(R.drawable.icon_star_2);
			break;
		case 3:
			holder.gradeIcon.setBackgroundResource(R.drawable.icon_star_3);
			break;
		case 4:
			holder.gradeIcon.setBackgroundResource(R.drawable.icon_star_4);
			break;
		case 5:
			holder.gradeIcon.setBackgroundResource(R.drawable.icon_star_5);
			break;
		default:
			holder.gradeIcon.setBackgroundResource(R.drawable.icon_star_0);
			break;
		}
		
		return convertView;
	}
}
