/*
 * Keeps a local SQLite copy of the app's records: Mahasiswa and Dosen profiles, login rows, the
 * course schedule, tugas besar, kerja praktek and tugas akhir entries, and the consultation rows
 * for each of those three. open() takes a writable handle from DBHelper into the database field,
 * and every other method reads or writes through that field, so open() must run first and close()
 * last. Each table has a column array whose order is a positional contract with its cursorTo*
 * mapper, which reads columns by index. Writes come in three forms: plain inserts,
 * insert-then-read-back, and update-or-insert "Server" methods. The EditSaran updates also
 * recompute a "total#answered" asistensi tally on the parent table, and logout wipes the signed-in
 * records.
 */
package com.belnolia.msipil.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.belnolia.msipil.obj.Dosen;
import com.belnolia.msipil.obj.JadwalKuliah;
import com.belnolia.msipil.obj.KerjaPraktek;
import com.belnolia.msipil.obj.KerjaPraktekKonsultasi;
import com.belnolia.msipil.obj.Mahasiswa;
import com.belnolia.msipil.obj.TahunAkademik;
import com.belnolia.msipil.obj.TugasAkhir;
import com.belnolia.msipil.obj.TugasAkhirKonsultasi;
import com.belnolia.msipil.obj.TugasBesar;
import com.belnolia.msipil.obj.TugasBesarKonsultasi;
import com.belnolia.msipil.obj.UserLogin;

import java.util.ArrayList;

public class DBDataSource {
	
	// Database fields
		private SQLiteDatabase database;
		/**
		 * The database field stays null until open() runs, and every query, insert, update and
		 * delete below goes through it. dbHelper is created once in the constructor and owns the
		 * connection that close() releases.
		 */
		private DBHelper dbHelper;
		/**
		 * Projection for pn_mahasiswa. cursorToMahasiswa reads by position, so id must stay at
		 * index 0 and semester at 11. Inserting or reordering a name here shifts every field that
		 * mapper fills.
		 */
		private String[] KolomMahasiswa = { 
				"id",
				"strata",
				"nim",
				"nama",
				"password",
				"foto",
				"alamat",
				"jk",
				"email",
				"hp",
				"tahun",
				"semester"
				};
		
		/**
		 * The positions in this array are read in three places: cursorToTugasBesar reads 0 to 14,
		 * cursorToTahunAkademik with "tugas_besar" reads tahun at 1 and semester at 2, and
		 * getTahunTugasBesar reads tahun at 1. Reordering it breaks all three.
		 */
		private String[] KolomTugasBesar = { 
				"id",
				"tahun",
				"semester",
				"makul",
				"judul",
				"kelompok",
				"nim",
				"dosen",
				"datefile",
				"file",
				"nilai",
				"status",
				"nama_makul",
				"nama_mahasiswa",
				"asistensi"
				};
		
		/**
		 * Thirteen columns, which cursorToTugasBesarKonsultasi reads at positions 0 to 12. The
		 * list has no idserver entry, so no mapper here fills one for this table.
		 */
		private String[] KolomTugasBesarKonsultasi = { 
				"id",
				"date",
				"time",
				"nim",
				"tahun",
				"semester",
				"kelompok",
				"makul",
				"isi",
				"gambar",
				"saran",
				"dosen",
				"nilai"
				};
		
		/**
		 * Ten columns for pn_kerjapraktekkonsul. cursorToKerjaPraktekKonsultasi reads idserver at
		 * 9 with getLong, and id at 0 is the only other column read as a number.
		 */
		private String[] KolomKerjaPraktekKonsultasi = { 
				"id",
				"date",
				"time",
				"nim",
				"kode",
				"isi",
				"gambar",
				"saran",
				"nilai",
				"idserver"
				};
		
		/**
		 * Read by cursorToKerjaPraktek at positions 0 to 10. The else branch of
		 * cursorToTahunAkademik and getTahunKerjaPraktek also assume tahun at 3 and semester at 4.
		 */
		private String[] KolomKerjaPraktek = { 
				"id",
				"nim",
				"kode",
				"tahun",
				"semester",
				"judul",
				"status",
				"namadosen",
				"lokasi",
				"nama_mahasiswa",
				"asistensi"
				};
		
		
		/**
		 * Fifteen columns, mapped in this order by cursorToJadwalKuliah. The filtered
		 * getAllJadwalKuliahList selects on namadosen and hari and sorts on jam1, all of which are
		 * named here.
		 */
		private String[] KolomJadwalKuliah = { 
				"id",
				"strata",
				"hari",
				"jam1",
				"jam2",
				"ruang",
				"namadosen",
				"kodematakuliah",
				"namamatakuliah",
				"sks",
				"smtr",
				"kelas",
				"tahun",
				"semester",
				"status"
				};
		
		/**
		 * Positions 1, 2 and 3 (nim, status, topik) are hard-coded in getStatusLogin and getTopik
		 * as well as in cursorToUserLogin.
		 */
		private String[] KolomUserLogin = { 
				"id",
				"nim",
				"status",
				"topik"
				};
		
		/**
		 * Used for the name lookups in getNamaMahasiswa and in the three consultation list
		 * builders, all of which read nama at index 2.
		 */
		private String[] KolomNamaMahasiswa = { 
				"id",
				"nim",
				"nama"
				};
		
		/**
		 * getDaftarLogin reads nim at index 1 of this projection.
		 */
		private String[] KolomDaftarLogin = { 
				"id",
				"nim"
				};
		
		/**
		 * Order matches cursorToDosen, from id at 0 through nama at 5.
		 */
		private String[] KolomDosen = { 
				"id",
				"nip",
				"status",
				"password",
				"foto",
				"nama"
				};
		
		
		/**
		 * Projection for pn_pengajuan. cursorToTugasAkhir reads all fifteen positions, with
		 * idserver at 10 read by getLong. tahun at 2 and semester at 3 are also used by the
		 * "tugas_akhir" branch of cursorToTahunAkademik and by getTahunTugasAkhir. Both
		 * createTugasAkhir overloads write the same rencanapelaksaan name.
		 */
		private String[] KolomTugasAkhir = { 
				"id",
				"nim",
				"tahun",
				"semester",
				"judul",
				"tempatpenelitian",
				"rencanapelaksaan",
				"pembimbing1",
				"pembimbing2",
				"status",
				"idserver",
				"asistensi",
				"nama_mahasiswa",
				"nama_bidang",
				"strata"
				};
		
		
		/**
		 * Nine columns for pn_konsultasi. isidosen at 6 is the column that
		 * updateTugasAkhirKonsultasiEditSaran counts, and idserver at 8 is read as a long.
		 */
		private String[] KolomTugasAkhirKonsultasi = { 
				"id",
				"date",
				"time",
				"nim",
				"isi",
				"gambar",
				"isidosen",
				"nilai",
				"idserver"
				};

	  /**
	   * Only builds the helper and opens no database, so open() is still required before any other
	   * call.
	   */
	  public DBDataSource(Context context) {
	    dbHelper = new DBHelper(context);
	  }

	  /**
	   * Stores the writable handle that every other method uses, so it must run before any of
	   * them. Failure to open surfaces as the declared SQLException.
	   */
	  public void open() throws SQLException {
	    database = dbHelper.getWritableDatabase();
	  }

	  /**
	   * Closes through the helper, but the database field still refers to the closed handle.
	   * open() must be called again before any further query.
	   */
	  public void close() {
	    dbHelper.close();
	  }
	  
	  /**
	   * Inserts one pn_mahasiswa row, then reads it back by the row id that insert returned. The
	   * returned object therefore carries the id SQLite assigned along with the stored values, not
	   * just the arguments passed in.
	   */
	  public Mahasiswa createMahasiswa(String strata, String nim, String nama, String password, String foto, String alamat, String jk, String email, String hp, String tahun, String semester) {
		    ContentValues values = new ContentValues();
		    values.put("strata", strata);
		    values.put("nim", nim);
		    values.put("nama", nama);
		    values.put("password", password);
		    values.put("foto", foto);
		    values.put("alamat", alamat);
		    values.put("jk", jk);
		    values.put("email", email);
		    values.put("hp", hp);
		    values.put("tahun", tahun);
		    values.put("semester", semester);
		    long insertId = database.insert("pn_mahasiswa", null,
		        values);
		    // The filter is built by concatenating the numeric id, so an insertId of 5 gives "id =
		    // 5".
		    Cursor cursor = database.query("pn_mahasiswa",
		    		KolomMahasiswa, "id = " + insertId, null,
		        null, null, null);
		    cursor.moveToFirst();
		    Mahasiswa newMahasiswa = cursorToMahasiswa(cursor);
		    cursor.close();
		    return newMahasiswa;
		  }

		  /**
		   * Reads the current cursor row by position. The cursor must have been queried with
		   * KolomMahasiswa and be positioned on a row. id is read as a long and every other column
		   * as a string, which may be null.
		   */
		  private Mahasiswa cursorToMahasiswa(Cursor cursor) {
			  Mahasiswa mahasiswa = new Mahasiswa();
			  mahasiswa.setId(cursor.getLong(0));
			  mahasiswa.setStrata(cursor.getString(1));
			  mahasiswa.setNim(cursor.getString(2));
			  mahasiswa.setNama(cursor.getString(3));
			  mahasiswa.setPassword(cursor.getString(4));
			  mahasiswa.setFoto(cursor.getString(5));
			  mahasiswa.setAlamat(cursor.getString(6));
			  mahasiswa.setJk(cursor.getString(7));
			  mahasiswa.setEmail(cursor.getString(8));
			  mahasiswa.setHp(cursor.getString(9));
			  mahasiswa.setTahun(cursor.getString(10));
			  mahasiswa.setSemester(cursor.getString(11));
		    return mahasiswa;
		  }
		  

		  
		  /**
		   * Walks every pn_mahasiswa row in the order SQLite returns them. An empty table yields
		   * an empty list, because isAfterLast is already true after moveToFirst.
		   */
		  public ArrayList<Mahasiswa> getAllMahasiswa() {
			  ArrayList<Mahasiswa> mahasiswa = new ArrayList<Mahasiswa>();
		    Cursor cursor = database.query("pn_mahasiswa",
		     KolomMahasiswa, null, null, null, null, null);
		    cursor.moveToFirst();
		    while (!cursor.isAfterLast()) {
		    	Mahasiswa Mahasiswa = cursorToMahasiswa(cursor);
		    	mahasiswa.add(Mahasiswa);
		      cursor.moveToNext();
		    }
		    // Make sure to close the cursor
		    cursor.close();
		    return mahasiswa;
		  }
		  
