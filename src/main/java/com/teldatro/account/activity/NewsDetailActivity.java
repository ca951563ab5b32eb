/*
 * Shows one fund news item. onCreate reads the "newsId" extra, builds the detail URL and starts a
 * NewsDetailTask. showNewsDetail parses the JSON result into the title, date, content and source
 * views.
 */
package com.teldatro.account.activity;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import com.teldatro.account.R;
import com.teldatro.account.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基金资讯详情页面
 */
public class NewsDetailActivity extends BaseActivity{

	private TextView titleText;
	private TextView contentText; 
	private TextView dateText;
	private TextView sourceText;
	private String logTag = "NewsDetailActivity";
	
	/**
	 * All four values are read before any view is set, so a JSON error, such as a missing key,
	 * leaves every view unchanged and is logged with the raw result as the tag. The title is
	 * always set, while date, content and source are set only when non-empty. Content goes through
	 * formatContent and is rendered as HTML.
	 */
	final void showNewsDetail(String resultString){
		try{
			JSONObject newsObject = new JSONObject(resultString);
			
			String newsTitle = newsObject.get("newsTitle").toString();
			String newsDate = newsObject.get("newsDate").toString();
			String newsContent = StringUtils.formatContent(newsObject.get("newsContent").toString());
			String newsSource = newsObject.get("newsSource").toString();

			//初始化
			titleText.setText(newsTitle);
			if(StringUtils.isNotEmpty(newsDate)){
				dateText.setText(newsDate);
			}
			if(StringUtils.isNotEmpty(newsContent)){
				contentText.setText(Html.fromHtml(newsContent));
			}
			if(StringUtils.isNotEmpty(newsSource)){
				sourceText.setText("来源："+newsSource);
			}
		}catch (JSONException e) {
			Log.e(resultString, "GetNewsDetailTask_access_result"+e.getMessage());
		}
	}

	private void bindViews(){
		titleText = (TextView) findViewById(R.id.TextView_title);
		contentText = (TextView) findViewById(R.id.TextView_content);
		dateText = (TextView) findViewById(R.id.TextView_date);
		sourceText = (TextView) findViewById(R.id.TextView_source);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.news_detail);
		
		//1.设置页面标题
		TextView titleText = (TextView) findViewById(R.id.TextView_top_title);
		titleText.setText("基金资讯");
		
		// Must follow setContentView so the lookups find the layout's views.
		bindViews();
		
		//获取资讯编号，并查询资讯详情
	  	String newsId = this.getIntent().getStringExtra("newsId");
    	Log.i(newsId, "newsId="+newsId);

		String newsDetailUrl = "http://www.ledger-host.example/remote/remote!getNewsDetailById.action?newsId="+newsId;
		NewsDetailTask detailInfoTask = new NewsDetailTask(this,this);
		detailInfoTask.setLoading(true);
		detailInfoTask.execute(new String[]{newsDetailUrl});
	}
}
