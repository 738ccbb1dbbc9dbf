/*
 * Tests of the consultation upload screen, used to create, edit and give advice on consultations.
 * A student picks a camera photo, types the text and confirms, and the test checks the stored row,
 * the list, the photo and the server copy. The kerja praktek variant stores a row with the
 * server's id. Missing photo or text is refused before any dialog appears. A lecturer opens the
 * same screen to save advice, which raises the answered count. The helpers chain together: unggah
 * calls foto and kirim, and dariServer empties the local table and rebuilds the list so the
 * following assertions read the server's copy.
 */
package com.belnolia.msipil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnolia.msipil.data.DBDataSource;
import com.belnolia.msipil.obj.KerjaPraktekKonsultasi;
import com.belnolia.msipil.obj.TugasBesarKonsultasi;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class KonsultasiUploadActivityTest extends UjiAplikasi {

    /** Camera photo and text uploaded, stored locally, listed, photo served by the server. */
    @Test
    public void mahasiswaMengunggahKonsultasiBaru() {
        ActivityController<TugasBesarKonsultasiActivity> c = konsultasi(false, R.id.nav_tugas_besar);
        unggah(c.get(), "Revisi denah lantai 1");
        assertEquals("Konsultasi berhasil dikirim.", ShadowToast.getTextOfLatestToast());
        TugasBesarKonsultasi baru = baris0();
        // All fields are joined with "|" so one assertion covers them. The date part uses the
        // yyyy-MM-dd format of the current day.
        assertEquals("Revisi denah lantai 1|tb_1.jpg|1501001|SPL301|1|197501012000031001|"
                + new SimpleDateFormat("yyyy-MM-dd").format(new Date()), baru.getIsi() + "|" + baru.getGambar()
                + "|" + baru.getNim() + "|" + baru.getMakul() + "|" + baru.getKelompok() + "|" + baru.getDosen()
                + "|" + baru.getDate());

        // The pause/resume cycle reloads the list, so row 0 is the new consultation when it is
        // tapped below.
        c.pause().resume();
        RecyclerView rv = c.get().findViewById(R.id.rv_tugasBesarKonsultasi);
        ketuk(rv, 0);
        assertEquals("Revisi denah lantai 1", teks(rv.getChildAt(0), R.id.tvKonsultasi2Judul));
        ImageView foto = ikuti(c.get(), KonsultasiProfilActivity.class).findViewById(R.id.imgGambar);
        tunggu(() -> foto.getDrawable() != null);
    }

    /** Kerja praktek: upload_konsultasi_kp.php, row stored with the server's id. */
    @Test
    public void mahasiswaMengunggahKonsultasiKerjaPraktek() {
        unggah(konsultasi(false, R.id.nav_kerja_praktek).get(), "Laporan minggu ketiga");
        DBDataSource db = data();
        KerjaPraktekKonsultasi baru = db.getAllKerjaPraktekKonsultasiList().get(0);
        db.close();
        // The stored kerja praktek row carries the kode and the idserver value 4. The doc comment
        // calls this the server's id.
        assertEquals("Laporan minggu ketiga|kp_1.jpg|KP-2025-01|4", baru.getIsi() + "|" + baru.getGambar()
                + "|" + baru.getKode() + "|" + baru.getIdserver());
    }

    /** No photo or no text is told and nothing is sent. */
    @Test
    public void unggahTanpaFotoAtauIsiDitolak() {
        TugasBesarKonsultasiActivity daftar = konsultasi(false, R.id.nav_tugas_besar).get();
        daftar.findViewById(R.id.fab_tugasBesarKonsultasi).performClick();
        KonsultasiUploadActivity unggah = ikuti(daftar, KonsultasiUploadActivity.class);
        ((EditText) unggah.findViewById(R.id.etIsi)).setText("Tanpa foto");
        // Text but no photo is refused first. This shows the photo is checked even when the text
        // is present.
        unggah.findViewById(R.id.fab_Upload).performClick();
        assertEquals("Foto tidak ada!", ShadowToast.getTextOfLatestToast());
        ((EditText) unggah.findViewById(R.id.etIsi)).setText("");
        foto(unggah);
        // Photo but empty text gets its own message. A null latest AlertDialog proves that no
        // upload confirmation was ever shown, so nothing was sent.
        unggah.findViewById(R.id.fab_Upload).performClick();
        assertEquals("Isikan detailnya!", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Today's consultation edited from its detail; stored locally and on the server. */
    @Test
    public void mahasiswaMengubahKonsultasiHariIni() {
        // Robolectric's clock starts in 1970. Setting real time keeps the new consultation
        // "today", so editing it is allowed.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // Robolectric's clock starts in 1970
        ActivityController<TugasBesarKonsultasiActivity> c = konsultasi(false, R.id.nav_tugas_besar);
        unggah(c.get(), "Revisi denah");
        c.pause().resume();
        ketuk((RecyclerView) c.get().findViewById(R.id.rv_tugasBesarKonsultasi), 0);
        KonsultasiProfilActivity detail = ikuti(c.get(), KonsultasiProfilActivity.class);
        tunggu(() -> ((ImageView) detail.findViewById(R.id.imgGambar)).getDrawable() != null);
        shadowOf(detail).clickMenuItem(R.id.ubahKonsultasi);
        KonsultasiUploadActivity ubah = ikuti(detail, KonsultasiUploadActivity.class);
        // Edit reuses the upload activity. Its title switches from "Konsultasi Baru" to "Ubah
        // Konsultasi", and the text field is prefilled with the stored text.
        assertEquals("Ubah Konsultasi", ubah.getSupportActionBar().getTitle());
        EditText isi = ubah.findViewById(R.id.etIsi);
        assertEquals("Revisi denah", isi.getText().toString());
        // The existing photo loads asynchronously. Upload is refused without a photo, as
        // unggahTanpaFotoAtauIsiDitolak shows, so the edit waits for it before sending.
        tunggu(() -> ((ImageView) ubah.findViewById(R.id.imgKamera)).getDrawable() != null);
        isi.setText("Revisi denah dan potongan");
        kirim(ubah);
        assertEquals("Data berhasil diubah", ShadowToast.getTextOfLatestToast());
        assertEquals("Revisi denah dan potongan", baris0().getIsi());
        // The text is checked locally first and then after a reload from the server, which shows
        // both copies were changed.
        dariServer(c.get());
        assertEquals("Revisi denah dan potongan", baris0().getIsi());
    }

    /** The lecturer sees the consultation and photo, saves advice; "total#answered" follows. */
    @Test
    public void dosenMemberiSaranJumlahTerjawabIkut() {
        ActivityController<TugasBesarKonsultasiActivity> c = konsultasi(true, R.id.nav_tugas_besar);
        // asistensi holds "total#answered": 3 consultations with 1 answered. Saving advice on an
        // unanswered one should give "3#2".
        assertEquals("3#1", asistensi());
        ketuk((RecyclerView) c.get().findViewById(R.id.rv_tugasBesarKonsultasi), 0);
        KonsultasiUploadActivity saran = ikuti(c.get(), KonsultasiUploadActivity.class);
        // The teks helper takes a View, so the decor view stands in for the whole screen.
        View layar = saran.getWindow().getDecorView();
        assertEquals("Analisis portal dengan SAP2000", teks(layar, R.id.tvIsiKonsultasiUpload));
        tunggu(() -> ((ImageView) saran.findViewById(R.id.imgKamera)).getDrawable() != null);
        saran.findViewById(R.id.btnEditSaran).performClick();
        // The advice dialog is a framework AlertDialog, so ShadowAlertDialog can return it and its
        // custom EditText can be reached.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.etSaranDialog)).setText("Cek simpangan antar lantai.");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The toast appears only after the save completes, so the test waits for that exact text
        // rather than asserting at once.
        tunggu(() -> "Saran berhasil disimpan.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Cek simpangan antar lantai.", teks(layar, R.id.tvSaranKonsultasiTugasBesar));
        assertEquals("3#2", asistensi());
        dariServer(c.get());
        assertEquals("Cek simpangan antar lantai.", baris0().getSaran());
    }

    private static String asistensi() {
        DBDataSource db = data();
        // Reads the first lecturer item for the given year and semester and returns its asistensi
        // string.
        String hasil = db.getAllTugasBesarDosenList("2025", "ganjil").get(0).getAsistensi();
        db.close();
        return hasil;
    }

    /** The newest consultation in the local table. */
    private static TugasBesarKonsultasi baris0() {
        DBDataSource db = data();
        TugasBesarKonsultasi hasil = db.getAllTugasBesarKonsultasiList().get(0);
        db.close();
        return hasil;
    }

    /** Empties the local list, then opens the same consultation list again: it reloads from the server. */
    private static void dariServer(TugasBesarKonsultasiActivity daftar) {
        // The data source stays open while tunggu polls it and is closed only after the reloaded
        // rows appear.
        DBDataSource db = data();
        db.deleteSemuaTugasBesarKonsultasi();
        Robolectric.buildActivity(TugasBesarKonsultasiActivity.class, daftar.getIntent()).setup();
        tunggu(() -> !db.getAllTugasBesarKonsultasiList().isEmpty());
        db.close();
    }

    /** The list's FAB, a camera photo, the text, upload confirmed; waits until the screen closes. */
    private static void unggah(TugasBesarKonsultasiActivity daftar, String isi) {
        daftar.findViewById(R.id.fab_tugasBesarKonsultasi).performClick();
        KonsultasiUploadActivity unggah = ikuti(daftar, KonsultasiUploadActivity.class);
        assertEquals("Konsultasi Baru", unggah.getSupportActionBar().getTitle());
        foto(unggah);
        ((EditText) unggah.findViewById(R.id.etIsi)).setText(isi);
        kirim(unggah);
    }

    /**
     * Clicks upload, confirms the latest framework AlertDialog and waits until the screen
     * finishes. A refused upload never finishes the screen, so this wait would not end.
     */
    private static void kirim(KonsultasiUploadActivity unggah) {
        unggah.findViewById(R.id.fab_Upload).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tunggu(unggah::isFinishing);
    }

    /**
     * The intent started for a result must be an image capture. The test answers it with a 64x48
     * bitmap in the "data" extra and waits until the preview ImageView shows it.
     */
    private static void foto(KonsultasiUploadActivity unggah) {
        unggah.findViewById(R.id.fab_Kamera).performClick();
        Intent kamera = shadowOf(unggah).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, kamera.getAction());
        Bitmap gambar = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        shadowOf(unggah).receiveResult(kamera, Activity.RESULT_OK, new Intent().putExtra("data", gambar));
        tunggu(() -> ((ImageView) unggah.findViewById(R.id.imgKamera)).getDrawable() != null);
    }

    private static String teks(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Signs in (Andi or Pak Hendra), opens the drawer item, the 2025 item and its consultations. */
    private static ActivityController<TugasBesarKonsultasiActivity> konsultasi(boolean dosen, int menu) {
        // Chooses the lecturer or the student account, then opens list item 1 of the chosen drawer
        // section.
        return bukaKonsultasi(dosen ? buka("197501012000031001", "hendra123", true, menu)
                : buka("1501001", "andi123", false, menu), 1);
    }
}
