/*
 * Shows class-schedule entries in a RecyclerView. Each row corresponds to one element of the
 * supplied list and shows the course name and the lecturer name. onCreateViewHolder inflates a
 * row, and its holder looks up the two text views. onBindViewHolder then fills those views from
 * the entry at the requested position.
 */
package com.belnolia.msipil.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnolia.msipil.R;
import com.belnolia.msipil.obj.JadwalKuliah;

import java.util.List;

public class JadwalKuliahAdapter
        extends RecyclerView.Adapter<JadwalKuliahAdapter.MyViewHolder>{
    /**
     * The list is kept by reference, not copied, so the caller's later changes to it show up once
     * the adapter is notified.
     */
    private List<JadwalKuliah> jadwalKuliahList;

    /**
     * Holds the row's views so that finding them by id happens once per inflated row, not on every
     * rebind of a recycled row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView matakuliah, namadosen;

        public MyViewHolder(View view) {
            super(view);
            matakuliah = view.findViewById(R.id.tvMataKuliah);
            namadosen = view.findViewById(R.id.tvNamaDosenKuliah);
        }
    }

    public JadwalKuliahAdapter(List<JadwalKuliah> jadwalKuliahList) {
        this.jadwalKuliahList = jadwalKuliahList;
    }

    @Override
    public JadwalKuliahAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row gets the right layout params. attachToRoot is false
        // because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_rv_jadwal_kuliah, parent, false);

        return new JadwalKuliahAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(JadwalKuliahAdapter.MyViewHolder holder, int position) {
        JadwalKuliah jadwalKuliah = jadwalKuliahList.get(position);
        holder.matakuliah.setText(jadwalKuliah.getNamamatakuliah());
        holder.namadosen.setText(jadwalKuliah.getNamadosen());
    }

    @Override
    public int getItemCount() {
        return jadwalKuliahList.size();
    }
}
