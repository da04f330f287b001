/*
 * Shows a single text message and does nothing until it is tapped. Each tap rechecks connectivity,
 * and only when a connection is found does it ask the hosting MainActivity to displayView(1);
 * otherwise the page stays.
 */
package com.evvitix.yoapp_view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvitix.R;
import com.evvitix.yoapp_utils.Globals;
import com.evvitix.yoapp_view.MainActivity;

/**
 * A simple {@link Fragment} subclass.
 */
public class NoInternetConnectionPage extends Fragment
{
    private MainActivity mainActivity;
    private TextView noInternetText;

    public NoInternetConnectionPage() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_no_internet_connection_page, container, false);
        // Must run before the listener is attached, because it assigns noInternetText.
        initViews(view);
        noInternetText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Globals.ConnectionDetector.isInternetAvailble())
                {
                    mainActivity.displayView(1);
                }
            }
        });
        return view;
    }

    public void initViews(View view)
    {
        noInternetText = view.findViewById(R.id.txt_nointernet);
        noInternetText.setTypeface(Globals.AppsSemiBoldFont);
    }
    public void onAttach(Activity activity) {
        // The cast throws ClassCastException if the host is not a MainActivity; the stored
        // reference is what the tap handler calls.
        mainActivity = (MainActivity) activity;
        super.onAttach(activity);

    }
}
