/*
 * Opens the consultation list from each kind of work item and compares the action bar, the
 * floating button and every row with fixed text. Each case signs in, picks a spinner position,
 * taps the first row and builds the activity that tap started, then waits for the refresh
 * indicator to stop before reading. One activity class serves tugas besar, kerja praktek and tugas
 * akhir, so only the title, subtitle, button and rows change between cases.
 */
package com.belnolia.msipil;

import static com.belnolia.msipil.TugasBesarFragmentTest.HENDRA;
import static com.belnolia.msipil.TugasBesarFragmentTest.daftar;
import static org.junit.Assert.assertEquals;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.view.View;

import org.junit.Test;

public class TugasBesarKonsultasiActivityTest extends UjiAplikasi {
    /**
     * Expected rows, newest first, as student, topic and time, with [ikon] where the row's image
     * view is visible; only the last row has it.
     */
    private static final String TB = "1501001 Andi Pratama | Analisis portal dengan SAP2000"
            + " | 2026-03-09 14:00:00\n"
            + "1501002 Budi Santoso | Perhitungan penulangan pelat lantai | 2026-03-05 10:30:00\n"
            + "1501001 Andi Pratama | Denah dan rencana balok lantai 1 | 2026-03-02 09:15:00 | [ikon]";
    private static final String KP = "1501002 Budi Santoso | Laporan minggu kedua: pengecoran pier"
            + " | 2026-03-10 09:00:00\n1501001 Andi Pratama | Laporan minggu pertama: pekerjaan bored pile"
            + " | 2026-03-03 08:45:00 | [ikon]";

    /** Tugas besar consultations; the student's FAB, none for a passed item or a lecturer. */
    @Test
    public void konsultasiTugasBesarMahasiswaDanDosen() {
        // The same NavActivity is reused: position 1 opens the first year's item and position 2
        // the other year's, whose list is expected empty and without a FAB.
        NavActivity nav = buka("1501001", "andi123", false, R.id.nav_tugas_besar);
        periksa(konsultasi(nav, 1), "Tugas Besar Konsultasi", "Struktur Beton", true, TB);
        periksa(konsultasi(nav, 2), "Tugas Besar Konsultasi", "Mekanika Tanah", false, "");
        // The lecturer sees the same rows, with group and tahun akademik as subtitle instead of
        // the course name, and no FAB.
        periksa(konsultasi(buka(HENDRA, "hendra123", true, R.id.nav_tugas_besar), 1),
                "Tugas Besar Konsultasi", "Kelompok 1 - 2025 GANJIL", false, TB);
    }

    /** Kerja praktek consultations of the student and of the lecturer. */
    @Test
    public void konsultasiKerjaPraktekMahasiswaDanDosen() {
        String judul = "Pengawasan Pembangunan Jembatan Beton";
        periksa(konsultasi(buka("1501001", "andi123", false, R.id.nav_kerja_praktek), 1),
                "Kerja Praktek Konsultasi", judul, true, KP);
        periksa(konsultasi(buka(HENDRA, "hendra123", true, R.id.nav_kerja_praktek), 1),
                "Kerja Praktek Konsultasi", judul, false, KP);
    }

    /** Tugas akhir consultations titled by strata: S1 and S3 students, an S2 lecturer. */
    @Test
    public void konsultasiTugasAkhirPerStrata() {
        periksa(konsultasi(buka("1501003", "citra123", false, R.id.nav_tugas_akhir), 1),
                "Tugas Akhir Konsultasi", "Analisis Debit Banjir DAS Citarum Hulu", true,
                "1501003 Citra Lestari | Bab 2 tinjauan pustaka metode rasional | 2026-03-02 11:00:00\n"
                        + "1501003 Citra Lestari | Bab 1 pendahuluan dan rumusan masalah"
                        + " | 2026-02-16 10:00:00 | [ikon]");
        // An S2 lecturer: the title follows the strata and no FAB is shown.
        periksa(konsultasi(buka(HENDRA, "hendra123", true, R.id.nav_tugas_akhir2), 1),
                "Tesis Konsultasi", "Stabilitas Lereng Tanah Lempung Ekspansif", false,
                "2201001 Dewi Anggraini | Proposal penelitian dan rencana uji laboratorium | 2026-03-06 09:30:00");
        periksa(konsultasi(buka("3301001", "eko123", false, R.id.nav_tugas_akhir3), 1),
                "Disertasi Konsultasi", "Model Bangkitan Perjalanan Kota Menengah", true,
                "3301001 Eko Wibowo | Kerangka model bangkitan perjalanan | 2026-03-11 13:00:00 | [ikon]");
    }

    /** Opens the item's consultations and waits for their list to load. */
    private static TugasBesarKonsultasiActivity konsultasi(NavActivity nav, int tahun) {
        TugasBesarKonsultasiActivity a = bukaKonsultasi(nav, tahun).get();
        // Waits until the refresh indicator is off, which these tests take as the list having
        // loaded.
        tunggu(() -> !((SwipeRefreshLayout) a.findViewById(R.id.swipeKonsultasi)).isRefreshing());
        return a;
    }

    /** Checks the title, the subtitle (the item), the FAB and every row shown. */
    private static void periksa(TugasBesarKonsultasiActivity a, String judul, String subjudul,
                                boolean fab, String baris) {
        ActionBar ab = a.getSupportActionBar();
        assertEquals(judul, ab.getTitle().toString());
        assertEquals(subjudul, ab.getSubtitle().toString());
        View tombol = a.findViewById(R.id.fab_tugasBesarKonsultasi);
        // The message "FAB" names the failing check; only VISIBLE or GONE is ever expected, so an
        // INVISIBLE button fails either way.
        assertEquals("FAB", fab ? View.VISIBLE : View.GONE, tombol.getVisibility());
        // Reads four views per row; teks leaves hidden ones out, so a row without an image ends
        // after the time.
        assertEquals(baris, daftar(a.findViewById(R.id.rv_tugasBesarKonsultasi), R.id.tvKonsultasi2Mahasiswa,
                R.id.tvKonsultasi2Judul, R.id.tvKonsultasi2Tgl, R.id.imgKonsultasi2Saran));
    }
}
