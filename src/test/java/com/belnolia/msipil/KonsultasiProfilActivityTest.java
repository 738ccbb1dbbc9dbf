/*
 * Tests of the consultation detail screen reached from a student's consultation list. They check
 * that it shows a consultation's text, time, advice and photo, and that edit and delete are
 * refused with the right reason. They also check that a consultation uploaded the same day is
 * deleted both on the server and locally. The delete test first creates the consultation through
 * the upload screen. It then compares the local contents with SEMULA after the delete, and again
 * after the local table is emptied and reloaded, which shows the server no longer returns the row.
 */
package com.belnolia.msipil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnolia.msipil.data.DBDataSource;
import com.belnolia.msipil.obj.TugasBesarKonsultasi;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class KonsultasiProfilActivityTest extends UjiAplikasi {

    /** The detail shows text, date, advice and the photo served by the server. */
    @Test
    public void mahasiswaMelihatDetailKonsultasi() {
        // In the list, row 2 is the consultation that already has advice, row 0 is an older one
        // and row 1 belongs to another student. The refusal test relies on this order.
        KonsultasiProfilActivity detail = detail(konsultasi().get(), 2);
        assertEquals("Denah dan rencana balok lantai 1", teks(detail, R.id.tvIsiDetail));
        assertEquals("02-Mar-2026 09:15:00", teks(detail, R.id.tvIsiDatetime));
        assertEquals("Grid kolom arah Y diperbaiki, bentang terlalu panjang.", teks(detail, R.id.tvIsiSaran));
        ImageView foto = detail.findViewById(R.id.imgGambar);
        // The photo arrives asynchronously, so the check is a wait for a drawable rather than an
        // immediate assertion.
        tunggu(() -> foto.getDrawable() != null);
    }

    /** Edit/delete refused for an advised, an old and another student's consultation. */
    @Test
    public void ubahDanHapusDitolakDenganAlasannya() {
        TugasBesarKonsultasiActivity daftar = konsultasi().get();
        // Each row triggers a different refusal rule. The test clicks the menu item and compares
        // the message of the dialog that appears.
        tolak(detail(daftar, 2), R.id.hapusKonsultasi, "Konsultasi sudah diberi saran, data tidak bisa dirubah.");
        tolak(detail(daftar, 0), R.id.ubahKonsultasi, "Konsultasi kemarin, data tidak bisa dirubah.");
        tolak(detail(daftar, 1), R.id.hapusKonsultasi, "Tidak bisa merubah data konsultasi mahasiswa lain.");
    }

    /** A consultation uploaded today is deleted on the server and locally. */
    @Test
    public void mahasiswaMenghapusKonsultasiHariIni() {
        // Robolectric's clock starts in 1970, so it is set to real time here. A consultation
        // stamped at 1970 would count as old, and deleting it would be refused.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // Robolectric's clock starts in 1970
        ActivityController<TugasBesarKonsultasiActivity> c = konsultasi();
        c.get().findViewById(R.id.fab_tugasBesarKonsultasi).performClick();
        KonsultasiUploadActivity unggah = ikuti(c.get(), KonsultasiUploadActivity.class);
        unggah.findViewById(R.id.fab_Kamera).performClick();
        // This answers the camera intent with a bitmap in the "data" extra, the same way a
        // thumbnail capture returns its result.
        shadowOf(unggah).receiveResult(shadowOf(unggah).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));
        ((EditText) unggah.findViewById(R.id.etIsi)).setText("Revisi denah");
        tunggu(() -> ((ImageView) unggah.findViewById(R.id.imgKamera)).getDrawable() != null);
        unggah.findViewById(R.id.fab_Upload).performClick();
        // Confirms the upload dialog. The wait that follows ends when the upload screen finishes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tunggu(unggah::isFinishing);
        // The pause/resume cycle reloads the list, so the new consultation appears as row 0.
        c.pause().resume();

        KonsultasiProfilActivity detail = detail(c.get(), 0);
        assertEquals("Revisi denah", teks(detail, R.id.tvIsiDetail));
        // The delete confirmation is a support-library AlertDialog. It is not an
        // android.app.AlertDialog, so ShadowAlertDialog.getLatestAlertDialog cannot return it, and
        // it is fetched through ShadowDialog and cast instead.
        shadowOf(detail).clickMenuItem(R.id.hapusKonsultasi);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tunggu(detail::isFinishing);
        assertEquals("Data berhasil dihapus", ShadowToast.getTextOfLatestToast());
        // After the delete, the local table is back to the three seeded consultations.
        assertEquals(SEMULA, isiLokal());

        DBDataSource db = data();
        // Emptying the local table and reopening the list forces a reload from the server. Getting
        // SEMULA again shows the server no longer holds the deleted row.
        db.deleteSemuaTugasBesarKonsultasi();
        Robolectric.buildActivity(TugasBesarKonsultasiActivity.class, c.get().getIntent()).setup();
        tunggu(() -> !db.getAllTugasBesarKonsultasiList().isEmpty());
        db.close();
        assertEquals(SEMULA, isiLokal());
    }

    /**
     * The toString form of the local isi values, in the order getAllTugasBesarKonsultasiList
     * returns them.
     */
    private static final String SEMULA = "[Analisis portal dengan SAP2000, Perhitungan penulangan pelat lantai, "
            + "Denah dan rencana balok lantai 1]";

    /**
     * Opens its own data source, collects each consultation's isi and closes the source before
     * returning the list's toString.
     */
    private static String isiLokal() {
        DBDataSource db = data();
        List<String> isi = new ArrayList<>();
        for (TugasBesarKonsultasi k : db.getAllTugasBesarKonsultasiList()) {
            isi.add(k.getIsi());
        }
        db.close();
        return isi.toString();
    }

    /**
     * Clicks the menu item and compares the message of the latest framework AlertDialog. No
     * confirmation is clicked, so the consultation stays unchanged.
     */
    private static void tolak(KonsultasiProfilActivity detail, int menu, String alasan) {
        shadowOf(detail).clickMenuItem(menu);
        assertEquals(alasan, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /**
     * Taps row baris of the list and returns the detail activity that the tap starts.
     */
    private static KonsultasiProfilActivity detail(TugasBesarKonsultasiActivity daftar, int baris) {
        ketuk((RecyclerView) daftar.findViewById(R.id.rv_tugasBesarKonsultasi), baris);
        return ikuti(daftar, KonsultasiProfilActivity.class);
    }

    private static String teks(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Signs in as Andi, opens Tugas Besar 2025 and its consultation list. */
    private static ActivityController<TugasBesarKonsultasiActivity> konsultasi() {
        return bukaKonsultasi(buka("1501001", "andi123", false, R.id.nav_tugas_besar), 1);
    }
}
