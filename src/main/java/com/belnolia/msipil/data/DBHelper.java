/*
 * Creates and versions a local SQLite file through Android's SQLiteOpenHelper: the constructor
 * sets the file name and schema version, onCreate builds twelve tables from the table and column
 * names in DbVar, and onUpgrade drops all twelve and calls onCreate again. SQLiteOpenHelper calls
 * these callbacks the first time a readable or writable database is requested, choosing between
 * them by whether the file exists and which version it records. Every table keys rows on an
 * autoincrement integer column and stores most other values, including years, semesters and
 * grades, as TEXT.
 */
package com.belnolia.msipil.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belnolia.msipil.data.DbVar.FdMahasiswa;
import com.belnolia.msipil.data.DbVar.FdTugasBesar;
import com.belnolia.msipil.data.DbVar.FdTugasBesarKonsultasi;
import com.belnolia.msipil.data.DbVar.FieldDaftarLogin;
import com.belnolia.msipil.data.DbVar.FieldDosen;
import com.belnolia.msipil.data.DbVar.FieldJadwalKuliah;
import com.belnolia.msipil.data.DbVar.FieldKerjaPraktek;
import com.belnolia.msipil.data.DbVar.FieldKerjaPraktekKonsultasi;
import com.belnolia.msipil.data.DbVar.FieldNamaMahasiswa;
import com.belnolia.msipil.data.DbVar.FieldTugasAkhir;
import com.belnolia.msipil.data.DbVar.FieldTugasAkhirKonsultasi;
import com.belnolia.msipil.data.DbVar.FieldUserLogin;

/**
 * The file name and version are constants, so every instance opens the same sipil.db. When
 * DATABASE_VERSION is higher than the version stored in an existing file, opening it runs
 * onUpgrade and every stored row is lost. The value must only grow, because SQLiteOpenHelper
 * rejects a lower version by default.
 */
public class DBHelper extends SQLiteOpenHelper{
    //versi DB
    public static final int DATABASE_VERSION = 24;
    //DB name
    public static final String DATABASE_NAME = "sipil.db";

