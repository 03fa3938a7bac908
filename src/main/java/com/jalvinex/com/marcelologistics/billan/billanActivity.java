/*
 * Loads and shows the billan of one vehicle over a period, grouped by account group. onCreate
 * reads the vehicle from the intent and gives the adapter the same dataListGroupe and
 * groupedBillan instances that this activity later refills. It then starts an
 * afficheBillanFromServeur task on the default period. That task fetches JSON rows in the
 * background, groups them by GroupeCompte and works out each group's solde and the overall total,
 * then copies the results into the shared collections on the UI thread. The two date pickers run
 * in order, start then end, and store the period so that pull-to-refresh reloads it.
 */
package com.jalvinex.com.marcelologistics.billan;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvinex.com.marcelologistics.DAO.billanObject;
import com.jalvinex.com.marcelologistics.DAO.vehiculesObject;
import com.jalvinex.com.marcelologistics.R;
import com.jalvinex.com.marcelologistics.mes_classes.date_du_jour;
import com.jalvinex.com.marcelologistics.mes_classes.format_double;
import com.jalvinex.com.marcelologistics.serveur.DonneesFromMySQL;
import com.jalvinex.com.marcelologistics.serveur.me_URL;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class billanActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private vehiculesObject myObjectVehicules;
    private TextView text_vehicules, text_periode, text_periode_deux;
    private MyAdapterLBillanGroupedByGroupCompte adapter;
    /**
     * Maps each GroupeCompte code to its rows. The adapter holds this same instance, so it is only
     * cleared and refilled, never reassigned.
     */
    Map<String, List<billanObject>> groupedBillan;
    private TextView txt_total_solde;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Flat rows from the latest response, cleared and refilled by each load before grouping.
     */
    private List<billanObject> dataList;
    /**
     * One entry per group with its solde, in the order each group first appears. Like
     * groupedBillan, it is shared with the adapter and only refilled in place.
     */
    private List<billanGroupByCompte> dataListGroupe;
    /** The period shown, which a refresh reloads. */
    private String debutPeriode, finPeriode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billan);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Billan");

        // The caller must pass a vehiculesObject under "myObject". Its fields feed the header and
        // every request, so a missing extra fails at its first use.
        myObjectVehicules = (vehiculesObject) getIntent().getSerializableExtra("myObject");
        text_vehicules = findViewById(R.id.text_vehicules);
        text_periode = findViewById(R.id.text_periode);
        text_periode_deux = findViewById(R.id.text_periode_deux);

        txt_total_solde = findViewById(R.id.txt_total_solde);
        swipeRefreshLayout = findViewById(R.id.pullToRefresh);
        recyclerView = findViewById(R.id.lv);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Schema colors for our swipe to refresh
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimaryDark),
                getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorAccent));


        dataList = new ArrayList<>();
        dataListGroupe = new ArrayList<>();
        groupedBillan = new HashMap<>();

        // The adapter receives the live list and map, so onPostExecute can refill them in place
        // and call notifyDataSetChanged.
        adapter = new MyAdapterLBillanGroupedByGroupCompte(this, dataListGroupe,groupedBillan, true,myObjectVehicules);
        recyclerView.setAdapter(adapter);


        text_vehicules.setText(myObjectVehicules.getDisignationVehicul() + " | " + myObjectVehicules.getPlaque() + " | " + myObjectVehicules.getCodeVehicule());
        // The default period comes from date_du_jour and is kept in the fields, so a refresh
        // reuses it until the pickers replace it.
        debutPeriode = new date_du_jour().getFistDayOfTheCurrentYears();
        finPeriode = new date_du_jour().getFistDayOfTheNextYears();
        text_periode.setText("DU : " + debutPeriode);
        text_periode_deux.setText("AU : " + finPeriode);


        // First load, run on the default period.
        new afficheBillanFromServeur(this, myObjectVehicules.getCodeVehicule(), debutPeriode, finPeriode).execute();


        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh reloads the period shown: the default yearly range, or the one
                // chosen with the date pickers.
                new afficheBillanFromServeur(billanActivity.this, myObjectVehicules.getCodeVehicule(), debutPeriode, finPeriode).execute();
                swipeRefreshLayout.setRefreshing(false);
            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Up finishes the activity, and the item is still passed to the superclass.
        if (menuItem.getItemId() == (android.R.id.home)) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.action_recherche);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint("Recherche ...");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting filters once more and returns false, which leaves the SearchView's
                // own submit handling in place.
                adapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke filters the adapter, so the list follows the text as it is typed.
                // Returning true marks the change as handled.
                adapter.getFilter().filter(newText);
                return true;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Each execution fetches one vehicle and period and builds its own grouped result in its
     * fields. It touches the shared UI collections only in onPostExecute.
     */
    private class afficheBillanFromServeur extends AsyncTask<Void, Void, Void> {

        private Context context;
        private String codeVehicules;
        private String date1;
        private String date2;
        /**
         * Sum of all group soldes. It stays 0 if the load fails.
         */
        private double resultat;
        /**
         * Rows keyed by group code, built in the background and then copied into groupedBillan.
         */
        private Map<String, List<billanObject>> parGroupe;
        /**
         * Group summaries with their soldes. It stays null when parsing fails, and onPostExecute
         * uses that as the failure signal.
         */
        private List<billanGroupByCompte> listeGroupes;

        // constructeur

        public afficheBillanFromServeur(Context context, String codeVehicules, String date1, String date2) {
            this.context = context;
            this.codeVehicules = codeVehicules;
            this.date1 = date1;
            this.date2 = date2;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the thread that called execute, here the UI thread, so the
            // spinner can be shown directly.
            swipeRefreshLayout.setRefreshing(true);
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // If the response is null or not a JSON array, the constructor below throws before
            // listeGroupes is made. onPostExecute then keeps the rows and total shown and says so.
            String content = new DonneesFromMySQL().getDataFromServer(new me_URL(context).getURLBillan(codeVehicules, date1, date2));
            Log.e("URL ", new me_URL(context).getURLBillan(codeVehicules, date1, date2));
            try {
                JSONArray array = new JSONArray(content);
                // Cleared only once the response has parsed as an array, so rows from earlier
                // loads do not pile up.
                dataList.clear();
                for (int i = 0; i < array.length(); i++) {

                    JSONObject jsonObject = array.getJSONObject(i);

                    // Each element must carry all fourteen keys. getString or getDouble throw on a
                    // missing or non-convertible value, which ends the load in the catch with
                    // listeGroupes still null.
                    dataList.add(new billanObject(jsonObject.getString("GroupeCompte")
                            , jsonObject.getString("DesignationGroupe")
                            , jsonObject.getString("NumCompte")
                            , jsonObject.getString("CodeVehicule")
                            , jsonObject.getDouble("Qte")
                            , jsonObject.getDouble("SEntree")
                            , jsonObject.getDouble("SSortie")
                            , jsonObject.getDouble("Total")
                            , jsonObject.getString("DesignationCompte")
                            , jsonObject.getString("DisignationVehicul")
                            , jsonObject.getString("Plaque")
                            , jsonObject.getString("DateOperation")
                            , jsonObject.getString("DesignationOperation")
                            , jsonObject.getString("Details")));
                }

                // Obtenez d'abord une liste distincte des groupes
                List<billanGroupByCompte> groupes = new ArrayList<>();
                // A HashMap gives no order, so groupes keeps the order in which each group first
                // appears in the response.
                parGroupe = new HashMap<>();

                // Organiser les billans par groupe de compte
                for (billanObject billan : dataList) {
                    String groupeCompte = billan.getGroupeCompte();
                    // On the first row of a group, a placeholder summary with total 0 and an empty
                    // row list are created. Later rows of that group only append to the list.
                    if (parGroupe.get(groupeCompte) == null) {
                        groupes.add(new billanGroupByCompte(groupeCompte, billan.getDesignationGroupe(), 0));
                        parGroupe.put(groupeCompte, new ArrayList<billanObject>());
                    }
                    parGroupe.get(groupeCompte).add(billan);
                }

                listeGroupes = new ArrayList<>();
                resultat = 0;

                // Ajoutez ces groupes à votre RecyclerView
                for (billanGroupByCompte groupe : groupes) {

                    // Calculer le total solde pour chaque groupe de compte

                    double total_somme_entre = 0;
                    double total_somme_sortie = 0;
                    double total_somme_solde = 0;

                    // Parcourir chaque objet billan dans le groupe et cumuler ses entrées et sorties
                    for (billanObject billan : parGroupe.get(groupe.getGroupeCompte())) {
                        total_somme_entre += billan.getSEntree();
                        total_somme_sortie += billan.getSSortie();
                    }
                    // The solde is entries minus exits; the rows' Qte and Total are not summed.
                    // Example: group A rows with SEntree/SSortie of 100/30 and 20/10 give 120 - 40
                    // = 80.
                    total_somme_solde = total_somme_entre - total_somme_sortie;


                    // listeGroupes is only built after every group is known, so its order matches
                    // groupes.
                    listeGroupes.add(new billanGroupByCompte(groupe.getGroupeCompte(), groupe.getDesignationGroupe(), total_somme_solde));

                    // le total de tous les groupe de comtpe aka total de toutes les sommes de solde des groupes de compte

                    resultat += total_somme_solde;
                }

            } catch (Exception e) {
                // The error is only logged here. The user learns of the failure through the null
                // check in onPostExecute.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            swipeRefreshLayout.setRefreshing(false);
            // A null listeGroupes means the parse failed before any group was built.
            if (listeGroupes == null) {
                Toast.makeText(context, R.string.echec_chargement, Toast.LENGTH_LONG).show();
                return;
            }
            // The map and the groups the adapter reads are replaced here, on the UI thread.
            groupedBillan.clear();
            groupedBillan.putAll(parGroupe);
            dataListGroupe.clear();
            dataListGroupe.addAll(listeGroupes);
            adapter.notifyDataSetChanged();

            // le total de tous les groupe de comtpe aka total de toutes les sommes de solde des groupes de compte


            txt_total_solde.setText(new format_double().getDoubleFormated(resultat));
        }
    }

    /**
     * First step of choosing a period. A calendar-style picker opens on today's date, and the
     * chosen start is written to text_periode before the end picker opens.
     */
    public void dialogueGetDate(Context ctx, final TextView text) {
        Calendar cal = Calendar.getInstance();

        int annee = cal.get(Calendar.YEAR);
        int mois = cal.get(Calendar.MONTH);
        int jour = cal.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog picker = new DatePickerDialog(ctx, android.R.style.Theme_Holo_Dialog, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear,
                                  int dayOfMonth) {
                // The picker's monthOfYear is zero-based like Calendar.MONTH, so it is set as is;
                // month 2 with day 5 formats as yyyy-03-05.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.YEAR, year);
                cal.set(Calendar.MONTH, monthOfYear);
                cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                final String Date = sdf.format(cal.getTime());
                text_periode.setText("DU : " + Date);

                // The start date is passed along rather than stored, so debutPeriode and
                // finPeriode change only when an end date is also chosen.
                dialogueGetDate2(billanActivity.this, Date);
            }
        }, annee, mois, jour);

        picker.setTitle("Selectionner la dâte");

        picker.getDatePicker().setCalendarViewShown(true);
        picker.getDatePicker().setSpinnersShown(false);

        picker.show();

    }

    /**
     * Second step: picks the end date, shows it, stores both dates and loads that period.
     */
    public void dialogueGetDate2(Context ctx, final String date1) {
        Calendar cal = Calendar.getInstance();

        int annee = cal.get(Calendar.YEAR);
        int mois = cal.get(Calendar.MONTH);
        int jour = cal.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog picker = new DatePickerDialog(ctx, android.R.style.Theme_Holo_Dialog, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear,
                                  int dayOfMonth) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.YEAR, year);
                cal.set(Calendar.MONTH, monthOfYear);
                cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                final String Date = sdf.format(cal.getTime());
                text_periode_deux.setText("AU : " + Date);
                // Both dates are stored before the load starts, so a later pull-to-refresh reloads
                // this same period.
                debutPeriode = date1;
                finPeriode = Date;

                new afficheBillanFromServeur(billanActivity.this, myObjectVehicules.getCodeVehicule(), date1, Date).execute();

            }
        }, annee, mois, jour);

        picker.setTitle("Selectionner la dâte");

        picker.getDatePicker().setCalendarViewShown(true);
        picker.getDatePicker().setSpinnersShown(false);

        picker.show();

    }

    /**
     * Starts the two-step period choice, with the start date first.
     */
    public void filterListeByPerido(View view) {
        dialogueGetDate(this,text_periode_deux);
    }



}
