/*
 * Work orders screen with two tabs: a ViewPager whose adapter gives fragment_en_cours at position
 * 0 and fragment_valider at position 1. The TabLayout takes its tab titles from getPageTitle. The
 * Up arrow finishes the activity.
 */
package com.jalvinex.com.marcelologistics.ordreTravaill;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.jalvinex.com.marcelologistics.R;

/**
 * Ordres de travail en deux onglets: en cours (fragment_en_cours) et valides (fragment_valider).
 */
public class odreTravailActivy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_odre_travail);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Ordres de travail");

        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when it holds no fragment for that
                // position, so each position normally gets one instance while the manager keeps
                // it.
                return position == 0 ? new fragment_en_cours() : new fragment_valider();
            }

            @Override
            public int getCount() {
                // With a count of 2, the only positions are 0 and 1, so each else branch serves
                // position 1 only.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // These titles are read by the TabLayout once setupWithViewPager links it to this
                // pager.
                return position == 0 ? "En cours" : "Validés";
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishing closes both tabs along with the activity.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
