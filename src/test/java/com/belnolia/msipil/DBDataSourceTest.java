/*
 * Exercises DBDataSource on the local SQLite database: the server upserts for consultation rows,
 * lookups of missing ids, tables kept to one row per nim, and the recount of asistensi when a
 * lecturer's answer is saved. Each test gets its DBDataSource from data() and closes it at the
 * end. Results are read back through the getAll lists, or counted straight from a DBHelper
 * database.
 */
package com.belnolia.msipil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.belnolia.msipil.data.DBDataSource;
import com.belnolia.msipil.data.DBHelper;
import com.belnolia.msipil.obj.KerjaPraktek;
import com.belnolia.msipil.obj.KerjaPraktekKonsultasi;
import com.belnolia.msipil.obj.TugasAkhir;
import com.belnolia.msipil.obj.TugasAkhirKonsultasi;
import com.belnolia.msipil.obj.TugasBesar;
import com.belnolia.msipil.obj.TugasBesarKonsultasi;

import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DBDataSourceTest extends UjiAplikasi {

    /** The server upserts update the row with the same key and return that row, not another. */
    @Test
    public void upsertKonsultasiMemperbaruiDanMengembalikanBarisItu() {
        DBDataSource db = data();
        // Two rows with different dates and times are added, so the second one gets local id 2.
        db.createTugasBesarKonsultasiServer("2026-03-02", "09:15:00", "1501001", "2025", "ganjil", "1", "SPL301",
                "Denah", "tb1.jpg", "", "197501012000031001", "");
        TugasBesarKonsultasi tb = db.createTugasBesarKonsultasiServer("2026-03-09", "14:00:00", "1501001", "2025",
                "ganjil", "1", "SPL301", "Portal", "", "", "197501012000031001", "");
        assertEquals(2, tb.getId());
        // Repeats the second call except for gambar and saran; the row is updated in place, keeps
        // id 2, and the table still holds 2 rows.
        tb = db.createTugasBesarKonsultasiServer("2026-03-09", "14:00:00", "1501001", "2025", "ganjil", "1",
                "SPL301", "Portal", "tb3.jpg", "Cek", "197501012000031001", "");
        assertEquals("2 Portal tb3.jpg Cek",
                tb.getId() + " " + tb.getIsi() + " " + tb.getGambar() + " " + tb.getSaran());
        assertEquals(2, db.getAllTugasBesarKonsultasiList().size());

        // The last argument is the server id; the third call repeats server id 2 with new gambar
        // and saran, so it updates that row instead of adding one.
        db.createKerjaPraktekKonsultasiServer("2026-03-03", "08:45:00", "1501001", "KP-2025-01", "Pile", "", "", "", 1);
        db.createKerjaPraktekKonsultasiServer("2026-03-10", "09:00:00", "1501002", "KP-2025-01", "Pier", "", "", "", 2);
        KerjaPraktekKonsultasi kp = db.createKerjaPraktekKonsultasiServer("2026-03-10", "09:00:00", "1501002",
                "KP-2025-01", "Pier", "kp2.jpg", "Foto", "", 2);
        assertEquals("2 2 kp2.jpg Foto",
                kp.getId() + " " + kp.getIdserver() + " " + kp.getGambar() + " " + kp.getSaran());
        assertEquals(2, db.getAllKerjaPraktekKonsultasiList().size());

        // Same pattern for tugas akhir, where the lecturer's answer is read back through
        // getIsidosen instead of getSaran.
        db.createTugasAkhirKonsultasiServer("2026-02-16", "10:00:00", "1501003", "Bab 1", "", "", "", 1);
        db.createTugasAkhirKonsultasiServer("2026-03-02", "11:00:00", "1501003", "Bab 2", "", "", "", 2);
        TugasAkhirKonsultasi ta = db.createTugasAkhirKonsultasiServer("2026-03-02", "11:00:00", "1501003", "Bab 2",
                "ta2.jpg", "Baik", "", 2);
        assertEquals("2 2 ta2.jpg Baik",
                ta.getId() + " " + ta.getIdserver() + " " + ta.getGambar() + " " + ta.getIsidosen());
        assertEquals(2, db.getAllTugasAkhirKonsultasiList().size());
        db.close();
    }

    /** A lookup by a local id that is gone gives a blank object, not a crash. */
    @Test
    public void idYangTidakAdaMemberiObjekKosong() {
        DBDataSource db = data();
        // 99 is an id no row has; the result is an object with default fields, id 0 and a null
        // nim.
        assertEquals(0, db.getTugasBesar(99).getId());
        assertNull(db.getMahasiswa(99).getNim());
        db.close();
    }

    /** A student's name and a signed-in nim are kept once per nim; the name is the latest. */
    @Test
    public void namaDanDaftarLoginSatuBarisPerNim() {
        DBDataSource db = data();
        // The second call replaces the name instead of adding a row, and the repeated
        // createDaftarLogin adds nothing, as the counts of 1 below confirm.
        db.createNamaMahasiswa("1501001", "Andi");
        db.createNamaMahasiswa("1501001", "Andi Pratama");
        db.createDaftarLogin("1501001");
        db.createDaftarLogin("1501001");
        assertEquals("Andi Pratama", db.getNamaMahasiswa("1501001"));
        db.close();
        // DatabaseUtils.queryNumEntries counts all rows of a table.
        SQLiteDatabase sql = new DBHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        assertEquals(1, DatabaseUtils.queryNumEntries(sql, "pn_namamahasiswa"));
        assertEquals(1, DatabaseUtils.queryNumEntries(sql, "pn_daftarlogin"));
        sql.close();
    }

    /** A new tugas besar saran recounts "total#answered" over dosen, tahun, semester, kelompok, makul. */
    @Test
    public void saranTugasBesarMenghitungUlangKelompoknya() {
        DBDataSource db = data();
        // The group key, in this order: dosen, tahun, semester, kelompok, makul.
        String[] g = {"197501012000031001", "2025", "ganjil", "1", "SPL301"};
        // Each pass changes one key field to "lain" and adds an answered consultation plus a tugas
        // besar marked "1#1" for that near-miss group; the recount must leave these five rows at
        // "1#1".
        for (int i = 0; i < g.length; i++) {
            String[] lain = g.clone();
            lain[i] = "lain";
            tb(db, lain, "10:00:00", "Ada");
            db.createTugasBesar(lain[1], lain[2], lain[4], "J", lain[3], "1501009", lain[0], "", "", "", "", "", "",
                    "1#1");
        }
        // In the real group: one consultation with null saran, one answered, and k with an empty
        // saran, giving 3 in total and 1 answered before the edit.
        tb(db, g, "09:00:00", null);
        tb(db, g, "09:30:00", "Ada");
        TugasBesarKonsultasi k = tb(db, g, "08:00:00", "");
        db.createTugasBesar("2025", "ganjil", "SPL301", "J", "1", "1501001", g[0], "", "", "", "", "", "", "3#1");
        db.createTugasBesar("2025", "ganjil", "SPL301", "J", "1", "1501002", g[0], "", "", "", "", "", "", "3#1");
        k.setSaran("Grid kolom diperbaiki");
        db.updateTugasBesarKonsultasiEditSaran(k);
        // The five near-miss rows stay 1#1 and both group rows go from 3#1 to 3#2, so null and
        // empty saran both count as unanswered.
        assertEquals("1#1 1#1 1#1 1#1 1#1 3#2 3#2", gabung(db.getAllTugasBesarList(), TugasBesar::getAsistensi));
        db.close();
    }

    /** Kerja praktek recounts per kode (saran), tugas akhir per nim (isidosen). */
    @Test
    public void saranKerjaPraktekDanTugasAkhirMenghitungUlang() {
        DBDataSource db = data();
        // Kode KP-2025-01 has three consultations across two nims: one answered, one null, and kp
        // empty. After kp's saran is set both KP-2025-01 rows read 3#2 while KP-2025-02 keeps 1#1,
        // so the count is per kode, not per nim.
        db.createKerjaPraktekKonsultasi("2026-03-03", "08:45:00", "1501001", "KP-2025-01", "a", "", "Ada", "", 1);
        db.createKerjaPraktekKonsultasi("2026-03-04", "15:20:00", "1501003", "KP-2025-02", "b", "", "Ada", "", 3);
        db.createKerjaPraktekKonsultasi("2026-03-05", "10:00:00", "1501002", "KP-2025-01", "c", "", null, "", 4);
        KerjaPraktekKonsultasi kp = db.createKerjaPraktekKonsultasiServer("2026-03-10", "09:00:00", "1501002",
                "KP-2025-01", "d", "", "", "", 2);
        db.createKerjaPraktek("1501001", "KP-2025-01", "2025", "ganjil", "J", "", "", "", "", "3#1");
        db.createKerjaPraktek("1501002", "KP-2025-01", "2025", "ganjil", "J", "", "", "", "", "3#1");
        db.createKerjaPraktek("1501003", "KP-2025-02", "2025", "ganjil", "J", "", "", "", "", "1#1");
        kp.setSaran("Lengkapi foto");
        db.updateKerjaPraktekKonsultasiEditSaran(kp);
        assertEquals("3#2 3#2 1#1", gabung(db.getAllKerjaPraktekList(), KerjaPraktek::getAsistensi));

        // Nim 1501003 has three consultations with one answered, and 2201001 has one; editing ta's
        // isidosen makes 1501003 read 3#2 and leaves 2201001 at 1#1.
        db.createTugasAkhirKonsultasi("2026-02-16", "10:00:00", "1501003", "a", "", "Ada", "", 1);
        db.createTugasAkhirKonsultasi("2026-03-06", "09:30:00", "2201001", "b", "", "Ada", "", 3);
        db.createTugasAkhirKonsultasi("2026-03-07", "09:30:00", "1501003", "c", "", null, "", 5);
        TugasAkhirKonsultasi ta = db.createTugasAkhirKonsultasiServer("2026-03-02", "11:00:00", "1501003", "d", "",
                "", "", 2);
        db.createTugasAkhir("1501003", "2025", "ganjil", "J", "", "", "", "", "", 1, "3#1", "", "", "S1");
        db.createTugasAkhir("2201001", "2025", "ganjil", "J", "", "", "", "", "", 2, "1#1", "", "", "S2");
        ta.setIsidosen("Persempit rumusan");
        db.updateTugasAkhirKonsultasiEditSaran(ta);
        assertEquals("3#2 1#1", gabung(db.getAllTugasAkhirList("2025"), TugasAkhir::getAsistensi));
        db.close();
    }

    /**
     * Adds a tugas besar consultation for one fixed nim in group k, in the field order of g; jam
     * sets the time and also makes each isi distinct.
     */
    private static TugasBesarKonsultasi tb(DBDataSource db, String[] k, String jam, String saran) {
        return db.createTugasBesarKonsultasiServer("2026-03-02", jam, "1501001", k[1], k[2], k[3], k[4], "isi " + jam,
                "", saran, k[0], "");
    }

    /**
     * Joins one column of every row with spaces in list order, so the assertions also check the
     * order of the rows.
     */
    private static <T> String gabung(List<T> baris, Function<T, String> kolom) {
        return baris.stream().map(kolom).collect(Collectors.joining(" "));
    }
}
