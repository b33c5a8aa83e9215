/*
 * Shows paged notifications, each with an event title, a date, an expandable body text and an
 * optional image, plus a loading row for each null entry. Binding the last position calls
 * OnLoadMoreListener once, and notifyDataChanged enables the next request. The collapse state of
 * each body is kept in one SparseBooleanArray keyed by adapter position, which ExpandableTextView
 * reads and writes. A recycled view therefore shows the state of the position it now holds.
 */
package com.ixrorex.customerapp.Adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrorex.customerapp.Bean.Notification.NotificationList;
import com.ixrorex.customerapp.R;
import com.ixrorex.customerapp.custom.CustomBoldTextView;
import com.bumptech.glide.Glide;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class NotificationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    List<NotificationList> notifications;

    public final int TYPE_ITEM = 0;
    public final int TYPE_LOAD = 1;
    public boolean isClickedFirstTime = true;

    OnLoadMoreListener loadMoreListener;

    boolean isLoading = false,
            isMoreDataAvailable = true;
    /**
     * Shared by all holders and keyed by adapter position, so inserting or removing items shifts
     * which entry a stored state applies to.
     */
    private SparseBooleanArray mCollapsedStatus;

    public NotificationListAdapter(Context mContext, List<NotificationList> notifications) {
        this.mContext = mContext;
        this.notifications = notifications;
        mCollapsedStatus = new SparseBooleanArray();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(mContext);
        RecyclerView.ViewHolder viewHolder;

        if (viewType == TYPE_ITEM) {
            View v1 = inflater.inflate(R.layout.item_movie_new, viewGroup, false);
            viewHolder = new NotificationListAdapter.ItemHolder(v1);
        } else {
            View v2 = inflater.inflate(R.layout.row_load, viewGroup, false);
            viewHolder = new NotificationListAdapter.LoadHolder(v2);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // checking for load more
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            // With 10 entries only position 9 triggers this, and only while isMoreDataAvailable is
            // true and no request is pending. The flag is set first so that a bind made during
            // onLoadMore cannot request again.
            isLoading = true;
            loadMoreListener.onLoadMore();
        }

        if (getItemViewType(position) == TYPE_ITEM) {
            ((NotificationListAdapter.ItemHolder) viewHolder).bindData(notifications.get(position),position);

            ((ItemHolder) viewHolder).year.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap on the body flips the bean's expanded flag, then notifyItemChanged
                    // rebinds only that row.
                    boolean isExpanded = notifications.get(position).isExpanded();
                    notifications.get(position).setExpanded(!isExpanded);
                    notifyItemChanged(position);

                }
            });

        }
    }

    @Override
    public int getItemViewType(int position) {
        return notifications.get(position) == null ? TYPE_LOAD : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    public class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View itemView) {
            super(itemView);
        }
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        private ExpandableTextView year;
        private CustomBoldTextView title,sub_item_year;
        private ImageView ivNotify;

        public ItemHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            sub_item_year = itemView.findViewById(R.id.sub_item_year);
            year = itemView.findViewById(R.id.expand_text_view);
            ivNotify = itemView.findViewById(R.id.ivNotify);

        }
        void bindData(final NotificationList notification, final int position) {

            try {
                // Each "%" is escaped to "%25" first, so decoding keeps percent signs as they were
                // and only turns "+" into spaces. For example, "50%+off" becomes "50%25+off" and
                // then "50% off". The "<br />" tags are then removed by exact match.
                String strData = URLDecoder.decode(notification.getData().replace("%", "%25"), "UTF-8");
                strData =strData.replaceAll("<br />","");

                System.out.println("&&& = " + strData);
                title.setText(notification.getEvent());
                year.setText(strData, mCollapsedStatus, position);

                sub_item_year.setText(notification.getDate());

                // An empty image URL hides the image view, so a reused holder does not keep an
                // earlier notification's picture. Otherwise Glide loads the URL into it.
                if(!notification.getImageurl().isEmpty()) {
                    ivNotify.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(notification.getImageurl()).into(ivNotify);
                } else {
                    ivNotify.setVisibility(View.GONE);
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @param isMoreDataAvailable set more data available or not
     */
    public void setMoreDataAvailable(boolean isMoreDataAvailable) {
        this.isMoreDataAvailable = isMoreDataAvailable;
    }

    /* notifyDataSetChanged is final method so we can't override it
            call adapter.notifyDataChanged(); after update the list
            */
    public void notifyDataChanged() {
        // Rebinds every row and then clears isLoading, which allows the next request from the last
        // position.
        notifyDataSetChanged();
        isLoading = false;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }
}
