package com.jalvinex.com.marcelologistics.Clients;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import com.jalvinex.com.marcelologistics.Clients.detailClient.detailClientActivity;
import com.jalvinex.com.marcelologistics.Outils;
import com.jalvinex.com.marcelologistics.R;
import com.jalvinex.com.marcelologistics.home.home;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Year;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class personnelActivityTest {

    private static final int AN = Year.now().getValue();
    private ApiServer serveur;

    @Before
    public void demarrer() throws Exception {
        serveur = Outils.demarrerServeur();
    }

    @After
    public void arreter() {
        serveur.stop();
    }

    private static View ligne(Activity activite, int position) {
        RecyclerView liste = activite.findViewById(R.id.lv);
        int cote = MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY);
        liste.measure(cote, cote);
        liste.layout(0, 0, 1080, 1080);
        return liste.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int lignes(Activity activite) {
        return ((RecyclerView) activite.findViewById(R.id.lv)).getAdapter().getItemCount();
    }

    private static String texte(Object vue, int id) {
        View racine = vue instanceof Activity ? ((Activity) vue).getWindow().getDecorView()
                : vue instanceof Dialog ? ((Dialog) vue).getWindow().getDecorView() : (View) vue;
        return ((TextView) racine.findViewById(id)).getText().toString();
    }

    /** Checks a row's account, designation, balance and, for an operation, its in and out amounts. */
    private static void verifierLigne(Activity activite, int position, String... valeurs) {
        View vue = ligne(activite, position);
        int[] ids = {R.id.txt_compte, R.id.txt_designation, R.id.txt_solde, R.id.txt_entreee, R.id.txt_sortie};
        for (int i = 0; i < valeurs.length; i++) {
            assertEquals(valeurs[i], texte(vue, ids[i]));
        }
    }

    private static personnelActivity ouvrirClients() throws Exception {
        personnelActivity activite = Robolectric.buildActivity(personnelActivity.class).setup().get();
        Outils.attendre(() -> lignes(activite) == 3);
        return activite;
    }

    private static detailClientActivity ouvrirCompte(personnelActivity clients, int rangee) throws Exception {
        ligne(clients, rangee).performClick();
        detailClientActivity activite = Robolectric.buildActivity(detailClientActivity.class,
                shadowOf(clients).getNextStartedActivity()).setup().get();
        Outils.attendre(() -> !texte(activite, R.id.txt_total_solde).isEmpty());
        return activite;
    }

    private static void choisirDate(int annee, int mois, int jour) {
        DatePickerDialog selecteur = (DatePickerDialog) ShadowDialog.getLatestDialog();
        selecteur.updateDate(annee, mois, jour);
        selecteur.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void clientsListesAvecSoldeRechercheEtLigneOuvreLeCompte() throws Exception {
        Outils.connecter();
        home accueil = Robolectric.buildActivity(home.class).setup().get();
        accueil.findViewById(R.id.bouton_menu).performClick();
        accueil.findViewById(R.id.rapport).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_personnlll).performClick();
        personnelActivity clients = Robolectric.buildActivity(personnelActivity.class,
                shadowOf(accueil).getNextStartedActivity()).setup().get();
        Outils.attendre(() -> lignes(clients) == 3);
        verifierLigne(clients, 0, "411001", "Client SOCOMI SARL", "3,000");
        verifierLigne(clients, 1, "411002", "Client Brasserie du Katanga", "0");
        verifierLigne(clients, 2, "411003", "Client Minerais Express", "2,000");

        Outils.attendre(() -> shadowOf(clients).getOptionsMenu() != null);
        ((SearchView) shadowOf(clients).getOptionsMenu().findItem(R.id.action_recherche).getActionView()).setQuery("minerais", true);
        Outils.attendre(() -> lignes(clients) == 1);
        assertEquals("2,000", texte(ouvrirCompte(clients, 0), R.id.txt_total_solde));
    }

    @Test
    public void compteTrieParDateAvecSoldeCumuleTotauxEtDialogueDOperation() throws Exception {
        detailClientActivity compte = ouvrirCompte(ouvrirClients(), 0);
        assertEquals(3, lignes(compte));
        verifierLigne(compte, 0, "411001", "M001/Transport de 30 t de cuivre", "4,500", "4,500", "0");
        verifierLigne(compte, 1, "411001", "M021/Virement SOCOMI", "1,500", "0", "3,000");
        verifierLigne(compte, 2, "411001", "M012/Transport de matériel minier", "3,000", "1,500", "0");
        assertEquals("6,000", texte(compte, R.id.txt_total_entreee));
        assertEquals("3,000", texte(compte, R.id.txt_total_sortie));
        assertEquals("3,000", texte(compte, R.id.txt_total_solde));
        assertEquals(View.GONE, compte.findViewById(R.id.card_emptyLiiste).getVisibility());

        ligne(compte, 1).performClick();
        Dialog operation = ShadowDialog.getLatestDialog();
        assertEquals("FACTURE  No : M021", texte(operation, R.id.txt_titre_facture));
        assertEquals(AN + "-02-01", texte(operation, R.id.txt_datee));
        assertEquals("Règlement client", texte(operation, R.id.text_details));
        assertEquals("Client SOCOMI SARL", texte(operation, R.id.txt_nom_client));
    }

    @Test
    public void periodeSansMouvementAfficheLaCarteVide() throws Exception {
        detailClientActivity compte = ouvrirCompte(ouvrirClients(), 0);
        TextView debut = compte.findViewById(R.id.txt_date1);
        ((ViewGroup) debut.getParent()).getChildAt(2).performClick();
        choisirDate(2019, 0, 1);
        choisirDate(2019, 11, 31);
        Outils.attendre(() -> compte.findViewById(R.id.card_emptyLiiste).getVisibility() == View.VISIBLE);
        assertEquals("Du : 2019-01-01", debut.getText().toString());
        assertEquals("Au : 2019-12-31", texte(compte, R.id.txt_date2));
        assertEquals(View.GONE, compte.findViewById(R.id.pullToRefresh).getVisibility());
        assertEquals("0", texte(compte, R.id.txt_total_entreee));
    }
}
