/*
 * Home screen that shows the current user's designation and function, a bottom sheet menu and an
 * options menu. onCreate fills the header, builds the sheet, wires the floating button to toggle
 * it, and starts the background vehicle download. Sheet entries either dismiss the sheet and start
 * another activity, or open the report dialog built by menuu. The options menu opens the profile,
 * or logs out after a confirmation by clearing the "myPref" preferences and returning to
 * MainActivity.
 */
package com.jalvinex.com.marcelologistics.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvinex.com.marcelologistics.Clients.personnelActivity;
import com.jalvinex.com.marcelologistics.DAO.utilisateur;
import com.jalvinex.com.marcelologistics.MainActivity;
import com.jalvinex.com.marcelologistics.R;
import com.jalvinex.com.marcelologistics.dashboard.dashboardActivity;
import com.jalvinex.com.marcelologistics.getDataFromDistantServer.chargementDataAnsyc;
import com.jalvinex.com.marcelologistics.ordreTravaill.odreTravailActivy;
import com.jalvinex.com.marcelologistics.planVoyage.planVoyageActivityNoTabs;
import com.jalvinex.com.marcelologistics.profile.profileActivity;
import com.jalvinex.com.marcelologistics.vehicules.listeVehiculesActivity;
import com.mingle.sweetpick.CustomDelegate;
import com.mingle.sweetpick.SweetSheet;

public class home extends AppCompatActivity {

    FloatingActionButton bouton_menu ;
    private SweetSheet mSweetSheet;

    TextView txt_nommm ;
    TextView txt_fonction_user;

    SharedPreferences sharedPref;
    /**
     * The editor is created once here and used only by the logout confirmation in
     * onOptionsItemSelected.
     */
    SharedPreferences.Editor editorr ;

    Button menu_btn ;

    private RelativeLayout rl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        setTitle( "Home" );
        /* bouton menu en bas */
        bouton_menu = findViewById(R.id.bouton_menu);

        txt_nommm = findViewById(R.id.txt_nommm);
        txt_fonction_user = findViewById(R.id.txt_fonction_user);

        rl = findViewById(R.id.rl);
        // These preferences are wiped on logout from the options menu.
        sharedPref = getSharedPreferences( "myPref" , MODE_PRIVATE );
        editorr = sharedPref.edit();
        // Each line creates its own utilisateur from this activity; the texts are set only in
        // onCreate and are not refreshed when the activity resumes.
        txt_nommm.setText( new utilisateur( this ).getDesignationUt() );
        txt_fonction_user.setText( new utilisateur (this).getFonctionUt() );

        // Must run before the listener below can fire, because onClick calls toggle on
        // mSweetSheet.
        setupCustomView();

        /* si l'on click losr du menu bas */
        bouton_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               mSweetSheet.toggle();
            }
        });

        // Starts a new download every time onCreate runs, so a recreated activity starts another
        // one.
        new chargementDataAnsyc( this ).execute();
    }



    private void setupCustomView() {
        // The sheet attaches to rl, so rl must already be looked up before setupCustomView is
        // called.
        mSweetSheet = new SweetSheet(rl);
        CustomDelegate customDelegate = new CustomDelegate(true,
                                            CustomDelegate.AnimationType.DuangLayoutAnimation);
        View view = LayoutInflater.from(this).inflate(R.layout.menu_accueil, null, false);
        customDelegate.setCustomView(view);
        mSweetSheet.setDelegate(customDelegate);

        view.findViewById(R.id.planvoyage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed before navigating, so it is closed when the user comes
                // back to this screen.
                mSweetSheet.dismiss();
                startActivity( new Intent( home.this , planVoyageActivityNoTabs.class ));
            }
        });

        view.findViewById(R.id.ordretravail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSweetSheet.dismiss();
                startActivity( new Intent( home.this , odreTravailActivy.class ));
            }
        });

        view.findViewById(R.id.sync).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSweetSheet.dismiss();
            }
        });

        view.findViewById(R.id.deconnexion).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This entry only finishes the activity; unlike the options-menu logout, it does
                // not clear the preferences or start MainActivity.
                finish();
            }
        });

        view.findViewById(R.id.rapport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is not dismissed here, so it stays open beneath the report dialog.
                menuu();
            }
        });

        view.findViewById(R.id.fermer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSweetSheet.dismiss();
            }
        });

        view.findViewById(R.id.dashbordd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSweetSheet.dismiss();
                startActivity( new Intent( home.this , dashboardActivity.class ));
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate( R.menu.menu_home , menu );
        return super.onCreateOptionsMenu( menu );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){
            case R.id.acton_deconnexion :

               // Declared final so the ANNULER listener can dismiss this same dialog.
               final AlertDialog alertDialog = new AlertDialog.Builder(home.this).create();

                alertDialog.setTitle("Confirmation" );
                alertDialog.setMessage("Voulez-vous vraiment vous déconnecter ?");
                // Back presses and taps outside do not close the dialog, so the user must pick one
                // of its two buttons.
                alertDialog.setCancelable(false);

                //si on clique sur le boutton oui
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "CONFIRMER", new DialogInterface.OnClickListener() {
                    public void onClick(  DialogInterface dialog,   int which) {

                        // commit writes synchronously, so every key in "myPref" is removed before
                        // MainActivity starts.
                        editorr.clear().commit();

                        startActivity( new Intent( home.this , MainActivity.class ) );
                        // Finishing removes home from the back stack, so Back from MainActivity
                        // does not return to this screen.
                        finish();
                    }
                });

// si on clique sur le bouton non
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "ANNULER", new DialogInterface.OnClickListener() {
                    public void onClick( DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                });

                alertDialog.show();
                break;

            case R.id.acton_profile:
                startActivity( new Intent(home.this , profileActivity.class ));
                break;
        }


        return super.onOptionsItemSelected( item );
    }

    /**
     * Inflates the report layout into a plain AlertDialog and wires its two entries after show.
     * Lookups go through the inflated view rather than the dialog, so they work whatever the show
     * order. Neither listener dismisses the dialog, so it is still showing when the user comes
     * back from the started activity.
     */
    private void menuu(){
        AlertDialog alertDialog = new AlertDialog.Builder( home.this ).create();
        View view = LayoutInflater.from( this ).inflate( R.layout.menu_rapport_dialogue , null );
        alertDialog.setView( view );
        alertDialog.show();

        TextView btn_billan = view.findViewById( R.id.btn_billan );
        TextView btn_personnel = view.findViewById( R.id.btn_personnlll );

        btn_billan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity( new Intent( home.this , listeVehiculesActivity.class ));
            }
        });

        btn_personnel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity( new Intent( home.this , personnelActivity.class ));
            }
        });
    }
}