		  /**
		   * Returns a fresh, unfilled Mahasiswa when no row has this id, so callers get an object
		   * rather than null either way.
		   */
		  public Mahasiswa getMahasiswa(long id) {
			  Mahasiswa Mahasiswa = new Mahasiswa();
			    Cursor cursor = database.query("pn_mahasiswa",
			     KolomMahasiswa, "id =" + id, null, null, null, null);
			    if (cursor.moveToFirst())
			    	Mahasiswa = cursorToMahasiswa(cursor);
			    cursor.close();
			    return Mahasiswa;
		  }
		  
		  /**
		   * kolom names the single column to fetch for this nim. If several rows share the nim,
		   * the loop keeps the value from the last one. No match and a SQL NULL both give an empty
		   * string, so the result is never null. Example: getMahasiswa("email", "123") returns
		   * that row's email text, or "".
		   */
		  public String getMahasiswa(String kolom, String nim) {
			    Cursor cursor = database.query("pn_mahasiswa",
			     new String[] { kolom }, "nim = ? ",
			     new String[] { nim }, null, null, null);
			    cursor.moveToFirst();
			    String nilai = "";
			    while (!cursor.isAfterLast()) {
			    	nilai = cursor.getString(0);
			      cursor.moveToNext();
			    }
			    if(nilai == null){
			    	nilai = "";
			    }
			    // Make sure to close the cursor
			    cursor.close();
			    return nilai;
			  }
		  

		  
		  /**
		   * Takes the first row SQLite returns from pn_mahasiswa, using limit "1" with no
		   * ordering. An empty table gives a blank Mahasiswa.
		   */
		  public Mahasiswa getMahasiswaLogin() {
			  Mahasiswa Mahasiswa = new Mahasiswa();
			    Cursor cursor = database.query("pn_mahasiswa",
			     KolomMahasiswa, null, null, null, null, null,"1");
			    cursor.moveToFirst();
			    while (!cursor.isAfterLast()) {
			    	Mahasiswa = cursorToMahasiswa(cursor);
				      cursor.moveToNext();
			    }
			    // Make sure to close the cursor
			    cursor.close();
			    return Mahasiswa;
		  }
		  
		  
		  /**
		   * Same single-row read as getMahasiswaLogin, against pn_dosen. A blank Dosen comes back
		   * when the table is empty.
		   */
		  public Dosen getDosenLogin() {
			  Dosen Dosen = new Dosen();
			    Cursor cursor = database.query("pn_dosen",
			    		KolomDosen, null, null, null, null, null,"1");
			    cursor.moveToFirst();
			    while (!cursor.isAfterLast()) {
			    	Dosen = cursorToDosen(cursor);
				      cursor.moveToNext();
			    }
			    // Make sure to close the cursor
			    cursor.close();
			    return Dosen;
		  }
		  
		  
		  /**
		   * Only rows with a non-empty status qualify. A NULL status also fails the <> '' test in
		   * SQL, so those rows are skipped too. Returns a blank UserLogin when no row qualifies.
		   */
		  public UserLogin getUserLogin() {
			  UserLogin UserLogin = new UserLogin();
			    Cursor cursor = database.query("pn_userlogin",
			    		KolomUserLogin, "status<> '' ", null, null, null, null,"1");
			    cursor.moveToFirst();
			    while (!cursor.isAfterLast()) {
				    UserLogin = cursorToUserLogin(cursor);
				      cursor.moveToNext();
			    }
			    // Make sure to close the cursor
			    cursor.close();
			    return UserLogin;
		  }
		  
		  /**
		   * Looks up the cached name for a nim in pn_namamahasiswa, reading nama at index 2.
		   * Returns "" when the nim has no entry, but a stored NULL name comes back as null.
		   */
		  public String getNamaMahasiswa(String nim) {
			  String nama = "";
			  Cursor cursor = database.query("pn_namamahasiswa",
			    		KolomNamaMahasiswa, "nim=?", new String[]{nim}, null, null, null,"1");
			    cursor.moveToFirst();
			    while (!cursor.isAfterLast()) {

						  nama = cursor.getString(2);
				      cursor.moveToNext();
			    }
			    cursor.close();
			    return nama;
		  }
		    
		  
		   /**
		    * A null where clause makes delete remove every row of the table; the other deleteSemua
		    * methods rely on the same rule.
		    */
		   public void deleteSemuaMahasiswa() {
			    database.delete("pn_mahasiswa", null,
			    	        null);
			  }
		   
		   /**
		    * Clears the whole schedule. getAllJadwalKuliahList and getJumlahJadwalKuliah then see
		    * an empty table until createJadwalKuliah adds rows again.
		    */
		   public void deleteSemuaJadwalKuliah() {
			    database.delete("pn_jadwal", null,
			    	        null);
			  }
		   
		   /**
		    * Empties pn_dosen, after which getDosenLogin returns a blank Dosen.
		    */
		   public void deleteSemuaDosen() {
			    database.delete("pn_dosen", null,
			    	        null);
			  }
		   
		   /**
		    * Empties pn_userlogin, after which getUserLogin, getStatusLogin and getTopik return
		    * blank results.
		    */
		   public void deleteSemuaLogin() {
			    database.delete("pn_userlogin", null,
			    	        null);
			  }
		   
		   /**
		    * Drops every cached name. The consultation lists and getNamaMahasiswa then find no
		    * name for any nim.
		    */
		   public void deleteSemuaNama() {
			    database.delete("pn_namamahasiswa", null,
			    	        null);
			  }
  
		  /**
		   * Follows the same insert-then-read-back flow as createMahasiswa, but uses the loop
		   * form. A failed insert returns id -1, which matches no row, so the result is a blank
		   * Dosen.
		   */
		  public Dosen createDosen(String nip, String status, String password, String foto, String nama) {
			    ContentValues values = new ContentValues();
			    values.put("nip", nip);
			    values.put("status", status);
			    values.put("password", password);
			    values.put("foto", foto);
			    values.put("nama", nama);
			    long insertId = database.insert("pn_dosen", null,
			        values);
			    
			    Dosen Dosen = new Dosen();
			    Cursor cursor = database.query("pn_dosen",
			    		KolomDosen, "id = " + insertId, null,
			        null, null, null);
			    cursor.moveToFirst();
			    while (!cursor.isAfterLast()) {
			    	Dosen = cursorToDosen(cursor);
				      cursor.moveToNext();
			    }
			    
			    cursor.close();
			    return Dosen;
		  }
		  
		  /**
		   * Shorter overload: asistensi, nama_mahasiswa, nama_bidang and strata are not put, so
		   * the new row holds the table defaults for them. The new row id is not returned.
		   */
		  public void createTugasAkhir(String nim, String tahun, String semester, String judul, String tempatPenelitian, String rencanaPelaksanaan, String pembimbing1, String pembimbing2, String status, long idServer) {
			    ContentValues values = new ContentValues();
			    values.put("nim", nim);
			    values.put("tahun", tahun);
			    values.put("semester", semester);
			    values.put("judul", judul);
			    values.put("tempatpenelitian", tempatPenelitian);
			    values.put("rencanapelaksaan", rencanaPelaksanaan);
			    values.put("pembimbing1", pembimbing1);
			    values.put("pembimbing2", pembimbing2);
			    values.put("status", status);
			    values.put("idserver", idServer);
			    database.insert("pn_pengajuan", null,
			        values);

			  }
		  
		  /**
		   * Writes the full pn_pengajuan row, including the fields the shorter overload skips. A
		   * later updateTugasAkhirKonsultasiEditSaran rewrites asistensi on every row with the
		   * same nim.
		   */
		  public void createTugasAkhir(String nim, String tahun, String semester, String judul, String tempatPenelitian, String rencanaPelaksanaan, String pembimbing1, String pembimbing2, String status, long idServer, String asistensi, String namaMahasiswa, String namaBidang, String strata) {
			    ContentValues values = new ContentValues();
			    values.put("nim", nim);
			    values.put("tahun", tahun);
			    values.put("semester", semester);
			    values.put("judul", judul);
			    values.put("tempatpenelitian", tempatPenelitian);
			    values.put("rencanapelaksaan", rencanaPelaksanaan);
			    values.put("pembimbing1", pembimbing1);
			    values.put("pembimbing2", pembimbing2);
			    values.put("status", status);
			    values.put("idserver", idServer);
			    values.put("asistensi", asistensi);
			    values.put("nama_bidang", namaBidang);
			    values.put("strata", strata);
			    values.put("nama_mahasiswa", namaMahasiswa);
			    database.insert("pn_pengajuan", null,
			        values);

			  }
		  
		  /**
		   * Plain insert with no duplicate check, so calling it twice with the same values leaves
		   * two rows. updateTugasBesarKonsultasiEditSaran later overwrites asistensi on rows that
		   * match dosen, tahun, semester, kelompok and makul.
		   */
		  public void createTugasBesar(String tahun, String semester, String makul, String judul, String kelompok, String nim, String dosen, String datefile, String file, String nilai, String status, String namaMakul, String namaMahasiswa, String asistensi) {
			    ContentValues values = new ContentValues();
			    values.put("tahun", tahun);
			    values.put("semester", semester);
			    values.put("makul", makul);
			    values.put("judul", judul);
			    values.put("kelompok", kelompok);
			    values.put("nim", nim);
			    values.put("dosen", dosen);
			    values.put("datefile", datefile);
			    values.put("file", file);
			    values.put("nilai", nilai);
			    values.put("status", status);
			    values.put("nama_makul", namaMakul);
			    values.put("nama_mahasiswa", namaMahasiswa);
			    values.put("asistensi", asistensi);
			    database.insert("pn_tugasbesar", null,
			        values);
			  }
		  
		  /**
		   * Shorter overload that leaves lokasi, nama_mahasiswa and asistensi unset in the new
		   * row.
		   */
		  public void createKerjaPraktek(String nim, String kode, String tahun, String semester, String judul, String status, String namaDosen) {
			    ContentValues values = new ContentValues();
			    values.put("nim", nim);
			    values.put("kode", kode);
			    values.put("tahun", tahun);
			    values.put("semester", semester);
			    values.put("judul", judul);
			    values.put("status", status);
			    values.put("namadosen", namaDosen);
			    database.insert("pn_kerjapraktek", null,
			        values);
			  }
		  
		  /**
		   * Writes the full row. updateKerjaPraktekKonsultasiEditSaran later rewrites asistensi on
		   * every row sharing this kode.
		   */
		  public void createKerjaPraktek(String nim, String kode, String tahun, String semester, String judul, String status, String namaDosen, String lokasi, String namaMahasiswa, String asistensi) {
			    ContentValues values = new ContentValues();
			    values.put("nim", nim);
			    values.put("kode", kode);
			    values.put("tahun", tahun);
			    values.put("semester", semester);
			    values.put("judul", judul);
			    values.put("status", status);
			    values.put("namadosen", namaDosen);
			    values.put("lokasi", lokasi);
			    values.put("nama_mahasiswa", namaMahasiswa);
			    values.put("asistensi", asistensi);
			    database.insert("pn_kerjapraktek", null,
			        values);
			  }
		  
