/*
 * Shows one of three record lists (tugas besar, tugas akhir or kerja praktek) for the logged-in
 * user. The list is picked by the stored "asistensi_menu" default, and the layout differs for a
 * "mahasiswa" login and any other login. onCreateView loads the login from the local database,
 * attaches the matching adapter and wires the year spinner, swipe refresh and item clicks.
 * bacaTugasBesar posts to the server, replaces the local table with the response and rebuilds the
 * spinner. Choosing a spinner entry then runs bacaTugasBesarQ, which refills the in-memory list
 * from the local table. onResume chooses between that local requery and a fresh server fetch,
 * depending on whether the list already has rows.
 */
package com.belnolia.msipil;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.belnolia.msipil.adapter.KerjaPraktekAdapter;
import com.belnolia.msipil.adapter.KerjaPraktekDosenAdapter;
import com.belnolia.msipil.adapter.MyDividerItemDecoration;
import com.belnolia.msipil.adapter.RecyclerTouchListener;
import com.belnolia.msipil.adapter.TugasAkhirAdapter;
import com.belnolia.msipil.adapter.TugasAkhirDosenAdapter;
import com.belnolia.msipil.adapter.TugasBesarAdapter;
import com.belnolia.msipil.adapter.TugasBesarDosenAdapter;
import com.belnolia.msipil.data.DBDataSource;
import com.belnolia.msipil.data.Fungsi;
import com.belnolia.msipil.data.MyVolley;
import com.belnolia.msipil.obj.KerjaPraktek;
import com.belnolia.msipil.obj.TahunAkademik;
import com.belnolia.msipil.obj.TugasAkhir;
import com.belnolia.msipil.obj.TugasBesar;
import com.belnolia.msipil.obj.UserLogin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state lives in instance fields shared by the lifecycle callbacks, the spinner and refresh
 * listeners, and the request callbacks, so every path branches on the same prosesApa and
 * statusLogin values.
 */
public class TugasBesarFragment extends Fragment {
    private Context mCtx;
    private RecyclerView myRecycler;
    private DBDataSource dataSource;
    private ProgressDialog pDialog;
    private SwipeRefreshLayout swipeData;
    private TextView tvKosong;
    private Spinner spTahun;

    /**
     * These start as empty strings so the many equals calls work before onCreateView loads the
     * login row. With no login row they stay empty, and every statusLogin check then takes its
     * non-"mahasiswa" branch.
     */
    private String nim = "";
    private String strata = "";
    private String statusLogin = "";
    /**
     * prosesApa and strataApa are re-read from stored defaults in both onCreateView and onResume.
     * Any prosesApa value other than the tugasbesar and tugasakhir string resources is handled as
     * kerja praktek everywhere.
     */
    private String prosesApa = "";
    private String strataApa = "";

    /**
     * Each record kind has one adapter for "mahasiswa" logins and a Dosen-named adapter for other
     * logins. Both wrap the same list, and only the one attached in onCreateView is notified.
     */
    private TugasBesarAdapter mAdapter;
    private TugasBesarDosenAdapter mAdapter2;
    private KerjaPraktekAdapter kpAdapter;
    private KerjaPraktekDosenAdapter kpAdapter2;
    private TugasAkhirAdapter taAdapter;
    private TugasAkhirDosenAdapter taAdapter2;

    /**
     * The adapters are constructed with these exact list instances, so the lists are only cleared
     * and refilled in place and never reassigned.
     */
    private ArrayList<TugasBesar> tugasbesarList = new ArrayList<>();
    private ArrayList<KerjaPraktek> kerjapraktekList = new ArrayList<>();
    private ArrayList<TugasAkhir> tugasAkhirList = new ArrayList<>();
    /**
     * The spinner holds plain year strings from tahuntugasbesarList for "mahasiswa" logins, and
     * TahunAkademik objects from tahunAkademikList otherwise. That is why bacaTugasBesarQ reads
     * getSelectedItem in two different ways.
     */
    private ArrayList<String> tahuntugasbesarList = new ArrayList<>();
    private ArrayList<TahunAkademik> tahunAkademikList = new ArrayList<>();
    private RecyclerView recyclerView;

