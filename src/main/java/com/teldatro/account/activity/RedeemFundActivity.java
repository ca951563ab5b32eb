/*
 * Screen for redeeming fund shares. onCreate binds the views, then fills them from the launching
 * Intent: the held-fund map supplies name, code, held amount and first purchase date, and an
 * optional single purchase record overrides the default redeem amount. A date popup starts on
 * today's date, the date field takes touches without raising a keyboard, and separate listeners
 * watch the fee rate and submit the form. finishAndNotify closes the screen and switches
 * MainActivity to MyFragment.
 */
package com.teldatro.account.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.TextView;

import com.teldatro.account.R;
import com.teldatro.account.common.AppState;
import com.teldatro.account.model.UserInfo;
import com.teldatro.account.widget.DatePickerPopup;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class RedeemFundActivity extends BaseActivity {
	
	TextView redeemDateView;	//赎回日期
	TextView redeemAmountView;	//赎回金额（份）
	TextView redeemRateView;	//赎回费率
	Button saveButton;
	
	TextView holdAmountView;
	TextView unitValueView;
	TextView netView;
	
	UserInfo user ;
	String buyDate;
	String fundCode;				//基金编码
	private String fundName;		//基金名称
	
	DatePickerPopup datePicker;
	
	private TextView titleView;
	private TextView fundNameView;
	
	String logTag = "RedeemFundActivity";

	private void initViews(){
		titleView = (TextView)findViewById(R.id.TextView_top_title);
		
		fundNameView = (TextView)findViewById(R.id.TextView_fund);	//基金名称
		redeemDateView = (TextView)findViewById(R.id.EditText_redeem_date);
		redeemAmountView = (TextView)findViewById(R.id.EditText_redeem_amount);
		
		redeemRateView = (TextView)findViewById(R.id.EditText_redeem_rate);
		saveButton = (Button)findViewById(R.id.Button_save);
		
		holdAmountView = (TextView)findViewById(R.id.TextView_hold_amount);
		unitValueView = (TextView)findViewById(R.id.TextView_unit_value);
		netView = (TextView)findViewById(R.id.TextView_net);
	}
	
	/**
	 * Requires a "dataListMap" extra with fund_name, fund_code and hold_amount; "fundMap" is
	 * optional. For example, when opened from ShowHistoryActivity with a record whose
	 * share_of_production is 500, the amount field shows 500 while the held field still shows
	 * hold_amount. Without a record, both fields show hold_amount.
	 */
	private void loadIntentData(){
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		
		//持仓基金的列表,不能少
		Map dataListMap = (Map)bundle.get("dataListMap");
	
		//基金申购历史记录中单条记录，可能为空
		Object singleHistMapObj = bundle.get("fundMap");
		//赎回份数
		String shareAmount = singleHistMapObj==null? 
			(String)dataListMap.get("hold_amount"):((Map)singleHistMapObj).get("share_of_production").toString();
		
		titleView.setText("赎回基金");
		redeemAmountView.setText(shareAmount);
		holdAmountView.setText((String)dataListMap.get("hold_amount"));	//持仓份额
		
		fundName = dataListMap.get("fund_name").toString();
		fundCode = dataListMap.get("fund_code").toString();
		
		fundNameView.setText(fundName);			//基金名称
		
		List historyList = (List)dataListMap.get("history");
		// buyDate comes from the first history entry's "opration_date" key, spelled as stored;
		// with an absent or empty list it stays null.
		if(historyList!=null&&historyList.size()>0){
			buyDate = ((Map)historyList.get(0)).get("opration_date").toString();	//操作日期
		}
	}
	
	/**
	 * 关闭当前页面，并标记MyFragment需要刷新
	 */
	final void finishAndNotify(){
		finish();
		// Uses the static AppState.mainActivity, so a MainActivity must already exist. finish only
		// schedules the close, so this tab switch still runs.
		AppState.mainActivity.switchTab("MyFragment",true,null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.redeem_fund);
		
		user = AppState.getCurrentUser();
		
		initViews();
		
		loadIntentData();
		
		// Calendar.MONTH is zero-based (January is 0), and it is passed to the picker unchanged.
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		
		redeemRateView.addTextChangedListener(new RedeemFeeRateWatcher(this));
		
		//初始化日期选择控件
		RedeemDateSetListener dateSetListener = new RedeemDateSetListener(this);
		datePicker = new DatePickerPopup(this, AlertDialog.THEME_HOLO_LIGHT ,dateSetListener, year, month, day);
		
    	redeemDateView.setInputType(InputType.TYPE_NULL); //禁用键盘升起  
    	
    	redeemDateView.setOnTouchListener(new RedeemTouchListener(this));
    	saveButton.setOnClickListener(new RedeemSubmitListener(this));
	}
}
