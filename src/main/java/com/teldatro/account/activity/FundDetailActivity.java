/*
 * Fund detail screen. onCreate inflates the layout, then initViews binds the info views, shares
 * one FundDetailClickListener among three buttons and the attention layout, and starts
 * FundDetailInfoTask. loadPerformance then binds a SimpleAdapter and starts FundGrowthTask. Both
 * requests take the fund code from the "fundCode" intent extra, while the navigation and attention
 * methods read it from fundCodeView. The followed-fund state lives in a locally stored map keyed
 * by fund code, and changes to it are signalled through the "AttentionFragment_refresh"
 * preference.
 */
package com.teldatro.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.teldatro.account.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基金详细信息
 * 
 * @ClassName: FundDetailActivity
 * 
 */
public class FundDetailActivity extends BaseActivity {

	public FundDetailActivity() {

	}
	
	/**
	 * Raw list of row maps for the SimpleAdapter. Each row is read with the keys "fund_cycle",
	 * "fund_growth_rate" and "fund_ranking", which map in order to the three TextViews of the item
	 * layout.
	 */
	List performanceList;
	SimpleAdapter performanceAdapter;
	
	/**
	 * 关注按钮
	 */
	private RelativeLayout attentionLayout;
	
	/**
	 * 历史净值按钮
	 */
	private Button historyNetValueButton;

	/**
	 * 分红拆分按钮
	 */
	private Button dividendButton;

	/**
	 * 持仓股票按钮
	 */
	private Button holdingsButton;
	
	/**基金基本信息**/
	TextView fundNameView, fundCodeView, //fundCodeView 是去其他页面的枢纽，所以不可以为空
		fundTypeView, foundingTimeView, companyView, managerView,
		styleView, custodianBankView, assetsView, purchaseRedeemView;
	/**基金净值等实时值**/
	TextView valueDateView, unitNetValueView, dailyRiseDropView;

	/**
	 * 关注图标
	 */
	private ImageView attentionImage;

	private void initViews() {
		// 顶部头部标题的文本框
		TextView titleView = (TextView) findViewById(R.id.TextView_top_title);

		// 基金名称值文本框
		fundNameView = (TextView) findViewById(R.id.TextView_fund_name_value);
		// 初始化fundCodeView,这个很重要
		fundCodeView = (TextView) findViewById(R.id.TextView_fund_code_value);
		// 基金类型值文本框
		fundTypeView = (TextView) findViewById(R.id.TextView_fund_type_value);
		// 成立日期
		foundingTimeView = (TextView) findViewById(R.id.TextView_fund_founding_time_value);
		// 基金公司值文本框
		companyView = (TextView) findViewById(R.id.TextView_fund_company_value);
		// 基金经理
		managerView = (TextView) findViewById(R.id.TextView_fund_manager_value);
		// 基金风格
		styleView = (TextView) findViewById(R.id.TextView_fund_style_value);
		// 托管银行
		custodianBankView = (TextView) findViewById(R.id.TextView_fund_custodian_bank_value);
		// 资产规模值文本框
		assetsView = (TextView) findViewById(R.id.TextView_fund_assets_value_value);
		// 申购赎回状态
		purchaseRedeemView = (TextView) findViewById(R.id.TextView_fund_purchase_redeem_value);
		// 估值日期文本框
		valueDateView = (TextView) findViewById(R.id.TextView_value_date);
		// 单位净值文本框
		unitNetValueView = (TextView) findViewById(R.id.TextView_unit_net_value);
		// 日涨跌文本框
		dailyRiseDropView = (TextView) findViewById(R.id.TextView_daily_rise_drop_value);
		
		// 关注布局
		attentionLayout = (RelativeLayout) findViewById(R.id.RelativeLayout_attention);
	    // 关注图标
	    attentionImage = (ImageView) findViewById(R.id.ImageView_attention);
		
		//历史净值按钮
		historyNetValueButton = (Button) findViewById(R.id.Button_history_net_value);
		//分红拆分按钮
		dividendButton = (Button) findViewById(R.id.Button_fenhongchaifen);
		//持仓股票按钮
		holdingsButton = (Button) findViewById(R.id.Button_chicanggupiao);
		
		// A single listener instance, built with this activity, is shared by all four clickable
		// views.
		FundDetailClickListener listener = new FundDetailClickListener(this);
		
		historyNetValueButton.setOnClickListener(listener);
		dividendButton.setOnClickListener(listener);
		holdingsButton.setOnClickListener(listener);
		attentionLayout.setOnClickListener(listener);
		
		// The detail request starts inside initViews, right after the views are bound. It takes
		// the fund code from the intent, not from fundCodeView.
		String url = "http://www.server.example/remote/remote!getFundDetailByFundCode.action?fundCode="+getIntent().getStringExtra("fundCode");
		FundDetailInfoTask task = new FundDetailInfoTask(this);
		task.execute(url);

		titleView.setText("基金详细");
	}
	
