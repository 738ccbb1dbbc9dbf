/*
 * Starts SplashActivity three times against one server and checks where each launch goes: a stored
 * valid login, a server that demands a newer version, and a stored password that the server
 * refuses. The launches share the database and server, so their order matters.
 */
package com.belnolia.msipil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.belnolia.msipil.data.DBDataSource;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class SplashActivityTest extends UjiAplikasi {

    /** Launch: a stored login checked by cek_login.php opens NavActivity; an old version or a refused password does not. */
    @Test
    public void splashMemeriksaLoginTersimpan() {
        masuk("1501001", "andi123", false);
        NavActivity nav = tungguLalu(luncurkan(), NavActivity.class);
        assertEquals("1501001", nav.getIntent().getStringExtra("nim"));
        assertEquals("Andi Pratama", nav.getIntent().getStringExtra("nama"));

        // Raising the minimum makes the server answer "update" to the app's version, so the splash
        // is expected to show a dialog and start nothing.
        server.setVersiMinimal(2);
        SplashActivity lama = luncurkan();
        tunggu(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Aplikasi perlu update!", shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(lama).getNextStartedActivity());

        // The minimum goes back down and the stored student row is replaced with a different
        // password, so the stored login is refused and LoginActivity opens.
        server.setVersiMinimal(1);
        DBDataSource db = data();
        db.deleteSemuaMahasiswa();
        db.createMahasiswa("S1", "1501001", "Andi Pratama", "sandiLama", "andi.jpg", "", "L", "", "",
                "2025", "ganjil");
        db.close();
        tungguLalu(luncurkan(), LoginActivity.class);
    }

    private static SplashActivity luncurkan() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }
}
