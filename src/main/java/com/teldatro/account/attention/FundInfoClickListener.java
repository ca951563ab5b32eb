/*
 * Shows a one-item explanation dialog for one of three summary fields, chosen by the clicked
 * view's id; any other id does nothing. The dialog theme comes from a ContextThemeWrapper built
 * once in the constructor, so the fragment's host activity must already be set when the listener
 * is created.
 */
package com.teldatro.account.attention;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.teldatro.account.R;

// 点击基金详情项
class FundInfoClickListener implements View.OnClickListener {
    final FundListFragment caller;
    ContextThemeWrapper contextWrapper;
    FundInfoClickListener(FundListFragment fragment) {
        caller = fragment;
        contextWrapper = new ContextThemeWrapper(caller.hostActivity, R.style.AlertDialogStyle);
    }
    @Override
    public void onClick(View v) {
        String msg = "";
        switch (v.getId()) {
            case R.id.LinearLayout_fund_return:
                msg = "总收益：\r\n总收益 = 最新市值 - （购买金额 - 赎回金额 - 现金分红） ";
                // The message is a single list item with no item listener, so tapping it only
                // closes the dialog.
                new AlertDialog.Builder(contextWrapper).setItems(
                        new String[]{ msg }, null).show();
                break;
            case R.id.LinearLayout_fund_new_price:
                // Once fundRecord has been filled, the cost formula shows its values; until then
                // the bare formula is shown.
                if (caller.fundRecord != null) {
                    msg = "当前成本：\r\n当前成本(" + caller.fundRecord.getNewPrice()
                            + ") = 购买金额("
                            + caller.fundRecord.getPrincipal() + ") - 赎回金额("
                            + caller.fundRecord.getRedeemMoney() + ") - 现金分红("
                            + caller.fundRecord.getFenhongValue() + ")";
                } else {
                    msg = "当前成本：\r\n当前成本 = 购买金额 - 赎回金额 - 现金分红";
                }
                new AlertDialog.Builder(contextWrapper).setItems(
                        new String[]{ msg }, null)
                        .show();
                break;
            case R.id.LinearLayout_fund_daily_return:
                msg = "日收益：\r\n持有各支基金日收益合计，如果本日净值还未更新则显示上一日的收益。";
                new AlertDialog.Builder(contextWrapper).setItems(
                        new String[]{ msg }, null).show();
                break;
        }
    }
}
