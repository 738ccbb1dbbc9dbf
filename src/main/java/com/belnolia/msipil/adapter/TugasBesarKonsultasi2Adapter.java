/*
 * Turns a list of group-assignment consultation records into RecyclerView rows built from
 * view_rv_konsultasi2. Each row shows "NIM name", the consultation text, and the date joined to
 * the time. A reply icon appears only when the record has a suggestion. onCreateViewHolder
 * inflates the row, and onBindViewHolder refills the holder's cached views for each position.
 */
package com.belnolia.msipil.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnolia.msipil.R;
import com.belnolia.msipil.obj.TugasBesarKonsultasi;

import java.util.List;

public class TugasBesarKonsultasi2Adapter extends RecyclerView.Adapter<TugasBesarKonsultasi2Adapter.MyViewHolder> {

    private List<TugasBesarKonsultasi> konsultasiList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView nim, isi, tgl, saran;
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

    public TugasBesarKonsultasi2Adapter(List<TugasBesarKonsultasi> konsultasiList) {
        this.konsultasiList = konsultasiList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_rv_konsultasi2, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        TugasBesarKonsultasi konsultasi = konsultasiList.get(position);
        String tanggalnya = konsultasi.getDate() + " " + konsultasi.getTime();
        // A null name is replaced by an empty string, so the label reads "123 " rather than "123
        // null".
        String namanya = konsultasi.getNama_mahasiswa() != null ? konsultasi.getNama_mahasiswa() : "";
        String nimnya = konsultasi.getNim() + " " + namanya;

        holder.nim.setText(nimnya);
        holder.isi.setText(konsultasi.getIsi());
        holder.tgl.setText(tanggalnya);
        // The suggestion text view is always blanked, so a reused row never shows a previous
        // record's text; the icon alone signals a reply.
        holder.saran.setText("");

        String jawaban = konsultasi.getSaran();

        // Any non-empty suggestion, even a single space, counts as answered and shows the icon.
        // Both branches set the visibility because reused holders keep their last state.
        if (jawaban.equals("")){
            holder.imageView1.setVisibility(View.GONE);
        }
        else {
            holder.imageView1.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return konsultasiList.size();
    }
}
