/*
 * Shows a lecturer's view of final-project entries, reusing view_rv_tugas2 from
 * KerjaPraktekDosenAdapter. Each row shows location, title, one student as NIM plus name, and two
 * counts from the asistensi field. The second name view is hidden once when the holder is built.
 * Counts come from splitting asistensi at its first '#', with "?" shown when the value is missing.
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

public class TugasAkhirDosenAdapter
        extends RecyclerView.Adapter<TugasAkhirDosenAdapter.MyViewHolder> {
    private List<TugasAkhir> tugasAkhirList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView makul, nama1, nama2, terjawab, kelompok, total;

        public MyViewHolder(View view) {
            super(view);
            kelompok = view.findViewById(R.id.tvKelompokTugas);
            makul = view.findViewById(R.id.tvMataKuliahTugas);
            nama1 = view.findViewById(R.id.tvTugasNama1);
            nama2 = view.findViewById(R.id.tvTugasNama2);
            // Hidden once per holder. Binding never shows it, so it stays hidden when rows are
            // recycled.
            nama2.setVisibility(View.GONE);
            total = view.findViewById(R.id.tvTugasKonsultasiTotal);
            terjawab = view.findViewById(R.id.tvTugasSaranUdah);
        }
    }

    public TugasAkhirDosenAdapter(List<TugasAkhir> tugasAkhirList) {
        this.tugasAkhirList = tugasAkhirList;
    }

    @Override
    public TugasAkhirDosenAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_rv_tugas2, parent, false);

        return new TugasAkhirDosenAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TugasAkhirDosenAdapter.MyViewHolder holder, int position) {
        TugasAkhir mdl = tugasAkhirList.get(position);
        // The research place is shown as the location, with a "Lokasi: " prefix.
        holder.kelompok.setText("Lokasi: " + mdl.getTempatpenelitian());
        holder.makul.setText(mdl.getJudul());
        String nama_mahasiswa = mdl.getNama_mahasiswa();
        // Only one student is shown per entry, as NIM, a space, then the name.
        String nim_nama = mdl.getNim() + " " + nama_mahasiswa;
        holder.nama1.setText(nim_nama);
        String asistensi = mdl.getAsistensi();
        // With no asistensi value, both counts show "?".
        if (asistensi != null) {
            // The limit of 2 splits only at the first '#'. "4#1" shows total "4" and answered "1".
            String saran[] = asistensi.split("#", 2);
            holder.total.setText(saran[0]);
            holder.terjawab.setText(saran[1]);
        } else {
            holder.total.setText("?");
            holder.terjawab.setText("?");
        }
    }

    @Override
    public int getItemCount() {
        return tugasAkhirList.size();
    }
}
