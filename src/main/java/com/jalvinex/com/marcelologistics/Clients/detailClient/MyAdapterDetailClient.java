/*
 * Shows one account's movements, one row per operation with the account number, operation number
 * and details, and formatted entry, exit and balance amounts. detailClientActivity fills the list
 * with running balances already worked out, so the adapter only displays values. The filter works
 * like the client list's, swapping `listResult` while `list` keeps every row. A tap on a row opens
 * an invoice-style dialog built by detaillOps instead of starting another screen.
 */
package com.jalvinex.com.marcelologistics.Clients.detailClient;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.jalvinex.com.marcelologistics.R;
import com.jalvinex.com.marcelologistics.mes_classes.format_double;

import java.util.ArrayList;
import java.util.List;

public class MyAdapterDetailClient extends RecyclerView.Adapter<MyAdapterDetailClient.MyViewHolderAMI> implements Filterable {
    List<detailClientObject> list;
    /**
     * Rows on screen; the filter replaces this list, while `list` stays the source.
     */
    List<detailClientObject> listResult;
    Activity context;

    public MyAdapterDetailClient(Activity context, List<detailClientObject> list){
        this.list=list;
        this.context=context;
        // In detailClientActivity this list is listSolded, which is cleared and refilled in place
        // on each load.
        this.listResult=list;
    }
    @Override
    public MyViewHolderAMI onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.row_liste_client_detail,parent,false);
        return new MyViewHolderAMI(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolderAMI holder, final int position) {

        final detailClientObject myObject = listResult.get(position);
        holder.bind(myObject);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Captures the row's own object, so the dialog shows the tapped operation even
                // after views are recycled.
                detaillOps(myObject);

            }
        });


        // Even positions gray, odd white; both branches are set so a recycled row never keeps its
        // old color.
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
                String charString = charSequence.toString();
                List<detailClientObject> resultat;
                if (charString.isEmpty()) {
                    // An empty query restores every row by returning `list` itself.
                    resultat = list;
                } else {
                    List<detailClientObject> filteredList = new ArrayList<>();
                    // Only the account number, group and name are compared, not the operation
                    // number or details that the row also displays.
                    for (detailClientObject row : list) {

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
                // Works only with an ArrayList; detailClientActivity passes listSolded, which it
                // creates as an ArrayList.
                listResult = (ArrayList<detailClientObject>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Caches the six text views of a row once, so bind only sets their text.
     */
    public  class  MyViewHolderAMI extends RecyclerView.ViewHolder {
        private TextView txt_compte,txt_solde,txt_designation,txt_entreee,txt_sortie,txt_detaill;

        public MyViewHolderAMI(View itemView) {
            super(itemView);
            txt_compte = itemView.findViewById(R.id.txt_compte);
            txt_designation = itemView.findViewById(R.id.txt_designation);
            txt_solde = itemView.findViewById(R.id.txt_solde);
            txt_entreee = itemView.findViewById(R.id.txt_entreee);
            txt_sortie = itemView.findViewById(R.id.txt_sortie);
            txt_detaill = itemView.findViewById(R.id.txt_detaill);
        }

        public void bind(detailClientObject myObject) {
            txt_compte.setText(myObject.getNumCompte());

            // Operation number and details joined by a slash: number "12" with details "Paiement"
            // reads "12/Paiement". The details appear again in txt_detaill.
            txt_designation.setText(myObject.getNumeroOperation() + "/" + myObject.getDetails());

            // This balance is the running total the activity computed for this row in date order,
            // not the server's value.
            txt_solde.setText(new format_double().getDoubleFormated(myObject.getSolde()));

            txt_entreee.setText(new format_double().getDoubleFormated(myObject.getEntree()));

            txt_sortie.setText(new format_double().getDoubleFormated(myObject.getSortie()));

            txt_detaill.setText(myObject.getDetails());

        }
    }


    /**
     * Builds a new dialog on each tap from dialogue_detail_ops_client; the layout is inflated with
     * no parent, so its root layout parameters are not applied.
     */
    private void detaillOps(detailClientObject myObject) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        View view= LayoutInflater.from(context).inflate(R.layout.dialogue_detail_ops_client,null);
        alertDialog.setView(view);

        alertDialog.show();

        // The views are looked up after show(), which works because they live in the view inflated
        // above.
        TextView txt_titre_facture=view.findViewById(R.id.txt_titre_facture);
        TextView text_details=view.findViewById(R.id.text_details);
        TextView txt_desinagnaion_op=view.findViewById(R.id.txt_desinagnaion_op);
        TextView txt_datee=view.findViewById(R.id.txt_datee);
        TextView txt_refereence=view.findViewById(R.id.txt_refereence);
        TextView txt_quantite=view.findViewById(R.id.txt_quantite);
        TextView txt_pu=view.findViewById(R.id.txt_pu);
        TextView txt_totall=view.findViewById(R.id.txt_totall);
        TextView txt_totalllll_general=view.findViewById(R.id.txt_totalllll_general);
        TextView txt_compte_client=view.findViewById(R.id.txt_compte_client);
        TextView txt_nom_client=view.findViewById(R.id.txt_nom_client);



        // The dialog title is the text "FACTURE  No : " followed by the operation number.
        txt_titre_facture.setText("FACTURE  No : "+ myObject.getNumeroOperation());



        //details de la facture
        txt_datee.setText(myObject.getDateOperation());
        text_details.setText(myObject.getDesignationOperation());
        txt_desinagnaion_op.setText(myObject.getDetails());


        // Client name and account number come from the row itself, not from the activity's
        // clientObject.
        txt_nom_client.setText(myObject.getDesignationCompte());
        txt_compte_client.setText(myObject.getNumCompte());


    }
}
