/*
 * Lists final-project entries with title, a second line and semester, reusing the generic
 * view_rv_item row layout. The second line depends on the entry's strata: S2 and S3 entries show
 * the field name (nama_bidang), and all others show the research place. Binding reads the entry at
 * the requested position.
 */
package com.belnolia.msipil.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnolia.msipil.R;
import com.belnolia.msipil.obj.TugasAkhir;

import java.util.List;

public class TugasAkhirAdapter
        extends RecyclerView.Adapter<TugasAkhirAdapter.MyViewHolder>{
    private List<TugasAkhir> tugasAkhirList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * judul1 uses tvTitle, judul2 uses tvGenre and semester uses tvYear, the same ids
         * KerjaPraktekAdapter fills with other fields.
         */
        public TextView judul1, judul2, semester;

        public MyViewHolder(View view) {
            super(view);
            judul1 = view.findViewById(R.id.tvTitle);
            judul2 = view.findViewById(R.id.tvGenre);
            semester = view.findViewById(R.id.tvYear);
        }
    }

    public TugasAkhirAdapter(List<TugasAkhir> tugasAkhirList) {
        this.tugasAkhirList = tugasAkhirList;
    }

    @Override
    public TugasAkhirAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_rv_item, parent, false);

        return new TugasAkhirAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TugasAkhirAdapter.MyViewHolder holder, int position) {
        TugasAkhir tugasAkhir = tugasAkhirList.get(position);
        holder.judul1.setText(tugasAkhir.getJudul());

        // The strata value picks which text goes on the second line.
        String strata = tugasAkhir.getStrata();
        String judul2;
        if (strata != null) {
            // Only exact "S2" or "S3" select the field name. For example, "S1" or "s2" fall
            // through to the research place.
            if (strata.equals("S2") || strata.equals("S3")) {
                judul2 = tugasAkhir.getNama_bidang();
            } else {
                judul2 = tugasAkhir.getTempatpenelitian();
            }
        } else {
            // A missing strata is treated like any non-S2/S3 value.
            judul2 = tugasAkhir.getTempatpenelitian();
        }

        holder.judul2.setText(judul2);
        holder.semester.setText(tugasAkhir.getSemester());
    }

    @Override
    public int getItemCount() {
        return tugasAkhirList.size();
    }
}
