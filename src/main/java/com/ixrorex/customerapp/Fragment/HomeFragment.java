/*
 * Shows the customer home dashboard. onCreateView inflates the layout, and initView binds the
 * widgets, sets the welcome and tile labels and wires click handlers that open the bills, ledger,
 * payment, shipment and bill report screens. onActivityCreated then reads the owner list and API
 * link from the fragment arguments and passes a non-empty list to setBalance, which fills in the
 * balance, voucher link, card visibility and count badges. The click handlers read the shared
 * fields dynamic_api_link, mStrTitleName, mStrTitleName1 and mSreVoucherLink only when tapped, so
 * values set after initView still reach the launched activities.
 */
package com.ixrorex.customerapp.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.ixrorex.customerapp.Bean.Owner;
import com.ixrorex.customerapp.BillsActivity;
import com.ixrorex.customerapp.BillsReportOutStandingActivity;
import com.ixrorex.customerapp.BillsReportOverDueBillsActivity;
import com.ixrorex.customerapp.LeadgerActivity;
import com.ixrorex.customerapp.PaymentActivity;
import com.ixrorex.customerapp.R;
import com.ixrorex.customerapp.ShippingActivity;
import com.ixrorex.customerapp.Utility.StorageUtils;
import com.ixrorex.customerapp.Utility.UserUtils;
import com.ixrorex.customerapp.custom.CustomBoldTextView;
import com.ixrorex.customerapp.custom.CustomRegularTextView;

import java.util.ArrayList;

public class HomeFragment extends Fragment {

