/*
 * Shows paged payment entries (BillsBean) with a loading row for each null entry in the list.
 * Binding the last position calls OnLoadMoreListener once, and isLoading stays set until the
 * caller adds items and calls notifyDataChanged. Each ItemHolder URL-decodes and shows the voucher
 * date, type, amount and number. When the bill has a link, it also shows the arrow, styles the
 * number as a link and opens that link in a viewer app when ll_browser is tapped.
 */
package com.ixrorex.customerapp.Adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrorex.customerapp.Bean.BillsBean;
import com.ixrorex.customerapp.R;
import com.ixrorex.customerapp.custom.CustomRegularTextView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class PaymentHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<BillsBean> bills;

    public final int TYPE_ITEM = 0;
    public final int TYPE_LOAD = 1;

    OnLoadMoreListener loadMoreListener;

    /**
     * isLoading blocks repeat page requests while one is pending. isMoreDataAvailable is set by
     * the caller and turns paging off once nothing is left.
     */
    boolean isLoading = false,
            isMoreDataAvailable = true;

    public PaymentHistoryAdapter(Context context, List<BillsBean> bills) {
        this.context = context;
        this.bills = bills;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder viewHolder;

        if (viewType == TYPE_ITEM) {
            View v1 = inflater.inflate(R.layout.item_payment_list, viewGroup, false);
            viewHolder = new ItemHolder(v1);
        } else {
            View v2 = inflater.inflate(R.layout.row_load, viewGroup, false);
            viewHolder = new LoadHolder(v2);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        // checking for load more
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            // With 15 entries, binding position 14 meets 14 >= 14 and requests the next page,
            // while position 13 does not. isLoading is set before the call so that a bind made
            // during onLoadMore cannot request again.
            isLoading = true;
            loadMoreListener.onLoadMore();
        }

        if (getItemViewType(position) == TYPE_ITEM) {
            ((ItemHolder) viewHolder).bindData(bills.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry stands for the loading row, which is inflated from row_load and bound to no
        // data.
        return bills.get(position) == null ? TYPE_LOAD : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return bills.size();
    }

    /**
     * The holders reach resources and startActivity through their adapter's context.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        /**
         * Read in pixels from the layout before any bind, so the colour-code branch can restore it
         * with COMPLEX_UNIT_PX after a bold 15sp bill has used this holder.
         */
        private final float invoiceTextSize;
        CustomRegularTextView textviewname,mTvAmount,mTvStatus,mTvInvoice;
        private ImageView img;
        LinearLayout ll_browser;

        public ItemHolder(View itemView) {
            super(itemView);
            textviewname = itemView.findViewById(R.id.tv_date);
            mTvInvoice = itemView.findViewById(R.id.tv_invoice);
            invoiceTextSize = mTvInvoice.getTextSize();
            mTvStatus = itemView.findViewById(R.id.tv_due);
            mTvAmount = itemView.findViewById(R.id.tv_amount);
            ll_browser = itemView.findViewById(R.id.ll_browser);
            img = itemView.findViewById(R.id.img);
        }


        void bindData(final BillsBean bill) {

            try {
                // "+" and "%xx" escapes from these fields are decoded. UTF-8 is always supported
                // in Java, so the catch branch does not run in practice.
                String strVoucherdate = URLDecoder.decode(bill.getVoucherdate(), "UTF-8");
                String strVoucherType = URLDecoder.decode(bill.getVouchertype(), "UTF-8");
                String strVoucherAmount = URLDecoder.decode(bill.getVoucheramount(), "UTF-8");

                textviewname.setText(strVoucherdate);
                mTvStatus.setText(strVoucherType);
                mTvAmount.setText(strVoucherAmount);

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // A non-empty link decides three things: the arrow, the number's primary colour and
            // underline, and the tap handling on ll_browser. The number itself is decoded the same
            // way in both branches.
            if (bill.getBilllink() != null && !bill.getBilllink().isEmpty()) {
                img.setVisibility(View.VISIBLE);
                try {
                    String strVouchernum = URLDecoder.decode(bill.getVouchernum(), "UTF-8");
                    mTvInvoice.setText(strVouchernum);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                mTvInvoice.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                mTvInvoice.setPaintFlags(mTvInvoice.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                // setOnClickListener also makes ll_browser clickable again after a bill without a
                // link has cleared it. If no app can handle the link, a second ACTION_VIEW intent
                // opens a fixed fallback address.
                ll_browser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        try {
                            String link = bill.getBilllink();
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(link));
                            context.startActivity(i);
                        }catch (ActivityNotFoundException e){
                            e.printStackTrace();
                            String link = "http://billing.example";
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(link));
                            context.startActivity(i);
                        }
                    }
                });
            } else {
                // Without a link, the arrow is hidden, the row opens nothing and the number is
                // black with no underline, because a recycled holder may have shown a link before.
                img.setVisibility(View.GONE);
                ll_browser.setClickable(false);
                mTvInvoice.setTextColor(context.getResources().getColor(R.color.ColorBlack));
                mTvInvoice.setPaintFlags(mTvInvoice.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                try {
                    String strVouchernum = URLDecoder.decode(bill.getVouchernum(), "UTF-8");
                    mTvInvoice.setText(strVouchernum);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            // Colour code "1" means bold at 15sp, and any other code, or none, means the normal
            // typeface at the layout's size, as holders are reused for other bills.
            if ("1".equals(bill.getColorcode())) {
                mTvInvoice.setTypeface(Typeface.DEFAULT_BOLD);
                mTvInvoice.setTextSize(15);
            } else {
                mTvInvoice.setTypeface(Typeface.DEFAULT);
                mTvInvoice.setTextSize(TypedValue.COMPLEX_UNIT_PX, invoiceTextSize);
            }

        }
    }

    /**
     * Declared static because it keeps no adapter reference: unlike ItemHolder, it needs no
     * context.
     */
    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * @param isMoreDataAvailable set more data available or not
     */
    public void setMoreDataAvailable(boolean isMoreDataAvailable) {
        // Passing false stops onBindViewHolder from calling onLoadMore, and true allows it again.
        this.isMoreDataAvailable = isMoreDataAvailable;
    }

    /* notifyDataSetChanged is final method so we can't override it
            call adapter.notifyDataChanged(); after update the list
            */
    public void notifyDataChanged() {
        // Rebinds all rows, then clears isLoading so the last row can request another page.
        notifyDataSetChanged();
        isLoading = false;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        // Without a listener nothing is ever requested, though null entries still show the loading
        // row.
        this.loadMoreListener = loadMoreListener;
    }
}
