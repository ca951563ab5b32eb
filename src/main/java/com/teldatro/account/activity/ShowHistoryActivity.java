/*
 * Profit and loss detail for one held fund. onCreate reads the "dataListMap" extra, fills the
 * header from its keys, and lists its "history" records through FundHistoryAdapter filtered by
 * fund code and redeem date. A long-press menu maps item ids 0, 1 and 2 to modify, redeem and
 * delete. Modify, redeem and the add button open MaintainFundActivity or RedeemFundActivity and
 * close this screen. Delete first asks for confirmation and then calls the remote delete action
 * through DeleteHistoryTask.
 */
package com.teldatro.account.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.teldatro.account.R;
import com.teldatro.account.adapter.FundHistoryAdapter;
import com.teldatro.account.util.ColorTextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *@title 我的基金历史列表，基金盈亏明细->基金操作历史及详情
 */
public class ShowHistoryActivity extends BaseActivity {
	/**
	 * Entries are maps. This same list object is given to the adapter, and context-menu positions
	 * index straight into it.
	 */
	List history;				//交易历史明细、基金历史操作明细
	FundHistoryAdapter historyAdapter;

	private ListView historyListView;
  
	String fundCode;
	/**
	 * Holds the position passed to the latest deleteDetail call; it is set before the task starts.
	 */
	int deletePosition;
	private String fundName;
	private TextView titleView;
	
	//赎回
	private void openRedeem(int position){
		//持仓基金列表
		Map dataListMap = (Map)getIntent().getExtras().get("dataListMap");
		
		// Forwards the held-fund map unchanged, plus the chosen record as "fundMap", which
		// RedeemFundActivity uses to prefill the amount from share_of_production.
		Bundle bundle = new Bundle();
		Intent intent = new Intent(this,RedeemFundActivity.class);
		bundle.putSerializable("dataListMap", (Serializable)dataListMap);	//所有持仓基金
		bundle.putSerializable("fundMap", (Serializable)history.get(position));	//历史申购列表其中一个基金
		intent.putExtras(bundle);
		
		startActivity(intent);
		finish();
	}
	
	//显示基金详情
	final void openFundDetail(String fundCode){
		Intent i = new Intent();
        i.putExtra("fundCode", fundCode);
        i.setClass(this,FundDetailActivity.class);
		startActivity(i);
	}
	
	private void setupContextMenu(){		
		historyListView.setOnCreateContextMenuListener(new ShowHistoryContextMenuListener(this));
	}
	
