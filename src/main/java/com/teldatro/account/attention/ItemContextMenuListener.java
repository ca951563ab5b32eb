/*
 * On an item tap, records the position as the fragment's selectedIndex, which DeleteFundTask later
 * removes, then opens the row view's context menu.
 */
package com.teldatro.account.attention;

import android.view.View;
import android.widget.AdapterView;

// 弹出菜单 
class ItemContextMenuListener implements AdapterView.OnItemClickListener {
    final FundListFragment caller;
    ItemContextMenuListener(FundListFragment fragment) {
        caller = fragment;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        caller.selectedIndex = position;
        view.showContextMenu();
    }
}