    /**
     * The same tag is given when the request is queued and when it is cancelled in onDestroy, so
     * only this fragment's fetches are cancelled.
     */
    private String tag_req_tugasbesar = "req_tugasbesar";

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling pending requests here keeps a late response from reaching callbacks that use
        // this fragment's views and database after it is destroyed.
        MyVolley.getInstance().cancelPendingRequests(tag_req_tugasbesar);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The menu defaults are read again on every resume, so the branch below uses the current
        // stored values rather than those from view creation.
        strataApa = Fungsi.getDefaults("strata_menu", getActivity());
        prosesApa = Fungsi.getDefaults("asistensi_menu", getActivity());

        // The same rule applies to each record kind. If its list already holds rows, the local
        // table is requeried with the current spinner entry. Otherwise the refresh indicator is
        // shown and the server is asked. On the first resume after onCreateView, all lists are
        // empty, so a fetch always runs.
        if(prosesApa.equals(getString(R.string.tugasbesar))){
            if(tugasbesarList.size()>0){
                bacaTugasBesarQ();
            }else {
                // The indicator is turned on by hand here because this fetch does not come from a
                // swipe gesture. hideDialog turns it off when the response or error arrives.
                swipeData.setRefreshing(true);
                bacaTugasBesar();
            }

        }else if(prosesApa.equals(getString(R.string.tugasakhir))){
            if(tugasAkhirList.size()>0){
                bacaTugasBesarQ();
            }else {
                swipeData.setRefreshing(true);
                bacaTugasBesar();
            }

        }else {
            if(kerjapraktekList.size()>0){
                bacaTugasBesarQ();
            }else{
                swipeData.setRefreshing(true);
                bacaTugasBesar();
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tugas_besar, container, false);

        // This context is used for the database helper, the progress dialog, the list decoration,
        // the spinner adapters and the alert dialogs.
        mCtx = getContext();
        dataSource = new DBDataSource(mCtx);

        pDialog = new ProgressDialog(mCtx);
        // The progress dialog cannot be dismissed by the user. Only hideDialog closes it.
        pDialog.setCancelable(false);

        spTahun = view.findViewById(R.id.spTahun);

        recyclerView = view.findViewById(R.id.rv_main);
        tvKosong = view.findViewById(R.id.tvTugasBesarKosong);
        swipeData = view.findViewById(R.id.swipeTugasBesar);

        // All six adapters are created up front, but only one is attached. Which one depends on
        // prosesApa and statusLogin, which are read a few lines below.
        mAdapter = new TugasBesarAdapter(tugasbesarList);
        mAdapter2 = new TugasBesarDosenAdapter(tugasbesarList);

        kpAdapter = new KerjaPraktekAdapter(kerjapraktekList);
        kpAdapter2 = new KerjaPraktekDosenAdapter(kerjapraktekList);

        taAdapter = new TugasAkhirAdapter(tugasAkhirList);
        taAdapter2 = new TugasAkhirDosenAdapter(tugasAkhirList);

        // The database is opened only for the login lookup and closed right after. Every later
        // access opens and closes it again around its own work.
        dataSource.open();
        UserLogin userLogin = dataSource.getUserLogin();
        if (userLogin != null) {
            nim = userLogin.getNim();
            statusLogin = userLogin.getStatus();

            // The strata lookup runs only for "mahasiswa" logins. For other logins, strata stays
            // an empty string.
            if(statusLogin.equals("mahasiswa")) {
                strata = dataSource.getMahasiswa("strata", nim);
            }
        }
        dataSource.close();

        //get data from Fungsi

        strataApa = Fungsi.getDefaults("strata_menu", getActivity());
        prosesApa = Fungsi.getDefaults("asistensi_menu", getActivity());


        // The adapter is chosen once per view creation: one of three record kinds times two login
        // types. For example, a "mahasiswa" login with the tugasakhir menu gets taAdapter.
        if(prosesApa.equals(getString(R.string.tugasbesar))){
            if(statusLogin.equals("mahasiswa")) {
                recyclerView.setAdapter(mAdapter);
            }else {
                recyclerView.setAdapter(mAdapter2);
            }
        }else if(prosesApa.equals(getString(R.string.tugasakhir))){
            if(statusLogin.equals("mahasiswa")) {
                recyclerView.setAdapter(taAdapter);
            }else{
                recyclerView.setAdapter(taAdapter2);
            }

        }else {
            if(statusLogin.equals("mahasiswa")) {
                recyclerView.setAdapter(kpAdapter);
            }else {
                recyclerView.setAdapter(kpAdapter2);
            }
        }

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mCtx);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new MyDividerItemDecoration(mCtx, LinearLayoutManager.VERTICAL, 16));

        // A tap opens the same consultation activity for all three kinds, using the list that
        // matches prosesApa. Only tugas besar rows also pass makul and nama_makul. The position
        // indexes straight into that list, so the list must match what the attached adapter shows.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(mCtx, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                if(prosesApa.equals(getString(R.string.tugasbesar))){
                    TugasBesar tugasBesar = tugasbesarList.get(position);
                    Intent intent = new Intent(mCtx, TugasBesarKonsultasiActivity.class);
                    intent.putExtra("id", tugasBesar.getId());
                    intent.putExtra("nim", tugasBesar.getNim());
                    intent.putExtra("tahun", tugasBesar.getTahun());
                    intent.putExtra("makul", tugasBesar.getMakul());
                    intent.putExtra("nama_makul", tugasBesar.getNama_makul());
                    startActivity(intent);
                }else if(prosesApa.equals(getString(R.string.tugasakhir))){
                    TugasAkhir tugasAkhir = tugasAkhirList.get(position);
                    Intent intent = new Intent(mCtx, TugasBesarKonsultasiActivity.class);
                    intent.putExtra("id", tugasAkhir.getId());
                    intent.putExtra("nim", tugasAkhir.getNim());
                    intent.putExtra("tahun", tugasAkhir.getTahun());
                    startActivity(intent);
                }else {
                    KerjaPraktek kerjaPraktek = kerjapraktekList.get(position);
                    Intent intent = new Intent(mCtx, TugasBesarKonsultasiActivity.class);
                    intent.putExtra("id", kerjaPraktek.getId());
                    intent.putExtra("nim", kerjaPraktek.getNim());
                    intent.putExtra("tahun", kerjaPraktek.getTahun());
                    startActivity(intent);
                }

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // Spinner position 0 is treated as "no year chosen" in both modes. It clears the current
        // kind's list and notifies the attached adapter. Any later position reloads that list from
        // the local table for the chosen entry.
        spTahun.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    bacaTugasBesarQ();

                } else {
                    if(prosesApa.equals(getString(R.string.tugasbesar))){
                        tugasbesarList.clear();
                        if(statusLogin.equals("mahasiswa")) {
                            mAdapter.notifyDataSetChanged();
                        }else{
                            mAdapter2.notifyDataSetChanged();
                        }
                    }else if(prosesApa.equals(getString(R.string.tugasakhir))){
                        tugasAkhirList.clear();
                        if(statusLogin.equals("mahasiswa")) {
                            taAdapter.notifyDataSetChanged();
                        }else {
                            taAdapter2.notifyDataSetChanged();
                        }
                    }else {
                        kerjapraktekList.clear();
                        if(statusLogin.equals("mahasiswa")) {
                            kpAdapter.notifyDataSetChanged();
                        }else {
                            kpAdapter2.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Pull-to-refresh always goes to the server, even when local rows exist. The gesture
        // itself has already turned the refresh indicator on.
        swipeData.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                bacaTugasBesar();
            }
        });

        return view;
    }

    /**
     * Rebuilds the in-memory list for the current kind from the local table, filtered by the
     * spinner entry. For "mahasiswa" logins, the entry's string form is the year. Otherwise the
     * entry is cast to TahunAkademik and filtered by its tahun and semester. This assumes the
     * spinner was already filled by an earlier fetch for the same login type.
     */
    private void bacaTugasBesarQ() {
        if(prosesApa.equals(getString(R.string.tugasbesar))) {
            tugasbesarList.clear();
            dataSource.open();

            if(statusLogin.equals("mahasiswa")) {
                tugasbesarList.addAll(dataSource.getAllTugasBesarList(spTahun.getSelectedItem().toString()));
            }else {
                TahunAkademik tahunAkademik = (TahunAkademik) spTahun.getSelectedItem();
                String tahun = tahunAkademik.getTahun();
                String semester = tahunAkademik.getSemester();
                tugasbesarList.addAll(dataSource.getAllTugasBesarDosenList(tahun, semester));
            }
            // The database is closed before the adapter is notified. The query results have
            // already been copied into the list by then.
            dataSource.close();
            if(statusLogin.equals("mahasiswa")) {
                mAdapter.notifyDataSetChanged();
            }else {
                mAdapter2.notifyDataSetChanged();
            }

            // An empty result swaps the list out for the empty-state text. One or more rows swaps
            // it back.
            if (tugasbesarList.size() > 0) {
                tampilanAdaData();
            } else {
                tampilanKosong();
            }

        }else if(prosesApa.equals(getString(R.string.tugasakhir))) {
            tugasAkhirList.clear();
            dataSource.open();

            if(statusLogin.equals("mahasiswa")) {
                // Student tugas akhir rows are filtered by year alone. The other branch uses the
                // two-argument form with tahun and semester.
                tugasAkhirList.addAll(dataSource.getAllTugasAkhirList(spTahun.getSelectedItem().toString()));
            }else {
                TahunAkademik tahunAkademik = (TahunAkademik) spTahun.getSelectedItem();
                String tahun = tahunAkademik.getTahun();
                String semester = tahunAkademik.getSemester();
                tugasAkhirList.addAll(dataSource.getAllTugasAkhirList(tahun, semester));
            }
            dataSource.close();
            if(statusLogin.equals("mahasiswa")) {
                taAdapter.notifyDataSetChanged();
            }else {
                taAdapter2.notifyDataSetChanged();
            }

            if (tugasAkhirList.size() > 0) {
                tampilanAdaData();
            } else {
                tampilanKosong();
            }

        }else {
            kerjapraktekList.clear();
            dataSource.open();

            if(statusLogin.equals("mahasiswa")) {
                kerjapraktekList.addAll(dataSource.getAllKerjaPraktekList(spTahun.getSelectedItem().toString()));
            }else {
                TahunAkademik tahunAkademik = (TahunAkademik) spTahun.getSelectedItem();
                String tahun = tahunAkademik.getTahun();
                String semester = tahunAkademik.getSemester();
                // Non-student kerja praktek rows come from the Dosen query with tahun and
                // semester, matching the Dosen adapter attached in that case.
                kerjapraktekList.addAll(dataSource.getAllKerjaPraktekDosenList(tahun, semester));
            }
            dataSource.close();
            if(statusLogin.equals("mahasiswa")) {
                kpAdapter.notifyDataSetChanged();
            }else {
                kpAdapter2.notifyDataSetChanged();
            }

            if (kerjapraktekList.size() > 0) {
                tampilanAdaData();
            } else {
                tampilanKosong();
            }
        }
    }

    /**
     * Asks the server for the current kind's records and refreshes the local copy. The endpoint
     * depends on both the login type and the kind, and the response is expected to be a JSON array
     * of row objects. This method fills the local table and the spinner, not the in-memory list.
     * Rows appear only after a spinner selection runs bacaTugasBesarQ.
     */
    private void bacaTugasBesar() {
        pDialog.setMessage("Sedang mengambil data...");
        showDialog();

        String url = "";

        // The endpoint is chosen from six cases: "mahasiswa" or not, crossed with the three kinds.
        // The tugasakhir endpoint is the same in both login branches.
        if(statusLogin.equals("mahasiswa")){
            if(prosesApa.equals(getString(R.string.tugasbesar))){
                url = "http://server.example/sipil/tugas_besar1.php";
            }else if(prosesApa.equals(getString(R.string.tugasakhir))){
                url = "http://server.example/sipil/tugas_akhir.php";
            }else {
                url = "http://server.example/sipil/kerja_praktek.php";
            }

        }else {
            if(prosesApa.equals(getString(R.string.tugasbesar))){
                url = "http://server.example/sipil/tugas_besar_dosen.php";
            }else if(prosesApa.equals(getString(R.string.tugasakhir))){
                url = "http://server.example/sipil/tugas_akhir.php";
            }else {
                url = "http://server.example/sipil/kerja_praktek_dosen.php";
            }
        }


        // Volley sends this as a form-encoded POST built from getParams. Both listeners run on the
        // main thread, which is why they update views and show dialogs directly.
        StringRequest strReq = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        try {
                            // A body that is not a top-level JSON array throws here and goes to
                            // the catch block. In that case the local table is left untouched.
                            JSONArray jArr = new JSONArray(response);

                            // An empty array only shows the empty-state view. The local table and
                            // the spinner keep their previous contents.
                            if (jArr.length() > 0) {

                                if(prosesApa.equals(getString(R.string.tugasbesar))){
                                    dataSource.open();
                                    // The whole tugas besar table is deleted before inserting, so
                                    // afterwards the local copy holds only the rows from this
                                    // response.
                                    dataSource.deleteSemuaTugasBesar();

                                    for (int i=0; i<jArr.length(); i++) {
                                        JSONObject obj = jArr.getJSONObject(i);

                                        // getString throws JSONException when a key is missing.
                                        // That jumps to the catch block below, and the rows
                                        // inserted before it stay in the table.
                                        String tahun = obj.getString("tahun");
                                        String semester = obj.getString("semester");
                                        String makul = obj.getString("makul");
                                        String judul = obj.getString("judul");
                                        String kelompok = obj.getString("kelompok");
                                        String nim = obj.getString("nim");
                                        String namadosen = obj.getString("dosen");
                                        String datefile = obj.getString("datefile");
                                        String file_tb = obj.getString("file");
                                        String nilai = obj.getString("nilai");
                                        String status = obj.getString("status");
                                        String nama_makul = obj.getString("nama_makul");
                                        String nama_mahasiswa = "";
                                        String asistensi = "";

                                        // Non-"mahasiswa" responses carry two extra fields per
                                        // row. For student logins these two columns are stored as
                                        // empty strings.
                                        if(!statusLogin.equals("mahasiswa")) {
                                            nama_mahasiswa = obj.getString("nama_mahasiswa");
                                            asistensi = obj.getString("asistensi");
                                        }

                                        // A row is stored only when all these fields are non-null.
                                        // Otherwise a toast is shown and the loop goes on to the
                                        // next row.
                                        if (tahun != null && semester !=null && makul !=null && judul !=null
                                                && kelompok != null && nim != null && namadosen != null) {
                                            dataSource.createTugasBesar(tahun, semester, makul, judul, kelompok, nim,
                                                    namadosen, datefile, file_tb, nilai, status, nama_makul, nama_mahasiswa, asistensi);
                                        } else {
                                            Toast.makeText(mCtx, "Error tugas besar!", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    // The spinner is rebuilt from the years now in the local
                                    // table. For "mahasiswa" logins the pilih_tahun prompt is put
                                    // at index 0, so three stored years give four entries. For
                                    // other logins the TahunAkademik list is used as is, and its
                                    // first entry sits in the greyed, disabled slot.
                                    if(statusLogin.equals("mahasiswa")) {
                                        tahuntugasbesarList.clear();
                                        tahuntugasbesarList.addAll(dataSource.getTahunTugasBesar());

                                        ArrayList<String> spinnerItems = new ArrayList<>();
                                        spinnerItems.add(getString(R.string.pilih_tahun));
                                        spinnerItems.addAll(tahuntugasbesarList);
                                        setSpinner(spTahun, spinnerItems);
                                    }else{
                                        tahunAkademikList.clear();
                                        tahunAkademikList.addAll(dataSource.getTahunAkademikTBList(true));
                                        setSpinnerTahunAkademik(spTahun, tahunAkademikList);
                                    }

                                    // The database stays open for the whole tugas besar branch,
                                    // from delete through the spinner queries, and is closed only
                                    // here.
                                    dataSource.close();

                                }else if(prosesApa.equals(getString(R.string.tugasakhir))){
                                    dataSource.open();
                                    // For tugas akhir and kerja praktek, the delete gets its own
                                    // open and close, because the insert helper opens and closes
                                    // the database itself.
                                    dataSource.deleteSemuaTugasAkhir();
                                    dataSource.close();

                                    // On failure the progress UI is hidden and an error dialog is
                                    // shown, but the code carries on. The spinner is still rebuilt
                                    // from whatever rows were inserted before the failing one.
                                    if (!InsertTugasAkhir(jArr)) {
                                        hideDialog();
                                        tampilMsg(getString(R.string.gagal), getString(R.string.kesalahan_ambil_data));
                                    }

                                    dataSource.open();
                                    if(statusLogin.equals("mahasiswa")) {
                                        tahuntugasbesarList.clear();
                                        tahuntugasbesarList.addAll(dataSource.getTahunTugasAkhir());

                                        ArrayList<String> spinnerItems = new ArrayList<>();
                                        spinnerItems.add(getString(R.string.pilih_tahun));
                                        spinnerItems.addAll(tahuntugasbesarList);
                                        setSpinner(spTahun, spinnerItems);
                                    }else {
                                        tahunAkademikList.clear();
                                        tahunAkademikList.addAll(dataSource.getTahunAkademikTAList(true));
                                        setSpinnerTahunAkademik(spTahun, tahunAkademikList);
                                    }
                                    dataSource.close();

                                } else {
                                    dataSource.open();
                                    dataSource.deleteSemuaKerjaPraktek();
                                    dataSource.close();

                                    // Same order as the tugas akhir branch: delete, insert through
                                    // the helper, then reopen only to read years for the spinner.
                                    if (!InsertKerjaPraktek(jArr)) {
                                        hideDialog();
                                        tampilMsg(getString(R.string.gagal), getString(R.string.kesalahan_ambil_data));
                                    }

                                    dataSource.open();
                                    if(statusLogin.equals("mahasiswa")){
                                        tahuntugasbesarList.clear();
                                        tahuntugasbesarList.addAll(dataSource.getTahunKerjaPraktek());

                                        ArrayList<String> spinnerItems = new ArrayList<>();
                                        spinnerItems.add(getString(R.string.pilih_tahun));
                                        spinnerItems.addAll(tahuntugasbesarList);
                                        setSpinner(spTahun, spinnerItems);
                                    }else{
                                        tahunAkademikList.clear();
                                        tahunAkademikList.addAll(dataSource.getTahunAkademikKPList(true));
                                        setSpinnerTahunAkademik(spTahun, tahunAkademikList);
                                    }
                                    dataSource.close();
                                }

                                // The list view is made visible for any non-empty response,
                                // whatever kind was fetched. Its contents change only when a
                                // spinner selection triggers bacaTugasBesarQ.
                                tampilanAdaData();
                                hideDialog();
                            }else {
                                tampilanKosong();
                                hideDialog();
                            }
                        } catch (JSONException e) {
                            // A parse error can happen while the database is open in the tugas
                            // besar branch, so it is closed here before hiding the indicators and
                            // showing the error dialog.
                            e.printStackTrace();

                            dataSource.close();
                            hideDialog();
                            tampilMsg(getString(R.string.gagal), getString(R.string.kesalahan_ambil_data));
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // A network or HTTP failure leaves the local table, the lists and the spinner as
                // they were. It only clears the indicators and shows the error dialog.
                hideDialog();
                tampilMsg(getString(R.string.gagal), getString(R.string.kesalahan_ambil_data));
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Post params to be sent to the server
                Map<String, String> params = new HashMap<String, String>();
                params.put("nim", nim);
                params.put("loginnya", statusLogin);
                params.put("strata_apa", strataApa);

                return params;
            }
        };

        // Adding request to request queue
        MyVolley.getInstance().addToRequestQueue(strReq, tag_req_tugasbesar);
    }

    /**
     * Writes every kerja praktek object in the array to the local table and returns true only if
     * every row parsed. The first JSONException stops the loop and returns false. Rows already
     * written stay stored, and the close call below is skipped on that path.
     */
    private boolean InsertKerjaPraktek(JSONArray jArr) {
        boolean sukses;

        try {
            dataSource.open();

            for (int i=0; i<jArr.length(); i++) {
                JSONObject obj = jArr.getJSONObject(i);

                String nim = obj.getString("nim");
                String kode = obj.getString("kode");
                String tahun = obj.getString("tahun");
                String semester = obj.getString("semester");
                String judul = obj.getString("judul");
                String status = obj.getString("status");
                String namadosen = "";
                String nama_mahasiswa = "";
                String asistensi = "";
                String lokasi = "";

                // Student rows carry only namadosen. Other rows carry lokasi, nama_mahasiswa and
                // asistensi instead. Fields not present for the login type are stored as empty
                // strings.
                if(statusLogin.equals("mahasiswa")){
                    namadosen = obj.getString("namadosen");
                }else {
                    lokasi = obj.getString("lokasi");
                    nama_mahasiswa = obj.getString("nama_mahasiswa");
                    asistensi = obj.getString("asistensi");
                }

                if (nim != null) {
                    dataSource.createKerjaPraktek(nim, kode, tahun, semester, judul, status, namadosen, lokasi, nama_mahasiswa, asistensi);
                }
            }
            dataSource.close();
            sukses = true;
        } catch (JSONException e) {
            sukses = false;
            Log.d("Error", "InsertKerjaPraktek: Error");
        }

        return sukses;
    }

    /**
     * Writes every tugas akhir object in the array to the local table. It returns true only if all
     * rows parsed, and false at the first JSONException. id is read with getLong, so a non-numeric
     * id also counts as a parse failure.
     */
    private boolean InsertTugasAkhir(JSONArray jArr) {
        boolean sukses;

        try {
            dataSource.open();

            for (int i=0; i<jArr.length(); i++) {
                JSONObject obj = jArr.getJSONObject(i);

                String nim = obj.getString("nim");
                String tahun = obj.getString("tahun");
                String semester = obj.getString("semester");
                String judul = obj.getString("judul");
                String tempatpenelitian= "";
                String rencanatugasakhir = "";
                String pembimbing1 = obj.getString("pembimbing1");
                String pembimbing2 = obj.getString("pembimbing2");
                String status = obj.getString("status");
                long id = obj.getLong("id");
                String nama_mahasiswa = "";
                String asistensi = "";
                String nama_bidang = "";


                if(!statusLogin.equals("mahasiswa")){
                    nama_mahasiswa = obj.getString("nama_mahasiswa");
                    asistensi = obj.getString("asistensi");
                }

                // The field set depends on strataApa. Any value other than "S2" or "S3", including
                // an empty string, reads tempatpenelitian and rencanapelaksaan. S2 and S3 read
                // nama_bidang instead. strataApa is also stored with each row.
                if(!strataApa.equals("S2") && !strataApa.equals("S3")) {
                    tempatpenelitian = obj.getString("tempatpenelitian");
                    rencanatugasakhir = obj.getString("rencanapelaksaan");
                } else {
                    nama_bidang = obj.getString("nama_bidang");
                }

                if (nim != null) {
                    dataSource.createTugasAkhir(nim, tahun, semester, judul, tempatpenelitian, rencanatugasakhir, pembimbing1, pembimbing2, status, id, asistensi, nama_mahasiswa, nama_bidang, strataApa);
                }
            }
            dataSource.close();
            sukses = true;
        } catch (JSONException e) {
            sukses = false;
            Log.d("Error", "InsertTugasAkhir: Error");
        }
        return sukses;
    }

    /**
     * Builds a string spinner whose index 0 is the prompt. It is drawn grey and disabled in the
     * dropdown, so the user cannot pick it again, though it is what the spinner shows before any
     * choice. Every other entry is drawn black and can be picked.
     */
    private void setSpinner(Spinner spinner, ArrayList<String> items) {
        ArrayAdapter<String> arrAdapter = new ArrayAdapter<String>(mCtx, android.R.layout.simple_spinner_dropdown_item, items) {
            @Override
            public View getDropDownView(int position, @android.support.annotation.Nullable View convertView, @NonNull ViewGroup parent) {
                View mView = super.getDropDownView(position, convertView, parent);
                TextView mTextView = (TextView) mView;
                if (position == 0) {
                    mTextView.setTextColor(Color.GRAY);
                } else {
                    mTextView.setTextColor(Color.BLACK);
                }
                return mView;
            }

            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    return false;
                } else {
                    return true;
                }
            }
        };
        arrAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arrAdapter);
    }

    /**
     * Works like setSpinner but holds TahunAkademik objects. The default ArrayAdapter draws each
     * entry with its toString. Index 0 is greyed and disabled here too, even though it is a real
     * academic year rather than a prompt.
     */
    private void setSpinnerTahunAkademik(Spinner spinner, ArrayList<TahunAkademik> items) {
        ArrayAdapter<TahunAkademik> arrAdapter = new ArrayAdapter<TahunAkademik>(mCtx, android.R.layout.simple_spinner_dropdown_item, items) {
            @Override
            public View getDropDownView(int position, @android.support.annotation.Nullable View convertView, @NonNull ViewGroup parent) {
                View mView = super.getDropDownView(position, convertView, parent);
                TextView mTextView = (TextView) mView;
                if (position == 0) {
                    mTextView.setTextColor(Color.GRAY);
                } else {
                    mTextView.setTextColor(Color.BLACK);
                }
                return mView;
            }

            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    return false;
                } else {
                    return true;
                }
            }
        };
        arrAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arrAdapter);
    }

    /**
     * Hides the list and shows the empty-state text. tampilanAdaData below does the reverse, and
     * only these two methods change the visibility of these views.
     */
    private void tampilanKosong() {
        recyclerView.setVisibility(View.GONE);
        tvKosong.setVisibility(View.VISIBLE);
    }

    private void tampilanAdaData() {
        recyclerView.setVisibility(View.VISIBLE);
        tvKosong.setVisibility(View.GONE);
    }

    /**
     * Shows a simple alert with the given title and message. The OK button has an empty handler,
     * so pressing it only closes the dialog.
     */
    private void tampilMsg(String title, String msg) {
        AlertDialog alertDialog = new AlertDialog.Builder(mCtx).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(msg);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {}
                });
        alertDialog.show();
    }

    private void showDialog() {
    }

    /**
     * Clears both progress indicators, the swipe spinner and the progress dialog. Each is checked
     * first, so calling this when neither is active does nothing, and it can be called from every
     * success and error path.
     */
    private void hideDialog() {
        if(swipeData.isRefreshing()) swipeData.setRefreshing(false);
        if (pDialog.isShowing()) pDialog.dismiss();
    }

}
