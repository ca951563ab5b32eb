/*
 * Applies the home screen's combined JSON reply to IndexFragment: "dpzs" sets four index quotes,
 * "jrrd" and "tzck" replace two lists, and "version" feeds an ApkUpdater check. The sections run
 * in that order inside one try, so a failure part-way keeps what came before. onError only stops
 * the pull-to-refresh indicator.
 */
package com.teldatro.account.attention;

import com.teldatro.account.R;
import com.teldatro.account.task.WebAsyncTask;
import com.teldatro.account.util.ApkUpdater;
import com.teldatro.account.util.ColorTextUtils;
import com.teldatro.account.util.JsonListParser;
import com.teldatro.account.util.StringUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class IndexDataTask extends WebAsyncTask {

	final IndexFragment fragment;
	
	IndexDataTask(IndexFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	protected void onResult(String result) {
		// A null or empty reply skips everything and leaves the screen as it was.
		boolean isSuccess = StringUtils.isNotEmpty(result);
		
		try{
			if(isSuccess){
				JSONObject json = new JSONObject(result);
				JSONArray jsonArray=json.getJSONArray("dpzs");
				// Entries are matched by name to four fixed indexes; an unknown name is skipped,
				// and a name seen twice keeps its last values.
				for(int i=0,size=jsonArray.length();i<size;i++){
				
					org.json.JSONObject jsonObject=jsonArray.getJSONObject(i);
					// get throws if a key is missing, which aborts the loop and skips the lists
					// and version check below.
					String  zhishu_name=jsonObject.get("zhishu_name").toString();
					String  zhishu_value=jsonObject.get("zhishu_value").toString();
					String  increase_rate=jsonObject.get("increase_rate").toString();
				
					// a rate without a minus sign is shown red, a falling one green
					if("上证指数".equals(zhishu_name)){				
						
						// Any minus sign means falling: "-0.52" turns the value green, while
						// "0.52" or "0.00" turns it red.
						if(increase_rate.indexOf("-") == -1){
							fragment.szzsText.setTextColor(fragment.activity.getResources().getColor(R.color.red));
						}else{
							fragment.szzsText.setTextColor(fragment.activity.getResources().getColor(R.color.green));
						}					
						fragment.szzsText.setText(zhishu_value);
						
						// The rate is shown with % appended, e.g. "1.23" becomes "1.23%", coloured
						// by ColorTextUtils.
						ColorTextUtils.setRateColor(fragment.szzsZfText,increase_rate+"%",fragment.activity);
					}
					
					if("深证成指".equals(zhishu_name)){				
						if(increase_rate.indexOf("-") == -1){
							fragment.szczText.setTextColor(fragment.activity.getResources().getColor(R.color.red));
						}else{
							fragment.szczText.setTextColor(fragment.activity.getResources().getColor(R.color.green));
						}					
						fragment.szczText.setText(zhishu_value);
						ColorTextUtils.setRateColor(fragment.szczZfText,increase_rate+"%",fragment.activity);
					}
					
					if("中小板指".equals(zhishu_name)){				
						if(increase_rate.indexOf("-") == -1){
							fragment.zxbzText.setTextColor(fragment.activity.getResources().getColor(R.color.red));
						}else{
							fragment.zxbzText.setTextColor(fragment.activity.getResources().getColor(R.color.green));
						}					
						fragment.zxbzText.setText(zhishu_value);
						ColorTextUtils.setRateColor(fragment.zxbzZfText,increase_rate+"%",fragment.activity);
					}
					
					if("创业板指".equals(zhishu_name)){				
						if(increase_rate.indexOf("-") == -1){
							fragment.cybzText.setTextColor(fragment.activity.getResources().getColor(R.color.red));
						}else{
							fragment.cybzText.setTextColor(fragment.activity.getResources().getColor(R.color.green));
						}					
						fragment.cybzText.setText(zhishu_value);
						ColorTextUtils.setRateColor(fragment.cybzZfText,increase_rate+"%",fragment.activity);
					}
				}
				
				// The array is written back to text so JsonListParser can turn it into rows.
				List list = JsonListParser.parseList(json.getJSONArray("jrrd").toString());
				fragment.jrrdList.clear();
		        // The list is cleared even when the reply's array is empty, and the adapter is
		        // notified either way.
		        if(list!=null&&list.size()>0){
					for (int j = 0; j < list.size(); j++) {
						fragment.jrrdList.add(list.get(j));
					}
				}
		        fragment.jrrdAdapter.notifyDataSetChanged();
		        
		        
		        List tzckList = JsonListParser.parseList(json.getJSONArray("tzck").toString());
				fragment.tzckList.clear();
		        if(tzckList!=null&&tzckList.size()>0){
					for (int j = 0; j < tzckList.size(); j++) {
						fragment.tzckList.add(tzckList.get(j));
					}
				}
		        fragment.tzckAdapter.notifyDataSetChanged();
		        
		        
		        // A missing version object throws after both lists have already been updated.
		        JSONObject versionObject = json.getJSONObject("version");
		        // version_code must be an integer string: "12" parses, "1.2" throws and is caught
		        // below.
		        int versionCode= Integer.parseInt(versionObject.get("version_code").toString());
		        String downloadUrl = versionObject.get("download_url").toString();
		        String apkname = versionObject.get("apkname").toString();
		        
		        ApkUpdater apkUpdater = new ApkUpdater(fragment.activity , versionCode , downloadUrl ,apkname);
		        apkUpdater.checkVersion(false);
		        
		        return;
			}
			
		}catch(Exception e){
			// Failures are only printed to the stack trace; no message reaches the user.
			e.printStackTrace();
		}
	}

	@Override
	protected void onError(String errorMessage) {
		// On a failed request the old quotes and lists stay; only the refresh indicator is
		// cleared.
		fragment.refreshLayout.setRefreshing(false);
	}

}
