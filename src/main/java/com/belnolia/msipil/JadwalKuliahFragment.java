/*
 * Shows one weekday's lecture schedule as a list. newInstance stores the 1-based page in the
 * arguments, onCreateView builds the RecyclerView around jadwalKuliahList, and tampilJadwal
 * refills that list from the local database on every onResume. The page picks a day name from
 * HARI, and only rows whose getHari equals it are kept. The adapter holds the same list object, so
 * tampilJadwal clears and refills it in place and then notifies the adapter. An empty result shows
 * tvKosong instead of the list.
 */
package com.belnolia.msipil;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnolia.msipil.adapter.JadwalKuliahAdapter;
import com.belnolia.msipil.data.AppVar;
import com.belnolia.msipil.data.DBDataSource;
import com.belnolia.msipil.obj.JadwalKuliah;

import java.util.ArrayList;

/**
 * One day of JadwalKuliahActivity's week: the classes of that day read from pn_jadwal. Pages are
 * numbered 1 (Senin) to 7 (Minggu).
 */
public class JadwalKuliahFragment extends Fragment {
    private static final String ARG_PAGE = "page";
    /**
     * Index 0 to 6 matches pages 1 to 7; any other page makes tampilJadwal throw
     * ArrayIndexOutOfBoundsException.
     */
    private static final String[] HARI = {AppVar.SENIN, AppVar.SELASA, AppVar.RABU, AppVar.KAMIS,
            AppVar.JUMAT, AppVar.SABTU, AppVar.MINGGU};

    /**
     * Shared with jAdapter, which was given this exact object, so it must be refilled in place and
     * never reassigned, or the adapter would keep showing the old list.
     */
    private ArrayList<JadwalKuliah> jadwalKuliahList = new ArrayList<>();
    private JadwalKuliahAdapter jAdapter;
    private TextView tvKosong;

    /**
     * The page goes into the arguments rather than a field, so it survives the system recreating
     * the fragment.
     */
    public static JadwalKuliahFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        JadwalKuliahFragment fragment = new JadwalKuliahFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_jadwal_kuliah, container, false);
        tvKosong = v.findViewById(R.id.tvJadwalKosong);
        RecyclerView recyclerView = v.findViewById(R.id.rvJadwalKuliah);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        jAdapter = new JadwalKuliahAdapter(jadwalKuliahList);
        recyclerView.setAdapter(jAdapter);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up rows stored while the fragment was in the background.
        tampilJadwal();
    }

    /** Lists this day's classes from pn_jadwal; JadwalKuliahActivity calls it again once the answer is stored. */
    public void tampilJadwal() {
        // For example page 3 gives HARI[2], AppVar.RABU. getArguments() must not be null, so the
        // fragment has to be created through newInstance.
        String hari = HARI[getArguments().getInt(ARG_PAGE) - 1];
        DBDataSource dataSource = new DBDataSource(getContext());
        dataSource.open();
        jadwalKuliahList.clear();
        // Every stored schedule row is read and filtered here; a row with a null day never matches
        // because equals is called on hari.
        for (JadwalKuliah jadwal : dataSource.getAllJadwalKuliahList()) {
            if (hari.equals(jadwal.getHari()))
                jadwalKuliahList.add(jadwal);
        }
        dataSource.close();
        // jAdapter exists only after onCreateView, which always runs before onResume.
        jAdapter.notifyDataSetChanged();
        tvKosong.setVisibility(jadwalKuliahList.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
