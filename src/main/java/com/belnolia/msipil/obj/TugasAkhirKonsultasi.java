/*
 * Mutable record with eight string fields and two long ids, read and written through plain
 * accessors with no checks.
 */
package com.belnolia.msipil.obj;

public class TugasAkhirKonsultasi {
    private String nim,nama_mahasiswa;
    private long id;
    private String date;
    private String time;
    private String gambar;
    private String isi;
    /**
     * Independent of id; both default to 0 until set.
     */
    private long idserver;
    /**
     * isidosen is a separate text field from isi, so each is set and read on its own.
     */
    private String isidosen;
    private String nilai;

    public void setId(long id){this.id=id;}
    public void setNim(String nim){this.nim=nim;}
    public void setDate(String date){this.date=date;}
    public void setGambar(String gambar){this.gambar=gambar;}
    public void setIsi(String isi){this.isi=isi;}
    public void setIdserver(long l){this.idserver=l;}
    public void setTime(String time){this.time=time;}
    public void setNama_mahasiswa(String s){this.nama_mahasiswa=s;}
    public void setIsidosen(String s){this.isidosen=s;}
    public void setNilai(String s){this.nilai=s;}

    public long getId(){return this.id;}
    public long getIdserver(){return this.idserver;}
    public String getNim(){return this.nim;}
    public String getDate(){return this.date;}
    public String getNama_mahasiswa(){return this.nama_mahasiswa;}
    public String getGambar(){return this.gambar;}
    public String getIsi(){return this.isi;}
    public String getTime(){return this.time;}
    public String getIsidosen(){return this.isidosen;}
    public String getNilai(){return this.nilai;}
}
