/*
 * Feedback form screen. onCreate binds the advice and contact inputs and gives the submit button a
 * FeedBackSubmitListener built with this activity. openTipPage is the exit path: it opens
 * TipActivity with a tip message and closes this form.
 */
package com.teldatro.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.teldatro.account.R;

/**
 * 意见反馈界面
 * @ClassName: FeedBackActivity
 *
 */
public class FeedBackActivity extends BaseActivity {

	String logTag = FeedBackActivity.class.getSimpleName();
	
	private TextView titleView;
	
	EditText adviseEdit;
	EditText contactEdit;
	
	private Button submitButton;
	
	private void initViews() {
		titleView = (TextView) findViewById(R.id.TextView_top_title);
		adviseEdit = (EditText) findViewById(R.id.EditText_advise);
		contactEdit = (EditText) findViewById(R.id.EditText_contactWay);
		submitButton = (Button) findViewById(R.id.Button_submit);
	}

	
	/**
	 * 
	 * @Title: openTipPage
	 * @Description: 跳转至提交完成界面
	 */
	final void openTipPage() {
		Intent intent = new Intent(this, TipActivity.class);
		// The extra holds the string resource id, an int, not the message text.
		intent.putExtra("tip", R.string.feedback_tip);
		startActivity(intent);
		// finish removes the form from the back stack, so Back from the tip page does not return
		// to it.
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		initViews();
		titleView.setText("意见反馈");
		submitButton.setOnClickListener(new FeedBackSubmitListener(this));		
	}
}
