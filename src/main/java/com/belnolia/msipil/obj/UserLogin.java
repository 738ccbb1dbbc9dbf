/*
 * Holds a long id and the strings status, nim and topik, each stored and returned unchanged; with
 * only the default constructor, unset strings read null and id reads 0.
 */
package com.belnolia.msipil.obj;

public class UserLogin {

    private String status;
    private long id;
    private String nim;
    private String topik;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNim(String nim) {
        this.nim = nim;
    }

    public void setTopik(String topik) {
        this.topik = topik;
    }

    public String getStatus() {
        return status;
    }

    public long getId() {
        return id;
    }

    public String getNim() {
        return nim;
    }

    public String getTopik() {
        return topik;
    }
}
