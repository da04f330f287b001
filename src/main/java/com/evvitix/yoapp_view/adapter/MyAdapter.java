package com.evvitix.yoapp_view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvitix.yoapp_json.Blogs;
import com.evvitix.yoapp_utils.Globals;

import java.util.ArrayList;

/**
 * The rows of the home list: each shows a news item's title and date.
 */
public class MyAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<Blogs> blogs;

    public MyAdapter(Context context, ArrayList<Blogs> blogs) {
        this.context = context;
        this.blogs = blogs;
    }

    @Override
    public int getCount() {
        return blogs.size();
    }

    @Override
    public Object getItem(int position) {
        return blogs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        TextView title = convertView.findViewById(android.R.id.text1);
        TextView date = convertView.findViewById(android.R.id.text2);
        title.setTypeface(Globals.AppsSemiBoldFont);
        title.setText(blogs.get(position).title);
        date.setText(blogs.get(position).date);
        return convertView;
    }
}