		  /**
		   * Insert only, so rows repeating the same nim, tahun, makul, date and time can pile up.
		   * createTugasBesarKonsultasiServer, by contrast, matches on those keys first.
		   */
		  public void createTugasBesarKonsultasi(String date, String time, String nim, String tahun, String semester, String kelompok, String makul, String isi, String gambar, String saran, String dosen, String nilai) {
			    ContentValues values = new ContentValues();
			    values.put("date", date);
			    values.put("time", time);
			    values.put("nim", nim);
			    values.put("tahun", tahun);
			    values.put("semester", semester);
			    values.put("kelompok", kelompok);
			    values.put("makul", makul);
			    values.put("isi", isi);
			    values.put("gambar", gambar);
			    values.put("saran", saran);
			    values.put("dosen", dosen);
			    values.put("nilai", nilai);
			    database.insert("pn_tugasbesarkonsul", null,
			        values);
			  }
		  
		  /**
		   * Performs the same insert as createTugasBesarKonsultasi, then re-reads the row by its
		   * new id so the caller gets the assigned id. A failed insert (id -1) matches nothing and
		   * returns a blank object.
		   */
		  public TugasBesarKonsultasi createTugasBesarKonsultasiReturn(String date, String time, String nim, String tahun, String semester, String kelompok, String makul, String isi, String gambar, String saran, String dosen, String nilai) {
			    ContentValues values = new ContentValues();
			    values.put("date", date);
			    values.put("time", time);
			    values.put("nim", nim);
			    values.put("tahun", tahun);
			    values.put("semester", semester);
			    values.put("kelompok", kelompok);
			    values.put("makul", makul);
			    values.put("isi", isi);
			    values.put("gambar", gambar);
			    values.put("saran", saran);
			    values.put("dosen", dosen);
			    values.put("nilai", nilai);
			    long insertId = database.insert("pn_tugasbesarkonsul", null,
			        values);
			    
			    TugasBesarKonsultasi TugasBesarKonsultasi = new TugasBesarKonsultasi();
			    Cursor cursor = database.query("pn_tugasbesarkonsul",
			    		KolomTugasBesarKonsultasi, "id = " + insertId, null,
			        null, null, null);
			    cursor.moveToFirst();
			    while (!cursor.isAfterLast()) {
			    	TugasBesarKonsultasi = cursorToTugasBesarKonsultasi(cursor);
			      cursor.moveToNext();
			    }
			    
			    cursor.close();
			    return TugasBesarKonsultasi;
			  }
		  
		  /**
		   * Update-or-insert keyed on nim, tahun, makul, date and time. semester, kelompok and the
		   * remaining fields are overwritten on the matched row, not used to find it.
		   */
		  public TugasBesarKonsultasi createTugasBesarKonsultasiServer(String date, String time, String nim, String tahun, String semester, String kelompok, String makul, String isi, String gambar, String saran, String dosen, String nilai) {
			    ContentValues values = new ContentValues();
			    values.put("date", date);
			    values.put("time", time);
			    values.put("nim", nim);
			    values.put("tahun", tahun);
			    values.put("semester", semester);
			    values.put("kelompok", kelompok);
			    values.put("makul", makul);
			    values.put("isi", isi);
			    values.put("gambar", gambar);
			    values.put("saran", saran);
			    values.put("dosen", dosen);
			    values.put("nilai", nilai);
				
				  // update returns how many rows matched the key. Example: one existing row with
				  // id 7 returns 1, so the else branch looks up 7; no matching row returns 0, so a
				  // new row is inserted.
				  long update = database.update("pn_tugasbesarkonsul", values,
				     "nim=? and tahun=? and makul=? and date=? and time=? ",
				     new String[]{nim, tahun, makul, date, time});
				  
				  // insertWithOnConflict returns the new row id, or -1 on error, and that value
				  // drives the read-back below.
				  if(update == 0){
					  update = database.insertWithOnConflict("pn_tugasbesarkonsul", null,
						        values, SQLiteDatabase.CONFLICT_REPLACE);
				  }else{
					  // longForQuery returns the first column of the first row. When several rows
					  // share the key, all of them were updated, but only the first one's id is
					  // returned.
					  update = DatabaseUtils.longForQuery(database, "select id from pn_tugasbesarkonsul where nim=? and tahun=? and makul=? and date=? and time=? ", new String[]{nim, tahun, makul, date, time});
				  }

			    // Re-reading by id returns what is actually stored; an id of -1 yields a blank
			    // object.
			    return getTugasBesarKonsultasi(update);
			  }
		  
		  /**
		   * Lookup-or-insert. If a row with the same nim, tahun, makul, date and time exists, it
		   * is returned unchanged and the other arguments are ignored. Otherwise a new row is
		   * inserted from all the arguments. Existing rows are never overwritten here, unlike
		   * createTugasBesarKonsultasiServer.
		   */
		  public TugasBesarKonsultasi createTugasBesarKonsultasiServerDelete(String date, String time, String nim, String tahun, String semester, String kelompok, String makul, String isi, String gambar, String saran, String dosen, String nilai) {
			    TugasBesarKonsultasi TugasBesarKonsultasi = new TugasBesarKonsultasi();
			    Cursor cursor = database.query("pn_tugasbesarkonsul",
			    		KolomTugasBesarKonsultasi, "nim=? and tahun=? and makul=? and date=? and time=? ", new String[]{nim, tahun, makul, date, time}, null,
			        null, null, "1");
			    cursor.moveToFirst();
			    
			    // getCount decides the branch rather than moveToFirst's result. With limit "1" the
			    // loop runs at most once.
			    if(cursor.getCount() > 0){
			    	while (!cursor.isAfterLast()) {
			    		TugasBesarKonsultasi = cursorToTugasBesarKonsultasi(cursor);
			    		cursor.moveToNext();
			    	}
			    }
			    else {
			    	// createTugasBesarKonsultasiReturn opens and closes its own cursor, so this
			    	// cursor stays open until the close below.
			    	TugasBesarKonsultasi = createTugasBesarKonsultasiReturn(date, time, nim, tahun, semester, kelompok, makul, isi, gambar, saran, dosen, nilai);
			    }
			    // Make sure to close the cursor
			    cursor.close();
			    return TugasBesarKonsultasi;
			  }
		  
		  /**
		   * Keeps one cached name per nim by updating first and inserting only when no row had
		   * that nim. If several rows already share the nim, all of them are renamed.
		   */
		  public void createNamaMahasiswa(String nim, String nama) {
			    ContentValues values = new ContentValues();
			    values.put("nim", nim);
			    values.put("nama", nama);

				long update = database.update("pn_namamahasiswa", values,
					     "nim=?", new String[]{nim});
					  
					  if(update == 0){
						  update = database.insertWithOnConflict("pn_namamahasiswa", null,
							        values, SQLiteDatabase.CONFLICT_REPLACE);
					  }
			  }
		  
		  /**
		   * Plain insert. Unlike createKerjaPraktekKonsultasiServer it does not check for an
		   * existing idserver, so repeated calls add repeated rows.
		   */
		  public void createKerjaPraktekKonsultasi(String date, String time, String nim, String kode, String isi, String gambar, String saran, String nilai, long idServer) {
			    ContentValues values = new ContentValues();
			    values.put("date", date);
			    values.put("time", time);
			    values.put("nim", nim);
			    values.put("kode", kode);
			    values.put("isi", isi);
			    values.put("gambar", gambar);
			    values.put("saran", saran);
			    values.put("nilai", nilai);
			    values.put("idserver", idServer);
			    database.insert("pn_kerjapraktekkonsul", null,
			        values);
			  }
		  
		  /**
		   * Plain insert into pn_konsultasi with no idserver check.
		   * createTugasAkhirKonsultasiServer is the matching update-or-insert.
		   */
		  public void createTugasAkhirKonsultasi(String date, String time, String nim, String isi, String gambar, String isiDosen, String nilai, long idServer) {
			    ContentValues values = new ContentValues();
			    values.put("date", date);
			    values.put("time", time);
			    values.put("nim", nim);
			    values.put("isi", isi);
			    values.put("gambar", gambar);
			    values.put("isidosen", isiDosen);
			    values.put("nilai", nilai);
			    values.put("idserver", idServer);
			    database.insert("pn_konsultasi", null,
			        values);
			  }
		  
		  /**
		   * Inserts, then reads the row back by its new id into hasil. hasil stays blank when the
		   * read finds nothing, as after a failed insert.
		   */
		  public TugasAkhirKonsultasi createTugasAkhirKonsultasiReturn(String date, String time, String nim, String isi, String gambar, String isiDosen, String nilai, long idServer) {
			    ContentValues values = new ContentValues();
			    values.put("date", date);
			    values.put("time", time);
			    values.put("nim", nim);
			    values.put("isi", isi);
			    values.put("gambar", gambar);
			    values.put("isidosen", isiDosen);
			    values.put("nilai", nilai);
			    values.put("idserver", idServer);
			    long insertId = database.insert("pn_konsultasi", null,
			        values);
			    
			    TugasAkhirKonsultasi hasil = new TugasAkhirKonsultasi();
			    Cursor cursor = database.query("pn_konsultasi",
			    		KolomTugasAkhirKonsultasi, "id = " + insertId, null,
			        null, null, null);
			    cursor.moveToFirst();
			    while (!cursor.isAfterLast()) {
			    	hasil = cursorToTugasAkhirKonsultasi(cursor);
			      cursor.moveToNext();
			    }
			    
			    cursor.close();
			    return hasil;
			  }
		  
		  /**
		   * Same insert-then-read-back as createTugasAkhirKonsultasiReturn, against
		   * pn_kerjapraktekkonsul with the kode and saran fields.
		   */
		  public KerjaPraktekKonsultasi createKerjaPraktekKonsultasiReturn(String date, String time, String nim, String kode, String isi, String gambar, String saran, String nilai, long idServer) {
			    ContentValues values = new ContentValues();
			    values.put("date", date);
			    values.put("time", time);
			    values.put("nim", nim);
			    values.put("kode", kode);
			    values.put("isi", isi);
			    values.put("gambar", gambar);
			    values.put("saran", saran);
			    values.put("nilai", nilai);
			    values.put("idserver", idServer);
			    long insertId = database.insert("pn_kerjapraktekkonsul", null,
			        values);
			    
			    KerjaPraktekKonsultasi KerjaPraktekKonsultasi = new KerjaPraktekKonsultasi();
			    Cursor cursor = database.query("pn_kerjapraktekkonsul",
			    		KolomKerjaPraktekKonsultasi, "id = " + insertId, null,
			        null, null, null);
			    cursor.moveToFirst();
			    while (!cursor.isAfterLast()) {
			    	KerjaPraktekKonsultasi = cursorToKerjaPraktekKonsultasi(cursor);
			      cursor.moveToNext();
			    }
			    
			    cursor.close();
			    return KerjaPraktekKonsultasi;
			  }
		  
