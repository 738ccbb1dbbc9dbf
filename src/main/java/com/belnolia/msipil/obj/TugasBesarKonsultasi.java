/*
 * Holds one record as fourteen mutable fields, a long id and thirteen strings, each paired with
 * one setter and one getter that store or return the value exactly as given. Only the implicit
 * no-argument constructor exists, so every string starts null and id starts 0 until a caller sets
 * it. Nothing checks that any field is filled or that fields agree with one another, and date and
 * time stay plain strings whose format is whatever the caller supplies.
 */
package com.belnolia.msipil.obj;

public class TugasBesarKonsultasi {

    private String nilai;
    private String makul;
    private String kelompok;
    private String dosen;
    /**
     * Primitive, so it reads 0 when never set, whereas the string fields read null.
     */
    private long id;
    private String nim;
    private String semester;
    private String tahun;
    /**
     * date and time are kept apart as unparsed strings; combining, ordering or comparing them is
     * left to callers.
     */
    private String date;
    private String gambar;
    private String isi;
    private String saran;
    private String time;
    private String nama_mahasiswa;

    public void setNama_mahasiswa(String nama_mahasiswa) {
        this.nama_mahasiswa = nama_mahasiswa;
    }

    public String getNama_mahasiswa() {
        return nama_mahasiswa;
    }

    public void setMakul(String makul) {
        this.makul = makul;
    }

    public void setKelompok(String kelompok) {
        this.kelompok = kelompok;
    }

    public void setNilai(String nilai) {
        this.nilai = nilai;
    }

    public void setDosen(String dosen) {
        this.dosen = dosen;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNim(String nim) {
        this.nim = nim;
    }

    public void setTahun(String tahun) {
        this.tahun = tahun;
    }

    public void setSemester(String semester) {
        this.semester = semester;
    }

    /**
     * Stores the string as given with no format check, so any text, including null or empty, is
     * accepted.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public void setGambar(String gambar) {
        this.gambar = gambar;
    }

    public void setIsi(String isi) {
        this.isi = isi;
    }

    public void setSaran(String saran) {
        this.saran = saran;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNilai() {
        return nilai;
    }

    public String getMakul() {
        return makul;
    }

    public String getKelompok() {
        return kelompok;
    }

    public String getDosen() {
        return dosen;
    }

    /**
     * Returns 0 for an object whose id was never set, which callers cannot tell apart from a real
     * id of 0.
     */
    public long getId() {
        return id;
    }

    public String getNim() {
        return nim;
    }

    public String getSemester() {
        return semester;
    }

    public String getTahun() {
        return tahun;
    }

    public String getDate() {
        return date;
    }

    public String getGambar() {
        return gambar;
    }

    public String getIsi() {
        return isi;
    }

    public String getSaran() {
        return saran;
    }

    public String getTime() {
        return time;
    }
}
