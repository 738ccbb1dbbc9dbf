/*
 * Tests of signing in. They start from the launcher with no stored login and sign in through the
 * login screen. The student test checks the drawer header, the stored login, the stored topic and
 * the messaging subscription. The lecturer test checks the header and the stored lecturer row. The
 * refusal test counts queued Volley requests to show that empty fields send nothing and a wrong
 * password sends one request but stores nothing.
 */
package com.belnolia.msipil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.belnolia.msipil.data.DBDataSource;
import com.belnolia.msipil.data.MyVolley;
import com.belnolia.msipil.obj.Dosen;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class LoginActivityTest extends UjiAplikasi {

    /** The README's start: the launcher with no stored login, sign-in, the main screen. */
    @Test
    public void mulaiDariSplashMasukSebagaiMahasiswa() {
        // With no stored login, the splash screen starts LoginActivity.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        LoginActivity login = ikuti(splash, LoginActivity.class);
        ((EditText) login.findViewById(R.id.etNim)).setText("1501001");
        ((EditText) login.findViewById(R.id.etPassword)).setText("andi123");
        login.findViewById(R.id.btnMasuk).performClick();
        NavActivity nav = tungguLalu(login, NavActivity.class);

        TextView nim = nav.findViewById(R.id.tvHead1);
        assertEquals("1501001", nim.getText().toString());
        assertEquals("Andi Pratama", ((TextView) nav.findViewById(R.id.tvHead2)).getText().toString());
        assertEquals("mahasiswa", ((TextView) nav.findViewById(R.id.tvHeadStatus)).getText().toString());
        DBDataSource db = data();
        // The login stores the user's topic, and the same topic is then among the messaging
        // subscriptions.
        assertEquals("Struktur", db.getTopik());
        assertEquals("1501001", db.getDaftarLogin().get(0));
        db.close();
        assertTrue(FirebaseMessaging.getInstance().getTopik().contains("Struktur"));
        // The login screen finishes itself after starting the main screen, so pressing back does
        // not return to it.
        assertTrue(login.isFinishing());
    }

    /** Sign in as lecturer: the header shows nip, name and "dosen"; pn_dosen holds the lecturer. */
    @Test
    public void masukSebagaiDosen() {
        NavActivity nav = masuk("197501012000031001", "hendra123", true);
        assertEquals("197501012000031001", teks(nav, R.id.tvHead1));
        assertEquals("Dr. Ir. Hendra Gunawan, M.T.", teks(nav, R.id.tvHead2));
        assertEquals("dosen", teks(nav, R.id.tvHeadStatus));
        DBDataSource db = data();
        Dosen dosen = db.getDosenLogin();
        assertEquals("197501012000031001", dosen.getNip());
        assertEquals("Dr. Ir. Hendra Gunawan, M.T.", dosen.getNama());
        // The lecturer row keeps the password that was entered.
        assertEquals("hendra123", dosen.getPassword());
        assertEquals("dosen", db.getUserLogin().getStatus());
        db.close();
    }

    /** Sign in: empty fields are told on the field and not sent; a wrong password is refused and nothing stored. */
    @Test
    public void isianKosongDanPasswordSalahDitolak() {
        // Records the URL of every request added to the shared queue from here on, so later checks
        // can count what was sent.
        final List<String> terkirim = new ArrayList<>();
        MyVolley.getInstance().getRequestQueue().addRequestEventListener((req, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) terkirim.add(req.getUrl());
        });
        Set<String> topikAwal = FirebaseMessaging.getInstance().getTopik();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText nim = login.findViewById(R.id.etNim);
        EditText sandi = login.findViewById(R.id.etPassword);
        View tombol = login.findViewById(R.id.btnMasuk);
        tombol.performClick();
        // Fields are checked in order: the empty NIM/NIP is reported first, and the password is
        // reported only once the NIM/NIP is filled.
        assertEquals("NIM / NIP harus diisi!", nim.getError().toString());
        nim.setText("1501001");
        tombol.performClick();
        assertEquals("Password harus diisi!", sandi.getError().toString());
        // Zero queued requests shows that validation stops before anything is sent.
        assertEquals(0, terkirim.size());

        sandi.setText("andi321");
        tombol.performClick();
        tunggu(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("NIM / NIP atau password salah!", shadowOf(dialog).getMessage().toString());
        // A wrong password costs exactly one request. The refusal then arrives as a dialog, not as
        // a field error.
        assertEquals(1, terkirim.size());
        assertNull(shadowOf(login).getNextStartedActivity());
        DBDataSource db = data();
        // Nothing from the failed attempt is stored: no status, no NIM and an empty login list.
        assertNull(db.getUserLogin().getStatus());
        assertNull(db.getMahasiswaLogin().getNim());
        assertEquals(0, db.getDaftarLogin().size());
        db.close();
        // The subscriptions are unchanged, so a failed login subscribes to no topic.
        assertEquals(topikAwal, FirebaseMessaging.getInstance().getTopik());
    }

    private static String teks(NavActivity nav, int id) {
        return ((TextView) nav.findViewById(id)).getText().toString();
    }
}
