/*
 * Shows paged ledger entries (BillsBean) in a RecyclerView, with a loading row for each null entry
 * in the list. Binding the last position asks the OnLoadMoreListener for more, and isLoading
 * blocks repeat requests until notifyDataChanged clears it. The caller therefore appends items and
 * then calls notifyDataChanged rather than notifyDataSetChanged. Each ItemHolder shows the voucher
 * date, type and amount, and styles the voucher number as a link when the bill has one. It opens
 * that link in a viewer app and forwards row taps to the IClickExpand callback when the bill
 * carries a voucher id.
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
import com.ixrorex.customerapp.Interface.IClickExpand;
import com.ixrorex.customerapp.R;
import com.ixrorex.customerapp.custom.CustomRegularTextView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class LeadgerHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the bill when either tappable area of a row with voucher details is pressed.
     */
    private IClickExpand mIClickExpand;
    Context context;
    List<BillsBean> bills;

    public final int TYPE_ITEM = 0;
    public final int TYPE_LOAD = 1;

    OnLoadMoreListener loadMoreListener;

    /**
     * isLoading is true from the moment onLoadMore is called until notifyDataChanged runs.
     * isMoreDataAvailable lets the caller stop paging once the last page has arrived.
     */
    boolean isLoading = false,
            isMoreDataAvailable = true;

    public LeadgerHistoryAdapter (Context context, List<BillsBean> bills, IClickExpand mIClickExpand) {
        this.context = context;
        this.bills = bills;
        this.mIClickExpand = mIClickExpand;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder viewHolder;

        if (viewType == TYPE_ITEM) {
            View v1 = inflater.inflate(R.layout.item_leadger_list, viewGroup, false);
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
            // This fires only for the final position: with 20 entries, binding position 19 passes
            // (19 >= 19) and position 18 does not. The flag is set before the call, so a bind made
            // during onLoadMore cannot start a second request.
            isLoading = true;
            loadMoreListener.onLoadMore();
        }

        // Null entries bind nothing, because their row_load view needs no data.
        if (getItemViewType(position) == TYPE_ITEM) {
            ((ItemHolder) viewHolder).bindData(bills.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks the place of the loading row, and any other entry is a ledger item.
        return bills.get(position) == null ? TYPE_LOAD : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return bills.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        /**
         * The layout's text size in pixels, read before any bind changes it. bindData restores it
         * with COMPLEX_UNIT_PX for bills whose colour code is not "1".
         */
        private final float invoiceTextSize;
        CustomRegularTextView textviewname, mTvAmount, mTvStatus, mTvInvoice, tv_debit, tv_credit,tv_invoice1;
        private ImageView img;
        private View viewwww,ll_view;
        RecyclerView recycler_view_list;
        LinearLayout ll_browser,ll_click,ll_click2,ll_download1;

        public ItemHolder(View itemView) {
            super(itemView);
            textviewname = itemView.findViewById(R.id.tv_date);
            mTvInvoice = itemView.findViewById(R.id.tv_invoice);
            invoiceTextSize = mTvInvoice.getTextSize();
            mTvStatus = itemView.findViewById(R.id.tv_due);
            mTvAmount = itemView.findViewById(R.id.tv_amount);
            ll_browser = itemView.findViewById(R.id.ll_browser);
            ll_click = itemView.findViewById(R.id.ll_click);
            ll_click2 = itemView.findViewById(R.id.ll_click2);
            tv_debit = itemView.findViewById(R.id.tv_debit);
            tv_credit = itemView.findViewById(R.id.tv_credit);
            img = itemView.findViewById(R.id.img);
            tv_invoice1 = itemView.findViewById(R.id.tv_invoice1);
            viewwww = itemView.findViewById(R.id.viewwww);
            ll_view = itemView.findViewById(R.id.ll_view);
            ll_download1 = itemView.findViewById(R.id.ll_download1);
            recycler_view_list = itemView.findViewById(R.id.recyclerView);
        }

        void bindData(final BillsBean bill) {

            try {
                // All three fields are URL-decoded, so "+" becomes a space and "%xx" escapes
                // become characters. UTF-8 is always supported in Java, so the catch branch does
                // not run in practice.
                String strVoucherdate = URLDecoder.decode(bill.getVoucherdate(), "UTF-8");
                String strVoucherType = URLDecoder.decode(bill.getVouchertype(), "UTF-8");
                String strVoucherAmount = URLDecoder.decode(bill.getVoucheramount(), "UTF-8");

                textviewname.setText(strVoucherdate);
                mTvStatus.setText(strVoucherType);
                mTvAmount.setText(strVoucherAmount);

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // With a non-empty bill link, the voucher number is shown as-is in the primary colour,
            // underlined, and tv_invoice1 is revealed. Otherwise tv_invoice1 is hidden and the
            // number turns black with no underline, so a recycled holder drops the style of the
            // bill it showed before.
            if (bill.getBilllink() != null && !bill.getBilllink().isEmpty()) {

                mTvInvoice.setText(bill.getVouchernum());
                mTvInvoice.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                mTvInvoice.setPaintFlags(mTvInvoice.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                tv_invoice1.setVisibility(View.VISIBLE);
                tv_invoice1.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                tv_invoice1.setPaintFlags(mTvInvoice.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            } else {
                tv_invoice1.setVisibility(View.GONE);
                mTvInvoice.setTextColor(context.getResources().getColor(R.color.ColorBlack));
                mTvInvoice.setText(bill.getVouchernum());
                mTvInvoice.setPaintFlags(mTvInvoice.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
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

            // This listener is set on every bind, but a gone view takes no taps, so it only acts
            // when the bill has a link. If no app can handle the link, a second ACTION_VIEW intent
            // opens a fixed fallback address instead.
            tv_invoice1.setOnClickListener(new View.OnClickListener() {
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

            // A voucher id in the voucher details makes the row expandable: the arrow shows and
            // both click areas call iClickedExpand with this bill.
            if (bill.getVoucherdetailsdata().getVoucherid() != null && !bill.getVoucherdetailsdata().getVoucherid().isEmpty()) {
                img.setImageResource(R.drawable.ic_navigate_next_blue);
                img.setVisibility(View.VISIBLE);

                ll_click.setClickable(true);
                ll_click2.setClickable(true);

                ll_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mIClickExpand.iClickedExpand(bill);
                    }
                });

                ll_click2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mIClickExpand.iClickedExpand(bill);
                    }
                });


            }else {
                // Marking both areas not clickable stops a tap from firing listeners that a
                // recycled holder kept from an earlier bill.
                img.setVisibility(View.GONE);

                ll_click.setClickable(false);
                ll_click2.setClickable(false);
            }
        }
    }

    class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * @param isMoreDataAvailable set more data available or not
     */
    public void setMoreDataAvailable(boolean isMoreDataAvailable) {
        // Passing false stops onBindViewHolder from calling onLoadMore at all, and true allows it
        // again.
        this.isMoreDataAvailable = isMoreDataAvailable;
    }

    /* notifyDataSetChanged is final method so we can't override it
            call adapter.notifyDataChanged(); after update the list
            */
    public void notifyDataChanged() {
        // Rebinds every row, then clears isLoading so the next bind of the last position may
        // request another page.
        notifyDataSetChanged();
        isLoading = false;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Without a listener no page is ever requested, though null entries still show the loading
     * row.
     */
    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }
}
