/*
 * Binds a list of Maps to dividend or split rows, reusing inflated rows through a
 * DividendViewHolder kept as the view tag. For each position getView reads the date, value and
 * type strings and replaces a missing value or type with "--". It then picks the value text
 * according to the type. The list is read live, so its size and contents at draw time decide what
 * is shown.
 */
package com.teldatro.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldatro.account.R;
import com.teldatro.account.util.StringUtils;

import java.util.List;
import java.util.Map;

public class DividendListAdapter extends BaseAdapter{
    private Context context;
    private LayoutInflater inflater;
    private List items;
    
    public DividendListAdapter(Context c,List list) {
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
        DividendViewHolder holder;
        if(convertView == null){
            holder = new DividendViewHolder(this);
            
            convertView = inflater.inflate(R.layout.fenhongchaifen_list_item, null);
            
            holder.date = (TextView) convertView.findViewById(R.id.TextView_fenhong_date);
            holder.value = (TextView) convertView.findViewById(R.id.TextView_fenhong_value);
            holder.type = (TextView) convertView.findViewById(R.id.TextView_fenhong_type);
            convertView.setTag(holder);
        }else{
            holder = (DividendViewHolder) convertView.getTag();
        }
        
        
        
        // Each entry must be a Map whose three values are Strings or null; the date gets no dash
        // substitution and is shown as given.
        String fenhong_date = (String)((Map)items.get(position)).get("fenhong_date");
        String fenhong_value = (String)((Map)items.get(position)).get("fenhong_value");
        String fenhong_type = (String)((Map)items.get(position)).get("fenhong_type");
        

        if(StringUtils.isEmpty(fenhong_value) || "null".equals(fenhong_value)){
            fenhong_value = "--";
        }
        
        if(StringUtils.isEmpty(fenhong_type) || "null".equals(fenhong_type)){
            fenhong_type = "--";
        }
        
        
        holder.date.setText(fenhong_date);
        // The value is always written, so a recycled row keeps nothing of the previous one; the two
        // type strings "分红" and "拆分" then word it. For example, type "分红" with value "0.05" shows
        // "每份分红0.05元", and type "拆分" with value "1:1.2" shows "拆分比例1:1.2".
        holder.value.setText(fenhong_value);
        if("分红".equals(fenhong_type)){
            holder.value.setText("每份分红"+fenhong_value+"元");
        }
        if("拆分".equals(fenhong_type)){
            holder.value.setText("拆分比例"+fenhong_value);
        }

        holder.type.setText(fenhong_type);
        
        return convertView;
    }
    
}
