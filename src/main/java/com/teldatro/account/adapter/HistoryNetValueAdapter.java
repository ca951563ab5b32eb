/*
 * Renders historical net value rows from a list of Maps, reusing each inflated row through a
 * HistoryNetValueViewHolder stored as its tag. getView reads the date, current net value and daily
 * change for the position. A date or net value that is blank, "null" or "0" becomes "--". A daily
 * change that is present is given a percent sign and sent to ColorTextUtils.setRateColor together
 * with the adapter's context, which is kept for that call.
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
import com.teldatro.account.util.StringUtils;

import java.util.List;
import java.util.Map;

public class HistoryNetValueAdapter extends BaseAdapter{
    private Context context;
    private LayoutInflater inflater;
    private List items;
    
    public HistoryNetValueAdapter(Context c,List list) {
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
        HistoryNetValueViewHolder holder;
        if(convertView == null){
            holder = new HistoryNetValueViewHolder(this);
            
            convertView = inflater.inflate(R.layout.history_net_value_item, null);
            
            holder.date = (TextView) convertView.findViewById(R.id.TextView_net_value_date);
            holder.currentNetValue = (TextView) convertView.findViewById(R.id.TextView_current_net_value);
            holder.dailyRiseDrop = (TextView) convertView.findViewById(R.id.TextView_daily_rise_drop);
            
            convertView.setTag(holder);
        }else{
            holder = (HistoryNetValueViewHolder) convertView.getTag();
        }
        
        
        String date = (String)((Map)items.get(position)).get("net_value_date");
        String currentNetValue = (String)((Map)items.get(position)).get("current_net_value");
        String cumulativeNetValue= (String)((Map)items.get(position)).get("cumulative_net_value");
        // Unlike the other fields this uses toString, so any value type is accepted; for example a
        // Double 1.25 becomes "1.25". A missing "daily_rise_drop" entry throws
        // NullPointerException here.
        String dailyRiseDrop = ((Map)items.get(position)).get("daily_rise_drop").toString();
        
        // A date of exactly "0" is treated as absent, the same as an empty value or "null".
        if(StringUtils.isEmpty(date) || "null".equals(date) || "0".equals(date)){
            date = "--";
        }
        
        if(StringUtils.isEmpty(currentNetValue) || "null".equals(currentNetValue) || "0".equals(currentNetValue)){
            currentNetValue = "--";
        }
        
        if(!StringUtils.isEmpty(cumulativeNetValue) && !"null".equals(cumulativeNetValue) && "0".equals(cumulativeNetValue)){
        }
        
        holder.date.setText(date);
        holder.currentNetValue.setText(currentNetValue);
        
        // The change is shown with a percent sign when it is non-empty and is not "null" or exactly
        // "0"; so "-0.8" is passed as "-0.8%", and "0.00" is still passed as "0.00%". Otherwise a
        // black "--" replaces whatever a recycled row showed.
        if(!StringUtils.isEmpty(dailyRiseDrop) && !"null".equals(dailyRiseDrop) && !"0".equals(dailyRiseDrop)){
          ColorTextUtils.setRateColor(holder.dailyRiseDrop, dailyRiseDrop + "%",context);
      }else{
          ColorTextUtils.setRateColor(holder.dailyRiseDrop, "--",context);
      }
        
        
        return convertView;
    }
    
}
