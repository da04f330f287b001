/*
 * Loads a content page named by the "page_name" fragment argument and shows it in a WebView.
 * onCreateView sets that name as the screen title, and if online getData POSTs it with
 * content_type "page" to Constant.WebApi. The response is parsed by JsonUtils.getPageData into
 * webData, and startWebView then configures the WebView. If status is "true" it loads message as
 * HTML wrapped by changedHeaderHtml; otherwise it shows message as plain text. The swipe layout
 * serves only as a loading spinner, because onRefresh just stops and disables it.
 */
package com.evvitix.yoapp_view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.evvitix.R;
import com.evvitix.yoapp_json.MenuWebPage;
import com.evvitix.yoapp_utils.AppController;
import com.evvitix.yoapp_utils.Constant;
import com.evvitix.yoapp_utils.Globals;
import com.evvitix.yoapp_utils.JsonUtils;
import com.evvitix.yoapp_view.MainActivity;

import java.util.HashMap;
import java.util.Map;

public class MenuPageFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set only by getData's success listener, and read by startWebView right after.
     */
    private MenuWebPage webData;
    private WebView webView;
    private SwipeRefreshLayout mSwipeLayout;
    private TextView title;
    private ImageView imageBanner;
    private MainActivity mainActivity;
    View appsview;

    public MenuPageFragment() {

    }

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        appsview = inflater.inflate(R.layout.fragment_about_us, container, false);
        // getArguments() must be non-null and should carry "page_name"; without arguments this
        // line throws NullPointerException.
        String strtitle = getArguments().getString("page_name");
        getActivity().setTitle(strtitle);
        webView = appsview.findViewById(R.id.web_data_page);
        title = appsview.findViewById(R.id.txt_header);
        imageBanner = appsview.findViewById(R.id.banner);
        title.setTypeface(Globals.AppsSemiBoldFont);
        imageBanner.setVisibility(View.GONE);
        title.setVisibility(View.GONE);
        mSwipeLayout = appsview.findViewById(R.id.swipe_container);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.PackageBg, R.color.buttonclick);
        mSwipeLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));
        // The spinner runs until the page loads, the failure text is shown or the request fails.
        mSwipeLayout.setRefreshing(true);
        if (Globals.ConnectionDetector.isInternetAvailble()) {
            getData(strtitle);
        } else {
            Toast.makeText(mainActivity, Constant.Neterror, Toast.LENGTH_SHORT).show();
            mainActivity.displayView(8);
        }

        return appsview;
    }

    public void getData(final String pagetitle) {

        StringRequest postReq = new StringRequest(Request.Method.POST, Constant.WebApi, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Logs the raw response under the tag "server_data" before parsing.
                Log.e("server_data", "--" + response);
                webData = JsonUtils.getPageData(response);
                Log.i("Data", "--" + webData.message);
                startWebView();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request stops the spinner and shows a toast; the WebView is left
                // without content.
                mSwipeLayout.setRefreshing(false);
                Toast.makeText(mainActivity, Constant.Neterror, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The server picks the page by the same name that was shown as the title.
                params.put("content_type", "page");
                params.put("page_name", pagetitle);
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

    public void onAttach(Activity activity) {
        mainActivity = (MainActivity) activity;
        super.onAttach(activity);
    }

    private void startWebView() {

        // Settings are reapplied every time a response arrives, before any content is loaded.
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        // Enable Geolocation
        webView.getSettings().setGeolocationEnabled(true);
        // Enable plugins/addons like Flash
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        // status is compared ignoring case, so "TRUE" or "True" also count as success.
        if (webData.message != null && webData.status.equalsIgnoreCase("true")) {
            webView.setVisibility(View.VISIBLE);
            // Loaded with no base URL, so relative links and resources in the HTML have nothing to
            // resolve against.
            String newData = changedHeaderHtml(webData.message);
            webView.loadDataWithBaseURL(null, newData, "text/html", "UTF-8", null);
        } else {
            // On failure, message is shown as plain text in the header view and the spinner is
            // stopped here, since no page load will finish.
            webView.setVisibility(View.GONE);
            title.setVisibility(View.VISIBLE);
            title.setText(webData.message);
            mSwipeLayout.setRefreshing(false);
            mSwipeLayout.setEnabled(false);
        }
        // http links open in an external browser
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String myurl) {
                // Any URL containing "http", which also matches https, goes to an outside app
                // through ACTION_VIEW, and returning true keeps the WebView from loading it. Other
                // URLs load in place.
                if (myurl.contains("http")) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(myurl));
                    getActivity().startActivity(i);
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setEnabled(false);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mSwipeLayout.setRefreshing(true);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            // The one- and three-argument forms both delegate to the two-argument form, whose body
            // is empty.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooser(uploadMsg, "");
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {

            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType, String capture) {
                openFileChooser(uploadMsg, acceptType);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage cmsg) {
                onConsoleMessage(cmsg.message(), cmsg.lineNumber(), cmsg.sourceId());
                return true;
            }

            @Override
            public void onConsoleMessage(String message, int lineNumber, String sourceID) {
            }
        });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh does not refetch; it only stops and disables the spinner.
        mSwipeLayout.setRefreshing(false);
        mSwipeLayout.setEnabled(false);
    }

    /**
     * Prepends a head with a device-width viewport tag and appends closing body and html tags; no
     * opening body or html tag is added. For example, "<p>Hi</p>" becomes the head, then
     * "<p>Hi</p></body></html>".
     */
    public static String changedHeaderHtml(String html) {
        String start = "<head><meta name=\"viewport\" content=\"width=device-width, user-scalable=yes\"/></head>";
        return start + html + "</body></html>";
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mSwipeLayout != null) {
            mSwipeLayout.setRefreshing(false);
            mSwipeLayout.destroyDrawingCache();
            mSwipeLayout.clearAnimation();
        }
    }
}
