/*
 * Hosts the lecture schedule screen as tabbed pages: a ViewPager filled by
 * JadwalKuliahPagerAdapter and tied to a TabLayout. Each time the activity resumes, it posts a
 * request with smtr set to "1". A non-empty JSON array replaces every stored schedule row in
 * DBDataSource, and each resumed JadwalKuliahFragment is then told to redraw through tampilJadwal.
 * An empty array, a parse error or a network error only shows a failure message through
 * Fungsi.tampilMsg.
 */
package com.belnolia.msipil;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.belnolia.msipil.adapter.JadwalKuliahPagerAdapter;
import com.belnolia.msipil.data.DBDataSource;
import com.belnolia.msipil.data.Fungsi;
import com.belnolia.msipil.data.MyVolley;
import com.belnolia.msipil.obj.JadwalKuliah;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JadwalKuliahActivity extends AppCompatActivity {

    private ArrayList<JadwalKuliah> jadwalKuliahList;
    private DBDataSource dataSource;
    /**
     * Tag the schedule request is queued under in MyVolley, so requests can be grouped or
     * cancelled by it.
     */
    private String tag_req_jadwal = "req_jadwal";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jadwal_kuliah);

        // One data source serves the whole activity; the response handler opens and closes it
        // around each write batch.
        dataSource = new DBDataSource(this);
        ViewPager viewPager = findViewById(R.id.vpJadwalKuliah);
        // The adapter gets the support fragment manager, so the page fragments it creates are the
        // ones later found through getSupportFragmentManager().getFragments().
        viewPager.setAdapter(new JadwalKuliahPagerAdapter(getSupportFragmentManager(), JadwalKuliahActivity.this));
        TabLayout tabLayout = findViewById(R.id.tabJadwalKuliah);
        // setupWithViewPager builds the tabs from the adapter's page titles and keeps tab and page
        // selection in step.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so coming back to the
        // activity always syncs the schedule again.
        bacaJadwal();
        // bacadulu jadwal kuliahnya
    }

    /**
     * Downloads the schedule and rewrites the local table. The response is expected to be a JSON
     * array of objects with fourteen string fields, which are stored one row per object in the
     * order received.
     */
    private void bacaJadwal(){
        StringRequest req = new StringRequest(Request.Method.POST, "http://server.example/sipil/jadwal_kuliah.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);

                            // Only a non-empty array touches the database; with zero entries the
                            // previously stored rows stay and a "not found" message is shown.
                            if (jsonArray.length() > 0) {

                                dataSource.open();
                                // Clearing first makes the table mirror exactly this response;
                                // without it, every resume would add another copy of each row.
                                dataSource.deleteSemuaJadwalKuliah();

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jobj = jsonArray.getJSONObject(i);

                                    // getString throws JSONException when a key is missing, which
                                    // ends the loop and jumps to the catch block below.
                                    String strata = jobj.getString("strata");
                                    String hari = jobj.getString("hari");
                                    String jam1 = jobj.getString("jam1");
                                    String jam2 = jobj.getString("jam2");
                                    String ruang = jobj.getString("ruang");
                                    String namaDosen = jobj.getString("namadosen");
                                    String kodeMatakuliah = jobj.getString("kodematakuliah");
                                    String namaMatakuliah = jobj.getString("namamatakuliah");
                                    String sks = jobj.getString("sks");
                                    String smtr = jobj.getString("smtr");
                                    String kelas = jobj.getString("kelas");
                                    String tahun = jobj.getString("tahun");
                                    String semester = jobj.getString("semester");
                                    String status = jobj.getString("status");

                                    dataSource.createJadwalKuliah(strata, hari, jam1, jam2, ruang, namaDosen,
                                            kodeMatakuliah, namaMatakuliah, sks, smtr, kelas, tahun, semester, status);

                                }
                                // The connection is closed before the fragments are notified,
                                // because they read the schedule back through the data source.
                                dataSource.close();
                                // Only fragments that are resumed redraw here; any fragment that
                                // is not resumed is skipped by this loop.
                                for (Fragment f : getSupportFragmentManager().getFragments())
                                    if (f instanceof JadwalKuliahFragment && f.isResumed()) ((JadwalKuliahFragment) f).tampilJadwal();

                            }else{
                                Fungsi.tampilMsg(getString(R.string.gagal), getString(R.string.jadwal_kuliah_tidak_ketemu), JadwalKuliahActivity.this);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Fungsi.tampilMsg(getString(R.string.gagal), getString(R.string.error_sinkron_jadwal_kuliah), JadwalKuliahActivity.this);

                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Fungsi.tampilMsg(getString(R.string.gagal), getString(R.string.error_sinkron_jadwal_kuliah), JadwalKuliahActivity.this);

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The only form parameter sent is smtr with the fixed value "1".
                params.put("smtr", "1");
                return params;
            }

        };

        // The request runs asynchronously; both listeners are called back later, after bacaJadwal
        // has returned.
        MyVolley.getInstance().addToRequestQueue(req, tag_req_jadwal);
    }
}
