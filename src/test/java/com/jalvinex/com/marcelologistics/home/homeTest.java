/*
 * Robolectric tests of the home screen, which is built fresh for each test after an ApiServer
 * starts and Outils.connecter runs. They check the header's name and role, the import of vehicles
 * into SQLite, the menu toggle, both logout paths, and the screens that the menu and the reports
 * dialog open. vehicules reads stored rows back through DatabaseHandler, and ouvert reads the next
 * activity that home started.
 */
package com.jalvinex.com.marcelologistics.home;

import static com.jalvinex.com.marcelologistics.Outils.suivre;
import static com.jalvinex.com.marcelologistics.Outils.texte;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Looper;

import com.jalvinex.com.marcelologistics.Clients.personnelActivity;
import com.jalvinex.com.marcelologistics.MainActivity;
import com.jalvinex.com.marcelologistics.Outils;
import com.jalvinex.com.marcelologistics.R;
import com.jalvinex.com.marcelologistics.SQLITE.DatabaseHandler;
import com.jalvinex.com.marcelologistics.profile.profileActivity;
import com.jalvinex.com.marcelologistics.vehicules.listeVehiculesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class homeTest {

    private ApiServer serveur;
    /**
     * Kept so that a test can recreate the same activity and make it run its import again.
     */
    private ActivityController<home> controleur;
    private home activite;

    @Before
    public void demarrer() throws Exception {
        serveur = Outils.demarrerServeur();
        Outils.connecter();
        controleur = Robolectric.buildActivity(home.class).setup();
        activite = controleur.get();
    }

    @After
    public void arreter() {
        serveur.stop();
    }

    /** The first n columns of each stored vehicle, joined by "|". */
    private List<String> vehicules(int n) {
        List<String> lignes = new ArrayList<>();
        // The cursor is closed by try-with-resources. Column 0 is always read, so n below 1 still
        // yields one column per row.
        try (Cursor c = DatabaseHandler.getInstance(activite).getVehicules()) {
            while (c.moveToNext()) {
                // A NULL column comes back from getString as null. Passing it to the StringBuilder
                // constructor throws, while append writes "null"; the "||" expected for the fourth
                // vehicle means that column holds an empty string.
                StringBuilder ligne = new StringBuilder(c.getString(0));
                for (int i = 1; i < n; i++) {
                    ligne.append('|').append(c.getString(i));
                }
                lignes.add(ligne.toString());
            }
        }
        return lignes;
    }

    private String ouvert() {
        // getNextStartedActivity removes the intent it returns, so repeated calls read starts in
        // order. It returns null once none remains, and this call then throws.
        return shadowOf(activite).getNextStartedActivity().getComponent().getClassName();
    }

    private AlertDialog confirmationDeconnexion() {
        // Opens the logout confirmation from the options menu and checks its message before the
        // test presses a button.
        shadowOf(activite).clickMenuItem(R.id.acton_deconnexion);
        AlertDialog dialogue = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Voulez-vous vraiment vous déconnecter ?", shadowOf(dialogue).getMessage().toString());
        return dialogue;
    }

    @Test
    public void afficheNomEtFonction() {
        assertEquals("Marie Kalala", texte(activite, R.id.txt_nommm));
        assertEquals("Administrateur", texte(activite, R.id.txt_fonction_user));
    }

    @Test
    public void importeLesVehiculesDansSQLite() throws Exception {
        // The test waits for four stored ids before reading all nine columns, since the import
        // finishes after setup returns.
        Outils.attendre(() -> vehicules(1).size() == 4);
        assertEquals(Arrays.asList(
                "1|V001|Camion Mercedes Actros|1234AB01|ENG-45871|2015|Joseph Mbuyi Kasongo|Paul Kalonji|1",
                "2|V002|Camion Volvo FH12|5678CD02|ENG-77410|2012|Patrick Tshibangu Kalenga|Eric Banza|1",
                "3|V003|Camion-citerne Scania R420|9012EF03|ENG-30215|2018|Didier Ngoy Mutombo|Luc Mwamba, Serge Kazadi|1",
                "4|V004|Pick-up Toyota Hilux|3456GH04|ENG-11902|2020|André Kabeya Lukusa||1"), vehicules(9));
    }

    @Test
    public void unSecondImportRemplaceSansDoubler() throws Exception {
        Outils.attendre(() -> vehicules(1).size() == 4);
        // Recreating the activity runs the import again. The same four codes come back with ids 5
        // to 8, so the earlier rows were replaced rather than kept beside the new ones.
        controleur.recreate();
        activite = controleur.get();
        // Id "8" belongs to the fourth row of the second import, so seeing it means that import
        // has stored all four rows.
        Outils.attendre(() -> vehicules(1).contains("8"));
        assertEquals(Arrays.asList("5|V001", "6|V002", "7|V003", "8|V004"), vehicules(2));
    }

    @Test
    public void leBoutonMenuOuvrePuisFermeLeMenu() {
        // While the menu is closed, its views are absent from the hierarchy rather than hidden, so
        // findViewById returns null.
        assertNull(activite.findViewById(R.id.deconnexion));
        activite.findViewById(R.id.bouton_menu).performClick();
        assertTrue(activite.findViewById(R.id.deconnexion).isShown());
        activite.findViewById(R.id.bouton_menu).performClick();
        assertNull(activite.findViewById(R.id.deconnexion));
    }

    @Test
    public void confirmerLaDeconnexionEffaceToutEtOuvreLaConnexion() {
        confirmationDeconnexion().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the dialog's click work run before the preferences and the
        // started activity are checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming clears every stored preference, starts MainActivity and finishes home.
        assertTrue(Outils.preferences().getAll().isEmpty());
        assertEquals(MainActivity.class.getName(), ouvert());
        assertTrue(activite.isFinishing());
    }

    @Test
    public void annulerLaDeconnexionGardeTout() {
        AlertDialog dialogue = confirmationDeconnexion();
        dialogue.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialogue.isShowing());
        // Cancelling leaves the stored session as it was, with isConnected still "truee".
        assertEquals("truee", Outils.preferences().getString("isConnected", ""));
        assertEquals("Marie Kalala", Outils.preferences().getString("DesignationUt", ""));
        assertNull(shadowOf(activite).getNextStartedActivity());
        assertFalse(activite.isFinishing());
    }

    @Test
    public void deconnexionDuMenuBasFermeHomeSansEffacer() {
        // This bottom-menu logout only finishes home: isConnected stays stored and no activity is
        // started, unlike the confirmed logout from the options menu.
        activite.findViewById(R.id.bouton_menu).performClick();
        activite.findViewById(R.id.deconnexion).performClick();
        assertTrue(activite.isFinishing());
        assertEquals("truee", Outils.preferences().getString("isConnected", ""));
        assertNull(shadowOf(activite).getNextStartedActivity());
    }

    @Test
    public void profilAfficheNomEtFonction() {
        shadowOf(activite).clickMenuItem(R.id.acton_profile);
        profileActivity profil = suivre(activite, profileActivity.class);
        assertEquals("Marie Kalala", texte(profil, R.id.txt_usernam));
        assertEquals("Administrateur", texte(profil, R.id.txt_job_title));
    }

    @Test
    public void rapportsOuvrentVehiculesEtClients() {
        activite.findViewById(R.id.bouton_menu).performClick();
        // The reports dialog offers two buttons, one leading to the vehicle list and one to the
        // personnel screen; ouvert reads each start in turn.
        activite.findViewById(R.id.rapport).performClick();
        AlertDialog dialogue = ShadowAlertDialog.getLatestAlertDialog();
        dialogue.findViewById(R.id.btn_billan).performClick();
        assertEquals(listeVehiculesActivity.class.getName(), ouvert());
        dialogue.findViewById(R.id.btn_personnlll).performClick();
        assertEquals(personnelActivity.class.getName(), ouvert());
    }
}