		  /**
		   * Update-or-insert keyed only on idserver. Example: idServer 45 becomes the argument
		   * "45". If a row with idserver 45 exists, its fields are overwritten and its id is
		   * looked up; otherwise a new row is inserted. Either id is then read back through
		   * getKerjaPraktekKonsultasi.
		   */
		  public KerjaPraktekKonsultasi createKerjaPraktekKonsultasiServer(String date, String time, String nim, String kode, String isi, String gambar, String saran, String nilai, long idServer) {
			    ContentValues values = new ContentValues();
			    values.put("date", date);
			    values.put("time", time);
			    values.put("nim", nim);
			    values.put("kode", kode);
			    values.put("isi", isi);
			    values.put("gambar", gambar);
			    values.put("saran", saran);
			    values.put("nilai", nilai);
			    values.put("idserver", idServer);
				  long update = database.update("pn_kerjapraktekkonsul", values,
				     "idserver=? ",
				     new String[]{""+idServer});
				  
				  if(update == 0){
					  update = database.insertWithOnConflict("pn_kerjapraktekkonsul", null,
						        values, SQLiteDatabase.CONFLICT_REPLACE);
				  }else{
					  // If more than one local row has this idserver, all of them are updated and
					  // the first one's id is returned.
					  update = DatabaseUtils.longForQuery(database, "select id from pn_kerjapraktekkonsul where idserver=? ", new String[]{""+idServer});
				  }

			    return getKerjaPraktekKonsultasi(update);
			  }
		  
		  /**
		   * Same update-or-insert by idserver as the kerja praktek version, against pn_konsultasi,
		   * returning the row through getTugasAkhirKonsultasi.
		   */
		  public TugasAkhirKonsultasi createTugasAkhirKonsultasiServer(String date, String time, String nim, String isi, String gambar, String isiDosen, String nilai, long idServer) {
			    ContentValues values = new ContentValues();
			    values.put("date", date);
			    values.put("time", time);
			    values.put("nim", nim);
			    values.put("isi", isi);
			    values.put("gambar", gambar);
			    values.put("isidosen", isiDosen);
			    values.put("nilai", nilai);
			    values.put("idserver", idServer);
				  long update = database.update("pn_konsultasi", values,
				     "idserver=? ",
				     new String[]{""+idServer});
				  
				  if(update == 0){
					  update = database.insertWithOnConflict("pn_konsultasi", null,
						        values, SQLiteDatabase.CONFLICT_REPLACE);
				  }else{
					  update = DatabaseUtils.longForQuery(database, "select id from pn_konsultasi where idserver=? ", new String[]{""+idServer});
				  }

			    return getTugasAkhirKonsultasi(update);
			  }
		  
		  /**
		   * Plain insert that matches no existing rows. Loading the same schedule again without
		   * deleteSemuaJadwalKuliah first therefore doubles it.
		   */
		  public void createJadwalKuliah(String strata, String hari, String jam1, String jam2, String ruang, String namaDosen, String kodeMatakuliah, String namaMatakuliah, String sks, String smtr, String kelas, String tahun, String semester, String status) {
			    ContentValues values = new ContentValues();
			    values.put("strata", strata);
			    values.put("hari", hari);
			    values.put("jam1", jam1);
			    values.put("jam2", jam2);
			    values.put("ruang", ruang);
			    values.put("namadosen", namaDosen);
			    values.put("kodematakuliah", kodeMatakuliah);
			    values.put("namamatakuliah", namaMatakuliah);
			    values.put("sks", sks);
			    values.put("smtr", smtr);
			    values.put("kelas", kelas);
			    values.put("tahun", tahun);
			    values.put("semester", semester);
			    values.put("status", status);
			    database.insert("pn_jadwal", null,
			        values);
			  }
		  
		  /**
		   * Plain insert. The readers getUserLogin, getStatusLogin and getTopik each take only the
		   * first qualifying row. deleteSemuaLogin, also run by logout, is what removes these
		   * rows.
		   */
		  public void createUserLogin(String nim, String status, String topik) {
			    ContentValues values = new ContentValues();
			    values.put("nim", nim);
			    values.put("status", status);
			    values.put("topik", topik);
			    database.insert("pn_userlogin", null,
			        values);
			  }
		  
		  /**
		   * Ensures the nim is listed at most once through this method.
		   */
		  public void createDaftarLogin(String nim) {
			    ContentValues values = new ContentValues();
			    values.put("nim", nim);

			    // The update writes nim back onto itself, so it changes nothing; its row count
			    // only says whether the nim is already present. A count of 0 triggers the insert.
			    long update = database.update("pn_daftarlogin", values,
					     "nim=?", new String[]{nim});
					  
					  if(update == 0){
						  update = database.insertWithOnConflict("pn_daftarlogin", null,
							        values, SQLiteDatabase.CONFLICT_REPLACE);
					  }
			  }
		  
		  
		  /**
		   * Every pn_tugasbesar row, unfiltered and in SQLite's default order.
		   */
		  public ArrayList<TugasBesar> getAllTugasBesarList() {
			  ArrayList<TugasBesar> tugasbesar = new ArrayList<TugasBesar>();
		    Cursor cursor = database.query("pn_tugasbesar",
		     KolomTugasBesar, null, null, null, null, null);
		    cursor.moveToFirst();
		    while (!cursor.isAfterLast()) {
		    	TugasBesar TugasBesar = cursorToTugasBesar(cursor);
		    	tugasbesar.add(TugasBesar);
		      cursor.moveToNext();
		    }
		    // Make sure to close the cursor
		    cursor.close();
		    return tugasbesar;
		  }
		  
		  /**
		   * groupBy "tahun, semester" gives one row per distinct pair, sorted by tahun descending
		   * and then semester ascending as stored. Example: rows for (2019, 1), (2019, 2) and
		   * (2020, 1) come out as 2020/1, 2019/1, 2019/2. When showPilih is true, a placeholder
		   * entry is placed first. A null showPilih throws NullPointerException when unboxed.
		   */
		  public ArrayList<TahunAkademik> getTahunAkademikTBList(Boolean showPilih) {
			  ArrayList<TahunAkademik> tahun = new ArrayList<TahunAkademik>();
		    Cursor cursor = database.query("pn_tugasbesar",
		     KolomTugasBesar, null, null,"tahun, semester", null, "tahun DESC, semester ASC");
		    if(showPilih){
		    	TahunAkademik pilih = cursorToTahunAkademik("PILIH TAHUN AKADEMIK", "");
		    	tahun.add(pilih);
		    }
		    cursor.moveToFirst();
		    while (!cursor.isAfterLast()) {
		    	// The "tugas_besar" tag makes cursorToTahunAkademik read tahun at 1 and semester
		    	// at 2, matching KolomTugasBesar.
		    	TahunAkademik thn = cursorToTahunAkademik(cursor,"tugas_besar");
		    	tahun.add(thn);
		      cursor.moveToNext();
		    }
		    // Make sure to close the cursor
		    cursor.close();
		    return tahun;
		  }
		  
		  /**
		   * Same grouping as getTahunAkademikTBList, over pn_kerjapraktek. Calling moveToFirst
		   * before adding the placeholder has no effect on it, since the placeholder is not read
		   * from the cursor.
		   */
		  public ArrayList<TahunAkademik> getTahunAkademikKPList(Boolean showPilih) {
			  ArrayList<TahunAkademik> tahun = new ArrayList<TahunAkademik>();
		    Cursor cursor = database.query("pn_kerjapraktek",
		     KolomKerjaPraktek, null, null,"tahun, semester", null, "tahun DESC, semester ASC");
		    cursor.moveToFirst();
		    if(showPilih){
		    	TahunAkademik pilih = cursorToTahunAkademik("PILIH TAHUN AKADEMIK", "");
		    	tahun.add(pilih);
		    }
		    while (!cursor.isAfterLast()) {
		    	// Any tag other than "tugas_besar" or "tugas_akhir" selects positions 3 and 4,
		    	// which fit KolomKerjaPraktek.
		    	TahunAkademik thn = cursorToTahunAkademik(cursor,"kerja_praktek");
		    	tahun.add(thn);
		      cursor.moveToNext();
		    }
		    // Make sure to close the cursor
		    cursor.close();
		    return tahun;
		  }
		  
		  /**
		   * Same year and semester grouping and sort, over pn_pengajuan, with the optional
		   * placeholder first.
		   */
		  public ArrayList<TahunAkademik> getTahunAkademikTAList(Boolean showPilih) {
			  ArrayList<TahunAkademik> tahun = new ArrayList<TahunAkademik>();
		    Cursor cursor = database.query("pn_pengajuan",
		     KolomTugasAkhir, null, null,"tahun, semester", null, "tahun DESC, semester ASC");
		    cursor.moveToFirst();
		    if(showPilih){
		    	TahunAkademik pilih = cursorToTahunAkademik("PILIH TAHUN AKADEMIK", "");
		    	tahun.add(pilih);
		    }
		    while (!cursor.isAfterLast()) {
		    	// The "tugas_akhir" tag reads tahun at 2 and semester at 3, matching
		    	// KolomTugasAkhir.
		    	TahunAkademik thn = cursorToTahunAkademik(cursor,"tugas_akhir");
		    	tahun.add(thn);
		      cursor.moveToNext();
		    }
		    // Make sure to close the cursor
		    cursor.close();
		    return tahun;
		  }
		  
		  /**
		   * Returns every login row, including those with an empty status that getUserLogin skips.
		   */
		  public ArrayList<UserLogin> getAllUserLoginList() {
			  ArrayList<UserLogin> userlogin = new ArrayList<UserLogin>();
		    Cursor cursor = database.query("pn_userlogin",
		     KolomUserLogin, null, null, null, null, null);
		    cursor.moveToFirst();
		    while (!cursor.isAfterLast()) {
		    	UserLogin UserLogin = cursorToUserLogin(cursor);
		    	userlogin.add(UserLogin);
		      cursor.moveToNext();
		    }
		    // Make sure to close the cursor
		    cursor.close();
		    return userlogin;
		  }
		  
