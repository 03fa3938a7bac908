/*
 * Shows bilan entries in a RecyclerView, one row per entry with date, incoming and outgoing
 * amounts and details, and supports search through Filterable. list keeps the full data, and rows
 * are bound from listResult. Both start as the same list, and the filter swaps listResult and then
 * refreshes the view. Rows alternate gray and white by position.
 */
package com.jalvinex.com.marcelologistics.billan;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.jalvinex.com.marcelologistics.DAO.billanObject;
import com.jalvinex.com.marcelologistics.R;
import com.jalvinex.com.marcelologistics.mes_classes.format_double;

import java.util.ArrayList;
import java.util.List;

public class MyAdapterLBillan extends RecyclerView.Adapter<MyAdapterLBillan.MyViewHolderAMI>  implements Filterable {


   /**
    * The adapter never changes list. getItemCount and onBindViewHolder read listResult, so after
    * filtering the displayed count can differ from list.size().
    */
   List<billanObject> list,listResult;
    Activity context;


    public MyAdapterLBillan(Activity context, List<billanObject> list) {
        this.list = list;
        this.context = context;
        // Because the reference is shared, changes the caller makes to its list appear after
        // notifyDataSetChanged, until a filter replaces listResult.
        this.listResult = list;

    }

    @Override
    public MyViewHolderAMI onCreateViewHolder(ViewGroup parent, int viewType) {

        View view=  LayoutInflater.from(context).inflate(R.layout.row_liste_billan,parent,false);
        return new MyViewHolderAMI(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolderAMI holder, int position) {


        billanObject myObject=listResult.get(position);
        holder.bind(myObject);

        // Even positions (0, 2, 4 …) are gray and odd ones are white. The color is set on every
        // bind because a recycled view keeps the previous row's background.
        if(position  % 2==0) {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.grayColor));
        }else{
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
                List<billanObject> resultat;
                // An empty query, such as a cleared search field, puts back the full list.
                if (charString.isEmpty()) {

                    resultat = list;
                } else {

                    ArrayList<billanObject> filteredList = new ArrayList<>();

                    // no criterion is applied yet: a non-empty query yields an empty list
                    for (billanObject row : list) {
                    }

                    resultat = filteredList;
                }

                // listResult is only assigned in publishResults, on the UI thread, where the adapter
                // is notified.
                FilterResults filterResults = new FilterResults();
                filterResults.values = resultat;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The new list replaces what is displayed. The original list is kept, so a later
                // empty query restores it.
                listResult = (ArrayList<billanObject>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public  class MyViewHolderAMI extends RecyclerView.ViewHolder{

        private TextView txt_compte,txt_rubriques,txt_datee,txt_entreee,txt_sortie,txt_detailll;

        public MyViewHolderAMI(View itemView) {
            super(itemView);

            txt_datee=itemView.findViewById(R.id.txt_datee);
            txt_entreee=itemView.findViewById(R.id.txt_entreee);
            txt_sortie=itemView.findViewById(R.id.txt_sortie);
            txt_detailll=itemView.findViewById(R.id.txt_detailll);
        }

        public void bind(billanObject myObject) {

            // Date and details are shown as stored. The two amounts go through format_double
            // before display, sortie and entree into separate columns.
            txt_datee.setText(myObject.getDateOperation());
            txt_sortie.setText(new format_double().getDoubleFormated(myObject.getSSortie()));
            txt_entreee.setText(new format_double().getDoubleFormated(myObject.getSEntree()));
            txt_detailll.setText(myObject.getDetails());

        }
    }
}
