/*
 * Shows the client accounts in a RecyclerView, one row per account with its number, name and
 * formatted balance, on a gray or white background by position. Tapping a row starts
 * detailClientActivity with the whole account object as a serializable extra. A Filter narrows the
 * rows by a case-insensitive substring match on account number, group or name. `list` keeps the
 * full set and `listResult` holds the rows on screen; both start as the same list, and
 * publishResults swaps `listResult` and redraws everything.
 */
package com.jalvinex.com.marcelologistics.Clients;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.jalvinex.com.marcelologistics.Clients.detailClient.detailClientActivity;
import com.jalvinex.com.marcelologistics.R;
import com.jalvinex.com.marcelologistics.mes_classes.format_double;

import java.util.ArrayList;
import java.util.List;

public class MyAdapterClient extends RecyclerView.Adapter<MyAdapterClient.MyViewHolderAMI> implements Filterable {
    /**
     * Full set of accounts that every filter pass scans; the adapter never reassigns it.
     */
    List<clientObject> list;
    /**
     * Rows actually displayed; getItemCount and onBindViewHolder read only this list.
     */
    List<clientObject> listResult;
    Activity context;

    public MyAdapterClient(Activity context, List<clientObject> list){
        this.list=list;
        this.context=context;
        // Starting as the same object as `list` means every account shows until a filter runs.
        this.listResult=list;
    }
    @Override
    public MyViewHolderAMI onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.row_liste_client,parent,false);
        return new MyViewHolderAMI(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolderAMI holder, final int position) {

        final clientObject myObject = listResult.get(position);
        holder.bind(myObject);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The key "myObject" is the one detailClientActivity reads with
                // getSerializableExtra, which is why clientObject implements Serializable.
                context.startActivity(new Intent(context, detailClientActivity.class)
                        .putExtra("myObject",myObject));
            }
        });


        // Both branches are needed because a recycled row keeps its earlier background: position 0
        // is gray, 1 white, 2 gray again.
        if(position % 2 == 0){
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.grayColor));
        }else {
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
                // Android runs performFiltering on a worker thread, so `list` must not change
                // while a filter is in progress.
                String charString = charSequence.toString();
                List<clientObject> resultat;
                // An empty query hands back the full list itself, so clearing the search restores
                // every row.
                if (charString.isEmpty()) {
                    resultat = list;
                } else {
                    List<clientObject> filteredList = new ArrayList<>();
                    // Each query builds a fresh list, so the rows shown after a filter are a new
                    // collection and `list` is left untouched.
                    for (clientObject row : list) {

                        // match on account number, account group or account name
                        if (row.getNumCompte().toLowerCase().contains(charString.toLowerCase()) || row.getGroupeCompte().toLowerCase().contains(charString.toLowerCase())|| row.getDesignationCompte().toLowerCase().contains(charString.toLowerCase())) {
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
                // The cast requires the list given to the constructor to be an ArrayList whenever
                // the query is empty; notifyDataSetChanged redraws all rows because any subset may
                // have changed.
                listResult = (ArrayList<clientObject>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Looks up the three text views once per inflated row, so bind only sets their text.
     */
    public  class  MyViewHolderAMI extends RecyclerView.ViewHolder {
        private TextView txt_compte,txt_solde,txt_designation;

        public MyViewHolderAMI(View itemView) {
            super(itemView);
            txt_compte = itemView.findViewById(R.id.txt_compte);
            txt_designation = itemView.findViewById(R.id.txt_designation);
            txt_solde = itemView.findViewById(R.id.txt_solde);
        }

        public void bind(clientObject myObject) {
            txt_compte.setText(myObject.getNumCompte());

            txt_designation.setText(myObject.getDesignationCompte());

            txt_solde.setText(new format_double().getDoubleFormated(myObject.getSolde()));

        }
    }
}
