/*
 * Lets a user add or view a consultation entry (a photo plus text) for one of three kinds of work:
 * tugas besar, tugas akhir or kerja praktek. The saved preference "asistensi_apa" picks the kind,
 * and "perintah_apa" tells a new entry apart from an existing one. onCreate reads the logged-in
 * user and the intent extras, then fills the shared data fields from the local database or, for an
 * "idserver" extra, from the server through bacaTugasBesar. Students then get camera and upload
 * controls; other accounts get suggestion editing through dialogEditSaran, simpanSaran and
 * keEditSaran. A captured photo goes into bitmap and gambarGanti, and ImageUploadToServerFunction
 * posts it with the text on a background task, after which keSimpan or keEdit copies the server's
 * answer into the local database. Nearly every method branches on prosesApa in the same three-way
 * order, so a change to one kind must be made in every branch.
 */
package com.belnolia.msipil;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.belnolia.msipil.data.AppVar;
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

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the state that all flows share. The data strings and idServer are filled by onCreate,
 * ambilData or bacaTugasBesar and later read when building the upload and suggestion requests. The
 * my record objects are the rows that keEdit and keEditSaran change and write back.
 */
public class KonsultasiUploadActivity extends AppCompatActivity {
    /**
     * Photo from the camera result, either the extras thumbnail or the full image behind a
     * returned URI; siapkanGambar reads it only when gambarGanti is true.
     */
    Bitmap bitmap;
    /**
     * Starts true and is read and cleared by ImageProcessClass.bufferedWriterDataFN to decide
     * whether a form pair gets a leading "&".
     */
    boolean parameterPertama = true;
    FloatingActionButton fab_Kamera, fab_Upload;
    AlertDialog dialogSaran;
    ConstraintLayout lySaran;
    ImageView imgKamera;
    ProgressDialog uploadDialog;
    /**
     * Used both as the camera request code checked in onActivityResult and as the permission
     * request code checked in onRequestPermissionsResult; the two callbacks are separate, so the
     * shared value does not mix their results.
     */
    public static final int RequestPermissionCode = 7;
    EditText etIsi;
    TextView tvIsi, tvSaran;

    /**
     * Set to true only after a successful capture in onActivityResult; it decides whether
     * siapkanGambar encodes anything and is sent as "gambar_ganti".
     */
    private boolean gambarGanti = false;
    /**
     * Non-cancelable progress dialog for the suggestion save, opened by showDialog and closed by
     * hideDialog in both request callbacks.
     */
    ProgressDialog pDialog;

    Context mCtx;
    Intent myIntent;

    private DBDataSource dataSource;
    private TugasBesar myTugasBesar;
    private TugasBesarKonsultasi myTugasBesarKonsultasi;
    private TugasAkhir myTugasAkhir;
    private TugasAkhirKonsultasi myTugasAkhirKonsultasi;
    private KerjaPraktek myKerjaPraktek;
    private KerjaPraktekKonsultasi myKerjaPraktekKonsultasi;
    /**
     * Which of these get filled depends on the kind: dataKelompok and dataDosen only for tugas
     * besar, dataKode only for kerja praktek. The ones without an initializer stay null until a
     * branch assigns them.
     */
    private String nim = "", statusLogin = "", dataNim, dataTahun, dataSemester, dataMakul, dataDosen, dataKelompok, dataKode = "",
            dataDate = "", dataTime = "", dataIsi = "", dataUrlGambar = "", dataSaran = "", saranDosen = "";
    /**
     * Read from preferences in onCreate. prosesApa is matched against R.string.tugasbesar and
     * R.string.tugasakhir, and any other value is handled as kerja praktek. perintahApa equal to
     * "Konsultasi Baru" marks a new entry.
     */
    private String prosesApa = "", strataApa = "", perintahApa = "";
    /**
     * Server id of the consultation, taken from the "idserver" extra or from ambilData for tugas
     * akhir and kerja praktek, and sent as "id" or "idserver". It stays 0 for a tugas besar row
     * loaded locally, because that ambilData does not set it.
     */
    private long idServer = 0;
    private String tag_req_saran = "tag_req_saran", tag_req_bacadata = "tag_req_bacadata ";
    private Intent dataIntent;

