/*
 * Shows a bill's line items, one item_bill_sub_list row for each BillsDetailsResponse, with its
 * product, serial number, rate, amount and quantity, and a divider below every row except the
 * last. The list is kept by reference, so the caller changes it and then notifies the adapter.
 */
package com.ixrorex.customerapp.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrorex.customerapp.Bean.BillsDetailsResponse;
import com.ixrorex.customerapp.R;
import com.ixrorex.customerapp.custom.CustomRegularTextView;

import java.util.ArrayList;
import java.util.List;

public class ChildBillListAdapter extends RecyclerView.Adapter<ChildBillListAdapter.MyViewHolder> {


    private Context mContext;
    private List<BillsDetailsResponse> mImageList;


    public ChildBillListAdapter(Context mContext, ArrayList<BillsDetailsResponse> imageList) {
        this.mContext = mContext;
        this.mImageList = imageList;
    }


    @NonNull
    @Override
    public ChildBillListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bill_sub_list, parent, false);
        return new ChildBillListAdapter.MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull ChildBillListAdapter.MyViewHolder holder, final int position) {
        // The values are set as given, with no decoding or formatting.
        final BillsDetailsResponse response = mImageList.get(position);


        holder.mTitleTv.setText(response.getmStrProducts());
        holder.mTitleTv.setEllipsize(TextUtils.TruncateAt.END);
        // A product name longer than ten lines is cut off with an ellipsis at its end.
        holder.mTitleTv.setMaxLines(10);
        holder.tv_sno.setText(response.getmStrSNo());
        holder.tv_rate.setText(response.getmStrRate());
        holder.tv_amount.setText(response.getmStrAmount());
        holder.tv_qty.setText(response.getmStrQty());


        // the divider is hidden below the last row
        if (position == (mImageList.size() - 1)) {
            holder.imggg.setVisibility(View.GONE);
        } else {
            // Set explicitly because a holder that last showed the final row comes back with its
            // divider hidden.
            holder.imggg.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        // One row per line item and no footer; an empty list shows nothing.
        return mImageList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        CustomRegularTextView mTitleTv, tv_sno, tv_rate, tv_amount, tv_qty;
        ImageView imggg;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);


            mTitleTv = itemView.findViewById(R.id.tv_product);
            tv_sno = itemView.findViewById(R.id.tv_sno);
            tv_rate = itemView.findViewById(R.id.tv_rate);
            tv_amount = itemView.findViewById(R.id.tv_amount);
            tv_qty = itemView.findViewById(R.id.tv_qty);
            imggg = itemView.findViewById(R.id.imggg);

        }
    }
}
