/*
 * Holds the table and column name strings that DBHelper concatenates into its CREATE and DROP
 * statements, with one nested class per table. The outer class has only a private constructor and
 * static nested classes, so it is never instantiated. Each table's SQL name comes from its
 * NAMA_TABEL value, not from the class name; for example, FieldTugasAkhir maps to pn_pengajuan and
 * FieldTugasAkhirKonsultasi to pn_konsultasi.
 */
package com.belnolia.msipil.data;

import android.provider.BaseColumns;

public final class DbVar {
    private DbVar(){}

    /**
     * Implementing BaseColumns inherits the constants _ID ("_id") and _COUNT. DBHelper keys this
     * table, and every other one, on KOLOM_ID ("id") instead, so code that expects an _id column
     * finds none unless a query aliases id AS _id.
     */
    public static class FdMahasiswa implements BaseColumns {
        /**
         * Each constant here is public static final, declared in one comma-separated statement.
         * Changing a value renames the column only in newly created files, because an existing
         * file is rebuilt only when DATABASE_VERSION rises and onUpgrade runs.
         */
        public final static String NAMA_TABEL = "pn_mahasiswa", KOLOM_ID="id", KOLOM_STRATA="strata",
                KOLOM_NIM = "nim", KOLOM_NAMA = "nama", KOLOM_PASSWORD="password", KOLOM_FOTO="foto",
                KOLOM_ALAMAT="alamat", KOLOM_JK="jk", KOLOM_EMAIL="email", KOLOM_HP="hp",
                KOLOM_TAHUN="tahun", KOLOM_SEMESTER = "semester";
    }

    public static class FdTugasBesar implements BaseColumns {
        public final static String NAMA_TABEL = "pn_tugasbesar", KOLOM_ID="id", KOLOM_TAHUN="tahun",
                KOLOM_SEMESTER = "semester", KOLOM_MAKUL="makul", KOLOM_JUDUL="judul", KOLOM_KELOMPOK="kelompok",
                KOLOM_NIM = "nim", KOLOM_DOSEN="dosen", KOLOM_DATEFILE="datefile", KOLOM_FILE = "file",
                KOLOM_NILAI="nilai", KOLOM_STATUS="status", KOLOM_NAMA_MAKUL="nama_makul",
                KOLOM_NAMA_MAHASISWA="nama_mahasiswa", KOLOM_ASISTENSI="asistensi";
    }

    /**
     * Simple names such as nim, tahun, semester and makul recur across several tables, so a query
     * joining two of them must qualify each column with its table name.
     */
    public static class FdTugasBesarKonsultasi implements BaseColumns {
        public final static String NAMA_TABEL = "pn_tugasbesarkonsul", KOLOM_ID="id", KOLOM_DATE="date",
                KOLOM_TIME= "time", KOLOM_NIM="nim", KOLOM_TAHUN="tahun", KOLOM_DOSEN="dosen",
                KOLOM_SEMESTER= "semester", KOLOM_KELOMPOK= "kelompok", KOLOM_MAKUL="makul",
                KOLOM_IDSERVER="idserver", KOLOM_ISI="isi", KOLOM_GAMBAR="gambar", KOLOM_SARAN="saran",
                KOLOM_NILAI="nilai", KOLOM_NAMA_MAHASISWA="nama_mahasiswa";
    }

    /**
     * DBHelper uses every name in this class to build pn_kerjapraktek, with nim as its only NOT
     * NULL column.
     */
    public static class FieldKerjaPraktek implements BaseColumns {
        public final static String NAMA_TABEL = "pn_kerjapraktek", KOLOM_ID="id", KOLOM_NIM="nim",
                KOLOM_KODE="kode", KOLOM_TAHUN= "tahun", KOLOM_SEMESTER = "semester",
                KOLOM_JUDUL = "judul", KOLOM_STATUS = "status", KOLOM_NAMADOSEN = "namadosen",
                KOLOM_LOKASI = "lokasi", KOLOM_NAMA_MAHASISWA="nama_mahasiswa",
                KOLOM_ASISTENSI = "asistensi";
    }

