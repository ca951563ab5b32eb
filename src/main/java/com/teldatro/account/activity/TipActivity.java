/*
 * Message screen. The "tip" extra is a string resource id whose text is rendered as HTML,
 * defaulting to R.string.success. The "isShowImage" extra, true by default, decides whether the
 * icon is shown or removed from the layout.
 */
package com.teldatro.account.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldatro.account.R;

public class TipActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tip);
		
		ImageView imageView = (ImageView)this.findViewById(R.id.ImageView_tip_image);
		//控制是否显示图标
		boolean isShowImage = getIntent().getBooleanExtra("isShowImage", true);
		if(isShowImage){
			imageView.setVisibility(View.VISIBLE);
		}else{
			// GONE, not INVISIBLE, so the image takes no space and the text moves up.
			imageView.setVisibility(View.GONE);
		}
		
		TextView tipView = (TextView)this.findViewById(R.id.TextView_tip);
		//显示提示语的内容
		int tipId = getIntent().getIntExtra("tip", R.string.success);	//提示信息，默认显示操作成功
        tipView.setText(Html.fromHtml(getResources().getString(tipId)));
	}
}
