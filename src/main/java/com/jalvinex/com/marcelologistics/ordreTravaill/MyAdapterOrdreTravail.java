/*
 * Shows work-order objects in a RecyclerView. Each row binds date, vehicle code, designation,
 * description and a status text, and a tap opens the plan-trip detail screen with that object. Two
 * lists are kept: the full list from the constructor and the shown list. Both start as the same
 * reference, and item count and binding read only the shown list. The Filter replaces the shown
 * list and redraws everything.
 */
package com.jalvinex.com.marcelologistics.ordreTravaill;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.jalvinex.com.marcelologistics.DAO.ordreTravailObject;
import com.jalvinex.com.marcelologistics.R;
import com.jalvinex.com.marcelologistics.planVoyage.planVoyageDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class MyAdapterOrdreTravail extends RecyclerView.Adapter<MyAdapterOrdreTravail.MyViewHolderAMI> implements Filterable {

    List<ordreTravailObject> list ;
    private List<ordreTravailObject> listFiltered;

    Activity context;

    public MyAdapterOrdreTravail(Activity context, List<ordreTravailObject> list) {
        this.list = list;
        // Both fields point at the caller's list, so rows the caller adds and notifies about
        // appear here until a filter result replaces listFiltered.
        this.listFiltered = list;
        this.context = context;
    }

    @Override
    public MyViewHolderAMI onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_liste_ordre_travail,parent,false);

        return new MyViewHolderAMI(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolderAMI holder, int position) {

        // Declared final so the click listener below can capture this row's object.
        final ordreTravailObject myObject = listFiltered.get(position);

        holder.bind(myObject);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This putExtra overload needs ordreTravailObject to be Serializable or
                // Parcelable. isPV is passed as false for these rows.
                context.startActivity(new Intent(context, planVoyageDetailActivity.class)
                .putExtra("myObject", myObject)
                .putExtra("isPV",false)
                );
            }
        });
    }

    @Override
    public int getItemCount() {
        return listFiltered.size();
    }

    @Override
    public Filter getFilter() {

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                // Filter runs performFiltering on a worker thread and publishResults on the UI
                // thread.
                String chaine = charSequence.toString();
                List<ordreTravailObject> resultat;

                // An empty query gives back the full list itself, not a copy.
                if (chaine.isEmpty()) {
                    resultat = list;
                } else {
                    ArrayList<ordreTravailObject> filteredList = new ArrayList<>();
                    for (ordreTravailObject row : list) {
                    }

                    resultat = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultat;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                listFiltered = (ArrayList<ordreTravailObject>) results.values;
                notifyDataSetChanged();
            }
        };

    }


    /**
     * Looks up the five row views once per inflated row, so bind only has to set text.
     */
    public  class  MyViewHolderAMI extends RecyclerView.ViewHolder{

        private TextView txt_date;
        private TextView txt_vehicules;
        private TextView txt_description;
        private TextView txt_reference;
        private TextView txt_observation;

        public MyViewHolderAMI(View itemView) {
            super(itemView);


            txt_date           = itemView.findViewById(R.id.txt_date);
            txt_vehicules      = itemView.findViewById(R.id.text_code_vehicules);
            txt_description    = itemView.findViewById(R.id.description_ot);
            txt_reference      = itemView.findViewById(R.id.txt_reference);
            txt_observation    = itemView.findViewById(R.id.observation);
        }



        public void bind(ordreTravailObject myObject){

            txt_date.setText(myObject.getDateOt());
            txt_description.setText(myObject.getDesignatioOt());
            // The reference view shows DescriptionOT, and the description view shows DesignatioOt.
            txt_reference.setText(myObject.getDescriptionOT());
            txt_vehicules.setText(myObject.getCodeVehicule());

            // Etat "0" shows as in progress, and any other value shows as validated.
            if (myObject.getEtat().equals("0")){
                txt_observation.setText("En cours ...");
            }else {
                txt_observation.setText("Valider ...");
            }
        }
    }
}
