/*
 * Shows each vehicle's yield from the server as a list that can be refreshed by pulling. onCreate
 * hands a single dataList to MyAdapterRendement and starts an afficheRendement task; each pull
 * starts another. Each task fetches and parses the JSON on a background thread into its own list.
 * In onPostExecute it copies that list into dataList, notifies the adapter and stops the spinner.
 */
package com.jalvinex.com.marcelologistics.dashboard;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.jalvinex.com.marcelologistics.DAO.rendementVehiculesObject;
import com.jalvinex.com.marcelologistics.R;
import com.jalvinex.com.marcelologistics.serveur.DonneesFromMySQL;
import com.jalvinex.com.marcelologistics.serveur.me_URL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tableau de bord: le rendement de chaque vehicule (entrees, sorties, resultat, rendement).
 */
public class dashboardActivity extends AppCompatActivity {
    /**
     * Created once in onCreate and kept by the adapter, so it is always refilled in place and
     * never reassigned.
     */
    private List<rendementVehiculesObject> dataList;
    private SwipeRefreshLayout swipeRefreshLayout;
    private MyAdapterRendement adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_voyage_no_tabs);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Tableau de bord");
        swipeRefreshLayout = findViewById(R.id.pullToRefresh);
        RecyclerView recyclerView = findViewById(R.id.lv);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // The adapter keeps this list instance, which the task refills in place.
        dataList = new ArrayList<>();
        adapter = new MyAdapterRendement(this, dataList);
        recyclerView.setAdapter(adapter);
        // The first load starts as the screen opens; later loads come only from the pull listener.
        new afficheRendement().execute();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A new task instance is needed on every pull because an AsyncTask can run only
                // once.
                new afficheRendement().execute();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Background download and parse, then the main-thread publication of the result into dataList.
     */
    private class afficheRendement extends AsyncTask<Void, Void, Void> {
        /**
         * Stays null unless the response parses as a JSON array, which keeps the previous rows on
         * screen.
         */
        private List<rendementVehiculesObject> liste;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            swipeRefreshLayout.setRefreshing(true);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Without the null check, a failed load would empty the screen instead of keeping the
            // last good rows.
            if (liste != null) {
                dataList.clear();
                dataList.addAll(liste);
            }
            adapter.notifyDataSetChanged();
            swipeRefreshLayout.setRefreshing(false);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The network call blocks, which is why it runs here on the background thread.
            String json = new DonneesFromMySQL().getDataFromServer(new me_URL(dashboardActivity.this).getRendementVehicules());
            try {
                JSONArray mJsonArray = new JSONArray(json);
                liste = new ArrayList<>();
                for (int i = 0; i < mJsonArray.length(); i++) {
                    JSONObject c = mJsonArray.getJSONObject(i);
                    // Each object needs all thirteen keys. A missing key throws, ends the loop and
                    // leaves liste with only the rows before it, and those still replace the list.
                    // The six text and seven numeric fields go to the constructor in this fixed
                    // order.
                    liste.add(new rendementVehiculesObject(c.getString("GroupeCompte"), c.getString("DesignationGroupe"),
                            c.getString("NumCompte"), c.getString("DesignationCompte"), c.getString("CodeVehicule"),
                            c.getString("DisignationVehicul"), c.getString("Plaque"), c.getDouble("Qte"),
                            c.getDouble("SEntree"), c.getDouble("SSortie"), c.getDouble("Resultat"),
                            c.getDouble("Rendment"), c.getDouble("Total")));
                }
            } catch (Exception e) {
                // Errors are only printed; onPostExecute still runs and stops the spinner.
                e.printStackTrace();
            }
            return null;
        }
    }
}
