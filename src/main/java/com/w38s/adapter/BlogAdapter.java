/*
 * Shows blog posts in arrival order. Each row's category line is worked out at bind time from the
 * post's category ids and the adapter's category list. Posts and categories can arrive in either
 * order: posts bound before `setCategories` read "uncategorized". Once the categories are set,
 * every row is rebound with the real names.
 */
package com.w38s.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.screens.BlogSinglePostActivity;
import com.pelnetix.app.R;
import com.pelnetix.app.model.BlogCategory;
import com.pelnetix.app.model.BlogPost;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Blog list rows: thumbnail, title, "posted by" line and the names of the post's categories. A tap
 * opens the post in BlogSinglePostActivity. The categories stay null until the first reply sets
 * them.
 */
public class BlogAdapter extends RecyclerView.Adapter<BlogAdapter.ViewHolder> {
    /**
     * Append-only; rows keep the order in which `addPost` was called.
     */
    final ArrayList<BlogPost> posts = new ArrayList<>();
    /**
     * Null until `setCategories`; `getCategoryNames` treats null like no match.
     */
    ArrayList<BlogCategory> categories;

    public ArrayList<BlogCategory> getCategories() {
        return this.categories;
    }

    /**
     * Every row's category text depends on this list, so the whole list is rebound rather than
     * single rows.
     */
    public void setCategories(ArrayList<BlogCategory> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    public void addPost(BlogPost post) {
        this.posts.add(post);
        // The new post is always the last row.
        notifyItemInserted(this.posts.size() - 1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.blog_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BlogPost post = this.posts.get(position);
        Context context = holder.itemView.getContext();
        holder.title.setText(post.getTitle());
        // Fills the {AUTHOR} and {DATE} placeholders of the posted_by string with the post's
        // author and date.
        holder.info.setText(context.getString(R.string.posted_by).replace("{AUTHOR}", post.getAuthor()).replace("{DATE}", post.getDate()));
        holder.category.setText(getCategoryNames(post, context));
        // A recycled row may have hidden its thumbnail for an earlier post, so visibility is set
        // in both branches.
        if (!post.getThumbnail().isEmpty()) {
            holder.thumbnail.setVisibility(View.VISIBLE);
            Picasso.get().load(post.getThumbnail()).placeholder(R.drawable.image_default).error(R.drawable.image_broken).into(holder.thumbnail);
        } else {
            holder.thumbnail.setVisibility(View.GONE);
        }
        // The lambda captures this post, so the extras always describe the post bound at that
        // moment. The screen gets id, title, author and date.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, BlogSinglePostActivity.class);
            intent.putExtra("id", post.getId());
            intent.putExtra("title", post.getTitle());
            intent.putExtra("author", post.getAuthor());
            intent.putExtra("date", post.getDate());
            context.startActivity(intent);
        });
    }

    /**
     * The post's category ids matched against the loaded categories; "uncategorized" when none
     * match.
     */
    private String getCategoryNames(BlogPost post, Context context) {
        // Names come out in the order of the category list, not the order of the post's ids.
        StringBuilder names = new StringBuilder();
        if (this.categories != null) {
            for (BlogCategory category : this.categories) {
                // Ids are compared as strings. For example, category id 7 matches when the post's
                // ids contain "7".
                if (post.getCategoryIds().contains(String.valueOf(category.getId()))) {
                    // A separator goes only between names, so "A, B" never gets a leading or
                    // trailing comma.
                    if (names.length() > 0) {
                        names.append(", ");
                    }
                    names.append(category.getName());
                }
            }
        }
        // This is also the result while categories is still null.
        return names.length() > 0 ? names.toString() : context.getString(R.string.uncategorized);
    }

    @Override
    public int getItemCount() {
        return this.posts.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView title;
        final TextView info;
        final TextView category;

        ViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnail);
            title = view.findViewById(R.id.title);
            info = view.findViewById(R.id.info);
            category = view.findViewById(R.id.category);
        }
    }
}
