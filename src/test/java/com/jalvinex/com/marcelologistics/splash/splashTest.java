package com.jalvinex.com.marcelologistics.splash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.jalvinex.com.marcelologistics.MainActivity;
import com.jalvinex.com.marcelologistics.Outils;
import com.jalvinex.com.marcelologistics.home.home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class splashTest {

    @Test
    public void sansConnexionOuvreLaConnexion() throws Exception {
        Intent suivante = lancer();
        System.out.println("Ecran ouvert : " + suivante.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), suivante.getComponent().getClassName());
        assertEquals("LIGNE", Outils.preferences().getString("modeConnexion", ""));
    }

    private Intent lancer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent lanceur = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        splash activite = Robolectric.buildActivity(splash.class, lanceur).setup().get();
        Outils.attendre(() -> shadowOf(activite).peekNextStartedActivity() != null);
        return shadowOf(activite).getNextStartedActivity();
    }

    @Test
    public void connexionStockeeOuvreHome() throws Exception {
        Outils.connecter();
        assertEquals(home.class.getName(), lancer().getComponent().getClassName());
    }

    @Test
    public void reglagesStockesGardesEtManquantsMisParDefaut() throws Exception {
        SharedPreferences prefs = Outils.preferences();
        prefs.edit().putString("adresseServeur", "serveur-test:8080").commit();
        lancer();
        assertEquals("serveur-test:8080", prefs.getString("adresseServeur", ""));
        assertEquals("LIGNE", prefs.getString("modeConnexion", ""));

        prefs.edit().clear().putString("modeConnexion", "HORS LIGNE").commit();
        lancer();
        assertEquals("app-server.example", prefs.getString("adresseServeur", ""));
        assertEquals("HORS LIGNE", prefs.getString("modeConnexion", ""));
    }
}
