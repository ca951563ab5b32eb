/*
 * Shows the user's fund holdings as a list and routes list actions to other screens. onAttach
 * stores the host MainActivity. onActivityCreated then uses it to look up views, wire click
 * listeners, choose the logged-in or logged-out header, bind fundList to a FundListAdapter and,
 * when a user exists, start GetMyFundDataTask. Context-menu choices store the row position in
 * selectedIndex, and the helper methods read that row's map from fundList to build intents for the
 * history, maintain or redeem screens, or to show a delete confirmation. Each listener it creates
 * receives the fragment itself and reaches back into its fields and methods.
 */
package com.teldatro.account.attention;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.stat.agent.StatAgent;
import com.teldatro.account.R;
import com.teldatro.account.adapter.FundListAdapter;
import com.teldatro.account.activity.LoginActivity;
import com.teldatro.account.activity.MainActivity;
import com.teldatro.account.activity.MaintainFundActivity;
import com.teldatro.account.activity.RedeemFundActivity;
import com.teldatro.account.activity.SearchFundActivity;
import com.teldatro.account.activity.ShowHistoryActivity;
import com.teldatro.account.common.AppState;
import com.teldatro.account.model.FundRecord;
import com.teldatro.account.model.UserInfo;
import com.teldatro.account.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FundListFragment extends Fragment {

	String tag = "MyFragment";
	private ListView fundListView;
	FundListAdapter fundAdapter;
	/**
	 * Rows are untyped maps, one per fund; the adapter is built over this same list object, and
	 * the menu helpers index into it with selectedIndex.
	 */
	List fundList = new ArrayList();
	FundRecord fundRecord;

	/**
	 * Row position of the latest context-menu selection, written in onContextItemSelected before
	 * any helper reads fundList.
	 */
	int selectedIndex;
	private LinearLayout dailyReturnLayout;
	private LinearLayout returnLayout;
	private RelativeLayout returnRateLayout;
	private LinearLayout newPriceLayout;
	TextView newPriceView;
	TextView returnValueView;
	TextView dailyReturnView;
	TextView dateView;
	TextView marketCostView;
	TextView returnRateView;
	TextView redeemMoneyView;
	TextView fundCodeView;

	RelativeLayout addFundLayout;
	/**
	 * Set in onAttach; most view lookups and intents go through it, so it must be assigned before
	 * onActivityCreated runs.
	 */
	MainActivity hostActivity;

	/**
	 * Looks views up on the host activity rather than on the fragment's own view, so the inflated
	 * content_my layout must already be reachable from the activity window.
	 */
	private void findViews() {
		newPriceView = (TextView) hostActivity.findViewById(R.id.TextView_fund_new_price);
		returnValueView = (TextView) hostActivity.findViewById(R.id.TextView_fund_return_value);
		dailyReturnView = (TextView) hostActivity.findViewById(R.id. TextView_fund_daily_return);
		dateView = (TextView) hostActivity.findViewById(R.id.TextView_date);
		marketCostView = (TextView) hostActivity.findViewById(R.id.TextView_fund_market_cost);
		returnRateView = (TextView) hostActivity.findViewById(R.id.TextView_fund_return_rate);
		redeemMoneyView = (TextView) hostActivity.findViewById(R.id.TextView_redeem_money);

		fundListView = (ListView) hostActivity.findViewById(R.id.ListView_myFund);
		addFundLayout = (RelativeLayout) hostActivity.findViewById(R.id.RelativeLayout_addFund);
		dailyReturnLayout = (LinearLayout) hostActivity.findViewById(R.id.LinearLayout_fund_daily_return);
		returnLayout = (LinearLayout) hostActivity.findViewById(R.id.LinearLayout_fund_return);
		returnRateLayout = (RelativeLayout) hostActivity.findViewById(R.id.RelativeLayout_fund_return_rate);
		newPriceLayout = (LinearLayout) hostActivity.findViewById(R.id.LinearLayout_fund_new_price);
	}

	/**
	 * Only the positive button acts on userId and fundCode, through DeleteFundConfirmListener; the
	 * negative button's listener does nothing.
	 */
	public void confirmDelete(String userId, String fundCode) {
		new AlertDialog.Builder(hostActivity).setTitle("确认删除？").setIcon(android.R.drawable.ic_dialog_info)
				.setPositiveButton("确认", new DeleteFundConfirmListener(this, userId, fundCode))
				.setNegativeButton("取消", new CancelClickListener(this)).show();
	}

	private void registerContextMenu() {
		fundListView
				.setOnCreateContextMenuListener(new FundContextMenuListener(this));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Log.d(tag, "onActivityCreated");
		super.onActivityCreated(savedInstanceState);

		findViews();

		TextView loginText = (TextView) getActivity().findViewById(R.id.TextView_login);
		TextView registerText = (TextView) hostActivity.findViewById(R.id.TextView_register);
		TextView userNameText = (TextView) hostActivity.findViewById(R.id.TextView_userName);
		TextView logoutText = (TextView) hostActivity.findViewById(R.id.TextView_logout);
		TextView feedback = (TextView) hostActivity.findViewById(R.id.TextView_feedback);
		feedback.setOnClickListener(new FeedbackClickListener(this));

		addFundLayout.setOnClickListener(new AddFundClickListener(this));
		logoutText.setOnClickListener(new LogoutClickListener(this));
		

		// A null user and a user with an empty id both count as logged out: the login and register
		// links show, while the name and logout are hidden.
		UserInfo userInfo = AppState.getCurrentUser();
		if (userInfo == null || StringUtils.isEmpty(userInfo.getUserId())) {
			userNameText.setText("");
			userNameText.setVisibility(View.GONE);
			loginText.setVisibility(View.VISIBLE);
			registerText.setVisibility(View.VISIBLE);
			logoutText.setVisibility(View.GONE);
			addFundLayout.setVisibility(View.VISIBLE);
		} else {
			userNameText.setText(userInfo.getUserName());
			userNameText.setVisibility(View.VISIBLE);
			loginText.setVisibility(View.GONE);
			registerText.setVisibility(View.GONE);
			logoutText.setVisibility(View.VISIBLE);
		}

		loginText.setOnClickListener(new LoginClickListener(this));
		registerText.setOnClickListener(new RegisterClickListener(this));

		fundAdapter = new FundListAdapter(hostActivity, fundList);
		fundListView.setAdapter(fundAdapter);

		fundListView.setOnItemClickListener(new ItemContextMenuListener(this));

		registerContextMenu();

		// Requests up to 50 holdings starting at index 0 for this user id; the task runs
		// asynchronously with its loading flag set.
		if (userInfo != null) {
			String url = "http://www.fundapp.example/remote/remote!get"
					+ "MyFund.action?startIndex=0&count=50&" + "userId="
					+ userInfo.getUserId();
			GetMyFundDataTask getFundData = new GetMyFundDataTask(this);
			getFundData.setLoading(true);
			getFundData.execute(new String[] { url });
		}

		// One listener instance serves all four summary areas.
		FundInfoClickListener fundInfoListener = new FundInfoClickListener(this);
		dailyReturnLayout.setOnClickListener(fundInfoListener);
		returnLayout.setOnClickListener(fundInfoListener);
		returnRateLayout.setOnClickListener(fundInfoListener);
		newPriceLayout.setOnClickListener(fundInfoListener);

	}

	@Override
	public void onAttach(Activity activity) {
		Log.d(tag, "onAttach" + activity.getClass().toString());
		// The cast throws ClassCastException unless the host is a MainActivity.
		hostActivity = (MainActivity) activity;
		super.onAttach(activity);
	}

	/**
	 * The row position comes from AdapterContextMenuInfo, so this works only for menus created on
	 * a list view. Ids 0 to 4 map to history, add, redeem, modify and delete. The superclass
	 * result is always returned, even after an item is handled.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		selectedIndex = menuInfo.position;
		switch (item.getItemId()) {
		case 0:
			showHistory();
			break;
		case 1:
			openMaintain("add");
			break;
		case 2:
			openRedeem();
			break;
		case 3:
			openMaintain("modify");
			break;
		case 4:
			// Delete uses the row's fund_code and the current user's id; for example, a long press
			// on row 2 reads fundList.get(2).
			Map dataMap = (Map) fundList.get(selectedIndex);
			String fundCode = dataMap.get("fund_code").toString();
			UserInfo userInfo = AppState.getCurrentUser();
			confirmDelete(userInfo.getUserId(), fundCode);
			break;
		}

		return super.onContextItemSelected(item);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d(tag, "onCreateView");
		// attachToRoot is false because the framework adds the returned view to container itself.
		View view = inflater.inflate(R.layout.content_my, container, false);
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with StatAgent.onResume in onResume, so each pause closes a resumed period.
		StatAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatAgent.onResume(this);
	}

	/**
	 * With "add", the whole row map is passed as fundMap. With "modify", only a purchase (申购)
	 * entry from the row's history list is passed, along with the fund's name and code, and a
	 * toast is shown when there is none. Any other type builds the intent but starts nothing.
	 */
	private void openMaintain(String type) {
		Map dataMap = (Map) fundList.get(selectedIndex);
		Bundle b = new Bundle();
		Intent i = new Intent(hostActivity, MaintainFundActivity.class);
		b.putString("type", type);
		
		
		
		if ("add".equals(type)) {
			b.putSerializable("fundMap", (Serializable) dataMap);
			i.putExtras(b);
			hostActivity.startActivity(i);
		} else if ("modify".equals(type)) {
			List history = (List)dataMap.get("history");
		
			if(history!=null&&history.size()>0){
				Map goalMap = null;
				String fundName = "";
				String fundCode = "";
				// The loop keeps the last matching entry, so with purchases at history positions 0
				// and 3, goalMap ends up as history.get(3).
				for(int j=0;j<history.size();j++){
					String opration_type = ""+((Map)history.get(j)).get("opration_type");
					if("申购".equals(opration_type)){
						goalMap =(Map)history.get(j);
						fundName = dataMap.get("fund_name").toString();
						fundCode = dataMap.get("fund_code").toString();
					}
				}
				
				// fundName and fundCode are filled only inside a match, so an empty fund_name or
				// fund_code also leads to the toast even when a purchase exists.
				if(StringUtils.isNotEmpty(fundName)&&StringUtils.isNotEmpty(fundCode)&&goalMap!=null){
					b.putString("fund_name", fundName);
					b.putString("fund_code", fundCode);
					b.putSerializable("fundMap", (Serializable) goalMap);
					i.putExtras(b);
					hostActivity.startActivity(i);
					
				}else{
					Toast.makeText(hostActivity, "没有申购记录，不能修改！",Toast.LENGTH_SHORT).show();
					return ;
				}
			}else{
				Toast.makeText(hostActivity, "没有申购记录，不能修改！",Toast.LENGTH_SHORT).show();
				return ;
			}
		}
	}

	/**
	 * Passes the selected row map unchanged under dataListMap; the map must be Serializable or the
	 * cast throws.
	 */
	@SuppressWarnings("unchecked")
	private void openRedeem() {
		Map dataMap = (Map) fundList.get(selectedIndex);
		Bundle b = new Bundle();
		b.putSerializable("dataListMap", (Serializable) dataMap);
		Intent i = new Intent(hostActivity, RedeemFundActivity.class);
		i.putExtras(b);
		hostActivity.startActivity(i);

	}

	/**
	 * Logged-out users go to LoginActivity with this fragment's tag under "from"; logged-in users
	 * go to SearchFundActivity in add mode.
	 */
	final void onAddFundClicked() {
		UserInfo user = AppState.getCurrentUser();
		if (user == null || StringUtils.isEmpty(user.getUserId())) {
			Intent intent = new Intent(hostActivity, LoginActivity.class);
			intent.putExtra("from", tag);
			startActivity(intent);
			return;
		}

		Intent intent = new Intent(hostActivity, SearchFundActivity.class);
		intent.putExtra("type", "add");
		hostActivity.startActivity(intent);
	}

	/**
	 * Hides or shows the whole fragment view along with its menu; getView() is null before
	 * onCreateView, and the check skips that case.
	 */
	@Override
	public void setMenuVisibility(final boolean visible) {
		super.setMenuVisibility(visible);
		if (this.getView() != null) {
			this.getView().setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	@SuppressWarnings("unchecked")
	private void showHistory() {
		Intent i = new Intent(hostActivity, ShowHistoryActivity.class);
		Bundle b = new Bundle();
		Map fundMap = (Map) fundList.get(selectedIndex);
		b.putSerializable("dataListMap", (Serializable) fundMap);
		i.putExtras(b);
		hostActivity.startActivity(i);
	}
}
