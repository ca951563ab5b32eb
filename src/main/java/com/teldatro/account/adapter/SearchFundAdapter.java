/*
 * Lists searchable funds by name and code and supports text filtering through SearchFundFilter.
 * The public list field is what getCount and getView read, and the filter replaces it with each
 * result while keeping the list it was created with as the source it searches. The constructor
 * casts the context, so it must be a SearchFundActivity.
 */
package com.teldatro.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldatro.account.R;
import com.teldatro.account.activity.SearchFundActivity;

import java.util.List;
import java.util.Map;

public class SearchFundAdapter extends BaseAdapter implements Filterable{
	/**
	 * 基金名列表
	 */
    private SearchFundActivity activity;
    public List list;
    private LayoutInflater inflater;
    private SearchFundFilter filter;
   
	public SearchFundAdapter(Context c,List listPara) {
        activity = (SearchFundActivity) c;
        inflater = LayoutInflater.from(c);
        list = listPara;
    }
	
	public List getList(){
		return this.list;
	}

    @Override
    public int getCount() {
        return list.size();
    }
   
    @Override
	public Filter getFilter() {
		if(filter == null){
			// The filter is built once and captures the list current at that moment. Later queries
			// therefore always search that list, never a previously filtered result.
			filter = new SearchFundFilter(this,list);
		}
		return filter;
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
            SearchFundViewHolder holder;
            if(convertView == null){
                holder = new SearchFundViewHolder(this);
                convertView = inflater.inflate(R.layout.search_fund_list_item, null);
                holder.fundName = (TextView) convertView.findViewById(R.id.TextView_fund_name);
                holder.fundCode = (TextView) convertView.findViewById(R.id.TextView_fund_code);
                holder.attentionImage = (ImageView) convertView.findViewById(R.id.ImageView_attention);
                // The attention icon is hidden once at inflation, and recycled rows keep it hidden
                // because getView never shows it again.
                holder.attentionImage.setVisibility(View.GONE);//隐藏 
                convertView.setTag(holder);
            }else{
                holder = (SearchFundViewHolder) convertView.getTag();
            }
            
            holder.fundName.setText((String)((Map)list.get(position)).get("fund_name"));
            holder.fundCode.setText((String)((Map)list.get(position)).get("fund_code"));
            
        return convertView;
    }
    
}
