/*
 * Shows a paged list of bills in a RecyclerView, where each null entry in the list becomes a
 * loading row rather than a bill row. Binding a position at or past the end, while more data is
 * available and no load is running, sets the loading flag and calls the load-more listener. The
 * caller appends bills and then calls notifyDataChanged, which clears the flag so the next scroll
 * to the end can load again. Bill rows decode URL-encoded fields and style the invoice as a link
 * when the bill has one. They open that link in a browser, and pass taps to IClickExpand when the
 * bill has a voucher id.
 */
package com.ixrorex.customerapp.Adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrorex.customerapp.Bean.BillsBean;
import com.ixrorex.customerapp.Interface.IClickExpand;
import com.ixrorex.customerapp.R;
import com.ixrorex.customerapp.custom.CustomRegularTextView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class BillsHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<BillsBean> bills;
    private IClickExpand mIClickExpand;
    /**
     * View types come from getItemViewType, which decides by whether the list entry is null.
     */
    public final int TYPE_ITEM = 0;
    public final int TYPE_LOAD = 1;
    /**
     * isLoading stops a second load while one is running, and isMoreDataAvailable stops loading
     * once the caller sets it to false.
     */
    boolean isLoading = false, isMoreDataAvailable = true;
    OnLoadMoreListener loadMoreListener;
    public boolean isClickedFirstTime = true;


    public BillsHistoryAdapter(Context context, List<BillsBean> bills, IClickExpand iClickExpand) {
        this.context = context;
        this.bills = bills;
        mIClickExpand = iClickExpand;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_ITEM) {
            View v1 = inflater.inflate(R.layout.item_detailed_list, parent, false);
            holder = new ItemHolder(v1);
        } else {
            View v1 = inflater.inflate(R.layout.row_load, parent, false);
            holder = new LoadHolder(v1);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // With 10 entries, binding position 9 starts a load. Binding position 9 again before
        // notifyDataChanged does nothing, because isLoading is still true.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
        // Loading rows hold a null bean and have nothing to bind.
        if (getItemViewType(position) == TYPE_ITEM) {
            ItemHolder itemHolder = (ItemHolder) holder;
            itemHolder.bindData(bills.get(position));
        }
    }


    public class ItemHolder extends RecyclerView.ViewHolder {
        /**
         * The invoice size in pixels as set by the layout, so bills that are not marked can go
         * back to it after a marked bill changed the size on a reused holder.
         */
        private final float invoiceTextSize;
        CustomRegularTextView textviewname, mTvInvoice, mTvAmount, mTvStatus, tv_invoice1;
        LinearLayout tv_movies, ll_browser, ll_download1, ll_click, ll_click2;
        private ImageView img;
        private View ll_view;
        private View viewwww;
        RecyclerView recycler_view_list;

        public ItemHolder(View itemView) {
            super(itemView);
            textviewname = itemView.findViewById(R.id.tv_date);
            mTvInvoice = itemView.findViewById(R.id.tv_invoice);
            // This is read in the constructor, before any bindData call has changed the size.
            invoiceTextSize = mTvInvoice.getTextSize();
            tv_invoice1 = itemView.findViewById(R.id.tv_invoice1);
            mTvStatus = itemView.findViewById(R.id.tv_due);
            mTvAmount = itemView.findViewById(R.id.tv_amount);
            ll_browser = itemView.findViewById(R.id.ll_browser);
            ll_download1 = itemView.findViewById(R.id.ll_download1);
            ll_click = itemView.findViewById(R.id.ll_click);
            ll_click2 = itemView.findViewById(R.id.ll_click2);
            tv_movies = itemView.findViewById(R.id.tv_movies);
            img = itemView.findViewById(R.id.img);
            recycler_view_list = itemView.findViewById(R.id.recyclerView);
            viewwww = itemView.findViewById(R.id.viewwww);
            ll_view = itemView.findViewById(R.id.ll_view);
        }

        void bindData(final BillsBean bill) {
            try {
                // URLDecoder turns "+" into a space and decodes %-escapes, so "Not+paid" shows as
                // "Not paid". The amount alone is checked for emptiness first, and gets blank text
                // when empty.
                String status = URLDecoder.decode(bill.getBillpaid(), "UTF-8");
                if(!TextUtils.isEmpty(bill.getBillamount())) {
                    String amount = URLDecoder.decode(bill.getBillamount(), "UTF-8");
                    mTvAmount.setText(amount);
                } else {
                    mTvAmount.setText("");
                }
                String dateinvoicenetamount = URLDecoder.decode(bill.getBilldate(), "UTF-8");
                mTvStatus.setText(status);
                textviewname.setText(dateinvoicenetamount);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Both branches set the colour and the underline flag, because a reused holder may
            // still carry the other style.
            if (bill.getBilllink() != null && !bill.getBilllink().isEmpty()) {
                mTvInvoice.setText(bill.getBillinvoice());
                mTvInvoice.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                mTvInvoice.setPaintFlags(mTvInvoice.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                tv_invoice1.setVisibility(View.VISIBLE);
                tv_invoice1.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                // The second invoice view takes the first view's paint flags, with underline
                // added.
                tv_invoice1.setPaintFlags(mTvInvoice.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            } else {
                tv_invoice1.setVisibility(View.GONE);
                mTvInvoice.setTextColor(context.getResources().getColor(R.color.ColorBlack));
                mTvInvoice.setText(bill.getBillinvoice());
                mTvInvoice.setPaintFlags(mTvInvoice.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
            }
            // A colorcode of "1" makes the invoice bold at size 15. Any other colorcode, or none,
            // gives the normal face at the layout's size, as holders are reused for other bills.
            if ("1".equals(bill.getColorcode())) {
                mTvInvoice.setTypeface(mTvInvoice.getTypeface(), Typeface.BOLD);
                mTvInvoice.setTextSize(15);
            } else {
                mTvInvoice.setTypeface(Typeface.create(mTvInvoice.getTypeface(), Typeface.NORMAL));
                mTvInvoice.setTextSize(TypedValue.COMPLEX_UNIT_PX, invoiceTextSize);
            }

            // The listener is set on every bind, but the view is only visible when a link exists.
            // If no activity can handle the link, a second ACTION_VIEW opens a fixed address
            // instead.
            tv_invoice1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        String url = bill.getBilllink();
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        context.startActivity(i);
                    }catch (ActivityNotFoundException e){
                        e.printStackTrace();
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse("http://bills-host.example"));
                        context.startActivity(i);
                    }
                }
            });


            // This assumes getVoucherdetailsdata() is non-null, and treats a null or empty voucher
            // id as no details.
            if (bill.getVoucherdetailsdata().getVoucherid() != null && !bill.getVoucherdetailsdata().getVoucherid().isEmpty()) {

                img.setImageResource(R.drawable.ic_navigate_next_blue);
                img.setVisibility(View.VISIBLE);
                ll_click.setClickable(true);
                ll_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each bind replaces the listener, so a reused holder reports the bill it
                        // currently shows.
                        mIClickExpand.iClickedExpand(bill);
                    }
                });
                ll_click2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mIClickExpand.iClickedExpand(bill);
                    }
                });
            } else {
                // The arrow is hidden and both areas are made unclickable, so taps do not reach
                // listeners left from an earlier bind.
                img.setVisibility(View.GONE);
                ll_click.setClickable(false);
                ll_click2.setClickable(false);
            }
        }
    }


    @Override
    public int getItemViewType(int position) {
        // A null entry is the placeholder the caller adds while a page loads.
        return bills.get(position) == null ? TYPE_LOAD : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return bills.size();
    }

    public class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Passing false stops onBindViewHolder from calling the listener again.
     */
    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /* notifyDataSetChanged is final method so we can't override it
     call adapter.notifyDataChanged(); after update the list
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        // Clearing the flag after the notify lets the next bind at the end trigger another load.
        isLoading = false;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }
}
