/*
 * Holds one token record as three public string fields with setters; t_id has a setter but no
 * getter, so callers can only read it through the public field.
 */
package com.GarvaLin.item;

public class itemTok {

    public String t_id;
    public String token_link;
    public String token_no;

    public itemTok(){
    }

    public void setT_id(String t_id) {
        this.t_id = t_id;
    }

    public String getToken_link() {
        return token_link;
    }

    public void setToken_link(String token_link) {
        this.token_link = token_link;
    }

    public String getToken_no() {
        return token_no;
    }

    public void setToken_no(String token_no) {
        this.token_no = token_no;
    }
}
