package com.evvitix.yoapp_view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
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
import com.evvitix.yoapp_utils.JsonUtils;
import com.evvitix.yoapp_view.fragment.MenuPageFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows one news item, named by the "id" extra. If the server reports failure, its message is shown as text.
 */
public class BlogsWebData extends AppCompatActivity {

    private WebView webView;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_about_us);
        webView = findViewById(R.id.web_data_page);
        title = findViewById(R.id.txt_header);
        final String id = getIntent().getStringExtra("id");

        StringRequest postReq = new StringRequest(Request.Method.POST, Constant.WebApi, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                MenuWebPage webData = JsonUtils.getPageData(response);
                if (webData.message != null && webData.status.equalsIgnoreCase("true")) {
                    webView.loadDataWithBaseURL(null, MenuPageFragment.changedHeaderHtml(webData.message), "text/html", "UTF-8", null);
                } else {
                    webView.setVisibility(View.GONE);
                    title.setText(webData.message);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(BlogsWebData.this, Constant.Neterror, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("content_type", "blog");
                params.put("id", id);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(postReq);
    }
}
