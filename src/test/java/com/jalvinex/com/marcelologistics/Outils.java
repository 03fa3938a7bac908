package com.jalvinex.com.marcelologistics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.jalvinex.com.marcelologistics.SQLITE.DatabaseHandler;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.StringJoiner;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

import apiserver.ApiServer;

/**
 * Test helpers: the stub API server on its sample data, the app's preferences, waiting for
 * the screens' AsyncTasks, which run on real threads under the paused looper, and reading screens.
 */
public final class Outils {

    private Outils() {
    }

    /** The app's preferences, "myPref". */
    public static SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("myPref", Context.MODE_PRIVATE);
    }

    /** Starts the server on stubs/api/data and points "adresseServeur" at it, as the server dialog does. */
    public static ApiServer demarrerServeur() throws Exception {
        ApiServer serveur = new ApiServer(Paths.get("stubs/api/data"));
        preferences().edit().putString("adresseServeur", "127.0.0.1:" + serveur.start(0)).commit();
        // An earlier test's AsyncTasks (home's vehicle import) must end before the database is reset.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        attendre(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        // DatabaseHandler keeps its instance in a static field, while each test has a new application.
        Field instance = DatabaseHandler.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        return serveur;
    }

    /** Points "adresseServeur" at a port where no server listens, as a wrong address in the server dialog does. */
    public static void couperServeur() {
        preferences().edit().putString("adresseServeur", "127.0.0.1:1").commit();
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

    /** Waits, without running the main looper, until the AsyncTasks started by execute() are done in the background. */
    public static void attendreFond() throws Exception {
        Executor serie = AsyncTask.SERIAL_EXECUTOR;
        Field active = serie.getClass().getDeclaredField("mActive");
        Field enAttente = serie.getClass().getDeclaredField("mTasks");
        active.setAccessible(true);
        enAttente.setAccessible(true);
        for (int i = 0; i < 200 && (active.get(serie) != null || !((Collection<?>) enAttente.get(serie)).isEmpty()); i++) {
            Thread.sleep(50);
        }
    }

    /**
     * Runs the list's filtering alone, as Android's filter thread does before it hands the result to
     * the main thread (Robolectric runs both steps at once), and gives the row count the list then reads.
     */
    public static int lignesPendantLeFiltrage(RecyclerView liste, String requete) throws Exception {
        Method filtrage = Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
        filtrage.setAccessible(true);
        filtrage.invoke(((Filterable) liste.getAdapter()).getFilter(), requete);
        return liste.getAdapter().getItemCount();
    }

    /** Checks that the next activity started from activite is a classe, and starts it. */
    public static <T extends Activity> T suivre(Activity activite, Class<T> classe) {
        Intent suivante = shadowOf(activite).getNextStartedActivity();
        assertEquals(classe.getName(), suivante.getComponent().getClassName());
        return Robolectric.buildActivity(classe, suivante).setup().get();
    }

    /** The row at position, the list laid out 1080 x 4000 px so that every row of the sample data is. */
    public static View ligne(RecyclerView liste, int position) {
        liste.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY));
        liste.layout(0, 0, 1080, 4000);
        return liste.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the TextView with that id under vue, or those of several joined by "|". */
    public static String texte(View vue, int... ids) {
        StringJoiner texte = new StringJoiner("|");
        for (int id : ids) {
            texte.add(((TextView) vue.findViewById(id)).getText());
        }
        return texte.toString();
    }

    /** The text of the activity's TextView with that id. */
    public static String texte(Activity activite, int id) {
        return texte(activite.getWindow().getDecorView(), id);
    }

    /** What a pull does once the spinner is in place: the spinner shows and the listener runs. */
    public static void tirer(SwipeRefreshLayout tirette) throws Exception {
        Field ecouteur = SwipeRefreshLayout.class.getDeclaredField("mListener");
        ecouteur.setAccessible(true);
        tirette.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ecouteur.get(tirette)).onRefresh();
    }

    /** Picks that date in the latest DatePickerDialog and confirms it (mois from 0). */
    public static void choisirDate(int annee, int mois, int jour) {
        DatePickerDialog selecteur = (DatePickerDialog) ShadowDialog.getLatestDialog();
        selecteur.updateDate(annee, mois, jour);
        selecteur.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Confirms that date in the latest DatePickerDialog as its button does, without running the main looper. */
    public static void confirmerDate(int annee, int mois, int jour) {
        DatePickerDialog selecteur = (DatePickerDialog) ShadowDialog.getLatestDialog();
        selecteur.updateDate(annee, mois, jour);
        selecteur.onClick(selecteur, DialogInterface.BUTTON_POSITIVE);
    }
}
