/*
 * Hosts the app's main screen, where a bottom radio menu switches among five fragments that share
 * one content frame. The fragments are kept by name in fragmentMap and created on demand by
 * getOrCreateFragment. onClick and onCreate go through showTabFragment, which reads a per-fragment
 * "_refresh" flag from default SharedPreferences and calls switchTab. switchTab either rebuilds
 * the fragment with showFragment or reveals the existing one with switchToFragment, judged by that
 * flag or by a five-minute age check on the "_lastTime" preference. onCreate publishes this
 * instance in AppState.mainActivity so other screens can call switchTab.
 */
package com.teldatro.account.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teldatro.account.R;
import com.teldatro.account.attention.AttentionFragment;
import com.teldatro.account.attention.FundListFragment;
import com.teldatro.account.attention.IndexFragment;
import com.teldatro.account.attention.NewsFragment;
import com.teldatro.account.attention.PerformanceFragment;
import com.teldatro.account.common.AppState;
import com.teldatro.account.model.UserInfo;
import com.teldatro.account.util.DateUtil;
import com.teldatro.account.util.StringUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 主界面，通过底部菜单切换各个片段
 */
public class   MainActivity extends BaseActivity implements OnClickListener,Serializable{

	String logTag = "MainActivity";

	private RelativeLayout homeLayout;
	RelativeLayout sortLayout;
	ImageButton refreshButton;
	ImageButton addFundButton;
	ImageButton addAttentionButton;
	private RelativeLayout setLayout;
	private TextView titleText;
	public PopupWindow menuPopup;
	
	RadioGroup bottomMenuGroup;
	private RadioButton netMenuRadio;
	private RadioButton performanceMenuRadio;
	private RadioButton newsMenuRadio;
	/**
	 * Static, so it holds the radio of the most recently created instance, assigned in onCreate.
	 */
	public static RadioButton myMenuRadio;
	
	//记录用户首次点击返回键的时间
	long lastBackPressTime = 0;

	//片段名称与片段实例的对应关系
	Map fragmentMap = new HashMap();
	/**
	 * Rebuilds a fragment in one transaction. It hides whichever fragment is visible, replaces an
	 * already added instance with a fresh one in fragmentMap, attaches the arguments and adds it
	 * to the content frame. It then stamps "<name>_lastTime" with the current time, which restarts
	 * switchTab's five-minute check.
	 */
	private void showFragment(String fragmentName,Bundle arg){
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        
        //如果存在，移除之后再添加，确保重新加载数据。
		Fragment fragment = getOrCreateFragment(fragmentName);

        Fragment visibleFragment = this.findVisibleFragment();
        if(visibleFragment!=null){
        	fragmentTransaction.hide(visibleFragment);
        }
        
        if(fragment.isAdded()){
	        Log.i(logTag, "replaceFragment,remove:"+fragmentName);
			fragmentTransaction.remove(fragment);//一定要remove后才能重新加载，实现参数传递

			// A fresh instance is needed because arguments can only be set on a fragment that is
			// not yet active, and a new instance also reloads its views and data.
			fragmentMap.remove(fragmentName);
			
			if(fragmentName.equals("IndexFragment")){
				fragmentMap.put(fragmentName, new IndexFragment());
		    }
			
			if(fragmentName.equals("AttentionFragment")){
				fragmentMap.put(fragmentName, new AttentionFragment());
		    }else if(fragmentName.equals("PerformanceFragment")){
		    	fragmentMap.put(fragmentName, new PerformanceFragment());
		    }else if(fragmentName.equals("NewsFragment")){
		    	fragmentMap.put(fragmentName, new NewsFragment());
		    }else if(fragmentName.equals("MyFragment")){
		    	// The name MyFragment maps to FundListFragment, as in getOrCreateFragment.
		    	fragmentMap.put(fragmentName, new FundListFragment());
		    }
			
			fragment = (Fragment) fragmentMap.get(fragmentName);
        }
		
        Log.i(logTag, "replaceFragment,add:"+fragmentName);
		fragment.setArguments(arg);
		fragmentTransaction.add(R.id.frameLayout_content, fragment);

		// Lets the switch go through even after the activity state has been saved; the change is
		// then not part of that saved state.
		fragmentTransaction.commitAllowingStateLoss();
		
		//设置新的刷新时间
		PreferenceManager.getDefaultSharedPreferences(this).edit()
		.putString(fragmentName+"_lastTime", DateUtil.now()).commit();
	}
	
