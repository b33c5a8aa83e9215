package com.ixrorex.customerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrorex.customerapp.custom.CustomEditText;
import com.ixrorex.customerapp.custom.CustomRegularTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BillsActivityTest {

    @Test
    public void billsScreenInflatesWithItsHeader() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillsActivity.class)
                .putExtra("company_name", "Acme Traders")
                .putExtra("profile_name", "Ravi Kumar");
        BillsActivity activity = Robolectric.buildActivity(BillsActivity.class, intent).setup().get();

        assertEquals("Bills", activity.getSupportActionBar().getTitle());
        assertEquals("Acme Traders", ((CustomRegularTextView) activity.findViewById(R.id.tv_welcomeNew)).getText().toString());
        assertEquals("Ravi Kumar", ((CustomRegularTextView) activity.findViewById(R.id.tv_balance)).getText().toString());
        assertEquals("Search", ((CustomEditText) activity.findViewById(R.id.et_search)).getHint().toString());
        assertNotNull(((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter());
    }
}
