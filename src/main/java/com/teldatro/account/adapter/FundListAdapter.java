/*
 * Shows the user's own fund rows, where each position is a Map giving name, code, unit net, return
 * rate, market cost, date and daily change. getView reuses inflated rows through a
 * MyFundViewHolder tag and writes the plain fields directly. It parses the market cost as HTML and
 * routes both rates, with a percent sign appended, through ColorTextUtils.setRateColor using the
 * stored context. No dash substitution is done here, so values appear as the Map gives them.
 */
package com.teldatro.account.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldatro.account.R;
import com.teldatro.account.util.ColorTextUtils;

import java.util.List;
import java.util.Map;

  public class FundListAdapter extends BaseAdapter{
    
    public Context context;
    private LayoutInflater inflater;
    private List items;
    
    public FundListAdapter(Context c,List list) {
        super();
        context = c;
        inflater = LayoutInflater.from(c);
        items = list;
        
    }
    
    @Override
    public int getCount() {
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
        MyFundViewHolder holder;
        
        if(convertView == null){
            holder = new MyFundViewHolder(this);
            
            convertView = inflater.inflate(R.layout.content_my_fund_item, null);
            
            holder.fundName = (TextView) convertView.findViewById(R.id.TextView_fund_name);
            holder.fundCode = (TextView) convertView.findViewById(R.id.TextView_fund_code);
            holder.unitNet = (TextView) convertView.findViewById(R.id.TextView_unit_net);
            holder.dailyRiseDrop = (TextView) convertView.findViewById(R.id.TextView_daily_rise_drop);
            holder.returnRate = (TextView) convertView.findViewById(R.id.TextView_fund_return_rate);
            holder.marketCost = (TextView) convertView.findViewById(R.id.TextView_fund_market_cost);
            holder.returnValue = (TextView) convertView.findViewById(R.id.TextView_fund_return_value);
			holder.fundDate = (TextView) convertView.findViewById(R.id.TextView_myfund_date);
			
            convertView.setTag(holder);
        }else{
            holder = (MyFundViewHolder) convertView.getTag();
        }
        
        // Name and code are cast to String, so entries must hold Strings or null under these keys.
        holder.fundName.setText((String)((Map)items.get(position)).get("fund_name"));
        holder.fundCode.setText((String)((Map)items.get(position)).get("fund_code"));
        
        String unitNet = (String) ((Map)items.get(position)).get("unit_net");
        holder.unitNet.setText(unitNet);
        
        //日涨跌和收益率
        ColorTextUtils.setRateColor(holder.returnRate,((Map)items.get(position)).get("return_rate") + "%",context);//收益率
        
        // The market cost string is run through Html.fromHtml, so markup in it is rendered as
        // styled text rather than shown literally.
        String marketCost = (String)((Map)items.get(position)).get("fund_market_cost");
        CharSequence marketCostText =  Html.fromHtml(marketCost);
        holder.marketCost.setText(marketCostText);
        
        String fund_date = (String)((Map)items.get(position)).get("fund_date");
		holder.fundDate.setText(fund_date);
        // String concatenation turns a missing daily change into "null%", while a value of -1.2
        // becomes "-1.2%"; the return rate above is built the same way.
        ColorTextUtils.setRateColor(holder.dailyRiseDrop, ((Map)items.get(position)).get("daily_rise_drop") + "%",context);//日涨跌
        
        return convertView;
    }
    
}
