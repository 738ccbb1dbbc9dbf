/*
 * Lists practical-work entries in a RecyclerView, showing title, lecturer name and semester per
 * row. The row layout view_rv_item is shared with TugasAkhirAdapter. Its generic view ids are
 * reused here for different fields. Binding reads the entry at the requested position.
 */
package com.belnolia.msipil.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnolia.msipil.R;
import com.belnolia.msipil.obj.KerjaPraktek;

import java.util.List;

public class KerjaPraktekAdapter
        extends RecyclerView.Adapter<KerjaPraktekAdapter.MyViewHolder> {
    private List<KerjaPraktek> kerjaPraktekList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView judul, namadosen, semester;

        public MyViewHolder(View view) {
            super(view);
            // The ids are generic: the title goes into tvTitle, the lecturer name into tvGenre and
            // the semester into tvYear.
            judul = view.findViewById(R.id.tvTitle);
            namadosen = view.findViewById(R.id.tvGenre);
            semester = view.findViewById(R.id.tvYear);
        }
    }

    public KerjaPraktekAdapter(List<KerjaPraktek> kerjaPraktekList) {
        this.kerjaPraktekList = kerjaPraktekList;
    }


    @Override
    public KerjaPraktekAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_rv_item, parent, false);

        return new KerjaPraktekAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(KerjaPraktekAdapter.MyViewHolder holder, int position) {
        // The position comes from RecyclerView and is within 0..getItemCount()-1 of the list's
        // current size.
        KerjaPraktek kerjaPraktek = kerjaPraktekList.get(position);
        holder.judul.setText(kerjaPraktek.getJudul());
        holder.namadosen.setText(kerjaPraktek.getNamadosen());
        holder.semester.setText(kerjaPraktek.getSemester());
    }

    @Override
    public int getItemCount() {
        return kerjaPraktekList.size();
    }
}