		  /**
		   * Every pn_kerjapraktek row, with no year or semester filter.
		   */
		  public ArrayList<KerjaPraktek> getAllKerjaPraktekList() {
			  ArrayList<KerjaPraktek> kerjapraktek = new ArrayList<KerjaPraktek>();
		    Cursor cursor = database.query("pn_kerjapraktek",
		     KolomKerjaPraktek, null, null, null, null, null);
		    cursor.moveToFirst();
		    while (!cursor.isAfterLast()) {
		    	KerjaPraktek KerjaPraktek = cursorToKerjaPraktek(cursor);
		    	kerjapraktek.add(KerjaPraktek);
		      cursor.moveToNext();
		    }
		    // Make sure to close the cursor
		    cursor.close();
		    return kerjapraktek;
		  }
		  
		  /**
		   * Lists newest first by date and then time, compared as stored text. That order is
		   * chronological only when both columns sort lexically, as with yyyy-MM-dd and HH:mm:ss.
		   * Each row costs one more query to fetch its name from pn_namamahasiswa. Items with no
		   * cached name keep the object's own default.
		   */
		  public ArrayList<TugasBesarKonsultasi> getAllTugasBesarKonsultasiList() {
			  ArrayList<TugasBesarKonsultasi> list = new ArrayList<TugasBesarKonsultasi>();
		    Cursor cursor = database.query("pn_tugasbesarkonsul",
		    		KolomTugasBesarKonsultasi, null, null, null, null, "date DESC, time DESC");
		    cursor.moveToFirst();
		    while (!cursor.isAfterLast()) {
		    	TugasBesarKonsultasi item = cursorToTugasBesarKonsultasi(cursor);
				// The inner cursor is closed on every pass, so at most one name cursor is open
				// alongside the outer one.
				Cursor csrnama = database.query("pn_namamahasiswa",
						this.KolomNamaMahasiswa, "nim=?", new String[]{item.getNim()}, null,null,null,"1");
				csrnama.moveToFirst();
				while (!csrnama.isAfterLast()) {
					item.setNama_mahasiswa(csrnama.getString(2));
					csrnama.moveToNext();
				}
				csrnama.close();
		    	list.add(item);
		      cursor.moveToNext();
		    }
		    // Make sure to close the cursor
		    cursor.close();
		    return list;
		  }
		  
		  /**
		   * Same newest-first listing with per-row name lookup, over pn_kerjapraktekkonsul.
		   */
		  public ArrayList<KerjaPraktekKonsultasi> getAllKerjaPraktekKonsultasiList() {
			  ArrayList<KerjaPraktekKonsultasi> list = new ArrayList<KerjaPraktekKonsultasi>();
		    Cursor cursor = database.query("pn_kerjapraktekkonsul",
		    		KolomKerjaPraktekKonsultasi, null, null, null, null, "date DESC, time DESC");
		    cursor.moveToFirst();
		    while (!cursor.isAfterLast()) {
		    	KerjaPraktekKonsultasi item = cursorToKerjaPraktekKonsultasi(cursor);
				Cursor csrnama = database.query("pn_namamahasiswa",
						this.KolomNamaMahasiswa, "nim=?", new String[]{item.getNim()}, null,null,null,"1");
				csrnama.moveToFirst();
				while (!csrnama.isAfterLast()) {
					item.setNama_mahasiswa(csrnama.getString(2));
					csrnama.moveToNext();
				}
				csrnama.close();
		    	list.add(item);
		      cursor.moveToNext();
		    }
		    // Make sure to close the cursor
		    cursor.close();
		    return list;
		  }
		  
		  /**
		   * Same newest-first listing with per-row name lookup, over pn_konsultasi.
		   */
		  public ArrayList<TugasAkhirKonsultasi> getAllTugasAkhirKonsultasiList() {
			  ArrayList<TugasAkhirKonsultasi> list = new ArrayList<TugasAkhirKonsultasi>();
		    Cursor cursor = database.query("pn_konsultasi",
		    		KolomTugasAkhirKonsultasi, null, null, null, null, "date DESC, time DESC");
		    cursor.moveToFirst();
		    while (!cursor.isAfterLast()) {
		    	TugasAkhirKonsultasi item = cursorToTugasAkhirKonsultasi(cursor);
				Cursor csrnama = database.query("pn_namamahasiswa",
						this.KolomNamaMahasiswa, "nim=?", new String[]{item.getNim()}, null,null,null,"1");
				csrnama.moveToFirst();
				while (!csrnama.isAfterLast()) {
					item.setNama_mahasiswa(csrnama.getString(2));
					csrnama.moveToNext();
				}
				csrnama.close();
		    	list.add(item);
		      cursor.moveToNext();
		    }
		    // Make sure to close the cursor
		    cursor.close();
		    return list;
		  }
		  
		  /**
		   * Filters only on tahun, so every semester of that year is included.
		   */
		  public ArrayList<TugasBesar> getAllTugasBesarList(String tahun) {
			  ArrayList<TugasBesar> tugasbesar = new ArrayList<TugasBesar>();
		    Cursor cursor = database.query("pn_tugasbesar",
		     KolomTugasBesar, "tahun=?", new String[]{tahun}, null, null, null);
		    cursor.moveToFirst();
		    while (!cursor.isAfterLast()) {
		    	TugasBesar TugasBesar = cursorToTugasBesar(cursor);
		    	tugasbesar.add(TugasBesar);
		      cursor.moveToNext();
		    }
		    // Make sure to close the cursor
		    cursor.close();
		    return tugasbesar;
		  }
		  
		  /**
		   * Grouping by makul and kelompok returns one row per group in the given year and semester.
		   * SQLite fills the other columns from one of that group's rows.
		   */
		  public ArrayList<TugasBesar> getAllTugasBesarDosenList(String tahun, String semester) {
			  // No orderBy is given, so the groups come back in whatever order SQLite produces
			  // them.
			  ArrayList<TugasBesar> tugasbesar = new ArrayList<TugasBesar>();
		    Cursor cursor = database.query("pn_tugasbesar",
		     KolomTugasBesar, "tahun=? and semester=?", 
		     new String[]{tahun, semester}, "makul, kelompok", null, null);
		    cursor.moveToFirst();
		    while (!cursor.isAfterLast()) {
		    	TugasBesar TugasBesar = cursorToTugasBesar(cursor);
		    	tugasbesar.add(TugasBesar);
		      cursor.moveToNext();
		    }
		    // Make sure to close the cursor
		    cursor.close();
		    return tugasbesar;
		  }
		  
		  /**
		   * Filters on tahun only. getAllKerjaPraktekDosenList narrows to one semester as well.
		   */
		  public ArrayList<KerjaPraktek> getAllKerjaPraktekList(String tahun) {
			  ArrayList<KerjaPraktek> kerjapraktek = new ArrayList<KerjaPraktek>();
		    Cursor cursor = database.query("pn_kerjapraktek",
		     KolomKerjaPraktek, "tahun=?", new String[]{tahun}, null, null, null);
		    cursor.moveToFirst();
		    while (!cursor.isAfterLast()) {
		    	KerjaPraktek KerjaPraktek = cursorToKerjaPraktek(cursor);
		    	kerjapraktek.add(KerjaPraktek);
		      cursor.moveToNext();
		    }
		    // Make sure to close the cursor
		    cursor.close();
		    return kerjapraktek;
		  }
		  
		  /**
		   * All pn_pengajuan rows for the year across semesters, unordered.
		   */
		  public ArrayList<TugasAkhir> getAllTugasAkhirList(String tahun) {
			  ArrayList<TugasAkhir> tugasakhir = new ArrayList<TugasAkhir>();
		    Cursor cursor = database.query("pn_pengajuan",
		     KolomTugasAkhir, "tahun=?", new String[]{tahun}, null, null, null);
		    cursor.moveToFirst();
		    while (!cursor.isAfterLast()) {
		    	TugasAkhir TugasAkhir = cursorToTugasAkhir(cursor);
		    	tugasakhir.add(TugasAkhir);
		      cursor.moveToNext();
		    }
		    // Make sure to close the cursor
		    cursor.close();
		    return tugasakhir;
		  }
		  
		  /**
		   * Narrows to one tahun and semester pair, as chosen from getTahunAkademikTAList.
		   */
		  public ArrayList<TugasAkhir> getAllTugasAkhirList(String tahun, String semester) {
			  ArrayList<TugasAkhir> tugasakhir = new ArrayList<TugasAkhir>();
		    Cursor cursor = database.query("pn_pengajuan",
		     KolomTugasAkhir, "tahun=? and semester=?", new String[]{tahun, semester}, null, null, null);
		    cursor.moveToFirst();
		    while (!cursor.isAfterLast()) {
		    	TugasAkhir TugasAkhir = cursorToTugasAkhir(cursor);
		    	tugasakhir.add(TugasAkhir);
		      cursor.moveToNext();
		    }
		    // Make sure to close the cursor
		    cursor.close();
		    return tugasakhir;
		  }
		  
		  /**
		   * Matches one tahun and semester pair. Unlike getAllTugasBesarDosenList it does not
		   * group, so every row is returned.
		   */
		  public ArrayList<KerjaPraktek> getAllKerjaPraktekDosenList(String tahun, String semester) {
			  ArrayList<KerjaPraktek> kerjapraktek = new ArrayList<KerjaPraktek>();
		    Cursor cursor = database.query("pn_kerjapraktek",
		     KolomKerjaPraktek, "tahun=? and semester=?", new String[]{tahun, semester}, null, null, null);
		    cursor.moveToFirst();
		    while (!cursor.isAfterLast()) {
		    	KerjaPraktek KerjaPraktek = cursorToKerjaPraktek(cursor);
		    	kerjapraktek.add(KerjaPraktek);
		      cursor.moveToNext();
		    }
		    // Make sure to close the cursor
		    cursor.close();
		    return kerjapraktek;
		  }
		  
		  /**
		   * The whole schedule, unfiltered and unordered.
		   */
		  public ArrayList<JadwalKuliah> getAllJadwalKuliahList() {
			  ArrayList<JadwalKuliah> jadwal = new ArrayList<JadwalKuliah>();
		    Cursor cursor = database.query("pn_jadwal",
		     KolomJadwalKuliah, null, null, null, null, null);
		    cursor.moveToFirst();
		    while (!cursor.isAfterLast()) {
		    	JadwalKuliah JadwalKuliah = cursorToJadwalKuliah(cursor);
		    	jadwal.add(JadwalKuliah);
		      cursor.moveToNext();
		    }
		    // Make sure to close the cursor
		    cursor.close();
		    return jadwal;
		  }
		  
