/*
 * Holds the name and code text views and the attention image view of one search row, plus the
 * AttentionFundAdapter that created it.
 */
package com.teldatro.account.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class AttentionFundViewHolder{
	public TextView fundName;
	public TextView fundCode;
	public ImageView attentionImage;
	
	final AttentionFundAdapter adapter;
	
	public AttentionFundViewHolder(AttentionFundAdapter attentionFundAdapter){
		this.adapter = attentionFundAdapter;
	}
}
