/*
 * Holds one schedule entry as a mutable bean: a long id plus fourteen string fields, each with one
 * setter and one getter, with no validation or constructor logic.
 */
package com.belnolia.msipil.obj;

public class JadwalKuliah {
    /**
     * Defaults to 0 until setId is called.
     */
    private long id;
    /**
     * jam1 and jam2 are plain strings, so nothing checks their format or that one comes before the
     * other; unset fields read back as null.
     */
    private String tahun,hari,namadosen,jam1,jam2,kodematakuliah,namamatakuliah,ruang,status;
    /**
     * semester and smtr are separate fields set and read independently, and sks is kept as text,
     * so callers must parse it if they need a number.
     */
    private String kelas,semester,sks,smtr,strata;

    public void setId(long id){this.id=id;}
    public void setStrata(String strata){this.strata=strata;}
    public void setHari(String hari){this.hari=hari;}
    public void setNamadosen(String namadosen){this.namadosen=namadosen;}
    public void setJam1(String jam1){this.jam1=jam1;}
    public void setJam2(String jam2){this.jam2=jam2;}
    public void setKodematakuliah(String kodematakuliah){this.kodematakuliah=kodematakuliah;}
    public void setNamamatakuliah(String namamatakuliah){this.namamatakuliah=namamatakuliah;}
    public void setRuang(String ruang){this.ruang=ruang;}
    public void setStatus(String status){this.status=status;}
    public void setTahun(String tahun){this.tahun=tahun;}

    public void setSemester(String semester){this.semester=semester;}
    public void setKelas(String kelas){this.kelas=kelas;}
    public void setSks(String sks){this.sks=sks;}
    public void setSmtr(String smtr){this.smtr=smtr;}

    public long getId(){return this.id;}
    public String getNamadosen(){return this.namadosen;}
    public String getTahun(){return this.tahun;}

    public String getStrata() {
        return strata;
    }

    public String getHari(){return this.hari;}
    public String getJam1(){return this.jam1;}
    public String getJam2(){return this.jam2;}

    public String getSemester(){return this.semester;}
    public String getStatus(){return this.status;}
    public String getKelas(){return this.kelas;}
    public String getKodematakuliah(){return this.kodematakuliah;}
    public String getNamamatakuliah(){return this.namamatakuliah;}
    public String getRuang(){return this.ruang;}
    public String getSks(){return this.sks;}
    public String getSmtr(){return this.smtr;}

}
