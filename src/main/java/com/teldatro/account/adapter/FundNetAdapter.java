/*
 * Binds fund net value rows, each a Map with name, code, unit net, daily change, value date and a
 * star level. getView inflates a row only when none is recycled, and caches six views in a
 * NetListViewHolder tag. On every call it fills the text fields, passes the daily change with a
 * "%" suffix to ColorTextUtils.setRateColor, and picks a star drawable from the level. The list is
 * held by reference and read on each call.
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

public class FundNetAdapter extends BaseAdapter{
    private String TAG = "NetListViewAdapter";
    public Context context;
    
    private LayoutInflater inflater;
    private List items;
    
    public FundNetAdapter(Context c,List list) {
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
        NetListViewHolder holder;
        if(convertView == null){
            
            holder = new NetListViewHolder(this);
            
            convertView = inflater.inflate(R.layout.content_net_item, null);
            
            holder.fundName = (TextView) convertView.findViewById(R.id.TextView_fund_name);
            holder.fundCode = (TextView) convertView.findViewById(R.id.TextView_fund_code);
            holder.unitNet = (TextView) convertView.findViewById(R.id.TextView_unit_net);
            holder.dailyRiseDrop = (TextView) convertView.findViewById(R.id.TextView_daily_rise_drop);
            holder.gradeImage = (ImageView) convertView.findViewById(R.id.ImageView_grade);
			holder.valueDate = (TextView) convertView.findViewById(R.id.TextView_value_date);
            convertView.setTag(holder);
        }else{
            holder = (NetListViewHolder) convertView.getTag();
        }
        
        holder.fundName.setText((String)((Map)items.get(position)).get("fund_name"));
        holder.fundCode.setText((String)((Map)items.get(position)).get("fund_code"));
        
        String unitNet = (String) ((Map)items.get(position)).get("unit_net");
        
        // The unit net is shown only when StringUtils.isNotEmpty accepts it and it is not the
        // literal "null"; otherwise "--" is shown.
        if(StringUtils.isNotEmpty(unitNet) && !"null".equals(unitNet)){
            holder.unitNet.setText(unitNet);
        }else{
            holder.unitNet.setText("--");
        }
        
        String daily_rise_drop = (String) ((Map)items.get(position)).get("daily_rise_drop");
        // A missing daily change is concatenated as "null%", while "2.1" becomes "2.1%".
        ColorTextUtils.setRateColor(holder.dailyRiseDrop, daily_rise_drop + "%",context);
        
        String value_date = (String) ((Map)items.get(position)).get("value_date");//净值日期
        
        // "--" is shown when the value date is null or when the daily change string equals "null";
        // otherwise the raw date is shown.
        if(value_date == null || "null".equals(daily_rise_drop)){
        	holder.valueDate.setText("--");
        }else{
        	holder.valueDate.setText(value_date);
        }
        
      //0待定，1一星，2二星，3三星，4四星，5五星
      String gradeString = "" + ((Map)items.get(position)).get("level");
      // Prefixing "" lets the level arrive as an Integer or a String. A missing level becomes
      // "null", and that or any non-numeric text makes parseInt throw NumberFormatException.
      int grade = Integer.parseInt(gradeString);
      // Levels 1 to 5 set their star drawable. Level 0, marked pending in the comment above, and any
      // other number show icon_star_0, so a recycled row keeps no stars of the previous fund.
      switch(grade){
          
          case 1:
              holder.gradeImage.setBackgroundResource(R.drawable.icon_star_1);
              break;
          case 2:
              holder.gradeImage.setBackgroundResource(R.drawable.icon_star_2);
              break;
          case 3:
              holder.gradeImage.setBackgroundResource(R.drawable.icon_star_3);
              break;
          case 4:
              holder.gradeImage.setBackgroundResource(R.drawable.icon_star_4);
              break;
          case 5:
              holder.gradeImage.setBackgroundResource(R.drawable.icon_star_5);
              break;
          default:
              holder.gradeImage.setBackgroundResource(R.drawable.icon_star_0);
              break;
      }
      
        
        return convertView;
    }
    
}
