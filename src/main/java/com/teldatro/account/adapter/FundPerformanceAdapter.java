/*
 * Drives a ranked fund performance list in which each row is a Map and the row's position gives
 * its rank. getView reuses rows through a PerformanceViewHolder tag and fills date, name, code,
 * growth, unit value, star level and an attention icon. It also attaches a fresh
 * PerformanceAttentionClickListener for that position to the attention area. A click calls
 * toggleAttention, which flips the fund's entry in a map loaded and saved through MainActivity,
 * rewrites the row's "attention" drawable id in place, refreshes the list, and sets a refresh flag
 * in the default SharedPreferences. The context must therefore be a MainActivity.
 */
package com.teldatro.account.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldatro.account.R;
import com.teldatro.account.activity.MainActivity;
import com.teldatro.account.util.ColorTextUtils;
import com.teldatro.account.util.StringUtils;

import java.util.List;
import java.util.Map;

public class FundPerformanceAdapter extends BaseAdapter{
	/**
	 * 基金业绩adapter
	 */
    
    private String TAG = "PerformanceListViewAdapter";
    private Context context;
    
    private LayoutInflater inflater;
    
    private List items;
    
    public FundPerformanceAdapter(Context c,List list) {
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
    	// The date is read before binding. An empty date hides the view with GONE and a non-empty
    	// one sets it VISIBLE again, because a recycled row may have been hidden earlier.
    	String valueDate = (String)((Map)items.get(position)).get("value_date");//基金净值日期
    	PerformanceViewHolder holder;
        if(convertView == null){
            holder = new PerformanceViewHolder(this);
            
            convertView = inflater.inflate(R.layout.content_performance_item, null);
            holder.valueDate = (TextView) convertView.findViewById(R.id.TextView_value_date);//基金净值日期
            holder.fundName = (TextView) convertView.findViewById(R.id.TextView_fund_name);
            holder.fundCode = (TextView) convertView.findViewById(R.id.TextView_fund_code);
            holder.growth = (TextView) convertView.findViewById(R.id.TextView_growth);
            holder.unitValue = (TextView) convertView.findViewById(R.id.TextView_unit_value);
          //收益率排名
            holder.sortNum = (TextView) convertView.findViewById(R.id.TextView_sortNum);
            holder.gradeImage = (ImageView) convertView.findViewById(R.id.ImageView_grade);
            
            holder.attentionLayout = (RelativeLayout) convertView.findViewById(R.id.RelativeLayout_attention);
            holder.attentionImage = (ImageView) convertView.findViewById(R.id.ImageView_attention);//星号

            convertView.setTag(holder);
        }else{
            holder = (PerformanceViewHolder) convertView.getTag();
        }
        //日期可能为空,空的时候不显示
        if(StringUtils.isNotEmpty(valueDate)){
			holder.valueDate.setText(valueDate);
			holder.valueDate.setVisibility(View.VISIBLE);
		}else{
			// Clearing the text as well as hiding the view keeps a recycled row from holding the
			// previous row's date.
			holder.valueDate.setText("");
			holder.valueDate.setVisibility(View.GONE);
		}
		
        
        holder.fundName.setText((String)((Map)items.get(position)).get("fund_name"));
        holder.fundCode.setText((String)((Map)items.get(position)).get("fund_code"));
        
        String growth = (String)((Map)items.get(position)).get("growth");
        // A growth of "3.5" becomes "3.5%", and a missing growth becomes "null%".
        ColorTextUtils.setRateColor(holder.growth, growth + "%",context);
        
        String unitValue = (String)((Map)items.get(position)).get("unit_value");
        // The unit value is handed to ColorTextUtils.setTextOrDash together with the context,
        // rather than set directly.
        ColorTextUtils.setTextOrDash(holder.unitValue,unitValue,context);
        
        //0待定，1一星，2二星，3三星，4四星，5五星
        int grade = Integer.parseInt(""+((Map)items.get(position)).get("level"));
        // Levels 0 through 5 map to icon_star_0 through icon_star_5, and any other number shows
        // icon_star_0 like level 0. A missing or non-numeric level has already made parseInt throw
        // NumberFormatException.
        switch(grade){
			case 0:
			default:
				 holder.gradeImage.setBackgroundResource(R.drawable.icon_star_0);
				 break;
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
        }
        
    	// The "attention" value is a drawable resource id that toggleAttention rewrites. It must
    	// be present as an Integer, since unboxing null throws NullPointerException.
    	int attentionDrawableId = (Integer)((Map)items.get(position)).get("attention");
        holder.attentionImage.setBackgroundResource(attentionDrawableId);
        // A new listener is created on every bind, so a click uses this call's position and not
        // the position the recycled row was first built for.
        holder.attentionLayout.setOnClickListener(new PerformanceAttentionClickListener(this, position));
        //收益率排名
        holder.sortNum.setText("" + (position +1));
        
        return convertView;
    }
    
    
    
    /*
     * 点击去关注，或取消关注
     */
	final void toggleAttention(int position, View v) {
		// The position indexes the list the adapter was given, which is the caller's own List
		// object, so the Map edited here is the one any other holder of that list sees.
		Map allData = (Map) items.get(position);
		String fund_code = "" + allData.get("fund_code");
		// This cast throws ClassCastException if the adapter was built with any context other than
		// a MainActivity.
		MainActivity mainActivity= (MainActivity)context;
		Map attentionFundCodeMap = mainActivity.getDataFromLocal(mainActivity, "attentionFundCodeMap");
		//点击星星时，切换基金的关注状态
		if (attentionFundCodeMap.get(fund_code) != null) { //已关注
			attentionFundCodeMap.remove("" + allData.get("fund_code"));
			allData.put("attention", R.drawable.star_1);
			mainActivity.showToast(mainActivity, "已取消关注");
		} else {
			attentionFundCodeMap.put("" + allData.get("fund_code"), allData);
			allData.put("attention", R.drawable.star_2);
			mainActivity.showToast(mainActivity, "已关注");
		}
		//刷新当前列表显示
		notifyDataSetChanged();
		// The list redraw depends only on the row Map updated above, and the followed map is then
		// persisted through BaseActivity.saveOrUpdateDataToLocal under "attentionFundCodeMap".
		mainActivity.saveOrUpdateDataToLocal(mainActivity, attentionFundCodeMap,"attentionFundCodeMap");
		//修改缓存，表示在AttentionFragment页面刷新数据
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		// commit writes synchronously, and it sets "AttentionFragment_refresh" to "true" for other
		// code to read.
		settings.edit().putString("AttentionFragment_refresh", "true").commit();
	
	}
    
    
}
