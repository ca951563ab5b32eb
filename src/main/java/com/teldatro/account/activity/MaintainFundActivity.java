/*
 * Presents a form for adding or modifying a fund purchase. onCreate binds the views and calls
 * loadFundArgs, which fills them from the intent's "type" and "fundMap" extras. onCreate then
 * attaches a date picker popup and text watchers on the amount and fee rate. calcShares recomputes
 * the share count from amount, unit net value and fee rate. finishAndRefresh closes the form and
 * forces the main screen to rebuild its fund ledger tab through AppState.mainActivity.
 */
package com.teldatro.account.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.teldatro.account.R;
import com.teldatro.account.common.AppState;
import com.teldatro.account.common.NetValueCalculator;
import com.teldatro.account.model.UserInfo;
import com.teldatro.account.util.StringUtils;
import com.teldatro.account.widget.DatePickerPopup;

import java.util.Calendar;
import java.util.Map;

/**
 * 维护基金页面
 * 1.显示基金名称
 * 2.买入日期，使用弹窗的日期控件显示
 * 3.买入金额
 * 4.保存
 */
public class MaintainFundActivity extends BaseActivity{

	private String fundName;//基金名称
	String fundCode;//基金代码

	Button saveButton ;//保存按钮
	private TextView fundNameText;//基金名称
	EditText buyMoneyEdit;//买入金额
	EditText buyDateEdit;//买入日期
	EditText buyRateEdit;//买入费率
	RadioGroup dividendModeGroup;//分红模式
	private RadioButton reinvestRadio;//红利再投
	private RadioButton cashDividendRadio;//现金分红

	UserInfo user;
	private TextView titleText;
	
	DatePickerPopup dateDialog;
	String detailId;
	TextView unitValueText;
	TextView netValueText;
	EditText shareEdit;//买入份额
	
	String logTag = "MaintainFundActivity";
	String saveUrl = "";

	private void bindViews(){

		titleText = (TextView) findViewById(R.id.TextView_top_title);
		fundNameText = (TextView) findViewById(R.id.TextView_fund);
		buyMoneyEdit = (EditText) findViewById(R.id.EditText_buy_money);
		buyDateEdit = (EditText) findViewById(R.id.EditText_buy_date);
		buyRateEdit = (EditText) findViewById(R.id.EditText_buy_rate);
		dividendModeGroup = (RadioGroup) findViewById (R.id.RadioGroup_fenhongMode);
		reinvestRadio = (RadioButton) findViewById(R.id.RadioButton_dividend_reinvestment);
		cashDividendRadio = (RadioButton) findViewById(R.id.RadioButton_cash_dividend);
		saveButton =  (Button) findViewById(R.id.Button_save);
		unitValueText = (TextView) findViewById(R.id.TextView_unit_value);
		netValueText = (TextView) findViewById(R.id.TextView_net);
		shareEdit = (EditText) findViewById(R.id.EditText_share_of_production);
	}
	
	private void loadFundArgs(){
		//获取基金信息
		Intent intent = this.getIntent();
		Bundle fundArg = intent.getExtras();
		
		// The type extra picks the mode. For "add", name and code come from fundMap. For "modify",
		// name and code come from separate extras, and the stored purchase details come from
		// fundMap.
		String actionType = ""+fundArg.get("type");
		Map fundMap = (Map) fundArg.getSerializable("fundMap");
		if("add".equals(actionType)){
			this.titleText.setText("添加基金");
			this.fundName = fundMap.get("fund_name").toString();
			this.fundCode = fundMap.get("fund_code").toString();
		}
		
		if("modify".equals(actionType)){
			this.titleText.setText("修改基金");
			//通过Activity传参获取基本信息
			this.fundName = ""+fundArg.get("fund_name");
			this.fundCode = ""+fundArg.get("fund_code");
			
			//获取详细信息
			this.detailId = ""+fundMap.get("detailId");
			String buyMoney = ""+fundMap.get("buy_money");
			
			//1.设置买入信息
			this.buyMoneyEdit.setText(buyMoney);
			String buyDate = ""+fundMap.get("opration_date");
			this.buyDateEdit.setText(buyDate);
			
			String feeRate = ""+fundMap.get("poundage");
			//手续费缺失或不带"(费率%)"时不回填费率
			if(StringUtils.isNotEmpty(feeRate) && feeRate.indexOf("(") < feeRate.indexOf("%)")){
				// Fee text is expected in a form like "5.00(1.5%)". There "(" is at 4 and ")" is
				// at 9, giving substring(5, 8), which drops the "%" and yields "1.5".
				int start = feeRate.indexOf("(");
				int end = feeRate.indexOf(")");
				feeRate = feeRate.substring(start+1, end-1);
				this.buyRateEdit.setText(""+feeRate);
			}
			
			//2.设置分红方式
			String dividendModel = ""+fundMap.get("dividends_mode");
			// Only these two exact labels change the radios; any other value keeps the layout's
			// default selection.
			if("红利再投".equals(dividendModel)){
				this.reinvestRadio.setChecked(true);
				this.cashDividendRadio.setChecked(false);
			}
			if("现金分红".equals(dividendModel)){
				this.reinvestRadio.setChecked(false);
				this.cashDividendRadio.setChecked(true);
			}
			
			String unitnet = ""+fundMap.get("same_day_unit_net");
			String netAmount = ""+fundMap.get("share_of_production");

			//显示单位净值
			this.unitValueText.setText(unitnet);
			// The net value label is revealed only in modify mode, where a stored unit value is
			// shown.
			this.netValueText.setVisibility(View.VISIBLE);
			this.shareEdit.setText(netAmount);
		}
		this.fundNameText.setText(this.fundName+"("+this.fundCode+")");
	}
	
