/*
 * Turns a list of thesis consultation records into RecyclerView rows built from
 * view_rv_konsultasi2. onCreateViewHolder inflates a row and wraps it in MyViewHolder, which finds
 * the row's views once. onBindViewHolder then fills those views from the record at the given
 * position each time a row is shown or reused. The constructor keeps the given list itself, so the
 * row count and the bound data follow whatever that list holds.
 */
package com.belnolia.msipil.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnolia.msipil.R;
import com.belnolia.msipil.obj.TugasAkhirKonsultasi;

import java.util.List;

public class TugasAkhirKonsultasi2Adapter extends RecyclerView.Adapter<TugasAkhirKonsultasi2Adapter.MyViewHolder> {

    private List<TugasAkhirKonsultasi> konsultasiList;

    /**
     * Caches the row's four text views and the reply icon so that rebinding a reused row needs no
     * further view lookups.
     */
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

    public TugasAkhirKonsultasi2Adapter(List<TugasAkhirKonsultasi> konsultasiList) {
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
        TugasAkhirKonsultasi konsultasi = konsultasiList.get(position);
        String tanggalnya = konsultasi.getDate() + " " + konsultasi.getTime();
        // A null student name becomes an empty string so the label never shows the word "null".
        // For example, NIM "123" with no name gives "123 " with a trailing space.
        String namanya = konsultasi.getNama_mahasiswa() != null ? konsultasi.getNama_mahasiswa() : "";
        String nimnya = konsultasi.getNim() + " " + namanya;

        holder.nim.setText(nimnya);
        holder.isi.setText(konsultasi.getIsi());
        holder.tgl.setText(tanggalnya);
        // The suggestion text is always cleared, so a reused row keeps no old text; whether a
        // reply exists is shown only by the icon below.
        holder.saran.setText("");

        // Both branches set the visibility because holders are reused. Without the VISIBLE branch,
        // a row that once hid the icon would keep it hidden for a later record that has a reply.
        if (konsultasi.getIsidosen().equals("")){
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
