/*
 * Robolectric test of the per-vehicle dashboard, opened from the home screen's menu after an
 * ApiServer starts and Outils.connecter runs. It waits for the pull-to-refresh spinner to stop,
 * then reads six fields of each row joined by "|" and compares the whole list, so row order
 * matters as much as content.
 */
package com.jalvinex.com.marcelologistics.dashboard;

import static com.jalvinex.com.marcelologistics.Outils.ligne;
import static com.jalvinex.com.marcelologistics.Outils.suivre;
import static com.jalvinex.com.marcelologistics.Outils.texte;
import static org.junit.Assert.assertEquals;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.jalvinex.com.marcelologistics.Outils;
import com.jalvinex.com.marcelologistics.R;
import com.jalvinex.com.marcelologistics.home.home;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class dashboardActivityTest {

    private ApiServer serveur;

    @Before
    public void demarrer() throws Exception {
        serveur = Outils.demarrerServeur();
        Outils.connecter();
    }

    @After
    public void arreter() {
        serveur.stop();
    }

    @Test
    public void uneLigneParVehiculeAvecEntreesSortiesResultatEtRendement() throws Exception {
        home accueil = Robolectric.buildActivity(home.class).setup().get();
        accueil.findViewById(R.id.bouton_menu).performClick();
        accueil.findViewById(R.id.dashbordd).performClick();
        dashboardActivity tableau = suivre(accueil, dashboardActivity.class);
        // The spinner stopping is the only sign of a finished load used here, so rows are read
        // only after it.
        Outils.attendre(() -> !((SwipeRefreshLayout) tableau.findViewById(R.id.pullToRefresh)).isRefreshing());

        RecyclerView rv = tableau.findViewById(R.id.lv);
        List<String> lignes = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            lignes.add(texte(ligne(rv, i), R.id.txt_designation, R.id.txt_plaque_vehicules, R.id.txt_entreee,
                    R.id.txt_sortie, R.id.txt_resultat, R.id.txt_rendement));
        }
        // Each result is entries minus outflows, and each yield is result over entries. For
        // example, 6,000 − 1,511 = 4,489, which is 74.82 %, and 250 − 724 = −474, which is −189.6
        // %. The 1,511 equals 780 + 150 + 581, the three cost groups of the balance screen.
        assertEquals(List.of(
                "Camion Mercedes Actros|1234AB01|6,000|1,511|4,489|74.82 %",
                "Camion Volvo FH12|5678CD02|2,400|625|1,775|73.96 %",
                "Camion-citerne Scania R420|9012EF03|3,000|1,500.5|1,499.5|49.98 %",
                "Pick-up Toyota Hilux|3456GH04|250|724|-474|-189.6 %"), lignes);
    }
}
