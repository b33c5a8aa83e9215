/*
 * Shows a list of LinkResultBean entries, one item_home_list row each, and hands row taps back to
 * the caller. The constructor keeps the caller's list itself, so later changes to that list appear
 * only once the caller notifies the adapter. onBindViewHolder fills a MyHolder from the bean at
 * that position and sends taps to the IClickListner given to the constructor.
 */
package com.ixrorex.customerapp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrorex.customerapp.Bean.LinkResultBean;
import com.ixrorex.customerapp.Interface.IClickListner;
import com.ixrorex.customerapp.R;
import com.ixrorex.customerapp.custom.CustomBoldTextView;
import com.ixrorex.customerapp.custom.CustomRegularTextView;

import java.util.ArrayList;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyHolder> {
    private IClickListner mClickListener;
    private ArrayList<LinkResultBean> homeBean;
    private Context context;

    public HomeAdapter(Context context, ArrayList<LinkResultBean> homeBean, IClickListner mClickListener) {
        this.homeBean = homeBean;
        this.context = context;
        this.mClickListener = mClickListener;
    }

    @Override
    public HomeAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_home_list, parent, false);
        return new HomeAdapter.MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final HomeAdapter.MyHolder holder, final int position) {

        // The company name goes into the bold view and the customer name into the view named
        // textViewLink. A tap on the ll_top container reports the bean and its position.
        final LinkResultBean bean = homeBean.get(position);
        holder.textviewname.setText(bean.getmComapanyName());
        holder.textViewLink.setText(bean.getStrCustomerName());

        // Each bind replaces the previous listener, so a recycled row never reports the bean it
        // showed before.
        holder.mLLMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mClickListener.iClickListner(bean, position);
            }
        });


    }



    @Override
    public int getItemCount() {
        return homeBean.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {

        CustomBoldTextView textviewname;
        CustomRegularTextView textViewLink;

        private LinearLayout mLLMain;

        MyHolder(View itemView) {
            super(itemView);
            textviewname = itemView.findViewById(R.id.textViewNAME);
            textViewLink = itemView.findViewById(R.id.textViewLink);
            mLLMain = itemView.findViewById(R.id.ll_top);
        }
    }


}
