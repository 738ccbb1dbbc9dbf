/*
 * Lists a lecturer's teaching schedule. Each row shows start and end times cut to their first five
 * characters, room, class, course name, and a sub-header built from course code, semester, credits
 * and status. onBindViewHolder reads the entry at its position and formats these values through
 * the two private helpers at the end of the class. Rows are inflated from view_rv_jadwal2.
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

public class JadwalKuliahDosenAdapter
        extends RecyclerView.Adapter<JadwalKuliahDosenAdapter.MyViewHolder> {
    private List<JadwalKuliah> jadwalKuliahList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * One text view per field of a schedule row. Each one is looked up once when the holder is
         * built.
         */
        public TextView jam1, namaMapel, kodeMapel, kelas, ruang, jam2;

        public MyViewHolder(View view) {
            super(view);
            jam1 = view.findViewById(R.id.tvJadwalJam1);
            jam2 = view.findViewById(R.id.tvJadwalJam2);
            ruang = view.findViewById(R.id.tvJadwalRuang);
            kodeMapel = view.findViewById(R.id.tvJadwalKodeMapel);
            namaMapel = view.findViewById(R.id.tvJadwalNamaMapel);
            kelas = view.findViewById(R.id.tvJadwalKelas);
        }
    }

    public JadwalKuliahDosenAdapter(List<JadwalKuliah> jadwalKuliahList) {
        this.jadwalKuliahList = jadwalKuliahList;
    }

    @Override
    public JadwalKuliahDosenAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_rv_jadwal2, parent, false);

        return new JadwalKuliahDosenAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(JadwalKuliahDosenAdapter.MyViewHolder holder, int position) {
        JadwalKuliah kuliah = jadwalKuliahList.get(position);
        // Both times go through AmbilJam, so only their leading hours-and-minutes part is shown.
        String jam1 = AmbilJam(kuliah.getJam1());
        String jam2 = AmbilJam(kuliah.getJam2());

        holder.jam1.setText(jam1);
        holder.jam2.setText(jam2);
        holder.ruang.setText(kuliah.getRuang());
        holder.kelas.setText(kuliah.getKelas());
        // The code text view shows the combined sub-header, not the course code alone.
        String subHead = subHeadernya(kuliah.getKodematakuliah(),
                kuliah.getSmtr(), kuliah.getSks(),
                kuliah.getStatus());
        holder.kodeMapel.setText(subHead);
        holder.namaMapel.setText(kuliah.getNamamatakuliah());
    }

    @Override
    public int getItemCount() {
        return jadwalKuliahList.size();
    }

    /**
     * Keeps the first five characters of the input. For example, "07:30:00" becomes "07:30".
     */
    private String AmbilJam(String input) {
        return input.substring(0,5);
    }

    /**
     * Joins the four values with bullet characters (U+2022). For example, ("A1","3","2","X") gives
     * "A1 • 3 • 2 SKS  • X", with two spaces after SKS.
     */
    private String subHeadernya (String kodemapel, String smtr, String sks, String status) {
        return kodemapel + " \u2022 " + smtr + " \u2022 " + sks + " SKS  \u2022 " + status;
    }
}
