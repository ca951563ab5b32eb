/*
 * Shows fund search rows with a tappable attention icon whose drawable id comes from each row Map.
 * getView reuses rows through an AttentionFundViewHolder tag and binds a new SearchAttentionClickListener
 * for each position. A click reaches toggleAttention, which flips the fund in a map loaded and
 * saved by the SearchFundActivity, rewrites the row's "attention" id, refreshes the list and
 * asks MainActivity to reload the attention tab. The constructor casts the context, so it must be a
 * SearchFundActivity.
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
import com.teldatro.account.common.AppState;

import java.util.List;
import java.util.Map;

public class AttentionFundAdapter extends BaseAdapter implements Filterable{
	/**
	 * 关注基金基金adapter
	 */
    private SearchFundActivity activity;
    private LayoutInflater inflater;
    public List list;
    private FundSearchFilter filter;
       
    public AttentionFundAdapter(Context c,List listPara){
        super();
        activity = (SearchFundActivity) c;
        inflater = LayoutInflater.from(c);
        list = listPara;
    }
    
    /*
     * 点击去关注，或取消关注
     */
	final void toggleAttention(int position, View v) {
		// The position indexes the list field as it stands at click time, and the Map is edited in
		// place.
		Map allData = (Map) list.get(position);
		String fund_code = "" + allData.get("fund_code");
		Map attentionFundCodeMap = activity.getDataFromLocal(activity, "attentionFundCodeMap");
		//点击星星时，切换基金的关注状态
		if (attentionFundCodeMap.get(fund_code) != null) { //已关注
			attentionFundCodeMap.remove("" + allData.get("fund_code"));
			allData.put("attention", R.drawable.star_1);
			activity.showToast(activity, "已取消关注");
		} else {
			attentionFundCodeMap.put("" + allData.get("fund_code"), allData);
			allData.put("attention", R.drawable.star_2);
			activity.showToast(activity, "已关注");
		}
		//刷新当前列表显示
		notifyDataSetChanged();
		activity.saveOrUpdateDataToLocal(activity, attentionFundCodeMap,"attentionFundCodeMap");
		AppState.mainActivity.switchTab("AttentionFragment",true, null);
	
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
			// Created once with the list current at that moment, and reused for every later query.
			filter = new FundSearchFilter(this,list);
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
        AttentionFundViewHolder holder;
        if(convertView == null){
            holder = new AttentionFundViewHolder(this);
            
            convertView = inflater.inflate(R.layout.search_fund_list_item, null);
            
            holder.fundName = (TextView) convertView.findViewById(R.id.TextView_fund_name);
            holder.fundCode = (TextView) convertView.findViewById(R.id.TextView_fund_code);
            holder.attentionImage = (ImageView) convertView.findViewById(R.id.ImageView_attention);
            
            convertView.setTag(holder);
        }else{
            holder = (AttentionFundViewHolder) convertView.getTag();
        }
        
        holder.fundName.setText((String)((Map)list.get(position)).get("fund_name"));
        holder.fundCode.setText((String)((Map)list.get(position)).get("fund_code"));
        // The "attention" entry must be an Integer drawable id, since unboxing a missing value
        // throws NullPointerException.
        int attentionDrawableId = (Integer)((Map)list.get(position)).get("attention");
        holder.attentionImage.setBackgroundResource(attentionDrawableId);
        // A new listener is created on every bind, so the click uses this call's position rather
        // than the one the recycled row first showed.
        holder.attentionImage.setOnClickListener(new SearchAttentionClickListener(this, position));
        
        return convertView;
    }
    
}
