/*
 * Plain mutable holder for a student's stored fields, written through setters with no checks.
 */
package com.belnolia.msipil.obj;

/**
 * Holder for the signed-in student as stored in pn_mahasiswa. Every String is null and id 0 until
 * set.
 */
public class Mahasiswa {
    private long id;
    /**
     * Only nim, nama and password have getters; strata, foto, alamat, jk, email, hp, tahun and
     * semester are stored but cannot be read back through this class.
     */
    private String strata,nim,nama,password,foto,alamat,jk,email,hp,tahun,semester;

    public void setId(long id){this.id=id;}
    public void setStrata(String strata){this.strata=strata;}
    public void setNim(String nim){this.nim=nim;}
    public void setNama(String nama){this.nama=nama;}
    public void setPassword(String password){this.password=password;}
    public void setFoto(String foto){this.foto=foto;}
    public void setAlamat(String alamat){this.alamat=alamat;}
    public void setJk(String jk){this.jk=jk;}
    public void setEmail(String email){this.email=email;}
    public void setHp(String hp){this.hp=hp;}
    public void setTahun(String tahun){this.tahun=tahun;}
    public void setSemester(String semester){this.semester=semester;}

    public String getNim(){return this.nim;}
    public String getNama(){return this.nama;}
    public String getPassword(){return this.password;}
}
