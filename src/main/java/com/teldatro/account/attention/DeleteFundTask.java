/*
 * Handles the delete response. Only the exact text "success" removes the row at the fragment's
 * selectedIndex, refreshes the adapter and switches the host to MyFragment again; any other result
 * leaves the list unchanged.
 */
package com.teldatro.account.attention;

import com.teldatro.account.task.WebAsyncTask;
import com.teldatro.account.util.StringUtils;

class DeleteFundTask extends WebAsyncTask {
    
    final FundListFragment caller;

    DeleteFundTask(FundListFragment fragment) {
        caller = fragment;
    }
    
    @Override
    protected void onResult(String result) {
        if (StringUtils.isNotEmpty(result) && result.equals("success")) {
            caller.fundList.remove(caller.selectedIndex);
            caller.fundAdapter.notifyDataSetChanged();
            caller.hostActivity.switchTab("MyFragment", true, null);
        }
    }
}
