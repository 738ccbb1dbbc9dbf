/*
 * Holds a tahun and semester pair.
 */
package com.belnolia.msipil.obj;

public class TahunAkademik {
    private String semester;
    private String tahun;
    public void setSemester(String semester){this.semester=semester;}
    public void setTahun(String tahun){this.tahun=tahun;}
    public String getSemester(){return semester;}
    public String getTahun(){return tahun;}

    @Override
    public String toString() {
        // Gives tahun, a space, then semester upper-cased, so T1 and ab read T1 AB; a null
        // semester throws NullPointerException.
        return tahun+" "+semester.toUpperCase();
    }
}