	/**
	 * Returns the first fragment in fragmentMap that reports isVisible, or null when none does,
	 * for example before any tab is shown. HashMap order is unspecified, so this relies on one
	 * fragment being visible at a time; showFragment and switchToFragment keep that by hiding the
	 * current fragment before showing another.
	 */
	private Fragment findVisibleFragment(){
    	Set fragSet = fragmentMap.keySet();
    	Iterator fragmentIter = fragSet.iterator();
    	
    	while(fragmentIter.hasNext()){
    		String fragmentName = (String) fragmentIter.next();
    		Fragment fragment = (Fragment) fragmentMap.get(fragmentName);
    		if(fragment.isVisible()){
    			return fragment;
    		}
    	}
    	return null;
	}
	
	/**
	 * Shows a fragment without reloading it. An instance already in the frame is unhidden with its
	 * existing views and data. A first-time instance is added and gets its "_lastTime" stamp, so
	 * switchTab's age check counts from its first display.
	 */
	private void switchToFragment(String fragmentName){
		Fragment fragment = getOrCreateFragment(fragmentName);

		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		
        Fragment visibleFragment = this.findVisibleFragment();
        if(visibleFragment!=null){
        	fragmentTransaction.hide(visibleFragment);
        }
		if(!fragment.isAdded()){
			fragmentTransaction.add(R.id.frameLayout_content, fragment);
			PreferenceManager.getDefaultSharedPreferences(this).edit()
			.putString(fragmentName+"_lastTime", DateUtil.now()).commit();
		};
		
		fragmentTransaction.show(fragment);

		fragmentTransaction.commitAllowingStateLoss();
	}
	
	/**
	 * Looks up the fragment by name and creates it on first use. The recognised names are
	 * AttentionFragment, PerformanceFragment, NewsFragment, MyFragment (a FundListFragment) and
	 * IndexFragment. The new instance is stored, so later calls and findVisibleFragment see the
	 * same object.
	 */
	private Fragment getOrCreateFragment(String fragmentName) {

		Fragment fragment = (Fragment) fragmentMap.get(fragmentName);
		
		//如果还没创建，则新建一个
		if(fragment==null){
	    	if("AttentionFragment".equals(fragmentName)){
	    		fragment = new AttentionFragment();
	    	}
	    	if("PerformanceFragment".equals(fragmentName)){
	    		fragment = new PerformanceFragment();
	    	}
	    	if("NewsFragment".equals(fragmentName)){
	    		fragment = new NewsFragment();
	    	}
	    	if("MyFragment".equals(fragmentName)){
	    		fragment = new FundListFragment();
	    	}
	    	if("IndexFragment".equals(fragmentName)){
	    		fragment = new IndexFragment();
	    	}
			
			//加入Map中
			fragmentMap.put(fragmentName, fragment);
		}
		return fragment;
	}
	
    /**
     * 转到登陆界面
     * 
     */
    final void startLogin(){
    	Intent intent = new Intent(this,LoginActivity.class);
    	startActivity(intent);
    }
    
    /**
     * 转到注册界面
     * 
     */
    final void startRegister(){
    	Intent intent = new Intent(this,RegisterActivity.class);
    	startActivity(intent);
    }
    
