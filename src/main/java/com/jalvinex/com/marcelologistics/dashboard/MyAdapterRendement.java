/*
 * Binds vehicle yield records to the rows of a RecyclerView, one row per element of the list it
 * was given. The adapter keeps the caller's list rather than a copy, and getItemCount reads its
 * size at each layout. The caller must therefore refill that same list and call
 * notifyDataSetChanged. Each bind fills six text fields, formats the four amounts through
 * format_double and stripes the row gray or white by position.
 */
package com.jalvinex.com.marcelologistics.dashboard;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvinex.com.marcelologistics.DAO.rendementVehiculesObject;
import com.jalvinex.com.marcelologistics.R;
import com.jalvinex.com.marcelologistics.mes_classes.format_double;

import java.util.List;

/**
 * Une ligne par vehicule du tableau de bord, rayee gris/blanc comme les autres listes.
 */
public class MyAdapterRendement extends RecyclerView.Adapter<MyAdapterRendement.MyViewHolderAMI> {
    /**
     * The caller's list itself; changes to it show only after the caller notifies the adapter.
     */
    List<rendementVehiculesObject> list;
    Activity context;

    public MyAdapterRendement(Activity context, List<rendementVehiculesObject> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public MyViewHolderAMI onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_rendement_vehicule, parent, false);
        return new MyViewHolderAMI(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolderAMI holder, int position) {
        holder.bind(list.get(position));
        // Both branches set a colour because a recycled row keeps the colour of its last position;
        // positions 0, 2, 4 are gray and 1, 3, 5 white.
        if (position % 2 == 0) {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.grayColor));
        } else {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolderAMI extends RecyclerView.ViewHolder {
        private TextView txt_designation, txt_plaque_vehicules, txt_entreee, txt_sortie, txt_resultat, txt_rendement;

        public MyViewHolderAMI(View itemView) {
            super(itemView);
            txt_designation = itemView.findViewById(R.id.txt_designation);
            txt_plaque_vehicules = itemView.findViewById(R.id.txt_plaque_vehicules);
            txt_entreee = itemView.findViewById(R.id.txt_entreee);
            txt_sortie = itemView.findViewById(R.id.txt_sortie);
            txt_resultat = itemView.findViewById(R.id.txt_resultat);
            txt_rendement = itemView.findViewById(R.id.txt_rendement);
        }

        public void bind(rendementVehiculesObject myObject) {
            // A new formatter is built for each bound row.
            format_double format = new format_double();
            txt_designation.setText(myObject.getDisignationVehicul());
            txt_plaque_vehicules.setText(myObject.getPlaque());
            txt_entreee.setText(format.getDoubleFormated(myObject.getSEntree()));
            txt_sortie.setText(format.getDoubleFormated(myObject.getSSortie()));
            txt_resultat.setText(format.getDoubleFormated(myObject.getResultat()));
            // The yield gets the same number formatting as the amounts, followed by a space and a
            // percent sign.
            txt_rendement.setText(format.getDoubleFormated(myObject.getRendment()) + " %");
        }
    }
}
