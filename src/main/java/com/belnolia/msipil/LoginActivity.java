/*
 * Signs a student or lecturer in against the server and stores the result locally. onCreate reads
 * the app's versionCode and fills the nim field's suggestions from earlier sign-ins. masuk checks
 * the inputs and copies them into fields, and login posts them with Volley under tag_req_login.
 * The response handler checks the version flag first and the login flag second; only then does
 * simpanLogin replace the stored user, subscribe to the user's topic and open NavActivity. nim,
 * katasandi and tabel are shared by masuk, getParams and simpanLogin, so they must be set before
 * login runs.
 */
package com.belnolia.msipil;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.belnolia.msipil.data.AppVar;
import com.belnolia.msipil.data.DBDataSource;
import com.belnolia.msipil.data.Fungsi;
import com.belnolia.msipil.data.MyVolley;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {
    private DBDataSource dataSource;
    private AutoCompleteTextView etNim;
    private EditText etPassword;
    private RadioButton rbDosen;
    private String nim, katasandi, tabel;
    /**
     * Stays 0 if the package lookup fails, and 0 is then sent as the version.
     */
    private int verCode;

    /**
     * One tag groups this screen's requests so onStop can cancel them together.
     */
    private String tag_req_login = "req_login";

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling here means Volley delivers no late response, so no dialog appears and
        // NavActivity is not started after the screen has left view.
        MyVolley.getInstance().cancelPendingRequests(tag_req_login);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        dataSource = new DBDataSource(this);
        try {
            verCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.terjadi_kesalahan, Toast.LENGTH_SHORT).show();
        }

        etNim = findViewById(R.id.etNim);
        etPassword = findViewById(R.id.etPassword);
        rbDosen = findViewById(R.id.rbDosen);

        // The database is open only for reading earlier sign-ins and is closed right after.
        dataSource.open();
        etNim.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line,
                dataSource.getDaftarLogin()));
        dataSource.close();

        Button btnMasuk = findViewById(R.id.btnMasuk);
        btnMasuk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                masuk();
            }
        });
    }

    private void masuk() {
        nim = etNim.getText().toString().trim();
        katasandi = etPassword.getText().toString();
        // The radio choice decides which server table checks the credentials and which local table
        // receives the user in simpanLogin.
        tabel = rbDosen.isChecked() ? AppVar.KEY_DOSEN : AppVar.KEY_MAHASISWA;
        // Only the nim is trimmed; the password is sent exactly as typed.
        if (nim.isEmpty()) {
            etNim.setError("NIM / NIP harus diisi!");
        } else if (katasandi.isEmpty()) {
            etPassword.setError("Password harus diisi!");
        } else {
            login();
        }
    }

    private void login() {
        StringRequest strReq = new StringRequest(Request.Method.POST, "http://portal.example/cek_login.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The server answers with a JSON array whose first object holds the flags and
                    // the user's fields; an empty array is treated as a failed connection.
                    JSONArray jArray = new JSONArray(response);
                    if (jArray.length() > 0) {
                        JSONObject json_data = jArray.getJSONObject(0);
                        // The version is checked before the credentials, so an outdated app gets
                        // the update message even when the password is correct.
                        if (!json_data.getString(AppVar.KEY_VERSI).equals(AppVar.KEY_OK)) {
                            Fungsi.tampilMsg(getString(R.string.app_name), "Aplikasi perlu update!", LoginActivity.this);
                        } else if (!json_data.getString(AppVar.KEY_LOGIN).equals(AppVar.KEY_OK)) {
                            Fungsi.tampilMsg(getString(R.string.gagal), "NIM / NIP atau password salah!", LoginActivity.this);
                        } else {
                            simpanLogin(json_data);
                        }
                    } else {
                        Fungsi.tampilMsg(getString(R.string.gagal), getString(R.string.gagal_terhubung_server), LoginActivity.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Fungsi.tampilMsg(getString(R.string.gagal), getString(R.string.kesalahan_ambil_data), LoginActivity.this);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors get only a short toast, not a dialog.
                Toast.makeText(LoginActivity.this, R.string.gagal_terhubung_server, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(AppVar.KEY_VERSI, verCode + "");
                params.put(AppVar.KEY_NIM, nim);
                params.put(AppVar.KEY_SANDI, katasandi);
                params.put(AppVar.KEY_TABEL, tabel);
                return params;
            }
        };

        MyVolley.getInstance().addToRequestQueue(strReq, tag_req_login);
    }

    /**
     * Called only after both the version and login flags equal AppVar.KEY_OK.
     */
    private void simpanLogin(JSONObject json) throws JSONException {
        String nama = json.getString(AppVar.KEY_NAMA);
        String topik = json.getString(AppVar.KEY_TOPIK);
        dataSource.open();
        // All three tables are emptied first, so after this method they hold only the new user,
        // whichever kind it is.
        dataSource.deleteSemuaMahasiswa();
        dataSource.deleteSemuaDosen();
        dataSource.deleteSemuaLogin();
        if (tabel.equals(AppVar.KEY_MAHASISWA)) {
            dataSource.createMahasiswa(json.getString("strata"), nim, nama, katasandi,
                    json.getString("foto"), json.getString("alamat"), json.getString("jk"),
                    json.getString("email"), json.getString("hp"), json.getString(AppVar.KEY_TAHUN),
                    json.getString(AppVar.KEY_SEMESTER));
        } else {
            dataSource.createDosen(nim, json.getString("status"), katasandi, json.getString("foto"), nama);
        }
        dataSource.createUserLogin(nim, tabel, topik);
        // Adds the nim to the list that onCreate offers as suggestions.
        dataSource.createDaftarLogin(nim);
        dataSource.close();
        // The topic name comes from the server; subscribing lets messages sent to that topic reach
        // this device.
        FirebaseMessaging.getInstance().subscribeToTopic(topik);

        Intent intent = new Intent(this, NavActivity.class);
        intent.putExtra("nama", nama);
        intent.putExtra("nim", nim);
        startActivity(intent);
        // finish removes the sign-in screen, so pressing Back in NavActivity does not return to
        // it.
        finish();
    }
}
