/*
 * Shows work orders whose Etat is "1" in a vertical list that a swipe-to-refresh gesture reloads.
 * onCreateView builds the RecyclerView around listData and an adapter that reads that same list,
 * then starts the background task; each swipe starts another. The task fetches the address from
 * me_URL.getUrlOT and parses the JSON array off the main thread. In onPostExecute it swaps the
 * kept rows into listData and notifies the adapter, so listData is only changed on the main
 * thread.
 */
package com.jalvinex.com.marcelologistics.ordreTravaill;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvinex.com.marcelologistics.DAO.ordreTravailObject;
import com.jalvinex.com.marcelologistics.R;
import com.jalvinex.com.marcelologistics.serveur.DonneesFromMySQL;
import com.jalvinex.com.marcelologistics.serveur.me_URL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class fragment_valider extends Fragment {
    /**
     * Owned by the fragment and handed by reference to the adapter. It is refilled in place and
     * never reassigned after onCreateView, so the adapter keeps seeing the current rows.
     */
    List<ordreTravailObject> listData;
    MyAdapterOrdreTravail adapter;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;

    public fragment_valider() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_valider, container, false);
        swipeRefreshLayout = v.findViewById(R.id.pullToRefresh);
        recyclerView = v.findViewById(R.id.lv);

        listData = new ArrayList<>();
        swipeRefreshLayout.setColorSchemeColors(
                getResources().getColor(R.color.colorGreen),
                getResources().getColor(R.color.colorPrimaryDark),
                getResources().getColor(R.color.colorGreen),
                getResources().getColor(R.color.colorAccent)
        );
        // Row changes do not change the RecyclerView's own size, so the list can skip remeasuring
        // itself when rows are added or removed.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        // The adapter gets the same listData object that onPostExecute clears and refills.
        adapter = new MyAdapterOrdreTravail(getActivity(), listData);
        recyclerView.setAdapter(adapter);

        // The first load runs without a swipe, so onPreExecute turns the spinner on itself.
        new afficheDataFromServe(getContext()).execute();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A new task is created per pull because an AsyncTask instance can be executed
                // only once. If two pulls overlap, the task that finishes last decides the rows
                // shown.
                new afficheDataFromServe(getContext()).execute();
            }
        });
        return v;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Fetches the work-order JSON array off the main thread and refills listData with the matching
     * rows on it.
     */
    private class afficheDataFromServe extends AsyncTask<Void, Void, Void> {
        /**
         * Stays null until the response parses as a JSON array; onPostExecute uses null to mean
         * "keep the current rows".
         */
        private List<ordreTravailObject> liste;

        private Context context;

        public afficheDataFromServe(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            swipeRefreshLayout.setRefreshing(true);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The spinner is stopped even when the fetch or parse failed, so the user can pull
            // again.
            swipeRefreshLayout.setRefreshing(false);
            if (liste != null) {
                listData.clear();
                listData.addAll(liste);
            }
            // Called whether or not the rows were replaced.
            adapter.notifyDataSetChanged();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            DonneesFromMySQL donneesFromMySQL = new DonneesFromMySQL();
            // getDataFromServer is called here on the worker thread, and its returned text is what
            // gets parsed below.
            String json = donneesFromMySQL.getDataFromServer(new me_URL(context).getUrlOT());
            Log.e("URL ", new me_URL(context).getUrlOT());
            try {
                JSONArray mJsonArray = new JSONArray(json);
                // Started only after the response parsed as a JSON array, so a bad response keeps
                // the previous rows. onPostExecute replaces listData with it on the main thread, so
                // a refresh replaces rows instead of appending duplicates.
                liste = new ArrayList<>();
                for (int i = 0; i < mJsonArray.length(); i++) {
                    JSONObject mJsonObject = mJsonArray.getJSONObject(i);
                    // Only rows whose Etat text equals "1" exactly are kept. For example, rows
                    // with "2" or "01" are skipped.
                    if (mJsonObject.getString("Etat").equals("1")) {

                        // The arguments are positional, so their order must follow the
                        // ordreTravailObject constructor's parameter order.
                        ordreTravailObject objet = new ordreTravailObject(

                                mJsonObject.getString("CodeOt"),
                                mJsonObject.getString("DesignatioOt"),
                                mJsonObject.getString("DescriptionOT"),
                                mJsonObject.getString("Tenicicien"),
                                mJsonObject.getString("Demandeur"),
                                mJsonObject.getString("Etat"),
                                mJsonObject.getString("DateOt"),

                                mJsonObject.getString("DateOtRequis"),
                                mJsonObject.getString("DisignationVehicul"),
                                mJsonObject.getString("CodeVehicule"),
                                mJsonObject.getString("Plaque"));
                        liste.add(objet);
                    }
                }
            } catch (Exception e) {
                // If a row lacks one of the keys, getString throws and the loop stops. liste then
                // holds only the rows read before it, and onPostExecute still shows them.
                e.printStackTrace();
            }
            return null;
        }
    }
}