    /**
     * 用户登出
     * 
     */
    final void logout(){
    	// Clears the four stored login keys and the in-memory current user, then sets
    	// "MyFragment_refresh" to "true" so the fund ledger tab is rebuilt the next time
    	// showTabFragment opens it.
    	SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
    	SharedPreferences.Editor editor = settings.edit();
    	editor.remove("userId");
    	editor.remove("userName");
    	editor.remove("userPass");
    	editor.remove("realName");
		editor.commit();
		
		AppState.setCurrentUser(null);
		
		Fragment visibleFragment = this.findVisibleFragment();
		//将基金账本的刷新标志设置为true
        PreferenceManager.getDefaultSharedPreferences(this).edit()
        .putString("MyFragment_refresh", "true").commit();
        
        // The check compares against the instance stored under MyFragment, so an immediate rebuild
        // happens only while the ledger is on screen. switchTab with true also resets the flag to
        // "false".
        if(visibleFragment.equals(fragmentMap.get("MyFragment"))){
        	switchTab("MyFragment",true,null);
        }
        Toast.makeText(this, "已退出登录", Toast.LENGTH_SHORT).show();
    }
    
    
    /**
     * 转到意见反馈界面
     * 
     */
    final void startFeedback(){
    	Intent intent = new Intent(this,FeedBackActivity.class);
    	startActivity(intent);
    }
    
    /**
     * 检查软件更新
     * 
     */
    final void checkUpdate(){
    	CheckUpdateTask checkUpdateTask = new CheckUpdateTask(this,true);
		String checkUpdateUrl = "http://www.ledger-host.example/remote/remote!getVersionInfo.action";
		checkUpdateTask.execute(new String[]{checkUpdateUrl});
    }
    
    /**
     * Maps an index to a bottom radio: 1 is latest net values, 2 is attention, 3 is the fund
     * ledger and 4 is news; any other index changes nothing. setChecked does not fire the radios'
     * click listener, so no fragment switch follows.
     */
    public void checkMenuItem(int index){
		switch (index) {
			case 1:
				performanceMenuRadio.setChecked(true);
				break;
			case 2:
				netMenuRadio.setChecked(true);
				break;
			case 3:
				myMenuRadio.setChecked(true);
				break;
			case 4:
				newsMenuRadio.setChecked(true);
				break;
		}
    }
    
    /**
     * 根据按钮标识设置顶部按钮的显示和隐藏
     * 
     * @param clickButtonTag
     */
    public void updateButtonVisibility(String clickButtonTag){
    	// Each known tag leaves one top control visible, except the add-fund tag, which also shows
    	// refresh; an unknown or null tag hides all four. These sets match what onClick applies
    	// for the attention, ledger and latest-net tabs, and the hide-all case matches the news
    	// tab.
    	if("ImageButton_addAttention".equals(clickButtonTag)){
    		refreshButton.setVisibility(View.GONE);
	    	addAttentionButton.setVisibility(View.VISIBLE);
	    	addFundButton.setVisibility(View.GONE);
	    	sortLayout.setVisibility(View.GONE);
    	}else if("ImageButton_addFund".equals(clickButtonTag)){
    		refreshButton.setVisibility(View.VISIBLE);
	    	addAttentionButton.setVisibility(View.GONE);
	    	addFundButton.setVisibility(View.VISIBLE);
	    	sortLayout.setVisibility(View.GONE);
    	}else if("RelativeLayout_sort".equals(clickButtonTag)){
    		refreshButton.setVisibility(View.GONE);
	    	addAttentionButton.setVisibility(View.GONE);
	    	addFundButton.setVisibility(View.GONE);
	    	sortLayout.setVisibility(View.VISIBLE);
    	}else{
    		refreshButton.setVisibility(View.GONE);
	    	addAttentionButton.setVisibility(View.GONE);
	    	addFundButton.setVisibility(View.GONE);
	    	sortLayout.setVisibility(View.GONE);
    	}
    }
    
    
    /**
     * fragment页面切换，采用相应的刷新和显示控制
     * 如果刷新，则设置刷新时间
     */
    public void switchTab(String fragmentName,boolean autoRefresh,Bundle arg){
    	
    	// With autoRefresh true, it clears the "<name>_refresh" flag and rebuilds. Otherwise it
    	// rebuilds only when five minutes or more have passed since "<name>_lastTime". Example:
    	// shown at 10:00:00 and revisited at 10:03:00 gives 180 seconds, so the existing fragment
    	// is just revealed; at 10:05:00 it is 300 seconds and the fragment is recreated.
    	Log.i(logTag, "goTab_fragmentName:"+fragmentName+",refresh:"+autoRefresh);
    	
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);

