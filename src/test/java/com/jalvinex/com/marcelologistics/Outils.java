package com.jalvinex.com.marcelologistics;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.jalvinex.com.marcelologistics.SQLITE.DatabaseHandler;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import apiserver.ApiServer;

/**
 * Test helpers: the stub API server on its sample data, the app's preferences, and waiting for
 * the screens' AsyncTasks, which run on real threads under the paused looper.
 */
public final class Outils {

    private Outils() {
    }

    public static SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("myPref", Context.MODE_PRIVATE);
    }

    /** Starts the server on stubs/api/data and points "adresseServeur" at it, as the server dialog does. */
    public static ApiServer demarrerServeur() throws Exception {
        ApiServer serveur = new ApiServer(Paths.get("stubs/api/data"));
        preferences().edit().putString("adresseServeur", "127.0.0.1:" + serveur.start(0)).commit();
        // DatabaseHandler keeps its instance in a static field, while each test has a new application.
        Field instance = DatabaseHandler.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        return serveur;
    }

    /** Stores a logged-in user as login does. */
    public static void connecter() {
        preferences().edit().putString("DesignationUt", "Marie Kalala").putString("FonctionUt", "Administrateur")
                .putString("isConnected", "truee").commit();
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    public static void attendre(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("condition not met within 10 s");
    }
}
