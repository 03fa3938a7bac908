/*
 * Shows the rows of one account group with no network call, from three intent extras: "questions"
 * (an ArrayList of billanObject), "myObject" (a billanGroupByCompte) and "vehiculeObeject" (a
 * vehiculesObject). All three are needed, since each is used with no null check. The group fields
 * fill the title and header, the vehicle fields fill the vehicle line, and the rows go straight to
 * a MyAdapterLBillan.
 */
package com.jalvinex.com.marcelologistics.billan;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.TextView;

import com.jalvinex.com.marcelologistics.DAO.billanObject;
import com.jalvinex.com.marcelologistics.DAO.vehiculesObject;
import com.jalvinex.com.marcelologistics.R;

import java.util.ArrayList;

public class detailBillanActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    MyAdapterLBillan adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView txt_designation_pvvv, txt_vehiculess, txt_groupeee, txt_total_solde;
    private billanGroupByCompte myObject;
    private vehiculesObject vehiculeObeject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_billan_object);

        Bundle bundle = getIntent().getExtras();
        // Unchecked cast: the extra must be an ArrayList of billanObject, and the adapter is given
        // this deserialized list as is.
        ArrayList<billanObject> list = (ArrayList<billanObject>)bundle.getSerializable("questions");
        myObject = (billanGroupByCompte) bundle.getSerializable("myObject");
        vehiculeObeject = (vehiculesObject) bundle.getSerializable("vehiculeObeject");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(myObject.getDesignationGroupe());
        txt_designation_pvvv = findViewById(R.id.txt_designation_pvvv);
        txt_groupeee = findViewById(R.id.txt_groupeee);
        txt_total_solde = findViewById(R.id.txt_total_solde);
        txt_vehiculess = findViewById(R.id.txt_vehiculess);

        swipeRefreshLayout = findViewById(R.id.pullToRefresh);
        recyclerView = findViewById(R.id.lv);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));

        // Schema colors for our swipe to refresh
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimaryDark),
                getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorAccent));


        adapter = new MyAdapterLBillan(this, list);
        recyclerView.setAdapter(adapter);


        txt_designation_pvvv.setText(myObject.getDesignationGroupe());
        txt_groupeee.setText(myObject.getGroupeCompte());
        // The solde is shown as the raw double followed by "   $", so 80.5 shows as "80.5   $"
        // with no rounding or grouping.
        txt_total_solde.setText(myObject.getTotall() + "   $");

        txt_vehiculess.setText(vehiculeObeject.getDisignationVehicul() + " | " + vehiculeObeject.getPlaque() + " | " + vehiculeObeject.getCodeVehicule());


        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Nothing is reloaded here, because the rows came with the intent; the refresh
                // only hides the spinner.
                swipeRefreshLayout.setRefreshing(false);

            }
        });


    }
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Up finishes this screen, and the item is still passed to the superclass.
        if (menuItem.getItemId()==(android.R.id.home)){
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