		  /**
		   * jam1 is sorted as stored text. Values like "08:00" and "10:00" come out in start-time
		   * order, but "8:00" would sort after "10:00".
		   */
		  public ArrayList<JadwalKuliah> getAllJadwalKuliahList(String namadosen, String hari) {
			  ArrayList<JadwalKuliah> jadwal = new ArrayList<JadwalKuliah>();
		    Cursor cursor = database.query("pn_jadwal",
		     KolomJadwalKuliah, "namadosen=? and hari=? ", new String[]{namadosen, hari}, null, null, "jam1 ASC");
		    cursor.moveToFirst();
		    while (!cursor.isAfterLast()) {
		    	JadwalKuliah JadwalKuliah = cursorToJadwalKuliah(cursor);
		    	jadwal.add(JadwalKuliah);
		      cursor.moveToNext();
		    }
		    // Make sure to close the cursor
		    cursor.close();
		    return jadwal;
		  }
		  
		  /**
		   * Counts the rows for hari with a COUNT query instead of loading them, and returns 0
		   * when the day has none.
		   */
		  public long getJumlahJadwalKuliah(String hari) {
			    return DatabaseUtils.queryNumEntries(database, "pn_jadwal", "hari=? ", new String[]{hari});
			  }
		  
		  /**
		   * Returns a blank object when the id matches nothing. The id is concatenated into the
		   * filter, so 12 gives "id=12".
		   */
		  public TugasBesar getTugasBesar(long id) {
			  TugasBesar TugasBesar = new TugasBesar();
			    Cursor cursor = database.query("pn_tugasbesar",
			 		KolomTugasBesar, "id=" + id, null, null, null, null);
			    if (cursor.moveToFirst())
			    	TugasBesar = cursorToTugasBesar(cursor);
			    // Make sure to close the cursor
			    cursor.close();
			    return TugasBesar;
		  }
		  
		  /**
		   * Blank when no row has this id. If several rows matched, the last one read would win.
		   */
		  public KerjaPraktek getKerjaPraktek(long id) {
			  KerjaPraktek KerjaPraktek = new KerjaPraktek();
			    Cursor cursor = database.query("pn_kerjapraktek",
			    		KolomKerjaPraktek, "id=" + id, null, null, null, null);
			    cursor.moveToFirst();
			    while (!cursor.isAfterLast()) {
			    	KerjaPraktek = cursorToKerjaPraktek(cursor);
			      cursor.moveToNext();
			    }
			    // Make sure to close the cursor
			    cursor.close();
			    return KerjaPraktek;
		  }
		  
		  /**
		   * Same lookup pattern against pn_pengajuan, returning a blank TugasAkhir when the id is
		   * absent.
		   */
		  public TugasAkhir getTugasAkhir(long id) {
			  TugasAkhir TugasAkhir = new TugasAkhir();
			    Cursor cursor = database.query("pn_pengajuan",
			    		KolomTugasAkhir, "id=" + id, null, null, null, null);
			    cursor.moveToFirst();
			    while (!cursor.isAfterLast()) {
			    	TugasAkhir = cursorToTugasAkhir(cursor);
			      cursor.moveToNext();
			    }
			    // Make sure to close the cursor
			    cursor.close();
			    return TugasAkhir;
		  }
		  
		  /**
		   * kolom becomes part of the where text, so it must be a pn_userlogin column name. The
		   * first row with a non-empty value in that column is read. Example:
		   * getStatusLogin("status") filters on status<>'' and returns that row's status, or ""
		   * when no row qualifies.
		   */
		  public String getStatusLogin(String kolom) {
			  String status = "";
			    Cursor cursor = database.query("pn_userlogin",
			    		KolomUserLogin, kolom + "<> '' ", null, null, null, null,"1");
			    cursor.moveToFirst();
			    while (!cursor.isAfterLast()) {
			    	// The read position follows kolom: "nim" reads 1, "status" reads 2, and
			    	// anything else reads 3, which is topik.
			    	if(kolom.equals("nim")){
			    		status = cursor.getString(1);
			    	}
			    	else
			    	if(kolom.equals("status")){
			    		status = cursor.getString(2);
			    	}
			    	else{
			    		status = cursor.getString(3);
			    	}
			    	cursor.moveToNext();
			    }
			    // Make sure to close the cursor
			    cursor.close();
			    return status;
		  }
		  
		  /**
		   * Used by createTugasBesarKonsultasiServer for its read-back. An id of -1, or any
		   * unknown id, gives a blank object.
		   */
		  public TugasBesarKonsultasi getTugasBesarKonsultasi(long id) {
			  TugasBesarKonsultasi TugasBesarKonsultasi = new TugasBesarKonsultasi();
			    Cursor cursor = database.query("pn_tugasbesarkonsul",
			    		KolomTugasBesarKonsultasi, "id=" + id, null, null, null, null);
			    cursor.moveToFirst();
			    while (!cursor.isAfterLast()) {
			    	TugasBesarKonsultasi = cursorToTugasBesarKonsultasi(cursor);
			      cursor.moveToNext();
			    }
			    // Make sure to close the cursor
			    cursor.close();
			    return TugasBesarKonsultasi;
		  }
		  
		  /**
		   * Matches the idserver column against the concatenated number and returns a blank object
		   * when none match.
		   */
		  public TugasBesarKonsultasi getTugasBesarKonsultasiServer(long idserver) {
			  TugasBesarKonsultasi TugasBesarKonsultasi = new TugasBesarKonsultasi();
			    Cursor cursor = database.query("pn_tugasbesarkonsul",
			    		KolomTugasBesarKonsultasi, "idserver=" + idserver, null, null, null, null);
			    cursor.moveToFirst();
			    while (!cursor.isAfterLast()) {
			    	TugasBesarKonsultasi = cursorToTugasBesarKonsultasi(cursor);
			      cursor.moveToNext();
			    }
			    // Make sure to close the cursor
			    cursor.close();
			    return TugasBesarKonsultasi;
		  }
		  
		  /**
		   * Read-back target of createKerjaPraktekKonsultasiServer. Blank for -1 or for an id not
		   * present.
		   */
		  public KerjaPraktekKonsultasi getKerjaPraktekKonsultasi(long id) {
			  KerjaPraktekKonsultasi KerjaPraktekKonsultasi = new KerjaPraktekKonsultasi();
			    Cursor cursor = database.query("pn_kerjapraktekkonsul",
			    		KolomKerjaPraktekKonsultasi, "id=" + id, null, null, null, null);
			    cursor.moveToFirst();
			    while (!cursor.isAfterLast()) {
			    	KerjaPraktekKonsultasi = cursorToKerjaPraktekKonsultasi(cursor);
			      cursor.moveToNext();
			    }
			    // Make sure to close the cursor
			    cursor.close();
			    return KerjaPraktekKonsultasi;
		  }
		  
		  /**
		   * Read-back target of createTugasAkhirKonsultasiServer. Blank when the id is not
		   * present.
		   */
		  public TugasAkhirKonsultasi getTugasAkhirKonsultasi(long id) {
			  TugasAkhirKonsultasi TugasAkhirKonsultasi = new TugasAkhirKonsultasi();
			    Cursor cursor = database.query("pn_konsultasi",
			    		KolomTugasAkhirKonsultasi, "id=" + id, null, null, null, null);
			    cursor.moveToFirst();
			    while (!cursor.isAfterLast()) {
			    	TugasAkhirKonsultasi = cursorToTugasAkhirKonsultasi(cursor);
			      cursor.moveToNext();
			    }
			    // Make sure to close the cursor
			    cursor.close();
			    return TugasAkhirKonsultasi;
		  }
		  
		  /**
		   * Same result as getStatusLogin("topik"): the first row with a non-empty topik, or ""
		   * when there is none.
		   */
		  public String getTopik() {
			  String topik = "";
			    Cursor cursor = database.query("pn_userlogin",
			    		KolomUserLogin, "topik<>'' ", null, null, null, null,"1");
			    cursor.moveToFirst();
			    while (!cursor.isAfterLast()) {
			    	topik = cursor.getString(3);
			    	cursor.moveToNext();
			    }
			    // Make sure to close the cursor
			    cursor.close();
			    return topik;
		  }
		  
		  /**
		   * Distinct years via groupBy tahun, newest first as text, reading tahun at index 1 of
		   * KolomTugasBesar. Example: rows with 2020, 2019 and 2020 give [2020, 2019].
		   */
		  public ArrayList<String> getTahunTugasBesar() {
			  ArrayList<String> Tahun = new ArrayList<String>();
			    Cursor cursor = database.query("pn_tugasbesar",
			     KolomTugasBesar, null, null, "tahun", null, "tahun DESC");
			    cursor.moveToFirst();
			    while (!cursor.isAfterLast()) {
			    	Tahun.add(cursor.getString(1));
			      cursor.moveToNext();
			    }
			    // Make sure to close the cursor
			    cursor.close();
			    return Tahun;
		  }
		  
		  /**
		   * groupBy nim removes duplicate entries, and the result is sorted ascending as text.
		   */
		  public ArrayList<String> getDaftarLogin() {
			  ArrayList<String> DaftarLogin = new ArrayList<String>();
			    Cursor cursor = database.query("pn_daftarlogin",
			    		KolomDaftarLogin, null, null, "nim", null, "nim ASC");
			    cursor.moveToFirst();
			    while (!cursor.isAfterLast()) {
			    	DaftarLogin.add(cursor.getString(1));
			      cursor.moveToNext();
			    }
			    // Make sure to close the cursor
			    cursor.close();
			    return DaftarLogin;
		  }
		  
		  /**
		   * Distinct years from pn_kerjapraktek, reading tahun at index 3 of KolomKerjaPraktek.
		   */
		  public ArrayList<String> getTahunKerjaPraktek() {
			  ArrayList<String> Tahun = new ArrayList<String>();
			    Cursor cursor = database.query("pn_kerjapraktek",
			    		KolomKerjaPraktek, null, null, "tahun", null, "tahun DESC");
			    cursor.moveToFirst();
			    while (!cursor.isAfterLast()) {
			    	Tahun.add(cursor.getString(3));
			      cursor.moveToNext();
			    }
			    // Make sure to close the cursor
			    cursor.close();
			    return Tahun;
		  }
		  
