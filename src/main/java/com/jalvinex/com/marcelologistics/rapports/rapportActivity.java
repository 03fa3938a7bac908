/*
 * Report screen where the user picks a vehicle and two dates. Vehicles are loaded once from the
 * local database into two spinners backed by parallel lists, one holding vehiculesObject and the
 * other vehiculesObjectPrime for each row. Selecting in either spinner moves the other to the same
 * index, so both show the same row. Each date field opens a calendar dialog that writes the chosen
 * day as yyyy-MM-dd text, and openBillann hands the selected vehiculesObject to billanActivity.
 */
package com.jalvinex.com.marcelologistics.rapports;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;

import com.jalvinex.com.marcelologistics.DAO.vehiculesObject;
import com.jalvinex.com.marcelologistics.DAO.vehiculesObjectPrime;
import com.jalvinex.com.marcelologistics.R;
import com.jalvinex.com.marcelologistics.SQLITE.DatabaseHandler;
import com.jalvinex.com.marcelologistics.billan.billanActivity;
import com.jalvinex.com.marcelologistics.mes_classes.DrawableClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class rapportActivity extends AppCompatActivity {
    private Spinner spn_vehicules,spn_plaque;
    private EditText ed_date_debut,ed_date_fin;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rapport);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Rapports");
        spn_vehicules=findViewById(R.id.spn_vehicules);
        spn_plaque=findViewById(R.id.spn_plaque);
        ed_date_debut=findViewById(R.id.ed_date_debut);
        ed_date_fin=findViewById(R.id.ed_date_fin);

        // Adapters are set before the listeners are attached. The index sync relies on both
        // spinners holding the same rows in the same order.
        rempliVehicules(spn_vehicules,spn_plaque);
        spn_vehicules.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Index i in one spinner is the same cursor row in the other. A Spinner calls
                // onItemSelected only when its selection actually changes, so setting an index
                // that already matches does not bounce back and loop.
                spn_plaque.setSelection(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spn_plaque.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Mirror of the listener above, keeping the vehicle spinner on the same row as the
                // plate spinner.
                spn_vehicules.setSelection(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //lorsqu'on me touche le bouton edittext de la date debut
        ed_date_debut.setOnTouchListener(new DrawableClickListener.RightDrawableClickListener(ed_date_debut) {
            @Override
            public boolean onDrawableClick() {
                // Passing the field lets one dialog method serve both dates; the picked value is
                // written straight into that field.
                dialogueGetDate(rapportActivity.this,ed_date_debut);
                return true;
            }
        });

        //lorsqu'on me touche le bouton edittext de la date fin
        ed_date_fin.setOnTouchListener(new DrawableClickListener.RightDrawableClickListener(ed_date_fin) {
            @Override
            public boolean onDrawableClick() {
                dialogueGetDate(rapportActivity.this,ed_date_fin);
                return true;
            }
        });


    }
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    /******************************************************************************************************************************
     *                  cette methode renseigne les champs des vehicules
     * ***************************************************************************************************************************/

    private void rempliVehicules(Spinner spinner, Spinner spinnerplaque){
        // Both lists are built in the same cursor pass, so position n in each comes from the same
        // vehicle row. The seven columns are read by name in the order each constructor takes
        // them.
        ArrayList<vehiculesObject> vehiculesObjectArrayList=new ArrayList<>();
        ArrayList<vehiculesObjectPrime> vehiculesObjectPrimeArrayList=new ArrayList<>();
        //création de l'objet de gestion des interactions avec la base de données
        DatabaseHandler dbHandler = DatabaseHandler.getInstance(this);
        // Every row returned by getVehicules is loaded. An empty result leaves both spinners
        // empty, and getSelectedItem then returns null.
        Cursor vehiculeCursor= dbHandler.getVehicules();

        while (vehiculeCursor.moveToNext()) {

            vehiculesObjectArrayList.add(new vehiculesObject(vehiculeCursor.getString(vehiculeCursor.getColumnIndex("CodeVehicule"))
                    ,vehiculeCursor.getString(vehiculeCursor.getColumnIndex("DisignationVehicul")),vehiculeCursor.getString(vehiculeCursor.getColumnIndex("Plaque"))
                    ,vehiculeCursor.getString(vehiculeCursor.getColumnIndex("NumeroEngins")),vehiculeCursor.getString(vehiculeCursor.getColumnIndex("AnneeFabication"))
                    ,vehiculeCursor.getString(vehiculeCursor.getColumnIndex("Chauffeur")),vehiculeCursor.getString(vehiculeCursor.getColumnIndex("Aides"))));

            vehiculesObjectPrimeArrayList.add(new vehiculesObjectPrime(vehiculeCursor.getString(vehiculeCursor.getColumnIndex("CodeVehicule"))
                    ,vehiculeCursor.getString(vehiculeCursor.getColumnIndex("DisignationVehicul")),vehiculeCursor.getString(vehiculeCursor.getColumnIndex("Plaque"))
                    ,vehiculeCursor.getString(vehiculeCursor.getColumnIndex("NumeroEngins")),vehiculeCursor.getString(vehiculeCursor.getColumnIndex("AnneeFabication"))
                    ,vehiculeCursor.getString(vehiculeCursor.getColumnIndex("Chauffeur")),vehiculeCursor.getString(vehiculeCursor.getColumnIndex("Aides"))));


        }
        // Closed once both lists are filled; the lists hold plain strings and no longer need the
        // cursor.
        vehiculeCursor.close();

        // ArrayAdapter labels each row with the object's toString(). The closed spinner uses the
        // platform simple_spinner_item layout and the open list uses layout_spiner_adapter.
        ArrayAdapter<vehiculesObject> adapteV=new ArrayAdapter<vehiculesObject>(this,android.R.layout.simple_spinner_item,vehiculesObjectArrayList);
        adapteV.setDropDownViewResource(R.layout.layout_spiner_adapter);
        adapteV.setNotifyOnChange(true);
        spinner.setAdapter(adapteV);

        ArrayAdapter<vehiculesObjectPrime> adapteVp=new ArrayAdapter<vehiculesObjectPrime>(this,android.R.layout.simple_spinner_item,vehiculesObjectPrimeArrayList);
        adapteVp.setDropDownViewResource(R.layout.layout_spiner_adapter);
        adapteVp.setNotifyOnChange(true);
        spinnerplaque.setAdapter(adapteVp);

    }
    /*******************************************************************************************************************************
     *                          Methode qui ouvre un dailog date picker
     * ****************************************************************************************************************************/

    public void dialogueGetDate(Context context, final EditText txt_view){
        DatePickerDialog datePickerDialog;

        // The dialog opens on today's date. Calendar.MONTH is zero-based, which is what
        // DatePickerDialog expects.
        Calendar newCalendar = Calendar.getInstance();
        int mYear = newCalendar.get(Calendar.YEAR);
        int mMonth = newCalendar.get(Calendar.MONTH);
        int mDay = newCalendar.get(Calendar.DAY_OF_MONTH);

        datePickerDialog = new DatePickerDialog(context, android.R.style.Theme_Holo_Dialog, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
                // A fresh Calendar keeps the current time of day, which the date-only pattern
                // drops.
                Calendar cal=Calendar.getInstance();
                cal.set(Calendar.YEAR,year);
                // monthOfYear is zero-based like Calendar.MONTH, so it is stored unchanged. For
                // example, day 5 of the third month arrives as monthOfYear 2 and formats ending in
                // -03-05.
                cal.set(Calendar.MONTH,monthOfYear);
                cal.set(Calendar.DAY_OF_MONTH,dayOfMonth);
                String sDate=sdf.format(cal.getTime());
                txt_view.setText(sDate);
            }
        }, mYear, mMonth, mDay);
        datePickerDialog.setTitle("Selectionner la dâte");
        // Asks the Holo-themed picker for a calendar grid instead of spinner wheels.
        datePickerDialog.getDatePicker().setCalendarViewShown(true);
        datePickerDialog.getDatePicker().setSpinnersShown(false);

        datePickerDialog.show();
    }

    /**
     * Takes a View, as a layout onClick handler does; nothing in this class calls it. With no
     * vehicles loaded, the myObject extra is null.
     */
    public void openBillann(View view) {
        startActivity(new Intent(this,billanActivity.class).putExtra("myObject",(vehiculesObject)spn_vehicules.getSelectedItem()));
    }
}
