/*
 * Displays vehicle records in a RecyclerView and narrows them by a text query. The adapter keeps
 * two lists: list holds every record given to the constructor, and listResult holds the rows
 * shown. Positions, item count and binding all read listResult, while the filter always searches
 * list and swaps its result into listResult before refreshing. Tapping a row opens billanActivity
 * with that row's record as the "myObject" extra.
 */
package com.jalvinex.com.marcelologistics.vehicules;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.jalvinex.com.marcelologistics.DAO.vehiculesObject;
import com.jalvinex.com.marcelologistics.R;
import com.jalvinex.com.marcelologistics.billan.billanActivity;

import java.util.ArrayList;
import java.util.List;

public class MyAdapterListeVehicules extends RecyclerView.Adapter<MyAdapterListeVehicules.MyViewHolderAMI> implements Filterable {


   /**
    * Full source that filtering never changes, so clearing the query brings every row back.
    */
   List<vehiculesObject> list;
   /**
    * Rows currently displayed; starts as the same list object as list and is replaced by each
    * filter result.
    */
   List<vehiculesObject> listResult;

    Activity context;




    public MyAdapterListeVehicules(Activity context,List<vehiculesObject> list) {
        this.list = list;
        this.context = context;
        this.listResult = list;


    }



    @Override
    public MyViewHolderAMI onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.row_liste_vehicules, parent, false);
        MyViewHolderAMI viewHolder = new MyViewHolderAMI(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final MyViewHolderAMI holder, int position) {
        // position indexes listResult, not list, so after filtering, position 0 is the first
        // matching record.
        final vehiculesObject myObject = listResult.get(position);
        holder.bind(myObject);

        // The listener is set again on each bind, so a recycled row view opens the record it now
        // shows rather than the one it was first bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing the record as an extra requires vehiculesObject to be Serializable or
                // Parcelable, since Intent.putExtra has no plain-object overload.
                context.startActivity(new Intent(context, billanActivity.class).putExtra("myObject", myObject));
            }
        });


    }


    @Override
    public int getItemCount() {
        return listResult.size();
    }


    public class MyViewHolderAMI extends RecyclerView.ViewHolder {
        private TextView text_designation_vehicules;
        private TextView txt_plaque_vehicules;
        private TextView txt_couleur;
        private TextView txt_chauffeur;
        public MyViewHolderAMI(View itemView) {
            super(itemView);
            text_designation_vehicules = itemView.findViewById(R.id.text_designation_vehicules);
            txt_plaque_vehicules = itemView.findViewById(R.id.txt_plaque_vehicules);
            txt_couleur = itemView.findViewById(R.id.txt_couleur);
            txt_chauffeur = itemView.findViewById(R.id.txt_chauffeur);

        }

        /**
         * txt_couleur receives the vehicle code, not a colour value.
         */
        public void bind(final vehiculesObject myObject) {
            txt_plaque_vehicules.setText(myObject.getPlaque());
            text_designation_vehicules.setText(myObject.getDisignationVehicul());
            txt_couleur.setText(myObject.getCodeVehicule());
            txt_chauffeur.setText(myObject.getChauffeur());
        }
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<vehiculesObject> resultat;
                // An empty query returns list itself, so every record reappears.
                if (charString.isEmpty()) {
                    resultat = list;
                } else {
                    // Matching is a case-insensitive substring test: the query "ab" keeps a row
                    // whose plate is "XAB-12", because both sides are lower-cased before contains.
                    List<vehiculesObject> filteredList = new ArrayList<>();
                    for (vehiculesObject row : list) {

                        // match on plate, designation, driver or vehicle code
                        if (row.getPlaque().toLowerCase().contains(charString.toLowerCase())  || row.getDisignationVehicul().toLowerCase().contains(charString.toLowerCase()) || row.getChauffeur().toLowerCase().contains(charString.toLowerCase())
                                || row.getCodeVehicule().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    resultat = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = resultat;
                return filterResults;
            }
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // performFiltering runs on a worker thread and publishResults on the UI thread, so
                // listResult is replaced only here, followed by a full refresh because no per-item
                // change information is kept.
                listResult = (ArrayList) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


}
