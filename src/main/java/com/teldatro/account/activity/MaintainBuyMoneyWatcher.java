package com.teldatro.account.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

class MaintainBuyMoneyWatcher implements TextWatcher {

	final MaintainFundActivity maintainFundActivity;

	MaintainBuyMoneyWatcher(MaintainFundActivity context) {
		maintainFundActivity = context;
	}

	@Override
	public void afterTextChanged(Editable paramEditable) {
		if (".".equals(maintainFundActivity.buyMoneyEdit.getText().toString())) {
			Toast.makeText(maintainFundActivity,
					"\u7B2C\u4E00\u4F4D\u6570\u5B57\u4E0D\u80FD\u4E3A.",
					Toast.LENGTH_SHORT).show();
			maintainFundActivity.buyMoneyEdit.setText("");
		} else {
			maintainFundActivity.calcShares();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
	}

	@Override
	public void onTextChanged(CharSequence paramCharSequence, int paramInt1,
			int paramInt2, int paramInt3) {
	}

}
