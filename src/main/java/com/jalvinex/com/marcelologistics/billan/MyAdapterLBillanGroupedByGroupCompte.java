/*
 * Lists per-account totals and opens a further screen when a row is tapped. Rows come from
 * listResult, which starts as the full list and is swapped by the filter. The filter matches the
 * account group or the designation case-insensitively. groupedBillan, keyed by group account, is
 * held by reference, so a tap sends whatever entries the map holds for that row at click time.
 * isGroupByGroupeCompte decides whether a tap opens another grouped level or the entry detail.
 */
package com.jalvinex.com.marcelologistics.billan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.jalvinex.com.marcelologistics.DAO.billanObject;
import com.jalvinex.com.marcelologistics.DAO.vehiculesObject;
import com.jalvinex.com.marcelologistics.R;
import com.jalvinex.com.marcelologistics.mes_classes.format_double;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyAdapterLBillanGroupedByGroupCompte extends RecyclerView.Adapter<MyAdapterLBillanGroupedByGroupCompte.MyViewHolderAMI> implements Filterable {


    List<billanGroupByCompte> list, listResult;
    Activity context;
    boolean isGroupByGroupeCompte;
    /**
     * This map needs a key for each row's getGroupeCompte. A missing key puts null under
     * "questions" for the opened screen.
     */
    Map<String, List<billanObject>> groupedBillan;

    private vehiculesObject vehiculesObject;

    public MyAdapterLBillanGroupedByGroupCompte(Activity context, List<billanGroupByCompte> list,
                                                Map<String, List<billanObject>> groupedBillan,
                                                boolean isGroupByGroupeCompte,
                                                vehiculesObject vehiculesObject) {
        this.list = list;
        this.context = context;
        this.listResult = list;

        this.groupedBillan = groupedBillan;
        this.isGroupByGroupeCompte = isGroupByGroupeCompte;

        this.vehiculesObject = vehiculesObject;
    }

    @Override
    public MyViewHolderAMI onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.row_liste_billan_grouped_by_compte, parent, false);
        return new MyViewHolderAMI(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolderAMI holder, int position) {


        // The object is final so the click listener created at bind time can capture it. A new
        // listener is set on each bind, so a recycled view always opens its current row.
        final billanGroupByCompte myObject = listResult.get(position);
        holder.bind(myObject);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                // The keys "questions", "myObject" and "vehiculeObeject" are the names
                // bilanGroupCompteActivity reads back, so both sides must stay in step. The list
                // is cast to Serializable, so it must be a serializable list such as ArrayList.
                bundle.putSerializable("questions", (Serializable) groupedBillan.get(myObject.getGroupeCompte()));
                bundle.putSerializable("myObject", myObject);
                bundle.putSerializable("vehiculeObeject", vehiculesObject);

                // When true, the tap opens bilanGroupCompteActivity, which builds this adapter
                // again with false. The second level therefore leads to detailBillanActivity.
                if (isGroupByGroupeCompte) {
                    context.startActivity(new Intent(context, bilanGroupCompteActivity.class).putExtras(bundle));
                } else {
                    context.startActivity(new Intent(context, detailBillanActivity.class).putExtras(bundle));
                }

            }
        });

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

    @Override
    public Filter getFilter() {

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                String charString = charSequence.toString();
                List<billanGroupByCompte> resultat;
                if (charString.isEmpty()) {

                    resultat = list;
                } else {

                    ArrayList<billanGroupByCompte> filteredList = new ArrayList<>();

                    // Searches list, not listResult, so deleting characters brings rows back.
                    for (billanGroupByCompte row : list) {

                        // Both sides are lower-cased before contains, so the query "car" keeps a
                        // row whose designation is "Carburant" or whose group is "CAR1".
                        if (row.getGroupeCompte().toLowerCase().contains(charString.toLowerCase())
                                || row.getDesignationGroupe().toLowerCase().contains(charString.toLowerCase())) {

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
                // The swapped list drives getItemCount and binding until the next filter result
                // arrives.
                listResult = (ArrayList<billanGroupByCompte>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public class MyViewHolderAMI extends RecyclerView.ViewHolder {

        private TextView txt_compte, txt_rubriques, txt_charges, txt_produit;


        public MyViewHolderAMI(View itemView) {
            super(itemView);

            txt_compte = itemView.findViewById(R.id.txt_compte);
            txt_rubriques = itemView.findViewById(R.id.txt_rubriques);
            txt_charges = itemView.findViewById(R.id.txt_charges);
        }

        public void bind(billanGroupByCompte billanGroupByCompte) {

            // Only the account, the designation and the total are filled. The total is formatted
            // through format_double.
            txt_compte.setText(billanGroupByCompte.getGroupeCompte());
            txt_rubriques.setText(billanGroupByCompte.getDesignationGroupe());
            txt_charges.setText(new format_double().getDoubleFormated(billanGroupByCompte.getTotall()));

        }
    }
}
