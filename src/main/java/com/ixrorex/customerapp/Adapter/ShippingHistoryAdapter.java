/*
 * Shows a paged list of shipping bills in a RecyclerView, where a null entry in the list marks a
 * loading row. Binding the last position asks the load-more listener for the next page once, and
 * the isLoading flag blocks further requests until the caller calls notifyDataChanged. Each bill
 * row shows its date and voucher number, plus its URL-decoded shipping fields with their labels,
 * hiding any field that is empty. A bill link styles the voucher number as a link and shows a
 * second view that opens the link with ACTION_VIEW. A voucher id makes the row tappable and hands
 * the bill to the IClickExpand callback.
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

public class ShippingHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    /**
     * View type for a non-null bill; TYPE_LOAD is the type for a null placeholder entry, as
     * decided in getItemViewType.
     */
    public final int TYPE_ITEM = 0;
    public final int TYPE_LOAD = 1;
    Context context;
    List<BillsBean> bills;
    OnLoadMoreListener loadMoreListener;
    /**
     * isLoading is set when a load is requested and cleared only in notifyDataChanged, so one
     * request is made per page. Once isMoreDataAvailable is set false, no further requests are
     * made.
     */
    boolean isLoading = false, isMoreDataAvailable = true;
    /**
     * Called with the bill when a row that has a voucher id is tapped.
     */
    private IClickExpand mIClickExpand;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public ShippingHistoryAdapter(Context context, List<BillsBean> models,IClickExpand iClickExpand) {
        // The holders of this adapter use its context for strings, colours and starting activities.
        this.context=context;
        // The caller's list is kept by reference, not copied, so pages the caller appends to it
        // show after notifyDataChanged. It must not be null, as getItemCount calls size on it.
        this.bills = models;
        this.mIClickExpand=iClickExpand;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Any view type other than TYPE_ITEM gets the loading row layout.
        if (viewType == TYPE_ITEM) {
            return new ItemHolder(inflater.inflate(R.layout.item_shipping_list, parent, false));
        } else {
            return new LoadHolder(inflater.inflate(R.layout.row_load, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Fires when the last entry binds: with 10 entries, binding position 9 passes 9 >= 9.
        // isLoading is set before the callback, so a bind that happens during onLoadMore cannot
        // request the same page twice.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }

        // Null entries are loading rows and have no data to bind.
        if (getItemViewType(position) == TYPE_ITEM) {
            ((ItemHolder)holder).bindData(bills.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is the loading placeholder: the list [b1, b2, null] gives the types 0, 0,
        // 1.
        return bills.get(position) == null ? TYPE_LOAD : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return bills.size();
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    public void notifyDataChanged(){
        // Refreshes every row and then allows the next load request. Call this after each page
        // arrives, even an empty one, or isLoading stays true and no further page is ever
        // requested.
        notifyDataSetChanged();
        isLoading = false;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        // With no listener set, the trigger in onBindViewHolder does nothing.
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * One bill row. Its views are looked up once and the holder is reused for other bills, so
     * bindData sets the visibility, colour and style for each bill it binds.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        /**
         * The invoice text size from the layout, in pixels. It is read before any bill changes it,
         * so the 15sp size used for bold rows can be undone when the holder is reused.
         */
        private final float invoiceTextSize;
        CustomRegularTextView textviewname;
        CustomRegularTextView mTvInvoice;
        CustomRegularTextView mTvStatus;
        CustomRegularTextView mTvAmount;
        CustomRegularTextView tv_text_new;
        CustomRegularTextView tv_text_new1;
        CustomRegularTextView tv_text_new2;
        CustomRegularTextView tv_text;
        LinearLayout ll_browser,ll_browser1;
        private View viewwww, ll_view;
        private ImageView img;
        CustomRegularTextView tv_text_new7;
        RecyclerView recycler_view_list;

        LinearLayout ll_download1;
        CustomRegularTextView tv_invoice1;
        LinearLayout ll_invoice_new;

        public ItemHolder(View itemView) {
            super(itemView);
            textviewname = itemView.findViewById(R.id.tv_date);
            mTvInvoice = itemView.findViewById(R.id.tv_invoice);
            invoiceTextSize = mTvInvoice.getTextSize();
            mTvStatus =  itemView.findViewById(R.id.tv_due);
            mTvAmount = itemView.findViewById(R.id.tv_amount);
            tv_text_new = itemView.findViewById(R.id.tv_text_new);
            tv_text_new1 = itemView.findViewById(R.id.tv_text_new1);
            tv_text_new2 = itemView.findViewById(R.id.tv_text_new2);
            tv_text = itemView.findViewById(R.id.tv_text);
            ll_browser = itemView.findViewById(R.id.ll_browser);
            ll_browser1 = itemView.findViewById(R.id.ll_browser1);
            viewwww = itemView.findViewById(R.id.viewwww);
            ll_view =  itemView.findViewById(R.id.ll_view);
            img = itemView.findViewById(R.id.img);
            tv_text_new7 = itemView.findViewById(R.id.tv_text_new7);
            recycler_view_list = itemView.findViewById(R.id.recyclerView);

            ll_download1 = itemView.findViewById(R.id.ll_download1);
            tv_invoice1 = itemView.findViewById(R.id.tv_invoice1);
            ll_invoice_new = itemView.findViewById(R.id.ll_invoice_new);
        }

        void bindData(final BillsBean bill) {
            textviewname.setText(bill.getVoucherdate());

            // Each of the seven shipping fields below follows the same pattern. A non-empty value
            // is URL-decoded as UTF-8 and shown as its label string, " : ", then the value, so
            // "Road%20Cargo" shows as "label : Road Cargo". An empty value hides its view. UTF-8
            // is always supported, so the catch is not expected to run.
            if(!bill.getShippedby().isEmpty()){
                mTvStatus.setVisibility(View.VISIBLE);
                try {
                    String shippedby = URLDecoder.decode(bill.getShippedby(), "UTF-8");
                    mTvStatus.setText(context.getString(R.string.status2) + " : " + shippedby);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }else {
                mTvStatus.setVisibility(View.GONE);
            }
            if(!bill.getShipmentstatus().isEmpty()){
                mTvAmount.setVisibility(View.VISIBLE);
                try {
                    String shipmentstatus = URLDecoder.decode(bill.getShipmentstatus(), "UTF-8");
                    mTvAmount.setText(context.getString(R.string.status) + " : " + shipmentstatus);
                }catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }else {
                mTvAmount.setVisibility(View.GONE);
            }
            if(!bill.getEwaybillnum().isEmpty()){
                tv_text.setVisibility(View.VISIBLE);
                try {
                    String ewaybillnum = URLDecoder.decode(bill.getEwaybillnum(), "UTF-8");
                    tv_text.setText(context.getString(R.string.status1) + " : " + ewaybillnum);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }else {
                tv_text.setVisibility(View.GONE);
            }
            if(!bill.getContact().isEmpty()){
                tv_text_new.setVisibility(View.VISIBLE);
                try {
                    String contact = URLDecoder.decode(bill.getContact(), "UTF-8");
                    tv_text_new.setText(context.getString(R.string.status3) + " : " + contact);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }else {
                tv_text_new.setVisibility(View.GONE);
            }
            if(!bill.getDocketno().isEmpty()){
                tv_text_new1.setVisibility(View.VISIBLE);
                try {
                    String docketno = URLDecoder.decode(bill.getDocketno(), "UTF-8");
                    tv_text_new1.setText(context.getString(R.string.status4) + " : " + docketno);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }else {
                tv_text_new1.setVisibility(View.GONE);
            }
            if(!bill.getPackaging().isEmpty()){
                tv_text_new2.setVisibility(View.VISIBLE);
                try {
                    String packaging = URLDecoder.decode(bill.getPackaging(), "UTF-8");
                    tv_text_new2.setText(context.getString(R.string.status6) + " : " + packaging);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }else {
                tv_text_new2.setVisibility(View.GONE);
            }
            if(!bill.getRemark().isEmpty()){
                tv_text_new7.setVisibility(View.VISIBLE);
                try {
                    String remark = URLDecoder.decode(bill.getRemark(), "UTF-8");
                    tv_text_new7.setText(context.getString(R.string.status5) + " : " + remark);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }else {
                tv_text_new7.setVisibility(View.GONE);
            }
            // The underline flag is OR'd into the existing paint flags or masked out of them, so
            // other paint flags are kept. The link view tv_invoice1 is shown only when the link is
            // present.
            if(bill.getBilllink()!=null && !bill.getBilllink().isEmpty()){
                mTvInvoice.setText(bill.getVouchernum());
                mTvInvoice.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                mTvInvoice.setPaintFlags(mTvInvoice.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                tv_invoice1.setVisibility(View.VISIBLE);
                tv_invoice1.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                // Takes mTvInvoice's flags, which have just been given the underline, rather than
                // tv_invoice1's own.
                tv_invoice1.setPaintFlags(mTvInvoice.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }else {
                tv_invoice1.setVisibility(View.GONE);
                mTvInvoice.setTextColor(context.getResources().getColor(R.color.ColorBlack));
                mTvInvoice.setText(bill.getVouchernum());
                mTvInvoice.setPaintFlags(mTvInvoice.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
            }

            // A colour code of "1" gives bold text at 15sp. Any other code, or none, resets the
            // typeface and the layout's size, as holders are reused for other bills.
            if ("1".equals(bill.getColorcode())) {
                mTvInvoice.setTypeface(Typeface.DEFAULT_BOLD);
                mTvInvoice.setTextSize(15);
            } else {
                mTvInvoice.setTypeface(Typeface.DEFAULT);
                mTvInvoice.setTextSize(TypedValue.COMPLEX_UNIT_PX, invoiceTextSize);
            }

            // The listener is set again on every bind, replacing the previous bill's listener, and
            // reads the link only at click time.
            tv_invoice1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String url = bill.getBilllink();
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        context.startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        /* No app could open the bill link, open the fallback site instead */
                        e.printStackTrace();
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse("http://portal.example"));
                        context.startActivity(i);
                    }
                }
            });


            // The bill's voucher details object must be present, because it is dereferenced here.
            // A non-empty voucher id shows the arrow and sends taps on ll_invoice_new and
            // ll_browser to the callback with this bill.
            if(bill.getVoucherdetailsdata().getVoucherid()!=null && !bill.getVoucherdetailsdata().getVoucherid().isEmpty()){
                img.setImageResource(R.drawable.ic_navigate_next_blue);
                img.setVisibility(View.VISIBLE);
                ll_invoice_new.setClickable(true);
                ll_invoice_new.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mIClickExpand.iClickedExpand(bill);
                    }
                });
                ll_browser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mIClickExpand.iClickedExpand(bill);
                    }
                });
            }else{
                // With no voucher id, the arrow is hidden and both containers are made
                // non-clickable.
                img.setVisibility(View.GONE);
                ll_invoice_new.setClickable(false);
                ll_browser.setClickable(false);
            }

        }

    }

    /**
     * Holder for the loading row; it has nothing to bind.
     */
    class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View itemView) {
            super(itemView);
        }
    }
}
