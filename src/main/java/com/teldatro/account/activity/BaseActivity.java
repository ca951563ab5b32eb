/*
 * Shared base for the app's screens. Each onCreate hides the title bar and records the instance in
 * a static list that finishAll walks, and onDestroy removes it again. It also keeps one Map per
 * account name in the default SharedPreferences as a Java-serialized, Base64-encoded string, which
 * getDataFromLocal reads back. Pause and resume are reported to StatAgent.
 */
package com.teldatro.account.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** 
 * @Description: 用于处理很多Activity共同的东西
 * @File: BaseActivity.java 
 * @Package com.teldatro.account.activity 
 */
public class BaseActivity extends Activity{
	protected String tag="BaseActivity";
	/**
	 * Static, so it spans every live BaseActivity subclass in the process; entries are added in
	 * onCreate and removed in onDestroy.
	 */
	private static ArrayList activityList=new ArrayList();
	/**
	 * Reverses saveOrUpdateDataToLocal: it Base64-decodes the stored string and deserializes it as
	 * a Map. A missing key reads as "", which yields no bytes and fails in the ObjectInputStream
	 * constructor. On that or any other failure the warning is logged and the empty HashMap
	 * created first is returned.
	 */
	public Map getDataFromLocal(Context context,String accountName)
	{
        Map map=new HashMap();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String productBase64 = pref.getString(accountName, "");
        // 读取byte
        byte[] base64 = productBase64.getBytes();
        // 将base64转换为二进制
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
     // 与流相关的操作对象
     ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
     ObjectInputStream objectInputStream = null;
     try
     {
         objectInputStream = new ObjectInputStream(byteArrayInputStream);
         // 从流中读取对象
         map = (Map)objectInputStream.readObject();
     }
     catch (Exception e)
     {
         Log.w(tag,"getDataFromLocal:"+e.getMessage());
     }
     finally
     {
         try
         {
             byteArrayInputStream.close();
             objectInputStream.close();
         }
         catch (Exception e)
         {
        	 Log.w(tag,"getDataFromLocal:"+e.getMessage());
         }
     }
     return map;
	}
	
	/**
	 * Calls finish on every tracked activity; the list itself is not emptied here but shrinks as
	 * each onDestroy runs.
	 */
	public void finishAll()
	{
		    for (int i = 0; i < activityList.size(); i++) 
		    {
			    ((Activity)activityList.get(i)).finish();
		    }
	}

	/**
	 * Writes the map with ObjectOutputStream into memory, Base64-encodes the bytes and stores the
	 * string under accountName, replacing any earlier value. The map and everything in it must be
	 * Serializable; otherwise writeObject throws, the exception is only logged, and the stored
	 * value stays as it was.
	 */
	public void saveOrUpdateDataToLocal(Context context,Map map,String accountName)
	{
        Log.i(tag,"saveOrUpdateDataToLocal start="+new Date());
        // 保存到默认的preference中
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        ByteArrayOutputStream byteArrayOutputStream = null;
        try
        {
            // 基于内存的对象输出流，不生成单独的文件
            byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream outputStream = new ObjectOutputStream(byteArrayOutputStream);
            // 写入对象
            outputStream.writeObject(map);
            // 读取对象的序列化数据到byte数组
            byte[] bytes = byteArrayOutputStream.toByteArray();
            String product_Base64 = new String(Base64.encode(bytes, Base64.DEFAULT));

            // 保存序列化数据
            edit.putString(accountName, product_Base64);
            // commit writes synchronously, so the value is stored before the method returns.
            edit.commit();
            // 这个地方一定要在byteArrayOutputStream把数据读取之后close
            outputStream.close();
        }
        catch (Exception e)
        {
            Log.i(tag,"saveOrUpdateDataToLocal:"+e.getMessage());
        }
        finally
        {
            try
            {
                byteArrayOutputStream.close();
            }
            catch (Exception e)
            {
            	Log.i(tag,"saveOrUpdateDataToLocal:"+e.getMessage());
            }
        }
	}
	public void showToast(Context context,String message)
	{
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
	public void goBack(View v)
	{
		finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// requestWindowFeature must run before setContentView. Subclasses call super.onCreate
			// first and set their layout afterwards, which keeps that order.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			activityList.add(this);
	}
	@Override
	protected void onDestroy() 
	{
			super.onDestroy();
			activityList.remove(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the onResume report below, so each screen's visible span is reported.
		com.stat.agent.StatAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		com.stat.agent.StatAgent.onResume(this);
	}
}
