/*
 * Shows a lecturer's view of practical-work entries, one row per entry. Each row shows location,
 * title, up to two students, and two counts taken from the asistensi field. Student names and NIMs
 * arrive as parallel '#'-separated strings and are paired by index. The asistensi string is split
 * at its first '#' into the total and the answered counts.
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

public class KerjaPraktekDosenAdapter
        extends RecyclerView.Adapter<KerjaPraktekDosenAdapter.MyViewHolder> {

    private List<KerjaPraktek> kerjaPraktekList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView makul, nama1, nama2, terjawab, kelompok, total;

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

    public KerjaPraktekDosenAdapter(List<KerjaPraktek> kerjaPraktekList) {
        this.kerjaPraktekList = kerjaPraktekList;
    }

    @Override
    public KerjaPraktekDosenAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_rv_tugas2, parent, false);

        return new KerjaPraktekDosenAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(KerjaPraktekDosenAdapter.MyViewHolder holder, int position) {
        KerjaPraktek mdl = kerjaPraktekList.get(position);
        // The location is shown in the group text view with a "Lokasi: " prefix.
        holder.kelompok.setText("Lokasi: "+mdl.getLokasi());
        holder.makul.setText(mdl.getJudul());

        String nama_mahasiswa;
        // A null name becomes "", so the split below still gets a string.
        if (mdl.getNama_mahasiswa() != null) {
            nama_mahasiswa = mdl.getNama_mahasiswa();
        } else {
            nama_mahasiswa = "";
        }

        String nim = mdl.getNim();
        // Names and NIMs are parallel lists. With names "X#Y" and NIMs "1#2", the rows read "1 X"
        // and "2 Y".
        String[] namaMhs = nama_mahasiswa.split("#");
        String[] nimMhs = nim.split("#");
        // The student count comes from the names only. An empty name string splits into one empty
        // element, so it counts as one student.
        int banyakmhs = namaMhs.length;

        if (banyakmhs == 1) {
            String namamhs1 = nimMhs[0] + " " + namaMhs[0];
            holder.nama1.setText(namamhs1);
            // Visibility is set in both branches because holders are recycled. Without it, a
            // one-student row could keep a second name from an earlier row.
            holder.nama2.setVisibility(View.GONE);
        } else if (banyakmhs >= 2) {
            String namamhs1 = nimMhs[0] + " " + namaMhs[0];
            holder.nama1.setText(namamhs1);

            String namamhs2 = nimMhs[1] + " " + namaMhs[1];
            holder.nama2.setText(namamhs2);
            holder.nama2.setVisibility(View.VISIBLE);
        }

        String asistensi = mdl.getAsistensi();
        // The limit of 2 splits only at the first '#'. "5#3" gives total "5" and answered "3", and
        // "5#3#1" gives "5" and "3#1".
        String saran[] = asistensi.split("#",2);
        holder.total.setText(saran[0]);
        holder.terjawab.setText(saran[1]);
    }

    @Override
    public int getItemCount() {
        return kerjaPraktekList.size();
    }
}
