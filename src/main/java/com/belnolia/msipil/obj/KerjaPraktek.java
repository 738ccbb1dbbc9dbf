/*
 * Plain mutable holder for one kerja praktek record, with a setter and a getter per field and no
 * checks, so any String may be null.
 */
package com.belnolia.msipil.obj;

/**
 * Mutable holder for one pn_kerjapraktek row. For a lecturer, nim and nama_mahasiswa hold the
 * group's values joined with "#", and asistensi holds "total#answered".
 */
public class KerjaPraktek {
    /**
     * Local row id; 0 until setId is called.
     */
    private long id;
    /**
     * Parsed by splitting on "#": asistensi "5#3" means 5 consultations in total and 3 answered,
     * and the nth value in nim belongs with the nth value in nama_mahasiswa.
     */
    private String nim,kode,tahun,semester,judul,status,namadosen,lokasi,nama_mahasiswa,asistensi;

    public void setId(long id){this.id=id;}
    public void setNim(String s){this.nim=s;}
    public void setKode(String s){this.kode=s;}
    public void setTahun(String s){this.tahun=s;}
    public void setSemester(String s){this.semester=s;}
    public void setJudul(String s){this.judul=s;}
    public void setStatus(String s){this.status=s;}
    public void setNamadosen(String s){this.namadosen=s;}
    public void setLokasi(String s){this.lokasi=s;}
    public void setNama_mahasiswa(String s){this.nama_mahasiswa=s;}
    public void setAsistensi(String s){this.asistensi=s;}

    public long getId(){return this.id;}
    public String getNim(){return this.nim;}
    public String getKode(){return this.kode;}
    public String getTahun(){return this.tahun;}
    public String getSemester(){return this.semester;}
    public String getJudul(){return this.judul;}
    public String getStatus(){return this.status;}
    public String getNamadosen(){return this.namadosen;}
    public String getLokasi(){return this.lokasi;}
    public String getNama_mahasiswa(){return this.nama_mahasiswa;}
    public String getAsistensi(){return this.asistensi;}
}
