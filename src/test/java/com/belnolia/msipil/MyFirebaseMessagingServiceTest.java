/*
 * Tests of how the messaging service handles data messages. kirim builds a JSON payload, gives it
 * to a freshly created service and returns every posted notification. A message for the stored
 * topic posts a notification whose tap opens the matching screen, while a message for another
 * topic posts nothing and unsubscribes that topic. The "ket" field picks the channel, the target
 * activity, the idserver extra and the stored preferences. The tests then open the saved intents
 * to check that the screens load their consultation, and that a photo-less consultation is read
 * with one request.
 */
package com.belnolia.msipil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.belnolia.msipil.data.MyVolley;
import com.belnolia.msipil.fbase.MyFirebaseMessagingService;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MyFirebaseMessagingServiceTest extends UjiAplikasi {

    private static NotificationManager nm() {
        return (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Delivers one data message to a new service and returns the notifications now posted. */
    private static List<Notification> kirim(String topik, String ket, String id, String image)
            throws Exception {
        // The whole payload is a JSON string stored under the single "data" key of the message
        // map. id and image are sent as strings, and "null" stands for no photo.
        String data = new JSONObject().put("topik", topik).put("judul", "Saran baru")
                .put("isi", "Cek konsultasi " + id).put("id", id).put("ket", ket)
                .put("image", image).toString();
        // Each call builds and creates a new service, so no state on a service instance carries
        // over between messages.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(Collections.singletonMap("data", data)));
        // getAllNotifications returns every notification still posted, not only this call's. The
        // table test cancels them all before each row for that reason.
        return shadowOf(nm()).getAllNotifications();
    }

    /** A message for the own topic posts a notification whose tap shows the consultation. */
    @Test
    public void pesanTopikSendiriMembukaDetailKonsultasi() throws Exception {
        masuk("1501001", "andi123", false);
        List<Notification> semua = kirim("Struktur", "tugasbesarsaran_baru", "1",
                "http://api.example/pn-halaman/imagekonsultasitugasbesar/tb1.jpg");

        assertEquals(1, semua.size());
        Notification n = semua.get(0);
        assertEquals("Saran baru", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Cek konsultasi 1", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // This kind goes on "my_channel_01", but both channels exist after one message. The table
        // test expects "my_channel_02" for the other kinds.
        assertEquals("my_channel_01", n.getChannelId());
        assertNotNull(nm().getNotificationChannel("my_channel_01"));
        assertNotNull(nm().getNotificationChannel("my_channel_02"));
        // The message's image arrives as the big-picture bitmap. Its width of 64 shows it came
        // from the image URL.
        Bitmap gambar = n.extras.getParcelable(Notification.EXTRA_PICTURE);
        assertNotNull("big picture", gambar);
        assertEquals(64, gambar.getWidth());

        Intent intent = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(KonsultasiProfilActivity.class.getName(), intent.getComponent().getClassName());
        // The id "1" in the payload becomes a long idserver extra on the tap intent.
        assertEquals(1L, intent.getLongExtra("idserver", 0));
        // Posting the notification also stores which assistance the screen should open.
        assertEquals("Tugas Besar", prefs().getString("asistensi_apa", ""));

        KonsultasiProfilActivity profil =
                Robolectric.buildActivity(KonsultasiProfilActivity.class, intent).setup().get();
        final TextView isi = profil.findViewById(R.id.tvIsiDetail);
        tunggu(() -> isi.getText().toString().equals("Denah dan rencana balok lantai 1"));
    }

    /** A consultation without a photo, opened from its message, is read from the server once. */
    @Test
    public void konsultasiTanpaFotoDibacaSekali() throws Exception {
        masuk("1501002", "budi123", false);
        Intent intent = shadowOf(kirim("Struktur", "tugasbesarsaran_baru", "2", "null").get(0).contentIntent)
                .getSavedIntent();
        // The listener is added after the notification is posted, so it counts only the requests
        // made by the detail screen.
        AtomicInteger permintaan = new AtomicInteger();
        MyVolley.getInstance().getRequestQueue().addRequestEventListener((r, e) -> {
            if (e == RequestQueue.RequestEvent.REQUEST_QUEUED) permintaan.incrementAndGet();
        });
        KonsultasiProfilActivity profil =
                Robolectric.buildActivity(KonsultasiProfilActivity.class, intent).setup().get();
        final TextView isi = profil.findViewById(R.id.tvIsiDetail);
        tunggu(() -> isi.getText().toString().equals("Perhitungan penulangan pelat lantai"));
        // Exactly one request loads a consultation without a photo, because no image request
        // follows.
        assertEquals(1, permintaan.get());
    }

    /** A message of another kind leaves the open kerja praktek list and its details on kerja praktek. */
    @Test
    public void pesanJenisLainTidakMengubahDaftarYangDibuka() throws Exception {
        NavActivity nav = buka("1501001", "andi123", false, R.id.nav_kerja_praktek);
        // This message is for Tugas Besar, but the open list stays on kerja praktek. The message
        // does not change what the list shows.
        kirim("Struktur", "tugasbesarsaran_baru", "1", "null");
        TugasBesarKonsultasiActivity daftar = bukaKonsultasi(nav, 1).get();
        assertEquals("Kerja Praktek Konsultasi", daftar.getSupportActionBar().getTitle().toString());
        ketuk((RecyclerView) daftar.findViewById(R.id.rv_tugasBesarKonsultasi), 0);
        KonsultasiProfilActivity detail = ikuti(daftar, KonsultasiProfilActivity.class);
        assertEquals("Laporan minggu kedua: pengecoran pier",
                ((TextView) detail.findViewById(R.id.tvIsiDetail)).getText().toString());
    }

    /** A message for a topic other than the stored one posts nothing and unsubscribes that topic. */
    @Test
    public void pesanTopikLainDibatalkanLangganannya() throws Exception {
        masuk("1501001", "andi123", false);
        // Subscribes an extra topic, so the test can see that the message for it unsubscribes it.
        FirebaseMessaging.getInstance().subscribeToTopic("Keairan");

        // No notification is posted, the extra topic is dropped and the stored topic stays.
        assertTrue(kirim("Keairan", "tugasbesarsaran_baru", "4", "null").isEmpty());
        assertFalse(FirebaseMessaging.getInstance().getTopik().contains("Keairan"));
        assertTrue(FirebaseMessaging.getInstance().getTopik().contains("Struktur"));
    }

    /** The "ket" routing: each kind opens its screen with its extra and stored defaults. */
    @Test
    public void ketMenentukanLayarDanPengaturan() throws Exception {
        masuk("1501001", "andi123", false);
        // Each row lists ket, id, the expected screen, the idserver extra (null when the intent
        // has no extras), and the expected asistensi_apa, perintah_apa and strata_apa values.
        Object[][] tabel = {
            // ket, id, screen, idserver, asistensi_apa, perintah_apa, strata_apa
            {"kerjaprakteksaran_edit", "2", KonsultasiProfilActivity.class, 2L, "Kerja Praktek", "", ""},
            {"tugasbesarkonsul_baru", "3", KonsultasiUploadActivity.class, 3L, "Tugas Besar", "Ubah Konsultasi", ""},
            {"thesiskonsul_baru", "3", KonsultasiUploadActivity.class, 3L, "Tugas Akhir", "Ubah Konsultasi", "S2"},
            {"disertasisaran_edit", "4", KonsultasiProfilActivity.class, 4L, "Tugas Akhir", "", "S3"},
            {"tugasakhirsaran_baru", "null", KonsultasiProfilActivity.class, null, "Tugas Akhir", "", "S1"},
            {"pengumuman_baru", "1", SplashActivity.class, null, "", "", ""},
        };
        for (Object[] b : tabel) {
            // Clearing preferences before each row makes the "" default meaningful, so a value
            // stored by an earlier row cannot pass a later check.
            prefs().edit().clear().commit();
            nm().cancelAll();
            // The test passes "null" as the image, so every row posts a notification without a
            // picture.
            List<Notification> semua = kirim("Struktur", (String) b[0], (String) b[1], "null");

            String ket = (String) b[0];
            assertEquals(ket, 1, semua.size());
            assertEquals(ket, "my_channel_02", semua.get(0).getChannelId());
            Intent intent = shadowOf(semua.get(0).contentIntent).getSavedIntent();
            assertEquals(ket, ((Class<?>) b[2]).getName(), intent.getComponent().getClassName());
            if (b[3] == null) {
                // A null idserver means the intent carries no extras at all, as with the id "null"
                // and pengumuman_baru rows.
                assertNull(ket, intent.getExtras());
            } else {
                // b[3] is a boxed Long, and the returned long is autoboxed, so assertEquals
                // compares two Long values.
                assertEquals(ket, b[3], intent.getLongExtra("idserver", 0));
            }
            assertEquals(ket, b[4], prefs().getString("asistensi_apa", ""));
            assertEquals(ket, b[5], prefs().getString("perintah_apa", ""));
            assertEquals(ket, b[6], prefs().getString("strata_apa", ""));
        }
    }
}
