/*
 * Shows all travel plans in a list with search and pull-to-refresh. onCreate connects dataList to
 * a MyAdapterPV and starts a background load, and each swipe starts another. affichePlanVoyage
 * fetches the address from me_URL.getPlanVoyageFacture and builds one planDeVoyageObject per JSON
 * element off the main thread. It then refills dataList in place on the main thread, so the
 * adapter's reference to the full list stays current. The action-bar search view sends every
 * submitted or changed query to the adapter's filter.
 */
package com.jalvinex.com.marcelologistics.planVoyage;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.SearchView;

import com.jalvinex.com.marcelologistics.DAO.planDeVoyageObject;
import com.jalvinex.com.marcelologistics.R;
import com.jalvinex.com.marcelologistics.serveur.DonneesFromMySQL;
import com.jalvinex.com.marcelologistics.serveur.me_URL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class planVoyageActivityNoTabs extends AppCompatActivity {
    /**
     * Passed to the adapter as its full list and refilled in place, never reassigned after
     * onCreate.
     */
    private List<planDeVoyageObject> dataList;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private MyAdapterPV adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_voyage_no_tabs);
        // getSupportActionBar returns null when the theme has no action bar, so this line needs a
        // theme that provides one.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Plan de voyage");
        swipeRefreshLayout = findViewById(R.id.pullToRefresh);
        recyclerView = findViewById(R.id.lv);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(planVoyageActivityNoTabs.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        swipeRefreshLayout.setColorSchemeColors(
                getResources().getColor(R.color.colorPrimaryDark),
                getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorAccent)
        );
        dataList = new ArrayList<>();
        adapter = new MyAdapterPV(planVoyageActivityNoTabs.this, dataList);
        recyclerView.setAdapter(adapter);
        // The first load runs without a swipe; onPreExecute shows the spinner itself.
        new affichePlanVoyage().execute();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A new task per pull, since an AsyncTask instance can be executed only once.
                new affichePlanVoyage().execute();
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The up arrow closes this activity. The item still goes to super, whose result is
            // returned.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);

        // The imported type is android.widget.SearchView, so the menu item's action view must be
        // that class or this cast throws.
        SearchView searchView = (SearchView) menu.findItem(R.id.action_recherche).getActionView();
        searchView.setQueryHint("Recherche ...");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                adapter.getFilter().filter(query);
                // Returning false lets the SearchView also run its default submit behaviour after
                // filtering.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The list is filtered on every keystroke. Clearing the text sends "", which takes
                // the filter's show-all branch.
                adapter.getFilter().filter(newText);
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Loads the plan list JSON in the background and refills dataList in place on the main thread.
     */
    private class affichePlanVoyage extends AsyncTask<Void, Void, Void> {
        /**
         * Stays null until the response parses as a JSON array; onPostExecute then keeps the
         * current rows.
         */
        private List<planDeVoyageObject> liste;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            swipeRefreshLayout.setRefreshing(true);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Refilled in place rather than reassigned, because the adapter's list field refers to
            // this same object.
            if (liste != null) {
                dataList.clear();
                dataList.addAll(liste);
            }
            adapter.notifyDataSetChanged();
            // The spinner is stopped after the adapter is notified, and also when the load failed.
            swipeRefreshLayout.setRefreshing(false);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            DonneesFromMySQL donneesFromMySQL = new DonneesFromMySQL();
            // The request runs here on the worker thread, and its returned text is parsed as a
            // JSON array.
            String json = donneesFromMySQL.getDataFromServer(new me_URL(planVoyageActivityNoTabs.this).getPlanVoyageFacture());
            Log.e("URL ", new me_URL(planVoyageActivityNoTabs.this).getUrlVehicules());
            try {
                JSONArray mJsonArray = new JSONArray(json);
                // Started only after the response parsed as a JSON array, so a bad response keeps
                // the previous rows. onPostExecute replaces dataList with it on the main thread.
                liste = new ArrayList<>();
                for (int i = 0; i < mJsonArray.length(); i++) {
                    JSONObject mJsonObject = mJsonArray.getJSONObject(i);
                    // Every element becomes a row, with no check on Etat. Arguments are positional
                    // and must follow the planDeVoyageObject constructor's parameter order.
                    planDeVoyageObject objet = new planDeVoyageObject(
                            mJsonObject.getString("CodePV"),
                            mJsonObject.getString("DesignationPv"),

                            mJsonObject.getString("Plaque"),
                            mJsonObject.getString("Destination"),
                            mJsonObject.getString("Provenance"),
                            mJsonObject.getString("CodeVehicule"),
                            mJsonObject.getString("Etat"),
                            mJsonObject.getString("DatePv"),

                            mJsonObject.getString("NomsChauffeur"),
                            mJsonObject.getString("DisignationVehicul"),
                            mJsonObject.getString("SSEntree"),
                            mJsonObject.getString("SommeFacure"));
                    liste.add(objet);
                }
            } catch (Exception e) {
                // If a row lacks a key, getString throws and the loop stops. liste keeps the rows
                // read before it, and onPostExecute shows them.
                e.printStackTrace();
            }
            return null;
        }
    }

}
