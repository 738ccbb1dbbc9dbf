/*
 * Decides where a launch goes. On each resume it reads the stored login from the local database;
 * if a student or lecturer is stored, it re-checks those credentials together with the app's
 * versionCode against the server in a Volley POST. The JSON reply leads to NavActivity,
 * LoginActivity, an update dialog or a connection dialog, while a network error shows a toast and
 * closes the activity. Every request carries tag_req_login, so onStop, onDestroy and onResume
 * cancel any pending check. The nim, nama, katasandi and tabel fields carry the stored user from
 * bacaMahasiswa to login and keMenuUtama.
 */
package com.belnolia.msipil;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.belnolia.msipil.data.DBDataSource;
import com.belnolia.msipil.data.MyVolley;
import com.belnolia.msipil.obj.Dosen;
import com.belnolia.msipil.obj.Mahasiswa;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {
    private DBDataSource dataSource;
    private ArrayList<Mahasiswa> values;
    private String nim,nama,katasandi,tabel;
    private String version;
    private int verCode;

    /**
     * Shared tag that lets the lifecycle methods cancel every pending login check at once.
     */
    private String tag_req_login="req_login";
    @Override
    protected void onStop() {
        super.onStop();
        MyVolley.getInstance().cancelPendingRequests(tag_req_login);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyVolley.getInstance().cancelPendingRequests(tag_req_login);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Cancelling before reading again keeps a return to this activity from leaving two checks
        // in flight.
        MyVolley.getInstance().cancelPendingRequests(tag_req_login);
        bacaMahasiswa();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataSource = new DBDataSource(this);
        try {
            // verCode stays 0 if the lookup fails, and that value is still sent to the server.
            verCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.terjadi_kesalahan, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A null status means no one is logged in, so the login screen opens. Any other
     * non-"mahasiswa" status is treated as a lecturer, whose NIP goes into the nim field. tabel
     * carries the status string itself to the server.
     */
    private void bacaMahasiswa(){
        dataSource.open();
        String status=dataSource.getUserLogin().getStatus();
        if (status==null){
            keMenuLogin();
        }else if (status.equals("mahasiswa")){
            Mahasiswa mahasiswa = dataSource.getMahasiswaLogin();
            if (mahasiswa.getNim()!=null) {
                nim = mahasiswa.getNim();
                nama = mahasiswa.getNama();
                katasandi = mahasiswa.getPassword();
                tabel = status;
                login();
            } else {
                keMenuLogin();
            }
        }else{
            Dosen dosen = dataSource.getDosenLogin();
            if (dosen.getNip()!=null){
                nim=dosen.getNip();
                nama=dosen.getNama();
                katasandi=dosen.getPassword();
                tabel=status;
                login();
            }else{
                keMenuLogin();
            }
        }
        // login only queues the request, so the database is closed before the response arrives.
        dataSource.close();
    }
    private void keMenuLogin(){
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
    /**
     * NavActivity reads only the nim extra, into its fragment arguments; finish keeps Back from
     * returning to this screen.
     */
    private void keMenuUtama(){
        Intent intent = new Intent(this, NavActivity.class);
        intent.putExtra("nama",nama);
        intent.putExtra("nim", nim);
        startActivity(intent);
        finish();
    }
    private void updateAplikasi(){
        tampilMsg(getString(R.string.app_name), "Aplikasi perlu update!",true);
    }
    private void koneksiAplikasi(){
        tampilMsg(getString(R.string.app_name), "Pastikan device terhubung internet!");
    }

    private void bacaMahasiswaOLD(){
        dataSource.open();
        values = dataSource.getAllMahasiswa();
        if (values.size() > 0) {
            Mahasiswa mahasiswa = dataSource.getMahasiswaLogin();
            Intent intent = new Intent(this, NavActivity.class);

            intent.putExtra("nama",mahasiswa.getNama());
            intent.putExtra("nim", mahasiswa.getNim());
            startActivity(intent);
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        dataSource.close();
        finish();
    }
    private void login() {
        StringRequest strReq = new StringRequest(Request.Method.POST,"http://portal.example/cek_login.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONArray jArray;
                try {
                    jArray = new JSONArray(response);
                    // Each element decides the route: "versi" and "login" both "ok" opens the main
                    // screen, "versi" not "ok" shows the update dialog even when login is "ok",
                    // and anything else opens the login screen. For example,
                    // {"versi":"ok","login":"no"} leads to keMenuLogin. An empty array or an
                    // unparsable body shows the connection dialog.
                    if (jArray.length()>0) {
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject json_data = jArray.getJSONObject(i);
                            if (json_data.getString("versi").equals("ok") && json_data.getString("login").equals("ok")) {
                                keMenuUtama();
                            } else if (!json_data.getString("versi").equals("ok")) {
                                updateAplikasi();
                            } else {
                                keMenuLogin();
                            }
                        }
                    }else{
                        koneksiAplikasi();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    koneksiAplikasi();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error shows a toast and closes the activity without opening
                // another screen.
                Toast.makeText(SplashActivity.this,R.string.terjadi_kesalahan,Toast.LENGTH_SHORT).show();
                finish();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Sent as form fields; the version code is turned into its decimal string.
                Map<String, String> params = new HashMap<>();
                params.put("versi", verCode + "");
                params.put("nim", nim);
                params.put("password", katasandi);
                params.put("tabel",tabel);
                return params;
            }
        };

        // Adding request to request queue
        MyVolley.getInstance().addToRequestQueue(strReq, tag_req_login);
    }

    /**
     * Both the OK button and cancelling the dialog finish the activity, so dismissing it always
     * closes the screen.
     */
    private void tampilMsg(String title,String msg){
        AlertDialog alertDialog = new AlertDialog.Builder(SplashActivity.this).create();

        alertDialog.setTitle(title);
        alertDialog.setMessage(msg);

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,"OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });

        alertDialog.show();
    }
    /**
     * TUTUP only closes the activity. UPDATE first tries a market: link and, if no app handles it,
     * falls back to the Play Store web page, then finishes either way.
     */
    private void tampilMsg(String title,String msg, boolean update){
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(msg);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "TUTUP", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "UPDATE", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                final String appPackageName = getPackageName();
                try{
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                }catch(ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                finish();
            }
        });
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        alertDialog.show();
    }
}
