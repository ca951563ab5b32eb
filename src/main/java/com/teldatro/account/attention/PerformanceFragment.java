/*
 * Shows a pull-to-refresh list of fund performance rows ordered by a chosen period: day, week and
 * month buttons, or five longer periods in a popup menu. The period lives in sortType and the
 * direction in sortOrder; listeners set these and call loadPerformance, which asks for the first
 * 50 rows and runs the request through PerformanceDataTask. The refresh and load-more listeners
 * build the same request from the same fields. onAttach must run before onActivityCreated, since
 * findViews looks views up through the activity field.
 */
package com.teldatro.account.attention;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.teldatro.account.R;
import com.teldatro.account.activity.FundDetailActivity;
import com.teldatro.account.activity.MainActivity;
import com.teldatro.account.adapter.FundPerformanceAdapter;
import com.teldatro.account.util.StringUtils;
import com.teldatro.account.widget.RefreshLayout;
import com.stat.agent.StatAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 基金业绩
 */
public class PerformanceFragment extends Fragment {

	String tag = "PerformanceFragment";
	MainActivity activity;
	ImageView sortIcon;
	private TextView sortLabel;
	private ListView listView;
	List dataList;
	FundPerformanceAdapter adapter;
	/**
	 * Period sent as sortType; starts at day.
	 */
	String sortType = "day";
	/**
	 * Sent as the sort parameter; desc shows the descending icon and any other value the ascending
	 * one.
	 */
	String sortOrder = "desc";
	private LinearLayout sortTitleLayout;
	/**
	 * Rebuilt by showSortPopup on every opening and nulled by PopupOutsideTouchListener, so it may
	 * be null or hold a dismissed window.
	 */
	public PopupWindow popupWindow;
	/**
	 * Label of the more-menu entry: the chosen popup period, or its default text after a day, week
	 * or month click.
	 */
	TextView currentSortView;
	Button daySortButton;
	Button weekSortButton;
	Button monthSortButton;
	//下拉刷新布局
	RefreshLayout refreshLayout;	
	
	/**
	 * 切换到指定基金详情
	 * 
	 * @param fundCode
	 */
	final void openFundDetail(String fundCode) {
		Intent intent = new Intent();
		intent.putExtra("fundCode", fundCode);
		intent.setClass(activity, FundDetailActivity.class);
		activity.startActivity(intent);
	}
	