	/**
	 * 
	 * @Title: openHistoryNetValue
	 * @Description:打开历史净值界面
	 *
	 */
	final void openHistoryNetValue() {
		Intent intent = new Intent(this, HistoryNetValueActivity.class);
		// The fund code is taken from whatever fundCodeView shows at click time, so these
		// navigation methods depend on that view holding the fund code.
		intent.putExtra("fundCode", fundCodeView.getText());
		startActivity(intent);
	}
	
	/**
	 * 
	 * @Title: openDividends
	 * @Description:打开分红拆分页面
	 *
	 */
	final void openDividends() {
		Intent intent = new Intent(this, FenhongchaifenActivity.class);
		intent.putExtra("fundCode", fundCodeView.getText());
		startActivity(intent);		
	}
	
	/**
	 * 
	 * @Title: openHoldings
	 * @Description:打开持仓股票界面
	 *
	 */
	final void openHoldings() {
		Intent intent = new Intent(this, ChicanggupiaoActivity.class);
		intent.putExtra("fundCode", fundCodeView.getText());
		startActivity(intent);	
	}

	private void loadPerformance() {
		ListView performanceListView = (ListView) findViewById(R.id.ListView_performance_cycle);
		// Created empty here. FundGrowthTask is given this activity, not the list.
		performanceList = new ArrayList();	
		performanceAdapter = new SimpleAdapter(
				this, 
				performanceList, 
				R.layout.fund_detail_performance_cycle_item, 
				new String[]{"fund_cycle","fund_growth_rate","fund_ranking"}, 
				new int[]{R.id.TextView_fund_cycle,R.id.TextView_fund_growth_rate,R.id.TextView_fund_ranking});
		performanceListView.setAdapter(performanceAdapter);
		
		String url = "http://www.server.example/remote/remote!getFundPerformanceByFundCode.action?fundCode="+getIntent().getStringExtra("fundCode");
		FundGrowthTask task = new FundGrowthTask(this);
		task.execute(url);
	}


	 /**
	  * 利用开关机制，当关注时点击一次，再点击则关闭关注
	  * @Title: toggleAttention 
	  * @Description: 添加关注或取消基金关注
	  */
	 final void toggleAttention() {
		 // Read-modify-write on the whole stored "attentionFundCodeMap": it loads the map, changes
		 // one key, and saves it again. Presence is tested with get() != null, so a key stored
		 // with a null value counts as not followed. Example: fund code "000001" is absent, so the
		 // else branch stores {"fund_code":"000001"} under that key and sets star_2; a second
		 // click removes the key and sets star_1.
		 Map<String, Map<String, String>> attentionFundCodeMap = this.getDataFromLocal(this, "attentionFundCodeMap");
		 String fundCode = fundCodeView.getText().toString();
		 if (attentionFundCodeMap.get(fundCode) != null) {
			 attentionFundCodeMap.remove(fundCode);
			 attentionImage.setBackgroundResource(R.drawable.star_1);
			 showToast(this, "已取消关注");
		 } else {
			 Map<String, String> detailMap = new HashMap<String, String>();
			 detailMap.put("fund_code", fundCode);
			 attentionFundCodeMap.put(fundCode, detailMap);
			 attentionImage.setBackgroundResource(R.drawable.star_2);
			 showToast(this, "已关注");			 
		 }
		 saveOrUpdateDataToLocal(this, attentionFundCodeMap, "attentionFundCodeMap");
		 // commit() writes synchronously, so the refresh flag is stored before this method
		 // returns.
		 PreferenceManager.getDefaultSharedPreferences(this).edit().putString("AttentionFragment_refresh", "true").commit();
	 }
	 
	 /**
	  * Sets the star icon from the stored map with the same non-null test as toggleAttention:
	  * star_2 when the shown fund code has an entry, star_1 otherwise.
	  */
	 final void refreshAttentionState() {
		 Map<String, Map<String, String>> attentionFundCodeMap = this.getDataFromLocal(this, "attentionFundCodeMap");
		 if (attentionFundCodeMap.get(fundCodeView.getText().toString()) != null) {
			 attentionImage.setBackgroundResource(R.drawable.star_2);
		 } else {
			 attentionImage.setBackgroundResource(R.drawable.star_1);
		 }
	 }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fund_detail);
		initViews();
		// Runs after initViews, so the detail and performance requests are started one right after
		// the other.
		loadPerformance();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true makes the inflated menu show.
		return true;
	}

}