    /**
     * The constructor only records the file name and version. The file is not opened or created
     * until getReadableDatabase or getWritableDatabase is first called on this helper.
     */
    public DBHelper(Context context){
        // A null cursor factory makes queries return the standard SQLiteCursor.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * This runs only when the file has no schema version yet, or from onUpgrade after every table
     * was dropped. SQLiteOpenHelper wraps it in a transaction, so if any CREATE statement throws,
     * none of the tables are kept and the next open tries again.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // strata, nim, nama, tahun and semester are NOT NULL, so an insert that omits any of them
        // fails. The other text columns are NULL when omitted.
        final String create_tabel_mahasiswa = "CREATE TABLE "+FdMahasiswa.NAMA_TABEL+" ("+
                FdMahasiswa.KOLOM_ID+ " INTEGER PRIMARY KEY AUTOINCREMENT, "+
                FdMahasiswa.KOLOM_STRATA+" TEXT NOT NULL, "+
                FdMahasiswa.KOLOM_NIM+" TEXT NOT NULL, "+
                FdMahasiswa.KOLOM_NAMA+" TEXT NOT NULL, "+
                FdMahasiswa.KOLOM_PASSWORD+" TEXT, "+
                FdMahasiswa.KOLOM_FOTO+" TEXT, "+
                FdMahasiswa.KOLOM_ALAMAT+" TEXT, "+
                FdMahasiswa.KOLOM_JK+" TEXT, "+
                FdMahasiswa.KOLOM_EMAIL+" TEXT, "+
                FdMahasiswa.KOLOM_HP+" TEXT, "+
                FdMahasiswa.KOLOM_TAHUN+" TEXT NOT NULL, "+
                FdMahasiswa.KOLOM_SEMESTER+" TEXT NOT NULL);";

        // Every column from tahun through dosen is NOT NULL. nama_mahasiswa and asistensi default
        // to the empty string, so a row inserted without them reads back as '' rather than NULL.
        // datefile, file, nilai, status and nama_makul stay NULL when omitted.
        final String create_tabel_tugasbesar = "CREATE TABLE "+ FdTugasBesar.NAMA_TABEL+" ("+
                FdTugasBesar.KOLOM_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+
                FdTugasBesar.KOLOM_TAHUN+" TEXT NOT NULL, "+
                FdTugasBesar.KOLOM_SEMESTER+" TEXT NOT NULL, "+
                FdTugasBesar.KOLOM_MAKUL+" TEXT NOT NULL, "+
                FdTugasBesar.KOLOM_JUDUL+" TEXT NOT NULL, "+
                FdTugasBesar.KOLOM_KELOMPOK+" TEXT NOT NULL, "+
                FdTugasBesar.KOLOM_NIM+" TEXT NOT NULL, "+
                FdTugasBesar.KOLOM_DOSEN+" TEXT NOT NULL, "+
                FdTugasBesar.KOLOM_DATEFILE+" TEXT, "+
                FdTugasBesar.KOLOM_FILE+" TEXT, "+
                FdTugasBesar.KOLOM_NILAI+" TEXT, "+
                FdTugasBesar.KOLOM_STATUS+" TEXT, "+
                FdTugasBesar.KOLOM_NAMA_MAKUL+" TEXT, "+
                FdTugasBesar.KOLOM_NAMA_MAHASISWA+" TEXT DEFAULT '', "+
                FdTugasBesar.KOLOM_ASISTENSI+" TEXT DEFAULT '');";

        // Each row carries its own copy of nim, tahun, semester, kelompok and makul rather than a
        // reference to a pn_tugasbesar id. No foreign key ties the two tables, so deleting a tugas
        // besar row leaves these rows in place. Only gambar, saran and nilai may be NULL.
        final String create_tabel_tugasbesar_konsultasi = "CREATE TABLE "+ FdTugasBesarKonsultasi.NAMA_TABEL+" ("+
                FdTugasBesarKonsultasi.KOLOM_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+
                FdTugasBesarKonsultasi.KOLOM_DATE+" TEXT NOT NULL, "+
                FdTugasBesarKonsultasi.KOLOM_TIME+" TEXT NOT NULL, "+
                FdTugasBesarKonsultasi.KOLOM_NIM+" TEXT NOT NULL, "+
                FdTugasBesarKonsultasi.KOLOM_TAHUN+" TEXT NOT NULL, "+
                FdTugasBesarKonsultasi.KOLOM_SEMESTER+" TEXT NOT NULL, "+
                FdTugasBesarKonsultasi.KOLOM_KELOMPOK+" TEXT NOT NULL, "+
                FdTugasBesarKonsultasi.KOLOM_MAKUL+" TEXT NOT NULL, "+
                FdTugasBesarKonsultasi.KOLOM_ISI+" TEXT NOT NULL, "+
                FdTugasBesarKonsultasi.KOLOM_GAMBAR+" TEXT, "+
                FdTugasBesarKonsultasi.KOLOM_SARAN+" TEXT, "+
                FdTugasBesarKonsultasi.KOLOM_DOSEN+" TEXT NOT NULL, "+
                FdTugasBesarKonsultasi.KOLOM_NILAI+" TEXT);";


        // Only nim is NOT NULL. Omitted columns become NULL, except nama_mahasiswa and asistensi,
        // which default to ''.
        final String create_tabel_pengajuan_kerjapraktek = "CREATE TABLE "+ FieldKerjaPraktek.NAMA_TABEL+" ("+
                FieldKerjaPraktek.KOLOM_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+
                FieldKerjaPraktek.KOLOM_NIM+" TEXT NOT NULL, "+
                FieldKerjaPraktek.KOLOM_KODE+" TEXT, "+
                FieldKerjaPraktek.KOLOM_TAHUN+" TEXT, "+
                FieldKerjaPraktek.KOLOM_SEMESTER+" TEXT, "+
                FieldKerjaPraktek.KOLOM_JUDUL+" TEXT, "+
                FieldKerjaPraktek.KOLOM_STATUS+" TEXT, "+
                FieldKerjaPraktek.KOLOM_NAMADOSEN+" TEXT, "+
                FieldKerjaPraktek.KOLOM_LOKASI+" TEXT, "+
                FieldKerjaPraktek.KOLOM_NAMA_MAHASISWA+" TEXT DEFAULT '', "+
                FieldKerjaPraktek.KOLOM_ASISTENSI+" TEXT DEFAULT '');";

        // Only nim is NOT NULL. idserver is an INTEGER column separate from the local
        // autoincrement id; it has no default, so it stays NULL until a value is written. No
        // foreign key connects this table to pn_kerjapraktek.
        final String create_tabel_kerjapraktek_konsultasi = "CREATE TABLE "+ FieldKerjaPraktekKonsultasi.NAMA_TABEL+" ("+
                FieldKerjaPraktekKonsultasi.KOLOM_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+
                FieldKerjaPraktekKonsultasi.KOLOM_DATE+" TEXT, "+
                FieldKerjaPraktekKonsultasi.KOLOM_TIME+" TEXT, "+
                FieldKerjaPraktekKonsultasi.KOLOM_NIM+" TEXT NOT NULL, "+
                FieldKerjaPraktekKonsultasi.KOLOM_KODE+" TEXT, "+
                FieldKerjaPraktekKonsultasi.KOLOM_ISI+" TEXT , "+
                FieldKerjaPraktekKonsultasi.KOLOM_GAMBAR+" TEXT, "+
                FieldKerjaPraktekKonsultasi.KOLOM_SARAN+" TEXT, "+
                FieldKerjaPraktekKonsultasi.KOLOM_NILAI+" TEXT, "+
                FieldKerjaPraktekKonsultasi.KOLOM_IDSERVER+" INTEGER);";

        // No column has a NOT NULL constraint, so any subset of fields can be inserted. jam1,
        // jam2, sks and smtr are TEXT, so ordering on them compares strings; for example, '10'
        // sorts before '9'.
        final String create_tabel_jadwalkuliah = "CREATE TABLE "+FieldJadwalKuliah.NAMA_TABEL+" ("+
                        FieldJadwalKuliah.KOLOM_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+
                        FieldJadwalKuliah.KOLOM_STRATA+" TEXT, "+
                        FieldJadwalKuliah.KOLOM_HARI+" TEXT, "+
                        FieldJadwalKuliah.KOLOM_JAM1+" TEXT, "+
                        FieldJadwalKuliah.KOLOM_JAM2+" TEXT, "+
                        FieldJadwalKuliah.KOLOM_RUANG+" TEXT, "+
                        FieldJadwalKuliah.KOLOM_NAMADOSEN+" TEXT, "+
                        FieldJadwalKuliah.KOLOM_KODEMATAKULIAH+" TEXT, "+
                        FieldJadwalKuliah.KOLOM_NAMAMATAKULIAH+" TEXT, "+
                        FieldJadwalKuliah.KOLOM_SKS+" TEXT, "+
                        FieldJadwalKuliah.KOLOM_SMTR+" TEXT, "+
                        FieldJadwalKuliah.KOLOM_KELAS+" TEXT, "+
                        FieldJadwalKuliah.KOLOM_TAHUN+" TEXT, "+
                        FieldJadwalKuliah.KOLOM_SEMESTER+" TEXT, "+
                        FieldJadwalKuliah.KOLOM_STATUS+" TEXT);";

        // nim, status and topik are plain TEXT with no UNIQUE constraint, so the same nim can
        // appear on several rows, each with its own id.
        final String create_tabel_userlogin ="CREATE TABLE "+FieldUserLogin.NAMA_TABEL+" ("+
                        FieldUserLogin.KOLOM_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+
                        FieldUserLogin.KOLOM_NIM+" TEXT, "+
                        FieldUserLogin.KOLOM_STATUS+" TEXT, "+
                        FieldUserLogin.KOLOM_TOPIK+" TEXT);";

        // nim is not UNIQUE, so inserting the same nim twice creates two rows, and a lookup by nim
        // can return more than one nama.
        final String create_tabel_namamahasiswa ="CREATE TABLE "+FieldNamaMahasiswa.NAMA_TABEL+" ("+
                        FieldNamaMahasiswa.KOLOM_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+
                        FieldNamaMahasiswa.KOLOM_NIM+" TEXT, "+
                        FieldNamaMahasiswa.KOLOM_NAMA+" TEXT);";

        // This table holds only an id and a nim, and duplicate nim values are allowed.
        final String create_tabel_daftar_login ="CREATE TABLE "+FieldDaftarLogin.NAMA_TABEL+" ("+
                        FieldDaftarLogin.KOLOM_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+
                        FieldDaftarLogin.KOLOM_NIM+" TEXT);";

        // nip is plain TEXT, neither NOT NULL nor UNIQUE, so rows are told apart only by the
        // autoincrement id.
        final String create_tabel_dosen ="CREATE TABLE "+FieldDosen.NAMA_TABEL+" ("+
                    FieldDosen.KOLOM_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+
                    FieldDosen.KOLOM_NIP+" TEXT, "+
                    FieldDosen.KOLOM_STATUS+" TEXT, "+
                    FieldDosen.KOLOM_PASSWORD+" TEXT, "+
                    FieldDosen.KOLOM_FOTO+" TEXT, "+
                    FieldDosen.KOLOM_NAMA+" TEXT);";

        // Every text column except nim defaults to ''. A row inserted with only nim therefore
        // reads back with empty strings in all other text columns, and with NULL in nim if nim was
        // omitted and in idserver.
        final String create_tabel_pengajuan_tugas_akhir = "CREATE TABLE "+FieldTugasAkhir.NAMA_TABEL+" ("+
                FieldTugasAkhir.KOLOM_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+
                FieldTugasAkhir.KOLOM_NIM+" TEXT, "+
                FieldTugasAkhir.KOLOM_TAHUN+" TEXT DEFAULT '', "+
                FieldTugasAkhir.KOLOM_SEMESTER+" TEXT DEFAULT '', "+
                FieldTugasAkhir.KOLOM_JUDUL+" TEXT DEFAULT '', "+
                FieldTugasAkhir.KOLOM_TEMPATPENELITIAN+" TEXT DEFAULT '', "+
                FieldTugasAkhir.KOLOM_RENCANAPELAKSANAAN+" TEXT DEFAULT '', "+
                FieldTugasAkhir.KOLOM_PEMBIMBING1+" TEXT DEFAULT '', "+
                FieldTugasAkhir.KOLOM_PEMBIMBING2+" TEXT DEFAULT '', "+
                FieldTugasAkhir.KOLOM_STATUS+" TEXT DEFAULT '', "+
                FieldTugasAkhir.KOLOM_IDSERVER+" INTEGER, "+
                FieldTugasAkhir.KOLOM_ASISTENSI+" TEXT DEFAULT '', "+
                FieldTugasAkhir.KOLOM_NAMA_MAHASISWA+" TEXT DEFAULT '', "+
                FieldTugasAkhir.KOLOM_NAMA_BIDANG+" TEXT DEFAULT '', "+
                FieldTugasAkhir.KOLOM_STRATA+" TEXT DEFAULT '');";

        // An omitted date or time defaults to the text '0000-00-00' or '00:00:00' rather than
        // NULL, and the other text columns except nim default to ''. Readers of these rows see
        // those placeholder values when nothing was supplied.
        final String create_tabel_tugas_akhir_konsultasi = "CREATE TABLE "+FieldTugasAkhirKonsultasi.NAMA_TABEL+" ("+
                FieldTugasAkhirKonsultasi.KOLOM_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+
                FieldTugasAkhirKonsultasi.KOLOM_DATE+" TEXT DEFAULT '0000-00-00', "+
                FieldTugasAkhirKonsultasi.KOLOM_TIME+" TEXT DEFAULT '00:00:00', "+
                FieldTugasAkhirKonsultasi.KOLOM_NIM+" TEXT, "+
                FieldTugasAkhirKonsultasi.KOLOM_ISI+" TEXT DEFAULT '', "+
                FieldTugasAkhirKonsultasi.KOLOM_GAMBAR+" TEXT DEFAULT '', "+
                FieldTugasAkhirKonsultasi.KOLOM_ISIDOSEN+" TEXT DEFAULT '', "+
                FieldTugasAkhirKonsultasi.KOLOM_NILAI+" TEXT DEFAULT '', "+
                FieldTugasAkhirKonsultasi.KOLOM_IDSERVER+" INTEGER);";

        // The statements run one after another on the same connection. No table refers to another,
        // so their order carries no dependency. A failure partway through is rolled back together
        // with the tables already created, by the surrounding transaction.
        db.execSQL(create_tabel_mahasiswa);
        db.execSQL(create_tabel_tugasbesar);
        db.execSQL(create_tabel_tugasbesar_konsultasi);
        db.execSQL(create_tabel_pengajuan_kerjapraktek);
        db.execSQL(create_tabel_kerjapraktek_konsultasi);
        db.execSQL(create_tabel_jadwalkuliah);
        db.execSQL(create_tabel_userlogin);
        db.execSQL(create_tabel_namamahasiswa);
        db.execSQL(create_tabel_daftar_login);
        db.execSQL(create_tabel_dosen);
        db.execSQL(create_tabel_pengajuan_tugas_akhir);
        db.execSQL(create_tabel_tugas_akhir_konsultasi);
    }

