/*
 * Parses the fund-list screen's summary response. It fills the fragment's summary views and a new
 * FundRecord, then rebuilds fundList in place from the "fundlist" array, turning each fund's
 * "history" array into a list of maps. The add-fund prompt is shown when the result is empty or
 * the adapter ends up with no rows.
 */
package com.teldatro.account.attention;

import android.text.Html;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.teldatro.account.model.FundRecord;
import com.teldatro.account.task.WebAsyncTask;
import com.teldatro.account.util.ColorTextUtils;
import com.teldatro.account.util.StringUtils;

class GetMyFundDataTask extends WebAsyncTask {

    final FundListFragment caller;
    
    GetMyFundDataTask(FundListFragment fragment) {
        caller = fragment;
    }
    
    @Override
    @SuppressWarnings("unchecked")
    protected void onResult(String result) {
        // An empty result skips parsing, leaves fundList as it was and only shows the add-fund
        // prompt.
        if (StringUtils.isNotEmpty(result)) {
            JSONObject infoObject;
            try {
                // JSONObject.get throws on a missing key, so a missing required field stops
                // parsing at that point. Views already set keep their new text, the list may be
                // only partly rebuilt, and the adapter is still refreshed afterwards.
                infoObject = new JSONObject(result);
                Object principal = infoObject.get("fund_principal");
                Object newPrice = infoObject.get("newPrice");
                // 当前成本为空、null 或不是数字时不显示
                if ((newPrice + "").matches("-?\\d+(\\.\\d+)?")) {
                    double newPriceDoble = Double.parseDouble(newPrice + "");
                    if (newPriceDoble <= 0.0) {
                        newPrice = "";
                    }
                } else {
                    newPrice = "";
                }
                Object marketCost = infoObject.get("fund_market_cost");
                Object returnValue = infoObject.get("fund_return_value");
                Object returnRate = infoObject.get("fund_return_rate");
                Object dayIncomeNew = infoObject.get("dayIncomeNew");
                Object dayIncomeDateNew = infoObject
                        .get("dayIncomeDateNew");
                // The record is replaced before its fields are set, so if parsing fails,
                // FundInfoClickListener sees a record with only some fields filled.
                caller.fundRecord = new FundRecord();
                // redeemMoney and fenhongValue are optional: if either is missing, the error is
                // only logged and the remaining fields are still parsed.
                try {
                    Object redeemMoney = infoObject.get("redeemMoney");
                    Object fenhongValue = infoObject.get("fenhongValue");
                    caller.fundRecord.setRedeemMoney(redeemMoney + "");
                    caller.fundRecord.setFenhongValue(fenhongValue + "");
                    if (StringUtils.isNotEmpty(redeemMoney + "")) {
                        caller.redeemMoneyView.setText(redeemMoney + "");
                    }
                    if (StringUtils.isNotEmpty(fenhongValue + "")) {
                        caller.fundCodeView.setText(fenhongValue + "");
                    }
                } catch (Exception e) {
                    Log.i(caller.tag,
                            "GetMyFundDataTask_access" + e.getMessage());
                }
                caller.fundRecord.setPrincipal(principal + "");
                caller.fundRecord.setNewPrice(newPrice + "");
                caller.fundRecord.setMarketCost(marketCost + "");
                caller.fundRecord.setReturnValue(returnValue + "");
                caller.fundRecord.setReturnRate(returnRate + "");
                caller.fundRecord.setDayIncomeDate(dayIncomeDateNew + "");
                if (StringUtils.isNotEmpty(dayIncomeDateNew + "")) {
                    caller.dateView.setText(dayIncomeDateNew + "");
                }
                if (StringUtils.isNotEmpty(newPrice + "")) {
                    // newPrice is rendered as HTML rather than as plain text.
                    caller.newPriceView
                            .setText(Html.fromHtml(newPrice + ""));
                }
                if (StringUtils.isNotEmpty(returnValue + "")) {
                    ColorTextUtils.setRateColor(caller.returnValueView,
                            returnValue + "", caller.hostActivity);
                }
                if (StringUtils.isNotEmpty(dayIncomeNew + "")) {
                    ColorTextUtils.setRateColor(caller.dailyReturnView,
                            dayIncomeNew + "", caller.hostActivity);
                }
                if (StringUtils.isNotEmpty(marketCost + "")) {
                    caller.marketCostView.setText(marketCost + "");
                }
                if (StringUtils.isNotEmpty(returnRate + "")) {
                    // A percent sign is added before colouring; for example, "5.2" is shown as
                    // "5.2%".
                    ColorTextUtils.setRateColor(caller.returnRateView, returnRate + "%",
                            caller.hostActivity);
                }
                JSONArray fundJsonArray = infoObject.getJSONArray("fundlist");
                // The list is cleared only after all summary fields have parsed, and then one map
                // is added for each entry of the array.
                caller.fundList.clear();
                for (int i = 0; i < fundJsonArray.length(); i++) {
                    JSONObject fundInfoJsonObject = fundJsonArray
                            .getJSONObject(i);
                    Iterator<String> fundInfoKeys = fundInfoJsonObject.keys();
                    Map<String, Object> tempFundMap = new HashMap<String, Object>();
                    while (fundInfoKeys.hasNext()) {
                        String key = fundInfoKeys.next();
                        Object value = fundInfoJsonObject.get(key);
                        // The history value's text form is parsed again as a JSONArray and
                        // replaced by a List of HashMaps, one per entry; the key order of each
                        // entry is not kept.
                        if ("history".equals(key)) {
                            List historyList = new ArrayList();
                            JSONArray historyJsonArray = new JSONArray(value
                                    + "");
                            System.out.println("historyJsonArray="
                                    + historyJsonArray);
                            for (int j = 0; j < historyJsonArray.length(); j++) {
                                JSONObject historyObject = historyJsonArray
                                        .getJSONObject(j);
                                Iterator<String> historyKeys = historyObject
                                        .keys();
                                Map historyMap = new HashMap();
                                while (historyKeys.hasNext()) {
                                    String newKey = historyKeys
                                            .next();
                                    Object newValue = historyObject
                                            .get(newKey);
                                    historyMap.put(newKey,
                                            newValue);
                                }
                                historyList.add(historyMap);
                            }
                            value = historyList;
                        }
                        tempFundMap.put(key, value);
                    }
                    caller.fundList.add(tempFundMap);
                }
            } catch (JSONException e) {
                Log.i(caller.tag,
                        "GetMyFundDataTask_access" + e.getMessage());
            }
            // The prompt decision reads the adapter's count before notifyDataSetChanged is called
            // below.
            if (caller.fundAdapter.getCount() > 0) {
                caller.addFundLayout.setVisibility(View.GONE);
            } else {
                caller.addFundLayout.setVisibility(View.VISIBLE);
            }
            caller.fundAdapter.notifyDataSetChanged();
        } else {
            caller.addFundLayout.setVisibility(View.VISIBLE);
        }
    }
}