		  /**
		   * Distinct years from pn_pengajuan, reading tahun at index 2 of KolomTugasAkhir.
		   */
		  public ArrayList<String> getTahunTugasAkhir() {
			  ArrayList<String> Tahun = new ArrayList<String>();
			    Cursor cursor = database.query("pn_pengajuan",
			    		KolomTugasAkhir, null, null, "tahun", null, "tahun DESC");
			    cursor.moveToFirst();
			    while (!cursor.isAfterLast()) {
			    	Tahun.add(cursor.getString(2));
			      cursor.moveToNext();
			    }
			    // Make sure to close the cursor
			    cursor.close();
			    return Tahun;
		  }
		  
		  
		  /**
		   * Positional mapping for a cursor queried with KolomDosen. Only id is read as a long.
		   */
		  private Dosen cursorToDosen(Cursor cursor) {
			  Dosen dosen = new Dosen();
			  dosen.setId(cursor.getLong(0));
			  dosen.setNip(cursor.getString(1));
			  dosen.setStatus(cursor.getString(2));
			  dosen.setPassword(cursor.getString(3));
			  dosen.setFoto(cursor.getString(4));
			  dosen.setNama(cursor.getString(5));
		    return dosen;
		  }
		  
		  /**
		   * Reads positions 0 to 14 in KolomTugasBesar order. nilai and asistensi are read as
		   * strings, so an asistensi tally comes back as text such as "5#3".
		   */
		  private TugasBesar cursorToTugasBesar(Cursor cursor) {
			  TugasBesar Tugasbesar = new TugasBesar();
			  Tugasbesar.setId(cursor.getLong(0));
			  Tugasbesar.setTahun(cursor.getString(1));
			  Tugasbesar.setSemester(cursor.getString(2));
			  Tugasbesar.setMakul(cursor.getString(3));
			  Tugasbesar.setJudul(cursor.getString(4));
			  Tugasbesar.setKelompok(cursor.getString(5));
			  Tugasbesar.setNim(cursor.getString(6));
			  Tugasbesar.setDosen(cursor.getString(7));
			  Tugasbesar.setDatefile(cursor.getString(8));
			  Tugasbesar.setFile(cursor.getString(9));
			  Tugasbesar.setNilai(cursor.getString(10));
			  Tugasbesar.setStatus(cursor.getString(11));
			  Tugasbesar.setNama_makul(cursor.getString(12));
			  Tugasbesar.setNama_mahasiswa(cursor.getString(13));
			  Tugasbesar.setAsistensi(cursor.getString(14));
		    return Tugasbesar;
		  }
		  
		  
		  /**
		   * Builds a TahunAkademik from the two given strings without reading any cursor. It is
		   * used for the placeholder entry at the head of the year lists.
		   */
		  private TahunAkademik cursorToTahunAkademik(String tahun, String semester) {
			  TahunAkademik Tahunakademik = new TahunAkademik();
			  Tahunakademik.setTahun(tahun);
			  Tahunakademik.setSemester(semester);
		    return Tahunakademik;
		  }
		  
		  /**
		   * jenis picks where tahun and semester sit in the projection the cursor was queried
		   * with: "tugas_besar" reads 1 and 2, "tugas_akhir" reads 2 and 3, and any other value
		   * reads 3 and 4.
		   */
		  private TahunAkademik cursorToTahunAkademik(Cursor cursor, String jenis) {
			  TahunAkademik Tahunakademik = new TahunAkademik();
			  if(jenis.equals("tugas_besar")){
				  Tahunakademik.setTahun(cursor.getString(1));  
				  Tahunakademik.setSemester(cursor.getString(2));  
			  }
			  else  
			  if(jenis.equals("tugas_akhir")){
				  Tahunakademik.setTahun(cursor.getString(2));  
				  Tahunakademik.setSemester(cursor.getString(3));  
			  }
			  else{
				  Tahunakademik.setTahun(cursor.getString(3));  
				  Tahunakademik.setSemester(cursor.getString(4));
			  }

		    return Tahunakademik;
		  }
		  
		  /**
		   * Positional mapping for KolomKerjaPraktek. The cursor must carry all eleven columns,
		   * since this reads up to index 10.
		   */
		  private KerjaPraktek cursorToKerjaPraktek(Cursor cursor) {
			  KerjaPraktek Kerjapraktek = new KerjaPraktek();
			  Kerjapraktek.setId(cursor.getLong(0));
			  Kerjapraktek.setNim(cursor.getString(1));
			  Kerjapraktek.setKode(cursor.getString(2));
			  Kerjapraktek.setTahun(cursor.getString(3));
			  Kerjapraktek.setSemester(cursor.getString(4));
			  Kerjapraktek.setJudul(cursor.getString(5));
			  Kerjapraktek.setStatus(cursor.getString(6));
			  Kerjapraktek.setNamadosen(cursor.getString(7));
			  Kerjapraktek.setLokasi(cursor.getString(8));
			  Kerjapraktek.setNama_mahasiswa(cursor.getString(9));
			  Kerjapraktek.setAsistensi(cursor.getString(10));
		    return Kerjapraktek;
		  }
		  
		  /**
		   * Reads the fifteen KolomTugasAkhir positions; idserver at 10 is read with getLong into
		   * a numeric field.
		   */
		  private TugasAkhir cursorToTugasAkhir(Cursor cursor) {
			  TugasAkhir Tugasakhir = new TugasAkhir();
			  Tugasakhir.setId(cursor.getLong(0));
			  Tugasakhir.setNim(cursor.getString(1));
			  Tugasakhir.setTahun(cursor.getString(2));
			  Tugasakhir.setSemester(cursor.getString(3));
			  Tugasakhir.setJudul(cursor.getString(4));
			  Tugasakhir.setTempatpenelitian(cursor.getString(5));
			  Tugasakhir.setRencanapelaksanaan(cursor.getString(6));
			  Tugasakhir.setPembimbing1(cursor.getString(7));
			  Tugasakhir.setPembimbing2(cursor.getString(8));
			  Tugasakhir.setStatus(cursor.getString(9));
			  Tugasakhir.setIdserver(cursor.getLong(10));
			  Tugasakhir.setAsistensi(cursor.getString(11));
			  Tugasakhir.setNama_mahasiswa(cursor.getString(12));
			  Tugasakhir.setNama_bidang(cursor.getString(13));
			  Tugasakhir.setStrata(cursor.getString(14));
		    return Tugasakhir;
		  }
		  
		  /**
		   * Maps id, nim, status and topik in KolomUserLogin order.
		   */
		  private UserLogin cursorToUserLogin(Cursor cursor) {
			  UserLogin UserLogin = new UserLogin();
			  UserLogin.setId(cursor.getLong(0));
			  UserLogin.setNim(cursor.getString(1));
			  UserLogin.setStatus(cursor.getString(2));
			  UserLogin.setTopik(cursor.getString(3));
		    return UserLogin;
		  }
		  
		  /**
		   * Reads positions 0 to 12 in KolomTugasBesarKonsultasi order. The name is not part of
		   * this table and is filled separately by the list builder.
		   */
		  private TugasBesarKonsultasi cursorToTugasBesarKonsultasi(Cursor cursor) {
			  TugasBesarKonsultasi TugasBesarKonsultasi = new TugasBesarKonsultasi();
			  TugasBesarKonsultasi.setId(cursor.getLong(0));
			  TugasBesarKonsultasi.setDate(cursor.getString(1));
			  TugasBesarKonsultasi.setTime(cursor.getString(2));
			  TugasBesarKonsultasi.setNim(cursor.getString(3));
			  TugasBesarKonsultasi.setTahun(cursor.getString(4));
			  TugasBesarKonsultasi.setSemester(cursor.getString(5));
			  TugasBesarKonsultasi.setKelompok(cursor.getString(6));
			  TugasBesarKonsultasi.setMakul(cursor.getString(7));
			  TugasBesarKonsultasi.setIsi(cursor.getString(8));
			  TugasBesarKonsultasi.setGambar(cursor.getString(9));
			  TugasBesarKonsultasi.setSaran(cursor.getString(10));
			  TugasBesarKonsultasi.setDosen(cursor.getString(11));
			  TugasBesarKonsultasi.setNilai(cursor.getString(12));
		    return TugasBesarKonsultasi;
		  }
		  
		  /**
		   * Reads KolomKerjaPraktekKonsultasi order, with idserver at 9 read as a long.
		   */
		  private KerjaPraktekKonsultasi cursorToKerjaPraktekKonsultasi(Cursor cursor) {
			  KerjaPraktekKonsultasi KerjaPraktekKonsultasi = new KerjaPraktekKonsultasi();
			  KerjaPraktekKonsultasi.setId(cursor.getLong(0));
			  KerjaPraktekKonsultasi.setDate(cursor.getString(1));
			  KerjaPraktekKonsultasi.setTime(cursor.getString(2));
			  KerjaPraktekKonsultasi.setNim(cursor.getString(3));
			  KerjaPraktekKonsultasi.setKode(cursor.getString(4));
			  KerjaPraktekKonsultasi.setIsi(cursor.getString(5));
			  KerjaPraktekKonsultasi.setGambar(cursor.getString(6));
			  KerjaPraktekKonsultasi.setSaran(cursor.getString(7));
			  KerjaPraktekKonsultasi.setNilai(cursor.getString(8));
			  KerjaPraktekKonsultasi.setIdserver(cursor.getLong(9));
		    return KerjaPraktekKonsultasi;
		  }
		  
		  /**
		   * Reads KolomTugasAkhirKonsultasi order into hasil, with isidosen at 6 and idserver at 8
		   * read as a long.
		   */
		  private TugasAkhirKonsultasi cursorToTugasAkhirKonsultasi(Cursor cursor) {
			  TugasAkhirKonsultasi hasil = new TugasAkhirKonsultasi();
			  hasil.setId(cursor.getLong(0));
			  hasil.setDate(cursor.getString(1));
			  hasil.setTime(cursor.getString(2));
			  hasil.setNim(cursor.getString(3));
			  hasil.setIsi(cursor.getString(4));
			  hasil.setGambar(cursor.getString(5));
			  hasil.setIsidosen(cursor.getString(6));
			  hasil.setNilai(cursor.getString(7));
			  hasil.setIdserver(cursor.getLong(8));
		    return hasil;
		  }
		  
		  /**
		   * Fifteen positional reads that must stay aligned with KolomJadwalKuliah. sks and smtr
		   * are kept as strings.
		   */
		  private JadwalKuliah cursorToJadwalKuliah(Cursor cursor) {
			  JadwalKuliah jadwalKuliah = new JadwalKuliah();
			  jadwalKuliah.setId(cursor.getLong(0));
			  jadwalKuliah.setStrata(cursor.getString(1));
			  jadwalKuliah.setHari(cursor.getString(2));
			  jadwalKuliah.setJam1(cursor.getString(3));
			  jadwalKuliah.setJam2(cursor.getString(4));
			  jadwalKuliah.setRuang(cursor.getString(5));
			  jadwalKuliah.setNamadosen(cursor.getString(6));
			  jadwalKuliah.setKodematakuliah(cursor.getString(7));
			  jadwalKuliah.setNamamatakuliah(cursor.getString(8));
			  jadwalKuliah.setSks(cursor.getString(9));
			  jadwalKuliah.setSmtr(cursor.getString(10));
			  jadwalKuliah.setKelas(cursor.getString(11));
			  jadwalKuliah.setTahun(cursor.getString(12));
			  jadwalKuliah.setSemester(cursor.getString(13));
			  jadwalKuliah.setStatus(cursor.getString(14));
		    return jadwalKuliah;
		  }
		  
