/*
 * Fills a list of holding rows, where each element of the supplied list is a Map read by string
 * key. getView inflates the row layout only when no recycled view is offered, caches its three
 * TextViews in a HoldingStockViewHolder stored as the view tag, and then fills them from the Map
 * at that position. The list is kept by reference and read on every call, so its size and contents
 * at draw time decide what is shown.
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

public class HoldingStockAdapter extends BaseAdapter{
    private Context context;
    private LayoutInflater inflater;
    private List items;
    
    public HoldingStockAdapter(Context c,List list) {
        super();
        context = c;
        inflater = LayoutInflater.from(c);
        items = list;
        
    }
    
    @Override
    public int getCount() {
        // The row count is taken from the caller's list each time, so the list must be non-null
        // before the adapter is attached.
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
            HoldingStockViewHolder holder;
            // A null convertView means nothing can be reused; otherwise the holder comes back from
            // the tag, so every inflated row must get setTag before it is recycled.
            if(convertView == null){
                holder = new HoldingStockViewHolder(this);
                convertView = inflater.inflate(R.layout.chicanggupiao_list_item, null);
                holder.stockName = (TextView) convertView.findViewById(R.id.TextView_stock_name);
                holder.proportion = (TextView) convertView.findViewById(R.id.TextView_proportion);
                holder.sortNum = (TextView) convertView.findViewById(R.id.TextView_stock_sort_num);
                convertView.setTag(holder);
            }else{
                holder = (HoldingStockViewHolder) convertView.getTag();
            }
            
            // Both values are cast to String, so an entry holding another type under these keys
            // throws ClassCastException.
            String stockName = (String)((Map)items.get(position)).get("stock_name");
            String proportion = (String)((Map)items.get(position)).get("proportion");
            
            // Values that are empty or the literal text "null" are shown as "--".
            if(StringUtils.isEmpty(stockName) || "null".equals(stockName)){
                stockName = "--";
            }
            
            if(StringUtils.isEmpty(proportion) || "null".equals(proportion)){
                proportion = "--";
            }
            
            // The displayed rank is one-based: position 0 shows "1", position 9 shows "10".
            int i = position;
            i += 1;
            holder.sortNum.setText(""+i);
            holder.stockName.setText(stockName);
            holder.proportion.setText(proportion);
        
        
        return convertView;
    }
    
}
