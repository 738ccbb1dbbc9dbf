/*
 * Shows a week of lecture schedule rows: seven ToggleButtons act as a single-choice day picker,
 * and a RecyclerView lists the chosen day's rows. On a resume with an empty list, it downloads the
 * schedule with the stored nim and login status, replaces all local rows, writes per-day row
 * counts onto the toggles, and checks today's toggle. That toggle's listener then loads the rows
 * for nim and that day from DBDataSource into the list shared with the adapter, and switches
 * between the list, an empty-schedule text and a retry button. A resume with rows already listed
 * only refreshes the counts.
 */
package com.belnolia.msipil;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.belnolia.msipil.adapter.JadwalKuliahDosenAdapter;
import com.belnolia.msipil.data.DBDataSource;
import com.belnolia.msipil.data.Fungsi;
import com.belnolia.msipil.data.MyVolley;
import com.belnolia.msipil.obj.JadwalKuliah;
import com.belnolia.msipil.obj.UserLogin;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JadwalKuliahDosenFragment extends Fragment{

        /**
         * Stays empty when no UserLogin is stored; it is sent as the "nim" parameter and is also
         * the filter passed to getAllJadwalKuliahList.
         */
        private String nim = "";
        /**
         * Index of the selected day, from 0 for Monday (toggle1) to 6 for Sunday (toggle7).
         */
        private int nomorToggle = 0;
        /**
         * Sent to the server as the "loginnya" parameter.
         */
        private String statusLogin = "";
        ToggleButton toggle1, toggle2, toggle3, toggle4, toggle5, toggle6, toggle7;
        /**
         * Same order as toggle1..toggle7, so an array index equals the nomorToggle value of that
         * day.
         */
        ToggleButton[] toggles;
        private RecyclerView recyclerView;
        /**
         * The same list instance is handed to the adapter, so it is only ever cleared and refilled
         * in place, never reassigned.
         */
        private ArrayList<JadwalKuliah> jadwalKuliahList = new ArrayList<>();
        private DBDataSource dataSource;
        private JadwalKuliahDosenAdapter jAdapter;
        private Context mCtx;
        /**
         * Tag shared by the request queue and onDestroy, which cancels every pending request under
         * it.
         */
        private String tag_req_jadwalkuliahdosen = "req_jadwalkuliahdosen";
        private ProgressDialog pDialog;
        private TextView tvGakAdaJadwal;
        private Button btnCobaLagi;


        @Override
        public void onDestroy() {
            super.onDestroy();
            // Cancelling by tag keeps a late response from running callbacks that touch this
            // fragment's views, resources and dialog after it is destroyed.
            MyVolley.getInstance().cancelPendingRequests(tag_req_jadwalkuliahdosen);
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.activity_jadwal_kuliah2, container, false);
            mCtx = getContext();
            dataSource = new DBDataSource(mCtx);
            pDialog = new ProgressDialog(mCtx);
            // A non-cancellable dialog cannot be dismissed by the user, so it stays up until
            // hideDialog runs in one of the response paths.
            pDialog.setCancelable(false);

            // The login is read once per view creation; the nim and statusLogin values captured
            // here are used for every later request and lookup.
            dataSource.open();
            UserLogin ulog = dataSource.getUserLogin();

            if(ulog != null){
                nim = ulog.getNim();
                statusLogin = ulog.getStatus();
            }
            dataSource.close();

            toggle1 = v.findViewById(R.id.tb1);
            toggle2 = v.findViewById(R.id.tb2);
            toggle3 = v.findViewById(R.id.tb3);
            toggle4 = v.findViewById(R.id.tb4);
            toggle5 = v.findViewById(R.id.tb5);
            toggle6 = v.findViewById(R.id.tb6);
            toggle7 = v.findViewById(R.id.tb7);
            // The array lets AturToggle treat the seven buttons by index.
            toggles = new ToggleButton[]{toggle1, toggle2, toggle3, toggle4, toggle5, toggle6, toggle7};

            recyclerView = v.findViewById(R.id.rv_jadwalkuliah2);
            tvGakAdaJadwal = v.findViewById(R.id.tvGakAdaJadwal);
            btnCobaLagi = v.findViewById(R.id.btnCobaLagiJadwal);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mCtx);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setHasFixedSize(true);
            // The fall-down layout animation plays when the RecyclerView lays out its children.
            final LayoutAnimationController animationSlide = AnimationUtils.loadLayoutAnimation(mCtx, R.anim.layout_animation_fall_down);
            recyclerView.setLayoutAnimation(animationSlide);

            // The adapter is bound to the shared list here; lihatJadwalnya's notifyDataSetChanged
            // is what makes later refills visible.
            jAdapter = new JadwalKuliahDosenAdapter(jadwalKuliahList);
            recyclerView.setAdapter(jAdapter);

            // Every day listener acts only when its toggle becomes checked. Example: checking
            // toggle3 sets nomorToggle to 2, AturToggle unchecks the other six (their listeners
            // fire with false and do nothing), and the rows for "Rabu" are loaded.
            toggle1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        nomorToggle = 0;
                        AturToggle(nomorToggle);
                        lihatJadwalnya(nim, "Senin");
                    }
                }
            });
            toggle2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        nomorToggle = 1;
                        AturToggle(nomorToggle);
                        lihatJadwalnya(nim, "Selasa");
                    }
                }
            });
            toggle3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        nomorToggle = 2;
                        AturToggle(nomorToggle);
                        lihatJadwalnya(nim, "Rabu");
                    }
                }
            });
            toggle4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        nomorToggle = 3;
                        AturToggle(nomorToggle);
                        lihatJadwalnya(nim, "Kamis");
                    }
                }
            });
            toggle5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        nomorToggle = 4;
                        AturToggle(nomorToggle);
                        // Day names are matched as exact strings against stored rows, so "Jum'at",
                        // apostrophe included, must match the hari values the server sends.
                        lihatJadwalnya(nim, "Jum'at");
                    }
                }
            });
            toggle6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        nomorToggle = 5;
                        AturToggle(nomorToggle);
                        lihatJadwalnya(nim, "Sabtu");
                    }
                }
            });
            toggle7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        nomorToggle = 6;
                        AturToggle(nomorToggle);
                        lihatJadwalnya(nim, "Minggu");
                    }
                }
            });

            btnCobaLagi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A retry runs the full download again, dialog included, not just a local
                    // reload.
                    bacaJadwalKuliah();
                }
            });

            return v;
        }

        @Override
        public void onResume() {
            super.onResume();
            // A non-empty list means a day with rows is already on screen, so only the counts are
            // refreshed. If the shown day had no rows, the list is empty and the whole schedule is
            // downloaded again.
            if(jadwalKuliahList.size() > 0){
                bacaJadwalKuliahQ();
            }else{
                bacaJadwalKuliah();
            }
        }

        /**
         * Keeps exactly one day selected. The chosen toggle is made non-clickable so tapping it
         * again cannot uncheck it, and every other toggle is unchecked and made clickable again.
         */
        private void AturToggle(int nomor_toggle){

            for(int x = 0; x < toggles.length; x++){
                if(nomor_toggle == x){
                    toggles[x].setClickable(false);
                }else{
                    toggles[x].setChecked(false);
                    toggles[x].setClickable(true);
                }
            }
        }

        /**
         * Counts the stored rows per day with getJumlahJadwalKuliah, which is given only the day
         * name and not nim. Each int is turned into a String by concatenation with an empty
         * string, and the seven results are shown on the toggles.
         */
        public void jumlahJadwal(){

            dataSource.open();

            String hasilSenin = ""+dataSource.getJumlahJadwalKuliah("Senin");
            String hasilSelasa = ""+dataSource.getJumlahJadwalKuliah("Selasa");
            String hasilRabu = ""+dataSource.getJumlahJadwalKuliah("Rabu");
            String hasilKamis = ""+dataSource.getJumlahJadwalKuliah("Kamis");
            String hasilJuma = ""+dataSource.getJumlahJadwalKuliah("Jum'at");
            String hasilSabtu = ""+dataSource.getJumlahJadwalKuliah("Sabtu");
            String hasilMinggu = ""+dataSource.getJumlahJadwalKuliah("Minggu");

            dataSource.close();
            setTextToggle(hasilSenin,hasilSelasa, hasilRabu, hasilKamis, hasilJuma, hasilSabtu, hasilMinggu);
        }

        /**
         * Text, textOn and textOff all get the same value, because a ToggleButton replaces its
         * text with textOn or textOff when its state changes. With all three equal, a toggle keeps
         * showing its count whether it is checked or not.
         */
        public void setTextToggle(String isiToggle1, String isiToggle2, String isiToggle3,
                                  String isiToggle4, String isiToggle5, String isiToggle6, String isiToggle7){

            toggle1.setText(isiToggle1);
            toggle2.setText(isiToggle2);
            toggle3.setText(isiToggle3);
            toggle4.setText(isiToggle4);
            toggle5.setText(isiToggle5);
            toggle6.setText(isiToggle6);
            toggle7.setText(isiToggle7);
            //On
            toggle1.setTextOn(isiToggle1);
            toggle2.setTextOn(isiToggle2);
            toggle3.setTextOn(isiToggle3);
            toggle4.setTextOn(isiToggle4);
            toggle5.setTextOn(isiToggle5);
            toggle6.setTextOn(isiToggle6);
            toggle7.setTextOn(isiToggle7);
            //off
            toggle1.setTextOff(isiToggle1);
            toggle2.setTextOff(isiToggle2);
            toggle3.setTextOff(isiToggle3);
            toggle4.setTextOff(isiToggle4);
            toggle5.setTextOff(isiToggle5);
            toggle6.setTextOff(isiToggle6);
            toggle7.setTextOff(isiToggle7);

        }

        /**
         * Refills the shared list in place with the stored rows for this nim and day, then
         * notifies the adapter. The count afterwards decides whether the list or the empty message
         * is shown.
         */
        private void lihatJadwalnya(String nim, String hari){
            jadwalKuliahList.clear();
            dataSource.open();
            jadwalKuliahList.addAll(dataSource.getAllJadwalKuliahList(nim, hari));
            dataSource.close();

            /**
             * DI SINI AKAN DITAMPILKAN LIST JADWAL KULIAH
             */
            jAdapter.notifyDataSetChanged();
            if(jadwalKuliahList.size() > 0){
                setTampilan("ada_data");
            }else{
                setTampilan("gak_ada_data");
            }
        }

        /**
         * Hides the list but keeps its space, and shows the message view; its text and the retry
         * button are left as they are.
         */
        private void tampilanKosong(){
            recyclerView.setVisibility(View.INVISIBLE);
            tvGakAdaJadwal.setVisibility(View.VISIBLE);
        }

        /**
         * Shows the list and removes the message view from the layout; the retry button is not
         * changed.
         */
        private void tampilanAdaData(){
            recyclerView.setVisibility(View.VISIBLE);
            tvGakAdaJadwal.setVisibility(View.GONE);
        }

        /**
         * Picks one of three view states by key: "gagal" shows the load-failure text with the
         * retry button, "ada_data" shows only the list, and "gak_ada_data" shows the no-schedule
         * text without the retry button. Any other key leaves the views unchanged.
         */
        private void setTampilan(String ket){
            if(ket.equals("gagal")){
                recyclerView.setVisibility(View.INVISIBLE);
                tvGakAdaJadwal.setVisibility(View.VISIBLE);
                tvGakAdaJadwal.setText(getString(R.string.gagal_ambil_data_jadwal));
                btnCobaLagi.setVisibility(View.VISIBLE);
            }else if(ket.equals("ada_data")){
                recyclerView.setVisibility(View.VISIBLE);
                tvGakAdaJadwal.setVisibility(View.GONE);
                btnCobaLagi.setVisibility(View.GONE);
            }else if(ket.equals("gak_ada_data")){
                recyclerView.setVisibility(View.INVISIBLE);
                tvGakAdaJadwal.setVisibility(View.VISIBLE);
                tvGakAdaJadwal.setText(getString(R.string.tidak_ada_jadwal_kuliah));
                btnCobaLagi.setVisibility(View.GONE);
            }
        }

        /**
         * Maps the device's current day of week to its toggle, with Sunday going to toggle7 and
         * Monday to toggle1. Checking it runs that toggle's listener, which selects the day and
         * loads its rows.
         */
        private void setHariIni(){
            Calendar calendar = Calendar.getInstance();
            int hariIni = calendar.get(Calendar.DAY_OF_WEEK);

            switch (hariIni){
                case Calendar.SUNDAY : toggle7.setChecked(true); break;
                case Calendar.MONDAY : toggle1.setChecked(true); break;
                case Calendar.TUESDAY : toggle2.setChecked(true); break;
                case Calendar.WEDNESDAY : toggle3.setChecked(true); break;
                case Calendar.THURSDAY : toggle4.setChecked(true); break;
                case Calendar.FRIDAY : toggle5.setChecked(true); break;
                case Calendar.SATURDAY : toggle6.setChecked(true); break;
                default: break;

            }
        }

        /**
         * Works only from rows already stored: it recomputes the per-day counts, sends no request
         * and does not reload the list.
         */
        private void bacaJadwalKuliahQ(){
            jumlahJadwal();
            /**
             * DISINI KALAU UDAH ADA DATA TINGGAL MEMANGGIL DARI SQLITE
             */
        }

        /**
         * Shows the progress dialog and posts nim and loginnya. Each response path dismisses the
         * dialog, and each failure path also shows a message.
         */
        private void bacaJadwalKuliah(){
            pDialog.setMessage("Sedang mengambil jadwal...");
            showDialog();
            if(statusLogin.equals("mahasiswa")){
            }
            StringRequest req = new StringRequest(Request.Method.POST, "http://server.example/sipil/jadwal_kuliah.php",
            new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // The list is emptied before parsing, but the adapter is only notified
                        // later by lihatJadwalnya, when a day toggle's listener runs.
                        jadwalKuliahList.clear();
                        JSONArray jsonArray = new JSONArray(response);

                        // Only a non-empty array replaces the stored rows; with zero entries the
                        // old rows stay and only a message is shown.
                        if (jsonArray.length() > 0) {

                            dataSource.open();
                            // Removing all rows first keeps each download from adding duplicates
                            // of rows already stored.
                            dataSource.deleteSemuaJadwalKuliah();

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jobj = jsonArray.getJSONObject(i);

                                // A missing key makes getString throw JSONException, which leaves
                                // the loop while the data source is still open.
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
                            dataSource.close();

                            // Order matters: the counts are written first so the labels match the
                            // new rows, then setHariIni checks today's toggle, which loads the
                            // list, and only then is the dialog dismissed.
                            jumlahJadwal();
                            setHariIni();
                            hideDialog();
                        }else{
                            Fungsi.tampilMsg(getString(R.string.gagal), getString(R.string.jadwal_kuliah_tidak_ketemu), mCtx);
                            hideDialog();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Closing here covers an exception thrown after open, for example partway
                        // through the row loop.
                        dataSource.close();
                        hideDialog();
                        Fungsi.tampilMsg(getString(R.string.gagal), getString(R.string.kesalahan_ambil_data), mCtx);
                        // The failure state shows the retry button, which starts this download
                        // again.
                        setTampilan("gagal");
                    }
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or server failures end the same way as a parse failure: dialog
                    // dismissed, message shown, retry offered.
                    hideDialog();
                    Fungsi.tampilMsg(getString(R.string.gagal), getString(R.string.kesalahan_ambil_data), mCtx);
                    setTampilan("gagal");

                }
            }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // nim and statusLogin are read when the request is built, so they hold whatever
                // onCreateView loaded, or empty strings if no user was stored.
                params.put("nim", nim);
                params.put("loginnya", statusLogin);

                return params;
            }

        };

            // The tag ties this request to the cancelPendingRequests call in onDestroy.
            MyVolley.getInstance().addToRequestQueue(req, tag_req_jadwalkuliahdosen);
      }

    /**
     * The isShowing check makes a second dismiss call harmless.
     */
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * The isShowing check keeps repeated retries from calling show on a dialog that is already
     * visible.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }
}
