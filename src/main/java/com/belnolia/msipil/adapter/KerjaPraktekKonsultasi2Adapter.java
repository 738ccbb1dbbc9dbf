/*
 * Lists consultation entries for a lecturer. Each row shows NIM and student name, the consultation
 * text, and date plus time. An icon appears only when the entry has a non-empty suggestion. Rows
 * are inflated from view_rv_konsultasi2 and bound by position.
 */
package com.belnolia.msipil.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnolia.msipil.R;
import com.belnolia.msipil.obj.KerjaPraktekKonsultasi;

import java.util.List;

public class KerjaPraktekKonsultasi2Adapter
        extends RecyclerView.Adapter<KerjaPraktekKonsultasi2Adapter.MyViewHolder> {

    private List<KerjaPraktekKonsultasi> konsultasiList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView nim, isi, saran, tgl;
        /**
         * The icon that marks entries with a suggestion.
         */
        public ImageView imageView1;

        public MyViewHolder(View view) {
            super(view);
            nim = view.findViewById(R.id.tvKonsultasi2Mahasiswa);
            isi = view.findViewById(R.id.tvKonsultasi2Judul);
            tgl = view.findViewById(R.id.tvKonsultasi2Tgl);
            saran = view.findViewById(R.id.tvKonsultasi2Saran);
            imageView1 = view.findViewById(R.id.imgKonsultasi2Saran);
        }
    }

    public KerjaPraktekKonsultasi2Adapter(List<KerjaPraktekKonsultasi> konsultasiList) {
        this.konsultasiList = konsultasiList;
    }

    @Override
    public KerjaPraktekKonsultasi2Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_rv_konsultasi2, parent, false);

        return new KerjaPraktekKonsultasi2Adapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(KerjaPraktekKonsultasi2Adapter.MyViewHolder holder, int position) {
        KerjaPraktekKonsultasi mdl = konsultasiList.get(position);
        // Date and time are joined with one space into a single line.
        String date_time = mdl.getDate() + " " + mdl.getTime();
        String nama_mahasiswa;
        // A null student name becomes "", so the row shows the NIM followed by a space instead of
        // the text "null".
        if (mdl.getNama_mahasiswa() != null) {
            nama_mahasiswa = mdl.getNama_mahasiswa();
        } else {
            nama_mahasiswa = "";
        }
        String nim_nama = mdl.getNim() + " " + nama_mahasiswa;

        holder.nim.setText(nim_nama);
        holder.isi.setText(mdl.getIsi());
        holder.tgl.setText(date_time);
        // The suggestion text itself is not shown; it is always blanked, and only the icon below
        // signals that one exists.
        holder.saran.setText("");
        // An empty suggestion means none. Both branches set visibility so that a recycled holder
        // does not keep the icon from an earlier row.
        if (!mdl.getSaran().equals("")) {
            holder.imageView1.setVisibility(View.VISIBLE);
        } else {
            holder.imageView1.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return konsultasiList.size();
    }
}
