/*
 * Switches the news fragment to the tab whose button was clicked: every tab is first reset to the
 * unselected look and hidden, then the clicked one is marked, shown and loaded with a fresh first
 * page.
 */
package com.teldatro.account.attention;

import android.view.View;

import com.teldatro.account.R;

class NewsTabClickListener implements View.OnClickListener {
	final NewsFragment owner;

	NewsTabClickListener(NewsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Resetting all four rather than only the old tab needs no record of which one was
		// selected.
		owner.tabButtons[0].setTextColor(owner.activity.getResources().getColor(
				R.color.unselected_gray));
		owner.tabButtons[1].setTextColor(owner.activity.getResources().getColor(
				R.color.unselected_gray));
		owner.tabButtons[2].setTextColor(owner.activity.getResources().getColor(
				R.color.unselected_gray));
		owner.tabButtons[3].setTextColor(owner.activity.getResources().getColor(
				R.color.unselected_gray));
		
		owner.tabButtons[0].setBackgroundResource(R.color.tab_bg);
		owner.tabButtons[1].setBackgroundResource(R.color.tab_bg);
		owner.tabButtons[2].setBackgroundResource(R.color.tab_bg);
		owner.tabButtons[3].setBackgroundResource(R.color.tab_bg);
		
		// Hidden layouts are also disabled, leaving only the shown tab's layout enabled for
		// refresh and load gestures.
		owner.refreshLayouts[0].setVisibility(View.GONE);
		owner.refreshLayouts[0].setEnabled(false);
		owner.refreshLayouts[1].setVisibility(View.GONE);
		owner.refreshLayouts[1].setEnabled(false);
		owner.refreshLayouts[2].setVisibility(View.GONE);
		owner.refreshLayouts[2].setEnabled(false);
		owner.refreshLayouts[3].setVisibility(View.GONE);
		owner.refreshLayouts[3].setEnabled(false);
		
		// A view id matching no tab button leaves currentTab unchanged, so the previous tab is
		// shown again.
		switch (v.getId()) {

		case R.id.button_newstab0: {
			owner.currentTab = 0;
		
			break;
		}
		case R.id.button_newstab1: {
			owner.currentTab = 1;
		
			break;
		}
		case R.id.button_newstab2: {
			owner.currentTab = 2;
		
			break;
		}
		case R.id.button_newstab3: {
			owner.currentTab = 3;
			
			break;
		}
		}
		// loadNews then applies selected_gray and bottom_bg to this same button, so its text ends
		// up selected_gray.
		owner.tabButtons[owner.currentTab].setTextColor(owner.activity
				.getResources().getColor(R.color.black));
		owner.tabButtons[owner.currentTab].setBackgroundResource(R.drawable.bottom_bg);
		owner.refreshLayouts[owner.currentTab].setVisibility(View.VISIBLE);
		owner.refreshLayouts[owner.currentTab].setEnabled(true);
		owner.loadNews(owner.currentTab,owner.pageSize,"loading");
	}
}
