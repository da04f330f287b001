package com.evvitix.yoapp_view.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.evvitix.R;
import com.evvitix.yoapp_json.Blogs;
import com.evvitix.yoapp_utils.AppController;
import com.evvitix.yoapp_utils.Constant;
import com.evvitix.yoapp_utils.Globals;
import com.evvitix.yoapp_utils.JsonUtils;
import com.evvitix.yoapp_view.BlogsWebData;
import com.evvitix.yoapp_view.MainActivity;
import com.evvitix.yoapp_view.adapter.MyAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HomeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout mSwipeLayout;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * blogs backs the adapter and grows with every successful load-more; moreData holds only the
     * batch from the latest load-more response.
     */
    private ArrayList<Blogs> blogs, moreData;
    private ListView listView;
    private TextView tv_footer, tvloadmore, tvdatanotavailable;
    private LinearLayout footerLayout, loadMoreLayout;
    private ProgressDialog progressDialog;
    View appsview;
    /**
     * limit is sent as limit_from on every request, and pageId is sent as limit_to by load-more
     * requests, starting from 1 after each refresh.
     */
    private int limit = 10, pageId = 1;
    private int pagefrom = 0, pageto = limit;
    /**
     * Index of the first visible row, captured when load-more is tapped.
     */
    private int currentPosition = 0;
    private MyAdapter adapter;
    /**
     * Kept in a field so the dialog's own button handler can dismiss it.
     */
    private AlertDialog alertbox = null;

    private MainActivity mainActivity;

    public HomeFragment() {

    }

    private AdView mAdView;
    AdRequest adRequest;

    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        appsview = inflater.inflate(R.layout.fragment_homepage, container, false);
        getActivity().setTitle("Daily News");

        listView = appsview.findViewById(R.id.list);
        tvdatanotavailable = appsview.findViewById(R.id.datanotavailable);

        mSwipeLayout = appsview.findViewById(R.id.swipe_container);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.PackageBg, R.color.buttonclick);
        progressDialog = Globals.createProgressDialog(getActivity(), "News is loading...");
        tvdatanotavailable.setTypeface(Globals.AppsSemiBoldFont);

        // Inflates through mainActivity, so onAttach must already have stored the host activity.
        View footer = ((LayoutInflater) mainActivity.getSystemService(mainActivity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.footer_layout, null, false);
        listView.addFooterView(footer);

        footerLayout = footer.findViewById(R.id.layout_footer);
        tv_footer = footer.findViewById(R.id.tv_footer);
        loadMoreLayout = footer.findViewById(R.id.loadDataLayout);
        tvloadmore = footer.findViewById(R.id.tv_loadmore);
        tv_footer.setTypeface(Globals.AppsSemiBoldFont);
        tvloadmore.setTypeface(Globals.AppsBoldFont);

        tv_footer.setText("Copyright © " + Globals.getYear() + " news-portal.example");
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                view.canScrollList(2);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Uses the top edge of the first visible child; with no children the value is 0,
                // which still counts as being at the top.
                int topRowVerticalPosition = (listView == null || listView.getChildCount() == 0) ? 0 : listView.getChildAt(0).getTop();
                // Pull-to-refresh is allowed only while that row's top is not scrolled above the
                // list, so a downward drag in mid-list scrolls the list instead of refreshing.
                // This also re-enables the swipe that getData switches off after each response.
                mSwipeLayout.setEnabled(topRowVerticalPosition >= 0);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Connectivity is checked before the detail screen opens; when offline, the
                    // tap is handed to mainActivity.displayView(8) instead.
                    if (Globals.ConnectionDetector.isInternetAvailble()) {
                        Blogs item = (Blogs) adapter.getItem(position);
                        Intent in = new Intent(getActivity(), BlogsWebData.class);
                        // The detail activity receives only the item's ID under the key "id".
                        in.putExtra("id", item.ID);
                        startActivity(in);
                        getActivity().overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
                    } else {
                        mainActivity.displayView(8);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        loadMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is hidden at once so repeated taps do not queue more requests. Only
                // a failed request or a response with items in the list shows it again.
                loadMoreLayout.setVisibility(View.GONE);
                // pageId moves before the request is queued, because getParams reads it when the
                // request body is built. From 1, the first tap sends 11 and the second sends 21.
                pageId = pageId + limit;
                // Remember where the user was before the list grows.
                currentPosition = listView.getFirstVisiblePosition();
                if (progressDialog != null) {
                    progressDialog.show();
                }
                getDataNewData();
                // The banner ad is requested again only when it is not already on screen.
                if (mAdView != null && adRequest != null) {
                    if (!mAdView.isShown()) {
                        mAdView.loadAd(adRequest);
                        mAdView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Moves the refresh spinner down by 24 dp, converted to pixels for this screen's density.
        mSwipeLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));
        // Starts the spinner by hand, since calling onRefresh directly does not show it.
        mSwipeLayout.setRefreshing(true);
        // mAdView and adRequest must be set before onRefresh, which loads the ad only when both
        // are non-null.
        mAdView = appsview.findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        onRefresh();
        return appsview;
    }

    @Override
    public void onRefresh() {

        // Reset so that a refresh followed by a load-more tap asks for limit_to 11 again, not a
        // later page.
        pageId = 1;
        getData();
        if (mAdView != null && adRequest != null) {
            mAdView.loadAd(adRequest);
            mAdView.setVisibility(View.VISIBLE);
        }

    }

    public void getData() {

        StringRequest postReq = new StringRequest(Request.Method.POST, Constant.WebApi, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    // A refresh replaces the whole list rather than merging with earlier items.
                    blogs = JsonUtils.getNews(response);

                    // A null or empty result hides the list and the load-more control and shows
                    // the no-data message instead.
                    if (blogs == null || blogs.size() == 0) {
                        tvdatanotavailable.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        loadMoreLayout.setVisibility(View.GONE);
                    } else {
                        tvdatanotavailable.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        loadMoreLayout.setVisibility(View.VISIBLE);
                    }
                    // A new adapter is built around this list; getDataNewData later appends to
                    // blogs and calls notifyDataSetChanged on this adapter.
                    adapter = new MyAdapter(mainActivity, blogs);
                    listView.setAdapter(adapter);
                    if (limit > 10) {
                        listView.setSelection(currentPosition);
                    }
                    mSwipeLayout.setRefreshing(false);
                    // Swipe stays off until the scroll listener sees the first row at the top
                    // again.
                    mSwipeLayout.setEnabled(false);
                    footerLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    mSwipeLayout.setRefreshing(false);
                    mSwipeLayout.setEnabled(false);
                    footerLayout.setVisibility(View.GONE);
                    Toast.makeText(mainActivity, "oops server error!", Toast.LENGTH_SHORT).show();
                    mainActivity.displayView(8);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only stops the spinner; whatever the list showed before stays
                // on screen.
                mSwipeLayout.setRefreshing(false);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // A refresh always sends limit_from as limit (10) and limit_to as "1", regardless
                // of pageId.
                params.put("limit_from", String.valueOf(limit));
                params.put("limit_to", "1");
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        // The request runs on the shared queue from AppController, and its listeners fire later on
        // the main thread.
        AppController.getInstance().addToRequestQueue(postReq);// add request for execution
    }

    public void onAttach(Activity activity) {
        // The cast throws ClassCastException if the hosting activity is not a MainActivity.
        mainActivity = (MainActivity) activity;
        super.onAttach(activity);
    }

    public void getDataNewData() {

        StringRequest postReq = new StringRequest(Request.Method.POST, Constant.WebApi, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                moreData = JsonUtils.getNews(response);
                // If any item in the batch has success equal to "false" (any case), nothing is
                // appended: the load-more control is hidden, the dialog closed and the handler
                // returns. An item whose check throws is skipped by the empty catch and still
                // counts as data.
                for (Blogs blog : moreData) {
                    try {
                        if (blog.success.equalsIgnoreCase("false")) {
                            loadMoreLayout.setVisibility(View.GONE);
                            footerLayout.setVisibility(View.VISIBLE);
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            return;
                        }
                    } catch (Exception e) {
                    }
                }
                // Appends in server order to the same list the adapter was built on.
                for (Blogs blog : moreData) {
                    blogs.add(blog);
                }
                if (blogs == null || blogs.size() == 0) {
                    tvdatanotavailable.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    loadMoreLayout.setVisibility(View.GONE);
                } else {
                    tvdatanotavailable.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    loadMoreLayout.setVisibility(View.VISIBLE);
                }
                // Redraws the existing adapter instead of building a new one, so the rows already
                // loaded stay in place.
                adapter.notifyDataSetChanged();
                if (limit > 10) {
                    listView.setSelection(currentPosition);
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                footerLayout.setVisibility(View.VISIBLE);
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mSwipeLayout.setRefreshing(false);
                // The page was not fetched: step back so the next tap asks for it again.
                pageId = pageId - limit;
                loadMoreLayout.setVisibility(View.VISIBLE);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // For the first load-more after a refresh this sends limit_from 10 and limit_to
                // 11.
                params.put("limit_from", String.valueOf(limit));
                params.put("limit_to", String.valueOf(pageId));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(postReq);// add request for execution
    }

    public void showMessage(String message) {
        // The dialog cannot be closed by back or an outside tap, only by its Close button.
        alertbox = new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        alertbox.dismiss();
                    }
                }).show();
    }

}
