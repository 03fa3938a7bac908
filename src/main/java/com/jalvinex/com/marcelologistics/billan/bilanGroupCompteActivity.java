/*
 * Shows the entries of one account group, regrouped by account number with a net total for each
 * account. onCreate reads the group, its entries and the vehicle from the extras set by
 * MyAdapterLBillanGroupedByGroupCompte, then fills the header. It wires an adapter to
 * dataListGroupe and groupedBillan while both are still empty. affichageListeGroupedByCompte then
 * fills those same objects and notifies the adapter, so the adapter sees the data without being
 * rebuilt. The search field feeds the adapter's filter, and tapping a row opens
 * detailBillanActivity.
 */
package com.jalvinex.com.marcelologistics.billan;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.SearchView;
import android.widget.TextView;

import com.jalvinex.com.marcelologistics.DAO.billanObject;
import com.jalvinex.com.marcelologistics.DAO.vehiculesObject;
import com.jalvinex.com.marcelologistics.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class bilanGroupCompteActivity extends AppCompatActivity {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private TextView txt_designation_pvvv, txt_groupeee, txt_total_solde, txt_vehiculess;

    private List<billanObject> dataList;
    private List<billanGroupByCompte> dataListGroupe;
    private billanGroupByCompte myObject;
    private vehiculesObject vehiculeObeject;

    private MyAdapterLBillanGroupedByGroupCompte adapter;

    Map<String, List<billanObject>> groupedBillan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bilan_group_compte);


        Bundle bundle = getIntent().getExtras();
        // These keys must match those put by the adapter's click handler. A missing extra gives
        // null, and the later calls on it throw.
        List<billanObject> questions = (ArrayList<billanObject>) bundle.getSerializable("questions");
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
        recyclerView.setLayoutManager(new LinearLayoutManager(
                this, LinearLayoutManager.VERTICAL, false));
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimaryDark),
                getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorAccent));

        // dataList is the list received in the extras, unchanged. The grouping only reads it.
        dataList = questions;
        dataListGroupe = new ArrayList<>();
        groupedBillan = new HashMap<>();
        // false makes a tapped row open detailBillanActivity instead of this screen again. The
        // empty list and map passed here are filled afterwards by affichageListeGroupedByCompte.
        adapter = new MyAdapterLBillanGroupedByGroupCompte(this, dataListGroupe, groupedBillan, false, vehiculeObeject);
        recyclerView.setAdapter(adapter);

        txt_designation_pvvv.setText(myObject.getDesignationGroupe());
        txt_groupeee.setText(myObject.getGroupeCompte());
        // The total is a raw double with "   $" appended, while the rows format their totals
        // through format_double.
        txt_total_solde.setText(myObject.getTotall() + "   $");
        txt_vehiculess.setText(
                vehiculeObeject.getDisignationVehicul() + " | " +
                        vehiculeObeject.getPlaque() + " | " +
                        vehiculeObeject.getCodeVehicule());

        affichageListeGroupedByCompte();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Refreshing only stops the spinner. No data is reloaded.
                swipeRefreshLayout.setRefreshing(false);
            }
        });


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        int id = menuItem.getItemId();

        switch (id) {

            // Action back  en haut de la page grace au bouton retourner
            case android.R.id.home:
                // finish closes this screen and returns to the grouped list that started it.
                finish();
                break;

            default:
                break;

        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);

        MenuItem item = menu.findItem(R.id.action_recherche);
        SearchView searchView = (SearchView) item.getActionView();
        searchView.setQueryHint("Recherche ...");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Both submitting and each keystroke filter the list, so results follow typing.
                // Returning true from onQueryTextChange marks the change as handled.
                adapter.getFilter().filter(s);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                adapter.getFilter().filter(s);
                return true;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }


    private void affichageListeGroupedByCompte() {

        List<billanGroupByCompte> dataaaList = new ArrayList<>();
        // Clearing first lets the method run again without doubling entries.
        groupedBillan.clear();

        //regroupons tous les elements par numero de compte
        for (billanObject d : dataList) {

            String groupeCompte = d.getNumCompte();

            // The first time an account number appears, a summary row with a placeholder total of
            // 0 is queued and an empty list is created for it. Groups therefore keep first-seen
            // order, and the designation comes from that first entry.
            if (groupedBillan.get(groupeCompte) == null) {

                dataaaList.add(new billanGroupByCompte(d.getNumCompte(), d.getDesignationCompte(), 0));

                //desormais elle a sa propre liste de valeurs
                groupedBillan.put(groupeCompte, new ArrayList<billanObject>());
            }

            //on ajoute l'objet courant dans la liste des objets ayant la memem clefs
            groupedBillan.get(groupeCompte).add(d);
        }


        //calculons le total pour chaque groupe des elements

        dataListGroupe.clear();

        for (billanGroupByCompte groupBy : dataaaList) {

            double sommeGroupeEntree = 0;
            double sommeGroupeSortie = 0;

            // Example: account 6011 with entries (entree 100, sortie 30) and (entree 0, sortie 50)
            // sums to 100 in and 80 out, for a total of 20. A negative total means more went out
            // than came in.
            for (billanObject b : groupedBillan.get(groupBy.getGroupeCompte())) {

                sommeGroupeEntree += b.getSEntree();
                sommeGroupeSortie += b.getSSortie();
            }

            dataListGroupe.add(
                    new billanGroupByCompte(groupBy.getGroupeCompte(), groupBy.getDesignationGroupe(),
                     sommeGroupeEntree-sommeGroupeSortie));

        }

        // This call is needed because the adapter holds dataListGroupe by reference and is not
        // told about the new rows otherwise.
        adapter.notifyDataSetChanged();

    }
}