	/**
	 * 加载基金业绩信息列表
	 */
	final void loadPerformance(String sortType) {

		// The period comes from the argument but the direction from the sortOrder field; count is
		// fixed at 50.
		String url = "http://www.mobile-api.example/remote/remote!getFundPerformance.action?startIndex=0&sortType="
				+ sortType + "&count=50&sort="+sortOrder;

		// The label shows the raw sortOrder text, which getCurrentSortText returns.
		sortLabel.setText(sortOrder);
		if("desc".equals(sortOrder))
			sortIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_sort_desc));
		else
			sortIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_sort_asc));
		
		PerformanceDataTask performanceAsyncTask = new PerformanceDataTask(this);
		performanceAsyncTask.setLoading(true);
		performanceAsyncTask.execute(url);
	}
	
	
	/**
	 * 默认加载
	 */
	private void loadDefault() {

		// Same request as loadPerformance with the current fields, but the icon is always the
		// descending one whatever sortOrder holds.
		String url = "http://www.mobile-api.example/remote/remote!getFundPerformance.action?startIndex=0&sortType="
				+ sortType + "&count=50&sort="+sortOrder;
		sortIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_sort_desc));
		sortLabel.setText(sortOrder);
		PerformanceDataTask performanceAsyncTask = new PerformanceDataTask(this);
		performanceAsyncTask.setLoading(true);
		performanceAsyncTask.execute(url);
		
	}

	/**
	 * 对象初始化
	 */
	private void findViews() {

		// Looked up through the activity, so the fragment's layout must already be attached.
		sortIcon = (ImageView) activity.findViewById(R.id.ImageView_sort);
		sortLabel = (TextView) activity
				.findViewById(R.id.TextView_image_flag);
		listView = (ListView) activity
				.findViewById(R.id.ListView_performance);
		
		sortTitleLayout = (LinearLayout) activity
				.findViewById(R.id.LinearLayout_sort_title);
		
		refreshLayout = (RefreshLayout) activity.findViewById(R.id.SwipeRefreshLayout_performance);
		
		// 日排序按钮
		daySortButton = (Button) activity.findViewById(R.id.Button_daySort);
		// 周排序按钮
		weekSortButton = (Button) activity.findViewById(R.id.Button_weekSort);
		// 月排序按钮
		monthSortButton = (Button) activity.findViewById(R.id.Button_monthSort);
		//当前排序文字
		currentSortView = (TextView)activity.findViewById(R.id.TextView_currentSort);
	
	}
	
	/**
	 * 排序按钮复位
	 */
	final void resetSortButtons() {
		// Gives the day, week and month buttons the unselected look; their click handler then
		// highlights one, while popup periods leave all three plain.
		List buttons = new ArrayList();
		buttons.add(daySortButton);
		buttons.add(weekSortButton);
		buttons.add(monthSortButton);

		for (int i = 0; i < buttons.size(); i++) {
			((Button) buttons.get(i)).setTextColor(activity.getResources()
					.getColor(R.color.unselected_gray));
			((Button) buttons.get(i))
					.setBackgroundResource(R.color.tab_bg);
		}
	}

	
	
	/**
	 * 点击 更多按钮后展示更多选项
	 */
	public void showSortPopup(){
		//加载弹出菜单
		View popupView = activity.getLayoutInflater().inflate(R.layout.popup_menu_item_performance, null,false);
		//声明弹出菜单
		popupWindow=new PopupWindow(
				popupView, 
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// 需要设置一下此参数，点击外边可消失
		popupWindow.setAnimationStyle(R.style.AnimationFade);
		// Focusable plus outside-touchable lets a touch outside close the window. It is only built
		// here; PopupToggleClickListener shows it right after.
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		//触摸菜单时关闭并释放弹出菜单
		popupView.setOnTouchListener(new PopupOutsideTouchListener(this));
		Button threeMonthSort=(Button)popupView.findViewById(R.id.Button_threemonthSort);
		Button sixMonthSort=(Button)popupView.findViewById(R.id.Button_sixmonthSort);
		Button yearSort=(Button)popupView.findViewById(R.id.Button_yearSort);
		Button thisYearSort=(Button)popupView.findViewById(R.id.Button_thisYearSort);
		Button twoYearSort=(Button)popupView.findViewById(R.id.Button_twoYearSort);
		
	
		//更多按钮监听器
		SortMenuClickListener sortMenuClickListener=new SortMenuClickListener(this);
		// One shared listener tells the five buttons apart by view id.
		threeMonthSort.setOnClickListener(sortMenuClickListener);
		sixMonthSort.setOnClickListener(sortMenuClickListener);
		yearSort.setOnClickListener(sortMenuClickListener);
		thisYearSort.setOnClickListener(sortMenuClickListener);
		twoYearSort.setOnClickListener(sortMenuClickListener);
	}
	
	
	/**
	 * 设置排序方式
	 * @param sortOrder
	 */
	public void setSortOrder(String sortOrder){
		// Only stores the direction; nothing is requested until reload or another load.
		this.sortOrder = sortOrder;
	}
	/**
	 * 重新加载数据
	 */
	public void reload(){
		loadPerformance(sortType);
	}
	/**
	 * 获得当前排序值
	 */
	public String getCurrentSortText(){
		return sortLabel.getText().toString();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		findViews();
		
		PerformanceSortClickListener performanceSortClickListener = new PerformanceSortClickListener(this) ;
		daySortButton.setOnClickListener(performanceSortClickListener);
		weekSortButton.setOnClickListener(performanceSortClickListener);
		monthSortButton.setOnClickListener(performanceSortClickListener);
		
		sortTitleLayout.setOnClickListener(new PopupToggleClickListener(this));
		
		// PerformanceMoreDataTask clears and refills this same list object, which the adapter
		// keeps.
		dataList = new ArrayList();
		adapter = new FundPerformanceAdapter(activity,dataList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PerformanceItemClickListener(this));
		
		//设置下拉刷新的按钮的颜色  
        refreshLayout.setColorScheme(android.R.color.holo_blue_light, android.R.color.holo_red_light,  
        		android.R.color.holo_orange_light, android.R.color.holo_green_light);  
        //设置下拉刷新监听器  
        refreshLayout.setOnRefreshListener(new PerformanceRefreshListener(this));  
        //设置加载更多监听器  
        refreshLayout.setOnLoadListener(new PerformanceLoadListener(this));  
        
        Bundle bundle=getArguments();
		if(bundle!=null){
			String param=bundle.getString("param");
			
			// A param of year opens on the thisyear period with its label and no period button
			// highlighted; any other param, or none, uses the default day order.
			if(StringUtils.isNotEmpty(param)&&"year".equals(param)){
				currentSortView.setText("本年涨幅");
				//按钮恢复默认样式
				resetSortButtons();
				sortType = "thisyear";
				loadPerformance(sortType);
			}else{
				loadDefault();
			}
		}else{
			loadDefault();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		this.activity = (MainActivity) activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.content_performance, container,
				false);
		return view;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		StatAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatAgent.onResume(this);
	}
	
	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		// getView is null before the view exists; otherwise the root view follows the
		// menu-visibility flag.
		if (this.getView() != null)
			this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
	}
}
