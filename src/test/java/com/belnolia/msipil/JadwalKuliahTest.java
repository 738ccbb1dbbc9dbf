/*
 * Robolectric tests of the class schedule screens. Choosing the drawer's schedule item shows a web
 * page to a student and a per-day list to a lecturer, and the weekly activity fills its pages from
 * server answers stored locally. Each test drives the UI, then uses tunggu to poll until the
 * asynchronous Volley responses have reached the views or tables, and only then asserts. The
 * helpers at the bottom read the seven day counters and lay a RecyclerView out so that its first
 * row exists.
 */
package com.belnolia.msipil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.volley.RequestQueue;
import com.belnolia.msipil.data.AppVar;
import com.belnolia.msipil.data.DBDataSource;
import com.belnolia.msipil.data.MyVolley;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class JadwalKuliahTest extends UjiAplikasi {
    /**
     * The day toggle ids in display order. jumlah reads them in this order, so character 0 of its
     * result belongs to tb1 and character 6 to tb7.
     */
    private static final int[] HARI = {R.id.tb1, R.id.tb2, R.id.tb3, R.id.tb4, R.id.tb5, R.id.tb6, R.id.tb7};

    /** Student schedule: the drawer's Jadwal Kuliah shows the web schedule page. */
    @Test
    public void mahasiswaMelihatJadwalWeb() {
        NavActivity nav = masuk("1501001", "andi123", false);
        Fragment f = jadwalDariLaci(nav);
        assertTrue(f instanceof JadwalKuliahWebFragment);
        WebView web = f.getView().findViewById(R.id.wvJadwal);
        assertEquals(AppVar.URL_WEB_JADWAL_MAHASISWA, shadowOf(web).getLastLoadedUrl());
        assertEquals("Jadwal Kuliah", nav.getSupportActionBar().getTitle().toString());
    }

    /** Lecturer schedule: day toggles count the lecturer's classes from jadwal_kuliah.php; a day lists them. */
    @Test
    public void dosenMelihatJumlahDanKuliahPerHari() {
        NavActivity nav = masuk("197501012000031001", "hendra123", true);
        Fragment f = jadwalDariLaci(nav);
        assertTrue(f instanceof JadwalKuliahDosenFragment);
        View v = f.getView();
        // Until the count response arrives, the toggles do not all hold digits. Waiting for
        // exactly seven digits makes sure every day is filled before the comparison. This only
        // works while every day's count is a single digit.
        tunggu(() -> jumlah(v).matches("\\d{7}"));
        // Read per day: tb1 has 1 class, tb2 has 0, tb3, tb4 and tb5 have 1 each, and tb6 and tb7
        // have 0. The steps below check one day with a class and one day without.
        assertEquals("1011100", jumlah(v));

        ((ToggleButton) v.findViewById(R.id.tb3)).setChecked(true);
        // The list follows the checked day. After checking tb3, whose count is 1, it must hold
        // exactly one row.
        RecyclerView rv = v.findViewById(R.id.rv_jadwalkuliah2);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("Struktur Beton", teksBaris(rv, R.id.tvJadwalNamaMapel));
        assertEquals("13:00", teksBaris(rv, R.id.tvJadwalJam1));

        ((ToggleButton) v.findViewById(R.id.tb2)).setChecked(true);
        TextView kosong = v.findViewById(R.id.tvGakAdaJadwal);
        assertEquals(View.VISIBLE, kosong.getVisibility());
        assertEquals("Tidak ada jadwal kuliah", kosong.getText().toString());
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    /**
     * Weekly schedule: the Senin page, built while the server holds its answer, lists the smtr 1
     * classes once they are stored; a reload keeps pn_jadwal free of duplicates.
     */
    @Test
    public void jadwalMingguanTanpaDuplikat() {
        // A one-element array lets the listener lambda change a counter that it captures as an
        // effectively final reference. The counter tallies finished requests on the shared queue.
        final int[] selesai = {0};
        MyVolley.getInstance().getRequestQueue().addRequestEventListener((req, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) selesai[0]++;
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JadwalKuliahActivity.class);
        ActivityController<JadwalKuliahActivity> c = Robolectric.buildActivity(JadwalKuliahActivity.class, intent);
        Fragment senin;
        // The doc comment says the server holds its answer while its monitor is held. Setup
        // therefore runs inside this block, so the first page is built before any data exists, and
        // the test checks that the page updates once the rows are stored.
        synchronized (server) {
            c.setup();
            // Running the pending main-looper tasks lets the ViewPager create its first page
            // before the lookup by tag.
            shadowOf(Looper.getMainLooper()).idle();
            // FragmentPagerAdapter tags its pages "android:switcher:" + pager id + ":" + position.
            // Position 0 is the first page.
            senin = c.get().getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.vpJadwalKuliah + ":0");
        }
        // One finished request means the first load has completed. Only after this may the page's
        // list be inspected.
        tunggu(() -> selesai[0] == 1);
        RecyclerView rv = senin.getView().findViewById(R.id.rvJadwalKuliah);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals(View.GONE, senin.getView().findViewById(R.id.tvJadwalKosong).getVisibility());
        assertEquals("Statika", teksBaris(rv, R.id.tvMataKuliah));

        // The pause/resume cycle triggers a second load. Waiting for two finished requests ensures
        // the reload has been stored.
        c.pause().resume();
        tunggu(() -> selesai[0] == 2);
        DBDataSource db = data();
        // After two loads the table still holds four rows. Rows appended rather than replaced by
        // the reload would raise this count.
        assertEquals(4, db.getAllJadwalKuliahList().size());
        db.close();
    }

    /**
     * Fires the drawer's schedule item and returns the fragment that replaces the home fragment in
     * the content frame.
     */
    private static Fragment jadwalDariLaci(NavActivity nav) {
        ((NavigationView) nav.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.nav_jadwal_kuliah, 0);
        // The swap happens after the menu action returns, so the helper polls until the content
        // frame no longer holds Main2Fragment.
        tunggu(() -> !(nav.getSupportFragmentManager().findFragmentById(R.id.content_main) instanceof Main2Fragment));
        return nav.getSupportFragmentManager().findFragmentById(R.id.content_main);
    }

    /**
     * Concatenates the seven toggle texts in HARI order. For example, counts 1,0,1,1,1,0,0 give
     * "1011100".
     */
    private static String jumlah(View v) {
        StringBuilder sb = new StringBuilder();
        for (int id : HARI) sb.append(((TextView) v.findViewById(id)).getText());
        return sb.toString();
    }

    /** The text of a view in the list's first row, after laying the list out. */
    private static String teksBaris(RecyclerView rv, int id) {
        // RecyclerView creates its row views only during layout. Measuring at an exact 480x800 and
        // laying out first makes getChildAt(0) return the first row instead of null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return ((TextView) rv.getChildAt(0).findViewById(id)).getText().toString();
    }
}
