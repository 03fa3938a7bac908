package com.jalvinex.com.marcelologistics.vehicules;

import static com.jalvinex.com.marcelologistics.Outils.ligne;
import static com.jalvinex.com.marcelologistics.Outils.suivre;
import static com.jalvinex.com.marcelologistics.Outils.texte;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SearchView;

import com.jalvinex.com.marcelologistics.DAO.vehiculesObject;
import com.jalvinex.com.marcelologistics.Outils;
import com.jalvinex.com.marcelologistics.R;
import com.jalvinex.com.marcelologistics.SQLITE.DatabaseHandler;
import com.jalvinex.com.marcelologistics.billan.billanActivity;
import com.jalvinex.com.marcelologistics.getDataFromDistantServer.getDataaFromDistantServer;
import com.jalvinex.com.marcelologistics.home.home;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class listeVehiculesActivityTest {

    private ApiServer serveur;

    @Before
    public void demarrer() throws Exception {
        serveur = Outils.demarrerServeur();
    }

    @After
    public void arreter() {
        serveur.stop();
    }

    private static int nombreVehicules() {
        Cursor curseur = DatabaseHandler.getInstance(RuntimeEnvironment.getApplication()).getVehicules();
        int n = curseur.getCount();
        curseur.close();
        return n;
    }

    private static vehiculesObject vehiculeOuvert(listeVehiculesActivity activite) {
        Intent suivante = shadowOf(activite).getNextStartedActivity();
        assertEquals(billanActivity.class.getName(), suivante.getComponent().getClassName());
        return (vehiculesObject) suivante.getSerializableExtra("myObject");
    }

    @Test
    public void vehiculesImportesParHomeListesEtLigneOuvreSonBilan() throws Exception {
        Outils.connecter();
        home accueil = Robolectric.buildActivity(home.class).setup().get();
        Outils.attendre(() -> nombreVehicules() == 4);
        accueil.findViewById(R.id.bouton_menu).performClick();
        accueil.findViewById(R.id.rapport).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_billan).performClick();
        listeVehiculesActivity activite = suivre(accueil, listeVehiculesActivity.class);

        RecyclerView liste = activite.findViewById(R.id.lv);
        assertEquals(4, liste.getAdapter().getItemCount());
        View premiere = ligne(liste, 0);
        assertEquals("Camion Mercedes Actros", texte(premiere, R.id.text_designation_vehicules));
        assertEquals("1234AB01", texte(premiere, R.id.txt_plaque_vehicules));
        assertEquals("V001", texte(premiere, R.id.txt_couleur));
        assertEquals("Joseph Mbuyi Kasongo", texte(premiere, R.id.txt_chauffeur));

        ligne(liste, 2).performClick();
        vehiculesObject ouvert = vehiculeOuvert(activite);
        assertEquals("V003", ouvert.getCodeVehicule());
        assertEquals("9012EF03", ouvert.getPlaque());
    }

    @Test
    public void rechercheParPlaqueRestreintLaListeEtRequeteVideLaRestaure() throws Exception {
        new getDataaFromDistantServer(RuntimeEnvironment.getApplication()).getVehicules();
        listeVehiculesActivity activite = Robolectric.buildActivity(listeVehiculesActivity.class).setup().get();
        RecyclerView liste = activite.findViewById(R.id.lv);
        Outils.attendre(() -> shadowOf(activite).getOptionsMenu() != null);
        SearchView recherche = (SearchView) shadowOf(activite).getOptionsMenu().findItem(R.id.action_recherche).getActionView();

        assertEquals(4, Outils.lignesPendantLeFiltrage(liste, "cd02"));
        recherche.setQuery("cd02", true);
        Outils.attendre(() -> liste.getAdapter().getItemCount() == 1);
        ligne(liste, 0).performClick();
        assertEquals("V002", vehiculeOuvert(activite).getCodeVehicule());

        recherche.setQuery("", true);
        Outils.attendre(() -> liste.getAdapter().getItemCount() == 4);
    }
}
