/*
 * Shows the values returned by utilisateur's getDesignationUt and getFonctionUt in two text views,
 * and closes the screen when the action bar's up arrow is tapped.
 */
package com.jalvinex.com.marcelologistics.profile;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import com.jalvinex.com.marcelologistics.DAO.utilisateur;
import com.jalvinex.com.marcelologistics.R;

public class profileActivity extends AppCompatActivity {
TextView txt_usernam,txt_job_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        setTitle("Profile");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        txt_usernam=findViewById(R.id.txt_usernam);
        txt_job_title=findViewById(R.id.txt_job_title);

        txt_usernam.setText(new utilisateur(this).getDesignationUt());
        txt_job_title.setText(new utilisateur(this).getFonctionUt());
    }

   public boolean onOptionsItemSelected(MenuItem item) {
        // The home id is the up arrow enabled in onCreate. Finishing returns to the previous
        // activity, and every item still falls through to the default handling.
        if(item.getItemId()==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
