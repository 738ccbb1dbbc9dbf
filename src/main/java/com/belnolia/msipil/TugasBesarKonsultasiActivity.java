/*
 * Shows the consultation entries for one record of the kind picked by the "asistensi_menu"
 * default: tugasbesar, tugasakhir, or otherwise kerja praktek. onCreate reads the logged-in user
 * and, from the intent "id", the parent record's fields from the local database, and binds one of
 * three lists to an adapter. onResume then loads that list: from the local table if it already has
 * entries, or from the server via bacaTugasBesar, which replaces the local table and rebuilds the
 * list. The list objects are shared by the adapters, the tap listener and both loaders, so they
 * are cleared and refilled in place and never reassigned. Taps and the FAB lead to either
 * KonsultasiProfilActivity or keUpload, depending on statusLogin.
 */
package com.belnolia.msipil;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.belnolia.msipil.adapter.KerjaPraktekKonsultasi2Adapter;
import com.belnolia.msipil.adapter.RecyclerTouchListener;
import com.belnolia.msipil.adapter.TugasAkhirKonsultasi2Adapter;
import com.belnolia.msipil.adapter.TugasBesarKonsultasi2Adapter;
import com.belnolia.msipil.data.DBDataSource;
import com.belnolia.msipil.data.Fungsi;
import com.belnolia.msipil.data.MyVolley;
import com.belnolia.msipil.obj.KerjaPraktek;
import com.belnolia.msipil.obj.KerjaPraktekKonsultasi;
import com.belnolia.msipil.obj.TugasAkhir;
import com.belnolia.msipil.obj.TugasAkhirKonsultasi;
import com.belnolia.msipil.obj.TugasBesar;
import com.belnolia.msipil.obj.TugasBesarKonsultasi;
import com.belnolia.msipil.obj.UserLogin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TugasBesarKonsultasiActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    /**
     * mAdapter serves statusLogin "mahasiswa" and mAdapter2 every other status; both wrap
     * tugasbesarList. The loaders pick one by the same statusLogin test as onCreate, so that test
     * must stay in step with the adapter set here.
     */
    private TugasBesarKonsultasi2Adapter mAdapter,mAdapter2;
    /**
     * Same split as mAdapter/mAdapter2, over kerjapraktekList.
     */
    private KerjaPraktekKonsultasi2Adapter kpAdapter, kpAdapter2;
    /**
     * A single adapter serves every login status for the tugasakhir list.
     */
    private TugasAkhirKonsultasi2Adapter taAdapter;
    private SwipeRefreshLayout swipeKonsultasi;
    private ProgressDialog pDialog;
    private TextView tvKosong;
    /**
     * nim and statusLogin come from the local login row. If there is no row they stay empty, so
     * every statusLogin check takes its non-"mahasiswa" branch.
     */
    private String nim = "", statusLogin = "";

    private Context mCtx;
    private DBDataSource dataSource;
    private Intent dataIntent;

    /**
     * These are the adapters' backing lists. Each load calls clear() then addAll() on the same
     * object, so the adapter keeps seeing the current data.
     */
    private ArrayList<TugasBesarKonsultasi> tugasbesarList = new ArrayList<>();
    private ArrayList<KerjaPraktekKonsultasi> kerjapraktekList = new ArrayList<>();
    private ArrayList<TugasAkhirKonsultasi> tugasAkhirList = new ArrayList<>();

    /**
     * Filled from the parent record in onCreate and sent as POST parameters in getParams. They
     * stay empty when the intent has no "nim" extra or its "id" is 0.
     */
    private String dataNim = "", dataMakul = "", dataJudul = "", dataKode = "",
            dataTahun = "", dataNamaMakul = "", dataSemester = "", dataKelompok = "",
            dataStatus = "", prosesApa = "", strataApa = "";

    /**
     * dataId is the parent record id from the intent. dataIdKonsultasi is the id of the last
     * tapped row, and keUpload uses it for non-"mahasiswa" users.
     */
    long dataId, dataIdKonsultasi;

    //Buat ngambil data online
    private String tag_req_tugasbesarkonsultasi = "req_tugasbesarkonsultasi";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tugas_besar_konsultasi);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }

        mCtx = this;
        dataSource = new DBDataSource(mCtx);
        dataIntent = getIntent();

        // The login row is read once and the database is closed straight away. nim and statusLogin
        // are not refreshed while this activity lives.
        dataSource.open();
        UserLogin uLogin = dataSource.getUserLogin();
        if (uLogin != null) {
            nim = uLogin.getNim();
            statusLogin = uLogin.getStatus();
        }
        dataSource.close();

        tvKosong = findViewById(R.id.tvKonsultasiKosong);
        swipeKonsultasi = findViewById(R.id.swipeKonsultasi);
        // These two defaults decide which of the three record kinds the whole screen works on.
        // onResume reads them again.
        prosesApa = Fungsi.getDefaults("asistensi_menu", this);
        strataApa = Fungsi.getDefaults("strata_menu", this);


        // Details load only when the intent carries "nim", but only its "id" extra is actually
        // read.
        if (dataIntent.hasExtra("nim")) {
            if (prosesApa.equals(getString(R.string.tugasbesar))) {
                // getLong returns 0 when "id" is absent, and the next check treats 0 as no record.
                dataId = dataIntent.getExtras().getLong("id");
                if (dataId != 0) {
                    dataSource.open();
                    TugasBesar detTugasBesar = dataSource.getTugasBesar(dataId);
                    dataSource.close();
                    dataNim = detTugasBesar.getNim();
                    dataTahun = detTugasBesar.getTahun();
                    dataMakul = detTugasBesar.getMakul();
                    dataNamaMakul = detTugasBesar.getNama_makul();
                    dataSemester = detTugasBesar.getSemester();
                    dataKelompok = detTugasBesar.getKelompok();
                    dataStatus = detTugasBesar.getStatus();
                    // A "mahasiswa" user sees the course name as subtitle. Other users see the
                    // group, e.g. kelompok "2", tahun "t1", semester "s" gives "Kelompok 2 - t1
                    // S".
                    if (statusLogin.equals("mahasiswa")) {
                        dataJudul = dataNamaMakul;
                    } else {
                        dataJudul = "Kelompok " + dataKelompok + " - " + dataTahun + " " + dataSemester.toUpperCase();
                    }
                }
            } else if (prosesApa.equals(getString(R.string.tugasakhir))) {
                dataId = dataIntent.getExtras().getLong("id");
                if (dataId != 0) {
                    dataSource.open();
                    TugasAkhir detTugasAkhir = dataSource.getTugasAkhir(dataId);
                    dataSource.close();
                    dataNim = detTugasAkhir.getNim();
                    dataJudul = detTugasAkhir.getJudul();
                    dataStatus = detTugasAkhir.getStatus();
                }
            } else {
                dataId = dataIntent.getExtras().getLong("id");
                if (dataId != 0) {
                    dataSource.open();
                    KerjaPraktek detKerjaPraktek = dataSource.getKerjaPraktek(dataId);
                    dataSource.close();
                    dataNim = detKerjaPraktek.getNim();
                    dataJudul = detKerjaPraktek.getJudul();
                    dataKode = detKerjaPraktek.getKode();
                    dataStatus = detKerjaPraktek.getStatus();
                }
            }
        }

        // From here on prosesApa is non-null for the title and for the checks in the listeners and
        // onResume.
        if (prosesApa == null) prosesApa = "";
        // The tugasakhir title comes from Fungsi.menuTugasAkhir with strataApa. The other kinds
        // use the prosesApa text directly, followed by " Konsultasi".
        if (prosesApa.equals(getString(R.string.tugasakhir))) {
            String judul = Fungsi.menuTugasAkhir(strataApa, getApplicationContext());
            getSupportActionBar().setTitle(judul + " Konsultasi");
        } else {
            getSupportActionBar().setTitle(prosesApa + " Konsultasi");
        }
        getSupportActionBar().setSubtitle(dataJudul);

        // Not cancellable by the user. hideDialog dismisses it only if it is showing.
        pDialog = new ProgressDialog(mCtx);
        pDialog.setCancelable(false);

        recyclerView = findViewById(R.id.rv_tugasBesarKonsultasi);
        final LinearLayoutManager llm = new LinearLayoutManager(mCtx);
        recyclerView.setLayoutManager(llm);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(mCtx, LinearLayoutManager.VERTICAL));

        // position indexes the list that matches prosesApa, so that list must be the one bound to
        // the recycler in the adapter setup below.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(mCtx, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                //Menampilkan detil bimbingan
                if (prosesApa.equals(getString(R.string.tugasbesar))) {
                    TugasBesarKonsultasi tugasbesar = tugasbesarList.get(position);
                    dataIdKonsultasi = tugasbesar.getId();
                    // An id of 0 means the row has no consultation id, and the user only gets a
                    // toast. Otherwise "mahasiswa" users open the profile view with that id.
                    // Others go to keUpload, which reads the dataIdKonsultasi set just above.
                    if (dataIdKonsultasi != 0) {
                        if (statusLogin.equals("mahasiswa")) {
                            Intent aIntent = new Intent(mCtx, KonsultasiProfilActivity.class);
                            aIntent.putExtra("id", dataIdKonsultasi);
                            startActivity(aIntent);
                        } else {
                            keUpload();
                        }
                    } else {
                        Toast.makeText(mCtx, getString(R.string.konsultasi_gak_ada), Toast.LENGTH_SHORT).show();
                    }
                } else if (prosesApa.equals(getString(R.string.tugasakhir))) {
                    TugasAkhirKonsultasi tugasAkhir = tugasAkhirList.get(position);
                    dataIdKonsultasi = tugasAkhir.getId();
                    if (dataIdKonsultasi != 0) {
                        if (statusLogin.equals("mahasiswa")) {
                            Intent aIntent = new Intent(mCtx, KonsultasiProfilActivity.class);
                            aIntent.putExtra("id", dataIdKonsultasi);
                            startActivity(aIntent);
                        } else {
                            keUpload();
                        }
                    } else {
                        Toast.makeText(mCtx, getString(R.string.konsultasi_gak_ada), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    KerjaPraktekKonsultasi kerjapraktek = kerjapraktekList.get(position);
                    dataIdKonsultasi = kerjapraktek.getId();
                    if (dataIdKonsultasi != 0) {
                        if (statusLogin.equals("mahasiswa")) {
                            Intent aIntent = new Intent(mCtx, KonsultasiProfilActivity.class);
                            aIntent.putExtra("id", dataIdKonsultasi);
                            startActivity(aIntent);
                        } else {
                            keUpload();
                        }
                    } else {
                        Toast.makeText(mCtx, getString(R.string.konsultasi_gak_ada), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            // Long presses are ignored.
            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        //Load ulang
        swipeKonsultasi.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh always goes to the server, even when local entries exist.
                bacaTugasBesar();
            }
        });

        //Tombol FAB
        FloatingActionButton btnUpload = findViewById(R.id.fab_tugasBesarKonsultasi);
        // The FAB shows only for "mahasiswa" users whose parent record status is not "lulus". All
        // other users never see it.
        if (statusLogin.equals("mahasiswa")) {
            if (dataStatus.equals("lulus")) {
                btnUpload.setVisibility(View.GONE);
            } else {
                btnUpload.setVisibility(View.VISIBLE);
            }
            // Exactly one list is bound, chosen by prosesApa. The "mahasiswa" path uses mAdapter
            // or kpAdapter, the other path mAdapter2 or kpAdapter2.
            if (prosesApa.equals(getString(R.string.tugasbesar))) {
                mAdapter = new TugasBesarKonsultasi2Adapter(tugasbesarList);
                recyclerView.setAdapter(mAdapter);
            } else if (prosesApa.equals(getString(R.string.tugasakhir))) {
                taAdapter = new TugasAkhirKonsultasi2Adapter(tugasAkhirList);
                recyclerView.setAdapter(taAdapter);
            } else {
                kpAdapter = new KerjaPraktekKonsultasi2Adapter(kerjapraktekList);
                recyclerView.setAdapter(kpAdapter);
            }
        } else {
            btnUpload.setVisibility(View.GONE);
            if (prosesApa.equals(getString(R.string.tugasbesar))) {
                mAdapter2 = new TugasBesarKonsultasi2Adapter(tugasbesarList);
                recyclerView.setAdapter(mAdapter2);
            } else if (prosesApa.equals(getString(R.string.tugasakhir))) {
                taAdapter = new TugasAkhirKonsultasi2Adapter(tugasAkhirList);
                recyclerView.setAdapter(taAdapter);
            } else {
                kpAdapter2 = new KerjaPraktekKonsultasi2Adapter(kerjapraktekList);
                recyclerView.setAdapter(kpAdapter2);
            }
        }

        // The FAB is only visible to "mahasiswa" users, so in practice this call passes the parent
        // dataId.
        btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keUpload();
            }
        });
    }

    /**
     * Does nothing beyond showing an error dialog when the parent dataId is 0. "mahasiswa" users
     * get "Konsultasi Baru" with the parent id; others get "Ubah Konsultasi" with the tapped
     * consultation id.
     */
    public void keUpload() {
        if(dataId != 0) {
            String perintahApa = "";
            long dtId;
            if (statusLogin.equals("mahasiswa")) {
                perintahApa = "Konsultasi Baru";
                dtId = dataId;
            } else {
                perintahApa = "Ubah Konsultasi";
                dtId = dataIdKonsultasi;
            }
            // The command travels through the "perintah_apa" default, not the intent. It is
            // written before startActivity so it is already stored when the next screen starts.
            Fungsi.setDefaults("perintah_apa", perintahApa, mCtx);
            Intent aIntent = new Intent(mCtx, KonsultasiUploadActivity.class);
            aIntent.putExtra("id", dtId);
            startActivity(aIntent);
        } else {
            tampilMsg("Kesalahan", "Data tugas besar tidak ditemukan!");
        }
    }

    /**
     * Re-reads the menu defaults and copies them to "asistensi_apa" and "strata_apa". A non-empty
     * list is reloaded from the local table; an empty one starts the spinner and a server fetch.
     * Since the lists start empty, the first resume after onCreate always fetches from the server.
     */
    @Override
    protected void onResume() {
        super.onResume();
        strataApa = Fungsi.getDefaults("strata_menu",getApplicationContext());
        prosesApa = Fungsi.getDefaults("asistensi_menu", getApplicationContext());
        Fungsi.setDefaults("asistensi_apa", prosesApa, getApplicationContext());
        Fungsi.setDefaults("strata_apa", strataApa, getApplicationContext());

        if (prosesApa.equals(getString(R.string.tugasbesar))) {
            if (tugasbesarList.size() > 0) {
                bacaTugasBesarQ();
            } else {
                swipeKonsultasi.setRefreshing(true);
                bacaTugasBesar();
            }
        } else if (prosesApa.equals(getString(R.string.tugasakhir))) {
            if (tugasAkhirList.size() > 0) {
                bacaTugasBesarQ();
            } else {
                swipeKonsultasi.setRefreshing(true);
                bacaTugasBesar();
            }
        } else {
            if (kerjapraktekList.size() > 0) {
                bacaTugasBesarQ();
            } else {
                swipeKonsultasi.setRefreshing(true);
                bacaTugasBesar();
            }
        }
    }

    private void showDialog() {
    }
    /**
     * Each step is guarded, so calling this more than once, as the error paths can, has no further
     * effect.
     */
    private void hideDialog() {
        if (swipeKonsultasi.isRefreshing()) {
            swipeKonsultasi.setRefreshing(false);
        }
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * The OK button has no action of its own; pressing it just closes the dialog.
     */
    private void tampilMsg(String judul, String pesan) {
        AlertDialog alertDialog = new AlertDialog.Builder(mCtx).create();
        alertDialog.setTitle(judul);
        alertDialog.setMessage(pesan);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.show();
    }


    /**
     * Reads every row of the matching local table. That table holds what the last non-empty fetch
     * stored, because the fetch deletes all rows before inserting.
     */
    private void bacaTugasBesarQ() {
        if (prosesApa.equals(getString(R.string.tugasbesar))) {
            tugasbesarList.clear();
            dataSource.open();
            tugasbesarList.addAll(dataSource.getAllTugasBesarKonsultasiList());
            // The adapter is picked by the same statusLogin test used in onCreate when it was
            // created.
            if (statusLogin.equals("mahasiswa")) {
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter2.notifyDataSetChanged();
            }

            // An empty result swaps the recycler for the tvKosong message.
            if (tugasbesarList.size() > 0) {
                tampilanAdaData();
            } else {
                tampilanKosong();
            }
            dataSource.close();
        } else if (prosesApa.equals(getString(R.string.tugasakhir))) {
            tugasAkhirList.clear();
            dataSource.open();
            tugasAkhirList.addAll(dataSource.getAllTugasAkhirKonsultasiList());
            taAdapter.notifyDataSetChanged();

            if (tugasAkhirList.size() > 0) {
                tampilanAdaData();
            } else {
                tampilanKosong();
            }
            dataSource.close();
        } else {
            kerjapraktekList.clear();
            dataSource.open();
            kerjapraktekList.addAll(dataSource.getAllKerjaPraktekKonsultasiList());
            if (statusLogin.equals("mahasiswa")) {
                kpAdapter.notifyDataSetChanged();
            } else {
                kpAdapter2.notifyDataSetChanged();
            }

            if (kerjapraktekList.size() > 0) {
                tampilanAdaData();
            } else {
                tampilanKosong();
            }
            dataSource.close();
        }
    }

    /**
     * The endpoint depends on statusLogin and prosesApa. tugasakhir uses the same endpoint for
     * every status; the "loginnya" parameter in getParams tells the cases apart.
     */
    private void bacaTugasBesar() {
        pDialog.setMessage("Sedang mengambil data...");
        showDialog();

        String url;
        if (statusLogin.equals("mahasiswa")) {
            url = prosesApa.equals(getString(R.string.tugasbesar)) ?
                    "http://server.example/sipil/tugas_besar_konsultasi.php" : prosesApa.equals(getString(R.string.tugasakhir)) ?
                    "http://server.example/sipil/tugas_akhir_konsultasi.php" : "http://server.example/sipil/kerja_praktek_konsultasi.php";
        } else {
            url = prosesApa.equals(getString(R.string.tugasbesar)) ?
                    "http://server.example/sipil/tugas_besar_konsultasi_dosen.php" : prosesApa.equals(getString(R.string.tugasakhir)) ?
                    "http://server.example/sipil/tugas_akhir_konsultasi.php" : "http://server.example/sipil/kerja_praktek_konsultasi_dosen.php";
        }


        // The reply must be a JSON object with "data" and "datanama". Each is read with getString
        // and parsed again, so the value can be an array or a string holding array text.
        StringRequest strReq = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jObj = new JSONObject(response);
                            String data = jObj.getString("data");
                            JSONArray dataNamas = new JSONArray(jObj.getString("datanama"));

                            // Every nim/nama pair in "datanama" is handed to createNamaMahasiswa
                            // before the consultation rows are handled.
                            if (dataNamas.length() > 0) {
                                dataSource.open();
                                for (int i = 0; i < dataNamas.length(); i++) {
                                    JSONObject objNama = dataNamas.getJSONObject(i);
                                    // getString throws on a missing key, so one incomplete entry
                                    // aborts the whole reply into the catch below.
                                    String nim = objNama.getString("nim");
                                    String nama = objNama.getString("nama");
                                    if (nim != null && nama != null) {
                                        dataSource.createNamaMahasiswa(nim, nama);
                                    }
                                }
                                dataSource.close();
                            }

                            JSONArray dataBimbingan = new JSONArray(data);
                            // Only a non-empty "data" array replaces local rows. An empty one
                            // shows the empty view and leaves the local table as it was.
                            if (dataBimbingan.length() > 0) {
                                if (prosesApa.equals(getString(R.string.tugasbesar))) {
                                    dataSource.open();
                                    // All stored tugasbesar rows are deleted before the new ones
                                    // are inserted. The list is rebuilt before close() while the
                                    // database is still open.
                                    dataSource.deleteSemuaTugasBesarKonsultasi();
                                    for (int i = 0; i < dataBimbingan.length(); i++) {
                                        JSONObject obj = dataBimbingan.getJSONObject(i);
                                        String date = obj.getString("date");
                                        String time = obj.getString("time");
                                        String nim = obj.getString("nim");
                                        String tahun = obj.getString("tahun");
                                        String semester = obj.getString("semester");
                                        String kelompok = obj.getString("kelompok");
                                        String makul = obj.getString("makul");
                                        String isi = obj.getString("isi");
                                        String gambar = obj.getString("gambar");
                                        String saran = obj.getString("saran");
                                        String dosen = obj.getString("dosen");
                                        String nilai = obj.getString("nilai");

                                        if (date != null && time != null && nim != null &&
                                                tahun != null && semester != null && kelompok != null &&
                                                makul != null && isi != null && dosen != null) {
                                            dataSource.createTugasBesarKonsultasi(date, time, nim,
                                                    tahun, semester, kelompok, makul, isi, gambar, saran, dosen, nilai);
                                        }
                                    }
                                    tugasbesarList.clear();
                                    tugasbesarList.addAll(dataSource.getAllTugasBesarKonsultasiList());
                                    if (statusLogin.equals("mahasiswa")) {
                                        mAdapter.notifyDataSetChanged();
                                    } else {
                                        mAdapter2.notifyDataSetChanged();
                                    }
                                    dataSource.close();
                                } else if (prosesApa.equals(getString(R.string.tugasakhir))) {
                                    // Delete and insert here run in separate open/close pairs,
                                    // since InsertTugasAkhir opens the database itself.
                                    dataSource.open();
                                    dataSource.deleteSemuaTugasAkhirKonsultasi();
                                    dataSource.close();
                                    // On a parse failure an error dialog appears, but the list is
                                    // still rebuilt from the rows inserted before the failing
                                    // entry.
                                    if(!InsertTugasAkhir(dataBimbingan)) {
                                        hideDialog();
                                        tampilMsg(getString(R.string.kosong), getString(R.string.kesalahan_ambil_data));
                                    }
                                    dataSource.open();
                                    tugasAkhirList.clear();
                                    tugasAkhirList.addAll(dataSource.getAllTugasAkhirKonsultasiList());
                                    taAdapter.notifyDataSetChanged();
                                    dataSource.close();
                                } else {
                                    dataSource.open();
                                    dataSource.deleteSemuaKerjaPraktekKonsultasi();
                                    dataSource.close();
                                    // Same failure handling as tugasakhir: rows inserted before
                                    // the failing entry stay and are shown.
                                    if(!InsertKerjaPraktek(dataBimbingan)) {
                                        hideDialog();
                                        tampilMsg(getString(R.string.kosong), getString(R.string.kesalahan_ambil_data));
                                    }
                                    dataSource.open();
                                    kerjapraktekList.clear();
                                    kerjapraktekList.addAll(dataSource.getAllKerjaPraktekKonsultasiList());
                                    if (statusLogin.equals("mahasiswa")) {
                                        kpAdapter.notifyDataSetChanged();
                                    } else {
                                        kpAdapter2.notifyDataSetChanged();
                                    }
                                    dataSource.close();
                                }
                                // The data view is shown even after an insert failure, as long as
                                // "data" was non-empty.
                                tampilanAdaData();
                                hideDialog();
                            } else {
                                tampilanKosong();
                                hideDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // close() runs here because the exception can occur between an open()
                            // and its close() above.
                            dataSource.close();
                            hideDialog();
                            tampilMsg(getString(R.string.gagal), getString(R.string.kesalahan_ambil_data));
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error the local table and the list stay unchanged.
                hideDialog();
                tampilMsg(getString(R.string.gagal), getString(R.string.kesalahan_ambil_data));
            }
        }){
            // A "mahasiswa" user sends the record's nim. Others send their own login nim and, for
            // tugasakhir, the record's nim under "mahasiswa". E.g. login nim "L1" viewing dataNim
            // "M1" gives nim=L1, loginnya=statusLogin, mahasiswa=M1.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                if (statusLogin.equals("mahasiswa")) {
                    params.put("nim", dataNim);
                    if (prosesApa.equals(getString(R.string.tugasbesar))) {
                        params.put("tahun", dataTahun);
                        params.put("makul", dataMakul);
                        params.put("semester", dataSemester);
                        params.put("kelompok", dataKelompok);
                    } else if (prosesApa.equals(getString(R.string.tugasakhir))) {
                        params.put("loginnya", statusLogin);
                    } else {
                        params.put("kode", dataKode);
                    }
                } else {
                    params.put("nim", nim);
                    if (prosesApa.equals(getString(R.string.tugasbesar))) {
                        params.put("tahun", dataTahun);
                        params.put("makul", dataMakul);
                        params.put("semester", dataSemester);
                        params.put("kelompok", dataKelompok);
                    } else if (prosesApa.equals(getString(R.string.tugasakhir))) {
                        params.put("loginnya", statusLogin);
                        params.put("mahasiswa", dataNim);
                    } else {
                        params.put("kode", dataKode);
                    }
                }
                return params;
            }

        };
        // Volley delivers both callbacks on the main thread, which is why they can touch views and
        // adapters directly.
        MyVolley.getInstance().addToRequestQueue(strReq, tag_req_tugasbesarkonsultasi);
    }

    /**
     * Inserts each entry with the server's "id". Returns true only if every entry parsed. On a
     * JSONException, entries before the failing one remain inserted and false is returned.
     */
    private boolean InsertKerjaPraktek(JSONArray data) {
        boolean hasil = false;
        try {
            dataSource.open();
            for (int i = 0; i < data.length(); i++) {
                JSONObject obj = data.getJSONObject(i);
                String date = obj.getString("date");
                String time = obj.getString("time");
                String nim = obj.getString("nim");
                String kode = obj.getString("kode");
                String isi = obj.getString("isi");
                String gambar = obj.getString("gambar");
                String saran = obj.getString("saran");
                String nilai = obj.getString("nilai");
                // getLong also accepts a numeric string and throws when the value cannot be read
                // as a number.
                long id = obj.getLong("id");
                if (nim != null) {
                    dataSource.createKerjaPraktekKonsultasi(date, time, nim, kode, isi, gambar,
                            saran, nilai, id);
                }
            }
            dataSource.close();
            hasil = true;
        } catch (JSONException e) {
            Log.d("Error", "InsertKerjaPraktek: Error"+e.toString());
        }
        return hasil;
    }

    /**
     * Same pattern as InsertKerjaPraktek, but with "isidosen" in place of "kode" and "saran".
     */
    private boolean InsertTugasAkhir(JSONArray data) {
        boolean hasil = false;
        try {
            dataSource.open();
            for (int i = 0; i < data.length(); i++) {
                JSONObject obj = data.getJSONObject(i);
                String date = obj.getString("date");
                String time = obj.getString("time");
                String nim = obj.getString("nim");
                String isi = obj.getString("isi");
                String gambar = obj.getString("gambar");
                String isidosen = obj.getString("isidosen");
                String nilai = obj.getString("nilai");
                long id = obj.getLong("id");
                if (nim != null) {
                    dataSource.createTugasAkhirKonsultasi(date, time, nim, isi, gambar,
                            isidosen, nilai, id);
                }
            }
            dataSource.close();
            hasil = true;
        } catch (JSONException e) {
            Log.d("Error", "InsertTugasAkhir: Error"+e.toString());
        }
        return hasil;
    }

    /**
     * Used when the loaded list is empty: hides the recycler and shows tvKosong.
     */
    private void tampilanKosong() {
        recyclerView.setVisibility(View.GONE);
        tvKosong.setVisibility(View.VISIBLE);
    }

    /**
     * The counterpart of tampilanKosong. Both toggle the same two views, so the last one called
     * decides what is on screen.
     */
    private void tampilanAdaData() {
        recyclerView.setVisibility(View.VISIBLE);
        tvKosong.setVisibility(View.GONE);
    }
}
