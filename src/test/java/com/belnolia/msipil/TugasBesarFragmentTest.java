/*
 * Drives TugasBesarFragment, which NavActivity shows for the tugas besar, kerja praktek and tugas
 * akhir drawer items, as a student and as a lecturer: sign in, pick a spinner entry, then read
 * every row of the list as text. The last two tests skip the UI and feed DBDataSource directly to
 * pin down year ordering and group keys. The static helpers pilihan, daftar and teks, with HENDRA
 * and the id arrays, are reused by TugasBesarKonsultasiActivityTest.
 */
package com.belnolia.msipil;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.belnolia.msipil.data.DBDataSource;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class TugasBesarFragmentTest extends UjiAplikasi {
    /**
     * Used both as the lecturer's sign-in id and as the dosen column of seeded rows, so the
     * lecturer lists below match it.
     */
    static final String HENDRA = "197501012000031001";
    /**
     * Row views read for a student's list, in the order their texts appear in the expected
     * strings.
     */
    static final int[] MHS = {R.id.tvTitle, R.id.tvGenre, R.id.tvYear};
    /**
     * Row views read for a lecturer's list; teks skips hidden ones, which is why some expected
     * lines have fewer fields than ids here.
     */
    static final int[] DOSEN = {R.id.tvKelompokTugas, R.id.tvMataKuliahTugas, R.id.tvTugasNama1,
            R.id.tvTugasNama2, R.id.tvTugasKonsultasiTotal, R.id.tvTugasSaranUdah};

    /** A student picks a year and sees that year's tugas besar. */
    @Test
    public void mahasiswaMemilihTahunMelihatTugasBesar() {
        NavActivity nav = buka("1501001", "andi123", false, R.id.nav_tugas_besar);
        // Position 0 is the placeholder, so position 2 on the next line selects the second, older
        // year.
        assertEquals("[PILIH TAHUN, 2025, 2024]", pilihan(nav).toString());
        assertEquals("Analisis Daya Dukung Pondasi Telapak | SPL205 - Mekanika Tanah | genap",
                daftar(pilih(nav, 2), MHS));
    }

    /** A lecturer picks a tahun akademik and sees one row per group, names and counts. */
    @Test
    public void dosenMemilihTahunAkademikMelihatKelompok() {
        NavActivity nav = buka(HENDRA, "hendra123", true, R.id.nav_tugas_besar);
        // Lecturer entries join the year with the upper-cased semester, and the placeholder keeps
        // a trailing space before the comma.
        assertEquals("[PILIH TAHUN AKADEMIK , 2025 GANJIL, 2024 GENAP]", pilihan(nav).toString());
        // One line for the one group: group label, course, both members as id and name, then the
        // consultation total and the number answered.
        assertEquals("Kelompok 1 | Struktur Beton | 1501001 Andi Pratama | 1501002 Budi Santoso | 3 | 1",
                daftar(pilih(nav, 1), DOSEN));
    }

    /** Kerja praktek for the student (supervisor) and the lecturer (place, students, counts). */
    @Test
    public void kerjaPraktekMahasiswaDanDosen() {
        // Each call signs in afresh and picks position 1, the first real entry, before reading the
        // list.
        assertEquals("Pengawasan Pembangunan Jembatan Beton | Dr. Ir. Hendra Gunawan, M.T. | ganjil",
                daftar(pilih(buka("1501001", "andi123", false, R.id.nav_kerja_praktek), 1), MHS));
        assertEquals("Lokasi: PT Wijaya Karya, Bandung | Pengawasan Pembangunan Jembatan Beton"
                        + " | 1501001 Andi Pratama | 1501002 Budi Santoso | 2 | 1",
                daftar(pilih(buka(HENDRA, "hendra123", true, R.id.nav_kerja_praktek), 1), DOSEN));
    }

    /** Each strata's student sees its own tugas akhir: S1 the place, S2 and S3 the field. */
    @Test
    public void tugasAkhirMahasiswaS1S2S3() {
        // Each strata has its own drawer id (nav_tugas_akhir, nav_tugas_akhir2, nav_tugas_akhir3),
        // matching the visibility patterns checked in NavActivityTest.
        assertEquals("Analisis Debit Banjir DAS Citarum Hulu | DAS Citarum Hulu | ganjil",
                daftar(pilih(buka("1501003", "citra123", false, R.id.nav_tugas_akhir), 1), MHS));
        assertEquals("Stabilitas Lereng Tanah Lempung Ekspansif | Geoteknik | ganjil",
                daftar(pilih(buka("2201001", "dewi123", false, R.id.nav_tugas_akhir2), 1), MHS));
        assertEquals("Model Bangkitan Perjalanan Kota Menengah | Transportasi | genap",
                daftar(pilih(buka("3301001", "eko123", false, R.id.nav_tugas_akhir3), 1), MHS));
    }

    /** A lecturer's S2 list shows the supervised student and the consultation counts. */
    @Test
    public void dosenMelihatTesisBimbingan() {
        NavActivity nav = buka(HENDRA, "hendra123", true, R.id.nav_tugas_akhir2);
        assertEquals("[PILIH TAHUN AKADEMIK , 2025 GANJIL]", pilihan(nav).toString());
        // The group view is left out of the ids here, so the line starts with the title instead of
        // a group label.
        assertEquals("Stabilitas Lereng Tanah Lempung Ekspansif | 2201001 Dewi Anggraini | 1 | 0",
                daftar(pilih(nav, 1), R.id.tvMataKuliahTugas, R.id.tvTugasNama1, R.id.tvTugasNama2,
                        R.id.tvTugasKonsultasiTotal, R.id.tvTugasSaranUdah));
    }

    /**
     * Rule: tahun akademik lists (placeholder first when asked, one entry per tahun and semester,
     * newest year first, semesters ascending) and year lists (distinct, newest first).
     */
    @Test
    public void daftarTahunAkademikDanTahunTerurut() {
        DBDataSource db = data();
        // Five rows in mixed order with one duplicate pair, which must collapse to leave four year
        // and semester entries.
        String[] baris = {"2024 genap", "2025 genap", "2023 ganjil", "2025 ganjil", "2025 genap"};
        for (String b : baris) {
            String tahun = b.split(" ")[0], semester = b.split(" ")[1];
            // The same year and semester go into all three tables so the three list methods can be
            // checked against one expected order.
            db.createTugasBesar(tahun, semester, "SPL301", "J", "1", "1501001", "D", "", "", "", "", "", "", "");
            db.createKerjaPraktek("1501001", "KP", tahun, semester, "J", "", "", "", "", "");
            db.createTugasAkhir("1501001", tahun, semester, "J", "", "", "", "", "", 1, "", "", "", "S1");
        }
        // Years descend and, within a year, ganjil comes before genap, which is also ascending
        // text order; the duplicate appears once.
        String urut = "2025 GANJIL, 2025 GENAP, 2024 GENAP, 2023 GANJIL]";
        // true prepends the placeholder; the false calls below give the same list without it.
        assertEquals("[PILIH TAHUN AKADEMIK , " + urut, db.getTahunAkademikTBList(true).toString());
        assertEquals("[PILIH TAHUN AKADEMIK , " + urut, db.getTahunAkademikKPList(true).toString());
        assertEquals("[PILIH TAHUN AKADEMIK , " + urut, db.getTahunAkademikTAList(true).toString());
        assertEquals("[" + urut, db.getTahunAkademikTBList(false).toString());
        assertEquals("[" + urut, db.getTahunAkademikKPList(false).toString());
        assertEquals("[" + urut, db.getTahunAkademikTAList(false).toString());
        // Year lists drop the semester, so five rows leave three distinct years.
        assertEquals("[2025, 2024, 2023]", db.getTahunTugasBesar().toString());
        assertEquals("[2025, 2024, 2023]", db.getTahunKerjaPraktek().toString());
        assertEquals("[2025, 2024, 2023]", db.getTahunTugasAkhir().toString());
        db.close();
    }

    /** Rule: a lecturer's groups stay apart per course, even when two courses share a group number. */
    @Test
    public void kelompokDosenTerpisahPerMataKuliah() {
        DBDataSource db = data();
        for (String makul : new String[] {"SPL301", "SPL351"}) {
            // Same year, semester, group number and lecturer, only the course differs; two rows
            // back proves that the course is part of the grouping key.
            db.createTugasBesar("2025", "ganjil", makul, "J", "1", "1501001", HENDRA, "", "", "", "", "", "", "");
        }
        assertEquals(2, db.getAllTugasBesarDosenList("2025", "ganjil").size());
        db.close();
    }

    /** The year spinner's items as shown. */
    static List<String> pilihan(NavActivity nav) {
        Spinner sp = nav.findViewById(R.id.spTahun);
        List<String> hasil = new ArrayList<>();
        for (int i = 0; i < sp.getCount(); i++) {
            hasil.add(sp.getItemAtPosition(i).toString());
        }
        return hasil;
    }

    /** Every row of a list, one line each, as the shown texts of the given views. */
    static String daftar(RecyclerView rv, int... ids) {
        // Measuring and laying out at a fixed size makes the RecyclerView bind its children;
        // without it findViewHolderForAdapterPosition returns null. Every row must fit in the
        // 3000-pixel height, or a row past it has no holder and the loop throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 3000);
        List<String> baris = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            baris.add(teks(rv.findViewHolderForAdapterPosition(i).itemView, ids));
        }
        // Rows are joined by newline, so a one-row list has none and an empty list gives an empty
        // string.
        return String.join("\n", baris);
    }

    /** The given views of a row that are shown, joined by " | "; a shown image reads "[ikon]". */
    static String teks(View baris, int... ids) {
        List<String> hasil = new ArrayList<>();
        for (int id : ids) {
            View v = baris.findViewById(id);
            // Only VISIBLE views count; GONE and INVISIBLE ones add nothing, not even an empty
            // field.
            if (v.getVisibility() == View.VISIBLE) {
                // Any view that is not a TextView, such as an image, reads as [ikon], so expected
                // strings can show whether an image is visible.
                hasil.add(v instanceof TextView ? ((TextView) v).getText().toString() : "[ikon]");
            }
        }
        // For example, visible texts "A" and "B" give "A | B"; a row with nothing visible gives an
        // empty string.
        return String.join(" | ", hasil);
    }
}
