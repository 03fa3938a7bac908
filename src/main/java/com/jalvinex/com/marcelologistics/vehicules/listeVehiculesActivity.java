/*
 * Lists the vehicles stored in the local SQLite database, with a search field and pull-to-refresh.
 * chargementVehicules does the whole load synchronously on the main thread, with no AsyncTask. It
 * clears the list shared with the adapter, fills it from the DatabaseHandler cursor, closes the
 * cursor and notifies the adapter. Because the load has finished by the time the call returns, a
 * pull can stop the spinner at once. The search field passes each query change and each submit to
 * the adapter's filter.
 */
package com.jalvinex.com.marcelologistics.vehicules;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.SearchView;

import com.jalvinex.com.marcelologistics.DAO.vehiculesObject;
import com.jalvinex.com.marcelologistics.R;
import com.jalvinex.com.marcelologistics.SQLITE.DatabaseHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Liste des vehicules de la base locale (importes par home); une ligne ouvre le bilan du vehicule.
 */
public class listeVehiculesActivity extends AppCompatActivity {
    /**
     * The adapter keeps this instance, so it must be cleared and refilled rather than reassigned.
     */
    private List<vehiculesObject> dataList;
    private SwipeRefreshLayout swipeRefreshLayout;
    private MyAdapterListeVehicules adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_voyage_no_tabs);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Véhicules");
        swipeRefreshLayout = findViewById(R.id.pullToRefresh);
        RecyclerView recyclerView = findViewById(R.id.lv);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // The adapter keeps this list instance, which chargementVehicules refills in place.
        dataList = new ArrayList<>();
        adapter = new MyAdapterListeVehicules(this, dataList);
        recyclerView.setAdapter(adapter);
        // Runs before the listener is attached, so the first rows appear without a pull.
        chargementVehicules();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                chargementVehicules();
                // Stopping the spinner right after is correct only because chargementVehicules has
                // already finished on this thread.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Clears first so that a reload replaces the rows instead of appending duplicates; an empty
     * table leaves the list empty.
     */
    private void chargementVehicules() {
        dataList.clear();
        Cursor cursor = DatabaseHandler.getInstance(this).getVehicules();
        // moveToNext starts before the first row, so the loop visits each row once and does not
        // run at all for an empty cursor.
        while (cursor.moveToNext()) {
            // If a named column is absent, getColumnIndex returns -1 and getString throws.
            dataList.add(new vehiculesObject(cursor.getString(cursor.getColumnIndex("CodeVehicule")),
                    cursor.getString(cursor.getColumnIndex("DisignationVehicul")), cursor.getString(cursor.getColumnIndex("Plaque")),
                    cursor.getString(cursor.getColumnIndex("NumeroEngins")), cursor.getString(cursor.getColumnIndex("AnneeFabication")),
                    cursor.getString(cursor.getColumnIndex("Chauffeur")), cursor.getString(cursor.getColumnIndex("Aides"))));
        }
        // The cursor is closed before the adapter is notified; the rows have already been copied
        // into vehiculesObject instances.
        cursor.close();
        // The adapter reads dataList only when notified, so the new rows show from here.
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_recherche).getActionView();
        searchView.setQueryHint("Recherche ...");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                adapter.getFilter().filter(query);
                // Returning false lets the SearchView do its default submit handling after
                // filtering.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                adapter.getFilter().filter(newText);
                // Returning true marks each change as handled by the filter.
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }
}