    private View view;
    private Context mContext;
    private Resources resources;
    /**
     * Profile name from UserUtils, sent to launched screens under the "company_name" extra.
     */
    private String mStrTitleName;
    /**
     * Customer name from UserUtils, shown in the welcome text and sent under the "profile_name"
     * extra.
     */
    private String mStrTitleName1;
    /**
     * API link from the "dynamic_api_link" argument; it stays null until onActivityCreated reads
     * it, and every launching tile passes it on.
     */
    private String dynamic_api_link;
    private CardView cv_outstanding,cv_overDue,cv_shipment;
    private CustomRegularTextView tv_payment, tv_bills, tv_ledger;
    private RelativeLayout ll_bills, ll_leadger, ll_payment, ll_shipment,ll_purchaseorder,ll_bill_report_paid,ll_bill_report_due;
    private CustomBoldTextView tv_welcomeNew, tv_balance, tv_my_bal;
    private CustomRegularTextView tv_leadger_pdf;
    private String mStrBalance;
    /**
     * Shipment flag from the owner entry: 0 hides the shipment row and card, and any other value
     * shows them.
     */
    private int mStrShipment;
    /**
     * Voucher link from the owner entry, passed only to the ledger screen; it stays null until
     * setBalance runs.
     */
    private String mSreVoucherLink;
    private TextView tv_outstanding,tv_myLeadger,tv_shipment,tv_payment_count,tv_bill_count,tv_ovedues_count;
    /**
     * Owner entries read from the "home_bean" parcelable list argument.
     */
    private ArrayList<Owner> mResultList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_home, container, false);
        // mContext and resources must be set before initView, which uses both for preferences,
        // user names and string lookups.
        mContext = getActivity();
        resources = mContext.getResources();
        initView();
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This runs after onCreateView, so every widget that setBalance updates has already been
        // bound by initView.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mResultList = arguments.getParcelableArrayList("home_bean");
            dynamic_api_link = arguments.getString("dynamic_api_link");
            // A missing or empty list leaves the layout's default balance text and visibility
            // unchanged.
            if (mResultList != null && mResultList.size() > 0) {
                setBalance(mResultList);
            }
        }

    }

    private void initView() {
        // Sets the "firsttime" preference to true each time the view is created.
        StorageUtils.putPref(mContext, "firsttime", true);
        tv_welcomeNew = view.findViewById(R.id.tv_welcomeNew);
        tv_leadger_pdf = view.findViewById(R.id.tv_leadger_pdf);
        tv_balance = view.findViewById(R.id.tv_balance);
        tv_my_bal = view.findViewById(R.id.tv_my_bal);
        cv_outstanding= view.findViewById(R.id.cv_outstanding);
        cv_overDue= view.findViewById(R.id.cv_overDue);
        cv_shipment= view.findViewById(R.id.cv_shipment);

        mStrTitleName = UserUtils.getInstance().getProfileName(mContext);
        tv_ovedues_count=view.findViewById(R.id.tv_ovedues_count);
        tv_outstanding=view.findViewById(R.id.tv_outstanding);
        tv_myLeadger=view.findViewById(R.id.tv_myLeadger);
        tv_shipment=view.findViewById(R.id.tv_shipment);
        tv_payment_count=view.findViewById(R.id.tv_payment_count);
        tv_bill_count=view.findViewById(R.id.tv_bill_count);
        mStrTitleName1 = UserUtils.getInstance().getCustomerName(mContext);
        // The welcome line shows the customer name, not the profile name.
        tv_welcomeNew.setText(mStrTitleName1);


        tv_payment = view.findViewById(R.id.tv_payment);
        tv_bills = view.findViewById(R.id.tv_bills);
        tv_ledger = view.findViewById(R.id.tv_ledger);

        // Tile labels come from string resources rather than from the layout.
        tv_payment.setText(resources.getString(R.string.h3));
        tv_bills.setText(resources.getString(R.string.h1));
        tv_ledger.setText(resources.getString(R.string.h7));

        ll_bills = view.findViewById(R.id.ll_bills);
        ll_leadger = view.findViewById(R.id.ll_leadger);
        ll_payment = view.findViewById(R.id.ll_payment);
        ll_shipment = view.findViewById(R.id.ll_shipment);
        ll_purchaseorder = view.findViewById(R.id.ll_purchaseorder);
        ll_bill_report_due = view.findViewById(R.id.ll_bill_report_due);
        ll_bill_report_paid = view.findViewById(R.id.ll_bill_report_paid);

        // ll_bill_report_due opens the overdue bills report, and setBalance hides it when
        // getOverduebills returns 0.
        ll_bill_report_due.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BillsReportOverDueBillsActivity.class);
                intent.putExtra("company_name", mStrTitleName);
                intent.putExtra("profile_name", mStrTitleName1);
                intent.putExtra("dynamic_api_link", dynamic_api_link);
                startActivity(intent);
            }
        });
        // ll_bill_report_paid opens BillsReportOutStandingActivity, and setBalance hides it when
        // getOutstanding returns 0.
        ll_bill_report_paid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BillsReportOutStandingActivity.class);
                intent.putExtra("company_name", mStrTitleName);
                intent.putExtra("profile_name", mStrTitleName1);
                intent.putExtra("dynamic_api_link", dynamic_api_link);
                startActivity(intent);
            }
        });
        ll_purchaseorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The launching tiles pass the same name and link extras, read from the fields at click
        // time.
        ll_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PaymentActivity.class);
                intent.putExtra("company_name", mStrTitleName);
                intent.putExtra("profile_name", mStrTitleName1);
                intent.putExtra("dynamic_api_link", dynamic_api_link);
                startActivity(intent);
            }
        });

        ll_shipment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ShippingActivity.class);
                intent.putExtra("company_name", mStrTitleName);
                intent.putExtra("profile_name", mStrTitleName1);
                intent.putExtra("dynamic_api_link", dynamic_api_link);
                startActivity(intent);
            }
        });

        ll_leadger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LeadgerActivity.class);
                intent.putExtra("company_name", mStrTitleName);
                intent.putExtra("profile_name", mStrTitleName1);
                // Only the ledger screen also receives the voucher link, which is null if
                // setBalance has not run.
                intent.putExtra("mSreVoucherLink", mSreVoucherLink);
                intent.putExtra("dynamic_api_link", dynamic_api_link);
                startActivity(intent);
            }
        });

        ll_bills.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BillsActivity.class);
                intent.putExtra("company_name", mStrTitleName);
                intent.putExtra("profile_name", mStrTitleName1);
                intent.putExtra("dynamic_api_link", dynamic_api_link);
                startActivity(intent);
            }
        });

        // ORing UNDERLINE_TEXT_FLAG into the current flags underlines the text and keeps any paint
        // flags already set.
        tv_leadger_pdf.setPaintFlags(tv_leadger_pdf.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

    }

    /**
     * Applies each owner entry to the same widgets in list order, so only the last entry's values
     * stay on screen; for example, entries with balances "100" and then "250" leave tv_balance
     * showing "250".
     */
    private void setBalance(ArrayList<Owner> ownerBean) {


        for (int pos=0;pos<ownerBean.size();pos++) {
            /**
             * This is main balance part
             */
            Owner ownerResponse = ownerBean.get(pos);
            mStrBalance = ownerResponse.getBalance();
            // Concatenating with an empty string gives setText a String built from the balance
            // value.
            tv_balance.setText("" + mStrBalance);
            /**
             * This is subtitle balance part
             */
            tv_my_bal.setText(ownerResponse.getBalancetitle() + " : ");


            mSreVoucherLink = ownerResponse.getmVoucherLink();

            /**
             * This is shipment part
             */
            mStrShipment = ownerResponse.getShipmentdetails();
            // A shipment flag of 0 hides both the shipment row and its card.
            if (mStrShipment == 0) {
                ll_shipment.setVisibility(View.GONE);
                ll_purchaseorder.setVisibility(View.GONE);
                cv_shipment.setVisibility(View.GONE);
            } else {
                ll_shipment.setVisibility(View.VISIBLE);
                // The purchase order row is hidden in both branches.
                ll_purchaseorder.setVisibility(View.GONE);
                cv_shipment.setVisibility(View.VISIBLE);
            }

            // An overdue bill count of 0 hides the report row and its card; any other value shows
            // them.
            if (ownerResponse.getOverduebills() == 0) {
                ll_bill_report_due.setVisibility(View.GONE);
                cv_overDue.setVisibility(View.GONE);
            } else {
                ll_bill_report_due.setVisibility(View.VISIBLE);
                cv_overDue.setVisibility(View.VISIBLE);
            }

            // An outstanding value of 0 hides the outstanding card and its report row.
            if (ownerResponse.getOutstanding() == 0) {
                cv_outstanding.setVisibility(View.GONE);
                ll_bill_report_paid.setVisibility(View.GONE);
            } else {
                ll_bill_report_paid.setVisibility(View.VISIBLE);
                cv_outstanding.setVisibility(View.VISIBLE);
            }

            // Each badge compares its count string with "0" exactly: "0" hides the badge, and any
            // other text, such as "5", is shown as it is.
            if(!ownerResponse.getBillcount().equals("0")){
                tv_bill_count.setVisibility(View.VISIBLE);
                tv_bill_count.setText(ownerResponse.getBillcount());
            }else{
                tv_bill_count.setVisibility(View.GONE);
            }

            if(!ownerResponse.getPaymentcount().equals("0")){
                tv_payment_count.setVisibility(View.VISIBLE);
                tv_payment_count.setText(ownerResponse.getPaymentcount());
            }else{
                tv_payment_count.setVisibility(View.GONE);
            }

            // tv_shipment is the shipment count badge, separate from the shipment row toggled
            // above.
            if(!ownerResponse.getShipmentcount().equals("0")){
                tv_shipment.setVisibility(View.VISIBLE);
                tv_shipment.setText(ownerResponse.getShipmentcount());
            }else{
                tv_shipment.setVisibility(View.GONE);
            }

            if(!ownerResponse.getMyledgercount().equals("0")){
                tv_myLeadger.setVisibility(View.VISIBLE);
                tv_myLeadger.setText(ownerResponse.getMyledgercount());
            }else{
                tv_myLeadger.setVisibility(View.GONE);
            }

            if(!ownerResponse.getOutstandingcount().equals("0")){
                tv_outstanding.setVisibility(View.VISIBLE);
                tv_outstanding.setText(ownerResponse.getOutstandingcount());
            }else{
                tv_outstanding.setVisibility(View.GONE);
            }

            // The overdue bills badge follows the same exact "0" rule as the others.
            if(!ownerResponse.getOverduebillscount().equals("0")){
                tv_ovedues_count.setVisibility(View.VISIBLE);
                tv_ovedues_count.setText(ownerResponse.getOverduebillscount());
            }else{
                tv_ovedues_count.setVisibility(View.GONE);
            }


        }

    }
}
