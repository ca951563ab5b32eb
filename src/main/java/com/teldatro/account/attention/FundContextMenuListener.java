/*
 * Fills the long-press context menu with a header and five items whose ids, 0 to 4, are what a
 * selection handler sees. All items share group 0 and order 0, so they appear in the order they
 * are added.
 */
package com.teldatro.account.attention;

import android.view.ContextMenu;
import android.view.View;

// 基金操作菜单 
class FundContextMenuListener implements View.OnCreateContextMenuListener {
    final FundListFragment caller;
    FundContextMenuListener(FundListFragment fragment) {
        caller = fragment;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle("操作");
        menu.add(0, 0, 0, "盈亏明细");
        menu.add(0, 1, 0, "申购基金");
        menu.add(0, 2, 0, "赎回基金");
        menu.add(0, 3, 0, "修改基金");
        menu.add(0, 4, 0, "删除基金");
    }
}
