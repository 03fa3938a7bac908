/*
 * Shows the client accounts and their balances from the server as a list that can be refreshed by
 * pulling and narrowed through a search field. onCreate creates the single dataList that the
 * adapter keeps, then starts an afficheClients task; each pull starts another task. Each task
 * downloads and parses the JSON off the main thread into its own list. Back on the main thread it
 * copies that list into dataList and notifies the adapter. Each query change and each submit in
 * the search field goes to the adapter's filter.
 */
package com.jalvinex.com.marcelologistics.Clients;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.SearchView;

import com.jalvinex.com.marcelologistics.R;
import com.jalvinex.com.marcelologistics.serveur.DonneesFromMySQL;
import com.jalvinex.com.marcelologistics.serveur.me_URL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Comptes clients avec leur solde; une ligne ouvre le detail du compte (MyAdapterClient).
 */
public class personnelActivity extends AppCompatActivity {
    /**
     * Assigned only in onCreate and handed to the adapter there, so the tasks must clear and
     * refill this same instance rather than replace it.
     */
    private List<clientObject> dataList;
    private SwipeRefreshLayout swipeRefreshLayout;
    private MyAdapterClient adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_voyage_no_tabs);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Clients");
        swipeRefreshLayout = findViewById(R.id.pullToRefresh);
        RecyclerView recyclerView = findViewById(R.id.lv);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // The adapter keeps this list instance, which the task refills in place.
        dataList = new ArrayList<>();
        adapter = new MyAdapterClient(this, dataList);
        recyclerView.setAdapter(adapter);
        // The first load starts as soon as the screen is built, so the spinner shows without a
        // pull.
        new afficheClients().execute();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A fresh task is needed for each pull because an AsyncTask instance can be
                // executed only once.
                new afficheClients().execute();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishing on the Up arrow returns to the previous screen, and the call still falls
            // through to super.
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
                // Returning false on submit lets the SearchView do its default submit handling
                // after the filter has run.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                adapter.getFilter().filter(newText);
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Downloads into liste on a background thread, then publishes it in onPostExecute on the main
     * thread, where changes to dataList and the adapter must happen.
     */
    private class afficheClients extends AsyncTask<Void, Void, Void> {
        /**
         * Null until the response parses as a JSON array; each task has its own copy, so
         * overlapping pulls do not share it.
         */
        private List<clientObject> liste;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            swipeRefreshLayout.setRefreshing(true);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // When the response is not a JSON array (or is null), liste stays null and the rows
            // already shown are kept. A failure partway through the loop still leaves the rows
            // read before it, and those replace the list.
            if (liste != null) {
                dataList.clear();
                dataList.addAll(liste);
            }
            // Runs in every case, so the spinner stops even when nothing new arrived.
            adapter.notifyDataSetChanged();
            swipeRefreshLayout.setRefreshing(false);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            String json = new DonneesFromMySQL().getDataFromServer(new me_URL(personnelActivity.this).getUrlClient());
            try {
                JSONArray mJsonArray = new JSONArray(json);
                liste = new ArrayList<>();
                for (int i = 0; i < mJsonArray.length(); i++) {
                    JSONObject c = mJsonArray.getJSONObject(i);
                    // Each object must have all four keys or getJSONObject/getString throws and
                    // the loop stops there. getDouble also accepts a numeric string such as "3000"
                    // as 3000.0.
                    liste.add(new clientObject(c.getString("NumCompte"), c.getString("GroupeCompte"),
                            c.getString("DesignationCompte"), c.getDouble("solde")));
                }
            } catch (Exception e) {
                // Any exception, from the network or JSON, ends only the parsing; the task still
                // reaches onPostExecute.
                e.printStackTrace();
            }
            return null;
        }
    }
}
