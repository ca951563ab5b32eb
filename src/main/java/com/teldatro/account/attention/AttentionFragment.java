/*
 * Hosts a three-tab watchlist screen (net values, valuations and an index list), where each tab
 * owns a ListView backed by its own list and adapter plus a RefreshLayout, and only one tab's
 * views are visible and refresh-enabled at a time. onAttach must run before onActivityCreated,
 * because every view is looked up through the stored activity. onActivityCreated wires this
 * package's listeners, which call back into the fragment. switchTab flips visibility and tab
 * colours, then starts a data task whose URL carries the watched fund codes read from local
 * storage. The net tab loads by default unless the arguments carry param "dpzs", which opens the
 * index tab instead.
 */
package com.teldatro.account.attention;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.stat.agent.StatAgent;
import com.teldatro.account.R;
import com.teldatro.account.adapter.FundNetAdapter;
import com.teldatro.account.adapter.FundValuationAdapter;
import com.teldatro.account.adapter.FundZhishuAdapter;
import com.teldatro.account.activity.FundDetailActivity;
import com.teldatro.account.activity.MainActivity;
import com.teldatro.account.util.StringUtils;
import com.teldatro.account.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AttentionFragment extends Fragment {

    /**
     * Set in onAttach and used for every view lookup, resource read and activity launch in this
     * class; it is null before attach.
     */
    MainActivity activity;
    private Button netTab;
    private Button valuationTab;
    private Button zhishuTab;
    private LinearLayout netLayout;
    private LinearLayout valuationLayout;
    RelativeLayout addAttentionLayout;
    private LinearLayout sortTypeTitleLayout;
    String tag = "AttentionFragment";
    ListView netListView;
    ListView valuationListView;
    ListView zhishuListView;
    /**
     * Untyped lists of row data; each one is passed to its adapter in the matching setup method.
     */
    List netList;
    List valuationList;
    List zhishuList;
    FundNetAdapter netAdapter;
    FundValuationAdapter valuationAdapter;
    FundZhishuAdapter zhishuAdapter;
    RefreshLayout netRefreshLayout;
    RefreshLayout valuationRefreshLayout;
    RefreshLayout zhishuRefreshLayout;
    /**
     * Sort key that switchTab and loadNetData append to the net request; it starts as "day" and
     * nothing in this class assigns it again.
     */
    String sortType = "day";
    /**
     * Recreated by each showSortMenu call; it is public, so code outside this class can reach the
     * current window.
     */
    public PopupWindow popupWindow;
    TextView currentSortTypeView;

    /**
     * Empty public constructor, which the platform needs in order to re-create the fragment.
     */
    public AttentionFragment() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Log.i("NetFragment", "onActivityCreated");

        // Find views
        findViews();

        // Add fund button
        AttentionAddClickListener addAttentionListener = new AttentionAddClickListener(
                this);
        // The add-fund row gets a listener that holds this fragment, so the listener can act on
        // the fragment's state.
        addAttentionLayout.setOnClickListener(addAttentionListener);

        // Set up list adapter and listener
        setupNetList();
        // The lists and adapters are created here, before the first load is started at the end of
        // this method.
        setupValuationList();
        setupZhishuList();

        // Set up tab listener
        TabClickListener tabListener = new TabClickListener(this);
        // All three tab buttons share one listener, which receives the clicked view and so can
        // tell the tabs apart.
        netTab.setOnClickListener(tabListener);
        valuationTab.setOnClickListener(tabListener);
        zhishuTab.setOnClickListener(tabListener);

        // Initial list visibility matches the net tab; netLayout and valuationLayout keep their
        // layout defaults until switchTab runs.
        netListView.setVisibility(View.VISIBLE);
        valuationListView.setVisibility(View.GONE);
        zhishuListView.setVisibility(View.GONE);

        /* ---------------- Refresh layout ---------------- */
        // Net Data
        netRefreshLayout = (RefreshLayout) activity
                .findViewById(R.id.SwipeRefreshLayout_net);
        // The net refresh layout starts visible and enabled, and the other two start hidden and
        // disabled, the same state switchTab("net") produces.
        netRefreshLayout.setVisibility(View.VISIBLE);
        netRefreshLayout.setEnabled(true);
        // Colors of the refresh indicator
        netRefreshLayout.setColorScheme(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        netRefreshLayout.setOnRefreshListener(new NetRefreshListener(this));

        // Valuation data
        valuationRefreshLayout = (RefreshLayout) activity
                .findViewById(R.id.SwipeRefreshLayout_valuation);
        valuationRefreshLayout.setVisibility(View.GONE);
        valuationRefreshLayout.setEnabled(false);
        // Colors of the refresh indicator
        valuationRefreshLayout.setColorScheme(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        valuationRefreshLayout.setOnRefreshListener(new ValuationRefreshListener(
                this));

        // Zhishu data
        zhishuRefreshLayout = (RefreshLayout) activity
                .findViewById(R.id.SwipeRefreshLayout_zhishu);
        zhishuRefreshLayout.setVisibility(View.GONE);
        zhishuRefreshLayout.setEnabled(false);
        // Colors of the refresh indicator
        zhishuRefreshLayout.setColorScheme(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        zhishuRefreshLayout.setOnRefreshListener(new ZhishuRefreshListener(this));

        // 默认读取净值
        boolean isDefaultNetValue = true;
        // 参数为 dpzs 时直接显示指数
        Bundle b = getArguments();
        // Only the exact value "dpzs" changes the start tab; a missing bundle, an empty param or
        // any other value falls through to loading net data. When it matches, switchTab starts the
        // index task itself, so the net request is skipped.
        if (b != null) {
            String param = b.getString("param");
            if (StringUtils.isNotEmpty(param)) {
                if ("dpzs".equals(param)) {
                    switchTab("zhishu");
                    isDefaultNetValue = false;
                }
            }
        }
        if (isDefaultNetValue) {
            // 读取净值
            loadNetData();
        }
    }

    /**
     * Casts the host to MainActivity, so attaching to any other activity throws
     * ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MainActivity) activity;
        Log.i("NetFragment", "onAttach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("NetFragment", "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.i("NetFragment", "onCreateView");
        System.out.println("onCreateView=");
        // Inflates without attaching to the container; the framework adds the returned view
        // itself.
        return inflater.inflate(R.layout.content_attention, container, false);
    }

    /**
     * 切换Tab
     */
    final void switchTab(String tabName) {

        // Each branch hides the other tabs' layouts and list, enables refresh only on the chosen
        // tab, recolours the three buttons and then starts a new task for that tab's data. Every
        // call issues a fresh request, even if the tab is already showing; a name other than
        // "net", "valuation" or "zhishu" matches no branch and changes nothing.
        NetFundDataTask netTask = null;
        ZhishuDataTask zhishuTask = null;
        ValuationDataTask valuationDatatask = null;
        // Unlike the other two branches, this one leaves addAttentionLayout's visibility as it is.
        if ("net".equals(tabName)) {
            netLayout.setVisibility(View.VISIBLE);
            valuationLayout.setVisibility(View.GONE);
            netListView.setVisibility(View.VISIBLE);
            valuationListView.setVisibility(View.GONE);
            zhishuListView.setVisibility(View.GONE);
            netRefreshLayout.setVisibility(View.VISIBLE);
            netRefreshLayout.setEnabled(true);
            valuationRefreshLayout.setVisibility(View.GONE);
            valuationRefreshLayout.setEnabled(false);
            zhishuRefreshLayout.setVisibility(View.GONE);
            zhishuRefreshLayout.setEnabled(false);
            netTab.setTextColor(activity.getResources().getColor(
                    R.color.selected_gray));
            netTab.setBackgroundResource(R.drawable.bottom_bg);
            valuationTab.setTextColor(activity.getResources().getColor(
                    R.color.unselected_gray));
            valuationTab.setBackgroundResource(R.color.tab_bg);
            zhishuTab.setTextColor(activity.getResources().getColor(
                    R.color.unselected_gray));
            zhishuTab.setBackgroundResource(R.color.tab_bg);
            // 加载数据
            String url = "http://www.backend.example/remote/"
                    + "remote!getFundNetPerformanceByFundCodes.action?"
                    + "fundCodes=" + getAttentionFundCodes() + "&sortType="
                    + sortType;
            // The URL embeds the comma-joined codes from getAttentionFundCodes and the sortType
            // field; with no watched funds the fundCodes value is empty.
            netTask = new NetFundDataTask(this);
            netTask.setLoading(true);
            netTask.execute(url);
        }
        if ("valuation".equals(tabName)) {
            addAttentionLayout.setVisibility(View.GONE);
            netLayout.setVisibility(View.GONE);
            valuationLayout.setVisibility(View.VISIBLE);
            netListView.setVisibility(View.GONE);
            valuationListView.setVisibility(View.VISIBLE);
            zhishuListView.setVisibility(View.GONE);
            netRefreshLayout.setVisibility(View.GONE);
            netRefreshLayout.setEnabled(false);
            valuationRefreshLayout.setVisibility(View.VISIBLE);
            valuationRefreshLayout.setEnabled(true);
            zhishuRefreshLayout.setVisibility(View.GONE);
            zhishuRefreshLayout.setEnabled(false);
            netTab.setTextColor(activity.getResources().getColor(
                    R.color.unselected_gray));
            netTab.setBackgroundResource(R.color.tab_bg);
            valuationTab.setTextColor(activity.getResources().getColor(
                    R.color.selected_gray));
            valuationTab.setBackgroundResource(R.drawable.bottom_bg);
            zhishuTab.setTextColor(activity.getResources().getColor(
                    R.color.unselected_gray));
            zhishuTab.setBackgroundResource(R.color.tab_bg);
            // 加载数据
            String url = "http://www.backend.example/remote/"
                    + "remote!getFundValuationByCodes.action?" + "fundCodes="
                    + getAttentionFundCodes();
            // The valuation request sends only the fund codes and no sort key.
            valuationDatatask = new ValuationDataTask(this);
            valuationDatatask.setLoading(true);
            valuationDatatask.execute(url);
        }
        if ("zhishu".equals(tabName)) {
            addAttentionLayout.setVisibility(View.GONE);
            netLayout.setVisibility(View.GONE);
            valuationLayout.setVisibility(View.GONE);
            netListView.setVisibility(View.GONE);
            valuationListView.setVisibility(View.GONE);
            zhishuListView.setVisibility(View.VISIBLE);
            netRefreshLayout.setVisibility(View.GONE);
            netRefreshLayout.setEnabled(false);
            valuationRefreshLayout.setVisibility(View.GONE);
            valuationRefreshLayout.setEnabled(false);
            zhishuRefreshLayout.setVisibility(View.VISIBLE);
            zhishuRefreshLayout.setEnabled(true);
            netTab.setTextColor(activity.getResources().getColor(
                    R.color.unselected_gray));
            netTab.setBackgroundResource(R.color.tab_bg);
            valuationTab.setTextColor(activity.getResources().getColor(
                    R.color.unselected_gray));
            valuationTab.setBackgroundResource(R.color.tab_bg);
            zhishuTab.setTextColor(activity.getResources().getColor(
                    R.color.selected_gray));
            zhishuTab.setBackgroundResource(R.drawable.bottom_bg);
            // 加载数据
            String url = "http://www.backend.example/remote/" + "remote!getZhishu.action";
            // The index request has no parameters, so it does not depend on the watched funds.
            zhishuTask = new ZhishuDataTask(this);
            zhishuTask.setLoading(true);
            zhishuTask.execute(url);
        }
    }

    /**
     * 加载净值数据
     */
    private void loadNetData() {
        // Builds the same request as the net branch of switchTab but touches no views;
        // onActivityCreated uses it for the first load.
        String url = "http://www.backend.example/remote/"
                + "remote!getFundNetPerformanceByFundCodes.action?"
                + "fundCodes=" + getAttentionFundCodes() + "&sortType="
                + sortType;
        NetFundDataTask task = new NetFundDataTask(this);
        task.setLoading(true);
        task.execute(url);
    }

    /**
     * 加载净值数据(按指定排序类型)
     */
    final void loadNetDataSorted(String sortType) {
        // The parameter shadows the field, so the sortType field stays unchanged. For example,
        // loadNetDataSorted("week") requests sortType=week while the field is still "day", so a
        // later switchTab("net") requests day again.
        String url = "http://www.backend.example/remote/"
                + "remote!getFundNetPerformanceByFundCodes.action?"
                + "fundCodes=" + getAttentionFundCodes() + "&sortType="
                + sortType;
        NetFundDataTask task = new NetFundDataTask(this);
        task.setLoading(true);
        task.execute(url);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the pause to StatAgent; it is paired with the onResume call below.
        StatAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatAgent.onResume(this);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Ties page visibility to menu visibility: hiding the menu also hides the whole fragment
        // view. Before onCreateView there is no view, and the call only updates the menu flag.
        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

    // 查找视图
    private void findViews() {
        // Views are looked up through the activity rather than getView(), so these ids must be
        // unique across the activity's whole hierarchy. An id that is not found leaves its field
        // null, and the setup calls that follow then throw NullPointerException.
        netListView = (ListView) activity.findViewById(R.id.ListView_net);
        valuationListView = (ListView) activity.findViewById(R.id.ListView_valuation);
        zhishuListView = (ListView) activity.findViewById(R.id.ListView_zhishu);
        netTab = (Button) activity.findViewById(R.id.button_net_tab);
        valuationTab = (Button) activity.findViewById(R.id.button_valuation_tab);
        zhishuTab = (Button) activity.findViewById(R.id.button_zhishu_tab);
        netLayout = (LinearLayout) activity.findViewById(R.id.LinearLayout_net);
        valuationLayout = (LinearLayout) activity
                .findViewById(R.id.LinearLayout_valuation);
        addAttentionLayout = (RelativeLayout) activity
                .findViewById(R.id.RelativeLayout_addAttention);
        sortTypeTitleLayout = (LinearLayout) activity.findViewById(R.id.LinearLayout_sortType_title);
        currentSortTypeView = (TextView) activity.findViewById(R.id.TextView_currentSortType);
    }

    private void setupNetList() {
        netList = new ArrayList();
        netAdapter = new FundNetAdapter(activity, netList);
        netListView.setAdapter(netAdapter);
        netListView.setOnItemClickListener(new NetItemClickListener(this));
        netListView.setOnItemLongClickListener(new AttentionLongClickListener(this));
        // The sort header's click listener is registered together with the net list.
        sortTypeTitleLayout.setOnClickListener(new SortPopupClickListener(this));
    }

    private void setupValuationList() {
        valuationList = new ArrayList();
        valuationAdapter = new FundValuationAdapter(activity, valuationList);
        valuationListView.setAdapter(valuationAdapter);
        valuationListView.setOnItemClickListener(new ValuationItemClickListener(this));
    }

    private void setupZhishuList() {
        zhishuList = new ArrayList();
        zhishuAdapter = new FundZhishuAdapter(activity, zhishuList);
        zhishuListView.setAdapter(zhishuAdapter);
        zhishuListView.setOnItemClickListener(new FundItemClickListener(this));
    }

    /**
     * 弹出基金详情页面
     */
    final void openFundDetail(int position, List mapList) {
        // mapList must be the list the clicked adapter shows, because position indexes it
        // directly. If the list changed after the click, this can throw IndexOutOfBoundsException
        // or open the wrong fund. fund_code is turned into text by concatenation, so a missing key
        // sends "null".
        Log.e("index=", position + "");
        Intent intent = new Intent();
        @SuppressWarnings("unchecked")
        Map<String, Object> fundMap = (Map) mapList.get(position);
        String code = fundMap.get("fund_code") + "";
        intent.putExtra("fundCode", code);
        intent.setClass(activity, FundDetailActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 获取key中的所有基金代码(以逗号分隔)
     */
    final String getAttentionFundCodes() {
        // Reads the watched-fund map from local storage; only its keys are used.
        Map<String, Object> attentionFundCodeMap = activity.getDataFromLocal(
                activity, "attentionFundCodeMap");
        // A null or empty map returns "" at once, which also keeps the substring below from
        // getting an end index of -1.
        if (attentionFundCodeMap == null || attentionFundCodeMap.size() <= 0) {
            return "";
        }
        Iterator keys = attentionFundCodeMap.keySet().iterator();
        StringBuffer fundCodes = new StringBuffer();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            fundCodes.append(key + ",");
        }
        // Drops the trailing comma. For example, keys 000001 and 110022 build "000001,110022," and
        // return "000001,110022", in whatever order the map's key set iterates.
        return fundCodes.toString().substring(0, fundCodes.length() - 1);
    }

    /**
     * Builds a new popup on each call, with eight sort buttons sharing one listener. The window is
     * created but not shown here; showing it is left to the caller through popupWindow.
     */
    public void showSortMenu() {
        View contentView = activity.getLayoutInflater().inflate(R.layout.popup_menu_item_net, null, false);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Closes the popup window when touch outside of it - when looses focus
        popupWindow.setAnimationStyle(R.style.AnimationFade);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        contentView.setOnTouchListener(new PopupDismissTouchListener(this));

        // Sort buttons
        Button daySort = (Button) contentView.findViewById(R.id.Button_daySort);
        Button weekSort = (Button) contentView.findViewById(R.id.Button_weekSort);
        Button monthSort = (Button) contentView.findViewById(R.id.Button_monthSort);
        Button threemonthSort = (Button) contentView.findViewById(R.id.Button_threemonthSort);
        Button sixmonthSort = (Button) contentView.findViewById(R.id.Button_sixmonthSort);
        Button yearSort = (Button) contentView.findViewById(R.id.Button_yearSort);
        Button thisYearSort = (Button) contentView.findViewById(R.id.Button_thisYearSort);
        Button twoYearSort = (Button) contentView.findViewById(R.id.Button_twoYearSort);

        // One listener serves all eight buttons; it receives the clicked view, so it can tell them
        // apart by id.
        SortButtonClickListener sortClickListener = new SortButtonClickListener(this);
        daySort.setOnClickListener(sortClickListener);
        weekSort.setOnClickListener(sortClickListener);
        monthSort.setOnClickListener(sortClickListener);
        threemonthSort.setOnClickListener(sortClickListener);
        sixmonthSort.setOnClickListener(sortClickListener);
        yearSort.setOnClickListener(sortClickListener);
        thisYearSort.setOnClickListener(sortClickListener);
        twoYearSort.setOnClickListener(sortClickListener);
    }

}
