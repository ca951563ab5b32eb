/*
 * Guards the fee-rate field of MaintainFundActivity after each edit. Text that is exactly "." is
 * cleared with a short toast, and any other text triggers calcShares so the result follows the
 * rate.
 */
package com.teldatro.account.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

class MaintainFeeRateWatcher implements TextWatcher {
	final MaintainFundActivity maintainFundActivity;
	MaintainFeeRateWatcher(MaintainFundActivity context){
		maintainFundActivity = context;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (".".equals(maintainFundActivity.buyRateEdit.getText().toString())) {
			Toast.makeText(maintainFundActivity,
					"\u7B2C\u4E00\u4F4D\u6570\u5B57\u4E0D\u80FD\u4E3A.",
					Toast.LENGTH_SHORT).show();
			// setText re-enters this watcher with empty text, and that pass then goes to
			// calcShares.
			maintainFundActivity.buyRateEdit.setText("");
		} else {
			maintainFundActivity.calcShares();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s,
			int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start,
			int before, int count) {
	}

}
