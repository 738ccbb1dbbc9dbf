package com.belnolia.msipil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.belnolia.msipil.data.DBDataSource;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginActivityTest extends UjiAplikasi {

    /** The README's start: the launcher with no stored login, sign-in, the main screen. */
    @Test
    public void mulaiDariSplashMasukSebagaiMahasiswa() {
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
        assertEquals("Struktur", db.getTopik());
        assertEquals("1501001", db.getDaftarLogin().get(0));
        db.close();
        assertTrue(FirebaseMessaging.getInstance().getTopik().contains("Struktur"));
        assertTrue(login.isFinishing());
    }
}
