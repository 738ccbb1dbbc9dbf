/*
 * Lists group assignments for the lecturer as rows built from view_rv_tugas2. onBindViewHolder
 * unpacks fields that pack several values into one "#"-separated string. The member names and NIMs
 * become up to two "NIM name" lines. The consultation counts become a total and an answered
 * figure. The holder finds all six text views once per inflated row.
 */
package com.belnolia.msipil.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnolia.msipil.R;
import com.belnolia.msipil.obj.TugasBesar;

import java.util.List;

public class TugasBesarDosenAdapter extends RecyclerView.Adapter<TugasBesarDosenAdapter.MyViewHolder> {

    private List<TugasBesar> tugasbesarList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView kelompok, makul, nama1, nama2, total, terjawab;

        public MyViewHolder(View view) {
            super(view);
            kelompok = view.findViewById(R.id.tvKelompokTugas);
            makul = view.findViewById(R.id.tvMataKuliahTugas);
            nama1 = view.findViewById(R.id.tvTugasNama1);
            nama2 = view.findViewById(R.id.tvTugasNama2);
            total = view.findViewById(R.id.tvTugasKonsultasiTotal);
            terjawab = view.findViewById(R.id.tvTugasSaranUdah);
        }
    }

    public TugasBesarDosenAdapter(List<TugasBesar> tugasbesarList) {
        this.tugasbesarList = tugasbesarList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_rv_tugas2, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        TugasBesar tugasbesar = tugasbesarList.get(position);
        String namanya1, namanya2;
        // The label is "Kelompok " plus the group value, so group 2 shows as "Kelompok 2".
        holder.kelompok.setText("Kelompok " + tugasbesar.getKelompok());
        holder.makul.setText(tugasbesar.getNama_makul());

        String namaMahasiswa = tugasbesar.getNama_mahasiswa();
        String nimMahasiswa = tugasbesar.getNim();

        // Names and NIMs of the group members are joined with "#"
        String[] nama = namaMahasiswa.split("#");
        // NIMs are split the same way and indexed in step with the names, so the i-th NIM is
        // paired with the i-th name.
        String[] nimnya = nimMahasiswa.split("#");

        // With a single member, for example name "Ani" and NIM "1", the first line shows "1 Ani"
        // and the second line is hidden.
        if (nama.length == 1){
            namanya1 = nimnya[0] + " " + nama[0];
            holder.nama1.setText(namanya1);
            holder.nama2.setVisibility(View.GONE);
        }
        else if (nama.length >= 2){
            namanya1 = nimnya[0] + " " + nama[0];
            holder.nama1.setText(namanya1);
            namanya2 = nimnya[1] + " " + nama[1];
            holder.nama2.setText(namanya2);

            // The second line is made visible again explicitly because this holder may be a reused
            // row whose second line was hidden.
            holder.nama2.setVisibility(View.VISIBLE);
        }

        // "total#answered" consultation counts
        String[] asistensi = tugasbesar.getAsistensi().split("#",2);
        holder.total.setText(asistensi[0]);
        holder.terjawab.setText(asistensi[1]);

    }

    @Override
    public int getItemCount() {
        return tugasbesarList.size();
    }
}
