/*
 * Binds travel-plan rows into a list. Rows alternate gray and white, a row with a blank invoice
 * sum gets an alert colour, and a tap opens the detail screen. list holds every row and listResult
 * the rows shown; both start as the same list. getFilter sets listResult to either that list or a
 * new list of rows matching a case-insensitive search on plate, vehicle designation, plan
 * designation or vehicle code. The view holder copies the fields into its TextViews and formats
 * SSEntree as a number when it parses.
 */
package com.jalvinex.com.marcelologistics.planVoyage;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.jalvinex.com.marcelologistics.DAO.planDeVoyageObject;
import com.jalvinex.com.marcelologistics.R;
import com.jalvinex.com.marcelologistics.mes_classes.format_double;

import java.util.ArrayList;
import java.util.List;

public class MyAdapterPV extends RecyclerView.Adapter<MyAdapterPV.MyViewHolderAMI> implements Filterable {
    /**
     * The full row set, which the filter reads but never changes.
     */
    List<planDeVoyageObject> list;
    /**
     * The rows on screen. getItemCount and onBindViewHolder read only this list, so both reflect
     * the last filter result.
     */
    List<planDeVoyageObject> listResult;
    Activity context;

    public MyAdapterPV(Activity context, List<planDeVoyageObject> list) {
        this.list = list;
        this.context = context;
        this.listResult = list;
    }

    @Override
    public MyViewHolderAMI onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_liste_plan_voyage, parent, false);
        MyViewHolderAMI myViewHolderAMI = new MyViewHolderAMI(view);
        return myViewHolderAMI;
    }

    @Override
    public void onBindViewHolder(MyViewHolderAMI holder, final int position) {
        // Declared final so the click listener below can capture the row bound at this position.
        final planDeVoyageObject myObject = listResult.get(position);
        holder.bind(myObject);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, planVoyageDetailActivity.class);
                // The row object itself travels in the Intent. This putExtra overload compiles
                // only because planDeVoyageObject is Serializable or Parcelable.
                intent.putExtra("myObject", myObject);
                intent.putExtra("isPV", true);
                context.startActivity(intent);
            }
        });

        // Even positions are gray and odd ones white: 0 gray, 1 white, 2 gray. Both branches set a
        // colour because a recycled holder keeps the previous row's background.
        if (position % 2 == 0) {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.grayColor));
        } else {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        //alerte
        try {
            // Runs after the stripe colour, so it overrides it. A SommeFacure of "" or "   " trims
            // to length 0 and gets the alert colour. If the getter throws, the catch logs it and
            // the stripe colour stays.
            if (myObject.getSommeFacure().trim().length() == 0 || myObject.getSommeFacure().matches("")) {
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.colorAlereRendement));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return listResult.size();
    }

    public class MyViewHolderAMI extends RecyclerView.ViewHolder {
        private TextView txt_plaque_vehicules, text_designation_vehicules,
                txt_couleur,
                txt_designation,
                txt_datee,
                txt_factureee;

        public MyViewHolderAMI(View itemView) {
            super(itemView);
            text_designation_vehicules = itemView.findViewById(R.id.text_designation_vehicules);
            txt_plaque_vehicules = itemView.findViewById(R.id.txt_plaque_vehicules);
            txt_couleur = itemView.findViewById(R.id.txt_couleur);
            txt_designation = itemView.findViewById(R.id.txt_designation);
            txt_datee = itemView.findViewById(R.id.txt_datee);
            txt_factureee = itemView.findViewById(R.id.txt_factureee);

        }

        public void bind(planDeVoyageObject myObjet) {
            txt_plaque_vehicules.setText(myObjet.getPlaque());
            txt_couleur.setText(myObjet.getCodeVehicule());
            txt_designation.setText(myObjet.getDesignationPv());
            txt_factureee.setText(myObjet.getSommeFacure());
            // SSEntree is held as text. Text that is not a number, such as "", is shown as it is.
            try {
                text_designation_vehicules.setText(new format_double().getDoubleFormated(Double.valueOf(myObjet.getSSEntree())));
            } catch (NumberFormatException e) {
                text_designation_vehicules.setText(myObjet.getSSEntree());
            }
            try {
                txt_datee.setText(myObjet.getDatePv());
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // charSequence is the query passed to filter(); an empty string selects every row.
                String charString = charSequence.toString();
                List<planDeVoyageObject> resultat;
                if (charString.isEmpty()) {
                    // The same list object is returned, not a copy, so refills of list made in
                    // place appear without filtering again.
                    resultat = list;
                } else {
                    List<planDeVoyageObject> filterList = new ArrayList<>();
                    for (planDeVoyageObject row : list) {
                        // The query and each field are lowercased before contains, so "ab1"
                        // matches plate "AB123". A row is kept when any one of the four fields
                        // contains the query.
                        if (row.getPlaque().toLowerCase().contains(charString.toLowerCase())
                                || row.getDisignationVehicul().toLowerCase().contains(charString.toLowerCase())
                                || row.getDesignationPv().toLowerCase().contains(charString.toLowerCase())
                                || row.getCodeVehicule().toLowerCase().contains(charString.toLowerCase())) {
                            filterList.add(row);
                        }
                    }
                    resultat = filterList;
                }

                Filter.FilterResults filterResults = new Filter.FilterResults();
                filterResults.values = resultat;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
                // publishResults runs on the main thread, so replacing listResult here does not
                // overlap with binding. The cast needs an ArrayList; the new filter list is one,
                // and so is the list planVoyageActivityNoTabs passes in.
                listResult = (ArrayList<planDeVoyageObject>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

}
