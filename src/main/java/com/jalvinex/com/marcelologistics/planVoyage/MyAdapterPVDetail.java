/*
 * Binds a travel plan's expense rows into a striped list. Each row shows three numbers formatted
 * through format_double and three text fields. listResult holds the rows on screen and starts as
 * the list given to the constructor. getFilter sets it to that list on an empty query and to a new
 * list otherwise, then refreshes the view. Binding and getItemCount both read listResult, so they
 * agree on which rows exist.
 */
package com.jalvinex.com.marcelologistics.planVoyage;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.jalvinex.com.marcelologistics.DAO.depenseObject;
import com.jalvinex.com.marcelologistics.R;
import com.jalvinex.com.marcelologistics.mes_classes.format_double;

import java.util.ArrayList;
import java.util.List;

public class MyAdapterPVDetail extends RecyclerView.Adapter<MyAdapterPVDetail.MyViewHolderAMI> implements Filterable {
    /**
     * The rows given to the constructor; the filter returns this object itself for an empty query.
     */
    List<depenseObject> list;
    List<depenseObject> listResult;
    Activity context;

    public MyAdapterPVDetail(Activity context, List<depenseObject> list) {
        this.list = list;
        this.context = context;
        this.listResult = list;
    }

    @Override
    public MyViewHolderAMI onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_liste_plan_voyage_detail, parent, false);
        MyViewHolderAMI myViewHolderAMI = new MyViewHolderAMI(view);
        return myViewHolderAMI;
    }

    @Override
    public void onBindViewHolder(MyViewHolderAMI holder, final int position) {
        // Binds from listResult, the filtered rows, not from list.
        holder.bind(listResult.get(position));
        // Position 0 is gray, 1 white, 2 gray; both branches set a colour so a recycled row cannot
        // keep its old background.
        if (position % 2 == 0) {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.grayColor));
        } else {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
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
                txt_totalllll_general,
                txt_detaill;

        public MyViewHolderAMI(View itemView) {
            super(itemView);
            text_designation_vehicules = itemView.findViewById(R.id.text_designation_vehicules);
            txt_plaque_vehicules = itemView.findViewById(R.id.txt_plaque_vehicules);
            txt_couleur = itemView.findViewById(R.id.txt_couleur);
            txt_designation = itemView.findViewById(R.id.txt_designation);
            txt_datee = itemView.findViewById(R.id.txt_datee);
            txt_detaill = itemView.findViewById(R.id.txt_detaill);

        }

        public void bind(depenseObject myObjet) {

            // The view ids carry plan-row names, but here the plate field shows Entree, the
            // vehicle designation field shows Qte and the colour field shows Total.
            txt_plaque_vehicules.setText(new format_double().getDoubleFormated(myObjet.getEntree()));
            text_designation_vehicules.setText(new format_double().getDoubleFormated(myObjet.getQte()));
            txt_couleur.setText(new format_double().getDoubleFormated(myObjet.getTotal()));
            // The account number, account designation and details are shown as plain text, without
            // formatting.
            txt_designation.setText(myObjet.getNumCompte());
            txt_datee.setText(myObjet.getDesignationCompte());
            txt_detaill.setText(myObjet.getDetails());


        }
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // constraint is the query given to filter(); an empty string keeps every row.
                String charString = constraint.toString();
                List<depenseObject> resultat;
                if (charString.isEmpty()) {
                    // The same list object is returned, not a copy.
                    resultat = list;
                } else {
                    ArrayList<depenseObject> filteredList = new ArrayList<>();
                    for (depenseObject row : list) {
                    }
                    resultat = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultat;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread. The cast requires the values to be an ArrayList; the
                // new filtered list is one.
                listResult = (ArrayList<depenseObject>) results.values;
                notifyDataSetChanged();
            }
        };
    }

}
