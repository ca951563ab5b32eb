/*
 * Fund search list whose behaviour depends on the "type" extra: "add" or "index" uses
 * SearchFundAdapter and "attention" uses AttentionFundAdapter, both over the same fundList.
 * onCreate wires the close button, item clicks and a text watcher on the search box, then starts
 * SearchFundLoadTask against the remote all-fund action. The item handlers either open
 * FundDetailActivity by code or pass a name/code map to MaintainFundActivity in add mode and close
 * this screen.
 */
package com.teldatro.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.teldatro.account.R;
import com.teldatro.account.adapter.AttentionFundAdapter;
import com.teldatro.account.adapter.SearchFundAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *@title 基金搜索
 */
public class SearchFundActivity extends BaseActivity {
	
	private ListView fundListView;
	List fundList;
	EditText searchEdit;
  
	String type;				//类型，value=add表示为添加功能，value=attention表示为关注功能
	BaseAdapter adapter;
	
	//显示基金详情
	final void openFundDetail(String fundCode){
		Intent i = new Intent();
        i.putExtra("fundCode", fundCode);
        i.setClass(this,FundDetailActivity.class);
		startActivity(i);
	}
	
	//添加基金,mapData=key: fund_name, fund_code
	final void openMaintainFund(Map mapData){
		Bundle bundle = new Bundle();
		Intent intent = new Intent(this,MaintainFundActivity.class);
		bundle.putString("type", "add");
		// The cast lets the map go into the Bundle, so its concrete class must implement
		// Serializable, as HashMap does.
		bundle.putSerializable("fundMap", (Serializable) mapData);
		intent.putExtras(bundle);
		startActivity(intent);
		// Closes the search so that it is not on the back stack behind the maintain screen.
		finish();
	}
	
	/**
	 * Thin wrapper that gives this package's listeners and tasks access to BaseActivity's
	 * preference read.
	 */
	final Map loadLocalData(String keyName){
		return super.getDataFromLocal(this, keyName);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_fund);
		
		TextView title = (TextView) this.findViewById(R.id.TextView_top_title);
		title.setText("搜索基金");
		
		ImageButton closeButton = (ImageButton)this.findViewById(R.id.top_goback_ibtn);//取消按键
		closeButton.setOnClickListener(new SearchCloseListener(this));
		
		//列表
		fundListView = (ListView) this.findViewById(R.id.ListView_fund_list);
		fundList = new ArrayList();
	    
		type = this.getIntent().getStringExtra("type");
		// Any other type, including a missing extra, leaves adapter null, and setAdapter then
		// receives null.
		if("add".equals(type) || "index".equals(type))
			  adapter = new SearchFundAdapter(this,fundList);
		if("attention".equals(type))
		{
			  adapter = new AttentionFundAdapter(this,fundList);
		}
		
		fundListView.setAdapter(adapter);
		fundListView.setOnItemClickListener(new SearchFundItemClickListener(this));
	    
		searchEdit = (EditText) findViewById(R.id.EditText_searchText);
		//搜索框的内容改变时执行
		searchEdit.addTextChangedListener(new SearchFundTextWatcher(this));

		SearchFundLoadTask task = new SearchFundLoadTask(this,this);
		task.setLoading(true);
		String uri = "http://www.ledger.example/remote/remote!getAllFund.action";
    	task.execute(uri);
	}
}
