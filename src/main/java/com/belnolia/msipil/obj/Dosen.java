/*
 * Plain mutable holder for a lecturer, filled through setters with no checks.
 */
package com.belnolia.msipil.obj;

/**
 * Holder for the signed-in lecturer as stored in pn_dosen. Every String is null and id 0 until
 * set.
 */
public class Dosen {
    private long id;
    /**
     * Only nip, nama and password have getters; status and foto are stored but cannot be read back
     * through this class.
     */
    private String nip,status,password,foto,nama;

    public void setId(long id){this.id=id;}
    public void setNip(String nip){this.nip=nip;}
    public void setStatus(String status){this.status=status;}
    public void setPassword(String password){this.password=password;}
    public void setFoto(String foto){this.foto=foto;}
    public void setNama(String nama){this.nama=nama;}

    public String getNip(){return this.nip;}
    public String getNama(){return this.nama;}
    public String getPassword(){return this.password;}
}