    /**
     * oldVersion and newVersion are ignored. Any version increase drops all twelve tables and
     * rebuilds them empty, so every locally stored row is discarded.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF EXISTS lets each drop succeed even when that table is absent from the file being
        // upgraded.
        db.execSQL("DROP TABLE IF EXISTS "+FdMahasiswa.NAMA_TABEL);
        db.execSQL("DROP TABLE IF EXISTS "+FdTugasBesar.NAMA_TABEL);
        db.execSQL("DROP TABLE IF EXISTS "+FdTugasBesarKonsultasi.NAMA_TABEL);
        db.execSQL("DROP TABLE IF EXISTS "+FieldKerjaPraktek.NAMA_TABEL);
        db.execSQL("DROP TABLE IF EXISTS "+FieldKerjaPraktekKonsultasi.NAMA_TABEL);
        db.execSQL("DROP TABLE IF EXISTS "+FieldJadwalKuliah.NAMA_TABEL);
        db.execSQL("DROP TABLE IF EXISTS "+FieldUserLogin.NAMA_TABEL);
        db.execSQL("DROP TABLE IF EXISTS "+FieldDosen.NAMA_TABEL);
        db.execSQL("DROP TABLE IF EXISTS "+FieldNamaMahasiswa.NAMA_TABEL);
        db.execSQL("DROP TABLE IF EXISTS "+FieldDaftarLogin.NAMA_TABEL);
        db.execSQL("DROP TABLE IF EXISTS "+FieldTugasAkhir.NAMA_TABEL);
        db.execSQL("DROP TABLE IF EXISTS "+FieldTugasAkhirKonsultasi.NAMA_TABEL);
        // Recreating through onCreate, inside the same upgrade transaction, leaves the upgraded
        // file with exactly the tables a fresh install gets.
        onCreate(db);
    }

}
