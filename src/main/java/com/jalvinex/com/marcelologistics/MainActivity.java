/*
 * Login screen: if the username and password fields pass IsInputTextEmpty, it starts the login
 * task with their text and the progress bar. The options menu opens a dialog to save the server
 * address under "adresseServeur" in the private preferences "myPref", filled with the value
 * currently saved.
 */
package com.jalvinex.com.marcelologistics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvinex.com.marcelologistics.mes_classes.IsInputTextEmpty;
import com.jalvinex.com.marcelologistics.serveur.login;

public class MainActivity extends AppCompatActivity {


    ProgressBar progressBar;
    EditText ed_username,ed_password;
    SharedPreferences sharedPref;
    /**
     * A single editor is made in onCreate and reused for every save.
     */
    SharedPreferences.Editor editorr;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        sharedPref = getSharedPreferences("myPref", Context.MODE_PRIVATE);
        editorr = sharedPref.edit();

        ed_username=findViewById(R.id.ed_username);
        ed_password=findViewById(R.id.ed_password);
        progressBar=findViewById(R.id.progressBar);

    }


    public void loginClick(View view) {


        // Username is checked first, so the password is checked only when a username is typed; the
        // empty branches just stop the login.
        if(new IsInputTextEmpty().isEditeTextEmpty(ed_username)){

        }else if(new IsInputTextEmpty().isEditeTextEmpty(ed_password)){

        }else {

            // Passes the raw field text, untrimmed, with false as the last argument.
            new login(this,progressBar,ed_username.getText().toString(),ed_password.getText().toString(),false).execute();


        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_login,menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==R.id.action_serveur){

            // A new dialog is built each time the menu item is chosen.
            final AlertDialog alertDialog= new AlertDialog.Builder(this).create();
            alertDialog.setCancelable(true);

            View view= LayoutInflater.from(this).inflate(R.layout.view_dialogue_serveur,null);

            alertDialog.setView(view);

            final EditText ed_adresseur=view.findViewById(R.id.ed_adresse_serveur);
            TextView btn_conf_serveur=view.findViewById(R.id.btn_conf_serveur);



            // Shows an empty field when no address has been saved yet.
            ed_adresseur.setText(sharedPref.getString("adresseServeur",""));


            btn_conf_serveur.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                        // Saves the text exactly as typed; apply queues an asynchronous write and
                        // commit then writes synchronously.
                        editorr.putString("adresseServeur",ed_adresseur.getText().toString());
                        editorr.apply();
                        editorr.commit();
                        Toast.makeText(MainActivity.this, "Configuration reussie", Toast.LENGTH_SHORT).show();
                        alertDialog.dismiss();
                }
            });




            alertDialog.show();
        }
        // Other menu items fall through to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
