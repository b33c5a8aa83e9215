/*
 * Binds a list of bills to rows that show the URL-decoded status, date and total, an invoice
 * number that opens the bill's link when one exists, and an arrow that passes the bill to an
 * IClickExpand callback when the bill carries a voucher id. Paging works through a flag handshake.
 * Binding the last row calls OnLoadMoreListener.onLoadMore once and sets isLoading, and
 * notifyDataChanged refreshes the list and clears the flag so the next last-row bind can ask
 * again. setMoreDataAvailable(false) stops further requests, and the holder resets every style it
 * may change because RecyclerView reuses rows across bills.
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
 * Lists bills with paged loading. A null entry in bills is drawn as a loading row, so a caller
 * shows the spinner by appending null and removes it before appending the next page.
 */
public class BillsReportDueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Receives the tapped bill; only bills with a non-empty voucher id wire their click areas to
     * it.
     */
    private IClickExpand mIClickExpand;
    /**
     * Held by reference, not copied, so the caller edits this same list and then calls
     * notifyDataChanged.
     */
    List<BillsBean> bills;
    Context context;

    public final int TYPE_ITEM = 0;
    public final int TYPE_LOAD = 1;

    /**
     * isLoading stays true from the onLoadMore call until notifyDataChanged. isMoreDataAvailable
     * is set by the caller, and once it is false no further onLoadMore call is made.
     */
    boolean isLoading = false,isMoreDataAvailable=true;

    /**
     * Optional; while it is null, reaching the end of the list never asks for more.
     */
    OnLoadMoreListener loadMoreListener;
    public boolean isClickedFirstTime=true;

    public BillsReportDueAdapter(Context context, List<BillsBean> bills, IClickExpand mIClickExpand) {
        this.context = context;
        this.bills = bills;
        this.mIClickExpand = mIClickExpand;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Any view type other than TYPE_ITEM gets the loading row.
        if (viewType == TYPE_ITEM) {
            return new ItemHolder(inflater.inflate(R.layout.item_detailed_list_new, parent, false));
        } else {
            return new LoadHolder(inflater.inflate(R.layout.row_load, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Fires when the last row is bound: with 20 entries, binding position 19 gives 19 >= 19.
        // Setting isLoading before the call makes later binds of that row skip it until
        // notifyDataChanged clears the flag, so each page is requested once.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
        // Loading rows have nothing to bind, so only bill rows reach bindData.
        if (getItemViewType(position) == TYPE_ITEM) {
            ((ItemHolder) holder).bindData(bills.get(position));
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Null marks the loading footer. Every other entry is a bill row, so bills must not hold
        // null anywhere else.
        return (bills.get(position) == null) ? TYPE_LOAD : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // The null loading entry is counted too, so the footer takes its own position.
        return bills.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        private final float invoiceTextSize;
        CustomRegularTextView textviewname,mTvInvoice,tv_invoice1,mTvStatus,mTvAmount;
        LinearLayout ll_browser,ll_download1,ll_click,ll_click2;
        LinearLayout tv_movies;
        private ImageView img;
        private View viewwww;
        private View ll_view;
        RecyclerView recycler_view_list;


        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            textviewname = itemView.findViewById(R.id.tv_date);
            mTvInvoice = itemView.findViewById(R.id.tv_invoice);
            // getTextSize returns pixels as set by the layout. It is read here, before any bind
            // enlarges it, so the reset in bindData can restore it with COMPLEX_UNIT_PX.
            invoiceTextSize = mTvInvoice.getTextSize();
            tv_invoice1 =  itemView.findViewById(R.id.tv_invoice1);
            mTvStatus= itemView.findViewById(R.id.tv_due);
            mTvAmount= itemView.findViewById(R.id.tv_amount);
            ll_browser = itemView.findViewById(R.id.ll_browser);
            ll_download1 = itemView.findViewById(R.id.ll_download1);
            ll_click = itemView.findViewById(R.id.ll_click);
            ll_click2 = itemView.findViewById(R.id.ll_click2);
            tv_movies = itemView.findViewById(R.id.tv_movies);
            img=itemView.findViewById(R.id.img);
            recycler_view_list = itemView.findViewById(R.id.recyclerView);
            viewwww = itemView.findViewById(R.id.viewwww);
            ll_view =  itemView.findViewById(R.id.ll_view);
        }

        void bindData(BillsBean bill) {

            try {
                // URLDecoder turns %XX escapes and '+' into plain characters, e.g. "Not%20Paid"
                // becomes "Not Paid". billpaid and billdate are decoded without a check, so they
                // must be non-null; only the total is tested first.
                String strStatus = URLDecoder.decode(bill.getBillpaid(),"UTF-8");



                // An empty or null total hides the amount view instead of showing a blank. The
                // VISIBLE call restores it on a row that an earlier bill left hidden.
                if (!TextUtils.isEmpty(bill.getBilltotal())){
                    mTvAmount.setVisibility(View.VISIBLE);
                    String strTotal= URLDecoder.decode(bill.getBilltotal(),"UTF-8");
                    mTvAmount.setText(strTotal);
                    System.out.println("strStatus1 = " + strTotal );
                }else {
                    mTvAmount.setVisibility(View.GONE);
                }
                String strDate=URLDecoder.decode(bill.getBilldate(),"UTF-8");

                mTvStatus.setText(strStatus);
                textviewname.setText(strDate);

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }


            // With a link, the invoice is drawn in the primary colour and underlined and the
            // second label is shown. Without one, the label is hidden and the underline bit
            // cleared, so a reused row never keeps the link look.
            if (bill.getBilllink() !=null && !bill.getBilllink().isEmpty()){
                mTvInvoice.setText(bill.getBillinvoice());
                mTvInvoice.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                mTvInvoice.setPaintFlags(mTvInvoice.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                tv_invoice1.setVisibility(View.VISIBLE);
                tv_invoice1.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                // Takes mTvInvoice's flags, which already carry the underline, so both labels end
                // up with the same paint flags.
                tv_invoice1.setPaintFlags(mTvInvoice.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }else {
                tv_invoice1.setVisibility(View.GONE);
                mTvInvoice.setTextColor(context.getResources().getColor(R.color.ColorBlack));
                mTvInvoice.setText(bill.getBillinvoice());
                // ANDing with the complement clears only the underline bit and keeps every other
                // paint flag.
                mTvInvoice.setPaintFlags(mTvInvoice.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
            }

            // Colour code "1" makes the invoice bold at 15sp, and any other code, or none, resets
            // the typeface and the layout's size, as holders are reused for other bills.
            if ("1".equals(bill.getColorcode())) {
                mTvInvoice.setTypeface(Typeface.DEFAULT_BOLD);
                mTvInvoice.setTextSize(15);
            } else {
                mTvInvoice.setTypeface(Typeface.DEFAULT);
                mTvInvoice.setTextSize(TypedValue.COMPLEX_UNIT_PX, invoiceTextSize);
            }

            // A new listener is set on every bind so a tap opens the link of the bill now in this
            // row, not of one bound earlier.
            tv_invoice1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        String url = bill.getBilllink();
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        context.startActivity(i);

                    } catch (ActivityNotFoundException e) {
                        // Reached when no installed app can handle the bill's link; a fixed
                        // address is opened instead.
                        e.printStackTrace();
                        String url = "http://ixrorex.example";
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        context.startActivity(i);
                    }
                }
            });




            // The voucher id comes from the details response when that is present, otherwise from
            // the voucher details, so a bill without a details response needs voucher details set.
            // A non-empty id shows the arrow and sends taps on either click area to mIClickExpand.
            if (bill.getBilldetailsdataResponse() != null) {
                if (bill.getBilldetailsdataResponse().getVoucherid() != null && !bill.getBilldetailsdataResponse().getVoucherid().isEmpty()) {
                    img.setImageResource(R.drawable.ic_navigate_next_blue);
                    img.setVisibility(View.VISIBLE);
                    ll_click.setClickable(true);
                    ll_click2.setClickable(true);
                    ll_click.setOnClickListener(view -> mIClickExpand.iClickedExpand(bill));
                    ll_click2.setOnClickListener(view -> mIClickExpand.iClickedExpand(bill));

                } else {
                    // Clearing clickable stops taps reaching a listener that an earlier bill may
                    // have left on these areas.
                    img.setVisibility(View.GONE);
                    ll_click.setClickable(false);
                    ll_click2.setClickable(false);

                }
            }else {
                if (bill.getVoucherdetailsdata().getVoucherid() != null && !bill.getVoucherdetailsdata().getVoucherid().isEmpty()) {
                    img.setImageResource(R.drawable.ic_navigate_next_blue);
                    img.setVisibility(View.VISIBLE);
                    ll_click.setClickable(true);
                    ll_click2.setClickable(true);
                    ll_click.setOnClickListener(view -> mIClickExpand.iClickedExpand(bill));
                    ll_click2.setOnClickListener(view -> mIClickExpand.iClickedExpand(bill));

                } else {
                    img.setVisibility(View.GONE);
                    ll_click.setClickable(false);
                    ll_click2.setClickable(false);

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
     * Pass false once the last page has arrived so that binding the last row no longer calls
     * onLoadMore.
     */
    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /* notifyDataSetChanged is final method so we can't override it
         call adapter.notifyDataChanged(); after update the list
         */
    public void notifyDataChanged() {
        // Call this instead of notifyDataSetChanged after changing bills. It also clears
        // isLoading, and without that no further page is ever requested.
        notifyDataSetChanged();
        isLoading = false;
    }

    /**
     * A listener set after the end has already been bound acts only on the next bind of the last
     * row.
     */
    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }


}
