/*
 * Checks the main screen after a real sign-in through LoginActivity: which drawer entries each
 * user sees, the home fragment and title, and what signing out leaves behind. Two tests skip the
 * UI and call DBDataSource and Fungsi directly against the local database. Every test inherits
 * UjiAplikasi's per-test server on the proxy port and its helpers masuk, ikuti and data. Each
 * DBDataSource opened here is closed at the end of its test.
 */
package com.belnolia.msipil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.belnolia.msipil.data.DBDataSource;
import com.belnolia.msipil.data.Fungsi;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class NavActivityTest extends UjiAplikasi {
    /**
     * Drawer item ids in a fixed order; the third field of each user row below is read against
     * this order, one character per id, so adding an item here means adding a digit to every
     * expected pattern.
     */
    private static final int[] MENU = {R.id.nav_tugas_besar, R.id.nav_kerja_praktek, R.id.nav_tugas_akhir,
            R.id.nav_tugas_akhir2, R.id.nav_tugas_akhir3};

    /** Main screen: drawer items by role and strata, home page Main2Fragment with the nim, title "Beranda". */
    @Test
    public void menuLaciMenurutPeranDanStrata() {
        // Each row is id, password and expected visibility pattern; for example "00010" means that
        // only the fourth entry, nav_tugas_akhir2, is shown, and "11111" that all five are.
        String[][] pengguna = {{"1501001", "andi123", "11100"}, {"2201001", "dewi123", "00010"},
                {"3301001", "eko123", "00001"}, {"197501012000031001", "hendra123", "11111"}};
        for (String[] p : pengguna) {
            // Ids longer than seven characters sign in with the lecturer radio button, so only the
            // last row goes in as a lecturer and the others as students.
            NavActivity nav = masuk(p[0], p[1], p[0].length() > 7);
            Menu menu = laci(nav).getMenu();
            StringBuilder tampak = new StringBuilder();
            // Builds the pattern by walking MENU in order, writing 1 for a visible item and 0 for
            // a hidden one; an id missing from the menu makes findItem return null and this line
            // throw.
            for (int id : MENU) tampak.append(menu.findItem(id).isVisible() ? "1" : "0");
            // The id is the assertion message, so a failure names the user whose drawer differs.
            assertEquals(p[0], p[2], tampak.toString());
            // The home page is expected in content_main straight after sign-in, with no drawer
            // tap.
            Fragment beranda = nav.getSupportFragmentManager().findFragmentById(R.id.content_main);
            assertTrue(beranda instanceof Main2Fragment);
            // The view is read at once, so the fragment must already be created and laid out when
            // masuk returns.
            TextView nim = beranda.getView().findViewById(R.id.tvBerandaNim);
            assertEquals(p[0], nim.getText().toString());
            assertEquals("Beranda", nav.getSupportActionBar().getTitle().toString());
        }
    }

    /** Sign out: the login tables are emptied, LoginActivity opens suggesting the nim, NavActivity finishes. */
    @Test
    public void keluarKembaliKeLogin() {
        NavActivity nav = masuk("1501001", "andi123", false);
        // Flag 0 runs the logout item as a tap would, without opening the drawer first.
        laci(nav).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        // ikuti fails unless the activity started last is LoginActivity.
        LoginActivity login = ikuti(nav, LoginActivity.class);
        assertTrue(nav.isFinishing());
        DBDataSource db = data();
        // The stored login reads back as an object whose fields are null, not as a null object, so
        // these calls do not throw.
        assertNull(db.getUserLogin().getStatus());
        assertNull(db.getMahasiswaLogin().getNim());
        db.close();
        AutoCompleteTextView etNim = login.findViewById(R.id.etNim);
        // The nim suggestions come from the login history that logout keeps, so exactly one entry,
        // the id just used, is expected.
        assertEquals(1, etNim.getAdapter().getCount());
        assertEquals("1501001", etNim.getAdapter().getItem(0));
    }

    /** Rules: getStatusLogin reads nim, status or (other names) the topic; logout keeps the cached tables. */
    @Test
    public void statusLoginDanLogout() {
        DBDataSource db = data();
        // With no login row yet, getStatusLogin gives an empty string rather than null.
        assertEquals("", db.getStatusLogin("status"));
        // An all-empty row is written before the real one, so the reads below pass only if
        // getStatusLogin returns the second row's values.
        db.createUserLogin("", "", "");
        db.createUserLogin("1501001", "mahasiswa", "Struktur");
        // Student, lecturer, login-history and timetable rows are seeded so that logout's effect
        // on each table can be checked below.
        db.createMahasiswa("S1", "1501001", "Andi Pratama", "andi123", "", "", "", "", "", "2025", "ganjil");
        db.createDosen("197501012000031001", "aktif", "hendra123", "", "Dr. Ir. Hendra Gunawan, M.T.");
        db.createDaftarLogin("1501001");
        db.createJadwalKuliah("S1", "Senin", "07:30:00", "09:10:00", "R.101", "197501012000031001", "SPL101",
                "Statika", "2", "1", "A", "2025", "ganjil", "W");
        assertEquals("1501001", db.getStatusLogin("nim"));
        assertEquals("mahasiswa", db.getStatusLogin("status"));
        // Any key other than nim and status returns the topic column; "topik" is only one such
        // key.
        assertEquals("Struktur", db.getStatusLogin("topik"));
        // After this, the login, student and lecturer rows are expected empty while the login
        // history and the timetable stay.
        db.logout();
        assertEquals("", db.getStatusLogin("nim"));
        assertNull(db.getMahasiswaLogin().getNim());
        assertNull(db.getDosenLogin().getNip());
        assertEquals("1501001", db.getDaftarLogin().get(0));
        assertEquals("Statika", db.getAllJadwalKuliahList().get(0).getNamamatakuliah());
        db.close();
    }

    /** Rule: the thesis title is "Tesis" for S2, "Disertasi" for S3 and "Tugas Akhir" otherwise, case-sensitive. */
    @Test
    public void judulTugasAkhirMenurutStrata() {
        Context c = RuntimeEnvironment.getApplication();
        assertEquals("Tesis", Fungsi.menuTugasAkhir("S2", c));
        assertEquals("Disertasi", Fungsi.menuTugasAkhir("S3", c));
        assertEquals("Tugas Akhir", Fungsi.menuTugasAkhir("S1", c));
        assertEquals("Tugas Akhir", Fungsi.menuTugasAkhir("s2", c));
        // An empty strata also gives the default title rather than failing.
        assertEquals("Tugas Akhir", Fungsi.menuTugasAkhir("", c));
    }

    /**
     * Looked up on every call rather than kept, since each test builds its own NavActivity.
     */
    private static NavigationView laci(NavActivity nav) {
        return nav.findViewById(R.id.nav_view);
    }
}
