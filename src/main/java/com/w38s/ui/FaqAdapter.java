/*
 * Each FaqItem in a caller-supplied list is one group whose single child is its answer. Group
 * views show the title, and child views render the content string from HTML into styled text. The
 * adapter holds the caller's list rather than a copy.
 */
package com.w38s.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.pelnetix.app.R;
import com.pelnetix.app.model.FaqItem;

import java.util.ArrayList;

/**
 * FAQ list: each question is a group whose one child is the answer (HTML from the server).
 */
public class FaqAdapter extends BaseExpandableListAdapter {
    final ArrayList<FaqItem> items;

    public FaqAdapter(ArrayList<FaqItem> items) {
        this.items = items;
    }

    @Override
    public int getGroupCount() {
        return this.items.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every question has exactly one answer, so the list only asks for childPosition 0.
        return 1;
    }

    @Override
    public FaqItem getGroup(int groupPosition) {
        return this.items.get(groupPosition);
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        return this.items.get(groupPosition).getContent();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids come from the item ids, which is what hasStableIds promises. Two items with
        // the same id would report the same group id.
        return this.items.get(groupPosition).getId();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // With one child per group this is always 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given and inflates only when there is none.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.faq_group_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.title)).setText(getGroup(groupPosition).getTitle());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The child view converts the answer with HtmlCompat in FROM_HTML_MODE_LEGACY, which
        // separates block elements with two newlines.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.faq_child_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.content)).setText(HtmlCompat.fromHtml(getChild(groupPosition, childPosition), HtmlCompat.FROM_HTML_MODE_LEGACY));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Answers cannot be selected, so tapping an expanded answer does nothing.
        return false;
    }
}
