/*
 * Shows the detail screen for either a travel plan or a work order passed in the launching Intent,
 * then loads that record's expense lines from the server into a list with their summed total. The
 * boolean extra "isPV" decides which object is read from "myObject", which header texts are
 * filled, which URL builder is used, and whether the invoice button stays visible. Loading runs in
 * chargementDepense, started from onCreate and again on each pull-to-refresh. It fills a private
 * list in the background and copies it into the adapter's shared dataList on the main thread. The
 * invoice button opens a full-screen dialog whose own list is filled by affichageFacture for the
 * plan's code.
 */
package com.jalvinex.com.marcelologistics.planVoyage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvinex.com.marcelologistics.DAO.depenseObject;
import com.jalvinex.com.marcelologistics.DAO.factureObject;
import com.jalvinex.com.marcelologistics.DAO.ordreTravailObject;
import com.jalvinex.com.marcelologistics.DAO.planDeVoyageObject;
import com.jalvinex.com.marcelologistics.R;
import com.jalvinex.com.marcelologistics.facture.MyAdapterFacture;
import com.jalvinex.com.marcelologistics.mes_classes.format_double;
import com.jalvinex.com.marcelologistics.serveur.DonneesFromMySQL;
import com.jalvinex.com.marcelologistics.serveur.me_URL;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class planVoyageDetailActivity extends AppCompatActivity {
    /**
     * Only one of these two is set in onCreate, chosen by isPV; the other stays null, so code
     * reading either must check the mode first.
     */
    ordreTravailObject ordreTravailObject;
    planDeVoyageObject planDeVoyageObject;
    /**
     * The adapter holds this same list instance, so loads change it in place with clear and
     * addAll; assigning a new list here would leave the adapter showing the old one.
     */
    private List<depenseObject> dataList;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * Set once in onCreate and read afterwards both on the main thread and inside
     * chargementDepense.doInBackground.
     */
    private boolean isPV;

    private TextView txt_vehiculess, txt_plaquess, txt_designation_pv, txt_chauffeur, txt_dateee, txt_totall;
    FloatingActionButton fb_prin_facture;

    private MyAdapterPVDetail adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_voyage_detail);

        final ActionBar actionBar = getSupportActionBar();
        // Shows the Up arrow; a tap on it arrives in onOptionsItemSelected as android.R.id.home,
        // which finishes the activity.
        actionBar.setDisplayHomeAsUpEnabled(true);

        txt_vehiculess = findViewById(R.id.txt_vehiculess);
        txt_plaquess = findViewById(R.id.txt_plaquess);
        txt_designation_pv = findViewById(R.id.txt_designation_pv);
        txt_chauffeur = findViewById(R.id.txt_chauffeur);
        txt_dateee = findViewById(R.id.txt_dateee);
        txt_totall = findViewById(R.id.txt_totall);
        fb_prin_facture = findViewById(R.id.fb_prin_facture);


        Intent intent = getIntent();
        // A missing extra defaults to false, so the screen then treats "myObject" as a work order.
        isPV = intent.getBooleanExtra("isPV", false);
        if (isPV) {
            // The cast must match the mode: a work order sent with isPV true throws a
            // ClassCastException here.
            planDeVoyageObject = (planDeVoyageObject) intent.getSerializableExtra("myObject");
            setTitle("Détails PV");
            txt_vehiculess.setText(planDeVoyageObject.getCodeVehicule() + " | " + planDeVoyageObject.getDisignationVehicul());
            txt_plaquess.setText(planDeVoyageObject.getPlaque());
            txt_designation_pv.setText(planDeVoyageObject.getDesignationPv());
            txt_chauffeur.setText(planDeVoyageObject.getNomsChauffeur());
            txt_dateee.setText(planDeVoyageObject.getDatePv());

        } else {
            ordreTravailObject = (ordreTravailObject) intent.getSerializableExtra("myObject");
            setTitle("Détails OT");

            txt_vehiculess.setText(ordreTravailObject.getCodeVehicule() + " | " + ordreTravailObject.getDisignationVehicul());
            txt_plaquess.setText(ordreTravailObject.getPlaque());
            txt_designation_pv.setText(ordreTravailObject.getDesignatioOt());
            txt_chauffeur.setText(ordreTravailObject.getDemandeur());
            // Work orders show a date range, for example an order date and a required date joined
            // as "date - required".
            txt_dateee.setText(ordreTravailObject.getDateOt() + " - " + ordreTravailObject.getDateOtRequis());
            // Hidden in work-order mode because factureView reads planDeVoyageObject, which is
            // null in that mode.
            fb_prin_facture.hide();
        }

        swipeRefreshLayout = findViewById(R.id.pullToRefresh);
        recyclerView = findViewById(R.id.lv);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));


        // The refresh spinner cycles through these four colours in order.
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimaryDark),
                getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorAccent));

        // The adapter starts on an empty list, so the screen shows no rows until the first
        // chargementDepense finishes.
        dataList = new ArrayList<>();
        adapter = new MyAdapterPVDetail(this, dataList);
        recyclerView.setAdapter(adapter);

        if (isPV) {
            new chargementDepense(planDeVoyageObject.getCodePV()).execute();
        } else {
            // The work-order code goes into the same constructor argument as a plan code;
            // doInBackground uses isPV to pick which URL it builds.
            new chargementDepense(ordreTravailObject.getCodeOt()).execute();
        }

        fb_prin_facture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                factureView();
            }
        });

        // execute() queues tasks on AsyncTask's serial executor, so a swipe during a load runs
        // after it, and each task that finishes replaces the list contents in turn.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (isPV) {
                    new chargementDepense(planDeVoyageObject.getCodePV()).execute();
                } else {
                    new chargementDepense(ordreTravailObject.getCodeOt()).execute();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menuItemSelected = item.getItemId();
        // Finishing still falls through to super, which returns the default result for the item.
        if (menuItemSelected == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated, so the action bar carries only the Up arrow.
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Builds a full-screen dialog from dialogue_facture_pv, finds its header views and list, and
     * hands them to affichageFacture, which fills them when the server answers. It is reached only
     * from the invoice button, which is visible only in plan mode, so planDeVoyageObject is set.
     */
    private void factureView() {
        AlertDialog dialog = new AlertDialog.Builder(planVoyageDetailActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen).create();
        View vv = LayoutInflater.from(planVoyageDetailActivity.this).inflate(R.layout.dialogue_facture_pv, null);
        dialog.setView(vv);
        dialog.show();
        final TextView txt_titre_facture = vv.findViewById(R.id.txt_titre_facture);
        final TextView txt_datee = vv.findViewById(R.id.txt_datee);
        final TextView txt_compte_client = vv.findViewById(R.id.txt_compte_client);
        final TextView txt_nom_client = vv.findViewById(R.id.txt_nom_client);
        final TextView txt_totalllll_general = vv.findViewById(R.id.txt_totalllll_general);
        final TextView txt_vehicule = vv.findViewById(R.id.txt_vehicule);
        final TextView txt_pvvv = vv.findViewById(R.id.txt_pvvv);
        // Local to the dialog, so the activity's own list and spinner stay with chargementDepense.
        SwipeRefreshLayout swipeRefreshLayout = vv.findViewById(R.id.pullToRefresh);
        RecyclerView recyclerView = vv.findViewById(R.id.lv);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimaryDark),
                getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorAccent));

        // The task's constructor attaches its adapter to the dialog's RecyclerView at once, so the
        // list is wired before the load starts.
        new affichageFacture(this, swipeRefreshLayout, recyclerView, planDeVoyageObject.getCodePV(), txt_titre_facture, txt_datee, txt_compte_client, txt_nom_client, txt_totalllll_general, txt_vehicule, txt_pvvv).execute();

    }

    /**
     * Makes sure the CargoApp folder and its Facture subfolder exist on external storage, then
     * forms a file path from titre.
     */
    private void printToPdf(String titre) {

        File docsFolder = new File(Environment.getExternalStorageDirectory(), "CargoApp");
        // mkdirs creates any missing parents; the mkdir below creates only one level, so it
        // depends on this call running first.
        docsFolder.mkdirs();

        File docsFolder2 = new File(Environment.getExternalStorageDirectory() + "/CargoApp", "Facture");
        docsFolder2.mkdir();
        // For titre "F12" the path is "/sdcard/CargoApp/Facture/F12.pdf".
        String path = "/sdcard/CargoApp/Facture/" + titre + ".pdf";
        File file = new File(path);

    }

    /**
     * Fetches the expense lines for one plan or work order off the main thread, parses them into
     * depenseObject rows and sums their "Total" values. A null liste after the background step is
     * how failure reaches onPostExecute.
     */
    private class chargementDepense extends AsyncTask<Void, Void, Void> {

        /**
         * Holds either a plan code or a work-order code, depending on isPV.
         */
        private String codePV;
        private double total;
        private List<depenseObject> liste;

        public chargementDepense(String codePV) {
            this.codePV = codePV;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Turns the spinner on for the first load from onCreate too, not only for a swipe.
            swipeRefreshLayout.setRefreshing(true);
            total = 0;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            swipeRefreshLayout.setRefreshing(false);
            // On failure the rows and total from the previous load stay on screen and only a toast
            // is shown.
            if (liste == null) {
                Toast.makeText(planVoyageDetailActivity.this, R.string.echec_chargement, Toast.LENGTH_LONG).show();
                return;
            }
            dataList.clear();
            dataList.addAll(liste);
            adapter.notifyDataSetChanged();
            // The raw double is printed, unlike the invoice total: lines of 120 and 30.5 give
            // "150.5  $", and large sums can appear in exponent form such as "1.0E7  $".
            txt_totall.setText(total + "  $");
        }

        @Override
        protected Void doInBackground(Void... voids) {
            String URL = "";
            // Plans and work orders come from different server endpoints built by me_URL.
            if (isPV) {
                URL = new me_URL(planVoyageDetailActivity.this).getDepensePV(codePV);
            } else {
                URL = new me_URL(planVoyageDetailActivity.this).getUrlDetailOT(codePV);
            }

            // The body returned here is parsed as a JSON array of expense objects below.
            String response = new DonneesFromMySQL().getDataFromServer(URL);
            Log.e("URL ", new me_URL(planVoyageDetailActivity.this).getUrlVehicules());
            try {
                // If the response is not a JSON array, the exception is thrown before liste is made,
                // and the rows and total from the previous load stay on screen.
                JSONArray jsonArray = new JSONArray(response);
                liste = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // getString and getDouble throw when a key is missing or not convertible. That
                    // ends the loop, and the catch drops the rows added before it.
                    JSONObject c = jsonArray.getJSONObject(i);
                    liste.add(new depenseObject(

                            c.getString("NumeroOperation"),
                            c.getString("Details"),
                            c.getString("NumCompte"),
                            c.getString("CodeVehicule"),
                            c.getDouble("Qte"),
                            c.getDouble("Entree"),
                            c.getDouble("Sortie"),
                            c.getDouble("Total"),
                            c.getString("DetailFacture"),
                            c.getString("DesignationCompte"),
                            c.getString("CodeDepense")));

                    // Reads "Total" a second time to add it to the sum; rows with 100 and 25.5
                    // give 125.5.
                    total = total + c.getDouble("Total");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A partly summed total is never shown, because onPostExecute returns before
                // writing txt_totall when liste is null.
                liste = null;
            }
            return null;
        }
    }

    /**
     * Loads the invoice lines for one plan code and fills the dialog's list, header texts and
     * grand total. It receives every view it touches through its constructor and works only on
     * those.
     */
    private class affichageFacture extends AsyncTask<Void, Void, Void> {

        /**
         * Used to build the server URL, the adapter and the failure toast.
         */
        private Activity context;
        private String codePv;
        /**
         * Stays bound to the dialog's adapter; liste below is the background result that gets
         * copied into it.
         */
        private List<factureObject> dataListe;
        private SwipeRefreshLayout swipeRefreshLayout;
        private RecyclerView recyclerView;
        private MyAdapterFacture adapter;
        private TextView txt_titre_facture, txt_datee, txt_compte_client, txt_nom_client, txt_totalllll_general;
        private TextView txt_vehicule, txt_pvvv;
        private List<factureObject> liste;


        public affichageFacture(Activity context, SwipeRefreshLayout swipeRefreshLayout, RecyclerView recyclerView, String codePv, TextView txt_titre_facture, TextView txt_datee, TextView txt_compte_client, TextView txt_nom_client, TextView txt_totalllll_general, TextView txt_vehicule, TextView txt_pvvv) {
            this.context = context;
            this.swipeRefreshLayout = swipeRefreshLayout;
            this.recyclerView = recyclerView;
            this.codePv = codePv;
            this.txt_titre_facture = txt_titre_facture;
            this.txt_datee = txt_datee;
            this.txt_compte_client = txt_compte_client;
            this.txt_nom_client = txt_nom_client;
            this.txt_totalllll_general = txt_totalllll_general;
            this.txt_vehicule = txt_vehicule;
            this.txt_pvvv = txt_pvvv;

            dataListe = new ArrayList<>();
            adapter = new MyAdapterFacture(context, dataListe);
            recyclerView.setAdapter(adapter);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner inside the dialog, not the activity's one.
            swipeRefreshLayout.setRefreshing(true);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            swipeRefreshLayout.setRefreshing(false);
            // Failure leaves the dialog's list empty and its header texts as the layout set them,
            // with a toast on top.
            if (liste == null) {
                Toast.makeText(context, R.string.echec_chargement, Toast.LENGTH_LONG).show();
                return;
            }
            dataListe.clear();
            dataListe.addAll(liste);
            adapter.notifyDataSetChanged();
            // Header texts come from the first row only; with zero rows no header or total is
            // written.
            if (dataListe.size() > 0) {
                factureObject item = dataListe.get(0);
                txt_titre_facture.setText("FACTURE NUM : " + item.getNumeroOperation());
                txt_datee.setText(item.getDateOperation());
                txt_compte_client.setText(item.getNumCompte());
                txt_nom_client.setText(item.getDesignationCompte());
                txt_vehicule.setText(item.getDisignationVehicul() + " / " + item.getNomAgent());
                txt_pvvv.setText(item.getDesignationPv());

                // Adds every row's total; rows of 40 and 60 give 100, which format_double turns
                // into the displayed text.
                double sum = 0;
                for (factureObject i : dataListe) {
                    sum = sum + i.getTotal();
                }
                txt_totalllll_general.setText(new format_double().getDoubleFormated(sum));
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The same URL is built a second time just below for the log line.
            String response = new DonneesFromMySQL().getDataFromServer(new me_URL(context).getUrl_facture(codePv));
            Log.e("URL ", new me_URL(context).getUrl_facture(codePv));
            try {
                JSONArray jsonArray = new JSONArray(response);
                liste = new ArrayList<>();
                // Any missing or non-numeric key throws, ends the loop, and the catch discards all
                // rows read so far.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject c = jsonArray.getJSONObject(i);
                    liste.add(new factureObject(
                            c.getString("Codpv"),
                            c.getString("DesignationCompte"),
                            c.getString("NumCompte"),
                            c.getDouble("Qte"),
                            c.getDouble("pu"),
                            c.getDouble("Total"),
                            c.getString("NumeroOperation"),
                            c.getString("Noms"),
                            c.getString("Adresse"),
                            c.getString("Tele"),
                            c.getString("Details"),
                            c.getString("DesignationOperation"),
                            c.getString("DetailFacture"),
                            c.getString("DesignationPv"),
                            c.getString("DisignationVehicul"),
                            c.getString("Plaque"),
                            c.getString("CodeChauffeur"),
                            c.getString("Prenoms"),
                            c.getString("NomAgent"),
                            c.getString("PostNom"),
                            c.getString("DateOperation")));
                }
            } catch (Exception ex) {
                // Unlike chargementDepense, the exception is dropped without a stack trace, so
                // only the toast shows that the load failed.
                liste = null;
            }
            return null;
        }
    }
}
