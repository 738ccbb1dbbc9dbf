/*
 * Mutable record with one long id and fourteen string fields, read and written through plain
 * accessors, with a toString that joins makul and nama_makul.
 */
package com.belnolia.msipil.obj;

public class TugasBesar {
    /**
     * datefile and file are separate strings, so a file and its date are set independently.
     */
    private String datefile,kelompok;
    private String status;
    private long id;
    private String semester,tahun;
    private String makul,nama_makul;
    private String judul,dosen;
    private String file;
    private String nim;
    private String nilai;
    private String asistensi;
    private String nama_mahasiswa;

    /**
     * Leaves every field unset, so toString prints the word null for both parts until makul and
     * nama_makul are set.
     */
    public TugasBesar(){

    }
    /**
     * Sets only makul, nama_makul and tahun; the other strings stay null and id stays 0.
     */
    public TugasBesar(String makul, String nama_makul, String tahun) {
        this.makul=makul;
        this.nama_makul=nama_makul;
        this.tahun=tahun;
    }

    public String getAsistensi(){return this.asistensi;}

    public String getNama_mahasiswa(){return this.nama_mahasiswa;}

    public String getTahun(){return this.tahun;}

    public String getSemester(){return this.semester;}

    public String getNim(){return this.nim;}

    public long getId(){return this.id;}
    public String getDatefile(){return this.datefile;}
    public String getDosen(){return this.dosen;}
    public String getFile(){return this.file;}
    public String getJudul(){return this.judul;}
    public String getKelompok(){return this.kelompok;}
    public String getMakul(){return this.makul;}
    public String getNama_makul(){return this.nama_makul;}
    public String getNilai(){return this.nilai;}
    public String getStatus(){return this.status;}

    public void setSemester(String semes){this.semester=semes;}
    public void setTahun(String tahun){this.tahun=tahun;}
    public void setNim(String s){this.nim=s;}
    public void setId(long i){this.id=i;}
    public void setDatefile(String d){this.datefile=d;}
    public void setDosen(String d){this.dosen=d;}
    public void setFile(String f){this.file=f;}
    public void setJudul(String j){this.judul=j;}
    public void setKelompok(String k){this.kelompok=k;}
    public void setMakul(String m){this.makul=m;}
    public void setNama_makul(String n){this.nama_makul=n;}
    public void setNilai(String n){this.nilai=n;}
    public void setStatus(String s){this.status=s;}
    public void setAsistensi(String s){this.asistensi=s;}
    public void setNama_mahasiswa(String s){this.nama_mahasiswa=s;}

    @Override
    public String toString() {
        // Two spaces come before the dash and one after, so makul X1 and nama_makul Y give X1  -
        // Y.
        return makul+"  - "+nama_makul;
    }
}
