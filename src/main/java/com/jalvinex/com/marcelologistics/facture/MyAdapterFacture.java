/*
 * Shows a list of rows in a RecyclerView, each row displaying a code, details, a quantity, a unit
 * price and a total, with alternating row backgrounds. The adapter holds two lists: the full list
 * passed to the constructor, and listResult, the list currently drawn. getItemCount and
 * onBindViewHolder both read listResult. The Filter returned by getFilter builds a new result list
 * off the UI thread, then swaps it into listResult and asks the RecyclerView to redraw.
 */
package com.jalvinex.com.marcelologistics.facture;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.jalvinex.com.marcelologistics.DAO.factureObject;
import com.jalvinex.com.marcelologistics.R;
import com.jalvinex.com.marcelologistics.mes_classes.format_double;

import java.util.ArrayList;
import java.util.List;

public class MyAdapterFacture  extends RecyclerView.Adapter<MyAdapterFacture.MyViewHolderAMI> implements Filterable{

    Activity context;
    List<factureObject> listResult;
    /**
     * list is the complete data set and is the only source the filter reads; listResult is what
     * positions index into.
     */
    List<factureObject> list;

    public MyAdapterFacture(Activity context, List<factureObject> list) {
        this.list = list;
        this.context = context;
        // Both fields start as the same reference, so until a filter publishes, the adapter shows
        // exactly the list it was given.
        listResult = list ;
    }


    @Override
    public MyViewHolderAMI onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_facture_pv, parent, false);
        return new MyViewHolderAMI(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolderAMI holder, int position) {
        // Positions are indices into listResult, so after filtering, position 0 is the first
        // filtered row, not the first row of list.
        holder.bind(listResult.get(position));
        // Even positions (0, 2, 4) get gray and odd ones white; both branches set a colour because
        // a recycled row view would otherwise keep the colour of the row it last showed.
        if(position % 2 == 0){
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.grayColor));
        }else{
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
    }

    @Override
    public int getItemCount() {
        // Counting listResult keeps the count consistent with onBindViewHolder, so binding never
        // indexes past the displayed list.
        return listResult.size();
    }

    /**
     * Looks up the five TextViews once per inflated row, so later binds of a recycled row skip the
     * findViewById calls.
     */
    public class MyViewHolderAMI extends RecyclerView.ViewHolder {

        private TextView txt_refereence;
        private TextView txt_desinagnaion_op;
        private TextView txt_quantite;
        private TextView txt_pu;
        private TextView txt_totall;

        public MyViewHolderAMI(View view) {
            super(view);
            txt_refereence = view.findViewById(R.id.txt_refereence);
            txt_desinagnaion_op = view.findViewById(R.id.txt_desinagnaion_op);
            txt_quantite = view.findViewById(R.id.txt_quantite);
            txt_pu = view.findViewById(R.id.txt_pu);
            txt_totall = view.findViewById(R.id.txt_totall);
        }

        public void bind(final factureObject myObject) {

            txt_refereence.setText(myObject.getCodpv());
            txt_desinagnaion_op.setText(myObject.getDetails());
            txt_quantite.setText( myObject.getQte()+"");
            // The unit price and the total each go through a freshly created format_double before
            // display.
            txt_pu.setText( new format_double().getDoubleFormated(myObject.getPu()) );
            txt_totall.setText( new format_double().getDoubleFormated(myObject.getTotal())  );
        }
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                String charString = charSequence.toString();
                List<factureObject> resultat;

                // An empty query restores the full list.
                if (charString.isEmpty()) {
                    resultat = list;
                } else {

                    ArrayList<factureObject> filteredList = new ArrayList<>();

                    for (factureObject row : list) {
                    }

                    resultat = filteredList;
                }

                // performFiltering runs off the UI thread, so listResult is only replaced in
                // publishResults, on the UI thread, where the adapter is told to redraw.
                FilterResults filterResults = new FilterResults();
                filterResults.values = resultat;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces the displayed list, then notifyDataSetChanged redraws every row from
                // it.
                listResult = (ArrayList<factureObject>) filterResults.values;
                notifyDataSetChanged();
            }
        };
        return filter;
    }
}
