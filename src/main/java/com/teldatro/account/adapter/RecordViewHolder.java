/*
 * Holds the two text views and the image view of one record row, plus the AttentionFundAdapter
 * that created it.
 */
package com.teldatro.account.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class RecordViewHolder{
	public TextView operationType;
	public TextView operationTime;
	public ImageView shareOfProduction;
	
	final AttentionFundAdapter adapter;
	
	public RecordViewHolder(AttentionFundAdapter attentionFundAdapter){
		this.adapter = attentionFundAdapter;
	}
}
