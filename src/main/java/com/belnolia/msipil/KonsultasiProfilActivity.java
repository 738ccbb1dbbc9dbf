/*
 * Shows one consultation record of the kind stored in shared defaults under "asistensi_apa": tugas
 * besar, tugas akhir, or, for any other value, kerja praktek. The record comes from the local
 * database when the intent has an "id" extra, or from the server when it has only an "idserver"
 * extra. onCreate wires the views and reads the kind. onResume fills the m* fields and calls
 * setKeTampilan, which renders the text and either loads the image through Glide or asks the
 * server for the image name through bacaTugasBesar. Edit and delete from the menu are gated by
 * bolehEdit.
 */
package com.belnolia.msipil;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.belnolia.msipil.data.DBDataSource;
import com.belnolia.msipil.data.Fungsi;
import com.belnolia.msipil.data.MyVolley;
import com.belnolia.msipil.obj.KerjaPraktekKonsultasi;
import com.belnolia.msipil.obj.TugasAkhirKonsultasi;
import com.belnolia.msipil.obj.TugasBesarKonsultasi;
import com.belnolia.msipil.obj.UserLogin;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KonsultasiProfilActivity extends AppCompatActivity {
    TextView tvDetail, tvDatetime, tvSaran;
    ImageView imgGambar;
    Context mCtx;
    /**
     * Static, so it outlives this activity instance; keActivityEdit replaces it with a fresh
     * full-quality JPEG of the displayed image just before opening the edit screen.
     */
    public static ByteArrayOutputStream stream;
    /**
     * Record fields, filled by onResume from the local row or by bacaTugasBesar from JSON. They
     * start empty so the isEmpty checks in setKeTampilan and bolehEdit hold before data arrives.
     * mMakul and mTahun are used only for tugas besar and mKode only for kerja praktek. nim is the
     * logged-in user, while mNim is the record's owner.
     */
    private String mSaran = "", mGambar = "", nama_gambar = "", mDate = "", mTime = "", mNim = "",
            mMakul = "", mTahun = "", mKode = "", mStatus = "", nim ="";
    /**
     * Server-side id of the record, set only for tugas akhir and kerja praktek and sent as "id" in
     * both requests.
     */
    private long mIdServer;
    private ArrayList<TugasBesarKonsultasi> tugasbesarList = new ArrayList<>();
    private ArrayList<KerjaPraktekKonsultasi> kerjapraktekList = new ArrayList<>();
    private TugasAkhirKonsultasi myTugasAkhirKonsultasi;
    private KerjaPraktekKonsultasi myKerjaPraktekKonsultasi;
    private TugasBesarKonsultasi myTugasBesarKonsultasi;
    /**
     * Local row id from the "id" extra. It stays 0 when the screen was opened by "idserver", and
     * that 0 selects the fill-all-fields branch in bacaTugasBesar's response.
     */
    private long idKonsultasi = 0;
    /**
     * Taken from the "idserver" extra and sent as the "idserver" parameter by bacaTugasBesar.
     */
    private long IdDariServer;
    private DBDataSource dataSource;
    private Intent dataIntent;
    private ProgressBar pbGambar;
    private Button btnLoadGambar;
    private ProgressDialog pDialog;
    /**
     * responBolehEdit holds the refusal text that bolehEdit sets when it returns false, and the
     * menu handlers show it. prosesApa is compared with R.string.tugasbesar and
     * R.string.tugasakhir everywhere, and any other value means kerja praktek.
     */
    private String responBolehEdit = "", prosesApa = "";
    private String tag_req_tugasbesarkonsultasi = "req_tugasbesarkonsultasi",
            tag_req_hapuskonsultasi = "tag_req_hapuskonsultasi ";
    /**
     * urlGambarFull is built by setKeTampilan or bacaTugasBesar and is what tampilkanGambar loads
     * and what an image tap stores in defaults.
     */
    public static String mIsi = "", urlGambarFull;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_konsultasi_profil);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mCtx = this;

        // The database is opened only long enough to read the logged-in user; every other use in
        // this class also pairs open with close.
        dataSource = new DBDataSource(mCtx);
        dataSource.open();
        UserLogin userLogin = dataSource.getUserLogin();
        dataSource.close();

        // With no stored login the user is sent to LoginActivity and this screen finishes.
        if (userLogin == null){
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            finish();
        }

        tvDetail = findViewById(R.id.tvIsiDetail);
        tvDatetime = findViewById(R.id.tvIsiDatetime);
        tvSaran = findViewById(R.id.tvIsiSaran);
        imgGambar = findViewById(R.id.imgGambar);
        pbGambar = findViewById(R.id.pbKonsultasiProfil);
        btnLoadGambar = findViewById(R.id.btnKonsultasiGambarUlang);

        // The non-cancelable progress dialog is shown only while a delete request runs, so the
        // user cannot leave mid-request.
        pDialog = new ProgressDialog(mCtx);
        pDialog.setCancelable(false);

        // The kind and strata come from shared defaults, not from the intent, so the caller must
        // have stored them before starting this screen.
        prosesApa = Fungsi.getDefaults("asistensi_apa",this);
        String strata_apa = Fungsi.getDefaults("strata_apa",this);

        getSupportActionBar().setTitle("Detail Konsultasi");

        if (prosesApa != null)
            getSupportActionBar().setSubtitle(prosesApa);

        // For tugas akhir the subtitle becomes the name that Fungsi.menuTugasAkhir gives for the
        // strata; other kinds keep the raw kind text.
        if(prosesApa != null){
            if (prosesApa.equals(getString(R.string.tugasakhir))) {
                String namaJenis = Fungsi.menuTugasAkhir(strata_apa,getApplicationContext());
                getSupportActionBar().setSubtitle(namaJenis);
            } else {
                getSupportActionBar().setSubtitle(prosesApa);
            }
        }



        // Only the intent is kept here; its extras are read in onResume so the record is reloaded
        // each time the screen returns, for example after editing.
        dataIntent = getIntent();

        // The retry button is visible only after a failed image load and simply reloads
        // urlGambarFull.
        btnLoadGambar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tampilkanGambar();
            }
        });

        imgGambar.setClickable(true);

        // The started intent carries no extras, so the image URL reaches GambarActivity only
        // through the "url_load_gambar" default written first.
        imgGambar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fungsi.setDefaults("url_load_gambar",urlGambarFull,getApplicationContext());
                transisiGambar(KonsultasiProfilActivity.this, GambarActivity.class, imgGambar);
            }
        });



    }

    /**
     * Starts aClass with a scene transition that uses imgGambar as the shared element under its
     * own transition name; the target screen must use the same name for the two views to be
     * paired.
     */
    public void transisiGambar(Activity activity, Class aClass, ImageView imgGambar){
        Intent intent = new Intent(activity, aClass);

        ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.
                makeSceneTransitionAnimation(activity, imgGambar, ViewCompat.getTransitionName(imgGambar));

        startActivity(intent, activityOptionsCompat.toBundle());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_konsultasi, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id){
            case android.R.id.home:
                finish();
                return true;
            // Editing is allowed only when bolehEdit passes; otherwise the reason it stored is
            // shown.
            case R.id.ubahKonsultasi:
                if(bolehEdit()){
                    keActivityEdit();
                }
                else{
                    tampilMsg(getString(R.string.gagal), responBolehEdit);
                }
                return true;
            // Delete needs both bolehEdit and a confirmation; HapusKonsultasi runs only from the
            // "Ya" button.
            case R.id.hapusKonsultasi:
                if(bolehEdit()){
                    AlertDialog.Builder builder = new AlertDialog.Builder(mCtx);
                    builder.setTitle("Konfirmasi");
                    builder.setMessage("Yakin hapus konsultasi?");

                    builder.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            HapusKonsultasi();
                            dialog.dismiss();
                        }
                    });

                    builder.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    AlertDialog alert = builder.create();
                    alert.show();
                }
                else{
                    tampilMsg(getString(R.string.gagal), responBolehEdit);
                }

                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Deletes the record on the server and, once it answers "ok", also deletes the local row. The
     * endpoint and the identifying parameters are chosen by kind, in the same three-way branch
     * used throughout.
     */
    private void HapusKonsultasi() {
        pDialog.setMessage("Sedang mengambil data...");
        showDialog();

        String url_delete_konsultasi;

        if (prosesApa.equals(getString(R.string.tugasbesar))) {
            url_delete_konsultasi = "http://api.example/koperasibmt/sipil/hapus_konsultasi_tugas_besar.php";
        } else if (prosesApa.equals(getString(R.string.tugasakhir))) {
            // Tugas akhir shares its endpoint with the read request in bacaTugasBesar; the
            // perintah_apa parameter sent in getParams tells the two apart.
            url_delete_konsultasi = "http://api.example/koperasibmt/sipil/tugas_akhir_konsultasi.php";
        } else {
            url_delete_konsultasi = "http://api.example/koperasibmt/sipil/hapus_konsultasi_kp.php";
        }

        StringRequest strReq = new StringRequest(Request.Method.POST,
                url_delete_konsultasi, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // The dialog is hidden before parsing so that every outcome below leaves it
                // closed.
                hideDialog();
                try {
                    // The response must be a JSON array of objects with a "respon" key. Each
                    // element is handled in turn, and "ok" removes the local row by idKonsultasi,
                    // toasts and finishes.
                    JSONArray jArr = new JSONArray(response);
                    if(jArr.length()>0){
                        for (int i = 0; i<jArr.length();i++){
                            JSONObject jObj = jArr.getJSONObject(i);
                            String respon = jObj.getString("respon");
                            if(respon.equals("ok")){
                                // The local row is removed only after the server confirms, so a
                                // failed request leaves both copies in place.
                                dataSource.open();
                                if (prosesApa.equals(getString(R.string.tugasbesar))) {
                                    dataSource.hapusTugasBesarKonsultasi(idKonsultasi);
                                } else if (prosesApa.equals(getString(R.string.tugasakhir))) {
                                    dataSource.hapusTugasAkhirKonsultasi(idKonsultasi);
                                } else {
                                    dataSource.hapusKerjaPraktekKonsultasi(idKonsultasi);
                                }
                                dataSource.close();

                                Toast.makeText(mCtx,
                                        R.string.data_berhasil_dihapus, Toast.LENGTH_SHORT)
                                        .show();
                                finish();
                            }
                            else {
                                // Any other non-empty respon is shown verbatim in a dialog; an
                                // empty one gets the generic failure toast.
                                if (!respon.equals("")) {
                                    tampilMsg(getString(R.string.gagal), respon);
                                } else
                                    Toast.makeText(mCtx,
                                            R.string.gagal_hapus_data, Toast.LENGTH_SHORT)
                                            .show();
                            }
                        }
                    }
                    else {
                        // An empty array is treated as a failed delete.
                        Toast.makeText(mCtx,
                                R.string.gagal_hapus_data, Toast.LENGTH_SHORT)
                                .show();
                    }

                } catch (JSONException e) {
                    // Text that is not a JSON array, or an element without "respon", lands here
                    // and shows the same failure toast.
                    e.printStackTrace();
                    Toast.makeText(mCtx,
                            R.string.gagal_hapus_data, Toast.LENGTH_SHORT)
                            .show();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failure: the dialog closes and nothing local changes.
                hideDialog();
                Toast.makeText(mCtx,
                        R.string.gagal_terhubung_server, Toast.LENGTH_SHORT)
                        .show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                if (prosesApa.equals(getString(R.string.tugasbesar))) {
                    params.put("nim", mNim);
                    params.put("tahun", mTahun);
                    params.put("makul", mMakul);
                    params.put("date", mDate);
                    params.put("time", mTime);
                } else if (prosesApa.equals(getString(R.string.tugasakhir))) {
                    params.put("nim", mNim);
                    params.put("perintah_apa", "hapus");
                    // The long becomes text by concatenation, so 42 is sent as "42".
                    params.put("id", mIdServer + "");
                } else {
                    params.put("nim", mNim);
                    params.put("kode", mKode);
                    params.put("id", mIdServer + "");
                }
                return params;
            }

        };

        // Queued on the shared MyVolley queue under a tag that names this request.
        MyVolley.getInstance().addToRequestQueue(strReq,
                tag_req_hapuskonsultasi);

    }



    /**
     * Captures what imgGambar currently shows through its drawing cache, stores it as a
     * quality-100 JPEG in the static stream, and marks the upload screen's mode as "Ubah
     * Konsultasi" in defaults. Only the local id travels in the intent.
     */
    public void keActivityEdit(){
        imgGambar.setDrawingCacheEnabled(true);

        Bitmap bitmap = imgGambar.getDrawingCache();
        stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        Fungsi.setDefaults("perintah_apa","Ubah Konsultasi",mCtx);

        Intent intent = new Intent(mCtx, KonsultasiUploadActivity.class);

        intent.putExtra("id",idKonsultasi);
        startActivity(intent);
    }

    /**
     * Checks run in a fixed order and the first failure sets responBolehEdit: the record must
     * belong to the logged-in user, must have no advisor suggestion yet, and, if dated, must be
     * dated today. An empty date or "0000-00-00" counts as not yet dated and allows the edit.
     */
    public boolean bolehEdit(){

        boolean boleh = false;

        try {
            if (!nim.equals(mNim))
                responBolehEdit = "Tidak bisa merubah data konsultasi mahasiswa lain.";
            else if (!mSaran.isEmpty())
                responBolehEdit = "Konsultasi sudah diberi saran, data tidak bisa dirubah.";
            else if (!mDate.isEmpty() && !mDate.equals("0000-00-00")) {

                // The date is parsed as local midnight, and DateUtils.isToday compares only the
                // calendar day, so the time of day plays no part.
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
                Date d = f.parse(mDate);
                long milliseconds = d.getTime();

                if (!DateUtils.isToday(milliseconds))
                    responBolehEdit = "Konsultasi kemarin, data tidak bisa dirubah.";
                else
                    boleh = true;
            }
            else
                boleh = true; //Jika belum ada tanggal
        } catch (ParseException e) {
            // An mDate that is not in yyyy-MM-dd form refuses the edit with a generic reason.
            responBolehEdit = "Data tidak bisa dirubah.";
        }

        return boleh;
    }

    @Override
    protected void onResume(){
        // Runs after onCreate and on every return, so the user's nim and the record are refreshed
        // each time.
        super.onResume();

        dataSource.open();
        UserLogin userLogin = dataSource.getUserLogin();
        if(userLogin != null){
            nim = userLogin.getNim();
        }
        dataSource.close();
        
        // "id" takes precedence over "idserver". The local row for the kind is read and its values
        // are copied into the m* fields.
        if (dataIntent.hasExtra("id")){
            idKonsultasi = dataIntent.getExtras().getLong("id");

            dataSource.open();

            if (prosesApa.equals(getString(R.string.tugasbesar))) {
                myTugasBesarKonsultasi = dataSource.getTugasBesarKonsultasi(idKonsultasi);
                mNim = myTugasBesarKonsultasi.getNim();
                mIsi = myTugasBesarKonsultasi.getIsi();
                mSaran = myTugasBesarKonsultasi.getSaran();
                mGambar = myTugasBesarKonsultasi.getGambar();
                mDate = myTugasBesarKonsultasi.getDate();
                mTime = myTugasBesarKonsultasi.getTime();
                mMakul = myTugasBesarKonsultasi.getMakul();
                mTahun = myTugasBesarKonsultasi.getTahun();
            } else if (prosesApa.equals(getString(R.string.tugasakhir))) {

                myTugasAkhirKonsultasi = dataSource.getTugasAkhirKonsultasi(idKonsultasi);

                mNim = myTugasAkhirKonsultasi.getNim();
                mIsi = myTugasAkhirKonsultasi.getIsi();
                // For tugas akhir the advisor's reply, getIsidosen, plays the role of mSaran, so
                // bolehEdit and setKeTampilan treat it the same way.
                mSaran = myTugasAkhirKonsultasi.getIsidosen();
                mGambar = myTugasAkhirKonsultasi.getGambar();
                mDate = myTugasAkhirKonsultasi.getDate();
                mTime = myTugasAkhirKonsultasi.getTime();
                mIdServer = myTugasAkhirKonsultasi.getIdserver();
            } else {
                myKerjaPraktekKonsultasi = dataSource.getKerjaPraktekKonsultasi(idKonsultasi);
                mNim = myKerjaPraktekKonsultasi.getNim();
                mKode = myKerjaPraktekKonsultasi.getKode();
                mIsi = myKerjaPraktekKonsultasi.getIsi();
                mSaran = myKerjaPraktekKonsultasi.getSaran();
                mGambar = myKerjaPraktekKonsultasi.getGambar();
                mDate = myKerjaPraktekKonsultasi.getDate();
                mTime = myKerjaPraktekKonsultasi.getTime();
                mIdServer = myKerjaPraktekKonsultasi.getIdserver();
            }
            dataSource.close();

            setKeTampilan();
        }
        else if (dataIntent.hasExtra("idserver")){
            // The server fetch runs only while idKonsultasi is 0. Its parameters are then the
            // still-empty m* fields plus IdDariServer.
            if (idKonsultasi == 0){
                IdDariServer = dataIntent.getExtras().getLong("idserver");
                bacaTugasBesar();
            }
        }
        else {

            // Without either extra there is nothing to show, so the screen closes.
            finish();
        }

    }

    /**
     * Only non-empty values replace the layout's placeholder text and switch it to black. If the
     * record has an image name, the URL is built from the folder for its kind and loaded. A
     * locally loaded record without an image name asks the server for one.
     */
    public void setKeTampilan(){
        if(!mIsi.isEmpty()) {
            tvDetail.setTextColor(Color.BLACK);
            tvDetail.setText(mIsi);
        }
        if(!mSaran.isEmpty()) {
            tvSaran.setTextColor(Color.BLACK);
            tvSaran.setText(mSaran);
        }

        String tglWaktu = "";
        if(!mDate.isEmpty())
            tglWaktu = formatTgl(mDate);
        // When the date is empty but the time is not, the result starts with a space before the
        // time.
        if(!mTime.isEmpty())
            tglWaktu = tglWaktu + " " + mTime;
        tvDatetime.setText(tglWaktu);

        if(!mGambar.isEmpty()){
            if (prosesApa.equals(getString(R.string.tugasbesar))) {
                urlGambarFull = "http://api.example/pn-halaman/imagekonsultasitugasbesar/"+mGambar;
            } else if (prosesApa.equals(getString(R.string.tugasakhir))) {
                urlGambarFull = "http://api.example/pn-halaman/imagekonsultasi/"+mGambar;
            } else {
                urlGambarFull = "http://api.example/pn-halaman/imagekonsultasikerjapraktek/"+mGambar;
            }
            tampilkanGambar();


        }
        else if (idKonsultasi != 0)
            bacaTugasBesar();
    }

    /**
     * Hides the retry button and shows the spinner, then has Glide load urlGambarFull into
     * imgGambar. A half-size thumbnail is shown first, and both source and resized images are kept
     * in the disk cache. Returning false from both listener methods leaves Glide's normal handling
     * of the target in place.
     */
    public void tampilkanGambar(){
        nama_gambar = mGambar;


        btnLoadGambar.setVisibility(View.GONE);
        pbGambar.setVisibility(View.VISIBLE);
        Glide.with(mCtx).load(urlGambarFull)
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // A failed load swaps the spinner for the retry button, so the user can
                        // call this method again.
                        pbGambar.setVisibility(View.GONE);
                        btnLoadGambar.setVisibility(View.VISIBLE);
                        Toast.makeText(mCtx,
                                R.string.kesalahan_gambar, Toast.LENGTH_SHORT)
                                .show();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        pbGambar.setVisibility(View.GONE);
                        btnLoadGambar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(imgGambar);
    }

    /**
     * Turns a yyyy-MM-dd string into dd-MMM-yyyy, with the month abbreviated in the default
     * locale. A string that does not parse is logged and yields null.
     */
    public String formatTgl(String tgl){
        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat output = new SimpleDateFormat("dd-MMM-yyyy");
        String hasil = null;

        try {
            Date tanggal = input.parse(tgl);                 // parse input

            hasil = output.format(tanggal);    // format output

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return hasil;
    }


    /**
     * Serves two roles, chosen by idKonsultasi in the response. For a local record (id not 0) it
     * only fetches the image name and saves it into the local row. For a server-opened record (id
     * 0) it fills every m* field from the JSON and renders them.
     */
    private void bacaTugasBesar() {

        String url_get_konsultasi_tugas_besar;

        if (prosesApa.equals(getString(R.string.tugasbesar))) {
            url_get_konsultasi_tugas_besar = "http://api.example/koperasibmt/sipil/tugas_besar_konsultasi1.php";
        } else if (prosesApa.equals(getString(R.string.tugasakhir))) {
            url_get_konsultasi_tugas_besar = "http://api.example/koperasibmt/sipil/tugas_akhir_konsultasi.php";
        } else {
            url_get_konsultasi_tugas_besar = "http://api.example/koperasibmt/sipil/kerja_praktek_konsultasi1.php";
        }

        StringRequest strReq = new StringRequest(Request.Method.POST,
                url_get_konsultasi_tugas_besar, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    // The database is opened before parsing so the image updates in the loop can
                    // write, and it is closed after the loop or in the catch.
                    dataSource.open();
                    JSONArray jArr = new JSONArray(response);
                    if(jArr.length()>0){
                        for (int i = 0; i<jArr.length();i++){
                            JSONObject jObj = jArr.getJSONObject(i);
                            // For a local record only "gambar" is needed. It is saved through the
                            // my* object loaded in onResume, which persists the name for later
                            // visits.
                            if (idKonsultasi != 0 ){
                                String gambar;
                                if (prosesApa.equals(getString(R.string.tugasbesar))) {
                                    gambar = jObj.getString("gambar");
                                } else if (prosesApa.equals(getString(R.string.tugasakhir))) {
                                    gambar = jObj.getString("gambar");
                                } else {
                                    gambar = jObj.getString("gambar");
                                }

                                // Both tests check for an empty name; a record the server reports
                                // without an image gets an error toast instead.
                                if (!gambar.isEmpty() && !gambar.equals("")){
                                    if(prosesApa.equals(getString(R.string.tugasbesar))) {
                                        myTugasBesarKonsultasi.setGambar(gambar);
                                        dataSource.updateTugasBesarKonsultasi(myTugasBesarKonsultasi);
                                        urlGambarFull = "http://api.example/pn-halaman/imagekonsultasitugasbesar/"+gambar;
                                    } else if(prosesApa.equals(getString(R.string.tugasakhir))) {
                                        myTugasAkhirKonsultasi.setGambar(gambar);
                                        dataSource.updateTugasAkhirKonsultasi(myTugasAkhirKonsultasi);
                                        urlGambarFull = "http://api.example/pn-halaman/imagekonsultasi/"+gambar;
                                    }
                                    else {
                                        myKerjaPraktekKonsultasi.setGambar(gambar);
                                        dataSource.updateKerjaPraktekKonsultasi(myKerjaPraktekKonsultasi);
                                        urlGambarFull = "http://api.example/pn-halaman/imagekonsultasikerjapraktek/"+gambar;
                                    }
                                    tampilkanGambar();

                                }
                                else{
                                    Toast.makeText(mCtx,
                                            "Error konsultasi!" , Toast.LENGTH_SHORT)
                                            .show();
                                }

                            }
                            else {
                                // A server-opened record copies its fields from the JSON keys for
                                // its kind, with tugas akhir again taking "isidosen" as the
                                // suggestion. setKeTampilan then loads the image if "gambar" is
                                // set.
                                if (prosesApa.equals(getString(R.string.tugasbesar))) {
                                    mNim = jObj.getString("nim");
                                    mIsi = jObj.getString("isi");
                                    mSaran = jObj.getString("saran");
                                    mGambar = jObj.getString("gambar");
                                    mDate = jObj.getString("date");
                                    mTime = jObj.getString("time");
                                    mMakul = jObj.getString("makul");
                                    mTahun = jObj.getString("tahun");
                                } else if (prosesApa.equals(getString(R.string.tugasakhir))) {
                                    mNim = jObj.getString("nim");
                                    mIsi = jObj.getString("isi");
                                    mSaran = jObj.getString("isidosen");
                                    mGambar = jObj.getString("gambar");
                                    mDate = jObj.getString("date");
                                    mTime = jObj.getString("time");
                                    mIdServer = jObj.getLong("id");
                                } else {
                                    mNim = jObj.getString("nim");
                                    mKode = jObj.getString("kode");
                                    mIsi = jObj.getString("isi");
                                    mSaran = jObj.getString("saran");
                                    mGambar = jObj.getString("gambar");
                                    mDate = jObj.getString("date");
                                    mTime = jObj.getString("time");
                                    mIdServer = jObj.getLong("id");
                                }
                                setKeTampilan();

                            }

                        }
                    }
                    else {
                        // An empty array only stops the spinner, so the screen keeps whatever it
                        // already shows.
                        pbGambar.setVisibility(View.GONE);
                    }
                    dataSource.close();

                } catch (JSONException e) {
                    // Malformed JSON or a missing key closes the database and reports an image
                    // error.
                    e.printStackTrace();
                    dataSource.close();
                    Toast.makeText(mCtx,
                            R.string.kesalahan_gambar, Toast.LENGTH_SHORT)
                            .show();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // A network failure only toasts; fields and views stay as they were.
                Toast.makeText(mCtx,
                        R.string.gagal_ambil_data_server, Toast.LENGTH_SHORT)
                        .show();

            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                if (prosesApa.equals(getString(R.string.tugasbesar))) {
                    params.put("nim", mNim);
                    params.put("tahun", mTahun);
                    params.put("makul", mMakul);
                    params.put("date", mDate);
                    params.put("time", mTime);
                    params.put("idserver",IdDariServer + "");
                } else if (prosesApa.equals(getString(R.string.tugasakhir))) {
                    params.put("nim", mNim);
                    params.put("id", mIdServer + "");
                    params.put("idserver", IdDariServer + "");
                    params.put("perintah_apa", "lihat_detail");
                } else {
                    params.put("nim", mNim);
                    params.put("kode", mKode);
                    params.put("id", mIdServer + "");
                    params.put("idserver", IdDariServer + "");
                }
                return params;
            }

        };

        MyVolley.getInstance().addToRequestQueue(strReq,
                tag_req_tugasbesarkonsultasi);

    }

    /**
     * Uses the framework AlertDialog rather than the support one. The OK listener does nothing
     * because pressing the button already closes the dialog.
     */
    private void tampilMsg(String title, String msg){
        android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(
                mCtx).create();
        alertDialog.setTitle(title);

        alertDialog.setMessage(msg);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        alertDialog.show();
    }

    private void hideDialog() {
        // Both helpers check isShowing first, so repeated calls neither stack a second dialog nor
        // dismiss one that is not shown.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }
}