		try{
			if(autoRefresh){
		        Log.i(logTag,"goTab_refresh1");
				
				//标识已经进行刷新
	            settings.edit()
	            .putString(fragmentName+"_refresh", "false").commit();
	            
		        //添加并显示
				this.showFragment(fragmentName,arg);
			}else{
				// A missing timestamp defaults to five minutes ago, so a fragment that was never
				// shown goes down the rebuild path.
				String lastTime = settings.getString(fragmentName+"_lastTime", DateUtil.timeFromNow(-5*60));
				
				//距离上一次经过了多少秒
				long second = DateUtil.secondsBetween(DateUtil.currentDate(), DateUtil.parse(lastTime));
				Log.i(logTag, "goTab_lastTime:"+lastTime+",second:"+second+"");
				if(second >= 5*60){
					Log.i(logTag, "goTab_refreshFragment");
					
					this.showFragment(fragmentName,arg);
				}else{
					Log.i(logTag, "goTab_changeFragment");
					
					this.switchToFragment(fragmentName);
				}
			}
		}catch (Exception e) {
			// Any exception from the date handling or the transaction sets the refresh flag to
			// "true", so the next showTabFragment forces a rebuild.
			Log.e(logTag,"goTab_error",e);
             settings.edit()
             .putString(fragmentName+"_refresh", "true").commit();
		}
	}

    /**
     * Same scan as findVisibleFragment, but returns the map key, such as "MyFragment" rather than
     * the FundListFragment instance; returns null when nothing is visible.
     */
    public String findVisibleFragmentName(){
    	String fragName;
    	Set fragSet = fragmentMap.keySet();
    	Iterator fragmentIter = fragSet.iterator();
    	
    	while(fragmentIter.hasNext()){
    		fragName = (String) fragmentIter.next();
    		Fragment fragment = (Fragment) fragmentMap.get(fragName);
    		if(fragment.isVisible()){
    			return fragName;
    		}
    	}
    	return null;
    }
    
	/**
     * 根据保存的刷新标志切换fragment页面
     * 
     * @param fragmentName
     */
    public void showTabFragment(String fragmentName){
    	
        // The flag is stored as text. Boolean.valueOf treats only "true", in any case, as true, so
        // with a missing or other value the age check in switchTab decides.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        
        String autoRefresh = settings.getString(fragmentName+"_refresh", "false");
        
    	Log.i(logTag,"goTab_fragmentName:"+fragmentName+",refresh:"+autoRefresh);
    	
    	this.switchTab(fragmentName, Boolean.valueOf(autoRefresh), null);
	}
    
    
    /**
     * 显示弹出菜单
     * 
     */
    public void showPopupMenu() {
    	
    	//1.获取根视图
    	LayoutInflater layoutInflater = getLayoutInflater();
		// Builds a new popup on each call from the settings layout, stores it in menuPopup and
		// wires its buttons; this method makes no call that puts it on screen.
		View menuView = layoutInflater.inflate(R.layout.popup_menu_item_set, null,false);
		
		menuPopup = new PopupWindow(menuView,LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		//设置popup效果
		menuPopup.setAnimationStyle(R.style.AnimationFade);
		menuPopup.setFocusable(true);
		menuPopup.setTouchable(true);
		menuPopup.setOutsideTouchable(true);
		// A background drawable is what lets touches outside the popup dismiss it.
		menuPopup.setBackgroundDrawable(new BitmapDrawable());
		
		//设置window的触摸监听
		menuView.setOnTouchListener(new DismissPopupTouchListener(this));

        Button loginButton = (Button) menuView.findViewById(R.id.Button_login);
        Button registerButton = (Button) menuView.findViewById(R.id.Button_register);
        Button exitButton = (Button) menuView.findViewById(R.id.Button_exit);
        Button feedbackButton = (Button) menuView.findViewById(R.id.Button_feedback);
        Button checkUpdateButton = (Button) menuView.findViewById(R.id.Button_checkUpdate);

		UserInfo userInfo = AppState.getCurrentUser();
        
      // A user counts as logged in only when the current user exists and has a non-empty id; then
      // the exit button replaces login. The register, feedback and update buttons are not changed
      // here.
      if(userInfo!=null && !StringUtils.isEmpty(userInfo.getUserId())){//显示退出
			exitButton.setVisibility(View.VISIBLE);
	      	loginButton.setVisibility(View.GONE);
		}else{
			exitButton.setVisibility(View.GONE);
		  	loginButton.setVisibility(View.VISIBLE);
		}
		
		MenuClickListener menuClickListener = new MenuClickListener(this);

		loginButton.setOnClickListener(menuClickListener);
		registerButton.setOnClickListener(menuClickListener);
		exitButton.setOnClickListener(menuClickListener);
		feedbackButton.setOnClickListener(menuClickListener);		
		checkUpdateButton.setOnClickListener(menuClickListener);		
    }
    
    /**
     * 设置头部标题
     * 
     * @param title
     */
	public void setTopTitle(String title){
		this.titleText.setText(title);
	}

	/**
	 * 处理点击事件
	 */
	@Override
	public void onClick(View v) {
		Log.i("onClick","onClick");
		
		// Each radio records "<name>_initTime", switches through showTabFragment, and then sets
		// the title and top controls for its tab. The editor is committed only after the switch,
		// so the init time is written after the "_refresh" and "_lastTime" writes made during it.
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = settings.edit();
		
		switch (v.getId()) {
			case R.id.radioButton_myMenu:
				editor.putString("MyFragment_initTime", DateUtil.now());
				this.showTabFragment("MyFragment");
				this.setTopTitle("基金账本");
				refreshButton.setVisibility(View.VISIBLE);
				addAttentionButton.setVisibility(View.GONE);
				addFundButton.setVisibility(View.VISIBLE);
				sortLayout.setVisibility(View.GONE);
				break;
			case R.id.radioButton_performanceMenu:
				editor.putString("PerformanceFragment_initTime", DateUtil.now());
				this.showTabFragment("PerformanceFragment");
				this.setTopTitle("最新净值");
				refreshButton.setVisibility(View.GONE);
				addAttentionButton.setVisibility(View.GONE);
				addFundButton.setVisibility(View.GONE);
				sortLayout.setVisibility(View.VISIBLE);
				break;
			case R.id.radioButton_netMenu:
				editor.putString("AttentionFragment_initTime", DateUtil.now());
				this.showTabFragment("AttentionFragment");
				this.setTopTitle("我的关注");
				refreshButton.setVisibility(View.GONE);
	        	addAttentionButton.setVisibility(View.VISIBLE);
	        	addFundButton.setVisibility(View.GONE);
	        	sortLayout.setVisibility(View.GONE);
				break;
			case R.id.radioButton_newsMenu:
				editor.putString("NewsFragment_initTime", DateUtil.now());
				this.showTabFragment("NewsFragment");
				this.setTopTitle("基金资讯");
				refreshButton.setVisibility(View.GONE);
				addAttentionButton.setVisibility(View.GONE);
	        	addFundButton.setVisibility(View.GONE);
	        	sortLayout.setVisibility(View.GONE);
				break;
		}
		editor.commit();
	}

	@Override	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A non-null saved state means the system is recreating this activity. Instead of
		// restoring fragments, it calls finishAll and relaunches the app's launch intent with
		// FLAG_ACTIVITY_CLEAR_TOP, so the setup below runs only on a fresh start.
		if (savedInstanceState != null) {
			finishAll();
			Intent mainIntent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
			mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mainIntent);
		}else{
			// Set before any fragment is shown, so other screens such as the fund maintenance form
			// can call switchTab on this instance.
			AppState.mainActivity = this;
			setContentView(R.layout.main);

			homeLayout = (RelativeLayout) findViewById(R.id.RelativeLayout_home);
			this.sortLayout = (RelativeLayout) findViewById(R.id.RelativeLayout_sort);
			this.titleText = (TextView) findViewById(R.id.TextView_top_title);
			this.refreshButton = (ImageButton) findViewById(R.id.ImageButton_refresh);
			this.addAttentionButton = (ImageButton) findViewById(R.id.ImageButton_addAttention);
			this.addFundButton = (ImageButton) findViewById(R.id.ImageButton_addFund);
			this.setLayout = (RelativeLayout) findViewById(R.id.RelativeLayout_set);
			
			this.bottomMenuGroup = (RadioGroup) findViewById (R.id.RadioGroup_bootom_menu);
	
			homeLayout.setOnClickListener(new MainTabClickListener(this));
			sortLayout.setOnClickListener(new SortClickListener(this));
			setLayout.setOnClickListener(new DropDownClickListener(this));
			refreshButton.setOnClickListener(new RefreshClickListener(this));
			addAttentionButton.setOnClickListener(new AttentionFundClickListener(this));
			addFundButton.setOnClickListener(new AddFundClickListener(this));
			
			this.netMenuRadio = (RadioButton) findViewById (R.id.radioButton_netMenu);
			this.performanceMenuRadio  = (RadioButton) findViewById (R.id.radioButton_performanceMenu);
			this.newsMenuRadio  = (RadioButton) findViewById (R.id.radioButton_newsMenu);
			this.myMenuRadio  = (RadioButton) findViewById (R.id.radioButton_myMenu);
			
			netMenuRadio.setOnClickListener(this);
			performanceMenuRadio.setOnClickListener(this);
			newsMenuRadio.setOnClickListener(this);
			myMenuRadio.setOnClickListener(this);

			// Starts on IndexFragment, which has no bottom radio, so clearing the group afterwards
			// leaves every tab unselected.
			showTabFragment("IndexFragment");
	
			//初始化设置标题
			this.setTopTitle("口袋基金");
			
			//清除radio选中状态
			bottomMenuGroup.clearCheck();
		}
	}

	/**
	 * 加载选项菜单
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * 销毁
	 */
	@Override
	protected void onDestroy() {
		Log.i(logTag, "onDestroy");
		System.out.println("onDestroy");
		super.onDestroy();
	}

	/**
	 * 返回键实现"再按一次退出程序"
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first back press, or one more than three seconds after the last prompt, shows the
		// prompt, records the time and consumes the key. A second press within three seconds calls
		// finishAll and returns false. Example: presses at 0 ms and 2500 ms exit; presses at 0 ms
		// and 3500 ms show the prompt twice.
		boolean respond = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long current = System.currentTimeMillis();
			if (current - lastBackPressTime > 3 * 1000) {
				Toast.makeText(getApplicationContext(), "再按返回键退出", Toast.LENGTH_SHORT).show();
				lastBackPressTime = current;
				respond = true;
			} else {
				finishAll();
			}
		} else {
			respond = super.onKeyDown(keyCode, event);
		}
		return respond;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Clears the current user and the same four stored login keys as logout, then calls
		// finishAll; the event still goes to the superclass afterwards.
		switch (item.getItemId()) {
		case R.id.Item_exit:
			AppState.setCurrentUser(null);
	    	SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
	    	SharedPreferences.Editor editor = settings.edit();
	    	editor.remove("userId");
	    	editor.remove("userName");
	    	editor.remove("userPass");
	    	editor.remove("realName");
			editor.commit();
			
			super.finishAll();
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Log.i("onSaveInstanceState","onSaveInstanceState");
	}
}
