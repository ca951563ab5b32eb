/*
 * Shows four tabs of news, each a ListView inside a pull-to-refresh layout under its own tab
 * button. findViews gives every tab its own list, adapter and listeners; those listeners and
 * NewsDataTask reach into this fragment's arrays and currentTab, which decides the tab shown and
 * the list a reply fills. Requests always start at index 0, so loading more re-fetches the whole
 * longer list. onAttach must come before onActivityCreated, since findViews passes the activity
 * field to each adapter.
 */
package com.teldatro.account.attention;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.teldatro.account.R;
import com.teldatro.account.activity.MainActivity;
import com.teldatro.account.activity.NewsDetailActivity;
import com.teldatro.account.util.StringUtils;
import com.teldatro.account.widget.RefreshLayout;
import com.stat.agent.StatAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯页面控制类
 */
public class NewsFragment extends Fragment {

	String tag = "NewsFragment";
	MainActivity activity;

	private ListView[] listViews = new ListView[4];
	Button[] tabButtons = new Button[4];
	/**
	 * One list per tab, holding maps keyed newsId, newsTitle and newsDate; each adapter reads its
	 * list directly, so the lists are changed in place.
	 */
	public List[] newsLists = new List[4];
	public SimpleAdapter[] adapters = new SimpleAdapter[4];
	/**
	 * Index 0 to 3 of the shown tab; NewsTabClickListener sets it and NewsDataTask fills the list
	 * at this index.
	 */
	public int currentTab = 0;
	/**
	 * Rows per page: first loads and refreshes ask for 30, and load-more asks for 30 beyond what
	 * the tab already shows.
	 */
	public final int pageSize = 30;
	
	//下拉刷新布局
	RefreshLayout[] refreshLayouts = new RefreshLayout[4];	
	
	/**
	 * 查找控件
	 */
	private void findViews() {
		
		// Looked up in the activity's view hierarchy, which holds the fragment's layout by the
		// time onActivityCreated calls this.
		listViews[0] = (ListView) getActivity().findViewById(R.id.listView_news0);
		listViews[1] = (ListView) getActivity().findViewById(R.id.listView_news1);
		listViews[2] = (ListView) getActivity().findViewById(R.id.listView_news2);
		listViews[3] = (ListView) getActivity().findViewById(R.id.listView_news3);
		
		newsLists[0] = new ArrayList();
		newsLists[1] = new ArrayList();
		newsLists[2] = new ArrayList();
		newsLists[3] = new ArrayList();
		
		refreshLayouts[0] = (RefreshLayout) getActivity().findViewById(R.id.SwipeRefreshLayout_news0);
		refreshLayouts[1] = (RefreshLayout) getActivity().findViewById(R.id.SwipeRefreshLayout_news1);
		refreshLayouts[2] = (RefreshLayout) getActivity().findViewById(R.id.SwipeRefreshLayout_news2);
		refreshLayouts[3] = (RefreshLayout) getActivity().findViewById(R.id.SwipeRefreshLayout_news3);
		
		//默认只显示第一个tab的列表
		refreshLayouts[0].setVisibility(View.VISIBLE);
		refreshLayouts[0].setEnabled(true);
		// Hidden tabs are disabled too, so only the shown tab's layout stays enabled.
		refreshLayouts[1].setVisibility(View.GONE);
		refreshLayouts[1].setEnabled(false);
		refreshLayouts[2].setVisibility(View.GONE);
		refreshLayouts[2].setEnabled(false);
		refreshLayouts[3].setVisibility(View.GONE);
		refreshLayouts[3].setEnabled(false);

		// 获得tab按钮对象
		tabButtons[0] = (Button) getActivity().findViewById(R.id.button_newstab0);
		tabButtons[1] = (Button) getActivity().findViewById(R.id.button_newstab1);
		tabButtons[2] = (Button) getActivity().findViewById(R.id.button_newstab2);
		tabButtons[3] = (Button) getActivity().findViewById(R.id.button_newstab3);
	

		// 为每一个tab按钮设置监听器
		for (int i = 0; i < this.tabButtons.length; i++) {
			tabButtons[i].setOnClickListener(new NewsTabClickListener(this));
			listViews[i].setOnItemClickListener(new NewsItemClickListener(this));
			// SimpleAdapter copies each map's three values into the matching row views; the id
			// lands in news_item_id, which NewsItemClickListener reads back on a tap.
			String[] from={"newsId","newsTitle","newsDate"};
			int[] to={R.id.news_item_id,R.id.news_item_title,R.id.news_item_time};
			adapters[i] = new SimpleAdapter(activity, newsLists[i], R.layout.content_news_item,
					from,to);
			listViews[i].setAdapter(adapters[i]);
			
			//设置下拉刷新的按钮的颜色  
	        refreshLayouts[i].setColorScheme(android.R.color.holo_blue_light, android.R.color.holo_red_light,  
	        		android.R.color.holo_orange_light, android.R.color.holo_green_light);  
	        //设置下拉刷新监听器  
	        refreshLayouts[i].setOnRefreshListener(new NewsRefreshListener(this,i));  
	        //设置加载更多监听器  
	        refreshLayouts[i].setOnLoadListener(new NewsLoadListener(this,i));  
		}
	}
	