		  /**
		   * Empties pn_tugasbesar, which also removes the rows that the asistensi tallies are
		   * written to.
		   */
		  public void deleteSemuaTugasBesar() {
			    database.delete("pn_tugasbesar", null,
			        null);
			  }
		  
		  public void deleteSemuaKerjaPraktek() {
			    database.delete("pn_kerjapraktek", null,
			        null);
			  }
		  
		  public void deleteSemuaTugasAkhir() {
			    database.delete("pn_pengajuan", null,
			        null);
			  }
		  
		  public void deleteSemuaTugasBesarKonsultasi() {
			    database.delete("pn_tugasbesarkonsul", null,
			        null);
			  }
		  
		  public void deleteSemuaKerjaPraktekKonsultasi() {
			    database.delete("pn_kerjapraktekkonsul", null,
			        null);
			  }
		  
		  public void deleteSemuaTugasAkhirKonsultasi() {
			    database.delete("pn_konsultasi", null,
			        null);
			  }
		  
		  /**
		   * Deletes by local id. An id that matches nothing deletes nothing and raises no error.
		   */
		  public void hapusKerjaPraktekKonsultasi(long id) {
			    database.delete("pn_kerjapraktekkonsul", "id=" + id,
			        null);
			  }
		  
		  public void hapusTugasAkhirKonsultasi(long id) {
			    database.delete("pn_konsultasi", "id=" + id,
			        null);
			  }
		  
		  public void hapusTugasBesarKonsultasi(long id) {
			    database.delete("pn_tugasbesarkonsul", "id=" + id,
			        null);
			  }
		  
		  
		  // update konsultasi
		  public void updateTugasBesarKonsultasi(TugasBesarKonsultasi TugasBesarKonsultasi) {
			  // Writes only gambar, to the row found by its local id. Every other field of the
			  // passed object is ignored.
			  String strFilter = "id="+TugasBesarKonsultasi.getId();
			  ContentValues args = new ContentValues();
			  args.put("gambar", TugasBesarKonsultasi.getGambar());
			  database.update("pn_tugasbesarkonsul", args, strFilter, null);
		  }
		  
		  public void updateTugasBesarKonsultasiEdit(TugasBesarKonsultasi TugasBesarKonsultasi) {
			  // Writes gambar and isi. saran and the asistensi tally are left untouched.
			  String strFilter = "id="+TugasBesarKonsultasi.getId();
			  ContentValues args = new ContentValues();
			  args.put("gambar", TugasBesarKonsultasi.getGambar());
			  args.put("isi", TugasBesarKonsultasi.getIsi());
			  database.update("pn_tugasbesarkonsul", args, strFilter, null);
		  }
		  
		  public void updateTugasBesarKonsultasiEditSaran(TugasBesarKonsultasi TugasBesarKonsultasi) {
			  // Writes saran first so that the counts below include the new answer. It then
			  // recomputes the asistensi tally for the group defined by dosen, tahun, semester,
			  // kelompok and makul.
			  String strFilter = "id="+TugasBesarKonsultasi.getId();
			  ContentValues args = new ContentValues();
			  args.put("saran", TugasBesarKonsultasi.getSaran());
			  database.update("pn_tugasbesarkonsul", args, strFilter, null);
			  
				// The extra saran<>? clause, paired with "" as its argument, counts only answered
				// rows. Rows whose saran is NULL also fail it.
				String where = "dosen=? and tahun=? and semester=? and kelompok=? and makul=? ";
				
				where += " and "+"saran"+"<>? ";
				
				String[] paramSemua = new String[]{TugasBesarKonsultasi.getDosen(), TugasBesarKonsultasi.getTahun(), TugasBesarKonsultasi.getSemester(), TugasBesarKonsultasi.getKelompok(), TugasBesarKonsultasi.getMakul()};
				
				String[] paramDijawab = new String[]{TugasBesarKonsultasi.getDosen(), TugasBesarKonsultasi.getTahun(), TugasBesarKonsultasi.getSemester(), TugasBesarKonsultasi.getKelompok(), TugasBesarKonsultasi.getMakul(), ""};

				// total counts every consultation in the group, and dijawab counts those with a
				// non-empty saran.
				long total = DatabaseUtils.queryNumEntries(database, "pn_tugasbesarkonsul", "dosen=? and tahun=? and semester=? and kelompok=? and makul=? ", paramSemua);
				
				long dijawab = DatabaseUtils.queryNumEntries(database, "pn_tugasbesarkonsul", where, paramDijawab);
		  
				ContentValues argsAsistensi = new ContentValues();
			  // Stored as the text "total#dijawab". Example: 5 consultations of which 3 have a
			  // saran gives "5#3". The value is written to every pn_tugasbesar row with the same
			  // five keys.
			  argsAsistensi.put("asistensi", total+"#"+dijawab);
			  database.update("pn_tugasbesar", argsAsistensi, "dosen=? and tahun=? and semester=? and kelompok=? and makul=? ", paramSemua);
		  
		  
		  }
		  
		  
		  /**
		   * Writes only gambar, matched by local id.
		   */
		  public void updateKerjaPraktekKonsultasi(KerjaPraktekKonsultasi KerjaPraktekKonsultasi) {
			  String strFilter = "id="+KerjaPraktekKonsultasi.getId();
			  ContentValues args = new ContentValues();
			  args.put("gambar", KerjaPraktekKonsultasi.getGambar());
			  database.update("pn_kerjapraktekkonsul", args, strFilter, null);
		  }
		  
		  /**
		   * Writes only gambar on the pn_konsultasi row with this id.
		   */
		  public void updateTugasAkhirKonsultasi(TugasAkhirKonsultasi konsultasi) {
			  String strFilter = "id="+konsultasi.getId();
			  ContentValues args = new ContentValues();
			  args.put("gambar", konsultasi.getGambar());
			  database.update("pn_konsultasi", args, strFilter, null);
		  }
		  
		  /**
		   * Writes gambar and isi only; no tally is recomputed.
		   */
		  public void updateKerjaPraktekKonsultasiEdit(KerjaPraktekKonsultasi KerjaPraktekKonsultasi) {
			  String strFilter = "id="+KerjaPraktekKonsultasi.getId();
			  ContentValues args = new ContentValues();
			  args.put("gambar", KerjaPraktekKonsultasi.getGambar());
			  args.put("isi", KerjaPraktekKonsultasi.getIsi());
			  database.update("pn_kerjapraktekkonsul", args, strFilter, null);
		  }
		  
		  public void updateKerjaPraktekKonsultasiEditSaran(KerjaPraktekKonsultasi KerjaPraktekKonsultasi) {
			  // Saves saran, then counts every consultation sharing this kode. Example: 4
			  // consultations for a kode, 1 of them answered, gives "4#1".
			  String strFilter = "id="+KerjaPraktekKonsultasi.getId();
			  ContentValues args = new ContentValues();
			  args.put("saran", KerjaPraktekKonsultasi.getSaran());
			  database.update("pn_kerjapraktekkonsul", args, strFilter, null);
			  
				// As in the tugas besar version, saran<>'' leaves out both empty and NULL answers.
				String where = "kode=?";
				
				where += " and "+"saran"+"<>? ";
				
				String[] paramSemua = new String[]{KerjaPraktekKonsultasi.getKode()};
				
				String[] paramDijawab = new String[]{KerjaPraktekKonsultasi.getKode(), ""};

				long total = DatabaseUtils.queryNumEntries(database, "pn_kerjapraktekkonsul", "kode=?", paramSemua);
				
				long dijawab = DatabaseUtils.queryNumEntries(database, "pn_kerjapraktekkonsul", where, paramDijawab);
		  
				ContentValues argsAsistensi = new ContentValues();
			  // The tally goes to every pn_kerjapraktek row with the same kode.
			  argsAsistensi.put("asistensi", total+"#"+dijawab);
			  database.update("pn_kerjapraktek", argsAsistensi, "kode=?", paramSemua);
		  
		  
		  }
		  
		  /**
		   * Writes gambar and isi on the pn_konsultasi row with this id.
		   */
		  public void updateTugasAkhirKonsultasiEdit(TugasAkhirKonsultasi konsultasi) {
			  String strFilter = "id="+konsultasi.getId();
			  ContentValues args = new ContentValues();
			  args.put("gambar", konsultasi.getGambar());
			  args.put("isi", konsultasi.getIsi());
			  database.update("pn_konsultasi", args, strFilter, null);
		  }
		  
		  public void updateTugasAkhirKonsultasiEditSaran(TugasAkhirKonsultasi konsultasi) {
			  // The answer is stored in isidosen, and the group is every pn_konsultasi row with
			  // the same nim.
			  String strFilter = "id="+konsultasi.getId();
			  ContentValues args = new ContentValues();
			  args.put("isidosen", konsultasi.getIsidosen());
			  database.update("pn_konsultasi", args, strFilter, null);
			  
				// Only rows with a non-empty isidosen count as answered.
				String where = "nim=?";
				
				where += " and "+"isidosen"+"<>? ";
				
				String[] paramSemua = new String[]{konsultasi.getNim()};
				
				String[] paramDijawab = new String[]{konsultasi.getNim(), ""};

				long total = DatabaseUtils.queryNumEntries(database, "pn_konsultasi", "nim=?", paramSemua);
				
				long dijawab = DatabaseUtils.queryNumEntries(database, "pn_konsultasi", where, paramDijawab);
		  
				ContentValues argsAsistensi = new ContentValues();
			  argsAsistensi.put("asistensi", total+"#"+dijawab);
			  // The "total#dijawab" tally goes to every pn_pengajuan row for that nim.
			  database.update("pn_pengajuan", argsAsistensi, "nim=?", paramSemua);
		  
		  
		  }
		  
		  /**
		   * Clears the signed-in records from pn_mahasiswa, pn_dosen and pn_userlogin only.
		   * Consultation, schedule, pn_daftarlogin and pn_namamahasiswa rows remain, and the
		   * connection stays open.
		   */
		  public void logout(){
			  deleteSemuaMahasiswa();
			  deleteSemuaDosen();
			  deleteSemuaLogin();
		  }
}
