/*
 * Builds the main screen after login. It reads the logged-in user from the local database once in
 * onCreate, fills the drawer header, and shows or hides the final-project menu entries according
 * to the user's status and strata. Drawer selections go through onNavigationItemSelected to
 * keFragment, which creates the chosen fragment class, records the selection under
 * shared-preference keys through Fungsi.setDefaults, and swaps the fragment into the content
 * container with the shared bun bundle as its arguments. Back presses close the drawer first and
 * otherwise need two presses within two seconds to leave.
 */
package com.belnolia.msipil;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belnolia.msipil.data.DBDataSource;
import com.belnolia.msipil.data.Fungsi;
import com.belnolia.msipil.obj.Dosen;
import com.belnolia.msipil.obj.Mahasiswa;

public class NavActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    private Intent dataIntent;
    private DBDataSource dataSource;
    private String statusLogin;
    private TextView tvHead1,tvHead2,tvHeadStatus;
    private NavigationView navigationView;
    /**
     * Arguments handed to every fragment that keFragment shows; holds "nim" only when the
     * launching intent carried it, and stays empty otherwise.
     */
    private Bundle bun;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    String menuTA="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nav);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        dataIntent = getIntent();
        dataSource = new DBDataSource(this);

        bun = new Bundle();
        // The nim extra is copied so fragments can read it from their arguments; SplashActivity
        // always puts it on the intent when it opens this screen.
        if(dataIntent.hasExtra("nim"))
            bun.putString("nim", dataIntent.getExtras().getString("nim"));

        // These stay empty strings when no stored user row is found, so the header then shows
        // blank text.
        String nim="";
        String nama="";
        String strata="";
        // The database is opened only for these lookups and closed again before any UI setup.
        dataSource.open();
        statusLogin = dataSource.getStatusLogin("status");
        // Any status other than "mahasiswa" is treated as a lecturer, whose NIP fills the nim
        // slot; strata is looked up only for students, so lecturers keep "" for it.
        if (statusLogin.equals("mahasiswa")){
            Mahasiswa mahasiswa = dataSource.getMahasiswaLogin();
            if (mahasiswa!=null){
                nim=mahasiswa.getNim();
                nama=mahasiswa.getNama();
                strata=dataSource.getMahasiswa("strata",nim);
            }
        }else{
            Dosen dosen = dataSource.getDosenLogin();
            if (dosen!=null){
                nim=dosen.getNip();
                nama=dosen.getNama();
            }
        }
        dataSource.close();
        menuTA= Fungsi.menuTugasAkhir(strata,getApplicationContext());

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView= findViewById(R.id.nav_view);
        Menu menu = navigationView.getMenu();
        MenuItem tugasBesar = menu.findItem(R.id.nav_tugas_besar);
        MenuItem kerjaPraktek = menu.findItem(R.id.nav_kerja_praktek);
        MenuItem tugasAkhir = menu.findItem(R.id.nav_tugas_akhir);
        MenuItem tugasAkhir2 = menu.findItem(R.id.nav_tugas_akhir2);
        MenuItem tugasAkhir3 = menu.findItem(R.id.nav_tugas_akhir3);
        // Students see only the final-project entry for their own strata: "S2" shows only
        // nav_tugas_akhir2, "S3" shows only nav_tugas_akhir3, and any other value, including "",
        // shows the three undergraduate entries; lecturers see all five.
        if(statusLogin.equals("mahasiswa")) {
            if (strata.equals("S2")){
                tugasBesar.setVisible(false);
                kerjaPraktek.setVisible(false);
                tugasAkhir.setVisible(false);
                tugasAkhir2.setVisible(true);
                tugasAkhir3.setVisible(false);
            }else if(strata.equals("S3")){
                tugasBesar.setVisible(false);
                kerjaPraktek.setVisible(false);
                tugasAkhir.setVisible(false);
                tugasAkhir2.setVisible(false);
                tugasAkhir3.setVisible(true);
            }else {
                tugasBesar.setVisible(true);
                kerjaPraktek.setVisible(true);
                tugasAkhir.setVisible(true);
                tugasAkhir2.setVisible(false);
                tugasAkhir3.setVisible(false);
            }
        }else{
            tugasBesar.setVisible(true);
            kerjaPraktek.setVisible(true);
            tugasAkhir.setVisible(true);
            tugasAkhir2.setVisible(true);
            tugasAkhir3.setVisible(true);
        }
        navigationView.setNavigationItemSelectedListener(this);

        View header = navigationView.getHeaderView(0);
        tvHead1 = header.findViewById(R.id.tvHead1);
        tvHead2 = header.findViewById(R.id.tvHead2);
        tvHeadStatus = header.findViewById(R.id.tvHeadStatus);

        tvHead1.setText(nim);
        tvHead2.setText(nama);
        tvHeadStatus.setText(statusLogin);

        // The home fragment is loaded on every onCreate, including when the activity is recreated.
        keHome();
    }
    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Set by the first Back press outside the drawer and cleared by the delayed runnable 2000 ms
     * later.
     */
    private boolean doubleBackToExitPressedOnce=false;
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START))
            drawer.closeDrawer(GravityCompat.START);
        else{
            // Example: a press at 0 s shows the toast and sets the flag; a press at 1.5 s leaves
            // through super.onBackPressed; a press at 2.5 s instead counts as a new first press,
            // because the runnable has already reset the flag.
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "klik BACK lagi ntk keluar aplikasi", Toast.LENGTH_SHORT).show();

            // The Handler is created on the main thread here, so the reset runs on the same thread
            // that handles Back presses.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce=false;
                }
            }, 2000);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item is consumed but does nothing.
        if (id == R.id.action_settings)
            return true;
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating a menu leaves the options menu empty.
        return true;
    }
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        // strata_apa is cleared on every selection, so only the three final-project branches below
        // leave a strata value behind.
        Fungsi.setDefaults("strata_apa", "", this);
        if (id == R.id.nav_home) {
            keHome();
        }else if (id == R.id.nav_jadwal_kuliah) {
            getSupportActionBar().setTitle(R.string.jadwal_kuliah);
            // Students get the web schedule fragment; every other status gets the lecturer
            // schedule.
            if (statusLogin.equals("mahasiswa"))
                keFragment(JadwalKuliahWebFragment.class, "", getString(R.string.jadwal_kuliah));
            else
                keFragment(JadwalKuliahDosenFragment.class, "", getString(R.string.jadwal_kuliah));
        }else if (id == R.id.nav_tugas_besar) {
            getSupportActionBar().setTitle(getString(R.string.tugasbesar));
            // Tugas besar, kerja praktek and all three final-project items use TugasBesarFragment;
            // the value passed, stored as "asistensi_apa", is what tells them apart.
            keFragment(TugasBesarFragment.class, getString(R.string.tugasbesar), getString(R.string.tugasbesar));
        }else if (id == R.id.nav_kerja_praktek) {
            getSupportActionBar().setTitle(getString(R.string.kerjapraktek));
            keFragment(TugasBesarFragment.class, getString(R.string.kerjapraktek), getString(R.string.kerjapraktek));
        }else if (id == R.id.nav_tugas_akhir) {
            getSupportActionBar().setTitle(getString(R.string.tugasakhir));
            keFragment(TugasBesarFragment.class, getString(R.string.tugasakhir), getString(R.string.tugasakhir));
            // The S1, S2 and S3 entries pass the same value and tag and differ only in these two
            // keys, which are written after keFragment has scheduled the transaction.
            Fungsi.setDefaults("strata_apa", "S1", this);
            Fungsi.setDefaults("strata_menu", "S1", this);
        }else if (id == R.id.nav_tugas_akhir2) {
            getSupportActionBar().setTitle(getString(R.string.ta_s2));
            keFragment(TugasBesarFragment.class, getString(R.string.tugasakhir), getString(R.string.tugasakhir));
            Fungsi.setDefaults("strata_apa", "S2", this);
            Fungsi.setDefaults("strata_menu", "S2", this);
        }else if (id == R.id.nav_tugas_akhir3) {
            getSupportActionBar().setTitle(getString(R.string.ta_s3));
            keFragment(TugasBesarFragment.class, getString(R.string.tugasakhir), getString(R.string.tugasakhir));
            Fungsi.setDefaults("strata_apa", "S3", this);
            Fungsi.setDefaults("strata_menu", "S3", this);
        }else if (id == R.id.nav_logout){
            // The stored login is removed, and finish drops this activity so Back from the login
            // screen does not return here.
            dataSource.open();
            dataSource.logout();
            dataSource.close();
            startActivity(new Intent(this,LoginActivity.class));
            finish();
        }
        // The drawer is closed for every item, logout included.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    public void keHome(){
        getSupportActionBar().setTitle("Beranda");
        keFragment(Main2Fragment.class, "", getString(R.string.beranda));
    }

    /**
     * fragmentClass must be a Fragment subclass with a public no-argument constructor; any
     * exception from creating it is only printed. The tag lets the fragment be found later with
     * findFragmentByTag.
     */
    public void keFragment(Class fragmentClass,String value,String tag){
        Fragment fragment = null;
        try {
            fragment = (Fragment) fragmentClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getPreferences gives a file private to this activity, separate from whatever
        // Fungsi.setDefaults writes.
        SharedPreferences settings = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("asistensi_apa", value);
        editor.apply();

        Fungsi.setDefaults("asistensi_apa", value, this);
        Fungsi.setDefaults("asistensi_menu", value, this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The same bun instance is given to every fragment shown.
        if(bun!=null) fragment.setArguments(bun);
        // replace removes whatever fragment was in content_main, and with no back-stack entry,
        // Back goes to onBackPressed's drawer and exit logic instead of a previous fragment.
        fragmentManager.beginTransaction().replace(R.id.content_main, fragment,tag).commit();
    }
}