    public static String urlGambarFull;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_konsultasi_upload);
        mCtx = this;

        // With no stored login the user is sent to LoginActivity. finish only takes effect after
        // onCreate returns, so the rest of this method still runs with nim and statusLogin empty.
        dataSource = new DBDataSource(mCtx);
        dataSource.open();
        UserLogin myUserLogin = dataSource.getUserLogin();
        if(myUserLogin != null) {
            nim = myUserLogin.getNim();
            statusLogin = myUserLogin.getStatus();
        } else {
            dataSource.close();
            startActivity(new Intent(mCtx, LoginActivity.class));
            finish();
        }
        dataSource.close();

        // These three preferences must already be stored when this screen opens, because every
        // later branch and request depends on them.
        prosesApa = Fungsi.getDefaults("asistensi_apa", this);
        perintahApa = Fungsi.getDefaults("perintah_apa", this);
        strataApa = Fungsi.getDefaults("strata_apa", this);

        if (getSupportActionBar()!= null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setBackgroundDrawable(
                    new ColorDrawable(getResources().getColor(R.color.colorPrimaryDark)));
            // Students see the command text itself as the title, for example "Konsultasi Baru";
            // every other status gets a fixed title.
            if (perintahApa != null) {
                if (statusLogin.equals("mahasiswa")) {
                    getSupportActionBar().setTitle(perintahApa);
                } else {
                    getSupportActionBar().setTitle("Saran Konsultasi");
                }
            }
        }

        pDialog = new ProgressDialog(mCtx);
        pDialog.setCancelable(false);

        imgKamera= findViewById(R.id.imgKamera);

        etIsi = findViewById(R.id.etIsi);
        tvIsi = findViewById(R.id.tvIsiKonsultasiUpload);
        tvSaran = findViewById(R.id.tvSaranKonsultasiTugasBesar);

        // There are three ways in: "id" is a local database row id, "idserver" means the record is
        // fetched from the server, and with neither the screen closes.
        dataIntent = getIntent();
        if (dataIntent.hasExtra("id")){
            dataSource.open();
            long myId = dataIntent.getExtras().getLong("id");
            // For a new entry the id belongs to the parent work record, whose fields are copied so
            // the upload can say which work the consultation belongs to. Otherwise the id is the
            // consultation row itself.
            if (perintahApa.equals("Konsultasi Baru")) {
                if (prosesApa.equals(getString(R.string.tugasbesar))) {
                    myTugasBesar = dataSource.getTugasBesar(myId);
                    dataNim = myTugasBesar.getNim();
                    dataTahun = myTugasBesar.getTahun();
                    dataSemester = myTugasBesar.getSemester();
                    dataKelompok = myTugasBesar.getKelompok();
                    dataMakul = myTugasBesar.getMakul();
                    dataDosen = myTugasBesar.getDosen();
                } else if (prosesApa.equals(getString(R.string.tugasakhir))) {
                    myTugasAkhir = dataSource.getTugasAkhir(myId);
                    dataNim = myTugasAkhir.getNim();
                    dataTahun = myTugasAkhir.getTahun();
                    dataSemester = myTugasAkhir.getSemester();
                } else {
                    myKerjaPraktek = dataSource.getKerjaPraktek(myId);
                    dataNim = myKerjaPraktek.getNim();
                    dataKode = myKerjaPraktek.getKode();
                }
            } else {
                if (prosesApa.equals(getString(R.string.tugasbesar))) {
                    myTugasBesarKonsultasi = dataSource.getTugasBesarKonsultasi(myId);
                    ambilData(myTugasBesarKonsultasi);
                } else if (prosesApa.equals(getString(R.string.tugasakhir))) {
                    myTugasAkhirKonsultasi = dataSource.getTugasAkhirKonsultasi(myId);
                    ambilData(myTugasAkhirKonsultasi);
                } else {
                    myKerjaPraktekKonsultasi = dataSource.getKerjaPraktekKonsultasi(myId);
                    ambilData(myKerjaPraktekKonsultasi);
                }

                // A student editing an entry gets the text and image from the static fields
                // KonsultasiProfilActivity.mIsi and KonsultasiProfilActivity.stream, so those must
                // be filled before this screen starts. gambarGanti stays false here, so the edit
                // re-sends an image only after a new photo is taken.
                if (statusLogin.equals("mahasiswa")) {
                    etIsi.setText(KonsultasiProfilActivity.mIsi);
                    Glide.with(this)
                            .load(KonsultasiProfilActivity.stream.toByteArray())
                            .asBitmap()
                            .dontAnimate()
                            .error(R.drawable.ic_image_black_24dp)
                            .into(imgKamera);
                } else {
                    // Other accounts see the text and suggestion as read-only, and the image is
                    // loaded by name from the server.
                    tvIsi.setText(dataIsi);
                    tvSaran.setText(dataSaran);
                    tampilkanGambar();
                }
            }
            dataSource.close();
        } else if (dataIntent.hasExtra("idserver")) {
            idServer = dataIntent.getExtras().getLong("idserver");
            // The fetch is asynchronous, so the views are filled later in the response callback,
            // after onCreate has returned.
            bacaTugasBesar();
        } else {
            finish();
        }

        // Replaced by a newly built dialog every time dialogEditSaran runs.
        dialogSaran = new AlertDialog.Builder(mCtx).create();
        fab_Kamera = findViewById(R.id.fab_Kamera);
        fab_Upload = findViewById(R.id.fab_Upload);
        lySaran = findViewById(R.id.lyRela2);

        final ImageButton btnEditSaran = findViewById(R.id.btnEditSaran);

        fab_Kamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From here on, tapping the preview does nothing, because no later code makes it
                // clickable again.
                imgKamera.setClickable(false);
                myIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                // The photo comes back in onActivityResult under the same request code.
                startActivityForResult(myIntent, RequestPermissionCode);
            }
        });

        fab_Upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An upload needs an image in the preview and non-empty text. The request only
                // starts after the user confirms with "YA"; "TIDAK" just closes the dialog.
                if (imgKamera.getDrawable() != null && !imgKamera.getDrawable().equals(android.R.color.transparent)) {
                    if (etIsi.getText().toString().isEmpty()) {
                        Toast.makeText(mCtx, "Isikan detailnya!", Toast.LENGTH_SHORT).show();
                    } else {
                        AlertDialog dialogUpload = new AlertDialog.Builder(mCtx).create();
                        dialogUpload.setTitle("Konfirmasi");
                        dialogUpload.setMessage("Yakin upload konsultasi?");
                        dialogUpload.setButton(DialogInterface.BUTTON_POSITIVE, "YA", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                ImageUploadToServerFunction();
                            }
                        });
                        dialogUpload.setButton(DialogInterface.BUTTON_NEGATIVE, "TIDAK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        dialogUpload.show();
                    }
                } else {
                    Toast.makeText(mCtx, "Foto tidak ada!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnEditSaran.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The suggestion currently shown becomes the starting text of the edit dialog.
                String saranLama = tvSaran.getText().toString();
                dialogEditSaran(saranLama);
            }
        });

        // Both sets of views exist in the layout and only their visibility changes. Students also
        // get the camera permission request at this point.
        if (statusLogin.equals("mahasiswa")) {
            EnableRuntimePermissionToAccessCamera();
            fab_Kamera.setVisibility(View.VISIBLE);
            fab_Upload.setVisibility(View.VISIBLE);
            lySaran.setVisibility(View.GONE);
            etIsi.setVisibility(View.VISIBLE);
            tvIsi.setVisibility(View.GONE);
        } else {
            fab_Kamera.setVisibility(View.GONE);
            fab_Upload.setVisibility(View.GONE);
            lySaran.setVisibility(View.VISIBLE);
            etIsi.setVisibility(View.GONE);
            tvIsi.setVisibility(View.VISIBLE);
        }

        imgKamera.setClickable(true);
        // Setting a listener makes the view clickable again. A tap opens GambarActivity with a
        // shared-element transition from the preview.
        imgKamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transisiGambar(KonsultasiUploadActivity.this, GambarActivity.class, imgKamera);
            }
        });

    }

    /**
     * The toolbar up arrow only closes this screen; it does not navigate to a parent.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts someclass with a scene transition that animates sImageView by its transition name.
     * The intent carries no extras.
     */
    public void transisiGambar(Activity activity, Class someclass, ImageView sImageView){
        Intent mIntent = new Intent(activity, someclass);

        ActivityOptionsCompat options = ActivityOptionsCompat
                .makeSceneTransitionAnimation(activity, sImageView, ViewCompat.getTransitionName(sImageView));
        startActivity(mIntent, options.toBundle());
    }

    /**
     * Copies the fields that tugas besar requests use to identify a consultation (nim, makul,
     * tahun, date and time), plus the text, suggestion and image name. idServer is left unchanged
     * because tugas besar requests send those fields instead of an id.
     */
    private void ambilData(TugasBesarKonsultasi myTugasBesarKonsultasi) {
        dataNim = myTugasBesarKonsultasi.getNim();
        dataMakul = myTugasBesarKonsultasi.getMakul();
        dataTahun = myTugasBesarKonsultasi.getTahun();
        dataDate = myTugasBesarKonsultasi.getDate();
        dataTime = myTugasBesarKonsultasi.getTime();
        dataIsi = myTugasBesarKonsultasi.getIsi();
        dataSaran = myTugasBesarKonsultasi.getSaran();
        dataUrlGambar = myTugasBesarKonsultasi.getGambar();
    }

    /**
     * Also sets idServer from the record, which later goes out as "id" in upload and suggestion
     * requests.
     */
    private void ambilData(KerjaPraktekKonsultasi myKerjaPraktekKonsultasi) {
        dataNim = myKerjaPraktekKonsultasi.getNim();
        dataKode = myKerjaPraktekKonsultasi.getKode();
        dataIsi = myKerjaPraktekKonsultasi.getIsi();
        dataUrlGambar = myKerjaPraktekKonsultasi.getGambar();
        dataSaran = myKerjaPraktekKonsultasi.getSaran();
        idServer = myKerjaPraktekKonsultasi.getIdserver();
    }

    /**
     * For tugas akhir the lecturer's text is stored in isidosen and is shown as the suggestion
     * through dataSaran; keEditSaran writes the edited suggestion back to the same field.
     */
    private void ambilData(TugasAkhirKonsultasi myTugasAkhirKonsultasi) {
        dataNim = myTugasAkhirKonsultasi.getNim();
        dataIsi = myTugasAkhirKonsultasi.getIsi();
        dataUrlGambar = myTugasAkhirKonsultasi.getGambar();
        dataSaran = myTugasAkhirKonsultasi.getIsidosen();
        idServer = myTugasAkhirKonsultasi.getIdserver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("tag", "onResume: ");
    }

    /**
     * Builds a new dialog from dialog_edit_saran on every call, prefilled with saranLama. It is
     * stored in dialogSaran so the show listener can reach its neutral button.
     */
    public void dialogEditSaran(String saranLama){
        AlertDialog.Builder builder = new AlertDialog.Builder(mCtx);
        LayoutInflater inflater = getLayoutInflater();
        final View dv = inflater.inflate(R.layout.dialog_edit_saran, null);
        final EditText etSaran = dv.findViewById(R.id.etSaranDialog);
        etSaran.setText(saranLama);
        builder.setView(dv);
        builder.setPositiveButton("SIMPAN", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                String saranBaru = etSaran.getText().toString();
                // Non-empty text starts the save and then opens the progress dialog. Empty text
                // only shows a toast, and because builder buttons close the dialog after their
                // listener runs, the dialog closes in both cases.
                if(!saranBaru.isEmpty()) {
                    simpanSaran(saranBaru);
                    showDialog(getString(R.string.sedang_proses));
                    dialog.dismiss();
                } else {
                    Toast.makeText(mCtx, "Isikan sarannya!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.setNegativeButton("BATAL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                Log.d("TAG", "onClick: BATAL");
                dialog.dismiss();
            }
        });

        builder.setNeutralButton("KOSONGKAN", null);

        dialogSaran = builder.create();
        // The neutral button clears the text without closing the dialog
        dialogSaran.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialog) {
                // getButton returns the button only once the dialog has been shown, which is why
                // it is wired here. The direct click listener replaces the builder's handling, so
                // this button never closes the dialog.
                Button button = dialogSaran.getButton(AlertDialog.BUTTON_NEUTRAL);
                button.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        etSaran.setText("");
                    }
                });
            }
        });
        dialogSaran.show();

    }

    /**
     * Despite its name, this fetches one consultation of the current kind by idServer. Each object
     * in the returned array is stored locally through the matching create...Server call, copied
     * into the data fields and shown. If the array holds several objects, the last one stays on
     * screen.
     */
    private void bacaTugasBesar() {
        String URL_SERVER;
        if (prosesApa.equals(getString(R.string.tugasbesar))) {
            URL_SERVER = "http://app.example/api/tugas_besar_konsultasi1.php";
        } else if (prosesApa.equals(getString(R.string.tugasakhir))) {
            URL_SERVER = "http://app.example/api/tugas_akhir_konsultasi.php";
        } else {
            URL_SERVER = "http://app.example/api/kerja_praktek_konsultasi1.php";
        }
        StringRequest strReq = new StringRequest(Request.Method.POST,
                URL_SERVER, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    dataSource.open();
                    JSONArray jArray = new JSONArray(response);
                    // An empty array changes nothing, so the views stay blank. For tugas besar the
                    // local insert gets no server id; the tugas akhir and kerja praktek inserts
                    // get idServer.
                    if (jArray.length() > 0) {
                        for (int i=0; i < jArray.length(); i++) {
                            JSONObject jObject = jArray.getJSONObject(i);
                            if (prosesApa.equals(getString(R.string.tugasbesar))) {
                                String date = jObject.getString("date");
                                String time = jObject.getString("time");
                                String nim = jObject.getString("nim");
                                String tahun = jObject.getString("tahun");
                                String semester = jObject.getString("semester");
                                String kelompok = jObject.getString("kelompok");
                                String makul = jObject.getString("makul");
                                String isi = jObject.getString("isi");
                                String gambar = jObject.getString("gambar");
                                String saran = jObject.getString("saran");
                                String dosen = jObject.getString("dosen");
                                String nilai = jObject.getString("nilai");
                                myTugasBesarKonsultasi = dataSource.createTugasBesarKonsultasiServer(date,
                                        time, nim, tahun, semester, kelompok, makul, isi, gambar, saran, dosen, nilai);
                                ambilData(myTugasBesarKonsultasi);
                            } else if (prosesApa.equals(getString(R.string.tugasakhir))) {
                                String date = jObject.getString("date");
                                String time = jObject.getString("time");
                                String nim = jObject.getString("nim");
                                String isi = jObject.getString("isi");
                                String gambar = jObject.getString("gambar");
                                String isidosen = jObject.getString("isidosen");
                                String nilai = jObject.getString("nilai");
                                myTugasAkhirKonsultasi = dataSource.createTugasAkhirKonsultasiServer(date,
                                        time, nim, isi, gambar, isidosen, nilai, idServer);
                                ambilData(myTugasAkhirKonsultasi);
                            } else {
                                String date = jObject.getString("date");
                                String time = jObject.getString("time");
                                String nim = jObject.getString("nim");
                                String kode = jObject.getString("kode");
                                String isi = jObject.getString("isi");
                                String gambar = jObject.getString("gambar");
                                String saran = jObject.getString("saran");
                                String nilai = jObject.getString("nilai");
                                myKerjaPraktekKonsultasi = dataSource.createKerjaPraktekKonsultasiServer(date,
                                        time, nim, kode, isi, gambar, saran, nilai, idServer);
                                ambilData(myKerjaPraktekKonsultasi);
                            }
                            tvIsi.setText(dataIsi);
                            tvSaran.setText(dataSaran);

                            tampilkanGambar();
                        }
                    }
                    dataSource.close();
                } catch (JSONException e) {
                    e.printStackTrace();
                    dataSource.close();
                    Toast.makeText(mCtx, R.string.kesalahan_gambar, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only shows a toast and leaves the views empty.
                Toast.makeText(mCtx, R.string.gagal_ambil_data_server, Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Posting parameters to the server
                Map<String, String> params = new HashMap<String, String>();
                // Every kind sends "idserver". Tugas akhir also sends perintah_apa "lihat_detail"
                // and the strata, since its endpoint serves several commands.
                params.put("idserver", idServer + "");
                if (prosesApa.equals(getString(R.string.tugasakhir))) {
                    params.put("perintah_apa", "lihat_detail");
                    params.put("strata_apa", strataApa);
                }
                return params;
            }

        };

        // Adding request to request queue
        MyVolley.getInstance().addToRequestQueue(strReq, tag_req_bacadata);
    }

    /**
     * Saves a suggestion on the server for the current consultation. Tugas besar identifies the
     * row by the student's nim, makul, tahun and date/time; tugas akhir by id with perintah_apa
     * "saran_baru"; kerja praktek by id only.
     */
    private void simpanSaran(final String mSaran) {
        String URL_SERVER;
        if (prosesApa.equals(getString(R.string.tugasbesar))) {
            URL_SERVER = "http://app.example/api/tugas_besar_konsultasi_saran.php";
        } else if (prosesApa.equals(getString(R.string.tugasakhir))) {
            URL_SERVER = "http://app.example/api/tugas_akhir_konsultasi.php";
        } else {
            URL_SERVER = "http://app.example/api/kerja_praktek_konsultasi_saran.php";
        }
        StringRequest strReq = new StringRequest(Request.Method.POST,
                URL_SERVER, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // The progress dialog is closed first, so it disappears whatever the response
                // contains.
                hideDialog();
                String respon = "", ket = "";
                try {
                    JSONArray jArray = new JSONArray(response);
                    if (jArray.length() > 0) {

                        // Every object carries a "ket" message shown as a toast. Only "respon"
                        // equal to "ok" also updates the local row and the shown text.
                        for (int i=0; i < jArray.length(); i++) {
                            JSONObject jObject = jArray.getJSONObject(i);

                            ket = jObject.getString("ket");
                            respon = jObject.getString("respon");

                            if (respon.equals("ok")) {
                                keEditSaran(mSaran);
                                tvSaran.setText(mSaran);
                            }

                            Toast.makeText(mCtx, ket,
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // An empty array reopens the edit dialog prefilled with mSaran, so the
                        // typed text is not lost.
                        Toast.makeText(mCtx, "Gagal menyimpan saran", Toast.LENGTH_SHORT).show();
                        dialogEditSaran(mSaran);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(mCtx, R.string.terjadi_kesalahan, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
                Toast.makeText(mCtx, R.string.terjadi_kesalahan,
                        Toast.LENGTH_SHORT).show();

            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Posting parameters to the server
                Map<String, String> params = new HashMap<String, String>();
                params.put("saran", mSaran);
                if (prosesApa.equals(getString(R.string.tugasbesar))) {
                    params.put("nim", dataNim);
                    // The logged-in user's nim goes out as "dosen", while the entry's own nim goes
                    // out as "nim".
                    params.put("dosen", nim);
                    params.put("makul", dataMakul);
                    params.put("tahun", dataTahun);
                    params.put("tgl", dataDate);
                    params.put("jam", dataTime);
                } else if (prosesApa.equals(getString(R.string.tugasakhir))) {
                    params.put("id", idServer + "");
                    params.put("perintah_apa", "saran_baru");
                    params.put("strata_apa", strataApa);
                } else {
                    params.put("id", idServer + "");
                }

                return params;
            }

        };
        MyVolley.getInstance().addToRequestQueue(strReq, tag_req_saran);
    }

    /**
     * Builds the full image URL from dataUrlGambar under a folder chosen by kind, saves it in the
     * preference "url_load_gambar" and loads it into imgKamera. With no image name the preference
     * is set to empty and the view keeps whatever it had.
     */
    public void tampilkanGambar() {
        if (!dataUrlGambar.isEmpty()) {
            String url_gambar;
            if (prosesApa.equals(getString(R.string.tugasbesar))) {
                url_gambar = "http://app.example/images/imagekonsultasitugasbesar/" + dataUrlGambar;
            } else if (prosesApa.equals(getString(R.string.tugasakhir))) {
                url_gambar = "http://app.example/images/imagekonsultasi/" + dataUrlGambar;
            } else {
                url_gambar = "http://app.example/images/imagekonsultasikerjapraktek/" + dataUrlGambar;
            }
            Fungsi.setDefaults("url_load_gambar", url_gambar, this);
            // thumbnail(0.5f) shows a half-size version first, and DiskCacheStrategy.ALL caches
            // both the source and the resized result. Both listener methods return false, so Glide
            // still handles the result and errors itself; onException only adds a toast.
            Glide.with(mCtx).load(url_gambar)
                    .thumbnail(0.5f)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            Toast.makeText(mCtx, R.string.kesalahan_gambar, Toast.LENGTH_SHORT).show();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(imgKamera);
        } else {
            Fungsi.setDefaults("url_load_gambar", "", this);
        }
    }

    /**
     * Two encoded images count as equal only when their byte arrays match in length and content.
     * The same picture encoded with other settings therefore counts as different.
     */
    public boolean isSameBitmap(ByteArrayOutputStream byteArrayOutputStream, ByteArrayOutputStream byteArrayOutputStream1) {
        // we just need to compare their bytes
        return Arrays.equals(byteArrayOutputStream.toByteArray(), byteArrayOutputStream1.toByteArray());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and a cancelled capture are ignored, and the earlier image and
        // gambarGanti stay as they were.
        if (requestCode == RequestPermissionCode) {
            if (resultCode == RESULT_OK) {
                try {
                    // Camera returns a thumbnail in the extras, otherwise load from the returned uri
                    if (data.getData() == null) {
                        bitmap = (Bitmap) data.getExtras().get("data");
                    } else {
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                    }

                    // Quality 100 is only for handing bytes to Glide for the preview. The upload
                    // is encoded separately in siapkanGambar at quality 85.
                    ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream1);

                    Glide.with(this)
                            .load(stream1.toByteArray())
                            .asBitmap()
                            .error(R.drawable.ic_image_black_24dp)
                            .into(imgKamera);
                    gambarGanti = true;
                } catch (IOException e) {
                    // If loading from the URI fails, bitmap and gambarGanti stay unchanged,
                    // because the exception comes before either is assigned.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Scales the longer side to maxSize and keeps the aspect ratio. For 800x600 and maxSize 400
     * the ratio is about 1.33, so width becomes 400 and height (int)(400/1.33) = 300. For 600x800
     * the ratio is 0.75, so height becomes 400 and width 300. A square image takes the else branch
     * and becomes maxSize by maxSize.
     */
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

        float bitmapRatio = (float)width / (float) height;
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    /**
     * Only the exact server text "Konsultasi berhasil dikirim." counts as success. It stores the
     * new row locally with the server's date, time and image name, an empty suggestion and an
     * empty nilai, then closes the screen. Any other text leaves the screen open for another try.
     * The server text is shown as a toast in both cases.
     */
    public void keSimpan(String respon, String gambar, long id, String mIsi, String mTgl, String mJam) {
        if (respon.equals("Konsultasi berhasil dikirim.")) {
            dataSource.open();
            if (prosesApa.equals(getString(R.string.tugasbesar))) {
                dataSource.createTugasBesarKonsultasi(mTgl, mJam, dataNim, dataTahun, dataSemester
                        , dataKelompok, dataMakul, mIsi, gambar, "", dataDosen, "");
            } else if (prosesApa.equals(getString(R.string.tugasakhir))) {
                // Tugas akhir and kerja praktek rows keep the server id from the response; the
                // tugas besar row above is stored without one.
                dataSource.createTugasAkhirKonsultasi(mTgl, mJam, dataNim, mIsi, gambar, "", "", id);
            } else {
                dataSource.createKerjaPraktekKonsultasi(mTgl, mJam, dataNim, dataKode, mIsi, gambar, "", "", id);
            }
            dataSource.close();
            finish();
        }

        Toast.makeText(mCtx, respon, Toast.LENGTH_LONG).show();
    }

    /**
     * On "ok" it updates the text of the loaded consultation. The image name is replaced only when
     * the server returns a non-empty one, so an edit without a new photo keeps the old name. Any
     * other answer is shown as a toast and the screen stays open.
     */
    public void keEdit(String respon, String gambar, String mIsi) {
        if (respon.equals("ok")) {
            dataSource.open();
            if (prosesApa.equals(getString(R.string.tugasbesar))) {
                myTugasBesarKonsultasi.setIsi(mIsi);
                if (!gambar.equals("")) {
                    myTugasBesarKonsultasi.setGambar(gambar);
                }
                dataSource.updateTugasBesarKonsultasiEdit(myTugasBesarKonsultasi);
            } else if (prosesApa.equals(getString(R.string.tugasakhir))) {
                myTugasAkhirKonsultasi.setIsi(mIsi);
                if (!gambar.equals("")) {
                    myTugasAkhirKonsultasi.setGambar(gambar);
                }
                dataSource.updateTugasAkhirKonsultasiEdit(myTugasAkhirKonsultasi);
            } else {
                myKerjaPraktekKonsultasi.setIsi(mIsi);
                if (!gambar.equals("")) {
                    myKerjaPraktekKonsultasi.setGambar(gambar);
                }
                dataSource.updateKerjaPraktekKonsultasiEdit(myKerjaPraktekKonsultasi);
            }
            dataSource.close();
            Toast.makeText(mCtx, R.string.berhasil_dirubah, Toast.LENGTH_LONG).show();
            finish();
        } else {
            Toast.makeText(mCtx, respon, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Updates the in-memory record and then saves it. The record for the current kind must already
     * be loaded by onCreate or bacaTugasBesar, or there is nothing to update.
     */
    public void keEditSaran(String mSaran) {
        dataSource.open();
        if (prosesApa.equals(getString(R.string.tugasbesar))) {
            myTugasBesarKonsultasi.setSaran(mSaran);
            dataSource.updateTugasBesarKonsultasiEditSaran(myTugasBesarKonsultasi);
        } else if (prosesApa.equals(getString(R.string.tugasakhir))) {
            myTugasAkhirKonsultasi.setIsidosen(mSaran);
            dataSource.updateTugasAkhirKonsultasiEditSaran(myTugasAkhirKonsultasi);
        } else {
            myKerjaPraktekKonsultasi.setSaran(mSaran);
            dataSource.updateKerjaPraktekKonsultasiEditSaran(myKerjaPraktekKonsultasi);
        }
        dataSource.close();
    }

    /**
     * Returns an empty string when no new photo was taken. Otherwise it encodes the photo as JPEG
     * at quality 85 and then as Base64.DEFAULT, which puts a line break every 76 characters;
     * bufferedWriterDataFN later URL-encodes the result.
     */
    public String siapkanGambar() {
        String gambarBase64 = "";
        if (gambarGanti) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            gambarBase64 = Base64.encodeToString(byteArray, Base64.DEFAULT);
        }

        return gambarBase64;
    }

    // Image upload function.
    public void ImageUploadToServerFunction() {

        // Encoding runs on the calling thread before the task starts, so this upload uses the
        // photo that was current when "YA" was tapped.
        final String gambarBase64 = siapkanGambar();

        // onPreExecute shows a non-cancelable upload dialog, doInBackground builds the form and
        // posts it, and onPostExecute closes the dialog and hands the parsed answer to keSimpan or
        // keEdit.
        class AsyncTaskUploadClass extends AsyncTask<Void, Void, String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                uploadDialog = ProgressDialog.show(mCtx,"Image is Uploading","Please Wait",false,false);
            }

            @Override
            protected void onPostExecute(String respons) {
                super.onPostExecute(respons);
                // The text read here is what keSimpan or keEdit stores locally.
                String isiMau = etIsi.getText().toString();
                // Dismiss the progress dialog after done uploading.
                uploadDialog.dismiss();
                try {

                    // For a new entry each object carries respon, id, gambar, tgl and jam, and
                    // only the last object's values reach keSimpan. An empty array shows a
                    // connection toast. An empty body, which ImageHttpRequest returns on a non-200
                    // status or any exception, is not valid JSON and ends in the catch branch.
                    if (perintahApa.equals("Konsultasi Baru")) {
                        String respon1 = "", gambar1 = "";
                        long id = 0;
                        String date = "", time = "";
                        JSONArray jArray = new JSONArray(respons);
                        if (jArray.length() > 0) {
                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject jObject = jArray.getJSONObject(i);
                                respon1 = jObject.getString("respon");
                                id = jObject.getLong("id");
                                gambar1 = jObject.getString("gambar");
                                date = jObject.getString("tgl");
                                time = jObject.getString("jam");
                            }
                            keSimpan(respon1, gambar1, id, isiMau, date, time);
                        } else {
                            Toast.makeText(mCtx, R.string.gagal_terhubung_server, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // An edit answer carries only respon and gambar, again taken from the last
                        // object.
                        String respon1 = "", gambar1 = "";
                        JSONArray jArray = new JSONArray(respons);
                        if (jArray.length() > 0) {
                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject jObject = jArray.getJSONObject(i);
                                respon1 = jObject.getString("respon");
                                gambar1 = jObject.getString("gambar");
                            }
                            keEdit(respon1, gambar1, isiMau);
                        } else {
                            Toast.makeText(mCtx, R.string.gagal_terhubung_server, Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    if (perintahApa.equals("Konsultasi Baru")) {
                        Toast.makeText(mCtx, R.string.kesalahan_upload_gambar, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(mCtx, R.string.kesalahan_merubah_data, Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            protected String doInBackground(Void... params) {

                ImageProcessClass imageProcessClass = new ImageProcessClass();

                HashMap<String, String> HashMapParams = new HashMap<String, String>();

                // Tugas besar new entries send the parent's identity (nim, tahun, semester,
                // kelompok, makul, dosen). Tugas besar edits identify the row by nim, tahun,
                // makul, date and time. Tugas akhir always sends nim, id and strata, plus
                // perintah_apa "upload_baru" with tahun and semester, or "upload_edit". Kerja
                // praktek sends nim, kode and id.
                if (prosesApa.equals(getString(R.string.tugasbesar))) {
                    if (perintahApa.equals("Konsultasi Baru")) {
                        HashMapParams.put("nim", dataNim);
                        HashMapParams.put("tahun", dataTahun);
                        HashMapParams.put("semester", dataSemester);
                        HashMapParams.put("kelompok", dataKelompok);
                        HashMapParams.put("makul", dataMakul);
                        HashMapParams.put("dosen", dataDosen);
                        HashMapParams.put("isi", etIsi.getText().toString());
                    } else {
                        HashMapParams.put("nim", dataNim);
                        HashMapParams.put("tahun", dataTahun);
                        HashMapParams.put("makul", dataMakul);
                        HashMapParams.put("isi", etIsi.getText().toString());
                        HashMapParams.put("date", dataDate);
                        HashMapParams.put("time", dataTime);
                    }
                } else if (prosesApa.equals(getString(R.string.tugasakhir))) {
                    HashMapParams.put("nim", dataNim);
                    HashMapParams.put("id", idServer + "");
                    HashMapParams.put("isi", etIsi.getText().toString());
                    HashMapParams.put("strata_apa", strataApa);
                    if (perintahApa.equals("Konsultasi Baru")) {
                        HashMapParams.put("perintah_apa", "upload_baru");
                        HashMapParams.put("tahun", dataTahun);
                        HashMapParams.put("semester", dataSemester);
                    } else {
                        HashMapParams.put("perintah_apa", "upload_edit");
                    }
                } else {
                    HashMapParams.put("nim", dataNim);
                    HashMapParams.put("kode", dataKode);
                    HashMapParams.put("id", idServer + "");
                    HashMapParams.put("isi", etIsi.getText().toString());
                }
                // gambar_ganti goes out as "true" or "false". A new entry always includes
                // data_gambar, even when it is empty; an edit includes it only when a new photo
                // was taken.
                HashMapParams.put("gambar_ganti", gambarGanti + "");
                HashMapParams.put("adid", AppVar.android_id);
                if (perintahApa.equals("Konsultasi Baru")) {
                    HashMapParams.put("data_gambar", gambarBase64);
                } else {
                    if (gambarGanti) {
                        HashMapParams.put("data_gambar", gambarBase64);
                    }
                }
                String hasil = "";
                // The endpoint depends on command and kind. Tugas akhir uses one endpoint for both
                // and relies on perintah_apa to tell them apart.
                if (perintahApa.equals("Konsultasi Baru")) {
                    if (prosesApa.equals(getString(R.string.tugasbesar))) {
                        hasil = imageProcessClass.ImageHttpRequest("http://app.example/api/upload_konsultasi.php", HashMapParams);
                    } else if (prosesApa.equals(getString(R.string.tugasakhir))) {
                        hasil = imageProcessClass.ImageHttpRequest("http://app.example/api/upload_konsultasi_ta.php", HashMapParams);
                    } else {
                        hasil = imageProcessClass.ImageHttpRequest("http://app.example/api/upload_konsultasi_kp.php", HashMapParams);
                    }
                } else {
                    if (prosesApa.equals(getString(R.string.tugasbesar))) {
                        hasil = imageProcessClass.ImageHttpRequest("http://app.example/api/upload_konsultasi_edit.php", HashMapParams);
                    } else if (prosesApa.equals(getString(R.string.tugasakhir))) {
                        hasil = imageProcessClass.ImageHttpRequest("http://app.example/api/upload_konsultasi_ta.php", HashMapParams);
                    }else {
                        hasil = imageProcessClass.ImageHttpRequest("http://app.example/api/upload_konsultasi_kp_edit.php", HashMapParams);
                    }
                }

                return hasil;
            }
        }
        new AsyncTaskUploadClass().execute();
    }

    /**
     * Declared as an inner, non-static class, so it reads and writes the activity's
     * parameterPertama field.
     */
    public class ImageProcessClass{

        /**
         * Posts the form as UTF-8 with a 39000 ms connect timeout and a 39000 ms read timeout. The
         * body is read only when the status is 200, and its lines are joined with no separator.
         * Any other status or any exception returns an empty string, which callers then fail to
         * parse.
         */
        public String ImageHttpRequest(String url, HashMap<String, String> dataPost){
            StringBuilder stringBuilder = new StringBuilder();

            try {
                // Defined URL  where to send data
                URL alamat = new URL(url);

                // Send POST data request
                HttpURLConnection httpURLConnectionObject = (HttpURLConnection) alamat.openConnection();
                httpURLConnectionObject.setReadTimeout(39000);
                httpURLConnectionObject.setConnectTimeout(39000);
                httpURLConnectionObject.setRequestMethod("POST");
                httpURLConnectionObject.setDoInput(true);
                httpURLConnectionObject.setDoOutput(true);

                // Server writing process initiating using BufferWriter.
                OutputStream outPutStream = httpURLConnectionObject.getOutputStream();
                BufferedWriter bufferedWriterObject = new BufferedWriter(new OutputStreamWriter(outPutStream, "UTF-8"));
                bufferedWriterObject.write(bufferedWriterDataFN(dataPost));
                bufferedWriterObject.flush();
                bufferedWriterObject.close();
                outPutStream.close();

                // getResponseCode waits for the server's status line, so it must come after the
                // body has been written and its stream closed.
                int kodeRespon = httpURLConnectionObject.getResponseCode();
                if (kodeRespon == HttpURLConnection.HTTP_OK) {
                    // Server response reading process.
                    BufferedReader bufferedReaderObject = new BufferedReader(new InputStreamReader(httpURLConnectionObject.getInputStream()));
                    stringBuilder = new StringBuilder();
                    String baris;
                    // Storing server response into string builder object.
                    while ((baris = bufferedReaderObject.readLine()) != null) {
                        stringBuilder.append(baris);
                    }
                    bufferedReaderObject.close();
                }
                httpURLConnectionObject.disconnect();

            } catch (Exception e) {
                e.printStackTrace();
            }

            return stringBuilder.toString();
        }

        /**
         * URL-encodes each key and value in UTF-8 as key=value, in HashMap iteration order, which
         * is not fixed. For example {"nim":"a b"} gives "nim=a+b". While parameterPertama is true
         * the pair gets no leading "&" and the flag is cleared; every other pair is preceded by
         * "&".
         */
        private String bufferedWriterDataFN(HashMap<String, String> dataPost) throws UnsupportedEncodingException {

            StringBuilder stringBuilderObject = new StringBuilder();

            for (Map.Entry<String, String> entry : dataPost.entrySet()) {
                if (parameterPertama)
                    parameterPertama = false;
                else
                    stringBuilderObject.append("&");
                stringBuilderObject.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                stringBuilderObject.append("=");
                stringBuilderObject.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }

            return stringBuilderObject.toString();

        }

    }

    /**
     * When the system says a rationale should be shown, it only shows a toast and makes no
     * request; otherwise it requests CAMERA with code 7. onCreate calls it for students only.
     */
    public void EnableRuntimePermissionToAccessCamera(){
        if(ActivityCompat.shouldShowRequestPermissionRationale(KonsultasiUploadActivity.this,
                Manifest.permission.CAMERA))
        {
            // Explain why the camera permission is needed.
            Toast.makeText(mCtx,"CAMERA permission allows us to Access CAMERA app", Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(KonsultasiUploadActivity.this,new String[]{
                    Manifest.permission.CAMERA}, RequestPermissionCode);
        }
    }

    // Receives the results of permission requests.
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // A granted permission needs no action. A denial or an empty result shows a toast.
        switch (requestCode) {
            case RequestPermissionCode:
                if (grantResults.length >0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    Toast.makeText(mCtx,"CAMERA Permission Canceled.", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
    /**
     * The message is always updated, even when the dialog is already showing; show is only called
     * when it is not.
     */
    private void showDialog(String isi) {
        pDialog.setMessage(isi);
        if (!pDialog.isShowing())
            pDialog.show();
    }
    /**
     * Simple message box whose OK button has an empty listener, so tapping it only closes the
     * dialog.
     */
    private void tampilMsg(String judul, String isiMsg) {
        AlertDialog alertDialog = new AlertDialog.Builder(mCtx).create();
        alertDialog.setTitle(judul);
        alertDialog.setMessage(isiMsg);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                    }
                });

        // Showing Alert Message
        alertDialog.show();
    }
}