	/**
	 * 加载资讯信息
	 */
	final void loadNews(int type, int count, String action) {
		// action picks what the task is given: setLoading for loading, the tab's layout as loading
		// layout for upLoading, or as refresh layout for downLoading; any other string gives none
		// of these.
		Log.i(tag, "loadNewsList,type:" + type+",count:"+count);
		// Styling and the layout passed to the task follow currentTab, while type only goes into
		// the request.
		tabButtons[currentTab].setTextColor(activity.getResources().getColor(
				R.color.selected_gray));
		tabButtons[currentTab].setBackgroundResource(R.drawable.bottom_bg);

		// With startIndex fixed at 0, a larger count asks again for every row from the top rather
		// than only the next page.
		String url = "http://www.mobile-api.example/remote/remote!getNews.action?type="+type+"&startIndex=0&count="+count;
		NewsDataTask newsAsyncTask = new NewsDataTask(this);
		if(action.equals("loading")){
			newsAsyncTask.setLoading(true);
		}else if(action.equals("upLoading")){
			newsAsyncTask.setLoadingLayout(refreshLayouts[currentTab]);
		}else if(action.equals("downLoading")){
			newsAsyncTask.setRefreshLayout(refreshLayouts[currentTab]);
		}
		newsAsyncTask.execute(url);
	}
	
	/**
	 * 查看资讯详情
	 * 
	 * @param id
	 */
	final void showNewsDetail(CharSequence id) {
		// Passes the row's id to NewsDetailActivity under the extra key newsId.
		Log.i(tag, "showNewsDetail,newsId:" + id);
		Intent intent=new Intent();
		intent.setClass(activity, NewsDetailActivity.class);
		intent.putExtra("newsId", id);
		activity.startActivity(intent);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Log.i(tag, "onActivityCreated");
		super.onActivityCreated(savedInstanceState);
		findViews();
		
		//根据传递过来的参数设置默认的tab页签
		Bundle bundle=getArguments();
		if(bundle!=null){
			String param=bundle.getString("param");
			
			// param must be a tab index from 0 to 3: other text makes parseInt throw, and a larger
			// number is outside the arrays.
			if(StringUtils.isNotEmpty(param)){
				currentTab=Integer.parseInt(param);
				// performClick runs NewsTabClickListener, which loads that tab itself, so the
				// return avoids a second load.
				tabButtons[currentTab].performClick();
				return;
			}
		}
		Log.d(tag, "first_loadNewsList");
		loadNews(currentTab,pageSize,"loading");
	}

	@Override
	public void onAttach(Activity activity) {
		Log.i(tag, "onAttach");
		this.activity = (MainActivity) activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i(tag, "onCreate");
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i(tag, "onCreateView");
		View view = inflater.inflate(R.layout.content_news, container, false);
		return view;
	}

	@Override
	public void onDestroy() {
		Log.i(tag, "onDestroy");
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		Log.i(tag, "onDestroyView");
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		Log.i(tag, "onDetach");
		super.onDetach();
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
	public void onStart() {
		Log.i(tag, "onStart");
		super.onStart();
	}

	@Override
	public void onStop() {
		Log.i(tag, "onStop");
		super.onStop();
	}
	
	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		// getView is null before onCreateView and after onDestroyView; otherwise the root view is
		// shown or hidden with the menu-visibility flag.
		if (this.getView() != null)
			this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
	}
}
