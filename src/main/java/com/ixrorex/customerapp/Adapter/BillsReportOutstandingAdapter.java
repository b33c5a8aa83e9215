/*
 * Binds bills to item_outstanding_detailed_list rows. Each row shows the URL-decoded status, date
 * and bill amount, an invoice label that opens the bill's link in another app, and a single click
 * area that hands the bill to IClickExpand when it has a voucher id. Binding the last row requests
 * the next page by calling onLoadMore and setting isLoading. notifyDataChanged refreshes the view
 * and clears that flag, and setMoreDataAvailable(false) ends the requests. Text, colours, flags
 * and click state are set on both branches of each choice because rows are reused for other bills.
 */
package com.ixrorex.customerapp.Adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrorex.customerapp.Bean.BillsBean;
import com.ixrorex.customerapp.Interface.IClickExpand;
import com.ixrorex.customerapp.R;
import com.ixrorex.customerapp.custom.CustomRegularTextView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

/**
 * Same paging scheme as the due-bills list, laid out with item_outstanding_detailed_list. A null
 * entry in bills is drawn as the loading row.
 */
public class BillsReportOutstandingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Called with the bill whose click area was tapped, for bills with a non-empty voucher id
     * only.
     */
    private IClickExpand mIClickExpand;
    /**
     * Kept by reference, so pages are added to this same list by the caller before
     * notifyDataChanged.
     */
    List<BillsBean> bills;
    Context context;

    public final int TYPE_ITEM = 0;
    public final int TYPE_LOAD = 1;

    /**
     * isLoading guards against a second onLoadMore while a page is pending. isMoreDataAvailable,
     * once set to false, blocks all further requests.
     */
    boolean isLoading = false,isMoreDataAvailable=true;

    /**
     * May stay null, in which case no page is ever requested.
     */
    OnLoadMoreListener loadMoreListener;
    public boolean isClickedFirstTime=true;

    public BillsReportOutstandingAdapter(Context context, List<BillsBean> bills, IClickExpand mIClickExpand) {
        this.context = context;
        this.bills = bills;
        this.mIClickExpand = mIClickExpand;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Every other view type, in practice TYPE_LOAD, inflates the shared loading row.
        if (viewType == TYPE_ITEM) {
            return new ItemHolder(inflater.inflate(R.layout.item_outstanding_detailed_list, parent, false));
        } else {
            return new LoadHolder(inflater.inflate(R.layout.row_load, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // True only for the final position: with 10 entries, binding position 9 meets 9 >= 10 - 1.
        // isLoading is set before the call so rebinding that row while the page is pending does
        // not request it twice.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
        // The loading row has no data, so bindData runs for bill rows only.
        if (getItemViewType(position) == TYPE_ITEM) {
            ((ItemHolder) holder).bindData(bills.get(position));
        }

    }

    @Override
    public int getItemViewType(int position) {
        // A null entry anywhere is drawn as the loading row, so every bill entry must be non-null.
        return (bills.get(position) == null) ? TYPE_LOAD : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // Includes the null loading entry while one is in the list.
        return bills.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        CustomRegularTextView textviewname,mTvInvoice,tv_invoice1,mTvStatus,mTvAmount;
        LinearLayout ll_browser,ll_download1,ll_click;
        LinearLayout tv_movies;
        private ImageView img;
        private View viewwww;
        private View ll_view;
        RecyclerView recycler_view_list;
        private CustomRegularTextView tv_no_of_invoice, tv_no_of_invoice_total, tv_received_amount, dot_no_of_invoice, dot_no_of_invoice_tal, dot_no_of_invoice_received, tv_no_of_invoice_ans, tv_no_of_invoice_total1, tv_no_of_invoice_amount1;
        private View v1,v2,v3,ll_view1;


        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            textviewname = itemView.findViewById(R.id.tv_date);
            mTvInvoice = itemView.findViewById(R.id.tv_invoice);
            tv_invoice1 =  itemView.findViewById(R.id.tv_invoice1);
            mTvStatus= itemView.findViewById(R.id.tv_due);
            mTvAmount= itemView.findViewById(R.id.tv_amount);
            ll_browser = itemView.findViewById(R.id.ll_browser);
            ll_download1 = itemView.findViewById(R.id.ll_download1);
            ll_click = itemView.findViewById(R.id.ll_click);
            tv_movies = itemView.findViewById(R.id.tv_movies);
            img=itemView.findViewById(R.id.img);
            recycler_view_list = itemView.findViewById(R.id.recyclerView);
            viewwww = itemView.findViewById(R.id.viewwww);
            ll_view =  itemView.findViewById(R.id.ll_view);


            tv_no_of_invoice = itemView.findViewById(R.id.tv_no_of_invoice);
            tv_no_of_invoice_total =itemView.findViewById(R.id.tv_no_of_invoice_total);
            tv_received_amount = itemView.findViewById(R.id.tv_received_amount);
            dot_no_of_invoice = itemView.findViewById(R.id.dot_no_of_invoice);
            dot_no_of_invoice_tal = itemView.findViewById(R.id.dot_no_of_invoice_tal);
            dot_no_of_invoice_received =  itemView.findViewById(R.id.dot_no_of_invoice_received);
            tv_no_of_invoice_ans = itemView.findViewById(R.id.tv_no_of_invoice_ans);
            tv_no_of_invoice_total1 = itemView.findViewById(R.id.tv_no_of_invoice_total1);
            tv_no_of_invoice_amount1 = itemView.findViewById(R.id.tv_no_of_invoice_amount1);
            v1 =  itemView.findViewById(R.id.v1);
            v2 =  itemView.findViewById(R.id.v2);
            v3 =  itemView.findViewById(R.id.v3);
            ll_view1 =  itemView.findViewById(R.id.ll_view1);
        }

        void bindData(BillsBean bill) {

            try {
                // Decoding maps %XX escapes and '+' to characters, e.g. "Part%20Paid" to "Part
                // Paid". billpaid and billdate must be non-null, as they are decoded without a
                // check.
                String strStatus = URLDecoder.decode(bill.getBillpaid(),"UTF-8");
                // The amount here comes from getBillamount. Its visibility is never changed in
                // this adapter; an empty amount clears the text a recycled row may still show.
                if (!TextUtils.isEmpty(bill.getBillamount())){

                    String strTotal= URLDecoder.decode(bill.getBillamount(),"UTF-8");
                    mTvAmount.setText(strTotal);
                    System.out.println("strStatus1 = " + strTotal );
                } else {
                    mTvAmount.setText("");
                }
                String strDate=URLDecoder.decode(bill.getBilldate(),"UTF-8");

                mTvStatus.setText(strStatus);
                textviewname.setText(strDate);

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }


            // A non-empty link gives the invoice the primary colour and an underline and shows the
            // second label. Otherwise the label is hidden, the colour set to black and the
            // underline removed, so a recycled row never looks like a link.
            if (bill.getBilllink() !=null && !bill.getBilllink().isEmpty()){
                mTvInvoice.setText(bill.getBillinvoice());
                mTvInvoice.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                mTvInvoice.setPaintFlags(mTvInvoice.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                tv_invoice1.setVisibility(View.VISIBLE);
                tv_invoice1.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                // Built from mTvInvoice's flags, which by now include the underline.
                tv_invoice1.setPaintFlags(mTvInvoice.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }else {
                tv_invoice1.setVisibility(View.GONE);
                mTvInvoice.setTextColor(context.getResources().getColor(R.color.ColorBlack));
                mTvInvoice.setText(bill.getBillinvoice());
                // The AND with the complement clears the underline bit alone and leaves the other
                // paint flags as they were.
                mTvInvoice.setPaintFlags(mTvInvoice.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
            }

            // Replaced on each bind so the tap opens the link of the bill bound now.
            tv_invoice1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        String url = bill.getBilllink();
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        context.startActivity(i);

                    } catch (ActivityNotFoundException e) {
                        // Runs when no app can handle the bill's link; a fixed address is opened
                        // instead.
                        e.printStackTrace();
                        String url = "http://ixrorex.example";
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        context.startActivity(i);
                    }
                }
            });




            // The voucher id is taken from the details response if it exists, else from the
            // voucher details, which must then be non-null. A non-empty id shows the arrow and
            // routes taps on ll_click to mIClickExpand.
            if (bill.getBilldetailsdataResponse() != null) {
                if (bill.getBilldetailsdataResponse().getVoucherid() != null && !bill.getBilldetailsdataResponse().getVoucherid().isEmpty()) {
                    img.setImageResource(R.drawable.ic_navigate_next_blue);
                    img.setVisibility(View.VISIBLE);
                    ll_click.setClickable(true);
                    ll_click.setOnClickListener(view -> mIClickExpand.iClickedExpand(bill));

                } else {
                    // Making the area non-clickable stops taps reaching a listener left by a bill
                    // this row showed earlier.
                    img.setVisibility(View.GONE);
                    ll_click.setClickable(false);

                }
            }else {
                if (bill.getVoucherdetailsdata().getVoucherid() != null && !bill.getVoucherdetailsdata().getVoucherid().isEmpty()) {
                    img.setImageResource(R.drawable.ic_navigate_next_blue);
                    img.setVisibility(View.VISIBLE);
                    ll_click.setClickable(true);
                    ll_click.setOnClickListener(view -> mIClickExpand.iClickedExpand(bill));

                } else {
                    img.setVisibility(View.GONE);
                    ll_click.setClickable(false);

                }
            }



        }
    }



    public class LoadHolder extends RecyclerView.ViewHolder {

        public LoadHolder(@NonNull View itemView) {
            super(itemView);
        }

    }
    public interface OnLoadMoreListener {
        void onLoadMore();
    }
    /**
     * Set false once no further page exists; the last-row bind then stops calling onLoadMore.
     */
    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /* notifyDataSetChanged is final method so we can't override it
         call adapter.notifyDataChanged(); after update the list
         */
    public void notifyDataChanged() {
        // Clearing isLoading here is what lets the next last-row bind ask for another page, so
        // call this rather than notifyDataSetChanged.
        notifyDataSetChanged();
        isLoading = false;
    }

    /**
     * Set before the list end is reached; until then, binding the last row requests nothing.
     */
    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }


}
