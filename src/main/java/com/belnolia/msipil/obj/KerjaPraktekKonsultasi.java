/*
 * Mutable record with nine string fields and two long ids, each reached through a plain setter and
 * getter with no checks.
 */
package com.belnolia.msipil.obj;

public class KerjaPraktekKonsultasi {
    private String nim;
    private String time;
    private String saran;
    private String kode;
    private String isi;
    /**
     * date and time are separate strings, so combining or ordering them is left to the caller.
     */
    private String date;
    private String gambar;
    /**
     * nilai is a string, so any numeric use needs parsing by the caller.
     */
    private String nilai;
    /**
     * Kept apart from id, and both default to 0; idserver is also the name of the long intent
     * extra that MyFirebaseMessagingService attaches.
     */
    private long idserver;//id dari server
    private long id;

    private String nama_mahasiswa;

    public void setNama_mahasiswa(String nama_mahasiswa){
        this.nama_mahasiswa=nama_mahasiswa;
    }
    public String getNama_mahasiswa(){
        return this.nama_mahasiswa;
    }


    public void setKode(String kode){
        this.kode=kode;
    }
    public void setNim(String nim){
        this.nim=nim;
    }
    public void setId(long id){
        this.id=id;
    }
    public void setTime(String time){
        this.time=time;
    }
    public void setIsi(String isi){
        this.isi=isi;
    }
    public void setSaran(String saran){
        this.saran=saran;
    }
    public void setGambar(String gambar){
        this.gambar=gambar;
    }
    public void setDate(String date){
        this.date=date;
    }
    public void setNilai(String nilai){this.nilai=nilai;}
    public String getKode(){
        return this.kode;
    }
    public String getNim(){
        return this.nim;
    }
    public long getId(){
        return this.id;
    }
    public String getTime(){
        return this.time;
    }
    public String getSaran(){
        return this.saran;
    }
    public String getIsi(){
        return this.isi;
    }
    public String getGambar(){
        return this.gambar;
    }
    public String getDate(){
        return this.date;
    }
    public String getNilai(){return this.nilai;}

    public void setIdserver(long idserver){this.idserver=idserver;}
    public long getIdserver(){return this.idserver;}

}
