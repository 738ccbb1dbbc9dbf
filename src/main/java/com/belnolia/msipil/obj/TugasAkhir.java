/*
 * Mutable record with two long ids and thirteen string fields, all set and read through plain
 * accessors with no validation; unset strings read as null and ids as 0.
 */
package com.belnolia.msipil.obj;

public class TugasAkhir {
    /**
     * id and idserver are independent; nothing keeps them in step.
     */
    private long id,idserver;
    /**
     * pembimbing1 and pembimbing2 are stored separately, and either may be left null.
     */
    private String tahun,semester,status,judul,pembimbing1,pembimbing2;
    private String rencanapelaksanaan,tempatpenelitian,nim,asistensi;

    private String nama_mahasiswa, nama_bidang;

    /**
     * Any string is accepted; MyFirebaseMessagingService passes S1, S2 or S3 as strata values to
     * Fungsi.setDefaults, but nothing here restricts this field to them.
     */
    private String strata;

    public void setStrata(String s){this.strata=s;}

    public void setNama_bidang(String s){this.nama_bidang=s;}

    public String getStrata(){return this.strata;}

    public String getNama_bidang(){return this.nama_bidang;}

    public String getNama_mahasiswa(){return this.nama_mahasiswa;}

    public void setNama_mahasiswa(String s){this.nama_mahasiswa=s;}

    public void setAsistensi(String s){this.asistensi=s;}
    public void setIdserver(long n){this.idserver=n;}

    public void setNim(String s){this.nim=s;}

    public void setId(long n){this.id=n;}
    public void setSemester(String s){this.semester=s;}
    public void setTahun(String s){this.tahun=s;}
    public void setStatus(String s){this.status=s;}
    public void setJudul(String s){this.judul=s;}
    public void setPembimbing1(String s){this.pembimbing1=s;}
    public void setPembimbing2(String s){this.pembimbing2=s;}
    public void setRencanapelaksanaan(String s){this.rencanapelaksanaan=s;}
    public void setTempatpenelitian(String s){this.tempatpenelitian=s;}

    public String getNim(){return this.nim;}
    public long getId(){return this.id;}
    public String getSemester(){return this.semester;}
    public String getTahun(){return this.tahun;}
    public String getStatus(){return this.status;}
    public String getJudul(){return this.judul;}
    public String getPembimbing1(){return this.pembimbing1;}
    public String getPembimbing2(){return this.pembimbing2;}
    public String getRencanapelaksanaan(){return this.rencanapelaksanaan;}
    public String getTempatpenelitian(){return this.tempatpenelitian;}
    public long getIdserver(){return this.idserver;}
    public String getAsistensi(){return this.asistensi;}

}
