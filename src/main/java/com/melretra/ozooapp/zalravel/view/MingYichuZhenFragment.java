/*
 * Shows a paged, pull-to-refresh list of GushengYiXunEntity items, requested with fixed os_type
 * and push_type values plus the public type field, starting at page 0. onCreateView wires the
 * layout and calls getdata, which creates the Network instance that onRefresh and onLoadMore later
 * reuse. Results come back through onNetworkSuccess, which replaces mList for a fresh load or
 * appends to it for a load-more, then binds ShengQunHuoDongAdapter. The isPull and isLoad flags
 * tell the callbacks which indicator to close and whether to append.
 */
package com.melretra.ozooapp.zalravel.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseFragment;
import com.melretra.app.BaseNetwork;
import com.melretra.app.pull.PullToRefreshLayout;
import com.melretra.ozooapp.zalravel.adapter.ShengQunHuoDongAdapter;
import com.melretra.ozooapp.zalravel.entity.GushengYiXunEntity;
import com.melretra.ozooapp.zalravel.net.Network;

import java.util.ArrayList;

/**
 * 名医出诊Fragment
 */
public class MingYichuZhenFragment extends BaseFragment implements BaseNetwork.NetworkListener, PullToRefreshLayout.OnRefreshListener {

    private PullToRefreshLayout mPullToRefreshLayout; // 下拉刷新
    private ListView mListView;
    private ArrayList<GushengYiXunEntity> mList;

    private ShengQunHuoDongAdapter mAdapter;
    private int os_type = 1;
    /**
     * Page numbers start at 0 here. getdata and onRefresh reset it to 0, onLoadMore raises it, and
     * a failed load-more lowers it again.
     */
    private int pageNum = 0;

    private int pageSize = 10;

    private Network mNetwork;
    private boolean isLoad, isPull;
    private BaseActivity mContext;
    private int push_type = 1;

    /**
     * Read on every request, so a value assigned before getdata or a refresh is the one sent.
     */
    public int type = 118;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getBaseActivity();
        View mView = inflater.inflate(R.layout.fragment_guahao_list, null);
        mPullToRefreshLayout = (PullToRefreshLayout) mView.findViewById(R.id.scroll_layout);
        mPullToRefreshLayout.setOnRefreshListener(this);
        mListView = (ListView) mView.findViewById(R.id.lv_scroll_listview);
        getdata();
        return mView;
    }

    public void getdata() {
        pageNum = 0;
        // The Network built here is kept in mNetwork and reused by refresh and load-more, so
        // getdata must run first; onCreateView calls it.
        mNetwork = new Network(this, mContext);
        new Thread() {
            public void run() {
                mNetwork.getGushengYiXun(os_type, pageNum, pageSize, push_type, type);
            }
        }.start();
    }

    private void setdata() {
        mAdapter = new ShengQunHuoDongAdapter(mContext, mList);
        mListView.setAdapter(mAdapter);
    }

    /**
     * 网络请求Success回调
     */
    @Override
    public void onNetworkSuccess(BaseNetwork.NetworkResult result) {
        if (isPull) {
            mPullToRefreshLayout.refreshFinish(0);
            isPull = false;
        }
        // args[0] must hold an integer status, with 0 treated as success. Only request code 10056
        // is handled below.
        int status = Integer.parseInt(result.args[0].toString());
        switch (result.requestCode) {

        case 10056:

            if (status == 0) {
                // A load-more appends to the current list, creating the list and adapter first if
                // no earlier page has arrived.
                if (isLoad) {
                    mPullToRefreshLayout.loadmoreFinish(0);
                    isLoad = false;
                    ArrayList<GushengYiXunEntity> morelist = (ArrayList<GushengYiXunEntity>) result.args[1];
                    if (mList == null) {
                        mList = new ArrayList<GushengYiXunEntity>();
                        setdata();
                    }
                    mList.addAll(morelist);
                    mAdapter.notifyDataSetChanged();
                } else {
                    mList = (ArrayList<GushengYiXunEntity>) result.args[1];
                    setdata();
                }
            } else if (isLoad) {
                mPullToRefreshLayout.loadmoreFinish(0);
                isLoad = false;
                pageNum--;
            } else {
                // A failed fresh load shows an empty list.
                mList = new ArrayList<GushengYiXunEntity>();
                setdata();
            }
            break;
        default:
            break;
        }
    }

    /**
     * 网络请求Fail回调
     */
    @Override
    public void onNetworkFail(BaseNetwork.NetworkError error) {
        // A transport failure keeps the shown list and only resets the indicators and, for a
        // load-more, the page number.
        if (isPull) {
            mPullToRefreshLayout.refreshFinish(0);
            isPull = false;
        }
        if (isLoad) {
            mPullToRefreshLayout.loadmoreFinish(0);
            isLoad = false;
            pageNum--;
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Resets to page 0 and reuses the existing mNetwork rather than building a new one.
        isPull = true;
        pageNum = 0;
        new Thread() {
            public void run() {
                mNetwork.getGushengYiXun(os_type, pageNum, pageSize, push_type, type);
            }
        }.start();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        isLoad = true;
        // The page is advanced before the request thread reads it.
        pageNum++;
        new Thread() {
            public void run() {
                mNetwork.getGushengYiXun(os_type, pageNum, pageSize, push_type, type);
            }
        }.start();
    }

}
