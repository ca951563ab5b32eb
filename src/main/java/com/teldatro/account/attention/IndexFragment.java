/*
 * Builds the home screen: once the activity exists it looks up every view, wires the refresh,
 * shortcut and news-list listeners, and starts an IndexDataTask on the index data URL. onAttach
 * must run first because every later step uses the stored MainActivity, and initViews finds views
 * through the activity, so it depends on the inflated content_index layout already being attached
 * when onActivityCreated runs. The two news lists are SimpleAdapters over package-visible lists,
 * and the listeners in this package read and write this fragment's fields directly.
 */
package com.teldatro.account.attention;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.teldatro.account.R;
import com.teldatro.account.activity.MainActivity;
import com.teldatro.account.activity.NewsDetailActivity;
import com.teldatro.account.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class IndexFragment extends Fragment {
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		// Four colours cycled by the pull-to-refresh spinner.
		refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
				android.R.color.holo_orange_light, android.R.color.holo_green_light);
		refreshLayout.setOnRefreshListener(new IndexRefreshListener(this));
		// One shared listener serves all ten clickable views and tells them apart by view id, so
		// every view registered here needs a matching case in IndexClickListener.
		IndexClickListener clickListener = new IndexClickListener(this);
		this.jjjzLayout.setOnClickListener(clickListener);
		this.attentionLayout.setOnClickListener(clickListener);
		this.myLayout.setOnClickListener(clickListener);
		this.performanceLayout.setOnClickListener(clickListener);
		this.news0Layout.setOnClickListener(clickListener);
		this.news3Layout.setOnClickListener(clickListener);
		this.searchEditText.setOnClickListener(clickListener);
		this.dpzsLayout.setOnClickListener(clickListener);
		this.jrrdMoreLayout.setOnClickListener(clickListener);
		this.tzckMoreLayout.setOnClickListener(clickListener);
		// from and to pair by index: a row map's "newsId" fills news_item_id, "newsTitle" fills
		// news_item_title and "newsDate" fills news_item_time; both news lists share this mapping
		// and row layout.
		String from[] = { "newsId", "newsTitle", "newsDate" };
		int to[] = { R.id.news_item_id, R.id.news_item_title, R.id.news_item_time };
		// The adapter keeps this list reference, so the list must be filled in place and followed
		// by notifyDataSetChanged rather than replaced.
		jrrdList = new ArrayList();
		jrrdAdapter = new SimpleAdapter(activity, jrrdList,
				R.layout.content_index_news_item, from, to);
		jrrdListView.setAdapter(jrrdAdapter);
		jrrdListView.setOnItemClickListener(new NewsItemClickListener(this));
		tzckList = new ArrayList();
		tzckAdapter = new SimpleAdapter(activity, tzckList,
				R.layout.content_index_news_item, from, to);
		tzckListView.setAdapter(tzckAdapter);
		tzckListView.setOnItemClickListener(new TzckNewsItemClickListener(this));
		// The first load sets the loading flag instead of passing a refresh layout; later pulls to
		// refresh go through IndexRefreshListener.
		IndexDataTask indexDataTask = new IndexDataTask(this);
		indexDataTask.setLoading(true);
		indexDataTask.execute(new String[] { "http://www.fundsite.example/remote/remote!getIndexData.action" });
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the fragment is attached to any other activity.
		this.activity = (MainActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewgroup,
			Bundle bundle) {
		return layoutInflater.inflate(R.layout.content_index, viewgroup, false);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.stat.agent.StatAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.stat.agent.StatAgent.onResume(this);
	}

	/**
	 * Every lookup goes through activity.findViewById, which searches the activity's whole view
	 * tree, so these ids must not clash with views elsewhere in that activity.
	 */
	private void initViews() {
		refreshLayout = (RefreshLayout) activity.findViewById(R.id.SwipeRefreshLayout_index);
		jjjzLayout = (LinearLayout) activity.findViewById(R.id.LinearLayout_jjjz);
		attentionLayout = (LinearLayout) activity.findViewById(R.id.LinearLayout_attention);
		myLayout = (LinearLayout) activity.findViewById(R.id.LinearLayout_my);
		performanceLayout = (LinearLayout) activity.findViewById(R.id.LinearLayout_performance);
		news0Layout = (LinearLayout) activity.findViewById(R.id.LinearLayout_news0);
		news3Layout = (LinearLayout) activity.findViewById(R.id.LinearLayout_news3);
		szzsText = (TextView) activity.findViewById(R.id.TextView_szzs);
		szzsZfText = (TextView) activity.findViewById(R.id.TextView_szzs_zf);
		szczText = (TextView) activity.findViewById(R.id.TextView_szcz);
		szczZfText = (TextView) activity.findViewById(R.id.TextView_szcz_zf);
		zxbzText = (TextView) activity.findViewById(R.id.TextView_zxbz);
		zxbzZfText = (TextView) activity.findViewById(R.id.TextView_zxbz_zf);
		cybzText = (TextView) activity.findViewById(R.id.TextView_cybz);
		cybzZfText = (TextView) activity.findViewById(R.id.TextView_cybz_zf);
		jrrdListView = (ListView) activity.findViewById(R.id.ListView_jrrd);
		tzckListView = (ListView) activity.findViewById(R.id.ListView_tzck);
		searchEditText = (EditText) activity.findViewById(R.id.EditText_searchText);
		dpzsLayout = (LinearLayout) activity.findViewById(R.id.LinearLayout_dpzs);
		this.jrrdListView.setVerticalScrollBarEnabled(false);
		this.tzckListView.setVerticalScrollBarEnabled(false);
		jrrdMoreLayout = (LinearLayout) activity.findViewById(R.id.LinearLayout_jrrd_more);
		tzckMoreLayout = (LinearLayout) activity.findViewById(R.id.LinearLayout_tzck_more);
	}

	/**
	 * Opens NewsDetailActivity with the clicked item's id under the "newsId" extra.
	 */
	final void openNewsDetail(CharSequence newsId) {
		Intent intent = new Intent();
		intent.setClass(activity, NewsDetailActivity.class);
		intent.putExtra("newsId", newsId);
		activity.startActivity(intent);
	}

	/**
	 * Set in onAttach; null before the fragment is attached.
	 */
	MainActivity activity;
	RefreshLayout refreshLayout;
	/**
	 * Package-visible, unlike the layouts below, so other classes in this package can reach them.
	 */
	TextView szzsText;
	TextView szzsZfText;
	TextView szczText;
	TextView szczZfText;
	TextView zxbzText;
	TextView zxbzZfText;
	TextView cybzText;
	TextView cybzZfText;
	/**
	 * Rows for jrrdListView; each element is a Map keyed as in the from array in
	 * onActivityCreated.
	 */
	List jrrdList;
	SimpleAdapter jrrdAdapter;
	List tzckList;
	SimpleAdapter tzckAdapter;
	private LinearLayout jjjzLayout;
	private LinearLayout attentionLayout;
	private LinearLayout myLayout;
	private LinearLayout performanceLayout;
	private LinearLayout news0Layout;
	private LinearLayout news3Layout;
	private LinearLayout jrrdMoreLayout;
	private LinearLayout tzckMoreLayout;
	private LinearLayout dpzsLayout;
	private EditText searchEditText;
	private ListView tzckListView;
	private ListView jrrdListView;
}