	/**
	 * 计算基金份额
	 */
	final void calcShares(){
		//获得买入金额
		String buyMoneyString = this.buyMoneyEdit.getText().toString();
		
		//1.获得单位净值
		String unitNet = this.unitValueText.getText().toString();

		//获取申购费率
		String feeRate = this.buyRateEdit.getText().toString();
		
		//未选择成交日期时单位净值按1计算；已选择日期但当日无净值时提示重新选择
		String buyDateString = buyDateEdit.getText().toString();
		// Without a date, the unit net value is taken as 1. With a date but no unit value loaded,
		// the user is warned and the share field keeps its text. An empty amount also leaves the
		// share field untouched.
		if(StringUtils.isEmpty(buyDateString)){
			unitNet = "1";
		}else{
			if(StringUtils.isEmpty(unitNet)){
				Toast.makeText(this, "当日无净值，请重新选择成交日期。", Toast.LENGTH_LONG).show();
				return;
			}
		}
		
		//显示份额
		if(!StringUtils.isEmpty(buyMoneyString)){
			String netAmount = NetValueCalculator.calcNetAmount(buyMoneyString,unitNet,feeRate);
			this.shareEdit.setText(netAmount);
		}
	}
	
	/**
	 * 操作成功之后，刷新数据界面
	 */
	final void finishAndRefresh(){
		// The form is finished first; the ledger tab is then rebuilt with autoRefresh true, which
		// also clears its stored refresh flag.
		this.finish();
		//刷新基金账本数据
		AppState.mainActivity.switchTab("MyFragment",true,null);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.maintain_fund);
		
		user = AppState.getCurrentUser();
		bindViews();
		
		loadFundArgs();

        // Today's date seeds the picker. Calendar.MONTH is zero-based, so March is 2, and the
        // value is passed to the popup unchanged.
        final Calendar c = Calendar.getInstance();  
        int year = c.get(Calendar.YEAR);  //获取当前年份  
        int month = c.get(Calendar.MONTH);//获取当前月份  
        int day = c.get(Calendar.DAY_OF_MONTH);//获取当前月份的日期号码  
        
        //日期选择监听
        MaintainDateSetListener myDateSetListener = new MaintainDateSetListener(this);
        dateDialog = new DatePickerPopup(this, AlertDialog.THEME_HOLO_LIGHT,myDateSetListener, year, month, day);
        
		//初始化不能让用户输入，设置成点击提示日期选择控件
		this.buyDateEdit.setInputType(InputType.TYPE_NULL);
		// TYPE_NULL suppresses the soft keyboard, so the date is set through the touch listener
		// rather than typed in.
		buyDateEdit.setOnTouchListener(new MaintainTouchListener(this));
		
		buyMoneyEdit.addTextChangedListener(new MaintainBuyMoneyWatcher(this));
		buyRateEdit.addTextChangedListener(new MaintainFeeRateWatcher(this));

		this.saveButton.setOnClickListener(new MaintainSaveClickListener(this));
	}
}
