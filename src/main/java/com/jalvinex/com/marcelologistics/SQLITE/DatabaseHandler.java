/*
 * Opens the app's SQLite file at schema version 1, creates three tables on first open, and offers
 * insert, update and query helpers over them. Callers share one instance through getInstance.
 * Every helper fetches the writable database itself, so no call order is needed after
 * construction. insertVehicules falls back to updateTable when its insert fails, and the get
 * methods return raw Cursors to the caller.
 */
package com.jalvinex.com.marcelologistics.SQLITE;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the tables tInformationVehicule, tperonnnel and tpiece_new, at schema version 1.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "marcellologistics.db";
    private static DatabaseHandler mInstance = null;
    Context context;


    public DatabaseHandler(Context context) {
        // With version 1 and an empty onUpgrade, onCreate runs only when the database file does
        // not yet exist. A changed table definition therefore reaches existing installs only if
        // the version is raised and onUpgrade handles it.
        super(context, DATABASE_NAME, null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // CodeVehicule is UNIQUE, which is what insertVehicules relies on to replace an existing
        // vehicle instead of adding a second row for the same code.
        db.execSQL("CREATE TABLE `tInformationVehicule` (\n" +
                "  `id` INTEGER PRIMARY KEY NOT NULL,\n" +
                "  `CodeVehicule`   UNIQUE NOT NULL,\n" +
                "  `DisignationVehicul` varchar(100) NOT NULL,\n" +
                "  `Plaque` varchar(60) NOT NULL,\n" +
                "  `NumeroEngins` varchar(60) NOT NULL,\n" +
                "  `AnneeFabication` varchar(60) NOT NULL,\n" +
                "  `Chauffeur` varchar(100) NOT NULL,\n" +
                "  `Aides` int(60) NOT NULL,\n" +
                "  `etatUpload` int(11) NOT NULL DEFAULT 0\n" +
                ")");
        db.execSQL("CREATE TABLE `tperonnnel` (`id` INTEGER PRIMARY KEY NOT NULL)");
        db.execSQL("CREATE TABLE `tpiece_new` (`id` INTEGER PRIMARY KEY NOT NULL, `id_categorie` int(11))");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean insertVehicules(String CodeVehicule, String DisignationVehicul, String Plaque, String NumeroEngins, String AnneeFabication, String Chauffeur, String Aides, int etatUpload) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("CodeVehicule", CodeVehicule);
        contentValues.put("DisignationVehicul", DisignationVehicul);
        contentValues.put("Plaque", Plaque);
        contentValues.put("NumeroEngins", NumeroEngins);
        contentValues.put("AnneeFabication", AnneeFabication);
        contentValues.put("Chauffeur", Chauffeur);
        contentValues.put("Aides", Aides);
        contentValues.put("etatUpload", etatUpload);

        // CONFLICT_REPLACE makes a duplicate CodeVehicule delete the old row and insert the new
        // one, and result is then the new row id. -1 comes back only when the insert itself fails.
        long result = db.insertWithOnConflict("tInformationVehicule", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
        if (result == -1) {
            // On failure the same values are written over the row whose CodeVehicule matches, and
            // false tells the caller the insert did not happen.
            updateTable("tInformationVehicule", "CodeVehicule", CodeVehicule, contentValues);
            return false;
        } else
            return true;
    }

    public void updateEtatUpload(String table, String intitule, String value, String CodeInspection) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues initialValues = new ContentValues();
        initialValues.put("etatUpload", value);

        // The column name is joined into the WHERE text while the value is bound through the
        // placeholder. Example: ("tInformationVehicule", "CodeVehicule", "1", "V01") sets
        // etatUpload to 1 on every row whose CodeVehicule is V01. If no row matches, nothing
        // changes.
        db.update(table, initialValues, intitule + " = ?",
                new String[]{String.valueOf(CodeInspection)});
    }

    public void updateTable(String table, String intitule, String value, ContentValues contentValues) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.update(table, contentValues, intitule + " = ?",
                new String[]{String.valueOf(value)});
    }

    public Cursor getVehicules() {
        SQLiteDatabase db = this.getWritableDatabase();
        // The Cursor is left open for the caller to read and close. The same holds for the other
        // get methods.
        Cursor res = db.rawQuery("SELECT * FROM tInformationVehicule", null);
        return res;
    }

    public Cursor getPersonnel() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("SELECT * FROM tperonnnel ", null);
        return res;
    }

    public Cursor getPiece() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("SELECT * FROM tpiece_new", null);
        return res;
    }

    public Cursor getPiece(int position) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns only the pieces whose id_categorie equals position.
        Cursor res = db.rawQuery("SELECT * FROM tpiece_new WHERE id_categorie = '" + position + "'", null);
        return res;
    }

    public static DatabaseHandler getInstance(Context ctx) {

        // Use the application context, which will ensure that you
        // don't accidentally leak an Activity's context.
        if (mInstance == null) {
            // The instance is created on the first call only. Later calls return the same object
            // whatever context they pass.
            mInstance = new DatabaseHandler(ctx.getApplicationContext());
        }
        return mInstance;
    }

}
