/*
 * Holds one record as mutable fields: a long id plus thirteen strings, most of them exposed
 * through a getter and setter pair that stores or returns the value unchanged, with no checks or
 * conversion. Two constructors are offered: an empty one, and one that fills only makul,
 * nama_makul and tahun. toString builds its text from makul and nama_makul alone, so the object
 * can be shown as a label without reading the other fields.
 */
package com.belnolia.msipil.obj;

public class TugasBesarDosen {

    /**
     * id is a primitive long, so an object whose id was never set reports 0 rather than null,
     * unlike the string fields.
     */
    private long id;
    private String dosen;
    private String makul;
    private String nama_makul;
    private String kelompok;
    private String judul;
    private String nama;
    private String file;
    private String datefile;
    private String nilai;
    private String status;
    private String nim;
    private String semester;
    private String tahun;

    /**
     * Leaves every field unset: the strings stay null and id stays 0 until the setters fill them.
     */
    public TugasBesarDosen(){

    }

    /**
     * Sets only makul, nama_makul and tahun; every other string stays null and id stays 0, so
     * toString already yields full text while most getters still return null.
     */
    public TugasBesarDosen(String makul, String nama_makul, String tahun) {
        this.makul = makul;
        this.nama_makul = nama_makul;
        this.tahun = tahun;
    }

    public String getTahun() {
        return tahun;
    }

    public String getSemester() {
        return semester;
    }

    public String getNim() {
        return nim;
    }

    public long getId() {
        return id;
    }

    public String getDatefile() {
        return datefile;
    }

    public String getDosen() {
        return dosen;
    }

    public String getFile() {
        return file;
    }

    public String getJudul() {
        return judul;
    }

    public String getKelompok() {
        return kelompok;
    }

    public String getMakul() {
        return makul;
    }

    public String getNama_makul() {
        return nama_makul;
    }

    public String getNilai() {
        return nilai;
    }

    public String getStatus() {
        return status;
    }

    public void setSemester(String semester) {
        this.semester = semester;
    }

    public void setTahun(String tahun) {
        this.tahun = tahun;
    }

    public void setNim(String nim) {
        this.nim = nim;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setDatefile(String datefile) {
        this.datefile = datefile;
    }

    public void setDosen(String dosen) {
        this.dosen = dosen;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setJudul(String judul) {
        this.judul = judul;
    }

    public void setKelompok(String kelompok) {
        this.kelompok = kelompok;
    }

    public void setMakul(String makul) {
        this.makul = makul;
    }

    public void setNama_makul(String nama_makul) {
        this.nama_makul = nama_makul;
    }

    public void setNilai(String nilai) {
        this.nilai = nilai;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Two spaces come before the hyphen and one after it, so makul "A1" with nama_makul "B"
        // gives "A1  - B"; a null field appears as the word null.
        return makul + "  - "+nama_makul;
    }
}
