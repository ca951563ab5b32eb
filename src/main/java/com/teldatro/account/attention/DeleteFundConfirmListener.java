/*
 * Dialog button handler: whichever button is pressed, it builds a delete request for the stored
 * user id and fund code and runs it in a new DeleteFundTask bound to the same fragment.
 */
package com.teldatro.account.attention;

import android.content.DialogInterface;

// 删除基金操作确定 
class DeleteFundConfirmListener implements DialogInterface.OnClickListener {
    final FundListFragment caller;
    private final String userId, fundCode;

    DeleteFundConfirmListener(FundListFragment fragment, String uid,
            String code) {
        caller = fragment;
        userId = uid;
        fundCode = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String url = "http://www.backend.example/remote/remote!deleteFund.action?userId="
                + userId + "&fundCode=" + fundCode;
        new DeleteFundTask(caller).execute(url);
    }
}