    public static class FieldKerjaPraktekKonsultasi implements BaseColumns {
        public final static String NAMA_TABEL = "pn_kerjapraktekkonsul", KOLOM_ID="id", KOLOM_DATE="date",
                KOLOM_TIME="time", KOLOM_NIM="nim", KOLOM_KODE="kode", KOLOM_NAMA_MAHASISWA="nama_mahasiswa",
                KOLOM_NILAI="nilai", KOLOM_IDSERVER="idserver", KOLOM_ISI="isi",KOLOM_SARAN="saran",
                KOLOM_GAMBAR="gambar";
    }

    /**
     * The column names are used unquoted in SQL, so each value must stay a plain identifier; a
     * space or hyphen would break the CREATE statement.
     */
    public static class FieldJadwalKuliah implements BaseColumns {
        public final static String NAMA_TABEL = "pn_jadwal", KOLOM_ID="id", KOLOM_STRATA="strata",
                KOLOM_HARI="hari", KOLOM_JAM1="jam1", KOLOM_JAM2="jam2", KOLOM_RUANG="ruang",
                KOLOM_NAMADOSEN="namadosen", KOLOM_KODEMATAKULIAH="kodematakuliah",
                KOLOM_NAMAMATAKULIAH="namamatakuliah", KOLOM_SKS="sks", KOLOM_SMTR="smtr",
                KOLOM_KELAS="kelas", KOLOM_TAHUN = "tahun", KOLOM_SEMESTER = "semester",
                KOLOM_STATUS = "status";
    }

    /**
     * The nim name is shared with FieldDaftarLogin and FieldNamaMahasiswa, which lets rows in
     * these tables be matched on the same nim text.
     */
    public static class FieldUserLogin implements BaseColumns {
        public final static String NAMA_TABEL = "pn_userlogin", KOLOM_ID = "id", KOLOM_NIM = "nim",
                KOLOM_STATUS = "status", KOLOM_TOPIK = "topik";
    }

    public static class FieldDaftarLogin implements BaseColumns {
        public final static String NAMA_TABEL = "pn_daftarlogin", KOLOM_ID = "id", KOLOM_NIM = "nim";
    }

    /**
     * Lecturer rows are keyed on nip, while student tables use nim.
     */
    public static class FieldDosen implements BaseColumns {
        public final static String NAMA_TABEL = "pn_dosen", KOLOM_ID="id", KOLOM_NIP = "nip",
                KOLOM_STATUS="status", KOLOM_PASSWORD = "password", KOLOM_FOTO="foto", KOLOM_NAMA = "nama";
    }

    public static class FieldNamaMahasiswa implements BaseColumns {
        public final static String NAMA_TABEL = "pn_namamahasiswa", KOLOM_ID = "id", KOLOM_NIM = "nim",
                KOLOM_NAMA = "nama";
    }

    /**
     * These names define pn_pengajuan, where DBHelper gives every text column except nim a default
     * of ''.
     */
    public static class FieldTugasAkhir implements BaseColumns {
        public final static String NAMA_TABEL = "pn_pengajuan", KOLOM_ID="id", KOLOM_NIM = "nim",
        KOLOM_TAHUN = "tahun", KOLOM_SEMESTER = "semester", KOLOM_JUDUL="judul",
        KOLOM_TEMPATPENELITIAN = "tempatpenelitian", KOLOM_RENCANAPELAKSANAAN="rencanapelaksaan",
        KOLOM_PEMBIMBING1 = "pembimbing1", KOLOM_PEMBIMBING2 = "pembimbing2",
        KOLOM_STATUS = "status", KOLOM_IDSERVER="idserver", KOLOM_ASISTENSI="asistensi",
        KOLOM_NAMA_MAHASISWA="nama_mahasiswa", KOLOM_NAMA_BIDANG="nama_bidang",
        KOLOM_STRATA="strata";
    }

    /**
     * date and time here get the placeholder defaults '0000-00-00' and '00:00:00' in DBHelper.
     */
    public static class FieldTugasAkhirKonsultasi implements BaseColumns {
        public final static String NAMA_TABEL = "pn_konsultasi", KOLOM_ID="id", KOLOM_DATE="date",
        KOLOM_TIME = "time", KOLOM_NIM = "nim", KOLOM_ISI = "isi", KOLOM_GAMBAR = "gambar",
        KOLOM_ISIDOSEN="isidosen", KOLOM_NILAI="nilai", KOLOM_IDSERVER="idserver";
    }

}
