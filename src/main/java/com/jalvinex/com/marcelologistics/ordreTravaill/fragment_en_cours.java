/*
 * Lists the work orders that are still in progress. When the view is created, and on each
 * pull-to-refresh, a background task downloads JSON from the work-order URL, keeps the entries
 * whose Etat is "0", and builds ordreTravailObject items from them. Afterwards it refills listData
 * in place. The adapter shares listData by reference, so notifyDataSetChanged is enough to redraw.
 * The refresh spinner is turned on before the download and off after it.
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

public class fragment_en_cours extends Fragment {

    SwipeRefreshLayout swipeRefreshLayout ;
    RecyclerView recyclerView ;
    MyAdapterOrdreTravail adapter ;
    List<ordreTravailObject> listData ;

    public fragment_en_cours() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_en_cours, container, false);


        swipeRefreshLayout = view.findViewById(R.id.pullToRefresh);
        recyclerView       = view.findViewById(R.id.lv);

        // This same list object goes to the adapter and is later cleared and refilled in place.
        // Assigning a new list here later would leave the adapter showing the old one.
        listData = new ArrayList<>();
        swipeRefreshLayout.setColorSchemeColors(
                getResources().getColor(R.color.colorGreen),
                getResources().getColor(R.color.colorPrimaryDark),
                getResources().getColor(R.color.colorGreen),
                getResources().getColor(R.color.colorAccent)
        );

        // Tells RecyclerView that content changes never resize the view itself, so it can skip a
        // full relayout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));

        adapter = new MyAdapterOrdreTravail(getActivity(),listData);
        recyclerView.setAdapter(adapter);

        //Afficheage de données depuis le serveur
        new afficheDataFromServe(getContext()).execute();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each swipe starts a new task, and nothing cancels one that is still running.
                new afficheDataFromServe(getContext()).execute();

            }
        });


        return view ;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

    }


    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker. liste is
     * written in the background and read only once the background work has finished.
     */
    private class afficheDataFromServe extends AsyncTask <Void, Void, Void> {
        private List<ordreTravailObject> liste;

        private Context context ;

        public  afficheDataFromServe(Context context){
            this.context = context ;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            swipeRefreshLayout.setRefreshing(true);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            swipeRefreshLayout.setRefreshing(false);
            // liste stays null when the response is not a JSON array, so the old rows remain and
            // only the spinner stops. If parsing fails partway, the items parsed so far replace
            // the old rows.
            if (liste != null) {
                listData.clear();
                listData.addAll(liste);
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        protected Void doInBackground(Void... params) {

            String urlMySQL = new me_URL(context).getUrlOT();
            DonneesFromMySQL donneesFromMySQL = new DonneesFromMySQL();
            String json = donneesFromMySQL.getDataFromServer(urlMySQL);
            Log.e("URL ",new me_URL(context).getUrlOT());

            // on convertit la chaine JSON en tableau JSON
            try {
                // A response that is not a JSON array throws here, and the catch below handles it.
                JSONArray jsonArray = new JSONArray(json);
                liste = new ArrayList<>();

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    // Example: for [{"Etat":"0",...},{"Etat":"1",...}] only the first entry
                    // becomes an item. getString throws on a missing key, which ends the loop
                    // through the catch.
                    if (jsonObject.getString("Etat").equals("0")) {
                        // The arguments are positional and must follow the ordreTravailObject
                        // constructor's parameter order.
                        liste.add(
                                new ordreTravailObject(
                                        jsonObject.getString("CodeOt")
                                        , jsonObject.getString("DesignatioOt")
                                        , jsonObject.getString("DescriptionOT")
                                        ,jsonObject.getString("Tenicicien")
                                        ,jsonObject.getString("Demandeur")
                                        ,jsonObject.getString("Etat")
                                        ,jsonObject.getString("DateOt")
                                        , jsonObject.getString("DateOtRequis")
                                        , jsonObject.getString("DisignationVehicul")
                                        , jsonObject.getString("CodeVehicule")
                                        , jsonObject.getString("Plaque"))

                        );
                    }

                }
            } catch (Exception ex) {

                ex.printStackTrace();
            }
            // The result travels through the liste field, so the task itself returns nothing.
            return null;
        }
    }



}
