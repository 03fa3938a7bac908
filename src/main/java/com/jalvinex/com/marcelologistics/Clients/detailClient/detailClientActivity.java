/*
 * Lists the movements of one client account over a period, with entry, exit and balance totals.
 * onCreate reads the clientObject passed under "myObject", takes a default period from
 * date_du_jour and starts a detailMvmClient task. The task fetches a JSON array from the URL
 * me_URL builds for the account and the two dates, sorts the rows by date text and works out a
 * running balance. onPostExecute then copies the rows into listSolded, attaches a new adapter and
 * updates the totals and the empty-state card. Pull-to-refresh reruns the query for the stored
 * period, and two chained date pickers replace that period and reload.
 */
package com.jalvinex.com.marcelologistics.Clients.detailClient;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvinex.com.marcelologistics.Clients.clientObject;
import com.jalvinex.com.marcelologistics.R;
import com.jalvinex.com.marcelologistics.mes_classes.date_du_jour;
import com.jalvinex.com.marcelologistics.mes_classes.format_double;
import com.jalvinex.com.marcelologistics.serveur.DonneesFromMySQL;
import com.jalvinex.com.marcelologistics.serveur.me_URL;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class detailClientActivity extends AppCompatActivity {
    /**
     * dataListe holds the parsed rows in server order, written on the background thread;
     * listSolded holds the rows with running balances that the adapter shows.
     */
    private List<detailClientObject> dataListe,listSolded,listeFilterSolded;

    private RecyclerView recyclerView;
    private MyAdapterDetailClient adapter;
    private CardView card_emptyLiiste;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView txt_date1,txt_date2,txt_total_solde,txt_total_entreee,txt_total_sortie,txt_designation_client,txt_compte;
    /** The period shown, which a refresh reloads. */
    private String debutPeriode,finPeriode;


    /**
     * Must be set from the Intent before any load, since every query uses its account number.
     */
    clientObject clientObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_client);

        // Requires the launching Intent to carry a clientObject under "myObject"; if it is absent
        // this is null and the first getNumCompte call throws.
        clientObject = (clientObject) getIntent().getSerializableExtra("myObject");


        // The up arrow this enables is handled in onOptionsItemSelected, which closes the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("D\u00e9tails ");

        txt_designation_client = findViewById(R.id.txt_designation_client);
        txt_compte = findViewById(R.id.txt_compte);
        txt_date1 = findViewById(R.id.txt_date1);
        txt_date2 = findViewById(R.id.txt_date2);
        txt_total_entreee = findViewById(R.id.txt_total_entreee);
        txt_total_sortie = findViewById(R.id.txt_total_sortie);
        txt_total_solde = findViewById(R.id.txt_total_solde);

        card_emptyLiiste = findViewById(R.id.card_emptyLiiste);
        swipeRefreshLayout=findViewById(R.id.pullToRefresh);
        recyclerView=findViewById(R.id.lv);
        // Allowed because row changes never resize the RecyclerView itself.
        recyclerView.setHasFixedSize(true);

        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(detailClientActivity.this,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);


        swipeRefreshLayout.setColorSchemeColors(
                getResources().getColor(R.color.colorPrimaryDark),
                getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorAccent));

        dataListe=new ArrayList<>();

        listSolded=new ArrayList<>();
        listeFilterSolded=new ArrayList<>();


        // Starts empty; each finished load swaps in a new adapter over the same listSolded.
        adapter = new MyAdapterDetailClient(detailClientActivity.this,listSolded);
        recyclerView.setAdapter(adapter);

        // These two strings are both the query bounds and the values a refresh reuses until the
        // pickers change them.
        debutPeriode = new date_du_jour().getFistDayOfTheCurrentYears();
        finPeriode = new date_du_jour().getFistDayOfTheNextYears();
        new detailMvmClient(clientObject.getNumCompte(),debutPeriode,finPeriode).execute();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads the period shown: the default year range, or the one picked
                // through the date dialogs.
                new detailMvmClient(clientObject.getNumCompte(),debutPeriode,finPeriode).execute();
            }
        });

        txt_designation_client.setText(clientObject.getDesignationCompte());
        txt_compte.setText(clientObject.getNumCompte());

        // The default period is shown raw, while dates picked later get the "Du : " and "Au : "
        // prefixes.
        txt_date1.setText(debutPeriode);
        txt_date2.setText(finPeriode);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled here; other items go to the superclass.
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The View parameter is not used; this only opens the first of the two date pickers.
     */
    public void filterListeByPerido(View view) {

        dialogDatePeriode(this);
    }

    /**
     * First of two chained pickers. The start date chosen here goes to endDateDialogue, and the
     * query runs only once an end date is set. Cancelling either dialog leaves the list as it was.
     */
    public void dialogDatePeriode(final Context context)  {

        // The picker opens on today's date.
        Calendar c = Calendar.getInstance();
        int year = c.get(c.YEAR);
        int month = c.get(c.MONTH);
        int day= c.get(c.DAY_OF_MONTH);

        final DatePickerDialog datePickerDialog = new DatePickerDialog(context, android.R.style.Theme_Holo_Dialog, new DatePickerDialog.OnDateSetListener(){

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // Calendar months are 0-based, so picking the third month gives monthOfYear 2, and
                // the pattern prints it as "-03-".
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

                Calendar calendar = Calendar.getInstance();

                calendar.set(Calendar.YEAR,year);
                calendar.set(Calendar.MONTH,monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH,dayOfMonth);


                String strDate1 = dateFormat.format(calendar.getTime());



                // Nothing is queried yet; the start date waits for the end picker.
                endDateDialogue(context,strDate1);


            }},year,month,day);

        datePickerDialog.setTitle("Date d\u00e9but");

        datePickerDialog.getDatePicker().setCalendarViewShown(true);
        datePickerDialog.getDatePicker().setSpinnersShown(false);

        datePickerDialog.show();


    }

    public void endDateDialogue(final Context context, final String dateDebut)  {

        Calendar c = Calendar.getInstance();
        int year = c.get(c.YEAR);
        int month = c.get(c.MONTH);
        int day= c.get(c.DAY_OF_MONTH);

        final String[] mesDates = new String[1];
        mesDates[0] = dateDebut;

        // Opens on today's date as well, not on the chosen start date.
        final DatePickerDialog datePickerDialog = new DatePickerDialog(context, android.R.style.Theme_Holo_Dialog, new DatePickerDialog.OnDateSetListener(){

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

                Calendar calendar = Calendar.getInstance();

                calendar.set(Calendar.YEAR,year);
                calendar.set(Calendar.MONTH,monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH,dayOfMonth);


                String strDate2 = dateFormat.format(calendar.getTime());

                // Storing the pair in debutPeriode and finPeriode makes a later pull-to-refresh
                // reload this same period.
                txt_date1.setText("Du : "+dateDebut);
                txt_date2.setText("Au : "+strDate2);
                debutPeriode = dateDebut;
                finPeriode = strDate2;

                // Runs the query for the picked period right away.
                new detailMvmClient(clientObject.getNumCompte(),dateDebut,strDate2).execute();


            }},year,month,day);

        datePickerDialog.getDatePicker().setCalendarViewShown(true);
        datePickerDialog.getDatePicker().setSpinnersShown(false);

        datePickerDialog.setTitle("Date Finb");
        datePickerDialog.show();




    }

    /**
     * Loads and prepares one period's rows: doInBackground runs on a worker thread, while
     * onPreExecute and onPostExecute run on the UI thread, so the fields set in the background are
     * read there. Each load uses a new instance.
     */
    private class detailMvmClient extends AsyncTask<Void,Void,Void>{
        private String date1,date2,num_compte;
        /**
         * After a run, solde equals total_entre minus total_sortie, the balance of the last row.
         */
        double solde = 0;
        double total_entre = 0;
        double total_sortie = 0;
        /**
         * Stays null unless parsing succeeds, which onPostExecute takes as a failure.
         */
        private List<detailClientObject> lignes;

        public detailMvmClient(String num_compte,String date1, String date2) {
            this.num_compte = num_compte;
            this.date1 = date1;
            this.date2 = date2;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The refresh spinner shows for every load, including the first and picker-driven
            // ones.
            swipeRefreshLayout.setRefreshing(true);


        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            swipeRefreshLayout.setRefreshing(false);

            // If the response did not parse, the previous rows and totals stay and a message says so.
            if (lignes == null) {
                Toast.makeText(detailClientActivity.this, R.string.echec_chargement, Toast.LENGTH_LONG).show();
                return;
            }
            // Filled in place so the list object given to the adapter stays the same.
            listSolded.clear();
            listSolded.addAll(lignes);

            // A new adapter drops any filter, so listResult points at the full listSolded again.
            adapter = new MyAdapterDetailClient(detailClientActivity.this,listSolded);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            txt_total_solde.setText(new format_double().getDoubleFormated(solde));
            txt_total_entreee.setText(new format_double().getDoubleFormated(total_entre));
            txt_total_sortie.setText(new format_double().getDoubleFormated(total_sortie));

            // On an empty result the swipe layout is hidden along with the list, so
            // pull-to-refresh cannot be used until a later load returns rows, and only the date
            // pickers can start one.
            if(listSolded.size() == 0 ){
                card_emptyLiiste.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
            }else{
                card_emptyLiiste.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
            }


        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Blocking network call, allowed here because this runs off the UI thread.
            String data = new DonneesFromMySQL().getDataFromServer(new me_URL(detailClientActivity.this).getDetailClient(num_compte,date1,date2));


            // Builds the URL a second time only to log it at error level.
            Log.e("URL ",new me_URL(detailClientActivity.this).getDetailClient(num_compte,date1,date2));

            try {
                // The response must be a top-level JSON array whose objects carry all ten keys; a
                // missing key throws and abandons the whole load.
                JSONArray jsonArray = new JSONArray(data);


                // Cleared only after the array parses, and on the worker thread.
                dataListe.clear();


                for (int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    detailClientObject detailClientObject = new detailClientObject(
                            jsonObject.getString("NumCompte"),
                            jsonObject.getString("GroupeCompte"),
                            jsonObject.getString("DesignationCompte"),
                            jsonObject.getDouble("solde"),
                            jsonObject.getDouble("Entree"),
                            jsonObject.getDouble("Sortie"),
                            jsonObject.getString("DesignationOperation"),
                            jsonObject.getString("NumeroOperation"),
                            jsonObject.getString("Details"),
                            jsonObject.getString("DateOperation")
                    );

                    dataListe.add(detailClientObject);


                }



                // Plain string order, so rows come out in time order only if the dates are
                // zero-padded year-month-day text; Collections.sort is stable, so rows on the same
                // date keep server order.
                Collections.sort(dataListe, new Comparator<detailClientObject>() {
                    @Override
                    public int compare(detailClientObject o1, detailClientObject o2) {

                        return o1.getDateOperation().compareTo(o2.getDateOperation());
                    }
                });




                // Reset before summing even though a new task starts at zero.
                solde = 0;
                total_entre = 0;
                total_sortie = 0;


                lignes = new ArrayList<>();

                // running balance in date order
                for (detailClientObject liste :dataListe){

                    double entre = liste.getEntree();
                    double sortie = liste.getSortie();

                    // Entries of 100 then an exit of 30 give balances 100 and 70, with totals of
                    // 100 in and 30 out.
                    solde=solde+entre-sortie;
                    total_entre=total_entre+entre;
                    total_sortie=total_sortie+sortie;

                    // A copy of the row in which the server's balance is replaced by the running
                    // balance.
                    detailClientObject detailClientObject = new detailClientObject(
                            liste.getNumCompte(),
                            liste.getGroupeCompte(),
                            liste.getDesignationCompte(),
                            solde,
                            entre,
                            sortie,
                            liste.getDesignationOperation(),
                            liste.getNumeroOperation(),
                            liste.getDetails(),
                            liste.getDateOperation()
                    );

                    lignes.add(detailClientObject);

                }



            }catch (Exception e){
                // Any failure, including null or unparseable data, comes before lignes is made, so
                // onPostExecute keeps the rows shown and reports it.
                e.printStackTrace();
            }

            // The result travels through the lignes and total fields, not the return value.
            return  null;
        }
    }
}
