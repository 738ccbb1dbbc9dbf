/*
 * Pairs a day name with a long count through plain accessors; unset values stay null and 0.
 */
package com.belnolia.msipil.obj;

public class JadwalJumlah {
    private String hari;
    private long jumlah;
    public void setHari(String hari){this.hari=hari;}
    public void setJumlah(long jumlah){this.jumlah=jumlah;}
    public String getHari(){return this.hari;}
    public long getJumlah(){return this.jumlah;}
}