	/**
	 * Unlike the add path, name and code go as separate string extras, the chosen record goes as
	 * "fundMap", and type is "modify".
	 */
	private void openModifyFund(int position){
		Intent intent = new Intent(this,MaintainFundActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("type", "modify");
		
		bundle.putString("fund_name", fundName);
		bundle.putString("fund_code", fundCode);
		bundle.putSerializable("fundMap", (Serializable) history.get(position));
		intent.putExtras(bundle);
		
    	startActivity(intent);
		finish();
	}
	
	//去添加页面
	final void openAddFund(){
		// Builds a map holding only fund_name and fund_code, the shape
		// SearchFundActivity.openMaintainFund also sends, so MaintainFundActivity opens in add
		// mode already set to this fund.
		Map emptyMap = new HashMap();
		emptyMap.put("fund_name", fundName);
		emptyMap.put("fund_code", fundCode);
		
		Bundle bundle = new Bundle();
		Intent intent = new Intent(this,MaintainFundActivity.class);
		bundle.putString("type", "add");
		bundle.putSerializable("fundMap", (Serializable) emptyMap);
		intent.putExtras(bundle);
		
    	startActivity(intent);
		finish();
	}
	
	private void confirmDelete(int position){
		// Confirm and cancel are handled by separate listeners; only the confirm listener receives
		// the record's position.
		new AlertDialog.Builder(ShowHistoryActivity.this)
			.setTitle("确认删除？")  
			.setIcon(android.R.drawable.ic_dialog_info)                      
			//确定按钮
			.setPositiveButton("确认", new ShowHistoryDeleteConfirmListener(this,position))
		    .setNegativeButton("取消", new ShowHistoryCancelListener(this)).show();
	}
	
	/**
	 * 删除操作
	 * @param detailId		买入记录detail主键
	 * @param position		历史列表中要删除的记录的所在位置
	 */
	public void deleteDetail(String detailId,int position){
		deletePosition= position;
		
		String uri = "http://www.ledger.example/remote/remote!deleteFundDetail.action";
		// The detail id is the only query parameter sent to the remote delete action.
		uri += "?detailId="+detailId;
		
		DeleteHistoryTask task = new DeleteHistoryTask(this);
		task.execute(uri);
	}

    @Override
    public boolean onContextItemSelected(MenuItem menu) {
      //得到当前选中的POSTION值
      int position = ((AdapterView.AdapterContextMenuInfo) menu.getMenuInfo()).position;

      // These ids must match the items ShowHistoryContextMenuListener creates. Any other id does
      // nothing here and only reaches the superclass.
      switch (menu.getItemId()) {
      case 0:
    	openModifyFund(position);
        break;
      case 1:
    	openRedeem(position);	//去赎回基金，position是要赎回的基金所在列表
        break;
      case 2:
    	confirmDelete(position);
        break;
      }
      return super.onContextItemSelected(menu);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_history);
					
		titleView = (TextView) this.findViewById(R.id.TextView_top_title);
		
		TextView fundMoneyView = (TextView)findViewById(R.id.TextView_hold_amount);//占位
		TextView returnView = (TextView)findViewById(R.id.TextView_fund_return_value);//账户盈亏
		TextView shareHoldView = (TextView)findViewById(R.id.TextView_share_amount);//份额资产
		TextView costMoneyView = (TextView)findViewById(R.id.TextView_buy_money);//摊薄成本
		TextView fundNameView = (TextView)findViewById(R.id.TextView_fund_name);//基金名称
		LinearLayout linearLayoutView = (LinearLayout)findViewById(R.id.LinearLayout_fund_name);

		TextView fundCodeView  = (TextView)findViewById(R.id.TextView_fund_code);

		TextView valueView = (TextView)findViewById(R.id.TextView_unit_net);//单位净值


		TextView returnRateView = (TextView)findViewById(R.id.TextView_fund_return_rate);//账户收益率
		TextView fundCostView = (TextView)findViewById(R.id.Textview_fund_market_cost);
		
		TextView dayIncomeView = (TextView)findViewById(R.id.TextView_fund_daily_return);//日收益
		TextView newDateView = (TextView)findViewById(R.id.TextView_new_date);//更新日期
		TextView redeemMoneyView = (TextView)findViewById(R.id.TextView_redeem_money);//总赎回

		ImageButton addFundButton = (ImageButton) this.findViewById(R.id.ImageButton_addFund);	
		addFundButton.setVisibility(View.VISIBLE);
		addFundButton.setOnClickListener(new ShowHistoryButtonListener(this));
		
		Intent intent = this.getIntent();
		
		titleView.setText("盈亏明细");
		
		Bundle bundle = intent.getExtras(); 
		Map dataListMap = (Map)bundle.get("dataListMap");	//所持仓基金
		history = (List)dataListMap.get("history");
		// A map without "history" gets an empty list, so the adapter and position lookups still
		// have a list.
		if(history==null) history = new ArrayList();
		
		// The "" + concatenation turns a missing key into the text "null" instead of throwing; for
		// example, a map without fund_code gives fundCode "null".
		fundName = ""+dataListMap.get("fund_name");
		fundCode = ""+dataListMap.get("fund_code");
		
		String redeemDate = ""+dataListMap.get("redeemDate");
		String returnRate = ""+dataListMap.get("return_rate");
		String fund_market_cost = ""+dataListMap.get("fund_market_cost");
		String share_amount = ""+dataListMap.get("share_amount");
		String dayIncome = ""+dataListMap.get("dayIncomeNew");
		String newDate = ""+dataListMap.get("newDate");
		
		fundNameView.setText(fundName);
		linearLayoutView.setOnClickListener(new ShowHistoryLoadListener(this));
		fundCodeView.setText(fundCode);
		valueView.setText(""+dataListMap.get("unit_net"));
		// The percent sign is appended to the raw value, so a return_rate of 3.5 is passed to
		// ColorTextUtils as "3.5%".
		ColorTextUtils.setRateColor(returnRateView,returnRate+"%",this);

		fundCostView.setText(fund_market_cost);
		
		/*1、持有金额/资产       2、持仓盈亏       3、份额资产*/
		shareHoldView.setText(share_amount);//份额资产
		// Html.fromHtml parses the text as markup, and the cast requires hold_amount to be stored
		// as a String.
		fundMoneyView.setText(Html.fromHtml((String) dataListMap.get("hold_amount")));//占位
		ColorTextUtils.setRateColor(returnView,""+dataListMap.get("return_value"),this);		//持仓盈亏

		costMoneyView.setText(Html.fromHtml((String) dataListMap.get("buy_money")));//摊薄成本
		shareHoldView.setText(Html.fromHtml((String) dataListMap.get("share_amount")));//份额资产
		
		/*4、当日盈亏    5、更新日期      6、总赎回 */	
		ColorTextUtils.setRateColor(dayIncomeView,dayIncome,this);		//日收益，红色/绿色表示盈亏
		newDateView.setText(newDate);
		redeemMoneyView.setText(""+dataListMap.get("redeemMoney"));//总赎回

		historyListView = (ListView) this.findViewById(R.id.ListView_history);
		historyAdapter = new FundHistoryAdapter(this,history);
		
		// The adapter filters on this code and on the redeem-date text, which is "null" when the
		// map has no redeemDate.
		historyAdapter.setCodeFilter(fundCode);
		historyAdapter.setDateFilter(redeemDate);
		
		historyListView.setAdapter(historyAdapter);
		historyListView.setOnItemClickListener(new ShowHistoryItemClickListener(this));
		
		setupContextMenu();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
}
